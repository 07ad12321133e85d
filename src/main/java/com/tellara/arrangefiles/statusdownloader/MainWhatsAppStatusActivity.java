/*
 * Lists the image and video statuses in the messenger's two status folders under external storage,
 * and the files of a saved folder, on three tabs. Selecting, reselecting or pulling to refresh a
 * tab calls showTabkp. That method clears the container, inflates the tab's layout, scans its
 * folder at once and hands the list to StatusAdapterkp. The adapter's saved flag decides what a
 * tap does: on the saved tab it opens the file through a content URI, and elsewhere it copies the
 * status into the saved folder with savekp. A clean-up button appears only when the messenger's
 * package is installed, and it passes its ApplicationInfo on through a static application field.
 */
package com.tellara.arrangefiles.statusdownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.tellara.arrangefiles.KpClearCacheActivity;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.databinding.FragmentImagesBinding;
import com.tellara.arrangefiles.databinding.FragmentSavedFilesBinding;
import com.tellara.arrangefiles.databinding.FragmentVideosBinding;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The WhatsApp status saver opened from the home card: it lists the image and video statuses the
 * messenger keeps on the phone, saves the tapped one into the saved folder, and lists and opens the
 * saved ones. When the messenger is installed, its clean-up screen can be opened from here.
 */
public class MainWhatsAppStatusActivity extends AppCompatActivity {

    /**
     * Package name looked up to find out whether the messenger is installed; the lookup result
     * decides whether the clean-up button shows.
     */
    public static final String WHATSAPP_PACKAGEkp = "com.whatsapp";
    /**
     * Both paths are relative to the external storage root and both are scanned; a folder that
     * does not exist adds nothing.
     */
    static final String[] STATUS_DIRSkp = {
            "WhatsApp/Media/.Statuses",
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};
    /**
     * Relative to the external storage root; savekp writes here, and the saved tab lists every
     * file found here whatever its extension.
     */
    static final String SAVED_DIRkp = "Download/StatusSaver";
    /**
     * Entries are compared with the lowercased text after a file's last dot, so they must stay
     * lowercase and carry no dot.
     */
    private static final List<String> IMAGE_EXTSkp = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");
    private static final List<String> VIDEO_EXTSkp = Arrays.asList("mp4", "3gp", "mkv", "webm");

    /**
     * These values match the order in which onCreate adds the tabs, because a tab's position is
     * passed straight to showTabkp.
     */
    private static final int TAB_IMAGESkp = 0;
    private static final int TAB_VIDEOSkp = 1;
    private static final int TAB_SAVEDkp = 2;

    /**
     * Holds only the current tab's layout; showTabkp empties it before inflating another.
     */
    private FrameLayout containerkp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_status_kp);
        setTitle(R.string.str_home_status_saver_kp);
        containerkp = findViewById(R.id.statusContainerkp);

        TabLayout tabs = findViewById(R.id.tabsStatuskp);
        tabs.addTab(tabs.newTab().setText(R.string.str_status_images_kp));
        tabs.addTab(tabs.newTab().setText(R.string.str_status_videos_kp));
        tabs.addTab(tabs.newTab().setText(R.string.str_status_tab_saved_kp));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabkp(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting reloads the same tab, so its folder is scanned again.
                showTabkp(tab.getPosition());
            }
        });

        Button clean = findViewById(R.id.btnCleanWhatsAppkp);
        final ApplicationInfo messenger = messengerInfokp();
        // The button is gone when the lookup returned null, so the click below cannot run with a
        // null messenger.
        clean.setVisibility(messenger != null ? View.VISIBLE : View.GONE);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static field is set before the screen is started, so the value is already in
                // place when it is launched.
                KpDocumentsApplication.applicationInfoWhatsAppkp = messenger;
                startActivity(new Intent(MainWhatsAppStatusActivity.this, KpClearCacheActivity.class));
            }
        });

        // The listener was attached after the tabs were added, so the first tab's content is shown
        // directly here.
        showTabkp(TAB_IMAGESkp);
    }

    private ApplicationInfo messengerInfokp() {
        try {
            // Flags 0 asks for no extra metadata; a package that is not installed throws
            // NameNotFoundException, which becomes null below.
            return getPackageManager().getApplicationInfo(WHATSAPP_PACKAGEkp, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void showTabkp(int tab) {
        // Each call replaces the previous tab's views, so a refresh never stacks layouts.
        containerkp.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        TextView message;
        ProgressBar progress;
        RecyclerView list;
        List<File> files;
        switch (tab) {
            case TAB_VIDEOSkp: {
                FragmentVideosBinding binding = FragmentVideosBinding.inflate(inflater, containerkp, true);
                message = binding.messageTextVideo;
                progress = binding.prgressBarVideo;
                list = binding.recyclerViewVideo;
                // The refresh clears the spinner at once and rebuilds the tab through showTabkp,
                // which scans the folder again synchronously.
                binding.swipeRefreshLayout.setOnRefreshListener(() -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    showTabkp(TAB_VIDEOSkp);
                });
                files = statusFileskp(VIDEO_EXTSkp);
                break;
            }
            case TAB_SAVEDkp: {
                FragmentSavedFilesBinding binding = FragmentSavedFilesBinding.inflate(inflater, containerkp, true);
                message = binding.noFilesFound;
                progress = binding.progressBar;
                list = binding.recyclerViewFiles;
                binding.swipeRefreshLayoutFiles.setOnRefreshListener(() -> {
                    binding.swipeRefreshLayoutFiles.setRefreshing(false);
                    showTabkp(TAB_SAVEDkp);
                });
                // Null extensions let every file of the saved folder through, unsorted, in the
                // order listFiles returns them.
                files = fileskp(new File(Environment.getExternalStorageDirectory(), SAVED_DIRkp), null);
                break;
            }
            default: {
                FragmentImagesBinding binding = FragmentImagesBinding.inflate(inflater, containerkp, true);
                message = binding.messageTextImage;
                progress = binding.prgressBarImage;
                list = binding.recyclerViewImage;
                binding.swipeRefreshLayout.setOnRefreshListener(() -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    showTabkp(TAB_IMAGESkp);
                });
                files = statusFileskp(IMAGE_EXTSkp);
                break;
            }
        }
        // The scan has already finished on the main thread, so the loading spinner is hidden
        // straight away.
        progress.setVisibility(View.GONE);
        message.setText(tab == TAB_SAVEDkp ? R.string.str_status_none_saved_kp : R.string.str_status_none_kp);
        message.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // Every tab uses three columns; the saved flag passed to the adapter decides whether a tap
        // opens or saves.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new StatusAdapterkp(files, tab == TAB_SAVEDkp));
    }

    /** The statuses of the given kinds, newest first, from every folder the messenger uses. */
    static List<File> statusFileskp(List<String> extensions) {
        // Collects the matching files of each status folder in turn; a file present in both
        // folders appears twice.
        List<File> files = new ArrayList<>();
        for (String dir : STATUS_DIRSkp) {
            files.addAll(fileskp(new File(Environment.getExternalStorageDirectory(), dir), extensions));
        }
        // Comparing b to a sorts newest first: with a modified at 100 and b at 200, compare(200,
        // 100) is positive, so b comes before a.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    private static List<File> fileskp(File dir, List<String> extensions) {
        List<File> files = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, and that yields an empty
        // list rather than an error.
        File[] children = dir.listFiles();
        if (children == null) {
            return files;
        }
        for (File child : children) {
            // Only direct children that are regular files count; subfolders are neither listed nor
            // entered.
            if (child.isFile() && (extensions == null || extensions.contains(extensionkp(child)))) {
                files.add(child);
            }
        }
        return files;
    }

    private static String extensionkp(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot in lowercase under Locale.ROOT, so "IMG.JPG" gives
        // "jpg" and "clip.tar.mp4" gives "mp4"; a name with no dot matches neither list.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Copies a status into the saved folder; returns the copy. */
    static File savekp(File status) throws IOException {
        // The copy keeps the status's own file name, so saving the same status again replaces the
        // earlier copy.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), SAVED_DIRkp), status.getName());
        // copyFile creates the saved folder if it is missing and throws IOException on failure;
        // the copy runs on the calling thread.
        FileUtils.copyFile(status, saved);
        return saved;
    }

    private void openkp(File file) {
        // Needs a FileProvider declared under the package name plus ".provider" whose paths cover
        // the file; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        // An unknown extension yields null, hence the wildcard type below.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionkp(file));
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, mime != null ? mime : "*/*");
        // Lets the viewing app read the content URI without storage access of its own.
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.toast_no_application_kp, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Declared as an inner class so that taps can call the activity's openkp and show toasts
     * against it.
     */
    private class StatusAdapterkp extends RecyclerView.Adapter<StatusAdapterkp.Holder> {
        private final List<File> fileskp;
        /**
         * True only on the saved tab, where a tap opens the file instead of copying it.
         */
        private final boolean savedkp;

        StatusAdapterkp(List<File> files, boolean saved) {
            fileskp = files;
            savedkp = saved;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_kp, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final File file = fileskp.get(position);
            holder.namekp.setText(file.getName());
            Glide.with(holder.thumbkp).load(file).into(holder.thumbkp);
            // The listener is set again on every bind because holders are recycled, so each
            // listener must capture the file for its current position.
            holder.itemView.setOnClickListener(view -> {
                if (savedkp) {
                    openkp(file);
                    return;
                }
                try {
                    savekp(file);
                    Toast.makeText(MainWhatsAppStatusActivity.this, R.string.str_status_saved_kp, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(MainWhatsAppStatusActivity.this, R.string.str_status_save_failed_kp, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileskp.size();
        }

        /**
         * Looks up the thumbnail and name views once per inflated row, so binding does not search
         * the row again.
         */
        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumbkp;
            final TextView namekp;

            Holder(View v) {
                super(v);
                thumbkp = v.findViewById(R.id.ivStatuskp);
                namekp = v.findViewById(R.id.tvStatusNamekp);
            }
        }
    }
}
