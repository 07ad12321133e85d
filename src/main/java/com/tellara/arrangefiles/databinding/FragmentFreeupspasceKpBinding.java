/*
 * Turns the fragment_freeupspasce_kp layout, rooted at a RelativeLayout, into a holder of four
 * LinearLayout fields, cardviewAppmanagerkp through cardviewSpacemanagerkp. inflate builds the
 * tree and delegates to bind. bind requires all four ids to be present and reports the first one
 * missing, in lookup order, by resource name.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class FragmentFreeupspasceKpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout; a view of another class at this id makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout cardviewAppmanagerkp;

  @NonNull
  public final LinearLayout cardviewDuplicateskp;

  @NonNull
  public final LinearLayout cardviewLargefilekp;

  @NonNull
  public final LinearLayout cardviewSpacemanagerkp;

  private FragmentFreeupspasceKpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardviewAppmanagerkp, @NonNull LinearLayout cardviewDuplicateskp,
      @NonNull LinearLayout cardviewLargefilekp, @NonNull LinearLayout cardviewSpacemanagerkp) {
    this.rootView = rootView;
    this.cardviewAppmanagerkp = cardviewAppmanagerkp;
    this.cardviewDuplicateskp = cardviewDuplicateskp;
    this.cardviewLargefilekp = cardviewLargefilekp;
    this.cardviewSpacemanagerkp = cardviewSpacemanagerkp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeupspasceKpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeupspasceKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflate call so that it returns the RelativeLayout root rather
    // than parent; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_freeupspasce_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeupspasceKpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The cards are checked in this order; the first null lookup breaks out with id still set to
      // that card's id.
      id = R.id.cardview_appmanagerkp;
      LinearLayout cardviewAppmanagerkp = ViewBindings.findChildViewById(rootView, id);
      if (cardviewAppmanagerkp == null) {
        break missingId;
      }

      id = R.id.cardview_duplicateskp;
      LinearLayout cardviewDuplicateskp = ViewBindings.findChildViewById(rootView, id);
      if (cardviewDuplicateskp == null) {
        break missingId;
      }

      id = R.id.cardview_largefilekp;
      LinearLayout cardviewLargefilekp = ViewBindings.findChildViewById(rootView, id);
      if (cardviewLargefilekp == null) {
        break missingId;
      }

      id = R.id.cardview_spacemanagerkp;
      LinearLayout cardviewSpacemanagerkp = ViewBindings.findChildViewById(rootView, id);
      if (cardviewSpacemanagerkp == null) {
        break missingId;
      }

      // Only reached when all four cards were found; the cast requires the layout's root to be a
      // RelativeLayout.
      return new FragmentFreeupspasceKpBinding((RelativeLayout) rootView, cardviewAppmanagerkp,
          cardviewDuplicateskp, cardviewLargefilekp, cardviewSpacemanagerkp);
    }
    // For example, with only cardview_largefilekp absent, the first two lookups pass, id ends as
    // R.id.cardview_largefilekp, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
