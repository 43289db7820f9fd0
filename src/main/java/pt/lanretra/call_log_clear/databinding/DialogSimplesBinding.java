/*
 * Gives a typed binding for the dialog_simples layout, which has no views with ids and no
 * variables, so the class holds no fields of its own. Inflating or binding ends in inflateInternal
 * or ViewDataBinding.bind with this layout id. DialogSimplesBindingImpl maps only slot 0, the
 * FrameLayout root, and calls the protected constructor with a field count of 0.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.lanretra.call_log_clear.R;

/**
 * Typed view holder for R.layout.dialog_simples. It has no views with ids and no layout variables.
 */
public abstract class DialogSimplesBinding extends ViewDataBinding {
  /**
   * Forwards to ViewDataBinding unchanged, since there are no view fields to assign.
   */
  protected DialogSimplesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSimplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated FrameLayout is added to root or root only lends
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSimplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSimplesBinding>inflateInternal(inflater, R.layout.dialog_simples, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSimplesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSimplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is inflated detached and without parent params; the caller must add it to a container.
    return ViewDataBinding.<DialogSimplesBinding>inflateInternal(inflater, R.layout.dialog_simples, null, false, component);
  }

  /**
   * The view must be the root of a dialog_simples layout.
   */
  public static DialogSimplesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSimplesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_simples.
    return (DialogSimplesBinding)bind(component, view, R.layout.dialog_simples);
  }
}
