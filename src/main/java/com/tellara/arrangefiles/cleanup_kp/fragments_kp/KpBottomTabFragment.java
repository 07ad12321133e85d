/*
 * Drives a four-tab bottom bar (home, security, more space, tools) and the content frame above it.
 * onCreateView inflates the bar, registers this fragment as the listener for each tab and opens
 * the tab named by the "tab_frag" argument. currentLayoutkp does the switch: it tints the chosen
 * tab's icon and text, sets the static title in KpCleanerActivity, shows or hides the temperature
 * image, updates the static KpUtil.isHomekp, writes a log line and replaces R.id.frame_tabkp with
 * a new fragment for that tab. onClick sends analytics and calls currentLayoutkp only when the
 * tapped tab differs from tab_valuekp. The host must be a KpBaseActivity whose layout contains
 * frame_tabkp and tv_tempreturekp, and KpCleanerActivity.titlekp must already be set.
 */
package com.tellara.arrangefiles.cleanup_kp.fragments_kp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

public class KpBottomTabFragment extends KpBaseFragment {

    /**
     * Static reference to the most recently inflated bar. currentLayoutkp finds all tab views
     * through it, so it only works after onCreateView has run.
     */
    public static View viewkp;
    /**
     * Host activity. currentLayoutkp overwrites it with its argument, and onClick then passes that
     * same value back in.
     */
    Activity activitykp;
    private FragmentTransaction fragmentTransactionkp;
    private Fragment fragmentkp ;
    /**
     * Number of the selected tab as a string, "1" to "4". It starts empty, which matches none of
     * the tabs, so the first currentLayoutkp call always sets it.
     */
    String tab_valuekp = "";
    /**
     * Tag written with each log line from currentLayoutkp.
     */
    private String TAGkp = "BottomTabFragment";
    KpTrackEvent trackEventkp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewkp= inflater.inflate(R.layout.fragment_bottom_tab_kp, container, false);



        activitykp = getActivity();
        trackEventkp = new KpTrackEvent();
        (viewkp.findViewById(R.id.linear_homekp)).setOnClickListener(this);
        (viewkp.findViewById(R.id.linear_securitykp)).setOnClickListener(this);
        (viewkp.findViewById(R.id.linear_freeupkp)).setOnClickListener(this);
        (viewkp.findViewById(R.id.linear_toolboxkp)).setOnClickListener(this);

        // getArguments() must not be null here or this line throws. If "tab_frag" is missing,
        // frag_value is null and frag_value+"" becomes "null", which Integer.parseInt rejects with
        // NumberFormatException.
        Bundle bundle  = getArguments();
        String frag_value = bundle.getString("tab_frag");
        currentLayoutkp(frag_value+"", activitykp);

        return viewkp;
    }

    /**
     * Stores the tab string before switching. Numeric values outside 1 to 4 (for example "5")
     * match no case and change nothing except the two fields. The context is cast to
     * KpBaseActivity, so any other activity type throws ClassCastException.
     */
    public void currentLayoutkp(String tab_value,Activity context) {
       activitykp = context;
        tab_valuekp =  tab_value;
        switch (Integer.parseInt(tab_value)) {
            case 1:
                // Case 1 sets isHomekp to true; cases 2, 3 and 4 set it to false.
                KpUtil.isHomekp=true;
                // Only the home tab shows the tv_tempreturekp image; the other three cases set it
                // to GONE. It is looked up through getActivity(), so the fragment must be attached
                // when this method runs.
                KpUtil.appendLogcleanupmaster(TAGkp, "HOME click home screen", KpGlobalData.FILE_NAMEkp);
                ((ImageView) getActivity().findViewById(R.id.tv_tempreturekp)).setVisibility(View.VISIBLE);
                // Home uses the app-name string resource, while the other tabs set literal titles.
                // titlekp is a static field of KpCleanerActivity, so a null there throws on every
                // switch.
                KpCleanerActivity.titlekp.setText(activitykp.getResources().getString(R.string.app_name));
                ((TextView) viewkp.findViewById(R.id.tv_homekp)).setCompoundDrawablesWithIntrinsicBounds(null, activitykp.getResources().getDrawable(R.drawable.ic_btm_home_act_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_securitykp)).setCompoundDrawablesWithIntrinsicBounds(null, activitykp.getResources().getDrawable(R.drawable.ic_btm_security_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_freeupkp)).setCompoundDrawablesWithIntrinsicBounds(null, activitykp.getResources().getDrawable(R.drawable.ic_btm_freeupspace_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_toolboxkp)).setCompoundDrawablesWithIntrinsicBounds(null, activitykp.getResources().getDrawable(R.drawable.ic_btm_toolbox_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_homekp)).setTextColor(activitykp.getResources().getColor(R.color.colorPrimary));
                ((TextView) viewkp.findViewById(R.id.tv_securitykp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_freeupkp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_toolboxkp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                (viewkp.findViewById(R.id.linear_securitykp)).setOnClickListener(this);
                (viewkp.findViewById(R.id.linear_freeupkp)).setOnClickListener(this);
                (viewkp.findViewById(R.id.linear_toolboxkp)).setOnClickListener(this);

                // Before this point the three unselected tabs are given this fragment as their
                // listener again, the same as in onCreateView; the selected tab keeps its
                // listener, and onClick ignores it through tab_valuekp. replace removes whatever
                // fragment is in frame_tabkp. commit only schedules the change, and it throws
                // IllegalStateException if the activity state has already been saved.
                fragmentkp =  new KpHomeFragment();
                fragmentTransactionkp = ((KpBaseActivity) activitykp).getSupportFragmentManager().beginTransaction();
                fragmentTransactionkp.replace(R.id.frame_tabkp, fragmentkp );
                fragmentTransactionkp.commit();

                break;
            // Security tab: only its icon and text get the active drawable and colorPrimary, and
            // the frame is filled with KpAppUsageFragment. Drawables here come from the fragment's
            // own getResources(), which is the same app resource set as activitykp's.
            case 2:
                ((ImageView) getActivity().findViewById(R.id.tv_tempreturekp)).setVisibility(View.GONE);
                KpUtil.isHomekp=false;
                KpCleanerActivity.titlekp.setText("Security");
                KpUtil.appendLogcleanupmaster(TAGkp, "Security click home screen", KpGlobalData.FILE_NAMEkp);
                ((TextView) viewkp.findViewById(R.id.tv_homekp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_home_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_securitykp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_security_act), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_freeupkp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_freeupspace_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_toolboxkp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_toolbox_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_homekp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_securitykp)).setTextColor(activitykp.getResources().getColor(R.color.colorPrimary));
                ((TextView) viewkp.findViewById(R.id.tv_freeupkp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_toolboxkp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                (viewkp.findViewById(R.id.linear_homekp)).setOnClickListener(this);
                (viewkp.findViewById(R.id.linear_freeupkp)).setOnClickListener(this);
                (viewkp.findViewById(R.id.linear_toolboxkp)).setOnClickListener(this);

                // A new KpAppUsageFragment is built on every switch to this tab, so no state from
                // a previous visit is carried over.
                fragmentkp =  new KpAppUsageFragment();
                fragmentTransactionkp = ((KpBaseActivity) activitykp).getSupportFragmentManager().beginTransaction();
                fragmentTransactionkp.replace(R.id.frame_tabkp, fragmentkp );
                fragmentTransactionkp.commit();
                break;
            // More Space tab: highlights tv_freeupkp and shows a new KpFreeupSpaceFragment.
            case 3:
                KpUtil.isHomekp=false;
                ((ImageView) getActivity().findViewById(R.id.tv_tempreturekp)).setVisibility(View.GONE);
                KpCleanerActivity.titlekp.setText("More Space");
                KpUtil.appendLogcleanupmaster(TAGkp, "More Space click home screen", KpGlobalData.FILE_NAMEkp);
                ((TextView) viewkp.findViewById(R.id.tv_homekp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_home_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_securitykp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_security_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_freeupkp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_freeupspace_act), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_toolboxkp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_toolbox_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_homekp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_securitykp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_freeupkp)).setTextColor(activitykp.getResources().getColor(R.color.colorPrimary));
                ((TextView) viewkp.findViewById(R.id.tv_toolboxkp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                (viewkp.findViewById(R.id.linear_homekp)).setOnClickListener(this);
                (viewkp.findViewById(R.id.linear_securitykp)).setOnClickListener(this);
                (viewkp.findViewById(R.id.linear_toolboxkp)).setOnClickListener(this);

                fragmentkp =  new KpFreeupSpaceFragment();
                fragmentTransactionkp = ((KpBaseActivity) activitykp).getSupportFragmentManager().beginTransaction();
                fragmentTransactionkp.replace(R.id.frame_tabkp, fragmentkp );
                fragmentTransactionkp.commit();


                break;

            // Tools tab: highlights tv_toolboxkp and shows a new KpToolBoxFragment.
            case 4:
                ((ImageView) getActivity().findViewById(R.id.tv_tempreturekp)).setVisibility(View.GONE);
                KpUtil.isHomekp=false;
                KpCleanerActivity.titlekp.setText("Tools");
                KpUtil.appendLogcleanupmaster(TAGkp, "Tools click home screen", KpGlobalData.FILE_NAMEkp);
                ((TextView) viewkp.findViewById(R.id.tv_homekp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_home_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_securitykp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_security_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_freeupkp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_freeupspace_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_toolboxkp)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_btm_toolbox_act_kp), null, null);
                ((TextView) viewkp.findViewById(R.id.tv_homekp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_securitykp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_freeupkp)).setTextColor(activitykp.getResources().getColor(R.color.tab_btn_txt));
                ((TextView) viewkp.findViewById(R.id.tv_toolboxkp)).setTextColor(activitykp.getResources().getColor(R.color.colorPrimary));
                (viewkp.findViewById(R.id.linear_homekp)).setOnClickListener(this);
                (viewkp.findViewById(R.id.linear_securitykp)).setOnClickListener(this);
                (viewkp.findViewById(R.id.linear_freeupkp)).setOnClickListener(this);

                fragmentkp =  new KpToolBoxFragment();
                fragmentTransactionkp = ((KpBaseActivity) activitykp).getSupportFragmentManager().beginTransaction();
                fragmentTransactionkp.replace(R.id.frame_tabkp, fragmentkp );
                fragmentTransactionkp.commit();
                break;

        }


    }


    @Override
    public void onClick(View v) {
        // Each branch first sends its analytics, with exceptions printed and ignored, then
        // switches tabs only if the tapped tab is not already selected.
        switch (v.getId())
        {
            case R.id.linear_homekp:
                try {
                    KpDocumentsApplication.getInstance().trackEventgogl("Bottom Tab Home Page","Bottom Tab Home Page","Bottom Tab Home Page");
                    KpTrackEvent.trackEvent(activitykp,"BOTTOM_TAB_HOME","BOTTOM_TAB_HOME");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Example: with tab_valuekp "1", tapping home does nothing more, while tapping
                // security calls currentLayoutkp("2"), which stores "2" so a second security tap
                // is then ignored.
                if(!tab_valuekp.equalsIgnoreCase("1"))
                    currentLayoutkp("1", activitykp);
                break;

            case R.id.linear_securitykp:
                try {
                    KpTrackEvent.trackEvent(activitykp,"BOTTOM_TAB_SECURITY","BOTTOM_TAB_SECURITY");
                    KpDocumentsApplication.getInstance().trackEventgogl("Bottom Tab Security Page","Bottom Tab Security Page","Bottom Tab Security Page");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                if(!tab_valuekp.equalsIgnoreCase("2"))
                    currentLayoutkp("2", activitykp);
                break;

            case R.id.linear_freeupkp:
                try {
                    KpTrackEvent.trackEvent(activitykp,"BOTTOM_TAB_FREEUPSPACE","BOTTOM_TAB_FREEUPSPACE");
                    KpDocumentsApplication.getInstance().trackEventgogl("Bottom Tab More Space Page","Bottom Tab More Space Page","Bottom Tab More Space Page");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                if(!tab_valuekp.equalsIgnoreCase("3"))
                    currentLayoutkp("3", activitykp);
                break;

            // Unlike the other three tabs, this branch sends only the KpTrackEvent event and not
            // the trackEventgogl one.
            case R.id.linear_toolboxkp:
                try {
                    KpTrackEvent.trackEvent(activitykp,"BOTTOM_TAB_TOOLBOX","BOTTOM_TAB_TOOLBOX");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                if(!tab_valuekp.equalsIgnoreCase("4"))
                    currentLayoutkp("4", activitykp);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
