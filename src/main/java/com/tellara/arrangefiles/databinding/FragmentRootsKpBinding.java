/*
 * Inflates or wraps the roots layout, whose root is a KpDirectoryView. It binds an
 * ExpandableListView under an app id and a title text under the framework id title. bind either
 * fills both fields or throws naming the first one it could not find, so instances never hold a
 * null view.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpDirectoryView;

public final class FragmentRootsKpBinding implements ViewBinding {
  @NonNull
  private final KpDirectoryView rootView;

  @NonNull
  public final ExpandableListView expandlistkp;

  /**
   * Looked up under android.R.id.title, so the layout must give it the framework id.
   */
  @NonNull
  public final TextView title;

  private FragmentRootsKpBinding(@NonNull KpDirectoryView rootView,
      @NonNull ExpandableListView expandlistkp, @NonNull TextView title) {
    this.rootView = rootView;
    this.expandlistkp = expandlistkp;
    this.title = title;
  }

  @Override
  @NonNull
  public KpDirectoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootsKpBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootsKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_roots_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootsKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.expandlistkp;
      // A view under this id that is not an ExpandableListView throws ClassCastException rather
      // than taking the missing-view path.
      ExpandableListView expandlistkp = ViewBindings.findChildViewById(rootView, id);
      if (expandlistkp == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a KpDirectoryView, or this cast throws ClassCastException.
      return new FragmentRootsKpBinding((KpDirectoryView) rootView, expandlistkp, title);
    }
    // A missing title gives "Missing required view with ID: android:id/title"; a missing list is
    // reported first and stops the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
