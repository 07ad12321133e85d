/*
 * Ties the views of the bookmark screen to typed fields. inflate inflates activity_bookmark_kp and
 * hands the root to bind, which looks up five child views by id. bind fails with the first missing
 * view's resource name. The root is cast to RelativeLayout, so the layout's top element must be
 * one. Callers reach the views through the public final fields and the layout through getRoot().
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tellara.arrangefiles.R;

/**
 * Holds the views of activity_bookmark_kp, the grid of bookmarks or tags with its add button.
 */
public final class ActivityBookmarkKpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddTagkp;

  @NonNull
  public final LinearLayout llBtnskp;

  @NonNull
  public final RecyclerView rvBookmarkskp;

  @NonNull
  public final TextView tvBookmarksNoFoundkp;

  @NonNull
  public final TextView tvRecycleNotes;

  /**
   * Private, so instances come only from bind, after all five views have been found.
   */
  private ActivityBookmarkKpBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton fabAddTagkp, @NonNull LinearLayout llBtnskp, @NonNull RecyclerView rvBookmarkskp, @NonNull TextView tvBookmarksNoFoundkp, @NonNull TextView tvRecycleNotes) {
    this.rootView = rootView;
    this.fabAddTagkp = fabAddTagkp;
    this.llBtnskp = llBtnskp;
    this.rvBookmarkskp = rvBookmarkskp;
    this.tvBookmarksNoFoundkp = tvBookmarksNoFoundkp;
    this.tvRecycleNotes = tvRecycleNotes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand. Inflating with attach set to true would
    // return the parent instead of this layout, while passing the parent still gives the root its
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_bookmark_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup breaks out of this block on null and skips the return. Control then reaches the
    // throw with id naming the first missing view, in the order fab, buttons row, list, then the
    // two texts.
    missingId: {
      id = R.id.fabAddTagkp;
      FloatingActionButton fabAddTagkp = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTagkp == null) {
        break missingId;
      }

      id = R.id.llBtnskp;
      LinearLayout llBtnskp = ViewBindings.findChildViewById(rootView, id);
      if (llBtnskp == null) {
        break missingId;
      }

      id = R.id.rvBookmarkskp;
      RecyclerView rvBookmarkskp = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmarkskp == null) {
        break missingId;
      }

      id = R.id.tvBookmarksNoFoundkp;
      TextView tvBookmarksNoFoundkp = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarksNoFoundkp == null) {
        break missingId;
      }

      id = R.id.tvRecycleNotes;
      TextView tvRecycleNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleNotes == null) {
        break missingId;
      }

      return new ActivityBookmarkKpBinding((RelativeLayout) rootView, fabAddTagkp, llBtnskp, rvBookmarkskp, tvBookmarksNoFoundkp, tvRecycleNotes);
    }
    // Yields the full resource name, for example com.tellara.arrangefiles:id/rvBookmarkskp, which
    // is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
