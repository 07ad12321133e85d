/*
 * Ties the storage-permission screen's single allow button to a typed field. inflate inflates
 * activity_manage_permission_kp and passes the root to bind, which throws naming the button's id
 * if it is absent. The root is cast to LinearLayout.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

/**
 * Holds the views of activity_manage_permission_kp, the storage-permission screen with its allow button.
 */
public final class ActivityManagePermissionKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllowkp;

  /**
   * Private, so a binding exists only once bind has found the button.
   */
  private ActivityManagePermissionKpBinding(@NonNull LinearLayout rootView, @NonNull Button btnAllowkp) {
    this.rootView = rootView;
    this.btnAllowkp = btnAllowkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagePermissionKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagePermissionKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned root is this layout and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_manage_permission_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagePermissionKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A missing button breaks out past the return, leaving id set for the throw below.
    missingId: {
      id = R.id.btnAllowkp;
      Button btnAllowkp = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowkp == null) {
        break missingId;
      }

      return new ActivityManagePermissionKpBinding((LinearLayout) rootView, btnAllowkp);
    }
    // Gives the full resource name, for example com.tellara.arrangefiles:id/btnAllowkp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
