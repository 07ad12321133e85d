/*
 * Holds the views of the grid_item_kp layout: a FrameLayout root with a checkbox, a square image
 * and an info icon. bind resolves the three children in the order checkbox, image, info icon. The
 * first one that is absent ends the search with a NullPointerException naming it, so the views
 * after it are not looked up. Both inflate overloads end in bind, so they fail in the same way.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSquareImageView;

public final class GridItemKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkboxkp;

  @NonNull
  public final KpSquareImageView imagekp;

  @NonNull
  public final ImageView imgInfokp;

  private GridItemKpBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkboxkp,
      @NonNull KpSquareImageView imagekp, @NonNull ImageView imgInfokp) {
    this.rootView = rootView;
    this.checkboxkp = checkboxkp;
    this.imagekp = imagekp;
    this.imgInfokp = imgInfokp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; if attachment is requested it is done by hand below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemKpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. If both checkboxkp and img_infokp were
      // absent, id would hold R.id.checkboxkp when the break occurs.
      id = R.id.checkboxkp;
      CheckBox checkboxkp = ViewBindings.findChildViewById(rootView, id);
      if (checkboxkp == null) {
        break missingId;
      }

      id = R.id.imagekp;
      KpSquareImageView imagekp = ViewBindings.findChildViewById(rootView, id);
      if (imagekp == null) {
        break missingId;
      }

      id = R.id.img_infokp;
      ImageView imgInfokp = ViewBindings.findChildViewById(rootView, id);
      if (imgInfokp == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new GridItemKpBinding((FrameLayout) rootView, checkboxkp, imagekp, imgInfokp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
