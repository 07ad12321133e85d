/*
 * Binds the junk_bottom_sheet_kp layout and four required children to typed fields. Its
 * RelativeLayout root also serves as the hiddenpermissionlayoutkp field. inflate creates the tree
 * detached and hands the root to bind, which checks each child id in order and either builds the
 * binding or throws naming the first missing id.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class JunkBottomSheetKpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btngrantpermissionkp;

  /**
   * Same object as rootView; bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout hiddenpermissionlayoutkp;

  @NonNull
  public final LinearLayout linearBottomkp;

  @NonNull
  public final ImageView permissionCloseBtnkp;

  @NonNull
  public final TextView tvPermkp;

  private JunkBottomSheetKpBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btngrantpermissionkp, @NonNull RelativeLayout hiddenpermissionlayoutkp,
      @NonNull LinearLayout linearBottomkp, @NonNull ImageView permissionCloseBtnkp,
      @NonNull TextView tvPermkp) {
    this.rootView = rootView;
    this.btngrantpermissionkp = btngrantpermissionkp;
    this.hiddenpermissionlayoutkp = hiddenpermissionlayoutkp;
    this.linearBottomkp = linearBottomkp;
    this.permissionCloseBtnkp = permissionCloseBtnkp;
    this.tvPermkp = tvPermkp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkBottomSheetKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkBottomSheetKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; parent, when given, only
    // supplies layout parameters until addView below.
    View root = inflater.inflate(R.layout.junk_bottom_sheet_kp, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkBottomSheetKpBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btngrantpermissionkp;
      Button btngrantpermissionkp = ViewBindings.findChildViewById(rootView, id);
      if (btngrantpermissionkp == null) {
        break missingId;
      }

      // No id check here, because the root itself plays this role. The cast needs the root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      RelativeLayout hiddenpermissionlayoutkp = (RelativeLayout) rootView;

      // Each remaining step sets id before its lookup. For example, if linear_bottomkp is found
      // but tv_permkp is not, the message names tv_permkp.
      id = R.id.linear_bottomkp;
      LinearLayout linearBottomkp = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomkp == null) {
        break missingId;
      }

      id = R.id.permission_close_btnkp;
      ImageView permissionCloseBtnkp = ViewBindings.findChildViewById(rootView, id);
      if (permissionCloseBtnkp == null) {
        break missingId;
      }

      id = R.id.tv_permkp;
      TextView tvPermkp = ViewBindings.findChildViewById(rootView, id);
      if (tvPermkp == null) {
        break missingId;
      }

      return new JunkBottomSheetKpBinding((RelativeLayout) rootView, btngrantpermissionkp,
          hiddenpermissionlayoutkp, linearBottomkp, permissionCloseBtnkp, tvPermkp);
    }
    // getResourceName maps the numeric id to its resource name, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
