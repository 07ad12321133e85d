/*
 * Shows the user's bookmarked documents in a two-column grid, either every bookmark from
 * bookmarkTagDao or only those with the custom tag passed in the launch intent. onCreate reads the
 * intent extras, builds the adapter over mBookmarkTagListkp and calls loadBookmarks, which fills
 * that list off the main thread and then refreshes the grid, the empty-state text and the options
 * menu. Taps, long presses and the options menu all act on that shared list. Selection is tracked
 * by the static KpDocumentsApplication.isMultiSelectEnabledkp flag together with each
 * BookmarkTag's longClicked mark. Row menu actions build a DocumentInfo from the bookmark and pass
 * it to rename, move, share, delete or bookmark removal, most of which also log an analytics
 * event.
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
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.PopupMenu

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.lorlerex.dialogs.dismissProgressDialog
import com.lorlerex.dialogs.showAlertDialog
import com.lorlerex.dialogs.showCircularProgressDialog
import com.lorlerex.extensions.showToast
import com.tellara.arrangefiles.adapter_kp.KpBookmarksAdapter
import com.tellara.arrangefiles.common_kp.KpDialogBuilder
import com.tellara.arrangefiles.database.models.BookmarkTag
import com.tellara.arrangefiles.database.models.CustomTagModel
import com.tellara.arrangefiles.databinding.ActivityBookmarkKpBinding
import com.tellara.arrangefiles.fragment_kp.KpMoveFragment
import com.tellara.arrangefiles.fragment_kp.KpRenameFragment
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager
import com.tellara.arrangefiles.misc_kp.KpAnalyticsManager
import com.tellara.arrangefiles.misc_kp.KpAsyncTask
import com.tellara.arrangefiles.misc_kp.KpConstants
import com.tellara.arrangefiles.misc_kp.KpCrashReportingManager
import com.tellara.arrangefiles.misc_kp.KpIconUtils
import com.tellara.arrangefiles.misc_kp.KpMimePredicate
import com.tellara.arrangefiles.misc_kp.KpMimeTypes
import com.tellara.arrangefiles.misc_kp.KpSystemBarTintManager
import com.tellara.arrangefiles.misc_kp.KpUtils
import com.tellara.arrangefiles.model.DocumentInfo
import com.tellara.arrangefiles.model.DocumentsContract
import com.tellara.arrangefiles.provider_kp.KpAppsProvider
import com.tellara.arrangefiles.provider_kp.KpExplorerProvider
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity
import com.tellara.arrangefiles.utils_kp.bookmarkTagDao
import com.tellara.arrangefiles.utils_kp.showDocumentInfoDialogNew
import com.tellara.arrangefiles.utils_kp.recyclerview_kp.KpGridSpacingItemDecoration
import com.orhanobut.logger.Logger

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt fills the injected field during super.onCreate, so nothing before that call in onCreate may
 * read it. The multi-select flag this activity relies on is static on KpDocumentsApplication and
 * outlives the activity.
 */
@AndroidEntryPoint
class KpBookmarksActivity : Hilt_KpBookmarksActivity() {

    /**
     * Stays null until onCreate inflates it, and all view access goes through ?. so earlier calls
     * do nothing.
     */
    private var mActivityBookmarkBindingkp: ActivityBookmarkKpBinding? = null

    var mAdViewLinearkp: LinearLayout? = null
    var admobObjEkp: KpAdsGlobalClassEveryTime = KpAdsGlobalClassEveryTime()

    var activitykp: KpBookmarksActivity = this

    /**
     * Set by Hilt inside super.onCreate, not before.
     */
    @Inject
    lateinit var myPreferenceManagerkp: KpMyPreferenceManager

    /**
     * True only when the launching intent carried IS_FROM_ACTIVITYkp as true; then only bookmarks
     * of mCustomTagModelkp load and the filter menu item is hidden.
     */
    private var isFromActivitykp = false

    /**
     * Handed to the adapter at construction and changed only on the main thread. Each change is
     * followed by a notify call on mBookmarksAdapterkp.
     */
    internal val mBookmarkTagListkp: ArrayList<BookmarkTag> = ArrayList()
    internal var mBookmarksAdapterkp: KpBookmarksAdapter? = null
    /**
     * The last menu seen by onCreateOptionsMenu or updateMenuItemskp; resetOptionsMenukp reuses it
     * to refresh items outside the normal prepare cycle.
     */
    var mMenukp: Menu? = null

    /**
     * Tag filter taken from the intent; null unless the CUSTOM_TAG_MODELkp extra is present.
     */
    private var mCustomTagModelkp: CustomTagModel? = null

    private var mDrawerToggle: ActionBarDrawerToggle? = null

    /**
     * Looked up again on each prepare; null before the menu exists or when menu_bookmarks was not
     * inflated, so writes go through ?.
     */
    private var menuSelectAllkp: MenuItem? = null
    private var menuRemoveAllkp: MenuItem? = null

    private val mStackListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    override fun onCreate(icicle: Bundle?) {
        // The theme has to be set before super.onCreate and setContentView so the window and
        // inflated views pick it up. When hasLollipop is false but hasKitKat is true, the
        // translucent theme replaces it.
        setTheme(R.style.DocumentsTheme_Document)
        if (KpUtils.hasLollipop()) {
            window.addFlags(Int.MIN_VALUE)
        } else if (KpUtils.hasKitKat()) {
            setTheme(R.style.DocumentsTheme_Translucent)
        }
        setUpStatusBar()
        super.onCreate(icicle)

        if (this.intent.extras != null && this.intent.extras?.containsKey(KpConstants.IS_FROM_ACTIVITYkp) == true) {
            // Read only after the key is found, so extras is non-null when the !! runs.
            isFromActivitykp = this.intent.extras?.getBoolean(KpConstants.IS_FROM_ACTIVITYkp, false)!!
        }

        if (this.intent.extras != null && this.intent.extras?.containsKey(KpConstants.CUSTOM_TAG_MODELkp) == true) {
            // The cast throws if the extra holds another type, and the !! throws if the key maps
            // to null.
            mCustomTagModelkp = this.intent.extras?.getSerializable(KpConstants.CUSTOM_TAG_MODELkp)!! as CustomTagModel
        }

        // Callers started for a result get RESULT_CANCELED; no later setResult follows in this
        // class.
        setResult(Activity.RESULT_CANCELED)

        mActivityBookmarkBindingkp = ActivityBookmarkKpBinding.inflate(layoutInflater)
        setContentView(mActivityBookmarkBindingkp?.root)
        // Looked up after setContentView, because findViewById searches the inflated content.
        mAdViewLinearkp = findViewById(R.id.adViewkp)
        initControlskp()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Runs after setContentView so supportActionBar is in place for the !! calls inside; it
        // calls setUpStatusBar a second time.
        changeActionBarColorkp()

        // The adapter is attached before loading so that the notify calls made when the load
        // finishes reach it.
        setupAdapterkp()

        // From a tag screen only that tag's bookmarks load. With isFromActivitykp true but no tag
        // model, nothing loads and the list stays empty.
        if (isFromActivitykp) {
            loadBookmarks(false, mCustomTagModelkp)
        } else {
            loadBookmarks(true, null)
        }

        hideShowUikp()

        // The list is still empty here, so hideShowUikp has just shown the empty text. Hiding it
        // keeps it out of sight until the load's main-thread block calls hideShowUikp with real
        // data.
        mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.visibility = View.GONE
    }

    /**
     * Wires three callbacks: a tap toggles a row's mark only in multi-select mode; a long press
     * turns the mode on, marks that row and shows Select all; the third posts the row's popup menu
     * to the anchor, so it opens on a later pass of the UI thread's queue.
     */
    private fun setupAdapterkp() {
        mBookmarksAdapterkp = KpBookmarksAdapter(this, { position: Int ->
            if (KpDocumentsApplication.isMultiSelectEnabledkp) {
                // Example: with multi-select on, tapping row 3 flips its longClicked from false to
                // true and rebinds only that row. With multi-select off, a tap changes nothing
                // here.
                mBookmarkTagListkp.get(position).longClicked = !mBookmarkTagListkp.get(position).longClicked
                mBookmarksAdapterkp?.notifyItemChanged(position)
            }
        }, { position: Int ->
            KpDocumentsApplication.isMultiSelectEnabledkp = true
            // Null until the options menu has been prepared with bookmarks; the ?. then skips the
            // write.
            menuSelectAllkp?.isVisible = true
            mBookmarkTagListkp.get(position).longClicked = true
            mBookmarksAdapterkp?.notifyItemChanged(position)
        }, { v: View?, anchor: View, position: Int ->
            anchor.post {
                showPopupMenukp(anchor, position)
            }
        }, mBookmarkTagListkp)

        mActivityBookmarkBindingkp?.rvBookmarkskp?.setLayoutManager(GridLayoutManager(this, 2))
        // The decoration's span count must match the GridLayoutManager's 2. The spacing is the
        // _4sdp dimension truncated to whole pixels, so 10.5 px becomes 10.
        mActivityBookmarkBindingkp?.rvBookmarkskp?.addItemDecoration(KpGridSpacingItemDecoration(2, resources.getDimension(R.dimen._4sdp).toInt(), false)) // 2 columns
        mActivityBookmarkBindingkp?.rvBookmarkskp?.setAdapter(mBookmarksAdapterkp)
    }

    /**
     * The list is cleared at once; the rows are read on Dispatchers.IO and added on Main, where the
     * grid, empty state and menu refresh. With showAll false and a null tag model nothing is added,
     * so the list stays empty and the empty-state text is shown.
     */
    private fun loadBookmarks(showAll: Boolean, customTagModelkp: CustomTagModel?) {
        mBookmarkTagListkp.clear()
        mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.visibility = View.GONE

        GlobalScope.launch {
            // Rows are gathered in a local list so that mBookmarkTagListkp is changed only on the
            // main thread, where the adapter reads it.
            val loadedTagskp = ArrayList<BookmarkTag>()
            withContext(Dispatchers.IO) {
                if (showAll) {
                    val allBookmarkTags: List<BookmarkTag> = this@KpBookmarksActivity.bookmarkTagDao.getAllBookmarks()
                    loadedTagskp.addAll(allBookmarkTags)
                } else if (customTagModelkp != null) {
                    val mCustomTagModel = this@KpBookmarksActivity.bookmarkTagDao.getAllBookmarksWithTag(customTagModelkp.customTag)
                    loadedTagskp.addAll(mCustomTagModel)
                }
                Logger.e("tagBookmarks Dispatchers.IO mBookmarkTagList " + loadedTagskp.size)
            }

            withContext(Dispatchers.Main) {
                // Order matters: the list is filled first, then visibility, adapter and menu are
                // refreshed. resetOptionsMenukp inflates the menu only once the list is non-empty.
                mBookmarkTagListkp.addAll(loadedTagskp)
                hideShowUikp()
                mBookmarksAdapterkp?.notifyDataSetChanged()
                resetOptionsMenukp()
                Logger.e("tagBookmarks Dispatchers.Main mBookmarkTagList " + mBookmarkTagListkp.size)
            }
        }

        // The main-thread block can't run until this method returns, so the list is still empty
        // here. This call shows the empty text and hides the grid.
        hideShowUikp()
    }

    /**
     * Resets the text on every call, then shows exactly one of the two views: the grid when the
     * list has rows, the empty text when it has none.
     */
    fun hideShowUikp() {
        mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.text = getString(R.string.strNoBookrmarksFound)
        mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.visibility = View.GONE
        if (mBookmarkTagListkp.size == 0) {
            mActivityBookmarkBindingkp?.rvBookmarkskp?.visibility = View.GONE
            mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.visibility = View.VISIBLE
        } else {
            mActivityBookmarkBindingkp?.rvBookmarkskp?.visibility = View.VISIBLE
            mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.visibility = View.GONE
        }
    }

    private fun initControlskp() {
        mActivityBookmarkBindingkp?.llBtnskp?.visibility = View.GONE
    }

    /**
     * The background last applied to the action bar. Once it is set, the next color change fades
     * from it.
     */
    private var oldBackgroundkp: Drawable? = null

    private fun changeActionBarColorkp() {
        val newColor = KpSettingsActivity.getPrimaryColor(this)
        val newBackground: Drawable = ColorDrawable(newColor)
        // The first call sets the color directly. Later calls cross-fade from the old color to the
        // new one over 200 ms.
        if (oldBackgroundkp == null) {
            supportActionBar!!.setBackgroundDrawable(newBackground)
        } else {
            val td = TransitionDrawable(arrayOf(oldBackgroundkp!!, newBackground))
            supportActionBar!!.setBackgroundDrawable(td)
            td.startTransition(200)
        }
        // Kept so that a later call fades from this color.
        oldBackgroundkp = newBackground
        setUpStatusBar()
    }

    val gravity: Int
        get() {
            // Configuration.layoutDirection is read only after hasJellyBeanMR1 passes. RIGHT is
            // returned for left-to-right layouts and whenever that check fails; LEFT only for a
            // non-LTR direction.
            if (KpUtils.hasJellyBeanMR1() && resources.configuration.layoutDirection != View.LAYOUT_DIRECTION_LTR) {
                return Gravity.LEFT
            }
            return Gravity.RIGHT
        }

    override fun onResume() {
        super.onResume()
        showHideGkp()
    }

    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    /**
     * Called before super.onCreate and again from changeActionBarColorkp. It derives the
     * status-bar color from the primary color. When hasLollipop holds, the color is set on the
     * window; when only hasKitKat holds, it goes through KpSystemBarTintManager; otherwise nothing
     * is set.
     */
    override fun setUpStatusBar() {
        val statusBarColor = KpUtils.getStatusBarColor(KpSettingsActivity.getPrimaryColor(this))
        if (KpUtils.hasLollipop()) {
            window.setStatusBarColor(statusBarColor)
        } else if (KpUtils.hasKitKat()) {
            val tintManager = KpSystemBarTintManager(this)
            tintManager.setTintColor(statusBarColor)
            tintManager.setStatusBarTintEnabledkp(true)
        }
    }

    internal fun showPopupMenukp(anchor: View, position: Int) {
        val menu = PopupMenu(this, anchor)
        val mBookmarkTag = mBookmarkTagListkp.get(position)

        // The document's id, path, name, MIME type and URI are then overwritten with the stored
        // bookmark values. Any exception in those assignments is caught, and the remaining fields
        // keep what fromUri gave.
        val doc = DocumentInfo.fromUri(getContentResolver(), Uri.parse(mBookmarkTag.documentUri))
        try {
            doc.documentIdkp = mBookmarkTag.documentID
            doc.pathkp = mBookmarkTag.documentPath
            doc.displayName = mBookmarkTag.displayName
            doc.mimeType = mBookmarkTag.mimeType
            // derivedUri is replaced only when the stored URI is non-empty.
            if (mBookmarkTag.documentUri != null && !TextUtils.isEmpty(mBookmarkTag.documentUri)) {
                doc.derivedUri = Uri.parse(mBookmarkTag.documentUri)
            }
        } catch (e: Exception) {
        }

        menu.menuInflater.inflate(R.menu.popup_bookmarks, menu.menu)
        menu.setOnMenuItemClickListener { item: MenuItem ->
            onPopupMenuItemClickkp(item, position, doc)
        }

        // A fresh Statekp is built here, so isBrowse depends only on the actionkp value that
        // object starts with.
        val state = KpBaseActivity.Statekp()
        menu.menu.findItem(R.id.menu_infokp)
        menu.menu.findItem(R.id.menu_bookmarkkp)
        val menu_rename = menu.menu.findItem(R.id.menu_renamekp)

        val menu_copy = menu.menu.findItem(R.id.menu_copykp)
        val menu_cut = menu.menu.findItem(R.id.menu_cutkp)
        val menu_delete = menu.menu.findItem(R.id.menu_deletekp)
        val menu_share = menu.menu.findItem(R.id.menu_sharekp)

        // Share, delete, rename, copy and cut are shown only when isBrowse holds. The last four
        // also need the document to report support for that operation.
        val isBrowse = state.actionkp == 6
        if (doc != null) {
            menu_share.isVisible = isBrowse
            menu_delete.isVisible = isBrowse && doc.isDeleteSupported()
            menu_rename.isVisible = isBrowse && doc.isRenameSupported()
            menu_copy.isVisible = isBrowse && doc.isCopySupported()
            menu_cut.isVisible = isBrowse && doc.isMoveSupported()
        }
        menu.show()
    }

    fun onPopupMenuItemClickkp(item: MenuItem, position: Int, doc: DocumentInfo): Boolean {
        // Wraps the single document in a one-element list so that one handler serves list input.
        return handleMenuActionkp(item, ArrayList<DocumentInfo>().apply {
            add(doc)
        }, position)
    }

    /**
     * Returns true when the item was handled. position is used only for removing a bookmark and
     * for info, and docs must hold at least one element for the single-document actions.
     */
    fun handleMenuActionkp(item: MenuItem, docs: ArrayList<DocumentInfo>, position: Int): Boolean {
        val id = item.itemId
        val extras = Bundle()
        when (id) {
            R.id.menu_openkp -> {
                openDocumentkp(docs[0])
                return true
            }

            R.id.menu_renamekp -> {
                renameDocumentkp(docs[0])
                return true
            }

            R.id.menu_infokp -> {
                // The dialog takes the row's icon and title.
                val row = mActivityBookmarkBindingkp?.rvBookmarkskp?.findViewHolderForAdapterPosition(position)
                // When the row is off screen the ViewHolder lookup gives null, and a new blank
                // View is passed instead.
                showDocumentInfoDialogNew(docs[0], row?.itemView ?: View(this)) {}
                return true
            }

            R.id.menu_sharekp -> {
                onShareDocuments(docs)
                return true
            }

            R.id.menu_cutkp -> {
                // Cut passes true to move the documents; copy below passes false.
                moveDocumentkp(docs, true)
                return true
            }

            R.id.menu_copykp -> {
                moveDocumentkp(docs, false)
                return true
            }

            R.id.menu_deletekp -> {
                deleteDocumentkp(docs, id)
                return true
            }

            R.id.menu_select_allkp -> {
                // Only logs the event and returns false, so the caller treats the item as not
                // handled.
                KpAnalyticsManager.logEvent("select", extras)
                return false
            }

            R.id.menu_detailskp -> {
                // Opens the system app-details screen for the package that KpAppsProvider maps
                // from the document id. The details event is logged even when that screen is
                // unavailable.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + KpAppsProvider.getPackageForDocId(docs[0].documentIdkp)))
                if (KpUtils.isIntentAvailable(this, intent)) startActivity(intent)
                val typeName = KpIconUtils.getTypeNameFromMimeType(docs[0].mimeType)
                extras.putString(KpAnalyticsManager.FILE_TYPEkp, typeName)
                KpAnalyticsManager.logEvent("details", extras)
                return true
            }

            R.id.menu_bookmarkkp -> {
                val doc = docs[0]
                removeFromBookmarkkp(doc, position)
                return true
            }
        }
        return false
    }

    /**
     * On OK, the bookmark is deleted on IO from bookmarkTagDao and the provider's bookmark table.
     * The provider delete matches every row with this document_id. The row at position leaves the
     * list at once, without waiting for the deletion.
     */
    private fun removeFromBookmarkkp(doc: DocumentInfo, position: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.strRemoveBookmarkAlert).setPositiveButton(android.R.string.ok) { dialog: DialogInterface, id: Int ->

            dialog.dismiss()
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    bookmarkTagDao.deleteBookmarkTagsWithDocumentId(doc.documentIdkp)
                    contentResolver.delete(KpExplorerProvider.buildBookmark(), "document_id = ?", arrayOf(doc.documentIdkp))
                }
            }
            mBookmarkTagListkp.removeAt(position)
            mBookmarksAdapterkp?.notifyDataSetChanged()
            hideShowUikp()
            resetOptionsMenukp()
        }
            .setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun renameDocumentkp(dockp: DocumentInfo) {
        KpRenameFragment.show(supportFragmentManager, dockp)
        val extras = Bundle()
        // The logged type name comes from the document's MIME type.
        extras.putString(KpAnalyticsManager.FILE_TYPEkp, KpIconUtils.getTypeNameFromMimeType(dockp.mimeType))
        KpAnalyticsManager.logEvent("rename", extras)
    }

    private fun moveDocumentkp(docskp: ArrayList<DocumentInfo>, movekp: Boolean) {
        KpMoveFragment.show(supportFragmentManager, docskp, movekp)
        val extras = Bundle()
        // The event name carries the flag, so a cut logs move_true and a copy logs move_false.
        extras.putBoolean(KpAnalyticsManager.FILE_MOVEkp, movekp)
        extras.putInt(KpAnalyticsManager.FILE_COUNTkp, docskp.size)
        KpAnalyticsManager.logEvent("move_" + movekp, extras)
    }

    private fun deleteDocumentkp(docskp: ArrayList<DocumentInfo>, type: Int) {
        val extras = Bundle()
        extras.putInt(KpAnalyticsManager.FILE_COUNTkp, docskp.size)
        // Only shows the confirmation, so the delete event below is logged before the user
        // answers.
        deleteFileskp(docskp, type, "Delete files ?")
        KpAnalyticsManager.logEvent("delete", extras)
    }

    private fun deleteFileskp(docskp: ArrayList<DocumentInfo>, id: Int, title: String) {
        val builder = KpDialogBuilder(this)
        // Not cancelable: only OK, which starts an OperationTask, or Cancel closes it.
        builder.setMessage(title)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog: DialogInterface?, which: Int -> OperationTask(docskp, id).execute() }
            .setNegativeButton(android.R.string.cancel, null)
        builder.showDialogkp()
    }

    /**
     * Returns true when any document failed, not when all succeeded. Unsupported documents are
     * skipped and count as failures, and an exception on one does not stop the loop. Example: of
     * three documents the second is unsupported; the first and third are deleted and the result is
     * true.
     */
    fun onDeleteDocuments(docs: ArrayList<DocumentInfo>): Boolean {
        var failed = false
        val resolver = contentResolver
        for (doc in docs) {
            if (!doc.isDeleteSupported()) {
                Log.w("Documents", "Skipping " + doc)
                failed = true
                continue
            }
            try {
                if (!DocumentsContract.deleteDocument(resolver, doc.derivedUri)) {
                    failed = true
                }
            } catch (e: java.lang.Exception) {
                Log.w("Documents", "Failed to delete " + doc)
                KpCrashReportingManager.logException(e)
                failed = true
            }
        }
        return failed
    }

    private fun onShareDocuments(docskp: ArrayList<DocumentInfo>) {
        val mimeType: String
        val intent: Intent
        // A single document is sent with its own MIME type, even when it is a directory.
        if (docskp.size == 1) {
            val doc = docskp[0]
            mimeType = doc.mimeType
            intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, doc.derivedUri)
            val extras = Bundle()
            val typeName = KpIconUtils.getTypeNameFromMimeType(doc.mimeType)
            extras.putString(KpAnalyticsManager.FILE_TYPEkp, typeName)
            extras.putInt(KpAnalyticsManager.FILE_COUNTkp, docskp.size)
            KpAnalyticsManager.logEvent("share_" + typeName, extras)
        } else if (docskp.size > 1) {
            intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            val mimeTypes = ArrayList<String?>()
            val uris = ArrayList<Uri?>()
            for (doc in docskp) {
                // Directories are dropped from a multi-document share.
                if (doc.isDirectory()) continue
                mimeTypes.add(doc.mimeType)
                uris.add(doc.derivedUri)
            }
            // Reached when every selected document was a directory.
            if (uris.isEmpty()) {
                KpUtils.showSnackBar(this, "Nothing to share")
                return
            }
            mimeType = KpMimeTypes.findCommonMimeType(mimeTypes)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            val extras = Bundle()
            // The count includes skipped directories: three documents with one directory share two
            // URIs but log 3.
            extras.putInt(KpAnalyticsManager.FILE_COUNTkp, docskp.size)
            KpAnalyticsManager.logEvent("share", extras)
        } else {
            return
        }
        if (KpMimePredicate.mimeMatches(KpMimePredicate.SHARE_SKIP_MIMESkp, mimeType)) {
            intent.type = "*/*"
        } else {
            intent.type = mimeType
        }
        // The read grant lets the receiving app open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val share = Intent.createChooser(intent, getText(R.string.share_via))
        if (KpUtils.isIntentAvailable(this, share)) startActivity(share)
    }

    // Launches the app that owns the document
    private fun openDocumentkp(doc: DocumentInfo) {
        val launchIntent = packageManager.getLaunchIntentForPackage(KpAppsProvider.getPackageForDocId(doc.documentIdkp))
        if (launchIntent != null) {
            if (KpUtils.isIntentAvailable(this, launchIntent)) startActivity(launchIntent)
        } else {
            // The error shows only when there is no launch intent. If one exists but
            // isIntentAvailable fails, nothing is shown.
            KpUtils.showError(this, R.string.unable_to_open_app)
        }
        // The open event is logged in every case.
        val extras = Bundle()
        val typeName = KpIconUtils.getTypeNameFromMimeType(doc.mimeType)
        extras.putString(KpAnalyticsManager.FILE_TYPEkp, typeName)
        KpAnalyticsManager.logEvent("open_" + typeName, extras)
    }

    /**
     * menu_bookmarks is inflated only when bookmarks are listed, yet true is still returned.
     * resetOptionsMenukp also calls this directly with the stored menu. Exceptions are caught and
     * ignored.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        try {
            if (mBookmarkTagListkp.size > 0) {
                if (menu != null) {
                    menuInflater.inflate(R.menu.menu_bookmarks, menu)
                }
            }
            mMenukp = menu
        } catch (e: Exception) {
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        updateMenuItemskp(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Items are looked up again on every call because the menu may have been cleared or inflated
     * again. display is true whenever any bookmark is listed, and the filter item is also hidden
     * on a tag screen.
     */
    private fun updateMenuItemskp(menu: Menu?) {
        menuSelectAllkp = if (menu != null) menu.findItem(R.id.menu_select_allkp) else null
        val menu_filter = if (menu != null) menu.findItem(R.id.menu_filterkp) else null
        menuRemoveAllkp = if (menu != null) menu.findItem(R.id.menu_remove_allkp) else null
        val display = mBookmarkTagListkp.size > 0

        menuSelectAllkp?.isVisible = display
        menuRemoveAllkp?.isVisible = display

        var isFilter = display
        if (isFromActivitykp == true) {
            isFilter = false
        }
        menu_filter?.isVisible = isFilter
        // With no bookmarks, the menu stored earlier is cleared before mMenukp is replaced. When
        // called from resetOptionsMenukp, that is the same menu.
        if (!display) {
            mMenukp?.clear()
        }
        mMenukp = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_filterkp) {
            // The filter item only toasts when the list is empty; no filtering is started here.
            if (mBookmarkTagListkp.size == 0) {
                showToast(getString(R.string.strBookmarkNoFound))
            }
        } else if (id == R.id.menu_remove_allkp) {
            if (mBookmarkTagListkp.size == 0) {
                showToast(getString(R.string.strBookmarkNoFound))
            } else {
                showAlertDialog(getString(R.string.strRemoveBookmarkAlert2), {
                    showCircularProgressDialog(getString(R.string.strRemoveBookmarkAlert3), ContextCompat.getColor(this, R.color.colorAppColor))
                    // The mode flag and each row's mark are copied into locals, so the coroutines
                    // use the values from the moment OK was pressed.
                    val multiSelectkp = KpDocumentsApplication.isMultiSelectEnabledkp
                    for (mBookmarkTag in mBookmarkTagListkp) {
                        val markedkp = mBookmarkTag.longClicked
                        GlobalScope.launch {
                            withContext(Dispatchers.IO) {
                                if (multiSelectkp) {
                                    if (markedkp) {
                                        bookmarkTagDao.deleteBookmarkTagsWithDocumentId(mBookmarkTag.documentID)
                                        contentResolver.delete(KpExplorerProvider.buildBookmark(), "document_id = ?", arrayOf(mBookmarkTag.documentID))
                                    }
                                } else {
                                    bookmarkTagDao.deleteBookmarkTagsWithDocumentId(mBookmarkTag.documentID)
                                    contentResolver.delete(KpExplorerProvider.buildBookmark(), "document_id = ?", arrayOf(mBookmarkTag.documentID))
                                }
                            }
                        }
                    }
                    // The list changes at once without waiting for the IO deletes. With
                    // multi-select on only marked rows go; otherwise all rows go.
                    if (KpDocumentsApplication.isMultiSelectEnabledkp) mBookmarkTagListkp.removeAll { it.longClicked } else mBookmarkTagListkp.clear()
                    mBookmarksAdapterkp?.notifyDataSetChanged()
                    hideShowUikp()
                    resetOptionsMenukp()
                    // Dismissed once the coroutines are launched, not when they finish.
                    dismissProgressDialog()
                })
            }
        } else if (id == R.id.menu_select_allkp) {
            // Works as a toggle. When multi-select is off, every row is marked and the mode turns
            // on; when it is on, every row is unmarked and the mode turns off.
            for (recentTag in mBookmarkTagListkp) {
                recentTag.longClicked = !KpDocumentsApplication.isMultiSelectEnabledkp
            }
            mBookmarksAdapterkp?.notifyDataSetChanged()
            KpDocumentsApplication.isMultiSelectEnabledkp = !KpDocumentsApplication.isMultiSelectEnabledkp
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The title shows Remove selected in multi-select mode and Remove all otherwise. If the remove
     * item is missing afterwards, for example because the menu was cleared, onCreateOptionsMenu
     * runs again on the stored menu so the items appear once bookmarks exist.
     */
    fun resetOptionsMenukp() {
        if (!KpDocumentsApplication.isMultiSelectEnabledkp) {
            menuRemoveAllkp?.title = getString(R.string.strRemoveAll)
        } else {
            menuRemoveAllkp?.title = getString(R.string.strRemoveSelected)
        }
        updateMenuItemskp(mMenukp)
        if (mMenukp?.findItem(R.id.menu_remove_allkp) == null) {
            onCreateOptionsMenu(mMenukp)
        }
    }

    override fun onBackPressed() {
        // In multi-select mode, back only leaves the mode and clears every mark. The activity
        // closes only on a back press with the mode off.
        if (KpDocumentsApplication.isMultiSelectEnabledkp) {
            KpDocumentsApplication.isMultiSelectEnabledkp = false
            for (recentTag in mBookmarkTagListkp) {
                recentTag.longClicked = false
            }
            resetOptionsMenukp()
            mBookmarksAdapterkp?.notifyDataSetChanged()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is static, so it is reset here and the next bookmarks screen starts with
        // multi-select off.
        KpDocumentsApplication.isMultiSelectEnabledkp = false
    }

    /**
     * Deletes the documents on the task's background thread through onDeleteDocuments while an
     * indeterminate dialog shows. The dialog is built when the task is constructed and shown in
     * onPreExecute.
     */
    inner class OperationTask(private val docs: ArrayList<DocumentInfo>, private val id: Int) : KpAsyncTask<Void?, Void?, Boolean?>() {
        private val progressDialogkp: Dialog

        init {
            val builder = KpDialogBuilder(this@KpBookmarksActivity)
            builder.setCancelable(false)
            builder.setIndeterminate(true)
            builder.setMessage("Deleting files...")
            progressDialogkp = builder.create()
        }

        override fun onPreExecute() {
            progressDialogkp.show()
            super.onPreExecute()
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // With a non-null result and the activity no longer alive, the method returns before
            // touching the dialog.
            if (result != null && !KpUtils.isActivityAlive(this@KpBookmarksActivity)) {
                return
            }
            progressDialogkp.dismiss()
            // true means at least one deletion failed, which shows the error message.
            if (result!!) {
                KpUtils.showError(this@KpBookmarksActivity, R.string.toast_failed_delete)
            }
        }

        override fun doInBackground(vararg params: Void?): Boolean {
            return onDeleteDocuments(docs)
        }
    }

    fun showHideGkp() {
    }

    companion object {
        /**
         * Looks up the platform's status_bar_height dimen by name. It returns 0 when the
         * identifier is not found, otherwise that size in pixels.
         */
        fun getStatusBarHeightkp(context: Context): Int {
            var result = 0
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }
    }
}
