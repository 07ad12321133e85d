/*
 * Binds the ignore_item_kp row layout: a LinearLayout root with a container layout, an app-name
 * TextView, a SwitchCompat and an icon ImageView. The static inflate methods create the view tree
 * and pass its root to bind, which fetches the four children by ID one after another. The first
 * lookup that returns null stops construction and raises NullPointerException naming that ID, so a
 * partly filled binding is never returned.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class IgnoreItemKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout inside the root, found by ID; it is a separate object from rootView even
   * though both have the same type.
   */
  @NonNull
  public final LinearLayout checkcontainerkp;

  @NonNull
  public final TextView ignorelistitemappkp;

  @NonNull
  public final SwitchCompat ignorelistitemcheckkp;

  @NonNull
  public final ImageView ignorelistitemimagekp;

  private IgnoreItemKpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkcontainerkp, @NonNull TextView ignorelistitemappkp,
      @NonNull SwitchCompat ignorelistitemcheckkp, @NonNull ImageView ignorelistitemimagekp) {
    this.rootView = rootView;
    this.checkcontainerkp = checkcontainerkp;
    this.ignorelistitemappkp = ignorelistitemappkp;
    this.ignorelistitemcheckkp = ignorelistitemcheckkp;
    this.ignorelistitemimagekp = ignorelistitemimagekp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IgnoreItemKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IgnoreItemKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent, while
    // the addView below decides whether it is attached.
    View root = inflater.inflate(R.layout.ignore_item_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IgnoreItemKpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported below.
    int id;
    missingId: {
      id = R.id.checkcontainerkp;
      LinearLayout checkcontainerkp = ViewBindings.findChildViewById(rootView, id);
      if (checkcontainerkp == null) {
        break missingId;
      }

      id = R.id.ignorelistitemappkp;
      TextView ignorelistitemappkp = ViewBindings.findChildViewById(rootView, id);
      if (ignorelistitemappkp == null) {
        break missingId;
      }

      id = R.id.ignorelistitemcheckkp;
      // The result is typed as SwitchCompat, so if the view with this ID in the layout is of
      // another class, the assignment throws ClassCastException.
      SwitchCompat ignorelistitemcheckkp = ViewBindings.findChildViewById(rootView, id);
      if (ignorelistitemcheckkp == null) {
        break missingId;
      }

      id = R.id.ignorelistitemimagekp;
      ImageView ignorelistitemimagekp = ViewBindings.findChildViewById(rootView, id);
      if (ignorelistitemimagekp == null) {
        break missingId;
      }

      return new IgnoreItemKpBinding((LinearLayout) rootView, checkcontainerkp, ignorelistitemappkp,
          ignorelistitemcheckkp, ignorelistitemimagekp);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
