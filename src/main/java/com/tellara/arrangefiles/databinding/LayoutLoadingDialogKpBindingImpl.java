/*
 * Builds the layout_loading_dialog_kp binding from an inflated view. No views are listed by id, so
 * mapBindings returns a one-slot array holding only the root. The constructor keeps the root,
 * clears its tag, records this binding on it and marks the binding dirty.
 */
package com.tellara.arrangefiles.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellara.arrangefiles.R;

/**
 * Concrete binding for layout_loading_dialog_kp. The layout has no variables or expressions; views with ids are
 * found through sViewsWithIds (slot 0 is the root).
 */
public class LayoutLoadingDialogKpBindingImpl extends LayoutLoadingDialogKpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutLoadingDialogKpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so only the root, found through its layout tag, fills slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutLoadingDialogKpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Frees the plain tag that mapBindings read; the binding is then stored on the root by
        // setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
