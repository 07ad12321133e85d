/*
 * Lists the entries of the space manager module's current list, as a sectioned grid for images and
 * videos or as a plain list for other types, and deletes the checked ones. Selection lives in the
 * shared mediaListkp: adapters read arrContentskp by position, row taps toggle flags through the
 * list, and each toggle refreshes the delete button and the title. Delete asks for confirmation,
 * then an AsyncTask picks plain File deletion, deletion that falls back to KpFileUtil, or a
 * PERMISSION result that shows the SD card dialog. clickOK opens the tree picker, whose result
 * starts deletion again; success finishes this screen and opens the result screen.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lorlerex.extensions.LoggerM;
import com.bumptech.glide.Glide;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.KpDialogListners;
import com.tellara.arrangefiles.cleanup_kp.KpSocialAnimationActivity;
import com.tellara.arrangefiles.cleanup_kp.KpSplashActivity;
import com.tellara.arrangefiles.cleanup_kp.duplicates_kp.KpDuplicacyRefreshAsyncTask;
import com.tellara.arrangefiles.cleanup_kp.model.BigSizeFilesWrapper;
import com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp.KpMediaList;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpCacheActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpFileUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpMountPoints;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSectionedListAdapter;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * onClick here only reacts to the delete button, since row listeners are set inside the adapters.
 * clickOK from KpDialogListners is the callback handed to the SD card dialog by permissionAlertkp.
 */
public class KpFilesGridScreen extends KpCacheActivity implements View.OnClickListener, KpDialogListners {
    /**
     * Static because the static openFile also logs with it; every appendLogcleanupmaster call in
     * this screen passes it as the tag.
     */
    private static String TAGkp = "FilesGridScreen";
    /**
     * Only one of the two adapters is created, depending on the media type: this one for Audio,
     * Document and Others, mAdapterkp for Image and Video. The other stays null, which is why
     * removeDeletedkp checks both before notifying.
     */
    private FilesAdapter filesAdapterkp;
    private ImageAdapter mAdapterkp;
    private ListView listviewImageskp;
    /**
     * Written only in setArrayskp, which copies each entry's idkp in list order at creation time.
     */
    private int mImageIdskp[];
    private ListView listviewkp;
    private TextView tvviewkp;
    private Button deleteBtnkp;
    /**
     * The same object as spaceManagerModulekp.currentListkp, so check flags, counts and removals
     * made here land in the module held by the application instance.
     */
    private KpMediaList mediaListkp;
    private ArrayList<KpSectionedListAdapter.Section> sectionskp = new ArrayList<>();
    /**
     * Together with mHeaderPositions this yields exactly one section header, at position 0 with an
     * empty name, so the grid is shown as a single section.
     */
    private String[] mHeaderNames = {""};
    private Integer[] mHeaderPositions = {0};
    private boolean resumedFromClick;
    private long totalSelectedSizekp = 0;
    private long totaldeletedsizekp = 0;
    /**
     * A new dialog is made in each deletion task's onPreExecute; the deletion loops move its
     * progress as files are removed.
     */
    private ProgressDialog displayProgresskp;
    /**
     * Request code for the document-tree picker, matched both in onActivityResult and in
     * onActivityResultLollipop.
     */
    public static final int REQUEST_CODE_STORAGE_ACCESS_INPUTkp = 2415;
    /**
     * Reset at the start of each deletion pass and raised once per checked file that could not be
     * removed; successDeletionkp passes it on as the not_deleted extra.
     */
    private int notDeletedkp = 0;

    /**
     * Result of a deletion task. Both onPostExecute switches act only on ERROR, PERMISSION and
     * SUCCESS; SELECTION and NOTDELETION fall through with no action.
     */
    public enum DELETION {
        SUCCESS, ERROR, PERMISSION, SELECTION, NOTDELETION
    }

    @Override
    protected void onResume() {
        // The button is disabled when Continue is pressed in the confirmation dialog, so coming
        // back to this screen always makes it usable again.
        if (deleteBtnkp != null) {
            deleteBtnkp.setEnabled(true);
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_kp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        resumedFromClick = false;
        // Read once on creation; every later method works on this reference rather than looking
        // the module up again.
        mediaListkp = KpDocumentsApplication.getInstance().spaceManagerModulekp.currentListkp;

        // Clears every check flag so each visit starts with nothing checked. The flags are set
        // directly on the items, so the list's selectedCountkp and selectedSizekp are not touched
        // here. A null list or any other exception is swallowed.
        try {
            if (mediaListkp.arrContentskp != null) {
                for (BigSizeFilesWrapper mItem : mediaListkp.arrContentskp) {

                    LoggerM.e("tagCheckLargeFile", "mItem.ischecked " + mItem.ischecked);

                    mItem.ischecked = false;
                }
                // This second pass only logs the flags after the reset.
                for (BigSizeFilesWrapper mItem : mediaListkp.arrContentskp) {

                    LoggerM.e("tagCheckLargeFile", "mItem.ischecked " + mItem.ischecked);
                }
            }
        } catch (Exception e) {
        }

        KpUtil.appendLogcleanupmaster(TAGkp, " onCreate() Calling ", KpGlobalData.FILE_NAMEkp);
        // Cleared on entry; successDeletionkp sets it back to true right before leaving for the
        // result screen.
        KpGlobalData.afterDeletekp = false;

        // Order matters: initControlskp must run before updateDeleteButtonTitle, setTitlekp and
        // setListnerskp, which all use views it looks up.
        setArrayskp();
        initControlskp();
        updateDeleteButtonTitle();
        // Image and Video use the sectioned grid listviewImageskp, so the plain list is hidden;
        // the other types show listviewkp.
        switch (mediaListkp.mediaTypekp) {
            case Image:
            case Video:
                listviewkp.setVisibility(View.GONE);
                break;
            case Audio:
            case Document:
            case Others:
                listviewkp.setVisibility(View.VISIBLE);
                break;
        }
        // With an empty list both lists are hidden and only the empty-state text stays visible,
        // whose wording setTitlekp picks next.
        if (mediaListkp.arrContentskp.size() == 0) {
            tvviewkp.setVisibility(View.VISIBLE);
            listviewkp.setVisibility(View.GONE);
            listviewImageskp.setVisibility(View.GONE);
        }
        setTitlekp();
        setListnerskp();
        // Besides building the adapter, this also sets the action bar title through
        // updateSelectedCountkp.
        setAdapterskp();

    }

    /**
     * Despite the name it does not touch the action bar; it picks the empty-state message in
     * tvviewkp according to the media type.
     */
    private void setTitlekp() {
        KpUtil.appendLogcleanupmaster(TAGkp, " method setTitle Calling ", KpGlobalData.FILE_NAMEkp);
        switch (mediaListkp.mediaTypekp) {
            case Image:
                tvviewkp.setText(R.string.notfound_photo);
                break;
            case Video:
                tvviewkp.setText(R.string.notfound_vidio);
                break;
            case Audio:
                tvviewkp.setText(R.string.notfound_audio);
                break;
            case Document:
                tvviewkp.setText(R.string.notfound_document);
                break;
            case Others:
                tvviewkp.setText(R.string.notfound_data);
                break;
        }
    }

    /**
     * Builds "selected/total" plus a type word for the action bar, e.g. 3 checked out of 12 images
     * gives "3/12 Image(s)". A type outside the five cases leaves the title empty.
     */
    private void updateSelectedCountkp() {
        String selectedTitle = "";

        switch (mediaListkp.mediaTypekp) {
            case Image:
                selectedTitle = mediaListkp.selectedCountkp + "/" + mediaListkp.totalCountkp + " Image(s)";
                break;

            case Video:
                selectedTitle = mediaListkp.selectedCountkp + "/" + mediaListkp.totalCountkp + " Video(s)";
                break;

            case Audio:
                selectedTitle = mediaListkp.selectedCountkp + "/" + mediaListkp.totalCountkp + " Audio file(s)";
                break;
            case Document:
                selectedTitle = mediaListkp.selectedCountkp + "/" + mediaListkp.totalCountkp + " Document(s)";
                break;

            case Others:
                selectedTitle = mediaListkp.selectedCountkp + "/" + mediaListkp.totalCountkp + " Other file(s)";
                break;

            default:
                break;
        }
        getSupportActionBar().setTitle(selectedTitle);
    }

    /**
     * Builds a fresh adapter on each call; it runs from onCreate and again from the mark-all and
     * unmark-all menu items, so every row is rebound with its new check state.
     */
    private void setAdapterskp() {
        KpUtil.appendLogcleanupmaster(TAGkp, " method setAdapters Calling ", KpGlobalData.FILE_NAMEkp);
        switch (mediaListkp.mediaTypekp) {
            case Image:
            case Video:

                mAdapterkp = new ImageAdapter(this);



                // Needed because this method can run several times; without the clear the single
                // header would be added again on each call.
                sectionskp.clear();
                for (int i = 0; i < mHeaderPositions.length; i++) {
                    sectionskp.add(new KpSectionedListAdapter.Section(mHeaderPositions[i], mHeaderNames[i]));
                }

                // The section adapter wraps ImageAdapter and inserts header rows using
                // list_item_header_kp, writing the section name into headerkp.
                KpSectionedListAdapter simpleSectionedGridAdapter = new KpSectionedListAdapter(this, R.layout.list_item_header_kp, R.id.headerkp, mAdapterkp);
                simpleSectionedGridAdapter.setSectionskp(sectionskp.toArray(new KpSectionedListAdapter.Section[0]));

                listviewImageskp.setAdapter(simpleSectionedGridAdapter);
                break;
            case Audio:
            case Document:
            case Others:
                // The grid is hidden here as well as in onCreate, since this method is also
                // reached from the menu.
                listviewImageskp.setVisibility(View.GONE);
                filesAdapterkp = new FilesAdapter(this);
                listviewkp.setAdapter(filesAdapterkp);
                break;
        }
        updateSelectedCountkp();
    }

    /**
     * Only the delete button needs a listener at this level; the check boxes, info icons and row
     * taps are wired in the adapters' getView.
     */
    private void setListnerskp() {
        KpUtil.appendLogcleanupmaster(TAGkp, " method setListners Calling ", KpGlobalData.FILE_NAMEkp);
        deleteBtnkp.setOnClickListener(this);
    }

    private void setArrayskp() {
        // The array is sized to the list at this moment and filled index by index from each
        // entry's idkp.
        mImageIdskp = new int[mediaListkp.arrContentskp.size()];
        for (int i = 0; i < mediaListkp.arrContentskp.size(); i++) {
            mImageIdskp[i] = mediaListkp.arrContentskp.get(i).idkp;
        }
    }

    private void initControlskp() {
        listviewImageskp = (ListView) findViewById(R.id.gridkp);
        deleteBtnkp = (Button) findViewById(R.id.btnfiledeletekp);
        listviewkp = (ListView) findViewById(R.id.listviewkp);
        tvviewkp = (TextView) findViewById(R.id.tv_girdkp);
        // Besides finding the views, this raises the static stopExecutingkp flag of
        // KpDuplicacyRefreshAsyncTask each time the screen is created.
        KpDuplicacyRefreshAsyncTask.stopExecutingkp = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the mark-all and unmark-all items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.large_files_menu, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnfiledeletekp) {
            KpUtil.appendLogcleanupmaster(TAGkp, " btnfiledelete Button Calling Before for Loop", KpGlobalData.FILE_NAMEkp);
            // With nothing selected only a toast is shown and no dialog opens, so no deletion task
            // can start with zero selected entries.
            if (mediaListkp.selectedCountkp == 0) {
                KpUtil.appendLogcleanupmaster(TAGkp, "Please select at least one item to delete.", KpGlobalData.FILE_NAMEkp);
                Toast.makeText(KpFilesGridScreen.this, "Please select at least one item to delete.", Toast.LENGTH_SHORT).show();
            } else {
                showCustomDialogkp();
            }
        }
    }

    @Override
    public void clickOK() {
        // Opens the system document-tree picker. The result comes back to onActivityResult under
        // REQUEST_CODE_STORAGE_ACCESS_INPUTkp, where the granted tree is used to delete again.
        Intent i = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        i.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        i.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        i.putExtra("android.intent.extra.LOCAL_ONLY", true);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(i, REQUEST_CODE_STORAGE_ACCESS_INPUTkp);
    }

    /**
     * A confirmation dialog that cannot be dismissed by back or an outside tap, so the user must
     * choose Cancel or Continue. Its title depends on KpGlobalData.fromSpacemanagerkp.
     */
    private void showCustomDialogkp() {
        KpUtil.appendLogcleanupmaster(TAGkp, "method showCustomDialog calling ", KpGlobalData.FILE_NAMEkp);
        final Dialog dialogkp = new Dialog(KpFilesGridScreen.this);
        dialogkp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogkp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogkp.getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        dialogkp.setContentView(R.layout.dialog_junk_cancel_kp);
        dialogkp.setCancelable(false);
        dialogkp.setCanceledOnTouchOutside(false);
        ((ImageView) dialogkp.findViewById(R.id.dialog_imgkp)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dg_cpu_colored_kp));

        if (KpGlobalData.fromSpacemanagerkp) {
            ((TextView) dialogkp.findViewById(R.id.dialog_titlekpkp)).setText(getResources().getString(R.string.title_activity_space_manager_screen));
        } else {
            ((TextView) dialogkp.findViewById(R.id.dialog_titlekpkp)).setText(getResources().getString(R.string.large_files));
        }

        ((TextView) dialogkp.findViewById(R.id.dialog_msgkp)).setText(getResources().getString(R.string.delete_large_file));
        ((Button) dialogkp.findViewById(R.id.btn_cancelkp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KpUtil.appendLogcleanupmaster(TAGkp, "method showCustomDialog calling cancel press", KpGlobalData.FILE_NAMEkp);
                dialogkp.dismiss();
                // Cancel leaves nothing running, so the button is enabled again.
                deleteBtnkp.setEnabled(true);
            }
        });
        ((Button) dialogkp.findViewById(R.id.btn_countinuekp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the task starts so a second tap cannot launch another deletion;
                // onPostExecute or onResume enable it again.
                deleteBtnkp.setEnabled(false);
                KpUtil.appendLogcleanupmaster(TAGkp, "method showCustomDialog calling continue press", KpGlobalData.FILE_NAMEkp);
                deletionTaskkp();
                dialogkp.dismiss();
            }
        });
        dialogkp.show();
    }

    /**
     * Runs one deletion pass on an AsyncTask: onPreExecute sets up the progress dialog,
     * doInBackground picks the deletion path, and onPostExecute routes the result to a toast, the
     * permission dialog or the result screen.
     */
    private void deletionTaskkp() {
        KpUtil.appendLogcleanupmaster(TAGkp, "method deletionTask calling", KpGlobalData.FILE_NAMEkp);
        new AsyncTask<String, Integer, DELETION>() {

            protected void onPreExecute() {
                KpUtil.appendLogcleanupmaster(TAGkp, "method deletionTask pre execute calling", KpGlobalData.FILE_NAMEkp);
                // Called on the main thread before any file is removed; successDeletionkp later
                // reports mediaListkp.recoveredSizekp.
                mediaListkp.initRecoveredBeforeDeletekp();

                displayProgresskp = new ProgressDialog(KpFilesGridScreen.this);
                // Keeps the screen on while files are deleted; onPostExecute clears both flags.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                displayProgresskp.setTitle("Cleaning...");
                displayProgresskp.setCanceledOnTouchOutside(false);
                displayProgresskp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                displayProgresskp.setCancelable(false);
                // The bar's maximum is the selected count, while the loops advance it only for
                // files actually removed, so with 5 selected and 4 removed it ends at 4 of 5.
                displayProgresskp.setMax(mediaListkp.selectedCountkp);
                displayProgresskp.show();

                super.onPreExecute();
            }

            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                displayProgresskp.setProgress(progress[0]);
            }

            // Picks the path: plain deletion when KpFileUtil.IsDeletionBelow6() is true, when
            // there are no mount points or only one, when the second mount point lists nothing, or
            // on API 21 and lower. Otherwise both storages must be writable for permission-based
            // deletion, else PERMISSION is returned. Example: two mount points, the second holding
            // files, on API 23, with the second not writable, gives PERMISSION.
            protected DELETION doInBackground(String... params) {
                KpUtil.appendLogcleanupmaster(TAGkp, "method deletionTask doinbackground calling", KpGlobalData.FILE_NAMEkp);
                if (KpFileUtil.IsDeletionBelow6()) {
                    KpUtil.appendLogcleanupmaster(TAGkp, "method deletionTask os below 5.0", KpGlobalData.FILE_NAMEkp);
                    return normalDeletion();
                } else {
                    ArrayList<String> mountPointsPath = KpMountPoints.returnMountPOints();
                    if (mountPointsPath == null) {
                        KpUtil.appendLogcleanupmaster(TAGkp, "mount points arr is null", KpGlobalData.FILE_NAMEkp);
                        return normalDeletion();
                    } else if (mountPointsPath.size() == 1) {
                        KpUtil.appendLogcleanupmaster(TAGkp, "mount points arr size is 1", KpGlobalData.FILE_NAMEkp);
                        return normalDeletion();
                    } else {
                        KpUtil.appendLogcleanupmaster(TAGkp, "mount points arr size is " + mountPointsPath.size(), KpGlobalData.FILE_NAMEkp);

                        //check for externalWrite permision
                        File file2 = new File(mountPointsPath.get(1));
                        // listFiles returns null when the directory cannot be read, so only a
                        // readable, non-empty second storage leads to the write check.
                        if (file2.listFiles() != null && file2.listFiles().length != 0) {
                            boolean isWritable = false;
                            // On API 21 and lower this branch falls back to plain File deletion.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                isWritable = isBothStorageCanDelete(mountPointsPath);
                            } else {
                                return normalDeletion();
                            }

                            if (isWritable) {
                                KpUtil.appendLogcleanupmaster(TAGkp, "file is able to write on external", KpGlobalData.FILE_NAMEkp);
                                return permissionBasedDeletion();

                            } else {
                                KpUtil.appendLogcleanupmaster(TAGkp, "file is not able to write on external.Taking Permission", KpGlobalData.FILE_NAMEkp);
                                return DELETION.PERMISSION;
                            }
                        } else {
                            return normalDeletion();
                        }

                    }
                }
            }

            // Both the first and the second mount point must pass
            // KpFileUtil.isWritableNormalOrSaf; the second is only checked when the first passes.
            private boolean isBothStorageCanDelete(ArrayList<String> mountPointsPath) {
                return KpFileUtil.isWritableNormalOrSaf(KpFilesGridScreen.this, new File(mountPointsPath.get(0)))
                        && KpFileUtil.isWritableNormalOrSaf(KpFilesGridScreen.this, new File(mountPointsPath.get(1)));
            }

            // Runs on the main thread after the worker: it enables the button, closes the progress
            // dialog and clears the screen flags before acting on the result.
            protected void onPostExecute(DELETION result) {
                KpUtil.appendLogcleanupmaster(TAGkp, "method deletionTask onPostExecute() calling with status====" + result.name(), KpGlobalData.FILE_NAMEkp);
                deleteBtnkp.setEnabled(true);
                if (displayProgresskp != null && displayProgresskp.isShowing()) {
                    displayProgresskp.dismiss();
                }
                try {
                    // Guarded so a failure while clearing the window flags cannot stop the result
                    // from being handled.
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (result) {
                    case ERROR:
                        Toast.makeText(KpFilesGridScreen.this, "Deletion Error", Toast.LENGTH_LONG).show();
                        break;
                    case PERMISSION:
                        // Shows the SD card dialog; from there clickOK leads to the tree picker
                        // and onActivityResult.
                        permissionAlertkp();
                        break;
                    case SUCCESS:
                        // Leaves this screen for the result screen.
                        successDeletionkp();
                        break;
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Deletes every checked entry straight through File, without SAF. This runs on a worker
     * thread while the grid's adapter reads arrContentskp, so the deleted entries are collected
     * and leave the list on the main thread, through removeDeletedkp. Any exception ends the loop,
     * and files already deleted stay deleted and leave the list. The result is always SUCCESS.
     */
    private DELETION normalDeletion() {
        // Reset here so the count reflects only this pass and not an earlier one.
        notDeletedkp = 0;
        KpUtil.appendLogcleanupmaster(TAGkp, "method normaldeletion calling ", KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper fileNode = null;
        ArrayList<BigSizeFilesWrapper> deletedkp = new ArrayList<>();
        try {
            // The length is read once; nothing is removed from the list inside the loop, so every
            // index up to len stays valid.
            int len = mediaListkp.arrContentskp.size();
            int count = 0;

            for (int i = 0; i < len; i++) {

                fileNode = mediaListkp.arrContentskp.get(i);

                if (fileNode.ischecked) {
                    // deleteImageFile is used for every media type here; a path that no longer
                    // exists also counts as deleted.
                    if (deleteImageFile(fileNode)) {

                        KpUtil.appendLogcleanupmaster(TAGkp, "normal delete success with path===" + fileNode.pathkp, KpGlobalData.FILE_NAMEkp);
                        // The list is told of the removal right away, while the entry leaves
                        // arrContentskp later on the main thread.
                        mediaListkp.deleteNodekp(fileNode);
                        deletedkp.add(fileNode);
                        count++;
                        // count rises only for removed files, so the bar shows successes and not
                        // entries visited.
                        displayProgresskp.setProgress(count);
                        // Adds the size only for entries whose deletion succeeded.
                        KpDocumentsApplication.getInstance().spaceManagerModulekp.recoveredSizekp += fileNode.sizekp;
                    } else {
                        notDeletedkp++;
                        KpUtil.appendLogcleanupmaster(TAGkp, "normal delete failed with path===" + fileNode.pathkp, KpGlobalData.FILE_NAMEkp);
                    }
                }
            }

        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, "normal delete exception====" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
        }
        // Reached after the try even when an exception ended the loop, so entries deleted before
        // the failure still leave the list.
        removeDeletedkp(deletedkp);

        return DELETION.SUCCESS;
    }

    /**
     * Takes the deleted entries out of arrContentskp on the main thread, where the grid's adapter
     * reads it, and tells the adapter. Posted from the worker, it runs before onPostExecute.
     */
    private void removeDeletedkp(final ArrayList<BigSizeFilesWrapper> deletedkp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeAll matches entries through equals on BigSizeFilesWrapper; only entries
                // collected by the worker are taken out.
                mediaListkp.arrContentskp.removeAll(deletedkp);
                // Only one of the two adapters exists for a given media type, hence the two null
                // checks.
                if (mAdapterkp != null) mAdapterkp.notifyDataSetChanged();
                if (filesAdapterkp != null) filesAdapterkp.notifyDataSetChanged();
            }
        });
    }

    private void permissionAlertkp() {
        // This activity is passed both as the context and as the KpDialogListners that receives
        // clickOK.
        KpSplashActivity.showdialog_sdcard(KpFilesGridScreen.this, KpFilesGridScreen.this);
    }

    private void successDeletionkp() {
        Intent nextScreen = new Intent(KpFilesGridScreen.this, KpCpuCoolerResultActivity.class);
        // DATA carries the recovered size already turned into text by KpUtil.convertBytes;
        // not_deleted carries the failure count of the last pass.
        nextScreen.putExtra("DATA", "" + KpUtil.convertBytes(mediaListkp.recoveredSizekp));
        nextScreen.putExtra("TYPE", "Recovered");
        nextScreen.putExtra("FROMLARGE", true);
        nextScreen.putExtra("not_deleted", notDeletedkp);
        // finish is called before startActivity, so the result screen does not return here on
        // back.
        finish();
        resumedFromClick = true;
        KpGlobalData.afterDeletekp = true;
        startActivity(nextScreen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Continue the deletion once storage access has been granted
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only an OK result for this request code starts deletion; a cancelled picker does nothing
        // further, and the button was already enabled by the earlier onPostExecute.
        if (requestCode == REQUEST_CODE_STORAGE_ACCESS_INPUTkp && resultCode == RESULT_OK) {
            deletion(requestCode, resultCode, resultData);
        }
    }

    /**
     * Second deletion task, run after the tree picker returns. Unlike deletionTaskkp it skips the
     * mount point checks and always uses permissionBasedDeletion. Any exception while creating or
     * starting the task is logged and dropped.
     */
    private void deletion(final int requestCode, final int resultCode, final Intent resultData) {
        try {
            new AsyncTask<Void, Integer, DELETION>() {
                protected void onPreExecute() {

                    // Same setup as deletionTaskkp: the list prepares before any file is removed,
                    // and the progress dialog's maximum is the selected count.
                    mediaListkp.initRecoveredBeforeDeletekp();

                    displayProgresskp = new ProgressDialog(KpFilesGridScreen.this);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    displayProgresskp.setTitle("Cleaning...");
                    displayProgresskp.setCanceledOnTouchOutside(false);
                    displayProgresskp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    displayProgresskp.setCancelable(false);
                    displayProgresskp.setMax(mediaListkp.selectedCountkp);
                    displayProgresskp.show();
                }

                protected void onProgressUpdate(Integer... progress) {
                    super.onProgressUpdate(progress);
                    displayProgresskp.setProgress(progress[0]);
                }

                protected DELETION doInBackground(Void... params) {

                    // When KpFileUtil.isSystemAndroid5() is true, the picked tree URI is stored
                    // and its permission taken first, on this worker thread, before any file is
                    // deleted.
                    if (KpFileUtil.isSystemAndroid5())
                        onActivityResultLollipop(KpFilesGridScreen.this, requestCode, resultCode, resultData);
                    return permissionBasedDeletion();
                }

                protected void onPostExecute(DELETION result) {
                    // Unlike deletionTaskkp this task does not enable the delete button itself;
                    // onResume or a later pass does that.
                    if (displayProgresskp != null) {
                        displayProgresskp.dismiss();
                    }

                    try {
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    switch (result) {
                        case ERROR:
                            String errorMsg = "";

                            Toast.makeText(KpFilesGridScreen.this, errorMsg, Toast.LENGTH_LONG).show();
                            break;
                        case PERMISSION:
                            permissionAlertkp();
                            break;
                        case SUCCESS:
                            successDeletionkp();
                            break;
                    }

                }

            }.execute();
        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, "Permission deletion exception====" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
        }
    }


    /**
     * Same as normalDeletion, deleted entries leaving the list on the main thread, but each file
     * is tried through File first and through KpFileUtil.deleteFile after that. The result is
     * always SUCCESS, and progress counts only files actually removed.
     */
    private DELETION permissionBasedDeletion() {
        // Reset per pass; every checked file that still cannot be removed after all attempts adds
        // one.
        notDeletedkp = 0;
        KpUtil.appendLogcleanupmaster(TAGkp, "method permissionBasedDeletion()", KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper fileNode = null;
        ArrayList<BigSizeFilesWrapper> deletedkp = new ArrayList<>();
        try {
            // len is read once and the list is not changed during the loop, since removal waits
            // for removeDeletedkp on the main thread.
            int len = mediaListkp.arrContentskp.size();
            int count = 0;

            for (int k = 0; k < len; k++) {

                fileNode = mediaListkp.arrContentskp.get(k);
                try {

                    if (fileNode.ischecked) {
                        boolean deletionStatus = false;

                        File file = new File(fileNode.pathkp);

                        // When File.delete reports true the status is whether the file is really
                        // gone; when it reports false KpFileUtil.deleteFile is tried instead.
                        if (file.delete()) {
                            deletionStatus = !file.exists();
                        } else {
                            deletionStatus = KpFileUtil.deleteFile(KpFilesGridScreen.this, file);
                        }

                        // One more KpFileUtil.deleteFile attempt: after File.delete claimed
                        // success but the file remained, or after a first KpFileUtil attempt that
                        // failed, so a file can get up to two KpFileUtil attempts.
                        if (!deletionStatus) {
                            deletionStatus = KpFileUtil.deleteFile(KpFilesGridScreen.this, file);
                        }

                        if (deletionStatus) {

                            count++;
                            displayProgresskp.setProgress(count);

                            KpUtil.appendLogcleanupmaster(TAGkp, "permission deletion success with path===" + file.getAbsolutePath(), KpGlobalData.FILE_NAMEkp);

                            // Scanning the removed path lets the media store drop its entry for
                            // it.
                            updateMediaScannerPathkp(file);
                            mediaListkp.deleteNodekp(fileNode);
                            deletedkp.add(fileNode);

                            // Like normalDeletion, this counts only entries actually deleted.
                            KpDocumentsApplication.getInstance().spaceManagerModulekp.recoveredSizekp += fileNode.sizekp;

                        } else {
                            KpUtil.appendLogcleanupmaster(TAGkp, "permission deletion failed with path===" + file.getAbsolutePath(), KpGlobalData.FILE_NAMEkp);
                            notDeletedkp++;

                        }
                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, "Permission deletion exception====" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
        }
        // Called after the try as in normalDeletion, so files removed before a failure still leave
        // the list.
        removeDeletedkp(deletedkp);

        return DELETION.SUCCESS;
    }


    /**
     * On KitKat and later it asks MediaScannerConnection to scan the path with an empty callback;
     * on older releases it sends the ACTION_MEDIA_SCANNER_SCAN_FILE broadcast for a file URI
     * instead.
     */
    private void updateMediaScannerPathkp(File filekp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            MediaScannerConnection.scanFile(KpFilesGridScreen.this,
                    new String[]{filekp.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else {
            final Uri contentUri = Uri.fromFile(filekp);
            KpFilesGridScreen.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
        }
    }

    /**
     * Static so it needs only a Context. It stores the tree URI picked in the SAF picker under
     * key_internal_uri_extsdcard_input and takes a persistable permission on it. A stored URI is
     * read first, from the input key and then the photos key, but an OK result replaces it with
     * the picked one and any other result returns early.
     */
    public static void onActivityResultLollipop(Context cntx, int requestCode, int resultCode, Intent resultData) {
        if (requestCode == REQUEST_CODE_STORAGE_ACCESS_INPUTkp) {
            Uri treeUri = getSharedPreferenceUri(R.string.key_internal_uri_extsdcard_input, cntx);
            if (treeUri == null) {
                treeUri = getSharedPreferenceUri(R.string.key_internal_uri_extsdcard_photos, cntx);
            }

            if (resultCode == Activity.RESULT_OK) {
                // Get Uri from Storage Access Framework.
                treeUri = resultData.getData();
                setSharedPreferenceUri(R.string.key_internal_uri_extsdcard_input, treeUri, cntx);
            }

            if (resultCode != Activity.RESULT_OK) {
                // If result is not OK, it means we do not have a writable file/directory
                System.out.println("File is not writable");
                return;
            }

            int takeFlags = resultData.getFlags();
            // Keeps only the read and write grant bits of the result intent's flags, e.g. flags
            // holding read, write and unrelated bits keep just read and write, which is the form
            // takePersistableUriPermission expects.
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cntx.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
        }
    }


    private static SharedPreferences getSharedPreferences(Context cntx) {
        // All stored URIs live in the app's default shared preferences, keyed by resource strings.
        return PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    /**
     * Returns the SAF-based URI from shared preferences, or null if doesn't exist
     */
    public static Uri getSharedPreferenceUri(int preferenceId, Context cntx) {
        final SharedPreferences sharedPref = getSharedPreferences(cntx);
        // The key is the text of the given string resource, so callers pass resource ids, not
        // literal keys.
        String uriString = sharedPref.getString(cntx.getString(preferenceId), null);
        if (uriString != null) {
            return Uri.parse(uriString);
        } else {
            return null;
        }
    }

    /**
     * Sets the SAF-based URI in shared preferences
     */
    public static void setSharedPreferenceUri(int preferenceId, Uri uri, Context cntx) {
        SharedPreferences.Editor sharedPref = getSharedPreferences(cntx).edit();
        // A null URI stores a null string under the key, which getSharedPreferenceUri then reads
        // back as null.
        if (uri == null) {
            // File is null; clear the Uri from shared preferences
            sharedPref.putString(cntx.getString(preferenceId), null);
        } else {
            // Put the Uri into shared preferences
            sharedPref.putString(cntx.getString(preferenceId), uri.toString());
        }
        // apply writes asynchronously, so the call returns before the value reaches disk.
        sharedPref.apply();
    }


    /**
     * Deletes through File and reports success only when the file is gone afterwards. A path that
     * does not exist counts as success, and the media store is asked to rescan in both success
     * cases.
     */
    private boolean deleteImageFile(BigSizeFilesWrapper fileNode) {

        boolean flag = false;
        File fileKp = new File(fileNode.pathkp);

        // Only an existing file is deleted; a missing one falls through to the success branch
        // below.
        if (fileKp.exists()) {
            fileKp.delete();
            if (!fileKp.exists()) {
                flag = true;
                updateMediaScannerPathkp(fileKp);

            } else {
                // the file still exists, so the deletion counts as failed
                KpFileUtil.isKitKat();
            }
        } else {
            flag = true;
            updateMediaScannerPathkp(fileKp);
        }

        return flag;
    }


    /**
     * After removing the file it looks up the media store video row whose DATA column equals the
     * path and deletes the first match. Unlike deleteImageFile, a missing file returns false.
     */
    private boolean deleteVideoFile(BigSizeFilesWrapper fileNode) {

        boolean flag = false;

        File fileKp = new File(fileNode.pathkp);

        if (fileKp.exists()) {
            fileKp.delete();
            if (!fileKp.exists()) {
                flag = true;

                String[] videoProjection = {MediaStore.Video.Media._ID};
                String videoSelection = MediaStore.Video.Media.DATA + " = ?";
                String[] selectionVideoArgs = {fileNode.pathkp};
                Uri videoQueryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                //get a reference to the context's ContentResolver
                ContentResolver contentResolver = getContentResolver();
                Cursor videoCursor = contentResolver.query(videoQueryUri, videoProjection,
                        videoSelection, selectionVideoArgs, null);

                // moveToFirst is false when no video row matches the path, in which case only the
                // cursor is closed.
                if (videoCursor.moveToFirst()) {
                    int columnIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    long id = videoCursor.getLong(columnIndex);
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    //use the ContentResolver to delete the file
                    contentResolver.delete(deleteUri, null, null);
                }
                videoCursor.close();
            }
        }
        return flag;
    }

    /**
     * Same steps as deleteVideoFile, but against the audio table: the file must exist and be
     * removed, then the first audio row with the same DATA path is deleted.
     */
    private boolean deleteAudioFile(BigSizeFilesWrapper fileNode) {

        boolean flag = false;

        File fileKp = new File(fileNode.pathkp);

        if (fileKp.exists()) {
            fileKp.delete();
            if (!fileKp.exists()) {
                flag = true;

                String[] videoProjection = {MediaStore.Audio.Media._ID};
                String videoSelection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionVideoArgs = {fileNode.pathkp};
                Uri videoQueryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                //get a reference to the context's ContentResolver
                ContentResolver contentResolver = getContentResolver();
                Cursor videoCursor = contentResolver.query(videoQueryUri, videoProjection,
                        videoSelection, selectionVideoArgs, null);

                if (videoCursor.moveToFirst()) {
                    int columnIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    long id = videoCursor.getLong(columnIndex);
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    //use the ContentResolver to delete the file
                    contentResolver.delete(deleteUri, null, null);
                }
                videoCursor.close();
            }
        }
        return flag;
    }

    /**
     * Same steps as deleteVideoFile, but against the media store files table of the external
     * volume, so rows of any media type can match the path.
     */
    private boolean deleteFile(BigSizeFilesWrapper fileNode) {

        boolean flag = false;

        File fileKp = new File(fileNode.pathkp);

        if (fileKp.exists()) {
            fileKp.delete();
            if (!fileKp.exists()) {
                flag = true;

                String[] videoProjection = {MediaStore.Files.FileColumns._ID};
                String videoSelection = MediaStore.Files.FileColumns.DATA + " = ?";
                String[] selectionVideoArgs = {fileNode.pathkp};
                // The files table of the external volume, not one limited to a single media type.
                Uri videoQueryUri = MediaStore.Files.getContentUri("external");

                //get a reference to the context's ContentResolver
                ContentResolver contentResolver = getContentResolver();
                Cursor videoCursor = contentResolver.query(videoQueryUri, videoProjection,
                        videoSelection, selectionVideoArgs, null);
                //iterate through the results to find the file using its ContentUri

                if (videoCursor.moveToFirst()) {
                    int columnIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                    long id = videoCursor.getLong(columnIndex);
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
                    //use the ContentResolver to delete the file
                    contentResolver.delete(deleteUri, null, null);
                }
                videoCursor.close();
            }
        }
        return flag;
    }

    /**
     * Removes each deleted entry from arrContentskp in place, the index and the length stepping
     * back after a removal, without progress or failure counts. Every checked size is added to
     * the recovered total, and the result is always SUCCESS.
     */
    private DELETION deleteImages() {
        KpUtil.appendLogcleanupmaster(TAGkp, "method deleteImages calling ", KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper fileNode = null;
        try {
            // len shrinks with each removal so the loop never reads past the shortened list.
            int len = mediaListkp.arrContentskp.size();

            for (int k = 0; k < len; k++) {
                fileNode = mediaListkp.arrContentskp.get(k);

                if (fileNode.ischecked) {
                    if (deleteImageFile(fileNode)) {
                        mediaListkp.deleteNodekp(fileNode);
                        mediaListkp.arrContentskp.remove(k);
                        // Stepping k back makes the next pass read the entry that slid into the
                        // removed slot. Example: with A, B, C and A removed at k = 0, k becomes -1
                        // and len 2, so the loop reads B at index 0 next.
                        k--;
                        len--;
                    }

                    KpDocumentsApplication.getInstance().spaceManagerModulekp.recoveredSizekp += fileNode.sizekp;
                }
            }

        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, "Normal deletion exception====" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
        }
        return DELETION.SUCCESS;
    }

    /**
     * Same in-place pattern as deleteImages, but through deleteVideoFile, which also deletes the
     * media store video row and treats a missing file as a failure.
     */
    private DELETION deleteVideos() {
        KpUtil.appendLogcleanupmaster(TAGkp, "method deleteVideos calling ", KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper fileNode = null;
        try {
            int len = mediaListkp.arrContentskp.size();
            for (int k = 0; k < len; k++) {
                fileNode = mediaListkp.arrContentskp.get(k);

                if (fileNode.ischecked) {
                    if (deleteVideoFile(fileNode)) {
                        mediaListkp.deleteNodekp(fileNode);
                        mediaListkp.arrContentskp.remove(k);
                        k--;
                        len--;
                    }
                    KpDocumentsApplication.getInstance().spaceManagerModulekp.recoveredSizekp += fileNode.sizekp;
                }
            }

        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, "Normal deletion exception====" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
        }
        return DELETION.SUCCESS;
    }

    /**
     * Same in-place pattern as deleteImages, but through deleteAudioFile and the media store audio
     * table.
     */
    private DELETION deleteAudios() {
        KpUtil.appendLogcleanupmaster(TAGkp, "method deleteAudios calling ", KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper fileNode = null;
        try {
            int len = mediaListkp.arrContentskp.size();
            for (int k = 0; k < len; k++) {
                fileNode = mediaListkp.arrContentskp.get(k);

                if (fileNode.ischecked) {
                    if (deleteAudioFile(fileNode)) {
                        mediaListkp.deleteNodekp(fileNode);
                        mediaListkp.arrContentskp.remove(k);
                        k--;
                        len--;
                    }
                    KpDocumentsApplication.getInstance().spaceManagerModulekp.recoveredSizekp += fileNode.sizekp;
                }
            }

        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, "Normal deletion exception====" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
        }
        return DELETION.SUCCESS;
    }


    /**
     * Same in-place pattern as deleteImages, but through deleteFile, which removes the row from
     * the media store files table.
     */
    private DELETION deletefiles() {
        KpUtil.appendLogcleanupmaster(TAGkp, "method deletefiles calling ", KpGlobalData.FILE_NAMEkp);
        BigSizeFilesWrapper fileNode = null;
        try {
            int len = mediaListkp.arrContentskp.size();

            for (int k = 0; k < len; k++) {
                fileNode = mediaListkp.arrContentskp.get(k);

                if (fileNode.ischecked) {
                    if (deleteFile(fileNode)) {
                        mediaListkp.deleteNodekp(fileNode);
                        mediaListkp.arrContentskp.remove(k);
                        k--;
                        len--;
                    }

                    KpDocumentsApplication.getInstance().spaceManagerModulekp.recoveredSizekp += fileNode.sizekp;
                }
            }

        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp, "Normal deletion exception====" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
        }
        return DELETION.SUCCESS;
    }

    /**
     * Backs the image and video grid directly with arrContentskp by position. getItem returns null
     * and the item id is the position, so rows are identified only by index.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflaterkp;
        KpIconHolder iconHolder;

        public ImageAdapter(Context context) {
            mInflaterkp = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            KpUtil.appendLogcleanupmaster(TAGkp, "ImageAdapter Constractor ", KpGlobalData.FILE_NAMEkp);
            iconHolder = new KpIconHolder(context, true, true);
        }

        public int getCount() {
            return mediaListkp.arrContentskp.size();
        }

        public Object getItem(int position) {
            return null;

        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Thumbnail size in pixels, computed once when the adapter is built; at density 2.0 the
         * 83.33 dp width gives (int)(166.66 + 0.5) = 167 px.
         */
        int width = dip2px(83.33f);
        int height = dip2px(76.33f);


        /**
         * Writes the bitmap as a PNG at quality 100 to the fixed file myfile.png inside an icons
         * folder under the backup path on external storage, so each call overwrites the last file.
         * Any exception is logged and gives false.
         */
        public boolean saveImageToInternalStorage(Bitmap image, String path) {
            try {
                String pathkp = Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp + "icons";
                File dir = new File(pathkp);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(dir + "/myfile.png");
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                return true;
            } catch (Exception e) {
                Log.e("saveToInternalStorage()", e.getMessage());
                return false;
            }
        }


        /**
         * Views are recycled through convertView, and every listener is set again on each bind, so
         * the position and entry they capture always match the row being shown.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflaterkp.inflate(R.layout.fileslistitem_kp, parent, false);
            }
            ImageView imgAppkp = ViewHolder.get(convertView, R.id.junklistitemimagekp);
            TextView tvAppNamekp = ViewHolder.get(convertView, R.id.junklistitemappkp);
            TextView tvSizekp = ViewHolder.get(convertView, R.id.junklistitemsizekp);
            final CheckBox cb = ViewHolder.get(convertView, R.id.junklistitemcheckkp);
            ImageView infokp = ViewHolder.get(convertView, R.id.listiteminfokp);
            LinearLayout checkContainerkp = ViewHolder.get(convertView, R.id.checkcontainerkp);

            // The check box takes no taps or focus; taps go to checkContainerkp, and the visible
            // state follows the list's flag instead.
            cb.setFocusable(false);
            cb.setClickable(false);

            final BigSizeFilesWrapper fileNodekp = mediaListkp.arrContentskp.get(position);

            String pathkp = fileNodekp.pathkp;

            try {

                // Glide loads the file itself, resized to width by height and centre-cropped, with
                // the broken thumbnail shown while loading and on failure.
                Glide.with(KpFilesGridScreen.this)
                        .load(new File(pathkp))
                        .placeholder(R.drawable.broken_thumb_kp)
                        .error(R.drawable.broken_thumb_kp)
                        .override(width, height)
                        .centerCrop()
                        .into(imgAppkp);
                tvAppNamekp.setText("" + fileNodekp.namekp);
                tvSizekp.setText("" + KpUtil.convertBytes(fileNodekp.sizekp));

                // A TextView's marquee only scrolls while it is selected, hence this call next to
                // the MARQUEE ellipsize.
                tvAppNamekp.setSelected(true);
                tvAppNamekp.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                infokp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KpUtil.appendLogcleanupmaster(TAGkp, "imageinfo click Listener", KpGlobalData.FILE_NAMEkp);
                        // Shows the entry's name, path and converted size in a dialog that closes
                        // only through its OK button.
                        AlertDialog.Builder alation = new AlertDialog.Builder(KpFilesGridScreen.this);
                        alation.setCancelable(false);
                        alation.setMessage("Name : " + fileNodekp.namekp + "\n\nPath : " + fileNodekp.pathkp + "\n\nSize : " + KpUtil.convertBytes(fileNodekp.sizekp));
                        alation.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alation.show();
                    }
                });

                checkContainerkp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KpUtil.appendLogcleanupmaster(TAGkp, "checkcontainer LinearLayout click Listener", KpGlobalData.FILE_NAMEkp);
                        // Selection changes go through the list's index methods, so its counts and
                        // selected size stay in step with the flags; the title and button text are
                        // refreshed afterwards.
                        if (fileNodekp.ischecked) {
                            mediaListkp.unSelectNodeAtIndexkp(position);
                            cb.setChecked(false);

                        } else {
                            mediaListkp.selectNodeAtIndexkp(position);
                            cb.setChecked(true);
                        }
                        updateDeleteButtonTitle();
                        updateSelectedCountkp();
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KpUtil.appendLogcleanupmaster(TAGkp, "convertView VIEW click Listener", KpGlobalData.FILE_NAMEkp);
                        if (mediaListkp.mediaTypekp == KpSocialAnimationActivity.FileTypes.Image) {
                            KpUtil.appendLogcleanupmaster(TAGkp, "type.equalsIgnoreCase images", KpGlobalData.FILE_NAMEkp);
                            final Intent intent = new Intent();
                            try {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse("file://" + fileNodekp.pathkp), "image/*");
                                startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    KpUtil.appendLogcleanupmaster(TAGkp, "get intent  Audio  !!!!!!!!!!!!!" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri contentUri = null;
                                    try {
                                        contentUri = FileProvider.getUriForFile(KpFilesGridScreen.this, "com.tellara.arrangefiles.provider", new File(fileNodekp.pathkp));
                                    } catch (Exception e1) {
                                        contentUri = Uri.fromFile(new File(fileNodekp.pathkp));
                                    }

                                    if (contentUri != null) {
                                        Log.d("TTTT", contentUri.toString() + "");
                                        intent.setDataAndType(contentUri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);
                                    }
                                } catch (Exception e1) {
                                }
                            }
                            resumedFromClick = true;
                        } else {

                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            try {
                                KpUtil.appendLogcleanupmaster(TAGkp, "type.equalsIgnoreCase Video", KpGlobalData.FILE_NAMEkp);
                                intent.setDataAndType(Uri.parse("file://" + fileNodekp.pathkp), "video/mp4");
                                startActivity(intent);

                            } catch (Exception e) {
                                try {
                                    KpUtil.appendLogcleanupmaster(TAGkp, "get intent Vedio    !!!!!!!!!!!!!" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
                                    e.printStackTrace();
                                    Uri contentUri = null;
                                    try {
                                        contentUri = FileProvider.getUriForFile(KpFilesGridScreen.this, "com.tellara.arrangefiles.provider", new File(fileNodekp.pathkp));
                                    } catch (Exception e1) {
                                        contentUri = Uri.fromFile(new File(fileNodekp.pathkp));
                                    }

                                    if (contentUri != null) {
                                        Log.d("TTTT", contentUri.toString() + "");
                                        intent.setDataAndType(contentUri, "video/mp4").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);
                                    }
                                } catch (Exception e1) {
                                }
                            }
                            resumedFromClick = true;
                        }

                    }
                });

                // Set on every bind because a recycled row keeps the previous entry's check state.
                if (fileNodekp.ischecked) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }


    }

    private int dip2px(float dpValue) {
        // Converts dp to pixels, adding 0.5 before the int cast to round to nearest; at density
        // 1.5, 83.33 dp gives 124.995 + 0.5 = 125.495, so 125 px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void updateDeleteButtonTitle() {
        // With no selected size the label is plain DELETE; otherwise the converted size is
        // appended, such as DELETE followed by the text from KpUtil.convertBytes.
        if ((mediaListkp.selectedSizekp) == 0) {
            deleteBtnkp.setText("DELETE");
        } else {
            deleteBtnkp.setText("DELETE " + KpUtil.convertBytes(mediaListkp.selectedSizekp));

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Mark all and unmark all change the whole list, then setAdapterskp rebuilds the adapter
        // so every visible check box is redrawn.
        if (item.getItemId() == R.id.action_markallkp) {
            mediaListkp.selectAllkp();
            updateDeleteButtonTitle();
            updateSelectedCountkp();
            setAdapterskp();
        }

        else if (item.getItemId() == R.id.action_unmarkallkp) {
            mediaListkp.unSelectAllkp();
            updateDeleteButtonTitle();
            updateSelectedCountkp();
            setAdapterskp();
        } else {
            // handle arrow click here
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plain list for Audio, Document and Others, reading arrContentskp by position like
     * ImageAdapter but with a fixed icon instead of a thumbnail.
     */
    private class FilesAdapter extends BaseAdapter {
        private LayoutInflater mInflaterkp;

        public FilesAdapter(Context context) {
            mInflaterkp = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mediaListkp.arrContentskp.size();
        }

        public Object getItem(int position) {
            return null;

        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflaterkp.inflate(R.layout.fileslistitem_kp, parent, false);
            }
            ImageView imgAppkp = ViewHolder.get(convertView, R.id.junklistitemimagekp);
            TextView tvAppNamekp = ViewHolder.get(convertView, R.id.junklistitemappkp);
            TextView tvSizekp = ViewHolder.get(convertView, R.id.junklistitemsizekp);
            final CheckBox cb = ViewHolder.get(convertView, R.id.junklistitemcheckkp);
            ImageView infokp = ViewHolder.get(convertView, R.id.listiteminfokp);
            LinearLayout checkContainerkp = ViewHolder.get(convertView, R.id.checkcontainerkp);

            cb.setFocusable(false);
            cb.setClickable(false);

            final BigSizeFilesWrapper fileNodekp = mediaListkp.arrContentskp.get(position);

            try {
                // Each branch decodes the same drawable, so the icon does not vary with the media
                // type; the bitmap is decoded again on every bind.
                if (mediaListkp.mediaTypekp == KpSocialAnimationActivity.FileTypes.Audio) {
                    imgAppkp.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.temp_files_icon_kp));
                } else if (mediaListkp.mediaTypekp == KpSocialAnimationActivity.FileTypes.Others) {
                    imgAppkp.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.temp_files_icon_kp));
                } else {
                    imgAppkp.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.temp_files_icon_kp));
                }

                tvAppNamekp.setText("" + fileNodekp.namekp);
                tvSizekp.setText("" + KpUtil.convertBytes(fileNodekp.sizekp));
                // Set from the flag on every bind, since recycled rows would otherwise show a
                // stale state.
                cb.setChecked(fileNodekp.ischecked);


                tvAppNamekp.setSelected(true);
                tvAppNamekp.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                infokp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KpUtil.appendLogcleanupmaster(TAGkp, "imageinfo View.OnClickListener", KpGlobalData.FILE_NAMEkp);

                        AlertDialog.Builder alation = new AlertDialog.Builder(KpFilesGridScreen.this);
                        alation.setCancelable(false);
                        alation.setMessage("Name : " + fileNodekp.namekp + "\n\nPath : " + fileNodekp.pathkp + "\n\nSize : " + KpUtil.convertBytes(fileNodekp.sizekp));
                        alation.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alation.show();
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KpUtil.appendLogcleanupmaster(TAGkp, "convertView .OnClickListener", KpGlobalData.FILE_NAMEkp);
                        Intent intent = new Intent();

                        if (mediaListkp.mediaTypekp == KpSocialAnimationActivity.FileTypes.Audio) {
                            KpUtil.appendLogcleanupmaster(TAGkp, "convertView.setOnClickListener type.equalsIgnoreCase(audios)", KpGlobalData.FILE_NAMEkp);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse("file://" + fileNodekp.pathkp), "audio/*");
                            try {
                                startActivity(intent);

                            } catch (Exception e) {
                                try {
                                    try {
                                        Uri contentUri = null;
                                        try {
                                            contentUri = FileProvider.getUriForFile(KpFilesGridScreen.this, "com.tellara.arrangefiles.provider", new File(fileNodekp.pathkp));
                                        } catch (Exception e1) {
                                            contentUri = Uri.fromFile(new File(fileNodekp.pathkp));
                                        }

                                        if (contentUri != null) {
                                            Log.d("TTTT", contentUri.toString() + "");
                                            intent.setDataAndType(contentUri, "audio/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    Toast.makeText(KpFilesGridScreen.this, "Sorry no activity found to open this type of file.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            KpUtil.appendLogcleanupmaster(TAGkp, "convertView.setOnClickListener type.equalsIgnoreCase(files)", KpGlobalData.FILE_NAMEkp);
                            File file = new File(fileNodekp.pathkp);
                            try {
                                openFile(KpFilesGridScreen.this, file);
                            } catch (Exception e) {
                                Toast.makeText(KpFilesGridScreen.this, "Sorry no activity found to open this type of file.", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }

                    }
                });

                // Same toggle as in ImageAdapter: the list's index methods change the flag, then
                // the button text and title are refreshed.
                checkContainerkp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileNodekp.ischecked) {
                            mediaListkp.unSelectNodeAtIndexkp(position);
                            cb.setChecked(false);

                        } else {
                            mediaListkp.selectNodeAtIndexkp(position);
                            cb.setChecked(true);
                        }

                        updateDeleteButtonTitle();
                        updateSelectedCountkp();
                    }
                });


            } catch (Exception e) {
                KpUtil.appendLogcleanupmaster(TAGkp, "FilesAdapter exception !!!!!!!!!!" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
                e.printStackTrace();
            }

            return convertView;
        }


    }


    /**
     * Caches child views per row: a SparseArray keyed by view id is kept in the row's tag, so
     * findViewById runs only the first time an id is asked for on that row. Nothing else may use
     * the row view's tag, or the cast fails.
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    public static void openFile(Context context, File url) throws IOException {
        Uri uri = Uri.fromFile(url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Check what kind of file you are trying to open, by comparing the file name extension

        if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (url.toString().contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
            // Archive file
            intent.setDataAndType(uri, url.toString().contains(".zip") ? "application/zip" : "application/x-rar-compressed");
        } else if (url.toString().contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
            // WAV audio file
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (url.toString().contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
            // JPG file
            intent.setDataAndType(uri, "image/jpeg");
        } else if (url.toString().contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            intent.setDataAndType(uri, "*/*");
        }

        // NEW_TASK is required because the context may not be an Activity and starting an activity
        // from such a context demands it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            KpUtil.appendLogcleanupmaster(TAGkp, "openFile try block", KpGlobalData.FILE_NAMEkp);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Uri contentUri = null;
                try {
                    contentUri = FileProvider.getUriForFile(context, "com.tellara.arrangefiles.provider", url);
                } catch (Exception e1) {
                    contentUri = Uri.fromFile(url);
                }

                if (contentUri != null) {

                    intent.setDataAndType(contentUri, "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }
            } catch (Exception e1) {
                KpUtil.appendLogcleanupmaster(TAGkp, "openFile catch block" + e1.getMessage(), KpGlobalData.FILE_NAMEkp);
            }
            e.printStackTrace();
            KpUtil.appendLogcleanupmaster(TAGkp, "openFile catch block" + e.getMessage(), KpGlobalData.FILE_NAMEkp);
        }

    }

    /**
     * Only logs the press and keeps the default back behaviour, which finishes this screen.
     */
    @Override
    public void onBackPressed() {
        KpUtil.appendLogcleanupmaster(TAGkp, "ON BACK PRESS", KpGlobalData.FILE_NAMEkp);
        super.onBackPressed();

    }
}
