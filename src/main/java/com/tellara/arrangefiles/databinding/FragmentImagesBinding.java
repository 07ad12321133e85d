/*
 * Wraps the fragment_images layout, whose root is a SwipeRefreshLayout, in a class with one final
 * field per needed view. inflate builds the tree detached and calls bind. bind finds four child
 * views by id and stops at the first missing one, reporting its resource name in a
 * NullPointerException. The root is also exposed as swipeRefreshLayout, so that field and getRoot
 * return the same object.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class FragmentImagesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final TextView messageTextImage;

  @NonNull
  public final ProgressBar prgressBarImage;

  @NonNull
  public final RecyclerView recyclerViewImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentImagesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull TextView messageTextImage,
      @NonNull ProgressBar prgressBarImage, @NonNull RecyclerView recyclerViewImage,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.messageTextImage = messageTextImage;
    this.prgressBarImage = prgressBarImage;
    this.recyclerViewImage = recyclerViewImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced off and adds the view by hand afterward, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_images, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error
    int id;
    // Lookups run in the order image_container, messageTextImage, prgressBarImage,
    // recyclerViewImage. A break skips the return below and lands on the error path.
    missingId: {
      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.messageTextImage;
      TextView messageTextImage = ViewBindings.findChildViewById(rootView, id);
      if (messageTextImage == null) {
        break missingId;
      }

      id = R.id.prgressBarImage;
      ProgressBar prgressBarImage = ViewBindings.findChildViewById(rootView, id);
      if (prgressBarImage == null) {
        break missingId;
      }

      id = R.id.recyclerViewImage;
      RecyclerView recyclerViewImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImage == null) {
        break missingId;
      }

      // Not looked up, because the root itself is this view. A root of any other type fails this
      // cast with ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentImagesBinding((SwipeRefreshLayout) rootView, imageContainer,
          messageTextImage, prgressBarImage, recyclerViewImage, swipeRefreshLayout);
    }
    // Gives the full resource name, for example com.tellara.arrangefiles:id/messageTextImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
