/*
 * Maps a MIME type to an opaque ARGB background colour by testing rules in a fixed order, so the
 * first rule that matches wins. Cloud and server connections get one fixed colour each, whatever
 * their type.
 */
package com.tellara.arrangefiles.misc_kp;

import android.content.Context;

import com.tellara.arrangefiles.model.DocumentsContract.Document;

/**
 * Background colours of document and connection icons.
 */
public class KpIconColorUtils {
    private static final int COLOR_FOLDER = 0xFFFFA000;
    private static final int COLOR_IMAGE = 0xFF388E3C;
    private static final int COLOR_VIDEO = 0xFFD32F2F;
    private static final int COLOR_AUDIO = 0xFF7B1FA2;
    private static final int COLOR_TEXT = 0xFF1976D2;
    private static final int COLOR_APK = 0xFF689F38;
    private static final int COLOR_ARCHIVE = 0xFF5D4037;
    private static final int COLOR_CLOUD = 0xFF0288D1;
    private static final int COLOR_SERVER = 0xFF455A64;

    public static int loadMimeColor(Context context, String mimeType, String authority, String docId, int defaultColor) {
        // A null type returns the caller's default before any string method is used.
        if (mimeType == null) return defaultColor;
        if (Document.MIME_TYPE_DIR.equals(mimeType)) return COLOR_FOLDER;
        // The APK type is checked by exact match before the family and archive tests.
        if ("application/vnd.android.package-archive".equals(mimeType)) return COLOR_APK;
        if (mimeType.startsWith("image/")) return COLOR_IMAGE;
        if (mimeType.startsWith("video/")) return COLOR_VIDEO;
        if (mimeType.startsWith("audio/")) return COLOR_AUDIO;
        // PDF is grouped with the text family.
        if (mimeType.startsWith("text/") || "application/pdf".equals(mimeType)) return COLOR_TEXT;
        // Substring tests catch archive types such as application/gzip, which contains "zip", and
        // application/x-7z-compressed.
        if (mimeType.contains("zip") || mimeType.contains("rar") || mimeType.contains("7z") || mimeType.contains("tar")) {
            return COLOR_ARCHIVE;
        }
        // Every other type, such as application/json, falls back to the caller's default.
        return defaultColor;
    }

    public static int loadCloudColor(Context context, String type) {
        return COLOR_CLOUD;
    }

    public static int loadSchmeColor(Context context, String type) {
        return COLOR_SERVER;
    }
}
