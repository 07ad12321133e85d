package com.tellara.arrangefiles.misc_kp;

import android.webkit.MimeTypeMap;

import com.tellara.arrangefiles.model.DocumentsContract.Document;

public class KpFileUtils {

    /** The name without the extension that belongs to the MIME type. */
    public static String removeExtension(String mimeType, String name) {
        final int lastDot = name.lastIndexOf('.');
        if (lastDot >= 0) {
            final String extension = name.substring(lastDot + 1);
            final String nameMime = KpMimeTypes.getMimeTypeForExtension(extension);
            if (mimeType != null && mimeType.equals(nameMime)) {
                return name.substring(0, lastDot);
            }
        }
        return name;
    }

    /** The name with the extension of the MIME type added when it lacks one. */
    public static String addExtension(String mimeType, String name) {
        if (mimeType == null || Document.MIME_TYPE_DIR.equals(mimeType)) return name;
        final String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension != null && !name.toLowerCase().endsWith("." + extension)) {
            return name + "." + extension;
        }
        return name;
    }
}
