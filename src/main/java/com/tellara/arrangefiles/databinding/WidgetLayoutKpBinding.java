/*
 * Inflates or binds the widget_layout_kp layout and exposes its root plus the layoutkp
 * LinearLayout and updatekp TextView inside it. Inflation delegates to bind, which looks up the
 * two children by id and stops at the first absent one with a NullPointerException carrying its
 * resource name. The widgetidkp field is not looked up but taken from the root.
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

public final class WidgetLayoutKpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutkp;

  @NonNull
  public final TextView updatekp;

  @NonNull
  public final LinearLayout widgetidkp;

  private WidgetLayoutKpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutkp,
      @NonNull TextView updatekp, @NonNull LinearLayout widgetidkp) {
    this.rootView = rootView;
    this.layoutkp = layoutkp;
    this.updatekp = updatekp;
    this.widgetidkp = widgetidkp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutKpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it shape the root's layout params; addView then
    // attaches the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_layout_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutKpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported by resource name.
    int id;
    missingId: {
      LinearLayout layoutkp = ViewBindings.findChildViewById(rootView, R.id.layoutkp);
      if (layoutkp == null) {
        id = R.id.layoutkp;
        break missingId;
      }
      TextView updatekp = ViewBindings.findChildViewById(rootView, R.id.updatekp);
      if (updatekp == null) {
        id = R.id.updatekp;
        break missingId;
      }
      // widgetidkp refers to the root view itself, so it and getRoot() return the same object; the
      // cast requires the root to be a LinearLayout.
      LinearLayout widgetidkp = (LinearLayout) rootView;

      return new WidgetLayoutKpBinding((LinearLayout) rootView, layoutkp, updatekp, widgetidkp);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // identifies which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
