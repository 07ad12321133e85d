/*
 * Binds the item_doc_app_list_kp layout to eleven typed child views under a FrameLayout root.
 * Either inflate overload inflates the layout and delegates to bind. bind resolves each child by
 * id in a set order and stops at the first one it cannot find, throwing with that id's resource
 * name. A returned instance therefore has every field set, and callers use those fields in place
 * of findViewById.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Compared with the connection-list binding, buttonPopupkp here is a TextView, and the layout adds
 * datekp and sizekp. Code that handles several item types must allow for these differences in
 * field types.
 */
public final class ItemDocAppListKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonPopupkp;

  @NonNull
  public final TextView datekp;

  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final KpCircleImage iconMimeBackgroundkp;

  @NonNull
  public final ImageView iconMimekp;

  @NonNull
  public final ImageView iconThumbkp;

  @NonNull
  public final LinearLayout line2kp;

  @NonNull
  public final TextView sizekp;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private ItemDocAppListKpBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonPopupkp,
      @NonNull TextView datekp, @NonNull FrameLayout icon, @NonNull ImageView icon1,
      @NonNull KpCircleImage iconMimeBackgroundkp, @NonNull ImageView iconMimekp,
      @NonNull ImageView iconThumbkp, @NonNull LinearLayout line2kp, @NonNull TextView sizekp,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonPopupkp = buttonPopupkp;
    this.datekp = datekp;
    this.icon = icon;
    this.icon1 = icon1;
    this.iconMimeBackgroundkp = iconMimeBackgroundkp;
    this.iconMimekp = iconMimekp;
    this.iconThumbkp = iconThumbkp;
    this.line2kp = line2kp;
    this.sizekp = sizekp;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no parent-derived layout params and is
   * not attached anywhere.
   */
  @NonNull
  public static ItemDocAppListKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocAppListKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the item root rather than the parent.
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_doc_app_list_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocAppListKpBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched. After a break it still names the failing lookup,
    // which is why it lives outside the labeled block.
    int id;
    missingId: {
      // The order matters for error reporting. For example, if datekp is absent, id stays at
      // R.id.datekp and the message names it, even if later views are missing too.
      id = R.id.button_popupkp;
      // If the view found under this id is not a TextView, ClassCastException is thrown here
      // instead of the missing-id exception.
      TextView buttonPopupkp = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupkp == null) {
        break missingId;
      }

      id = R.id.datekp;
      TextView datekp = ViewBindings.findChildViewById(rootView, id);
      if (datekp == null) {
        break missingId;
      }

      // icon, icon1, summary and title come from android.R.id, the others from the app's R.id. A
      // layout that declares one of them under the other namespace makes its lookup return null.
      id = android.R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_mime_backgroundkp;
      KpCircleImage iconMimeBackgroundkp = ViewBindings.findChildViewById(rootView, id);
      if (iconMimeBackgroundkp == null) {
        break missingId;
      }

      id = R.id.icon_mimekp;
      ImageView iconMimekp = ViewBindings.findChildViewById(rootView, id);
      if (iconMimekp == null) {
        break missingId;
      }

      id = R.id.icon_thumbkp;
      ImageView iconThumbkp = ViewBindings.findChildViewById(rootView, id);
      if (iconThumbkp == null) {
        break missingId;
      }

      id = R.id.line2kp;
      LinearLayout line2kp = ViewBindings.findChildViewById(rootView, id);
      if (line2kp == null) {
        break missingId;
      }

      id = R.id.sizekp;
      TextView sizekp = ViewBindings.findChildViewById(rootView, id);
      if (sizekp == null) {
        break missingId;
      }

      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. The root cast throws ClassCastException
      // if the layout root is not a FrameLayout.
      return new ItemDocAppListKpBinding((FrameLayout) rootView, buttonPopupkp, datekp, icon, icon1,
          iconMimeBackgroundkp, iconMimekp, iconThumbkp, line2kp, sizekp, summary, title);
    }
    // Converts the numeric id to its full resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
