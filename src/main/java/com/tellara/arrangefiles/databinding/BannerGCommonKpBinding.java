/*
 * Declares the adViewkp field and the static entry points for the banner_g_common_kp data binding.
 * Inflation and binding go to the data-binding library, which creates the concrete object for the
 * layout id, and the subclass constructor sets the field from the mapped view.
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
 * Binding for the data-binding layout banner_g_common_kp; BannerGCommonKpBindingImpl fills it.
 */
public abstract class BannerGCommonKpBinding extends KpNoVariablesBinding {
  @NonNull
  public final android.widget.LinearLayout adViewkp;

  protected BannerGCommonKpBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout adViewkp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewkp = adViewkp;
  }

  @NonNull
  public static BannerGCommonKpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout params to the
    // inflated view.
    return ViewDataBinding.<BannerGCommonKpBinding>inflateInternal(inflater, R.layout.banner_g_common_kp, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BannerGCommonKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BannerGCommonKpBinding bind(@NonNull View view) {
    // The cast needs view to be the root of a banner_g_common_kp layout.
    return (BannerGCommonKpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.banner_g_common_kp);
  }
}
