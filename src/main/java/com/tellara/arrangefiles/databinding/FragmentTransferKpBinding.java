/*
 * Binds the transfer layout, whose root is a KpDirectoryView, to final fields for a
 * KpCompatTextView, a FrameLayout, a progress bar, a LinearLayout and a KpRecyclerViewPlus.
 * inflate inflates the resource and delegates to bind. bind finds the five children by id one
 * after another and constructs the instance only when none is missing; otherwise it throws, naming
 * the first gap.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCompatTextView;
import com.tellara.arrangefiles.ui_kp.KpDirectoryView;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;
import com.tellara.arrangefiles.ui_kp.KpRecyclerViewPlus;

public final class FragmentTransferKpBinding implements ViewBinding {
  @NonNull
  private final KpDirectoryView rootView;

  @NonNull
  public final KpCompatTextView empty;

  @NonNull
  public final FrameLayout listContainerkp;

  @NonNull
  public final KpMaterialProgressBar progressBarkp;

  @NonNull
  public final LinearLayout progressContainerkp;

  @NonNull
  public final KpRecyclerViewPlus recyclerviewkp;

  private FragmentTransferKpBinding(@NonNull KpDirectoryView rootView,
      @NonNull KpCompatTextView empty, @NonNull FrameLayout listContainerkp,
      @NonNull KpMaterialProgressBar progressBarkp, @NonNull LinearLayout progressContainerkp,
      @NonNull KpRecyclerViewPlus recyclerviewkp) {
    this.rootView = rootView;
    this.empty = empty;
    this.listContainerkp = listContainerkp;
    this.progressBarkp = progressBarkp;
    this.progressContainerkp = progressContainerkp;
    this.recyclerviewkp = recyclerviewkp;
  }

  @Override
  @NonNull
  public KpDirectoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only layout parameters come from the parent; the explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferKpBinding bind(@NonNull View rootView) {
    int id;
    // On each break, id still holds the id just searched, which the message below reports; views
    // after it are not looked up.
    missingId: {
      // This view uses the platform's android.R.id.empty, so it must carry that id rather than an
      // app id named empty.
      id = android.R.id.empty;
      KpCompatTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.listContainerkp;
      FrameLayout listContainerkp = ViewBindings.findChildViewById(rootView, id);
      if (listContainerkp == null) {
        break missingId;
      }

      id = R.id.progressBarkp;
      KpMaterialProgressBar progressBarkp = ViewBindings.findChildViewById(rootView, id);
      if (progressBarkp == null) {
        break missingId;
      }

      id = R.id.progressContainerkp;
      LinearLayout progressContainerkp = ViewBindings.findChildViewById(rootView, id);
      if (progressContainerkp == null) {
        break missingId;
      }

      id = R.id.recyclerviewkp;
      KpRecyclerViewPlus recyclerviewkp = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewkp == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a KpDirectoryView; otherwise ClassCastException
      // is thrown.
      return new FragmentTransferKpBinding((KpDirectoryView) rootView, empty, listContainerkp,
          progressBarkp, progressContainerkp, recyclerviewkp);
    }
    // For a platform id the resource name falls under the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
