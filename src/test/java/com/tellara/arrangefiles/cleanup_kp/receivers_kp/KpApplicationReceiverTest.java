/*
 * Drives the app-removal receiver in Robolectric. Each test puts files on the emulated external
 * storage and calls onReceive directly with a package broadcast. It then runs the main looper so
 * the popup appears, clicks the popup's scan button and checks which files remain. The first test
 * also checks that the manifest routes the full-removal broadcast to this receiver. The second
 * checks that cleanup takes the folder named after the app but not another folder whose name
 * merely contains that word.
 */
package com.tellara.arrangefiles.cleanup_kp.receivers_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tellara.arrangefiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KpApplicationReceiverTest {

    /** J30: after an uninstall the leftover folder of the app is offered for deletion. */
    @Test
    public void packageRemovedOffersLeftovers() throws Exception {
        // The folder is named exactly after the package in the broadcast URI below, and a
        // 4096-byte file inside gives it content to find and delete.
        File leftover = new File(Environment.getExternalStorageDirectory(), "com.example.gone");
        leftover.mkdirs();
        File log = new File(leftover, "trace.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(new byte[4096]);
        }

        // The system delivers this broadcast to the receiver the manifest declares for it.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.gone"));
        // Only the first resolved receiver is compared, so this receiver is expected to be the
        // sole or first manifest entry for the action.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(removed, 0);
        assertEquals(KpApplicationReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // onReceive is called directly rather than through sendBroadcast, and idling the main
        // looper afterwards runs any work it posted, such as showing the popup.
        new KpApplicationReceiver().onReceive(RuntimeEnvironment.getApplication(), removed);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog popup = ShadowDialog.getLatestDialog();
        String text = ((TextView) popup.findViewById(R.id.notidialog_tv_installkp)).getText().toString();
        // The middle of the message is left unchecked, so whatever count or size it shows may
        // vary.
        assertTrue(text, text.startsWith("Application uninstalled, ") && text.endsWith(" residual files left."));
        popup.findViewById(R.id.btn_scan_installkp).performClick();
        // The file is expected to be gone straight after the click, with no further idling of the
        // looper.
        assertFalse(log.exists());
    }

    /** An app named by a common word: Clean with the box checked leaves a user folder whose name only contains that word. */
    @Test
    public void uninstallCleanSparesFoldersThatOnlyContainTheAppName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.edit";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.nonLocalizedLabel = "Edit";
        // The package is installed and announced with PACKAGE_ADDED before it is removed, because
        // after removePackage the package manager no longer has its label "Edit" to look up.
        shadowOf(app.getPackageManager()).installPackage(pi);
        new KpApplicationReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.edit")));
        // Runs every main-thread task due within the next six seconds, including delayed ones
        // posted while handling the install.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        File own = new File(Environment.getExternalStorageDirectory(), "Edit/draft.jpg");
        File photo = new File(Environment.getExternalStorageDirectory(), "Edited Photos/beach.jpg");
        // Both files are created after the install and before the removal: "Edit" equals the
        // label, while "Edited Photos" only contains it as a prefix.
        for (File file : new File[]{own, photo}) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[4096]);
            }
        }
        shadowOf(app.getPackageManager()).removePackage("com.example.edit");
        new KpApplicationReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.edit")));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog popup = ShadowDialog.getLatestDialog();
        ((CheckBox) popup.findViewById(R.id.check_mediakp)).setChecked(true);
        // Only the case with the media box checked is exercised here; the click is expected to
        // remove the jpg in the app's own folder and keep the other one.
        popup.findViewById(R.id.btn_scan_installkp).performClick();
        assertFalse(own.exists());
        assertTrue(photo.exists());
    }
}
