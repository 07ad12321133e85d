/*
 * Shows a document's icon in a list or grid row and, when allowed, replaces it with a thumbnail.
 * load sets the MIME or package icon and its coloured background at once and hides the thumbnail
 * view. If thumbnails are enabled and the document qualifies, loadThumbnail uses the shared LRU
 * cache or starts a LoaderTask on the executor for the document's authority. The task is stored as
 * the thumbnail view's tag: stopLoading cancels it when a recycled row is rebound, and
 * onPostExecute ignores results for views whose tag has changed.
 */
package com.tellara.arrangefiles.misc_kp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.DocumentsContract.Document;

/**
 * Puts a document's MIME icon into a row and, when thumbnails are on, loads its thumbnail in the
 * background and fades it in over the icon.
 */
public class KpIconHelper {
    public static final int MODE_LIST = 1;
    public static final int MODE_GRID = 2;

    private static final String APK_MIME = "application/vnd.android.package-archive";
    /**
     * The cache is static, so every helper shares it. Its 4 MiB limit is counted in bitmap bytes;
     * for example, a 384-pixel square ARGB_8888 bitmap takes 589,824 bytes, so about seven fit.
     */
    private static final LruCache<String, Bitmap> sThumbnails = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final Context mContext;
    private int mMode;
    private boolean mThumbnailsEnabled = true;

    public KpIconHelper(Context context, int mode) {
        mContext = context;
        mMode = mode;
    }

    public void setThumbnailsEnabled(boolean enabled) {
        mThumbnailsEnabled = enabled;
    }

    public void setViewMode(int mode) {
        mMode = mode;
    }

    private Point getThumbSize() {
        // For example, 48 dp at density 2 gives 96 px. The float result is truncated to an int.
        final float dp = mMode == MODE_GRID ? 128 : 48;
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
        return new Point(px, px);
    }

    /** Cancels the thumbnail load bound to the view, if any. */
    public void stopLoading(ImageView thumbnail) {
        // Only a LoaderTask tag is cancelled; any other tag is left as it is.
        final Object tag = thumbnail.getTag();
        if (tag instanceof LoaderTask) {
            ((LoaderTask) tag).cancel(true);
            // Clearing the tag makes the cancelled task fail its identity check if it still
            // completes.
            thumbnail.setTag(null);
        }
    }

    public void load(Uri uri, String mimeType, ImageView iconThumb, ImageView iconMime, View iconMimeBackground) {
        // Without flags, a path or a modification time, a thumbnail is tried only for image, video
        // and APK types, and the cache key ends in "#0".
        load(uri, null, mimeType, 0, 0, 0, iconThumb, iconMime, iconMimeBackground);
    }

    public void load(Uri uri, String path, String mimeType, int docFlags, int docIcon, long docLastModified,
                     ImageView iconThumb, ImageView iconMime, View iconMimeBackground) {
        // Rows are rebound to new documents, so any earlier load for this view is stopped first.
        stopLoading(iconThumb);
        final String authority = uri != null ? uri.getAuthority() : null;
        final String docId = uri != null ? DocumentsContract.getDocumentId(uri) : null;
        // A provider-supplied icon takes precedence over the MIME icon. If it cannot be resolved,
        // the MIME icon is used.
        Drawable icon = docIcon != 0 ? KpIconUtils.loadPackageIcon(mContext, authority, docIcon) : null;
        if (icon == null) {
            icon = KpIconUtils.loadMimeIcon(mContext, mimeType, authority, docId, mMode);
        }
        iconMime.setImageDrawable(icon);
        // The alphas are reset because an earlier showThumbnail may have faded the icon out and
        // the thumbnail in.
        iconMime.setAlpha(1f);
        iconThumb.setImageDrawable(null);
        iconThumb.setAlpha(0f);
        if (iconMimeBackground != null) {
            iconMimeBackground.setVisibility(View.VISIBLE);
            iconMimeBackground.setAlpha(1f);
            // Types without their own colour get a mid grey.
            iconMimeBackground.setBackgroundColor(
                    KpIconColorUtils.loadMimeColor(mContext, mimeType, authority, docId, 0xFF9E9E9E));
        }
        // A document qualifies through the provider's thumbnail flag, an image or video type, or
        // the APK type.
        final boolean supportsThumbnail = (docFlags & Document.FLAG_SUPPORTS_THUMBNAIL) != 0
                || KpMimePredicate.mimeMatches(KpMimePredicate.VISUAL_MIMESkp, mimeType)
                || APK_MIME.equals(mimeType);
        if (mThumbnailsEnabled && supportsThumbnail && uri != null) {
            loadThumbnail(uri, authority, docLastModified, path, mimeType, iconThumb, iconMime, iconMimeBackground);
        }
    }

    public void loadThumbnail(Uri uri, String authority, long lastModified, String path, String mimeType,
                              ImageView iconThumb, ImageView iconMime, View iconMimeBackground) {
        // The modification time is part of the key, so a changed document misses the cache and is
        // loaded again.
        final String key = uri + "#" + lastModified;
        final Bitmap cached = sThumbnails.get(key);
        if (cached != null) {
            // A cache hit shows the bitmap at once, with no fade.
            showThumbnail(cached, mimeType, iconThumb, iconMime, iconMimeBackground, false);
            return;
        }
        final LoaderTask task = new LoaderTask(key, uri, path, mimeType, iconThumb, iconMime, iconMimeBackground);
        // The tag is set before execution, so the task's identity check in onPostExecute can
        // succeed.
        iconThumb.setTag(task);
        // A null authority uses the executor under an empty key.
        task.executeOnExecutor(KpProviderExecutor.forAuthority(authority != null ? authority : ""));
    }

    private static void showThumbnail(Bitmap bitmap, String mimeType, ImageView iconThumb, ImageView iconMime,
                                      View iconMimeBackground, boolean animate) {
        // APK icons are fitted whole; other thumbnails are cropped to fill the view.
        iconThumb.setScaleType(APK_MIME.equals(mimeType) ? ImageView.ScaleType.FIT_CENTER
                : ImageView.ScaleType.CENTER_CROP);
        iconThumb.setImageBitmap(bitmap);
        if (animate) {
            iconMime.animate().alpha(0f).start();
            iconThumb.setAlpha(0f);
            iconThumb.animate().alpha(1f).start();
            if (iconMimeBackground != null) iconMimeBackground.animate().alpha(0f).start();
        } else {
            iconMime.setAlpha(0f);
            iconThumb.setAlpha(1f);
            if (iconMimeBackground != null) iconMimeBackground.setAlpha(0f);
        }
    }

    private class LoaderTask extends KpAsyncTask<Void, Void, Bitmap> {
        private final String mKey;
        private final Uri mUri;
        private final String mPath;
        private final String mMimeType;
        private final ImageView mIconThumb;
        private final ImageView mIconMime;
        private final View mIconMimeBackground;
        /**
         * The size is computed when the task is built, so a later setViewMode does not change a
         * load that is already running.
         */
        private final Point mSize = getThumbSize();

        LoaderTask(String key, Uri uri, String path, String mimeType, ImageView iconThumb, ImageView iconMime,
                   View iconMimeBackground) {
            mKey = key;
            mUri = uri;
            mPath = path;
            mMimeType = mimeType;
            mIconThumb = iconThumb;
            mIconMime = iconMime;
            mIconMimeBackground = iconMimeBackground;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            if (isCancelled()) return null;
            try {
                // An APK with a known path takes its bitmap from the package's icon. Any drawable
                // that is not a BitmapDrawable yields null, and the MIME icon stays.
                if (APK_MIME.equals(mMimeType) && mPath != null) {
                    final Drawable drawable = KpIconUtils.loadPackagePathIcon(mContext, mPath, mMimeType);
                    return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                }
                return DocumentsContract.getDocumentThumbnail(mContext.getContentResolver(), mUri, mSize, null);
            } catch (Exception e) {
                // Any failure yields null, and the MIME icon stays in place.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs only if the task was not cancelled. The tag test also drops
            // results for a view that has since been bound to another load.
            if (mIconThumb.getTag() == this) {
                mIconThumb.setTag(null);
                // Null results are not cached, so the next bind of the row tries again.
                if (result != null) {
                    sThumbnails.put(mKey, result);
                    showThumbnail(result, mMimeType, mIconThumb, mIconMime, mIconMimeBackground, true);
                }
            }
        }
    }
}
