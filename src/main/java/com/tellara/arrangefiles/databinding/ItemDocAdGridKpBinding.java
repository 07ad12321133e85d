/*
 * Wraps the FrameLayout root of the item_doc_ad_grid_kp layout; it exposes no child views. inflate
 * builds the tree and passes it to bind, which only checks for null and casts.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellara.arrangefiles.R;

public final class ItemDocAdGridKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemDocAdGridKpBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocAdGridKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocAdGridKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done by the addView call below, so bind receives the item root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_doc_ad_grid_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocAdGridKpBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would pass the cast below and
    // be stored. A non-FrameLayout root fails that cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDocAdGridKpBinding((FrameLayout) rootView);
  }
}
