/*
 * Keeps the fileName EditText and the nameFile variable matched in both directions, and enables ok
 * only when the name has at least three characters. setNameFile stores the value, sets dirty bit
 * 0x1 and asks for a rebind. executeBindings then takes and clears the dirty bits under the object
 * lock and updates the views. A text watcher added on the first pass calls setNameFile on each
 * edit, so typing updates the button.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogNameFileBindingImpl extends DialogNameFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener fileNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fileName);
            // mNameFile
            java.lang.String mNameFile = DialogNameFileBindingImpl.this.mNameFile;

            DialogNameFileBindingImpl.this.setNameFile((java.lang.String) callbackArg_0);
        }
    };

    public DialogNameFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of views tracked: the root LinearLayout, the EditText and the Button, at
        // indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogNameFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.fileName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ok.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so that the first pass adds the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2 only; the 0x3 mask in executeBindings still refreshes
                // the text and the button.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the nameFile variable
        if (2 == variableId) {
            setNameFile((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNameFile(@Nullable java.lang.String NameFile) {
        // The field is written before the dirty bit, so the pass that bit schedules reads the new
        // name.
        this.mNameFile = NameFile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of getNameFile that the value changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setNameFile call after this
            // point schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mNameFile = this.mNameFile;
        boolean androidDatabindingsMNameFileLength3 = false;
        int androidDatabindingsMNameFileLength = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // null counts as length 0, so ab gives 2 and the button is disabled, while abc gives 3
            // and it is enabled.
            androidDatabindingsMNameFileLength = ((mNameFile) != null) ? (mNameFile).length() : 0;

            androidDatabindingsMNameFileLength3 = androidDatabindingsMNameFileLength >= 3;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.fileName, mNameFile);
            this.ok.setEnabled(androidDatabindingsMNameFileLength3);
        }
        // Only invalidateAll sets 0x2, so each name change does not add the watcher again.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.fileName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, fileNameandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameFile
        flag 1 (0x2L): null
    flag mapping end*/
}
