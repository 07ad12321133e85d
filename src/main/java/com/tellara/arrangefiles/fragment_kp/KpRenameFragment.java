/*
 * Shows a rename dialog for one document and performs the rename off the UI thread. show() stores
 * the document in the fragment arguments, onCreate reads it back, and onCreateDialog builds a text
 * field prefilled with the current name. The positive button checks the name and starts RenameTask
 * on the executor for the document's authority. The task asks the document provider to rename and
 * falls back to renaming the file by its path. It then refreshes the home screen and current
 * directory, and shows an error only while the host activity is still alive.
 */
package com.tellara.arrangefiles.fragment_kp;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tellara.arrangefiles.KpBaseActivity;
import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.common_kp.KpDialogBuilder;
import com.tellara.arrangefiles.common_kp.KpDialogFragment;
import com.tellara.arrangefiles.misc_kp.KpAsyncTask;
import com.tellara.arrangefiles.misc_kp.KpContentProviderClientCompat;
import com.tellara.arrangefiles.misc_kp.KpCrashReportingManager;
import com.tellara.arrangefiles.misc_kp.KpFileUtils;
import com.tellara.arrangefiles.misc_kp.KpProviderExecutor;
import com.tellara.arrangefiles.misc_kp.KpTintUtils;
import com.tellara.arrangefiles.misc_kp.KpUtils;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import java.io.File;

/**
 * Dialog to rename a file.
 */
public class KpRenameFragment extends KpDialogFragment {
    private static final String TAG_RENAME = "rename";
    private static final String EXTRA_DOCUMENT = "document";
    /**
     * When false, the field shows the name without the extension derived from the MIME type, and
     * addExtension puts it back before the rename.
     */
    private boolean editExtension = true;

    private DocumentInfo doc;

    public static void show(FragmentManager fm, DocumentInfo doc) {
        // The document goes into the arguments bundle rather than a field, so it survives the
        // fragment being recreated.
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_DOCUMENT, doc);

        final KpRenameFragment fragment = new KpRenameFragment();
        fragment.setArguments(args);
        fragment.show(fm, TAG_RENAME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // Without arguments doc stays null and onCreateDialog would fail on doc.displayName,
            // so create this fragment through show().
            doc = args.getParcelable(EXTRA_DOCUMENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // The host is a KpBaseActivity: the documents screen or the bookmarks screen.
        final KpBaseActivity documentsActivity = (KpBaseActivity) getActivity();
        final KpDialogBuilder builder = new KpDialogBuilder(activity);

        final LayoutInflater dialogInflater = LayoutInflater.from(activity);
        final View view = dialogInflater.inflate(R.layout.dialog_create_dir_kp, null, false);

        final EditText text1 = (EditText) view.findViewById(android.R.id.text1);
        KpTintUtils.tintWidget(text1);
        text1.setText(editExtension ? doc.displayName : KpFileUtils.removeExtension(doc.mimeType, doc.displayName));
        // Places the caret after the last character so typing appends to the name.
        text1.setSelection(text1.getText().length());

        builder.setTitle(R.string.menu_rename);
        builder.setView(view);
        builder.setPositiveButton(R.string.menu_rename, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String displayName = text1.getText().toString();
                if (!KpContextKt.hasValidFileName(KpDocumentsApplication.getInstance(), displayName, true)) {
                    // An invalid name ends the click without starting any rename.
                    return;
                }
                String fileName = displayName;
                if (!editExtension) fileName = KpFileUtils.addExtension(doc.mimeType, displayName);
                final RenameTask task = new RenameTask(documentsActivity, doc, fileName);
                // The task runs on the executor picked for this document's authority, not the
                // default AsyncTask executor.
                task.executeOnExecutor(KpProviderExecutor.forAuthority(doc.authoritykp));
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    private class RenameTask extends KpAsyncTask<Void, Void, DocumentInfo> {
        private final KpBaseActivity mActivity;
        private final DocumentInfo mDoc;
        private final String mFileName;

        public RenameTask(KpBaseActivity activity, DocumentInfo doc, String fileName) {
            mActivity = activity;
            mDoc = doc;
            mFileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            // Only the documents screen has a pending indicator; a bookmarks host skips it here
            // and in onPostExecute.
            if (mActivity instanceof KpDocumentsActivity) ((KpDocumentsActivity) mActivity).setPending(true);
        }

        @Override
        protected DocumentInfo doInBackground(Void... params) {
            final ContentResolver resolver = mActivity.getContentResolver();

            try {
                Uri childUri = DocumentsContract.renameDocument(resolver, mDoc.derivedUri, mFileName);
                // A null Uri means the provider did not rename the document.
                if (childUri == null) {
                    // Provider could not rename; rename the file directly on disk
                    String fileNameNew = mDoc.pathkp.substring(0, mDoc.pathkp.lastIndexOf("/") + 1) + mFileName;
                    File sourcePATH = new File(mDoc.pathkp);
                    File dest = new File(fileNameNew);
                    sourcePATH.renameTo(dest);
                    // childUri points at the new path whatever renameTo returned, and fromUri then
                    // loads the document info from it.
                    childUri = Uri.fromFile(dest);
                }

                return DocumentInfo.fromUri(resolver, childUri);
            } catch (Exception e) {
                KpCrashReportingManager.logException(e);
                return null;
            } finally {
                KpContentProviderClientCompat.releaseQuietly(null);
            }
        }

        @Override
        protected void onPostExecute(DocumentInfo result) {
            if (KpDocumentsApplication.mHomeFragmentkp != null) {
                // cwd is null when no documents activity is registered on the application.
                DocumentInfo cwd = KpDocumentsApplication.mDocumentsActivitykp != null ? KpDocumentsApplication.mDocumentsActivitykp.getCurrentDirectory() : null;
                // When the current directory is the "primary:" root, the home screen redirects to
                // internal storage instead of reloading.
                if (cwd != null && cwd.documentIdkp != null && cwd.documentIdkp.equals("primary:")) {
                    KpDocumentsApplication.mHomeFragmentkp.redirectToInteralStorage();
                } else {
                    KpDocumentsApplication.mHomeFragmentkp.reloadData();
                    if (KpDocumentsApplication.mDocumentsActivitykp != null && !KpDocumentsApplication.mDocumentsActivitykp.isFinishing()) {
                        KpDocumentsApplication.mDocumentsActivitykp.onDocumentRefreshed(cwd);
                    }
                }
            }


            // The refresh above uses application-wide references and runs even after the host is
            // gone; the steps below need mActivity alive.
            if (!KpUtils.isActivityAlive(mActivity)) {
                return;
            }

            // The error message is suppressed when isSAFIssue reports the failure for this
            // document id.
            if (result == null && !mActivity.isSAFIssue(mDoc.documentIdkp)) {
                KpUtils.showError(mActivity, R.string.rename_error);
            }

            // The pending state is cleared only on this path; an early return above leaves it as
            // it was.
            if (mActivity instanceof KpDocumentsActivity) ((KpDocumentsActivity) mActivity).setPending(false);
        }
    }
}
