/*
 * Binds the turbo-cleaner layout, rooted in a RelativeLayout, to final fields for two
 * KpArcProgress views, a nested RelativeLayout, three text views, two image views and the root
 * itself. inflate inflates the resource and passes the tree to bind. bind looks up eight children
 * by id in order and throws on the first one absent; otherwise it builds the instance.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.circleProgress_kp.KpArcProgress;

public final class FragmentTurboCleanerKpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KpArcProgress arcBoostJunkkp;

  @NonNull
  public final KpArcProgress arcBoostJunkouterkp;

  @NonNull
  public final RelativeLayout arclayoutkp;

  @NonNull
  public final TextView boostsizekp;

  @NonNull
  public final TextView booststatuskp;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by searching.
   */
  @NonNull
  public final RelativeLayout contentBoostAnimationkp;

  @NonNull
  public final TextView currentMediakp;

  @NonNull
  public final ImageView imageView5kp;

  @NonNull
  public final ImageView ivBackSocialappkp;

  private FragmentTurboCleanerKpBinding(@NonNull RelativeLayout rootView,
      @NonNull KpArcProgress arcBoostJunkkp, @NonNull KpArcProgress arcBoostJunkouterkp,
      @NonNull RelativeLayout arclayoutkp, @NonNull TextView boostsizekp,
      @NonNull TextView booststatuskp, @NonNull RelativeLayout contentBoostAnimationkp,
      @NonNull TextView currentMediakp, @NonNull ImageView imageView5kp,
      @NonNull ImageView ivBackSocialappkp) {
    this.rootView = rootView;
    this.arcBoostJunkkp = arcBoostJunkkp;
    this.arcBoostJunkouterkp = arcBoostJunkouterkp;
    this.arclayoutkp = arclayoutkp;
    this.boostsizekp = boostsizekp;
    this.booststatuskp = booststatuskp;
    this.contentBoostAnimationkp = contentBoostAnimationkp;
    this.currentMediakp = currentMediakp;
    this.imageView5kp = imageView5kp;
    this.ivBackSocialappkp = ivBackSocialappkp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurboCleanerKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTurboCleanerKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only contributes layout parameters; addView below
    // performs the attachment and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_turbo_cleaner_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTurboCleanerKpBinding bind(@NonNull View rootView) {
    int id;
    // Each search is preceded by setting id, so leaving the block by break keeps the failing id;
    // e.g. if imageView5kp is absent, id ends as R.id.imageView5kp and ivBackSocialappkp is not
    // searched.
    missingId: {
      id = R.id.arc_boost_junkkp;
      KpArcProgress arcBoostJunkkp = ViewBindings.findChildViewById(rootView, id);
      if (arcBoostJunkkp == null) {
        break missingId;
      }

      id = R.id.arc_boost_junkouterkp;
      KpArcProgress arcBoostJunkouterkp = ViewBindings.findChildViewById(rootView, id);
      if (arcBoostJunkouterkp == null) {
        break missingId;
      }

      id = R.id.arclayoutkp;
      RelativeLayout arclayoutkp = ViewBindings.findChildViewById(rootView, id);
      if (arclayoutkp == null) {
        break missingId;
      }

      id = R.id.boostsizekp;
      TextView boostsizekp = ViewBindings.findChildViewById(rootView, id);
      if (boostsizekp == null) {
        break missingId;
      }

      id = R.id.booststatuskp;
      TextView booststatuskp = ViewBindings.findChildViewById(rootView, id);
      if (booststatuskp == null) {
        break missingId;
      }

      // No lookup or null check here, because the root is the view for this field. The cast sits
      // between lookups, so a root that is not a RelativeLayout throws ClassCastException before
      // current_mediakp is searched.
      RelativeLayout contentBoostAnimationkp = (RelativeLayout) rootView;

      id = R.id.current_mediakp;
      TextView currentMediakp = ViewBindings.findChildViewById(rootView, id);
      if (currentMediakp == null) {
        break missingId;
      }

      id = R.id.imageView5kp;
      ImageView imageView5kp = ViewBindings.findChildViewById(rootView, id);
      if (imageView5kp == null) {
        break missingId;
      }

      id = R.id.iv_back_socialappkp;
      ImageView ivBackSocialappkp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackSocialappkp == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so contentBoostAnimationkp and getRoot return
      // the same RelativeLayout.
      return new FragmentTurboCleanerKpBinding((RelativeLayout) rootView, arcBoostJunkkp,
          arcBoostJunkouterkp, arclayoutkp, boostsizekp, booststatuskp, contentBoostAnimationkp,
          currentMediakp, imageView5kp, ivBackSocialappkp);
    }
    // The id left over from the failed search becomes its resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
