/*
 * Binds the junklistitemlayout_kp layout's RelativeLayout root and six required children, among
 * them a CheckBox, an ImageView and two TextViews, to typed public fields. inflate builds the tree
 * without attaching it, adds it to the parent only on request, and passes the root to bind. bind
 * also works on a root inflated elsewhere; it looks each id up in turn and throws
 * NullPointerException naming the first one absent.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class JunklistitemlayoutKpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkcontainerkp;

  @NonNull
  public final TextView junklistitemappkp;

  @NonNull
  public final CheckBox junklistitemcheckkp;

  @NonNull
  public final ImageView junklistitemimagekp;

  @NonNull
  public final TextView junklistitemsizekp;

  @NonNull
  public final LinearLayout llEndskp;

  private JunklistitemlayoutKpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout checkcontainerkp, @NonNull TextView junklistitemappkp,
      @NonNull CheckBox junklistitemcheckkp, @NonNull ImageView junklistitemimagekp,
      @NonNull TextView junklistitemsizekp, @NonNull LinearLayout llEndskp) {
    this.rootView = rootView;
    this.checkcontainerkp = checkcontainerkp;
    this.junklistitemappkp = junklistitemappkp;
    this.junklistitemcheckkp = junklistitemcheckkp;
    this.junklistitemimagekp = junklistitemimagekp;
    this.junklistitemsizekp = junklistitemsizekp;
    this.llEndskp = llEndskp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunklistitemlayoutKpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root-level layout attributes from the XML are not turned into layout
    // parameters on the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunklistitemlayoutKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs; attaching
    // happens afterwards.
    View root = inflater.inflate(R.layout.junklistitemlayout_kp, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunklistitemlayoutKpBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Children are checked in this order, so the error message names the first absent one. For
      // example, with checkcontainerkp present and junklistitemcheckkp missing, it names
      // junklistitemcheckkp.
      id = R.id.checkcontainerkp;
      LinearLayout checkcontainerkp = ViewBindings.findChildViewById(rootView, id);
      if (checkcontainerkp == null) {
        break missingId;
      }

      id = R.id.junklistitemappkp;
      TextView junklistitemappkp = ViewBindings.findChildViewById(rootView, id);
      if (junklistitemappkp == null) {
        break missingId;
      }

      id = R.id.junklistitemcheckkp;
      // The typed assignment casts the found view, so a non-CheckBox under this id throws
      // ClassCastException instead of the missing-view error.
      CheckBox junklistitemcheckkp = ViewBindings.findChildViewById(rootView, id);
      if (junklistitemcheckkp == null) {
        break missingId;
      }

      id = R.id.junklistitemimagekp;
      ImageView junklistitemimagekp = ViewBindings.findChildViewById(rootView, id);
      if (junklistitemimagekp == null) {
        break missingId;
      }

      id = R.id.junklistitemsizekp;
      TextView junklistitemsizekp = ViewBindings.findChildViewById(rootView, id);
      if (junklistitemsizekp == null) {
        break missingId;
      }

      id = R.id.llEndskp;
      LinearLayout llEndskp = ViewBindings.findChildViewById(rootView, id);
      if (llEndskp == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root class fails on this cast.
      return new JunklistitemlayoutKpBinding((RelativeLayout) rootView, checkcontainerkp,
          junklistitemappkp, junklistitemcheckkp, junklistitemimagekp, junklistitemsizekp,
          llEndskp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
