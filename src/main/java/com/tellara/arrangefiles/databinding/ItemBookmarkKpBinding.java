/*
 * Binds the item_bookmark_kp layout: a RelativeLayout root that contains icons, a counts row, an
 * inner RelativeLayout and two TextViews. The two inflate overloads build the tree and pass its
 * root to bind. bind looks up seven children by ID in declaration order and throws
 * NullPointerException naming the first one that is missing. A binding is only constructed once
 * all seven are found, so every public field is non-null.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class ItemBookmarkKpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconCirclekp;

  @NonNull
  public final ImageView iconMimekp;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llCountskp;

  /**
   * An inner RelativeLayout found by ID, separate from rootView even though it has the same type.
   */
  @NonNull
  public final RelativeLayout rlMainkp;

  @NonNull
  public final TextView tvFileCountskp;

  @NonNull
  public final TextView tvItemNamekp;

  private ItemBookmarkKpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconCirclekp, @NonNull ImageView iconMimekp, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llCountskp, @NonNull RelativeLayout rlMainkp,
      @NonNull TextView tvFileCountskp, @NonNull TextView tvItemNamekp) {
    this.rootView = rootView;
    this.iconCirclekp = iconCirclekp;
    this.iconMimekp = iconMimekp;
    this.ivArrow = ivArrow;
    this.llCountskp = llCountskp;
    this.rlMainkp = rlMainkp;
    this.tvFileCountskp = tvFileCountskp;
    this.tvItemNamekp = tvItemNamekp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkKpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached, with no parent
    // to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bookmark_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkKpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so the exception names the view that failed.
      // If ivArrow is missing, the first two checks pass and the break happens with id equal to
      // R.id.ivArrow.
      id = R.id.iconCirclekp;
      ImageView iconCirclekp = ViewBindings.findChildViewById(rootView, id);
      if (iconCirclekp == null) {
        break missingId;
      }

      id = R.id.icon_mimekp;
      ImageView iconMimekp = ViewBindings.findChildViewById(rootView, id);
      if (iconMimekp == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llCountskp;
      LinearLayout llCountskp = ViewBindings.findChildViewById(rootView, id);
      if (llCountskp == null) {
        break missingId;
      }

      id = R.id.rlMainkp;
      RelativeLayout rlMainkp = ViewBindings.findChildViewById(rootView, id);
      if (rlMainkp == null) {
        break missingId;
      }

      id = R.id.tvFileCountskp;
      TextView tvFileCountskp = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCountskp == null) {
        break missingId;
      }

      id = R.id.tvItemNamekp;
      TextView tvItemNamekp = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNamekp == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout; otherwise
      // ClassCastException is thrown here.
      return new ItemBookmarkKpBinding((RelativeLayout) rootView, iconCirclekp, iconMimekp, ivArrow,
          llCountskp, rlMainkp, tvFileCountskp, tvItemNamekp);
    }
    // getResourceName turns the numeric id into its readable name for the message, which is then
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
