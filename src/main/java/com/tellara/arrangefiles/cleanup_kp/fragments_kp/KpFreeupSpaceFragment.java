/*
 * Shows four cleanup cards and turns a tap on any card into a screen launch. Each card is animated
 * once when the view is built and shares one click handler, which switches on the tapped view's
 * id. Each branch logs the same event name twice, once through the application object and once
 * through the static KpTrackEvent.trackEvent, and then starts an activity. The duplicates,
 * large-file and space-manager branches also clear a static KpGlobalData flag first, so the opened
 * screen reads that flag as false.
 */
package com.tellara.arrangefiles.cleanup_kp.fragments_kp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpAppManagerScreen;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.duplicates_kp.KpDuplicacyMidSettings;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpSpaceManagerActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSwitchAnimationUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

public class KpFreeupSpaceFragment extends Fragment implements View.OnClickListener {
    private LinearLayout cv_appmanagerkp;

    private LinearLayout cv_duplicateskp;
    private LinearLayout cv_largefilekp;
    private LinearLayout cv_spacemanagerkp;
    /**
     * Set from getActivity() in onCreateView and used only as the context for the static tracking
     * calls, so it stays null until the view has been created.
     */
    Context contextkp;
    private KpSwitchAnimationUtil mSwitchAnimationUtil;
    KpTrackEvent trackEventkp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_freeupspasce_kp, container, false);
        contextkp = getActivity();
        trackEventkp = new KpTrackEvent();
        cv_appmanagerkp = view.findViewById(R.id.cardview_appmanagerkp);
        cv_spacemanagerkp = view.findViewById(R.id.cardview_spacemanagerkp);
        cv_duplicateskp = view.findViewById(R.id.cardview_duplicateskp);
        cv_largefilekp = view.findViewById(R.id.cardview_largefilekp);
        // All four cards use this fragment as their listener, so onClick must tell them apart by
        // view id.
        cv_appmanagerkp.setOnClickListener(this);
        cv_spacemanagerkp.setOnClickListener(this);
        cv_duplicateskp.setOnClickListener(this);
        cv_largefilekp.setOnClickListener(this);
        this.mSwitchAnimationUtil = new KpSwitchAnimationUtil();

        // Every card gets the same animation type, KpUtil.mType2kp, from one KpSwitchAnimationUtil
        // instance that is created just above.
        mSwitchAnimationUtil.startAnimation(cv_appmanagerkp, KpUtil.mType2kp);
        mSwitchAnimationUtil.startAnimation(cv_spacemanagerkp, KpUtil.mType2kp);
        mSwitchAnimationUtil.startAnimation(cv_duplicateskp, KpUtil.mType2kp);
        mSwitchAnimationUtil.startAnimation(cv_largefilekp, KpUtil.mType2kp);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the four ids registered in onCreateView reach this switch; there is no default
        // branch, so any other id does nothing.
        switch (v.getId()) {
            case R.id.cardview_appmanagerkp:

                // Tracking runs inside its own try block so that an exception from either
                // analytics call is only printed, and the activity below still starts.
                try {

                    KpDocumentsApplication.getInstance().trackEventgogl("APP_MANAGER_TB_CM", "APP_MANAGER_TB_CM", "APP_MANAGER_TB_CM");
                    KpTrackEvent.trackEvent(contextkp, "APP_MANAGER_TB_CM", "APP_MANAGER_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(new Intent(getActivity(), KpAppManagerScreen.class));

                break;

            case R.id.cardview_duplicateskp:
                try {

                    KpDocumentsApplication.getInstance().trackEventgogl("DUPLICATES_TB_CM", "DUPLICATES_TB_CM", "DUPLICATES_TB_CM");
                    KpTrackEvent.trackEvent(contextkp, "DUPLICATES_TB_CM", "DUPLICATES_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The flag is cleared before the launch so that KpDuplicacyMidSettings sees it as
                // false when this card opens it.
                KpGlobalData.fromSpacemanagerkp = false;
                startActivity(new Intent(getActivity(), KpDuplicacyMidSettings.class));
                break;
            case R.id.cardview_largefilekp:
                try {

                    KpDocumentsApplication.getInstance().trackEventgogl("LARGE_FILE_TB_CM", "LARGE_FILE_TB_CM", "LARGE_FILE_TB_CM");
                    KpTrackEvent.trackEvent(contextkp, "LARGE_FILE_TB_CM", "LARGE_FILE_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The large-file card opens the same KpSpaceManagerActivity as the space-manager
                // card, and the "FROM"="TB" extra is the only thing that differs between the two
                // intents.
                KpGlobalData.fromSocialCleaningkp = false;
                startActivity(new Intent(getActivity(), KpSpaceManagerActivity.class).putExtra("FROM", "TB"));
                break;
            case R.id.cardview_spacemanagerkp:
                try {

                    KpDocumentsApplication.getInstance().trackEventgogl("SPACE_MANAGER_TB_CM", "SPACE_MANAGER_TB_CM", "SPACE_MANAGER_TB_CM");
                    KpTrackEvent.trackEvent(contextkp, "SPACE_MANAGER_TB_CM", "SPACE_MANAGER_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clears the same flag as the large-file branch but sends no extra, so the
                // activity gets no "FROM" value here.
                KpGlobalData.fromSocialCleaningkp = false;
                startActivity(new Intent(getActivity(), KpSpaceManagerActivity.class));
                break;
        }
    }
}
