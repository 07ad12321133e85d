/*
 * Measures combined used and total space across the device's storage volumes, and the share of RAM
 * in use, off the main thread, and returns five strings. doInBackground runs CaculateMemorykp,
 * which fills the storage fields, then getRamSizekp, which writes slot 0 of resultkp, and then
 * copies the other fields into slots 1 to 4. getExternalStorage is another way to fill the same
 * storage fields with StatFs. It calls getSDCARDSizekp for the removable card, and on one KitKat
 * path it reads the data-partition fields that getInternalStorage sets, so getInternalStorage must
 * run first for those fields to be non-zero. The methods share their results through instance
 * fields, not return values.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.duplicates_kp.KpAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KpRamCalculation extends KpAsyncTask<String, String, String[]> {

    /**
     * Total and used storage as readable text from KpUtil.convertBytes; memPerExternalkp holds the
     * used share as a whole percentage.
     */
    private String memtotkp;
    private String memUsedkp;
    private int memPerExternalkp;
    /**
     * Free bytes found by getExternalStorage (external storage plus SD card) and by
     * getInternalStorage (data partition).
     */
    private long memCheckkp, memcheckinternalkp;
    /**
     * Slots: 0 is RAM used percent or a saved value, 1 is storage used percent, 2 is total storage
     * text, 3 is used storage text, 4 is total RAM text.
     */
    private String[] resultkp = new String[5];
    /**
     * Data-partition total and free bytes from getInternalStorage; they stay 0 until it runs.
     */
    double sdcardlesssizekp = 0, sdcardlessfreekp = 0;
    /**
     * SD card free and total bytes from getSDCARDSizekp; they keep their earlier values, 0 at
     * first, when no card directory is found or the API level is below 18.
     */
    private long availableSizeSDCARDkp, totalSizeSDCARDkp;
    private String sdcardPath;
    private String savedramkp;
    /**
     * ramsaveSizekp is the whole-number percent of RAM in use; ramPauseCheckkp is the elapsed
     * value returned by KpUtil.checkTimeDifference.
     */
    private long ramsaveSizekp, ramPauseCheckkp;
    private String ramTotalSpacekp;
    private String ramtimekp;
    Context contextkp;
    private Intent mainScreenIntent;

    /**
     * The context is kept for string resources, the activity service and shared preferences.
     */
    public KpRamCalculation(Context activity) {
        contextkp = activity;
    }

    @Override
    protected String[] doInBackground(String... arg0) {
        Log.e("-------RAM_CAL_11111", "START");
        // Order matters: resultkp[0] is set inside getRamSizekp, and slots 1 to 3 read fields that
        // CaculateMemorykp has just written.
        CaculateMemorykp(contextkp);
        getRamSizekp();
        // The "" + prefix turns each value into a string; a null field becomes the text "null".
        resultkp[1] = "" + memPerExternalkp;
        resultkp[2] = "" + memtotkp;
        resultkp[3] = "" + memUsedkp;
        resultkp[4] = "" + ramTotalSpacekp;
        Log.d("VALSS", (resultkp[0] + " " + memPerExternalkp + " " + memtotkp + "  " + memUsedkp + "  " + ramTotalSpacekp));
        return resultkp;
    }
    /**
     * Builds a list of candidate storage paths, then adds up their total and available bytes,
     * counting each distinct total size only once.
     */
    private void CaculateMemorykp(Context cntxt) {
        ArrayList<String> PMList_temp = null;
        ArrayList<Long> PMList_temp_sizes = new ArrayList<>();
        long total_storage_temp = 0;
        long avail_storage_temp = 0;
        boolean isMounted;
        String primaryStorage;
        String secondaryStorage;
        int max_Limit_forLoop = 2;

        String publicSd;
        String PHONE_STORAGE;
        String deviceName = KpGlobalData.getDeviceName();

        // From API 23 the helper's storage list is used as it is, and the limit passed to
        // StringItirator is 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<File> finallist = KpStorageHelper.getStorages(true);
            PMList_temp = new ArrayList<>();
            for (File file : finallist) {
                String path = file.toString();
                PMList_temp.add(path);
            }
            max_Limit_forLoop = 3;

        } else {
            // From Lollipop, or when the device name matches the check, mount paths are read from
            // environment variables, falling back to another variable name when one is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || deviceName.contains("Xiaomi")) {

                isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

                primaryStorage = System.getenv("PRIMARY_STORAGE");

                secondaryStorage = System.getenv("SECONDARY_STORAGE");

                if (secondaryStorage == null || secondaryStorage.length() == 0) {
                    secondaryStorage = System.getenv("EXTERNAL_SDCARD_STORAGE");
                }

                if (primaryStorage == null || primaryStorage.length() == 0) {
                    primaryStorage = System.getenv("EXTERNAL_STORAGE");
                }


                // When neither variable is set, the public external directory is used as the
                // secondary path; PHONE_STORAGE is the last fallback and may still leave it null.
                if (primaryStorage == null && secondaryStorage == null) {
                    publicSd = Environment.getExternalStorageDirectory().toString();
                    secondaryStorage = publicSd;
                }

                if (secondaryStorage == null) {
                    PHONE_STORAGE = System.getenv("PHONE_STORAGE");
                    secondaryStorage = PHONE_STORAGE;
                }


                PMList_temp = new ArrayList<>();
                PMList_temp.add(primaryStorage);
                PMList_temp.add(secondaryStorage);
                // If external storage is mounted and no secondary path was found, the list is
                // replaced with the helper's storages, keeping only the first path for each total
                // size, so two views of one volume are not listed twice.
                if (isMounted && secondaryStorage == null) {
                    PMList_temp.clear();
                    List<File> finallist = KpStorageHelper.getStorages(true);
                    // Sizes already seen, used to skip storages that report the same total size
                    ArrayList<Long> storageSizes = new ArrayList<>();

                    for (File file : finallist) {
                        String path = file.toString();
                        File path_obj = new File(path);

                        if (storageSizes.size() > 0) {
                            if (!storageSizes.contains(KpDiskUtils.getTotalMemorySize(path_obj))) {
                                storageSizes.add(KpDiskUtils.getTotalMemorySize(path_obj));
                                PMList_temp.add(path);
                            }
                        } else {
                            storageSizes.add(KpDiskUtils.getTotalMemorySize(path_obj));
                            PMList_temp.add(path);
                        }
                    }
                }
                max_Limit_forLoop = 3;
            } else {
                // Older releases use the mount-point list from KpGlobalData with the tighter limit
                // of 2.
                PMList_temp = KpGlobalData.mountPoints(cntxt);
                max_Limit_forLoop = 2;
            }
            if (PMList_temp == null) {
                PMList_temp = KpGlobalData.mountPoints(cntxt);
                max_Limit_forLoop = 2;
            }
        }

        // Null entries, such as unset environment variables, are skipped.
        for (int h = 0; h < PMList_temp.size(); h++) {
            if (PMList_temp.get(h) != null) {
                // Only paths for which StringItirator returns at most max_Limit_forLoop are
                // measured.
                if (KpGlobalData.StringItirator(PMList_temp.get(h)) <= max_Limit_forLoop) {
                    File path_obj = new File(PMList_temp.get(h));
                    // A path that contains the app_storage string is measured through the data
                    // directory instead.
                    if (PMList_temp.get(h).contains(cntxt.getString(R.string.app_storage)))
                        path_obj = Environment.getDataDirectory();
                    // Volumes are deduplicated by total size: for paths of 64 GB, 64 GB and 32 GB,
                    // only the first 64 GB and the 32 GB are added, giving 96 GB; two different
                    // volumes of equal size are also counted once.
                    if (PMList_temp_sizes.size() > 0) {
                        if (!PMList_temp_sizes.contains(KpDiskUtils.getTotalMemorySize(path_obj))) {
                            PMList_temp_sizes.add(KpDiskUtils.getTotalMemorySize(path_obj));
                            total_storage_temp += KpDiskUtils.getTotalMemorySize(path_obj);
                            avail_storage_temp += KpDiskUtils.getAvailableMemorySize(path_obj);
                        }
                    } else {
                        PMList_temp_sizes.add(KpDiskUtils.getTotalMemorySize(path_obj));
                        total_storage_temp += KpDiskUtils.getTotalMemorySize(path_obj);
                        avail_storage_temp += KpDiskUtils.getAvailableMemorySize(path_obj);
                    }
                }
            }
        }
        // Example: a 96 GB total with 48 GB available gives 48 GB used and 50 percent. If nothing
        // was summed, the total is 0, the float division gives NaN, and Math.round returns 0.
        long INT_used_sd = total_storage_temp - avail_storage_temp;
        memUsedkp = KpUtil.convertBytes(INT_used_sd);
        memtotkp = KpUtil.convertBytes(total_storage_temp);
        memPerExternalkp = Math.round((INT_used_sd * 100.0f / total_storage_temp));
    }

    /**
     * Another way to measure storage: it adds the removable card to the primary external store
     * using StatFs, and any exception falls back to the data directory alone.
     */
    private void getExternalStorage() {

        try {
            getSDCARDSizekp();
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            memCheckkp = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Block size times block count gives bytes; the product is taken in double and
                // then truncated to long.
                long totalSize = (long) ((double) stat.getBlockSizeLong()
                        * (double) stat.getBlockCountLong());
                long externalFree = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
                // memCheckkp is the free bytes on external storage plus the SD card.
                memCheckkp = stat.getAvailableBlocksLong() * stat.getBlockSizeLong()
                        + availableSizeSDCARDkp;

                totalSize += totalSizeSDCARDkp;

                // Example: 64 GB external with 20 GB free plus a 32 GB card with 12 GB free gives
                // 96 GB total and 64 GB used.
                long usedSize = totalSize - (externalFree + availableSizeSDCARDkp);

                // Device-specific correction: include the data partition as well
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                        && (Build.MODEL.toLowerCase().endsWith("a315")
                        || Build.MODEL.toLowerCase().endsWith("a350")
                        || Build.MODEL.toLowerCase().endsWith("era")
                        || Build.MODEL.toLowerCase().endsWith("4501"))) {
                    // For these KitKat models the data partition's total and free bytes are added
                    // too, along with getInternalStorage's values.
                    File internal = Environment.getDataDirectory();
                    StatFs stat1 = new StatFs(internal.getPath());

                    long blockSize = stat1.getBlockSize();
                    long availableBlocks = stat1.getAvailableBlocks();
                    long totalBlocks = stat1.getBlockCount();

                    long AvailInternal_free = availableBlocks * blockSize;
                    Log.e("AvailInternal_free", "" + KpUtil.convertBytes(AvailInternal_free));
                    long AvailInternal_all = totalBlocks * blockSize;
                    Log.e("AvailInternal_all", "" + KpUtil.convertBytes(AvailInternal_all));
                    long AvailInternal_used = (totalBlocks - availableBlocks) * blockSize;
                    Log.e("AvailInternal_used", "" + KpUtil.convertBytes(AvailInternal_used));

                    totalSize += (long) sdcardlesssizekp;

                    totalSize += AvailInternal_all;

                    double freeTotal = externalFree + availableSizeSDCARDkp;
                    freeTotal += sdcardlessfreekp;
                    freeTotal += AvailInternal_free;

                    usedSize = (long) (totalSize - freeTotal);
                }

                memtotkp = KpUtil.convertBytes(totalSize);
                memUsedkp = KpUtil.convertBytes(usedSize);
                // Used share as a float percent, rounded below; a zero total gives NaN, which
                // rounds to 0.
                float storage_sddcard = (usedSize * 100.0f / totalSize);
                Log.e("-------RAM_CAL_22222", "" + totalSize + "  " + usedSize + "   " + storage_sddcard);
                memPerExternalkp = Math.round(storage_sddcard);
            } else {
                // Before API 18 the File space methods are used, and the data directory is added
                // to the external directory.
                memCheckkp = new File(Environment
                        .getExternalStorageDirectory().getPath()).getUsableSpace();
                memtotkp = KpUtil.convertBytes(Environment
                        .getExternalStorageDirectory().getTotalSpace()
                        + Environment.getDataDirectory().getTotalSpace());
                memUsedkp = KpUtil
                        .convertBytes((Environment.getExternalStorageDirectory()
                                .getTotalSpace() - Environment
                                .getExternalStorageDirectory().getUsableSpace())
                                + (Environment.getDataDirectory().getTotalSpace() - Environment
                                .getDataDirectory().getUsableSpace()));
                memPerExternalkp = (int) (((Environment
                        .getExternalStorageDirectory().getTotalSpace() - Environment
                        .getExternalStorageDirectory().getUsableSpace())
                        * 100 / Environment.getExternalStorageDirectory()
                        .getTotalSpace()));
                // This replaces the external-only percent computed just above with one that covers
                // external storage plus data; dividing by 1024 before multiplying by 100 keeps the
                // long product smaller. Example: 30 GiB used of 64 GiB gives 46, because integer
                // division truncates.
                memPerExternalkp = (int) (((Environment
                        .getExternalStorageDirectory().getTotalSpace() - Environment
                        .getExternalStorageDirectory().getUsableSpace())
                        + (Environment.getDataDirectory().getTotalSpace() - Environment
                        .getDataDirectory().getUsableSpace())) / 1024
                        * 100 / ((Environment .getExternalStorageDirectory()
                        .getTotalSpace() + Environment
                        .getDataDirectory().getTotalSpace()) / 1024));

            }

        } catch (Exception e) {
            // The fallback uses the data directory's free space, not its usable space.
            memtotkp = KpUtil.convertBytes(Environment.getDataDirectory()
                    .getTotalSpace());
            memUsedkp = KpUtil.convertBytes(Environment.getDataDirectory()
                    .getTotalSpace()
                    - Environment.getDataDirectory().getFreeSpace());
            memPerExternalkp = Math
                    .round((int) (((Environment.getDataDirectory()
                            .getTotalSpace() - Environment.getDataDirectory()
                            .getFreeSpace()) * 100) / Environment.getDataDirectory()
                            .getTotalSpace()));

            e.printStackTrace();
        }

    }

    /**
     * Tries fixed folder names under /mnt/, /storage/ and /storage/emulated, in that order for
     * each name, and takes the first writable directory as the SD card.
     */
    private void getSDCARDSizekp() {

        String state = null;

        File file_sd = null;

        Log.e("-------", "1111111111");
        List<String> possibleSDCardMountPoints = Arrays.asList("SD card",
                "sdcard", "4703-12FD", "", "A858-16E6", "MicroSD",
                "external_SD", "sdcard1", "ext_card", "external_sd", "ext_sd",
                "external", "extSdCard", "externalSdCard", "sdext", "sdext1",
                "sdext2", "sdext3", "sdext4","0");

        for (String strMountPoint : possibleSDCardMountPoints) {

            file_sd = new File("/mnt/", strMountPoint);
            if (file_sd.isDirectory() && file_sd.canWrite()) {
                state = file_sd.getAbsolutePath();
                Log.e("AAAAAAA",""+state);
                break;
            }
            file_sd = new File("/storage/", strMountPoint);
            if (file_sd.isDirectory() && file_sd.canWrite()) {
                state = file_sd.getAbsolutePath();
                break;
            }
            file_sd = new File("/storage/emulated", strMountPoint);

            if (file_sd.isDirectory() && file_sd.canWrite()) {
                state = file_sd.getAbsolutePath();
                Log.d("-------RAM_CAL_33333", state);
                break;
            }

        }
        // Sizes are read only from API 18, where the long StatFs getters exist; sdcardPath is set
        // on any release.
        if (state != null) {
            Log.e("-------", "222222222222");
            sdcardPath = state;
            StatFs stat = new StatFs(state);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Log.e("-------", "333333333");
                long blockSize = stat.getBlockSizeLong();
                long totalBlocks = stat.getBlockCountLong();
                availableSizeSDCARDkp = stat.getAvailableBlocksLong()
                        * stat.getBlockSizeLong();
                totalSizeSDCARDkp = totalBlocks * blockSize;
            }
        }

    }

    /**
     * Computes the percent of RAM in use, but reports an earlier saved value while a recorded
     * pause is still recent.
     */
    private void getRamSizekp() {
        ActivityManager activityManager = (ActivityManager) contextkp.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        ramTotalSpacekp = KpUtil.convertBytes(memoryInfo.totalMem);
        // Example: totalMem of 4 GB and availMem of 1 GB give (3 GB × 100) / 4 GB = 75; integer
        // division truncates.
        ramsaveSizekp = ((memoryInfo.totalMem - memoryInfo.availMem) * 100) / memoryInfo.totalMem;

        Log.e("-------RAM_CAL_44444", "" + ramTotalSpacekp);

        Log.e("-------RAM_CAL_55555", "" + ramsaveSizekp);

        KpSharedPrefUtil prefutil = new KpSharedPrefUtil(contextkp);
        // Either preference string may be missing; checkTimeDifference is called only when a pause
        // time exists.
        ramtimekp = prefutil.getString("RAMPAUSE");
        savedramkp = prefutil.getString("RAMATPAUSE");

        ramPauseCheckkp = 0;
        if (ramtimekp != null) {
            ramPauseCheckkp = KpUtil.checkTimeDifference("" + System.currentTimeMillis(), ramtimekp);
        }

        // The saved value is used only when both keys exist and the difference does not exceed
        // KpGlobalData.rampausekp; otherwise the live percent is reported.
        if (ramtimekp != null && savedramkp != null) {

            if (ramPauseCheckkp > KpGlobalData.rampausekp) {
                resultkp[0] = "" + ramsaveSizekp;
            } else {
                resultkp[0] = savedramkp;
            }

        } else {
            resultkp[0] = "" + ramsaveSizekp;
        }

    }

    /**
     * Fills the data-partition fields that getExternalStorage's KitKat branch reads; before API
     * 18, memcheckinternalkp holds total space rather than free bytes.
     */
    private void getInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        memcheckinternalkp = 0;
        sdcardlessfreekp = 0;
        sdcardlesssizekp = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            double sdAvailSize = (double) stat.getBlockSizeLong() * (double) stat.getBlockCountLong();
            memcheckinternalkp = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();

            sdcardlesssizekp = (long) (sdAvailSize);

            sdcardlessfreekp = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();

        } else {
            memcheckinternalkp = Environment.getDataDirectory().getTotalSpace();

            sdcardlesssizekp = Environment.getDataDirectory().getTotalSpace();

            sdcardlessfreekp = Environment
                    .getDataDirectory().getFreeSpace();
        }

    }


}
