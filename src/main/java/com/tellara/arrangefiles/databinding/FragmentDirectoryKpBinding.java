/*
 * Turns the fragment_directory_kp layout, rooted at a SwipeRefreshLayout, into a typed holder.
 * bind looks up five required children by id in a fixed order and fails on the first absent one
 * with a NullPointerException naming it. The root itself fills two fields, rootView and
 * swipeRefresh. The inflate overloads only create the view tree and delegate to bind.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCompatTextView;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;
import com.tellara.arrangefiles.ui_kp.KpRecyclerViewPlus;

public final class FragmentDirectoryKpBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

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

  /**
   * Always the same object getRoot returns; bind fills both this field and rootView from the one
   * root view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentDirectoryKpBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull KpCompatTextView empty, @NonNull FrameLayout listContainerkp,
      @NonNull KpMaterialProgressBar progressBarkp, @NonNull LinearLayout progressContainerkp,
      @NonNull KpRecyclerViewPlus recyclerviewkp, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.empty = empty;
    this.listContainerkp = listContainerkp;
    this.progressBarkp = progressBarkp;
    this.progressContainerkp = progressContainerkp;
    this.recyclerviewkp = recyclerviewkp;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryKpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the SwipeRefreshLayout root; with true the inflater would
    // return parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_directory_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryKpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = android.R.id.empty;
      // Uses the framework id android.R.id.empty directly; its value equals the id set just above.
      KpCompatTextView empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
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

      // Not looked up by id: this view is the root itself, so it is taken by a cast, which throws
      // ClassCastException if the layout's root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentDirectoryKpBinding((SwipeRefreshLayout) rootView, empty, listContainerkp,
          progressBarkp, progressContainerkp, recyclerviewkp, swipeRefreshLayout);
    }
    // id is the first id in lookup order that was not found, e.g. R.id.progressBarkp when empty
    // and listContainerkp were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
