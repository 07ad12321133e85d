/*
 * Binds the server screen's layout, rooted in a KpCommonFrameLayout, to final fields for a button,
 * an image view and six text views. inflate inflates the layout resource and calls bind. bind
 * resolves all eight children in declaration order and builds the instance only when every one is
 * present; otherwise it throws with the first missing id.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCommonFrameLayout;

public final class FragmentServerKpBinding implements ViewBinding {
  @NonNull
  private final KpCommonFrameLayout rootView;

  @NonNull
  public final Button actionkp;

  @NonNull
  public final TextView addresskp;

  @NonNull
  public final ImageView iconkp;

  @NonNull
  public final TextView passwordkp;

  @NonNull
  public final TextView pathkp;

  @NonNull
  public final TextView portkp;

  @NonNull
  public final TextView statuskp;

  @NonNull
  public final TextView usernamekp;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentServerKpBinding(@NonNull KpCommonFrameLayout rootView, @NonNull Button actionkp,
      @NonNull TextView addresskp, @NonNull ImageView iconkp, @NonNull TextView passwordkp,
      @NonNull TextView pathkp, @NonNull TextView portkp, @NonNull TextView statuskp,
      @NonNull TextView usernamekp) {
    this.rootView = rootView;
    this.actionkp = actionkp;
    this.addresskp = addresskp;
    this.iconkp = iconkp;
    this.passwordkp = passwordkp;
    this.pathkp = pathkp;
    this.portkp = portkp;
    this.statuskp = statuskp;
    this.usernamekp = usernamekp;
  }

  @Override
  @NonNull
  public KpCommonFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens in the next step, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_server_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a KpCommonFrameLayout with descendants carrying these
   * ids, for example one already inflated elsewhere.
   */
  @NonNull
  public static FragmentServerKpBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor, and because id is set before each
    // search it names the absent view; e.g. if statuskp is missing, id is R.id.statuskp and
    // usernamekp is never searched.
    missingId: {
      id = R.id.actionkp;
      Button actionkp = ViewBindings.findChildViewById(rootView, id);
      if (actionkp == null) {
        break missingId;
      }

      id = R.id.addresskp;
      TextView addresskp = ViewBindings.findChildViewById(rootView, id);
      if (addresskp == null) {
        break missingId;
      }

      id = R.id.iconkp;
      ImageView iconkp = ViewBindings.findChildViewById(rootView, id);
      if (iconkp == null) {
        break missingId;
      }

      id = R.id.passwordkp;
      TextView passwordkp = ViewBindings.findChildViewById(rootView, id);
      if (passwordkp == null) {
        break missingId;
      }

      id = R.id.pathkp;
      TextView pathkp = ViewBindings.findChildViewById(rootView, id);
      if (pathkp == null) {
        break missingId;
      }

      id = R.id.portkp;
      TextView portkp = ViewBindings.findChildViewById(rootView, id);
      if (portkp == null) {
        break missingId;
      }

      id = R.id.statuskp;
      TextView statuskp = ViewBindings.findChildViewById(rootView, id);
      if (statuskp == null) {
        break missingId;
      }

      id = R.id.usernamekp;
      TextView usernamekp = ViewBindings.findChildViewById(rootView, id);
      if (usernamekp == null) {
        break missingId;
      }

      // ClassCastException results here if the root is some other type.
      return new FragmentServerKpBinding((KpCommonFrameLayout) rootView, actionkp, addresskp, iconkp,
          passwordkp, pathkp, portkp, statuskp, usernamekp);
    }
    // getResourceName gives the id's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
