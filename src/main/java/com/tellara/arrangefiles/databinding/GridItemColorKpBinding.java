/*
 * Wraps the grid_item_color_kp layout, whose FrameLayout root holds one required ImageView. Both
 * inflate overloads lead to bind, which finds that view by ID and throws NullPointerException
 * naming the ID when it is absent. So every constructed binding has a non-null colorViewkp.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class GridItemColorKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView colorViewkp;

  private GridItemColorKpBinding(@NonNull FrameLayout rootView, @NonNull ImageView colorViewkp) {
    this.rootView = rootView;
    this.colorViewkp = colorViewkp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemColorKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemColorKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment happens only through the addView call, while
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.grid_item_color_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemColorKpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    missingId: {
      id = R.id.color_viewkp;
      ImageView colorViewkp = ViewBindings.findChildViewById(rootView, id);
      if (colorViewkp == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout; any other root type
      // throws ClassCastException here.
      return new GridItemColorKpBinding((FrameLayout) rootView, colorViewkp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
