/*
 * Inflates or wraps the mini-controller layout and binds only its root view; no children are
 * looked up by id, so bind cannot fail on a missing child.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellara.arrangefiles.R;

public final class FragmentMiniControllerKpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentMiniControllerKpBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniControllerKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniControllerKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params; attaching happens below, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_mini_controller_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniControllerKpBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here would touch a null root, so this check makes the
    // failure explicit and names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMiniControllerKpBinding(rootView);
  }
}
