/*
 * Shows four feature cards (antivirus scan, private browser, social cleaner and notification
 * cleaner) and turns each tap into analytics events plus an activity launch. onCreateView binds
 * the cards, hides the notification card on older Android releases and starts an entry animation
 * on each card. onClick picks the destination by view id. The antivirus card first looks for a
 * fixed external package among the installed apps and opens it; only if that fails does it open
 * the in-app antivirus screen. The notification card reaches its activity through an AsyncTask
 * callback rather than directly.
 */
package com.tellara.arrangefiles.cleanup_kp.fragments_kp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpSocialAnimationActivity;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpNotificationCleanerActivity;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpAntivirusActivity;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpPrivateBrowser;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSwitchAnimationUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.util.List;

public class KpAppUsageFragment extends Fragment implements View.OnClickListener {

    /**
     * Card containers found in onCreateView; each one sends its taps to this fragment's onClick.
     */
    private LinearLayout cv_antiviruskp,cv_browserkp,cv_socialcleankp,cv_noti_cleankp;
    /**
     * Host activity saved in onCreateView; onClick uses it for tracking and for the
     * PackageManager, so it stays null until the view has been created.
     */
    Context contextkp;
    KpTrackEvent trackEventkp;
    private KpSwitchAnimationUtil mSwitchAnimationUtilkp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_usage_kp, container, false);

        // Stored here rather than in onAttach, so clicks can only use it after the view exists,
        // and the cards are not clickable before then anyway.
        contextkp=getActivity();
        trackEventkp = new KpTrackEvent();
        cv_antiviruskp=view.findViewById(R.id.cardview_scanningkp);
        cv_browserkp=view.findViewById(R.id.cardview_privatebrowserkp);
        cv_socialcleankp=view.findViewById(R.id.cardview_socialcleanerkp);
        cv_noti_cleankp=view.findViewById(R.id.cardview_notificationkp);

        cv_antiviruskp.setOnClickListener(this);
        cv_browserkp.setOnClickListener(this);
        cv_socialcleankp.setOnClickListener(this);
        cv_noti_cleankp.setOnClickListener(this);

        // On devices older than API 18 (Jelly Bean MR2) the notification card is set to GONE, so
        // it takes no space and cannot be tapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cv_noti_cleankp.setVisibility(View.GONE);
        }
        mSwitchAnimationUtilkp = new KpSwitchAnimationUtil();
        // The antivirus card gets KpUtil.mTypekp, while the other three cards share
        // KpUtil.mType2kp.
        mSwitchAnimationUtilkp.startAnimation(cv_browserkp, KpUtil.mType2kp);
        mSwitchAnimationUtilkp.startAnimation(cv_antiviruskp, KpUtil.mTypekp);
        mSwitchAnimationUtilkp.startAnimation(cv_socialcleankp, KpUtil.mType2kp);
        mSwitchAnimationUtilkp.startAnimation(cv_noti_cleankp, KpUtil.mType2kp);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }



    @Override
    public void onClick(View view) {
        // Every case sends its tracking events inside try/catch before it navigates, so a failure
        // in tracking never stops the screen from opening.
        switch (view.getId())
        {
            case R.id.cardview_scanningkp:
                // Becomes true only once the external package has been found and launched; it
                // decides whether the fallback below runs.
                boolean av=false;
                try {
                    KpTrackEvent.trackEvent(contextkp,"SCANNING_ANTIVIRUS_TB_CM","SCANNING_ANTIVIRUS_TB_CM");
                    KpDocumentsApplication.getInstance().trackEventgogl("SCANNING_ANTIVIRUS_TB_CM","SCANNING_ANTIVIRUS_TB_CM","SCANNING_ANTIVIRUS_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PackageManager packageManager = contextkp.getPackageManager();
                // Flags 0 asks for the basic info of every installed application, which the loop
                // below then scans one by one.
                List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
                for (int i = 0; i < packages.size(); i++) {
                    try {

                        // The package name is compared without regard to case. If the launch
                        // throws (for example, no launch intent), the catch leaves av false and
                        // the scan goes on, so the in-app screen opens instead.
                        if (packages.get(i).packageName.equalsIgnoreCase("com.wsandroid.suite")) {
                            startActivity(contextkp.getPackageManager().getLaunchIntentForPackage("com.wsandroid.suite"));
                            av = true;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (av==false){
                    Intent intent = new Intent(getActivity(), KpAntivirusActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.cardview_privatebrowserkp:
                try {
                    KpDocumentsApplication.getInstance().trackEventgogl("PRIVATE_BROWSER_TB_CM","PRIVATE_BROWSER_TB_CM","PRIVATE_BROWSER_TB_CM");
                    KpTrackEvent.trackEvent(contextkp,"PRIVATE_BROWSER_TB_CM","PRIVATE_BROWSER_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getActivity(), KpPrivateBrowser.class);
                startActivity(intent);
                break;

            case R.id.cardview_socialcleanerkp:
                try {
                    KpDocumentsApplication.getInstance().trackEventgogl("SOCIAL_CLEAN_TB_CM","SOCIAL_CLEAN_TB_CM","SOCIAL_CLEAN_TB_CM");
                    KpTrackEvent.trackEvent(contextkp,"SOCIAL_CLEAN_TB_CM","SOCIAL_CLEAN_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intentMap = new Intent(getActivity(), KpSocialAnimationActivity.class);
                startActivity(intentMap);
                break;
            case R.id.cardview_notificationkp:

                try {
                    KpDocumentsApplication.getInstance().trackEventgogl("NOTIFICATION_TB_CM","NOTIFICATION_TB_CM","NOTIFICATION_TB_CM");
                    KpTrackEvent.trackEvent(contextkp,"NOTIFICATION_TB_CM","NOTIFICATION_TB_CM");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // doInBackground does nothing and returns null. The real work happens in
                // onPostExecute, which runs on the main thread after this click handler has
                // returned.
                new AsyncTask<String, String, String>() {



                    @Override
                    protected String doInBackground(String... params) {
                        return null;
                    }

                    // Sets the shared KpGlobalData.fromNotificationsettingkp flag to false before
                    // starting the cleaner activity, so that activity reads false on this path.
                    @Override
                    protected void onPostExecute(String result) {
                        //Start the activity here
                        KpGlobalData.fromNotificationsettingkp=false;
                        startActivity(new Intent(getActivity(), KpNotificationCleanerActivity.class));

                    }
                }.execute();
                break;
        }
    }
}
