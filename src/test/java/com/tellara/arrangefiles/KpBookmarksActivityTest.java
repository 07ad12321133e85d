package com.tellara.arrangefiles;

import static com.tellara.arrangefiles.KpFbTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tellara.arrangefiles.adapter_kp.KpBookmarksAdapter;
import com.tellara.arrangefiles.database.FileManagerDatabase;
import com.tellara.arrangefiles.database.interfaces.BookmarkTagDao;
import com.tellara.arrangefiles.database.models.BookmarkTag;
import com.tellara.arrangefiles.database.models.CustomTagModel;
import com.tellara.arrangefiles.misc_kp.KpConstants;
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
        FileManagerDatabase.Companion.destroyInstance();
        dao = KpContextKt.getBookmarkTagDao(RuntimeEnvironment.getApplication());
        KpFbTestUtil.db(() -> {
            dao.insert(bookmark("a.txt", 101));
            dao.insert(bookmark("b.txt", 102));
            dao.insert(bookmark("c.txt", 102));
            return null;
        });
        // The browse list also writes each bookmark to the table the home's Tags tile lists.
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            ContentValues values = new ContentValues();
            values.put("path", DocumentsContract.buildDocumentUri(KpExternalStorageProvider.AUTHORITY, "primary:" + name).getPath());
            values.put("title", name);
            values.put("root_id", name);
            values.put("document_id", "primary:" + name);
            RuntimeEnvironment.getApplication().getContentResolver().insert(KpExplorerProvider.buildBookmark(), values);
        }
    }

    /** The rows of the table the home's Tags tile lists. */
    private static int tileRows() {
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
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(name);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String docId = "primary:" + name;
        Uri uri = DocumentsContract.buildDocumentUri(KpExternalStorageProvider.AUTHORITY, docId);
        return new BookmarkTag(null, "primary", KpExternalStorageProvider.AUTHORITY, uri.toString(),
                file.getAbsolutePath(), docId, name, "text/plain", tag, 0L, KpExternalStorageProvider.AUTHORITY,
                0, 0L, 0, false);
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(KpBookmarksActivity.class, intent).setup().get();
    }

    private int listSize() {
        RecyclerView list = activity.findViewById(R.id.rvBookmarkskp);
        return list.getAdapter() == null ? -1 : ((KpBookmarksAdapter) list.getAdapter()).getBookmarkList().size();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rvBookmarkskp);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheBookmarksFromTheDatabase() {
        open(new Intent());
        assertTrue(waitFor(() -> listSize() == 3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rvBookmarkskp).getVisibility());
    }

    @Test
    public void listsOnlyTheBookmarksOfTheTagItWasOpenedWith() {
        CustomTagModel tag = new CustomTagModel(null, 102, "Orange", "#FF9800", false, 0);
        open(new Intent().putExtra(KpConstants.IS_FROM_ACTIVITYkp, true).putExtra(KpConstants.CUSTOM_TAG_MODELkp, tag));
        assertTrue(waitFor(() -> listSize() == 2));
    }

    @Test
    public void removesOneBookmarkThroughItsPopup() {
        open(new Intent());
        assertTrue(waitFor(() -> listSize() == 3));
        row(0).findViewById(R.id.button_popupkp).performClick();
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_bookmarkkp));
        KpFbTestUtil.clickPositive();
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> dao.getAllBookmarks().size()) == 2));
        assertEquals(2, listSize());
        assertTrue(waitFor(() -> tileRows() == 2));
    }

    @Test
    public void removesOnlyTheSelectedBookmarksInMultiSelect() {
        open(new Intent());
        assertTrue(waitFor(() -> listSize() == 3));
        row(0).findViewById(R.id.llMainkp).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.menu_remove_allkp);
        KpFbTestUtil.clickPositive();
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> dao.getAllBookmarks().size()) == 2));
        assertEquals(2, listSize());
        assertTrue(waitFor(() -> tileRows() == 2));
    }

    @Test
    public void removesAllBookmarksThroughTheMenu() {
        open(new Intent());
        assertTrue(waitFor(() -> listSize() == 3));
        shadowOf(activity).clickMenuItem(R.id.menu_remove_allkp);
        KpFbTestUtil.clickPositive();
        assertTrue(waitFor(() -> KpFbTestUtil.db(() -> dao.getAllBookmarks().isEmpty())));
        assertEquals(0, listSize());
        assertTrue(waitFor(() -> tileRows() == 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvBookmarksNoFoundkp).getVisibility());
    }
}
