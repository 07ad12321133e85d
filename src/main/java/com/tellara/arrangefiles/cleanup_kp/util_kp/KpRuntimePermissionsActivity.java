/*
 * Requests a group of runtime permissions, calls the subclass's onPermissionsGranted once every
 * one is held, and otherwise shows an overlay in the layout. The overlay's button either asks
 * again or opens the app's system settings page. requestAppPermissionskp is the entry point, and
 * the platform's answer returns through onRequestPermissionsResult; both paths set the shared
 * KpUtil.isJunkPermissionkp flag to match the outcome. The content view must contain
 * hiddenpermissionlayoutkp and btngrantpermissionkp, and onCreate must have run first so the
 * request-code map exists.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tellara.arrangefiles.R;

public abstract class KpRuntimePermissionsActivity extends AppCompatActivity {
    /**
     * Set true only when the grant button opens the settings page on the phone-state branch, so
     * subclasses can check it when the user comes back.
     */
    protected boolean fromPermissionSettingskp = false;
    private SparseIntArray mErrorStringkp;

    /**
     * Receives the original request code once every permission in that request is granted, either
     * at once or after the system dialog.
     */
    public abstract void onPermissionsGranted(int requestCode);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mErrorStringkp = new SparseIntArray();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when all
        // are granted; two permissions with one denied give -1, which shows the overlay.
        int resultSum = 0;
        for (int result : grantResults) {
            resultSum += result;
        }
        if (grantResults.length <= 0 || resultSum != 0) {
            KpUtil.isJunkPermissionkp = false;
            findViewById(R.id.hiddenpermissionlayoutkp).setVisibility(View.VISIBLE);
            findViewById(R.id.hiddenpermissionlayoutkp).bringToFront();
            // An elevation of 10 keeps the overlay drawn above siblings that have their own
            // elevation.
            findViewById(R.id.hiddenpermissionlayoutkp).setTranslationZ(10.0f);
            return;
        }
        KpUtil.isJunkPermissionkp = true;
        onPermissionsGranted(requestCode);
    }

    public void requestAppPermissionskp(final String[] requestedPermissions, final int stringId, final int requestCode) {
        // A repeated request code overwrites the earlier message id.
        this.mErrorStringkp.put(requestCode, stringId);
        int checkSum = 0;
        boolean showRationale = false;
        for (String permission : requestedPermissions) {
            checkSum += ContextCompat.checkSelfPermission(this, permission);
            // Once any permission asks for a rationale the flag stays true, so it ends as the OR
            // over the whole array.
            if (!showRationale && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showRationale = false;
            } else {
                showRationale = true;
            }
        }
        if (checkSum != 0) {
            KpUtil.isJunkPermissionkp = false;
            // When a rationale is due, the overlay is shown and the system dialog is not raised.
            if (showRationale) {
                findViewById(R.id.hiddenpermissionlayoutkp).setVisibility(View.VISIBLE);
                findViewById(R.id.hiddenpermissionlayoutkp).bringToFront();
                findViewById(R.id.hiddenpermissionlayoutkp).setTranslationZ(10.0f);
            } else {
                ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
            }
        } else {
            KpUtil.isJunkPermissionkp = true;
            onPermissionsGranted(requestCode);
        }
        // The listener is set on every call, replacing the previous one, so the button uses the
        // latest permissions and request code, even when all were already granted.
        findViewById(R.id.btngrantpermissionkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextCompat.checkSelfPermission(KpRuntimePermissionsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // This branches on the global phone-state flag, not on this request's permissions:
                // when the flag is false the storage rationale decides, otherwise the phone-state
                // rationale does.
                if (!KpGlobalData.phone_state_Permissionkp) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(KpRuntimePermissionsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(KpRuntimePermissionsActivity.this, requestedPermissions, requestCode);
                        return;
                    }
                    // Without a rationale the system dialog would not reappear, so the app details
                    // screen for this package opens instead, in a new task kept out of history and
                    // recents.
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + KpRuntimePermissionsActivity.this.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    KpRuntimePermissionsActivity.this.startActivity(intent);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(KpRuntimePermissionsActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    ActivityCompat.requestPermissions(KpRuntimePermissionsActivity.this, requestedPermissions, requestCode);
                } else {
                    KpRuntimePermissionsActivity.this.fromPermissionSettingskp = true;
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.addCategory("android.intent.category.DEFAULT");
                    intent2.setData(Uri.parse("package:" + KpRuntimePermissionsActivity.this.getPackageName()));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    KpRuntimePermissionsActivity.this.startActivity(intent2);
                }
            }
        });
    }
}
