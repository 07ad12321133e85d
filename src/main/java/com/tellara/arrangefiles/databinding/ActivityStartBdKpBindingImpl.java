/*
 * Builds the activity_start_bd_kp binding from an inflated view. mapBindings gathers the root and
 * the two views listed in sViewsWithIds into an array, and the private constructor passes them to
 * the parent's fields. Because nadViewkp is a nested binding, invalidation, the pending check and
 * execution are each forwarded to it as well as handled here by KpNoVariablesBinding.
 */
package com.tellara.arrangefiles.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellara.arrangefiles.R;

/**
 * Concrete binding for activity_start_bd_kp. The layout has no variables or expressions; views with ids are
 * found through sViewsWithIds (slot 0 is the root).
 */
public class ActivityStartBdKpBindingImpl extends ActivityStartBdKpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are indexes into the array from mapBindings. The count of 3 passed below
        // covers the root at 0 plus these two.
        sViewsWithIds.put(R.id.nadViewkp, 1);
        sViewsWithIds.put(R.id.startButtonkp, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityStartBdKpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityStartBdKpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // LeopardNativeAdCommonKpBinding.bind wraps slot 1 as its own binding. The 0 local fields
        // match a layout that observes no objects.
        super(bindingComponent, root, 0
                , LeopardNativeAdCommonKpBinding.bind((View) bindings[1])
                , (android.widget.Button) bindings[2]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
    // Links the nested binding to this one, so the nested binding's rebind requests go through
    // this binding.
    setContainedBinding(this.nadViewkp);
        setRootTag(root);
        // The super constructor has already assigned nadViewkp, so the overriding invalidateAll
        // below can use it here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The nested binding is marked dirty first, so the rebind that super requests covers both
        // bindings.
        nadViewkp.invalidateAll();
        super.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return super.hasPendingBindings() || nadViewkp.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Runs the nested binding's pending work after super has cleared this binding's dirty
        // flag.
        executeBindingsOn(nadViewkp);
    }
}
