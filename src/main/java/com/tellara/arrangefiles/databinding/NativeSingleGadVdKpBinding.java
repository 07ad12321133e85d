/*
 * Supplies the static inflate and bind entry points for native_single_gad_vd_kp, whose binding
 * exposes no child views. Both paths go through the data-binding library, which provides the
 * concrete object for this layout id.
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
 * Binding for the data-binding layout native_single_gad_vd_kp; NativeSingleGadVdKpBindingImpl fills it.
 */
public abstract class NativeSingleGadVdKpBinding extends KpNoVariablesBinding {
  protected NativeSingleGadVdKpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NativeSingleGadVdKpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component stays null unless DataBindingUtil.setDefaultComponent has set one.
    return ViewDataBinding.<NativeSingleGadVdKpBinding>inflateInternal(inflater, R.layout.native_single_gad_vd_kp, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeSingleGadVdKpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root leaves the inflated view without layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static NativeSingleGadVdKpBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of a native_single_gad_vd_kp layout.
    return (NativeSingleGadVdKpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.native_single_gad_vd_kp);
  }
}
