/*
 * Inflates or binds the view_video_full_screen layout and exposes its root LinearLayout, a
 * VideoView and the FrameLayout that wraps it. Both inflate overloads inflate the layout and pass
 * the result to bind. bind resolves each child by id in turn, and the first one not found becomes
 * a NullPointerException naming that resource.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class ViewVideoFullScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoView videoFull;

  @NonNull
  public final FrameLayout videoViewWrapper;

  private ViewVideoFullScreenBinding(@NonNull LinearLayout rootView, @NonNull VideoView videoFull,
      @NonNull FrameLayout videoViewWrapper) {
    this.rootView = rootView;
    this.videoFull = videoFull;
    this.videoViewWrapper = videoViewWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoFullScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported by resource name.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both ids are missing only video_full is reported.
      VideoView videoFull = ViewBindings.findChildViewById(rootView, R.id.video_full);
      if (videoFull == null) {
        id = R.id.video_full;
        break missingId;
      }
      FrameLayout videoViewWrapper = ViewBindings.findChildViewById(rootView, R.id.videoViewWrapper);
      if (videoViewWrapper == null) {
        id = R.id.videoViewWrapper;
        break missingId;
      }
      // The binding is built only after every lookup has succeeded; the root is cast to
      // LinearLayout, so a different root type throws ClassCastException.
      return new ViewVideoFullScreenBinding((LinearLayout) rootView, videoFull, videoViewWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
