/*
 * Gives typed access to the three views with ids in the fragment_backup_call_list layout: a
 * RecyclerView and two LinearLayouts. The inflate and bind overloads pass the
 * fragment_backup_call_list id to inflateInternal or ViewDataBinding.bind, and those without a
 * component argument add DataBindingUtil's default. FragmentBackupCallListBindingImpl finds the
 * views through their ids, puts them in slots 1 to 3 and passes them to the protected constructor.
 * No variables exist, so the fragment sets the views' state directly.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pt.lanretra.call_log_clear.R;

/**
 * Typed view holder for R.layout.fragment_backup_call_list. It declares no layout variables.
 */
public abstract class FragmentBackupCallListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkList;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * The field is named listView, but its view has the id list_view; the Impl maps that id to slot
   * 1.
   */
  @NonNull
  public final RecyclerView listView;

  /**
   * Arguments are in alphabetical field order: checkList from slot 2, layoutEmpty from slot 3,
   * listView from slot 1. A count of 0 is passed because nothing observable is bound.
   */
  protected FragmentBackupCallListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout checkList, LinearLayout layoutEmpty, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkList = checkList;
    this.layoutEmpty = layoutEmpty;
    this.listView = listView;
  }

  @NonNull
  public static FragmentBackupCallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the fragment's view is returned detached, with layout params taken
    // from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackupCallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBackupCallListBinding>inflateInternal(inflater, R.layout.fragment_backup_call_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBackupCallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackupCallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<FragmentBackupCallListBinding>inflateInternal(inflater, R.layout.fragment_backup_call_list, null, false, component);
  }

  /**
   * The view must be the root of a fragment_backup_call_list layout.
   */
  public static FragmentBackupCallListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBackupCallListBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result is cast, so the view must come from this layout.
    return (FragmentBackupCallListBinding)bind(component, view, R.layout.fragment_backup_call_list);
  }
}
