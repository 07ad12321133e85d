/*
 * Exercises the custom-tags screen that the documents screen's menu puts in its directory
 * container, checking what the screen shows against a Room database seeded in setUp. The database
 * singleton is destroyed before and after each test, so the default tags and bookmarks never carry
 * over between tests. Database reads and writes go through KpFbTestUtil.db so they run off the
 * main thread. tags() reads the adapter's current list and list() forces a layout. The tests then
 * open the screen, add and remove a tag, reject an empty name and follow a tag to its bookmarks,
 * waiting on KpFbTestUtil.waitFor while background work finishes.
 */
package com.tellara.arrangefiles;

import static com.tellara.arrangefiles.KpFbTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tellara.arrangefiles.adapter_kp.KpBookmarksAdapter;
import com.tellara.arrangefiles.adapter_kp.KpCustomTagAdapter;
import com.tellara.arrangefiles.database.FileManagerDatabase;
import com.tellara.arrangefiles.database.models.BookmarkTag;
import com.tellara.arrangefiles.database.models.CustomTagModel;
import com.tellara.arrangefiles.fragment_kp.KpCustomTagsFragment;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** J08: the custom tags, which the documents screen's menu shows in its container. */
@RunWith(RobolectricTestRunner.class)
public class KpCustomTagsActivityTest {
    private KpDocumentsActivity activity;

    @Before
    public void setUp() {
        // Drops any database left by an earlier test, so the seeding below and the default-tag
        // count start from an empty store.
        FileManagerDatabase.Companion.destroyInstance();
        // Gives Environment.isExternalStorageManager() a storage volume to look at.
        ShadowEnvironment.addExternalDir("external");
        // Seeds two bookmarks: a.txt tagged 101 and b.txt tagged 103.
        KpFbTestUtil.db(() -> {
            KpContextKt.getBookmarkTagDao(RuntimeEnvironment.getApplication()).insert(bookmark("a.txt", 101));
            KpContextKt.getBookmarkTagDao(RuntimeEnvironment.getApplication()).insert(bookmark("b.txt", 103));
            return null;
        });
    }

    @After
    public void tearDown() {
        FileManagerDatabase.Companion.destroyInstance();
    }

    /**
     * Builds a bookmark whose uri, path, document id and display name all come from the file name;
     * tag is the custom-tag number the tag list counts files by.
     */
    private static BookmarkTag bookmark(String name, int tag) {
        return new BookmarkTag(null, "primary", "auth", "file:///sdcard/" + name, "/sdcard/" + name, "doc-" + name,
                name, "text/plain", tag, 0L, "auth", 0, 0L, 0, false);
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.rvBookmarkskp);
        // Measuring and laying the list out gives it bound view holders, so
        // findViewHolderForAdapterPosition can return rows to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private List<CustomTagModel> tags() {
        RecyclerView list = activity.findViewById(R.id.rvBookmarkskp);
        // Returns an empty list while the list view or its adapter is still missing, so waitFor
        // can poll this before the fragment has loaded.
        return list == null || list.getAdapter() == null ? Collections.emptyList()
                : ((KpCustomTagAdapter) list.getAdapter()).getCustomTagModelList();
    }

    /** Picks Tags in the documents screen's menu and waits for the eight default tags. */
    private void open(KpDocumentsActivity documents) {
        activity = documents;
        KpFbTestUtil.pick(activity, R.id.menu_tagskp);
        // Waits both for all eight default tags and for the list to become visible; either on its
        // own can be true too early.
        assertTrue(waitFor(() -> tags().size() == 8
                && activity.findViewById(R.id.rvBookmarkskp).getVisibility() == View.VISIBLE));
    }

    private void open() {
        open(Robolectric.buildActivity(KpDocumentsActivity.class).setup().get());
    }

    @Test
    public void fromTheLauncherTheMenuListsTheSeededTagsWithTheirCounts() {
        // Reaches the menu through the splash screen, as a launcher start would.
        open(KpFbTestUtil.launch());
        CustomTagModel red = tags().get(0);
        assertEquals(101, red.getCustomTag());
        assertEquals(activity.getString(R.string.str_custom_tag_red), red.getCustomTagName());
        // The count fills in later than the list itself, so it is polled: a.txt is the only
        // bookmark tagged 101.
        assertTrue(waitFor(() -> tags().get(0).getFileCountskp() == 1));
        assertEquals(0, tags().get(1).getFileCountskp());
    }

    @Test
    public void seedsTheDefaultTagsOnce() {
        // Opening the tags screen a second time on the same activity must not seed the defaults
        // again, so the database still holds exactly eight.
        open();
        open(activity);
        assertEquals(8, (int) KpFbTestUtil.db(() -> KpContextKt.getCustomTagDao(activity).getAllCustomTags().size()));
    }

    @Test
    public void addsATagWithNameAndColourThenRemovesIt() {
        open();
        // KpFbTestUtil.settle lets two seconds of virtual time pass, because the app ignores taps
        // that come too close together.
        KpFbTestUtil.settle();
        activity.findViewById(R.id.fabAddTagkp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etCustomTagNamekp)).setText("Travel");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> tags().size() == 9));
        // The new tag is added after the eight defaults, at position eight.
        CustomTagModel added = tags().get(8);
        assertEquals("Travel", added.getCustomTagName());
        // The test expects the first user-added tag to be numbered 109.
        assertEquals(109, added.getCustomTag());

        // A long press selects the user tag; the selection menu removes it.
        list().findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.rlMainkp).performLongClick();
        KpCustomTagsFragment tagsScreen = (KpCustomTagsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_directorykp);
        // Triggers the remove item on the fragment's action-mode menu, which the long press
        // opened; clickPositive then confirms the removal dialog.
        tagsScreen.getChoiceActionMode().getMenu().performIdentifierAction(R.id.menu_remove_allkp, 0);
        KpFbTestUtil.clickPositive();
        assertTrue(waitFor(() -> tags().size() == 8));
        // Checks the database as well as the adapter, so a removal that only updated the screen
        // would fail.
        assertEquals(8, (int) KpFbTestUtil.db(() -> KpContextKt.getCustomTagDao(activity).getAllCustomTags().size()));
    }

    @Test
    public void refusesAnEmptyTagName() {
        open();
        KpFbTestUtil.settle();
        activity.findViewById(R.id.fabAddTagkp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Presses OK with the name field left empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        KpFbTestUtil.settle();
        assertEquals(activity.getString(R.string.strCustomTagNameBlankAlert), ShadowToast.getTextOfLatestToast());
        // The rejected name must add nothing: the list keeps its eight defaults.
        assertEquals(8, tags().size());
    }

    @Test
    public void tappingATagListsItsBookmarks() {
        open();
        KpFbTestUtil.settle();
        // Row 0 is tag 101, and a.txt is the only bookmark carrying it, so the bookmarks screen
        // opened from it must list exactly one entry.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlMainkp).performClick();
        // The bookmarks screen is started after background work, so the test polls for the started
        // intent before taking it.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KpBookmarksActivity.class.getName(), next.getComponent().getClassName());
        KpBookmarksActivity bookmarks = Robolectric.buildActivity(KpBookmarksActivity.class, next).setup().get();
        RecyclerView shown = bookmarks.findViewById(R.id.rvBookmarkskp);
        assertTrue(waitFor(() -> shown.getAdapter() != null && shown.getVisibility() == View.VISIBLE));
        List<BookmarkTag> listed = ((KpBookmarksAdapter) shown.getAdapter()).getBookmarkList();
        assertEquals(1, listed.size());
        assertEquals("a.txt", listed.get(0).getDisplayName());
    }
}
