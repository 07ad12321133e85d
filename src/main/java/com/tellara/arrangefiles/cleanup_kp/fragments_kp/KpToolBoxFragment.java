/*
 * Hosts the toolbox cards and sends each tap to its screen. onCreateView inflates the layout,
 * registers this fragment as the click listener for four cards and animates three of them. The
 * game-booster card is looked up inline and has no animation. In onClick, the data-usage and
 * device-detail cards log an analytics event and start their activities, and the game-booster card
 * passes the host activity to KpGameBoosterStarter.openkp. The hibernate card has no case of its
 * own and falls through to default. A permission-result callback opens data usage when
 * READ_PHONE_STATE is held. read() deserializes a list of PendingIntent objects from a file in the
 * app's private files directory.
 */
package com.tellara.arrangefiles.cleanup_kp.fragments_kp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.datausage_kp.KpDataUsageActivity;
import com.tellara.arrangefiles.cleanup_kp.gamebooster_moduel_kp.KpGameBoosterStarter;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpDeviceDetailActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSwitchAnimationUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class KpToolBoxFragment extends Fragment implements View.OnClickListener {
    private LinearLayout cardview_datausagekp;
    private LinearLayout cardview_devicedetailkp;
    private LinearLayout cardview_hibernetkp;
    Context contextkp;
    private KpSwitchAnimationUtil mSwitchAnimationUtilkp;
    KpTrackEvent trackEventkp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toolbox_kp, container, false);
        // Captured here, so the tracking calls in onClick use whatever activity hosted the
        // fragment when its view was last built.
        contextkp = getActivity();
        trackEventkp = new KpTrackEvent();
        cardview_devicedetailkp = view.findViewById(R.id.cardview_devicedetailkp);
        cardview_datausagekp = view.findViewById(R.id.cardview_datausagekp);
        cardview_hibernetkp = view.findViewById(R.id.cardview_hibernetkp);
        cardview_devicedetailkp.setOnClickListener(this);
        cardview_datausagekp.setOnClickListener(this);
        cardview_hibernetkp.setOnClickListener(this);
        // The game-booster card is not kept in a field, so it gets no animation below and is
        // reached only through this listener.
        view.findViewById(R.id.cardview_gamebossterkp).setOnClickListener(this);
        mSwitchAnimationUtilkp = new KpSwitchAnimationUtil();
        mSwitchAnimationUtilkp.startAnimation(cardview_devicedetailkp, KpUtil.mType2kp);
        mSwitchAnimationUtilkp.startAnimation(cardview_datausagekp, KpUtil.mType2kp);
        mSwitchAnimationUtilkp.startAnimation(cardview_hibernetkp, KpUtil.mType2kp);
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
    public void onClick(View v) {
        // Each case ends with return, which has the same effect here as break.
        switch (v.getId()) {
            case R.id.cardview_datausagekp:
                // Analytics failures are caught and printed so that navigation still happens.
                try {

                    KpDocumentsApplication.getInstance().trackEventgogl("DATAUSAGE_TB_CM", "DATAUSAGE_TB_CM", "DATAUSAGE_TB_CM");
                    KpTrackEvent.trackEvent(contextkp, "DATAUSAGE_TB_CM", "DATAUSAGE_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Cleared before the launch, so KpDataUsageActivity sees fromDatausageSettingkp as
                // false when it is opened from this card.
                KpGlobalData.fromDatausageSettingkp = false;
                startActivity(new Intent(getActivity(), KpDataUsageActivity.class));
                return;
            case R.id.cardview_devicedetailkp:
                try {

                    KpDocumentsApplication.getInstance().trackEventgogl("DEVICE_DETAIL_TB_CM", "DEVICE_DETAIL_TB_CM", "DEVICE_DETAIL_TB_CM");
                    KpTrackEvent.trackEvent(contextkp, "DEVICE_DETAIL_TB_CM", "DEVICE_DETAIL_TB_CM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(new Intent(getActivity(), KpDeviceDetailActivity.class));
                return;
            case R.id.cardview_gamebossterkp:
                // Unlike the other cards, this one logs no event before delegating.
                KpGameBoosterStarter.openkp(getActivity());
                return;
            // The hibernate card's id ends up here, so tapping it returns without any action.
            default:
                return;
        }
    }

    private boolean hasPermissionToReadPhoneStats() {
        // Returns true for every result other than PERMISSION_DENIED; checkSelfPermission returns
        // only granted or denied, so true means the permission is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode and grantResults are not inspected; the permission is checked again
        // directly, so any permission result delivered to this fragment opens data usage once
        // READ_PHONE_STATE is held.
        if (hasPermissionToReadPhoneStats()) {
            startActivity(new Intent(getActivity(), KpDataUsageActivity.class));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads from filesDir/serlization/notilist.srl, and try-with-resources closes both streams.
     * Any failure, including a missing file, corrupt data or a stored object that is not an
     * ArrayList, is printed, and the empty list created above is returned instead.
     */
    public ArrayList<PendingIntent> read(Context context) {
        ArrayList<PendingIntent> list = new ArrayList<>();
        File directoryPath = new File(context.getFilesDir().getAbsolutePath() + File.separator + "serlization");
        try (FileInputStream fis = new FileInputStream(directoryPath + File.separator + "notilist.srl");
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // The cast is unchecked, so the elements are only assumed to be PendingIntent; a wrong
            // element type would surface later, where an element is used.
            list = (ArrayList) ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return list;
    }
}
