/*
 * Supplies the concrete FragmentHomeKpBinding. A static table maps each view id of the layout to a
 * slot number, and mapBindings walks the inflated tree once to fill a 61-slot array. The private
 * constructor then casts each slot to the type its field declares. Slot 0 is the root
 * RelativeLayout, which is kept privately and not exposed as a field. The layout binds no
 * variables and watches no observables, so the cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears the dirty flag.
 */
package com.tellara.arrangefiles.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellara.arrangefiles.R;

/**
 * Every field it fills comes from the array slot named in its cast. Swapping two slot numbers in
 * the table or in the constructor would hand a view to the wrong field or fail its cast.
 */
public class FragmentHomeKpBindingImpl extends FragmentHomeKpBinding {

    /**
     * Null because the layout includes no other bound layouts, so mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are resource ids and values are slot indexes 1 to 60. Slot 0 is not listed; the
     * constructor reads the root RelativeLayout from it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Example: rlInternalStoragekp maps to 1, so bindings[1] becomes the rlInternalStoragekp
        // field through the RelativeLayout cast in the constructor.
        sViewsWithIds.put(R.id.rlInternalStoragekp, 1);
        sViewsWithIds.put(R.id.tvCircularProgresskp, 2);
        sViewsWithIds.put(R.id.circularProgressBarkp, 3);
        sViewsWithIds.put(R.id.txtinternalstoragekp, 4);
        sViewsWithIds.put(R.id.txtstoragecountkp, 5);
        sViewsWithIds.put(R.id.llBtns1kp, 6);
        sViewsWithIds.put(R.id.llHomeImagekp, 7);
        sViewsWithIds.put(R.id.llHomeVideokp, 8);
        sViewsWithIds.put(R.id.llHomeMusickp, 9);
        sViewsWithIds.put(R.id.llHomeDocumentskp, 10);
        sViewsWithIds.put(R.id.llHomeDownloadskp, 11);
        sViewsWithIds.put(R.id.llHomeZipskp, 12);
        sViewsWithIds.put(R.id.llHomeTagskp, 13);
        sViewsWithIds.put(R.id.llHomeAppskp, 14);
        sViewsWithIds.put(R.id.txtcommoncatekp, 15);
        sViewsWithIds.put(R.id.txtmorekp, 16);
        sViewsWithIds.put(R.id.rlWhatsAppkp, 17);
        sViewsWithIds.put(R.id.txtcatename1kp, 18);
        sViewsWithIds.put(R.id.tvWhatsAppCountskp, 19);
        sViewsWithIds.put(R.id.ivWhatsAppkp, 20);
        sViewsWithIds.put(R.id.rlBluetoothkp, 21);
        sViewsWithIds.put(R.id.txtcatename2kp, 22);
        sViewsWithIds.put(R.id.tvBluetoothCountskp, 23);
        sViewsWithIds.put(R.id.ivWhatAppCountkp, 24);
        sViewsWithIds.put(R.id.rlDownloadkp, 25);
        sViewsWithIds.put(R.id.txtcatename3kp, 26);
        sViewsWithIds.put(R.id.txtcateitem3app, 27);
        sViewsWithIds.put(R.id.rlAppBackupkp, 28);
        sViewsWithIds.put(R.id.txtcatename4kp, 29);
        sViewsWithIds.put(R.id.tvAppBackUpCountskp, 30);
        sViewsWithIds.put(R.id.ivBackupkp, 31);
        sViewsWithIds.put(R.id.rlWhatsAppStatusSaver, 32);
        sViewsWithIds.put(R.id.llwhatsapp_inner1, 33);
        sViewsWithIds.put(R.id.ivwhatsapp_inner1, 34);
        sViewsWithIds.put(R.id.tvwhatsapp_inner1, 35);
        sViewsWithIds.put(R.id.ivwhatsapp_inner2, 36);
        sViewsWithIds.put(R.id.txtstoragelocationkp, 37);
        sViewsWithIds.put(R.id.rlStoragekp, 38);
        sViewsWithIds.put(R.id.laystoragekp, 39);
        sViewsWithIds.put(R.id.imgstoragekp, 40);
        sViewsWithIds.put(R.id.txtstoragekp, 41);
        sViewsWithIds.put(R.id.txtstorageavailablekp, 42);
        sViewsWithIds.put(R.id.imgstoragearrowkp, 43);
        sViewsWithIds.put(R.id.rlSdCardkp, 44);
        sViewsWithIds.put(R.id.laysdcardkp, 45);
        sViewsWithIds.put(R.id.imgsdcardkp, 46);
        sViewsWithIds.put(R.id.txtsdcardkp, 47);
        sViewsWithIds.put(R.id.txtsdcardavailablekp, 48);
        sViewsWithIds.put(R.id.imgsdcardarrowapp, 49);
        sViewsWithIds.put(R.id.laycleanupkp, 50);
        sViewsWithIds.put(R.id.laycleankp, 51);
        sViewsWithIds.put(R.id.ivTrashkp, 52);
        sViewsWithIds.put(R.id.txtcleanupkp, 53);
        sViewsWithIds.put(R.id.txtcleanupcountkp, 54);
        sViewsWithIds.put(R.id.progressBar1kp, 55);
        sViewsWithIds.put(R.id.progressContainerapp, 56);
        sViewsWithIds.put(R.id.progressBarapp, 57);
        sViewsWithIds.put(R.id.listContainerapp, 58);
        sViewsWithIds.put(R.id.recyclerviewkp, 59);
        // The empty view uses the platform id, so it is keyed by android.R.id.empty and lands in
        // slot 60, the highest slot, which the array size of 61 must cover.
        sViewsWithIds.put(android.R.id.empty, 60);
    }

    /**
     * Root view from slot 0. Its tag is cleared in the constructor, and FragmentHomeKpBinding does
     * not expose it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHomeKpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 61 is the slot count: 60 ids plus the root in slot 0. Adding a view to the table
        // requires raising this number, or its slot index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }

    private FragmentHomeKpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The casts follow the order of the parent
        // constructor's parameters, not slot order. For example, the second argument, empty, is
        // slot 60, and the third, imgsdcardarrowapp, is slot 49.
        super(bindingComponent, root, 0
                , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[3]
                , (com.tellara.arrangefiles.ui_kp.KpCompatTextView) bindings[60]
                , (android.widget.ImageView) bindings[49]
                , (android.widget.ImageView) bindings[46]
                , (android.widget.ImageView) bindings[43]
                , (android.widget.ImageView) bindings[40]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
                , (android.widget.ImageView) bindings[52]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.RelativeLayout) bindings[51]
                , (android.widget.RelativeLayout) bindings[50]
                , (android.widget.LinearLayout) bindings[45]
                , (android.widget.LinearLayout) bindings[39]
                , (android.widget.FrameLayout) bindings[58]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[33]
                , (android.widget.ProgressBar) bindings[55]
                , (com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar) bindings[57]
                , (android.widget.LinearLayout) bindings[56]
                , (com.tellara.arrangefiles.ui_kp.KpRecyclerViewPlus) bindings[59]
                , (android.widget.RelativeLayout) bindings[28]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[25]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[44]
                , (android.widget.RelativeLayout) bindings[38]
                , (android.widget.RelativeLayout) bindings[32]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[54]
                , (android.widget.TextView) bindings[53]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[37]
                );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears whatever tag the layout gave the root. setRootTag on the next line then stores
        // this binding on root, so the binding can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass through executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending, and 1 is the only flag needed here.
                // The constructor's call replaces the all-ones initial value with 1 because field
                // initializers run before the constructor body.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use for their
        // writes, so a check from another thread sees a current value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true without storing anything, since the layout
        // declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (local field count 0), so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only resets the flags. hasPendingBindings then
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // all bits set until the first rebind clears them
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
