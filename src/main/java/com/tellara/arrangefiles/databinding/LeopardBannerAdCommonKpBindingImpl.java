/*
 * Builds the leopard_banner_ad_common_kp binding from an inflated view. mapBindings fills a
 * three-slot array, with the root at 0 and the two views from sViewsWithIds at 1 and 2. The
 * constructor casts those views into the parent's fields, then clears and resets the root's tags
 * and marks the binding dirty.
 */
package com.tellara.arrangefiles.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellara.arrangefiles.R;

/**
 * Concrete binding for leopard_banner_ad_common_kp. The layout has no variables or expressions; views with ids are
 * found through sViewsWithIds (slot 0 is the root).
 */
public class LeopardBannerAdCommonKpBindingImpl extends LeopardBannerAdCommonKpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adLAyoutkp, 1);
        // These slot numbers fix the bindings indexes below, so adding a view also means raising
        // the count passed to mapBindings.
        sViewsWithIds.put(R.id.adViewkp, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LeopardBannerAdCommonKpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LeopardBannerAdCommonKpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a view of another class carries one of these ids, the casts throw ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag kept in KpNoVariablesBinding and requests a rebind.
        invalidateAll();
    }
}
