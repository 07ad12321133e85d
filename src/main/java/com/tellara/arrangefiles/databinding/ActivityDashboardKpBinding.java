/*
 * Ties the dashboard screen's views to typed fields: the rate and share rows, the start text and
 * the included banner area. bind finds each by id and throws naming the first missing one. The
 * banner's root view is wrapped in its own binding class. The root is cast to LinearLayout.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

/**
 * View binding for activity_dashboard_kp; the banner area is the included
 * leopard_banner_ad_common_kp, bound through its own data binding.
 */
public final class ActivityDashboardKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LeopardBannerAdCommonKpBinding adViewNEWkp;

  @NonNull
  public final LinearLayout llRatekp;

  @NonNull
  public final LinearLayout llSharekp;

  @NonNull
  public final TextView tvStartkp;

  private ActivityDashboardKpBinding(@NonNull LinearLayout rootView,
      @NonNull LeopardBannerAdCommonKpBinding adViewNEWkp, @NonNull LinearLayout llRatekp,
      @NonNull LinearLayout llSharekp, @NonNull TextView tvStartkp) {
    this.rootView = rootView;
    this.adViewNEWkp = adViewNEWkp;
    this.llRatekp = llRatekp;
    this.llSharekp = llSharekp;
    this.tvStartkp = tvStartkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dashboard_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardKpBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.adViewNEWkp;
      // Found as a plain View because the field keeps a binding of the included layout, not the
      // view itself.
      View adViewNEWkp = ViewBindings.findChildViewById(rootView, id);
      if (adViewNEWkp == null) {
        break missingId;
      }
      // The banner root is passed to that class's bind, and its result becomes the adViewNEWkp
      // field.
      LeopardBannerAdCommonKpBinding binding_adViewNEWkp = LeopardBannerAdCommonKpBinding.bind(adViewNEWkp);

      id = R.id.llRatekp;
      LinearLayout llRatekp = ViewBindings.findChildViewById(rootView, id);
      if (llRatekp == null) {
        break missingId;
      }

      id = R.id.llSharekp;
      LinearLayout llSharekp = ViewBindings.findChildViewById(rootView, id);
      if (llSharekp == null) {
        break missingId;
      }

      id = R.id.tvStartkp;
      TextView tvStartkp = ViewBindings.findChildViewById(rootView, id);
      if (tvStartkp == null) {
        break missingId;
      }

      return new ActivityDashboardKpBinding((LinearLayout) rootView, binding_adViewNEWkp, llRatekp,
          llSharekp, tvStartkp);
    }
    // For example, a missing start text gives "Missing required view with ID:
    // com.tellara.arrangefiles:id/tvStartkp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
