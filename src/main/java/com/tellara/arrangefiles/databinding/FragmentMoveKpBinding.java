/*
 * Inflates or wraps the move layout, whose root is a KpCommonFrameLayout, and looks up five
 * children by framework ids from android.R.id rather than app ids. The backgroundkp field and the
 * root are the same object. bind either fills every field or throws naming the first missing id.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCommonFrameLayout;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;

public final class FragmentMoveKpBinding implements ViewBinding {
  @NonNull
  private final KpCommonFrameLayout rootView;

  /**
   * Holds the same object as rootView; bind assigns the root here without any lookup.
   */
  @NonNull
  public final KpCommonFrameLayout backgroundkp;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final KpMaterialProgressBar progress;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView title;

  private FragmentMoveKpBinding(@NonNull KpCommonFrameLayout rootView,
      @NonNull KpCommonFrameLayout backgroundkp, @NonNull ImageButton button1,
      @NonNull ImageButton button2, @NonNull KpMaterialProgressBar progress,
      @NonNull TextView text1, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundkp = backgroundkp;
    this.button1 = button1;
    this.button2 = button2;
    this.progress = progress;
    this.text1 = text1;
    this.title = title;
  }

  @Override
  @NonNull
  public KpCommonFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoveKpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoveKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_move_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoveKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // No lookup is done, so this step cannot break out. A root that is not a KpCommonFrameLayout
      // throws ClassCastException here, before any id is checked.
      KpCommonFrameLayout backgroundkp = (KpCommonFrameLayout) rootView;

      // These are framework ids, so the layout must give its views @android:id names. A view with
      // an app id of the same name would not match.
      id = android.R.id.button1;
      ImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      ImageButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.progress;
      // The lookup's result is cast to the declared type on assignment. A view of another type
      // under this id throws ClassCastException rather than taking the missing-view path.
      KpMaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentMoveKpBinding((KpCommonFrameLayout) rootView, backgroundkp, button1,
          button2, progress, text1, title);
    }
    // For a framework id the name takes the android package, e.g. "Missing required view with ID:
    // android:id/button1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
