/*
 * Maps Android layout resource ids and view tags to binding classes for thirteen layouts.
 * getDataBinder turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks that the root view's tag equals the expected "layout/<name>_0" string before
 * building the matching BindingImpl. getLayoutId goes the other way, from tag string to resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString turns a small binding-variable id into
 * its name through InnerBrLookup. collectDependencies returns a one-element list holding the
 * base-adapters library's mapper.
 */
package pt.lanretra.call_log_clear;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pt.lanretra.call_log_clear.databinding.DialogNameFileBindingImpl;
import pt.lanretra.call_log_clear.databinding.DialogProgressBarBindingImpl;
import pt.lanretra.call_log_clear.databinding.DialogProgressCallBackupBindingImpl;
import pt.lanretra.call_log_clear.databinding.DialogProgressCallRestoreBindingImpl;
import pt.lanretra.call_log_clear.databinding.DialogSimplesBindingImpl;
import pt.lanretra.call_log_clear.databinding.FragmentBackupCallListBindingImpl;
import pt.lanretra.call_log_clear.databinding.FragmentBackupCallNewBindingImpl;
import pt.lanretra.call_log_clear.databinding.FragmentBackupPreviewBindingImpl;
import pt.lanretra.call_log_clear.databinding.FragmentCallListBindingImpl;
import pt.lanretra.call_log_clear.databinding.LayoutCheckedLayoutBindingImpl;
import pt.lanretra.call_log_clear.databinding.LayoutEmptyBindingImpl;
import pt.lanretra.call_log_clear.databinding.LayoutItemCheckListBindingImpl;
import pt.lanretra.call_log_clear.databinding.LayoutLoadingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The local constants 1 to 13 are the switch keys in getDataBinder. Each must stay above zero,
     * because 0 is what the lookup returns for an unknown id, and 0 is treated as "not handled".
     */
    private static final int LAYOUT_DIALOGNAMEFILE = 1;

    private static final int LAYOUT_DIALOGPROGRESSBAR = 2;

    private static final int LAYOUT_DIALOGPROGRESSCALLBACKUP = 3;

    private static final int LAYOUT_DIALOGPROGRESSCALLRESTORE = 4;

    private static final int LAYOUT_DIALOGSIMPLES = 5;

    private static final int LAYOUT_FRAGMENTBACKUPCALLLIST = 6;

    private static final int LAYOUT_FRAGMENTBACKUPCALLNEW = 7;

    private static final int LAYOUT_FRAGMENTBACKUPPREVIEW = 8;

    private static final int LAYOUT_FRAGMENTCALLLIST = 9;

    private static final int LAYOUT_LAYOUTCHECKEDLAYOUT = 10;

    private static final int LAYOUT_LAYOUTEMPTY = 11;

    private static final int LAYOUT_LAYOUTITEMCHECKLIST = 12;

    private static final int LAYOUT_LAYOUTLOADING = 13;

    /**
     * Maps each resource id to its local constant. The capacity of 13 matches the number of puts
     * below. SparseIntArray.get returns 0 for a missing key, and getDataBinder relies on that to
     * fall through to null.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

    static {
        // Filled once when the class loads. Adding a layout takes a new constant, a put here, a
        // switch case and a tag entry in InnerLayoutIdLookup, all kept in step.
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.dialog_name_file, LAYOUT_DIALOGNAMEFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.dialog_progress_bar, LAYOUT_DIALOGPROGRESSBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.dialog_progress_call_backup, LAYOUT_DIALOGPROGRESSCALLBACKUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.dialog_progress_call_restore, LAYOUT_DIALOGPROGRESSCALLRESTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.dialog_simples, LAYOUT_DIALOGSIMPLES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.fragment_backup_call_list, LAYOUT_FRAGMENTBACKUPCALLLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.fragment_backup_call_new, LAYOUT_FRAGMENTBACKUPCALLNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.fragment_backup_preview, LAYOUT_FRAGMENTBACKUPPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.fragment_call_list, LAYOUT_FRAGMENTCALLLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.layout_checked_layout, LAYOUT_LAYOUTCHECKEDLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.layout_empty, LAYOUT_LAYOUTEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.layout_item_check_list, LAYOUT_LAYOUTITEMCHECKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(pt.lanretra.call_log_clear.R.layout.layout_loading, LAYOUT_LAYOUTLOADING);
    }

    /**
     * Builds the binding for a single root view: the layout id selects a case, and the view's tag
     * must match exactly. A mismatch throws an IllegalArgumentException that names the layout and
     * the tag received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.layout_empty gives 11 and reaches the LAYOUT_LAYOUTEMPTY case. An id
        // not in the table gives 0, skips the whole block and returns null at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag at all is rejected with a RuntimeException
            // instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_DIALOGNAMEFILE: {
                    // The check calls equals on the string constant, so a tag that is not a String
                    // never matches and falls to the throw below.
                    if("layout/dialog_name_file_0".equals(tag)) {
                        return new DialogNameFileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_name_file is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPROGRESSBAR: {
                    if("layout/dialog_progress_bar_0".equals(tag)) {
                        return new DialogProgressBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress_bar is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPROGRESSCALLBACKUP: {
                    if("layout/dialog_progress_call_backup_0".equals(tag)) {
                        return new DialogProgressCallBackupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress_call_backup is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPROGRESSCALLRESTORE: {
                    if("layout/dialog_progress_call_restore_0".equals(tag)) {
                        return new DialogProgressCallRestoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress_call_restore is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSIMPLES: {
                    if("layout/dialog_simples_0".equals(tag)) {
                        return new DialogSimplesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_simples is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBACKUPCALLLIST: {
                    if("layout/fragment_backup_call_list_0".equals(tag)) {
                        return new FragmentBackupCallListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_backup_call_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBACKUPCALLNEW: {
                    if("layout/fragment_backup_call_new_0".equals(tag)) {
                        return new FragmentBackupCallNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_backup_call_new is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBACKUPPREVIEW: {
                    if("layout/fragment_backup_preview_0".equals(tag)) {
                        return new FragmentBackupPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_backup_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCALLLIST: {
                    if("layout/fragment_call_list_0".equals(tag)) {
                        return new FragmentCallListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_call_list is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCHECKEDLAYOUT: {
                    if("layout/layout_checked_layout_0".equals(tag)) {
                        return new LayoutCheckedLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_checked_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTEMPTY: {
                    if("layout/layout_empty_0".equals(tag)) {
                        return new LayoutEmptyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTITEMCHECKLIST: {
                    if("layout/layout_item_check_list_0".equals(tag)) {
                        return new LayoutItemCheckListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_item_check_list is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTLOADING: {
                    if("layout/layout_loading_0".equals(tag)) {
                        return new LayoutLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case in
        // the switch above either returns a binding or throws.
        return null;
    }

    /**
     * Multi-view variant. A null or empty array gives null, and for a known layout it throws if
     * the first view has no tag. Every path that does not throw returns null, because no case here
     * builds a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value an unknown tag gets. For example,
        // "layout/layout_loading_0" returns R.layout.layout_loading, and "layout/other_0" returns
        // 0.
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns a binding variable's name: 0 gives "_all", 1 gives "isNew" and 2 gives
        // "nameFile". Any other id gets null from SparseArray.get.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call returns a new one-element list holding a fresh instance of the base-adapters
        // mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder class, so this table is built the first time sKeys is used rather than when
     * the outer class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "isNew");
            sKeys.put(2, "nameFile");
        }
    }

    /**
     * Maps tag strings to resource ids, the reverse of the tag checks in getDataBinder. The
     * strings here must match those in the switch exactly, or getLayoutId and getDataBinder
     * disagree about the same view. The table is built on first use, like InnerBrLookup.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

        static {
            sKeys.put("layout/dialog_name_file_0", pt.lanretra.call_log_clear.R.layout.dialog_name_file);
            sKeys.put("layout/dialog_progress_bar_0", pt.lanretra.call_log_clear.R.layout.dialog_progress_bar);
            sKeys.put("layout/dialog_progress_call_backup_0", pt.lanretra.call_log_clear.R.layout.dialog_progress_call_backup);
            sKeys.put("layout/dialog_progress_call_restore_0", pt.lanretra.call_log_clear.R.layout.dialog_progress_call_restore);
            sKeys.put("layout/dialog_simples_0", pt.lanretra.call_log_clear.R.layout.dialog_simples);
            sKeys.put("layout/fragment_backup_call_list_0", pt.lanretra.call_log_clear.R.layout.fragment_backup_call_list);
            sKeys.put("layout/fragment_backup_call_new_0", pt.lanretra.call_log_clear.R.layout.fragment_backup_call_new);
            sKeys.put("layout/fragment_backup_preview_0", pt.lanretra.call_log_clear.R.layout.fragment_backup_preview);
            sKeys.put("layout/fragment_call_list_0", pt.lanretra.call_log_clear.R.layout.fragment_call_list);
            sKeys.put("layout/layout_checked_layout_0", pt.lanretra.call_log_clear.R.layout.layout_checked_layout);
            sKeys.put("layout/layout_empty_0", pt.lanretra.call_log_clear.R.layout.layout_empty);
            sKeys.put("layout/layout_item_check_list_0", pt.lanretra.call_log_clear.R.layout.layout_item_check_list);
            sKeys.put("layout/layout_loading_0", pt.lanretra.call_log_clear.R.layout.layout_loading);
        }
    }
}
