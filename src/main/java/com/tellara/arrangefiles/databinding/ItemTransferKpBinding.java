/*
 * Binds the item_transfer_kp layout's FrameLayout root and ten required children to typed public
 * fields. inflate builds the tree without attaching it, optionally adds it to the parent, and
 * passes the root to bind. bind checks each id in turn and constructs the binding only when all
 * ten are found; otherwise it throws naming the first missing id. Four of the lookups use platform
 * ids rather than app ids.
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
import com.tellara.arrangefiles.ui_kp.KpNumberProgressBar;

public final class ItemTransferKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionkp;

  /**
   * Unlike the header binding, the view under android.R.id.icon here is a FrameLayout container,
   * not an ImageView.
   */
  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final KpCircleImage iconMimeBackgroundkp;

  @NonNull
  public final ImageView iconMimekp;

  @NonNull
  public final ImageView iconThumbkp;

  @NonNull
  public final LinearLayout line2kp;

  /**
   * Held as the app's KpNumberProgressBar under the platform id android.R.id.progress, so a plain
   * ProgressBar there would fail the typed lookup in bind.
   */
  @NonNull
  public final KpNumberProgressBar progress;

  @NonNull
  public final TextView statekp;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private ItemTransferKpBinding(@NonNull FrameLayout rootView, @NonNull TextView actionkp,
      @NonNull FrameLayout icon, @NonNull KpCircleImage iconMimeBackgroundkp,
      @NonNull ImageView iconMimekp, @NonNull ImageView iconThumbkp, @NonNull LinearLayout line2kp,
      @NonNull KpNumberProgressBar progress, @NonNull TextView statekp, @NonNull TextView summary,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionkp = actionkp;
    this.icon = icon;
    this.iconMimeBackgroundkp = iconMimeBackgroundkp;
    this.iconMimekp = iconMimekp;
    this.iconThumbkp = iconThumbkp;
    this.line2kp = line2kp;
    this.progress = progress;
    this.statekp = statekp;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself; with true it would return
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_transfer_kp, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferKpBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.actionkp;
      // Lookups run in declaration order. For example, if both statekp and title are absent, the
      // sequence stops at statekp and the message names only that id.
      TextView actionkp = ViewBindings.findChildViewById(rootView, id);
      if (actionkp == null) {
        break missingId;
      }

      id = android.R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = android.R.id.progress;
      // An unchecked generic cast happens at this assignment, so a view of another class under
      // this id throws ClassCastException rather than reaching the null check.
      KpNumberProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.statekp;
      TextView statekp = ViewBindings.findChildViewById(rootView, id);
      if (statekp == null) {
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

      // Reached only when all ten lookups returned non-null; the root cast requires a FrameLayout
      // root.
      return new ItemTransferKpBinding((FrameLayout) rootView, actionkp, icon, iconMimeBackgroundkp,
          iconMimekp, iconThumbkp, line2kp, progress, statekp, summary, title);
    }
    // id still holds the value set just before the failed lookup, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
