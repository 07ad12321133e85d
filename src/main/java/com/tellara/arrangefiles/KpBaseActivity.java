package com.tellara.arrangefiles;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.misc_kp.KpUtils;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity;

import java.util.HashMap;

/**
 * Base of the file-manager screens: holds the display state the lists read and write, the
 * action-mode flag and the status bar colours, and opens a picked document.
 */
public class KpBaseActivity extends AppCompatActivity {

    private final Statekp mStatekp = new Statekp();
    private boolean mActionModekp;

    /**
     * A screen whose theme has no action bar and whose layout has no toolbar of its own gets a
     * toolbar above its content in that place, so supportActionBar is there for every screen.
     */
    @Override
    public void setContentView(View view) {
        if (getSupportActionBar() != null || view.findViewById(R.id.toolbarkp) != null) {
            super.setContentView(view);
            return;
        }
        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        frame.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(frame);
        setSupportActionBar(toolbar);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
    }

    public Statekp getDisplayState() {
        return mStatekp;
    }

    /** Shows a root's contents; the documents screen does it in its fragment container. */
    public void onRootPicked(RootInfo root, boolean closeDrawer) {
    }

    /** Opens a picked file with the app that handles its type. */
    public void onDocumentPicked(DocumentInfo doc) {
        if (doc == null || doc.isDirectory()) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW);
        Uri uri = doc.derivedUri != null ? doc.derivedUri
                : DocumentsContract.buildDocumentUri(doc.authoritykp, doc.documentIdkp);
        view.setDataAndType(uri, doc.mimeType);
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.toast_no_application_kp, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean getActionMode() {
        return mActionModekp;
    }

    public void setActionMode(boolean actionMode) {
        mActionModekp = actionMode;
    }

    /** The status bar while a selection's action mode is up. */
    public void setUpDefaultStatusBar() {
        getWindow().setStatusBarColor(Color.DKGRAY);
    }

    /** The status bar in the app's primary colour. */
    public void setUpStatusBar() {
        getWindow().setStatusBarColor(KpUtils.getStatusBarColor(KpSettingsActivity.getPrimaryColor(this)));
    }

    /**
     * True when an operation on this document failed because the storage it lives on needs a
     * folder grant the user has not given.
     */
    public boolean isSAFIssue(String docId) {
        return false;
    }

    /** Called when the display state changed; the menus are drawn again. */
    public void onStateChanged() {
        invalidateOptionsMenu();
    }

    /** Lets the screen update its menu items for the list shown. */
    public void upadateActionItems(RecyclerView list) {
        invalidateOptionsMenu();
    }

    public boolean isCreateSupported() {
        return false;
    }

    /**
     * How the documents are shown: the mode (list or grid), the sort order, what is shown and the
     * saved scroll state of each folder.
     */
    public static class Statekp {
        public static final int ACTION_BROWSEkp = 6;
        public static final int MODE_LISTkp = 1;
        public static final int MODE_GRIDkp = 2;

        public int actionkp = ACTION_BROWSEkp;
        public String[] acceptMimeskp = new String[]{"*/*"};
        public int userModekp;
        public int userSortOrderkp;
        public int derivedModekp = MODE_LISTkp;
        public int derivedSortOrderkp;
        public boolean showThumbnailkp = true;
        public boolean showSizekp = true;
        public boolean showFolderSizekp;
        public boolean showHiddenFileskp;
        public boolean stackTouchedkp;
        public HashMap<String, SparseArray<Parcelable>> dirStatekp = new HashMap<>();
    }
}
