/*
 * Shows the recycle bin entries held in mRecycleBinListkp in a RecyclerView and lets the user
 * restore or permanently delete them one at a time or all together. Selection state lives in each
 * entry's longClicked flag plus the shared KpDocumentsApplication.isMultiSelectEnabledkp flag, and
 * the options menu is rebuilt to match. Restoring moves the bin file back into the folder of its
 * original path through moveFileToNewPath, which tries a raw file move, then
 * DocumentsContract.moveDocument, then a stream copy that deletes the source, reporting each
 * outcome through a FileCallback on its uiScope. Each restore or delete attempt adds one to
 * mDeleteCountkp, which the bulk buttons reset before starting.
 */
package com.tellara.arrangefiles

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.DocumentsContract
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.PopupMenu

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager

import com.anggrayudi.storage.callback.BaseFileCallback
import com.anggrayudi.storage.callback.FileCallback
import com.anggrayudi.storage.callback.FileCallback.ConflictResolution
import com.anggrayudi.storage.callback.FileCallback.ErrorCode
import com.anggrayudi.storage.callback.FolderCallback
import com.anggrayudi.storage.callback.MultipleFileCallback
import com.anggrayudi.storage.extension.awaitUiResult
import com.anggrayudi.storage.extension.closeStreamQuietly
import com.anggrayudi.storage.extension.fromTreeUri
import com.anggrayudi.storage.extension.replaceCompletely
import com.anggrayudi.storage.extension.startCoroutineTimer
import com.anggrayudi.storage.extension.trimFileSeparator
import com.anggrayudi.storage.file.CreateMode
import com.anggrayudi.storage.file.DocumentFileCompat
import com.anggrayudi.storage.file.MimeType
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.getStorageId
import com.anggrayudi.storage.file.inInternalStorage
import com.anggrayudi.storage.file.isDownloadsDocument
import com.anggrayudi.storage.file.isExternalStorageManager
import com.anggrayudi.storage.file.isRawFile
import com.anggrayudi.storage.file.isTreeDocumentFile
import com.anggrayudi.storage.file.isWritable
import com.anggrayudi.storage.file.makeFile
import com.anggrayudi.storage.file.makeFolder
import com.anggrayudi.storage.file.mimeTypeByFileName
import com.anggrayudi.storage.file.moveTo
import com.anggrayudi.storage.file.openInputStream
import com.anggrayudi.storage.file.openOutputStream
import com.anggrayudi.storage.file.toRawFile
import com.anggrayudi.storage.file.toWritableDownloadsDocumentFile
import com.anggrayudi.storage.media.FileDescription
import com.anggrayudi.storage.media.MediaFile
import com.lorlerex.dialogs.showAlertDialog
import com.google.android.gms.ads.MobileAds
import com.tellara.arrangefiles.adapter_kp.KpRecycleBinAdapter
import com.tellara.arrangefiles.common_kp.KpDialogBuilder
import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.tellara.arrangefiles.databinding.ActivityRecyclerviewKpBinding
import com.tellara.arrangefiles.directory_kp.KpDividerItemDecoration
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager
import com.tellara.arrangefiles.misc_kp.KpAnalyticsManager
import com.tellara.arrangefiles.misc_kp.KpAsyncTask
import com.tellara.arrangefiles.misc_kp.KpCrashReportingManager
import com.tellara.arrangefiles.misc_kp.KpIconUtils
import com.tellara.arrangefiles.misc_kp.KpMimePredicate
import com.tellara.arrangefiles.misc_kp.KpMimeTypes
import com.tellara.arrangefiles.misc_kp.KpSystemBarTintManager
import com.tellara.arrangefiles.misc_kp.KpUtils
import com.tellara.arrangefiles.model.DocumentInfo
import com.tellara.arrangefiles.provider_kp.KpAppsProvider
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity
import com.tellara.arrangefiles.utils_kp.setSafeOnClickListener
import com.orhanobut.logger.Logger

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.InputStream
import java.io.InterruptedIOException
import java.io.OutputStream

import javax.inject.Inject

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the recycle bin entries and lets the user restore or permanently delete them.
 */
@AndroidEntryPoint
class KpRecycleBinActivity : Hilt_KpRecycleBinActivity() {
    private var mDrawerTogglekp: ActionBarDrawerToggle? = null
    private var mToolbarkp: Toolbar? = null


    /**
     * Reset to zero, together with mDeleteCountkp, by both bulk buttons before their confirmation
     * dialog opens.
     */
    var mSelectedItemskp: Int = 0
    /**
     * Last menu seen by onCreateOptionsMenu or updateMenuItemskp; resetOptionsMenukp reads it to
     * decide whether the menu must be inflated again.
     */
    var mMenukp: Menu? = null
    /**
     * These three items are fetched again on every updateMenuItemskp call and stay null while the
     * menu is not inflated, so every use goes through a safe call.
     */
    var menuSelectAllkp: MenuItem? = null
    var menuClearAllkp: MenuItem? = null
    var menuRestoreAllkp: MenuItem? = null
    /**
     * The same list instance is handed to the adapter, so changes made here appear after a notify
     * call. Positions passed back by the adapter callbacks index directly into this list.
     */
    internal lateinit var mRecycleBinListkp: ArrayList<RecycleBinModel>
    internal var mActivityRecyclerviewKpBinding: ActivityRecyclerviewKpBinding? = null
    internal var mRecycleBinAdapterkp: KpRecycleBinAdapter? = null
    /**
     * Each restore or delete attempt adds exactly one, whether it succeeds, fails or throws. It is
     * written from background coroutines, from FileCallback handlers and from the main thread.
     */
    @Volatile
    var mDeleteCountkp: Int = 0
    /**
     * Holds the previous action bar drawable so the next color change can cross-fade from it; null
     * before the first change.
     */
    private var oldBackground: Drawable? = null

    @Inject
    lateinit var myPreferenceManagerkp: KpMyPreferenceManager

    /* Ads implementation */
    var admobObjEkp: KpAdsGlobalClassEveryTime =
        KpAdsGlobalClassEveryTime()
    /**
     * Set in onCreate. showHideG dereferences it with !!, so onCreate must have found
     * R.id.adViewkp before the first onResume.
     */
    var mAdViewLinearkp: LinearLayout? = null
    var activity: KpRecycleBinActivity = this

    private val mStackListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    /**
     * Gives the lateinit list a value at construction, so the adapter built in onCreate never sees
     * it uninitialized.
     */
    init {
        mRecycleBinListkp = ArrayList()
    }

    override fun onCreate(icicle: Bundle?) {
        // Themes are applied before super.onCreate and setContentView so the inflated views pick
        // them up. On Lollipop and newer the window draws the system bar background itself, which
        // setUpStatusBar needs to color it; on KitKat alone a translucent theme is used instead.
        setTheme(R.style.DocumentsTheme_Document)
        if (KpUtils.hasLollipop()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else if (KpUtils.hasKitKat()) {
            setTheme(R.style.DocumentsTheme_Translucent)
        }
        setUpStatusBar()
        super.onCreate(icicle)
        MobileAds.initialize(this@KpRecycleBinActivity) { }
        // The result defaults to canceled.
        setResult(Activity.RESULT_CANCELED)
        mActivityRecyclerviewKpBinding = ActivityRecyclerviewKpBinding.inflate(
            layoutInflater
        )
        setContentView(mActivityRecyclerviewKpBinding?.root)
        mAdViewLinearkp = findViewById<LinearLayout>(R.id.adViewkp)

        // Wires the Clear All and Restore All buttons before the toolbar exists; their handlers
        // only run on a later click.
        initControlskp()

        mToolbarkp = findViewById<Toolbar>(R.id.toolbarkp)
        mToolbarkp!!.setTitleTextAppearance(this, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title)
        mToolbarkp!!.setTitleTextColor(ContextCompat.getColor(this, R.color.white))

        // KitKat only: the translucent status bar overlaps the toolbar, so it is pushed down by
        // the status bar height as both margin and padding. The cast assumes the toolbar sits in a
        // LinearLayout and throws ClassCastException otherwise.
        if (KpUtils.hasKitKat() && !KpUtils.hasLollipop()) {
            val layoutParams = mToolbarkp!!.layoutParams
            val params = layoutParams as LinearLayout.LayoutParams
            val statusBarHeight = getStatusBarHeight(this@KpRecycleBinActivity)
            params.setMargins(0, statusBarHeight, 0, 0)
            mToolbarkp!!.setPadding(0, statusBarHeight, 0, 0)
        }

        // Must come before changeActionBarColorkp, which calls supportActionBar with !!.
        setSupportActionBar(mToolbarkp)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        changeActionBarColorkp()
        // Runs last, once the views and toolbar exist.
        loadRecycleBinkp()
    }

    /**
     * Shows the banner ad inside mAdViewLinearkp using the banner id from myPreferenceManagerkp.
     * It runs on every onResume.
     */
    fun showHideG() {
        admobObjEkp.showBannerAd(
            this,
            KpRecycleBinAdmobCloseEvent(),
            myPreferenceManagerkp.getGBannerIDkp(),
            mAdViewLinearkp!!
        )
    }

    /**
     * Builds the adapter over mRecycleBinListkp, sets up the list view, then fills the data.
     * Inside one coroutine the IO step runs LoadRecycleBinDataCoroutine and only after it returns
     * does the Main step run LoadRecycleBinUiCoroutine, so the UI step sees whatever the data step
     * left behind.
     */
    private fun loadRecycleBinkp() {
        mActivityRecyclerviewKpBinding?.tvRecycleBinDayskp?.visibility = View.VISIBLE

        KpBaseActivity.Statekp()
        // The adapter gets three callbacks: a tap, a long press and a popup request. A tap only
        // flips an item while multi-select is on; a long press switches multi-select on and
        // selects the item.
        mRecycleBinAdapterkp = KpRecycleBinAdapter(
            this,
            { pos ->
                // A tap only toggles the selection while multi-select is active
                if (KpDocumentsApplication.isMultiSelectEnabledkp) {
                    mRecycleBinListkp.get(pos).longClicked =
                        !mRecycleBinListkp.get(pos).longClicked
                    mRecycleBinAdapterkp?.notifyItemChanged(pos)
                }
            },
            { pos ->
                KpDocumentsApplication.isMultiSelectEnabledkp = true

                // A long press always sets the flag rather than flipping it, so pressing an
                // already selected item keeps it selected.
                mRecycleBinListkp.get(pos).longClicked = true
                mRecycleBinAdapterkp?.notifyItemChanged(pos)
            },
            { _, v, pos -> v.post(LoadRecycleBinPopupRunnable(this, v, pos)) },
            mRecycleBinListkp
        )
        mActivityRecyclerviewKpBinding?.rvBookmarkskp?.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        // The resource flag picks which of setInsetkp's two arguments receives the inset size; the
        // other gets zero.
        val includeLeftInset =
            getResources().getBoolean(R.bool.list_divider_inset_left)
        val insetSize = getResources()
            .getDimensionPixelSize(R.dimen.list_divider_inset)
        val decoration = KpDividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        if (includeLeftInset) {
            decoration.setInsetkp(insetSize, 0)
        } else {
            decoration.setInsetkp(0, insetSize)
        }
        mActivityRecyclerviewKpBinding?.rvBookmarkskp?.addItemDecoration(decoration)

        mActivityRecyclerviewKpBinding?.rvBookmarkskp?.adapter = mRecycleBinAdapterkp
        // Runs the two steps on different dispatchers, one after the other.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                LoadRecycleBinDataCoroutine(this@KpRecycleBinActivity).run()
            }
            withContext(Dispatchers.Main) {
                LoadRecycleBinUiCoroutine(this@KpRecycleBinActivity).run()
            }
        }
    }

    /**
     * Callable from any thread: it hops to the main dispatcher before running
     * UpdateEmptyViewState.
     */
    internal fun hideShowUikp() {


        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                UpdateEmptyViewState(this@KpRecycleBinActivity).invoke(this)
            }
        }
    }

    /**
     * Both bulk buttons follow the same pattern: show the action bar, zero both counters, then ask
     * for confirmation. Only a confirmed dialog starts ClearRecycleBinAction or
     * RecycleBinSelectionAction, so cancelling leaves everything but the counters untouched.
     */
    private fun initControlskp() {
        mActivityRecyclerviewKpBinding?.llBtnskp?.visibility = View.VISIBLE
        mActivityRecyclerviewKpBinding?.btnClearAllkp?.let { button ->
            button.setSafeOnClickListener {
                mDeleteCountkp = 0
                mSelectedItemskp = 0
                this@KpRecycleBinActivity.showAlertDialog(
                    getString(R.string.strDeletePermanentAlert2)
                ) {
                    ClearRecycleBinAction(this@KpRecycleBinActivity)()
                }
            }
        }

        mActivityRecyclerviewKpBinding?.btnRestoreAllkp?.let { button ->
            button.setSafeOnClickListener {
                mDeleteCountkp = 0
                mSelectedItemskp = 0
                this@KpRecycleBinActivity.showAlertDialog(
                    getString(R.string.strRestoreAllAlert)
                ) {
                    RecycleBinSelectionAction(this@KpRecycleBinActivity)()
                }
            }
        }
    }


    /**
     * Callable from a background thread; the dialog is hidden on the main dispatcher.
     */
    internal fun dismissProgressDialogFunkp() {


        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                this@KpRecycleBinActivity.hideProgressDialog()
            }
        }
    }


    /**
     * Runs KpRecycleBinRemoveItemsTask on the IO dispatcher without waiting for it.
     */
    internal fun setDoWhileToRemoveItemskp() {

        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                KpRecycleBinRemoveItemsTask(this@KpRecycleBinActivity).run()
            }
        }
    }

    /**
     * The first call sets the color directly. Later calls cross-fade from the previous color to
     * the new one over 200 ms, then the status bar is recolored to match.
     */
    private fun changeActionBarColorkp() {
        val newBackground = ColorDrawable(KpSettingsActivity.getPrimaryColor(this))

        if (oldBackground == null) {
            supportActionBar!!.setBackgroundDrawable(newBackground)
        } else {
            val td = TransitionDrawable(arrayOf(oldBackground, newBackground))
            supportActionBar!!.setBackgroundDrawable(td)
            td.startTransition(200)
        }

        oldBackground = newBackground
        setUpStatusBar()
    }

    /**
     * Returns LEFT only on Jelly Bean MR1 or newer with a layout direction other than LTR, and
     * RIGHT in all other cases. An RTL device gives LEFT; older versions always give RIGHT because
     * the layout direction check is skipped.
     */
    fun getGravity(): Int {
        return if (KpUtils.hasJellyBeanMR1()
            && resources.configuration.layoutDirection != View.LAYOUT_DIRECTION_LTR
        ) Gravity.LEFT
        else Gravity.RIGHT
    }

    /**
     * The banner is requested again on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()
        showHideG()
    }

    /**
     * Called after onCreate, when mToolbarkp is already set, which updateActionBar requires
     * through its !! calls.
     */
    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        updateActionBar()

    }

    /**
     * The navigation icon finishes the activity rather than going up a stack.
     */
    fun updateActionBar() {
        mToolbarkp!!.navigationContentDescription = ""
        mToolbarkp!!.setNavigationOnClickListener(View.OnClickListener { v: View? -> finish() })
        setTitle(getString(R.string.str_menu_recyclebin))
    }

    /**
     * Takes a String, so calls with getString results resolve here and set the toolbar title
     * directly instead of going through Activity.setTitle.
     */
    fun setTitle(titlekp: String?) {
        mToolbarkp!!.title = titlekp
    }


    /**
     * Derives the status bar color from the primary color. Lollipop and newer use the window API,
     * KitKat uses KpSystemBarTintManager, and older versions are left as they are.
     */
    fun setUpStatusBar() {
        val color = KpUtils.getStatusBarColor(KpSettingsActivity.getPrimaryColor(this))
        if (KpUtils.hasLollipop()) {
            getWindow().setStatusBarColor(color)
        } else if (KpUtils.hasKitKat()) {
            val tintManager = KpSystemBarTintManager(this)
            tintManager.setTintColor(color)
            tintManager.isStatusBarTintEnabledkp = true
        }
    }


    /**
     * The position is captured when the popup opens but the entry is read from the list when an
     * item is clicked, so the position must still be valid then.
     */
    internal fun showPopupMenu(view: View, position: Int) {
        val menu = PopupMenu(this, view)
        val inflater = menu.menuInflater
        inflater.inflate(R.menu.popup_recyclebin, menu.menu)
        menu.setOnMenuItemClickListener { item: MenuItem ->
            onPopupMenuItemClick(
                item,
                position,
                mRecycleBinListkp.get(position)
            )
        }
        menu.show()
    }


    /**
     * Passes the entry found at the popup's position on to handleMenuActionkp.
     */
    fun onPopupMenuItemClick(
        item: MenuItem,
        position: Int,
        doc: RecycleBinModel
    ): Boolean {
        return handleMenuActionkp(item, doc, position)
    }

    /**
     * Delete and restore each ask for confirmation first and return true right away, so the click
     * counts as handled even if the user then cancels. Any other item returns false.
     */
    fun handleMenuActionkp(
        item: MenuItem,
        docs: RecycleBinModel,
        position: Int
    ): Boolean {
        val id = item.itemId
        when (id) {
            R.id.menu_deletekp -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.strDeletePermanentAlert)
                    .setPositiveButton(
                        android.R.string.ok,
                        DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                            di.dismiss()
                            // isAll false makes deleteDocument remove this single row from the
                            // list itself.
                            deleteDocument(docs, position, false)
                        })
                    .setNegativeButton(
                        android.R.string.cancel,
                        DialogInterface.OnClickListener { di: DialogInterface, i: Int -> di.dismiss() })
                    .create()
                    .show()

                return true
            }

            R.id.menu_restorekp -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.strRestoreAlert)
                    .setPositiveButton(
                        android.R.string.ok,
                        DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                            di.dismiss()
                            // isAll false marks this as a single-item restore for removeOldFile.
                            restoreDocumentkp(docs, position, false)
                        })
                    .setNegativeButton(
                        android.R.string.cancel,
                        DialogInterface.OnClickListener { di: DialogInterface, i: Int -> di.dismiss() })
                    .create()
                    .show()

                return true
            }

            else -> return false
        }
    }


    /**
     * Resolves the target folder, creating it if needed, and then either moves into it directly or
     * into a reused subfolder. A null description, as restoreDocumentkp passes, counts as having
     * no subfolder, so the file moves straight in with its name and MIME type both null, keeping
     * the source's own name. Any folder that cannot be made is reported as
     * CANNOT_CREATE_FILE_IN_TARGET on the callback's uiScope.
     */
    @Throws(InterruptedException::class)
    fun moveFileToNewPathMain(
        sourceFile: DocumentFile,
        context: Context,
        targetFolderAbsolutePath: String,
        fileDescriptionkp: FileDescription? = null,
        callback: FileCallback
    ) {
        val targetFolderkp = DocumentFileCompat.mkdirs(context, targetFolderAbsolutePath, true)
        if (targetFolderkp == null) {
            callback.uiScope.launch(Dispatchers.Main) {
                callback.onFailed(ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
            }
        } else if (fileDescriptionkp?.subFolder.isNullOrEmpty()) {
            moveFileToNewPath(
                sourceFile,
                context,
                targetFolderkp,
                fileDescriptionkp?.name,
                fileDescriptionkp?.mimeType,
                callback
            )
        } else {
            // Otherwise the subfolder is created or reused.
            val targetFolder = targetFolderkp.makeFolder(context, fileDescriptionkp?.subFolder ?: "", CreateMode.REUSE)
            if (targetFolder == null) {
                callback.uiScope.launch(Dispatchers.Main) {
                    callback.onFailed(ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
                }
            } else {
                moveFileToNewPath(
                    sourceFile,
                    context,
                    targetFolder,
                    fileDescriptionkp?.name,
                    fileDescriptionkp?.mimeType,
                    callback
                )
            }
        }
    }


    /**
     * Returns the folder to write into, or null after a failure has already been reported.
     * onValidate fires first, then the checks run in order: the source is a file, the target is a
     * folder, the source is readable and the target writable. Moving a file into its own folder is
     * refused only when no new name is given or the name is unchanged: x.txt into its own folder
     * with new name y.txt passes, with null it fails.
     */
    fun DocumentFile.doesMeetCopyRequirements(
        context: Context,
        targetFolder: DocumentFile,
        newFilenameInTargetPath: String?,
        callback: FileCallback
    ): DocumentFile? {
        val sourceFile = this
        callback.uiScope.launch(Dispatchers.Main) {
            callback.onValidate()
        }
        return when {
            !sourceFile.isFile -> {
                callback.uiScope.launch(Dispatchers.Main) {
                    callback.onFailed(ErrorCode.SOURCE_FILE_NOT_FOUND)
                }
                null
            }

            !targetFolder.isDirectory -> {
                callback.uiScope.launch(Dispatchers.Main) {
                    callback.onFailed(ErrorCode.TARGET_FOLDER_NOT_FOUND)
                }
                null
            }

            sourceFile.canRead() && targetFolder.isWritable(context) -> {
                val sourceParentPath = sourceFile.parentFile?.getAbsolutePath(context)
                val targetFolderPath = targetFolder.getAbsolutePath(context)

                if (sourceParentPath == targetFolderPath && (newFilenameInTargetPath.isNullOrEmpty() || sourceFile.name == newFilenameInTargetPath)) {
                    callback.uiScope.launch(Dispatchers.Main) {
                        callback.onFailed(ErrorCode.TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER)
                    }
                    null
                } else {
                    // A Downloads folder is swapped for a writable form of itself. If that yields
                    // null, the failure is reported and null is still returned, so the caller
                    // stops.
                    val target =
                        if (targetFolder.isDownloadsDocument) targetFolder.toWritableDownloadsDocumentFile(
                            context
                        ) else targetFolder
                    if (target == null)
                        callback.uiScope.launch(Dispatchers.Main) {
                            callback.onFailed(ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
                        }
                    target
                }
            }

            else -> {
                callback.uiScope.launch(Dispatchers.Main) {
                    callback.onFailed(ErrorCode.STORAGE_PERMISSION_DENIED)
                }
                null
            }
        }
    }

    /**
     * Turns colons into underscores and collapses double slashes, so "a:b//c" becomes "a_b/c".
     */
    internal fun removeForbiddenCharsFromFilename(fileFullName: String): String =
        fileFullName.replace(":", "_").replaceCompletely("//", "/")

    /**
     * Tries up to four ways to move, in order: a raw file move for internal storage, a raw move
     * when the source has external storage manager access on the same storage,
     * DocumentsContract.moveDocument for tree documents on the same storage, and finally a
     * free-space check followed by a stream copy that deletes the source. A strategy that finds
     * nothing to move falls through to the next one. Every path ends in exactly one onCompleted or
     * onFailed posted to uiScope, or returns silently when onStart cancels.
     */
    @Throws(InterruptedException::class)
    private fun moveFileToNewPath(
        sourceFile: DocumentFile,
        context: Context,
        targetFolder: DocumentFile,
        newFilenameInTargetPathkp: String?,
        newMimeTypeInTargetPath: String?,
        callback: FileCallback
    ) {
        val target = sourceFile.doesMeetCopyRequirements(
            context,
            targetFolder,
            newFilenameInTargetPathkp,
            callback
        ) ?: return
        callback.uiScope.launch(Dispatchers.Main) {
            callback.onPrepare()
        }

        // The new name wins, then the source's own name, then an empty string.
        val targetFileFullNamekp = newFilenameInTargetPathkp ?: sourceFile.name ?: ""
        // The MIME type may add an extension to the name before forbidden characters are replaced
        // and outer separators trimmed.
        val fileFullNamekp = removeForbiddenCharsFromFilename(
            MimeType.getFullFileName(
                targetFileFullNamekp,
                newMimeTypeInTargetPath ?: sourceFile.mimeTypeByFileName
            )
        ).trimFileSeparator()
        // SKIP is used by every strategy below; the copy path converts it with toCreateMode for
        // makeFile.
        val conflictResolution = ConflictResolution.SKIP

        // If the raw move returns null, nothing is reported here and the next strategy is tried.
        if (sourceFile.inInternalStorage(context)) {
            val source = sourceFile.toRawFile(context)
            if (source != null) {
                val result = source.moveTo(
                    context,
                    target.getAbsolutePath(context),
                    fileFullNamekp,
                    conflictResolution
                )
                if (result != null) {
                    callback.uiScope.launch(Dispatchers.Main) {
                        callback.onCompleted(
                            result
                        )
                    }
                    return
                }
            }
        }

        // Move file function between external storage. To ensure this function can run, they must be
        // in the same primary storage as well as external storage manager permission must be granted with
        // the storage id.
        val storageId = target.getStorageId(context)
        if (sourceFile.isExternalStorageManager(context) && sourceFile.getStorageId(context) == storageId) {
            val source = sourceFile.toRawFile(context)
            // Unlike the internal storage branch, a source that cannot become a raw file ends the
            // move here with SOURCE_FILE_NOT_FOUND.
            if (source == null) {
                callback.uiScope.launch(Dispatchers.Main) {
                    callback.onFailed(
                        ErrorCode.SOURCE_FILE_NOT_FOUND
                    )
                }
                return
            }
            val destination = target.toRawFile(context)
            if (destination != null) {
                val result = source.moveTo(context, destination, fileFullNamekp, conflictResolution)
                if (result != null) {
                    callback.uiScope.launch(Dispatchers.Main) {
                        callback.onCompleted(
                            result
                        )
                    }
                    return
                }
            }
        }

        try {
            // Needs API 24, a non-raw source, a tree target and matching storage ids. Without a
            // parent URI the result is null and control falls on to the free-space check. When the
            // move succeeds, the result is renamed only if the caller gave a new name;
            // restoreDocumentkp gives none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !sourceFile.isRawFile && target.isTreeDocumentFile &&
                sourceFile.getStorageId(context) == storageId
            ) {
                val parentPath = sourceFile.parentFile?.uri
                val uri = if (parentPath != null) DocumentsContract.moveDocument(
                    context.contentResolver,
                    sourceFile.uri,
                    parentPath,
                    target.uri
                ) else null
                if (uri != null) {
                    val resultFile = context.fromTreeUri(uri)
                    if (resultFile != null && resultFile.isFile) {
                        if (newFilenameInTargetPathkp != null)
                            resultFile.renameTo(fileFullNamekp)
                        callback.uiScope.launch(Dispatchers.Main) {
                            callback.onCompleted(
                                resultFile
                            )
                        }
                    } else callback.uiScope.launch(Dispatchers.Main) {
                        callback.onFailed(
                            ErrorCode.UNKNOWN_IO_ERROR
                        )
                    }
                    return
                }
            }
            // The callback decides whether the free space on the target's storage is enough for
            // the source's length. Any exception thrown in this whole block becomes
            // UNKNOWN_IO_ERROR.
            if (!callback.onCheckFreeSpace(
                    DocumentFileCompat.getFreeSpace(
                        context,
                        storageId
                    ), sourceFile.length()
                )
            ) {
                callback.uiScope.launch(Dispatchers.Main) {
                    callback.onFailed(
                        ErrorCode.NO_SPACE_LEFT_ON_TARGET_PATH
                    )
                }
                return
            }
        } catch (e: Throwable) {
            callback.uiScope.launch(Dispatchers.Main) {
                callback.onFailed(
                    ErrorCode.UNKNOWN_IO_ERROR
                )
            }
            return
        }

        // onStart runs on uiScope and receives the current thread. awaitUiResult blocks this
        // thread until onStart returns its report interval.
        val self = Thread.currentThread()
        // A negative interval from the callback cancels the move, zero disables progress reports
        val reportInterval = awaitUiResult(callback.uiScope) {
            callback.onStart(sourceFile, self)
        }
        if (reportInterval < 0) return
        val watchProgress = reportInterval > 0

        try {
            // A null target file has already been reported by createTargetFile, so the move just
            // ends.
            val targetFile = createTargetFile(
                context,
                target,
                fileFullNamekp,
                newMimeTypeInTargetPath ?: sourceFile.mimeTypeByFileName,
                conflictResolution.toCreateMode(),
                callback
            ) ?: return

            // Passing true for source deletion turns this copy into a move. The streams are closed
            // inside copyFileStream.
            createFileStreams(context, sourceFile, targetFile, callback) {
                    inputStream, outputStream ->
                copyFileStream(
                    sourceFile,
                    inputStream,
                    outputStream,
                    targetFile,
                    watchProgress,
                    reportInterval,
                    true,
                    callback
                )
            }
        } catch (e: Exception) {
            // Exceptions from creating the file, opening the streams or copying map to an error
            // code through toFileCallbackErrorCode.
            callback.uiScope.launch(Dispatchers.Main) {
                e.let {
                    callback.onFailed(
                        it.toFileCallbackErrorCode()
                    )
                }
            }
        }

    }



    /**
     * SecurityException maps to STORAGE_PERMISSION_DENIED, either interrupted exception to
     * CANCELED, and anything else to UNKNOWN_IO_ERROR.
     */
    internal fun Exception.toFileCallbackErrorCode(): ErrorCode = when (this) {
        is SecurityException -> ErrorCode.STORAGE_PERMISSION_DENIED
        is InterruptedIOException, is InterruptedException -> ErrorCode.CANCELED
        else -> ErrorCode.UNKNOWN_IO_ERROR
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then stops the progress timer, optionally
     * deletes the source, sets a MediaFile's length, and posts onCompleted. If anything throws,
     * the exception reaches the caller with the source kept and no onCompleted; either way the
     * finally block stops the timer and closes both streams. For example, a 25 MiB file with an
     * interval of 500 gets a report every 500 ms, while a 5 MiB file gets none.
     */
    fun copyFileStream(
        sourceFile: DocumentFile,
        inputStreamkp: InputStream,
        outputStreamkp: OutputStream,
        targetFilekp: Any,
        watchProgresskp: Boolean,
        reportIntervalkp: Long,
        deleteSourceFileWhenCompletekp: Boolean,
        callbackkp: FileCallback
    ) {
        var reporter: Job? = null
        try {
            // The Ref holders let the timer lambda read the same counters the copy loop updates.
            // Both counters add up bytes copied.
            val copiedBytes = Ref.LongRef()
            val progress = Ref.IntRef()
            val sourceSize = sourceFile.length()

            // Progress is only reported for files larger than 10 MiB
            if (watchProgresskp && sourceSize > 10 * 1024 * 1024) {
                reporter = startCoroutineTimer(
                    repeatMillis = reportIntervalkp,
                    action = {
                        reportCopyProgress(
                            copiedBytes,
                            sourceSize,
                            progress,
                            callbackkp
                        )
                    })

            }

            val data = ByteArray(1024)
            var count: Int
            while (inputStreamkp.read(data).also { count = it } != -1) {
                outputStreamkp.write(data, 0, count)
                copiedBytes.element += count
                progress.element += count
            }

            reporter?.cancel()
            if (deleteSourceFileWhenCompletekp) {
                sourceFile.delete()
            }
            if (targetFilekp is MediaFile) {
                targetFilekp.length = sourceSize
            }

            callbackkp.uiScope.launch(Dispatchers.Main) { callbackkp.onCompleted(targetFilekp) }
        } finally {
            reporter?.cancel()
            inputStreamkp.closeStreamQuietly()
            outputStreamkp.closeStreamQuietly()
        }
    }


    /**
     * Opens the output stream first, then the input stream, and hands both to onStreamsReadykp,
     * which then owns closing them. If the input cannot be opened, the output is closed here.
     * Either failure is reported with the error code that matches the callback's kind, cast
     * unchecked to E.
     */
    private fun <E : Any> createFileStreams(
        contextkp: Context,
        sourceFilekp: DocumentFile,
        targetFilekp: DocumentFile,
        callbackkp: BaseFileCallback<E, *, *>,
        onStreamsReadykp: (InputStream, OutputStream) -> Unit
    ) {
        val outputStream =
            targetFilekp.openOutputStream(contextkp)
        if (outputStream == null) {
            callbackkp.uiScope.launch(Dispatchers.Main) {
                callbackkp.onFailed(
                    when (callbackkp) {
                        is MultipleFileCallback -> MultipleFileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET
                        is FolderCallback -> FolderCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET
                        else -> FileCallback.ErrorCode.TARGET_FILE_NOT_FOUND
                    } as E
                )
            }
            return
        }

        val inputStream = sourceFilekp.openInputStream(contextkp)
        if (inputStream == null) {
            outputStream.closeStreamQuietly()
            callbackkp.uiScope.launch(Dispatchers.Main) {
                callbackkp.onFailed(
                    when (callbackkp) {
                        is MultipleFileCallback -> MultipleFileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND
                        is FolderCallback -> FolderCallback.ErrorCode.SOURCE_FILE_NOT_FOUND
                        else -> FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND
                    } as E
                )
            }
        } else onStreamsReadykp(inputStream, outputStream)
    }

    /**
     * makeFile applies the given create mode; a null result is reported as
     * CANNOT_CREATE_FILE_IN_TARGET and passed back to the caller.
     */
    private fun createTargetFile(
        contextkp: Context,
        targetFolderkp: DocumentFile,
        newFilenameInTargetPathkp: String,
        mimeTypekp: String?,
        modekp: CreateMode,
        callbackkp: FileCallback
    ): DocumentFile? {
        val targetFile = targetFolderkp.makeFile(contextkp, newFilenameInTargetPathkp, mimeTypekp, modekp)
        if (targetFile == null) {
            callbackkp.uiScope.launch(Dispatchers.Main) { callbackkp.onFailed(ErrorCode.CANNOT_CREATE_FILE_IN_TARGET) }
        }
        return targetFile
    }


    /**
     * Restores by moving the bin file back into the folder the original was deleted from, under the
     * bin file's current name. Every outcome counts once towards mDeleteCountkp.
     */
    internal fun restoreDocumentkp(documentInfo: RecycleBinModel, position: Int, isAll: Boolean) {
        // The original path is read as a plain file path: an original of /x/Docs/a.pdf gives
        // /x/Docs/ plus the bin file's name, and only that parent folder reaches the move. The
        // move runs in a GlobalScope coroutine, so this method returns before any outcome. A
        // missing parent throws while the path is built, which lands in the catch and still counts
        // once.
        try {
            val binFile = File(documentInfo.newPath)
            val restoreTargetFile = File(
                File(documentInfo.originalDocumentUri).getParentFile()
                    .getAbsolutePath() + "/" + binFile.getName()
            )

            GlobalScope.launch {
                moveFileToNewPathMain(
                    DocumentFile.fromFile(binFile), this@KpRecycleBinActivity,
                    restoreTargetFile.parent!!, null,
                    object : FileCallback() {
                        override fun onCompleted(result: Any) {
                            // Whatever kind of file the move returns, the entry is restored, so
                            // its record goes and any copy left in the bin is deleted.
                            removeOldFile(documentInfo, isAll, position, binFile)
                            // Counted after removeOldFile, which only launches its coroutines
                            // before returning.
                            mDeleteCountkp++
                        }

                        // Failures leave the entry in place.
                        override fun onFailed(
                            errorCode:
                            ErrorCode
                        ) {
                            mDeleteCountkp++
                        }
                    })
            }


        } catch (e: Exception) {
            mDeleteCountkp++

        }
    }

    /**
     * Launches the record deletion on IO and the list update on Main as two separate coroutines,
     * so neither waits for the other, then deletes the bin file on the calling thread. A null
     * binFile throws after both coroutines have started, and the exception is dropped.
     */
    internal fun removeOldFile(
        documentInfo: RecycleBinModel,
        isAll: Boolean,
        position: Int,
        binFile: File?
    ) {


        try {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    deleteRestoredEntryRecord(this@KpRecycleBinActivity, documentInfo)
                }
            }
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    updateListAfterRestore(this@KpRecycleBinActivity, isAll, position)
                }
            }

            DocumentFile.fromFile(binFile!!).delete()


        } catch (e: Exception) {
        }
    }

    /**
     * Asks the media scanner to rescan the external storage root and logs each scanned path, then
     * tells the current documents activity, if any, that its directory changed. Any exception is
     * ignored.
     */
    internal fun reScanMedia() {
        try {
            MediaScannerConnection.scanFile(
                this@KpRecycleBinActivity,
                arrayOf(Environment.getExternalStorageDirectory().toString()), null
            ) { path, uri ->
                Logger.e("tagDelete", "Scanned $path:")
                Logger.e("tagDelete", "-> uri=$uri")
            }

            KpDocumentsApplication.mDocumentsActivitykp?.onCurrentDirectoryChanged(1)
        } catch (e: Exception) {
        }
    }


    /**
     * Removes the database record on IO in the background, deletes the bin file on the calling
     * thread, and triggers a media rescan. For a single item it also removes the row at the given
     * position and refreshes the menu and empty view. Each call counts once; an exception,
     * including a stale position, is caught and also counts once, even if the file is already
     * gone.
     */
    internal fun deleteDocument(documentInfo: RecycleBinModel, position: Int, isAll: Boolean) {
        try {
            Logger.e("tagDelete", "deleteDocument 908 ")
            val binFile = File(documentInfo.newPath)

            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    this@KpRecycleBinActivity.deleteRecycleBinEntry(documentInfo)
                }
            }

            Logger.e("tagDelete", "deleteDocument 915 ")
            DocumentFile.fromFile(binFile).delete()

            MediaScannerConnection.scanFile(
                this@KpRecycleBinActivity,
                arrayOf(Environment.getExternalStorageDirectory().toString()), null
            ) { path, uri ->
                Logger.e("tagDelete", "Scanned $path:")
                Logger.e("tagDelete", "-> uri=$uri")
            }




            Logger.e("tagDelete", "deleteDocument 925 isAll $isAll")
            // Bulk callers pass true and keep the list up to date themselves.
            if (!isAll) {
                mRecycleBinListkp.removeAt(position)
                mRecycleBinAdapterkp?.notifyDataSetChanged()
                resetOptionsMenukp()
                hideShowUikp()
            }
            mDeleteCountkp++

            Logger.e("tagDelete", "deleteDocument mDeleteCount $mDeleteCountkp")
        } catch (e: Exception) {
            mDeleteCountkp++
        }
    }

    /**
     * The confirmation cannot be dismissed by tapping outside it; only OK starts OperationTask
     * with the given documents.
     */
    private fun deleteFiles(docs: ArrayList<DocumentInfo>, id: Int, title: String) {
        val builder = KpDialogBuilder(this)
        builder.setMessage(title)
            .setCancelable(false)
            .setPositiveButton(
                android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    OperationTask(
                        docs,
                        id
                    ).execute()
                })
            .setNegativeButton(android.R.string.cancel, null)

        builder.showDialogkp()
    }

    /**
     * Shows an indeterminate, non-cancelable dialog before deleting in the background and
     * dismisses it afterwards. A true result means at least one document failed, and an error is
     * shown.
     */
    inner class OperationTask(
        private val docs: ArrayList<DocumentInfo>,
        private val id: Int
    ) : KpAsyncTask<Void?, Void?, Boolean?>() {
        private val progressDialog: Dialog

        init {
            val builder = KpDialogBuilder(this@KpRecycleBinActivity)
            builder.setCancelable(false)
            builder.setIndeterminate(true)
            builder.setMessage("Deleting files...")
            progressDialog = builder.create()
        }

        override fun onPreExecute() {
            progressDialog.show()
            super.onPreExecute()
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // When the activity is no longer alive, it returns before touching the dialog.
            if (result != null && !KpUtils.isActivityAlive(this@KpRecycleBinActivity)) {
                return
            }
            progressDialog.dismiss()
            if (result!!) {
                KpUtils.showError(this@KpRecycleBinActivity, R.string.toast_failed_delete)
            }
        }

        override fun doInBackground(vararg params: Void?): Boolean {
            return onDeleteDocuments(docs)
        }
    }

    /**
     * Tries every document even after a failure and returns true if any was skipped as
     * unsupported, returned false or threw; exceptions are also sent to crash reporting. An empty
     * list returns false.
     */
    fun onDeleteDocuments(docs: ArrayList<DocumentInfo>): Boolean {
        var failed = false
        val cr = this@KpRecycleBinActivity.contentResolver
        for (doc in docs) {
            if (!doc.isDeleteSupported()) {
                Log.w("Documents", "Skipping $doc")
                failed = true
                continue
            }
            try {
                if (!com.tellara.arrangefiles.model.DocumentsContract.deleteDocument(cr, doc.derivedUri)) {
                    failed = true
                }
            } catch (e: Exception) {
                Log.w("Documents", "Failed to delete $doc")
                failed = true
                KpCrashReportingManager.logException(e)
            }
        }
        return failed
    }

    private fun onShareDocuments(docs: ArrayList<DocumentInfo>) {
        val type: String?
        val intent: Intent?
        if (docs.size == 1) {
            val doc = docs.get(0)
            type = doc.mimeType
            intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, doc.derivedUri as Parcelable)

            val bundle = Bundle()
            val fileType = KpIconUtils.getTypeNameFromMimeType(doc.mimeType)
            bundle.putString(KpAnalyticsManager.FILE_TYPEkp, fileType)
            bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, docs.size)
            KpAnalyticsManager.logEvent("share_$fileType", bundle)
        } else if (docs.size > 1) {
            val mimeTypes = ArrayList<String?>()
            val uris = ArrayList<Uri?>()
            for (doc in docs) {
                if (!doc.isDirectory()) {
                    mimeTypes.add(doc.mimeType)
                    uris.add(doc.derivedUri)
                }
            }

            if (uris.isEmpty()) {
                KpUtils.showSnackBar(this, "Nothing to share")
                return
            }
            type = KpMimeTypes.findCommonMimeType(mimeTypes)
            intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)

            val bundle = Bundle()
            bundle.putInt(KpAnalyticsManager.FILE_COUNTkp, docs.size)
            KpAnalyticsManager.logEvent("share", bundle)
        } else {
            return
        }

        if (!KpMimePredicate.mimeMatches(KpMimePredicate.SHARE_SKIP_MIMESkp, type)) {
            intent.setType(type)
        } else {
            intent.setType("*/*")
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val chooser = Intent.createChooser(intent, this.getText(R.string.share_via))
        if (KpUtils.isIntentAvailable(this, chooser)) {
            this.startActivity(chooser)
        }
    }


    /**
     * Opens the app whose package matches the document id, or shows an error when there is no
     * launch intent. The analytics event is logged in both cases.
     */
    private fun openDocument(doc: DocumentInfo) {
        val intent =
            this.getPackageManager().getLaunchIntentForPackage(
                KpAppsProvider.getPackageForDocId(doc.documentIdkp)
            )
        if (intent != null) {
            if (KpUtils.isIntentAvailable(this, intent)) {
                this.startActivity(intent)
            }
        } else {
            KpUtils.showError(this, R.string.unable_to_open_app)
        }

        val bundle = Bundle()
        val fileType = KpIconUtils.getTypeNameFromMimeType(doc.mimeType)
        bundle.putString(KpAnalyticsManager.FILE_TYPEkp, fileType)
        KpAnalyticsManager.logEvent("open_" + fileType, bundle)
    }

    /**
     * Inflates the menu only while the bin has entries, but always stores it and returns true, so
     * an empty bin shows an empty menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        try {
            if (mRecycleBinListkp.size > 0 && menu != null) {
                getMenuInflater().inflate(R.menu.menu_recyclebin, menu)
            }
            mMenukp = menu
            return true
        } catch (e: Exception) {
            return true
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        updateMenuItemskp(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Shows Clear and Restore only while the list has entries. When it is empty, both the stored
     * menu and the toolbar menu are cleared, which later lets resetOptionsMenukp detect an empty
     * menu.
     */
    private fun updateMenuItemskp(menu: Menu?) {

        menuSelectAllkp = menu?.findItem(R.id.menu_select_allkp)
        menuClearAllkp = menu?.findItem(R.id.menu_clear_allkp)
        menuRestoreAllkp = menu?.findItem(R.id.menu_restore_allkp)


        if (mRecycleBinListkp.size > 0) {

            menuClearAllkp?.setVisible(true)
            menuRestoreAllkp?.setVisible(true)

        } else {


            menuClearAllkp?.setVisible(false)
            menuRestoreAllkp?.setVisible(false)


            mMenukp?.clear()
            mToolbarkp?.menu?.clear()
        }

        mMenukp = menu
    }

    /**
     * Clear and Restore reuse the buttons' click handlers, including their confirmation. Select
     * All sets every item to the opposite of the current multi-select flag and then flips the
     * flag: with the flag off, all items become selected and the flag turns on, and a second press
     * clears them all and turns it off.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        when (id) {
            R.id.menu_clear_allkp -> mActivityRecyclerviewKpBinding?.btnClearAllkp?.performClick()
            R.id.menu_restore_allkp -> mActivityRecyclerviewKpBinding?.btnRestoreAllkp?.performClick()
            R.id.menu_select_allkp -> {
                for (i in mRecycleBinListkp.indices) {
                    mRecycleBinListkp.get(i).longClicked =
                        !KpDocumentsApplication.isMultiSelectEnabledkp
                }
                mRecycleBinAdapterkp?.notifyDataSetChanged()
                KpDocumentsApplication.isMultiSelectEnabledkp =
                    !KpDocumentsApplication.isMultiSelectEnabledkp
                resetOptionsMenukp()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After changing the titles to their "selected" versions and refreshing visibility, an empty
     * menu is passed back through onCreateOptionsMenu, which inflates again only if the list still
     * has entries.
     */
    internal fun resetOptionsMenukp() {
        menuClearAllkp?.setTitle(getString(R.string.strClearSelected))
        menuRestoreAllkp?.setTitle(getString(R.string.strRestoreSelected))
        updateMenuItemskp(mMenukp)
        if (mMenukp?.size() == 0) {
            onCreateOptionsMenu(mMenukp)
        }
    }


    /**
     * While multi-select is on, Back only leaves that mode and clears every selection; a second
     * Back closes the screen.
     */
    override fun onBackPressed() {
        if (KpDocumentsApplication.isMultiSelectEnabledkp) {
            KpDocumentsApplication.isMultiSelectEnabledkp = false
            for (i in mRecycleBinListkp.indices) {
                mRecycleBinListkp.get(i).longClicked = false
            }
            resetOptionsMenukp()
            mRecycleBinAdapterkp?.notifyDataSetChanged()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is held by KpDocumentsApplication, so it is cleared here to keep it from
        // carrying over to the next screen.
        KpDocumentsApplication.isMultiSelectEnabledkp = false
    }

    companion object {
        /**
         * Looks up the platform's status_bar_height dimension by name and returns its pixel size,
         * or 0 when no such resource exists.
         */
        fun getStatusBarHeight(context: Context): Int {
            val resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android")
            var result = 0
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId)
            }

            return result
        }
    }
}
