/*
 * Declares the typed fields and static entry points for the activity_start_bd_kp data binding. A
 * subclass constructor fills the fields, and the static methods hand inflation and binding to the
 * data-binding library, keyed by layout id. nadViewkp is itself a binding over the nested
 * native-ad layout, so its views are reached through it.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellara.arrangefiles.R;

/**
 * Binding for the data-binding layout activity_start_bd_kp; ActivityStartBdKpBindingImpl fills it.
 */
public abstract class ActivityStartBdKpBinding extends KpNoVariablesBinding {
  @NonNull
  public final LeopardNativeAdCommonKpBinding nadViewkp;

  @NonNull
  public final android.widget.Button startButtonkp;

  protected ActivityStartBdKpBinding(Object _bindingComponent, View _root, int _localFieldCount, LeopardNativeAdCommonKpBinding nadViewkp, android.widget.Button startButtonkp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nadViewkp = nadViewkp;
    this.startButtonkp = startButtonkp;
  }

  @NonNull
  public static ActivityStartBdKpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates the layout and binds it in one step, so the returned object's
    // fields already point into the new tree.
    return ViewDataBinding.<ActivityStartBdKpBinding>inflateInternal(inflater, R.layout.activity_start_bd_kp, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStartBdKpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root leaves the inflated view detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityStartBdKpBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an activity_start_bd_kp layout.
    return (ActivityStartBdKpBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_start_bd_kp);
  }
}
