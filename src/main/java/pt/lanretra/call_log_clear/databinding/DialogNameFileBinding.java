/*
 * Data-binding class for the dialog_name_file layout, giving direct access to its fileName
 * EditText and ok Button and holding the bindable nameFile string. Every inflate overload ends in
 * inflateInternal with R.layout.dialog_name_file, and every bind overload ends in
 * ViewDataBinding.bind. Each uses the default binding component unless one is passed.
 * DialogNameFileBindingImpl supplies setNameFile and the code that pushes the value into the
 * views.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.lanretra.call_log_clear.R;

public abstract class DialogNameFileBinding extends ViewDataBinding {
  @NonNull
  public final EditText fileName;

  @NonNull
  public final Button ok;

  @Bindable
  protected String mNameFile;

  protected DialogNameFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText fileName, Button ok) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileName = fileName;
    this.ok = ok;
  }

  public abstract void setNameFile(@Nullable String nameFile);

  @Nullable
  public String getNameFile() {
    return mNameFile;
  }

  @NonNull
  public static DialogNameFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot act as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNameFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNameFileBinding>inflateInternal(inflater, R.layout.dialog_name_file, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNameFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNameFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the view.
    return ViewDataBinding.<DialogNameFileBinding>inflateInternal(inflater, R.layout.dialog_name_file, null, false, component);
  }

  public static DialogNameFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNameFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from dialog_name_file.
    return (DialogNameFileBinding)bind(component, view, R.layout.dialog_name_file);
  }
}
