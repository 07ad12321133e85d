/*
 * Ties the exit screen's views to typed fields: the exit and no buttons and the included native-ad
 * area. bind finds each by id in that order and throws naming the first one missing. The ad area's
 * root is wrapped in its own binding class.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

/**
 * View binding for activity_kdl_exit_kp; the ad area is the included leopard_native_ad_common_kp,
 * bound through its own data binding.
 */
public final class ActivityKdlExitKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExitkp;

  @NonNull
  public final Button btnNokp;

  @NonNull
  public final LeopardNativeAdCommonKpBinding nadViewkp;

  private ActivityKdlExitKpBinding(@NonNull LinearLayout rootView, @NonNull Button btnExitkp,
      @NonNull Button btnNokp, @NonNull LeopardNativeAdCommonKpBinding nadViewkp) {
    this.rootView = rootView;
    this.btnExitkp = btnExitkp;
    this.btnNokp = btnNokp;
    this.nadViewkp = nadViewkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKdlExitKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKdlExitKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kdl_exit_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKdlExitKpBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw after the block reports the view that was not found.
    int id;
    missingId: {
      id = R.id.btnExitkp;
      Button btnExitkp = ViewBindings.findChildViewById(rootView, id);
      if (btnExitkp == null) {
        break missingId;
      }

      id = R.id.btnNokp;
      Button btnNokp = ViewBindings.findChildViewById(rootView, id);
      if (btnNokp == null) {
        break missingId;
      }

      id = R.id.nadViewkp;
      // The included ad layout's root is matched by the include's id and then handed to its
      // binding class's bind below.
      View nadViewkp = ViewBindings.findChildViewById(rootView, id);
      if (nadViewkp == null) {
        break missingId;
      }
      LeopardNativeAdCommonKpBinding binding_nadViewkp = LeopardNativeAdCommonKpBinding.bind(nadViewkp);

      return new ActivityKdlExitKpBinding((LinearLayout) rootView, btnExitkp, btnNokp,
          binding_nadViewkp);
    }
    // The resource name reads like com.tellara.arrangefiles:id/btnNokp and ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
