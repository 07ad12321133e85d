/*
 * A picker dialog that keeps the open folder and its listing in fields; openkp rebuilds the
 * listing and clears checks, while what is picked lives only in the ListView's checked positions.
 * onStart applies the choice mode from the properties and lists the open folder, so properties
 * changed before showing take effect. The listing starts at the external storage root and never
 * goes above it. Select gathers checked entries, excluding "..", or in folder mode with none
 * checked the open folder, and passes null when nothing is picked.
 */
package com.tellara.arrangefiles.cleanup_kp.filemanager_kp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpFileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Browses external storage from its root. A tap on an entry marks or unmarks it, a long tap opens
 * a folder and the ".." entry goes up. "Select" hands the marked paths (or, with none marked, the
 * open folder when folders are picked) to the selection listener.
 */
public class KpFilePickerDialog extends Dialog {
    private final KpDialogProperties propertieskp;
    private KpDialogSelectionListener listenerkp;
    /**
     * Fixed at construction; openkp offers no ".." entry here.
     */
    private final File rootkp = Environment.getExternalStorageDirectory();
    /**
     * Fields outlive dismiss, so showing the same dialog again reopens the last folder.
     */
    private File currentDirkp = rootkp;
    private final ArrayList<KpListItem> itemskp = new ArrayList<>();
    private KpFileListAdapter adapterkp;
    private ListView listViewkp;
    private TextView pathViewkp;

    public KpFilePickerDialog(Context context, KpDialogProperties properties) {
        super(context);
        propertieskp = properties;
    }

    public void setDialogSelectionListenerkp(KpDialogSelectionListener listener) {
        listenerkp = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_picker_kp);
        pathViewkp = findViewById(R.id.picker_pathkp);
        listViewkp = findViewById(R.id.picker_listkp);
        adapterkp = new KpFileListAdapter(itemskp, getContext());
        listViewkp.setAdapter(adapterkp);
        listViewkp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("..".equals(itemskp.get(position).getName())) {
                    // A tap checks the row in choice mode, so ".." is unchecked before moving up.
                    listViewkp.setItemChecked(position, false);
                    // A null parent is ignored by openkp.
                    openkp(currentDirkp.getParentFile());
                }
            }
        });
        listViewkp.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                File file = new File(itemskp.get(position).getPath());
                // Only folders open on a long tap; the event is consumed then.
                if (file.isDirectory()) {
                    openkp(file);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.picker_cancelkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.picker_selectkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < itemskp.size(); i++) {
                    // ".." is never returned, even if checked.
                    if (listViewkp.isItemChecked(i) && !"..".equals(itemskp.get(i).getName())) {
                        paths.add(itemskp.get(i).getPath());
                    }
                }
                // Folder mode with nothing checked picks the folder being shown.
                if (paths.isEmpty() && propertieskp.selection_typekp == 1) {
                    paths.add(currentDirkp.getAbsolutePath());
                }
                dismiss();
                if (listenerkp != null) {
                    // Null rather than an empty array when nothing was picked, so listeners must
                    // handle null.
                    listenerkp.onSelectedFilePaths(paths.isEmpty() ? null : paths.toArray(new String[0]));
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start so a changed selection_mode applies when the dialog is shown again.
        listViewkp.setChoiceMode(propertieskp.selection_mode == 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        openkp(currentDirkp);
    }

    private void openkp(File dir) {
        // A null or non-folder target leaves the current listing unchanged.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        currentDirkp = dir;
        pathViewkp.setText(dir.getAbsolutePath());
        itemskp.clear();
        // Paths are compared as absolute strings; ".." appears only below the root.
        if (!dir.getAbsolutePath().equals(rootkp.getAbsolutePath()) && dir.getParentFile() != null) {
            KpListItem up = new KpListItem();
            up.setNamekp("..");
            up.setPathkp(dir.getParentFile().getAbsolutePath());
            itemskp.add(up);
        }
        // null when the folder can't be read, leaving at most the ".." entry.
        File[] files = dir.listFiles();
        if (files != null) {
            // Case-insensitive name order, with folders and files mixed.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                // Hidden entries are skipped; folder mode lists folders only.
                if (file.isHidden() || (propertieskp.selection_typekp == 1 && !file.isDirectory())) {
                    continue;
                }
                KpListItem item = new KpListItem();
                item.setNamekp(file.getName());
                item.setPathkp(file.getAbsolutePath());
                itemskp.add(item);
            }
        }
        // Checked positions refer to the old listing, so they are cleared.
        listViewkp.clearChoices();
        adapterkp.notifyDataSetChanged();
    }
}
