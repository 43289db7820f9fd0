/*
 * Exposes the views of the layout_checked_layout layout as public final fields: a check box, a
 * content container and the outer LinearLayout. Callers get an instance through the static inflate
 * or bind methods, which pass the layout resource to ViewDataBinding. A concrete subclass finds
 * the views and hands them to the constructor. No variables are declared, so these fields are the
 * whole interface.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.lanretra.call_log_clear.R;

public abstract class LayoutCheckedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout layoutCheckedLayout;

  /**
   * Fields are set once from the subclass's cast views. layoutCheckedLayout is the view the
   * subclass takes from slot 0, the root.
   */
  protected LayoutCheckedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, LinearLayout contentLayout, LinearLayout layoutCheckedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.layoutCheckedLayout = layoutCheckedLayout;
  }

  @NonNull
  public static LayoutCheckedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCheckedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and it becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<LayoutCheckedLayoutBinding>inflateInternal(inflater, R.layout.layout_checked_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCheckedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCheckedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is created detached and without container layout
    // params.
    return ViewDataBinding.<LayoutCheckedLayoutBinding>inflateInternal(inflater, R.layout.layout_checked_layout, null, false, component);
  }

  public static LayoutCheckedLayoutBinding bind(@NonNull View view) {
    // The view must be the root inflated from layout_checked_layout. The result is cast to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCheckedLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCheckedLayoutBinding)bind(component, view, R.layout.layout_checked_layout);
  }

}
