/*
 * Binds the item_doc_grid_kp layout to twelve typed child views under a FrameLayout root,
 * including two LinearLayout rows, line1kp and line2kp. The inflate overloads produce the view
 * tree and pass it to bind. bind looks up each id in turn and either builds a complete binding or
 * throws, naming the first absent id. There is no icon field here; instead icon1 and icon2 are
 * both looked up.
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
 * The constructor is private and bind calls it only after all twelve lookups succeed, so each
 * public field of an existing instance is non-null.
 */
public final class ItemDocGridKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonPopupkp;

  @NonNull
  public final TextView datekp;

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
  public final LinearLayout line1kp;

  @NonNull
  public final LinearLayout line2kp;

  @NonNull
  public final TextView sizekp;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private ItemDocGridKpBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonPopupkp,
      @NonNull TextView datekp, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull KpCircleImage iconMimeBackgroundkp, @NonNull ImageView iconMimekp,
      @NonNull ImageView iconThumbkp, @NonNull LinearLayout line1kp, @NonNull LinearLayout line2kp,
      @NonNull TextView sizekp, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonPopupkp = buttonPopupkp;
    this.datekp = datekp;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.iconMimeBackgroundkp = iconMimeBackgroundkp;
    this.iconMimekp = iconMimekp;
    this.iconThumbkp = iconThumbkp;
    this.line1kp = line1kp;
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
   * Equivalent to inflate(inflater, null, false). With no parent, the root gets no parent-derived
   * layout params and stays detached.
   */
  @NonNull
  public static ItemDocGridKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocGridKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is never asked to attach, so it returns the item root. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_doc_grid_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocGridKpBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its value survives a break and identifies the lookup
    // that returned null.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if icon2 is missing, id holds
      // android.R.id.icon2 at the break and the views after it are not searched.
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

      // icon1, icon2, summary and title are framework ids from android.R.id; the remaining ids
      // come from the app's R class. Each must be declared in the layout under the matching
      // namespace.
      id = android.R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = android.R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_mime_backgroundkp;
      // If a view with this id is of another class, this assignment throws ClassCastException and
      // the missing-id message is never reached.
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

      // Reached only after all twelve lookups succeed. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ItemDocGridKpBinding((FrameLayout) rootView, buttonPopupkp, datekp, icon1, icon2,
          iconMimeBackgroundkp, iconMimekp, iconThumbkp, line1kp, line2kp, sizekp, summary, title);
    }
    // getResourceName gives the id's package:type/entry name, which becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
