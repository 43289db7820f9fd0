/*
 * Concrete binding for layout_checked_layout that only finds views. The constructor maps the
 * hierarchy into three slots: slot 0 is the root and becomes layoutCheckedLayout, and slots 1 and
 * 2 are the check box and the content container. With no variables, executeBindings only clears
 * the dirty flags that invalidateAll set.
 */
package pt.lanretra.call_log_clear.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pt.lanretra.call_log_clear.R;

public class LayoutCheckedLayoutBindingImpl extends LayoutCheckedLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // checkbox and contentLayout are found by id. The root needs no entry because it is found
        // by its layout tag.
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
    }

    public LayoutCheckedLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, checkbox and contentLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutCheckedLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckBox) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[0]
        );
        // The root is kept in a public field rather than a private one, so its lookup tag is
        // cleared through that field.
        this.layoutCheckedLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the single bit makes hasPendingBindings true until the next executeBindings.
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
        // No observable fields are tracked, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags; there is no view update to perform.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private    long mDirtyFlags = 0xffffffffffffffffL;
}
