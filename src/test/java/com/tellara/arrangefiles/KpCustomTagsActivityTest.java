package com.tellara.arrangefiles;

import static com.tellara.arrangefiles.KpFbTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.tellara.arrangefiles.database.FileManagerDatabase;
import com.tellara.arrangefiles.database.models.BookmarkTag;
import com.tellara.arrangefiles.database.models.CustomTagModel;
import com.tellara.arrangefiles.misc_kp.KpConstants;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J08: the custom-tags screen. */
@RunWith(RobolectricTestRunner.class)
public class KpCustomTagsActivityTest {
    private KpCustomTagsActivity activity;

    @Before
    public void setUp() {
        FileManagerDatabase.Companion.destroyInstance();
    }

    @After
    public void tearDown() {
        FileManagerDatabase.Companion.destroyInstance();
    }

    private KpCustomTagsActivity open() {
        KpFbTestUtil.db(() -> {
            KpContextKt.getBookmarkTagDao(RuntimeEnvironment.getApplication()).insert(new BookmarkTag(null,
                    "primary", "auth", "file:///sdcard/a.txt", "/sdcard/a.txt", "doc-a", "a.txt", "text/plain",
                    101, 0L, "auth", 0, 0L, 0, false));
            return null;
        });
        activity = Robolectric.buildActivity(KpCustomTagsActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.getMCustomTagListkp().size() == 8
                && activity.getMCustomTagAdapterkp().getItemCount() == 8));
        return activity;
    }

    @Test
    public void listsTheSeededTagsWithTheirCounts() {
        open();
        CustomTagModel red = activity.getMCustomTagListkp().get(0);
        assertEquals(101, red.getCustomTag());
        assertEquals(activity.getString(R.string.str_custom_tag_red), red.getCustomTagName());
        assertEquals(1, red.getFileCountskp());
        assertEquals(0, activity.getMCustomTagListkp().get(1).getFileCountskp());
    }

    @Test
    public void seedsTheDefaultTagsOnce() {
        open();
        activity.finish();
        open();
        assertEquals(8, (int) KpFbTestUtil.db(() -> KpContextKt.getCustomTagDao(activity).getAllCustomTags().size()));
    }

    @Test
    public void addsATagWithNameAndColour() {
        open();
        activity.findViewById(R.id.fabAddTagkp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etCustomTagNamekp)).setText("Travel");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> activity.getMCustomTagListkp().size() == 9));
        CustomTagModel added = activity.getMCustomTagListkp().get(8);
        assertEquals("Travel", added.getCustomTagName());
        assertEquals(109, added.getCustomTag());
    }

    @Test
    public void refusesAnEmptyTagName() {
        open();
        activity.findViewById(R.id.fabAddTagkp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> false);
        assertEquals(activity.getString(R.string.strCustomTagNameBlankAlert), ShadowToast.getTextOfLatestToast());
        assertEquals(8, activity.getMCustomTagListkp().size());
    }

    @Test
    public void tappingATagOpensItsBookmarks() {
        open();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rvBookmarkskp);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        KpFbTestUtil.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlMainkp).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KpBookmarksActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(KpConstants.IS_FROM_ACTIVITYkp, false));
        assertEquals(101, ((CustomTagModel) next.getSerializableExtra(KpConstants.CUSTOM_TAG_MODELkp)).getCustomTag());
    }
}
