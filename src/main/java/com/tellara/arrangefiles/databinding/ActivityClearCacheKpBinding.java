/*
 * Ties the views of the clear-cache screen to typed fields: two buttons and three size texts.
 * inflate inflates activity_clear_cache_kp and passes the root to bind. bind finds each view by id
 * and throws naming the first one absent. The root is cast to LinearLayout, so the layout must
 * start with one.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

/**
 * Holds the views of activity_clear_cache_kp: the cache, data and APK sizes and the clear and uninstall buttons.
 */
public final class ActivityClearCacheKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearCachekp;

  @NonNull
  public final Button btnUninstallApplicationkp;

  @NonNull
  public final TextView txtApkSizekp;

  @NonNull
  public final TextView txtCacheSizekp;

  @NonNull
  public final TextView txtDataSizekp;

  /**
   * Only bind calls this, once every view has been found, so no field is ever null.
   */
  private ActivityClearCacheKpBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearCachekp, @NonNull Button btnUninstallApplicationkp, @NonNull TextView txtApkSizekp, @NonNull TextView txtCacheSizekp, @NonNull TextView txtDataSizekp) {
    this.rootView = rootView;
    this.btnClearCachekp = btnClearCachekp;
    this.btnUninstallApplicationkp = btnUninstallApplicationkp;
    this.txtApkSizekp = txtApkSizekp;
    this.txtCacheSizekp = txtCacheSizekp;
    this.txtDataSizekp = txtDataSizekp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClearCacheKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearCacheKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Adding the view separately
    // keeps the returned root this layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_clear_cache_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClearCacheKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, starting with btnClearCachekp. A null result breaks out past the
    // return to the throw below, with id still set to the view that failed.
    missingId: {
      id = R.id.btnClearCachekp;
      Button btnClearCachekp = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCachekp == null) {
        break missingId;
      }

      id = R.id.btnUninstallApplicationkp;
      Button btnUninstallApplicationkp = ViewBindings.findChildViewById(rootView, id);
      if (btnUninstallApplicationkp == null) {
        break missingId;
      }

      id = R.id.txtApkSizekp;
      TextView txtApkSizekp = ViewBindings.findChildViewById(rootView, id);
      if (txtApkSizekp == null) {
        break missingId;
      }

      id = R.id.txtCacheSizekp;
      TextView txtCacheSizekp = ViewBindings.findChildViewById(rootView, id);
      if (txtCacheSizekp == null) {
        break missingId;
      }

      id = R.id.txtDataSizekp;
      TextView txtDataSizekp = ViewBindings.findChildViewById(rootView, id);
      if (txtDataSizekp == null) {
        break missingId;
      }

      return new ActivityClearCacheKpBinding((LinearLayout) rootView, btnClearCachekp, btnUninstallApplicationkp, txtApkSizekp, txtCacheSizekp, txtDataSizekp);
    }
    // getResourceName turns the id into text such as com.tellara.arrangefiles:id/txtDataSizekp for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
