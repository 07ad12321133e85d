/*
 * Loads five file lists off the main thread, then shows one summary row per list and a grand
 * total. FetchTask builds a local list in the background; only on the main thread does it replace
 * listskp and set loadedkp. A click hands the chosen KpMediaList to KpFilesGridScreen through a
 * field on the application instance, so the grid works on the same object this screen shows. Once
 * loading is done, onResume redraws from listskp to pick up what the grid screen changed.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpImageFileFilter;
import com.tellara.arrangefiles.cleanup_kp.KpSocialAnimationActivity;
import com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp.KpMediaList;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Space manager / large files: builds one KpMediaList per kind (images, videos, audio, documents,
 * other files) from the media store, shows each kind with its count and size, and opens the
 * chosen kind in KpFilesGridScreen. Opened with FROM="TB" it is the "Large Files" screen.
 */
@AndroidEntryPoint
public class KpSpaceManagerActivity extends Hilt_KpSpaceManagerActivity {

    @Inject
    KpMyPreferenceManager myPreferenceManager;

    /**
     * Size limit for documents and other files, in bytes; images, videos and audio use the
     * limits in KpGlobalData.
     */
    private static final long FILES_CRITERIAkp = 10L * 1024 * 1024;

    private ListView listViewkp;
    private TextView tvTotalkp;
    private ProgressBar progresskp;
    /**
     * Row positions in the list view equal indices here, and the click listener relies on that.
     * The list is filled only in onPostExecute.
     */
    private final ArrayList<KpMediaList> listskp = new ArrayList<>();
    /**
     * Stays false until the background load finishes, so onResume does not draw an empty list over
     * the progress bar.
     */
    private boolean loadedkp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_manager_kp);
        // Any FROM value other than "TB", or no extra at all, gives the space manager title.
        boolean largeFiles = "TB".equals(getIntent().getStringExtra("FROM"));
        // Read by KpFilesGridScreen for its delete dialog title.
        KpGlobalData.fromSpacemanagerkp = !largeFiles;
        setTitle(largeFiles ? getString(R.string.large_files) : getString(R.string.title_activity_space_manager_screen));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listViewkp = findViewById(R.id.listview_spacekp);
        tvTotalkp = findViewById(R.id.tv_space_totalkp);
        progresskp = findViewById(R.id.progress_spacekp);
        listViewkp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid screen takes its list from this shared field, not from the intent, so
                // the field must be set before the activity starts.
                KpDocumentsApplication.getInstance().spaceManagerModulekp.currentListkp = listskp.get(position);
                startActivity(new Intent(KpSpaceManagerActivity.this, KpFilesGridScreen.class));
            }
        });
        // The task is an inner class, so it holds this activity until it completes.
        new FetchTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid screen removes deleted entries from these lists, so the figures are redrawn.
        if (loadedkp) {
            showListskp();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showListskp() {
        ArrayList<String> rows = new ArrayList<>();
        // Byte sum of every list's size. For example, lists of 100 and 250 bytes give a total of
        // 350 bytes before convertBytes formats it.
        long total = 0;
        for (KpMediaList list : listskp) {
            rows.add(list.titlekp + ": " + list.totalCountkp + " file(s), " + KpUtil.convertBytes(list.totalSizekp));
            total += list.totalSizekp;
        }
        progresskp.setVisibility(View.GONE);
        tvTotalkp.setText("Total: " + KpUtil.convertBytes(total));
        // The recovered figure is kept on the application module. It is appended only when
        // positive, so nothing is shown before any space has been freed.
        long recovered = KpDocumentsApplication.getInstance().spaceManagerModulekp.recoveredSizekp;
        if (recovered > 0) {
            tvTotalkp.append("   Recovered: " + KpUtil.convertBytes(recovered));
        }
        // A new adapter is set on every call, so all rows are rebuilt from the current list
        // figures.
        listViewkp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private class FetchTask extends AsyncTask<Void, Void, ArrayList<KpMediaList>> {
        @Override
        protected ArrayList<KpMediaList> doInBackground(Void... voids) {
            // The order of the adds fixes the row order: Images, Videos, Audio, Documents, Other
            // files.
            ArrayList<KpMediaList> lists = new ArrayList<>();
            KpMediaList images = new KpMediaList(KpSpaceManagerActivity.this, "Images", KpSocialAnimationActivity.FileTypes.Image);
            images.fetchImageskp();
            lists.add(images);
            KpMediaList videos = new KpMediaList(KpSpaceManagerActivity.this, "Videos", KpSocialAnimationActivity.FileTypes.Video);
            videos.fetchVideoskp();
            lists.add(videos);
            KpMediaList audio = new KpMediaList(KpSpaceManagerActivity.this, "Audio", KpSocialAnimationActivity.FileTypes.Audio);
            audio.fetchAudiokp();
            lists.add(audio);

            // The map serves as a set of document extensions; every value is true.
            HashMap<String, Boolean> docs = new HashMap<>();
            for (String ext : KpImageFileFilter.DOCUMENT_EXTNSkp) {
                docs.put(ext, true);
            }
            KpMediaList documents = new KpMediaList(KpSpaceManagerActivity.this, "Documents", KpSocialAnimationActivity.FileTypes.Document);
            documents.fetchFilesForExtnskp(FILES_CRITERIAkp, docs);
            lists.add(documents);

            // Starts as a copy of the document extensions and adds the image, video and audio
            // ones. Other files then gets only extensions outside all four groups, passed with the
            // same size limit as documents.
            HashMap<String, Boolean> known = new HashMap<>(docs);
            for (String ext : KpImageFileFilter.IMAGE_EXTNSkp) {
                known.put(ext, true);
            }
            for (String ext : KpImageFileFilter.VIDEO_EXTNSkp) {
                known.put(ext, true);
            }
            for (String ext : KpImageFileFilter.AUDIO_EXTNSkp) {
                known.put(ext, true);
            }
            KpMediaList others = new KpMediaList(KpSpaceManagerActivity.this, "Other files", KpSocialAnimationActivity.FileTypes.Others);
            others.fetchFilesForNotInExtnskp(FILES_CRITERIAkp, known);
            lists.add(others);
            return lists;
        }

        @Override
        protected void onPostExecute(ArrayList<KpMediaList> lists) {
            // The activity may have closed while loading. In that case the results are dropped and
            // no views are touched.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Clearing first makes the new results replace the old ones instead of being appended
            // to them.
            listskp.clear();
            listskp.addAll(lists);
            loadedkp = true;
            showListskp();
        }
    }
}
