/*
 * Displays the results of an earlier junk scan as an expandable list and deletes whatever the user
 * leaves selected. The scan results live in a map on the application object, keyed by the group
 * titles loaded from a string array. Each group position has a fixed meaning: 0 system cache, 1
 * app cache, 2 temp, 3 APK, 4 empty folders and, when present, 5 boost. Taps on rows and headers
 * change the items' check flags, the running totals (totalsizekp, totalcountkp, totalfolderskp,
 * totalSelectedCategorieskp) and indexkp, and these values set the clean button's label. The clean
 * button runs an AsyncTask that deletes files, kills background processes and calls freeStorage,
 * stores timestamps, then opens a result screen.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.JunkListWrapper;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpDetermineTextSize;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpNotificationIntentService;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class KpJunkDeleteScreen extends AppCompatActivity {
    /**
     * Type tags compared case-insensitively against JunkListWrapper.typekp, in deleteJunk and
     * perFormClickkp, to choose how an item is shown or removed.
     */
    private static final String APKkp = "apk";
    private static final String APPCACHEkp = "appcache";
    private static final String CACHEUSERkp = "usercache";
    private static final String TEMPkp = "temp";
    private static final String EMPTYkp = "empty";
    private static final String BOOSTFILESkp = "boost";
    private static final String LARGEFILESkp = "large";
    private KpTrackEvent trackEventkp;
    /**
     * True when the device is above API 23 or a recent boost or cool was recorded; the boost group
     * (position 5) is then left out of both the header list and every loop.
     */
    private boolean removeBoostkp = false;
    /**
     * Sums the sizes of the boost items whose processes doInBackground kills.
     */
    private long boostsizecheckedkp;
    /**
     * Per-category byte totals, filled once in onCreate from every item in a group whether it is
     * checked or not; group headers show them, and getSizeAsPerOS subtracts the app cache total.
     */
    private long TEMP_CACHE_SIZEkp = 0, SYS_CACHE_SIZEkp = 0, EMPTY_CACHE_SIZE = 0, APP_CACHE_SIZEkp = 0, APK_CACHE_SIZEkp = 0, BOOST_CACHE_SIZEkp = 0;
    private Context contextkp;
    private Button btnClearkp;
    /**
     * Gates the clearAllCache call after deletion; it starts true and nothing in this class
     * assigns it again.
     */
    private boolean deleteCachekp = true;
    /**
     * Settings component and extra keys for opening app details on releases older than
     * Gingerbread; used only by perFormClickkp's fallback branch.
     */
    private static final String APP_DETAILS_PACKAGE_NAMEkp = "com.android.settings";
    private static final String APP_DETAILS_CLASS_NAMEkp = "com.android.settings.InstalledAppDetails";
    private static final String APP_PKG_NAME_22kp = "pkg";
    private static final String APP_PKG_NAME_21kp = "com.android.settings.ApplicationPkgName";
    private static final String SCHEMEkp = "package";
    private ExpandableListView expListViewkp;
    /**
     * Group titles in display order. They are also the keys into the application's child map, and
     * every index-based switch in this class assumes this order.
     */
    public ArrayList<String> listDataHeaderkp;
    private TextView tvJunkAllkp, tvJunkAll_unitkp;
    private TextView tv_btm_textkp;
    private ProgressDialog dialogkp;
    private boolean nothingselectedkp;
    /**
     * Number of checked items. onCreate builds it, setTextOnTop keeps it up to date, and it is
     * clamped at zero.
     */
    private int totalcountkp;
    /**
     * Bytes of checked items. It drives the button label and the result message, and is clamped at
     * zero.
     */
    private long totalsizekp;
    /**
     * Number of categories the user has selected. It starts at 5, or 4 without boost, which
     * matches the default flags below where only the APK flag is false.
     */
    private int totalSelectedCategorieskp;
    /**
     * Number of groups that loops walk: 6 with boost, 5 without.
     */
    private int expSizekp;
    /**
     * Number of checked empty-folder items found by doInBackground; onPostExecute uses it to word
     * the result message.
     */
    private int totalemptyfolderskp;
    /**
     * Starts as the full size of group 4 and moves by one on each folder toggle. setTextOnTop uses
     * it for the label when no bytes are selected.
     */
    private int totalfolderskp;
    /**
     * Number of distinct name+path pairs among the checked items, counted in doInBackground.
     */
    private int totselectedTodelete;
    /**
     * Category flags, flipped by header taps. onPostExecute stores the clean time only when the
     * five flags other than the APK flag are all true. cache_checkedkp also decides the
     * Marshmallow redirect and the size subtraction.
     */
    public boolean cache_checkedkp = true;
    private boolean emptyfolder_checkedkp = true, sys_checkedkp = true, temp_checkedkp = true, apk_checkedkp = false, boost_checkedkp = true;
    /**
     * Group positions whose header checkbox is drawn checked; getGroupView reads it on every bind.
     * init fills in the defaults.
     */
    ArrayList<Integer> indexkp = new ArrayList<>();
    /**
     * Set to true by a touch on a child row and to false by a touch on a header checkbox. A header
     * click copies its state down to the children only when this is false.
     */
    private boolean fromChildkp;
    private int deviceHeightkp;
    private int deviceWidth;
    private static final String TAGkp = "JunkDeleteScreen";
    /**
     * Static so that the result screens started from here can read whether app cache was selected;
     * it is written just before each navigation.
     */
    public static boolean isSysCacheSelectedkp = false;
    /**
     * Holds the REDIRECTNOTI extra of the intent that started this screen.
     */
    private boolean redirectToNotikp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen, loads and sorts the scan data, fills in the totals and wires the
        // clean button. The order matters: removeBoostkp must be known before setKeysListkp picks
        // the titles and before expSizekp is chosen.
        super.onCreate(savedInstanceState);
        // The window animation style is set on the attributes before the content view is inflated.
        getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        setContentView(R.layout.activity_junk_delete_screen_kp);
        Toolbar toolbar = findViewById(R.id.toolbarkp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        KpUtil.appendLogcleanupmaster(TAGkp, " onCreate ", "");
        trackEventkp = new KpTrackEvent();
        // Either a device above API 23 or a boost/cool within its pause window hides the boost
        // category.
        if (ifOSAboveMarshmallow() || isAlreadyBoosted()) {
            removeBoostkp = true;
        }
        init();
        // Reads the intent extra into redirectToNotikp.
        redirectToNoti();
        setKeysListkp();
        totalcountkp = 0;
        totalsizekp = 0;
        // Default counts of selected categories and groups for the six-group layout; the branch
        // below reduces each by one when boost is removed.
        totalSelectedCategorieskp = 5;
        expSizekp = 6;
        if (removeBoostkp) {
            expSizekp = 5;
            totalSelectedCategorieskp = 4;
        }
        // Sorts each group in place by size, largest first: Long.compare(o2, o1) reverses the
        // natural order, so sizes 10, 300, 50 become 300, 50, 10. The lists belong to the
        // application object, so every later index-based lookup sees this order.
        for (int i = 0; i < expSizekp; i++) {
            Collections.sort(KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(i)), new Comparator<JunkListWrapper>() {
                @Override
                public int compare(JunkListWrapper o1, JunkListWrapper o2) {
                    return Long.compare(o2.sizekp, o1.sizekp);
                }
            });
        }
        KpUtil.appendLogcleanupmaster(TAGkp, " before ExpandableListAdapter set", "");
        // The adapter reads children from the application map on every call, so check flags
        // changed anywhere show up after notifyDataSetChanged.
        expListViewkp.setAdapter(new ExpandableListAdapter(this, listDataHeaderkp, KpDocumentsApplication.getInstance().listDataChildkp));
        KpUtil.appendLogcleanupmaster(TAGkp, " After ExpandableListAdapter set", "");
        // Opens the first group after a 1500 ms delay, through a Handler on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                expListViewkp.expandGroup(0);
            }
        }, 1500);
        // Adds up the checked items for the initial totals and records every group's full size.
        // Group 4's full item count becomes the starting number of empty folders.
        for (int i = 0; i < expSizekp; i++) {
            ArrayList<JunkListWrapper> tmpList = KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(i));
            for (int k = 0; k < tmpList.size(); k++) {
                if (tmpList.get(k).ischeckedkp) {
                    totalcountkp++;
                    totalsizekp = totalsizekp + tmpList.get(k).sizekp;
                }
            }
            if (i == 4) {
                totalfolderskp = tmpList.size();
            }
            chekSizeOfModulekp(tmpList, i);
        }
        // Refreshes the button label without adding any size. This call also raises totalcountkp
        // by one, and the decrement below takes that back: 3 checked items give 4 here and 3 again
        // afterwards.
        setTextOnTop(0, true);
        String[] tmpArr;
        // The headline is the checked total plus the whole of group 3, whatever its check flags.
        // convertBytes must return a number and a unit separated by a single space, because index
        // 0 goes to the large label and index 1 to the unit label.
        tmpArr = (KpUtil.convertBytes(totalsizekp + getPerticulerJunkSizekp(KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(3))))).split(" ");
        tvJunkAllkp.setText(tmpArr[0]);
        tvJunkAll_unitkp.setText("" + tmpArr[1]);
        totalcountkp--;

        btnClearkp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    trackEventkp.trackEvent(contextkp, "JUNK_REMOVE_BUTTON_CM", "JUNK_REMOVE_VISIT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Matches the exact label setTextOnTop writes when no bytes are selected and no
                // empty folders are counted, so a selection worth zero bytes is refused here. A
                // folder-only selection produces a different label and gets past this check.
                if (btnClearkp.getText().toString().equalsIgnoreCase("Clean " + KpUtil.convertBytes(0) + " Junk")) {
                    Toast.makeText(contextkp, "Selected Category has nothing to delete ", Toast.LENGTH_SHORT).show();
                } else if (totalcountkp > 0) {
                    // When app cache is the only selected category on API 23 or above, nothing is
                    // deleted; the screen finishes and opens the result activity with the
                    // cleaning-aborted text.
                    if (totalSelectedCategorieskp == 1 && cache_checkedkp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        isSysCacheSelectedkp = cache_checkedkp;
                        Intent intent = new Intent(KpJunkDeleteScreen.this, KpCpuCoolerResultActivity.class);
                        intent.putExtra("DATA", "" + getResources().getString(R.string.cleaning_aborted));
                        intent.putExtra("TYPE", "JUNK");
                        intent.putExtra("REDIRECTNOTI", true);
                        finish();
                        startActivity(intent);
                    } else {
                        // Records globally whether app cache was part of a clean on API 23 or
                        // above, for other code to read.
                        if (cache_checkedkp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            KpGlobalData.cacheCheckedAboveMarshmallow = true;
                        } else {
                            KpGlobalData.cacheCheckedAboveMarshmallow = false;
                        }
                        deleteJunk();
                    }
                } else if (totalSelectedCategorieskp > 0) {
                    Toast.makeText(contextkp, "Selected Category has nothing to delete ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contextkp, "Please select an item you want to clean", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Listview Group expanded listener
        expListViewkp.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {

                if (groupPosition != previousItem)
                    expListViewkp.collapseGroup(previousItem);
                previousItem = groupPosition;

            }
        });
        KpUtil.appendLogcleanupmaster(TAGkp, " onCreate ends", "");
    }


    /**
     * Picks the title array according to removeBoostkp. Each array's entry order must match the
     * fixed group positions used by chekSizeOfModulekp, getGroupView and the category flags.
     */
    private void setKeysListkp() {
        String[] junkModules = null;
        if (!removeBoostkp)
            junkModules = getResources().getStringArray(R.array.junkmodules);
        else
            junkModules = getResources().getStringArray(R.array.junkmodulesaboveseven);
        listDataHeaderkp = new ArrayList<>();
        listDataHeaderkp.clear();
        for (int i = 0; i < junkModules.length; i++) {
            listDataHeaderkp.add(junkModules[i]);
        }
    }

    /**
     * Stores the full byte total of a group in the field for its position; positions above 5 are
     * ignored.
     */
    private void chekSizeOfModulekp(ArrayList<JunkListWrapper> tmpList, int i) {
        switch (i) {
            case 0:
                SYS_CACHE_SIZEkp = getPerticulerJunkSizekp(tmpList);
                break;
            case 1:
                APP_CACHE_SIZEkp = getPerticulerJunkSizekp(tmpList);
                break;
            case 2:
                TEMP_CACHE_SIZEkp = getPerticulerJunkSizekp(tmpList);
                break;
            case 3:
                APK_CACHE_SIZEkp = getPerticulerJunkSizekp(tmpList);
                break;
            case 4:
                EMPTY_CACHE_SIZE = getPerticulerJunkSizekp(tmpList);
                break;
            case 5:
                BOOST_CACHE_SIZEkp = getPerticulerJunkSizekp(tmpList);
                break;
        }
    }

    /**
     * Looks up the views and sets the headline text sizes from the shared display metrics. At a
     * height of 1920 px the targets are 192, 96 and 57 px, because 3*1920/100 is truncated to 57.
     */
    private void init() {
        contextkp = this;
        btnClearkp = findViewById(R.id.junkclean_btnkp);
        expListViewkp = findViewById(R.id.junk_exp_lvkp);
        tvJunkAllkp = findViewById(R.id.junkdisplay_sizetvkp);
        tvJunkAll_unitkp = findViewById(R.id.junkdisplay_sizetv_unitkp);
        tv_btm_textkp = findViewById(R.id.junkdisplay_statuskp);
        tvJunkAllkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tvJunkAllkp.getTypeface(), 10 * KpBaseActivity.displaymetricskp.heightPixels / 100));
        tvJunkAll_unitkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tvJunkAll_unitkp.getTypeface(), 5 * KpBaseActivity.displaymetricskp.heightPixels / 100));
        tv_btm_textkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tv_btm_textkp.getTypeface(), 3 * KpBaseActivity.displaymetricskp.heightPixels / 100));
        // Default checked headers: 0, 1, 2 and 4, matching the initial flags, with APK (3) left
        // out. Group 5 is added on API 23 and below, where the boost group normally exists.
        indexkp.add(0);
        indexkp.add(1);
        indexkp.add(2);
        indexkp.add(4);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            indexkp.add(5);
        }
    }

    /**
     * Moves the running totals by one item, clamps both at zero, then picks a label. Bytes win
     * when positive; otherwise the empty-folder count is shown, so total 0 with 3 folders gives
     * "Clean 3 Empty Folders". With no folders either, the zero-byte label is used, which the
     * clean button checks for.
     */
    private void setTextOnTop(long size, boolean ischecked) {
        if (ischecked) {
            totalsizekp = totalsizekp + size;
            totalcountkp++;
        } else {
            totalsizekp = totalsizekp - size;
            totalcountkp--;
        }
        if (totalsizekp < 0) {
            totalsizekp = 0;
        }
        if (totalcountkp < 0) {
            totalcountkp = 0;
        }
        Log.d("SIZEEEE", size + "    " + totalsizekp);
        if (totalsizekp > 0) {
            btnClearkp.setText("Clean " + KpUtil.convertBytes(totalsizekp) + " Junk");
            return;
        }
        if (totalfolderskp > 0) {
            if (totalfolderskp == 1) {
                btnClearkp.setText("Clean 1 Empty Folder");
                return;
            }
            btnClearkp.setText("Clean " + totalfolderskp + " Empty Folders");
            return;
        }
        btnClearkp.setText("Clean " + KpUtil.convertBytes(totalsizekp) + " Junk");
    }


    /**
     * Opens details for a tapped row according to its type. App cache opens the system app-details
     * screen for the package, user cache and temp items list their files in a dialog, and every
     * other type shows an alert with name, optional path and size.
     */
    private void perFormClickkp(JunkListWrapper wrapper) {
        if (wrapper.typekp.equalsIgnoreCase(APPCACHEkp)) {
            Intent intent = new Intent();
            // Gingerbread and later take the public settings action with a package URI; older
            // releases address the settings component directly, and Froyo uses a different extra
            // key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts(SCHEMEkp, wrapper.pkgkp, null);
                intent.setData(uri);
            } else {
                final String appPkgName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? APP_PKG_NAME_22kp : APP_PKG_NAME_21kp);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName(APP_DETAILS_PACKAGE_NAMEkp, APP_DETAILS_CLASS_NAMEkp);
                intent.putExtra(appPkgName, wrapper.pkgkp);
            }
            try {
                contextkp.startActivity(intent);
                // The toast tells the user where Clear Cache is on the next screen; API 23 and
                // above put it under Storage. If the activity cannot be started the exception is
                // only printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    Toast.makeText(contextkp, "Tap 'Storage > CLEAR CACHE' in the next screen", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(contextkp, "Tap 'CLEAR CACHE' in the next screen", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (wrapper.typekp.equalsIgnoreCase(CACHEUSERkp)) {
            // Dialog listing the item's stored file list. The header gets a top and bottom margin
            // of 20% of the screen height, so 2000 px gives 400 px each.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_junk_list_kp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            RelativeLayout headcontainer = dialog.findViewById(R.id.main_headkp);
            ListView listviewkp = dialog.findViewById(R.id.listjunkfileskp);
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                deviceHeightkp = displayMetrics.heightPixels;
                deviceWidth = displayMetrics.widthPixels;
                FrameLayout.LayoutParams lpSpeedTest = new FrameLayout.LayoutParams(headcontainer.getLayoutParams());
                lpSpeedTest.setMargins(0, 20 * deviceHeightkp / 100, 0, 20 * deviceHeightkp / 100);
                headcontainer.setLayoutParams(lpSpeedTest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Button okbtn = dialog.findViewById(R.id.okbtnkp);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            listviewkp.setAdapter(new ArrayAdapter(KpJunkDeleteScreen.this, android.R.layout.simple_list_item_1, wrapper.fileslistkp));
            dialog.show();
        } else if (wrapper.typekp.equalsIgnoreCase(TEMPkp)) {
            // Temp items treat namekp as a directory and list the files in it that match the
            // suffix filter, each with its size.
            ArrayList<String> test = getStringFromPath("" + wrapper.namekp);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_junk_list_kp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            RelativeLayout headcontainer = dialog.findViewById(R.id.main_headkp);
            ListView listviewkp = dialog.findViewById(R.id.listjunkfileskp);
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                deviceHeightkp = displayMetrics.heightPixels;
                deviceWidth = displayMetrics.widthPixels;
                FrameLayout.LayoutParams lpSpeedTest = new FrameLayout.LayoutParams(headcontainer.getLayoutParams());
                lpSpeedTest.setMargins(0, 20 * deviceHeightkp / 100, 0, 20 * deviceHeightkp / 100);
                headcontainer.setLayoutParams(lpSpeedTest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Button okbtn = dialog.findViewById(R.id.okbtnkp);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            listviewkp.setAdapter(new ArrayAdapter(KpJunkDeleteScreen.this, android.R.layout.simple_list_item_1, test));
            dialog.show();
        } else {
            // Not cancelable, so only OK dismisses it. The path line is left out when pathkp is
            // null.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            if (wrapper.pathkp != null) {
                dialog.setMessage("Name : " + wrapper.namekp + "\n\nPath : " + wrapper.pathkp + "\n\nSize : " + KpUtil.convertBytes(wrapper.sizekp));
            } else {
                dialog.setMessage("Name : " + wrapper.namekp + "\n\nSize : " + KpUtil.convertBytes(wrapper.sizekp));
            }
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Lists the direct entries of a directory whose names end with one of the fixed suffixes, each
     * as "path/name(size)". A non-directory or an unreadable directory gives an empty list. The
     * checks are suffixes without a dot, so a name like "catalog" matches "log". This list has no
     * thumbnail suffixes, which deleteFromFolder does delete.
     */
    private ArrayList<String> getStringFromPath(String path) {
        ArrayList<String> tmp = new ArrayList<>();
        File file = new File(path);
        String[] fileArray = file.list();
        if (file.isDirectory() && fileArray != null) {
            for (int i = 0; i < fileArray.length; i++) {
                if (fileArray[i].endsWith("log") || fileArray[i].toLowerCase().endsWith("xlog") || fileArray[i].toLowerCase().equalsIgnoreCase("log") || fileArray[i].toLowerCase().endsWith("tmp") || fileArray[i].toLowerCase().endsWith("dat") || fileArray[i].toLowerCase().endsWith("journal") || fileArray[i].toLowerCase().endsWith("cuid") || fileArray[i].toLowerCase().endsWith("bat") || fileArray[i].toLowerCase().endsWith("dk") || fileArray[i].toLowerCase().endsWith("xml") || fileArray[i].toLowerCase().endsWith("nomedia") || fileArray[i].toLowerCase().endsWith("bin") || fileArray[i].toLowerCase().endsWith("js") || fileArray[i].toLowerCase().endsWith("css") || fileArray[i].toLowerCase().endsWith("file") || fileArray[i].toLowerCase().endsWith("idx")) {
                    tmp.add(path + "/" + fileArray[i] + "(" + KpUtil.convertBytes(new File(path + "/" + fileArray[i]).length()) + ")");
                }
            }
        }
        return tmp;
    }

    /**
     * Runs the deletion off the main thread. onPreExecute shows a progress dialog that cannot be
     * cancelled and fills the global to-delete list, doInBackground removes things, and
     * onPostExecute finishes this screen and starts a result screen.
     */
    private void deleteJunk() {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {

                // onPreExecute runs on the UI thread, so the dialog and the global lists are ready
                // before doInBackground starts.
                dialogkp = ProgressDialog.show(contextkp, "", "Cleaning junk...", true, false);
                KpGlobalData.junkToDeletekp.clear();
                KpGlobalData.junkDatakp.clear();
                addDataToDeletekp();
                nothingselectedkp = false;
                totselectedTodelete = 0;
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                // Gathers every checked item from all groups and counts the checked empty folders.
                // Items are deduplicated by name concatenated with path, so name "a" with path
                // "b/c" gives the key "ab/c".
                totalemptyfolderskp = 0;
                ArrayList<JunkListWrapper> testfinaltodeleteArry = new ArrayList<>();
                ArrayList<String> countofgrp = new ArrayList<>();
                for (int gPos = 0; gPos < expSizekp; gPos++) {
                    ArrayList<JunkListWrapper> tmpData = KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos));
                    for (int i1 = 0; i1 < tmpData.size(); i1++) {
                        if (tmpData.get(i1).ischeckedkp) {
                            testfinaltodeleteArry.add(tmpData.get(i1));
                            if (tmpData.get(i1).typekp.equalsIgnoreCase(EMPTYkp)) {
                                totalemptyfolderskp++;
                            }
                            if (!countofgrp.contains(tmpData.get(i1).namekp + tmpData.get(i1).pathkp)) {
                                countofgrp.add(tmpData.get(i1).namekp + tmpData.get(i1).pathkp);
                            }
                        }
                    }
                }
                totselectedTodelete = countofgrp.size();
                // Used below to kill the processes of checked boost items.
                ActivityManager tmpmanager = (ActivityManager) contextkp.getSystemService(Context.ACTIVITY_SERVICE);
                if (testfinaltodeleteArry.size() == 0) {
                    nothingselectedkp = true;
                } else {
                    for (int i = 0; i < testfinaltodeleteArry.size(); i++) {
                        if (testfinaltodeleteArry.get(i).ischeckedkp) {
                            // A temp item does not delete its own path; it deletes the matching
                            // files in the parent directory of pathkp. That path must therefore
                            // have a parent, because a null parent cannot be passed to the File
                            // constructor.
                            if (testfinaltodeleteArry.get(i).typekp.equalsIgnoreCase(TEMPkp)) {
                                File nFile = new File("" + testfinaltodeleteArry.get(i).pathkp);
                                File maindir = new File(nFile.getParent());
                                if (maindir.isDirectory()) {
                                    deleteFromFolder(maindir.getPath());
                                }
                            } else if (testfinaltodeleteArry.get(i).typekp.equalsIgnoreCase(BOOSTFILESkp)) {
                                // A boost item's namekp is passed to the system as a package name.
                                // The RAM notification is then cancelled, and a failure there is
                                // only printed.
                                tmpmanager.killBackgroundProcesses(testfinaltodeleteArry.get(i).namekp);
                                boostsizecheckedkp += testfinaltodeleteArry.get(i).sizekp;
                                try {
                                    NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    manager.cancel(KpNotificationIntentService.RAM_IDkp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (!testfinaltodeleteArry.get(i).typekp.equalsIgnoreCase(CACHEUSERkp)) {
                                // Other file types first have matching files removed inside a
                                // directory, then the path itself is deleted. File.delete fails on
                                // a directory that is still not empty. A media-scan broadcast
                                // follows each deletion so the media index drops the file.
                                File nFile = new File("" + testfinaltodeleteArry.get(i).pathkp);
                                if (nFile.isDirectory()) {
                                    deleteFromFolder(testfinaltodeleteArry.get(i).pathkp);
                                }
                                if (nFile.exists()) {
                                    nFile.delete();
                                    contextkp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(nFile)));
                                }
                            } else {
                                // User cache items delete each path in their stored file list one
                                // by one.
                                for (int k = 0; k < testfinaltodeleteArry.get(i).fileslistkp.size(); k++) {
                                    File nFile = new File("" + testfinaltodeleteArry.get(i).fileslistkp.get(k));
                                    if (nFile.exists()) {
                                        nFile.delete();
                                        contextkp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(nFile)));
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after the file deletions, on the background thread.
                if (deleteCachekp) {
                    clearAllCache();
                }
                // Stores boost and cool timestamps and the current RAM use, only below API 24 when
                // the boost group exists and is selected. isAlreadyBoosted reads these times on
                // the next visit.
                if (boost_checkedkp && !removeBoostkp && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    KpSharedPrefUtil sp = new KpSharedPrefUtil(contextkp);
                    sp.saveStringkp(KpSharedPrefUtil.LASTBOOSTTIMEkp, "" + System.currentTimeMillis());
                    sp.saveStringkp("LASTCOOLTIME", "" + System.currentTimeMillis());
                    sp.saveStringkp("RAMPAUSE", "" + System.currentTimeMillis());
                    sp.saveStringkp("RAMATPAUSE", "" + getRamSize());
                }
                return null;
            }

            @Override
            protected void onPostExecute(String stringd) {
                // The dialog is dismissed and this screen finished before the result screen opens,
                // so back from the result screen does not return here.
                dialogkp.dismiss();
                finish();
                // The full clean time is saved only when the five flags other than the APK flag
                // are all still selected.
                if (emptyfolder_checkedkp && sys_checkedkp && cache_checkedkp && temp_checkedkp && boost_checkedkp) {
                    KpSharedPrefUtil tinyDb = new KpSharedPrefUtil(contextkp);
                    tinyDb.saveStringkp("junccleantime", "" + System.currentTimeMillis());
                }

                // getSizeAsPerOS may subtract app cache, which the system clears through the
                // settings screen rather than here. For example, 50 MB checked that is all app
                // cache on API 26 leaves 0, so the message falls back to a folder count or to the
                // aborted text.
                if (totalsizekp > 0) {
                    final long tempSize = getSizeAsPerOS(totalsizekp);
                    if (tempSize == 0) {
                        if (totalemptyfolderskp > 0) {
                            String temp = "";
                            if (totalemptyfolderskp == 1) {
                                temp = " Folder deleted.";
                            } else {
                                temp = " Folders deleted.";
                            }
                            isSysCacheSelectedkp = cache_checkedkp;
                            startActivity(new Intent(contextkp, KpJunkDeleteAnimationScreen.class).putExtra("TYPE", "JUNK").putExtra("DATA", totalemptyfolderskp + temp).putExtra("REDIRECTNOTI", true));
                        } else {
                            isSysCacheSelectedkp = cache_checkedkp;
                            Intent intent = new Intent(KpJunkDeleteScreen.this, KpCpuCoolerResultActivity.class);
                            intent.putExtra("DATA", "" + getResources().getString(R.string.cleaning_aborted));
                            intent.putExtra("TYPE", "JUNK");
                            intent.putExtra("REDIRECTNOTI", true);
                            finish();
                            startActivity(intent);
                        }
                    } else {
                        isSysCacheSelectedkp = cache_checkedkp;
                        startActivity(new Intent(contextkp, KpJunkDeleteAnimationScreen.class).putExtra("TYPE", "JUNK").putExtra("DATA", "" + KpUtil.convertBytes(tempSize)).putExtra("REDIRECTNOTI", true));
                    }

                } else if (totalemptyfolderskp > 0) {
                    String temp = "";
                    if (totalemptyfolderskp == 1) {
                        temp = " Folder deleted.";
                    } else {
                        temp = " Folders deleted.";
                    }
                    isSysCacheSelectedkp = cache_checkedkp;
                    startActivity(new Intent(contextkp, KpJunkDeleteAnimationScreen.class).putExtra("TYPE", "JUNK").putExtra("DATA", totalemptyfolderskp + temp).putExtra("REDIRECTNOTI", true));
                } else {
                    isSysCacheSelectedkp = cache_checkedkp;
                    startActivity(new Intent(contextkp, KpJunkDeleteAnimationScreen.class).putExtra("TYPE", "JUNK").putExtra("DATA", "" + KpUtil.convertBytes(totalsizekp)).putExtra("REDIRECTNOTI", true));
                }
            }
        }.execute("", "", "");

    }

    /**
     * On API 23 and above with app cache selected, the app cache total is taken out of the
     * reported size: 80 MB with 30 MB of app cache reports 50 MB. Otherwise the size is returned
     * unchanged.
     */
    private long getSizeAsPerOS(long totalsize) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return totalsize;
        } else if (!cache_checkedkp) {
            return totalsize;
        } else {
            return (totalsize - APP_CACHE_SIZEkp);
        }

    }

    /**
     * Copies every checked item into the global to-delete list, which onPreExecute has cleared
     * first. An empty result sets nothingselectedkp.
     */
    private void addDataToDeletekp() {
        for (int gPos = 0; gPos < expSizekp; gPos++) {
            ArrayList<JunkListWrapper> tmpData = KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos));
            for (int i1 = 0; i1 < tmpData.size(); i1++) {
                if (tmpData.get(i1).ischeckedkp) {
                    KpGlobalData.junkToDeletekp.add(tmpData.get(i1));
                }
            }
        }
        if (KpGlobalData.junkToDeletekp.size() == 0) {
            nothingselectedkp = true;
        }
        Log.d("TOTSIZE", "" + KpGlobalData.junkToDeletekp.size());
    }

    // Calls the hidden PackageManager.freeStorage through reflection; only the first such method is tried.
    private void clearAllCache() {
        PackageManager pm = getPackageManager();
        Method[] methods1 = pm.getClass().getDeclaredMethods();
        for (final Method m : methods1) {
            if (m.getName().equals("freeStorage")) {
                // On API 23 and above only a two-parameter freeStorage is called, with 0L. If the
                // first method with that name has another arity, none is called, because the loop
                // stops after the first name match.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (m.getParameterTypes().length == 2) {
                        try {
                            m.invoke(pm, 0L, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        // Below API 23 the method is called with Long.MAX_VALUE whatever its
                        // parameter list is. Any failure is shown as a toast through
                        // runOnUiThread, because this code runs in doInBackground.
                        m.invoke(pm, Long.MAX_VALUE, null);
                    } catch (final Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(contextkp, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * Sums the sizes of every item in the list, checked or not; an empty list gives 0.
     */
    private long getPerticulerJunkSizekp(ArrayList<JunkListWrapper> tmpList) {
        long size = 0;
        for (int k = 0; k < tmpList.size(); k++) {
            size = size + tmpList.get(k).sizekp;

        }
        return size;
    }


    @Override
    protected void onDestroy() {
        // The scan results live in the application object. They are dropped only when the screen
        // is left, not when it is recreated, since onCreate and every adapter call read them.
        if (isFinishing()) {
            KpDocumentsApplication.getInstance().listDataChildkp = null;
        }
        // Drops the header list and asks the runtime for finalization and garbage collection;
        // these calls are only requests to the runtime.
        listDataHeaderkp = null;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Binds the group titles and the application's child map to headers and rows. Checkbox taps
     * change the shared totals and flags of the enclosing activity. The header list is the
     * activity's own list object, and the children are looked up in the application map on every
     * call, not taken from the constructor argument.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _contextkp;
        private List<String> _listDataHeaderkp; // header titles
        private PackageManager packageManagerkp;

        public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, ArrayList<JunkListWrapper>> listChildData) {
            this._contextkp = context;
            this._listDataHeaderkp = listDataHeader;
            packageManagerkp = getPackageManager();
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Looks up the child in the live application map on every call, so a null map makes
            // this fail.
            return KpDocumentsApplication.getInstance().listDataChildkp.get(this._listDataHeaderkp.get(groupPosition)).get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int gPos, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final JunkListWrapper wrapper = (JunkListWrapper) getChild(gPos, childPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._contextkp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.junklistitemlayout_kp, null);
            }

            final TextView appName = (TextView) convertView.findViewById(R.id.junklistitemappkp);
            TextView appSize = (TextView) convertView.findViewById(R.id.junklistitemsizekp);
            ImageView imageview = (ImageView) convertView.findViewById(R.id.junklistitemimagekp);
            final CheckBox cbJunkChildkp = (CheckBox) convertView.findViewById(R.id.junklistitemcheckkp);
            LinearLayout containerlayout = (LinearLayout) convertView.findViewById(R.id.checkcontainerkp);
            cbJunkChildkp.setFocusable(false);
            cbJunkChildkp.setClickable(false);

            if (wrapper.appnamekp.equalsIgnoreCase("")) {
                appName.setText("" + wrapper.pkgkp);
            } else {
                appName.setText("" + wrapper.namekp);
            }
            if (gPos == 0) {
                try {
                    appName.setText("" + packageManagerkp.getApplicationLabel(getPackageManager().getApplicationInfo(wrapper.pkgkp, 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (gPos == 2) {
                appName.setText("" + wrapper.namekp.substring((wrapper.namekp.lastIndexOf("/") + 1)));
            } else if (gPos == 3) {
                PackageInfo archiveInfo = packageManagerkp.getPackageArchiveInfo("" + wrapper.pathkp, 0);
                if (archiveInfo != null && archiveInfo.applicationInfo != null) {
                    appName.setText("" + archiveInfo.applicationInfo.loadLabel(packageManagerkp).toString());
                }
            }


            appSize.setText("" + KpUtil.convertBytes(wrapper.sizekp));

            // Marks the coming click as coming from a child. Returning false lets the click
            // listener still run.
            containerlayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    fromChildkp = true;
                    return false;
                }
            });
            // Flips the item and its checkbox and updates the totals through setTextOnTop.
            // Empty-folder rows also change the folder count.
            containerlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (wrapper.ischeckedkp) {
                        wrapper.ischeckedkp = false;
                        cbJunkChildkp.setChecked(false);
                        if (gPos == 4) {
                            totalfolderskp--;
                        }
                        setTextOnTop(wrapper.sizekp, false);
                    } else {
                        cbJunkChildkp.setChecked(true);
                        wrapper.ischeckedkp = true;
                        if (gPos == 4) {
                            totalfolderskp++;
                        }
                        setTextOnTop(wrapper.sizekp, true);
                    }
                    // If every item in the group is now checked, the header is marked selected;
                    // otherwise it is unmarked, and the category count drops only when the group
                    // was in indexkp. remove(Integer.valueOf(...)) removes the value; remove(int)
                    // would remove by index.
                    if (cbJunkChildkp.isChecked()) {
                        if (allChecked(KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos)))) {
                            Log.d("ALLCHECKED", "all checked " + gPos);
                            totalSelectedCategorieskp++;
                            if (!indexkp.contains(gPos)) {
                                indexkp.add(gPos);
                            }
                            if (gPos == 5) {
                                boost_checkedkp = true;
                            }
                        } else {
                            if (indexkp.contains(gPos)) {
                                totalSelectedCategorieskp--;
                            }
                            indexkp.remove(Integer.valueOf(gPos));
                            Log.d("CHECKKK", indexkp.toString());
                            if (gPos == 5) {
                                boost_checkedkp = false;
                            }
                        }
                    } else {
                        if (indexkp.contains(gPos)) {
                            totalSelectedCategorieskp--;
                        }
                        indexkp.remove(Integer.valueOf(gPos));
                        Log.d("CHECKKK2", indexkp.toString());
                    }
                    // Redraws every row so the header checkbox picks up the new indexkp state.
                    notifyDataSetChanged();


                }
            });
            // Temp and empty-folder rows show a fixed icon; the others show the package icon, or
            // the launcher icon when the package is not installed.
            if (gPos == 2 || gPos == 4) {
                imageview.setImageDrawable(getADrawable(R.drawable.temp_files_icon_kp));
            } else {
                imageview.setImageDrawable(getAppimg(wrapper.pkgkp));
            }

            // App cache rows hide their checkbox, and empty-folder rows hide their size.
            if (gPos == 1) {
                cbJunkChildkp.setVisibility(View.GONE);
            } else {
                cbJunkChildkp.setVisibility(View.VISIBLE);
            }
            if (gPos == 4) {
                appSize.setVisibility(View.GONE);
            } else {
                appSize.setVisibility(View.VISIBLE);
            }

            // A tap elsewhere on the row opens the details view for the item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    perFormClickkp(wrapper);
                }
            });
            // Set after all listeners because rows are recycled: the checkbox must show this
            // item's flag and not the flag of the item the view held before.
            cbJunkChildkp.setChecked(wrapper.ischeckedkp);
            return convertView;
        }

        /**
         * Loads a drawable with the activity theme on API 21 and later, and without it on older
         * releases.
         */
        private Drawable getADrawable(int toolbox_images_icon) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return getResources().getDrawable(toolbox_images_icon, getTheme());
            } else {
                return getResources().getDrawable(toolbox_images_icon);
            }

        }

        /**
         * Returns true only when no item is unchecked, so an empty list counts as all checked.
         */
        private boolean allChecked(ArrayList<JunkListWrapper> junkListWrapper) {
            boolean flag = true;
            for (int i = 0; i < junkListWrapper.size(); i++) {
                if (!junkListWrapper.get(i).ischeckedkp) {
                    flag = false;
                    break;
                }
            }
            return flag;
        }

        /**
         * Returns true only when no item is checked; an empty list also gives true.
         */
        private boolean allUnChecked(ArrayList<JunkListWrapper> junkListWrapper) {
            boolean flag = true;
            for (int i = 0; i < junkListWrapper.size(); i++) {
                if (junkListWrapper.get(i).ischeckedkp) {
                    flag = false;
                    break;
                }
            }
            return flag;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reads the live child list for the group from the application map.
            return KpDocumentsApplication.getInstance().listDataChildkp.get(this._listDataHeaderkp.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeaderkp.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeaderkp.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int gPos, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(gPos);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._contextkp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_header_kp, null);
            }

            final ImageView rightarw_junk = (ImageView) convertView.findViewById(R.id.rightarrow_junkkp);
            TextView junkName = convertView.findViewById(R.id.tvjunknamekp);
            TextView junkSize = convertView.findViewById(R.id.tvjunksizekp);
            final CheckBox cBox = (CheckBox) convertView.findViewById(R.id.junk_checkkp);
            LinearLayout containerlayout = (LinearLayout) convertView.findViewById(R.id.grp_checkcontainerkp);
            cBox.setClickable(false);
            cBox.setFocusable(false);
            if (isExpanded) {
                rightarw_junk.animate().rotation(90.0f).start();
            } else {
                rightarw_junk.animate().rotation(0.0f).start();
            }

            junkName.setText("" + headerTitle);
            switch (gPos) {
                case 0:
                    junkSize.setText(KpUtil.convertBytes(SYS_CACHE_SIZEkp));
                    break;
                case 1:
                    junkSize.setText(KpUtil.convertBytes(APP_CACHE_SIZEkp));
                    break;
                case 2:
                    junkSize.setText(KpUtil.convertBytes(TEMP_CACHE_SIZEkp));
                    break;
                case 3:
                    junkSize.setText(KpUtil.convertBytes(APK_CACHE_SIZEkp));
                    break;
                case 4:
                    junkSize.setText("" + KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos)).size());
                    break;
                case 5:
                    junkSize.setText(KpUtil.convertBytes(BOOST_CACHE_SIZEkp));
                    break;
            }
            containerlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the header checkbox, the category counter, the matching flag and
                    // indexkp membership together, so the clean logic and the next bind agree.
                    boolean tmpArry = cBox.isChecked();
                    if (tmpArry) {
                        cBox.setChecked(false);
                        totalSelectedCategorieskp--;
                        if (gPos == 0) {
                            sys_checkedkp = false;
                        } else if (gPos == 1) {
                            cache_checkedkp = false;
                        } else if (gPos == 2) {
                            temp_checkedkp = false;
                        } else if (gPos == 3) {
                            apk_checkedkp = false;
                        } else if (gPos == 4) {
                            emptyfolder_checkedkp = false;
                        } else if (gPos == 5) {
                            boost_checkedkp = false;
                        }
                        indexkp.remove(Integer.valueOf(gPos));
                    } else {
                        cBox.setChecked(true);
                        totalSelectedCategorieskp++;
                        if (gPos == 0) {
                            sys_checkedkp = true;
                        } else if (gPos == 1) {
                            cache_checkedkp = true;
                        } else if (gPos == 2) {
                            temp_checkedkp = true;
                        } else if (gPos == 3) {
                            apk_checkedkp = true;
                        } else if (gPos == 4) {
                            emptyfolder_checkedkp = true;
                        } else if (gPos == 5) {
                            boost_checkedkp = true;
                        }
                        if (!indexkp.contains(gPos)) {
                            indexkp.add(gPos);
                        }
                    }
                    // When the tap came from the header, each child whose flag differs is set to
                    // the header state and passed to setTextOnTop, so the totals move item by
                    // item. A group of 3 with 1 checked that gets checked raises the count by 2.
                    // Exceptions, including a null map lookup, are printed and skipped.
                    try {
                        if (!fromChildkp && KpDocumentsApplication.getInstance().listDataChildkp != null) {
                            for (int i = 0; i < KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos)).size(); i++) {
                                if (KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos)).get(i).ischeckedkp != cBox.isChecked()) {
                                    if (gPos == 4) {
                                        if (cBox.isChecked()) {
                                            totalfolderskp++;
                                        } else {
                                            totalfolderskp--;
                                        }
                                    }
                                    Log.d("IS2", "here");
                                    KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos)).get(i).ischeckedkp = cBox.isChecked();
                                    setTextOnTop(KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos)).get(i).sizekp, KpDocumentsApplication.getInstance().listDataChildkp.get(listDataHeaderkp.get(gPos)).get(i).ischeckedkp);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged();
                }
            });
            // A touch on the header checkbox clears fromChildkp so the click that follows copies
            // its state down to the children.
            cBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    fromChildkp = false;
                    return false;
                }
            });
            Log.d("CHECKKKG", indexkp.toString());
            // The header checkbox is always redrawn from indexkp, not from its previous view
            // state.
            if (indexkp.contains(gPos)) {

                cBox.setChecked(true);
            } else {
                cBox.setChecked(false);
            }
            return convertView;
        }


        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Returns the installed app's icon. NameNotFoundException is swallowed, so the launcher icon
     * is used for packages that are not installed.
     */
    private Drawable getAppimg(String packageName) {
        PackageManager manager = getApplicationContext().getPackageManager();
        ApplicationInfo info = null;
        try {
            info = manager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (info != null) {
            return info.loadIcon(manager);
        } else {
            return getResources().getDrawable(R.mipmap.ic_launcher);
        }
    }

    /**
     * True only above API 23, that is API 24 or later.
     */
    private boolean ifOSAboveMarshmallow() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    /**
     * Reads the last cool and boost times stored by the clean flow and checks them in
     * showSavedTemp.
     */
    private boolean isAlreadyBoosted() {
        KpUtil.appendLogcleanupmaster(TAGkp, "method:isAlreadyBoosted", "");
        KpSharedPrefUtil tinyDb = new KpSharedPrefUtil(this);
        String time = tinyDb.getString("LASTCOOLTIME");
        String time1 = tinyDb.getString(KpSharedPrefUtil.LASTBOOSTTIMEkp);
        return showSavedTemp(time, time1);
    }

    /**
     * False when neither time was ever stored. Otherwise true when the time since either one is
     * within its pause length from KpGlobalData.
     */
    private boolean showSavedTemp(String Cooltime, String Boosttime) {
        if (Cooltime == null && Boosttime == null) {
            return false;
        } else if ((KpUtil.checkTimeDifference("" + System.currentTimeMillis(), Cooltime) <= KpGlobalData.coolPausekp)
                || (KpUtil.checkTimeDifference("" + System.currentTimeMillis(), Boosttime) <= KpGlobalData.boostPausekp)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes the direct children of a directory whose names end with one of the fixed suffixes
     * and sends a media-scan broadcast for each. It does not descend into subdirectories, and a
     * matching subdirectory is removed only if it is empty. It always returns an empty string.
     */
    private String deleteFromFolder(String Path) {
        File dir = new File(Path);
        if (dir.isDirectory()) {
            Log.d("TTTTTTTT", "is directory");
        }
        String[] children = dir.list();
        if (dir.isDirectory() && (children != null)) {
            for (int i = 0; i < children.length; i++) {

                if (children[i].toLowerCase().endsWith("log") || children[i].toLowerCase().endsWith("xlog")
                        || children[i].equalsIgnoreCase("log") || children[i].toLowerCase().endsWith("tmp")
                        || children[i].toLowerCase().endsWith("dat") || children[i].toLowerCase().endsWith("journal")
                        || children[i].toLowerCase().endsWith("cuid") || children[i].toLowerCase().endsWith("bat")
                        || children[i].toLowerCase().endsWith("dk") || children[i].toLowerCase().endsWith("xml") || children[i].toLowerCase().endsWith("nomedia")
                        || children[i].toLowerCase().endsWith("bin") || children[i].toLowerCase().endsWith("thumbnail") || children[i].toLowerCase().endsWith("thumbnails")
                        || children[i].toLowerCase().endsWith("js") || children[i].toLowerCase().endsWith("css") || children[i].toLowerCase().endsWith("file")
                        || children[i].toLowerCase().endsWith("idx")) {
                    File file = new File(Path + "/" + children[i]);
                    file.delete();
                    contextkp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        KpUtil.appendLogcleanupmaster(TAGkp, " backpressed ", "");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        dialog.setContentView(R.layout.dialog_junk_cancel_kp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(params);
        Button cancelbtnKp = dialog.findViewById(R.id.btn_cancelkp);
        Button continuebtnKp = dialog.findViewById(R.id.btn_countinuekp);
        ImageView dialogImagekp = dialog.findViewById(R.id.dialog_imgkp);
        dialogImagekp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dg_junk_cleaner_kp));
        TextView dialogTitle = dialog.findViewById(R.id.dialog_titlekpkp);
        dialogTitle.setText(getResources().getString(R.string.junk_result_title));
        TextView dialogMsg = dialog.findViewById(R.id.dialog_msgkp);
        dialogMsg.setText(getResources().getString(R.string.junk_result_txt));
        cancelbtnKp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        continuebtnKp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                KpUtil.appendLogcleanupmaster(TAGkp, " backpressed dialog finish", "");
                finish();
            }
        });
        dialog.show();


    }

    private void redirectToNoti() {
        // An intent without the extra gives false.
        Intent tmpIntent = getIntent();
        redirectToNotikp = tmpIntent.getBooleanExtra("REDIRECTNOTI", false);
    }

    /**
     * Returns used RAM as a whole percentage minus one. With 4000 total and 1000 available, used
     * is 3000, 300000/4000 gives 75, and 74 is returned. The division is on longs, so it is
     * already truncated before Math.round, and totalMem must not be zero.
     */
    private  int getRamSize() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalRAM = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            totalRAM = memoryInfo.totalMem;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            totalRAM = memoryInfo.totalMem;
        }
        int ramsize = 0;
        long usedRAM = (totalRAM - memoryInfo.availMem);
        ramsize = Math.round((usedRAM * 100) / (totalRAM));
        ramsize = ramsize - 1;
        return ramsize;
    }
}
