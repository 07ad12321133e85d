/*
 * Inflates or wraps the queue layout, whose root is a KpDirectoryView, and looks up five children.
 * The empty-state text view uses the framework id android.R.id.empty, while the list container,
 * progress bar, progress container and recycler view use app ids. bind fills every field or
 * throws, so the fields are never null on a built instance.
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

public final class FragmentQueueKpBinding implements ViewBinding {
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

  private FragmentQueueKpBinding(@NonNull KpDirectoryView rootView,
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
  public static FragmentQueueKpBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params; addView below attaches it and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_queue_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks here with id still naming that view. Reaching the return means all
    // five were found.
    missingId: {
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
      // The declared type is KpRecyclerViewPlus; a different view type under this id throws
      // ClassCastException on assignment.
      KpRecyclerViewPlus recyclerviewkp = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewkp == null) {
        break missingId;
      }

      // The root must be a KpDirectoryView, or this cast throws ClassCastException.
      return new FragmentQueueKpBinding((KpDirectoryView) rootView, empty, listContainerkp,
          progressBarkp, progressContainerkp, recyclerviewkp);
    }
    // A missing recycler view would give "Missing required view with ID:
    // com.tellara.arrangefiles:id/recyclerviewkp". Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
