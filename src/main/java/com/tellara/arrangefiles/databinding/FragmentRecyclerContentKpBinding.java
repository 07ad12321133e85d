/*
 * Inflates or wraps the recycler-content layout: a FrameLayout root with six children, all under
 * app ids. These are an empty-state text, a loading text, the list container, a progress bar, its
 * container and a RecyclerView. bind looks each up in a fixed order and either returns a binding
 * with every field set or throws naming the first one not found.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;

public final class FragmentRecyclerContentKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Under the app id internalEmptykp, unlike the queue and recents layouts, which use the
   * framework empty id.
   */
  @NonNull
  public final TextView internalEmptykp;

  @NonNull
  public final FrameLayout listContainerkp;

  @NonNull
  public final TextView loadingkp;

  @NonNull
  public final KpMaterialProgressBar progressBarkp;

  @NonNull
  public final LinearLayout progressContainerkp;

  /**
   * Typed as the library RecyclerView, so any subclass placed under this id in the layout also
   * fits.
   */
  @NonNull
  public final RecyclerView recyclerviewkp;

  private FragmentRecyclerContentKpBinding(@NonNull FrameLayout rootView,
      @NonNull TextView internalEmptykp, @NonNull FrameLayout listContainerkp,
      @NonNull TextView loadingkp, @NonNull KpMaterialProgressBar progressBarkp,
      @NonNull LinearLayout progressContainerkp, @NonNull RecyclerView recyclerviewkp) {
    this.rootView = rootView;
    this.internalEmptykp = internalEmptykp;
    this.listContainerkp = listContainerkp;
    this.loadingkp = loadingkp;
    this.progressBarkp = progressBarkp;
    this.progressContainerkp = progressContainerkp;
    this.recyclerviewkp = recyclerviewkp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerContentKpBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerContentKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes parent only a source of layout params; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_recycler_content_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerContentKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup that returns null breaks here with id holding its resource id. The return inside
    // is reached only when all six were found.
    missingId: {
      id = R.id.internalEmptykp;
      TextView internalEmptykp = ViewBindings.findChildViewById(rootView, id);
      if (internalEmptykp == null) {
        break missingId;
      }

      id = R.id.listContainerkp;
      FrameLayout listContainerkp = ViewBindings.findChildViewById(rootView, id);
      if (listContainerkp == null) {
        break missingId;
      }

      id = R.id.loadingkp;
      TextView loadingkp = ViewBindings.findChildViewById(rootView, id);
      if (loadingkp == null) {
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
      // A view under this id that is not a RecyclerView throws ClassCastException on assignment.
      RecyclerView recyclerviewkp = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewkp == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout, otherwise ClassCastException.
      return new FragmentRecyclerContentKpBinding((FrameLayout) rootView, internalEmptykp,
          listContainerkp, loadingkp, progressBarkp, progressContainerkp, recyclerviewkp);
    }
    // With loadingkp missing, for instance, the message is "Missing required view with ID:
    // com.tellara.arrangefiles:id/loadingkp"; later lookups are not attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
