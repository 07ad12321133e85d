/*
 * Builds a list of large files as BigSizeFilesWrapper entries and keeps running counts and byte
 * totals for all entries, the selected ones and the removed ones. The first constructor fills the
 * list right away by walking the given directories through KpImageFileFilter, reporting progress
 * and stopping early once the host KpSocialAnimationActivity sets isAbortedkp. The second
 * constructor leaves the list empty; the caller then runs a fetch method that queries MediaStore
 * in descending size order and keeps rows at or above a size threshold. Selection and delete
 * methods only adjust flags and counters, so the totals stay right only if every change goes
 * through them.
 */
package com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.tellara.arrangefiles.cleanup_kp.KpImageFileFilter;
import com.tellara.arrangefiles.cleanup_kp.KpSocialAnimationActivity;
import com.tellara.arrangefiles.cleanup_kp.model.BigSizeFilesWrapper;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpSpaceManagerActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;

/**
 * Each entry enters the list through addChildkp, which is also where totalCountkp and totalSizekp
 * grow, so the list and its totals agree until a delete method runs.
 */
public class KpMediaList {
    /**
     * Label passed to the progress callback on every update during the directory walk; it stays
     * null with the second constructor.
     */
    private String currentMediakp;
    private updateProgress updateProgresskp;
    private Context cntx;
    /**
     * Set only by the first constructor and read for its abort flag during scans; it stays null
     * when the second constructor is used.
     */
    private KpSocialAnimationActivity socialAnimationActivity;

    //<editor-fold desc="Globals">
    public String TAGkp="MediaList";
    public String titlekp;
    public KpSocialAnimationActivity.FileTypes mediaTypekp;

    /**
     * Selected counts and sizes are kept by hand rather than recomputed, so a change made straight
     * to an entry's ischecked flag leaves them stale until updateSelf runs.
     */
    public int totalCountkp,selectedCountkp, recoveredCountkp;
    /**
     * Sizes are in bytes, as read from File or from the MediaStore SIZE column.
     */
    public long totalSizekp, selectedSizekp, recoveredSizekp;

    public ArrayList<BigSizeFilesWrapper> arrContentskp;
    private KpSpaceManagerActivity spaceManagerActivitykp;

    //</editor-fold>

    //<editor-fold desc="Constructors">
    public KpMediaList(Context cntx,updateProgress _updateProgresskp, String _title, KpSocialAnimationActivity.FileTypes _mediaType, ArrayList<String> arrPath,String currentMedia){
        KpUtil.appendLogcleanupmaster("MediaList", " Constractor  MediaList with 5 perameter  ",KpGlobalData.FILE_NAMEkp);
        this.titlekp =_title;
        this.currentMediakp = currentMedia;
        this.updateProgresskp = _updateProgresskp;
        this.cntx = cntx;
        socialAnimationActivity = (KpSocialAnimationActivity)cntx;

        this.mediaTypekp = _mediaType;
        this.arrContentskp = new ArrayList<>();
        // Checking the flag before and between root paths lets an abort leave the object with
        // whatever entries were gathered so far, and with their totals.
        if(socialAnimationActivity.isAbortedkp)
            return;
        for (String strPath: arrPath) {
            if(socialAnimationActivity.isAbortedkp)
                return;
            getFileskp(new File(strPath));
        }
    }

    /**
     * The context must be a KpSpaceManagerActivity for the cast below. No scan and no progress
     * callback are set up here; the list stays empty until a fetch method is called.
     */
    public KpMediaList(Context cntx, String _title, KpSocialAnimationActivity.FileTypes _mediaType){
        KpUtil.appendLogcleanupmaster("MediaList", " Constractor  MediaList with 5 perameter  ",KpGlobalData.FILE_NAMEkp);
        this.titlekp =_title;
        this.currentMediakp = null;
        this.updateProgresskp = null;
        this.cntx = cntx;
        spaceManagerActivitykp =(KpSpaceManagerActivity)cntx;

        this.mediaTypekp = _mediaType;
        this.arrContentskp = new ArrayList<>();
    }

    //</editor-fold>

    //<editor-fold desc="Helper Functions">
    public void updateSelf(){
        selectedSizekp =0;
        selectedCountkp =0;
        for (int x = 0; x < arrContentskp.size(); x++){
            BigSizeFilesWrapper file = arrContentskp.get(x);
            if(file.ischecked){
                selectedSizekp +=file.sizekp;
                selectedCountkp++;
            }
        }
    }

    /**
     * Resets only the recovered counters, so one delete pass can be measured from zero; totals and
     * selection are left as they are.
     */
    public void initRecoveredBeforeDeletekp(){
        recoveredCountkp=0;
        recoveredSizekp=0;
    }

    /**
     * Copies the totals instead of summing entries, which is correct only while totalCountkp and
     * totalSizekp match the list.
     */
    public void selectAllkp(){
        KpUtil.appendLogcleanupmaster(TAGkp, " method selectAll call ",KpGlobalData.FILE_NAMEkp);
        for (int x = 0; x < arrContentskp.size(); x++){
            arrContentskp.get(x).ischecked=true;
        }
        selectedCountkp = totalCountkp;
        selectedSizekp = totalSizekp;
    }
    public void unSelectAllkp(){
        KpUtil.appendLogcleanupmaster(TAGkp, " method unSelectAll call ",KpGlobalData.FILE_NAMEkp);
        for (int x = 0; x < arrContentskp.size(); x++){
            arrContentskp.get(x).ischecked=false;
        }
        selectedCountkp = 0;
        selectedSizekp =0;
    }
    /**
     * Updates counters only: the entry stays in arrContentskp and its flag is untouched. The
     * entry's size is taken away from the selected and overall totals and added to the recovered
     * ones, as if it had been selected. Example: totals 5 files and 500 bytes with 2 selected;
     * deleting a 100-byte entry gives total 4 and 400, selected 1, and recovered 1 and 100.
     */
    public void deleteNodeAtIndex(int x){
        KpUtil.appendLogcleanupmaster(TAGkp, " method deleteNodeAtIndex  ",KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper flmp1 = arrContentskp.get(x);
        selectedCountkp--;
        selectedSizekp -=flmp1.sizekp;

        totalCountkp--;
        totalSizekp -= flmp1.sizekp;

        recoveredCountkp++;
        recoveredSizekp +=flmp1.sizekp;
    }
    /**
     * Same counter moves as deleteNodeAtIndex, for a caller that already holds the entry; the
     * entry does not have to be found in this list.
     */
    public void deleteNodekp(BigSizeFilesWrapper flmp1){
        KpUtil.appendLogcleanupmaster(TAGkp, " method deleteNode  ",KpGlobalData.FILE_NAMEkp);
        selectedCountkp--;
        selectedSizekp -=flmp1.sizekp;

        totalCountkp--;
        totalSizekp -= flmp1.sizekp;

        recoveredCountkp++;
        recoveredSizekp +=flmp1.sizekp;
    }
    /**
     * Each call adds to the selected totals without first checking the flag, so the list stays
     * consistent only if each call is paired with a node that was not already checked.
     */
    public void selectNodeAtIndexkp(int x){
        KpUtil.appendLogcleanupmaster(TAGkp, " method selectNodeAtIndex  ",KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper file = arrContentskp.get(x);
        file.ischecked=true;
        selectedCountkp++;
        selectedSizekp +=file.sizekp;
    }
    /**
     * Subtracts without checking the flag, the mirror of selectNodeAtIndexkp.
     */
    public void unSelectNodeAtIndexkp(int x){
        KpUtil.appendLogcleanupmaster(TAGkp, " method unSelectNodeAtIndex  ",KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper file = arrContentskp.get(x);
        file.ischecked=false;
        selectedCountkp--;
        selectedSizekp -=file.sizekp;
    }

    /**
     * Formats as selected over total, for example "3/10" when 3 of 10 entries are checked.
     */
    public String getSelectedTotalStringkp(){
        KpUtil.appendLogcleanupmaster(TAGkp, " method getSelectedTotalString  ",KpGlobalData.FILE_NAMEkp);
        return  selectedCountkp+"/"+totalCountkp;
    }

    //</editor-fold>

    //<editor-fold desc="Content Retrivers">
    private void getFileskp(File file) {
        KpUtil.appendLogcleanupmaster(TAGkp, " method getFiles  ",KpGlobalData.FILE_NAMEkp);
        updateProgresskp.update(currentMediakp);
        if (file == null) {
            return;
        }
        if(!file.exists())
            return;
        if(socialAnimationActivity.isAbortedkp)
            return;
        // listFiles returns null when the path is not a readable directory; that case is skipped
        // below instead of being iterated.
        File flst[] = file.listFiles(new KpImageFileFilter(mediaTypekp));
        if(socialAnimationActivity.isAbortedkp)
            return;
        if (flst != null) {
            for (File f : flst) {
                if(socialAnimationActivity.isAbortedkp)
                    return;
                // A directory that passes the filter is scanned recursively; only files are added.
                if (f.isDirectory()) {
                    getFileskp(f);
                    continue;
                }
                try {
                    // BigSizeFilesWrapper builds itself from the File, so name, path and size come
                    // from its constructor rather than from this method.
                    BigSizeFilesWrapper fileS1 = new BigSizeFilesWrapper(f);
                    if(socialAnimationActivity.isAbortedkp)
                        return;
                    // The field is read into a local and null-checked before a second update for
                    // each file added.
                    updateProgress _updateProgresskp = updateProgresskp;
                    if (_updateProgresskp != null) {
                        _updateProgresskp.update(currentMediakp);
                    }
                    addChildkp(fileS1);
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
    }

    /**
     * Looks up the MediaStore video _ID for a path. It returns 0 when no row matches or the scan
     * was aborted, and -1 when an Exception is thrown. The path is bound as the LIKE pattern with
     * no wildcards added, so a plain path needs an exact match, while any % or _ inside the path
     * acts as a wildcard.
     */
    private long getVideoIdFromFilePath(String filePath,ContentResolver cr) {
        KpUtil.appendLogcleanupmaster(TAGkp, " method  getVideoIdFromFilePath  ",KpGlobalData.FILE_NAMEkp);
        long videoId=0;
        try {
            if(socialAnimationActivity.isAbortedkp)
                return 0;

            Uri uri = MediaStore.Video.Media.getContentUri("external");
            String[] projection = {MediaStore.Video.VideoColumns._ID };
            Cursor cursor = cr.query(uri, projection, MediaStore.Video.VideoColumns.DATA + " LIKE ?", new String[]{filePath}, null);
            if (cursor.getCount() == 0) {
                return 0;
            }
            if(socialAnimationActivity.isAbortedkp)
                return 0;

            cursor.moveToFirst();
            videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
            cursor.close();
        } catch ( Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, "Exception !!!!!!!!!!!!!!",KpGlobalData.FILE_NAMEkp);
            e.printStackTrace();
            return -1;
        }catch ( Throwable e) {
            // other errors fall through and return the id read so far
        }
        return videoId;
    }

    //</editor-fold>

    //<editor-fold desc="Content Fetchers">
    private void addChildkp(BigSizeFilesWrapper bigSizeFilesWrapper){
        totalCountkp++;
        totalSizekp += bigSizeFilesWrapper.sizekp;
        arrContentskp.add(bigSizeFilesWrapper);
    }

    /**
     * Reads every image row largest first and keeps those at or above the configured threshold in
     * megabytes. Because the rows come in descending size order, kept rows form a prefix, but the
     * loop still visits every row. Any Exception is logged and swallowed, so a failed query leaves
     * the list as it was.
     */
    public void fetchImageskp(){
        try {
            String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE };
            String orderBy = MediaStore.Images.Media.SIZE + " DESC";

            Cursor cursor = cntx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
            String filePath ;
            long size;
            String name;
            int id;

            if (cursor != null) {
                int column_index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int column_size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                int column_name = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                int column__id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);

                // Threshold in bytes: for example, a setting of 5 gives 5 × 1024 × 1024 =
                // 5,242,880 bytes, so a 5,242,880-byte image is kept and a 5,242,879-byte one is
                // not.
                long kpsizeCriteria=  KpGlobalData.imageCriteiakp *1024*1024;
                for(int ii = 0; ii < cursor.getCount(); ii++){
                    cursor.moveToPosition(ii);
                    filePath = cursor.getString(column_index_data);
                    size = cursor.getLong(column_size);
                    name = cursor.getString(column_name);
                    id = cursor.getInt(column__id);
                    if(size>=kpsizeCriteria) {
                        BigSizeFilesWrapper flmp = new BigSizeFilesWrapper();
                        flmp.namekp = name;
                        flmp.idkp = id;
                        flmp.pathkp = filePath;
                        flmp.sizekp = size;
                        addChildkp(flmp);
                    }
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d("SIZE", "image "+ arrContentskp.size());
    }

    /**
     * Same size-threshold pass as fetchImageskp but over the video table, with one extra step that
     * fills in a missing display name.
     */
    public void fetchVideoskp() {
        try {
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE};
            String filePath;
            String orderBy = MediaStore.Video.VideoColumns.SIZE + " DESC";
            Cursor cursor = cntx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
            int column_index_data = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int column_size = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
            int column_name = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
            int column__id = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);

            long size;
            String name;
            int id;

            long kpsizeCriteria=  KpGlobalData.videoCriteiakp *1024*1024;

            if (cursor != null) {
                for (int ii = 0; ii < cursor.getCount(); ii++) {
                    cursor.moveToPosition(ii);
                    filePath = cursor.getString(column_index_data);
                    size = cursor.getLong(column_size);
                    name = cursor.getString(column_name);
                    id = cursor.getInt(column__id);
                    // When MediaStore has no display name, the last path segment is used; when the
                    // path is also empty, both become empty strings, so an entry can still be
                    // added with an empty name and path.
                    if(TextUtils.isEmpty(name)) {
                        if (TextUtils.isEmpty(filePath)) {
                            filePath = "";
                            name = "";
                        } else {
                            File fl = new File(filePath);
                            try {
                                name = fl.getName();
                            } catch (Throwable th) {
                                throw th;
                            }
                        }
                    }
                    if(size>=kpsizeCriteria) {
                        BigSizeFilesWrapper flmp = new BigSizeFilesWrapper();
                        flmp.namekp = name;
                        flmp.idkp = id;
                        flmp.pathkp = filePath;
                        flmp.sizekp = size;
                        addChildkp(flmp);
                    }
                }
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d("SIZE", "video "+ arrContentskp.size());
    }
    /**
     * Audio version of the same pass, using the audio threshold. Unlike the image and video passes
     * it writes no size log line.
     */
    public void fetchAudiokp(){
        try {
            String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE };
            String orderBy = MediaStore.Audio.Media.SIZE + " DESC";

            Cursor cursor = cntx.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
            String filePath ;
            long size;
            String name;
            int id;

            if (cursor != null) {
                int column_index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int column_size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                int column_name = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                int column__id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);

                long kpsizeCriteria=  KpGlobalData.audioCriteiakp *1024*1024;
                for(int ii = 0; ii < cursor.getCount(); ii++){
                    cursor.moveToPosition(ii);
                    filePath = cursor.getString(column_index_data);
                    size = cursor.getLong(column_size);
                    name = cursor.getString(column_name);
                    id = cursor.getInt(column__id);
                    if(size>=kpsizeCriteria) {
                        BigSizeFilesWrapper flmp = new BigSizeFilesWrapper();
                        flmp.namekp = name;
                        flmp.idkp = id;
                        flmp.pathkp = filePath;
                        flmp.sizekp = size;
                        addChildkp(flmp);
                    }
                }

            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole external Files table and keeps non-hidden regular files whose lowercased
     * extension maps to true in hmextn. Here sizeCriteria is already in bytes, unlike the megabyte
     * settings used by the media fetchers. Each candidate is also checked on disk, so rows for
     * files that no longer exist are dropped.
     */
    public void fetchFilesForExtnskp(long sizeCriteria,HashMap<String, Boolean> hmextn) {
        try {
            String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,MediaStore.Files.FileColumns.SIZE};
            String filePath;
            String orderBy = MediaStore.Files.FileColumns.SIZE + " DESC";

            Cursor cursor = cntx.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, null, null, orderBy);
            int column_index_data = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int column_size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int column_name = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int column__id = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);

            long size;
            String name;
            int id;
            String extension = "";

            if (cursor != null) {
                for (int ii = 0; ii < cursor.getCount(); ii++) {
                    cursor.moveToPosition(ii);
                    filePath = cursor.getString(column_index_data);
                    size = cursor.getLong(column_size);
                    id = cursor.getInt(column__id);
                    // Takes the text after the last slash, so "/storage/x/clip.mp4" gives
                    // "clip.mp4"; a path with no slash gives lastIndexOf -1 and therefore the
                    // whole string.
                    name = filePath.substring(filePath.lastIndexOf("/") + 1);

                    if (size >= sizeCriteria) {
                        BigSizeFilesWrapper flmp = new BigSizeFilesWrapper();
                        extension= FilenameUtils.getExtension(filePath);
                        flmp.extkp = extension;
                        flmp.namekp = name;
                        flmp.idkp = id;
                        flmp.pathkp = filePath;
                        flmp.sizekp = size;

                        // The extension is lowercased before lookup, so "PHOTO.JPG" matches a
                        // "jpg" key. A missing key counts as false, and so does a key mapped to
                        // false.
                        Boolean isExtn = hmextn.get(flmp.extkp.toLowerCase());
                        if(isExtn==null){
                            isExtn=false;
                        }
                        if(isExtn){

                            File file = new File(filePath);
                            if (!file.exists()) {
                                continue;
                            }
                            if (file.isDirectory())
                                continue;
                            if (file.isHidden())
                                continue;

                            // Skips anything under a dot-named directory as well as dot files, for
                            // example "/sdcard/.thumbnails/a.jpg", which File.isHidden alone would
                            // not catch for the parent folder.
                            if (file.getPath().contains("/."))
                                continue;

                            addChildkp(flmp);
                        }
                    }
                }
            }
            cursor.close();
            Log.d("SIZE", "files "+ arrContentskp.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Inverse of fetchFilesForExtnskp with the same size, existence and hidden checks: a file is
     * kept when its lowercased extension is missing from hmextn or mapped to false. With hmextn
     * holding only "jpg" set to true, "a.jpg" and "a.JPG" are left out while "a.zip" and a file
     * with no extension are kept.
     */
    public void fetchFilesForNotInExtnskp(long sizeCriteria,HashMap<String, Boolean> hmextn) {
        try {
            String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,MediaStore.Files.FileColumns.SIZE};
            String filePath;
            String orderBy = MediaStore.Files.FileColumns.SIZE + " DESC";

            Cursor cursor = cntx.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, null, null, orderBy);
            int column_index_data = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int column_size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int column_name = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int column__id = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);

            long size;
            String name;
            int id;
            String extension = "";

            if (cursor != null) {
                for (int ii = 0; ii < cursor.getCount(); ii++) {
                    cursor.moveToPosition(ii);
                    filePath = cursor.getString(column_index_data);
                    size = cursor.getLong(column_size);
                    id = cursor.getInt(column__id);
                    // Name comes from the path, not from the DISPLAY_NAME column that is queried
                    // above.
                    name = filePath.substring(filePath.lastIndexOf("/") + 1);

                    if (size >= sizeCriteria) {
                        BigSizeFilesWrapper flmp = new BigSizeFilesWrapper();
                        extension= FilenameUtils.getExtension(filePath);
                        flmp.extkp = extension;
                        flmp.namekp = name;
                        flmp.idkp = id;
                        flmp.pathkp = filePath;
                        flmp.sizekp = size;

                        Boolean isExtn = hmextn.get(flmp.extkp.toLowerCase());
                        if(isExtn==null){
                            isExtn=false;
                        }
                        // Only files outside the given extension set go on to the disk checks.
                        if(!isExtn) {

                            File file = new File(filePath);
                            if (!file.exists()) {
                                continue;
                            }
                            if (file.isDirectory())
                                continue;
                            if (file.isHidden())
                                continue;

                            if (file.getPath().contains("/."))
                                continue;

                            addChildkp(flmp);
                        }
                    }
                }
            }
            cursor.close();
            Log.d("SIZE", "files "+ arrContentskp.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //</editor-fold>

    public interface updateProgress{
        void update( String name);
    }
}
