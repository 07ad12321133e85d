/*
 * Binds the saved-files layout, whose root is a SwipeRefreshLayout, to final fields for a
 * RelativeLayout container, a text view, a progress bar and a RecyclerView. inflate inflates the
 * layout and delegates to bind. bind looks up four children by id and throws on the first one
 * missing; otherwise it builds the instance, with the root filling two fields.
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

public final class FragmentSavedFilesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout filesContainer;

  @NonNull
  public final TextView noFilesFound;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewFiles;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutFiles;

  private FragmentSavedFilesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout filesContainer, @NonNull TextView noFilesFound,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewFiles,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutFiles) {
    this.rootView = rootView;
    this.filesContainer = filesContainer;
    this.noFilesFound = noFilesFound;
    this.progressBar = progressBar;
    this.recyclerViewFiles = recyclerViewFiles;
    this.swipeRefreshLayoutFiles = swipeRefreshLayoutFiles;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the root's layout parameters
    // without adding it; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_saved_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedFilesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so on a break it names the view that was not found, and
    // the later lookups are skipped.
    missingId: {
      id = R.id.files_container;
      RelativeLayout filesContainer = ViewBindings.findChildViewById(rootView, id);
      if (filesContainer == null) {
        break missingId;
      }

      id = R.id.no_files_found;
      TextView noFilesFound = ViewBindings.findChildViewById(rootView, id);
      if (noFilesFound == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewFiles;
      RecyclerView recyclerViewFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFiles == null) {
        break missingId;
      }

      // The root itself fills this field through a cast rather than a child lookup, so
      // swipeRefreshLayoutFiles and getRoot return the same object; a root of another type throws
      // ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayoutFiles = (SwipeRefreshLayout) rootView;

      return new FragmentSavedFilesBinding((SwipeRefreshLayout) rootView, filesContainer,
          noFilesFound, progressBar, recyclerViewFiles, swipeRefreshLayoutFiles);
    }
    // The numeric id is converted to its resource entry name so the NullPointerException message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
