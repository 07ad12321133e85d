/*
 * Lets the user choose where to look for duplicate photos, shows how much storage is in use, and
 * runs a background scan before opening KpDuplicatesScreen. onCreate requests storage permission,
 * registers a battery receiver and binds the views. Once permission is granted it wires the radio
 * buttons and buttons; until then a covering overlay stays visible. Pressing OK, or picking a
 * folder, runs a KpDuplicacyRefreshAsyncTask subclass. Its onPreExecute writes the scan source
 * into the application-wide duplicatesDatakp and sizes a progress dialog from a MediaStore count,
 * and its onPostExecute opens the results screen. Screens share state through static KpGlobalData
 * flags, the static listItemkp folder list and the FCAMERA preference.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.filemanager_kp.KpDialogProperties;
import com.tellara.arrangefiles.cleanup_kp.filemanager_kp.KpDialogSelectionListener;
import com.tellara.arrangefiles.cleanup_kp.filemanager_kp.KpFilePickerDialog;
import com.tellara.arrangefiles.cleanup_kp.filemanager_kp.KpListItem;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpDetermineTextSize;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpDiskUtils;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpRuntimePermissionsActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpStorageHelper;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpNotificationIntentService;

import java.io.File;
import java.util.ArrayList;

/**
 * Inherits requestAppPermissionskp and the onPermissionsGranted callback from
 * KpRuntimePermissionsActivity. It also acts as the click listener for the OK button and the
 * custom-settings button.
 */
public class KpDuplicacyMidSettings extends KpRuntimePermissionsActivity implements View.OnClickListener {
    private static final String TAGkp = "DuplicacyMidSettings";
    /**
     * Request code handed to requestAppPermissionskp in onCreate for the storage permission
     * request.
     */
    private static final int REQUEST_PERMISSIONSkp = 696;
    private ImageButton customSettingBtnkp;
    /**
     * Every scan's onPreExecute replaces this dialog. The progress and post-execute callbacks then
     * act on whichever dialog was created last.
     */
    private ProgressDialog pdialogkp;
    private BatteryChangeReceiver breceiverkp;
    private TextView tvdupcountkp, tvunitkp, tvselectionkp,
            tvsymbolkp, hinttextkp;
    private Button okbtnkp;
    private RadioButton rbtn1kp, rbtn2kp, rbtn3kp;
    private RelativeLayout hiddenPermissionLayoutkp;
    private ImageView imgClosekp;
    private boolean noti_result_backkp;
    private boolean redirectToNotikp;
    int deviceWidthkp, deviceHeightkp;
    private KpFilePickerDialog dialogkp;
    /**
     * Static, so other classes can read it as well as this activity. init creates a new list on
     * each onCreate, and the folder picker clears and refills it. getFolderCursorCount builds one
     * LIKE clause per entry.
     */
    public static ArrayList<KpListItem> listItemkp;
    /**
     * Starts at 101, above the 0 to 100 level range, until the battery receiver delivers its first
     * value. After that it holds the raw EXTRA_LEVEL number, which showdialogcompress prints with
     * a percent sign.
     */
    private int batterylevelkp = 101;
    /**
     * Only the Camera Roll branch of onClick stores its task here. The other scans are started
     * without keeping a reference.
     */
    private KpDuplicacyRefreshAsyncTask duplicacyRefreshAsyncTaskkp;

    @Override
    protected void onResume() {
        // Two global flags can close the screen as soon as it returns to the foreground.
        // proceededToAdkp is checked first. backfrom_settingskp is set by onBackPressed and by the
        // toolbar home button, and cleared in onCreate.
        if (KpGlobalData.proceededToAdkp) {
            finish();
        } else {
            if (KpGlobalData.backfrom_settingskp) {
                finish();
            } else {
                // Permission may have been granted outside the app, for example in system
                // settings. Re-checking here hides the overlay and wires listeners. setListners
                // re-checks rbtn1kp, so each such resume selects Camera Roll again.
                if (permissionForStorageGiven()) {
                    if (hiddenPermissionLayoutkp != null) {
                        hiddenPermissionLayoutkp.setVisibility(View.GONE);
                        setListners();
                    }
                }

                // Storage figures are recomputed on every visible resume, so space freed on
                // another screen shows up on return.
                caculateMemory(KpDuplicacyMidSettings.this);
            }
        }

        // super.onResume runs last, after the early finish() checks and the storage refresh.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed so that any later onResume of this instance sees the flag
        // and finishes.
        KpGlobalData.backfrom_settingskp = true;
        KpUtil.appendLogcleanupmaster(TAGkp, " onBackPressed  ", "");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicacy_mid_settings);
        // Clears a flag left over from an earlier visit; otherwise the first onResume would finish
        // this new screen at once.
        KpGlobalData.backfrom_settingskp = false;
        KpUtil.appendLogcleanupmaster(TAGkp, " onCreate  ", "");
        Toolbar toolbar = findViewById(R.id.toolbarkp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        // Asks for both read and write external storage. The result arrives in
        // onPermissionsGranted, which hides the overlay and calls setListners.
        super.requestAppPermissionskp(new
                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, R.string.runtime_permissions_txt
                , REQUEST_PERMISSIONSkp);

        breceiverkp = new BatteryChangeReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registration and fills batterylevelkp early. onDestroy unregisters it.
        registerReceiver(breceiverkp, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The device height must be stored before setFont runs, because setFont derives its text
        // sizes from deviceHeightkp.
        setDeviceDimensions();
        // init looks up every view and must run before setListners, setText, setFont and the
        // tvselectionkp assignment, since they all use its fields.
        init();
        redirectToNoti();
        // Listeners are attached only when write permission is already held. Otherwise
        // onPermissionsGranted or onResume attaches them later.
        if (permissionForStorageGiven()) {
            setListners();
        }
        setText();
        setFont();
        // Html.fromHtml strips the tags, so only the sentence is shown.
        tvselectionkp.setText(Html.fromHtml("<Html><body>Find and delete duplicates to recover space.</body><Html>")
        );

        // Returning true consumes every touch on the overlay, so controls underneath cannot be
        // used while it is visible.
        hiddenPermissionLayoutkp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Removes the notification posted under KpNotificationIntentService.DUP_IDkp, since the
        // user is now on this screen.
        clearNotification();

        trackIfFromNotification();

        try {
            KpDocumentsApplication.getInstance().trackEventgogl("DuplicacyMid Screen", "DuplicacyMid Screen", "DuplicacyMid Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built once here so dialogkp is never null. The rbtn3kp handler builds a fresh dialog
        // again before each show().
        initFolderDialog();
        rbtn3kp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    KpDocumentsApplication.getInstance().trackEventgogl("Duplicate Mid Screen Select folder",
                            "Duplicate Mid Screen Select folder",
                            "Duplicate Mid Screen Select folder");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each tap rebuilds the picker with new properties and listeners, then shows it.
                initFolderDialog();
                dialogkp.show();
            }
        });

        Log.d("CRITERIA1090", KpMySharedPreference.getDuplicacyLevel(KpDuplicacyMidSettings.this) + " " +
                KpDuplicateSetttings.getProgressLevelTime(KpMySharedPreference.getDuplicacyLevelTime(KpDuplicacyMidSettings.this)) + "  " +
                KpDuplicateSetttings.getProgressLevelDist(KpMySharedPreference.getDuplicacyLevelDist(KpDuplicacyMidSettings.this))
        );

        // Copies the saved matching level, time and distance into KpGlobalData. Time and distance
        // are first converted by KpDuplicateSetttings.getProgressLevelTime and
        // getProgressLevelDist, and the scan task and logs then read these converted values.
        KpGlobalData.duplicacyLevelkp = KpMySharedPreference.getDuplicacyLevel(KpDuplicacyMidSettings.this);
        KpGlobalData.duplicacyTimekp = KpDuplicateSetttings.getProgressLevelTime(KpMySharedPreference.getDuplicacyLevelTime(KpDuplicacyMidSettings.this));
        KpGlobalData.duplicacyDistkp = KpDuplicateSetttings.getProgressLevelDist(KpMySharedPreference.getDuplicacyLevelDist(KpDuplicacyMidSettings.this));
    }

    /**
     * Creates the folder picker used by the Select Folder option. Cancelling or returning null
     * puts the selection back on Camera Roll. A non-empty result replaces listItemkp and starts
     * scanForDuplicates.
     */
    private void initFolderDialog() {
        KpDialogProperties propertiesobj = new KpDialogProperties();
        dialogkp = new KpFilePickerDialog(KpDuplicacyMidSettings.this, propertiesobj);
        dialogkp.setTitle("Select Folder");
        // Cancelling by tapping outside or pressing back returns the radio group to Camera Roll,
        // so rbtn3kp never stays checked without folders.
        dialogkp.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                rbtn1kp.setChecked(true);
            }
        });
        propertiesobj.selection_typekp = 1;
        propertiesobj.selection_mode = 1;
        dialogkp.setCanceledOnTouchOutside(true);
        dialogkp.setCancelable(true);
        dialogkp.setDialogSelectionListenerkp(new KpDialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {

                // A null result is treated like a cancel.
                if (files == null) {
                    rbtn1kp.setChecked(true);
                    return;
                }
                // Earlier selections are dropped, so the scan covers only the folders chosen this
                // time.
                listItemkp.clear();
                for (String selectedFileNameKp : files) {
                    File shared = new File(selectedFileNameKp);
                    KpListItem sharedListItem = new KpListItem();
                    sharedListItem.setNamekp(shared.getName());
                    sharedListItem.setPathkp(shared.getAbsolutePath());
                    listItemkp.add(sharedListItem);
                    Log.e("zzz", "601 Selected Path is = " + sharedListItem.getPath());
                }

                // An empty array leaves listItemkp empty and starts no scan.
                if (listItemkp.size() > 0) {
                    scanForDuplicates();
                }
            }
        });
    }

    /**
     * Runs the scan for the folders in listItemkp, started from the picker's selection callback.
     * It works the same way as the Select Folder branch of onClick.
     */
    private void scanForDuplicates() {
        new KpDuplicacyRefreshAsyncTask(KpDuplicacyMidSettings.this) {
            @Override
            protected void onPreExecute() {
                KpUtil.appendLogcleanupmaster(KpDuplicacyMidSettings.TAGkp, "DuplicacyRefreshAsyncTask called onpre", "");
                // The screen is kept on while the scan runs. onPostExecute clears
                // FLAG_KEEP_SCREEN_ON when the scan ends.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                // fromCamera mirrors rbtn1kp. fromselectedFolder is forced true, so the task sees
                // a folder scan.
                KpDocumentsApplication.getInstance().duplicatesDatakp.fromCamera = rbtn1kp.isChecked();
                KpDocumentsApplication.getInstance().duplicatesDatakp.fromselectedFolder = true;
                pdialogkp = new ProgressDialog(KpDuplicacyMidSettings.this);
                pdialogkp.setMessage("Fetching images...");
                pdialogkp.setCanceledOnTouchOutside(false);
                pdialogkp.setCancelable(false);
                // Counts images under the chosen folders. Example: with 350 matching images the
                // bar's maximum becomes 350.
                long count = getFolderCursorCount();
                // With a count of 0, including the 0 returned on a query failure, the dialog keeps
                // its default maximum.
                if (count > 0) {
                    pdialogkp.setMax((int) count);
                }
                pdialogkp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pdialogkp.show();
                super.onPreExecute();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                try {
                    // values[0] is parsed as the current image index. A non-numeric value is
                    // logged and the bar stays where it was.
                    pdialogkp.setProgress(Integer.parseInt(values[0]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed first because it is not cancelable and would otherwise
                // block the screen.
                pdialogkp.dismiss();


                Log.d("CRITERIA0", KpGlobalData.duplicacyDistkp + " " + KpGlobalData.duplicacyLevelkp + "  " + KpGlobalData.duplicacyTimekp);
                KpUtil.appendLogcleanupmaster(KpDuplicacyMidSettings.TAGkp, "DuplicacyRefreshAsyncTask called onpost", "");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Intent intent = new Intent(KpDuplicacyMidSettings.this, KpDuplicatesScreen.class);
                // The results screen gets the same camera choice through the FROMCAMERA extra, and
                // the FCAMERA preference saves it too.
                intent.putExtra("FROMCAMERA", rbtn1kp.isChecked());
                KpUtil.appendLogcleanupmaster(KpDuplicacyMidSettings.TAGkp, "DuplicacyRefreshAsyncTask onpost screen called " + rbtn1kp.isChecked(), "");
                KpSharedPrefUtil shared = new KpSharedPrefUtil(KpDuplicacyMidSettings.this);
                shared.saveBooleanTogglekp("FCAMERA", rbtn1kp.isChecked());

                // When the flow came from the space manager, this screen finishes so back skips
                // it. finish() only schedules the close, so the startActivity call below still
                // launches the results screen.
                if (KpGlobalData.fromSpacemanagerkp) {
                    finish();
                }
                startActivity(intent);
            }
        }.execute();
    }

    /**
     * Any failure while getting or using the notification service is logged and ignored.
     */
    private void clearNotification() {
        try {
            NotificationManager nmkp = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nmkp.cancel(KpNotificationIntentService.DUP_IDkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below Android 6.0 permissions are granted at install, so the result is true. From 6.0 on,
     * only WRITE_EXTERNAL_STORAGE is checked, although both storage permissions are requested.
     */
    private boolean permissionForStorageGiven() {
        boolean permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = ContextCompat.checkSelfPermission(
                    KpDuplicacyMidSettings.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            permission = true;
        }
        return permission;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (hiddenPermissionLayoutkp != null) {
            hiddenPermissionLayoutkp.setVisibility(View.GONE);
            setListners();
        }
    }

    /**
     * Shows each radio button as a title with a smaller grey description below it. Each span
     * starts right after the title text, so the title keeps normal size and colour.
     */
    private void setText() {
        String junk_sumptext2 = "Camera Roll \n Includes photos clicked with your device.";
        int fillcolortext2 = Color.parseColor("#919194");
        Spannable spanmaintext = new SpannableString(junk_sumptext2);
        // Index 11 is the length of "Camera Roll", so the 0.8 size and the grey colour cover the
        // space, the newline and the description.
        spanmaintext.setSpan(new RelativeSizeSpan(0.80f),
                11, junk_sumptext2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanmaintext.setSpan(new ForegroundColorSpan(fillcolortext2), 11, junk_sumptext2.length(), 0);
        rbtn1kp.setText(spanmaintext);

        String junk_sumptext3 = "All Photos \n Includes all photos in the device.";
        int fillcolortext3 = Color.parseColor("#919194");
        Spannable spanmaintext3 = new SpannableString(junk_sumptext3);
        // Index 10 is the length of "All Photos".
        spanmaintext3.setSpan(new RelativeSizeSpan(0.80f),
                10, junk_sumptext3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanmaintext3.setSpan(new ForegroundColorSpan(fillcolortext3), 10, junk_sumptext3.length(), 0);
        rbtn2kp.setText(spanmaintext3);

        String junk_sumptext71 = "Select Folder \n Scan for duplicates in specific areas of your device.";
        int fillcolortext71 = Color.parseColor("#919194");
        Spannable spanmaintext71 = new SpannableString(junk_sumptext71);
        // Index 13 is the length of "Select Folder".
        spanmaintext71.setSpan(new RelativeSizeSpan(0.80f),
                13, junk_sumptext71.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanmaintext71.setSpan(new ForegroundColorSpan(fillcolortext71), 13, junk_sumptext71.length(), 0);
        rbtn3kp.setText(spanmaintext71);

    }

    /**
     * Wires the OK and settings buttons to onClick and sets the hint text for the first two
     * options. It can run more than once, from onCreate, onResume and onPermissionsGranted; each
     * run replaces the earlier listeners.
     */
    private void setListners() {
        okbtnkp.setOnClickListener(this);
        customSettingBtnkp.setOnClickListener(this);

        rbtn1kp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The hint changes only when a button becomes checked. An uncheck event from the
                // radio group leaves the text alone.
                if (b) {
                    hinttextkp.setText("This finds duplicate photos on your Android device using standard settings. Highly recommended.");
                }
            }
        });

        rbtn2kp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    hinttextkp.setText("This finds duplicate photos on your Android device using customized settings. You can find duplicates by setting your own Matching Level, Time Interval & GPS.");
                }
            }
        });

        // The listener is attached before this call, so the Camera Roll hint appears whenever the
        // check state actually changes here.
        rbtn1kp.setChecked(true);
    }

    /**
     * Reads the display size in pixels and stores it both here and in KpGlobalData for other
     * screens.
     */
    private void setDeviceDimensions() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        deviceHeightkp = displayMetrics.heightPixels;
        deviceWidthkp = displayMetrics.widthPixels;
        KpGlobalData.deviceHeightkp = deviceHeightkp;
        KpGlobalData.deviceWidthkp = deviceWidthkp;
    }

    /**
     * Sizes the storage figure from the screen height using integer maths. Example: with a height
     * of 1920 px the number gets 192 px, the unit 96 px and the symbol 57 px (5760 / 100, rounded
     * down).
     */
    private void setFont() {
        tvdupcountkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tvdupcountkp.getTypeface(), (deviceHeightkp * 10 / 100)));
        tvunitkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tvunitkp.getTypeface(), (deviceHeightkp * 5 / 100)));
        tvsymbolkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tvsymbolkp.getTypeface(), (deviceHeightkp * 3 / 100)));
    }

    private void trackIfFromNotification() {
    }

    /**
     * Looks up every view this screen uses. It must run before any method that touches these
     * fields.
     */
    private void init() {
        KpUtil.appendLogcleanupmaster(TAGkp, " init  ", "");
        tvdupcountkp = findViewById(R.id.dupdisplay_sizetvkp);
        tvunitkp = findViewById(R.id.junkdisplay_sizetv_unitkp);
        tvsymbolkp = findViewById(R.id.symbolkp);
        hiddenPermissionLayoutkp = findViewById(R.id.hiddenpermissionlayoutkp);
        hinttextkp = findViewById(R.id.tvhintkpkp);
        okbtnkp = findViewById(R.id.okbtnkp);
        customSettingBtnkp = findViewById(R.id.recommended_setting_btnkp);
        tvselectionkp = findViewById(R.id.tv_settingtitlekp);
        rbtn1kp = findViewById(R.id.radiobtn_overrite1kp);
        rbtn2kp = findViewById(R.id.radiobtn_overrite2kp);
        rbtn3kp = findViewById(R.id.radiobtn_overrite3kp);

        imgClosekp = findViewById(R.id.permission_close_btnkp);
        // The overlay's close button leaves the screen without granting permission.
        imgClosekp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A new empty list on every onCreate replaces any folders chosen by an earlier instance.
        listItemkp = new ArrayList<>();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.recommended_setting_btnkp:
                KpUtil.appendLogcleanupmaster("DuplicatesRefreshAsyncTask", " DuplicateSetttings  class called from R", "");
                Intent intent2 = new Intent(KpDuplicacyMidSettings.this, KpDuplicateSetttings.class);
                intent2.putExtra("FROM", "R");

                startActivity(intent2);
                break;
            case R.id.okbtnkp:
                // Camera Roll, All Photos and Select Folder differ only in the duplicatesDatakp
                // flags, the count query used for the progress maximum, and the FROMCAMERA value
                // passed on.
                if (rbtn1kp.isChecked()) {

                    duplicacyRefreshAsyncTaskkp = new KpDuplicacyRefreshAsyncTask(KpDuplicacyMidSettings.this) {
                        @Override
                        protected void onPreExecute() {
                            // This branch calls the parent onPreExecute before its own setup,
                            // while the other two branches call it last.
                            super.onPreExecute();
                            KpDocumentsApplication.getInstance().duplicatesDatakp.fromCamera = true;
                            KpDocumentsApplication.getInstance().duplicatesDatakp.fromselectedFolder = false;
                            KpUtil.appendLogcleanupmaster(TAGkp, " DuplicacyRefreshAsyncTask  preexecute", "");
                            pdialogkp = new ProgressDialog(KpDuplicacyMidSettings.this);
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                            pdialogkp.setMessage("Fetching images...");
                            pdialogkp.setCanceledOnTouchOutside(false);
                            pdialogkp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            pdialogkp.setCancelable(false);
                            // Counts only images in the camera folder patterns, matching what a
                            // Camera Roll scan reads.
                            long count = getCursorCountCamera();
                            if (count > 0) {
                                pdialogkp.setMax((int) count);
                            }
                            pdialogkp.show();

                        }

                        @Override
                        protected void onProgressUpdate(String... values) {
                            super.onProgressUpdate(values);
                            try {
                                pdialogkp.setProgress(Integer.parseInt(values[0]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            KpUtil.appendLogcleanupmaster(TAGkp, " DuplicacyRefreshAsyncTask  onPostExecute", "");
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            pdialogkp.dismiss();
                            Intent intent = new Intent(KpDuplicacyMidSettings.this, KpDuplicatesScreen.class);
                            // Camera Roll is always passed as true here rather than read from
                            // rbtn1kp.
                            intent.putExtra("FROMCAMERA", true);
                            KpSharedPrefUtil shared = new KpSharedPrefUtil(KpDuplicacyMidSettings.this);
                            shared.saveBooleanTogglekp("FCAMERA", true);
                            if (KpGlobalData.fromSpacemanagerkp) {
                                finish();
                            }
                            startActivity(intent);
                            super.onPostExecute(s);
                        }
                    };
                    // Three empty strings are passed as the task parameters. The other two
                    // branches pass none.
                    duplicacyRefreshAsyncTaskkp.execute("", "", "");

                } else if (rbtn2kp.isChecked()) {
                    // All Photos: fromselectedFolder is false and the progress maximum counts
                    // every external image.
                    new KpDuplicacyRefreshAsyncTask(KpDuplicacyMidSettings.this) {
                        @Override
                        protected void onPreExecute() {
                            KpUtil.appendLogcleanupmaster(TAGkp, "DuplicacyRefreshAsyncTask called onpre", "");
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                            KpDocumentsApplication.getInstance().duplicatesDatakp.fromCamera = rbtn1kp.isChecked();
                            KpDocumentsApplication.getInstance().duplicatesDatakp.fromselectedFolder = false;
                            pdialogkp = new ProgressDialog(KpDuplicacyMidSettings.this);
                            pdialogkp.setMessage("Fetching images...");
                            pdialogkp.setCanceledOnTouchOutside(false);
                            pdialogkp.setCancelable(false);
                            // Counts the whole external image table with no filter.
                            long count = getCursorCount();
                            if (count > 0) {
                                pdialogkp.setMax((int) count);
                            }
                            pdialogkp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            pdialogkp.show();

                            super.onPreExecute();
                        }

                        @Override
                        protected void onProgressUpdate(String... values) {
                            super.onProgressUpdate(values);
                            try {
                                pdialogkp.setProgress(Integer.parseInt(values[0]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            pdialogkp.dismiss();


                            Log.d("CRITERIA0", KpGlobalData.duplicacyDistkp + " " + KpGlobalData.duplicacyLevelkp + "  " + KpGlobalData.duplicacyTimekp);
                            KpUtil.appendLogcleanupmaster(KpDuplicacyMidSettings.TAGkp, "DuplicacyRefreshAsyncTask called onpost", "");
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            Intent intent = new Intent(KpDuplicacyMidSettings.this, KpDuplicatesScreen.class);
                            intent.putExtra("FROMCAMERA", rbtn1kp.isChecked());
                            KpUtil.appendLogcleanupmaster(KpDuplicacyMidSettings.TAGkp, "DuplicacyRefreshAsyncTask onpost screen called " + rbtn1kp.isChecked(), "");
                            KpSharedPrefUtil shared = new KpSharedPrefUtil(KpDuplicacyMidSettings.this);
                            shared.saveBooleanTogglekp("FCAMERA", rbtn1kp.isChecked());

                            if (KpGlobalData.fromSpacemanagerkp) {
                                finish();
                            }

                            startActivity(intent);

                        }
                    }.execute();

                } else {
                    // Select Folder: the folders come from listItemkp as set by the picker. An
                    // empty list gives a count of 0.
                    new KpDuplicacyRefreshAsyncTask(KpDuplicacyMidSettings.this) {
                        @Override
                        protected void onPreExecute() {
                            KpUtil.appendLogcleanupmaster(TAGkp, "DuplicacyRefreshAsyncTask called onpre", "");
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                            KpDocumentsApplication.getInstance().duplicatesDatakp.fromCamera = rbtn1kp.isChecked();
                            KpDocumentsApplication.getInstance().duplicatesDatakp.fromselectedFolder = true;
                            pdialogkp = new ProgressDialog(KpDuplicacyMidSettings.this);
                            pdialogkp.setMessage("Fetching images...");
                            pdialogkp.setCanceledOnTouchOutside(false);
                            pdialogkp.setCancelable(false);
                            // Counts images under the selected folders, the same as
                            // scanForDuplicates.
                            long count = getFolderCursorCount();
                            if (count > 0) {
                                pdialogkp.setMax((int) count);
                            }
                            pdialogkp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            pdialogkp.show();

                            super.onPreExecute();
                        }

                        @Override
                        protected void onProgressUpdate(String... values) {
                            super.onProgressUpdate(values);
                            try {
                                pdialogkp.setProgress(Integer.parseInt(values[0]));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            pdialogkp.dismiss();


                            Log.d("CRITERIA0", KpGlobalData.duplicacyDistkp + " " + KpGlobalData.duplicacyLevelkp + "  " + KpGlobalData.duplicacyTimekp);
                            KpUtil.appendLogcleanupmaster(KpDuplicacyMidSettings.TAGkp, "DuplicacyRefreshAsyncTask called onpost", "");
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            Intent intent = new Intent(KpDuplicacyMidSettings.this, KpDuplicatesScreen.class);
                            intent.putExtra("FROMCAMERA", rbtn1kp.isChecked());
                            KpUtil.appendLogcleanupmaster(KpDuplicacyMidSettings.TAGkp, "DuplicacyRefreshAsyncTask onpost screen called " + rbtn1kp.isChecked(), "");
                            KpSharedPrefUtil shared = new KpSharedPrefUtil(KpDuplicacyMidSettings.this);
                            shared.saveBooleanTogglekp("FCAMERA", rbtn1kp.isChecked());

                            if (KpGlobalData.fromSpacemanagerkp) {
                                finish();
                            }

                            startActivity(intent);

                        }
                    }.execute();

                }
                break;
        }
    }

    /**
     * Counts MediaStore images under any of the folders in listItemkp. Example: with two folders
     * the selection becomes "_data like ? OR _data like ?", with one folder-prefix pattern per
     * placeholder.
     */
    private long getFolderCursorCount() {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID
            };

            String[] selectionArgs = new String[listItemkp.size()];

            // one "like" clause per selected folder, so the bind args always match
            StringBuilder joinedPathsKp = new StringBuilder();

            for (int i = 0; i < listItemkp.size(); i++) {
                // Each folder becomes a prefix match on the file path. For example,
                // "/storage/emulated/0/Pictures" becomes "/storage/emulated/0/Pictures/%", which
                // matches every file in that folder and its subfolders.
                selectionArgs[i] = listItemkp.get(i).getPath() + "/%";
                if (i > 0) {
                    joinedPathsKp.append(" OR ");
                }
                joinedPathsKp.append("_data like ?");
            }

            // No folders gives an empty selection, so the method returns 0 without running a
            // query.
            if (joinedPathsKp.length() == 0) {
                return 0;
            }

            // The sort order does not change the row count returned.
            final String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";

            String where = joinedPathsKp.toString();

            // If the query returns null, the getCount call throws. The catch then turns that into
            // a count of 0.
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    where, selectionArgs, sortOrder);
            Log.i("CURSORCOUNT1", cursor.getCount() + "");

            KpUtil.appendLog("imagecount =" + cursor.getCount(), "cameracount.txt");

            return cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // The cursor is closed on every path, including the early return of 0 above.
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Counts images whose path contains one of three DCIM folder names. Any query failure gives 0.
     */
    private long getCursorCountCamera() {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID
            };
            final String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";

            String where = "_data like ? OR _data like ? OR _data like ?";

            // In SQLite, LIKE matches ASCII letters regardless of case by default, so
            // "%/dcim/camera/%" also matches a path containing "/DCIM/Camera/".
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    where, new String[]{"%/dcim/camera/%", "%/dcim/100MEDIA/%", "%/dcim/100andro/%"}, sortOrder);
            Log.i("CURSORCOUNT1", cursor.getCount() + "");

            KpUtil.appendLog("imagecount =" + cursor.getCount(), "cameracount.txt");

            return cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    /**
     * Counts every row in the external images table. Any failure returns 0, and the cursor is
     * always closed.
     */
    private long getCursorCount() {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID
            };
            final String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null, null, sortOrder);
            return cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // The settings menu holds the reset item that is handled below.
        getMenuInflater().inflate(R.menu.menu_settingnoti, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The toolbar up arrow finishes the screen and sets the same flag as onBackPressed.
        if (id == android.R.id.home) {
            finish();
            KpGlobalData.backfrom_settingskp = true;
            return true;

        } else if (id == R.id.action_resetkp) {
            // The reset item opens KpDuplicateSetttings without the FROM extra that the settings
            // button sends.
            Intent i = new Intent(this, KpDuplicateSetttings.class);
            startActivity(i);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Low-battery warning. Ok starts a KpDuplicacyRefreshAsyncTask with no progress dialog and no
     * navigation afterwards. Cancel only closes the warning.
     */
    public void showdialogcompress2() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(KpDuplicacyMidSettings.this);
        dialog.setCancelable(false);
        dialog.setMessage("Battery low (15%). Charge your device before processing aborts.");
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        new KpDuplicacyRefreshAsyncTask(KpDuplicacyMidSettings.this).execute("", "", "");

                    }
                }).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Shows the stored battery level in a dialog that cannot be cancelled, with an Ok button that
     * does nothing more.
     */
    public void showdialogcompress() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(KpDuplicacyMidSettings.this);
        dialog.setCancelable(false);
        // batterylevelkp still shows 101 if no battery broadcast has arrived yet.
        dialog.setMessage("Battery level is " + batterylevelkp + "% which is too low to continue processing.");
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        dialog.show();
    }

    /**
     * It is public and takes a View, which is the signature an android:onClick attribute in a
     * layout needs.
     */
    public void showdialog(View v) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("An Android's photo gallery is usually filled with thousands of photos (photos clicked through burst mode and from other sources) cluttering it. Many of these photos are duplicates and cleaning them will save you ample of space on your device. Based on this average, an approximate value is listed. Please note that this size of recoverable space is for first time scan & clean only.");
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        try {
            // The static stop flag tells running refresh tasks to stop, but it is set only on
            // releases newer than Android 6.0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                KpDuplicacyRefreshAsyncTask.stopExecutingkp = true;
                Log.d("CALLLLLED", "2222" + KpGlobalData.shouldContinuekp);
            }
            // The receiver from onCreate is unregistered here. Any exception from this step is
            // caught so super.onDestroy still runs.
            unregisterReceiver(breceiverkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Both extras default to false when the intent does not carry them.
     */
    private void redirectToNoti() {
        redirectToNotikp = getIntent().getBooleanExtra("REDIRECTNOTI", false);
        noti_result_backkp = getIntent().getBooleanExtra("NOTI_RESULT_BACK", false);
    }

    /**
     * Registered for battery changes in onCreate. Each broadcast stores the raw level in
     * batterylevelkp; scale, temperature and voltage are kept only in the receiver.
     */
    public class BatteryChangeReceiver extends BroadcastReceiver {
        int scalekp = -1;

        int levelkp = -1;
        int voltagekp = -1;
        int tempkp = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras come back as -1, so batterylevelkp can be -1 after a broadcast
            // without a level.
            levelkp = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scalekp = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            tempkp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            voltagekp = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            batterylevelkp = levelkp;
        }
    }

    /**
     * Adds up total and free bytes over the detected storage volumes and shows used = total - free
     * in the two header text views. Each volume's total size is used to avoid counting the same
     * storage twice.
     */
    private void caculateMemory(Context cntxt) {


        long externalMemory = 0;


        long externalMemoryfree = 0;

        ArrayList<String> m_mountpaths = new ArrayList<String>();
        ArrayList<Long> m_mountpathsSizes = new ArrayList<Long>();


        String devicename = KpGlobalData.getDeviceName();
        // Upper limit for the KpGlobalData.StringItirator value of a path. It is lowered to 2
        // wherever the paths come from KpGlobalData.mountPoints.
        int totalStorages = 3;
        // From Android 6.0 on, KpStorageHelper.getStorages(true) supplies the volume paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            for (File file2 : KpStorageHelper.getStorages(true)) {
                m_mountpaths.add(file2.toString());
            }

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && !devicename.contains("Xiaomi")) {
            // Below Android 5.0, and when the device name lacks the string in the condition, the
            // mount point list from KpGlobalData is used.
            m_mountpaths = KpGlobalData.mountPoints(this);
            totalStorages = 2;
        } else {

            // Otherwise paths come from storage environment variables, each with fallbacks. Either
            // entry can still be null and is added anyway; the loop below skips null entries.
            Boolean isSDPresent = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            String primary_sd = System.getenv("PRIMARY_STORAGE");
            String secondary_sd = System.getenv("SECONDARY_STORAGE");
            if (secondary_sd == null || secondary_sd.length() == 0)
                secondary_sd = System.getenv("EXTERNAL_SDCARD_STORAGE");

            if (primary_sd == null || primary_sd.length() == 0)
                primary_sd = System.getenv("EXTERNAL_STORAGE");

            // With neither variable set, the standard external storage directory becomes the
            // secondary path.
            if (primary_sd == null && secondary_sd == null) {
                secondary_sd = Environment.getExternalStorageDirectory().toString();
            }

            if (secondary_sd == null) {
                secondary_sd = System.getenv("PHONE_STORAGE");
            }

            m_mountpaths.add(primary_sd);
            m_mountpaths.add(secondary_sd);

            // Mounted storage with no secondary path found: the list is rebuilt from
            // KpStorageHelper, keeping the first path for each distinct total size.
            if (isSDPresent) {
                if (secondary_sd == null) {
                    m_mountpaths.clear();

                    ArrayList<Long> fileSize = new ArrayList<Long>();

                    for (File file2 : KpStorageHelper.getStorages(true)) {
                        String path = file2.toString();
                        File file = new File(path);
                        if (fileSize.size() > 0) {
                            if (!fileSize.contains(KpDiskUtils.getTotalMemorySize(file))) {
                                fileSize.add(KpDiskUtils.getTotalMemorySize(file));
                                m_mountpaths.add(path);

                            }
                        } else {
                            fileSize.add(KpDiskUtils.getTotalMemorySize(file));
                            m_mountpaths.add(path);
                        }

                    }
                }
            }

        }

        // Guards against a null list, which can only come from KpGlobalData.mountPoints on the
        // pre-5.0 branch.
        if (m_mountpaths == null) {
            m_mountpaths = KpGlobalData.mountPoints(this);
            totalStorages = 2;
        }

        // Paths are processed in list order, so the first path with a given total size is the one
        // that gets counted.
        for (int i = 0; i < m_mountpaths.size(); i++) {

            if (m_mountpaths.get(i) != null) {
                // Paths whose StringItirator value is above totalStorages are skipped entirely.
                int count = KpGlobalData.StringItirator(m_mountpaths.get(i));

                if (count <= totalStorages) {
                    File file = new File(m_mountpaths.get(i));
                    // A path containing the app_storage string resource is measured through the
                    // data directory instead of its own location.
                    if (m_mountpaths.get(i).contains(cntxt.getString(R.string.app_storage))) {
                        file = Environment.getDataDirectory();
                    }

                    // m_mountpathsSizes holds every total counted so far. A volume whose total
                    // equals an earlier one adds nothing.
                    if (m_mountpathsSizes.size() > 0) {
                        if (!m_mountpathsSizes.contains(KpDiskUtils.getTotalMemorySize(file))) {
                            m_mountpathsSizes.add(KpDiskUtils.getTotalMemorySize(file));
                        } else {
                            // a storage of the same size was already counted, skip it
                            continue;
                        }
                    } else {
                        m_mountpathsSizes.add(KpDiskUtils.getTotalMemorySize(file));
                    }

                    long totalMemory = KpDiskUtils.getTotalMemorySize(file);
                    externalMemory = externalMemory + totalMemory;

                    long availableMemory = KpDiskUtils.getAvailableMemorySize(file);
                    externalMemoryfree = externalMemoryfree + availableMemory;


                }
            }
        }

        long totalSpace = externalMemory;
        long freeSpace = externalMemoryfree;

        // Example: volumes with 64 GB total and 20 GB free, plus 32 GB total and 10 GB free, give
        // 96 GB total, 30 GB free and 66 GB used.
        long usedSpace = totalSpace - freeSpace;


        try {

            // KpUtil splits the byte count into a number and a unit for the two views. Formatting
            // errors are logged and leave the old text.
            tvdupcountkp.setText(KpUtil.convertBytes_only(usedSpace) + "");
            tvunitkp.setText(KpUtil.convertBytes_unit(usedSpace) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSavedImageHash() throws Exception {

    }


    private boolean checkHashExists(int pixels) {

        return false;

    }
}
