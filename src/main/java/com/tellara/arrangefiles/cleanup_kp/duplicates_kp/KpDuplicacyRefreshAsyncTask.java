/*
 * Scans photo rows from MediaStore on a background thread, reduces each readable file to an 8x8
 * colour thumbnail, then groups them greedily: each photo not yet grouped seeds a group and takes
 * in every later ungrouped photo that is similar to that seed, so likeness is checked against the
 * seed only, not chained through other members. The constructor replaces the app-wide result
 * object that doInBackground later fills. The stop flag and the two scan counters are static, so
 * they are shared by every instance and act on whichever scan is running.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.provider.MediaStore;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.cleanup_kp.filemanager_kp.KpListItem;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the photos of the chosen source (camera folders, the folders in
 * KpDuplicacyMidSettings.listItemkp, or all photos) from MediaStore and groups similar ones into
 * KpDocumentsApplication.duplicatesDatakp. Two photos are similar when their 8x8 colour thumbnails
 * differ in at most the cells the matching level allows (KpGlobalData.duplicacyLevelkp, 5 =
 * identical) and, when set, they were taken within KpGlobalData.duplicacyTimekp seconds and
 * KpGlobalData.duplicacyDistkp metres of each other. Progress is the number of photos read so far.
 */
public class KpDuplicacyRefreshAsyncTask extends KpAsyncTask<String, String, String> {
    /** Set to stop a running scan; every new scan clears it. */
    public static volatile boolean stopExecutingkp = false;
    /** Number of scans started so far. */
    private static volatile int scanCountkp = 0;
    /** Scans numbered up to this one were stopped. */
    private static volatile int stoppedUpTokp = 0;
    /**
     * Set on the UI thread in onPreExecute, before doInBackground can call stoppedkp.
     */
    private int scanNumberkp;
    private final Context contextkp;

    public KpDuplicacyRefreshAsyncTask(Context context) {
        contextkp = context;
        // Both source flags start false on this new object, so they have to be set on it after
        // construction and before the scan reads them; with neither set, every photo is scanned.
        KpDocumentsApplication.getInstance().duplicatesDatakp = new KpDuplicatesData();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A flag still set when a new scan starts marks every earlier scan as stopped, so clearing
        // the flag below cannot revive an older scan. Example: scan 1 running, flag set, scan 2
        // starts: stoppedUpTo = 1, scan 2 is number 2, flag cleared; scan 1 sees 1 <= 1 and stops
        // while scan 2 goes on.
        if (stopExecutingkp) stoppedUpTokp = scanCountkp;
        scanNumberkp = ++scanCountkp;
        stopExecutingkp = false;
    }

    /**
     * True while the flag is set or when this scan's number is at or below the stopped mark.
     */
    private boolean stoppedkp() {
        return stopExecutingkp || scanNumberkp <= stoppedUpTokp;
    }

    @Override
    protected String doInBackground(String... params) {
        KpDuplicatesData data = KpDocumentsApplication.getInstance().duplicatesDatakp;
        ArrayList<KpImageDetail> images = readImageskp(data);
        // The level is clamped to 1..5, and each step below 5 allows 3 more differing cells out of
        // 64: level 5 gives 0, level 4 gives 3, level 1 gives 12.
        int maxBits = (5 - Math.max(1, Math.min(5, KpGlobalData.duplicacyLevelkp))) * 3;
        // Seconds to milliseconds, the unit of DATE_TAKEN; the long literal keeps the product from
        // overflowing int.
        long maxTimeMs = KpGlobalData.duplicacyTimekp * 1000L;
        double maxDist = KpGlobalData.duplicacyDistkp;
        // Marks photos already placed, so each photo lands in at most one group; a seed is never
        // marked but is never revisited, because later passes only look at j > i.
        boolean[] grouped = new boolean[images.size()];
        for (int i = 0; i < images.size() && !stoppedkp(); i++) {
            if (grouped[i]) continue;
            ArrayList<KpImageDetail> group = new ArrayList<>();
            group.add(images.get(i));
            // The stop check sits only in the outer loop, so a stop takes effect between seeds;
            // the pairwise comparison is quadratic in the photo count.
            for (int j = i + 1; j < images.size(); j++) {
                if (!grouped[j] && similarkp(images.get(i), images.get(j), maxBits, maxTimeMs, maxDist)) {
                    grouped[j] = true;
                    group.add(images.get(j));
                }
            }
            // A seed that matched nothing is not a duplicate and is dropped.
            if (group.size() > 1) {
                data.groupskp.add(group);
            }
        }
        return "" + data.groupskp.size();
    }

    /**
     * A cell counts as different when any of the three 8-bit colour channels (shifts 0, 8, 16;
     * alpha is not compared) differs by more than 24; the break counts that cell once. Example:
     * (100,100,100) against (130,100,100) differs by 30 in one channel, so the cell counts.
     */
    private static boolean similarkp(KpImageDetail a, KpImageDetail b, int maxBits, long maxTimeMs, double maxDist) {
        int differ = 0;
        for (int i = 0; i < 64; i++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                if (Math.abs(((a.hashkp[i] >> shift) & 0xff) - ((b.hashkp[i] >> shift) & 0xff)) > 24) {
                    differ++;
                    break;
                }
            }
        }
        if (differ > maxBits) return false;
        // Skipped when there is no time limit or either date is unknown (0).
        if (maxTimeMs > 0 && a.datekp > 0 && b.datekp > 0 && Math.abs(a.datekp - b.datekp) > maxTimeMs) return false;
        // A position of exactly 0,0 is treated as unknown, and the distance check is skipped if
        // either photo has none; distanceBetween writes metres into result[0].
        if (maxDist > 0 && (a.latitudekp != 0 || a.longitudekp != 0) && (b.latitudekp != 0 || b.longitudekp != 0)) {
            float[] result = new float[1];
            Location.distanceBetween(a.latitudekp, a.longitudekp, b.latitudekp, b.longitudekp, result);
            if (result[0] > maxDist) return false;
        }
        return true;
    }

    private ArrayList<KpImageDetail> readImageskp(KpDuplicatesData data) {
        ArrayList<KpImageDetail> images = new ArrayList<>();
        String where = null;
        String[] args = null;
        // With neither source flag set, where and args stay null and the query returns all images.
        if (data.fromselectedFolder) {
            ArrayList<KpListItem> folders = KpDuplicacyMidSettings.listItemkp;
            // No chosen folders means nothing is scanned and the result has no groups.
            if (folders == null || folders.isEmpty()) return images;
            StringBuilder sb = new StringBuilder();
            args = new String[folders.size()];
            for (int i = 0; i < folders.size(); i++) {
                if (i > 0) sb.append(" OR ");
                sb.append("_data like ?");
                // The trailing "/%" matches files inside the folder and its subfolders but not a
                // sibling sharing the prefix: "/sdcard/Pics/%" does not match
                // "/sdcard/Pictures/a.jpg".
                args[i] = folders.get(i).getPath() + "/%";
            }
            where = sb.toString();
        } else if (data.fromCamera) {
            where = "_data like ? OR _data like ? OR _data like ?";
            // SQLite LIKE ignores ASCII case by default, so these also match paths such as
            // DCIM/Camera.
            args = new String[]{"%/dcim/camera/%", "%/dcim/100MEDIA/%", "%/dcim/100andro/%"};
        }
        // The column order here fixes the indexes 0..8 read below.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE};
        Cursor cursor = null;
        try {
            cursor = contextkp.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, where, args, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            int count = 0;
            // A null cursor yields an empty list; a stop ends reading and keeps the photos read so
            // far.
            while (cursor != null && cursor.moveToNext() && !stoppedkp()) {
                // Counts every row read, including rows skipped below.
                publishProgress("" + (++count));
                KpImageDetail detail = new KpImageDetail();
                detail.idkp = cursor.getInt(0);
                detail.pathkp = cursor.getString(1);
                // Rows whose file is gone from disk are skipped.
                if (detail.pathkp == null || !new File(detail.pathkp).isFile()) continue;
                detail.namekp = cursor.getString(2) != null ? cursor.getString(2) : new File(detail.pathkp).getName();
                detail.widthkp = cursor.getInt(3);
                detail.heightkp = cursor.getInt(4);
                detail.sizekp = cursor.getLong(5);
                detail.datekp = cursor.getLong(6);
                detail.latitudekp = cursor.getDouble(7);
                detail.longitudekp = cursor.getDouble(8);
                // Decodes the file itself; unreadable pictures are left out of the scan.
                int[] hash = hashkp(detail.pathkp);
                if (hash == null) continue;
                detail.hashkp = hash;
                images.add(detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return images;
    }

    /** The colours of an 8x8 thumbnail; null when unreadable. */
    private static int[] hashkp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        // Doubles while both sides stay at least 64 after halving. Example: 4000x3000 reaches 32,
        // giving about 125x93, enough to scale down to 8x8 cheaply.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 64 && options.outHeight / (sample * 2) >= 64) sample *= 2;
        // Fresh options, so inJustDecodeBounds is false and the pixels are really decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // Filtered scaling blends each region into one cell; the aspect ratio is not kept.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        int[] hash = new int[64];
        // Fills the 64 ARGB values row by row, stride 8.
        small.getPixels(hash, 0, 8, 0, 0, 8, 8);
        // createScaledBitmap can return the same bitmap when no scaling is needed; recycling it
        // only once avoids touching a recycled bitmap.
        if (small != bitmap) small.recycle();
        bitmap.recycle();
        return hash;
    }
}
