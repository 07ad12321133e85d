/*
 * Binds the grid_list_game_kp layout, a LinearLayout root that holds a name TextView and a
 * KpSquareImageView. Whether it is reached from inflate or called directly, bind searches the root
 * for each child by ID and stops at the first one that is absent, throwing NullPointerException
 * with that ID's resource name. Otherwise it returns a binding with both fields set.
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
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSquareImageView;

public final class GridListGameKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gameboostitemnamekp;

  @NonNull
  public final KpSquareImageView imagekp;

  private GridListGameKpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gameboostitemnamekp, @NonNull KpSquareImageView imagekp) {
    this.rootView = rootView;
    this.gameboostitemnamekp = gameboostitemnamekp;
    this.imagekp = imagekp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridListGameKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridListGameKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_list_game_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any addView, so when attachToParent is true the returned root is
    // already attached.
    return bind(root);
  }

  @NonNull
  public static GridListGameKpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    missingId: {
      id = R.id.gameboostitemnamekp;
      TextView gameboostitemnamekp = ViewBindings.findChildViewById(rootView, id);
      if (gameboostitemnamekp == null) {
        break missingId;
      }

      // id must be reassigned here; without this, a missing imagekp would be reported under the
      // text view's ID.
      id = R.id.imagekp;
      KpSquareImageView imagekp = ViewBindings.findChildViewById(rootView, id);
      if (imagekp == null) {
        break missingId;
      }

      return new GridListGameKpBinding((LinearLayout) rootView, gameboostitemnamekp, imagekp);
    }
    // Reached only through a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
