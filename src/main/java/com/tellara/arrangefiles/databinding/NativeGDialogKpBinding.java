/*
 * Supplies the static inflate and bind entry points for native_g_dialog_kp, whose binding exposes
 * no child views. Both paths go through the data-binding library, which provides the concrete
 * object for this layout id.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellara.arrangefiles.R;

/**
 * Binding for the data-binding layout native_g_dialog_kp; NativeGDialogKpBindingImpl fills it.
 */
public abstract class NativeGDialogKpBinding extends KpNoVariablesBinding {
  protected NativeGDialogKpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NativeGDialogKpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component stays null unless DataBindingUtil.setDefaultComponent has set one.
    return ViewDataBinding.<NativeGDialogKpBinding>inflateInternal(inflater, R.layout.native_g_dialog_kp, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeGDialogKpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root leaves the inflated view without layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static NativeGDialogKpBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of a native_g_dialog_kp layout.
    return (NativeGDialogKpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.native_g_dialog_kp);
  }
}
