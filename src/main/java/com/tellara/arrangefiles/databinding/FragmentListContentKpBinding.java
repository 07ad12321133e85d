/*
 * Inflates or wraps the list-content layout and looks up its six child views once, so callers get
 * typed fields instead of repeated id lookups. Both inflate overloads end in bind. bind either
 * fills every field or throws, so a built instance never holds a null view. The layout's root must
 * be a FrameLayout, because bind casts it to one.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;

public final class FragmentListContentKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView internalEmptykp;

  @NonNull
  public final FrameLayout listContainerkp;

  @NonNull
  public final ListView listkp;

  @NonNull
  public final TextView loadingkp;

  @NonNull
  public final KpMaterialProgressBar progressBarkp;

  @NonNull
  public final LinearLayout progressContainerkp;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after each lookup
   * has returned a non-null view.
   */
  private FragmentListContentKpBinding(@NonNull FrameLayout rootView,
      @NonNull TextView internalEmptykp, @NonNull FrameLayout listContainerkp,
      @NonNull ListView listkp, @NonNull TextView loadingkp,
      @NonNull KpMaterialProgressBar progressBarkp,
      @NonNull LinearLayout progressContainerkp) {
    this.rootView = rootView;
    this.internalEmptykp = internalEmptykp;
    this.listContainerkp = listContainerkp;
    this.listkp = listkp;
    this.loadingkp = loadingkp;
    this.progressBarkp = progressBarkp;
    this.progressContainerkp = progressContainerkp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListContentKpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListContentKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout params; attaching
    // happens on the next line instead. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_list_content_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListContentKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still naming the missing view.
    // Success returns from inside the block, so the code after it runs only on failure.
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

      id = R.id.listkp;
      ListView listkp = ViewBindings.findChildViewById(rootView, id);
      if (listkp == null) {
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

      // The cast throws ClassCastException if the inflated or passed root is not a FrameLayout.
      return new FragmentListContentKpBinding((FrameLayout) rootView, internalEmptykp,
          listContainerkp, listkp, loadingkp, progressBarkp, progressContainerkp);
    }
    // getResourceName gives the package:type/entry form. For example, a missing listkp yields
    // "Missing required view with ID: com.tellara.arrangefiles:id/listkp". Only the first missing
    // view, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
