/*
 * Wraps an inflated activity_recyclerview_kp view tree and holds its six child views with ids as
 * final fields, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind. bind looks up each child by id under the root, throws if one is absent, and otherwise
 * builds the object through the private constructor. The root must be a LinearLayout because bind
 * casts it to one, and getRoot returns that same view for setContentView or for adding to a
 * container.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

/**
 * Holds the views of activity_recyclerview_kp, the recycle bin's list with its clear-all and restore-all buttons.
 */
public final class ActivityRecyclerviewKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearAllkp;

  @NonNull
  public final Button btnRestoreAllkp;

  @NonNull
  public final LinearLayout llBtnskp;

  @NonNull
  public final RecyclerView rvBookmarkskp;

  @NonNull
  public final TextView tvBookmarksNoFoundkp;

  @NonNull
  public final TextView tvRecycleBinDayskp;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null
   * once the object exists.
   */
  private ActivityRecyclerviewKpBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearAllkp, @NonNull Button btnRestoreAllkp, @NonNull LinearLayout llBtnskp, @NonNull RecyclerView rvBookmarkskp, @NonNull TextView tvBookmarksNoFoundkp, @NonNull TextView tvRecycleBinDayskp) {
    this.rootView = rootView;
    this.btnClearAllkp = btnClearAllkp;
    this.btnRestoreAllkp = btnRestoreAllkp;
    this.llBtnskp = llBtnskp;
    this.rvBookmarkskp = rvBookmarkskp;
    this.tvBookmarksNoFoundkp = tvBookmarksNoFoundkp;
    this.tvRecycleBinDayskp = tvRecycleBinDayskp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerviewKpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerviewKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets parent supply layout params
    // while the method still returns the layout's own root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_recyclerview_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerviewKpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup breaks out of this block at the first view not found, and id still holds that
    // view's id. Only the first missing view in this order is reported, and the block returns only
    // when all six are present.
    missingId: {
      id = R.id.btnClearAllkp;
      // findChildViewById searches the descendants of rootView, so the view may sit at any depth
      // under it.
      Button btnClearAllkp = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAllkp == null) {
        break missingId;
      }

      id = R.id.btnRestoreAllkp;
      Button btnRestoreAllkp = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreAllkp == null) {
        break missingId;
      }

      id = R.id.llBtnskp;
      LinearLayout llBtnskp = ViewBindings.findChildViewById(rootView, id);
      if (llBtnskp == null) {
        break missingId;
      }

      id = R.id.rvBookmarkskp;
      RecyclerView rvBookmarkskp = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmarkskp == null) {
        break missingId;
      }

      id = R.id.tvBookmarksNoFoundkp;
      TextView tvBookmarksNoFoundkp = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarksNoFoundkp == null) {
        break missingId;
      }

      id = R.id.tvRecycleBinDayskp;
      TextView tvRecycleBinDayskp = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleBinDayskp == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityRecyclerviewKpBinding((LinearLayout) rootView, btnClearAllkp, btnRestoreAllkp, llBtnskp, rvBookmarkskp, tvBookmarksNoFoundkp, tvRecycleBinDayskp);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The local
    // String can reuse the label's name because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
