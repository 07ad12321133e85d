/*
 * Builds the home screen of a file manager: a grid of storage roots, shortcuts and recent files
 * taken from the roots cache, plus category tiles that each open a root, screen or activity.
 * onViewCreated sets up the context, preferences, adapter and click listeners, onActivityCreated
 * attaches the adapter with per-type span sizes, and onResume runs the storage, RAM and
 * CPU-temperature task (only when storage permission is held), then showData, receiver
 * registration and the category count tasks, in that order. The rootskp field is shared by the
 * click handlers, showData and the background tasks, and it is assigned in showData, so those
 * readers rely on onResume having run it first. Most tiles show an interstitial ad first and
 * navigate only from its close callback.
 */
package com.tellara.arrangefiles.fragment_kp;

import static com.lorlerex.dialogs.BaseDialogHelperKt.showAlertBeforePermissionAsk;
import static com.tellara.arrangefiles.utils_kp.KpContextKt.setSafeOnClickListener;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tellara.arrangefiles.KpBaseActivity;
import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.adapter_kp.KpCommonInfo;
import com.tellara.arrangefiles.adapter_kp.KpHomeAdapter;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.model.AppDetails;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.common_kp.KpDialogBuilder;
import com.tellara.arrangefiles.cursor_kp.KpLimitCursorWrapper;
import com.tellara.arrangefiles.databinding.FragmentHomeKpBinding;
import com.tellara.arrangefiles.interfaces_kp.KpClickCallBackInterface;
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent;
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.loader_kp.KpDirectoryLoader;
import com.tellara.arrangefiles.loader_kp.KpRecentLoader;
import com.tellara.arrangefiles.misc_kp.KpAnalyticsManager;
import com.tellara.arrangefiles.misc_kp.KpAsyncTask;
import com.tellara.arrangefiles.misc_kp.KpConstants;
import com.tellara.arrangefiles.misc_kp.KpIconHelper;
import com.tellara.arrangefiles.misc_kp.KpIconUtils;
import com.tellara.arrangefiles.misc_kp.KpPermissionUtil;
import com.tellara.arrangefiles.misc_kp.KpRootsCache;
import com.tellara.arrangefiles.misc_kp.KpUtils;
import com.tellara.arrangefiles.model.DirectoryResult;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.provider_kp.KpAppsProvider;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity;
import com.tellara.arrangefiles.statusdownloader.MainWhatsAppStatusActivity;
import com.tellara.arrangefiles.utils_kp.KpLoggerMKt;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hilt injects myPreferenceManager into this fragment; the fragment also acts as the home
 * adapter's click listener, receiving taps on root, shortcut, gallery and header items.
 */
@AndroidEntryPoint
public class KpHomeFragment extends Hilt_KpHomeFragment implements KpHomeAdapter.OnItemClickListener {

    /**
     * Serves as the fragment-manager tag used by show and get, and as the log tag passed to
     * KpUtil.appendLogcleanupmaster.
     */
    public static final String TAGkp = KpHomeFragment.class.getSimpleName();
    /**
     * Action of the broadcast that makes this fragment rebuild its data; the receiver listens for
     * it only while the fragment is resumed.
     */
    public static final String ROOTS_CHANGEDkp = "android.intent.action.ROOTS_CHANGED";
    /**
     * Loader id handed to restartLoader for recent files; restarting with the same id discards the
     * previous recents loader instead of adding a second one.
     */
    private final int mLoaderIdkp = 42;
    /**
     * Set in onCreateView; every view access in this class goes through this binding, including
     * from onPostExecute callbacks.
     */
    FragmentHomeKpBinding bindingkp;
    /*Shortcuts and common categories*/
    KpAsyncTask<Integer, Integer, Integer> whatsAppAsynckp, bluetoothAsynckp, appBackUpAsynckp;

    /**
     * Highest thermal-zone reading at or below MAX_HOTkp, set by check_max; 0 means no usable
     * reading and is then replaced by MAX_HOTkp.
     */
    int maxkp = 0;
    /**
     * Lowest positive thermal reading found by check_max, starting from 100 on each run.
     */
    private int minkp;
    /**
     * Highest reading inside the 35 to MAXCOOLED_VALkp band; falls back to MAXCOOLED_VALkp when
     * none falls in that band.
     */
    private int maxcooledkp;
    /**
     * Upper bound of the band check_max tracks in maxcooledkp, its fallback value, and the limit
     * under which a maximum is replaced when any zone ran hotter than MAX_HOTkp.
     */
    private static final int MAXCOOLED_VALkp = 40;
    /**
     * Readings above this are left out of maxkp and set the dontmin flag in check_max; it is also
     * the default temperature when no reading qualifies.
     */
    private static final int MAX_HOTkp = 45;

    /**
     * mainDatakp holds type 1 rows built by getMainData and shortcutsDatakp holds type 2 rows
     * built by getShortcutsData; showData concatenates them in that order.
     */
    private ArrayList<KpCommonInfo> mainDatakp, shortcutsDatakp;

    /**
     * Number of recent-file rows kept; KpLimitCursorWrapper caps the loader's cursor at this
     * count.
     */
    private final static int MAX_RECENT_COUNTkp = 10;
    /**
     * Shared by showProgressDialog and dismissProgressDialog; showProgressDialog dismisses any
     * earlier dialog first, so one dialog at a time is shown through this field.
     */
    private ProgressDialog progressDialog;
    /**
     * Path of the first writable SD-card candidate folder found by getSDCARDSize.
     */
    private String sdcardPath;
    /**
     * SD-card free and total bytes from getSDCARDSize; they keep their previous values (0 at
     * first) when no candidate folder exists, so the storage sums then cover primary storage
     * alone.
     */
    private long availableSizeSDCARDkp;
    private long totalSizeSDCARDkp;
    /**
     * Column count read from R.integer.home_span; type 1 and type 3 rows span all of these
     * columns.
     */
    private int totalSpanSizekp;
    private KpSharedPrefUtil sharedPrefUtilkp;
    /**
     * Activity captured in onViewCreated and used by the background tasks for content resolver and
     * system service calls.
     */
    private Context contextkp;
    /**
     * Human-readable total and used storage strings produced by KpUtil.convertBytes in
     * getExternalStorage and placed into mainScreenIntentkp as extras.
     */
    private String memtotkp, memUsedkp;
    /**
     * Percent of combined storage used, rounded, computed in getExternalStorage.
     */
    private int memPerExternalkp;
    private long memcheckinternalkp;
    /**
     * Per-zone temperature strings in whole degrees, cleared and refilled by cputemp and then read
     * by check_max.
     */
    private ArrayList<String> valueskp = new ArrayList<String>();
    /**
     * Collects storage, RAM and temperature extras during calculateMemoryAndTemperature's
     * background work.
     */
    private Intent mainScreenIntentkp;
    private String ramTotalSpacekp;
    /**
     * ramsaveSizekp is the percent of RAM in use from getRamSize; memCheck holds free storage
     * bytes from getExternalStorage.
     */
    private long ramsaveSizekp, memCheck;
    private StringBuilder textkp;
    private KpRootsCache rootskp;
    /**
     * Task that waits for the image root; showProgressUntilImageRootFound cancels and replaces it,
     * so at most one is kept here.
     */
    private KpAsyncTask<Void, Void, Void> gettingRootsAsyncTask;
    private boolean isBackground = false;
    int versionCode;
    /**
     * Loader type passed to KpDirectoryLoader from initLoaderCallback.
     */
    private int mTypekp = 1;
    /**
     * Home root taken from the roots cache in getMainData and passed to RootInfo.openRoot as the
     * home root for every navigation from a grid row.
     */
    private RootInfo mHomeRootkp;
    /**
     * Root whose row triggers cleanRAM instead of navigation; refreshed from the cache by
     * getMainData and again after OperationTask finishes.
     */
    private RootInfo processRootkp;
    /**
     * savedramkp and ramtimekp are the RAMATPAUSE and RAMPAUSE preference strings read in
     * calculateMemoryAndTemperature; ramPauseCheckkp is the time difference between now and
     * ramtimekp from KpUtil.checkTimeDifference.
     */
    private String savedramkp;
    private String ramtimekp;
    private long ramPauseCheckkp;
    /**
     * One ad helper instance shared by all tile listeners.
     */
    KpAdsGlobalClassEveryTime admobObjEkpkp = new KpAdsGlobalClassEveryTime();

    private KpBaseActivity mActivitykp;
    /*adapter class reference*/
    private KpHomeAdapter mAdapterkp;
    /**
     * Icon helper in grid mode; showData switches thumbnails on or off from the activity's display
     * state before each rebuild.
     */
    private KpIconHelper mIconHelperkp;
    /**
     * getRecentsData passes its callbacks to restartLoader; initLoaderCallback only assigns this
     * field.
     */
    private LoaderManager.LoaderCallbacks<DirectoryResult> mCallbackskp;
    private KpTrackEvent trackEvent;

    //Formatted values
    long usedProgress = 0;
    /**
     * These formatted strings and usedProgress are written on the background thread in
     * calculateMemoryAndTemperature and read in its onPostExecute.
     */
    String totalBytesFormatted = "";
    String freeBytesFormatted = "";
    String usedBytesFormatted = "";
    String usedProgressFormatted = "";

    /**
     * Added into the storage totals and free sums in getExternalStorage for a few device models;
     * at 0.0 they leave those sums unchanged.
     */
    double sdcardlesssizekp = 0.0;
    double sdcardlessfreekp = 0.0;

    /**
     * Its fId() value is passed as the last argument of every showIntrestrialAds call in this
     * class.
     */
    @Inject
    KpMyPreferenceManager myPreferenceManager;

    /**
     * Replaces whatever sits in container_directorykp with a new instance tagged TAGkp;
     * commitAllowingStateLoss lets this run after state is saved, at the cost that the transaction
     * can be lost if the activity state is later restored.
     */
    public static void show(FragmentManager fm) {
        KpHomeFragment fragment = new KpHomeFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container_directorykp, fragment, TAGkp);
        ft.commitAllowingStateLoss();
    }

    /**
     * Looks the fragment up by TAGkp; returns null when show has not added it to this manager.
     */
    public static KpHomeFragment get(FragmentManager fm) {
        return (KpHomeFragment) fm.findFragmentByTag(TAGkp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager inserts the returned root view
        // itself.
        bindingkp = FragmentHomeKpBinding.inflate(inflater, container, false);
        return bindingkp.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Publishes this instance in a static field of the application so code outside this class
        // can reach the home fragment.
        KpDocumentsApplication.mHomeFragmentkp = this;
        contextkp = requireActivity();
        sharedPrefUtilkp = new KpSharedPrefUtil(requireActivity());
        trackEvent = new KpTrackEvent();
        // Listeners are attached before rootskp is set; they read it only when tapped, after
        // onResume has run showData.
        setClickListenerskp();
        totalSpanSizekp = getResources().getInteger(R.integer.home_span);
        mActivitykp = (KpBaseActivity) getActivity();
        mIconHelperkp = new KpIconHelper(mActivitykp, KpIconHelper.MODE_GRID);
        ArrayList<KpCommonInfo> data = new ArrayList<KpCommonInfo>();
        // The adapter field outlives a view recreation, so it is created and given this listener
        // only once; its data stays empty until showData fills it.
        if (mAdapterkp == null) {
            mAdapterkp = new KpHomeAdapter(getActivity(), data, mIconHelperkp);
            mAdapterkp.setOnItemClickListener(this);
        }
        // Keeps the list hidden until showData finishes; it is shown again when recents load,
        // reset, or are disabled in settings.
        setListShownkp(false);
    }


    /**
     * Every tile except cleanup follows the same pattern: setAdShowDialog, then
     * showIntrestrialAds, with navigation only inside setAdmobCloseEventkp. The setFailed and
     * setSuccess callbacks do nothing here, so whether a tap navigates when no ad appears depends
     * on KpAdsGlobalClassEveryTime calling the close callback.
     */
    private void setClickListenerskp() {
        setSafeOnClickListener(bindingkp.llHomeImagekp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // Prefers the matching root from the navigation drawer's adapter, found by
                        // MIME type in getItemFromAdapter, and falls back to the roots cache's
                        // image root when the adapter has none.
                        KpRootsFragment.RootItem item = getItemFromAdapter(KpConstants.HomeClicks.IMAGE);
                        if (item != null) redirectToPage(item);
                        else {
                            // When neither source has an image root the tap does nothing after the
                            // ad.
                            if (rootskp.getImageRoot() != null) {
                                ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getImageRoot(), true);
                                Bundle param = new Bundle();
                                param.putString("type", rootskp.getImageRoot().title);
                                // Logs a navigate event carrying the root's title as its type, as
                                // each tile below does.
                                KpAnalyticsManager.logEvent("navigate", rootskp.getImageRoot(), param);
                            }
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());

                return null;
            }
        });
        setSafeOnClickListener(bindingkp.llHomeVideokp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // Same lookup as the image tile, using the video MIME action and the
                        // cache's videos root as fallback.
                        KpRootsFragment.RootItem item = getItemFromAdapter(KpConstants.HomeClicks.VIDEO);
                        if (item != null) redirectToPage(item);
                        else {
                            if (rootskp.getVideosRoot() != null) {
                                ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getVideosRoot(), true);
                                Bundle param = new Bundle();
                                param.putString("type", rootskp.getVideosRoot().title);
                                KpAnalyticsManager.logEvent("navigate", rootskp.getVideosRoot(), param);
                            }
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());

                return null;
            }
        });
        setSafeOnClickListener(bindingkp.llHomeMusickp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // Same lookup using the music MIME action, falling back to the audio root.
                        KpRootsFragment.RootItem item = getItemFromAdapter(KpConstants.HomeClicks.MUSIC);
                        if (item != null) redirectToPage(item);
                        else {
                            if (rootskp.getAudioRoot() != null) {
                                ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getAudioRoot(), true);
                                Bundle param = new Bundle();
                                param.putString("type", rootskp.getAudioRoot().title);
                                KpAnalyticsManager.logEvent("navigate", rootskp.getAudioRoot(), param);
                            }
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.llHomeDocumentskp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // DOCUMENTS gets no MIME action in getItemFromAdapter, so it matches a
                        // drawer root whose title equals documents, ignoring case, before falling
                        // back to the document root.
                        KpRootsFragment.RootItem item = getItemFromAdapter(KpConstants.HomeClicks.DOCUMENTS);
                        if (item != null) redirectToPage(item);
                        else {
                            if (rootskp.getDocumentRoot() != null) {
                                ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getDocumentRoot(), true);
                                Bundle param = new Bundle();
                                param.putString("type", rootskp.getDocumentRoot().title);
                                KpAnalyticsManager.logEvent("navigate", rootskp.getDocumentRoot(), param);
                            }
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.llHomeDownloadskp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // Downloads skip the drawer lookup and open the cache's download root
                        // directly, doing nothing when it is absent.
                        if (rootskp.getDownloadRoot() != null) {
                            ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getDownloadRoot(), true);
                            Bundle param = new Bundle();
                            param.putString("type", rootskp.getDownloadRoot().title);
                            KpAnalyticsManager.logEvent("navigate", rootskp.getDownloadRoot(), param);
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.llHomeZipskp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        KpRootsFragment.RootItem item = getItemFromAdapter(KpConstants.HomeClicks.ZIPS);
                        if (item != null) {
                            // Logs the drawer root's title before navigating to the archives root.
                            Logger.e("binding.llHomeDocuments item called " + item.getRoot().title);
                            redirectToPage(item);
                        } else {
                            if (rootskp.getZipsRoot() != null) {
                                ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getZipsRoot(), true);
                                Bundle param = new Bundle();
                                param.putString("type", rootskp.getZipsRoot().title);
                                KpAnalyticsManager.logEvent("navigate", rootskp.getZipsRoot(), param);
                            }
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.llHomeTagskp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    // Reads the bookmark root through KpDocumentsApplication.getRootsCache instead
                    // of the rootskp field and logs no navigate event.
                    @Override
                    public void setAdmobCloseEventkp() {
                        ((KpBaseActivity) requireActivity()).onRootPicked(KpDocumentsApplication.getRootsCache(getActivity()).getBookmarkRoot(), true);
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.llHomeAppskp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // Opens the user-apps root straight from the roots cache; no drawer lookup
                        // is done for this tile.
                        if (rootskp.getUserApps() != null) {
                            ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getUserApps(), true);
                            Bundle param = new Bundle();
                            param.putString("type", rootskp.getUserApps().title);
                            KpAnalyticsManager.logEvent("navigate", rootskp.getUserApps(), param);
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());

                return null;
            }
        });
        setSafeOnClickListener(bindingkp.rlWhatsAppkp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // The next three tiles open their own roots from the cache, each a no-op
                        // when its root is null.
                        if (rootskp.getWhatsAppRoot() != null) {
                            ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getWhatsAppRoot(), true);
                            Bundle param = new Bundle();
                            param.putString("type", rootskp.getWhatsAppRoot().title);
                            KpAnalyticsManager.logEvent("navigate", rootskp.getWhatsAppRoot(), param);
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());

                return null;
            }
        });
        setSafeOnClickListener(bindingkp.rlBluetoothkp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        if (rootskp.getBluetoothRoot() != null) {
                            ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getBluetoothRoot(), true);
                            Bundle param = new Bundle();
                            param.putString("type", rootskp.getBluetoothRoot().title);
                            KpAnalyticsManager.logEvent("navigate", rootskp.getBluetoothRoot(), param);
                        }
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());

                return null;
            }
        });
        setSafeOnClickListener(bindingkp.rlAppBackupkp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        if (rootskp.getAppBackUpRoot() != null) {
                            ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getAppBackUpRoot(), true);
                            Bundle param = new Bundle();
                            param.putString("type", rootskp.getAppBackUpRoot().title);
                            KpAnalyticsManager.logEvent("navigate", rootskp.getAppBackUpRoot(), param);
                        }

                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }

        });
        /*Storage*/
        setSafeOnClickListener(bindingkp.rlInternalStoragekp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // Both storage tiles route through redirectToInteralStorage, which opens
                        // the primary root.
                        redirectToInteralStorage();
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.rlStoragekp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        redirectToInteralStorage();
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.rlSdCardkp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // When no secondary root exists the user gets a not-attached toast instead
                        // of navigation.
                        if (rootskp.getSecondaryRoot() != null) {
                            ((KpBaseActivity) requireActivity()).onRootPicked(rootskp.getSecondaryRoot(), true);
                            Bundle param = new Bundle();
                            param.putString("type", rootskp.getSecondaryRoot().title);
                            KpAnalyticsManager.logEvent("navigate", rootskp.getSecondaryRoot(), param);
                        } else
                            Toast.makeText(requireActivity(), getString(R.string.str_sdcard_not_attached), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.laycleanupkp, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // Checks usage-stats access through AppOpsManager; on MODE_DEFAULT the answer
                // comes from the PACKAGE_USAGE_STATS permission check, otherwise access counts
                // only when the mode is MODE_ALLOWED.
                boolean granted = false;
                AppOpsManager appOps = (AppOpsManager)
                        requireActivity().getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), requireActivity().getPackageName());
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    granted = (requireActivity().checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
                } else {
                    granted = (mode == AppOpsManager.MODE_ALLOWED);
                }
                KpLoggerMKt.print("tagScanSequence", "binding.laycleanup granted " + granted);
                // Without access no ad is shown; a dialog explains the need, and its positive
                // action opens the system usage-access settings screen.
                if (!granted) {
                    String appName = getString(R.string.app_name);
                    String message = getString(R.string.strPermissionUsageStateMsg);
                    String btnOkKaText = getString(R.string.str_allow);
                    String btnCancelText = getString(R.string.strCancel);
                    showAlertBeforePermissionAsk(requireActivity(), appName, message, btnOkKaText, btnCancelText, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                            return null;
                        }
                    });
                } else {
                    // With access granted, the cleaner activity starts after the ad closes.
                    KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                    admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                        @Override
                        public void setAdmobCloseEventkp() {
                            Intent intent = new Intent(requireActivity(), KpCleanerActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void setFailed() {

                        }

                        @Override
                        public void setSuccess() {

                        }
                    }, myPreferenceManager.fId());

                }
                return null;
            }
        });
        setSafeOnClickListener(bindingkp.rlWhatsAppStatusSaver, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                KpAdsGlobalClassEveryTime.setAdShowDialog(getActivity());
                admobObjEkpkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        // Starts the status-saver activity after the ad closes.
                        startActivity(new Intent(requireActivity(), MainWhatsAppStatusActivity.class));
                    }

                    @Override
                    public void setFailed() {

                    }

                    @Override
                    public void setSuccess() {

                    }
                }, myPreferenceManager.fId());
                return null;
            }
        });

    }

    /**
     * Navigates through the activity stored in KpDocumentsApplication.mDocumentsActivitykp rather
     * than this fragment's activity; does nothing when the cache has no primary root.
     */
    public void redirectToInteralStorage() {
        if (rootskp.getPrimaryRoot() != null) {
            KpDocumentsApplication.mDocumentsActivitykp.onRootPicked(rootskp.getPrimaryRoot(), true);
            Bundle param = new Bundle();
            param.putString("type", rootskp.getPrimaryRoot().title);
            KpAnalyticsManager.logEvent("navigate", rootskp.getPrimaryRoot(), param);
        }
    }

    /**
     * Earlier count tasks are cancelled first, even when the fragment is detached, so stale counts
     * cannot overwrite newer ones.
     */
    void updateCommonCategories() {
        // Everything sits in one try, so an exception while starting any task also skips the tasks
        // after it.
        try {
            if (whatsAppAsynckp != null) {
                whatsAppAsynckp.cancel(true);
            }
            if (bluetoothAsynckp != null) {
                bluetoothAsynckp.cancel(true);
            }
            if (appBackUpAsynckp != null) {
                appBackUpAsynckp.cancel(true);
            }

            // Leaves the count labels untouched while the fragment is not attached.
            if (!isAdded()) {
                return;
            }

            // This count queries the root's child-documents URI and uses the cursor's row count,
            // which counts only direct children, while the other two counts walk the file tree
            // recursively.
            if (rootskp.getWhatsAppRoot() != null) {
                whatsAppAsynckp = new KpAsyncTask<Integer, Integer, Integer>() {
                    @Override
                    protected Integer doInBackground(Integer... voids) {
                        Integer count = 0;
                        try {
                            // Returns 0 when the fragment is detached or its activity is
                            // finishing.
                            if (requireActivity() == null || requireActivity().isFinishing() || !isAdded()) {
                                return count;
                            }
                            File mFile = new File(rootskp.getWhatsAppRoot().path);

                            Cursor mCursor = contextkp.getContentResolver().query(DocumentsContract.buildChildDocumentsUri(rootskp.getWhatsAppRoot().authoritykp, rootskp.getWhatsAppRoot().documentIdkp), null, null, null, null);
                            // The count is read before the null check, so a null cursor throws
                            // here; the outer catch then returns 0.
                            count = mCursor.getCount();
                            try {
                                if (mCursor != null && mCursor.moveToFirst()) {
                                    StringBuilder output;
                                    do {
                                        output = new StringBuilder();
                                        final int cols = mCursor.getColumnCount();
                                        for (int i = 0; i < cols; i++) {
                                            output.append(mCursor.getString(i));
                                            if (i < cols - 1) {
                                                output.append("; ");
                                            }
                                        }
                                    } while (mCursor.moveToNext());
                                }
                                // The cursor is closed only when the row walk above completes; an
                                // exception inside it is caught before reaching this line.
                                mCursor.close();

                            } catch (final Exception ex) {
                            }
                        } catch (Exception e) {
                        }
                        return count;
                    }

                    @Override
                    protected void onPostExecute(Integer aLong) {
                        super.onPostExecute(aLong);
                        try {
                            // Formats the count into the strItems string; the try keeps a detached
                            // fragment's failing getString or binding from crashing the callback.
                            bindingkp.tvWhatsAppCountskp.setText(String.format(getString(R.string.strItems), aLong));
                        } catch (Exception e) {
                        }
                    }
                }.execute(0);
            }
            if (rootskp.getBluetoothRoot() != null) {
                bluetoothAsynckp = new KpAsyncTask<Integer, Integer, Integer>() {


                    @Override
                    protected Integer doInBackground(Integer... voids) {
                        try {
                            File mFile = new File(rootskp.getBluetoothRoot().path);
                            // Counts every file below the root's path through getChildCounts; any
                            // exception gives 0.
                            return getChildCounts(mFile);
                        } catch (Exception e) {
                        }
                        return 0;
                    }

                    @Override
                    protected void onPostExecute(Integer aLong) {
                        super.onPostExecute(aLong);
                        try {
                            bindingkp.tvBluetoothCountskp.setText(String.format(getString(R.string.strItems), aLong));
                        } catch (Exception e) {
                        }
                    }
                }.execute(0);
            }
            if (rootskp.getAppBackUpRoot() != null) {
                appBackUpAsynckp = new KpAsyncTask<Integer, Integer, Integer>() {

                    @Override
                    protected Integer doInBackground(Integer... voids) {
                        try {
                            File mFile = new File(rootskp.getAppBackUpRoot().path);
                            // Counts files under the app-backup root path the same way.
                            return getChildCounts(mFile);
                        } catch (Exception e) {
                        }
                        return 0;
                    }

                    @Override
                    protected void onPostExecute(Integer aLong) {
                        super.onPostExecute(aLong);
                        try {
                            bindingkp.tvAppBackUpCountskp.setText(String.format(getString(R.string.strItems), aLong));
                        } catch (Exception e) {
                        }
                    }
                }.execute(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recursively counts regular files under mFile; empty or unreadable directories add 0 and a
     * plain file counts as 1. Example: a folder holding a.txt and sub/ with b.txt and c.txt
     * returns 3. A path that is neither directory nor file returns 0, and an exception returns the
     * count gathered so far.
     */
    private Integer getChildCounts(File mFile) {
        Integer count = 0;
        try {
            if (mFile.isDirectory() && mFile.listFiles() != null && mFile.listFiles().length > 0) {
                for (File file : mFile.listFiles()) {
                    // listFiles is called again on each check, so each call rereads the directory;
                    // a subdirectory whose listing is null or empty is skipped.
                    if (file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
                        count += getChildCounts(file);
                    } else if (file.isFile()) {
                        count += 1;
                    }
                }
            } else if (mFile.isFile()) {
                count += 1;
            }
        } catch (Exception e) {
        }
        return count;
    }


    /**
     * Opens the root carried by the drawer item in the activity and logs a navigate event with its
     * title; a null item returns at once.
     */
    private void redirectToPage(KpRootsFragment.RootItem item) {
        if (item == null) return;
        if (item instanceof KpRootsFragment.RootItem) {
            KpRootsFragment.RootItem rootItem = item;
            RootInfo root = rootItem.rootkp;
            ((KpBaseActivity) requireActivity()).onRootPicked(root, true);
            Bundle param = new Bundle();
            param.putString("type", root.title);
            KpAnalyticsManager.logEvent("navigate", root, param);
        }
    }

    /**
     * Scans every group and item of the application-wide drawer adapter and returns the first root
     * matching the click, or null when the adapter is unset or nothing matches. APPS matches a
     * documentId of user_apps and INTERNAL_STORAGE one of primary, each with or without a trailing
     * colon and ignoring case; other clicks match by MIME action or, failing that, by title.
     */
    private KpRootsFragment.RootItem getItemFromAdapter(KpConstants.HomeClicks click) {
        if (KpDocumentsApplication.mRootsExpandableAdapterkp == null) return null;

        for (int j = 0; j < KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().size(); j++) {
            if (KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList == null) {
                continue;
            }
            for (int i = 0; i < KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.size(); i++) {
                // Null items and items without a root are skipped before any field is read.
                if (KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i) == null
                        || ((KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i)).getRoot() == null) {
                    continue;
                }

                // A null documentId or title, or an element that is not a RootItem, throws inside
                // this try, and the catch moves on to the next item.
                try {
                    if (click == KpConstants.HomeClicks.APPS) {
                        String documentId = ((KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i)).getRoot().documentIdkp;
                        String title = ((KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i)).getRoot().title;

                        if (documentId.equalsIgnoreCase("user_apps:") || documentId.equalsIgnoreCase("user_apps")) {
                            return (KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i);
                        }
                    } else if (click == KpConstants.HomeClicks.INTERNAL_STORAGE) {
                        String documentId = ((KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i)).getRoot().documentIdkp;
                        String title = ((KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i)).getRoot().title;
                        if (documentId.equalsIgnoreCase("primary:") || documentId.equalsIgnoreCase("primary")) {
                            return (KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i);
                        }
                    } else {
                        String type = ((KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i)).getRoot().mimeTypes;
                        String clickString = "";
                        if (click == KpConstants.HomeClicks.IMAGE) {
                            clickString = KpConstants.MenuMimeTypes.IMAGE_MIME.getAction();
                        } else if (click == KpConstants.HomeClicks.VIDEO) {
                            clickString = KpConstants.MenuMimeTypes.VIDEO_MIME.getAction();
                        } else if (click == KpConstants.HomeClicks.MUSIC) {
                            clickString = KpConstants.MenuMimeTypes.MUSIC_MIME.getAction();
                        } else if (click == KpConstants.HomeClicks.ZIPS) {
                            clickString = KpConstants.MenuMimeTypes.ARCHIVE_MIME.getAction();
                        }
                        // With no MIME action or no root MIME types, the root title is compared to
                        // the enum name in lower case: for DOCUMENTS, clickString stays empty, so
                        // a root titled Documents matches because both sides become documents.
                        if (type == null || clickString == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(clickString)) {
                            if (((KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i)).getRoot().title.toLowerCase().equals(click.name().toLowerCase())) {
                                return (KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i);
                            }
                        } else if (type.toLowerCase().contains(clickString.toLowerCase())) {
                            return (KpRootsFragment.RootItem) KpDocumentsApplication.mRootsExpandableAdapterkp.getGroupList().get(j).itemList.get(i);
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (KpPermissionUtil.hasStoragePermission(requireActivity())) {
            calculateMemoryAndTemperature();
        }
        showData();
        registerReceiver();
        updateCommonCategories();
    }

    @Override
    public void onPause() {
        // Unregisters the roots-changed receiver before the superclass pause, so broadcasts arrive
        // only while the fragment is resumed.
        unRegisterReceiver();
        super.onPause();
    }

    /**
     * Rebuilds the grid from the roots cache: main roots, then shortcuts, then recents through a
     * loader. It returns early when the activity is gone or the cache is null, leaving the old
     * data in place.
     */
    public void showData() {
        if (!KpUtils.isActivityAlive(getActivity())) return;

        rootskp = KpDocumentsApplication.getRootsCache(getActivity());

        if (rootskp == null) return;

        setListShownkp(false);

        // Applies the activity's current thumbnail setting before rows are rebound.
        mIconHelperkp.setThumbnailsEnabled(mActivitykp.getDisplayState().showThumbnailkp);

        // Get all the data to show on screen
        // 1. Main roots
        // 2. Shortcuts
        // 3. Recents
        showProgressUntilImageRootFound();
        // The image-root task is started first; its onPreExecute may already call getMainData
        // before this call rebuilds the main rows again.
        getMainData();
        getShortcutsData();
        // Main rows come first and shortcuts after them; recent rows are set separately on the
        // adapter.
        ArrayList<KpCommonInfo> data = new ArrayList<KpCommonInfo>();
        data.addAll(mainDatakp);
        data.addAll(shortcutsDatakp);
        mAdapterkp.setData(data);
        // When recent media is disabled, recents are cleared and the list is shown at once instead
        // of waiting for a loader.
        if (KpSettingsActivity.getDisplayRecentMedia())
            getRecentsData();
        else {
            mAdapterkp.setRecentData(null);
            setListShownkp(true);
        }
    }

    /**
     * Cancels any earlier image-root waiting task and starts a fresh one, only while the activity
     * is alive.
     */
    private void showProgressUntilImageRootFound() {
        if (requireActivity() != null && !requireActivity().isFinishing()) {
            if (gettingRootsAsyncTask != null) {
                gettingRootsAsyncTask.cancel(true);
                gettingRootsAsyncTask = null;
            }
            initRootAsyncTask();
            gettingRootsAsyncTask.execute();
        }
    }

    /**
     * The waiting task shows a progress dialog when storage permission is held and the cache has
     * no image root yet, polls in the background for up to five seconds, then dismisses the
     * dialog.
     */
    private void initRootAsyncTask() {
        gettingRootsAsyncTask = new KpAsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Logger.e("tagData initRootAsyncTask onPreExecute called ");
                // Runs on the main thread before the background wait; refreshing main rows here
                // updates the SD-card label and progress bar while the dialog is up.
                if (requireActivity() != null && !requireActivity().isFinishing() && KpPermissionUtil.hasStoragePermission(requireActivity()) && rootskp != null && rootskp.getImageRoot() == null) {
                    getMainData();
                    showProgressDialog(getString(R.string.plswait));

                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Example: if the image root appears after 2.3 seconds, the loop sleeps three
                // times (sum reaches 3) and then stops; if it never appears the loop ends after
                // five sleeps.
                int maximumWaitTimeInSec = 5;
                int sum = 0;
                // Wait, a second at a time and at most maximumWaitTimeInSec, until the image root
                // becomes available
                while (sum < maximumWaitTimeInSec && rootskp != null && rootskp.getImageRoot() == null) {
                    try {
                        sum = sum + 1;
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Dismisses only while the activity is alive; the dialog field may also have been
                // replaced by the storage task's own dialog.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissProgressDialog();
                }
            }
        };
    }

    /**
     * Collects the primary, secondary, USB, device and process roots in that order as type 1 rows,
     * skipping any that are null, and updates the SD-card label and the storage progress bar.
     */
    private void getMainData() {
        mHomeRootkp = rootskp.getHomeRoot();
        mainDatakp = new ArrayList<>();
        RootInfo primaryRoot = rootskp.getPrimaryRoot();
        RootInfo secondaryRoot = rootskp.getSecondaryRoot();
        RootInfo usbRoot = rootskp.getUSBRoot();
        RootInfo deviceRoot = rootskp.getDeviceRoot();
        processRootkp = rootskp.getProcessRoot();
        if (primaryRoot != null) {
            mainDatakp.add(KpCommonInfo.from(primaryRoot, 1));
        }
        if (secondaryRoot != null) {
            mainDatakp.add(KpCommonInfo.from(secondaryRoot, 1));
        }
        if (usbRoot != null) {
            mainDatakp.add(KpCommonInfo.from(usbRoot, 1));
        }
        if (deviceRoot != null) {
            mainDatakp.add(KpCommonInfo.from(deviceRoot, 1));
        }
        if (processRootkp != null) {
            mainDatakp.add(KpCommonInfo.from(processRootkp, 1));
        }
        // A missing primary root or a negative availableBytes resets the circular progress bar to
        // 0.
        if (primaryRoot == null || primaryRoot.availableBytes < 0) {
            bindingkp.circularProgressBarkp.setProgress(0);
        }


        // A negative availableBytes counts as not attached. Example: 12 GB free of 32 GB gives the
        // available-space string followed by 12 GB/ 32 GB, with sizes formatted by Formatter.
        if (secondaryRoot != null && secondaryRoot.availableBytes >= 0) {
            try {
                String outputText = getString(R.string.str_available_space) + " " + Formatter.formatFileSize(requireActivity(), secondaryRoot.availableBytes) + "/ " + Formatter.formatFileSize(requireActivity(), secondaryRoot.totalBytes);
                bindingkp.txtsdcardavailablekp.setText(outputText);
            } catch (Exception e) {
                bindingkp.txtsdcardavailablekp.setText("");
            }

        } else {
            bindingkp.txtsdcardavailablekp.setText(getString(R.string.str_not_attached));
        }
    }

    /**
     * Turns each shortcut root into a type 2 row, which the span lookup lays out two columns wide.
     */
    private void getShortcutsData() {
        ArrayList<RootInfo> shortcuts = rootskp.getShortcutsInfo();
        shortcutsDatakp = new ArrayList<>();
        for (RootInfo rootInfo : shortcuts) {
            shortcutsDatakp.add(KpCommonInfo.from(rootInfo, 2));
        }
    }

    /**
     * Loads recent documents through KpRecentLoader using the activity's display state captured
     * now.
     */
    private void getRecentsData() {
        final KpBaseActivity.Statekp state = getDisplayState(this);
        mCallbackskp = new LoaderManager.LoaderCallbacks<DirectoryResult>() {

            @Override
            public Loader<DirectoryResult> onCreateLoader(int id, Bundle args) {
                return new KpRecentLoader(getActivity(), rootskp, state);
            }

            @Override
            public void onLoadFinished(Loader<DirectoryResult> loader, DirectoryResult result) {
                // Only a non-empty cursor replaces the recent rows, capped at MAX_RECENT_COUNTkp;
                // an empty or null cursor leaves the adapter's recent data as it was, and the list
                // is shown either way.
                if (isAdded()) {
                    if (result.cursor != null && result.cursor.getCount() != 0)
                        mAdapterkp.setRecentData(new KpLimitCursorWrapper(result.cursor, MAX_RECENT_COUNTkp));
                    setListShownkp(true);
                }
            }

            @Override
            public void onLoaderReset(Loader<DirectoryResult> loader) {
                mAdapterkp.setRecentData(null);
                setListShownkp(true);
            }
        };
        // Uses the activity's LoaderManager, so the loader belongs to the activity; restarting
        // with mLoaderIdkp throws away any earlier recents load.
        LoaderManager.getInstance(getActivity()).restartLoader(mLoaderIdkp, null, mCallbackskp);
    }

    /**
     * Runs showData 500 ms later on a Handler bound to the calling thread's Looper, so it must be
     * called from a thread that has one.
     */
    public void reloadData() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showData();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Closes any progress dialog still open so it does not outlive the fragment.
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public void onItemClick(final KpHomeAdapter.ViewHolder holder, View v, int position) {
        switch (holder.commonInfo.typekp) {
            case 1:
            case 2:
                if (holder.commonInfo.rootInfokp == null) return;

                if (holder.commonInfo.rootInfokp.rootIdkp.equals("clean")) {
                    cleanRAM();
                } else {
                    // Needs the activity to be a KpDocumentsActivity, since the cast happens on
                    // every root tap.
                    RootInfo.openRoot((KpDocumentsActivity) getActivity(), holder.commonInfo.rootInfokp, mHomeRootkp);
                }
                break;
            case 3:
                try {
                    openDocument(((KpHomeAdapter.GalleryViewHolder) holder).getItem(position));
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onItemViewClick(KpHomeAdapter.ViewHolder holder, View v, int position) {
        int id = v.getId();
        if (id == R.id.recentskp) {
            RootInfo.openRoot((KpDocumentsActivity) getActivity(), rootskp.getRecentsRoot(), mHomeRootkp);
        } else if (id == R.id.actionkp) {
            Bundle params = new Bundle();

            if (holder.commonInfo.rootInfokp.isAppProcess()) {
                cleanRAM();
            } else {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                if (KpUtils.isIntentAvailable(getActivity(), intent)) {
                    getActivity().startActivity(intent);
                } else {
                    KpUtils.showSnackBar(getActivity(), "Coming Soon!");
                }
                // Logs storage_analyze with an empty bundle for the settings branch only.
                KpAnalyticsManager.logEvent("storage_analyze", params);
            }
        }
    }

    /**
     * Requires processRootkp to be set, because OperationTask reads its availableBytes in the
     * constructor.
     */
    private void cleanRAM() {
        Bundle params = new Bundle();
        new OperationTask(processRootkp).execute();
        KpAnalyticsManager.logEvent("process_clean", params);
    }

    @Override
    public void onItemLongClick(KpHomeAdapter.ViewHolder holder, View v, int position) {

    }

    /**
     * Reads the display state from the fragment's activity, which must be a KpBaseActivity.
     */
    private static KpBaseActivity.Statekp getDisplayState(Fragment fragment) {
        return ((KpBaseActivity) fragment.getActivity()).getDisplayState();
    }

    /**
     * Asks the system to kill background processes for each process returned by
     * KpAppsProvider.getRunningAppProcessInfo; a failure on one process is ignored and the loop
     * continues. It runs on OperationTask's background thread.
     */
    public void cleanupMemory(Context context) {
        try {
            if (requireActivity() != null && !requireActivity().isFinishing() && isAdded()) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                for (ActivityManager.RunningAppProcessInfo processInfo : KpAppsProvider.getRunningAppProcessInfo(context)) {
                    try {
                        activityManager.killBackgroundProcesses(processInfo.processName);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the document in the activity and logs open_image_recent with a type name derived from
     * its MIME type.
     */
    private void openDocument(DocumentInfo doc) {
        ((KpBaseActivity) getActivity()).onDocumentPicked(doc);
        Bundle params = new Bundle();
        String typeName = KpIconUtils.getTypeNameFromMimeType(doc.mimeType);
        params.putString(KpAnalyticsManager.FILE_TYPEkp, typeName);
        KpAnalyticsManager.logEvent("open_image_recent", params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter from onViewCreated is attached here; the list's layout manager must be a
        // GridLayoutManager for the cast below.
        super.onActivityCreated(savedInstanceState);
        setListAdapterkp(mAdapterkp);
        GridLayoutManager layoutManager = (GridLayoutManager) getListView().getLayoutManager();
        // Full width for type 1 and type 3 rows, two columns for shortcuts, one for anything else.
        // Example: with home_span 4, each storage row fills a line and shortcuts sit two per line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int defaultSpan = 1;
                int type = mAdapterkp.getItem(position).typekp;
                switch (type) {
                    case 1:
                        return totalSpanSizekp;
                    case 3:
                        return totalSpanSizekp;
                    case 2:
                        return 2;
                }
                return defaultSpan;
            }
        });
    }


    /*register and unregister receiver*/
    private void registerReceiver() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // RECEIVER_NOT_EXPORTED keeps the receiver closed to other apps; any registration
                // failure is swallowed.
                getActivity().registerReceiver(broadcastReceiverkp, new IntentFilter(ROOTS_CHANGEDkp), Context.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
        }
    }

    private void unRegisterReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for instance after registration failed; the catch absorbs it.
            if (broadcastReceiverkp != null && getActivity() != null) {
                getActivity().unregisterReceiver(broadcastReceiverkp);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the grid whenever a roots-changed broadcast arrives while the receiver is
     * registered.
     */
    private BroadcastReceiver broadcastReceiverkp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showData();

        }
    };

    /**
     * Builds directory-loader callbacks for one root: onCreateLoader derives the root's document
     * URI, its current document and its children URI, and returns null if any step throws.
     * onLoadFinished reads a DocumentInfo from the result cursor into a local variable.
     */
    void initLoaderCallback(RootInfo root, KpClickCallBackInterface mClickCallBackInterface) {
        mCallbackskp = new LoaderManager.LoaderCallbacks<DirectoryResult>() {
            @Override
            public Loader<DirectoryResult> onCreateLoader(int id, Bundle args) {
                try {
                    final Uri uri = DocumentsContract.buildDocumentUri(
                            root.authoritykp, root.documentIdkp);
                    final DocumentInfo cwd = DocumentInfo.fromUri(
                            requireActivity().getContentResolver(), uri);
                    final Uri contentsUri = DocumentsContract.buildChildDocumentsUri(
                            root.authoritykp, root.documentIdkp);

                    final KpBaseActivity.Statekp state = getDisplayState(KpHomeFragment.this);
                    // The loader gets mTypekp and the user's sort order from the display state.
                    return new KpDirectoryLoader(requireActivity(), mTypekp, root, cwd, contentsUri, state.userSortOrderkp);
                } catch (Exception e) {
                    Logger.e("initLoaderCallback onCreateLoader Exception for doc " + e.getMessage());
                    return null;
                }
            }

            @Override
            public void onLoadFinished(Loader<DirectoryResult> loader, DirectoryResult result) {
                if (KpHomeFragment.this.isAdded()) {
                    final DocumentInfo cwd = new DocumentInfo();
                    final String authority = DocumentInfo.getCursorString(result.cursor, "android:authority");
                    cwd.updateFromCursor(result.cursor, authority);
                }
            }

            @Override
            public void onLoaderReset(Loader<DirectoryResult> loader) {

            }
        };
    }

    /*Memory and temperature calculation*/
    private void calculateMemoryAndTemperature() {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
                    if (Environment.isExternalStorageManager() && TextUtils.isEmpty(bindingkp.txtstoragecountkp.getText().toString())) {
                        showProgressDialog(getString(R.string.plswait));
                    }
                } else {
                    if (TextUtils.isEmpty(bindingkp.txtstoragecountkp.getText().toString()))
                        showProgressDialog(getString(R.string.plswait));
                }
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // All background work is skipped when the fragment is detached or its activity
                    // is finishing.
                    if (requireActivity() != null && !requireActivity().isFinishing() && isAdded()) {

                        //Storage Calculate new
                        try {
                            KpUtil.appendLogcleanupmaster(TAGkp, " getInternalStorage ", "");
                            StorageStatsManager storageStatsManager = (StorageStatsManager) contextkp.getSystemService(Context.STORAGE_STATS_SERVICE);
                            StorageManager sm = (StorageManager) contextkp.getSystemService(Context.STORAGE_SERVICE);
                            if (sm != null || storageStatsManager != null) {
                                // Each volume overwrites the shared figures, so the last volume
                                // that succeeds supplies the values shown.
                                for (final StorageVolume volume : sm.getStorageVolumes()) {
                                    String uuidStr;
                                    uuidStr = volume.getUuid();
                                    // A null volume id means primary shared storage, mapped to
                                    // UUID_DEFAULT; an id not in UUID form throws here, outside
                                    // the inner try, and the outer catch ends the volume loop.
                                    UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                                    try {
                                        long totalBytes = storageStatsManager.getTotalBytes(uuid);
                                        long freeBytes = storageStatsManager.getFreeBytes(uuid);
                                        long usedBytes = totalBytes - freeBytes;
                                        // Example: 128 GB total and 32 GB free give 96 GB used and
                                        // 75 percent; a zero total throws ArithmeticException,
                                        // which the inner catch absorbs for that volume.
                                        long usedPercent = ((usedBytes * 100) / totalBytes);
                                        usedProgress = usedPercent;
                                        usedProgress = Math.abs(usedProgress);
                                        if (usedProgress <= 0) {
                                            usedProgress = 0;
                                        }
                                        totalBytesFormatted =
                                                Formatter.formatShortFileSize(contextkp, totalBytes);
                                        freeBytesFormatted =
                                                Formatter.formatShortFileSize(contextkp, freeBytes);
                                        usedBytesFormatted =
                                                Formatter.formatShortFileSize(contextkp, usedBytes);
                                        usedProgressFormatted =
                                                Formatter.formatShortFileSize(contextkp, usedProgress);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } catch (final Exception e) {
                        }

                        KpUtil.appendLogcleanupmaster(TAGkp, " calculateMemoryAndTemperature doinbackgroud ", "");
                        cputemp();
                        // These three calls fill the temperature, combined storage and RAM fields
                        // used for the extras below; cputemp runs check_max itself.
                        getExternalStorage();
                        getRamSize();
                        // The installed-app list is saved only once, when SAVED_APPS is absent
                        // from preferences.
                        if (sharedPrefUtilkp.getString("SAVED_APPS") == null) saveApps();
                        mainScreenIntentkp = new Intent(contextkp, KpDocumentsActivity.class);
                        ramtimekp = sharedPrefUtilkp.getString("RAMPAUSE");
                        savedramkp = sharedPrefUtilkp.getString("RAMATPAUSE");
                        ramPauseCheckkp = 0;
                        if (ramtimekp != null)
                            ramPauseCheckkp = KpUtil.checkTimeDifference("" + System.currentTimeMillis(), ramtimekp);
                        // Once the time since RAMPAUSE exceeds KpGlobalData.rampausekp, the fresh
                        // RAM percentage is used; otherwise the value saved at pause is reused;
                        // without both preferences the fresh value is used.
                        if (ramtimekp != null && savedramkp != null) {
                            if (ramPauseCheckkp > KpGlobalData.rampausekp)
                                mainScreenIntentkp.putExtra("ramsaveSize", ramsaveSizekp + "");
                            else mainScreenIntentkp.putExtra("ramsaveSize", savedramkp);

                        } else mainScreenIntentkp.putExtra("ramsaveSize", ramsaveSizekp + "");
                        mainScreenIntentkp.putExtra("memPerExternal", memPerExternalkp);
                        mainScreenIntentkp.putExtra("memtot", memtotkp + "");
                        mainScreenIntentkp.putExtra("memAvail", memUsedkp + "");
                        mainScreenIntentkp.putExtra("TOTRAM", ramTotalSpacekp + "");
                        // A zero maximum falls back to MAX_HOTkp; the temperature string is also
                        // stored in KpGlobalData.cpu_temperaturekp.
                        if (maxkp == 0) {
                            maxkp = MAX_HOTkp;
                            mainScreenIntentkp.putExtra("TEMPERATURE", maxkp + "℃");
                            KpGlobalData.cpu_temperaturekp = maxkp + "℃";
                        } else {
                            mainScreenIntentkp.putExtra("TEMPERATURE", maxkp + "℃");
                            KpGlobalData.cpu_temperaturekp = maxkp + "℃";
                        }
                        KpUtil.appendLogcleanupmaster(TAGkp, " calculateMemoryAndTemperature doinbackgroud ends", "");
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // UI updates run only while attached; the inner try keeps a missing view from
                    // skipping the dialog check below.
                    if (getActivity() != null && isAdded()) {
                        try {
                            bindingkp.txtstoragecountkp.setText("(" + freeBytesFormatted + " / " + totalBytesFormatted + ")");
                            bindingkp.txtstorageavailablekp.setText("Available: " + freeBytesFormatted + " / " + totalBytesFormatted);
                            bindingkp.txtcleanupcountkp.setText(String.format(getString(R.string.str_perc_used) + " " + (int) usedProgress) + "%");
                            bindingkp.circularProgressBarkp.setProgressMax(100);
                            bindingkp.circularProgressBarkp.setProgress((int) usedProgress);
                            bindingkp.tvCircularProgresskp.setText((int) usedProgress + "%");
                            bindingkp.progressBar1kp.setProgress((int) usedProgress);
                        } catch (Exception e) {
                        }

                        // The dialog is closed here only once the image root exists; otherwise the
                        // image-root waiting task dismisses it.
                        if (rootskp.getImageRoot() != null) {
                            dismissProgressDialog();
                        }

                    }
                } catch (Exception e) {
                }
            }
        }.execute();
    }

    /**
     * Reads up to 30 thermal zones in order, stopping at the first missing temp file, and stores
     * each reading in whole degrees before check_max picks the values. Readings above 1000 are
     * treated as millidegrees: 42000 becomes 42. A non-numeric reading is logged and skipped.
     */
    private void cputemp() {
        String s = "\nstart -> ";
        valueskp.clear();
        KpUtil.appendLogcleanupmaster(TAGkp, " cputemp calculation ", "");
        for (int i = 0; i < 30; i++) {
            String path = "sys/devices/virtual/thermal/thermal_zone" + i + "/";
            textkp = new StringBuilder();
            File file = new File(path, "temp");
            // Thermal zones are numbered consecutively; stop at the first missing one
            if (!file.exists()) {
                break;
            }
            BufferedReader brkp = null;
            try {
                brkp = new BufferedReader(new FileReader(file));
                String line;
                while ((line = brkp.readLine()) != null) {
                    textkp.append(line);
                }
                if (Integer.parseInt(textkp.toString()) > 1000) {
                    valueskp.add("" + Integer.parseInt(textkp.toString()) / 1000);
                } else {
                    valueskp.add("" + textkp.toString());
                }
                // Builds a log line of the raw readings, appended to cputemp.txt after the loop.
                s = s + ", " + textkp.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (brkp != null) try { brkp.close(); } catch (Exception ignored) { }
            }
        }
        KpUtil.appendLog(s, "cputemp.txt");
        KpUtil.appendLogcleanupmaster(TAGkp, " cputemp calculation end", "");
        check_max();
    }

    /**
     * Picks maxkp, minkp and maxcooledkp from valueskp. Example: readings 38, 52, 44 give max 44
     * (52 is above MAX_HOTkp and sets dontmin), min 38 and cooled 38. Readings 30 and 50 give max
     * 30, but since a zone exceeded MAX_HOTkp and 30 is at most MAXCOOLED_VALkp, max becomes 45;
     * cooled falls back to 40.
     */
    public void check_max() {
        boolean dontmin = false;
        maxkp = 0;
        minkp = 100;
        maxcooledkp = 0;
        KpUtil.appendLogcleanupmaster(TAGkp, " cputemp check_max start", "");
        for (int i = 0; i < valueskp.size(); i++) {
            try {
                if (Integer.parseInt(valueskp.get(i).trim()) > MAX_HOTkp) {
                    dontmin = true;
                }
                // Only readings at or below MAX_HOTkp can become the maximum.
                if (Integer.parseInt(valueskp.get(i).trim()) > maxkp && Integer.parseInt(valueskp.get(i).trim()) <= MAX_HOTkp) {
                    maxkp = Integer.parseInt(valueskp.get(i));
                }
                // Zero and negative readings are ignored for the minimum.
                if(Integer.parseInt(valueskp.get(i).trim()) < minkp && Integer.parseInt(valueskp.get(i).trim()) > 0){
                    minkp = Integer.parseInt(valueskp.get(i));
                }
                if (Integer.parseInt(valueskp.get(i).trim()) <= MAXCOOLED_VALkp && Integer.parseInt(valueskp.get(i).trim()) >= 35) {
                    if (Integer.parseInt(valueskp.get(i).trim()) > maxcooledkp) {
                        maxcooledkp = Integer.parseInt(valueskp.get(i).trim());
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        if (maxcooledkp == 0) maxcooledkp = MAXCOOLED_VALkp;
        if (maxkp == 0) maxkp = MAX_HOTkp;

        if (dontmin && maxkp <= MAXCOOLED_VALkp) maxkp = MAX_HOTkp;

        KpUtil.appendLogcleanupmaster(TAGkp, " cputemp check_max end", "");
    }

    /**
     * Stores the installed apps as a JSON array of objects with NAME and PKG keys under the
     * SAVED_APPS preference; a JSON error is logged and nothing is saved.
     */
    private void saveApps() {
        KpUtil.appendLogcleanupmaster(TAGkp, " saveApps called ", "");
        ArrayList<PackageInfoStruct> packageInfoStructs = new AppDetails(requireActivity()).getInstalledApps();

        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < packageInfoStructs.size(); i++) {
                JSONObject jObject = new JSONObject();
                jObject.put("NAME", "" + packageInfoStructs.get(i).appnamekp);
                jObject.put("PKG", "" + packageInfoStructs.get(i).pname);
                jsonArray.put(jObject);
            }
            sharedPrefUtilkp.saveStringkp("SAVED_APPS", "" + jsonArray.toString());
            Log.d("LEN", "" + jsonArray.length());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes combined total and used storage strings and a used percentage from the primary
     * external volume plus any SD card found by getSDCARDSize. Example: 64 GB primary with 16 GB
     * free and no SD card gives 64 GB total, 48 GB used and 75 percent. If anything throws, the
     * figures fall back to the data directory alone.
     */
    private void getExternalStorage() {
        KpUtil.appendLogcleanupmaster(TAGkp, " getExternalStorage ", "");
        try {
            // Must run first, since the SD-card totals it sets feed every sum below.
            getSDCARDSize();
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            memCheck = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                double externalBlockSize = statFs.getBlockSizeLong();
                double externalBlockCount = statFs.getBlockCountLong();
                long freeinternal = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
                memCheck = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() + availableSizeSDCARDkp;
                // Total is primary external blocks times block size plus the SD card total.
                memtotkp = KpUtil.convertBytes((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp);
                memUsedkp = KpUtil.convertBytes(((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp) - (freeinternal + availableSizeSDCARDkp));

                // On API 19, models whose names end in a315 or a350, and below any model ending in
                // 4501, also add the sdcardless fields into the totals.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    if (Build.MODEL.toLowerCase().endsWith("a315") || Build.MODEL.toLowerCase().endsWith("a350")) {
                        File mPath = Environment.getDataDirectory();
                        StatFs statInternalFs = new StatFs(mPath.getPath());
                        double blockSize = statInternalFs.getBlockSize();
                        double avaibleSize = statInternalFs.getAvailableBlocks();
                        double totalSize = statInternalFs.getBlockCount();
                        memtotkp = KpUtil.convertBytes((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp + (long) sdcardlesssizekp);
                        memUsedkp = KpUtil.convertBytes(((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp + (long) sdcardlesssizekp) - (freeinternal + availableSizeSDCARDkp + (long) sdcardlessfreekp));

                    }

                }
                if (Build.MODEL.toLowerCase().endsWith("4501")) {
                    memtotkp = KpUtil.convertBytes((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp + (long) sdcardlesssizekp);
                    memUsedkp = KpUtil.convertBytes(((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp + (long) sdcardlesssizekp) - (freeinternal + availableSizeSDCARDkp + (long) sdcardlessfreekp));
                }

                // Percent used over the combined totals as a float; a zero total gives NaN, which
                // Math.round turns into 0.
                float perc = ((((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp + (long) sdcardlesssizekp) - (freeinternal + availableSizeSDCARDkp + (long) sdcardlessfreekp)) * 100.0F / (((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp + (long) sdcardlesssizekp)));
                Log.d("AVVVV", ((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp + (long) sdcardlesssizekp) + "  " + (((long) (externalBlockCount * externalBlockSize) + totalSizeSDCARDkp + (long) sdcardlesssizekp) - (freeinternal + availableSizeSDCARDkp + (long) sdcardlessfreekp)) + "   " + perc);
                memPerExternalkp = Math.round(perc);

            } else {
                memCheck = Environment.getExternalStorageDirectory().getUsableSpace();
                memtotkp = KpUtil.convertBytes((Environment.getExternalStorageDirectory().getTotalSpace() + Environment.getDataDirectory().getTotalSpace()));
                memUsedkp = KpUtil.convertBytes(((Environment.getExternalStorageDirectory().getTotalSpace() - Environment.getExternalStorageDirectory().getUsableSpace()) + (Environment.getDataDirectory().getTotalSpace() - Environment.getDataDirectory().getUsableSpace())));
                memPerExternalkp = (int) (100 * (Environment.getExternalStorageDirectory().getTotalSpace() - Environment.getExternalStorageDirectory().getUsableSpace()) / (Environment.getExternalStorageDirectory().getTotalSpace()));
                memPerExternalkp = (int) (((((Environment.getExternalStorageDirectory().getTotalSpace() - Environment.getExternalStorageDirectory().getUsableSpace()) + (Environment.getDataDirectory().getTotalSpace() - Environment.getDataDirectory().getUsableSpace())) / 1024) * 100) / ((Environment.getExternalStorageDirectory().getTotalSpace() + Environment.getDataDirectory().getTotalSpace()) / 1024));
            }
        } catch (final Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, " getExternalStorage exception  !!!!!!!!!!!!!!" + e.getMessage(), "");
            // Fallback figures from the data directory only, using free rather than usable space.
            memtotkp = KpUtil.convertBytes((Environment.getDataDirectory().getTotalSpace()));
            memUsedkp = KpUtil.convertBytes((Environment.getDataDirectory().getTotalSpace() - Environment.getDataDirectory().getFreeSpace()));
            memPerExternalkp = (int) (100 * (Environment.getDataDirectory().getTotalSpace() - Environment.getDataDirectory().getFreeSpace()) / (Environment.getDataDirectory().getTotalSpace()));
            e.printStackTrace();
        }
    }

    /**
     * Looks for the SD card by trying each candidate folder name under /mnt/, then /storage/, then
     * /storage/emulated, and takes the first writable directory. Its StatFs block size times block
     * counts gives the total and available bytes; with no match, the SD-card fields keep their
     * previous values.
     */
    private void getSDCARDSize() {
        String SD_CARD = null;
        List<String> possibleFolders = Arrays.asList("SD card", "4703-12FD", "MicroSD", "external_SD", "sdcard1", "ext_card", "external_sd", "ext_sd", "external", "extSdCard", "externalSdCard", "sdext", "sdext1", "sdext2", "sdext3", "sdext4");
        for (String folder : possibleFolders) {
            File possibleSD = new File("/mnt/", folder);
            if (possibleSD.isDirectory() && possibleSD.canWrite()) {
                SD_CARD = possibleSD.getAbsolutePath();
                break;
            }
            possibleSD = new File("/storage/", folder);
            if (possibleSD.isDirectory() && possibleSD.canWrite()) {
                SD_CARD = possibleSD.getAbsolutePath();
                break;
            }
            possibleSD = new File("/storage/emulated", folder);
            if (possibleSD.isDirectory() && possibleSD.canWrite()) {
                SD_CARD = possibleSD.getAbsolutePath();
                break;
            }
        }
        String destinationPath = null;
        if (SD_CARD != null) {
            destinationPath = SD_CARD;
        }
        if (destinationPath != null) {
            sdcardPath = destinationPath;
            StatFs stat = new StatFs(destinationPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long bytesAvailable = stat.getBlockSizeLong();
                this.totalSizeSDCARDkp = bytesAvailable * stat.getBlockCountLong();
                this.availableSizeSDCARDkp = bytesAvailable * stat.getAvailableBlocksLong();
            }
        }
    }

    /**
     * Example: 4 GiB total and 1 GiB available gives ramsaveSizekp 75 and a total string from
     * KpUtil.convertBytes.
     */
    private void getRamSize() {
        KpUtil.appendLogcleanupmaster(TAGkp, " getRamSize ", "");
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        ramTotalSpacekp = KpUtil.convertBytes(memoryInfo.totalMem);
        ramsaveSizekp = ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }

    /**
     * Any dialog already showing is dismissed first; the new one can be cancelled with back but
     * not by touching outside it.
     */
    private void showProgressDialog(String strMessage) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage(strMessage);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Records the process root's availableBytes, kills background processes off the main thread,
     * then notifies the provider, refreshes the roots cache and, 500 ms later, compares the new
     * availableBytes with the old. Example: 1.2 GB before and 1.5 GB after reports 300 MB freed;
     * no gain reports Already cleaned up!; a zero starting value shows no message.
     */
    private class OperationTask extends KpAsyncTask<Void, Void, Boolean> {
        private RootInfo rootkp;
        private Dialog progressDialogkp;
        private long currentAvailableByteskp;

        public OperationTask(RootInfo root) {
            // The dialog is built in the constructor, so the task must be created on the main
            // thread with the activity attached.
            KpDialogBuilder builder = new KpDialogBuilder(getActivity());
            builder.setMessage("Cleaning up RAM...");
            builder.setIndeterminate(true);

            progressDialogkp = builder.create();
            rootkp = root;
            currentAvailableByteskp = root.availableBytes;
        }

        @Override
        protected void onPreExecute() {
            progressDialogkp.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Skips cleanup when the fragment is detached or its activity is finishing.
            if (requireActivity() == null || requireActivity().isFinishing() || !isAdded()) {
                return false;
            }
            cleanupMemory(getActivity());
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Stops before touching the cache or dialog when the activity is no longer alive.
            if (!KpUtils.isActivityAlive(getActivity())) {
                return;
            }
            KpAppsProvider.notifyDocumentsChanged(getActivity(), rootkp.rootIdkp);
            KpAppsProvider.notifyRootsChanged(getActivity());

            // Reloads roots for the apps documents authority, then takes the cache again so the
            // delayed runnable reads the refreshed process root.
            KpRootsCache.updateRoots(getActivity(), "com.tellara.arrangefiles.apps.documents");
            rootskp = KpDocumentsApplication.getRootsCache(getActivity());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    processRootkp = rootskp.getProcessRoot();
                    if (currentAvailableByteskp != 0) {
                        long resultsInBytes = processRootkp.availableBytes - currentAvailableByteskp;
                        String msg = resultsInBytes <= 0 ? "Already cleaned up!" : getActivity().getString(R.string.root_available_bytes, Formatter.formatFileSize(getActivity(), resultsInBytes));
                        KpUtils.showSnackBar(getActivity(), msg);
                    }
                    progressDialogkp.dismiss();
                }
            }, 500);
        }
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free bytes of the data partition, formatted by formatSize.
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return formatSize(availableBlocks * blockSize);
    }

    /**
     * Total bytes of the data partition, formatted by formatSize.
     */
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);
    }

    /**
     * Free bytes of primary external storage, or an empty string when it is not mounted.
     */
    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return formatSize(availableBlocks * blockSize);
        } else {
            return "";
        }
    }

    /**
     * Total bytes of primary external storage, or an empty string when it is not mounted.
     */
    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return formatSize(totalBlocks * blockSize);
        } else {
            return "";
        }
    }

    /**
     * Divides by 1024 at most twice and groups digits with commas, with no space before the
     * suffix. Example: 3,000,000,000 bytes becomes 2929687 KB, then 2861 MB, and prints 2,861MB;
     * values under 1024 print bare, such as 500.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts a comma every three digits from the right, working leftward so earlier offsets
        // stay valid.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    private void getInternalStorage() {
    }

}
