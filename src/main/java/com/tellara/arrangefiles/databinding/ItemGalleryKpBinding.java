/*
 * Binds R.layout.item_gallery_kp, a LinearLayout root holding a TextView and a KpRecyclerViewPlus.
 * inflate creates the view and hands it to bind, which finds both children in order and throws if
 * either is absent. A returned binding therefore always has both fields set.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpRecyclerViewPlus;

public final class ItemGalleryKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recentskp;

  @NonNull
  public final KpRecyclerViewPlus recyclerviewkp;

  private ItemGalleryKpBinding(@NonNull LinearLayout rootView, @NonNull TextView recentskp,
      @NonNull KpRecyclerViewPlus recyclerviewkp) {
    this.rootView = rootView;
    this.recentskp = recentskp;
    this.recyclerviewkp = recyclerviewkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because parent.addView is called on it.
   */
  @NonNull
  public static ItemGalleryKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gallery_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryKpBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // A failed lookup breaks out with id still set to the id that failed. Example: if recentskp
    // exists but recyclerviewkp does not, id is R.id.recyclerviewkp at the break and the exception
    // names that resource.
    missingId: {
      id = R.id.recentskp;
      TextView recentskp = ViewBindings.findChildViewById(rootView, id);
      if (recentskp == null) {
        break missingId;
      }

      id = R.id.recyclerviewkp;
      // The found view is cast to KpRecyclerViewPlus, so a different class under this id throws
      // ClassCastException rather than taking the missing-view path.
      KpRecyclerViewPlus recyclerviewkp = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewkp == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other class throws ClassCastException
      // here.
      return new ItemGalleryKpBinding((LinearLayout) rootView, recentskp, recyclerviewkp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
