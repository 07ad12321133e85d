/*
 * Holds the save layout's root frame and five child views as final fields, so callers read them
 * without further lookups. Both inflate overloads inflate the layout resource and hand the result
 * to bind, which finds every child by id before calling the private constructor; bind can also be
 * used alone on a tree inflated elsewhere.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCommonFrameLayout;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;

public final class FragmentSaveKpBinding implements ViewBinding {
  @NonNull
  private final KpCommonFrameLayout rootView;

  @NonNull
  public final LinearLayout backgroundkp;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final KpMaterialProgressBar progress;

  @NonNull
  public final EditText title;

  private FragmentSaveKpBinding(@NonNull KpCommonFrameLayout rootView,
      @NonNull LinearLayout backgroundkp, @NonNull ImageButton button1,
      @NonNull ImageButton button2, @NonNull KpMaterialProgressBar progress,
      @NonNull EditText title) {
    this.rootView = rootView;
    this.backgroundkp = backgroundkp;
    this.button1 = button1;
    this.button2 = button2;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public KpCommonFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; attaching happens
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_save_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveKpBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so breaking out of this block leaves id set to the first
    // missing view, which the error below reports.
    missingId: {
      id = R.id.backgroundkp;
      LinearLayout backgroundkp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundkp == null) {
        break missingId;
      }

      // button1, button2, progress and title use the platform's android.R ids, so the views must
      // carry those ids, not same-named app ids.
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
      KpMaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = android.R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a KpCommonFrameLayout.
      return new FragmentSaveKpBinding((KpCommonFrameLayout) rootView, backgroundkp, button1,
          button2, progress, title);
    }
    // Reached only through a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
