package com.tellara.arrangefiles.cleanup_kp.receivers_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.tellara.arrangefiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KpApplicationReceiverTest {

    /** J30: after an uninstall the leftover folder of the app is offered for deletion. */
    @Test
    public void packageRemovedOffersLeftovers() throws Exception {
        File leftover = new File(Environment.getExternalStorageDirectory(), "com.example.gone");
        leftover.mkdirs();
        File log = new File(leftover, "trace.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(new byte[4096]);
        }

        // The system delivers this broadcast to the receiver the manifest declares for it.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.gone"));
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(removed, 0);
        assertEquals(KpApplicationReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new KpApplicationReceiver().onReceive(RuntimeEnvironment.getApplication(), removed);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog popup = ShadowDialog.getLatestDialog();
        String text = ((TextView) popup.findViewById(R.id.notidialog_tv_installkp)).getText().toString();
        assertTrue(text, text.startsWith("Application uninstalled, ") && text.endsWith(" residual files left."));
        popup.findViewById(R.id.btn_scan_installkp).performClick();
        assertFalse(log.exists());
    }
}
