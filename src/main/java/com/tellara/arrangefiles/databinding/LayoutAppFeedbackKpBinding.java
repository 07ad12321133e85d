/*
 * Binds the layout_app_feedback_kp layout's FrameLayout root and ten required children, including
 * an ImageView, three Buttons and a CardView, to typed public fields. inflate creates the tree
 * unattached, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * child by id in a fixed order, mixing app ids with the platform ids icon, summary and title. It
 * builds the binding only if every child is present, and otherwise throws naming the first absent
 * id.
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
import androidx.cardview.widget.CardView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class LayoutAppFeedbackKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final Button actionFeedbackkp;

  @NonNull
  public final Button actionRatekp;

  @NonNull
  public final Button actionSupportkp;

  @NonNull
  public final CardView backgroundkp;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout line2kp;

  /**
   * Held as the androidx.legacy Space class, so the layout must use that class for spacerkp rather
   * than android.widget.Space.
   */
  @NonNull
  public final Space spacerkp;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private LayoutAppFeedbackKpBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionClose,
      @NonNull Button actionFeedbackkp, @NonNull Button actionRatekp,
      @NonNull Button actionSupportkp, @NonNull CardView backgroundkp, @NonNull ImageView icon,
      @NonNull LinearLayout line2kp, @NonNull Space spacerkp, @NonNull TextView summary,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionFeedbackkp = actionFeedbackkp;
    this.actionRatekp = actionRatekp;
    this.actionSupportkp = actionSupportkp;
    this.backgroundkp = backgroundkp;
    this.icon = icon;
    this.line2kp = line2kp;
    this.spacerkp = spacerkp;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppFeedbackKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppFeedbackKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout root; the parent, if any, only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_app_feedback_kp, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppFeedbackKpBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters only for the error. For example, if action_close is present and backgroundkp
      // and title are both missing, the exception names backgroundkp.
      id = R.id.action_close;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_feedbackkp;
      Button actionFeedbackkp = ViewBindings.findChildViewById(rootView, id);
      if (actionFeedbackkp == null) {
        break missingId;
      }

      id = R.id.action_ratekp;
      Button actionRatekp = ViewBindings.findChildViewById(rootView, id);
      if (actionRatekp == null) {
        break missingId;
      }

      id = R.id.action_supportkp;
      Button actionSupportkp = ViewBindings.findChildViewById(rootView, id);
      if (actionSupportkp == null) {
        break missingId;
      }

      id = R.id.backgroundkp;
      // The found view is cast to CardView on assignment, so a different class under this id
      // throws ClassCastException, not the missing-view error.
      CardView backgroundkp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundkp == null) {
        break missingId;
      }

      // icon, summary and title use framework ids from android.R, so the layout must declare them
      // as @android:id values.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line2kp;
      LinearLayout line2kp = ViewBindings.findChildViewById(rootView, id);
      if (line2kp == null) {
        break missingId;
      }

      id = R.id.spacerkp;
      Space spacerkp = ViewBindings.findChildViewById(rootView, id);
      if (spacerkp == null) {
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

      // Reached only after all ten lookups succeed; the root must be a FrameLayout for this cast.
      return new LayoutAppFeedbackKpBinding((FrameLayout) rootView, actionClose, actionFeedbackkp,
          actionRatekp, actionSupportkp, backgroundkp, icon, line2kp, spacerkp, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
