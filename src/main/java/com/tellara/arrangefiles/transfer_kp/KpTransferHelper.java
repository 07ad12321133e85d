package com.tellara.arrangefiles.transfer_kp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.model.DocumentInfo;

import java.util.ArrayList;

/**
 * Hands documents to another app of the user's choice.
 */
public class KpTransferHelper {

    /**
     * Sends the files (folders are skipped) as one ACTION_SEND_MULTIPLE through a chooser, with
     * read access granted on their URIs. Nothing is sent when no file is left.
     */
    public static void sendDocs(Activity activity, ArrayList<DocumentInfo> docs) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (DocumentInfo doc : docs) {
            if (doc.isDirectory() || doc.derivedUri == null) continue;
            uris.add(doc.derivedUri);
        }
        if (uris.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.menu_transfer)));
    }
}
