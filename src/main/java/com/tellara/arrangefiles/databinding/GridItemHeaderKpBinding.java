/*
 * Binds the grid_item_header_kp layout, whose root is a KpHeaderLayout that contains a header
 * TextView. Inflation goes through bind, which checks that one child and then reuses the root
 * itself as headerLayoutGridkp, so getRoot and that field return the same object. If the header
 * TextView is missing, bind throws NullPointerException naming its ID.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp.KpHeaderLayout;

public final class GridItemHeaderKpBinding implements ViewBinding {
  @NonNull
  private final KpHeaderLayout rootView;

  @NonNull
  public final TextView headerGridkp;

  /**
   * This holds the same reference as rootView, made public so callers do not have to go through
   * getRoot.
   */
  @NonNull
  public final KpHeaderLayout headerLayoutGridkp;

  private GridItemHeaderKpBinding(@NonNull KpHeaderLayout rootView,
      @NonNull TextView headerGridkp, @NonNull KpHeaderLayout headerLayoutGridkp) {
    this.rootView = rootView;
    this.headerGridkp = headerGridkp;
    this.headerLayoutGridkp = headerLayoutGridkp;
  }

  @Override
  @NonNull
  public KpHeaderLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemHeaderKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemHeaderKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.grid_item_header_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemHeaderKpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    missingId: {
      id = R.id.header_gridkp;
      TextView headerGridkp = ViewBindings.findChildViewById(rootView, id);
      if (headerGridkp == null) {
        break missingId;
      }

      // This comes from the root itself rather than a lookup, so the layout's top element must be
      // a KpHeaderLayout or the cast throws ClassCastException.
      KpHeaderLayout headerLayoutGridkp = (KpHeaderLayout) rootView;

      return new GridItemHeaderKpBinding((KpHeaderLayout) rootView, headerGridkp,
          headerLayoutGridkp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
