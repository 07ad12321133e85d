/*
 * Binds the item_transfer_header_kp layout's FrameLayout root and five required children to typed
 * public fields. inflate builds the tree from the layout and hands its root to bind. bind looks up
 * each child by id and either wraps them all in a new instance or throws.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCircleImage;

public final class ItemTransferHeaderKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionkp;

  @NonNull
  public final LinearLayout backgroundkp;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final KpCircleImage iconMimeBackgroundkp;

  @NonNull
  public final TextView statuskp;

  private ItemTransferHeaderKpBinding(@NonNull FrameLayout rootView, @NonNull Button actionkp,
      @NonNull LinearLayout backgroundkp, @NonNull ImageView icon,
      @NonNull KpCircleImage iconMimeBackgroundkp, @NonNull TextView statuskp) {
    this.rootView = rootView;
    this.actionkp = actionkp;
    this.backgroundkp = backgroundkp;
    this.icon = icon;
    this.iconMimeBackgroundkp = iconMimeBackgroundkp;
    this.statuskp = statuskp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferHeaderKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferHeaderKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs. The parent still supplies layout parameters, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_transfer_header_kp, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferHeaderKpBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.actionkp;
      // Ids are checked in a fixed order, so when several children are absent only the first one
      // reached is named in the exception.
      Button actionkp = ViewBindings.findChildViewById(rootView, id);
      if (actionkp == null) {
        break missingId;
      }

      id = R.id.backgroundkp;
      LinearLayout backgroundkp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundkp == null) {
        break missingId;
      }

      // This child carries the platform id android.R.id.icon, not an app id, so the layout must
      // declare it under the android namespace.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_mime_backgroundkp;
      KpCircleImage iconMimeBackgroundkp = ViewBindings.findChildViewById(rootView, id);
      if (iconMimeBackgroundkp == null) {
        break missingId;
      }

      id = R.id.statuskp;
      TextView statuskp = ViewBindings.findChildViewById(rootView, id);
      if (statuskp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root class fails here with
      // ClassCastException.
      return new ItemTransferHeaderKpBinding((FrameLayout) rootView, actionkp, backgroundkp, icon,
          iconMimeBackgroundkp, statuskp);
    }
    // getResourceName turns the int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
