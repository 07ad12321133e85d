/*
 * Wraps R.layout.item_facebook_native_ad_outline_kp, whose root LinearLayout is itself the only
 * bound view. Because no child lookups are made, bind cannot fail for a missing view.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellara.arrangefiles.R;

public final class ItemFacebookNativeAdOutlineKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a descendant: bind assigns the root itself, so this equals getRoot().
   */
  @NonNull
  public final LinearLayout adContainerkp;

  private ItemFacebookNativeAdOutlineKpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adContainerkp) {
    this.rootView = rootView;
    this.adContainerkp = adContainerkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFacebookNativeAdOutlineKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is then called.
   */
  @NonNull
  public static ItemFacebookNativeAdOutlineKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_facebook_native_ad_outline_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFacebookNativeAdOutlineKpBinding bind(@NonNull View rootView) {
    // Explicit guard, because no lookup here would otherwise reject a null root before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    LinearLayout adContainerkp = (LinearLayout) rootView;

    return new ItemFacebookNativeAdOutlineKpBinding((LinearLayout) rootView, adContainerkp);
  }
}
