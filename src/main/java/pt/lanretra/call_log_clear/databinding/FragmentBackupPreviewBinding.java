/*
 * Exposes the views of the fragment_backup_preview layout as public final fields, plus one
 * bindable Boolean, isNew, for a screen with action buttons, a title, a web view and a loading
 * bar. Callers get an instance through the static inflate or bind methods, which hand the layout
 * resource to ViewDataBinding. A concrete subclass finds the views, passes them to the constructor
 * and supplies setIsNew. The view fields are fixed at construction, and only mIsNew changes
 * afterwards.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.grantland.widget.AutofitTextView;

import pt.lanretra.call_log_clear.R;

public abstract class FragmentBackupPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backup;

  @NonNull
  public final ImageButton del;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final Button restore;

  @NonNull
  public final LinearLayout rlMain;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final AutofitTextView title;

  @NonNull
  public final TextView tvSemRegistos;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar webViewLioading;

  /**
   * Backing value of the isNew variable, written by the subclass's setIsNew. It is null until that
   * is called, so readers must handle null.
   */
  @Bindable
  protected Boolean mIsNew;

  /**
   * Only subclasses construct this, passing each view already cast to its field type;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentBackupPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backup, ImageButton del, LinearLayout llCenter, LinearLayout llLeft,
      LinearLayout llRight, Button restore, LinearLayout rlMain, RelativeLayout rlTop,
      ImageButton share, AutofitTextView title, TextView tvSemRegistos, WebView webView,
      ProgressBar webViewLioading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backup = backup;
    this.del = del;
    this.llCenter = llCenter;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.restore = restore;
    this.rlMain = rlMain;
    this.rlTop = rlTop;
    this.share = share;
    this.title = title;
    this.tvSemRegistos = tvSemRegistos;
    this.webView = webView;
    this.webViewLioading = webViewLioading;
  }

  /**
   * The subclass implements this so that storing the value also marks it dirty and schedules a
   * rebind. Assigning mIsNew alone would leave the views unchanged.
   */
  public abstract void setIsNew(@Nullable Boolean isNew);

  @Nullable
  public Boolean getIsNew() {
    // Returns the last value given to setIsNew, or null if it was never called.
    return mIsNew;
  }

  @NonNull
  public static FragmentBackupPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default binding component. root supplies layout
    // params, and it becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackupPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed, so every instance made here wraps a fresh
    // fragment_backup_preview hierarchy.
    return ViewDataBinding.<FragmentBackupPreviewBinding>inflateInternal(inflater, R.layout.fragment_backup_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBackupPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container until it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackupPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is created detached.
    return ViewDataBinding.<FragmentBackupPreviewBinding>inflateInternal(inflater, R.layout.fragment_backup_preview, null, false, component);
  }

  /**
   * The view must be the root inflated from fragment_backup_preview. The result is cast to this
   * type.
   */
  public static FragmentBackupPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBackupPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view.
    return (FragmentBackupPreviewBinding)bind(component, view, R.layout.fragment_backup_preview);
  }
}
