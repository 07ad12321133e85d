/*
 * Binds the img_notification_kp layout, which is a single ImageView. bind does no child lookup: it
 * checks the root for null and exposes that same ImageView as both the root and the imgkp field.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellara.arrangefiles.R;

public final class ImgNotificationKpBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imgkp;

  private ImgNotificationKpBinding(@NonNull ImageView rootView, @NonNull ImageView imgkp) {
    this.rootView = rootView;
    this.imgkp = imgkp;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgNotificationKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgNotificationKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.img_notification_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgNotificationKpBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check; the message holds the parameter name, not a
    // resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed to bind is not an ImageView.
    ImageView imgkp = (ImageView) rootView;
    return new ImgNotificationKpBinding((ImageView) rootView, imgkp);
  }
}
