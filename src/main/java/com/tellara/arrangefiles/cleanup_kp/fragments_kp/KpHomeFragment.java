/*
 * Builds the cleaner home screen and keeps its two gauges in step with memory and storage figures.
 * When the view is created it sizes the space arc, RAM arc, pulsator and bottom panel from the
 * shared screen metrics, which must already be filled in by KpBaseActivity. It then starts the
 * background colour fades and a blinking hint arrow, and wires each feature tile to open its
 * activity. The static KpUtil.isHomekp flag is set while this screen is showing and cleared by the
 * junk and social tiles. Each onResume runs KpRamCalculation and replays the count-up animation of
 * both arcs with the new figures.
 */
package com.tellara.arrangefiles.cleanup_kp.fragments_kp;

import static com.tellara.arrangefiles.cleanup_kp.KpBaseActivity.displaymetricskp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpAppManagerScreen;
import com.tellara.arrangefiles.cleanup_kp.KpAppUsageActivity;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity;
import com.tellara.arrangefiles.cleanup_kp.KpSocialAnimationActivity;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.battery_module_kp.KpBatterySaverActivity;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpBoostAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.circleProgress_kp.KpArcProgress;
import com.tellara.arrangefiles.cleanup_kp.cpucooler_kp.KpCpuCoolerAnimationActivity;
import com.tellara.arrangefiles.cleanup_kp.datausage_kp.KpDataUsageActivity;
import com.tellara.arrangefiles.cleanup_kp.duplicates_kp.KpDuplicacyMidSettings;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpPrivateBrowser;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpSpaceManagerActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpPulsatorLayout;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpRamCalculation;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class KpHomeFragment extends Fragment  {
    /**
     * Used both as the Logcat tag and as the source name passed to KpUtil.appendLogcleanupmaster.
     */
    private String TAGkp = "HomeFragment";
    private View viewkp;
    /**
     * Bound in init(); both stay null until it runs, so every method that sets their size or
     * progress must run after it.
     */
    private KpArcProgress arcProgressSpace, arcProgressRam;
    /**
     * Text values for the arcs' bottom labels, filled from the KpRamCalculation result in onResume
     * or from the host intent in getIntentData.
     */
    private String totRamkp;
    private String temperaturekp;
    /**
     * Written only by getRamSize, separately from the label fields above.
     */
    private String ramTotalSpace_testkp;
    private long ramsaveSize_testkp;
    private String memUsedkp;
    private String memtotkp;
    /**
     * Target value for the RAM arc; setProgresskp casts it to int.
     */
    private long ramsaveSizekp;
    /**
     * Target value for the space arc; a final count above 90 shows the pulsator.
     */
    private int memPerExternalkp;
    /**
     * Snapshot of the RAM target taken at the start of each setProgresskp call.
     */
    private int preProgressRam;

    private int preProgressSpace;
    /**
     * Running counters that the animation runnables step up by one on each tick.
     */
    int progressSpace,progressRam;
    KpPulsatorLayout plustor1kp;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; the
     * blinking-arrow runnable posts itself through it.
     */
    private Handler handler = new Handler();
    private final int PROGRESS_ANIMATE = 10;
    ImageView imageView_blinkkp, imageView_ad;
    /**
     * Blink state: 0 before the arrow has been shown, 1 after, so the second run of the runnable
     * hides it.
     */
    int count=0;
    private NestedScrollView linearLayout_allkp;
    NestedScrollView nestedScrollViewkp;
    TransitionDrawable transition2kp;
    TransitionDrawable transition3kp;
    Toolbar toolbarkp;
    /**
     * The host activity, kept for KpTrackEvent calls inside the click handlers.
     */
    Context contextkp;
    KpTrackEvent trackEventkp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewkp = inflater.inflate(R.layout.fragment_cleaner_home_kp, container, false);
        nestedScrollViewkp = viewkp.findViewById(R.id.nested_scrollkp);
        // The toolbar and the title view are looked up in the host activity's layout, not this
        // fragment's, so the activity must contain those ids.
        toolbarkp = getActivity().findViewById(R.id.toolbar_homekp);
        contextkp = getActivity();
        trackEventkp = new KpTrackEvent();
        KpUtil.isHomekp =true;
        plustor1kp = viewkp.findViewById(R.id.pulsatorkp);


        TextView textView = (TextView) getActivity().findViewById(R.id.tv_titlekp);
        textView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        // Needs viewkp and displaymetricskp; it sizes the bottom panel from the screen height
        // minus the system bars.
        setlayoutDefaults();
        // This is the same scroll view as nestedScrollViewkp, fetched a second time under another
        // name.
        linearLayout_allkp = viewkp.findViewById(R.id.nested_scrollkp);
        imageView_blinkkp = (ImageView) viewkp.findViewById(R.id.arrow_blinkkp);

        // Must come before setLayoutParamskp and setProgresskp, which both use the arc fields this
        // call assigns.
        init(viewkp);
        setLayoutParamskp();
        // At this point the memory fields still hold their defaults (0 and null), so the arcs do
        // not advance yet; onResume runs this again with computed values.
        setProgresskp();

        colorTransitionEffectskp();

        try {
            onShakeImage();

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // First run at 500 ms: with count at 0, it shows the arrow and fades it 0→1 for 500 ms,
        // reversing for 8 repeats (9 passes, about 4.5 s). It then sets count to 1 and reposts
        // itself for 5000 ms later, and that second run removes the arrow.
        handler.postDelayed(new Runnable() {
            public void run() {
                if(count==0) {
                    imageView_blinkkp.setVisibility(View.VISIBLE);
                    Animation Anim = new AlphaAnimation(0.0f, 1.0f);
                    Anim.setDuration(500);
                    Anim.setStartOffset(100);
                    Anim.setRepeatMode(Animation.REVERSE);
                    Anim.setRepeatCount(8);
                    imageView_blinkkp.startAnimation(Anim);
                    count++;
                    handler.postDelayed(this, 5000);

                }
                else {
                    imageView_blinkkp.clearAnimation();
                    imageView_blinkkp.setVisibility(View.GONE);
                }
            }
        },500);

        // Any scroll movement hides the hint arrow at once, whether the user scrolls down, scrolls
        // up, reaches the top or reaches the bottom.
        linearLayout_allkp.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.i(TAGkp, "Scroll DOWN");
                    imageView_blinkkp.clearAnimation();
                    imageView_blinkkp.setVisibility(View.GONE);
                }
                if (scrollY < oldScrollY) {
                    Log.i(TAGkp, "Scroll UP");
                    imageView_blinkkp.clearAnimation();
                    imageView_blinkkp.setVisibility(View.GONE);
                }

                if (scrollY == 0) {
                    Log.i(TAGkp, "TOP SCROLL");
                    imageView_blinkkp.clearAnimation();
                    imageView_blinkkp.setVisibility(View.GONE);
                }

                // The bottom offset is the content child's height minus the viewport height; for
                // example, 3000 px of content in a 1800 px viewport makes the bottom scrollY 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i(TAGkp, "BOTTOM SCROLL");
                    imageView_blinkkp.clearAnimation();
                    imageView_blinkkp.setVisibility(View.GONE);
                }
            }
        });
        // Listeners are attached only after every view above has been looked up and sized.
        setAllClicks();

        // Below Lollipop the app-addiction card is relabelled as data watch, to match its click
        // handler, which opens KpDataUsageActivity on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ((TextView) viewkp.findViewById(R.id.tv_bottom_app_addictionkp)).setText("Data Watch");
            ((TextView) viewkp.findViewById(R.id.tv_bottom_app_addiction_textkp)).setText(R.string.datawatch);
            ((TextView) viewkp.findViewById(R.id.text_btn_checkkp)).setText("Check Data Usage");
        }

        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        return viewkp;
    }

    /**
     * Each tile uses KpContextKt.setSafeOnClickListener with a Kotlin Function1, so each Java
     * lambda returns null for Unit. Logging and tracking sit in a try block so a failure there
     * still lets the tile open its screen.
     */
    private void setAllClicks() {
        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.rl_junk_cleanerkp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                // Cleared before leaving home; onCreateView and onResume set it back to true.
                KpUtil.isHomekp =false;
                try {
                    KpUtil.appendLogcleanupmaster(TAGkp, "junk_cleaner click home screen", KpGlobalData.FILE_NAMEkp);
                    KpTrackEvent.trackEvent(contextkp, "JUNK_MODULE_HOME_CM", "JUNK_MODULE_HOME_CM");
                    KpDocumentsApplication.getInstance().trackEventgogl("JUNK_MODULE_HOME", "JUNK_MODULE_HOME", "JUNK_MODULE_HOME");

                } catch (Exception e) {
                    e.printStackTrace();

                }
                KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(getActivity());
                // Compares now against the stored "junccleantime" timestamp. If more than
                // junccleanPausekp has passed, a new scan starts; otherwise the result screen
                // opens in its already-cleaned mode.
                if (KpUtil.checkTimeDifference("" + System.currentTimeMillis(), prefUtil.getString("junccleantime")) > KpGlobalData.junccleanPausekp) {
                    Intent intent = new Intent(getActivity(), KpJunkScanActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), KpCpuCoolerResultActivity.class);
                    intent.putExtra("DATA", "Junk Cleaned");
                    intent.putExtra("TYPE", "JUNK_ALLREADY");
                    // The shared ad flag is turned off only for the already-cleaned path, before
                    // the result activity starts.
                    KpGlobalData.loadAdskp = false;
                    startActivity(intent);
                }
                // Returning null stands in for Kotlin's Unit in the Function1 contract.
                return null;
            }
        });

        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.rl_battery_saverkp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                try {
                    KpUtil.appendLogcleanupmaster(TAGkp, "battery_saver click home screen", KpGlobalData.FILE_NAMEkp);
                    KpTrackEvent.trackEvent(contextkp, "BATTERY_MODULE_HOME_CM", "BATTERY_MODULE_HOME_CM");
                    KpDocumentsApplication.getInstance().trackEventgogl("BATTERY_MODULE_HOME", "BATTERY_MODULE_HOME", "BATTERY_MODULE_HOME");
                } catch (Exception e) {
                    e.printStackTrace();

                }
                startActivity(new Intent(getActivity(), KpBatterySaverActivity.class));
                return null;
            }
        });

        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.rl_social_cleanerkp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                // Like the junk tile, this clears the home flag before opening its screen.
                KpUtil.isHomekp =false;
                try {
                KpUtil.appendLogcleanupmaster(TAGkp, "social_cleaner>>>>>> click home screen", KpGlobalData.FILE_NAMEkp);
                KpDocumentsApplication.getInstance().trackEventgogl("SOCIAL_CLEANER_HOME","SOCIAL_CLEANER_HOME","SOCIAL_CLEANER_HOME");
                KpTrackEvent.trackEvent(contextkp, "SOCIAL_CLEANER_HOME_CM", "SOCIAL_CLEANER_HOME_CM");

                } catch (Exception e) {
                e.printStackTrace();

            }

                startActivity(new Intent(getActivity(), KpSocialAnimationActivity.class));
                return null;
            }
        });


        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.rl_similar_photoskp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                try {
                KpUtil.appendLogcleanupmaster(TAGkp, "similar_photos>>>>>> click home screen", KpGlobalData.FILE_NAMEkp);
                KpDocumentsApplication.getInstance().trackEventgogl("SIMILAR_PHOTO_HOME","SIMILAR_PHOTO_HOME","SIMILAR_PHOTO_HOME");
                KpTrackEvent.trackEvent(contextkp, "SIMILAR_PHOTO_HOME_CM", "SIMILAR_PHOTO_HOME_CM");

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // The shared flag is reset so KpDuplicacyMidSettings sees it as false when opened
                // from here.
                KpGlobalData.fromSpacemanagerkp = false;
                startActivity(new Intent(getActivity(), KpDuplicacyMidSettings.class));
                return null;
            }
        });
        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.rl_phone_boostkp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                try {
                KpUtil.appendLogcleanupmaster(TAGkp, "phone_boost>>>>>> click home screen", KpGlobalData.FILE_NAMEkp);
                KpDocumentsApplication.getInstance().trackEventgogl("BOOST_MODULE_HOME","BOOST_MODULE_HOME","BOOST_MODULE_HOME");
                KpTrackEvent.trackEvent(contextkp, "BOOST_MODULE_HOME_CM", "BOOST_MODULE_HOME_CM");
                // Here the launch happens inside the try block, so an exception from the logging
                // calls above it skips the launch as well.
                getProcessesListkp();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return null;
            }
        });

        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.rl_secure_browsingkp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                try {
                KpUtil.appendLogcleanupmaster(TAGkp, "secure_browsing>>>>>> click home screen", KpGlobalData.FILE_NAMEkp);
                KpTrackEvent.trackEvent(contextkp, "PRIVATE_BROWSERING_HOME_CM", "PRIVATE_BROWSERING_HOME_CM");
                KpDocumentsApplication.getInstance().trackEventgogl("PRIVATE_BROWSERING_HOME","PRIVATE_BROWSERING_HOME","PRIVATE_BROWSERING_HOME");

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Opens with no extras.
                Intent intent = new Intent(getActivity(), KpPrivateBrowser.class);
                startActivity(intent);
                return null;
            }
        });


        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.bottom_card_large_fileskp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                try {
                KpUtil.appendLogcleanupmaster(TAGkp, "large_files>>>>>> click home screen", KpGlobalData.FILE_NAMEkp);
                KpDocumentsApplication.getInstance().trackEventgogl("LARGE_FILE_HOME","LARGE_FILE_HOME","LARGE_FILE_HOME");
                KpTrackEvent.trackEvent(contextkp, "LARGE_FILE_HOME_CM", "LARGE_FILE_HOME_CM");
                KpUtil.appendLogcleanupmaster(TAGkp,"Large file click home screen", KpGlobalData.FILE_NAMEkp);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Clears the social-cleaning flag and the app-wide duplicates data before opening
                // the space manager with the extra FROM = "TB".
                KpGlobalData.fromSocialCleaningkp =false;
                KpDocumentsApplication.getInstance().duplicatesDatakp =null;
                startActivity(new Intent(getActivity(), KpSpaceManagerActivity.class).putExtra("FROM", "TB"));
                return null;
            }
        });

        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.bottom_card_cpucoolerkp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                try {
                KpUtil.appendLogcleanupmaster(TAGkp, "cpucooler>>>>>> click home screen", KpGlobalData.FILE_NAMEkp);
                KpDocumentsApplication.getInstance().trackEventgogl("CPU_COOLER_HOME","CPU_COOLER_HOME","CPU_COOLER_HOME");
                KpTrackEvent.trackEvent(contextkp, "CPU_COOLER_HOME_CM", "CPU_COOLER_HOME_CM");

                } catch (Exception e) {
                    e.printStackTrace();

                }
                startActivity(new Intent(getActivity(), KpCpuCoolerAnimationActivity.class));
                return null;
            }
        });

        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.bottom_card_app_addictionkp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                try {
                KpUtil.appendLogcleanupmaster(TAGkp, "app_addiction>>>>>> click home screen", KpGlobalData.FILE_NAMEkp);
                KpTrackEvent.trackEvent(contextkp, "APP_ADDICTION_HOME_CM", "APP_ADDICTION_HOME_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same API split as the relabelling in onCreateView: Lollipop and above go to
                // app usage, older versions to data usage, each with its own tracking event.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    KpDocumentsApplication.getInstance().trackEventgogl("APP_ADDICTION_HOME","APP_ADDICTION_HOME","APP_ADDICTION_HOME");
                    startActivity(new Intent(getActivity(), KpAppUsageActivity.class));
                } else {
                    KpDocumentsApplication.getInstance().trackEventgogl("DATA_USAGE_HOME","DATA_USAGE_HOME","DATA_USAGE_HOME");

                    startActivity(new Intent(getActivity(), KpDataUsageActivity.class));
                }
                return null;
            }
        });

        KpContextKt.setSafeOnClickListener(((RelativeLayout) viewkp.findViewById(R.id.bottom_card_app_organizerkp)), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {


                try {
                    KpUtil.appendLogcleanupmaster(TAGkp, "app_organizer>>>>>> click home screen", KpGlobalData.FILE_NAMEkp);
                    KpDocumentsApplication.getInstance().trackEventgogl("APP_ORGENIZER_HOME","APP_ORGENIZER_HOME","APP_ORGENIZER_HOME");
                    KpTrackEvent.trackEvent(contextkp, "APP_ORGENIZER_HOME_CM", "APP_ORGENIZER_HOME_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens with no extras, after the tracking calls in the try block.
                startActivity(new Intent(getActivity(), KpAppManagerScreen.class));
                return null;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the home flag that some tile handlers clear before leaving.
        KpUtil.isHomekp =true;
        // The result array is read by position: [0] RAM target and [1] space target, both parsed
        // as int, [2] total storage text, [3] used storage text and [4] total RAM text. A
        // non-numeric [0] or [1] makes parseInt throw NumberFormatException.
        new KpRamCalculation(getActivity()) {
            @Override
            protected void onPostExecute(String[] result) {
                ramsaveSizekp = Integer.parseInt(result[0]);
                memPerExternalkp = Integer.parseInt(result[1]);
                memUsedkp = result[3];
                memtotkp = result[2];
                totRamkp = result[4];
                // Replays both arc animations from zero with the new targets and labels.
                setProgresskp();
                checkTempConditionkp();
            }
        }.execute();
    }

    /**
     * Runs a three-step fade on the scroll view and toolbar together. Each step sets a drawable
     * that must be a TransitionDrawable, or the cast throws ClassCastException, then runs a 2000
     * ms crossfade. Step two starts 2 s later and step three 2 s after that, for about 6 s in all.
     */
    private void colorTransitionEffectskp() {
        nestedScrollViewkp.setBackgroundResource(R.drawable.translate_one_kp);
        toolbarkp.setBackgroundResource(R.drawable.translate_one_kp);
        // getBackground returns the drawable just set by setBackgroundResource, so the transition
        // started below belongs to that view.
        transition2kp = (TransitionDrawable) nestedScrollViewkp.getBackground();
        transition3kp = (TransitionDrawable) toolbarkp.getBackground();
        transition2kp.startTransition(2000);
        transition3kp.startTransition(2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollViewkp.setBackgroundResource(R.drawable.translate_two_kp);
                toolbarkp.setBackgroundResource(R.drawable.translate_two_kp);
                transition2kp = (TransitionDrawable) nestedScrollViewkp.getBackground();
                transition3kp = (TransitionDrawable) toolbarkp.getBackground();
                transition2kp.startTransition(2000);
                transition3kp.startTransition(2000);
                // Steps are chained by posting from the previous step, so step three is timed from
                // when step two starts, not from step one.
                colorTransitionEffects2kp();
            }
        }, 2000);
    }

    private void colorTransitionEffects2kp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollViewkp.setBackgroundResource(R.drawable.translate_three_kp);
                toolbarkp.setBackgroundResource(R.drawable.translate_three_kp);
                transition2kp = (TransitionDrawable) nestedScrollViewkp.getBackground();
                transition3kp = (TransitionDrawable) toolbarkp.getBackground();
                transition2kp.startTransition(2000);
                transition3kp.startTransition(2000);
            }
        }, 2000);
    }

    /**
     * Reads the last-cool and last-boost timestamps from shared preferences.
     */
    private void checkTempConditionkp() {
        KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(getActivity());
        prefUtil.getString("LASTCOOLTIME");
        prefUtil.getString(KpSharedPrefUtil.LASTBOOSTTIMEkp);

    }

    /**
     * Returns false only when both timestamps are null. Otherwise it returns true if either the
     * cool time is within coolPausekp of now or the boost time is within boostPausekp of now, so
     * one recent action is enough.
     */
    private boolean showSavedTemp(String coollasttime, String boostlasttime) {
        if (coollasttime == null && boostlasttime == null)
            return false;
        else {
            if (KpUtil.checkTimeDifference("" + System.currentTimeMillis(), coollasttime) <= KpGlobalData.coolPausekp || KpUtil.checkTimeDifference("" + System.currentTimeMillis(), boostlasttime) <= KpGlobalData.boostPausekp)
                return true;

            else
                return false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Opens the boost animation screen; the phone-boost tile reaches it through this method.
     */
    private void getProcessesListkp() {
        startActivity(new Intent(getActivity(), KpBoostAnimationScreen.class));
    }

    /**
     * Reads system memory through ActivityManager. Percent used is (total − available) × 100 /
     * total, using long integer division. For example, 4,000,000,000 total and 1,000,000,000
     * available gives 3,000,000,000 × 100 / 4,000,000,000 = 75.
     */
    private void getRamSize() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Getting Total Ram
        long totalMemory = memoryInfo.totalMem;
        // The total is kept as formatted text for display, while the percentage stays numeric.
        ramTotalSpace_testkp = KpUtil.convertBytes(totalMemory);
        // Percentage of RAM in use
        long availeRam = memoryInfo.availMem;
        ramsaveSize_testkp = ((totalMemory - availeRam) * 100) / totalMemory;
    }

    /**
     * Copies the screen figures from the host activity's launch intent. "ramsaveSize" is parsed
     * first, so if it is missing or not numeric, Long.parseLong throws, the catch swallows it, and
     * none of the later fields are assigned.
     */
    private void getIntentData() {
        try {
            Intent in = getActivity().getIntent();
            ramsaveSizekp = Long.parseLong(in.getStringExtra("ramsaveSize"));
            memPerExternalkp = in.getIntExtra("memPerExternal", 0);
            memUsedkp = in.getStringExtra("memAvail");
            memtotkp = in.getStringExtra("memtot");
            totRamkp = in.getStringExtra("TOTRAM");
            temperaturekp = in.getStringExtra("TEMPERATURE");

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setProgresskp() {

        // Both animations start from zero on every call, even if the arcs were showing a value
        // before.
        preProgressSpace = memPerExternalkp;
        progressSpace = 0;
        arcProgressSpace.setBottomText(memUsedkp + " / " + memtotkp);
        arcProgressRam.setBottomText("" + totRamkp);
        final Handler handler = new Handler();
        // Each tick raises the counter by 1 and reposts after 35 ms until it passes the target; a
        // target of 60 takes 60 ticks, about 2.1 s. The pulsator check runs on every tick,
        // including the last.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressSpace++;
                if (progressSpace <= preProgressSpace) {
                    arcProgressSpace.setProgress(progressSpace);
                    handler.postDelayed(this, 35);
                }
                // The counter ends at target + 1, so the pulsator stays visible only for targets
                // of 90 or more. A target of 90 ends at 91 and shows it; a target of 89 ends at 90
                // and hides it.
                if (progressSpace > 90) {
                    plustor1kp.setVisibility(View.VISIBLE);
                } else plustor1kp.setVisibility(View.GONE);
            }
        });

        //        #############################   Ram  ###############################################

        preProgressRam = (int) ramsaveSizekp;
        // The RAM arc uses its own handler and counter with the same 35 ms step, but has no
        // pulsator check.
        progressRam = 0;
        final Handler handler2 = new Handler();
        handler2.post(new Runnable() {
            @Override
            public void run() {
                progressRam++;
                if (progressRam <= preProgressRam) {
                    arcProgressRam.setProgress(progressRam);
                    handler2.postDelayed(this, 35);
                }

            }
        });

    }

    private void setLayoutParamskp() {

        //        ############################## Pulsator Layout  #############################################

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) plustor1kp.getLayoutParams();
        // The pulsator is sized and placed in screen percentages. On 1080×1920 it is 153 px tall
        // and 86 px wide, with a left margin of 442 px and a top margin of 134 px, each value
        // truncated by integer division.
        params1.height = displaymetricskp.heightPixels * 8 / 100;
        params1.width = displaymetricskp.widthPixels * 8 / 100;
        params1.setMargins(displaymetricskp.widthPixels * 41 / 100, displaymetricskp.heightPixels * 7 / 100, 0, 0);
        plustor1kp.setLayoutParams(params1);
        // Started once here, after its size is set; setProgresskp only toggles its visibility.
        plustor1kp.start();


        //        ############################## Arc Progress  #############################################

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arcProgressSpace.getLayoutParams();
        // The casts require the space arc's parent to be a RelativeLayout and the RAM arc's parent
        // a LinearLayout; otherwise they throw ClassCastException.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) arcProgressRam.getLayoutParams();


        // The first matching branch wins, so order matters. 720×1280 is matched before any other
        // 1280-high screen, and a 1200×1920 screen takes the width-1200 branch, not the 1920-high
        // one.
        if (displaymetricskp.heightPixels == 1280 && displaymetricskp.widthPixels == 720) {
            params.width = displaymetricskp.widthPixels * 54 / 100;
            params.height = displaymetricskp.heightPixels * 31 / 100;
            params2.width = displaymetricskp.widthPixels * 31 / 100;
            params2.height = displaymetricskp.heightPixels * 18 / 100;
        } else if (displaymetricskp.heightPixels == 1280) {
            params.width = displaymetricskp.widthPixels * 50 / 100;
            params.height = displaymetricskp.heightPixels * 31 / 100;
            params2.width = displaymetricskp.widthPixels * 29 / 100;
            params2.height = displaymetricskp.heightPixels * 18 / 100;
        } else if (displaymetricskp.widthPixels == 1200 && displaymetricskp.heightPixels >= 1800) {
            params.width = displaymetricskp.widthPixels * 48 / 100;
            params.height = displaymetricskp.heightPixels * 32 / 100;
            params2.width = displaymetricskp.widthPixels * 29 / 100;
            params2.height = displaymetricskp.heightPixels * 18 / 100;

        } else if (displaymetricskp.widthPixels >= 1536 && displaymetricskp.widthPixels <= 1600) {
            params.height = displaymetricskp.heightPixels * 35 / 100;
            params.width = displaymetricskp.widthPixels * 47 / 100;
            params2.width = displaymetricskp.widthPixels * 28 / 100;
            params2.height = displaymetricskp.heightPixels * 21 / 100;

        } else if (displaymetricskp.widthPixels == 1800 && displaymetricskp.heightPixels >= 2400) {
            params.height = displaymetricskp.heightPixels * 37 / 100;
            params.width = displaymetricskp.widthPixels * 52 / 100;
            params2.width = displaymetricskp.widthPixels * 29 / 100;
            params2.height = displaymetricskp.heightPixels * 20 / 100;

        } else if (displaymetricskp.heightPixels == (1920)) {
            params.width = displaymetricskp.widthPixels * 54 / 100;
            params.height = displaymetricskp.heightPixels * 30 / 100;
            params2.width = displaymetricskp.widthPixels * 33 / 100;
            params2.height = displaymetricskp.heightPixels * 19 / 100;
        } else {
            params.width = displaymetricskp.widthPixels * 54 / 100;
            params.height = displaymetricskp.heightPixels * 32 / 100;
            params2.width = displaymetricskp.widthPixels * 30 / 100;
            params2.height = displaymetricskp.heightPixels * 18 / 100;
        }
        arcProgressSpace.setLayoutParams(params);
        arcProgressRam.setLayoutParams(params2);


        // Side padding is 1% of the width; the gap between the card rows is 0.5% of the height,
        // raised to 1.5% above KitKat. On a 1920 px height that is 9 px versus 28 px.
        int padding = displaymetricskp.widthPixels * 1 / 100;
        int marginBottom = (int) (displaymetricskp.heightPixels * 0.5f / 100);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            marginBottom = (int) (displaymetricskp.heightPixels * 1.5f / 100);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) viewkp.findViewById(R.id.cpu_parentkp).getLayoutParams();
        params3.setMargins(0, marginBottom, 0, 0);
        viewkp.findViewById(R.id.cpu_parentkp).setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) viewkp.findViewById(R.id.game_parentkp).getLayoutParams();
        params4.setMargins(0, marginBottom, 0, 0);
        viewkp.findViewById(R.id.game_parentkp).setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) viewkp.findViewById(R.id.private_parentkp).getLayoutParams();
        // The last row gets the gap on both its top and bottom edges.
        params5.setMargins(0, marginBottom, 0, marginBottom);
        viewkp.findViewById(R.id.private_parentkp).setLayoutParams(params5);
        viewkp.findViewById(R.id.nested_scrollkp).setPadding(padding, 0, padding, 0);

        // On KitKat, for models whose name ends in "a350", a negative top padding pulls the bottom
        // modules up by one row gap.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (Build.MODEL.toLowerCase().endsWith("a350")) {
                viewkp.findViewById(R.id.layout_bottommoduleskp).setPadding(0, -marginBottom, 0, 0);
            }
        }

    }

    /**
     * Usable height is the screen height minus the status bar (counted twice below Lollipop) and
     * two action-bar heights. The bottom panel gets half of that less 1% of the screen. For
     * example, a 1920 px screen with a 60 px status bar and a 144 px action bar gives 1572, then
     * 786 − 19 = 767 px.
     */
    private void setlayoutDefaults() {
        int heightFullScreen = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            heightFullScreen = displaymetricskp.heightPixels - (getStatusBarHeight() * 2) - (KpUtil.actionbarsize(getActivity()) * 2);
        else
            heightFullScreen = displaymetricskp.heightPixels - getStatusBarHeight() - (KpUtil.actionbarsize(getActivity()) * 2);

        // The cast requires the bottom panel's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewkp.findViewById(R.id.linear_bottom_layerkp).getLayoutParams();
        layoutParams.height = (heightFullScreen / 2) - (displaymetricskp.heightPixels * 1 / 100);
        viewkp.findViewById(R.id.linear_bottom_layerkp).setLayoutParams(layoutParams);


    }


        public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no dimension with that name, which leaves
        // result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("height : status ", result + "");
        // Fall back to 5% of the screen height when the system dimension is missing
        if (result == 0) result = displaymetricskp.heightPixels * 5 / 100;
        return result;
    }

    /**
     * The parameter shadows the field of the same name, but both refer to the inflated root when
     * called from onCreateView.
     */
    private void init(View viewkp) {
        arcProgressSpace = viewkp.findViewById(R.id.arc_progress_spacekp);
        arcProgressRam = viewkp.findViewById(R.id.arc_progress_ramkp);
    }


    private void onShakeImage() {

    }
}
