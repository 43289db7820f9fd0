/*
 * Concrete binding for layout_empty that only finds views. The constructor maps two slots, the
 * root LinearLayout and tvSemRegistos, and passes both to the parent. It then clears the root's
 * lookup tag, stores itself on the root and marks itself dirty. executeBindings only clears that
 * dirty state, because the layout has no variables.
 */
package pt.lanretra.call_log_clear.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pt.lanretra.call_log_clear.R;

public class LayoutEmptyBindingImpl extends LayoutEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only tvSemRegistos is found by id; slot 0 is the root, found by its tag.
        sViewsWithIds.put(R.id.tvSemRegistos, 1);
    }

    public LayoutEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and tvSemRegistos.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
        );
        // Clears the lookup tag before setRootTag records this binding on the root.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single dirty bit keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are tracked, so every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags; no view depends on a variable.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private    long mDirtyFlags = 0xffffffffffffffffL;
}
