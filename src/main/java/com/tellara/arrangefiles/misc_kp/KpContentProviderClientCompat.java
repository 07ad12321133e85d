package com.tellara.arrangefiles.misc_kp;

import android.content.ContentProviderClient;

public class KpContentProviderClientCompat {

    /** Closes the client; null and failures are ignored. */
    public static void releaseQuietly(ContentProviderClient client) {
        if (client != null) {
            try {
                client.close();
            } catch (Exception ignored) {
            }
        }
    }
}
