/*
 * Robolectric tests of the bookmarks screen opened from the documents screen's menu, covering the
 * list, the info dialog, removing one bookmark, removing a multi-selection and removing all. setUp
 * writes three real files to external storage. It records each file both as a bookmark row in the
 * database and as a row of the provider's bookmark table. Each removal test waits until the
 * database, the adapter's list and that table all agree. Every test starts and ends by destroying
 * the database instance.
 */
package com.tellara.arrangefiles;

import static com.tellara.arrangefiles.KpFbTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tellara.arrangefiles.adapter_kp.KpBookmarksAdapter;
import com.tellara.arrangefiles.database.FileManagerDatabase;
import com.tellara.arrangefiles.database.interfaces.BookmarkTagDao;
import com.tellara.arrangefiles.database.models.BookmarkTag;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.provider_kp.KpExplorerProvider;
import com.tellara.arrangefiles.provider_kp.KpExternalStorageProvider;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** J07: the bookmarks screen. */
@RunWith(RobolectricTestRunner.class)
public class KpBookmarksActivityTest {
    private BookmarkTagDao dao;
    private KpBookmarksActivity activity;

    @Before
    public void setUp() {
        // Dropping any instance left by another test means the dao below comes from a new
        // instance.
        FileManagerDatabase.Companion.destroyInstance();
        // Gives Environment.isExternalStorageManager() a storage volume to look at.
        ShadowEnvironment.addExternalDir("external");
        dao = KpContextKt.getBookmarkTagDao(RuntimeEnvironment.getApplication());
        KpFbTestUtil.db(() -> {
            dao.insert(bookmark("a.txt", 101));
            dao.insert(bookmark("b.txt", 102));
            dao.insert(bookmark("c.txt", 102));
            return null;
        });
        // The browse list also writes each bookmark to the table the home's Tags tile lists.
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            // Each tile row uses the same path and "primary:" document id as the database bookmark
            // with the same name.
            ContentValues values = new ContentValues();
            values.put("path", new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath());
            values.put("title", name);
            values.put("root_id", name);
            values.put("document_id", "primary:" + name);
            RuntimeEnvironment.getApplication().getContentResolver().insert(KpExplorerProvider.buildBookmark(), values);
        }
    }

    /** The rows of the table the home's Tags tile lists. */
    private static int tileRows() {
        // The count is read through the content resolver, and try-with-resources closes the
        // cursor.
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(KpExplorerProvider.buildBookmark(), null, null, null, null)) {
            return rows.getCount();
        }
    }

    @After
    public void tearDown() {
        FileManagerDatabase.Companion.destroyInstance();
    }

    /** A bookmark of a file made in external storage, as the browse list stores it. */
    private static BookmarkTag bookmark(String name, int tag) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Each file's content is its own name, so "a.txt" holds 5 bytes, which is the size the
        // info test expects.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(name);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String docId = "primary:" + name;
        // The URI is built on the external storage provider's authority from the "primary:"
        // document id.
        Uri uri = DocumentsContract.buildDocumentUri(KpExternalStorageProvider.AUTHORITY, docId);
        return new BookmarkTag(null, "primary", KpExternalStorageProvider.AUTHORITY, uri.toString(),
                file.getAbsolutePath(), docId, name, "text/plain", tag, 0L, KpExternalStorageProvider.AUTHORITY,
                0, 0L, 0, false);
    }

    /** The documents screen's menu opens the bookmarks. */
    private void open(KpDocumentsActivity documents) {
        activity = KpFbTestUtil.openFromMenu(documents, R.id.menu_bookmarkskp, KpBookmarksActivity.class).get();
    }

    private void open() {
        open(Robolectric.buildActivity(KpDocumentsActivity.class).setup().get());
    }

    /**
     * Returns -1 until an adapter is set, so a wait for a size of 0 cannot pass before the list
     * has loaded.
     */
    private int listSize() {
        RecyclerView list = activity.findViewById(R.id.rvBookmarkskp);
        return list.getAdapter() == null ? -1 : ((KpBookmarksAdapter) list.getAdapter()).getBookmarkList().size();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rvBookmarkskp);
        // Measuring and laying out the list by hand creates the row holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fromTheLauncherTheMenuListsTheBookmarks() {
        open(KpFbTestUtil.launch());
        assertTrue(waitFor(() -> listSize() == 3 && activity.findViewById(R.id.rvBookmarkskp).getVisibility() == View.VISIBLE));
    }

    private void popupAction(int position, int itemId) {
        // The popup is taken from Robolectric's record of the latest popup, and its click listener
        // is then called directly with the chosen item.
        row(position).findViewById(R.id.button_popupkp).performClick();
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void infoShowsTheNameSizeAndDateOfABookmark() {
        open();
        assertTrue(waitFor(() -> listSize() == 3));
        String name = ((KpBookmarksAdapter) ((RecyclerView) activity.findViewById(R.id.rvBookmarkskp)).getAdapter()).getBookmarkList().get(0).getDisplayName();
        new File(Environment.getExternalStorageDirectory(), name).setLastModified(1579089600000L); // 15 January 2020
        popupAction(0, R.id.menu_infokp);
        // Waits until the latest dialog is the info dialog, recognised by its name field.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.namekp) != null));
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) info.findViewById(R.id.namekp)).getText().toString());
        // Every name is five characters long, so the size reads 5 B whichever file the first row
        // shows.
        assertEquals("5 B", ((TextView) info.findViewById(R.id.sizekp)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.modifiedkp)).getText().toString().contains("2020"));
    }

    @Test
    public void removesOneBookmarkThroughItsPopup() {
        open();
        assertTrue(waitFor(() -> listSize() == 3));
        // The bookmark item in the row's popup removes that bookmark once the confirmation
        // dialog's positive button is clicked.
        popupAction(0, R.id.menu_bookmarkkp);
        KpFbTestUtil.clickPositive();
        // The list is updated on the main thread after the tables, so all three are waited for.
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> dao.getAllBookmarks().size()) == 2 && listSize() == 2 && tileRows() == 2));
        // The removal refreshes the menu without adding a second set of its items.
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Counts the remove-all items in the options menu; exactly one shows the refresh did not
        // add the menu a second time.
        int removeItems = 0;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.menu_remove_allkp) removeItems++;
        }
        assertEquals(1, removeItems);
    }

    @Test
    public void removesOnlyTheSelectedBookmarksInMultiSelect() {
        open();
        assertTrue(waitFor(() -> listSize() == 3));
        // A long press selects the first row, so remove-all acts on that one selection and leaves
        // two bookmarks.
        row(0).findViewById(R.id.llMainkp).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.menu_remove_allkp);
        KpFbTestUtil.clickPositive();
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> dao.getAllBookmarks().size()) == 2 && listSize() == 2 && tileRows() == 2));
    }

    @Test
    public void removesAllBookmarksThroughTheMenu() {
        open();
        assertTrue(waitFor(() -> listSize() == 3));
        // With nothing selected, remove-all clears every bookmark, and the empty-state text must
        // then show.
        shadowOf(activity).clickMenuItem(R.id.menu_remove_allkp);
        KpFbTestUtil.clickPositive();
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> dao.getAllBookmarks().isEmpty()) && listSize() == 0 && tileRows() == 0
                && activity.findViewById(R.id.tvBookmarksNoFoundkp).getVisibility() == View.VISIBLE));
    }
}
