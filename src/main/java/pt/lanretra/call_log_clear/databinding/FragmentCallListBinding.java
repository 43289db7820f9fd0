/*
 * Exposes the eight identified views of the fragment_call_list layout as public final fields: a
 * delete button, a select-all check box, an empty-state layout with its text, a checklist
 * container and a RecyclerView, inside two relative layouts. The static inflate and bind methods
 * resolve the layout through ViewDataBinding, and the concrete subclass finds the views and passes
 * them to the constructor. The layout declares no variables, so the binding carries views only.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pt.lanretra.call_log_clear.R;

public abstract class FragmentCallListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final CheckBox cbCheckAll;

  @NonNull
  public final LinearLayout checkList;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvSemRegistos;

  /**
   * Receives the views already cast by the subclass. Each field is assigned once and never
   * changes.
   */
  protected FragmentCallListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDel, CheckBox cbCheckAll, LinearLayout checkList, LinearLayout layoutEmpty,
      RecyclerView listView, RelativeLayout rlMain, RelativeLayout rlTop, TextView tvSemRegistos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDel = btnDel;
    this.cbCheckAll = cbCheckAll;
    this.checkList = checkList;
    this.layoutEmpty = layoutEmpty;
    this.listView = listView;
    this.rlMain = rlMain;
    this.rlTop = rlTop;
    this.tvSemRegistos = tvSemRegistos;
  }

  @NonNull
  public static FragmentCallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and it also becomes the parent when attachToRoot is true.
    return ViewDataBinding.<FragmentCallListBinding>inflateInternal(inflater, R.layout.fragment_call_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is created detached.
    return ViewDataBinding.<FragmentCallListBinding>inflateInternal(inflater, R.layout.fragment_call_list, null, false, component);
  }

  public static FragmentCallListBinding bind(@NonNull View view) {
    // The view must be the root inflated from fragment_call_list. The result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCallListBinding)bind(component, view, R.layout.fragment_call_list);
  }
}
