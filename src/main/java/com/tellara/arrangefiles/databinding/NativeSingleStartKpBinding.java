/*
 * Inflates native_single_start_kp, or binds a view already inflated from it, and returns its
 * binding; every path goes through the app's default binding component. Instances come only from a
 * subclass, through the protected constructor, which hands the observable-field count up
 * unchanged.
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
 * Binding for the data-binding layout native_single_start_kp; NativeSingleStartKpBindingImpl fills it.
 */
public abstract class NativeSingleStartKpBinding extends KpNoVariablesBinding {
  protected NativeSingleStartKpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NativeSingleStartKpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates the layout and builds the binding in one step; attachToRoot decides
    // whether the new view is added to root.
    return ViewDataBinding.<NativeSingleStartKpBinding>inflateInternal(inflater, R.layout.native_single_start_kp, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeSingleStartKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NativeSingleStartKpBinding bind(@NonNull View view) {
    return (NativeSingleStartKpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.native_single_start_kp);
  }
}
