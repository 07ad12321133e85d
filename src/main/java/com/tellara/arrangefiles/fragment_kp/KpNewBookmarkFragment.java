/*
 * Lists the documents of one root in a RecyclerView: the bookmark table when the root is the
 * bookmark folder, a folder's children otherwise, search results, or recently opened items, each
 * fed by a loader restarted under one fixed id. The host activity's shared display state (view
 * mode, sort order, display switches and saved scroll positions keyed by root and document) is
 * read on each refresh and written back when the user changes mode or sort or when the fragment
 * pauses. Row taps open documents through the host activity, while icon taps and the row popup
 * drive a multi-select action mode whose menu items all go through handleMenuAction. Delete either
 * moves files into a recycle-bin folder, recording database rows and dropping bookmark tags once
 * every document has reported back, or removes them for good through OperationTask. App packages
 * are uninstalled one per resume through the system uninstaller.
 */
package com.tellara.arrangefiles.fragment_kp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.view.ActionMode;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.anggrayudi.storage.callback.FileCallback;
import com.anggrayudi.storage.file.DocumentFileCompat;
import com.anggrayudi.storage.file.DocumentFileUtils;
import com.anggrayudi.storage.media.MediaFile;
import com.lorlerex.extensions.LoggerM;
import com.lorlerex.extensions.MediaScannerKt;
import com.tellara.arrangefiles.KpBaseActivity;
import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.common_kp.KpDialogBuilder;
import com.tellara.arrangefiles.common_kp.KpRecyclerFragment;
import com.tellara.arrangefiles.database.models.RecycleBinModel;
import com.tellara.arrangefiles.directory_kp.CustomEnvironment;
import com.tellara.arrangefiles.directory_kp.KpDirectoryBookmarkAdapter;
import com.tellara.arrangefiles.directory_kp.KpDividerItemDecoration;
import com.tellara.arrangefiles.directory_kp.KpFolderSizeAsyncTask;
import com.tellara.arrangefiles.directory_kp.KpMarginDecoration;
import com.tellara.arrangefiles.directory_kp.KpMultiChoiceHelper;
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent;
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.loader_kp.KpBookmarkLoader;
import com.tellara.arrangefiles.loader_kp.KpRecentLoader;
import com.tellara.arrangefiles.misc_kp.KpAnalyticsManager;
import com.tellara.arrangefiles.misc_kp.KpAsyncTask;
import com.tellara.arrangefiles.misc_kp.KpCrashReportingManager;
import com.tellara.arrangefiles.misc_kp.KpIconHelper;
import com.tellara.arrangefiles.misc_kp.KpIconUtils;
import com.tellara.arrangefiles.misc_kp.KpMimePredicate;
import com.tellara.arrangefiles.misc_kp.KpMimeTypes;
import com.tellara.arrangefiles.misc_kp.KpRootsCache;
import com.tellara.arrangefiles.misc_kp.KpSAFManager;
import com.tellara.arrangefiles.misc_kp.KpUtils;
import com.tellara.arrangefiles.model.DirectoryResult;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.provider_kp.KpAppsProvider;
import com.tellara.arrangefiles.provider_kp.KpExplorerProvider;
import com.tellara.arrangefiles.provider_kp.KpRecentsProvider;
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity;
import com.tellara.arrangefiles.transfer_kp.KpTransferHelper;
import com.tellara.arrangefiles.ui_kp.KpCompatTextView;
import com.tellara.arrangefiles.ui_kp.KpMaterialProgressBar;
import com.tellara.arrangefiles.ui_kp.KpRecyclerViewPlus;
import com.tellara.arrangefiles.utils_kp.KpContextKt;
import com.tellara.arrangefiles.utils_kp.KpDialogHelperKt;
import com.tellara.arrangefiles.utils_kp.KpFileHelper;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Acts as a MenuItem click listener so menu items routed here reach handleMenuAction through
 * onMenuItemClick. Most fields below are filled in onActivityCreated, so code that reads them
 * assumes that callback has run.
 */
public class KpNewBookmarkFragment extends Hilt_KpNewBookmarkFragment implements
        MenuItem.OnMenuItemClickListener {
    /**
     * Looked up again on every onPrepareActionMode for roots that are not apps; it stays null when
     * the inflated menu has no edit item, hence the null check before use.
     */
    MenuItem mMenuItemEditkp;
    /**
     * Ad helper used only by row taps: opening a document is deferred into the close-event
     * callback passed to it.
     */
    KpAdsGlobalClassEveryTime admobObjEkp = new KpAdsGlobalClassEveryTime();
    /**
     * Bundle key under which the multi-choice helper's checked state is saved in
     * onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String KEY_ADAPTERkp = "key_adapter";
    /**
     * Stored in the "type" argument by show(); onCreateLoader picks the loader from it, and the
     * recent-open type also changes menu visibility, empty handling and the refresh after delete.
     */
    public static final int TYPE_NORMALkp = 1;
    public static final int TYPE_SEARCHkp = 2;
    public static final int TYPE_RECENT_OPENkp = 3;
    /**
     * Animation codes read only by show(): NONE changes nothing, SIDE sets the "ignoreState"
     * argument so restoreDisplaySate never reapplies a saved scroll position, DOWN and UP set
     * enter and exit animators on the transaction.
     */
    public static final int ANIM_NONEkp = 1;
    public static final int ANIM_SIDEkp = 2;
    public static final int ANIM_DOWNkp = 3;
    public static final int ANIM_UPkp = 4;
    private KpIconHelper mIconHelperkp;
    private KpMultiChoiceHelper mMultiChoiceHelperkp;
    private KpBaseActivity mActivitykp;
    private KpDirectoryBookmarkAdapter mAdapterkp;
    private KpMaterialProgressBar mProgressBarkp;
    private KpCompatTextView mEmptyViewkp;
    /**
     * True when the root is an app root; switches action-mode and popup menus to the app variants
     * and routes delete to the uninstall queue for app packages.
     */
    private boolean isAppkp;
    /**
     * True for rooted or USB roots; the popup hides its bookmark item on these roots.
     */
    private boolean isOperationSupportedkp;
    private RootInfo rootkp;
    private DocumentInfo dockp;
    /**
     * Key of the form authority;rootId;documentId built by buildStateKey, under which this
     * fragment's view hierarchy state is stored in the shared state's dirStatekp map.
     */
    private String mStateKeykp;
    private int mTypekp = TYPE_NORMALkp;
    /**
     * Last values applied by updateDisplayStatekp; they are compared against the shared state so
     * the list is reconfigured only when something changed. The zero starts make the first call
     * always apply.
     */
    private int mLastModekp = 0;
    private int mLastSortOrderkp = 0;
    private boolean mLastShowSizekp = false;
    private boolean mLastShowFolderSizekp = false;
    private boolean mLastShowThumbnailkp = false;
    private int mLastShowColorkp = 0;
    private int mLastShowAccentColorkp = 0;
    private boolean mLastShowHiddenFileskp = false;
    private boolean mHideGridTitleskp = false;
    private int mDefaultColorkp;
    /**
     * One dialog slot shared by OperationTask, RecycleBinTask, the recycle-bin path and
     * refreshInternalStoratgekp; onResume skips its refresh while this dialog is on screen.
     */
    private Dialog progressDialogkp;
    private ContentProviderClient mExternalStorageClientkp;
    /**
     * Queue of app documents still to uninstall; deleteDocumentkp replaces it with the caller's
     * list and onUninstall pops one entry per call.
     */
    private ArrayList<DocumentInfo> docsAppUninstallkp = new ArrayList<>();
    /**
     * Fixed loader id; every restartLoader call here uses it, so a restart replaces the previous
     * load instead of adding a second one.
     */
    private final int mLoaderIdkp = 42;
    private LoaderManager.LoaderCallbacks<DirectoryResult> mCallbackskp;
    /**
     * Bridge object through which the adapter reads this fragment's root, document, type, helpers
     * and display state.
     */
    private final CustomEnvironment mAdapterEnvkp = new AdapterEnvironment();
    @Inject
    KpMyPreferenceManager myPreferenceManagerkp;
    /**
     * Next value the select-all item applies to every row; it flips after each press and returns
     * to true when the action mode ends.
     */
    boolean selectAllkp = true;
    /**
     * Listener for the multi-select action mode: it chooses the menu, sets its visibility from the
     * root, the current document and the checked count, forwards item clicks, and rejects checks
     * on rows that are not enabled.
     */
    private KpMultiChoiceHelper.MultiChoiceModeListener mMultiListener =
            new KpMultiChoiceHelper.MultiChoiceModeListener() {
                private boolean editMode;

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Computed once when the mode is created; copy and cut visibility in
                    // onPrepareActionMode read this cached value rather than asking the root
                    // again.
                    editMode = rootkp != null
                            && rootkp.isEditSupported();
                    // App roots get the apps menu, everything else the directory menu; later
                    // lookups such as the save item assume the matching menu was inflated.
                    final int menuRes =
                            rootkp != null && rootkp.isApp()
                                    ? R.menu.mode_apps : R.menu.mode_directory;
                    mode.getMenuInflater().inflate(menuRes, menu);
                    mode.setTitle("" + mAdapterkp.getCheckedItemCount());
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // The first prepare of a mode switches the activity to its action-mode status
                    // bar; the getActionMode flag keeps later prepares from repeating it.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        KpBaseActivity kpBaseActivity = (KpBaseActivity) activity;
                        if (!kpBaseActivity.getActionMode()) {
                            kpBaseActivity.setUpDefaultStatusBar();
                            kpBaseActivity.setActionMode(true);
                        }
                    }
                    final int checkedCount = mAdapterkp.getCheckedItemCount();
                    final KpBaseActivity.Statekp state = getDisplayState(KpNewBookmarkFragment.this);
                    final MenuItem open = menu.findItem(R.id.menu_openkp);
                    final MenuItem share = menu.findItem(R.id.menu_sharekp);
                    final MenuItem delete = menu.findItem(R.id.menu_deletekp);
                    final MenuItem rename = menu.findItem(R.id.menu_renamekp);
                    // Action value 6 is what this class treats as manage mode: open is hidden
                    // while share, delete, rename and edit may show. The same test appears in the
                    // popup menu.
                    final boolean manageMode = state.actionkp == 6;
                    boolean deleteSupported = dockp != null && dockp.isDeleteSupported();
                    final boolean renameVisible = dockp != null && dockp.isRenameSupported();
                    // Any current document whose id contains "whats" has delete offered even when
                    // its flags do not support it.
                    if (dockp != null && dockp.documentIdkp != null) {
                        if (dockp.documentIdkp.contains("whats")) {
                            deleteSupported = true;
                        }
                    }
                    open.setVisible(!manageMode);
                    share.setVisible(manageMode);
                    delete.setVisible(manageMode && deleteSupported);
                    if (rename != null) {
                        // Rename needs manage mode, rename support on the current document and
                        // exactly one checked row; the null check covers menus without a rename
                        // item.
                        rename.setVisible(manageMode && renameVisible && checkedCount == 1);
                    }
                    // In the recently-opened list delete is always visible, overriding the
                    // manage-mode and support checks above.
                    if (mTypekp == KpNewBookmarkFragment.TYPE_RECENT_OPENkp) {
                        delete.setVisible(true);
                    }
                    // isAppkp implies a non-null root, so rootkp can be read here; app roots hide
                    // share and tie save and delete to the root being an app package root.
                    if (isAppkp) {
                        share.setVisible(false);
                        menu.findItem(R.id.menu_savekp).setVisible(rootkp.isAppPackage());
                        delete.setVisible(rootkp.isAppPackage());
                    } else {
                        mMenuItemEditkp = menu.findItem(R.id.menu_editkp);
                        if (mMenuItemEditkp != null) {
                            mMenuItemEditkp.setVisible(manageMode);
                        }
                        final MenuItem infoFile = menu.findItem(R.id.menu_infokp);
                        final MenuItem bookmark = menu.findItem(R.id.menu_bookmarkkp);
                        final MenuItem copyFile = menu.findItem(R.id.menu_copykp);
                        final MenuItem cutFile = menu.findItem(R.id.menu_cutkp);
                        // Copy and cut follow editMode from mode creation; info and bookmark need
                        // exactly one checked row, since their handlers act only on the first
                        // document.
                        copyFile.setVisible(editMode);
                        cutFile.setVisible(editMode);
                        infoFile.setVisible(checkedCount == 1);
                        bookmark.setVisible(checkedCount == 1);
                    }
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Returning true finishes the mode and clears the selection; select-all
                    // returns false from handleMenuAction, so the mode stays open after it.
                    if (handleMenuAction(item)) {
                        mode.finish();
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Resets the select-all toggle so the next mode starts by selecting every row,
                    // then restores the activity's normal status bar.
                    selectAllkp = true;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        KpBaseActivity baseActivity = (KpBaseActivity) activity;
                        baseActivity.setActionMode(false);
                        baseActivity.setUpStatusBar();
                    }
                }

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // A check on a row whose document is not enabled, or whose cursor is missing,
                    // is undone at once, so the checked set holds only rows that isDocumentEnabled
                    // accepts.
                    if (checked) {
                        final Cursor cursor = mAdapterkp.getItem(position);
                        boolean isSelectionSupported;
                        if (cursor != null) {
                            final String docMimeType = DocumentInfo.getCursorString(cursor, "mime_type");
                            final int docFlags = DocumentInfo.getCursorInt(cursor, "flags");
                            isSelectionSupported = isDocumentEnabled(docMimeType, docFlags);
                        } else {
                            isSelectionSupported = false;
                        }
                        if (!isSelectionSupported) {
                            mAdapterkp.setSelectedkp(position, false);
                        }
                    }
                    final int checkedCount = mAdapterkp.getCheckedItemCount();
                    mode.setTitle(getResources().getString(R.string.mode_selected_count, checkedCount));
                    // Only counts of 1 and 2 trigger a re-prepare, since the single-item entries
                    // (rename, info, bookmark) change visibility only when the count crosses
                    // between one and two; going from 2 to 3 needs no refresh.
                    if (checkedCount == 1 || checkedCount == 2) {
                        mode.invalidate();
                    }
                }
            };
    /**
     * When a row view is recycled, its pending thumbnail load and folder-size task are stopped so
     * the reused view does not receive another row's result.
     */
    private RecyclerView.RecyclerListener mRecycleListenerkp = new RecyclerView.RecyclerListener() {
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            cancelThumbnailTaskkp(holder.itemView);
            cancelFolderSizeTaskkp(holder.itemView);
        }
    };
    /**
     * Row click handling: a tap opens an enabled document, a tap on the icon toggles selection, a
     * tap on the overflow button opens the popup, and long clicks do nothing.
     */
    private KpRecyclerFragment.RecyclerItemClickListener.OnItemClickListener mItemListener =
            new KpRecyclerFragment.RecyclerItemClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    final Cursor cursor = mAdapterkp.getItem(position);
                    if (cursor != null) {
                        DocumentInfo.getCursorString(cursor, "document_id");
                        final String docMimeType = DocumentInfo.getCursorString(cursor, "mime_type");
                        final int docFlags = DocumentInfo.getCursorInt(cursor, "flags");
                        // Taps in app roots do nothing; elsewhere, disabled documents such as
                        // hidden ones or mimes the caller does not accept are ignored.
                        if (rootkp == null || !rootkp.isApp()) {
                            if (isDocumentEnabled(docMimeType, docFlags)) {
                                Logger.e("ckckck");
                                // The document is built from the captured cursor and handed to the
                                // host activity only inside the close-event callback; directories
                                // are logged as a browse with the root, files as open_ plus their
                                // type name.
                                admobObjEkp.showIntrestrialAds(getActivity(), new KpadmobCloseEvent() {
                                            @Override
                                            public void setAdmobCloseEventkp() {
                                                final DocumentInfo doc = DocumentInfo.fromDirectoryCursor(cursor);
                                                ((KpBaseActivity) getActivity()).onDocumentPicked(doc);
                                                Bundle bundle = new Bundle();
                                                String type = KpIconUtils.getTypeNameFromMimeType(doc.mimeType);
                                                bundle.putString(KpAnalyticsManager.FILE_TYPEkp, type);
                                                if (doc.isDirectory()) {
                                                    KpAnalyticsManager.logEvent("browse", rootkp, bundle);
                                                } else {
                                                    KpAnalyticsManager.logEvent("open_" + type, bundle);
                                                }
                                            }

                                            @Override
                                            public void setSuccess() {
                                            }

                                            @Override
                                            public void setFailed() {
                                            }
                                        }, myPreferenceManagerkp.fId()
                                );
                            }
                        }
                    }
                }

                @Override
                public void onItemViewClick(View mainView, final View view, final int position) {
                    // The icon starts the action mode when no row is checked yet, otherwise it
                    // flips that row's checked state; NO_POSITION guards rows that are being
                    // removed.
                    if (position != RecyclerView.NO_POSITION) {
                        final int count = mAdapterkp.getCheckedItemCount();
                        switch (view.getId()) {
                            case android.R.id.icon:
                                if (count == 0) {
                                    mMultiChoiceHelperkp.startSupportActionModeIfNeededkp();
                                    mMultiChoiceHelperkp.setItemCheckedkp(position, true, true);
                                } else {
                                    mMultiChoiceHelperkp.setItemCheckedkp(position, !mAdapterkp.isItemChecked(position), true);
                                }
                                break;
                            case R.id.button_popupkp:
                                try {
                                    // The popup is posted to run after the current click finishes;
                                    // any exception thrown while posting is swallowed.
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showPopupMenu(view, position);
                                        }
                                    });
                                } catch (Exception ignored) {
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            };

    /**
     * Cleared by each callback of the recycle-bin move and in onDestroy.
     */
    boolean waitingForResponsekp = true;
    /**
     * Progress of a recycle-bin run: totalCountkp is the number of documents, and every document
     * bumps currentCountkp once on any outcome. When current reaches total the collected rows are
     * written and the view refreshed; with 3 documents the third report triggers both.
     */
    private int currentCountkp = 0, totalCountkp = 0;

    /*
     * Runs a delete or save operation in the background.
     */
    private class OperationTask extends KpAsyncTask<Void, Void, Boolean> {
        private ArrayList<DocumentInfo> docskp;
        private int idkp;
        private boolean shouldShowBuilderkp;
        KpDialogBuilder builderkp;

        /**
         * The dialog is built in the constructor, so the task must be created on the main thread
         * while an activity is attached; the scroll state is saved first so the list can be
         * restored after the reload.
         */
        public OperationTask(ArrayList<DocumentInfo> docs, int id, boolean shouldShowBuilder) {
            docskp = docs;
            idkp = id;
            shouldShowBuilderkp = shouldShowBuilder;
            builderkp = new KpDialogBuilder(getActivity());
            builderkp.setCancelable(false);
            builderkp.setIndeterminate(true);
            saveDisplayStatekp();
            switch (idkp) {
                case R.id.menu_deletekp:
                    if (rootkp != null && rootkp.isApp()) {
                        builderkp.setMessage("Stopping processes...");
                    } else {
                        builderkp.setMessage("Deleting files...");
                    }
                    break;
                case R.id.menu_savekp:
                    builderkp.setMessage("Saving apps...");
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown only when requested; the permanent delete started for
            // directories during a recycle-bin run passes false.
            if (shouldShowBuilderkp) {
                progressDialogkp = builderkp.create();
                progressDialogkp.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Returns true when any document failed; if the fragment has lost its activity nothing
            // runs and false is returned. Save also logs a backup event with the document count.
            boolean hadTrouble = false;
            Bundle bundle = new Bundle();
            if (getActivity() != null) {
                switch (idkp) {
                    case R.id.menu_deletekp:
                        hadTrouble = onDeleteDocuments(docskp);
                        break;
                    case R.id.menu_savekp:
                        hadTrouble = onSaveDocuments(docskp);
                        bundle = new Bundle();
                        bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, docskp.size());
                        KpAnalyticsManager.logEvent("backup", bundle);
                        break;
                    default:
                        break;
                }
            }
            return hadTrouble;
        }

        @Override
        protected void onPostExecute(Boolean hadTrouble) {
            // Refreshes the home view and rescans media before checking that the activity is still
            // alive, then dismisses the dialog.
            super.onPostExecute(hadTrouble);
            if (getActivity() != null) {
                refreshInternalStoratgekp();
                MediaScannerKt.scanExternalStorageMedia(requireActivity());
                if (!KpUtils.isActivityAlive(getActivity())) {
                    return;
                }
                if (progressDialogkp != null) {
                    progressDialogkp.dismiss();
                }
                MediaScannerKt.scanExternalStorageMedia(requireActivity());
                if (hadTrouble) {
                    // A failed save shows an error unless the activity reports a SAF issue for the
                    // first document's id; a failed delete shows nothing here.
                    if (idkp == R.id.menu_savekp && !((KpBaseActivity) getActivity()).isSAFIssue(docskp.get(0).documentIdkp)) {
                        KpUtils.showError(getActivity(), R.string.save_error);
                    }
                } else {
                    if (idkp == R.id.menu_savekp) {
                        // A successful save offers a View action that opens the apps backup root,
                        // through the application-held activity when set, otherwise through this
                        // fragment's activity; exceptions from that action are swallowed.
                        KpUtils.showSnackBar(getActivity(), "App(s) Backed up to 'AppBackup' folder", 0, "View", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (KpDocumentsApplication.mDocumentsActivitykp != null) {
                                        KpDocumentsApplication.mDocumentsActivitykp.onRootPicked(KpDocumentsApplication.mDocumentsActivitykp.getAppsBackupRoot(), true);
                                    } else {
                                        KpDocumentsActivity kpDocumentsActivity = (KpDocumentsActivity) getActivity();
                                        if (kpDocumentsActivity != null) {
                                            kpDocumentsActivity.onRootPicked(kpDocumentsActivity.getAppsBackupRoot(), true);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }
                // In the recently-opened list the loader is restarted through
                // onUserSortOrderChanged so deleted entries drop out.
                if (mTypekp == KpNewBookmarkFragment.TYPE_RECENT_OPENkp) {
                    onUserSortOrderChanged();
                }
            }
        }
    }

    private class RecycleBinTask extends KpAsyncTask<Void, Void, Boolean> {
        private ArrayList<DocumentInfo> docskp;
        private int idkp;

        /**
         * As with OperationTask, the dialog is created here and shown in onPreExecute, so
         * construction happens on the main thread with an activity attached.
         */
        public RecycleBinTask(ArrayList<DocumentInfo> docs, int id) {
            docskp = docs;
            idkp = id;
            KpDialogBuilder builder = new KpDialogBuilder(getActivity());
            builder.setCancelable(false);
            builder.setIndeterminate(true);
            saveDisplayStatekp();
            builder.setMessage(getString(R.string.strRecyclebinMovingFiles));
            progressDialogkp = builder.create();
        }

        @Override
        protected void onPreExecute() {
            progressDialogkp.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean hadTrouble = false;
            Bundle bundle = new Bundle();
            // The bookmark tags of the documents are removed when the first document has no id,
            // or when the activity reports a SAF issue for that id.
            if (docskp != null && docskp.size() > 0 && docskp.get(0) != null) {
                // The move into the recycle bin runs first; tags of documents moved successfully
                // are also removed later by checkAndInsertInRecycleBinkp.
                hadTrouble = onRecycleBinDocuments(docskp);
                if (docskp.get(0).documentIdkp != null) {
                    if (((KpBaseActivity) getActivity()).isSAFIssue(docskp.get(0).documentIdkp)) {
                        for (DocumentInfo doc : docskp) {
                            if (doc != null && doc.documentIdkp != null) KpContextKt.getBookmarkTagDao(requireActivity())
                                    .deleteBookmarkTagsWithDocumentId(doc.documentIdkp);
                        }
                    }
                } else {
                    for (DocumentInfo doc : docskp) {
                        if (doc != null && doc.documentIdkp != null) KpContextKt.getBookmarkTagDao(requireActivity())
                                .deleteBookmarkTagsWithDocumentId(doc.documentIdkp);
                    }
                }
            } else if (docskp != null) {
                for (DocumentInfo doc : docskp) {
                    if (doc != null && doc.documentIdkp != null) KpContextKt.getBookmarkTagDao(requireActivity())
                            .deleteBookmarkTagsWithDocumentId(doc.documentIdkp);
                }
            }
            return hadTrouble;
        }

        @Override
        protected void onPostExecute(Boolean hadTrouble) {
            // hadTrouble can only be true when the list had at least one document, so reading its
            // first element for the SAF check is covered by the branch above.
            super.onPostExecute(hadTrouble);
            if (getActivity() != null) {
                if (!KpUtils.isActivityAlive(getActivity())) {
                    return;
                }
                progressDialogkp.dismiss();
                if (hadTrouble && !((KpBaseActivity) getActivity()).isSAFIssue(docskp.get(0).documentIdkp)) {
                    KpUtils.showError(getActivity(), R.string.toast_failed_recyclebin);
                }
                // The recently-opened list reloads so moved files no longer show.
                if (mTypekp == KpNewBookmarkFragment.TYPE_RECENT_OPENkp) {
                    onUserSortOrderChanged();
                }
            }
        }
    }

    /**
     * Create a new instance with the given type, root, and docs.
     */
    public static void showNormal(FragmentManager fm, RootInfo root, DocumentInfo doc, int anim) {
        show(fm, TYPE_NORMALkp, root, doc, null, anim);
    }

    public static void showSearch(FragmentManager fm, RootInfo root, DocumentInfo doc, String query, int anim) {
        show(fm, TYPE_SEARCHkp, root, doc, query, anim);
    }

    public static void showRecentsOpen(FragmentManager fm, int anim, RootInfo root) {
        show(fm, TYPE_RECENT_OPENkp, root, null, null, anim);
    }

    /**
     * Packs type, root, document and query into the arguments read back in onActivityCreated and
     * onCreateLoader, then replaces whatever fragment is in the directory container.
     */
    private static void show(FragmentManager fm, int type, RootInfo root, DocumentInfo doc, String query, int anim) {
        final Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("root", root);
        args.putParcelable("doc", doc);
        args.putString("query", query);

        final FragmentTransaction ft = fm.beginTransaction();
        switch (anim) {
            case ANIM_NONEkp:
                break;
            case ANIM_SIDEkp:
                args.putBoolean("ignoreState", true);
                break;
            case ANIM_DOWNkp:
                ft.setCustomAnimations(R.animator.dir_down, R.animator.dir_frozen);
                break;
            case ANIM_UPkp:
                ft.setCustomAnimations(R.animator.dir_frozen, R.animator.dir_up);
                break;
        }

        final KpNewBookmarkFragment fragment = new KpNewBookmarkFragment();
        fragment.setArguments(args);
        ft.replace(R.id.container_directorykp, fragment);
        // The commit is allowed after the activity has saved its state, so this can run late in
        // the lifecycle; such a transaction is not kept if that saved state is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Example: authority "a", root id "r" and no document give "a;r;null"; two fragments on the
     * same root and document share one saved scroll entry.
     */
    private static String buildStateKey(RootInfo root, DocumentInfo doc) {
        return new StringBuilder()
                .append(root != null ? root.authoritykp : "null").append(';')
                .append(root != null ? root.rootIdkp : "null").append(';')
                .append(doc != null ? doc.documentIdkp : "null").toString();
    }


    /**
     * Returns whatever fragment sits in the directory container, which need not be this class, so
     * callers must check its type.
     */
    public static Fragment get(FragmentManager fm) {
        return fm.findFragmentById(R.id.container_directorykp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getContext();
        // The activity is cached here and used later by the icon helper, the adapter environment
        // and the divider code.
        mActivitykp = (KpBaseActivity) getActivity();
        final View view = inflater.inflate(R.layout.fragment_directory_kp, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBarkp = view.findViewById(R.id.progressBarkp);
        mEmptyViewkp = view.findViewById(android.R.id.empty);
        // Installs the recycle listener that cancels per-row background work.
        getListView().setRecyclerListener(mRecycleListenerkp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on the multi-choice helper created in onActivityCreated; only rows still attached
        // get their thumbnail loads stopped.
        mMultiChoiceHelperkp.clearChoiceskp();
        final ViewGroup parent = getListView();
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            cancelThumbnailTaskkp(view);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a KpDocumentsActivity; the cast throws otherwise.
        final KpDocumentsActivity context = (KpDocumentsActivity) getActivity();
        final KpBaseActivity.Statekp state = getDisplayState(this);
        rootkp = getArguments().getParcelable("root");
        dockp = getArguments().getParcelable("doc");
        // Secondary storage in manage mode whose folder is not writable triggers the SAF grant
        // request; the activity-level flag limits it to one request per activity.
        if (rootkp != null && rootkp.isSecondaryStorage() && state.actionkp == 6) {
            // Ask once for SAF access to a secondary storage that is not writable
            if (dockp != null && !dockp.isWriteSupported()) {
                if (!context.getSAFPermissionRequested()) {
                    context.setSAFPermissionRequestedkp(true);
                    KpSAFManager.takeCardUriPermission(getActivity(), rootkp, dockp);
                }
            }
        }
        isAppkp = rootkp != null && rootkp.isApp();
        isOperationSupportedkp = rootkp != null &&
                (rootkp.isRootedStorage() || rootkp.isUsbStorage());
        mIconHelperkp = new KpIconHelper(mActivitykp, KpIconHelper.MODE_GRID);
        // Adapter and multi-choice helper are rebuilt on each activity creation; the saved checked
        // positions are reapplied only when a saved bundle exists.
        mAdapterkp = new KpDirectoryBookmarkAdapter(mItemListener, mAdapterEnvkp);
        mMultiChoiceHelperkp = new KpMultiChoiceHelper(mActivitykp, mAdapterkp);
        mMultiChoiceHelperkp.setMultiChoiceModeListenerkp(mMultiListener);
        if (savedInstanceState != null) {
            mMultiChoiceHelperkp.onRestoreInstanceStatekp(
                    savedInstanceState.getParcelable(KEY_ADAPTERkp));
        }
        mTypekp = getArguments().getInt("type");
        mStateKeykp = buildStateKey(rootkp, dockp);
        // The recently-opened list hides grid titles when the accepted mime types match the visual
        // predicate; other types follow the shown folder's own setting.
        if (mTypekp == TYPE_RECENT_OPENkp) {
            mHideGridTitleskp =
                    KpMimePredicate.mimeMatches(KpMimePredicate.VISUAL_MIMESkp,
                            state.acceptMimeskp);
        } else {
            mHideGridTitleskp = dockp != null && dockp.isGridTitlesHidden();
        }
        // Loader callbacks are created here so they can close over this call's context, display
        // state and saved bundle.
        mCallbackskp = new LoaderManager.LoaderCallbacks<DirectoryResult>() {
            @Override
            public Loader<DirectoryResult> onCreateLoader(int id, Bundle args) {
                final String query = getArguments().getString("query");
                // The list is hidden before each load and shown again by showData.
                setListShownkp(false);
                Uri contentsUri;

                switch (mTypekp) {
                    case TYPE_NORMALkp:
                        // The bookmark root lists the bookmark table from KpExplorerProvider; any
                        // other root lists the children of the shown folder. The logging below
                        // reads dockp and rootkp, so this type needs both to be non-null.
                        contentsUri = rootkp.isBookmarkFolder() ? KpExplorerProvider.buildBookmark()
                                : DocumentsContract.buildChildDocumentsUri(dockp.authoritykp, dockp.documentIdkp);
                        LoggerM.e("tagContentFind", "DirectoryLoader query mType " + mTypekp);
                        LoggerM.e("tagContentFind", "DirectoryLoader query doc.documentId " + dockp.documentIdkp);
                        LoggerM.e("tagContentFind", "DirectoryLoader query doc.authority " + dockp.authoritykp);
                        LoggerM.e("tagContentFind", "DirectoryLoader query contentsUri " + contentsUri);
                        LoggerM.e("tagContentFind", "DirectoryLoader query root.getUri " + rootkp.getUri());
                        LoggerM.e("tagContentFind", "DirectoryLoader query root.authority " + rootkp.authoritykp);

                        break;
                    // Action value 5 marks the search URI with manage mode before the loader is
                    // built; search returns its loader directly instead of falling through.
                    case TYPE_SEARCHkp:
                        contentsUri = DocumentsContract.buildSearchDocumentsUri(
                                rootkp.authoritykp, rootkp.rootIdkp, query);
                        if (state.actionkp == 5) {
                            contentsUri = DocumentsContract.setManageMode(contentsUri);
                        }
                        return new KpBookmarkLoader(
                                context, mTypekp, rootkp, dockp, contentsUri, state.userSortOrderkp);
                    case TYPE_RECENT_OPENkp:
                        // The recents loader takes the roots cache and the whole display state
                        // rather than a content URI.
                        return new KpRecentLoader(context, KpDocumentsApplication.getRootsCache(context), state);
                    default:
                        throw new IllegalStateException("Unknown type " + mTypekp);
                }
                return new KpBookmarkLoader(
                        context, mTypekp, rootkp, dockp, contentsUri, state.userSortOrderkp);
            }

            @Override
            public void onLoadFinished(Loader<DirectoryResult> loader, DirectoryResult result) {
                // With a saved bundle, the current view state is saved before the swap so
                // showData's restore puts the list back at the same scroll position.
                if (!isAdded()) return;
                if (savedInstanceState != null)
                    saveDisplayStatekp();
                LoggerM.e("tagContentFind", "KpNewBookmarkFragment onLoadFinished " + mTypekp);
                // Recents go straight to showData, logging the cursor contents; every other type
                // passes the result to loadNativeAds.
                if (mTypekp == TYPE_RECENT_OPENkp) {
                    if (result != null) {
                        LoggerM.e("tagContentFind", "DirectoryFragment result != null ");
                        if (result.cursor != null) {
                            LoggerM.e("tagContentFind", "DirectoryFragment " + DatabaseUtils.dumpCursorToString(result.cursor));
                        } else {
                            LoggerM.e("tagContentFind", "DirectoryFragment result cursor is null  ");
                        }
                    } else {
                        LoggerM.e("tagContentFind", "DirectoryFragment result is null  ");
                    }
                    showData(result);
                } else {
                    loadNativeAds(result);
                }
            }

            @Override
            public void onLoaderReset(Loader<DirectoryResult> loader) {
                // Drops the adapter's result so it stops reading the cursor the loader is about to
                // release.
                mAdapterkp.swapResultkp(null);
            }
        };
        setListAdapterkp(mAdapterkp);
        setListShownkp(false);
        // The loader manager is scoped to the activity, so the fixed id is shared with any other
        // instance of this fragment there and a restart replaces that load.
        LoaderManager.getInstance(getActivity()).restartLoader(mLoaderIdkp, null, mCallbackskp);
        updateDisplayStatekp();
    }

    @Override
    public void showData(DirectoryResult result) {
        if (!isAdded()) return;
        final KpDocumentsActivity context = (KpDocumentsActivity) getActivity();
        final KpBaseActivity.Statekp state = getDisplayState(this);

        mAdapterkp.swapResultkp(result);
        // Push latest state up to UI
        if (result.modekp != 0) {
            state.derivedModekp = result.modekp;
        }
        if (result.sortOrderkp != 0) {
            state.derivedSortOrderkp = result.sortOrderkp;
        }
        // The activity is told about the state change after 500 ms on a handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.onStateChanged();
            }
        }, 500);
        updateDisplayStatekp();

        // An empty recently-opened list opens the roots drawer, unless the user has already moved
        // through the stack.
        if (mTypekp == KpNewBookmarkFragment.TYPE_RECENT_OPENkp && mAdapterkp.isEmpty()
                && !state.stackTouchedkp) {
            // Nothing found; show drawer automatically
            context.setRootsDrawerOpen(true);
        }

        // The list fades in only when the fragment is resumed; otherwise it appears without
        // animation.
        if (isResumed()) {
            setListShownkp(true);
        } else {
            setListShownNoAnimationkp(true);
        }

        // Records the sort order just applied before restoring the saved view state for this key.
        mLastSortOrderkp = state.derivedSortOrderkp;
        restoreDisplaySate();
    }

    /**
     * Needs the fragment's view; stores a snapshot of its hierarchy state under mStateKeykp,
     * replacing any earlier entry for the same key.
     */
    public void saveDisplayStatekp() {

        SparseArray<Parcelable> container = new SparseArray<Parcelable>();
        getView().saveHierarchyState(container);

        KpBaseActivity.Statekp state = getDisplayState(this);
        state.dirStatekp.put(mStateKeykp, container);
    }

    /**
     * The entry is removed as it is read, so a saved position is applied at most once. When a side
     * animation asked to ignore state, or nothing was saved, a change in sort order scrolls back
     * to the top instead.
     */
    public void restoreDisplaySate() {
        KpBaseActivity.Statekp state = getDisplayState(this);
        final SparseArray<Parcelable> container = state.dirStatekp.remove(mStateKeykp);
        if (container != null && !getArguments().getBoolean("ignoreState", false)) {
            getView().restoreHierarchyState(container);
        } else if (mLastSortOrderkp != state.derivedSortOrderkp) {
            // Scroll to the top of a newly sorted directory
            getListView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause lets a later fragment for the same root and document come back at the
        // same scroll position.
        saveDisplayStatekp();
    }

    @Override
    public void onResume() {
        super.onResume();


        // While an operation dialog shows, nothing is refreshed. Otherwise the display is updated
        // and the next queued app uninstall starts, so each return from the system uninstaller
        // takes the next app.
        if (!(progressDialogkp != null && progressDialogkp.isShowing())) {
            updateDisplayStatekp();
            onUninstall();
        }
    }

    public void onDisplayStateChanged() {
        updateDisplayStatekp();
    }

    /**
     * Stores the user's sort order, reloads with it and scrolls to the top.
     */
    public void onUserSortOrderChanged() {
        updateUserStatekp("sortOrder");
        LoaderManager.getInstance(getActivity()).restartLoader(mLoaderIdkp, null, mCallbackskp);
        getListView().smoothScrollToPosition(0);
    }

    /**
     * A mode change needs no reload: it stores the mode, tells the activity and reconfigures the
     * list view.
     */
    public void onUserModeChanged() {
        updateUserStatekp("mode");
        ((KpBaseActivity) getActivity()).onStateChanged();
        updateDisplayStatekp();
    }

    /**
     * A column starting with "mode" writes the mode; any other string writes the sort order. The
     * value is persisted only when root and document are both known, but the derived value in the
     * shared state is updated either way; a recents list with no document changes only the
     * in-memory state.
     */
    private void updateUserStatekp(String column) {
        final ContentResolver resolver = getActivity().getContentResolver();
        final KpBaseActivity.Statekp state = getDisplayState(this);
        final RootInfo root = getArguments().getParcelable("root");
        final DocumentInfo doc = getArguments().getParcelable("doc");
        if (root != null && doc != null) {
            final Uri stateUri = KpRecentsProvider.buildState(root.authoritykp, root.rootIdkp, doc.documentIdkp);
            final ContentValues values = new ContentValues();
            if (column.startsWith("mode")) {
                values.put("mode", state.userModekp);
            } else {
                values.put("sortOrder", state.userSortOrderkp);
            }
            // The provider insert runs on a background task; the shared state is not waiting on
            // it.
            new KpAsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    resolver.insert(stateUri, values);
                    return null;
                }
            }.execute();
        }

        if (column.startsWith("mode")) {
            state.derivedModekp = state.userModekp;
        } else {
            state.derivedSortOrderkp = state.userSortOrderkp;
        }
    }

    /**
     * Reconfigures the list only when a display setting or the theme color differs from the last
     * applied values; a zero stored color counts as not applied, so the first call always runs.
     */
    private void updateDisplayStatekp() {
        KpBaseActivity.Statekp state = getDisplayState(this);
        mDefaultColorkp = KpSettingsActivity.getPrimaryColor(getActivity());
        int accentColor = KpSettingsActivity.getAccentColor();

        if (mLastModekp == state.derivedModekp
                && mLastSortOrderkp == state.derivedSortOrderkp
                && mLastShowSizekp == state.showSizekp
                && mLastShowFolderSizekp == state.showFolderSizekp
                && mLastShowThumbnailkp == state.showThumbnailkp
                && mLastShowHiddenFileskp == state.showHiddenFileskp
                && (mLastShowColorkp != 0 && mLastShowColorkp == mDefaultColorkp)
                && (mLastShowAccentColorkp != 0 && mLastShowAccentColorkp == accentColor)) {
            return;
        }

        // Computed before the cached value is overwritten; a change in the hidden-files switch
        // changes which rows exist, so it ends in a full reload through onUserSortOrderChanged.
        final boolean masterSwitch = (mLastShowHiddenFileskp != state.showHiddenFileskp);
        mLastModekp = state.derivedModekp;
        mLastSortOrderkp = state.derivedSortOrderkp;
        mLastShowSizekp = state.showSizekp;
        mLastShowFolderSizekp = state.showFolderSizekp;
        mLastShowThumbnailkp = state.showThumbnailkp;
        mLastShowHiddenFileskp = state.showHiddenFileskp;
        mLastShowColorkp = mDefaultColorkp;

        mProgressBarkp.setColorkp(KpSettingsActivity.getAccentColor());
        mIconHelperkp.setThumbnailsEnabled(state.showThumbnailkp);
        // Grid mode sets list type 1 on the recycler view, any other mode type 0; the icon helper
        // and the dividers follow the same mode.
        if (state.derivedModekp == KpBaseActivity.Statekp.MODE_GRIDkp) {
            ((KpRecyclerViewPlus) getListView()).setTypekp(1);
        } else {
            ((KpRecyclerViewPlus) getListView()).setTypekp(0);
        }
        mIconHelperkp.setViewMode(state.derivedModekp);
        setItemDividerkp();
        ((KpBaseActivity) getActivity()).upadateActionItems(getListView());
        if (masterSwitch) {
            onUserSortOrderChanged();
        }
    }

    /**
     * Only the decoration at index 0 is removed, so this method expects to own the single
     * decoration on the list. Grid mode gets margins; list mode gets a vertical divider inset on
     * the left or right as the resource flag says.
     */
    private void setItemDividerkp() {
        if (getListView().getItemDecorationCount() != 0)
            getListView().removeItemDecorationAt(0);
        Resources res = mActivitykp.getResources();
        RecyclerView.ItemDecoration itemDecoration;
        if (mLastModekp == KpBaseActivity.Statekp.MODE_GRIDkp) {
            itemDecoration = new KpMarginDecoration(mActivitykp);
        } else {
            boolean insetLeft = res.getBoolean(R.bool.list_divider_inset_left);
            int dividerInset = res.getDimensionPixelSize(R.dimen.list_divider_inset);
            KpDividerItemDecoration decoration = new KpDividerItemDecoration(mActivitykp, KpDividerItemDecoration.VERTICALkp);
            if (insetLeft) {
                decoration.setInsetkp(dividerInset, 0);
            } else {
                decoration.setInsetkp(0, dividerInset);
            }
            itemDecoration = decoration;
        }
        getListView().addItemDecoration(itemDecoration);
    }

    /**
     * Rows without a thumbnail view are skipped.
     */
    private void cancelThumbnailTaskkp(View view) {
        ImageView iconThumb = (ImageView) view.findViewById(R.id.icon_thumbkp);
        if (iconThumb != null) {
            mIconHelperkp.stopLoading(iconThumb);
        }
    }

    /**
     * The folder-size task rides in the size TextView's tag; preempting it and clearing the tag
     * keeps an old size from landing on a reused row.
     */
    private void cancelFolderSizeTaskkp(View view) {
        TextView subtitleTextView = (TextView) view.findViewById(R.id.sizekp);
        if (subtitleTextView != null) {
            KpFolderSizeAsyncTask task = (KpFolderSizeAsyncTask) subtitleTextView.getTag();
            if (task != null) {
                task.preempt();
                subtitleTextView.setTag(null);
            }
        }
    }

    /**
     * One document is sent with ACTION_SEND even if it is a folder; several use
     * ACTION_SEND_MULTIPLE with folders left out, and if only folders were chosen a snackbar
     * reports nothing to share. An empty list returns without any intent.
     */
    private void onShareDocuments(ArrayList<DocumentInfo> docs) {
        String mimeType;
        Intent intent;
        if (docs.size() == 1) {
            final DocumentInfo doc = docs.get(0);
            mimeType = doc.mimeType;

            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, doc.derivedUri);

            final Bundle bundle = new Bundle();
            String type = KpIconUtils.getTypeNameFromMimeType(doc.mimeType);
            bundle.putString(KpAnalyticsManager.FILE_TYPEkp, type);
            bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, docs.size());
            KpAnalyticsManager.logEvent("share_" + type, bundle);
        } else if (docs.size() > 1) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

            final ArrayList<String> mimeTypes = new ArrayList<>();
            final ArrayList<Uri> uris = new ArrayList<>();
            for (DocumentInfo doc : docs) {
                // Directories are skipped
                if (doc.isDirectory()) continue;
                mimeTypes.add(doc.mimeType);
                uris.add(doc.derivedUri);
            }
            if (uris.isEmpty()) {
                KpUtils.showSnackBar(getActivity(), "Nothing to share");
                return;
            }
            mimeType = KpMimeTypes.findCommonMimeType(mimeTypes);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            final Bundle bundle = new Bundle();
            bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, docs.size());
            KpAnalyticsManager.logEvent("share", bundle);
        } else {
            return;
        }

        if (!KpMimePredicate.mimeMatches(KpMimePredicate.SHARE_SKIP_MIMESkp, mimeType)) {
            intent.setType(mimeType);
        } else {
            intent.setType("*/*");
        }
        // Receivers get read access to the shared URIs, and the chooser starts only when something
        // can handle it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        final Intent chooser = Intent.createChooser(intent, getActivity().getText(R.string.share_via));
        if (KpUtils.isIntentAvailable(getActivity(), chooser))
            startActivity(chooser);
    }

    /**
     * Runs on OperationTask's background thread. hadTrouble is reassigned per document; exceptions
     * outside the inner handlers are swallowed for that document.
     */
    private boolean onDeleteDocuments(ArrayList<DocumentInfo> docs) {
        boolean hadTrouble = false;
        final ContentResolver resolver = getActivity().getContentResolver();
        for (DocumentInfo doc : docs) {
            try {
                Uri selectedUri = DocumentsContract.buildDocumentUri(doc.authoritykp, doc.documentIdkp);
                String realPath = doc.pathkp;
                // The path comes from the document, then from getPathFromUri, then from
                // getRealPathFromURI; each step runs only while the path is still null or empty.
                if (realPath == null || realPath != null && TextUtils.isEmpty(realPath)) {
                    realPath = KpFileHelper.getPathFromUri(requireActivity(), selectedUri);
                }
                if (realPath == null || realPath != null && TextUtils.isEmpty(realPath)) {
                    realPath = KpFileHelper.getRealPathFromURI(requireActivity(), selectedUri);
                }
                // A user app's APK is handed to the system uninstaller: its file is remembered by
                // document id, and the package comes from the summary or from the id with its
                // "user_apps:" prefix removed, so "user_apps:pkg" gives "package:pkg".
                if (realPath != null && realPath.endsWith(".apk") && doc.documentIdkp.contains("user_apps")) {
                    File mDeleteFile = new File(realPath);
                    mDeleteHashMapFilekp.put(doc.documentIdkp, mDeleteFile);
                    try {
                        Intent intent = new Intent(Intent.ACTION_DELETE);
                        intent.putExtra("docId", doc.documentIdkp);
                        if (doc.summarykp != null && !TextUtils.isEmpty(doc.summarykp)) {
                            intent.setData(Uri.parse("package:" + doc.summarykp));
                        } else if (doc.documentIdkp != null && !TextUtils.isEmpty(doc.documentIdkp) && doc.documentIdkp.contains("user_apps:")) {
                            intent.setData(Uri.parse("package:" + doc.documentIdkp.replace("user_apps:", "")));
                        }
                        uninstallResultLauncher.launch(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Files and folders with delete support are deleted by path through
                    // DocumentFileCompat, whose success flag is inverted into hadTrouble; paths
                    // ending in "/0" are left alone.
                    if (doc.isDirectory() || doc.isDeleteSupported()) {
                        try {
                            if (doc.isDirectory()) {
                                File mdeletedFile = new File(doc.pathkp);
                                if (!mdeletedFile.getAbsolutePath().endsWith("/0")) { // 0 folder cannot be deleted
                                    if (mdeletedFile.isFile()) {
                                        File fileToCheck = new File(doc.pathkp);
                                        if (!fileToCheck.getParentFile().getAbsolutePath().endsWith("/0")) { // 0 folder cannot be deleted
                                            hadTrouble = DocumentFileCompat.delete(requireActivity(), new File(doc.pathkp).getParentFile().getAbsolutePath());
                                            hadTrouble = !hadTrouble;
                                        }
                                    } else {
                                        hadTrouble = DocumentFileCompat.delete(requireActivity(), new File(doc.pathkp).getAbsolutePath());
                                        hadTrouble = !hadTrouble;
                                    }
                                    if (!hadTrouble) {
                                        KpContextKt.getBookmarkTagDao(requireActivity())
                                                .deleteBookmarkTagsWithDocumentId(doc.documentIdkp);
                                    }
                                }
                            } else {
                                File mdeletedFile = new File(doc.pathkp);
                                if (!mdeletedFile.getAbsolutePath().endsWith("/0")) { // 0 folder cannot be deleted
                                    hadTrouble = !DocumentFileCompat.delete(requireActivity(), mdeletedFile.getAbsolutePath());
                                }
                            }
                            // When the path delete fails, the provider delete on the document URI
                            // is tried next; success on either route removes the document's
                            // bookmark tags.
                            if (hadTrouble) {
                                hadTrouble = !DocumentsContract.deleteDocument(resolver, doc.derivedUri);
                            }
                            if (!hadTrouble) {
                                KpContextKt.getBookmarkTagDao(requireActivity())
                                        .deleteBookmarkTagsWithDocumentId(doc.documentIdkp);
                            }
                        } catch (Exception ex) {
                            Log.w("Documents", "Failed to delete " + doc);
                            KpCrashReportingManager.logException(ex);
                            hadTrouble = true;
                        }
                    } else {
                        // Documents that are neither folders nor deletable are skipped and
                        // reported as trouble.
                        Log.w("Documents", "Skipping " + doc);
                        hadTrouble = true;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return hadTrouble;
    }

    /**
     * Shared with the uninstall result callback: document id to the source file to force-delete
     * once the app is removed.
     */
    HashMap<String, File> mDeleteHashMapFilekp = new HashMap<>();
    /**
     * Recycle-bin rows collected during one run and written in a single insert by
     * checkAndInsertInRecycleBinkp.
     */
    ArrayList<RecycleBinModel> mRecycleBinModelListkp = new ArrayList<>();
    /**
     * Ids of documents moved into the bin; their bookmark tags are removed along with the batch
     * insert.
     */
    ArrayList<String> mMovedDocIdskp = new ArrayList<>();

    /**
     * Runs on RecycleBinTask's background thread. The three shared collections and both counters
     * are reset first, so only one recycle run can be in flight at a time.
     */
    private boolean onRecycleBinDocuments(ArrayList<DocumentInfo> docs) {
        boolean hadTrouble = false;
        getActivity().getContentResolver();
        currentCountkp = 0;
        totalCountkp = docs.size();
        mDeleteHashMapFilekp.clear();
        mRecycleBinModelListkp.clear();
        mMovedDocIdskp.clear();
        File mRecyclebinFile = KpContextKt.getRecycleBin(requireActivity());
        Logger.e("tagDelete DocumentFileUtils docs " + docs.size());
        // Date stamp written with each bin row, for example "05/03/24".
        SimpleDateFormat CurrentFormatForDB = new SimpleDateFormat("dd/MM/yy");
        for (DocumentInfo doc : docs) {
            try {
                Logger.e("tagDelete DocumentFileUtils doc.isDeleteSupported() " + doc.isDeleteSupported());
                Logger.e("tagDelete DocumentFileUtils doc.isDirectory() " + doc.isDirectory());
                waitForAsyncTaskkp();
                // Only deletable files are moved to the bin. Folders go through permanent delete
                // on the main thread without a dialog; other documents are only counted. Both
                // report trouble.
                if (doc.isDeleteSupported() && !doc.isDirectory()) {
                    try {
                        Uri selectedUri = DocumentsContract.buildDocumentUri(doc.authoritykp, doc.documentIdkp);
                        String realPath = doc.pathkp;
                        Logger.e("tagDelete DocumentFileUtils doc.path " + doc.pathkp);
                        if (realPath == null || realPath != null && TextUtils.isEmpty(realPath)) {
                            realPath = KpFileHelper.getPathFromUri(requireActivity(), selectedUri);
                        }
                        if (realPath == null || realPath != null && TextUtils.isEmpty(realPath)) {
                            realPath = KpFileHelper.getRealPathFromURI(requireActivity(), selectedUri);
                        }
                        File mDeleteFile = new File(realPath);
                        mDeleteHashMapFilekp.put(doc.documentIdkp, mDeleteFile);
                        Logger.e("tagDelete DocumentFileUtils uri " + selectedUri);
                        Logger.e("tagDelete DocumentFileUtils realPath " + realPath);
                        Logger.e("tagDelete DocumentFileUtils doc.authority " + doc.authoritykp);
                        Logger.e("tagDelete DocumentFileUtils doc.documentId " + doc.documentIdkp);
                        Logger.e("tagDelete DocumentFileUtils doc.summary " + doc.summarykp);
                        Logger.e("tagDelete DocumentFileUtils mRecyclebinFile " + mRecyclebinFile.getAbsolutePath());
                        // APKs of user apps go to the uninstaller instead of the bin; the dialog
                        // is dismissed on the main thread first, and the document counts as done
                        // at once rather than when the uninstall returns.
                        if (realPath.endsWith(".apk") && doc.documentIdkp.contains("user_apps")) {
                            Logger.e("tagDelete DocumentFileUtils mRecyclebinFile realPath.endsWith apk ");
                            try {
                                requireActivity().runOnUiThread(progressDialogkp::dismiss);
                                Intent intent = new Intent(Intent.ACTION_DELETE);
                                intent.putExtra("docId", doc.documentIdkp);
                                if (doc.summarykp != null && !TextUtils.isEmpty(doc.summarykp)) {
                                    intent.setData(Uri.parse("package:" + doc.summarykp));
                                } else if (doc.documentIdkp != null && !TextUtils.isEmpty(doc.documentIdkp) && doc.documentIdkp.contains("user_apps:")) {
                                    intent.setData(Uri.parse("package:" + doc.documentIdkp.replace("user_apps:", "")));
                                }
                                uninstallResultLauncher.launch(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            currentCountkp++;
                            checkAndInsertInRecycleBinkp();
                            if (currentCountkp >= totalCountkp) {
                                refreshInternalStoratgekp();
                            }
                        } else {
                            Logger.e("tagDelete DocumentFileUtils mRecyclebinFile check for mDeleteFile != null " + (mDeleteFile != null));
                            if (mDeleteFile != null) {
                                Logger.e("tagDelete DocumentFileUtils mRecyclebinFile check for mDeleteFile name " + mDeleteFile.getName());
                                File matchedFile = null;
                                boolean hasFile = false;
                                // A bin file with the same name is deleted before the move, so the
                                // bin keeps one file per name; deleting a.txt from two folders
                                // leaves only the later copy.
                                if (mRecyclebinFile.listFiles() != null) {
                                    for (File f : mRecyclebinFile.listFiles()) {
                                        if (mDeleteFile.getName().equals(f.getName())) {
                                            hasFile = true;
                                            matchedFile = f;
                                            break;
                                        }
                                    }
                                }
                                Logger.e("tagDelete DocumentFileUtils mRecyclebinFile hasFile " + hasFile);
                                if (hasFile && matchedFile != null) matchedFile.delete();
                                Logger.e("tagDelete DocumentFileUtils mRecyclebinFile check for mDeleteFile.getAbsolutePath() " + mDeleteFile.getAbsolutePath());
                                // The move reports through callbacks; conflict, completion and
                                // failure each count the document once, and conflict and
                                // completion both record a bin row and force-delete the source.
                                DocumentFileUtils.moveFileTo(DocumentFile.fromFile(mDeleteFile), requireActivity().getApplicationContext(), mRecyclebinFile, null, new FileCallback() {
                                    @Override
                                    public void onConflict(DocumentFile destinationFile, FileCallback.FileConflictAction action) {
                                        waitingForResponsekp = false;
                                        Logger.e("tagDelete DocumentFileUtils onConflict " + destinationFile.getName());
                                        currentCountkp++;
                                        mMovedDocIdskp.add(doc.documentIdkp);
                                        // On conflict the row's bin path is built as the bin
                                        // folder plus the source file name.
                                        mRecycleBinModelListkp.add(KpContextKt.getRecycleBinItem(KpDocumentsApplication.getInstance(),
                                                mDeleteFile.getAbsolutePath().toString(), doc.documentIdkp != null ? doc.documentIdkp : "",
                                                doc.displayName != null ? doc.displayName : "",
                                                doc.mimeType != null ? doc.mimeType : "",
                                                mRecyclebinFile.getAbsolutePath() + "/" + mDeleteFile.getName(),
                                                CurrentFormatForDB.format(new Date()),
                                                doc.lastModified,
                                                doc.pathkp,
                                                doc.authoritykp,
                                                doc.flags, doc.size, doc.icon
                                        ));
                                        checkAndInsertInRecycleBinkp();
                                        deleteFile(mDeleteFile);
                                        Logger.e("tagDelete DocumentFileUtils totalCount " + totalCountkp);
                                        Logger.e("tagDelete DocumentFileUtils currentCount " + currentCountkp);
                                        if (currentCountkp >= totalCountkp) {
                                            refreshInternalStoratgekp();
                                        }
                                    }

                                    @Override
                                    public void onCompleted(Object result) {
                                        waitingForResponsekp = false;
                                        currentCountkp++;
                                        mMovedDocIdskp.add(doc.documentIdkp);
                                        Logger.e("tagDelete DocumentFileUtils onCompleted mDeleteFile.getAbsolutePath() " + mDeleteFile.getAbsolutePath());
                                        String targetFilePath = "";
                                        // The bin path is taken from the returned DocumentFile or
                                        // MediaFile URI; for any other result it stays empty.
                                        if (result instanceof DocumentFile) {
                                            targetFilePath = ((DocumentFile) result).getUri().getPath();
                                        } else if (result instanceof MediaFile) {
                                            targetFilePath = ((MediaFile) result).getUri().getPath();
                                        }
                                        mRecycleBinModelListkp.add(KpContextKt.getRecycleBinItem(KpDocumentsApplication.getInstance(),
                                                mDeleteFile.getAbsolutePath().toString(), doc.documentIdkp != null ? doc.documentIdkp : "",
                                                doc.displayName != null ? doc.displayName : "",
                                                doc.mimeType != null ? doc.mimeType : "",
                                                targetFilePath,
                                                CurrentFormatForDB.format(new Date()),
                                                doc.lastModified,
                                                doc.pathkp,
                                                doc.authoritykp,
                                                doc.flags, doc.size, doc.icon
                                        ));
                                        checkAndInsertInRecycleBinkp();
                                        deleteFile(mDeleteFile);
                                        // After a completed move the whole external storage root
                                        // is rescanned; the scan callback refreshes too when every
                                        // document has reported.
                                        MediaScannerConnection.scanFile(KpDocumentsApplication.getInstance(),
                                                new String[]{Environment.getExternalStorageDirectory().toString()}, null,
                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri) {
                                                        Logger.e("tagDelete Scanned " + path + ":");
                                                        Logger.e("tagDelete -> uri=" + uri);
                                                        if (currentCountkp >= totalCountkp) {
                                                            refreshInternalStoratgekp();
                                                        }
                                                    }
                                                });
                                        if (currentCountkp >= totalCountkp) {
                                            refreshInternalStoratgekp();
                                        }
                                    }

                                    @Override
                                    public void onReport(FileCallback.Report report) {
                                        waitingForResponsekp = false;
                                        Logger.e("tagDelete DocumentFileUtils onReport " + report.getProgress());
                                    }

                                    // A failed move still counts, without a row, so the batch
                                    // insert fires once the rest are done.
                                    @Override
                                    public void onFailed(FileCallback.ErrorCode errorCode) {
                                        waitingForResponsekp = false;
                                        currentCountkp++;
                                        checkAndInsertInRecycleBinkp();
                                        if (currentCountkp >= totalCountkp) {
                                            refreshInternalStoratgekp();
                                        }
                                        Logger.e("tagDelete -> onFailed=" + errorCode);
                                    }
                                });
                            }
                            waitForAsyncTaskkp();
                        }
                    } catch (Exception ex) {
                        // Exceptions also count the document so the run can still reach its total.
                        currentCountkp++;
                        Logger.e("tagDelete DocumentFileUtils doc.path error " + ex.getMessage());
                        KpCrashReportingManager.logException(ex);
                        hadTrouble = true;
                    }
                } else {
                    Logger.e("tagDelete DocumentFileUtils !doc.isDeleteSupported() || doc.isDirectory() fired ");
                    if (doc.isDirectory()) {
                        // Folders are deleted for good through the regular delete path, posted to
                        // the main thread because it builds an AsyncTask dialog.
                        requireActivity().runOnUiThread(() -> deleteDocumentkp(new ArrayList<>(Collections.singletonList(doc)), R.id.menu_deletekp, false));
                    }
                    currentCountkp++;
                    checkAndInsertInRecycleBinkp();
                    hadTrouble = true;
                }
            } catch (Exception ex) {
                currentCountkp++;
                Logger.e("tagDelete DocumentFileUtils doc.path error2 " + ex.getMessage());
                hadTrouble = true;
            }

        }
        return hadTrouble;
    }


    /**
     * Force-deletes through the storage library on a background task; nothing happens when the
     * file is null or the fragment has lost its activity.
     */
    private void deleteFile(File mDeleteFile) {
        if (mDeleteFile != null) {
            new KpAsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    if (getActivity() != null) {
                        Logger.e("tagDelete DocumentFileUtils mDeleteFile != null " + (mDeleteFile != null));
                        DocumentFileUtils.forceDelete(DocumentFile.fromFile(mDeleteFile), getActivity());
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Does nothing until currentCountkp reaches totalCountkp. It then inserts every collected
     * recycle-bin row in one call and removes the bookmark tags for every moved document id in
     * mMovedDocIdskp.
     */
    private void checkAndInsertInRecycleBinkp() {
        try {
            Logger.e("tagDelete checkAndInsertInRecycleBin called ");
            Logger.e("tagDelete checkAndInsertInRecycleBin totalCount " + totalCountkp);
            Logger.e("tagDelete checkAndInsertInRecycleBin currentCount " + currentCountkp);
            // Example: with two documents the first report leaves the count at 1 of 2 and nothing
            // is written; the second brings it to 2 of 2 and the batch insert and tag removal
            // start on a background task.
            if (currentCountkp >= totalCountkp) {
                new KpAsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        Logger.e("tagDelete DocumentFileUtils onCompleted   ");
                        Logger.e("tagDelete DocumentFileUtils onCompleted   ");
                        Logger.e("tagDelete DocumentFileUtils onCompleted getAllRecycleBinItems mRecycleBinModelList " + mRecycleBinModelListkp.size());
                        // store in Recycle Bin db
                        KpContextKt.getRecycleBinDao(KpDocumentsApplication.getInstance())
                                .insertAll(mRecycleBinModelListkp);
                        // remove the bookmark tags of the moved documents
                        for (String key : mMovedDocIdskp) {
                            KpContextKt.getBookmarkTagDao(KpDocumentsApplication.getInstance())
                                    .deleteBookmarkTagsWithDocumentId(key);
                        }
                        return null;
                    }
                }.execute();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Posts to the main thread: dismisses any operation dialog, then, through the application-held
     * home fragment, either redirects to internal storage when the current directory id is
     * "primary:" or reloads data and tells the activity its current folder changed. It expects the
     * application-held activity to be set whenever the home fragment is.
     */
    public void refreshInternalStoratgekp() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialogkp != null) {
                        progressDialogkp.dismiss();
                    }
                    if (KpDocumentsApplication.mHomeFragmentkp != null) {
                        DocumentInfo objDocumentInfo = KpDocumentsApplication.mDocumentsActivitykp.getCurrentDirectory();
                        if (objDocumentInfo != null && objDocumentInfo.documentIdkp != null && objDocumentInfo.documentIdkp.equals("primary:")) {
                            KpDocumentsApplication.mHomeFragmentkp.redirectToInteralStorage();
                        } else {
                            KpDocumentsApplication.mHomeFragmentkp.reloadData();
                            if (KpDocumentsApplication.mDocumentsActivitykp != null && !KpDocumentsApplication.mDocumentsActivitykp.isFinishing()) {
                                KpDocumentsApplication.mDocumentsActivitykp.onDocumentRefreshed(objDocumentInfo);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Registered in a field initializer, which runs before the fragment is created as result
     * registration requires. On RESULT_OK with data, the file remembered for the returned docId
     * extra is force-deleted, and the home view is refreshed either way.
     */
    ActivityResultLauncher<Intent> uninstallResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Logger.e("tagDelete uninstallResultLauncher onActivityResult fired ");
            if (result.getResultCode() == Activity.RESULT_OK) {
                Logger.e("tagDelete uninstallResultLauncher onActivityResult fired 1 ");
                if (result.getData() != null) {
                    Logger.e("tagDelete uninstallResultLauncher onActivityResult fired 2");
                    String oldDocID = result.getData().getStringExtra("docId");
                    Logger.e("tagDelete uninstallResultLauncher onActivityResult fired oldDocID " + oldDocID);
                    File mDeleteFile = mDeleteHashMapFilekp.get(oldDocID);
                    deleteFile(mDeleteFile);
                }
                refreshInternalStoratgekp();
            }
        }
    });

    private void deleteFiles(final ArrayList<DocumentInfo> docs, final int id, String title, Boolean shouldShowBuilder) {
        // Starts OperationTask, which shows the dialog only when the flag is true.
        new OperationTask(docs, id, shouldShowBuilder).execute();
    }

    /**
     * Returns the current display state of the whole app. Callers must not
     * modify it directly.
     */
    public KpBaseActivity.Statekp getDisplayState(Fragment fragment) {
        // The host must be a KpBaseActivity. The returned object is shared: showData,
        // updateUserStatekp and saveDisplayStatekp write its derived values and saved view states,
        // which the activity and the adapter then read.
        return ((KpBaseActivity) fragment.getActivity()).getDisplayState();
    }

    private static boolean isCreateSupported(Fragment fragment) {
        return ((KpBaseActivity) fragment.getActivity()).isCreateSupported();
    }


    /**
     * Runs on OperationTask's background thread and copies each document into the AppBackup folder
     * of the external storage provider. Documents that cannot be copied, null copies and
     * exceptions all count as trouble, and the loop goes on to the next one.
     */
    public boolean onSaveDocuments(ArrayList<DocumentInfo> docs) {
        boolean hadTrouble = false;
        ContentResolver resolver = getActivity().getContentResolver();
        for (DocumentInfo doc : docs) {
            if (!doc.isCopySupported()) {
                Log.w("Documents", "Skipping " + doc);
                hadTrouble = true;
                continue;
            }
            try {
                final Uri dstDirUri = DocumentsContract.buildDocumentUri(
                        "com.tellara.arrangefiles.externalstorage.documents",
                        "AppBackup");
                final Uri copy = DocumentsContract.copyDocument(resolver, doc.derivedUri, dstDirUri);
                if (copy == null) {
                    hadTrouble = true;
                    continue;
                }
            } catch (Exception e) {
                hadTrouble = true;
                Log.w("Documents", "Failed to save " + doc);
                KpCrashReportingManager.logException(e);
            }
        }
        return hadTrouble;
    }


    /**
     * Called by the adapter through the environment. An empty list shows the empty view; with no
     * root it keeps its current text, rooted storage on a phone without root and network storage
     * get their own messages, and every other case shows the plain empty string.
     */
    private void setEmptyState() {
        if (mAdapterkp.isEmpty()) {
            mEmptyViewkp.setVisibility(View.VISIBLE);
            if (rootkp == null) return;
            if (rootkp.isRootedStorage() && !KpUtils.isRooted()) {
                mEmptyViewkp.setText("Your phone is not rooted!");
            } else if (rootkp.isNetworkStorage()) {
                mEmptyViewkp.setText("Couldnt connect to the server!");
            } else {
                mEmptyViewkp.setText(R.string.empty);
            }
        } else {
            mEmptyViewkp.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden documents are rejected and folders accepted first. With action value 2 a file also
     * needs flag bit 2 set, so flags 5 (binary 101) give 5 & 2 = 0 and the file is disabled;
     * otherwise the file's mime must match the state's accepted mimes.
     */
    public boolean isDocumentEnabled(String docMimeType, int docFlags) {
        final KpBaseActivity.Statekp state = getDisplayState(this);
        // Hidden documents are never enabled
        if ("vnd.android.document/hidden".equals(docMimeType)) {
            return false;
        }
        // Directories are always enabled, otherwise filter based on what the caller requested
        if (KpUtils.isDir(docMimeType)) {
            return true;
        }
        if (state.actionkp == 2 &&
                (docFlags & 2) == 0) {
            return false;
        }
        return KpMimePredicate.mimeMatches(state.acceptMimeskp, docMimeType);
    }

    /**
     * App roots get the apps popup, where open and backup show for app packages and uninstall for
     * user apps. Other roots base each item on the tapped row's document and manage mode. Any
     * exception, for example from a stale position, leaves the popup unshown.
     */
    private void showPopupMenu(View view, final int position) {
        try {
            PopupMenu popupMenu = new PopupMenu(getActivity(), view);
            int id = R.menu.popup_directory;
            if (this.isAppkp) {
                id = R.menu.popup_apps;
            }
            popupMenu.getMenuInflater().inflate(id, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onPopupMenuItemClick(item, position);
                }
            });
            if (this.isAppkp) {
                final MenuItem open = popupMenu.getMenu().findItem(R.id.menu_openkp);
                final MenuItem uninstall = popupMenu.getMenu().findItem(R.id.menu_deletekp);
                final MenuItem backup = popupMenu.getMenu().findItem(R.id.menu_savekp);
                Logger.e("tagMenuVisible 1826 manageMode " + rootkp.isAppPackage());
                Logger.e("tagMenuVisible 1826 manageMode " + rootkp.isUserApp());
                open.setVisible(rootkp.isAppPackage());
                backup.setVisible(rootkp.isAppPackage());
                uninstall.setVisible(rootkp.isUserApp());
            } else {
                final KpBaseActivity.Statekp state = getDisplayState(this);
                final MenuItem share = popupMenu.getMenu().findItem(R.id.menu_sharekp);
                final MenuItem delete = popupMenu.getMenu().findItem(R.id.menu_deletekp);
                final MenuItem rename = popupMenu.getMenu().findItem(R.id.menu_renamekp);
                final MenuItem copy = popupMenu.getMenu().findItem(R.id.menu_copykp);
                final MenuItem cut = popupMenu.getMenu().findItem(R.id.menu_cutkp);
                final MenuItem bookmark = popupMenu.getMenu().findItem(R.id.menu_bookmarkkp);
                DocumentInfo document = DocumentInfo.fromDirectoryCursor(mAdapterkp.getItem(position));
                final boolean manageMode = state.actionkp == 6;
                if (document != null) {
                    if (bookmark != null) {
                        // Bookmarking is offered only in manage mode, for folders that support it,
                        // and never on rooted or USB roots.
                        bookmark.setVisible(manageMode && document.isBookmarkSupported() && KpUtils.isDir(document.mimeType) && !isOperationSupportedkp);
                    }
                    share.setVisible(manageMode);
                    Logger.e("tagMenuVisible 1868 manageMode " + manageMode);
                    Logger.e("tagMenuVisible 1868 isDeleteSupported " + document.isDeleteSupported());
                    Logger.e("tagMenuVisible 1868 isCopySupported " + document.isCopySupported());
                    Logger.e("tagMenuVisible 1868 isMoveSupported " + document.isMoveSupported());
                    delete.setVisible(manageMode && document.isDeleteSupported());
                    rename.setVisible(manageMode && document.isRenameSupported());
                    copy.setVisible(manageMode && document.isCopySupported());
                    cut.setVisible(manageMode && document.isMoveSupported());
                }
            }
            popupMenu.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A handled item closes the activity's drawer and clears the selection; the host must be a
        // KpDocumentsActivity.
        if (handleMenuAction(item)) {
            ((KpDocumentsActivity) getActivity()).closeDrawerkp();
            mMultiChoiceHelperkp.clearChoiceskp();
            return true;
        }
        return false;
    }

    /**
     * The popup acts on the tapped row alone, whatever rows are checked.
     */
    public boolean onPopupMenuItemClick(MenuItem item, int position) {
        ArrayList<DocumentInfo> docs = new ArrayList<>();
        docs.add(DocumentInfo.fromDirectoryCursor(mAdapterkp.getItem(position)));
        return handleMenuAction(item, docs);
    }

    /**
     * Collects checked rows with a live cursor; entries stored as false in the sparse array are
     * skipped. With no documents it returns false, so the caller keeps the action mode open.
     */
    public boolean handleMenuAction(MenuItem item) {
        final SparseBooleanArray checked = mAdapterkp.getCheckedItemPositions();
        final ArrayList<DocumentInfo> docs = new ArrayList<>();
        final int size = checked.size();
        for (int i = 0; i < size; i++) {
            if (checked.valueAt(i)) {
                final Cursor cursor = mAdapterkp.getItem(checked.keyAt(i));
                if (cursor != null) {
                    final DocumentInfo doc = DocumentInfo.fromDirectoryCursor(cursor);
                    docs.add(doc);
                }
            }
        }
        if (docs.isEmpty()) {
            return false;
        }
        return handleMenuAction(item, docs);
    }

    /**
     * Open, rename, bookmark, info and details act on the first document only. Delete returns true
     * as soon as its confirmation dialog is shown, so the action mode closes before the user
     * answers.
     */
    public boolean handleMenuAction(MenuItem item, ArrayList<DocumentInfo> docs) {
        Bundle bundle;
        final int id = item.getItemId();
        switch (id) {
            case R.id.menu_openkp:
                openDocument(docs.get(0));
                return true;
            case R.id.menu_savekp: {
                deleteFiles(docs, id, "Backup files ?", true);
                return true;
            }
            case R.id.menu_deletekp: {
                // The recycle-bin setting picks the route: on, the files move to the bin through
                // RecycleBinTask; off, they are deleted for good, or uninstalled for app packages,
                // through deleteDocumentkp with a dialog.
                if (KpSettingsActivity.isRecycleEnable()) {
                    KpDialogBuilder builder = new KpDialogBuilder(getActivity());
                    builder.setMessage(getString(R.string.strRecyclebinMoveAlert)).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int did) {
                                    new RecycleBinTask(docs, id).execute();
                                }
                            }
                    ).setNegativeButton(android.R.string.cancel, null);
                    builder.showDialogkp();
                } else {
                    KpDialogBuilder builder = new KpDialogBuilder(getActivity());
                    builder.setMessage(getString(R.string.strDeletePermanentAlert)).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int did) {
                                    deleteDocumentkp(docs, id, true);
                                }
                            }
                    ).setNegativeButton(android.R.string.cancel, null);
                    builder.showDialogkp();
                }
                return true;
            }
            case R.id.menu_renamekp: {
                renameDocumentkp(docs.get(0));
                return true;
            }
            case R.id.menu_copykp: {
                moveDocumentkp(docs, false);
                return true;
            }
            case R.id.menu_cutkp: {
                moveDocumentkp(docs, true);
                return true;
            }
            case R.id.menu_sharekp: {
                onShareDocuments(docs);
                return true;
            }
            case R.id.menu_transfer:
                KpTransferHelper.sendDocs(getActivity(), docs);
                return true;
            case R.id.menu_bookmarkkp: {
                // The user picks a tag; the document is bookmarked with it.
                KpDialogHelperKt.showCustomTagDialog(getActivity(), 0, false, position -> {
                    bookmarkDocumentkp(docs.get(0), KpDialogHelperKt.getMCustomTagModelList().get(position).getCustomTag());
                    return Unit.INSTANCE;
                });
                return true;
            }
            case R.id.menu_infokp: {
                // Info shows with one row checked; the dialog takes that row's icon and title.
                final RecyclerView.ViewHolder row = getListView().findViewHolderForAdapterPosition(mAdapterkp.getCheckedItemPositions().keyAt(0));
                KpDialogHelperKt.showDocumentInfoDialogNew(getActivity(), docs.get(0), row != null ? row.itemView : new View(getActivity()), () -> Unit.INSTANCE);
                return true;
            }
            case R.id.menu_detailskp: {
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package name comes from the app provider's document id; the settings screen
                // opens only when it can be resolved, but the event is logged either way.
                final String packageName = KpAppsProvider.getPackageForDocId(docs.get(0).documentIdkp);
                intent.setData(Uri.parse("package:" + packageName));
                if (KpUtils.isIntentAvailable(getActivity(), intent))
                    getActivity().startActivity(intent);
                bundle = new Bundle();
                String type = KpIconUtils.getTypeNameFromMimeType(docs.get(0).mimeType);
                bundle.putString(KpAnalyticsManager.FILE_TYPEkp, type);
                KpAnalyticsManager.logEvent("details", bundle);
                return true;
            }
            case R.id.menu_select_allkp:
                // Every row is set to selectAllkp, then the flag flips: the first press checks all
                // rows, the next clears them. Returning false keeps the mode open.
                int size = mAdapterkp.getItemCount();
                for (int i = 0; i < size; i++) {
                    mAdapterkp.setSelectedkp(i, selectAllkp);
                }
                selectAllkp = !selectAllkp;
                bundle = new Bundle();
                bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, size);
                KpAnalyticsManager.logEvent("select", bundle);

                return false;
        }
        return false;
    }

    /**
     * Inserts the bookmark row into the explorer provider. Only when that insert returns a URI is
     * a tag row written in the background with the current root's ids, a snackbar shown and the
     * external storage roots refreshed; the analytics event is logged in both cases.
     */
    private void bookmarkDocumentkp(DocumentInfo document, Integer customTag) {
        RootInfo objroot = ((KpDocumentsActivity) requireActivity()).getCurrentRoot();
        final ContentValues values = new ContentValues();
        values.put("path", document.pathkp);
        values.put("title", document.displayName);
        values.put("root_id", document.displayName);
        values.put("document_id", document.documentIdkp);
        Logger.e("tagTestBookmark document.documentId " + document.documentIdkp);
        Uri mBookmarkDocumentUri = KpExplorerProvider.buildBookmark();
        Logger.e("tagTestBookmark mBookmarkDocumentUri " + mBookmarkDocumentUri);
        Uri uri = getActivity().getContentResolver().insert(mBookmarkDocumentUri, values);
        if (uri != null) {
            Logger.e("tagTestBookmark document.path " + document.pathkp);
            Logger.e("tagTestBookmark document.derivedUri " + document.derivedUri);
            Logger.e("tagTestBookmark document.derivedUri toString " + document.derivedUri.toString());
            Logger.e("tagTestBookmark document.derivedUri getPath " + document.derivedUri.getPath());
            Logger.e("tagTestBookmark uri " + uri);
            Logger.e("tagTestBookmark getUriRealPath " + KpFileHelper.getUriRealPath(requireActivity(), document.derivedUri));
            new KpAsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // The current root is read inside the background task, so it must be non-null
                    // when the bookmark is made; null string fields are written as empty strings.
                    KpContextKt.getBookmarkTagDao(requireActivity()).insert(KpContextKt.getBookmarkTag(requireActivity(),
                            objroot.rootIdkp != null ? objroot.rootIdkp : "",
                            objroot.authoritykp != null ? objroot.authoritykp : "",
                            document.derivedUri.toString(),
                            document.pathkp != null ? document.pathkp : "",
                            document.documentIdkp != null ? document.documentIdkp : "",
                            document.displayName != null ? document.displayName : "",
                            document.mimeType != null ? document.mimeType : "",
                            customTag,
                            document.lastModified,
                            document.authoritykp != null ? document.authoritykp : "",
                            document.flags,
                            document.size,
                            document.icon
                    ));
                    return null;
                }
            }.execute();
            KpUtils.showSnackBar(getActivity(), getString(R.string.strBookmarkAdded));
            KpRootsCache.updateRoots(getActivity(), "com.tellara.arrangefiles.externalstorage.documents");
        }
        Bundle bundle = new Bundle();
        KpAnalyticsManager.logEvent("bookmarked", rootkp, bundle);

    }

    private void stopDocumentkp(ArrayList<DocumentInfo> docs, final int id) {

        final Bundle bundle = new Bundle();
        bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, docs.size());
        if (isAppkp && rootkp.isAppPackage()) {
            forceStopAppskp(docs);
            KpAnalyticsManager.logEvent("stop", bundle);
        } else {
            deleteFiles(docs, id, isAppkp && rootkp.isAppProcess() ? "Stop processes ?" : "Delete files ?", true);
            KpAnalyticsManager.logEvent("delete", bundle);
        }
    }

    private void forceStopAppskp(ArrayList<DocumentInfo> docs) {
        ArrayList<String> packageNames = new ArrayList<>();
        for (DocumentInfo doc : docs) {
            packageNames.add(KpAppsProvider.getPackageForDocId(doc.documentIdkp));
        }
        Intent i = new Intent("com.android.accessibilityservice.FORCE_STOP_REQUEST");
        i.putExtra("package_names", packageNames);
        getActivity().sendBroadcast(i);
    }

    /**
     * For app package roots, docs becomes the uninstall queue itself, without a copy, so
     * onUninstall shrinks the caller's list. One app is handled now and each following resume
     * takes the next. Other roots go through the delete path, which removes the tags of each
     * document that is actually deleted.
     */
    private void deleteDocumentkp(ArrayList<DocumentInfo> docs, int id, boolean shouldShowBuilder) {

        final Bundle bundle = new Bundle();
        bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, docs.size());

        if (isAppkp && rootkp.isAppPackage()) {
            docsAppUninstallkp = docs;
            onUninstall();
            KpAnalyticsManager.logEvent("uninstall", bundle);
        } else {
            // Other roots take the permanent delete path through OperationTask.
            deleteFiles(docs, id, "Delete files ?", shouldShowBuilder);
            KpAnalyticsManager.logEvent("delete", bundle);
        }
    }

    /**
     * Takes apps from the end of the queue: for [A, B, C], C is removed now, B on the next resume
     * and A after that. Once the queue is empty, an app package root tells the apps provider its
     * documents changed so the list reloads.
     */
    private void onUninstall() {
        if (!docsAppUninstallkp.isEmpty()) {
            onUninstallApp(docsAppUninstallkp.get(docsAppUninstallkp.size() - 1));
            docsAppUninstallkp.remove(docsAppUninstallkp.size() - 1);
        } else if (rootkp != null && rootkp.isAppPackage()) {
            KpAppsProvider.notifyDocumentsChanged(getActivity(), this.rootkp.rootIdkp);
        }
    }

    /**
     * Deletes an app's document through its provider; documents without delete support are
     * skipped. onUninstall ignores the returned flag.
     */
    private boolean onUninstallApp(DocumentInfo doc) {
        boolean hadTrouble;
        final ContentResolver resolver = getActivity().getContentResolver();
        if (!doc.isDeleteSupported()) {
            Log.w("Documents", "Skipping " + doc);
            return true;
        }
        try {
            DocumentsContract.deleteDocument(resolver, doc.derivedUri);
            hadTrouble = false;
        } catch (Exception e) {
            hadTrouble = true;
            Log.w("Documents", "Failed to delete " + doc);
            KpCrashReportingManager.logException(e);
        }
        return hadTrouble;
    }

    /**
     * Launches the app whose package comes from the document id; with no launch intent an error is
     * shown. The open event is logged in either case.
     */
    private void openDocument(DocumentInfo doc) {
        PackageManager manager = getActivity().getPackageManager();
        Intent intent = manager
                .getLaunchIntentForPackage(KpAppsProvider.getPackageForDocId(doc.documentIdkp));
        if (intent != null) {
            if (KpUtils.isIntentAvailable(getActivity(), intent))
                getActivity().startActivity(intent);
        } else {
            KpUtils.showError(getActivity(), R.string.unable_to_open_app);
        }
        final Bundle bundle = new Bundle();
        String type = KpIconUtils.getTypeNameFromMimeType(doc.mimeType);
        bundle.putString(KpAnalyticsManager.FILE_TYPEkp, type);
        KpAnalyticsManager.logEvent("open_" + type, bundle);
    }

    /**
     * Hands the documents to the move fragment through this fragment's own fragment manager; the
     * flag picks cut (true) or copy (false) and is also put into the event name.
     */
    private void moveDocumentkp(ArrayList<DocumentInfo> docs, boolean move) {
        KpMoveFragment.show(getFragmentManager(), docs, move);
        final Bundle bundle = new Bundle();
        bundle.putBoolean(KpAnalyticsManager.FILE_MOVEkp, move);
        bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, docs.size());
        KpAnalyticsManager.logEvent("move_" + move, bundle);

    }

    /**
     * The rename fragment goes through the activity's support fragment manager.
     */
    private void renameDocumentkp(DocumentInfo doc) {
        KpRenameFragment.show(((KpBaseActivity) getActivity()).getSupportFragmentManager(), doc);
        final Bundle bundle = new Bundle();
        String type = KpIconUtils.getTypeNameFromMimeType(doc.mimeType);
        bundle.putString(KpAnalyticsManager.FILE_TYPEkp, type);
        KpAnalyticsManager.logEvent("rename", bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the checked rows so onActivityCreated can restore them after recreation.
        outState.putParcelable(KEY_ADAPTERkp, mMultiChoiceHelperkp.onSaveInstanceState());
    }

    /**
     * Acquired lazily and kept; synchronized so two threads cannot each acquire a client.
     */
    private synchronized ContentProviderClient getExternalStorageClient() {
        if (mExternalStorageClientkp == null) {
            mExternalStorageClientkp = getActivity().getContentResolver()
                    .acquireContentProviderClient("com.tellara.arrangefiles.externalstorage.documents");
        }
        return mExternalStorageClientkp;
    }

    @Override
    public void onDestroy() {
        // Stops any wait on recycle-bin callbacks and asks the activity to refresh its
        // list-or-grid menu item; the host must be a KpDocumentsActivity.
        super.onDestroy();
        waitingForResponsekp = false;
        if (getActivity() != null) {
            ((KpDocumentsActivity) getActivity()).updateMenuListGrid();
        }
    }

    /**
     * Every getter reads the fragment's live fields, so the adapter sees values set in
     * onActivityCreated and any later changes without being rebuilt.
     */
    private final class AdapterEnvironment implements CustomEnvironment {
        @Override
        public Context getContext() {
            return mActivitykp;
        }

        @Override
        public KpBaseActivity.Statekp getDisplayState() {
            return KpNewBookmarkFragment.this.getDisplayState(KpNewBookmarkFragment.this);
        }

        @Override
        public boolean isApp() {
            return isAppkp;
        }

        @Override
        public RootInfo getRoot() {
            return rootkp;
        }

        @Override
        public DocumentInfo getDocumentInfo() {
            return dockp;
        }

        @Override
        public int getType() {
            return mTypekp;
        }

        @Override
        public boolean isDocumentEnabled(String mimeType, int flags) {
            return KpNewBookmarkFragment.this.isDocumentEnabled(mimeType, flags);
        }

        @Override
        public boolean hideGridTiles() {
            return mHideGridTitleskp;
        }

        @Override
        public void setEmptyState() {
            KpNewBookmarkFragment.this.setEmptyState();
        }

        @Override
        public KpMultiChoiceHelper getMultiChoiceHelper() {
            return mMultiChoiceHelperkp;
        }

        @Override
        public KpIconHelper getIconHelper() {
            return mIconHelperkp;
        }
    }

    private void waitForAsyncTaskkp() {
    }
}
