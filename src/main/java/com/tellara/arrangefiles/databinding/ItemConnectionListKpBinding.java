/*
 * Binds the item_connection_list_kp layout to typed references for nine named child views under a
 * FrameLayout root. Both inflate overloads build the view tree and hand it to bind. bind looks up
 * each child by id in a fixed order. It either returns an instance with every view filled in or
 * throws, naming the first id it could not find. Callers then read the public fields instead of
 * calling findViewById themselves.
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
 * The constructor is private and only bind calls it, after every lookup has succeeded, so each
 * public field of an existing instance is non-null.
 */
public final class ItemConnectionListKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonPopupkp;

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
  public final TextView summary;

  @NonNull
  public final TextView title;

  private ItemConnectionListKpBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView buttonPopupkp, @NonNull FrameLayout icon, @NonNull ImageView icon1,
      @NonNull KpCircleImage iconMimeBackgroundkp, @NonNull ImageView iconMimekp,
      @NonNull ImageView iconThumbkp, @NonNull LinearLayout line2kp, @NonNull TextView summary,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonPopupkp = buttonPopupkp;
    this.icon = icon;
    this.icon1 = icon1;
    this.iconMimeBackgroundkp = iconMimeBackgroundkp;
    this.iconMimekp = iconMimekp;
    this.iconThumbkp = iconThumbkp;
    this.line2kp = line2kp;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no parent-derived layout
   * params and stays detached.
   */
  @NonNull
  public static ItemConnectionListKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectionListKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to inflate, so it returns the item root rather than the parent, and
    // bind receives the item root. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.item_connection_list_kp, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectionListKpBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup returned null, and the message below can name it.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if button_popupkp, icon, icon1 and
      // icon_mime_backgroundkp exist but icon_mimekp does not, id is left at R.id.icon_mimekp and
      // the later views are never searched.
      id = R.id.button_popupkp;
      ImageView buttonPopupkp = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupkp == null) {
        break missingId;
      }

      // icon, icon1, summary and title use framework ids from android.R.id, while the rest use the
      // app's own R.id. The layout must declare each one under the matching namespace, or its
      // lookup returns null.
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
      // If a view with this id exists but is not a KpCircleImage, this assignment throws
      // ClassCastException instead of taking the missing-id path.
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

      // Reached only when all nine lookups succeed. The cast requires the layout root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new ItemConnectionListKpBinding((FrameLayout) rootView, buttonPopupkp, icon, icon1,
          iconMimeBackgroundkp, iconMimekp, iconThumbkp, line2kp, summary, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
