/*
 * Turns the fragment_connections_kp layout into a typed holder of its views. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks up five
 * required children by id, in a fixed order, and wraps them with the KpDirectoryView root in final
 * fields. Callers then read those fields and getRoot. bind stops at the first missing id with a
 * NullPointerException naming it.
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

public final class FragmentConnectionsKpBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, after every view passed here has been checked
   * non-null.
   */
  private FragmentConnectionsKpBinding(@NonNull KpDirectoryView rootView,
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
  public static FragmentConnectionsKpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the layout's root are dropped; prefer the three-argument form when the parent
    // is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionsKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root layout params suited to that parent, yet
    // returns the root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_connections_kp, parent, false);
    // True here requires a non-null parent, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionsKpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // A framework id, android.R.id.empty, not one of the app's own ids; its value is the one
      // just stored in id.
      id = android.R.id.empty;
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

      // The cast throws ClassCastException if the layout's root is not a KpDirectoryView.
      return new FragmentConnectionsKpBinding((KpDirectoryView) rootView, empty, listContainerkp,
          progressBarkp, progressContainerkp, recyclerviewkp);
    }
    // id still holds the last id tried, which is the missing one; getResourceName renders it in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
