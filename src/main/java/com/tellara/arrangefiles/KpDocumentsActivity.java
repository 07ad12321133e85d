package com.tellara.arrangefiles;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tellara.arrangefiles.fragment_kp.KpCustomTagsFragment;
import com.tellara.arrangefiles.fragment_kp.KpFragmentManageAllPermission;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment;
import com.tellara.arrangefiles.leopard_kp.activity_kp.KpExitKDLActivity;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.loader_kp.KpDirectoryLoader;
import com.tellara.arrangefiles.misc_kp.KpPermissionUtil;
import com.tellara.arrangefiles.misc_kp.KpRootsCache;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.RootInfo;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The file manager's main screen. Its container shows the home dashboard first (or the
 * storage-permission screen while that access is missing), a root's listing when a root is picked
 * and a folder's listing when a folder is opened; back walks up the folders to home, and back from
 * home asks whether to leave. Its menu searches the folder shown, switches list/grid, sorts, and
 * opens the bookmarks, the tags (in the container) and the recycle bin.
 */
@AndroidEntryPoint
public class KpDocumentsActivity extends Hilt_KpDocumentsActivity {

    @Inject
    KpMyPreferenceManager myPreferenceManager;

    private RootInfo mCurrentRootkp;
    /** The folders opened from the current root, the one shown last. */
    private final ArrayList<DocumentInfo> mStackkp = new ArrayList<>();
    private boolean mSAFPermissionRequestedkp;
    private View mPendingViewkp;

    public static int getStatusBarHeightkp(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents_kp);
        mPendingViewkp = findViewById(R.id.progressPendingkp);
        KpDocumentsApplication.mDocumentsActivitykp = this;
        if (savedInstanceState == null) {
            showHomekp();
        } else {
            mCurrentRootkp = savedInstanceState.getParcelable("root");
            mStackkp.addAll(savedInstanceState.getParcelableArrayList("stack"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("root", mCurrentRootkp);
        outState.putParcelableArrayList("stack", mStackkp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KpDocumentsApplication.mDocumentsActivitykp = this;
        // Once the access is granted on the permission screen, home takes its place.
        if (KpFragmentManageAllPermission.get(getSupportFragmentManager()) != null
                && KpPermissionUtil.hasStoragePermission(this)) {
            KpHomeFragment.show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        if (KpDocumentsApplication.mDocumentsActivitykp == this) {
            KpDocumentsApplication.mDocumentsActivitykp = null;
        }
        super.onDestroy();
    }

    private void showHomekp() {
        mCurrentRootkp = null;
        mStackkp.clear();
        setTitle(R.string.app_name);
        if (KpPermissionUtil.hasStoragePermission(this)) {
            KpHomeFragment.show(getSupportFragmentManager());
        } else {
            KpFragmentManageAllPermission.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onRootPicked(RootInfo root, boolean closeDrawer) {
        if (root == null) {
            return;
        }
        mCurrentRootkp = root;
        mStackkp.clear();
        DocumentInfo cwd = null;
        try {
            cwd = DocumentInfo.fromUri(getContentResolver(),
                    DocumentsContract.buildDocumentUri(root.authoritykp, root.documentIdkp));
        } catch (Exception e) {
            // The listing opens on the root without its folder's details.
        }
        mStackkp.add(cwd);
        setTitle(root.title);
        KpNewBookmarkFragment.showNormal(getSupportFragmentManager(), root, cwd, KpNewBookmarkFragment.ANIM_SIDEkp);
    }

    @Override
    public void onDocumentPicked(DocumentInfo doc) {
        if (doc != null && doc.isDirectory()) {
            mStackkp.add(doc);
            setTitle(doc.displayName);
            KpNewBookmarkFragment.showNormal(getSupportFragmentManager(), mCurrentRootkp, doc, KpNewBookmarkFragment.ANIM_DOWNkp);
        } else {
            super.onDocumentPicked(doc);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment current = currentFragmentkp();
        // Back from search results shows the listing that was searched.
        boolean search = current instanceof KpNewBookmarkFragment
                && current.getArguments().getInt("type") == KpNewBookmarkFragment.TYPE_SEARCHkp;
        if (search || mStackkp.size() > 1) {
            if (!search) mStackkp.remove(mStackkp.size() - 1);
            DocumentInfo cwd = getCurrentDirectory();
            setTitle(mStackkp.size() > 1 ? cwd.displayName : mCurrentRootkp.title);
            KpNewBookmarkFragment.showNormal(getSupportFragmentManager(), mCurrentRootkp, cwd, KpNewBookmarkFragment.ANIM_UPkp);
        } else if (!(current instanceof KpHomeFragment)
                && KpPermissionUtil.hasStoragePermission(this)) {
            showHomekp();
        } else {
            startActivity(new Intent(this, KpExitKDLActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_documents, menu);
        ((SearchView) menu.findItem(R.id.menu_searchkp).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                KpNewBookmarkFragment.showSearch(getSupportFragmentManager(), mCurrentRootkp, getCurrentDirectory(), query, KpNewBookmarkFragment.ANIM_NONEkp);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    /** Search, the mode switch and sort work on a listing; the switch offers the mode not shown. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean listing = currentFragmentkp() instanceof KpNewBookmarkFragment;
        boolean grid = getDisplayState().derivedModekp == Statekp.MODE_GRIDkp;
        menu.findItem(R.id.menu_searchkp).setVisible(listing);
        menu.findItem(R.id.menu_listkp).setVisible(listing && grid);
        menu.findItem(R.id.menu_gridkp).setVisible(listing && !grid);
        menu.findItem(R.id.menu_sortkp).setVisible(listing);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Statekp state = getDisplayState();
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_listkp:
            case R.id.menu_gridkp:
                state.userModekp = id == R.id.menu_gridkp ? Statekp.MODE_GRIDkp : Statekp.MODE_LISTkp;
                ((KpNewBookmarkFragment) currentFragmentkp()).onUserModeChanged();
                return true;
            case R.id.menu_sort_namekp:
            case R.id.menu_sort_datekp:
            case R.id.menu_sort_sizekp:
                state.userSortOrderkp = id == R.id.menu_sort_namekp ? KpDirectoryLoader.SORT_ORDER_DISPLAY_NAME
                        : id == R.id.menu_sort_datekp ? KpDirectoryLoader.SORT_ORDER_LAST_MODIFIED : KpDirectoryLoader.SORT_ORDER_SIZE;
                ((KpNewBookmarkFragment) currentFragmentkp()).onUserSortOrderChanged();
                return true;
            case R.id.menu_bookmarkskp:
                startActivity(new Intent(this, KpBookmarksActivity.class));
                return true;
            case R.id.menu_tagskp:
                // Back from the tags goes home.
                mStackkp.clear();
                KpCustomTagsFragment.Companion.show(getSupportFragmentManager());
                return true;
            case R.id.menu_recyclebinkp:
                startActivity(new Intent(this, KpRecycleBinActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Fragment currentFragmentkp() {
        return getSupportFragmentManager().findFragmentById(R.id.container_directorykp);
    }

    /** Shows the current folder again, after its contents changed. */
    public void onCurrentDirectoryChanged(int anim) {
        Fragment current = currentFragmentkp();
        if (current instanceof KpHomeFragment) {
            ((KpHomeFragment) current).reloadData();
        } else if (mCurrentRootkp != null) {
            KpNewBookmarkFragment.showNormal(getSupportFragmentManager(), mCurrentRootkp, getCurrentDirectory(), anim);
        }
    }

    /** A document changed; the listing is drawn again when it is the folder shown. */
    public void onDocumentRefreshed(DocumentInfo doc) {
        DocumentInfo cwd = getCurrentDirectory();
        if (doc != null && cwd != null && doc.documentIdkp != null && doc.documentIdkp.equals(cwd.documentIdkp)) {
            onCurrentDirectoryChanged(KpNewBookmarkFragment.ANIM_NONEkp);
        }
    }

    public DocumentInfo getCurrentDirectory() {
        return mStackkp.isEmpty() ? null : mStackkp.get(mStackkp.size() - 1);
    }

    public RootInfo getCurrentRoot() {
        return mCurrentRootkp;
    }

    public RootInfo getAppsBackupRoot() {
        KpRootsCache roots = KpDocumentsApplication.getRootsCache(this);
        return roots != null ? roots.getAppBackUpRoot() : null;
    }

    /** Shows or hides the progress line while an operation on a document runs. */
    public void setPending(boolean pending) {
        if (mPendingViewkp != null) {
            mPendingViewkp.setVisibility(pending ? View.VISIBLE : View.GONE);
        }
    }

    public boolean getSAFPermissionRequested() {
        return mSAFPermissionRequestedkp;
    }

    public void setSAFPermissionRequestedkp(boolean requested) {
        mSAFPermissionRequestedkp = requested;
    }

    /**
     * A document on the secondary storage can be written only through a folder grant; without one
     * the failure is a SAF issue, not an error of the operation.
     */
    @Override
    public boolean isSAFIssue(String docId) {
        KpRootsCache roots = KpDocumentsApplication.getRootsCache(this);
        RootInfo secondary = roots != null ? roots.getSecondaryRoot() : null;
        if (docId == null || secondary == null || secondary.rootIdkp == null || !docId.startsWith(secondary.rootIdkp)) {
            return false;
        }
        for (UriPermission permission : getContentResolver().getPersistedUriPermissions()) {
            Uri uri = permission.getUri();
            if (permission.isWritePermission() && uri != null && uri.toString().contains(Uri.encode(secondary.rootIdkp))) {
                return false;
            }
        }
        return true;
    }

    /** The screen has no roots drawer, so there is nothing to open. */
    public void setRootsDrawerOpen(boolean open) {
    }

    /** The screen has no roots drawer, so there is nothing to close. */
    public void closeDrawerkp() {
    }

    public void clearMenu() {
        invalidateOptionsMenu();
    }

    public void updateMenuListGrid() {
        invalidateOptionsMenu();
    }
}
