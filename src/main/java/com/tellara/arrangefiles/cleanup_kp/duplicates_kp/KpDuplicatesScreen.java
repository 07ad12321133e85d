/*
 * Lists the groups of the shared scan result, one row per group with a strip of thumbnails loaded
 * by a KpImageWorker that receives MediaStore ids and resolves them to file paths through
 * pathsByIdkp. refreshkp runs on every resume, rebuilding the id map, summary and list, so marks
 * made in the viewer appear on return. A thumbnail tap records its group and position in the
 * shared result before opening the viewer. Deleting removes files, MediaStore rows and marks, then
 * drops groups left with fewer than two photos.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.Context;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The groups the last duplicate scan found (KpDocumentsApplication.duplicatesDatakp). A tap on a
 * photo opens the group in KpImageViewerScreen, where photos are marked; "Delete marked" deletes
 * the marked files. Extra FROMCAMERA tells whether the camera folders were scanned.
 */
public class KpDuplicatesScreen extends AppCompatActivity {
    private ListView listViewkp;
    private TextView summarykp;
    private TextView emptykp;
    private GroupAdapter adapterkp;
    private KpImageWorker imageWorkerkp;
    /**
     * MediaStore id to file path, filled by refreshkp; the image worker only receives the id.
     */
    private final HashMap<Integer, String> pathsByIdkp = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicates_screen_kp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getBooleanExtra("FROMCAMERA", false) ? "Camera Roll Duplicates" : "Duplicate Photos");
        }
        listViewkp = findViewById(R.id.list_dup_groupskp);
        summarykp = findViewById(R.id.tv_dup_summarykp);
        emptykp = findViewById(R.id.tv_no_dupkp);
        // An anonymous subclass supplies the decoding the worker runs for each thumbnail.
        imageWorkerkp = new KpImageWorker(this) {
            @Override
            protected Bitmap processBitmap(Object data, Context context, int id) {
                // An id not yet in the map loads nothing.
                String path = pathsByIdkp.get(id);
                if (path == null) return null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // Doubles while both sides stay at least 200 after halving. Example: 4000x3000
                // reaches 8, decoding about 500x375. When the bounds can't be read, the width
                // stays non-positive, the sample stays 1 and the full decode returns null.
                int sample = 1;
                while (options.outWidth / (sample * 2) >= 200 && options.outHeight / (sample * 2) >= 200) sample *= 2;
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                return BitmapFactory.decodeFile(path, options);
            }
        };
        // Thumbnails go under this cache folder, shared through KpImageCache's per-folder
        // instance.
        imageWorkerkp.addImageCache(this, "duplicate_thumbs");
        adapterkp = new GroupAdapter();
        listViewkp.setAdapter(adapterkp);
        findViewById(R.id.btn_delete_dupkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMarkedkp();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts marks and redraws so changes made in KpImageViewerScreen show here.
        refreshkp();
    }

    private KpDuplicatesData datakp() {
        KpDuplicatesData data = KpDocumentsApplication.getInstance().duplicatesDatakp;
        // With no scan result, an empty object is used that is not stored, so the screen shows no
        // groups and changes to it are lost.
        return data != null ? data : new KpDuplicatesData();
    }

    private void refreshkp() {
        KpDuplicatesData data = datakp();
        int photos = 0;
        for (ArrayList<KpImageDetail> group : data.groupskp) {
            photos += group.size();
            // The map is filled before the adapter redraws, so every thumbnail id resolves to its
            // path.
            for (KpImageDetail detail : group) pathsByIdkp.put(detail.idkp, detail.pathkp);
        }
        summarykp.setText(data.groupskp.size() + " group(s), " + photos + " photo(s), " + data.selectedkp.size() + " marked for delete");
        emptykp.setVisibility(data.groupskp.isEmpty() ? View.VISIBLE : View.GONE);
        listViewkp.setVisibility(data.groupskp.isEmpty() ? View.GONE : View.VISIBLE);
        adapterkp.notifyDataSetChanged();
    }

    /** Deletes the marked photos (file and MediaStore row); groups left with one photo go away. */
    private void deleteMarkedkp() {
        KpDuplicatesData data = datakp();
        if (data.selectedkp.isEmpty()) {
            Toast.makeText(this, "Mark photos to delete first", Toast.LENGTH_SHORT).show();
            return;
        }
        int deleted = 0;
        // Iterates a copy because unselectNode removes from selectedkp inside the loop.
        for (KpImageDetail detail : new ArrayList<>(data.selectedkp)) {
            File file = new File(detail.pathkp);
            // A file already missing counts as deleted; one that still exists after a failed
            // delete stays marked and stays in its group.
            if (file.delete() || !file.exists()) {
                deleted++;
                try {
                    // Removes the MediaStore row by id so later scans no longer return it; a
                    // failure here is only logged.
                    getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, detail.idkp), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // KpImageDetail has no equals, so removal matches by object identity; marked
                // entries must be the same objects the groups hold.
                for (ArrayList<KpImageDetail> group : data.groupskp) group.remove(detail);
                data.unselectNode(detail);
            }
        }
        // Runs backwards so removing a group doesn't skip the next one; a group with 0 or 1 photo
        // left has no duplicate.
        for (int i = data.groupskp.size() - 1; i >= 0; i--) {
            if (data.groupskp.get(i).size() < 2) data.groupskp.remove(i);
        }
        Toast.makeText(this, deleted + " photo(s) deleted", Toast.LENGTH_SHORT).show();
        refreshkp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datakp().groupskp.size();
        }

        @Override
        public Object getItem(int position) {
            return datakp().groupskp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused, so removeAllViews below clears the previous group's thumbnails.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(KpDuplicatesScreen.this).inflate(R.layout.duplicate_group_item_kp, parent, false);
            final ArrayList<KpImageDetail> group = datakp().groupskp.get(position);
            ((TextView) row.findViewById(R.id.tv_group_titlekp)).setText("Group " + (position + 1) + " (" + group.size() + " photos)");
            LinearLayout images = row.findViewById(R.id.group_imageskp);
            images.removeAllViews();
            // Each thumbnail is a square 23% of the screen width, so four fit across.
            int side = getResources().getDisplayMetrics().widthPixels * 23 / 100;
            for (int i = 0; i < group.size(); i++) {
                final int child = i;
                KpRecyclingImageView imageView = new KpRecyclingImageView(KpDuplicatesScreen.this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(side, side));
                // Dimming follows the ischecked flag, not the selectedkp list.
                imageView.setAlpha(group.get(i).ischecked ? 0.6f : 1f);
                imageWorkerkp.loadImage(group.get(i).idkp, imageView, KpDuplicatesScreen.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KpDuplicatesData data = datakp();
                        // The group list is shared by reference, so marks the viewer sets on its
                        // photos are seen here too.
                        data.currentList = group;
                        // The group index is stored 1-based while the child index stays 0-based.
                        data.currentGroupIndex = position + 1;
                        data.currentGroupChildIndex = child;
                        startActivity(new Intent(KpDuplicatesScreen.this, KpImageViewerScreen.class));
                    }
                });
                images.addView(imageView);
            }
            return row;
        }
    }
}
