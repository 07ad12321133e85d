/*
 * Declares the containerkp and rlMainAdNativeLayout fields and the static entry points for the
 * leopard_native_ad_common_kp data binding. The subclass constructor fills the fields from the
 * mapped views. ActivityStartBdKpBindingImpl reuses bind to wrap its included copy of this layout,
 * so that bind path must keep working on an included root.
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
 * Binding for the data-binding layout leopard_native_ad_common_kp; LeopardNativeAdCommonKpBindingImpl fills it.
 */
public abstract class LeopardNativeAdCommonKpBinding extends KpNoVariablesBinding {
  @NonNull
  public final android.widget.FrameLayout containerkp;

  @NonNull
  public final android.widget.RelativeLayout rlMainAdNativeLayout;

  protected LeopardNativeAdCommonKpBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout containerkp, android.widget.RelativeLayout rlMainAdNativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerkp = containerkp;
    this.rlMainAdNativeLayout = rlMainAdNativeLayout;
  }

  @NonNull
  public static LeopardNativeAdCommonKpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates and binds in one step, so the returned fields already point into
    // the new tree.
    return ViewDataBinding.<LeopardNativeAdCommonKpBinding>inflateInternal(inflater, R.layout.leopard_native_ad_common_kp, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LeopardNativeAdCommonKpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root leaves the inflated view detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static LeopardNativeAdCommonKpBinding bind(@NonNull View view) {
    // The cast needs view to be the root of a leopard_native_ad_common_kp layout.
    return (LeopardNativeAdCommonKpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.leopard_native_ad_common_kp);
  }
}
