/*
 * Shows the user's installed apps with their storage sizes and offers three tabs: back up selected
 * APKs and icons into a folder on primary external storage, reinstall or delete archived APKs from
 * that folder, and list apps that can be moved between internal and SD storage through the system
 * settings screens. Each onResume runs GetAllAppsDetail, which on a background AsyncTask rebuilds
 * installedAppskp with sizes and the movable list, then on the main thread rescans the backup
 * folder, labels the tabs and opens the Installed tab. The two action buttons pick their behaviour
 * by comparing their current text with the BTN_TEXT constants that backupViewkp and restoreView
 * write. Selection state lives on the list items themselves (ischeckedkp on apps, ischecked on
 * archives) and is cleared whenever a tab is shown.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lorlerex.extensions.LoggerM;
import com.google.android.material.snackbar.Snackbar;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.AppDetails;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.model.RestoreWrapper;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpPopUpScreen;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpRuntimePermissionsActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.io.FilenameUtils;

public class KpAppManagerScreen extends KpRuntimePermissionsActivity implements View.OnClickListener {

	/**
	 * Extra keys and target component used by redirectToSettings only below API 9: API 8 passes
	 * the package under APP_PKG_NAME_22kp, and older releases pass it under APP_PKG_NAME_21kp.
	 */
	private static final String APP_PKG_NAME_21kp = "com.android.settings.ApplicationPkgName";
	private static final String APP_PKG_NAME_22kp = "pkg";
	private static final String APP_DETAILS_PACKAGE_NAMEkp = "com.android.settings";
	private static final String APP_DETAILS_CLASS_NAMEkp = "com.android.settings.InstalledAppDetails";
	/**
	 * Request code passed to the base class with the read and write storage permissions, from
	 * onCreate, the tab and button handlers, and the dialog's fallback branch.
	 */
	private static final int REQUEST_PERMISSIONSkp = 404;
	/**
	 * onRequestPermissionsResult runs backup() when the first grant result for this code is
	 * PERMISSION_GRANTED.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CODE2kp = 765;
	/**
	 * Cleared in onPreExecute of each load and set by fillCacheSizes once the callback for
	 * lastpname arrives, or on any callback when lastpname is empty.
	 */
	private volatile boolean lastPackagefoundkp = false;
	/**
	 * Below API 26, the packages whose size callback has not arrived yet; getpackageSizekp waits on it.
	 */
	private volatile CountDownLatch sizesPendingkp;
	/**
	 * Package name of the last entry in installedAppskp, set to "" when that entry has no name.
	 */
	private String lastpname;
	private ListView listViewkp;
	private String TAG = "AppManagerScreen";
	/**
	 * Sum of appsizekp over all loaded apps; zeroed in onPreExecute, added to by getpackageSizekp
	 * on API 26+ or by fillCacheSizes below it, and shown in onPostExecute.
	 */
	long totsizekp;
	/**
	 * Replaced with a new list by each load. It stays null until the first load runs, which is why
	 * backupViewkp checks it.
	 */
	private ArrayList<PackageInfoStruct> installedAppskp;
	private Context contextkp;
	private Button backupTabkp;
	private Button restoreTabkp;
	private Button moveTabkp;
	private LinearLayout moveLayoutkp;
	private LinearLayout moveSdlayoutkp;
	private LinearLayout topLayout;
	private LinearLayout moveInternalLayoutkp;
	private Button btn1kp;
	private Button btn2kp;

	private ImageView closebtn;
	/**
	 * Set by getMoveableApps when any installed app carries FLAG_EXTERNAL_STORAGE. onPreExecute
	 * reads it before getMoveableApps runs again, so it reflects the previous load.
	 */
	private boolean appOnsdcardkp;
	private TextView appsizekp;

	private TextView tvextsize;
	private TextView tvintsize;
	private TextView appsize_unitkp;
	private ToggleButton togglemoveextkp;

	private ToggleButton toggle_moveintkp;
	private CardView cvext;
	private CardView cvint;
	private TextView apptexttv;

	/**
	 * Guard for GetAllAppsDetail. It is only touched on the main thread, so a plain boolean is
	 * enough.
	 */
	private boolean isExecutingkp;
	private RelativeLayout parentkp;

	private RelativeLayout hiddenPermissionLayoutkp;

	TextView textview_NOAPPSkp;
	private int deviceWidthkp;
	private int deviceHeightkp;
	private LinearLayout btnLayout;

	/**
	 * Byte totals for the first writable SD directory found by getSDCARDSize. They stay 0 when
	 * none is found or below API 18.
	 */
	private long totalSizeSDCARDkp = 0, availableSizeSDCARDkp = 0;
	private boolean showMoveSDcardkp = false;
	ProgressDialog pdialog;
	KpTrackEvent trackEventkp;
	private final String BTN_TEXTUNINSTALLkp = "UNINSTALL";
	private final String BTN_TEXTRESTOREkp = "RESTORE";
	private final String BTN_TEXTBACKUP = "BACKUP";
	private final String BTN_TEXTDELETE = "DELETE";

	/**
	 * One entry per readable APK in the backup folder. getRestoreData clears and refills this same
	 * instance, so the Restoreadapter built on it always shows its current contents.
	 */
	private ArrayList<RestoreWrapper> restoreDatakp = new ArrayList<RestoreWrapper>();
	private boolean grantedkp =false;
	private ProgressDialog progressDialogkp;
	/**
	 * Number of checked apps that backup's background loop processed. onPostExecute treats 0 as
	 * "nothing selected".
	 */
	int tot = 0;
	/**
	 * Number of checked archive entries counted by startRestore. It must be exactly 1 for a
	 * restore to start.
	 */
	int totalselectedkp = 0;


	@Override
	protected void onResume() {
		// Reloads every time the screen returns to the foreground, so apps removed through the
		// uninstall dialogs started by actionbtn2kp drop out of the list. A call made while a load
		// is still running is ignored by GetAllAppsDetail.
		contextkp = this;
		setDeviceDimensions();
		GetAllAppsDetail();
		if (permissionForStorageGiven()) {
			if (hiddenPermissionLayoutkp != null)
				hiddenPermissionLayoutkp.setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * Fills the static metrics shared through KpBaseActivity only the first time, then copies the
	 * screen size in pixels. init uses the width and moveViewkp uses the height.
	 */
	private void setDeviceDimensions() {
		if (KpBaseActivity.displaymetricskp == null) {
			KpBaseActivity.displaymetricskp = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(KpBaseActivity.displaymetricskp);
		}
		deviceHeightkp = KpBaseActivity.displaymetricskp.heightPixels;
		deviceWidthkp = KpBaseActivity.displaymetricskp.widthPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_manager_screen_kp);
		contextkp = this;
		trackEventkp = new KpTrackEvent();
		// Asks for read and write storage at startup. When they are granted, onPermissionsGranted
		// hides the overlay and reloads.
		super.requestAppPermissionskp(new String[]{
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		}, R.string.runtime_permissions_txt, REQUEST_PERMISSIONSkp);

		// Must run before init, because init sizes the toggle buttons from deviceWidthkp.
		setDeviceDimensions();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbarkp));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// init looks up every view before setListners and any load touch these fields, so this
		// order must hold.
		init();
		redirectToNoti();
		setListners();

		setDimensions();
		// The overlay consumes every touch, so nothing beneath it can be tapped while it is
		// visible. Only closebtn or a granted permission hides it.
		hiddenPermissionLayoutkp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
	}

	private void setDimensions() {

	}

	/**
	 * All five buttons go to this activity's onClick, which dispatches on the view id.
	 */
	private void setListners() {
		backupTabkp.setOnClickListener(this);
		restoreTabkp.setOnClickListener(this);
		moveTabkp.setOnClickListener(this);
		btn1kp.setOnClickListener(this);
		btn2kp.setOnClickListener(this);
	}

	/**
	 * Looks up the layout's views and wires the move-section toggles and the overlay close button.
	 */
	private void init() {
		hiddenPermissionLayoutkp = (RelativeLayout) findViewById(R.id.hiddenpermissionlayoutkp);
		closebtn=findViewById(R.id.permission_close_btnkp);
		textview_NOAPPSkp = (TextView) findViewById(R.id.textview_NOAPPSkp);
		listViewkp = (ListView) findViewById(R.id.listviewappskp);
		backupTabkp = (Button) findViewById(R.id.bachuptabkp);
		restoreTabkp = (Button) findViewById(R.id.restoretabkp);
		moveTabkp = (Button) findViewById(R.id.movetabkp);
		btn1kp = (Button) findViewById(R.id.app_btn1kp);
		btn2kp = (Button) findViewById(R.id.app_btn2kp);

		topLayout = (LinearLayout) findViewById(R.id.appmanager_toplayoutkp);

		moveLayoutkp = (LinearLayout) findViewById(R.id.layout_movekp);
		moveSdlayoutkp = (LinearLayout) findViewById(R.id.dynamic_layout_externalkp);

		moveInternalLayoutkp = (LinearLayout) findViewById(R.id.dynamic_layout_internalkp);
		appsizekp = (TextView) findViewById(R.id.app_tvsizekp);
		appsize_unitkp = (TextView) findViewById(R.id.app_tvsize_unitkp);
		tvextsize = (TextView) findViewById(R.id.tvmoveextkp);
		tvintsize = (TextView) findViewById(R.id.tvmoveintkp);
		togglemoveextkp = (ToggleButton) findViewById(R.id.togglemoveextkp);
		toggle_moveintkp = (ToggleButton) findViewById(R.id.toggle_moveintkp);
		cvext = (CardView) findViewById(R.id.togglecvextkp);
		cvint = (CardView) findViewById(R.id.togglecvkp);

		apptexttv = (TextView) findViewById(R.id.app_manager_tvtextkp);
		parentkp = (RelativeLayout) findViewById(R.id.appmanager_parentkp);


		// Makes each toggle a square 3% of the screen width; for example, 1080 px wide gives 1080
		// * 3 / 100 = 32 px. Both toggles share the one params object.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) togglemoveextkp.getLayoutParams();
		lp.width = deviceWidthkp * 3 / 100;
		lp.height = deviceWidthkp * 3 / 100;
		togglemoveextkp.setLayoutParams(lp);
		toggle_moveintkp.setLayoutParams(lp);

		btnLayout = (LinearLayout) findViewById(R.id.btnlayoutkp);

		// Tapping the card shows or hides the list of apps that can go to the SD card. The toggle
		// is set unchecked while the list is shown and checked while it is hidden.
		// externalAppListkp is filled by moveViewkp, so it is empty until the Movable tab is
		// opened.
		cvext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (externalAppListkp.size() == 0) {
					Toast.makeText(KpAppManagerScreen.this, "No apps to move to SD card.", Toast.LENGTH_SHORT).show();
				} else {
					if (moveSdlayoutkp.getVisibility() == View.GONE) {
						moveSdlayoutkp.setVisibility(View.VISIBLE);
						togglemoveextkp.setChecked(false);
					} else {
						moveSdlayoutkp.setVisibility(View.GONE);
						togglemoveextkp.setChecked(true);
					}
				}

			}
		});
		// Same show/hide behaviour when the toggle itself is tapped, so the card and the toggle
		// stay in step.
		togglemoveextkp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (externalAppListkp.size() == 0) {
					Toast.makeText(KpAppManagerScreen.this, "No apps to move to SD card.", Toast.LENGTH_SHORT).show();
				} else {
					if (moveSdlayoutkp.getVisibility() == View.GONE) {
						moveSdlayoutkp.setVisibility(View.VISIBLE);
						togglemoveextkp.setChecked(false);
					} else {
						moveSdlayoutkp.setVisibility(View.GONE);
						togglemoveextkp.setChecked(true);
					}
				}

			}
		});

		// Shows or hides the list of SD-installed apps that can go back to internal storage, using
		// the same inverted checked state as the SD card.
		cvint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (internalAppListkp.size() == 0) {
					Toast.makeText(KpAppManagerScreen.this, "No apps to move to internal storage.", Toast.LENGTH_SHORT).show();
				} else {
					if (moveInternalLayoutkp.getVisibility() == View.GONE) {
						moveInternalLayoutkp.setVisibility(View.VISIBLE);
						toggle_moveintkp.setChecked(false);

					} else {
						moveInternalLayoutkp.setVisibility(View.GONE);
						toggle_moveintkp.setChecked(true);

					}
				}

			}
		});

		// Same behaviour for the internal toggle itself.
		toggle_moveintkp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (internalAppListkp.size() == 0) {
					Toast.makeText(KpAppManagerScreen.this, "No apps to move to internal storage.", Toast.LENGTH_SHORT).show();
				} else {
					if (moveInternalLayoutkp.getVisibility() == View.GONE) {
						moveInternalLayoutkp.setVisibility(View.VISIBLE);
						toggle_moveintkp.setChecked(false);

					} else {
						moveInternalLayoutkp.setVisibility(View.GONE);
						toggle_moveintkp.setChecked(true);

					}
				}

			}
		});

		// Hides the permission overlay without requesting anything.
		closebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hiddenPermissionLayoutkp.setVisibility(View.GONE);
			}
		});

	}


	/**
	 * Loads sizes and movable apps on a background task, then rescans backups on the main thread
	 * once it finishes. isExecutingkp is set in
	 * onPreExecute and cleared only at the end of onPostExecute, both on the main thread, so
	 * overlapping calls are dropped rather than queued.
	 */
	private void GetAllAppsDetail() {
		if (isExecutingkp) {
			return;
		}

		// A new dialog is made for each load. It can be cancelled by back or by an outside touch,
		// and the load keeps running either way.
		pdialog = new ProgressDialog(contextkp);
		pdialog.setCancelable(true);
		pdialog.setCanceledOnTouchOutside(true);

		AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
			@Override
			protected void onPreExecute() {

				KpUtil.appendLogcleanupmaster(TAG, "GetAllAppsDetail()>>>>>>>calling onPreExecute()", KpGlobalData.FILE_NAMEkp);
				isExecutingkp = true;
				pdialog.setMessage("Loading...");
				pdialog.show();
				lastPackagefoundkp = false;

				totsizekp = 0;
				// On non-emulated primary storage the Move tab appears only if some app was on the
				// SD card in the last load, the device runs KitKat, or the model name ends in one
				// of two suffixes; otherwise visibility is left unchanged. On emulated storage the
				// tab is always hidden.
				if (!Environment.isExternalStorageEmulated()) {
					if(appOnsdcardkp ||Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT||Build.MODEL.toLowerCase().endsWith("a315")||Build.MODEL.toLowerCase().endsWith("a350")) {
						showMoveSDcardkp = true;
						moveSdlayoutkp.setVisibility(View.VISIBLE);
						moveTabkp.setVisibility(View.VISIBLE);
					}
				} else {
					showMoveSDcardkp = false;
					moveSdlayoutkp.setVisibility(View.GONE);
					moveTabkp.setVisibility(View.GONE);
				}
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				KpUtil.appendLogcleanupmaster(TAG, "GetAllAppsDetail()>>>>>>>calling doInBackground()", KpGlobalData.FILE_NAMEkp);
				getpackageSizekp();
				getMoveableApps();
				return "";
			}

			// Runs on the main thread after both scans. It shows the total as a number and a unit
			// in separate views, or "No Apps Found" for an empty list.
			protected void onPostExecute(String result) {
				pdialog.dismiss();
				if (installedAppskp.size() > 0) {
					appsizekp.setText(KpUtil.convertBytes_only(totsizekp));
					appsize_unitkp.setText(KpUtil.convertBytes_unit(totsizekp));

					KpUtil.appendLogcleanupmaster(TAG, " GetAllAppsDetail()>>>>>>>onPostExecute()", KpGlobalData.FILE_NAMEkp);
				} else {
					appsizekp.setText("No Apps Found");
					appsize_unitkp.setText(" ");
				}
				// For an empty list, also changes the subtitle beneath the size text.
				if (installedAppskp.size() == 0) {
					pdialog.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								appsizekp.setText("No Apps Found");
								apptexttv.setText("on this device");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				// Rescans the backup folder first, so the Archived count in the tab label is
				// current.
				getRestoreData(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp);
				AppManagerAdapter adapter = new AppManagerAdapter(contextkp, R.layout.junklistitemlayout_kp,
						installedAppskp);
				backupTabkp.setText("Installed (" + installedAppskp.size() + ")");
				restoreTabkp.setText("Archived (" + restoreDatakp.size() + ")");
				moveTabkp.setText("Movable (" + moveAbleAppsList.size() + ")");
				listViewkp.setAdapter(adapter);
				adapter.setNotifyOnChange(true);
				// backupViewkp clears every selection, rebinds the Installed list and labels the
				// buttons BACKUP and UNINSTALL. Only after that can another load start.
				backupViewkp();
				isExecutingkp = false;
			}
		};
		task.execute();
	}

	/**
	 * Apps whose installLocation is INSTALL_LOCATION_AUTO, as gathered by getMoveableApps.
	 */
	ArrayList<PackageInfoStruct> moveAbleAppsList = new ArrayList<>();
	/**
	 * Movable apps now on internal storage, which are candidates to go to the SD card. moveViewkp
	 * fills it.
	 */
	ArrayList<PackageInfoStruct> externalAppListkp = new ArrayList<>();
	/**
	 * Movable apps now flagged as installed on external storage, which are candidates to go back
	 * to internal storage.
	 */
	ArrayList<PackageInfoStruct> internalAppListkp = new ArrayList<>();
	ArrayList<PackageInfoStruct> selectedexternalAppListkp =new ArrayList<PackageInfoStruct>();
	ArrayList<PackageInfoStruct> selectedinternalAppListkp =new ArrayList<PackageInfoStruct>();

	/**
	 * Runs on the background thread after the size scan. It clears the three move lists, sets
	 * appOnsdcardkp if any app is on the SD card, and collects the auto-location apps. A lookup
	 * failure for one app is printed and the scan goes on. It returns the moveAbleAppsList field
	 * itself.
	 */
	private ArrayList<PackageInfoStruct> getMoveableApps() {
		KpUtil.appendLogcleanupmaster(TAG, "getMoveableApps()>>>>>>>method call start", KpGlobalData.FILE_NAMEkp);

		moveAbleAppsList.clear();
		internalAppListkp.clear();
		externalAppListkp.clear();
		appOnsdcardkp = false;
		for (int i = 0; i < installedAppskp.size(); i++) {

					try{
						if(isInstalledOnSdCard(installedAppskp.get(i).pname))
							{
							appOnsdcardkp=true;
							}

					}catch(Exception e)
					{
						e.printStackTrace();
					}

			if (installedAppskp.get(i).installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
				moveAbleAppsList.add(installedAppskp.get(i));
			}
		}

		KpUtil.appendLogcleanupmaster(TAG, "getMoveableApps()>>>>>>>method call end", KpGlobalData.FILE_NAMEkp);
		return moveAbleAppsList;
	}



	/**
	 * Rebuilds restoreDatakp from the files directly inside path. A missing or empty folder leaves
	 * the list empty.
	 */
	private void getRestoreData(String path) {
		KpUtil.appendLogcleanupmaster(TAG, "getRestoreData()>>>>>>>", KpGlobalData.FILE_NAMEkp);

		restoreDatakp.clear();
		PackageManager pkgManager = getPackageManager();
		File file = new File(path);
		if (file.exists()) {
			File[] mFiles = file.listFiles();
			if (mFiles == null || mFiles.length == 0) {}
			else {
				for (File f : mFiles) {
					String ext = FilenameUtils.getExtension(f.getPath());
					// Only plain files ending in apk, in any case, are read, so the icons
					// subfolder is skipped. For example, Notes.APK is read and icons/a.b.png is
					// not.
					if (f.isFile() && ext.equalsIgnoreCase("apk")) {
						RestoreWrapper wrapper = new RestoreWrapper();
						try {
							// When the archive cannot be parsed, info is null. The resulting
							// exception is caught and the file is left out. The stored size is the
							// APK file length.
							PackageInfo info = pkgManager.getPackageArchiveInfo("" + f.getPath(), 0);
							wrapper.packagenamekp = info.packageName;
							wrapper.sizekp = f.length();
							wrapper.appnamekp = info.applicationInfo.loadLabel(pkgManager).toString();
							wrapper.pathkp = f.getPath();
							restoreDatakp.add(wrapper);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/**
	 * Receiver for the reflective getPackageSizeInfo call used below API 26. Results arrive on
	 * binder threads, one at a time under the screen's lock, and each counts down sizesPendingkp,
	 * so doInBackground returns only after all of them have updated installedAppskp and totsizekp.
	 */
	private class cachePackState extends IPackageStatsObserver.Stub {
		@Override
		public void onGetStatsCompleted(android.content.pm.PackageStats pStats, boolean succeeded) throws android.os.RemoteException {
			try {
				synchronized (KpAppManagerScreen.this) {
					fillCacheSizes(pStats);
				}
			} finally {
				sizesPendingkp.countDown();
			}
		}
		/**
		 * Finds the first app whose name matches the callback's package, ignoring case, and stores
		 * its sizes. This runs only below API 26. On API 23 to 25 the move size is the cache plus
		 * external cache; below 23 it is the code size.
		 */
		private void fillCacheSizes(android.content.pm.PackageStats pStats) {
			int i = 0;
			while (i < installedAppskp.size()) {
				if (installedAppskp.get(i).pname.equalsIgnoreCase("" + pStats.packageName)) {

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						installedAppskp.get(i).movesizekp = (pStats.cacheSize + pStats.externalCacheSize);
						installedAppskp.get(i).cachesize = pStats.cacheSize + pStats.externalCacheSize;
					} else {
						installedAppskp.get(i).movesizekp = pStats.codeSize;
						installedAppskp.get(i).appsizekp = (pStats.cacheSize + pStats.externalCacheSize);
					}

					installedAppskp.get(i).dataSizekp = pStats.dataSize;
					// Overwrites any earlier appsizekp with the full total. For example, cache 2
					// MB + external cache 1 MB + data 10 MB + external data 0 + code 30 MB = 43
					// MB, which is also added to totsizekp.
					installedAppskp.get(i).appsizekp = (pStats.cacheSize + pStats.externalCacheSize)
							+ pStats.dataSize + pStats.externalDataSize + pStats.codeSize;
					totsizekp += installedAppskp.get(i).appsizekp;
					installedAppskp.get(i).apksizekp = pStats.codeSize;
					break;
				}
				i++;
			}
			// Marks the last package as found once the callback for lastpname, or any callback
			// when lastpname is empty, has run.
			if (lastpname == "" || pStats.packageName.equalsIgnoreCase("" + lastpname)) {
				lastPackagefoundkp = true;
			}
		}
	}

	/**
	 * Replaces installedAppskp with a fresh list of user apps and fills in their sizes. On API 26+
	 * sizes are queried synchronously per UID; querying other apps' UIDs needs usage-access
	 * permission, and a SecurityException for a package is caught, leaving that entry's sizes
	 * unset. Below 26 the sizes arrive asynchronously through cachePackState, and this waits
	 * until each package's callback has arrived or its request has failed.
	 */
	private void getpackageSizekp() {
		installedAppskp = new AppDetails(contextkp).getInstalledUserApps();
		// One count per app. Each size callback counts down once and each failing request counts
		// down once. The latch is only awaited below API 26.
		sizesPendingkp = new CountDownLatch(installedAppskp.size());

		final PackageManager pm = getPackageManager();
		if (installedAppskp.size() > 0) {
			lastpname = installedAppskp.get(installedAppskp.size() - 1).pname;
			if (lastpname == null) {lastpname = "";}
		}

		for (int i = 0; i < installedAppskp.size(); i++) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					ApplicationInfo packageInfo = getPackageManager().getApplicationInfo(
							installedAppskp.get(i).pname, 0);
					int uid = packageInfo.uid;
					// Queries the app's own storage volume, identified by storageUuid, for the
					// app's UID.
					StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
					StorageStats storageStats = storageStatsManager.queryStatsForUid(packageInfo.storageUuid, uid);
					installedAppskp.get(i).movesizekp = storageStats.getCacheBytes();
					installedAppskp.get(i).dataSizekp = storageStats.getDataBytes();
					// Data bytes already include cache. Example: app 40 MB + data 15 MB = 55 MB for this entry.
					installedAppskp.get(i).appsizekp= storageStats.getAppBytes()+storageStats.getDataBytes();
					totsizekp+=installedAppskp.get(i).appsizekp;
					installedAppskp.get(i).apksizekp = storageStats.getAppBytes();
				}else {
					// Calls the hidden getPackageSizeInfo by reflection with a fresh observer per
					// package. The result arrives later through cachePackState.
					Method method = pm.getClass().getMethod(
							"getPackageSizeInfo", String.class, IPackageStatsObserver.class);
					method.invoke(pm, installedAppskp.get(i).pname, new cachePackState());
				}
			} catch (Exception e) {
				e.printStackTrace();
				sizesPendingkp.countDown();
			}
		}
		// Blocks only the AsyncTask thread. An interrupt ends the wait early and lets the load
		// continue with whatever sizes have arrived.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			try {
				sizesPendingkp.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Dispatches on the clicked view's id. The Archived tab and the first action button need
	 * storage permission and request it if it is missing; the second button runs without that
	 * check.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.bachuptabkp:
				KpUtil.appendLogcleanupmaster(TAG, "bachuptab Button Click", KpGlobalData.FILE_NAMEkp);
				backupViewkp();
				break;
			case R.id.movetabkp:
				KpUtil.appendLogcleanupmaster(TAG, "movetab Button Click", KpGlobalData.FILE_NAMEkp);
				moveViewkp();
				break;
			case R.id.restoretabkp:

				KpUtil.appendLogcleanupmaster(TAG, "restoretab Button Click", KpGlobalData.FILE_NAMEkp);
				if(permissionForStorageGiven()) {
					restoreView();
				} else {
					super.requestAppPermissionskp(new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE
					}, R.string.runtime_permissions_txt, REQUEST_PERMISSIONSkp);
				}
				break;
			case R.id.app_btn1kp:
				KpUtil.appendLogcleanupmaster(TAG, "BackUP Button OR REstore Button Click", KpGlobalData.FILE_NAMEkp);
				if(permissionForStorageGiven()) {
					actionbtn1();
				} else {
					super.requestAppPermissionskp(new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE
					}, R.string.runtime_permissions_txt, REQUEST_PERMISSIONSkp);
				}
				break;
			case R.id.app_btn2kp:

				KpUtil.appendLogcleanupmaster(TAG, "Unistall Button OR DELETE Button Click", KpGlobalData.FILE_NAMEkp);
				actionbtn2kp();
				break;
			default:
				break;
		}
	}

	/**
	 * Switches to the Movable tab, hiding the list and the action buttons. The move area gets 80%
	 * of the screen height minus three action bars; for example, 2000 px tall with a 56 px bar
	 * gives 1600 - 168 = 1432 px.
	 */
	private void moveViewkp() {
		textview_NOAPPSkp.setVisibility(View.GONE);
		listViewkp.setVisibility(View.GONE);

		RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) moveLayoutkp.getLayoutParams();
		mlp.height = (deviceHeightkp * 80 / 100) - (KpUtil.actionbarsize(contextkp) * 3);
		moveLayoutkp.setLayoutParams(mlp);

		// Clears every Installed selection, so returning to that tab starts with none checked.
		for (int i = 0; i < installedAppskp.size(); i++) {
			installedAppskp.get(i).ischeckedkp = false;
		}
		internalAppListkp.clear();
		externalAppListkp.clear();

		// Splits the last load's movable apps by where each one is installed right now. Apps
		// already on the SD card go to the internal list and the rest go to the SD list.
		for (int i = 0; i < moveAbleAppsList.size(); i++) {
			if (isInstalledOnSdCard(moveAbleAppsList.get(i).pname)) {
				internalAppListkp.add(moveAbleAppsList.get(i));
			} else {
				externalAppListkp.add(moveAbleAppsList.get(i));
			}
		}

		backupTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		restoreTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		moveTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.scroll_kp);


		moveLayoutkp.setVisibility(View.VISIBLE);
		// A failure while building rows is printed, and whatever rows were added before it stay on
		// screen.
		try {
			createDynamicViewkp();
		} catch (Exception e) {
			e.printStackTrace();
		}

		btn1kp.setVisibility(View.GONE);
		btn2kp.setVisibility(View.GONE);
		btnLayout.setVisibility(View.GONE);
	}

	/**
	 * Removes the previous rows and inflates one row per app in each move list, showing its name,
	 * move size and icon. getApplicationIcon throws for a package that has since been uninstalled,
	 * which stops the rest of the rows from being built.
	 */
	private void createDynamicViewkp() throws Exception {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedexternalAppListkp.clear();
		selectedinternalAppListkp.clear();
		moveSdlayoutkp.removeAllViews();
		moveInternalLayoutkp.removeAllViews();

		for (int i = 0; i < externalAppListkp.size(); i++) {
			final View view = inflater.inflate(R.layout.dynamic_movelayout_kp, null);
			final TextView txt_name = (TextView) view.findViewById(R.id.appitem_namekp);
			TextView txt_size = (TextView) view.findViewById(R.id.appitem_sizekp);
			ImageView iconimage = (ImageView) view.findViewById(R.id.appitem_imagekp);
			// The row keeps its index and looks the app up in externalAppListkp when it is tapped,
			// so the lookup uses that list as it stands at tap time.
			final int externalIndex = i;
			// Only the name is tappable in SD rows. It opens the app's system details page and
			// then a hint pop-up above it. If the details screen is missing, it falls back to the
			// full app list.
			txt_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						Intent applicationManager = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						applicationManager.setData(Uri.parse("package:" + externalAppListkp.get(externalIndex).pname));
						startActivity(applicationManager);
						Intent popUp = new Intent(contextkp, KpPopUpScreen.class);
						popUp.putExtra("MSG", "Tap on move to SD Card to move app");
						startActivity(popUp);
					} catch (ActivityNotFoundException e) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
						startActivity(intent);
						Intent popUp = new Intent(contextkp, KpPopUpScreen.class);
						popUp.putExtra("MSG", "Tap on move to SD Card to move app");
						startActivity(popUp);

					}
				}
			});

			txt_name.setText(externalAppListkp.get(i).appnamekp);
			txt_size.setText("" + KpUtil.convertBytes(externalAppListkp.get(i).movesizekp));
			iconimage.setImageDrawable(contextkp.getPackageManager().getApplicationIcon(externalAppListkp.get(i).pname));
			moveSdlayoutkp.addView(view);
		}

		for (int i = 0; i < internalAppListkp.size(); i++) {
			View view = inflater.inflate(R.layout.dynamic_movelayout_kp, null);
			TextView txt_name = (TextView) view.findViewById(R.id.appitem_namekp);
			TextView txt_size = (TextView) view.findViewById(R.id.appitem_sizekp);
			ImageView iconimage = (ImageView) view.findViewById(R.id.appitem_imagekp);
			final int internalIndex = i;
			// In internal rows the whole row is tappable, with the same settings-then-hint
			// sequence as the SD rows.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						Intent applicationManager = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						applicationManager.setData(Uri.parse("package:" + internalAppListkp.get(internalIndex).pname));
						startActivity(applicationManager);
						Intent popUp = new Intent(contextkp, KpPopUpScreen.class);
						popUp.putExtra("MSG", "Tap on move to internal to move app");
						startActivity(popUp);
					} catch (ActivityNotFoundException e) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
						startActivity(intent);
						Intent popUp = new Intent(contextkp, KpPopUpScreen.class);
						popUp.putExtra("MSG", "Tap on move to internal to move app");
						startActivity(popUp);

					}
				}
			});


			txt_name.setText(internalAppListkp.get(i).appnamekp);
			txt_size.setText("" + KpUtil.convertBytes(internalAppListkp.get(i).movesizekp));
			iconimage.setImageDrawable(contextkp.getPackageManager().getApplicationIcon(internalAppListkp.get(i).pname));
			moveInternalLayoutkp.addView(view);
		}
	}


	/**
	 * Deletes archives when the button reads DELETE and uninstalls apps otherwise. Deleting needs
	 * at least one checked archive and then asks for confirmation through the "DP" dialog.
	 */
	private void actionbtn2kp() {
		if (btn2kp.getText().toString().equalsIgnoreCase(BTN_TEXTDELETE)) {
			try {
				trackEventkp.trackEvent(contextkp, "APP_MANAGER_DELETE_BTN", "APP_MANAGER_DELETE_BTN");
			} catch (Exception e) {
				e.printStackTrace();
			}
			boolean flag = true;
			for (int i = 0; i < restoreDatakp.size(); i++) {
				if (restoreDatakp.get(i).ischecked) {
					flag = false;
				}
			}
			if (flag) {
				Snackbar sbar = Snackbar.make(parentkp, "Select an app to delete", Snackbar.LENGTH_SHORT);
				sbar.show();
			} else {
				showCustomDialogkp("Delete backup", "Are you sure you want to delete selected backup file(s)?", "DP",
						contextkp.getResources().getDrawable(android.R.drawable.ic_menu_delete));
			}
		} else {
			try {
				trackEventkp.trackEvent(contextkp, "APP_MANAGER_UNINSTALL_BTN", "APP_MANAGER_UNINSTALL_BTN");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Starts one system uninstall dialog per checked app without waiting for any result.
			// The local tot only counts dialogs for the empty-selection message, and onResume
			// reloads the list afterwards.
			int i = 0;
			int tot = 0;
			while (i < installedAppskp.size()) {

				if (installedAppskp.get(i).ischeckedkp) {

					tot = tot + 1;
					Uri packageURI = Uri.parse("package:" + installedAppskp.get(i).pname);
					Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
					contextkp.startActivity(uninstallIntent);
				}
				i++;
			}
			if (tot == 0) {
				Snackbar sbar = Snackbar.make(parentkp, "Select an app to uninstall.", Snackbar.LENGTH_SHORT);
				sbar.show();
			}
		}
	}

	/**
	 * Deletes a tree depth-first: files first, then subfolders, then the folder itself, because
	 * File.delete fails on a folder that still has contents. A missing path makes list() return
	 * null, and every exception is swallowed.
	 */
	private void deleteFolderkp(String deletePath) {
		try {
			File dir = new File(deletePath);
			String[] children = dir.list();
			if(dir.exists()) {
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						File file = new File(dir, children[i]);
						if (file.isDirectory()) {
							deleteFolderkp(file.getPath());
						} else {
							file.delete();
						}
					}
				}
			}
			if(dir!=null)
				dir.delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Restores when the button reads RESTORE and backs up otherwise. The backup path checks
	 * storage permission again and requests it if it is missing.
	 */
	private void actionbtn1() {
		totalselectedkp =0;
		if (btn1kp.getText().toString().equalsIgnoreCase(BTN_TEXTRESTOREkp)) {
			try {
				trackEventkp.trackEvent(contextkp, "APP_MANAGER_RESTORE_BTN", "APP_MANAGER_RESTORE_BTN");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// From API 26, installing an APK needs the per-app permission to install unknown apps.
			// Without it the settings page is opened, and startRestore runs only if that page
			// returns RESULT_OK.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				boolean b = getPackageManager().canRequestPackageInstalls();
				if (!b) {
					//end user must allow the install from apps
					Intent intent = new Intent().setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
							.setData(Uri.parse(String.format("package:%s", getPackageName())));
					unknownAppSourceDialogkp.launch(intent);
				} else {
					//end user already allow launch install from apps, no dialogs will asked
					startRestore();
				}
			} else {
				startRestore();

			}

		} else {
			if(permissionForStorageGiven()) {
				try {
					trackEventkp.trackEvent(contextkp, "APP_MANAGER_BACKUP_BTN", "APP_MANAGER_BACKUP_BTN");
				} catch (Exception e) {
					e.printStackTrace();
				}
				backup();
			} else {
				super
						.requestAppPermissionskp(new String[]{
								android.Manifest.permission.READ_EXTERNAL_STORAGE,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE
						}, R.string.runtime_permissions_txt,
								REQUEST_PERMISSIONSkp);
			}
		}

	}

	/**
	 * Registered as a field initializer, which makes the registration happen before the activity
	 * starts, as the Activity Result API requires.
	 */
	ActivityResultLauncher<Intent> unknownAppSourceDialogkp = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> {
				if (result.getResultCode() == Activity.RESULT_OK) {
					//install allowed, let's proceed with install
					// if user dont allow it, then no dialogs will be asked
					startRestore();
				}
			});
	/**
	 * Index of the archive chosen in startRestore. The "RR" confirmation handler reads it later,
	 * and it only points at the same entry while restoreDatakp is unchanged.
	 */
	private int finalIkp;

	/**
	 * Needs exactly one checked archive and remembers the first checked index. For example,
	 * entries 2 and 5 checked gives a count of 2 and the second alert. When the package is already
	 * in installedAppskp, a reinstall confirmation appears; otherwise the installer opens
	 * directly.
	 */
	private void startRestore() {
		totalselectedkp = 0;
		int iii = -1;
		for (int i = 0; i < restoreDatakp.size(); i++) {
			if (restoreDatakp.get(i).ischecked) {
				if (iii == -1) {
					iii = i;
				}
				totalselectedkp++;
			}
		}
		if (totalselectedkp == 0) {
			Snackbar sbar = Snackbar.make(parentkp, getString(R.string.strAppManagerAlert1), Snackbar.LENGTH_SHORT);
			sbar.show();
		} else if (totalselectedkp > 1) {
			Snackbar sbar = Snackbar.make(parentkp, getString(R.string.strAppManagerAlert2), Snackbar.LENGTH_SHORT);
			sbar.show();
		} else {
			if (iii != -1 && restoreDatakp.size() > iii) {
				if (isInstalled(restoreDatakp.get(iii).packagenamekp)) {
					finalIkp = iii;
					showCustomDialogkp("Restore App", "App already installed. Do you want to reinstall the app?", "RR",
							contextkp.getResources().getDrawable(android.R.drawable.ic_dialog_alert));
				} else {
					Uri photoURI = null;
					try {
						// Opens the APK with the package-archive MIME type through a FileProvider
						// content URI whose authority is the app's package name plus ".provider",
						// and grants the installer read access.
						Intent viewIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(contextkp, contextkp.getApplicationContext().getPackageName()
								+ ".provider", new File(restoreDatakp.get(iii).pathkp)), "application/vnd.android.package-archive");
						viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivity(viewIntent);


					} catch (Exception e) {
						try {
							photoURI = FileProvider.getUriForFile(contextkp, contextkp.getApplicationContext().getPackageName()
									+ ".provider", new File(restoreDatakp.get(iii).pathkp));
							LoggerM.e("tagAppInstall", "photoURI 828 " + photoURI);
						} catch (Exception e2) {
							try {
								LoggerM.e("tagAppInstall", "photoURI 830 error " + e2.getMessage());
								LoggerM.e("tagAppInstall", "photoURI 830 " + photoURI);
								photoURI = Uri.fromFile(new File(restoreDatakp.get(iii).pathkp));
							} catch (Exception e3) {
								e3.printStackTrace();
								return;
							}

						}
						try {
							if (photoURI != null) {
								LoggerM.e("tagAppInstall", "photoURI Build.VERSION_CODES.N LOWER ");
								Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(photoURI, "application/vnd.android.package-archive");
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								startActivity(intent);
							}
						} catch (Exception e4) {
							e4.printStackTrace();
						}

					}
				}
			}
		}
	}

	/**
	 * Builds a confirmation dialog. Type "DP" labels the buttons YES and NO; any other type labels
	 * them OK and CANCEL. The OK handler deletes for "DP", reinstalls for "rr" in any case, and
	 * requests storage permission for anything else, then always dismisses.
	 */
	private void showCustomDialogkp(String title, String msg,
									final String type, Drawable drawable) {
		final Dialog dialogkp = new Dialog(contextkp);
		dialogkp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogkp.setContentView(R.layout.dialog_success_kp);
		dialogkp.setCancelable(true);
		dialogkp.setCanceledOnTouchOutside(true);
		if (type.equalsIgnoreCase("DP")) {
			((TextView) dialogkp.findViewById(R.id.dialog_okkp)).setText("YES");
			((TextView) dialogkp.findViewById(R.id.dialog_cancelkp)).setText("NO");
		} else {
			((TextView) dialogkp.findViewById(R.id.dialog_okkp)).setText("OK");
			((TextView) dialogkp.findViewById(R.id.dialog_cancelkp)).setText("CANCEL");
		}
		((TextView) dialogkp.findViewById(R.id.dialog_descriptionkp)).setText("" + msg);
		((TextView) dialogkp.findViewById(R.id.dialog_titlekpkp)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		((TextView) dialogkp.findViewById(R.id.dialog_titlekpkp)).setCompoundDrawablePadding(16);
		((TextView) dialogkp.findViewById(R.id.dialog_titlekpkp)).setText("" + title);
		((TextView) dialogkp.findViewById(R.id.dialog_okkp)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (type.equalsIgnoreCase("DP")) {
					// For each checked archive, deletes the APK and its icon PNG, which is named
					// by package in the icons subfolder, and posts a media-scan broadcast for each
					// removed file. The Handler post runs the broadcast after this click handler
					// returns.
					for (int i = 0; i < restoreDatakp.size(); i++) {
						if (restoreDatakp.get(i).ischecked) {

							final File backupFile = new File(""+restoreDatakp.get(i).pathkp);
							if(backupFile.exists()){
								backupFile.delete();
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
										intent.setData(Uri.fromFile(backupFile));
										contextkp.sendBroadcast(intent);
									}
								});
							}

							final File iconFile = new File(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp
									+ "icons/" + restoreDatakp.get(i).packagenamekp + ".png");
							if(iconFile.exists()) {
								iconFile.delete();
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
										intent.setData(Uri.fromFile(iconFile));
										contextkp.sendBroadcast(intent);
									}
								});
							}
						}
					}
					// Once the icons folder is empty, it removes that folder and a second fixed
					// folder under the storage root, deleting the second one recursively, and
					// posts a scan for each.
					final File iconDir = new File(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp + "icons/");
					if(iconDir.exists() && iconDir.isDirectory() && iconDir.list() != null) {
						if (iconDir.list().length == 0) {
							iconDir.delete();

							final File appFolder = new File (Environment.getExternalStorageDirectory()+"/AndroidCleanerPCVARK");

							if(appFolder.exists()){
								deleteFolderkp(Environment.getExternalStorageDirectory() + "/AndroidCleanerPCVARK");
							}

							new Handler().post(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									intent.setData(Uri.fromFile(iconDir));
									contextkp.sendBroadcast(intent);
								}
							});
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									intent.setData(Uri.fromFile(appFolder));
									contextkp.sendBroadcast(intent);
								}
							});
						}
					}

					// restoreView then rescans the backup folder, so the deleted entries vanish,
					// the Archived count updates and every check is cleared.
					Snackbar sbar = Snackbar.make(parentkp, "App backup successfully deleted.", Snackbar.LENGTH_SHORT);
					sbar.show();
					restoreView();
				} else if (type.equalsIgnoreCase("rr")) {

					// Reinstalls the archive chosen in startRestore through the installer, using
					// the same content-URI-then-file-URI fallback as startRestore.
					try {
						final File myAPKfile = new File(restoreDatakp.get(finalIkp).pathkp);
						Uri photoURIa = FileProvider.getUriForFile(contextkp, contextkp.getApplicationContext().getPackageName()
								+ ".provider", myAPKfile);

						Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(photoURIa, "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						startActivity(intent);
					} catch (Exception e) {
						try {
							e.printStackTrace();
							Uri photoURI2;
							try {
								photoURI2 = FileProvider.getUriForFile(contextkp, contextkp.getApplicationContext().getPackageName()
										+ ".provider", new File(restoreDatakp.get(finalIkp).pathkp));
							} catch (Exception e2) {
								photoURI2 = Uri.fromFile(new File(restoreDatakp.get(finalIkp).pathkp));
							}

							if (photoURI2 != null) {
								Intent intent2 = new Intent(Intent.ACTION_VIEW).setDataAndType(photoURI2, "application/vnd.android.package-archive")
										.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								startActivity(intent2);
							}
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					}
				}else {
					KpAppManagerScreen.super
							.requestAppPermissionskp(new String[]{
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE
							}, R.string.runtime_permissions_txt,
									REQUEST_PERMISSIONSkp);
				}
				dialogkp.dismiss();
			}
		});
		((TextView) dialogkp.findViewById(R.id.dialog_cancelkp)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogkp.dismiss();
			}
		});
		dialogkp.show();
	}

	/**
	 * Opens the system details page for a fixed package name. API 9 and later use the standard
	 * details action with a package URI; older releases use the explicit settings component with a
	 * version-specific extra.
	 */
	private void redirectToSettings() {
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // above 2.3
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			Uri uri = Uri.fromParts("package", "com.cleanupmaster", null);
			intent.setData(uri);

		} else { // below 2.3
			final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? APP_PKG_NAME_22kp : APP_PKG_NAME_21kp);
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName(APP_DETAILS_PACKAGE_NAMEkp, APP_DETAILS_CLASS_NAMEkp);
			intent.putExtra(appPkgName, "com.cleanupmaster");
		}
		try {
			contextkp.startActivity(intent);
			// Posts the tutorial 500 ms after the settings screen is started, so the hint opens on
			// top of it. The hint is skipped if starting settings throws.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showTutorialScreen();
				}
			}, 500);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the hint pop-up with instructions for enabling storage in the app's permissions.
	 */
	private void showTutorialScreen() {
		Intent intent = new Intent(contextkp, KpPopUpScreen.class);
		intent.putExtra("MSG", "Tap on permissions > toggle on storage");
		startActivity(intent);
	}

	/**
	 * Picks the base name for a backup file. If the folder already holds "<label>.apk", matched
	 * ignoring case, that belongs to another package, it returns the label plus the package name,
	 * so two apps sharing a label do not overwrite each other. For example, label Notes, package
	 * a.b, with an existing Notes.apk from c.d, gives Notesa.b. The same package keeps Notes and
	 * overwrites it.
	 */
	private String checkName(String _pname, String pkgname) {
		File path = new File(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp);
		if (path.exists() && path.isDirectory() && path.list() !=null) {
			if (path.listFiles().length > 0) {
				File mfiles[] = path.listFiles();
				for (int i = 0; i < path.listFiles().length; i++) {
					if ((_pname + ".apk").equalsIgnoreCase("" + path.list()[i])) {
						PackageManager pkgManager = getPackageManager();
						try {
							PackageInfo info = pkgManager.getPackageArchiveInfo("" + mfiles[i].getPath(), 0);
							if (!pkgname.equalsIgnoreCase("" + info.packageName)) { return _pname + pkgname; }
						} catch (Exception e) {e.printStackTrace();}
					}
				}
			}

		}
		return _pname;
	}

	/**
	 * Checks the package against the last loaded list, ignoring case, rather than querying
	 * PackageManager again.
	 */
	private boolean isInstalled(String packagenamekp) {
		for (int i = 0; i < installedAppskp.size(); i++) {
			if (installedAppskp.get(i).pname.equalsIgnoreCase("" + packagenamekp)) { return true; }
		}
		return false;
	}

	/**
	 * Saves the icon as a PNG named by package in the icons subfolder, creating the folder if
	 * needed. The quality value is ignored for PNG. An icon that is not a BitmapDrawable fails the
	 * cast, and backup catches that and skips the icon.
	 */
	private void writeBitmap(Drawable drawable, String iconname) throws IOException {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		String location = Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp + "icons";
		File file = new File(location);
		if (!file.exists()) {
			file.mkdirs();
		}

		FileOutputStream out = new FileOutputStream(file + "/" + iconname + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
		out.flush();
		out.close();
	}

	/**
	 * Cleared in backup's onPreExecute and set by any failed copy. onPostExecute chooses its
	 * message from it.
	 */
	private boolean copyFailedkp;

	/**
	 * Copies the file into dest/<appname>.apk, creating dest if needed, with a 1 KB buffer. Any
	 * exception is swallowed and recorded in copyFailedkp for the caller.
	 */
	public void copyFilekp(String in, String dest, String appname) {
		try {
			File dircheck = new File(dest);
			if (!dircheck.exists()) {
				dircheck.mkdirs();
			}

			// try-with-resources closes both streams even when the copy throws, but a partly
			// written file can stay in the folder.
			try (InputStream mInputStream = new FileInputStream(in);
				 OutputStream mOutputStream = new FileOutputStream(dest + "/" + appname + ".apk")) {
				byte[] buff = new byte[1024];
				int read;

				while ((read = mInputStream.read(buff)) != -1) {
					mOutputStream.write(buff, 0, read);
				}

				mOutputStream.flush();
			}


		} catch (Exception e) {
			copyFailedkp = true;
		}
	}


	/**
	 * Shows the Archived tab: clears the old checks, rescans the folder and binds a new
	 * Restoreadapter. The RESTORE and DELETE labels set here are what actionbtn1 and actionbtn2kp
	 * read to pick their mode. An empty folder shows a message instead of the list.
	 */
	private void restoreView() {

		textview_NOAPPSkp.setVisibility(View.INVISIBLE);
		moveLayoutkp.setVisibility(View.GONE);
		listViewkp.setVisibility(View.VISIBLE);

		for (int i = 0; i < restoreDatakp.size(); i++) {
			restoreDatakp.get(i).ischecked = false;

		}

		restoreTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.scroll_kp);
		backupTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		moveTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		btn1kp.setText(BTN_TEXTRESTOREkp);
		btn2kp.setText(BTN_TEXTDELETE);
		getRestoreData(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp);
		Restoreadapter adapter = new Restoreadapter(contextkp, R.layout.junklistitemlayout_kp, restoreDatakp);
		restoreTabkp.setText("Archived" + "(" + restoreDatakp.size() + ")");
		listViewkp.setAdapter(adapter);
		adapter.setNotifyOnChange(true);
		btn1kp.setVisibility(View.VISIBLE);
		btn2kp.setVisibility(View.VISIBLE);
		btnLayout.setVisibility(View.VISIBLE);

		if (restoreDatakp.size() <= 0) {
			listViewkp.setVisibility(View.GONE);
			textview_NOAPPSkp.setVisibility(View.VISIBLE);
			textview_NOAPPSkp.setText("No apps to restore.");
		}

	}

	/**
	 * Shows the Installed tab with every selection cleared. The null checks cover a call that
	 * comes before the first load. The BACKUP and UNINSTALL labels set here drive the action
	 * buttons, and any exception is swallowed.
	 */
	private void backupViewkp() {

		try {
			textview_NOAPPSkp.setVisibility(View.INVISIBLE);
			moveLayoutkp.setVisibility(View.GONE);
			listViewkp.setVisibility(View.VISIBLE);
			if (installedAppskp != null) {
				for (int i = 0; i < installedAppskp.size(); i++) {
					installedAppskp.get(i).ischeckedkp = false;
				}
			}

			backupTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.scroll_kp);
			restoreTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			moveTabkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if (installedAppskp != null) {
				AppManagerAdapter adapter = new AppManagerAdapter(contextkp,
						R.layout.junklistitemlayout_kp, installedAppskp);
				backupTabkp.setText("Installed (" + installedAppskp.size() + ")");
				listViewkp.setAdapter(adapter);
				adapter.setNotifyOnChange(true);
			}

			btn1kp.setText(BTN_TEXTBACKUP);
			btn2kp.setText(BTN_TEXTUNINSTALLkp);
			btn1kp.setVisibility(View.VISIBLE);
			btn2kp.setVisibility(View.VISIBLE);
			btnLayout.setVisibility(View.VISIBLE);
			if (installedAppskp != null && installedAppskp.size() > 0) {
				listViewkp.setVisibility(View.VISIBLE);
				textview_NOAPPSkp.setVisibility(View.GONE);
			} else {
				listViewkp.setVisibility(View.GONE);
				textview_NOAPPSkp.setVisibility(View.VISIBLE);
				textview_NOAPPSkp.setText("No downloaded apps are available on this device.");
			}
		} catch (Exception e) {}
	}

	/**
	 * Lists apps with a move label chosen from each app's current SD flag. The checkbox is hidden,
	 * and tapping a row opens the app's system details page plus an empty hint pop-up.
	 */
	public class MoveAppAdapter extends ArrayAdapter<PackageInfoStruct> {
		class ViewHolder {
			TextView textName;
			TextView textSize;
			public TextView textMove;
			ImageView imageview;
			int id;
			public CheckBox checkbox;

		}

		private LayoutInflater inflaterkp;
		private View convertView;
		private final ArrayList<PackageInfoStruct> datakp;
		private final Context contextkp;

		public MoveAppAdapter(Context context, int resource, ArrayList<PackageInfoStruct> appList) {
			super(context, resource, appList);
			this.contextkp = context;
			this.inflaterkp = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			datakp = appList;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			this.convertView = convertView;
			final ViewHolder viewholder;

			// Inflates a row only when none is recycled and stores its holder in the tag. Later
			// binds reuse the holder instead of looking the views up again.
			if (convertView == null) {
				viewholder = new ViewHolder();
				View view;
				view = inflaterkp.inflate(R.layout.applistitemview_kp, null);
				viewholder.imageview = (ImageView) view.findViewById(R.id.appitem_imagekp);
				viewholder.textName = (TextView) view.findViewById(R.id.appitem_namekp);
				viewholder.textSize = (TextView) view.findViewById(R.id.appitem_sizekp);
				viewholder.textMove = (TextView) view.findViewById(R.id.tvmovekp);
				viewholder.checkbox = (CheckBox) view.findViewById(R.id.appitem_checkkp);
				view.setTag(viewholder);
				convertView = view;
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			viewholder.checkbox.setVisibility(View.GONE);
			viewholder.textMove.setVisibility(View.VISIBLE);
			final PackageInfoStruct wrapper = datakp.get(position);
			if (wrapper.pname != null) {
				try {
					viewholder.imageview.setImageDrawable(contextkp.getPackageManager().getApplicationIcon(wrapper.pname));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			if (isInstalledOnSdCard(wrapper.pname))
			{
				viewholder.textMove.setText("Move to internal");
			} else {
				viewholder.textMove.setText("Move to SDCard");
			}

			viewholder.textName.setText("" + wrapper.appnamekp);
			viewholder.textSize.setText("" + KpUtil.convertBytes(wrapper.appsizekp));

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					try {
						Intent applicationManager = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						applicationManager.setData(Uri.parse("package:" + wrapper.pname));
						startActivity(applicationManager);
						Intent intent = new Intent(contextkp, KpPopUpScreen.class);
						intent.putExtra("MSG", "");
						startActivity(intent);

					} catch (ActivityNotFoundException e) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
						startActivity(intent);

					}

				}
			});
			return convertView;
		}
	}

	/**
	 * Lists archived APKs. The icon comes from the installed app, or from the saved PNG when the
	 * package is not installed; decodeFile returns null for a missing PNG, which clears the image.
	 */
	public class Restoreadapter extends ArrayAdapter<RestoreWrapper> {
		class ViewHolder {
			TextView textName;
			TextView textSize;
			ImageView imageview;
			int id;
			public CheckBox checkbox;

		}

		private LayoutInflater inflaterkp;
		private View convertView;
		private final ArrayList<RestoreWrapper> datakp;
		private final Context contextkp;

		public Restoreadapter(Context context, int resource, ArrayList<RestoreWrapper> appList) {
			super(context, resource, appList);
			this.contextkp = context;
			this.inflaterkp = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			datakp = appList;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			this.convertView = convertView;
			final ViewHolder viewholder;

			if (convertView == null) {
				viewholder = new ViewHolder();
				View view;
				view = inflaterkp.inflate(R.layout.applistitemview_kp, null);
				viewholder.imageview = (ImageView) view.findViewById(R.id.appitem_imagekp);
				viewholder.textName = (TextView) view.findViewById(R.id.appitem_namekp);
				viewholder.textSize = (TextView) view.findViewById(R.id.appitem_sizekp);
				viewholder.checkbox = (CheckBox) view.findViewById(R.id.appitem_checkkp);
				// The checkbox cannot take focus or clicks, so the row receives the tap and
				// toggles both the wrapper's flag and the box.
				viewholder.checkbox.setFocusable(false);
				viewholder.checkbox.setClickable(false);
				view.setTag(viewholder);
				convertView = view;
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			final RestoreWrapper wrapper = datakp.get(position);
			if (wrapper.packagenamekp != null) {
				try {
					viewholder.imageview.setImageDrawable(contextkp.getPackageManager().getApplicationIcon(wrapper.packagenamekp));
				} catch (NameNotFoundException e1) {
					BitmapFactory.Options bmpfctopt = new BitmapFactory.Options();
					bmpfctopt.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp
							+ "icons/" + wrapper.packagenamekp + ".png", bmpfctopt);
					viewholder.imageview.setImageBitmap(bm);
					e1.printStackTrace();
				}
			}
			viewholder.textName.setText("" + wrapper.appnamekp);
			viewholder.textSize.setText("" + KpUtil.convertBytes(wrapper.sizekp));

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (wrapper.ischecked) {
						wrapper.ischecked = false;
						viewholder.checkbox.setChecked(false);
					} else {
						wrapper.ischecked = true;
						viewholder.checkbox.setChecked(true);
					}
				}
			});
			// Reapplies the check state from the wrapper on every bind, because a recycled row
			// still shows the state of the row it was last bound to.
			if (wrapper.ischecked) {
				viewholder.checkbox.setChecked(true);
			} else {
				viewholder.checkbox.setChecked(false);
			}
			return convertView;
		}
	}

	/**
	 * Lists installed apps with name, icon and total size. A row tap toggles ischeckedkp, which
	 * backup and uninstall read later.
	 */
	public class AppManagerAdapter extends ArrayAdapter<PackageInfoStruct> {
		class ViewHolder {
			TextView textName;
			TextView textSize;
			ImageView imageview;
			int id;
			public CheckBox checkbox;

		}

		private LayoutInflater inflaterkp;

		private View convertView;
		private final Context contextkp;
		private final ArrayList<PackageInfoStruct> datakp;
		int lastPosition = -1;

		public AppManagerAdapter(Context context, int resource, ArrayList<PackageInfoStruct> appList) {
			super(context, resource, appList);
			this.contextkp = context;
			this.inflaterkp = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			datakp = appList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			this.convertView = convertView;
			final ViewHolder viewholder;

			if (convertView == null) {
				viewholder = new ViewHolder();
				View view;

				view = inflaterkp.inflate(R.layout.applistitemview_kp, null);
				viewholder.imageview = (ImageView) view.findViewById(R.id.appitem_imagekp);
				viewholder.textName = (TextView) view.findViewById(R.id.appitem_namekp);
				viewholder.textSize = (TextView) view.findViewById(R.id.appitem_sizekp);
				viewholder.checkbox = (CheckBox) view.findViewById(R.id.appitem_checkkp);
				viewholder.checkbox.setFocusable(false);
				viewholder.checkbox.setClickable(false);
				view.setTag(viewholder);
				convertView = view;
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			final PackageInfoStruct wrapper = datakp.get(position);
			if (wrapper.pname != null) {
				try {
					viewholder.imageview.setImageDrawable(contextkp.getPackageManager().getApplicationIcon(wrapper.pname));
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			// A label containing a dot is replaced with PackageManager's application label and
			// stored back on the item, so later backups name their files with it. A lookup failure
			// keeps the old label.
			if (wrapper.appnamekp != null && wrapper.appnamekp.contains(".")) {
				try {
					wrapper.appnamekp = "" + getPackageManager().getApplicationLabel(
							getPackageManager().getApplicationInfo(wrapper.pname, 0));
				} catch (NameNotFoundException e1) {
					e1.printStackTrace();
				}
			}
			viewholder.textName.setText("" + wrapper.appnamekp);
			viewholder.textSize.setText("" + KpUtil.convertBytes(wrapper.appsizekp));

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if (wrapper.ischeckedkp) {
						viewholder.checkbox.setChecked(false);
						wrapper.ischeckedkp = false;
					} else {
						viewholder.checkbox.setChecked(true);
						wrapper.ischeckedkp = true;
					}

				}
			});
			if (wrapper.ischeckedkp) {
				viewholder.checkbox.setChecked(true);
			} else {
				viewholder.checkbox.setChecked(false);
			}
			return convertView;
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow behaves like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * For each candidate name in turn, tries /mnt, then /storage, then /storage/emulated, and
	 * takes the first writable directory. On API 18+ it computes the byte totals; for example, a
	 * 4096-byte block size with 1,000,000 available blocks gives 4,096,000,000 bytes.
	 */
	private void getSDCARDSize() {
		File inDir = null;
		String extSDkp = null;
		List<String> possibleExternalSdCardNames = Arrays.asList("MicroSD", "external_SD", "sdcard1", "ext_card",
				"external_sd", "ext_sd", "external", "extSdCard", "externalSdCard");
		for (String name : possibleExternalSdCardNames) {
			inDir = new File("/mnt/", name);
			if (inDir.isDirectory() && inDir.canWrite()) {
				extSDkp = inDir.getAbsolutePath();
				break;
			} else {
				inDir = new File("/storage/", name);
				if (inDir.isDirectory() && inDir.canWrite()) {
					extSDkp = inDir.getAbsolutePath();
					break;
				}else{
					inDir=new File("/storage/emulated",name);
					if (inDir.isDirectory() && inDir.canWrite()) {
						extSDkp = inDir.getAbsolutePath();
						break;
					}
				}
			}
		}

		if (extSDkp != null) {
			StatFs stat = new StatFs(extSDkp);
			if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
				long blockSize = stat.getBlockSizeLong();
				totalSizeSDCARDkp = stat.getBlockCountLong() * blockSize;
				availableSizeSDCARDkp = stat.getAvailableBlocksLong() * blockSize;
			}
		}
	}

	/**
	 * Needs more than 100 * 1024 * 1024 = 104,857,600 bytes free on primary storage, since copies
	 * always go to the backup folder on primary external storage.
	 */
	private void backup() {
		long sizekp = 0;
		try {
			// The SD fields are reset and refreshed, but the threshold check below uses only
			// sizekp, the free space on primary storage.
			availableSizeSDCARDkp = 0;
			totalSizeSDCARDkp = 0;
			getSDCARDSize();
			StatFs stat1 = new StatFs(Environment.getExternalStorageDirectory().getPath());
			if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
				// Free bytes are available blocks times block size; for example, 50,000 * 4096 =
				// 204,800,000, which exceeds the limit, so the backup runs. If this throws, sizekp
				// stays 0 and the low-space message is shown.
				long blockSize = stat1.getAvailableBlocksLong() * stat1.getBlockSizeLong();
				sizekp = blockSize;
			} else {
				sizekp = Environment.getExternalStorageDirectory().getFreeSpace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sizekp > 100 * 1024 * 1024) {
			AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
				@Override
				protected void onPreExecute() {

					tot = 0;
					copyFailedkp = false;
					// A fresh dialog that cannot be cancelled, since the background loop keeps
					// running until every checked app is processed.
					progressDialogkp = ProgressDialog.show(contextkp, "", "Processing...", true, false);
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(String... strings) {
					for (int i = 0; i < installedAppskp.size(); i++) {
						if (installedAppskp.get(i).ischeckedkp) {
							tot += 1;
							LoggerM.e("tagAppInstall", "AppManagerScreen installedApps.get(i).apkPath " + installedAppskp.get(i).apkPath);

							// Copies from mFile when it is set and from apkPath otherwise. The
							// file name comes from checkName, and the icon is saved by package
							// name so the archive list and delete can find it later.
							if(installedAppskp.get(i).mFile!=null){
								copyFilekp(installedAppskp.get(i).mFile.getAbsolutePath(), Environment.getExternalStorageDirectory()
									+ KpGlobalData.backuppathkp, "" + checkName(installedAppskp.get(i).appnamekp, installedAppskp.get(i).pname));
							}else {
								copyFilekp(installedAppskp.get(i).apkPath, Environment.getExternalStorageDirectory()
									+ KpGlobalData.backuppathkp, "" + checkName(installedAppskp.get(i).appnamekp, installedAppskp.get(i).pname));
							}
							try {
								writeBitmap(contextkp.getPackageManager().getApplicationIcon(installedAppskp.get(i).pname), "" +
										installedAppskp.get(i).pname);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					return null;
				}

				// Shows a prompt when nothing was checked. Otherwise it reports whether any copy
				// failed, rescans the archive and updates its count. backupViewkp then clears the
				// selections.
				protected void onPostExecute(String result) {
					progressDialogkp.dismiss();
					if (tot == 0) {
						Snackbar sbar = Snackbar.make(parentkp, "Select an app to backup", Snackbar.LENGTH_SHORT);
						sbar.show();
					} else {
						Snackbar sbar = Snackbar.make(parentkp, copyFailedkp ? "Some application files could not be saved." : "Application file saved to: " +
								Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp, Snackbar.LENGTH_LONG);
						sbar.show();
						getRestoreData(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp);
						restoreTabkp.setText("Archived (" + restoreDatakp.size() + ")");
					}

					backupViewkp();

				}
			};
			task.execute();
		} else {
			Snackbar sbar = Snackbar.make(parentkp, "You are running out of space. Minimum 100MB is required to continue.",
					Snackbar.LENGTH_LONG);
			sbar.show();
		}
	}

	/**
	 * True only when PackageManager flags the app with FLAG_EXTERNAL_STORAGE. An unknown package,
	 * or a release below API 8, gives false.
	 */
	public boolean isInstalledOnSdCard(String packageName) {

			boolean result=false;

			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO)
			{
				android.content.pm.PackageManager packageManager=contextkp.getPackageManager();
				android.content.pm.PackageInfo packageInfo=null;
				try {
					packageInfo=packageManager.getPackageInfo(packageName, 0);
					if((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE) == android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE)
					{
						result=true;
					} else {
						result=false;
					}
				} catch (android.content.pm.PackageManager.NameNotFoundException e) {
					result=false;
					e.printStackTrace();
				}
			}
			return result;
		}


	/**
	 * Checks only write access. Below API 23 permissions are granted at install time, so it
	 * returns true.
	 */
	private boolean permissionForStorageGiven() {
		boolean isPermissionOn = true;
		final int version = Build.VERSION.SDK_INT;
		if (version >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
					PackageManager.PERMISSION_GRANTED) {
				isPermissionOn = false;
			}
		}
		return isPermissionOn;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handles only MY_PERMISSIONS_REQUEST_CODE2kp here, then passes every result on to the
		// superclass.
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_CODE2kp: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						grantedkp = true;
						backup();
					} else {
						grantedkp = false;
					}
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onPermissionsGranted(int requestCode) {
		if (hiddenPermissionLayoutkp != null) {
			hiddenPermissionLayoutkp.setVisibility(View.GONE);
			contextkp = this;
			setDeviceDimensions();
			GetAllAppsDetail();
		}
	}

	private boolean noti_result_backkp;
	/**
	 * Reads the NOTI_RESULT_BACK extra from the launching intent, defaulting to false.
	 */
	private void redirectToNoti() {
		noti_result_backkp = getIntent().getBooleanExtra("NOTI_RESULT_BACK", false);
	}

}
