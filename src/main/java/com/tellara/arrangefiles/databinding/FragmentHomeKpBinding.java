/*
 * Declares typed handles to the views with ids in the fragment_home_kp layout, plus static
 * factories that either inflate that layout or wrap a view already inflated from it. The class is
 * abstract. A subclass such as FragmentHomeKpBindingImpl looks each view up and passes it to the
 * protected constructor, which stores it in a public final field, so callers read views as fields
 * instead of searching the tree. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. It passes
 * DataBindingUtil's default component unless the caller supplies one.
 */
package com.tellara.arrangefiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.ui_kp.KpCompatTextView;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;
import com.tellara.arrangefiles.ui_kp.KpRecyclerViewPlus;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Sixty view fields follow. Each is final and assigned once in the constructor, so a binding keeps
 * pointing at the views of the single layout instance it was made for.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentHomeKpBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressBar circularProgressBarkp;

  /**
   * Looked up under the platform id android.R.id.empty rather than an app id, and typed as the
   * app's KpCompatTextView.
   */
  @NonNull
  public final KpCompatTextView empty;

  @NonNull
  public final ImageView imgsdcardarrowapp;

  @NonNull
  public final ImageView imgsdcardkp;

  @NonNull
  public final ImageView imgstoragearrowkp;

  @NonNull
  public final ImageView imgstoragekp;

  /**
   * Typed AppCompatImageView, like ivWhatAppCountkp, while the other image fields are plain
   * ImageView. Changing the widget class in the layout requires changing the type here and in the
   * cast in FragmentHomeKpBindingImpl.
   */
  @NonNull
  public final AppCompatImageView ivBackupkp;

  @NonNull
  public final ImageView ivTrashkp;

  @NonNull
  public final AppCompatImageView ivWhatAppCountkp;

  @NonNull
  public final ImageView ivWhatsAppkp;

  /**
   * The field name drops the underscore of its layout id ivwhatsapp_inner1, as do
   * llwhatsappInner1, tvwhatsappInner1 and ivwhatsappInner2.
   */
  @NonNull
  public final ImageView ivwhatsappInner1;

  @NonNull
  public final ImageView ivwhatsappInner2;

  @NonNull
  public final RelativeLayout laycleankp;

  @NonNull
  public final RelativeLayout laycleanupkp;

  @NonNull
  public final LinearLayout laysdcardkp;

  @NonNull
  public final LinearLayout laystoragekp;

  @NonNull
  public final FrameLayout listContainerapp;

  @NonNull
  public final LinearLayout llBtns1kp;

  @NonNull
  public final LinearLayout llHomeAppskp;

  @NonNull
  public final LinearLayout llHomeDocumentskp;

  @NonNull
  public final LinearLayout llHomeDownloadskp;

  @NonNull
  public final LinearLayout llHomeImagekp;

  @NonNull
  public final LinearLayout llHomeMusickp;

  @NonNull
  public final LinearLayout llHomeTagskp;

  @NonNull
  public final LinearLayout llHomeVideokp;

  @NonNull
  public final LinearLayout llHomeZipskp;

  @NonNull
  public final LinearLayout llwhatsappInner1;

  /**
   * A plain ProgressBar, distinct from progressBarapp below, which uses the app's
   * KpMaterialProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar1kp;

  @NonNull
  public final KpMaterialProgressBar progressBarapp;

  @NonNull
  public final LinearLayout progressContainerapp;

  /**
   * Typed as the app's KpRecyclerViewPlus, so the layout must declare that class for the cast in
   * FragmentHomeKpBindingImpl to succeed.
   */
  @NonNull
  public final KpRecyclerViewPlus recyclerviewkp;

  @NonNull
  public final RelativeLayout rlAppBackupkp;

  @NonNull
  public final RelativeLayout rlBluetoothkp;

  @NonNull
  public final RelativeLayout rlDownloadkp;

  @NonNull
  public final RelativeLayout rlInternalStoragekp;

  @NonNull
  public final RelativeLayout rlSdCardkp;

  @NonNull
  public final RelativeLayout rlStoragekp;

  @NonNull
  public final RelativeLayout rlWhatsAppStatusSaver;

  @NonNull
  public final RelativeLayout rlWhatsAppkp;

  @NonNull
  public final TextView tvAppBackUpCountskp;

  @NonNull
  public final TextView tvBluetoothCountskp;

  @NonNull
  public final TextView tvCircularProgresskp;

  @NonNull
  public final TextView tvWhatsAppCountskp;

  @NonNull
  public final TextView tvwhatsappInner1;

  @NonNull
  public final TextView txtcateitem3app;

  @NonNull
  public final TextView txtcatename1kp;

  @NonNull
  public final TextView txtcatename2kp;

  @NonNull
  public final TextView txtcatename3kp;

  @NonNull
  public final TextView txtcatename4kp;

  @NonNull
  public final TextView txtcleanupcountkp;

  @NonNull
  public final TextView txtcleanupkp;

  @NonNull
  public final TextView txtcommoncatekp;

  @NonNull
  public final TextView txtinternalstoragekp;

  @NonNull
  public final TextView txtmorekp;

  @NonNull
  public final TextView txtsdcardavailablekp;

  @NonNull
  public final TextView txtsdcardkp;

  @NonNull
  public final TextView txtstorageavailablekp;

  @NonNull
  public final TextView txtstoragecountkp;

  @NonNull
  public final TextView txtstoragekp;

  @NonNull
  public final TextView txtstoragelocationkp;

  protected FragmentHomeKpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressBar circularProgressBarkp, KpCompatTextView empty, ImageView imgsdcardarrowapp,
      ImageView imgsdcardkp, ImageView imgstoragearrowkp, ImageView imgstoragekp,
      AppCompatImageView ivBackupkp, ImageView ivTrashkp, AppCompatImageView ivWhatAppCountkp,
      ImageView ivWhatsAppkp, ImageView ivwhatsappInner1, ImageView ivwhatsappInner2,
      RelativeLayout laycleankp, RelativeLayout laycleanupkp, LinearLayout laysdcardkp,
      LinearLayout laystoragekp, FrameLayout listContainerapp, LinearLayout llBtns1kp,
      LinearLayout llHomeAppskp, LinearLayout llHomeDocumentskp, LinearLayout llHomeDownloadskp,
      LinearLayout llHomeImagekp, LinearLayout llHomeMusickp, LinearLayout llHomeTagskp,
      LinearLayout llHomeVideokp, LinearLayout llHomeZipskp, LinearLayout llwhatsappInner1,
      ProgressBar progressBar1kp, KpMaterialProgressBar progressBarapp,
      LinearLayout progressContainerapp, KpRecyclerViewPlus recyclerviewkp,
      RelativeLayout rlAppBackupkp, RelativeLayout rlBluetoothkp, RelativeLayout rlDownloadkp,
      RelativeLayout rlInternalStoragekp, RelativeLayout rlSdCardkp, RelativeLayout rlStoragekp,
      RelativeLayout rlWhatsAppStatusSaver, RelativeLayout rlWhatsAppkp,
      TextView tvAppBackUpCountskp, TextView tvBluetoothCountskp, TextView tvCircularProgresskp,
      TextView tvWhatsAppCountskp, TextView tvwhatsappInner1, TextView txtcateitem3app,
      TextView txtcatename1kp, TextView txtcatename2kp, TextView txtcatename3kp,
      TextView txtcatename4kp, TextView txtcleanupcountkp, TextView txtcleanupkp,
      TextView txtcommoncatekp, TextView txtinternalstoragekp, TextView txtmorekp,
      TextView txtsdcardavailablekp, TextView txtsdcardkp, TextView txtstorageavailablekp,
      TextView txtstoragecountkp, TextView txtstoragekp, TextView txtstoragelocationkp) {
    // Hands the component, root and count of observed local fields to ViewDataBinding first.
    // FragmentHomeKpBindingImpl passes 0 for the count because it observes nothing. The remaining
    // arguments are stored unchanged, so the caller must already have cast each one to its field's
    // type.
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressBarkp = circularProgressBarkp;
    this.empty = empty;
    this.imgsdcardarrowapp = imgsdcardarrowapp;
    this.imgsdcardkp = imgsdcardkp;
    this.imgstoragearrowkp = imgstoragearrowkp;
    this.imgstoragekp = imgstoragekp;
    this.ivBackupkp = ivBackupkp;
    this.ivTrashkp = ivTrashkp;
    this.ivWhatAppCountkp = ivWhatAppCountkp;
    this.ivWhatsAppkp = ivWhatsAppkp;
    this.ivwhatsappInner1 = ivwhatsappInner1;
    this.ivwhatsappInner2 = ivwhatsappInner2;
    this.laycleankp = laycleankp;
    this.laycleanupkp = laycleanupkp;
    this.laysdcardkp = laysdcardkp;
    this.laystoragekp = laystoragekp;
    this.listContainerapp = listContainerapp;
    this.llBtns1kp = llBtns1kp;
    this.llHomeAppskp = llHomeAppskp;
    this.llHomeDocumentskp = llHomeDocumentskp;
    this.llHomeDownloadskp = llHomeDownloadskp;
    this.llHomeImagekp = llHomeImagekp;
    this.llHomeMusickp = llHomeMusickp;
    this.llHomeTagskp = llHomeTagskp;
    this.llHomeVideokp = llHomeVideokp;
    this.llHomeZipskp = llHomeZipskp;
    this.llwhatsappInner1 = llwhatsappInner1;
    this.progressBar1kp = progressBar1kp;
    this.progressBarapp = progressBarapp;
    this.progressContainerapp = progressContainerapp;
    this.recyclerviewkp = recyclerviewkp;
    this.rlAppBackupkp = rlAppBackupkp;
    this.rlBluetoothkp = rlBluetoothkp;
    this.rlDownloadkp = rlDownloadkp;
    this.rlInternalStoragekp = rlInternalStoragekp;
    this.rlSdCardkp = rlSdCardkp;
    this.rlStoragekp = rlStoragekp;
    this.rlWhatsAppStatusSaver = rlWhatsAppStatusSaver;
    this.rlWhatsAppkp = rlWhatsAppkp;
    this.tvAppBackUpCountskp = tvAppBackUpCountskp;
    this.tvBluetoothCountskp = tvBluetoothCountskp;
    this.tvCircularProgresskp = tvCircularProgresskp;
    this.tvWhatsAppCountskp = tvWhatsAppCountskp;
    this.tvwhatsappInner1 = tvwhatsappInner1;
    this.txtcateitem3app = txtcateitem3app;
    this.txtcatename1kp = txtcatename1kp;
    this.txtcatename2kp = txtcatename2kp;
    this.txtcatename3kp = txtcatename3kp;
    this.txtcatename4kp = txtcatename4kp;
    this.txtcleanupcountkp = txtcleanupcountkp;
    this.txtcleanupkp = txtcleanupkp;
    this.txtcommoncatekp = txtcommoncatekp;
    this.txtinternalstoragekp = txtinternalstoragekp;
    this.txtmorekp = txtmorekp;
    this.txtsdcardavailablekp = txtsdcardavailablekp;
    this.txtsdcardkp = txtsdcardkp;
    this.txtstorageavailablekp = txtstorageavailablekp;
    this.txtstoragecountkp = txtstoragecountkp;
    this.txtstoragekp = txtstoragekp;
    this.txtstoragelocationkp = txtstoragelocationkp;
  }

  @NonNull
  public static FragmentHomeKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, keeping
    // root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_home_kp through the data binding library, passing root and
    // attachToRoot through with the meaning LayoutInflater.inflate gives them.
    return ViewDataBinding.<FragmentHomeKpBinding>inflateInternal(inflater, R.layout.fragment_home_kp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeKpBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent at hand; the layout is inflated detached and must be added to a
    // parent by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeKpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, matching the one-argument overload above.
    return ViewDataBinding.<FragmentHomeKpBinding>inflateInternal(inflater, R.layout.fragment_home_kp, null, false, component);
  }

  public static FragmentHomeKpBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_home_kp, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeKpBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the general ViewDataBinding type for the given
    // layout id, hence the cast. The view passed in must come from fragment_home_kp.
    return (FragmentHomeKpBinding)bind(component, view, R.layout.fragment_home_kp);
  }
}
