/*
 * Inflates or wraps the layout for creating from recents, rooted in a KpDirectoryView. It looks up
 * the framework-id empty view, then a list container, a ListView, a progress bar and its
 * container. Both inflate overloads funnel into bind, which returns a fully populated binding or
 * throws naming the first view it could not find.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCompatTextView;
import com.tellara.arrangefiles.ui_kp.KpDirectoryView;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;

public final class FragmentRecentsCreateKpBinding implements ViewBinding {
  @NonNull
  private final KpDirectoryView rootView;

  /**
   * Comes from android.R.id.empty, so the layout must use the framework id for this view.
   */
  @NonNull
  public final KpCompatTextView empty;

  @NonNull
  public final FrameLayout listContainerkp;

  /**
   * A plain ListView, whereas the queue layout's equivalent binding holds a recycler view.
   */
  @NonNull
  public final ListView listkp;

  @NonNull
  public final KpMaterialProgressBar progressBarkp;

  @NonNull
  public final LinearLayout progressContainerkp;

  private FragmentRecentsCreateKpBinding(@NonNull KpDirectoryView rootView,
      @NonNull KpCompatTextView empty, @NonNull FrameLayout listContainerkp,
      @NonNull ListView listkp, @NonNull KpMaterialProgressBar progressBarkp,
      @NonNull LinearLayout progressContainerkp) {
    this.rootView = rootView;
    this.empty = empty;
    this.listContainerkp = listContainerkp;
    this.listkp = listkp;
    this.progressBarkp = progressBarkp;
    this.progressContainerkp = progressContainerkp;
  }

  @Override
  @NonNull
  public KpDirectoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentsCreateKpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentsCreateKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; if attachToParent is true it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_recents_create_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentsCreateKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in the order empty, listContainerkp, listkp, progressBarkp, progressContainerkp.
    // The first null breaks out with id set to that view.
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

      id = R.id.listkp;
      // If the view under this id is not a ListView, assignment throws ClassCastException rather
      // than reporting it as missing.
      ListView listkp = ViewBindings.findChildViewById(rootView, id);
      if (listkp == null) {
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

      // Casting the root throws ClassCastException unless it is a KpDirectoryView.
      return new FragmentRecentsCreateKpBinding((KpDirectoryView) rootView, empty, listContainerkp,
          listkp, progressBarkp, progressContainerkp);
    }
    // For example, a missing empty view yields "Missing required view with ID: android:id/empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
