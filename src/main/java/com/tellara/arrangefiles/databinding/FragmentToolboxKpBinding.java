/*
 * Binds the toolbox layout, rooted in a RelativeLayout, to final fields for four LinearLayout
 * cards and three text views. inflate inflates the layout resource and hands the tree to bind.
 * bind searches for the seven children by id in a fixed order and constructs the binding only
 * after all are found; the first absent one aborts with a NullPointerException naming it.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellara.arrangefiles.R;

public final class FragmentToolboxKpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardviewDatausagekp;

  @NonNull
  public final LinearLayout cardviewDevicedetailkp;

  @NonNull
  public final LinearLayout cardviewGamebossterkp;

  @NonNull
  public final LinearLayout cardviewHibernetkp;

  @NonNull
  public final TextView textView7kp;

  @NonNull
  public final TextView textView8kp;

  @NonNull
  public final TextView textViewkp;

  /**
   * Only bind calls this constructor, and only with non-null views it has just located.
   */
  private FragmentToolboxKpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardviewDatausagekp, @NonNull LinearLayout cardviewDevicedetailkp,
      @NonNull LinearLayout cardviewGamebossterkp, @NonNull LinearLayout cardviewHibernetkp,
      @NonNull TextView textView7kp, @NonNull TextView textView8kp, @NonNull TextView textViewkp) {
    this.rootView = rootView;
    this.cardviewDatausagekp = cardviewDatausagekp;
    this.cardviewDevicedetailkp = cardviewDevicedetailkp;
    this.cardviewGamebossterkp = cardviewGamebossterkp;
    this.cardviewHibernetkp = cardviewHibernetkp;
    this.textView7kp = textView7kp;
    this.textView8kp = textView8kp;
    this.textViewkp = textViewkp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolboxKpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolboxKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater generate matching layout parameters for the root; the
    // view is attached by the explicit addView call, not by the inflater.
    View root = inflater.inflate(R.layout.fragment_toolbox_kp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The fields hold the same view objects as the tree, so changes made through them show up in the
   * displayed layout.
   */
  @NonNull
  public static FragmentToolboxKpBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every search keeps it equal to the lookup that failed when control breaks
    // out; e.g. a missing textView8kp leaves id at R.id.textView8kp and skips textViewkp.
    missingId: {
      id = R.id.cardview_datausagekp;
      LinearLayout cardviewDatausagekp = ViewBindings.findChildViewById(rootView, id);
      if (cardviewDatausagekp == null) {
        break missingId;
      }

      id = R.id.cardview_devicedetailkp;
      LinearLayout cardviewDevicedetailkp = ViewBindings.findChildViewById(rootView, id);
      if (cardviewDevicedetailkp == null) {
        break missingId;
      }

      id = R.id.cardview_gamebossterkp;
      LinearLayout cardviewGamebossterkp = ViewBindings.findChildViewById(rootView, id);
      if (cardviewGamebossterkp == null) {
        break missingId;
      }

      id = R.id.cardview_hibernetkp;
      LinearLayout cardviewHibernetkp = ViewBindings.findChildViewById(rootView, id);
      if (cardviewHibernetkp == null) {
        break missingId;
      }

      id = R.id.textView7kp;
      TextView textView7kp = ViewBindings.findChildViewById(rootView, id);
      if (textView7kp == null) {
        break missingId;
      }

      id = R.id.textView8kp;
      TextView textView8kp = ViewBindings.findChildViewById(rootView, id);
      if (textView8kp == null) {
        break missingId;
      }

      id = R.id.textViewkp;
      TextView textViewkp = ViewBindings.findChildViewById(rootView, id);
      if (textViewkp == null) {
        break missingId;
      }

      // The root is cast, not searched for, and must be a RelativeLayout or a ClassCastException
      // follows.
      return new FragmentToolboxKpBinding((RelativeLayout) rootView, cardviewDatausagekp,
          cardviewDevicedetailkp, cardviewGamebossterkp, cardviewHibernetkp, textView7kp, textView8kp,
          textViewkp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
