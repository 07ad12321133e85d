/*
 * Robolectric tests that drive the documents activity and its listing fragment over real files in
 * shadow external storage: a Photos folder holding holiday.jpg, and notes.txt at the top level.
 * setUp resets the database singleton, grants the storage permissions, writes the files, and only
 * then builds the activity, so the first listing already sees them. The helpers read display names
 * from the fragment's adapter, lay out the RecyclerView so row views exist, and fire row actions
 * through the shadow popup menu. Most tests poll with waitFor because listings, dialogs and
 * database work finish after the triggering call returns.
 */
package com.tellara.arrangefiles;

import static com.tellara.arrangefiles.KpFbTestUtil.clickPositive;
import static com.tellara.arrangefiles.KpFbTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.adapter_kp.KpBookmarksAdapter;
import com.tellara.arrangefiles.database.FileManagerDatabase;
import com.tellara.arrangefiles.database.models.BookmarkTag;
import com.tellara.arrangefiles.directory_kp.KpDirectoryBookmarkAdapter;
import com.tellara.arrangefiles.fragment_kp.KpMoveFragment;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity;
import com.tellara.arrangefiles.provider_kp.KpExplorerProvider;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J05 and J06: browsing a root, the documents screen's search, list/grid, sort and info, and the actions on a row. */
@RunWith(RobolectricTestRunner.class)
public class KpNewBookmarkFragmentTest {
    /**
     * Root of the shadow external storage; every file the tests create lives below it.
     */
    private File storage;
    private File photos;
    private File notes;
    private ActivityController<KpDocumentsActivity> controller;
    private KpDocumentsActivity activity;
    private RootInfo primary;

    @Before
    public void setUp() throws IOException {
        // Called again in tearDown, so no database instance carries rows from one test into the
        // next.
        FileManagerDatabase.Companion.destroyInstance();
        // Gives Environment.isExternalStorageManager() a storage volume to look at.
        ShadowEnvironment.addExternalDir("external");
        // Granted before the activity is built, so its storage checks pass on the first resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storage = Environment.getExternalStorageDirectory();
        photos = new File(storage, "Photos");
        photos.mkdirs();
        write(new File(photos, "holiday.jpg"));
        notes = new File(storage, "notes.txt");
        write(notes);
        // setup() takes the activity through create, start and resume, so the fragment manager and
        // menus are live when tests begin.
        controller = Robolectric.buildActivity(KpDocumentsActivity.class).setup();
        activity = controller.get();
        // The primary root from the roots cache; openPrimary opens it and tests compare its title
        // after pressing back.
        primary = KpDocumentsApplication.getRootsCache(activity).getPrimaryRoot();
    }

    @After
    public void tearDown() {
        FileManagerDatabase.Companion.destroyInstance();
    }

    private static void write(File file) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            // Each file holds "text of " plus its name, so notes.txt holds 8 + 9 = 17 bytes, which
            // the info test expects as "17 B".
            writer.write("text of " + file.getName());
        }
    }

    private KpNewBookmarkFragment fragment() {
        // Returns null when no listing fragment is attached; names() relies on that.
        return (KpNewBookmarkFragment) KpNewBookmarkFragment.get(activity.getSupportFragmentManager());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        KpNewBookmarkFragment fragment = fragment();
        // Returns an empty list instead of failing, so polled conditions can run before the
        // fragment or its view exists.
        if (fragment == null || fragment.getView() == null) return names;
        KpDirectoryBookmarkAdapter adapter = (KpDirectoryBookmarkAdapter) fragment.getListView().getAdapter();
        if (adapter == null) return names;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each adapter item is a directory cursor, which is turned into a DocumentInfo to read
            // its display name.
            names.add(DocumentInfo.fromDirectoryCursor(adapter.getItem(i)).displayName);
        }
        return names;
    }

    /** The listing's a.txt, b.txt and c.txt in the order shown. */
    private List<String> abc() {
        List<String> abc = new ArrayList<>(names());
        // Keeps only names that are exactly a.txt, b.txt or c.txt, so Photos and notes.txt do not
        // disturb the order checks.
        abc.removeIf(name -> !name.matches("[abc]\\.txt"));
        return abc;
    }

    private View row(String name) {
        RecyclerView list = fragment().getListView();
        // A RecyclerView binds no children until it is measured and laid out; a fixed 1000 by 4000
        // size leaves room for every row of these short listings.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // indexOf gives -1 for a name that is not listed; no view holder is found then, and
        // reading itemView throws NullPointerException.
        return list.findViewHolderForAdapterPosition(names().indexOf(name)).itemView;
    }

    private void openPrimary() {
        activity.onRootPicked(primary, true);
        // The listing counts as loaded once notes.txt appears in it.
        assertTrue(waitFor(() -> names().contains("notes.txt")));
    }

    private void popupAction(String name, int itemId) {
        // The overflow button on the row opens its popup menu, and the helper polls until the
        // shadow has recorded that menu.
        row(name).findViewById(R.id.button_popupkp).performClick();
        assertTrue(waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow's click listener is called directly with the chosen item, doing what a tap on
        // that item does.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        waitFor(() -> true);
    }

    @Test
    public void tappingAFolderOpensIt() {
        openPrimary();
        // Tapping a folder row opens it; the listing then shows the folder's own contents.
        row("Photos").performClick();
        assertTrue(waitFor(() -> names().contains("holiday.jpg")));
        assertEquals("Photos", activity.getCurrentDirectory().displayName);
        // Back returns to the root listing, and the title returns to the root's title.
        activity.onBackPressed();
        assertTrue(waitFor(() -> names().contains("notes.txt")));
        assertEquals(primary.title, activity.getTitle().toString());
    }

    @Test
    public void afterTheScreenIsRecreatedSearchAndBackKeepTheOpenedFolder() {
        openPrimary();
        row("Photos").performClick();
        assertTrue(waitFor(() -> names().contains("holiday.jpg")));
        // recreate() builds a new activity instance; the field is reassigned so every helper uses
        // it, and the opened folder must survive the recreation.
        activity = controller.recreate().get();
        assertTrue(waitFor(() -> names().contains("holiday.jpg")));
        MenuItem search = KpFbTestUtil.menu(activity).findItem(R.id.menu_searchkp);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("holi", true);
        // A search swaps the listing for a fragment whose "type" argument is TYPE_SEARCHkp; "holi"
        // matches holiday.jpg.
        assertTrue(waitFor(() -> fragment().getArguments().getInt("type") == KpNewBookmarkFragment.TYPE_SEARCHkp
                && names().contains("holiday.jpg")));
        // Back leaves the search for the folder, then the folder for the root.
        activity.onBackPressed();
        // The first back returns to a normal listing that still shows the Photos folder.
        assertTrue(waitFor(() -> fragment().getArguments().getInt("type") == KpNewBookmarkFragment.TYPE_NORMALkp
                && names().contains("holiday.jpg")));
        assertEquals("Photos", activity.getTitle().toString());
        activity.onBackPressed();
        assertTrue(waitFor(() -> names().contains("notes.txt")));
        assertEquals(primary.title, activity.getTitle().toString());
    }

    @Test
    public void fromTheLauncherTheMenuSearchFindsAFileByPartOfItsName() {
        // Replaces the activity built in setUp with one started through the launcher path.
        activity = KpFbTestUtil.launch();
        openPrimary();
        MenuItem search = KpFbTestUtil.menu(activity).findItem(R.id.menu_searchkp);
        assertTrue(search.isVisible());
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("holi", true);
        assertTrue(waitFor(() -> names().contains("holiday.jpg")));
        // notes.txt does not contain "holi", so it must be missing from the search results.
        assertFalse(names().contains("notes.txt"));
        // Back shows the listing that was searched again.
        activity.onBackPressed();
        assertTrue(waitFor(() -> names().contains("notes.txt")));
        assertEquals(primary.title, activity.getTitle().toString());
    }

    @Test
    public void theMenuSwitchesListAndGridAndSortsByEachOrder() throws IOException {
        writeAbc();
        openPrimary();
        // In list mode the list item is hidden and only the grid item shows; each mode hides the
        // item that would select it again.
        assertFalse(KpFbTestUtil.menu(activity).findItem(R.id.menu_listkp).isVisible());
        KpFbTestUtil.pick(activity, R.id.menu_gridkp);
        // Grid mode is detected through the list's layout manager, not through the menu.
        assertTrue(waitFor(() -> fragment().getListView().getLayoutManager() instanceof GridLayoutManager));
        assertFalse(KpFbTestUtil.menu(activity).findItem(R.id.menu_gridkp).isVisible());
        KpFbTestUtil.pick(activity, R.id.menu_listkp);
        assertTrue(waitFor(() -> !(fragment().getListView().getLayoutManager() instanceof GridLayoutManager)));
        assertTrue(KpFbTestUtil.menu(activity).findItem(R.id.menu_sortkp).isVisible());
        KpFbTestUtil.pick(activity, R.id.menu_sort_datekp);
        // Date order shows the newest file first: b was changed 1 day ago, c 2 days ago and a 3
        // days ago.
        assertTrue(waitFor(() -> abc().equals(Arrays.asList("b.txt", "c.txt", "a.txt"))));
        KpFbTestUtil.pick(activity, R.id.menu_sort_sizekp);
        // Size order shows the largest file first: c has 30 bytes, a 20 and b 10.
        assertTrue(waitFor(() -> abc().equals(Arrays.asList("c.txt", "a.txt", "b.txt"))));
        KpFbTestUtil.pick(activity, R.id.menu_sort_namekp);
        assertTrue(waitFor(() -> abc().equals(Arrays.asList("a.txt", "b.txt", "c.txt"))));
    }

    @Test
    public void theBookmarksRootListsTheBookmarksInTheChosenSortOrder() throws IOException {
        writeAbc();
        openPrimary();
        for (String name : Arrays.asList("a.txt", "b.txt", "c.txt")) {
            // Each row's document is read from the live listing, so the bookmark carries the same
            // path and document id the provider gave it.
            DocumentInfo doc = DocumentInfo.fromDirectoryCursor(((KpDirectoryBookmarkAdapter) fragment().getListView()
                    .getAdapter()).getItem(names().indexOf(name)));
            ContentValues values = new ContentValues();
            values.put("path", doc.pathkp);
            values.put("title", doc.displayName);
            values.put("root_id", doc.displayName);
            values.put("document_id", doc.documentIdkp);
            // Each bookmark is inserted through the content provider's bookmark URI, not written
            // to the database directly.
            activity.getContentResolver().insert(KpExplorerProvider.buildBookmark(), values);
        }
        // The bookmark root is opened in place of a folder; only the bookmarked documents should
        // be listed there.
        activity.onRootPicked(KpDocumentsApplication.getRootsCache(activity).getBookmarkRoot(), true);
        // The bookmarks first appear in name order, and notes.txt, which was never bookmarked,
        // must be absent.
        assertTrue(waitFor(() -> abc().equals(Arrays.asList("a.txt", "b.txt", "c.txt")) && !names().contains("notes.txt")));
        KpFbTestUtil.pick(activity, R.id.menu_sort_datekp);
        assertTrue(waitFor(() -> abc().equals(Arrays.asList("b.txt", "c.txt", "a.txt"))));
        KpFbTestUtil.pick(activity, R.id.menu_sort_sizekp);
        assertTrue(waitFor(() -> abc().equals(Arrays.asList("c.txt", "a.txt", "b.txt"))));
    }

    /** a.txt, b.txt, c.txt: name order a, b, c; newest first b, c, a; largest first c, a, b. */
    private void writeAbc() throws IOException {
        // One time base for all three files, so their ages are measured from the same instant.
        long now = System.currentTimeMillis();
        int[] sizes = {20, 10, 30};
        long[] ages = {3, 1, 2};
        for (int i = 0; i < 3; i++) {
            File file = new File(storage, (char) ('a' + i) + ".txt");
            // Writes that many zero bytes, which fixes each file's size for the size order.
            Files.write(file.toPath(), new byte[sizes[i]]);
            // 86,400,000 ms is one day, so the modification times lie 3, 1 and 2 days back for a,
            // b and c.
            file.setLastModified(now - ages[i] * 86_400_000L);
        }
    }

    private static Menu selectionMenu(View view) {
        // Matches only the ActionMenuView that sits inside the action mode's context bar, so the
        // toolbar's own menu view is skipped.
        if (view instanceof androidx.appcompat.widget.ActionMenuView && view.getParent() instanceof androidx.appcompat.widget.ActionBarContextView) {
            return ((androidx.appcompat.widget.ActionMenuView) view).getMenu();
        }
        // Searches children depth-first and returns the first match; returns null when no
        // selection bar exists.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Menu menu = selectionMenu(((ViewGroup) view).getChildAt(i));
            if (menu != null) return menu;
        }
        return null;
    }

    @Test
    public void infoShowsTheNameSizeAndDateOfTheCheckedFile() {
        notes.setLastModified(1579089600000L); // 15 January 2020
        openPrimary();
        // Clicking a row's icon checks that row and starts the selection action mode, which owns
        // the info item.
        row("notes.txt").findViewById(android.R.id.icon).performClick();
        waitFor(() -> true);
        // The selection's action mode shows its menu in the action bar's context view.
        Menu selection = selectionMenu(activity.getWindow().getDecorView());
        assertTrue(selection.findItem(R.id.menu_infokp).isVisible());
        // Runs the info item as if it were tapped in the selection bar.
        selection.performIdentifierAction(R.id.menu_infokp, 0);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.namekp) != null));
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("notes.txt", ((TextView) info.findViewById(R.id.namekp)).getText().toString());
        // 17 bytes, as written by write().
        assertEquals("17 B", ((TextView) info.findViewById(R.id.sizekp)).getText().toString());
        // Checks only that the year appears, so the test does not depend on the locale's date
        // format.
        assertTrue(((TextView) info.findViewById(R.id.modifiedkp)).getText().toString().contains("2020"));
    }

    @Test
    public void fromTheLauncherBookmarkingAFolderStoresItUnderTheChosenTag() {
        // A fresh install: the tag picker finds the default tags with none written by the test.
        activity = KpFbTestUtil.launch();
        // The internal storage tile on the home screen opens the primary root's listing.
        activity.findViewById(R.id.rlInternalStoragekp).performClick();
        assertTrue(waitFor(() -> names().contains("notes.txt")));
        popupAction("Photos", R.id.menu_bookmarkkp);
        assertTrue(waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView tags = dialog == null ? null : dialog.findViewById(R.id.rvViewTagskp);
            // The picker is ready once its tag list has an adapter holding 8 tags.
            return tags != null && tags.getAdapter() != null && tags.getAdapter().getItemCount() == 8;
        }));
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.rvViewTagskp);
        // The dialog's list has to be laid out before any view holder can be looked up.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1000, 4000);
        KpFbTestUtil.settle();
        // Picks the tag at adapter position 1, the second one in the list.
        tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlMainkp).performClick();
        clickPositive();
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> KpContextKt.getBookmarkTagDao(activity).getAllBookmarks().size()) == 1));
        BookmarkTag stored = KpFbTestUtil.db(() -> KpContextKt.getBookmarkTagDao(activity).getAllBookmarks().get(0));
        assertEquals("Photos", stored.getDisplayName());
        // The bookmark stores the picked tag's value, which for the second tag is expected to be
        // 102.
        assertEquals(102, stored.getCustomTag());
        // The Tags tile's row carries the same path, by which the tags screen removes it with its tag.
        try (android.database.Cursor row = activity.getContentResolver().query(KpExplorerProvider.buildBookmark(), null,
                "path = ? AND title = ?", new String[]{stored.getDocumentPath(), "Photos"}, null)) {
            // Exactly one matching row must exist; a missing or duplicated row would change the
            // count.
            assertEquals(1, row.getCount());
        }
        // The bookmarks screen, opened from the documents menu, has to list the single new
        // bookmark.
        KpBookmarksActivity bookmarks = KpFbTestUtil.openFromMenu(activity, R.id.menu_bookmarkskp, KpBookmarksActivity.class).get();
        assertTrue(waitFor(() -> {
            RecyclerView list = bookmarks.findViewById(R.id.rvBookmarkskp);
            return list.getAdapter() != null && ((KpBookmarksAdapter) list.getAdapter()).getBookmarkList().size() == 1;
        }));
    }

    @Test
    public void recentFilesOpenWithoutAnError() {
        // Opens recents directly through the fragment's static helper with no animation; the test
        // passes once a visible list with an adapter appears.
        KpNewBookmarkFragment.showRecentsOpen(activity.getSupportFragmentManager(), KpNewBookmarkFragment.ANIM_NONEkp,
                KpDocumentsApplication.getRootsCache(activity).getRecentsRoot());
        assertTrue(waitFor(() -> fragment() != null && fragment().getListView() != null
                && fragment().getListView().getAdapter() != null && fragment().getListView().getVisibility() == View.VISIBLE));
    }

    @Test
    public void renameChangesTheFileName() {
        openPrimary();
        popupAction("notes.txt", R.id.menu_renamekp);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.text1)).setText("memo.txt");
        // Confirms the rename dialog with the new name typed into its text field.
        clickPositive();
        assertTrue(waitFor(() -> new File(storage, "memo.txt").exists()));
        // A rename moves the file, so the old name must no longer exist on disk.
        assertFalse(notes.exists());
    }

    @Test
    public void anEmptyRenameIsRefusedWithItsMessage() {
        openPrimary();
        popupAction("notes.txt", R.id.menu_renamekp);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.text1)).setText("  ");
        clickPositive();
        // A name made only of spaces is refused: the toast shows the create-file alert formatted
        // with the word for file, and nothing is renamed.
        assertEquals(String.format(activity.getString(R.string.strCreateFileAlert1), activity.getString(R.string.file)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(notes.exists());
    }

    @Test
    public void deleteWithTheRecycleBinOnMovesTheFileIntoTheBin() {
        openPrimary();
        String docId = DocumentInfo.fromDirectoryCursor(((KpDirectoryBookmarkAdapter) fragment().getListView()
                .getAdapter()).getItem(names().indexOf("notes.txt"))).documentIdkp;
        // Adds a bookmark row for notes.txt with the same path and document id, so the test can
        // check that deleting the file also removes its bookmark.
        KpFbTestUtil.db(() -> {
            KpContextKt.getBookmarkTagDao(activity).insert(new BookmarkTag(null, "primary", "auth", "uri",
                    notes.getAbsolutePath(), docId, "notes.txt", "text/plain", 101, 0L, "auth", 0, 0L, 0, false));
            return null;
        });
        // The recycle bin preference is left at its default for this test.
        popupAction("notes.txt", R.id.menu_deletekp);
        clickPositive();
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> KpContextKt.getRecycleBinDao(activity).getAllRecycleBinItems().size()) == 1));
        KpFbTestUtil.settle();
        // Checked again after settling, so a second insert done late would show up as a count of
        // 2.
        assertEquals(1, (int) KpFbTestUtil.db(() -> KpContextKt.getRecycleBinDao(activity).getAllRecycleBinItems().size()));
        assertFalse(notes.exists());
        // The file keeps its name inside the app's recycle bin directory.
        assertTrue(new File(KpContextKt.getRecycleBin(activity), "notes.txt").exists());
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> KpContextKt.getBookmarkTagDao(activity).getAllBookmarks().isEmpty())));
    }

    @Test
    public void copyPutsACopyInTheTarget() {
        openPrimary();
        popupAction("notes.txt", R.id.menu_copykp);
        // Copy shows the move fragment under the tag "move"; the target is set straight to Photos
        // instead of browsing to it.
        KpMoveFragment move = (KpMoveFragment) activity.getSupportFragmentManager().findFragmentByTag("move");
        assertNotNull(move);
        move.setTargetkp(photos);
        move.getView().findViewById(android.R.id.button1).performClick();
        assertTrue(waitFor(() -> new File(photos, "notes.txt").exists()));
        // A copy leaves the source in place.
        assertTrue(notes.exists());
    }

    @Test
    public void shareSendsAChooserWithTheFileUri() {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        // Gives the shadow package manager an activity that resolves ACTION_CHOOSER, so the
        // chooser intent has somewhere to go.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        openPrimary();
        popupAction("notes.txt", R.id.menu_sharekp);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that intent's stream
        // URI has to name notes.txt.
        Intent share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().contains("notes.txt"));
    }

    @Test
    public void uninstallWithTheRecycleBinOffAsksTheSystemToRemoveTheApp() {
        // Writes to the default preferences file, named after the package plus "_preferences";
        // commit() finishes the write before the test goes on.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(KpSettingsActivity.KEY_RECYCLE_BINkp, false).commit();
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.notes";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Notes";
        // Installs a package in the shadow package manager, so the user apps root lists it under
        // its label "Notes".
        shadowOf(activity.getPackageManager()).installPackage(app);
        activity.onRootPicked(KpDocumentsApplication.getRootsCache(activity).getUserApps(), true);
        assertTrue(waitFor(() -> names().contains("Notes")));
        popupAction("Notes", R.id.menu_deletekp);
        clickPositive();
        // With the bin turned off, deleting an app asks the system to uninstall it through
        // ACTION_DELETE with a package: URI.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }
}
