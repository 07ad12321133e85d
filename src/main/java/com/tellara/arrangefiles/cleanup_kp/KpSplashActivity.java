/*
 * Shows a splash screen, then after five seconds in the foreground finishes itself and opens the
 * documents screen as the root of a fresh task. onCreate does the setup: it sets the first-launch
 * flag, stores a dated file path under external storage in KpGlobalData, starts a version check
 * when online, and starts the lock overlay service. onResume arms the timer on each resume, and
 * onPause sets a flag that the timer reads, so leaving the screen before the delay ends skips the
 * handoff. Helper methods read thermal zone temperatures and reduce them to summary values,
 * compare saved timestamps with pause windows, show an SD card dialog and read HTTP response
 * bodies.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpLockOverlayService;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

//splash screen that opens the documents screen after a delay

public class KpSplashActivity extends AppCompatActivity {

    /**
     * Tag passed to KpUtil's cleanup log and to Log.e in the async tasks.
     */
    private final static String TAGkp = "SplashActivity";
    private static final int MAXCOOLED_VAL = 40;        //cooled value max = below 40 degree
    private static final int MAX_HOT = 45;            //hot threshold
    //bool to chek is backgound
    private boolean isBackgroundkp = false;

    /**
     * Set to this activity in onCreate; the timer task and both async tasks use it to start
     * activities and to read and write preferences.
     */
    private Context contextkp;
    //string builder to keep string
    private StringBuilder textkp;
    /**
     * Built the first time the timer task fires and reused if a later timer fires again.
     */
    private Intent mainScreenIntentkp;

    //sharedprefrances
    private KpSharedPrefUtil sharedPrefUtilkp;

    int preTemp = 0;
    /**
     * Set by check_maxkp: the largest reading from 1 to MAX_HOT, or MAX_HOT when no reading
     * qualifies.
     */
    int maxkp = 0;
    /**
     * Set by check_maxkp to the smallest positive reading; stays 100 when there is none.
     */
    private int minkp;
    /**
     * Set by check_maxkp to the largest reading from 35 to MAXCOOLED_VAL, or MAXCOOLED_VAL when
     * none falls in that range.
     */
    private int maxcooledkp;

    private String savedram;

    private int memPerExternal;
    private long availableSizeSDCARD;
    private long memCheck;
    private long memcheckinternal;
    private long totalSizeSDCARD;

    private String sdcardPath;

    private String memtot;
    private String memAvail;

    private String ramTotalSpace;
    private long ramsaveSize;
    private String ramtime;
    private long ramPauseCheck;
    /**
     * Set to 2 in onCreate, and only when KpUtil reports a connection.
     */
    int versionCodekp;

    //list having cpu temp values
    private ArrayList<String> valueskp;
    /**
     * Created in onCreate; the trackEvent it is used for has an empty body.
     */
    private KpTrackEvent trackEventkp;

    @Override
    protected void onPause() {
        super.onPause();
        // Read by the timer task when it fires; true at that moment makes the pending timer skip
        // the handoff.
        isBackgroundkp = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextkp = this;
        //set first launch
        if (!KpSharedPrefUtil.isFirstLaunch(this)) {
            KpSharedPrefUtil.setFirstLaunchkp(this);
        }


        try {
            // The day-month-year pattern gives one path per day, so a later launch on the same day
            // finds the file and skips creating it.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar cal = Calendar.getInstance(); // creates calendar
            cal.setTime(new Date(System.currentTimeMillis())); // sets calendar time/date
            File f = new File(Environment.getExternalStorageDirectory(), "CleanUpMaster_" + sdf.format(cal.getTime()));// create file
            // The path is stored before creation is tried and whether or not creation succeeds.
            KpGlobalData.FILE_NAMEkp = f.getAbsolutePath();  // get file name
            if (!f.exists()) {    // if file is not exits then its created
                try {
                    f.createNewFile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The version check runs only with a connection; the remote version is compared with
            // this number written as "2.0".
            if (KpUtil.isConnectingToInternet(contextkp)) {

                versionCodekp = 2;
                checkForUpdatekp(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        KpUtil.appendLogcleanupmaster(TAGkp, " on Create", "");
        // Finishing inside onCreate skips onResume, so a launch that only brought an existing task
        // forward never arms the timer or reaches the setup below.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Lets the window draw under the system bars; applied only from API 19 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        //initialize shareprefrances
        sharedPrefUtilkp = new KpSharedPrefUtil(this.contextkp);
        // Watches the charger so the lock overlay can show while charging.
        startService(new Intent(this, KpLockOverlayService.class));


        //initialize the values
        valueskp = new ArrayList<String>();
        // Must exist before the timer task fires, because that task calls trackEvent through it.
        trackEventkp = new KpTrackEvent();


    }


    @Override
    protected void onResume() {
        super.onResume();
        KpUtil.appendLogcleanupmaster(TAGkp, " onResume ", "");


        // Cleared on each resume so a timer armed now can hand off; onPause sets it again.
        isBackgroundkp = false;

        // A new Timer is made on every resume; a timer armed on an earlier resume still fires and
        // acts if the flag is false when it runs.
        final Timer timerkp = new Timer();
        timerkp.schedule(new TimerTask() {

            @Override
            public void run() {
                // The task runs once, so cancelling here ends this timer's thread after the run.
                timerkp.cancel();
                // The flag is checked when the delay ends, not when the timer is scheduled.
                if (!isBackgroundkp) {
                    try {
                        trackEventkp.trackEvent(KpSplashActivity.this, "SPLASH_CLEANUP_MASTER", "SPLASH_CLEANUP_MASTER");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    //open the main screen
                    KpUtil.appendLogcleanupmaster(TAGkp, " homeactivity called ", "");
                    // Runs on the timer's thread, not the main thread.
                    KpSplashActivity.this.finish();
                    if (mainScreenIntentkp == null) {
                        mainScreenIntentkp = new Intent(contextkp,
                                KpDocumentsActivity.class);
                    }
                    // NEW_TASK with CLEAR_TASK makes the documents screen the root of a new task,
                    // so back navigation cannot return to the splash.
                    mainScreenIntentkp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    contextkp.startActivity(mainScreenIntentkp);


                }
            }
        }, 5000);
    }


    //this function sets the cpu temp related data value is saved into arraylist "valueskp" and maxvalue saved in "maxkp" decalre as private global

    private void cputemp() {


        // Collects the raw readings for the log file, for example "\nstart -> , 42000, 38".
        String s = "\nstart -> ";
        valueskp.clear();
        KpUtil.appendLogcleanupmaster(TAGkp, " cputemp calculation ", "");
        // Probes zones 0 to 29 in order and stops at the first missing zone, so a gap hides every
        // higher zone.
        for (int i = 0; i < 30; i++) {
            // A fresh builder for each zone; the lines of one file are joined with no separator.
            textkp = new StringBuilder();
            BufferedReader br = null;
            File file = new File("sys/devices/virtual/thermal/thermal_zone" + i + "/", "temp");
            if (file.exists()) {
                try {
                    br = new BufferedReader(new FileReader(file));

                    while (true) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }

                        textkp.append(line);


                    }

                    // Readings above 1000 are taken as millidegrees, so 42500 becomes 42 by
                    // integer division, and smaller readings are kept as they are. A non-numeric
                    // reading throws here and that zone adds nothing to the list.
                    if ((Integer.parseInt(textkp.toString()) > 1000)) {
                        valueskp.add(Integer.parseInt(textkp.toString()) / 1000 + "");
                    } else {
                        valueskp.add(textkp.toString() + "");
                    }

                    s += ", " + textkp.toString();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                break;
            }


        }


        // Written even when no zone was read, in which case the log holds only the start marker.
        KpUtil.appendLog(s, "cputemp.txt");
        KpUtil.appendLogcleanupmaster(TAGkp, " cputemp calculation end", "");
        // check_maxkp reads valueskp, so it has to run after the loop has filled it.
        check_maxkp();


    }

    /**
     * Reduces valueskp to maxkp, minkp and maxcooledkp in one pass, then applies defaults. If any
     * reading is above MAX_HOT and maxkp is at most MAXCOOLED_VAL, maxkp becomes MAX_HOT. Example:
     * readings 30, 38 and 50 give maxkp 38, then 45 because 50 is hot; minkp 30; maxcooledkp 38.
     * An entry that fails to parse is skipped.
     */
    public void check_maxkp() {
        maxkp = 0;
        // 100 acts as the starting bound, so any positive reading below 100 replaces it.
        minkp = 100;
        maxcooledkp = 0;

        KpUtil.appendLogcleanupmaster(TAGkp, " cputemp check_max start", "");
        boolean isHot = false;
        for (int i = 0; i < valueskp.size(); i++) {
            try {
                //any value above the hot threshold
                if (Integer.parseInt(valueskp.get(i).trim()) > MAX_HOT) {
                    isHot = true;
                }
                //max logic only gives value up to 45
                if (Integer.parseInt(valueskp.get(i).trim()) > maxkp && Integer.parseInt(valueskp.get(i).trim()) <= MAX_HOT) {
                    maxkp = Integer.parseInt(valueskp.get(i));

                }

                if (Integer.parseInt(valueskp.get(i).trim()) < minkp && Integer.parseInt(valueskp.get(i).trim()) > 0) {
                    minkp = Integer.parseInt(valueskp.get(i));
                }

                //fix value of cooled
                if (Integer.parseInt(valueskp.get(i).trim()) <= MAXCOOLED_VAL && Integer.parseInt(valueskp.get(i).trim()) >= 35
                        && Integer.parseInt(valueskp.get(i).trim()) > maxcooledkp) {
                    maxcooledkp = Integer.parseInt(valueskp.get(i).trim());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // Zero here means no reading fell from 35 to MAXCOOLED_VAL.
        if (maxcooledkp == 0) {

            maxcooledkp = MAXCOOLED_VAL;
        }
        //if no max value was found
        if (maxkp == 0) {
            maxkp = MAX_HOT;
        }

        //if some value is above 45 and yet max value <= 40
        if (isHot) {
            if (maxkp <= MAXCOOLED_VAL) {
                maxkp = MAX_HOT;
            }

        }
        KpUtil.appendLogcleanupmaster(TAGkp, " cputemp check_max end", "");
    }

    /**
     * Returns true when either saved timestamp is within its pause window from now, cooling
     * against coolPausekp and boosting against boostPausekp. A null timestamp makes
     * checkTimeDifference return a large constant, so that side counts as outside its window, and
     * when both are null the method returns false at once.
     */
    private boolean showSavedTemp(String cooltime, String boosttime) {

        if (cooltime == null && boosttime == null) {
            return false;
        }
        long cooldiff;
        long boostdiff;
        // Timestamps are strings of epoch milliseconds; a non-numeric string makes Long.parseLong
        // throw, and nothing here catches it.
        cooldiff = KpSplashActivity.checkTimeDifference("" + System.currentTimeMillis(), cooltime);

        boostdiff = KpSplashActivity.checkTimeDifference("" + System.currentTimeMillis(), boosttime);


        if (cooldiff <= KpGlobalData.coolPausekp || boostdiff <= KpGlobalData.boostPausekp) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Returns the absolute gap between two epoch-millisecond strings. TimeUnit.SECONDS.toSeconds
     * returns its argument unchanged, so the result stays in milliseconds: "5000" and "2000" give
     * 3000. A null argument returns 90000000 and a negative timestamp returns 900000000.
     */
    public static long checkTimeDifference(String createionDate1, String createionDate2) {
        if (createionDate1 == null || createionDate2 == null) {
            return 90000000;
        }

        long diff;
        long timestamp1 = Long.parseLong(createionDate1);
        long timestamp2 = Long.parseLong(createionDate2);
        if (timestamp1 < 0 || timestamp2 < 0) {
            return 900000000;
        }
        Date date1 = new Date(timestamp1);
        Date date2 = new Date(timestamp2);
        if (timestamp1 > timestamp2) {
            diff = date1.getTime() - date2.getTime();
        } else {
            diff = date2.getTime() - date1.getTime();
        }

        return TimeUnit.SECONDS.toSeconds(diff);
    }


    /**
     * Shows a dialog that neither the back key nor a touch outside can close, so only its two
     * buttons dismiss it. Cancel only dismisses. OK dismisses first and then calls
     * listners.clickOK. The context has to be able to host a dialog window.
     */
    public static void showdialog_sdcard(final Context context, final KpDialogListners listners) {
        final Dialog dialogkp = new Dialog(context);

        dialogkp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogkp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The animation style is set through the window attributes before the content view is set.
        dialogkp.getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        dialogkp.setContentView(R.layout.dialog_sdcard_kp);

        dialogkp.setCancelable(false);
        dialogkp.setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) dialogkp.findViewById(R.id.dialog_imgkp);
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sdcard_notification_kp));
        TextView title = (TextView) dialogkp.findViewById(R.id.dialog_titlekpkp);
        title.setText(context.getResources().getString(R.string.info));
        TextView txtvw = (TextView) dialogkp.findViewById(R.id.dialog_msgkp);
        txtvw.setText(context.getResources().getString(R.string.sdcard_permission));
        Button btnCancel = (Button) dialogkp.findViewById(R.id.btn_cancelkp);

        Button btnOK = (Button) dialogkp.findViewById(R.id.btn_countinuekp);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogkp.dismiss();


            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogkp.dismiss();
                listners.clickOK();
            }
        });


        dialogkp.show();


    }

    /**
     * Sends a GET to a tracking URL on a background thread, adding the current time, ANDROID_ID
     * and SDK level as query parameters, and returns the body on HTTP 200 or null otherwise.
     * onPostExecute ignores that result. One minute later it starts this splash in a new task if
     * the first-launch flag is unset, and then sets the flag.
     */
    private class InstallRefer extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            Log.e(TAGkp, "onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            Log.e(TAGkp, "doInBackground");

            String urlPath = "http://www.app-tracker.example/afterinstall?utm_source=clupmins&lpid=0&utm_publisher=clupmins&pxl=CLU2270_CLU2221_CLU1185&utm_campaign=clupmins";

            String resultToDisplay = null;
            URL url = null;
            try {

                String android_id = Settings.Secure.getString(contextkp.getContentResolver(), Settings.Secure.ANDROID_ID);
                Uri uri1 = Uri.parse(urlPath)
                        .buildUpon()
                        .appendQueryParameter("date", new SimpleDateFormat("dd/mm/yy hh:mm:ss").format(new Date(System.currentTimeMillis())))
                        .appendQueryParameter("ID", "" + android_id)
                        .appendQueryParameter("OS", "" + android.os.Build.VERSION.SDK_INT)
                        .build();
                url = new URL(uri1.toString());
                Log.e(TAGkp, "url----" + url);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    // Any other response code leaves the result null.
                    resultToDisplay = readStream(urlConnection.getInputStream());

                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultToDisplay;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e(TAGkp, "onPostExecute");

            super.onPostExecute(result);
            // A handler made in onPostExecute is tied to the main thread's looper, so the runnable
            // runs there.
            Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    try {
                        if (!KpSharedPrefUtil.isFirstLaunch(contextkp)) {
                            Intent launchIntent = new Intent(contextkp, KpSplashActivity.class);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            contextkp.startActivity(launchIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        KpSharedPrefUtil.setFirstLaunchkp(contextkp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            };

            // The runnable runs one minute after the request ends, even if this activity has
            // finished by then.
            handler.postDelayed(r, 60000);
        }
    }

    /**
     * Fetches a text file on a background thread and then, on the main thread, reads it as JSON
     * and compares apps[0].version with versioncode plus ".0", ignoring case. Any difference sets
     * KpGlobalData.CHECKUPDATEkp to true. With versioncode 2, "2.0" matches, while "2.1" or "3.0"
     * sets the flag. A failed request gives null and skips the comparison, and malformed JSON is
     * caught. Nothing here sets the flag back to false.
     */
    private void checkForUpdatekp(final int versioncode) {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                String resultToDisplay = null;
                URL url = null;
                try {
                    url = new URL("http://cdn.updates.example/android/version/app_versions.txt");

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        // Only a body from HTTP 200 reaches the parser; any other code leaves the
                        // result null.
                        resultToDisplay = readStream(urlConnection.getInputStream());

                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return resultToDisplay;
            }

            @Override
            protected void onPostExecute(String s) {
                try {

                    if (s != null) {

                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("apps");
                        JSONObject jsonObjectnew = jsonArray.getJSONObject(0);
                        String code = jsonObjectnew.getString("version").toString();

                        // The expected text is built from the argument, so 2 becomes "2.0".
                        if (!code.equalsIgnoreCase(versioncode + ".0")) {

                            KpGlobalData.CHECKUPDATEkp = true;
                            Log.e("-------", "GlobalData.CHECKUPDATE == true");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                super.onPostExecute(s);
            }
        }.execute();
    }

    /**
     * Reads the whole stream line by line and joins the lines with no separator, so line breaks
     * are dropped. On an IOException it returns whatever was read up to that point. Closing the
     * reader in finally also closes the stream.
     */
    private String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response.toString();
    }

}
