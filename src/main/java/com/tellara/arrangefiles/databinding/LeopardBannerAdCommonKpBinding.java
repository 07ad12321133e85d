/*
 * Declares the adLAyoutkp and adViewkp fields and the static entry points for the
 * leopard_banner_ad_common_kp data binding. The subclass constructor fills both fields from the
 * mapped views. Inflation and binding go through the data-binding library, keyed by layout id.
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
 * Binding for the data-binding layout leopard_banner_ad_common_kp; LeopardBannerAdCommonKpBindingImpl fills it.
 */
public abstract class LeopardBannerAdCommonKpBinding extends KpNoVariablesBinding {
  @NonNull
  public final android.widget.RelativeLayout adLAyoutkp;

  @NonNull
  public final android.widget.LinearLayout adViewkp;

  protected LeopardBannerAdCommonKpBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout adLAyoutkp, android.widget.LinearLayout adViewkp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLAyoutkp = adLAyoutkp;
    this.adViewkp = adViewkp;
  }

  @NonNull
  public static LeopardBannerAdCommonKpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates and binds in one step, so the returned fields already point into
    // the new tree.
    return ViewDataBinding.<LeopardBannerAdCommonKpBinding>inflateInternal(inflater, R.layout.leopard_banner_ad_common_kp, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LeopardBannerAdCommonKpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root leaves the inflated view detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static LeopardBannerAdCommonKpBinding bind(@NonNull View view) {
    // The cast needs view to be the root of a leopard_banner_ad_common_kp layout.
    return (LeopardBannerAdCommonKpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.leopard_banner_ad_common_kp);
  }
}
