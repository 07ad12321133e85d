package com.tellara.arrangefiles.cloud_kp;

import java.util.Locale;

/**
 * Cloud accounts among the saved connections; their types start with "cloud".
 */
public class KpCloudConnection {

    public static final String TYPE_PREFIXkp = "cloud";

    /** The shown name of a cloud type: "cloud_dropbox" gives "Dropbox". */
    public static String getTypeName(String type) {
        if (type == null) {
            return "";
        }
        String name = type.startsWith(TYPE_PREFIXkp) ? type.substring(TYPE_PREFIXkp.length()) : type;
        name = name.replace('_', ' ').trim();
        if (name.isEmpty()) {
            return "Cloud";
        }
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }
}
