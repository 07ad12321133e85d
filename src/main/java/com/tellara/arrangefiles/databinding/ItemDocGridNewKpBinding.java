/*
 * Gives typed access to a document grid item built from R.layout.item_doc_grid_new_kp: a
 * FrameLayout root plus fourteen required descendants. Callers use inflate to create the layout
 * and bind it, or call bind on a root inflated elsewhere. bind looks up each descendant in a fixed
 * order and throws as soon as one is absent, so a returned instance never holds a null field. The
 * root must be a FrameLayout, because both rootView and frmMainkp are casts of that same view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCircleImage;

public final class ItemDocGridNewKpBinding implements ViewBinding {
  /**
   * Holds the same reference as frmMainkp; getRoot exposes it under the FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView buttonPopupkp;

  @NonNull
  public final TextView datekp;

  /**
   * Not a descendant: bind stores the root view itself here, so this is identical to getRoot().
   */
  @NonNull
  public final FrameLayout frmMainkp;

  /**
   * Found by the platform id android.R.id.icon, so the layout must declare it with the android
   * namespace rather than an app id.
   */
  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final KpCircleImage iconMimeBackgroundkp;

  @NonNull
  public final ImageView iconMimekp;

  @NonNull
  public final RoundedImageView iconThumbkp;

  @NonNull
  public final AppCompatImageView ivOverlayIconkp;

  @NonNull
  public final RoundedImageView ivOverlaykp;

  @NonNull
  public final LinearLayout line2kp;

  @NonNull
  public final LinearLayout llMainkp;

  @NonNull
  public final TextView sizekp;

  /**
   * Like icon, bound by a platform id (android.R.id.summary), not one from the app's R class.
   */
  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView titlekp;

  /**
   * Only bind calls this, and only after every lookup has succeeded; the views are stored exactly
   * as passed.
   */
  private ItemDocGridNewKpBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView buttonPopupkp, @NonNull TextView datekp,
      @NonNull FrameLayout frmMainkp, @NonNull FrameLayout icon, @NonNull ImageView icon2,
      @NonNull KpCircleImage iconMimeBackgroundkp, @NonNull ImageView iconMimekp,
      @NonNull RoundedImageView iconThumbkp, @NonNull AppCompatImageView ivOverlayIconkp,
      @NonNull RoundedImageView ivOverlaykp, @NonNull LinearLayout line2kp,
      @NonNull LinearLayout llMainkp, @NonNull TextView sizekp, @NonNull TextView summary,
      @NonNull TextView titlekp) {
    this.rootView = rootView;
    this.buttonPopupkp = buttonPopupkp;
    this.datekp = datekp;
    this.frmMainkp = frmMainkp;
    this.icon = icon;
    this.icon2 = icon2;
    this.iconMimeBackgroundkp = iconMimeBackgroundkp;
    this.iconMimekp = iconMimekp;
    this.iconThumbkp = iconThumbkp;
    this.ivOverlayIconkp = ivOverlayIconkp;
    this.ivOverlaykp = ivOverlaykp;
    this.line2kp = line2kp;
    this.llMainkp = llMainkp;
    this.sizekp = sizekp;
    this.summary = summary;
    this.titlekp = titlekp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the root have no container to resolve
   * against and the view is returned detached.
   */
  @NonNull
  public static ItemDocGridNewKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is then called on it;
   * with false, parent only supplies layout params.
   */
  @NonNull
  public static ItemDocGridNewKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root rather than parent;
    // attaching is done separately below so bind always receives that root.
    View root = inflater.inflate(R.layout.item_doc_grid_new_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocGridNewKpBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just searched. The
    // block's only normal exit is the return, so reaching the code after it means a view was
    // missing. Example: if sizekp is absent, the first eleven lookups succeed, id becomes
    // R.id.sizekp, and the exception names that resource.
    missingId: {
      id = R.id.button_popupkp;
      // findChildViewById searches below rootView. Its result is cast to the declared type, so a
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-view path.
      AppCompatTextView buttonPopupkp = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupkp == null) {
        break missingId;
      }

      id = R.id.datekp;
      TextView datekp = ViewBindings.findChildViewById(rootView, id);
      if (datekp == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is used; this cast throws ClassCastException
      // if the layout root is not a FrameLayout.
      FrameLayout frmMainkp = (FrameLayout) rootView;

      id = android.R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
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
      RoundedImageView iconThumbkp = ViewBindings.findChildViewById(rootView, id);
      if (iconThumbkp == null) {
        break missingId;
      }

      id = R.id.ivOverlayIconkp;
      AppCompatImageView ivOverlayIconkp = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIconkp == null) {
        break missingId;
      }

      id = R.id.ivOverlaykp;
      RoundedImageView ivOverlaykp = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlaykp == null) {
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

      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.titlekp;
      TextView titlekp = ViewBindings.findChildViewById(rootView, id);
      if (titlekp == null) {
        break missingId;
      }

      return new ItemDocGridNewKpBinding((FrameLayout) rootView, buttonPopupkp, datekp, frmMainkp,
          icon, icon2, iconMimeBackgroundkp, iconMimekp, iconThumbkp, ivOverlayIconkp, ivOverlaykp,
          line2kp, llMainkp, sizekp, summary, titlekp);
    }
    // Turns the numeric id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
