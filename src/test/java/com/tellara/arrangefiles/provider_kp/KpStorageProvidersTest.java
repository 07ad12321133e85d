/*
 * Tests the storage providers through the ContentResolver and loaders the way the screens use
 * them, with no activity. setUp builds a Work folder in emulated storage holding report.txt of 5
 * bytes, photo.jpg of 12 bytes and an empty folder inner. load runs a loader synchronously and
 * turns each cursor row into a DocumentInfo. document maps a File to its provider URI. The tests
 * cover the roots cache, folder listing and order, the images and recents roots, rename and
 * delete, app backup copy and the bookmark round trip with its broadcast.
 */
package com.tellara.arrangefiles.provider_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.tellara.arrangefiles.KpBaseActivity;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.loader_kp.KpBookmarkLoader;
import com.tellara.arrangefiles.loader_kp.KpRecentLoader;
import com.tellara.arrangefiles.loader_kp.KpDirectoryLoader;
import com.tellara.arrangefiles.misc_kp.KpRootsCache;
import com.tellara.arrangefiles.model.DirectoryResult;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.RootInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots and documents, read and changed through the providers the way the screens do.
 */
@RunWith(RobolectricTestRunner.class)
public class KpStorageProvidersTest {
    /**
     * The authority that document and copy targets pair with ids such as "primary:Work" to address
     * files on primary storage.
     */
    private static final String AUTHORITY = "com.tellara.arrangefiles.externalstorage.documents";

    private Application context;
    private ContentResolver resolver;
    private File folder;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        folder = new File(Environment.getExternalStorageDirectory(), "Work");
        // Asserting mkdirs requires that Work does not exist yet when each test starts.
        assertTrue(folder.mkdirs());
        // The two files get different sizes, 5 and 12, so size checks can tell them apart.
        write(new File(folder, "report.txt"), 5);
        write(new File(folder, "photo.jpg"), 12);
        assertTrue(new File(folder, "inner").mkdir());
    }

    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /** Runs a loader as the fragments' loader manager would, on this thread. */
    private static List<DocumentInfo> load(KpDirectoryLoader loader) {
        // loadInBackground is called directly on the test thread; the cursor starts before the
        // first row, and close releases it.
        final DirectoryResult result = loader.loadInBackground();
        final List<DocumentInfo> docs = new ArrayList<>();
        while (result.cursor.moveToNext()) {
            docs.add(DocumentInfo.fromDirectoryCursor(result.cursor));
        }
        result.close();
        return docs;
    }

    private DocumentInfo document(File file) throws Exception {
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The id is "primary:" plus the path below the storage folder without its leading slash;
        // for example <storage>/Work/report.txt gives "primary:Work/report.txt".
        final String docId = "primary:" + file.getAbsolutePath().substring(path.length() + 1);
        return DocumentInfo.fromUri(resolver, DocumentsContract.buildDocumentUri(AUTHORITY, docId));
    }

    @Test
    public void rootsCacheGivesStorageMediaAndAppRoots() {
        final KpRootsCache roots = KpDocumentsApplication.getRootsCache(context);

        final RootInfo primary = roots.getPrimaryRoot();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), primary.path);
        // The primary root's document id is "primary:" with an empty path, which stands for the
        // storage folder itself.
        assertEquals("primary:", primary.documentIdkp);
        assertTrue(primary.isStorage());
        assertTrue(primary.totalBytes > 0);
        assertTrue(roots.getImageRoot().isImages());
        assertTrue(roots.getZipsRoot().mimeTypes.contains("application/zip"));
        assertTrue(roots.getBookmarkRoot().isBookmarkFolder());
        assertTrue(roots.getUserApps().isUserApp());
        assertTrue(roots.getProcessRoot().isAppProcess());
        assertTrue(roots.getRecentsRoot().isRecents());
        // No secondary storage exists in this environment, so the cache has no secondary root.
        assertNull(roots.getSecondaryRoot());
        assertFalse(roots.getShortcutsInfo().isEmpty());
    }

    @Test
    public void folderListsItsFilesWithNamesSizesAndTypes() throws Exception {
        final RootInfo root = KpDocumentsApplication.getRootsCache(context).getPrimaryRoot();
        final DocumentInfo cwd = document(folder);
        assertTrue(cwd.isDirectory());

        // The loader queries the child-documents URI built from Work's authority and document id.
        final List<DocumentInfo> docs = load(new KpDirectoryLoader(context, 1, root, cwd,
                DocumentsContract.buildChildDocumentsUri(cwd.authoritykp, cwd.documentIdkp), 1));

        // Three children are expected in this order: the folder inner first, then the files by
        // name, photo.jpg before report.txt.
        assertEquals(3, docs.size());
        assertEquals("inner", docs.get(0).displayName);
        assertTrue(docs.get(0).isDirectory());
        assertEquals("photo.jpg", docs.get(1).displayName);
        // Mime types follow the extensions, .jpg giving image/jpeg and .txt giving text/plain.
        assertEquals("image/jpeg", docs.get(1).mimeType);
        assertEquals(12, docs.get(1).size);
        assertEquals("report.txt", docs.get(2).displayName);
        assertEquals("text/plain", docs.get(2).mimeType);
        assertEquals(5, docs.get(2).size);
        // pathkp holds the absolute file path, and a plain file on primary storage must allow
        // delete, rename, copy and move.
        assertEquals(new File(folder, "report.txt").getAbsolutePath(), docs.get(2).pathkp);
        assertTrue(docs.get(2).isDeleteSupported() && docs.get(2).isRenameSupported()
                && docs.get(2).isCopySupported() && docs.get(2).isMoveSupported());
    }

    @Test
    public void imagesRootGathersImagesFromStorage() throws Exception {
        final RootInfo images = KpDocumentsApplication.getRootsCache(context).getImageRoot();
        final DocumentInfo cwd = DocumentInfo.fromUri(resolver,
                DocumentsContract.buildDocumentUri(images.authoritykp, images.documentIdkp));

        final List<DocumentInfo> docs = load(new KpDirectoryLoader(context, 1, images, cwd,
                DocumentsContract.buildChildDocumentsUri(images.authoritykp, images.documentIdkp), 0));

        // Only photo.jpg among the files in storage is an image, so the images root finds exactly
        // one document.
        assertEquals(1, docs.size());
        assertEquals("photo.jpg", docs.get(0).displayName);
    }

    @Test
    public void recentsListRecentMediaOfTheAcceptedTypes() {
        final KpBaseActivity.Statekp state = new KpBaseActivity.Statekp();
        final KpRecentLoader loader = new KpRecentLoader(context, KpDocumentsApplication.getRootsCache(context), state);

        final List<DocumentInfo> docs = load(loader);

        assertEquals(1, docs.size());
        assertEquals("photo.jpg", docs.get(0).displayName);
        state.acceptMimeskp = new String[]{"video/*"};
        assertTrue(load(new KpRecentLoader(context, KpDocumentsApplication.getRootsCache(context), state)).isEmpty());
    }

    @Test
    public void renameAndDeleteChangeTheFiles() throws Exception {
        final DocumentInfo doc = document(new File(folder, "report.txt"));

        // renameDocument returns the URI of the renamed document, which is used for the lookup and
        // the deletes below.
        final Uri renamed = DocumentsContract.renameDocument(resolver, doc.derivedUri, "notes.txt");

        assertFalse(new File(folder, "report.txt").exists());
        assertTrue(new File(folder, "notes.txt").exists());
        assertEquals("notes.txt", DocumentInfo.fromUri(resolver, renamed).displayName);

        assertTrue(DocumentsContract.deleteDocument(resolver, renamed));
        assertFalse(new File(folder, "notes.txt").exists());
        // The second delete of the same URI must return false because the file is already gone.
        assertFalse(DocumentsContract.deleteDocument(resolver, renamed));
    }

    @Test
    public void appBackupCopiesThePackageFileIntoAppBackup() throws Exception {
        final RootInfo apps = KpDocumentsApplication.getRootsCache(context).getUserApps();
        final List<DocumentInfo> docs = load(new KpDirectoryLoader(context, 1, apps, null,
                DocumentsContract.buildChildDocumentsUri(apps.authoritykp, apps.documentIdkp), 0));
        // The first listed app must be this test's own package, read back from its document id by
        // getPackageForDocId.
        final DocumentInfo app = docs.get(0);
        assertEquals(context.getPackageName(), KpAppsProvider.getPackageForDocId(app.documentIdkp));
        assertTrue(app.isCopySupported());

        // Copying to the document id "AppBackup" must write <storage>/AppBackup/<display name>.apk
        // with the same length as the package file at pathkp.
        final Uri copy = DocumentsContract.copyDocument(resolver, app.derivedUri,
                DocumentsContract.buildDocumentUri(AUTHORITY, "AppBackup"));

        assertNotNull(copy);
        final File backup = new File(Environment.getExternalStorageDirectory(), "AppBackup/" + app.displayName + ".apk");
        assertEquals(new File(app.pathkp).length(), backup.length());
    }

    @Test
    public void bookmarkRoundTripsAndTellsTheScreens() throws Exception {
        final DocumentInfo doc = document(new File(folder, "inner"));
        final ContentValues values = new ContentValues();
        // A bookmark row carries path, title, root_id and document_id; here root_id is filled with
        // the folder's display name.
        values.put("path", doc.derivedUri.getPath());
        values.put("title", doc.displayName);
        values.put("root_id", doc.displayName);
        values.put("document_id", doc.documentIdkp);
        assertNotNull(resolver.insert(KpExplorerProvider.buildBookmark(), values));
        // After the insert and updateRoots, the last broadcast sent must carry BROADCAST_ACTION,
        // as checked below.
        KpRootsCache.updateRoots(context, AUTHORITY);

        final List<DocumentInfo> docs = load(new KpBookmarkLoader(context, 1, null, null,
                KpExplorerProvider.buildBookmark(), 0));
        assertEquals(1, docs.size());
        assertEquals("inner", docs.get(0).displayName);
        final List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals(KpRootsCache.BROADCAST_ACTION, sent.get(sent.size() - 1).getAction());

        // The selection matches both path and title, so exactly one row is removed, and a query
        // then finds no bookmarks left.
        assertEquals(1, resolver.delete(KpExplorerProvider.buildBookmark(), "path = ? AND title = ? ",
                new String[]{doc.derivedUri.getPath(), "inner"}));
        try (Cursor cursor = resolver.query(KpExplorerProvider.buildBookmark(), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
