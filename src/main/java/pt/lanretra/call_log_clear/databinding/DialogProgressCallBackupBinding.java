/*
 * Gives code typed access to the seven views with ids in the dialog_progress_call_backup layout,
 * held as non-null final fields. Every inflate overload ends in inflateInternal with this layout
 * id. Every bind overload ends in ViewDataBinding.bind with the same id.
 * DialogProgressCallBackupBindingImpl fills the fields: it maps each view id to a slot, casts each
 * slot and calls the protected constructor. The layout has no variables, so once built the binding
 * has nothing to recompute.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import pt.lanretra.call_log_clear.views.ProgressBarView;

import pt.lanretra.call_log_clear.R;

/**
 * Typed view holder for R.layout.dialog_progress_call_backup. It declares no layout variables.
 */
public abstract class DialogProgressCallBackupBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout animationLoaderLayout;

  @NonNull
  public final LinearLayout concludeLayout;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LottieAnimationView loadingLottieView;

  @NonNull
  public final ProgressBarView progressBar;

  @NonNull
  public final TextView summary;

  /**
   * The Impl calls this with _localFieldCount 0 because nothing observable is bound. The view
   * arguments come in alphabetical field order, not slot order, so animationLoaderLayout is passed
   * from slot 6 and confirm from slot 1; a new view must be added to both orders.
   */
  protected DialogProgressCallBackupBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout animationLoaderLayout, LinearLayout concludeLayout, Button confirm, LinearLayout loadingLayout, LottieAnimationView loadingLottieView, ProgressBarView progressBar, TextView summary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationLoaderLayout = animationLoaderLayout;
    this.concludeLayout = concludeLayout;
    this.confirm = confirm;
    this.loadingLayout = loadingLayout;
    this.loadingLottieView = loadingLottieView;
    this.progressBar = progressBar;
    this.summary = summary;
  }

  @NonNull
  public static DialogProgressCallBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressCallBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component through unchanged; the layout id is the only value this overload adds.
    return ViewDataBinding.<DialogProgressCallBackupBinding>inflateInternal(inflater, R.layout.dialog_progress_call_backup, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressCallBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressCallBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the dialog's root view gets no parent layout params
    // until it is placed in a container.
    return ViewDataBinding.<DialogProgressCallBackupBinding>inflateInternal(inflater, R.layout.dialog_progress_call_backup, null, false, component);
  }

  /**
   * The view must be the root of a dialog_progress_call_backup layout.
   */
  public static DialogProgressCallBackupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressCallBackupBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the generic bind is cast to this type, so the view given must come from this
    // layout, as the method comment above says.
    return (DialogProgressCallBackupBinding)bind(component, view, R.layout.dialog_progress_call_backup);
  }
}
