/*
 * Wraps the FrameLayout root of the item_doc_ad_list_kp layout and looks up no child views.
 * Callers reach the root through getRoot after either inflate overload or bind.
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

public final class ItemDocAdListKpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemDocAdListKpBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocAdListKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocAdListKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent as a source of layout params only. The explicit addView keeps
    // root pointing at the item and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_doc_ad_list_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocAdListKpBinding bind(@NonNull View rootView) {
    // Nothing else here would fail on a null root, since a null cast succeeds and the constructor
    // would store it. A root of another class throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDocAdListKpBinding((FrameLayout) rootView);
  }
}
