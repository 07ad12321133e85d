/*
 * Inflates or binds the view_kp layout and holds typed references to its root LinearLayout and its
 * single KpMyGridView child. Both inflate overloads end in bind. bind looks the child up by id
 * and, if it is absent, throws a NullPointerException naming that resource.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpMyGridView;

public final class ViewKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KpMyGridView GridViewToolbarkp;

  private ViewKpBinding(@NonNull LinearLayout rootView,
      @NonNull KpMyGridView GridViewToolbarkp) {
    this.rootView = rootView;
    this.GridViewToolbarkp = GridViewToolbarkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params; the view is
    // attached by addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported by resource name.
    int id;
    missingId: {
      KpMyGridView GridViewToolbarkp = ViewBindings.findChildViewById(rootView, R.id.GridView_toolbarkp);
      if (GridViewToolbarkp == null) {
        id = R.id.GridView_toolbarkp;
        break missingId;
      }
      // The root must itself be a LinearLayout; any other root type fails this cast with a
      // ClassCastException instead of the missing-view error.
      return new ViewKpBinding((LinearLayout) rootView, GridViewToolbarkp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
