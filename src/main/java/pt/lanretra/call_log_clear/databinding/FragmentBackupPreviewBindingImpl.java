/*
 * Concrete binding for fragment_backup_preview: it finds the layout's views once, keeps dirty bits
 * for isNew and, on each rebind, hides or shows two views according to isNew. The constructor maps
 * the views into a 15-slot array, passes slots 2 to 14 to the parent's fields and keeps slots 0
 * and 1 itself, then invalidates everything. setIsNew and invalidateAll set bits in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings later takes and clears those bits,
 * picks GONE or VISIBLE, and applies it to mboundView1 and restore.
 */
package pt.lanretra.call_log_clear.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.grantland.widget.AutofitTextView;

import pt.lanretra.call_log_clear.R;

public class FragmentBackupPreviewBindingImpl extends FragmentBackupPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to array slots 3 to 14 for mapBindings. Slots 0 to 2 have no entry here;
        // mapBindings fills them from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 3);
        sViewsWithIds.put(R.id.ll_left, 4);
        sViewsWithIds.put(R.id.ll_center, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.ll_right, 7);
        sViewsWithIds.put(R.id.del, 8);
        sViewsWithIds.put(R.id.share, 9);
        sViewsWithIds.put(R.id.backup, 10);
        sViewsWithIds.put(R.id.rl_main, 11);
        sViewsWithIds.put(R.id.tv_sem_registos, 12);
        sViewsWithIds.put(R.id.webView, 13);
        sViewsWithIds.put(R.id.webViewLioading, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Slot 1 view whose visibility follows isNew, together with restore.
     */
    @NonNull
    private final LinearLayout mboundView1;

    public FragmentBackupPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, indices 0 to 14, matching the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentBackupPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[10]
            , (ImageButton) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[7]
            , (Button) bindings[2]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[3]
            , (ImageButton) bindings[9]
            , (AutofitTextView) bindings[6]
            , (TextView) bindings[12]
            , (WebView) bindings[13]
            , (ProgressBar) bindings[14]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find these three views, so those tag values no
        // longer sit on them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.restore.setTag(null);
        // Stores this binding on the root, so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings applies isNew even if setIsNew is never
        // called. With mIsNew still null, both views start VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x2 alone already matches the 0x3 mask that
            // executeBindings checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is isNew
        if (1 == variableId) {
            setIsNew((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsNew(@Nullable Boolean IsNew) {
        this.mIsNew = IsNew;
        synchronized (this) {
            // Bit 0x1 marks isNew as changed. The lock pairs with executeBindings, which reads and
            // clears the flags under the same monitor.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for property id 1 (isNew) before the view update is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never triggers
        // a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step. A setIsNew that arrives during the
            // update then sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isNew = mIsNew;
        int isNewViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNew = false;

        // True after either setIsNew (0x1) or invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isNew)
                androidxDatabindingViewDataBindingSafeUnboxIsNew = ViewDataBinding.safeUnbox(isNew);
            // Records the branch taken in bits 0x8 (true) and 0x4 (false) of the local copy;
            // nothing later in this method reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsNew) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isNew) ? View.GONE : View.VISIBLE
                isNewViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsNew) ? (View.GONE) : (View.VISIBLE));
        }
        // Example: setIsNew(true) leaves 0x1 and safeUnbox gives true, so mboundView1 and restore
        // become GONE. setIsNew(false) or null unboxes to false, and both become VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(isNewViewGONE);
            this.restore.setVisibility(isNewViewGONE);
        }
    }
    // dirty flag
    private    long mDirtyFlags = 0xffffffffffffffffL;
}
