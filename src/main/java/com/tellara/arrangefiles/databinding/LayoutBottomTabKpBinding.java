/*
 * Binds the layout_bottom_tab_kp layout's LinearLayout root to typed public fields. Its nine
 * required children are a FrameLayout, four LinearLayouts and four TextViews. inflate creates the
 * tree from the layout without attaching it, optionally adds it to a parent, and hands the root to
 * bind. bind resolves all nine children by id in a fixed order and either returns the binding or
 * throws NullPointerException naming the first missing id.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class LayoutBottomTabKpBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind fills it by casting the view it was given, so it is the same
   * object passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final LinearLayout linearFreeupkp;

  @NonNull
  public final LinearLayout linearHomekp;

  @NonNull
  public final LinearLayout linearSecuritykp;

  @NonNull
  public final LinearLayout linearToolboxkp;

  @NonNull
  public final TextView tvFreeupkp;

  @NonNull
  public final TextView tvHomekp;

  @NonNull
  public final TextView tvSecuritykp;

  @NonNull
  public final TextView tvToolboxkp;

  private LayoutBottomTabKpBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull LinearLayout linearFreeupkp,
      @NonNull LinearLayout linearHomekp, @NonNull LinearLayout linearSecuritykp,
      @NonNull LinearLayout linearToolboxkp, @NonNull TextView tvFreeupkp,
      @NonNull TextView tvHomekp, @NonNull TextView tvSecuritykp, @NonNull TextView tvToolboxkp) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.linearFreeupkp = linearFreeupkp;
    this.linearHomekp = linearHomekp;
    this.linearSecuritykp = linearSecuritykp;
    this.linearToolboxkp = linearToolboxkp;
    this.tvFreeupkp = tvFreeupkp;
    this.tvHomekp = tvHomekp;
    this.tvSecuritykp = tvSecuritykp;
    this.tvToolboxkp = tvToolboxkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomTabKpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so root-level layout attributes from the XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomTabKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.layout_bottom_tab_kp, parent, false);
    // addView on a null parent throws, so attachToParent true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomTabKpBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a failure exits with id naming that child. For
      // example, if only tv_securitykp is missing, the seven earlier lookups succeed and the
      // message names tv_securitykp.
      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.linear_freeupkp;
      LinearLayout linearFreeupkp = ViewBindings.findChildViewById(rootView, id);
      if (linearFreeupkp == null) {
        break missingId;
      }

      id = R.id.linear_homekp;
      LinearLayout linearHomekp = ViewBindings.findChildViewById(rootView, id);
      if (linearHomekp == null) {
        break missingId;
      }

      id = R.id.linear_securitykp;
      LinearLayout linearSecuritykp = ViewBindings.findChildViewById(rootView, id);
      if (linearSecuritykp == null) {
        break missingId;
      }

      id = R.id.linear_toolboxkp;
      LinearLayout linearToolboxkp = ViewBindings.findChildViewById(rootView, id);
      if (linearToolboxkp == null) {
        break missingId;
      }

      id = R.id.tv_freeupkp;
      TextView tvFreeupkp = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeupkp == null) {
        break missingId;
      }

      id = R.id.tv_homekp;
      TextView tvHomekp = ViewBindings.findChildViewById(rootView, id);
      if (tvHomekp == null) {
        break missingId;
      }

      id = R.id.tv_securitykp;
      TextView tvSecuritykp = ViewBindings.findChildViewById(rootView, id);
      if (tvSecuritykp == null) {
        break missingId;
      }

      id = R.id.tv_toolboxkp;
      TextView tvToolboxkp = ViewBindings.findChildViewById(rootView, id);
      if (tvToolboxkp == null) {
        break missingId;
      }

      // Reached only when all nine children were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutBottomTabKpBinding((LinearLayout) rootView, frameContent, linearFreeupkp,
          linearHomekp, linearSecuritykp, linearToolboxkp, tvFreeupkp, tvHomekp, tvSecuritykp,
          tvToolboxkp);
    }
    // Converts the numeric id to its resource name, so the message shows the id's name rather than
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
