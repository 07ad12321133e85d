/*
 * Previews the images of the current duplicate group and lets the user mark or unmark each one for
 * deletion. The group's images, indices and checked flags live in
 * KpDocumentsApplication.getInstance().duplicatesDatakp, and this screen reads and writes that
 * shared object directly. A horizontal Gallery shows thumbnails through ImageAdapter, and
 * selecting one loads it into the large preview and sets the check box from the image's flag.
 * Tapping the check row flips that flag and updates the shared selection, but marking is refused
 * once only one image in the group is still unmarked. The options menu shows the selected image's
 * name, path, dimensions and size in a dialog.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.File;
import java.util.ArrayList;

public class KpImageViewerScreen extends AppCompatActivity {
    private Gallery preview_gallerykp;
    ImageAdapter imageAdapterkp;
    private ImageView imagekp;
    TextView preview_group_nokp;
    /**
     * Index into the shared currentList of the image shown in the preview; the check-row listener
     * and the details text both act on this index, so it must follow the gallery selection.
     */
    int selectedLocationkp = 0;
    /**
     * Running count of marked images, seeded from the checked flags in onCreate and then changed
     * by one on each toggle, so the counter text needs no rescan.
     */
    private int totalSelectedForDeletekp;
    private RelativeLayout parent_checkLayoutkp;
    private CheckBox parent_checkkp;
    DisplayMetrics metricskp;
    private Context contextkp;
    private int deviceWidthkp;
    private int deviceHeightkp;
    LinearLayout parent_gallerykp;
    private ImageView selected_gallerykp;
    private String img_detailskp;
    private TextView image_checkkp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_viewer_screen_kp);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Preview");
        // contextkp and metricskp must be set before getScreenSizekp, which reads both to fill
        // deviceWidthkp and deviceHeightkp for the layout sizes below.
        contextkp = this;
        metricskp = new DisplayMetrics();
        getScreenSizekp();
        totalSelectedForDeletekp = getTotalselected();
        parent_gallerykp = findViewById(R.id.parent_gallerykp);
        preview_gallerykp = findViewById(R.id.preview_group_imgkp);

        image_checkkp = findViewById(R.id.image_checkkp);
        parent_checkkp = findViewById(R.id.parent_checkkp);
        parent_checkLayoutkp = findViewById(R.id.check_layoutkp);

        preview_group_nokp = findViewById(R.id.tv_group_heading_namekp);

        selected_gallerykp = findViewById(R.id.selected_gallerykp);
        imagekp = findViewById(R.id.preview_imgkp);
        // The preview frame takes 35% of each screen dimension with integer division; on a
        // 1080x1920 screen that is 378x672 pixels, centred in its parent.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(deviceWidthkp * 35 / 100, deviceHeightkp * 35 / 100);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        selected_gallerykp.setLayoutParams(param);

        // An exception in the gallery setup below is printed and swallowed, so the check-row
        // listener after the catch is still attached.
        try {
            preview_group_nokp.setText("Group: " + KpDocumentsApplication.getInstance().duplicatesDatakp.currentGroupIndex);
            imageAdapterkp = new ImageAdapter(contextkp);
            preview_gallerykp.setAdapter(imageAdapterkp);
            // Opens the gallery on the image the caller chose, using currentGroupChildIndex as a
            // position in currentList.
            preview_gallerykp.setSelection(KpDocumentsApplication.getInstance().duplicatesDatakp.currentGroupChildIndex);
            preview_gallerykp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Remembering the position here is what lets the check-row listener and the
                    // details menu act on the image now shown.
                    selectedLocationkp = position;
                    KpImageDetail info = KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(position);

                    // Built once per selection so the details menu item can show it without
                    // looking the image up again; KpUtil.convertBytes formats the byte size.
                    img_detailskp = "Name: " + info.namekp + "\n\n" +
                            "Path: " + info.pathkp + "\n\n" +
                            "Width: " + info.widthkp + "\n\n" +
                            "Height: " + info.heightkp + "\n\n" +
                            "Size: " + KpUtil.convertBytes(info.sizekp) + "";

                    Glide.with(KpImageViewerScreen.this).load(new File(info.pathkp)).placeholder(R.drawable.broken_thumb_kp).error(R.drawable.broken_thumb_kp).centerCrop().into(imagekp);
                    // Syncs the box to this image's flag, since the box takes no clicks and only
                    // changes through the check row.
                    parent_checkkp.setChecked(info.ischecked);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            image_checkkp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the counter redraws the thumbnails when the current image is marked,
                    // or when fewer than all but one images are marked; otherwise it does nothing.
                    if(KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(selectedLocationkp).ischecked){
                        imageAdapterkp.notifyDataSetChanged();
                    }else{
                        if(getTotalSelected() < (KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.size() - 1)){
                            imageAdapterkp.notifyDataSetChanged();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The box takes no clicks or focus, so every toggle goes through the surrounding layout's
        // listener, which keeps the counter and the shared state in step.
        parent_checkkp.setClickable(false);
        parent_checkkp.setFocusable(false);
        parent_checkLayoutkp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (parent_checkkp.isChecked()) {
                    parent_checkkp.setChecked(false);
                    // Unmarking always succeeds: the count, the image's flag and the shared
                    // selection through unselectNode are updated together.
                    totalSelectedForDeletekp -= 1;
                    KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(selectedLocationkp).ischecked = false;
                    KpDocumentsApplication.getInstance().duplicatesDatakp.unselectNode(KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(selectedLocationkp));
                } else {
                    // Marking is allowed only while more than one image is unmarked; in a group of
                    // 3 with 1 marked, 2 are unmarked so a second can be marked, but a third
                    // attempt finds 1 unmarked and shows the toast instead.
                    if (notAllChecked()) {
                        parent_checkkp.setChecked(true);
                        totalSelectedForDeletekp += 1;
                        KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(selectedLocationkp).ischecked = true;
                        KpDocumentsApplication.getInstance().duplicatesDatakp.selectNode(KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(selectedLocationkp));

                    } else {
                        Toast.makeText(KpImageViewerScreen.this, "All photos of the same group cannot be marked", Toast.LENGTH_LONG).show();
                    }
                }
                // Rewrites the counter, e.g. "2 Marked for delete out of 3", and redraws the
                // thumbnails so the changed flag shows as a dimmed or full image.
                image_checkkp.setText(totalSelectedForDeletekp + " Marked for delete out of " + (KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.size()));
                imageAdapterkp.notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts unmarked images and returns true only when that count exceeds one, so marking one
     * more still leaves at least one unmarked; an empty or single-image list returns false.
     */
    private boolean notAllChecked() {
        int count = 0;
        ArrayList<KpImageDetail> dataList = KpDocumentsApplication.getInstance().duplicatesDatakp.currentList;
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).ischecked)
                count++;
        }

        if (count > 1)
            return true;
        else
            return false;
    }

    /**
     * Counts images whose checked flag is set; onCreate uses it once to seed
     * totalSelectedForDeletekp.
     */
    private int getTotalselected() {
        ArrayList<KpImageDetail> imageList = KpDocumentsApplication.getInstance().duplicatesDatakp.currentList;
        int count = 0;
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).ischecked)
                count++;
        }
        return count;
    }

    /**
     * Same count as getTotalselected, read from the shared list on each loop pass; the counter's
     * click listener uses this one.
     */
    private int getTotalSelected() {
        int count = 0;
        for (int i = 0; i < KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.size(); i++) {
            if (KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(i).ischecked)
                count++;
        }
        return count;
    }

    /**
     * Feeds the Gallery straight from the shared currentList, so its count and images follow that
     * list whenever the gallery asks.
     */
    public class ImageAdapter extends BaseAdapter {
        int imageBackgroundkp;

        public ImageAdapter(Context c) {
            // Reads the first attribute of the Gallery1 styleable into imageBackgroundkp, then
            // recycles the TypedArray as the framework requires.
            TypedArray typArray = obtainStyledAttributes(R.styleable.Gallery1);
            imageBackgroundkp = typArray.getResourceId(0, 0);
            typArray.recycle();
        }

        public int getCount() {
            return KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh ImageView is built on each call instead of reusing convertView, so each
            // notifyDataSetChanged redraws every thumbnail with its current alpha.
            ImageView imageView = new ImageView(contextkp);
            try {
                Glide.with(KpImageViewerScreen.this)
                        .load(new File(KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(position).pathkp))
                        .placeholder(R.drawable.broken_thumb_kp)
                        .error(R.drawable.broken_thumb_kp)
                        .centerCrop()
                        .into(imageView);

                // Marked images are drawn at alpha 150 of 255, dimming them so marked and unmarked
                // thumbnails differ at a glance.
                if(KpDocumentsApplication.getInstance().duplicatesDatakp.currentList.get(position).ischecked){
                    imageView.setAlpha(150);
                }else{
                    imageView.setAlpha(255);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is 32% of each screen dimension, e.g. 345x614 pixels on a 1080x1920
            // screen.
            imageView.setLayoutParams(new Gallery.LayoutParams(deviceWidthkp * 32 / 100, deviceHeightkp * 32 / 100));
            return imageView;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_imageviewr, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and just closes the
        // screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_imagedetailkp) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Shows the text built by the latest gallery selection; the Ok button only closes the
            // dialog.
            builder.setMessage(img_detailskp + "");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills metricskp from the default display and copies its pixel size; contextkp and metricskp
     * must already be set.
     */
    public void getScreenSizekp() {
        WindowManager wm = (WindowManager) contextkp
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metricskp);
        deviceHeightkp = metricskp.heightPixels;
        deviceWidthkp = metricskp.widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }
}
