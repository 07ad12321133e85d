/*
 * Maps layout resource ids and layout tag strings to the generated binding classes for twelve
 * layouts. getDataBinder turns a resource id into a private index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected tag string and builds
 * the matching binding. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString resolves binding ids to names through
 * InnerBrLookup. collectDependencies returns two further mappers, one for the base adapters
 * library and one for the com.lorlerex package.
 */
package com.tellara.arrangefiles;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellara.arrangefiles.databinding.ActivityStartBdKpBindingImpl;
import com.tellara.arrangefiles.databinding.BannerGCommonKpBindingImpl;
import com.tellara.arrangefiles.databinding.FragmentHomeKpBindingImpl;
import com.tellara.arrangefiles.databinding.LayoutLoadingDialogKpBindingImpl;
import com.tellara.arrangefiles.databinding.LeopardBannerAdCommonKpBindingImpl;
import com.tellara.arrangefiles.databinding.LeopardLayoutDialogKpBindingImpl;
import com.tellara.arrangefiles.databinding.LeopardNativeAdCommonKpBindingImpl;
import com.tellara.arrangefiles.databinding.NativeGDialogKpBindingImpl;
import com.tellara.arrangefiles.databinding.NativeSingleGadUnifiedKpBindingImpl;
import com.tellara.arrangefiles.databinding.NativeSingleGadVdKpBindingImpl;
import com.tellara.arrangefiles.databinding.NativeSingleStartKpBindingImpl;
import com.tellara.arrangefiles.databinding.SideMenuItemKpBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * can only mean that the layout is not one of these twelve.
   */
  private static final int LAYOUT_ACTIVITYSTARTBDKP = 1;

  private static final int LAYOUT_BANNERGCOMMONKP = 2;

  private static final int LAYOUT_FRAGMENTHOMEKP = 3;

  private static final int LAYOUT_LAYOUTLOADINGDIALOGKP = 4;

  private static final int LAYOUT_LEOPARDBANNERADCOMMONKP = 5;

  private static final int LAYOUT_LEOPARDLAYOUTDIALOGKP = 6;

  private static final int LAYOUT_LEOPARDNATIVEADCOMMONKP = 7;

  private static final int LAYOUT_NATIVEGDIALOGKP = 8;

  private static final int LAYOUT_NATIVESINGLEGADUNIFIEDKP = 9;

  private static final int LAYOUT_NATIVESINGLEGADVDKP = 10;

  private static final int LAYOUT_NATIVESINGLESTARTKP = 11;

  private static final int LAYOUT_SIDEMENUITEMKP = 12;

  /**
   * Keyed by layout resource id and valued by the indexes above; the capacity of 12 matches the
   * number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_bd_kp, LAYOUT_ACTIVITYSTARTBDKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_g_common_kp, LAYOUT_BANNERGCOMMONKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_kp, LAYOUT_FRAGMENTHOMEKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_dialog_kp, LAYOUT_LAYOUTLOADINGDIALOGKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leopard_banner_ad_common_kp, LAYOUT_LEOPARDBANNERADCOMMONKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leopard_layout_dialog_kp, LAYOUT_LEOPARDLAYOUTDIALOGKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leopard_native_ad_common_kp, LAYOUT_LEOPARDNATIVEADCOMMONKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_g_dialog_kp, LAYOUT_NATIVEGDIALOGKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_single_gad_unified_kp, LAYOUT_NATIVESINGLEGADUNIFIEDKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_single_gad_vd_kp, LAYOUT_NATIVESINGLEGADVDKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_single_start_kp, LAYOUT_NATIVESINGLESTARTKP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_item_kp, LAYOUT_SIDEMENUITEMKP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the lookup yields 0, which skips the whole block and leads to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so an untagged root fails with RuntimeException even
      // when the layout id is known.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSTARTBDKP: {
          // Each case accepts only the tag ending in _0 for its own layout; for
          // activity_start_bd_kp, any other tag, such as another layout's tag, raises
          // IllegalArgumentException naming the received tag. Calling equals on the literal means
          // a tag that is not an equal String never matches.
          if ("layout/activity_start_bd_kp_0".equals(tag)) {
            return new ActivityStartBdKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_bd_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERGCOMMONKP: {
          if ("layout/banner_g_common_kp_0".equals(tag)) {
            return new BannerGCommonKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_g_common_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEKP: {
          if ("layout/fragment_home_kp_0".equals(tag)) {
            return new FragmentHomeKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGDIALOGKP: {
          if ("layout/layout_loading_dialog_kp_0".equals(tag)) {
            return new LayoutLoadingDialogKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_dialog_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_LEOPARDBANNERADCOMMONKP: {
          if ("layout/leopard_banner_ad_common_kp_0".equals(tag)) {
            return new LeopardBannerAdCommonKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leopard_banner_ad_common_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_LEOPARDLAYOUTDIALOGKP: {
          if ("layout/leopard_layout_dialog_kp_0".equals(tag)) {
            return new LeopardLayoutDialogKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leopard_layout_dialog_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_LEOPARDNATIVEADCOMMONKP: {
          if ("layout/leopard_native_ad_common_kp_0".equals(tag)) {
            return new LeopardNativeAdCommonKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leopard_native_ad_common_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEGDIALOGKP: {
          if ("layout/native_g_dialog_kp_0".equals(tag)) {
            return new NativeGDialogKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_g_dialog_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVESINGLEGADUNIFIEDKP: {
          if ("layout/native_single_gad_unified_kp_0".equals(tag)) {
            return new NativeSingleGadUnifiedKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_single_gad_unified_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVESINGLEGADVDKP: {
          if ("layout/native_single_gad_vd_kp_0".equals(tag)) {
            return new NativeSingleGadVdKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_single_gad_vd_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVESINGLESTARTKP: {
          if ("layout/native_single_start_kp_0".equals(tag)) {
            return new NativeSingleStartKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_single_start_kp is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENUITEMKP: {
          if ("layout/side_menu_item_kp_0".equals(tag)) {
            return new SideMenuItemKpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_item_kp is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the lookup, because every known id either returns a
    // binding or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read only when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout id with a tagged first view still falls through
      // to return null; only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag string.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag missing from the map gives a null Integer, which is reported as 0 instead of being
    // unboxed and throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id gets SparseArray's default of null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added, one for the library's base adapters and one
    // for com.lorlerex.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorlerex.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nesting the map in its own class means it is built only when convertBrIdToString first touches
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Acts as the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string; each tag here must
   * match the string the corresponding getDataBinder case compares, or getLayoutId and
   * getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // For example, the tag "layout/fragment_home_kp_0" resolves to R.layout.fragment_home_kp,
      // and INTERNAL_LAYOUT_ID_LOOKUP maps that resource id to index 3.
      sKeys.put("layout/activity_start_bd_kp_0", R.layout.activity_start_bd_kp);
      sKeys.put("layout/banner_g_common_kp_0", R.layout.banner_g_common_kp);
      sKeys.put("layout/fragment_home_kp_0", R.layout.fragment_home_kp);
      sKeys.put("layout/layout_loading_dialog_kp_0", R.layout.layout_loading_dialog_kp);
      sKeys.put("layout/leopard_banner_ad_common_kp_0", R.layout.leopard_banner_ad_common_kp);
      sKeys.put("layout/leopard_layout_dialog_kp_0", R.layout.leopard_layout_dialog_kp);
      sKeys.put("layout/leopard_native_ad_common_kp_0", R.layout.leopard_native_ad_common_kp);
      sKeys.put("layout/native_g_dialog_kp_0", R.layout.native_g_dialog_kp);
      sKeys.put("layout/native_single_gad_unified_kp_0", R.layout.native_single_gad_unified_kp);
      sKeys.put("layout/native_single_gad_vd_kp_0", R.layout.native_single_gad_vd_kp);
      sKeys.put("layout/native_single_start_kp_0", R.layout.native_single_start_kp);
      sKeys.put("layout/side_menu_item_kp_0", R.layout.side_menu_item_kp);
    }
  }
}
