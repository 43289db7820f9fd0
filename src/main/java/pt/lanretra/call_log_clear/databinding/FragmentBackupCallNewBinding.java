/*
 * Gives typed access to the two views with ids in the fragment_backup_call_new layout: a
 * LinearLayout named checkList and the Button named gerarBackup. Each inflate overload reaches
 * inflateInternal with this layout id, and each bind overload reaches ViewDataBinding.bind with
 * it. FragmentBackupCallNewBindingImpl maps gerarBackup to slot 1 and checkList to slot 2, then
 * calls the protected constructor. No layout variables exist.
 */
package pt.lanretra.call_log_clear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pt.lanretra.call_log_clear.R;

/**
 * Typed view holder for R.layout.fragment_backup_call_new. It declares no layout variables.
 */
public abstract class FragmentBackupCallNewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkList;

  @NonNull
  public final Button gerarBackup;

  /**
   * Fields come in alphabetical order, checkList then gerarBackup, while the Impl takes them from
   * slots 2 and 1. A field count of 0 is passed.
   */
  protected FragmentBackupCallNewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout checkList, Button gerarBackup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkList = checkList;
    this.gerarBackup = gerarBackup;
  }

  @NonNull
  public static FragmentBackupCallNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used; attachToRoot decides whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackupCallNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBackupCallNewBinding>inflateInternal(inflater, R.layout.fragment_backup_call_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBackupCallNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackupCallNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root with no parent layout params.
    return ViewDataBinding.<FragmentBackupCallNewBinding>inflateInternal(inflater, R.layout.fragment_backup_call_new, null, false, component);
  }

  /**
   * The view must be the root of a fragment_backup_call_new layout.
   */
  public static FragmentBackupCallNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBackupCallNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_backup_call_new, since the result is cast to this
    // type.
    return (FragmentBackupCallNewBinding)bind(component, view, R.layout.fragment_backup_call_new);
  }
}
