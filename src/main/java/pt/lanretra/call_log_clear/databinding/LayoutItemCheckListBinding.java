/*
 * Exposes the five views of the layout_item_check_list layout as public final fields: an action
 * button, an item LinearLayout, and number, summary and title text views. The static inflate
 * methods create that layout through ViewDataBinding, and the bind methods wrap one that is
 * already inflated. A concrete subclass supplies the views to the constructor. No variables are
 * declared.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.lanretra.call_log_clear.R;

public abstract class LayoutItemCheckListBinding extends ViewDataBinding {
  @NonNull
  public final Button action;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Only a subclass constructs this. Each field is assigned once from the views it passes in.
   */
  protected LayoutItemCheckListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button action, LinearLayout layoutItem, TextView number, TextView summary, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.layoutItem = layoutItem;
    this.number = number;
    this.summary = summary;
    this.title = title;
  }

  @NonNull
  public static LayoutItemCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and it is also the parent only when attachToRoot is true. The
    // layout resource is fixed to layout_item_check_list.
    return ViewDataBinding.<LayoutItemCheckListBinding>inflateInternal(inflater, R.layout.layout_item_check_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument form with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view with no parent and no container layout params. The caller must add it to a
    // parent.
    return ViewDataBinding.<LayoutItemCheckListBinding>inflateInternal(inflater, R.layout.layout_item_check_list, null, false, component);
  }

  public static LayoutItemCheckListBinding bind(@NonNull View view) {
    // The view must be the root inflated from layout_item_check_list. The result is cast to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemCheckListBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutItemCheckListBinding)bind(component, view, R.layout.layout_item_check_list);
  }
}
