/*
 * Keeps one cache per absolute folder path in a static map, built lazily by getInstance. Bitmaps
 * stay in a memory LRU sized in kilobytes and are also written as PNG files named by the key's
 * hashCode. Files are written only once the folder exists, so initDiskCachekp has to run before
 * adding for the disk part to fill; disk reads decode a new bitmap each time.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Thumbnail cache of KpImageWorker: bitmaps in memory (an eighth of the heap) and as PNG files in
 * a folder of the app's cache directory. One cache per folder name.
 */
public class KpImageCache {
    private static final HashMap<String, KpImageCache> CACHESkp = new HashMap<>();
    private final LruCache<String, BitmapDrawable> memCachekp;
    private final File diskDirkp;

    public static class ImageCacheParams {
        final File diskDirkp;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskDirkp = new File(context.getCacheDir(), diskCacheDirectoryName);
        }
    }

    private KpImageCache(ImageCacheParams params) {
        diskDirkp = params.diskDirkp;
        // maxMemory is in bytes; /1024/8 gives an eighth of the heap in kilobytes, the unit sizeOf
        // returns. Example: a 256 MB heap gives a 32768 KB budget.
        memCachekp = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // At least 1, so even a tiny bitmap takes some of the budget.
                return Math.max(1, value.getBitmap().getByteCount() / 1024);
            }
        };
    }

    public static synchronized KpImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        // Keyed by absolute path, so screens using the same folder name share one instance.
        String key = params.diskDirkp.getAbsolutePath();
        KpImageCache cache = CACHESkp.get(key);
        if (cache == null) {
            cache = new KpImageCache(params);
            CACHESkp.put(key, cache);
        }
        return cache;
    }

    public BitmapDrawable getBitmapFromMemCache(String data) {
        return memCachekp.get(data);
    }

    public synchronized Bitmap getBitmapFromDiskCache(String data) {
        // Same file naming as addBitmapToCachekp, so a stored thumbnail is found by the same key.
        File file = new File(diskDirkp, data.hashCode() + ".png");
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public synchronized void addBitmapToCachekp(String data, BitmapDrawable value) {
        if (data == null || value == null) return;
        memCachekp.put(data, value);
        File file = new File(diskDirkp, data.hashCode() + ".png");
        // An existing file is not rewritten; without the folder the bitmap stays in memory only.
        if (!file.isFile() && diskDirkp.isDirectory()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                value.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void initDiskCachekp() {
        diskDirkp.mkdirs();
    }

    public synchronized void clearCachekp() {
        memCachekp.evictAll();
        // listFiles returns null when the folder doesn't exist.
        File[] files = diskDirkp.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }

    /** Files are written as they are added, so there is nothing left to write. */
    public void flush() {
    }

    public synchronized void closekp() {
        // Only memory is emptied; files on disk remain for later use.
        memCachekp.evictAll();
    }
}
