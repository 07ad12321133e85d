/*
 * Gives typed access to a social-image grid cell built from R.layout.item_grid_social_img_kp: a
 * LinearLayout root and seven required descendants, including a CheckBox and a KpSquaredImageView.
 * Callers either inflate the layout through inflate, which then calls bind, or pass an existing
 * root to bind. bind looks up the descendants in a fixed order and throws on the first one
 * missing, so a returned binding has every field non-null. The root must be a LinearLayout for the
 * final cast to succeed.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSquaredImageView;

public final class ItemGridSocialImgKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The LinearLayout that contains the selection control; it is looked up separately from the
   * CheckBox, so both ids must be present.
   */
  @NonNull
  public final LinearLayout checkcontainerkp;

  @NonNull
  public final FrameLayout frameGradientkp;

  @NonNull
  public final TextView junklistitemappkp;

  /**
   * Bound as a CheckBox, so the view under this id must be a CheckBox or a subclass.
   */
  @NonNull
  public final CheckBox junklistitemcheckkp;

  /**
   * Declared with the app's KpSquaredImageView type; a plain ImageView under this id would throw
   * ClassCastException during bind.
   */
  @NonNull
  public final KpSquaredImageView junklistitemimagekp;

  @NonNull
  public final TextView junklistitemsizekp;

  @NonNull
  public final ImageView listiteminfokp;

  /**
   * Reached only from bind once all seven lookups have returned views; nothing is checked here.
   */
  private ItemGridSocialImgKpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkcontainerkp, @NonNull FrameLayout frameGradientkp,
      @NonNull TextView junklistitemappkp, @NonNull CheckBox junklistitemcheckkp,
      @NonNull KpSquaredImageView junklistitemimagekp, @NonNull TextView junklistitemsizekp,
      @NonNull ImageView listiteminfokp) {
    this.rootView = rootView;
    this.checkcontainerkp = checkcontainerkp;
    this.frameGradientkp = frameGradientkp;
    this.junklistitemappkp = junklistitemappkp;
    this.junklistitemcheckkp = junklistitemcheckkp;
    this.junklistitemimagekp = junklistitemimagekp;
    this.junklistitemsizekp = junklistitemsizekp;
    this.listiteminfokp = listiteminfokp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridSocialImgKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is then called; with
   * false, parent only provides layout params.
   */
  @NonNull
  public static ItemGridSocialImgKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the cell's own root is returned rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.item_grid_social_img_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridSocialImgKpBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each missing view breaks out with id still holding the id just searched; the only normal
    // exit is the return. Example: if junklistitemsizekp is absent, the first five lookups
    // succeed, id becomes R.id.junklistitemsizekp, and the thrown message names that resource.
    missingId: {
      id = R.id.checkcontainerkp;
      LinearLayout checkcontainerkp = ViewBindings.findChildViewById(rootView, id);
      if (checkcontainerkp == null) {
        break missingId;
      }

      id = R.id.frame_gradientkp;
      // findChildViewById searches below rootView, and its result is cast to FrameLayout, so a
      // mismatched view class throws ClassCastException instead of breaking out.
      FrameLayout frameGradientkp = ViewBindings.findChildViewById(rootView, id);
      if (frameGradientkp == null) {
        break missingId;
      }

      id = R.id.junklistitemappkp;
      TextView junklistitemappkp = ViewBindings.findChildViewById(rootView, id);
      if (junklistitemappkp == null) {
        break missingId;
      }

      id = R.id.junklistitemcheckkp;
      CheckBox junklistitemcheckkp = ViewBindings.findChildViewById(rootView, id);
      if (junklistitemcheckkp == null) {
        break missingId;
      }

      id = R.id.junklistitemimagekp;
      KpSquaredImageView junklistitemimagekp = ViewBindings.findChildViewById(rootView, id);
      if (junklistitemimagekp == null) {
        break missingId;
      }

      id = R.id.junklistitemsizekp;
      TextView junklistitemsizekp = ViewBindings.findChildViewById(rootView, id);
      if (junklistitemsizekp == null) {
        break missingId;
      }

      id = R.id.listiteminfokp;
      ImageView listiteminfokp = ViewBindings.findChildViewById(rootView, id);
      if (listiteminfokp == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout's top view
      // is another class.
      return new ItemGridSocialImgKpBinding((LinearLayout) rootView, checkcontainerkp,
          frameGradientkp, junklistitemappkp, junklistitemcheckkp, junklistitemimagekp,
          junklistitemsizekp, listiteminfokp);
    }
    // Reached only via a break, so id is the first lookup that failed; its resource name makes the
    // message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
