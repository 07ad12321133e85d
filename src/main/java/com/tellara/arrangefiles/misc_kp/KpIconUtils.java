/*
 * Supplies icons and type names for documents. A static table built at class load maps exact MIME
 * types to drawable resources. getTypeNameFromMimeType and loadMimeIcon consult that table and
 * fall back on the top-level family before the segment before the slash. Package icons come from
 * PackageManager in three ways: by the provider serving an authority, from an APK file on disk, or
 * for documents of the apps provider. Cloud and connection icons are fixed, whatever the type.
 */
package com.tellara.arrangefiles.misc_kp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.model.DocumentsContract.Document;
import com.tellara.arrangefiles.provider_kp.KpAppsProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Icons and type names for documents by MIME type, for apps, and for connections.
 */
public class KpIconUtils {

    /** Icon of each MIME type that has its own. */
    public static final Map<String, Integer> sMimeIconskp = new HashMap<>();

    /**
     * A type passed in a later call replaces the icon an earlier call gave it.
     */
    private static void add(int resId, String... mimeTypes) {
        for (String type : mimeTypes) {
            sMimeIconskp.put(type, resId);
        }
    }

    static {
        add(R.drawable.ic_fm_folder, Document.MIME_TYPE_DIR);
        add(R.drawable.ic_fm_apk, "application/vnd.android.package-archive");
        add(R.drawable.ic_fm_archive, "application/zip", "application/rar", "application/x-7z-compressed",
                "application/x-tar", "application/gzip", "application/x-gzip", "application/x-rar-compressed");
        add(R.drawable.ic_fm_pdf, "application/pdf");
        add(R.drawable.ic_fm_text, "text/plain", "text/html", "text/csv", "text/xml", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        add(R.drawable.ic_fm_image, "image/jpeg", "image/png", "image/gif", "image/webp", "image/bmp");
        add(R.drawable.ic_fm_video, "video/mp4", "video/x-matroska", "video/3gpp", "video/webm", "video/avi");
        add(R.drawable.ic_fm_audio, "audio/mpeg", "audio/mp4", "audio/ogg", "audio/x-wav", "audio/aac", "audio/flac");
    }

    /** A word for the kind of document, such as "Image" or "Folder". */
    public static String getTypeNameFromMimeType(String mimeType) {
        if (mimeType == null) return "File";
        if (Document.MIME_TYPE_DIR.equals(mimeType)) return "Folder";
        if ("application/vnd.android.package-archive".equals(mimeType)) return "Application";
        // The family is the text before the first slash, such as "image" for "image/png". A type
        // with no slash is taken whole.
        final String family = mimeType.split("/")[0];
        switch (family) {
            case "image": return "Image";
            case "video": return "Video";
            case "audio": return "Audio";
            case "text": return "Text";
        }
        // Types in the application family reach this point. PDF is named first, then the table's
        // icon decides: "application/zip" maps to the archive icon and gives "Archive", and
        // "application/msword" maps to the text icon and gives "Document".
        if ("application/pdf".equals(mimeType)) return "PDF";
        final Integer icon = sMimeIconskp.get(mimeType);
        if (icon != null && icon == R.drawable.ic_fm_archive) return "Archive";
        if (icon != null && icon == R.drawable.ic_fm_text) return "Document";
        return "File";
    }

    /** An icon resource of the package that serves the authority. */
    public static Drawable loadPackageIcon(Context context, String authority, int icon) {
        // A zero icon id always gives null.
        if (icon != 0) {
            if (authority != null) {
                final PackageManager pm = context.getPackageManager();
                // The provider's package is resolved so that the resource id is read from that
                // package's resources. An authority that no provider serves gives null.
                final ProviderInfo info = pm.resolveContentProvider(authority, 0);
                if (info != null) {
                    return pm.getDrawable(info.packageName, icon, info.applicationInfo);
                }
            } else {
                // With no authority, the id is read from this app's own resources.
                return ContextCompat.getDrawable(context, icon);
            }
        }
        return null;
    }

    /** The icon of the app whose package file lies at the path. */
    public static Drawable loadPackagePathIcon(Context context, String path, String mimeType) {
        final PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                final ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Pointing both source paths at the archive lets loadIcon read the icon from the
                // file at the path.
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
                return appInfo.loadIcon(pm);
            }
        } catch (Exception ignored) {
        }
        // A file that cannot be parsed, or any exception, falls back to the generic icon for the
        // type.
        return loadMimeIcon(context, mimeType);
    }

    /** The app's own icon for app documents, otherwise the icon of the MIME type. */
    public static Drawable loadMimeIcon(Context context, String mimeType, String authority, String docId, int mode) {
        // Documents of the apps provider show their app's icon. A package that is no longer
        // installed falls back to the MIME icon.
        if (KpAppsProvider.AUTHORITY.equals(authority) && docId != null) {
            try {
                return context.getPackageManager().getApplicationIcon(KpAppsProvider.getPackageForDocId(docId));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return loadMimeIcon(context, mimeType);
    }

    public static Drawable loadMimeIcon(Context context, String mimeType) {
        // An exact match wins; otherwise the family chooses. For example, "image/heic" is not in
        // the table but gets the image icon. A null type, or a family with no entry such as
        // "application/json", gets the generic file icon.
        Integer resId = mimeType != null ? sMimeIconskp.get(mimeType) : null;
        if (resId == null && mimeType != null) {
            final String family = mimeType.split("/")[0];
            switch (family) {
                case "image": resId = R.drawable.ic_fm_image; break;
                case "video": resId = R.drawable.ic_fm_video; break;
                case "audio": resId = R.drawable.ic_fm_audio; break;
                case "text": resId = R.drawable.ic_fm_text; break;
                default: break;
            }
        }
        return ContextCompat.getDrawable(context, resId != null ? resId : R.drawable.ic_fm_file);
    }

    public static Drawable loadCloudIcon(Context context, String type) {
        return ContextCompat.getDrawable(context, R.drawable.ic_fm_cloud);
    }

    public static Drawable loadSchemeIcon(Context context, String type) {
        return ContextCompat.getDrawable(context, R.drawable.ic_fm_server);
    }
}
