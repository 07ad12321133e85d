/*
 * Turns the fragment_detail_kp layout, whose root is a ScrollView, into a typed holder of fourteen
 * child views: a button, text views, image views, their containers and an icon frame under a
 * framework id. The inflate overloads build the tree and hand its root to bind. bind looks each
 * child up by id in a fixed order and stops at the first one absent. Only when all are found does
 * it pass them to the private constructor. The object only holds references and sets no view
 * content.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCircleImage;

public final class FragmentDetailKpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnOkaykp;

  @NonNull
  public final LinearLayout contentsLayoutkp;

  @NonNull
  public final TextView contentskp;

  /**
   * Bound to the framework id android.R.id.icon and typed as a FrameLayout, so it is a container,
   * not an ImageView.
   */
  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final KpCircleImage iconMimeBackgroundkp;

  @NonNull
  public final ImageView iconMimekp;

  @NonNull
  public final ImageView iconThumbkp;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final TextView modifiedkp;

  @NonNull
  public final TextView namekp;

  @NonNull
  public final LinearLayout pathLayoutkp;

  @NonNull
  public final TextView pathkp;

  @NonNull
  public final TextView sizekp;

  @NonNull
  public final TextView typekp;

  /**
   * Private; bind is the only caller, and it passes the views in field order after checking each
   * one is non-null.
   */
  private FragmentDetailKpBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnOkaykp,
      @NonNull LinearLayout contentsLayoutkp, @NonNull TextView contentskp,
      @NonNull FrameLayout icon, @NonNull KpCircleImage iconMimeBackgroundkp,
      @NonNull ImageView iconMimekp, @NonNull ImageView iconThumbkp, @NonNull LinearLayout llSize,
      @NonNull TextView modifiedkp, @NonNull TextView namekp, @NonNull LinearLayout pathLayoutkp,
      @NonNull TextView pathkp, @NonNull TextView sizekp, @NonNull TextView typekp) {
    this.rootView = rootView;
    this.btnOkaykp = btnOkaykp;
    this.contentsLayoutkp = contentsLayoutkp;
    this.contentskp = contentskp;
    this.icon = icon;
    this.iconMimeBackgroundkp = iconMimeBackgroundkp;
    this.iconMimekp = iconMimekp;
    this.iconThumbkp = iconThumbkp;
    this.llSize = llSize;
    this.modifiedkp = modifiedkp;
    this.namekp = namekp;
    this.pathLayoutkp = pathLayoutkp;
    this.pathkp = pathkp;
    this.sizekp = sizekp;
    this.typekp = typekp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailKpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: with true it would return parent instead of
    // the ScrollView root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_detail_kp, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailKpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so with several views missing only the first is named: if
      // both namekp and typekp are absent, id stops at R.id.namekp and the message names that one.
      id = R.id.btnOkaykp;
      AppCompatButton btnOkaykp = ViewBindings.findChildViewById(rootView, id);
      if (btnOkaykp == null) {
        break missingId;
      }

      id = R.id.contents_layoutkp;
      LinearLayout contentsLayoutkp = ViewBindings.findChildViewById(rootView, id);
      if (contentsLayoutkp == null) {
        break missingId;
      }

      id = R.id.contentskp;
      TextView contentskp = ViewBindings.findChildViewById(rootView, id);
      if (contentskp == null) {
        break missingId;
      }

      id = android.R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_mime_backgroundkp;
      // findChildViewById is generic, so a view of another type at this id fails with
      // ClassCastException on this assignment rather than a NullPointerException.
      KpCircleImage iconMimeBackgroundkp = ViewBindings.findChildViewById(rootView, id);
      if (iconMimeBackgroundkp == null) {
        break missingId;
      }

      id = R.id.icon_mimekp;
      ImageView iconMimekp = ViewBindings.findChildViewById(rootView, id);
      if (iconMimekp == null) {
        break missingId;
      }

      id = R.id.icon_thumbkp;
      ImageView iconThumbkp = ViewBindings.findChildViewById(rootView, id);
      if (iconThumbkp == null) {
        break missingId;
      }

      id = R.id.llSize;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.modifiedkp;
      TextView modifiedkp = ViewBindings.findChildViewById(rootView, id);
      if (modifiedkp == null) {
        break missingId;
      }

      id = R.id.namekp;
      TextView namekp = ViewBindings.findChildViewById(rootView, id);
      if (namekp == null) {
        break missingId;
      }

      id = R.id.path_layoutkp;
      LinearLayout pathLayoutkp = ViewBindings.findChildViewById(rootView, id);
      if (pathLayoutkp == null) {
        break missingId;
      }

      id = R.id.pathkp;
      TextView pathkp = ViewBindings.findChildViewById(rootView, id);
      if (pathkp == null) {
        break missingId;
      }

      id = R.id.sizekp;
      TextView sizekp = ViewBindings.findChildViewById(rootView, id);
      if (sizekp == null) {
        break missingId;
      }

      id = R.id.typekp;
      TextView typekp = ViewBindings.findChildViewById(rootView, id);
      if (typekp == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the ScrollView cast fails with
      // ClassCastException if the layout's root is some other type.
      return new FragmentDetailKpBinding((ScrollView) rootView, btnOkaykp, contentsLayoutkp,
          contentskp, icon, iconMimeBackgroundkp, iconMimekp, iconThumbkp, llSize, modifiedkp,
          namekp, pathLayoutkp, pathkp, sizekp, typekp);
    }
    // Builds the message from the resource name of the id that failed, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
