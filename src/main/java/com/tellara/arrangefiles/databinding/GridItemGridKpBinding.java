/*
 * Wraps the grid_item_grid_kp layout, a FrameLayout root that contains a KpSquareImageView.
 * Callers get an instance from either inflate overload, which calls bind after optional
 * attachment, or by calling bind on an existing view. bind throws NullPointerException with the
 * resource name if the image view is missing, so imageGridkp is non-null on every instance.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSquareImageView;

public final class GridItemGridKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KpSquareImageView imageGridkp;

  private GridItemGridKpBinding(@NonNull FrameLayout rootView,
      @NonNull KpSquareImageView imageGridkp) {
    this.rootView = rootView;
    this.imageGridkp = imageGridkp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemGridKpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so placing the returned root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemGridKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_grid_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemGridKpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    missingId: {
      id = R.id.image_gridkp;
      // The lookup's return type is fixed by this assignment, so a view with this ID that is of
      // another class throws ClassCastException here.
      KpSquareImageView imageGridkp = ViewBindings.findChildViewById(rootView, id);
      if (imageGridkp == null) {
        break missingId;
      }

      return new GridItemGridKpBinding((FrameLayout) rootView, imageGridkp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
