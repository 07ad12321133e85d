/*
 * Maps file extensions and names to MIME types, and reduces a list of types to one type that
 * covers them all. A name lookup takes the text after the last dot and passes it to the extension
 * lookup. The extension lookup asks the platform's MimeTypeMap first and uses its own table only
 * when that returns null. A name with no usable type ends as the generic binary type. The
 * common-type search compares "family/subtype" pairs and widens to wildcards where the types
 * disagree.
 */
package com.tellara.arrangefiles.misc_kp;

import android.webkit.MimeTypeMap;

import java.util.List;
import java.util.Locale;

/**
 * MIME types of files by their extension, and of a set of files shared together.
 */
public class KpMimeTypes {
    /**
     * Returned by the common-type search for a null or empty list, for a malformed first entry and
     * whenever the families differ.
     */
    public static final String ALL_MIME_TYPES = "*/*";
    public static final String GENERIC = "application/octet-stream";

    public static String getMimeTypeForExtension(String extension) {
        if (extension == null) return null;
        // Lower-cased with the root locale so "JPG" and "jpg" match, and the result doesn't depend
        // on the device language.
        final String ext = extension.toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // The table below only fills gaps the platform map leaves. An extension in neither gives
        // null, which getMimeTypeForName turns into GENERIC.
        if (mime == null) {
            switch (ext) {
                case "apk": mime = "application/vnd.android.package-archive"; break;
                case "zip": mime = "application/zip"; break;
                case "rar": mime = "application/rar"; break;
                case "7z": mime = "application/x-7z-compressed"; break;
                case "txt": mime = "text/plain"; break;
                case "pdf": mime = "application/pdf"; break;
                case "jpg": case "jpeg": mime = "image/jpeg"; break;
                case "png": mime = "image/png"; break;
                case "gif": mime = "image/gif"; break;
                case "webp": mime = "image/webp"; break;
                case "mp4": mime = "video/mp4"; break;
                case "mkv": mime = "video/x-matroska"; break;
                case "3gp": mime = "video/3gpp"; break;
                case "mp3": mime = "audio/mpeg"; break;
                case "wav": mime = "audio/x-wav"; break;
                case "ogg": mime = "audio/ogg"; break;
                case "m4a": mime = "audio/mp4"; break;
                case "doc": mime = "application/msword"; break;
                case "docx": mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"; break;
                case "xls": mime = "application/vnd.ms-excel"; break;
                case "xlsx": mime = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"; break;
                case "ppt": mime = "application/vnd.ms-powerpoint"; break;
                case "pptx": mime = "application/vnd.openxmlformats-officedocument.presentationml.presentation"; break;
                case "html": case "htm": mime = "text/html"; break;
                default: break;
            }
        }
        return mime;
    }

    /** The MIME type of a file name; the generic binary type when its extension is unknown. */
    public static String getMimeTypeForName(String name) {
        // Only the last dot counts, so "backup.tar.gz" looks up "gz". A name without a dot skips
        // the lookup.
        final int lastDot = name.lastIndexOf('.');
        if (lastDot >= 0) {
            final String mime = getMimeTypeForExtension(name.substring(lastDot + 1));
            if (mime != null) return mime;
        }
        return GENERIC;
    }

    /**
     * The narrowest type that covers every type in the list: the type itself when all agree,
     * "family/*" when they share a family, otherwise "*&#47;*".
     */
    public static String findCommonMimeType(List<String> mimeTypes) {
        if (mimeTypes == null || mimeTypes.isEmpty()) return ALL_MIME_TYPES;
        // Only the first entry must split into exactly two parts. A later entry that doesn't is
        // skipped rather than widening the result.
        String[] common = mimeTypes.get(0).split("/");
        if (common.length != 2) return ALL_MIME_TYPES;
        for (int i = 1; i < mimeTypes.size(); i++) {
            final String[] type = mimeTypes.get(i).split("/");
            if (type.length != 2) continue;
            if (!common[1].equals(type[1])) {
                common[1] = "*";
            }
            if (!common[0].equals(type[0])) {
                common[0] = "*";
                common[1] = "*";
                break;
            }
        }
        return common[0] + "/" + common[1];
    }
}
