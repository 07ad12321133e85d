/*
 * Runs a background scan of fixed per-app media folders, one KpMediaList per app and media type,
 * then stores the results in the application's space manager module, which this screen and
 * KpFilesGridScreen share. The list on screen is rebuilt from that module after the scan and on
 * every resume, so changes made in the grid show up. Scan progress travels from KpMediaList
 * through the task's update callback to the UI thread. Leaving the screen sets isAbortedkp so the
 * scan stops early.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp.KpMediaList;
import com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp.KpSocialMedia;
import com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp.KpSocialmediaModule;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpFilesGridScreen;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Social media cleaner: scans the media folders of the social apps with KpMediaList, shows each
 * non-empty list with its count and size, and opens one in KpFilesGridScreen through the
 * application's space manager module.
 */
public class KpSocialAnimationActivity extends AppCompatActivity {

    /**
     * Media categories, also used by KpImageFileFilter to pick an extension set; Others is for
     * files that no other category claims.
     */
    public enum FileTypes {
        Image, Video, Audio, Document, Others
    }

    /**
     * Read by KpMediaList between folders and files; set when the user leaves during a scan.
     */
    public boolean isAbortedkp;

    /**
     * Per app: its name, the folders (relative to external storage) that may hold its media, and
     * the sub-folder names for image, video, audio and document files.
     */
    private static final String[][][] SOCIAL_APPSkp = {
            {{"WhatsApp"}, {"WhatsApp/Media/", "Android/media/com.whatsapp/WhatsApp/Media/"},
                    {"WhatsApp Images", "WhatsApp Video", "WhatsApp Audio", "WhatsApp Documents"}},
            {{"Telegram"}, {"Telegram/"},
                    {"Telegram Images", "Telegram Video", "Telegram Audio", "Telegram Documents"}},
    };
    /**
     * Parallel to each app's third row and to TITLESkp: index t pairs a sub-folder, a type and a
     * title, so all three must keep four entries in the same order.
     */
    private static final FileTypes[] TYPESkp = {FileTypes.Image, FileTypes.Video, FileTypes.Audio, FileTypes.Document};
    private static final String[] TITLESkp = {"Images", "Videos", "Audio", "Documents"};

    private TextView tvScankp, tvEmptykp;
    private ProgressBar progresskp;
    private ListView listViewkp;
    /**
     * shownListskp and shownNameskp run in step: row i of the list view shows name i and opens
     * list i.
     */
    private final ArrayList<KpMediaList> shownListskp = new ArrayList<>();
    private final ArrayList<String> shownNameskp = new ArrayList<>();
    /**
     * Set only after a finished scan, so onResume doesn't draw before there are results.
     */
    private boolean scannedkp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_animation_kp);
        setTitle("Social Media Cleaner");
        tvScankp = findViewById(R.id.tv_social_scankp);
        tvEmptykp = findViewById(R.id.tv_social_emptykp);
        progresskp = findViewById(R.id.progress_socialkp);
        listViewkp = findViewById(R.id.listview_socialkp);
        KpGlobalData.fromSocialCleaningkp = true;
        KpGlobalData.fromSpacemanagerkp = false;
        listViewkp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the chosen list over through the shared module; the intent carries no
                // extras.
                KpDocumentsApplication.getInstance().spaceManagerModulekp.currentListkp = shownListskp.get(position);
                startActivity(new Intent(KpSocialAnimationActivity.this, KpFilesGridScreen.class));
            }
        });
        new ScanTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lists are changed in place by the grid screen, so the figures are redrawn on return.
        if (scannedkp) {
            showResultskp();
        }
    }

    @Override
    protected void onDestroy() {
        isAbortedkp = true;
        super.onDestroy();
    }

    private void showResultskp() {
        KpSocialmediaModule modulekp = KpDocumentsApplication.getInstance().spaceManagerModulekp;
        // Both lists are rebuilt from scratch each time, keeping only lists with at least one
        // file, so emptied folders drop out of view.
        shownListskp.clear();
        shownNameskp.clear();
        for (KpSocialMedia media : modulekp.arrContentskp) {
            for (KpMediaList list : media.arrContentskp) {
                if (list.totalCountkp > 0) {
                    shownListskp.add(list);
                    shownNameskp.add(media.namekp + " " + list.titlekp + ": " + list.totalCountkp + " file(s), "
                            + KpUtil.convertBytes(list.totalSizekp));
                }
            }
        }
        // Called before the heading reads modulekp.totalSizekp.
        modulekp.updateSelfkp();
        progresskp.setVisibility(View.GONE);
        tvScankp.setText("Found " + KpUtil.convertBytes(modulekp.totalSizekp));
        tvEmptykp.setVisibility(shownListskp.isEmpty() ? View.VISIBLE : View.GONE);
        listViewkp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shownNameskp));
    }

    private class ScanTask extends AsyncTask<Void, String, ArrayList<KpSocialMedia>> implements KpMediaList.updateProgress {

        @Override
        protected ArrayList<KpSocialMedia> doInBackground(Void... voids) {
            // Each app is added before its lists are built, so an aborted scan still returns it,
            // possibly with fewer than four lists.
            ArrayList<KpSocialMedia> found = new ArrayList<>();
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            for (String[][] app : SOCIAL_APPSkp) {
                KpSocialMedia media = new KpSocialMedia(app[0][0]);
                found.add(media);
                for (int t = 0; t < TYPESkp.length; t++) {
                    if (isAbortedkp) {
                        return found;
                    }
                    ArrayList<String> paths = new ArrayList<>();
                    for (String base : app[1]) {
                        // Builds one path per base folder; for WhatsApp images these are
                        // root/WhatsApp/Media/WhatsApp Images and
                        // root/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images.
                        paths.add(root + File.separator + base + app[2][t]);
                    }
                    // The KpMediaList is built on this background thread with the task as its
                    // progress callback, which forwards folder names to the screen.
                    media.arrContentskp.add(new KpMediaList(KpSocialAnimationActivity.this, this, TITLESkp[t], TYPESkp[t], paths, app[0][0]));
                }
            }
            return found;
        }

        @Override
        public void update(String name) {
            // Called from the scan thread; publishProgress moves the name to the UI thread for
            // onProgressUpdate.
            publishProgress(name);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            tvScankp.setText("Scanning " + values[0] + "...");
        }

        @Override
        protected void onPostExecute(ArrayList<KpSocialMedia> found) {
            // A result that arrives after the user left is dropped, leaving the module as it was.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            KpSocialmediaModule modulekp = KpDocumentsApplication.getInstance().spaceManagerModulekp;
            // Replaces any previous scan in the module instead of adding to it.
            modulekp.arrContentskp.clear();
            modulekp.arrContentskp.addAll(found);
            scannedkp = true;
            showResultskp();
        }
    }
}
