/*
 * Binds the item_doc_grid_new_kp2 layout to fifteen typed views. One of them, frmMainkp, is the
 * FrameLayout root itself rather than a child. The inflate overloads create the tree and pass it
 * to bind, which resolves the rest by id in a fixed order and throws with the first absent id's
 * resource name. Every lookup here uses the app's own R.id, including icon1, icon2 and title. The
 * binding adds two overlay images and has no summary field.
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

public final class ItemDocGridNewKp2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonPopupkp;

  @NonNull
  public final TextView datekp;

  /**
   * Same object as rootView: bind assigns the root to both, so getRoot() and frmMainkp return one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout frmMainkp;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final KpCircleImage iconMimeBackgroundkp;

  @NonNull
  public final ImageView iconMimekp;

  @NonNull
  public final ImageView iconThumbkp;

  @NonNull
  public final ImageView ivOverlayIconkp;

  @NonNull
  public final ImageView ivOverlaykp;

  @NonNull
  public final LinearLayout line1kp;

  @NonNull
  public final LinearLayout line2kp;

  @NonNull
  public final LinearLayout llMainkp;

  @NonNull
  public final TextView sizekp;

  @NonNull
  public final TextView title;

  private ItemDocGridNewKp2Binding(@NonNull FrameLayout rootView, @NonNull TextView buttonPopupkp,
      @NonNull TextView datekp, @NonNull FrameLayout frmMainkp, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull KpCircleImage iconMimeBackgroundkp,
      @NonNull ImageView iconMimekp, @NonNull ImageView iconThumbkp,
      @NonNull ImageView ivOverlayIconkp, @NonNull ImageView ivOverlaykp,
      @NonNull LinearLayout line1kp, @NonNull LinearLayout line2kp, @NonNull LinearLayout llMainkp,
      @NonNull TextView sizekp, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonPopupkp = buttonPopupkp;
    this.datekp = datekp;
    this.frmMainkp = frmMainkp;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.iconMimeBackgroundkp = iconMimeBackgroundkp;
    this.iconMimekp = iconMimekp;
    this.iconThumbkp = iconThumbkp;
    this.ivOverlayIconkp = ivOverlayIconkp;
    this.ivOverlaykp = ivOverlaykp;
    this.line1kp = line1kp;
    this.line2kp = line2kp;
    this.llMainkp = llMainkp;
    this.sizekp = sizekp;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The root gets no parent-derived layout params
   * and is not attached.
   */
  @NonNull
  public static ItemDocGridNewKp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocGridNewKp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to inflate, so it returns the item root. addView below does the
    // attaching and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_doc_grid_new_kp2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocGridNewKp2Binding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it still holds the id of the failed
    // lookup.
    int id;
    missingId: {
      // Each lookup breaks out on null. For example, if ivOverlaykp is absent but the earlier
      // views are present, id is R.id.ivOverlaykp when the block ends and the later views are not
      // searched.
      id = R.id.button_popupkp;
      TextView buttonPopupkp = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupkp == null) {
        break missingId;
      }

      id = R.id.datekp;
      TextView datekp = ViewBindings.findChildViewById(rootView, id);
      if (datekp == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because findChildViewById searches
      // only beneath the view it is given. This cast throws ClassCastException before any later
      // lookup if the root is not a FrameLayout.
      FrameLayout frmMainkp = (FrameLayout) rootView;

      // Unlike the other item bindings, icon1, icon2 and title resolve against the app's R.id, not
      // android.R.id. A layout that declares them with framework ids would fail these lookups.
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_mime_backgroundkp;
      // If a view with this id is not a KpCircleImage, this assignment throws ClassCastException
      // rather than the missing-id exception.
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

      id = R.id.ivOverlayIconkp;
      ImageView ivOverlayIconkp = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIconkp == null) {
        break missingId;
      }

      id = R.id.ivOverlaykp;
      ImageView ivOverlaykp = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlaykp == null) {
        break missingId;
      }

      id = R.id.line1kp;
      LinearLayout line1kp = ViewBindings.findChildViewById(rootView, id);
      if (line1kp == null) {
        break missingId;
      }

      id = R.id.line2kp;
      LinearLayout line2kp = ViewBindings.findChildViewById(rootView, id);
      if (line2kp == null) {
        break missingId;
      }

      id = R.id.llMainkp;
      LinearLayout llMainkp = ViewBindings.findChildViewById(rootView, id);
      if (llMainkp == null) {
        break missingId;
      }

      id = R.id.sizekp;
      TextView sizekp = ViewBindings.findChildViewById(rootView, id);
      if (sizekp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. rootView is passed alongside frmMainkp, which is
      // the same reference.
      return new ItemDocGridNewKp2Binding((FrameLayout) rootView, buttonPopupkp, datekp,
          frmMainkp, icon1, icon2, iconMimeBackgroundkp, iconMimekp, iconThumbkp, ivOverlayIconkp,
          ivOverlaykp, line1kp, line2kp, llMainkp, sizekp, title);
    }
    // Converts the stored id into its resource name so the exception text names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
