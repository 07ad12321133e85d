/*
 * Shows the user's custom bookmark tags as a list, lets the user add new tags through a
 * color-picker dialog, and deletes selected tags together with their bookmarks. onViewCreated
 * builds the views, the adapter and the add button, and onResume reloads the tags from the
 * database, counting each tag's bookmarks on the IO dispatcher before swapping the results into
 * the shared list on the main thread. A long press on a tag numbered above 108 turns on the global
 * multi-select flag and starts an action mode. The action mode's select-all and remove items are
 * handled in handleMenuAction. Ending the action mode clears every selection and restores the
 * activity's status bar.
 */
package com.tellara.arrangefiles.fragment_kp

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlerex.dialogs.dismissProgressDialog
import com.lorlerex.dialogs.showAlertDialog
import com.lorlerex.dialogs.showCircularProgressDialog
import com.lorlerex.extensions.showToast
import com.tellara.arrangefiles.KpBookmarksActivity
import com.tellara.arrangefiles.KpDocumentsActivity
import com.tellara.arrangefiles.KpDocumentsApplication
import com.tellara.arrangefiles.R
import com.tellara.arrangefiles.adapter_kp.KpCustomTagAdapter
import com.tellara.arrangefiles.database.models.BookmarkTag
import com.tellara.arrangefiles.database.models.CustomTagModel
import com.tellara.arrangefiles.databinding.ActivityBookmarkKpBinding
import com.tellara.arrangefiles.directory_kp.KpMultiChoiceHelper
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpCommon
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager
import com.tellara.arrangefiles.misc_kp.KpConstants
import com.tellara.arrangefiles.misc_kp.KpRootsCache
import com.tellara.arrangefiles.provider_kp.KpExplorerProvider
import com.tellara.arrangefiles.utils_kp.bookmarkTagDao
import com.tellara.arrangefiles.utils_kp.customTagDao
import com.tellara.arrangefiles.utils_kp.getCustomTagModel
import com.tellara.arrangefiles.utils_kp.insertCustomTags
import com.tellara.arrangefiles.utils_kp.setSafeOnClickListener
import com.tellara.arrangefiles.utils_kp.showNewCustomTagColorPickerDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects myPreferenceManager into this fragment through the generated
 * Hilt_KpCustomTagsFragment base class.
 */
@AndroidEntryPoint
class KpCustomTagsFragment : Hilt_KpCustomTagsFragment() {
    
    /**
     * Holds the selection action mode while it is open. It is null otherwise, and showBookmarkMenu
     * checks for null so that only one mode is started.
     */
    var choiceActionMode: ActionMode? = null
    /**
     * Set in onCreateView. Every later access uses safe calls, so code that runs after the view is
     * gone does nothing instead of throwing.
     */
    private var mActivityBookmarkBindingkp: ActivityBookmarkKpBinding? = null
    
    /**
     * Supplies the value passed as the last argument of each showIntrestrialAds call when a tag is
     * tapped.
     */
    @Inject
    lateinit var myPreferenceManager: KpMyPreferenceManager
    
    /**
     * Created in setupAdapter with the click and long-press callbacks defined there.
     */
    internal var mCustomTagAdapterkp: KpCustomTagAdapter? = null
    /**
     * The same list instance goes to the adapter's constructor, so each change here is followed by
     * a notify call to redraw the rows.
     */
    internal val mCustomTagListkp = ArrayList<CustomTagModel>()
    /**
     * Used only when a tag is tapped outside multi-select mode. Its callback opens the bookmarks
     * screen for that tag.
     */
    var admobObjEkp = KpAdsGlobalClassEveryTime()
    var fragmentkp: KpCustomTagsFragment = this
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and ignores the container argument.
        mActivityBookmarkBindingkp = ActivityBookmarkKpBinding.inflate(layoutInflater)
        return mActivityBookmarkBindingkp!!.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // initControls and setupAdapter must run before any data arrives, because hideShowUi and
        // the load callbacks both use the binding and the adapter.
        initControls()
        setupAdapter()
        setClickListeners()
        
        (requireActivity() as KpDocumentsActivity).title =
            getString(R.string.str_menu_bookmarks)

        // The null check guards the menu refresh. The title assignment above it uses
        // requireActivity, which throws when the fragment is detached.
        if (getActivity() != null)
            (getActivity() as KpDocumentsActivity?)?.updateMenuListGrid()
    
    }
    
    
    private fun setClickListeners() {
        // The add button is made visible here. The action mode hides it and resetAdapter shows it
        // again.
        mActivityBookmarkBindingkp?.fabAddTagkp?.visibility = View.VISIBLE
        mActivityBookmarkBindingkp?.fabAddTagkp?.setSafeOnClickListener {
            
            val act = requireActivity()
            // The dialog hands back a list, and its first two entries become the arguments of the
            // new tag model.
            act.showNewCustomTagColorPickerDialog { list ->
                GlobalScope.launch {
                    val bookmarkTagModel = withContext(Dispatchers.IO) {
                        // The new tag number is one more than the current maximum. For example, a
                        // maximum of 112 gives tag 113.
                        val maxCustomTag = act.customTagDao.getMaxCustomTag()
                        val customTagModel = act.getCustomTagModel(
                            maxCustomTag + 1,
                            list[0],
                            list[1],
                            false
                        )
                        // The insert runs on the IO dispatcher. The model is returned from the
                        // block so the main-thread step can add the same object to the list.
                        act.customTagDao.insert(customTagModel)
                        customTagModel
                    }
                    
                    withContext(Dispatchers.Main) {
                        mCustomTagListkp.add(bookmarkTagModel)
                        // The new tag always goes at the end, so only the last position is
                        // reported as inserted.
                        mCustomTagAdapterkp?.notifyItemInserted(mCustomTagListkp.size - 1)
                        
                        // This runs after the coroutine completes, so isAdded is checked before
                        // the views are touched.
                        if (isAdded) hideShowUi()
                    }
                }
                
            }
        }
        
    }
    
    private fun setupAdapter() {
        // The first lambda handles taps and the second handles long presses. Both receive an
        // adapter position into mCustomTagListkp.
        mCustomTagAdapterkp = KpCustomTagAdapter(requireActivity(), { position ->
            if (KpDocumentsApplication.isMultiSelectEnabledkp) {
                // Tags up to 108 are predefined and cannot be selected
                if (mCustomTagListkp[position].customTag <= 108) {
                    // In multi-select mode, a tap on a tag numbered 108 or below shows a toast and
                    // leaves the selection unchanged.
                    requireActivity().showToast(getString(R.string.strNoteBookrmarksFound2))
                    
                } else {
                    // This toggles the tag's selected state and then refreshes the row and the
                    // action-mode title through updateActionMenu.
                    mCustomTagListkp[position].isSelected =
                        !mCustomTagListkp[position].isSelected!!
                    mCustomTagAdapterkp?.notifyItemChanged(position)
                    updateActionMenu()
                }
                
            } else {
                
                // Outside multi-select mode, a tap hands showIntrestrialAds a callback.
                // setAdmobCloseEventkp is where the bookmarks screen is actually opened.
                admobObjEkp.showIntrestrialAds(requireActivity(), object : KpadmobCloseEvent {
                    override fun setAdmobCloseEventkp() {
                    
                        
                        // The tapped tag is stored in the application-wide field and also sent as
                        // an intent extra to KpBookmarksActivity.
                        KpDocumentsApplication.mCustomTagModel = mCustomTagListkp[position]
                        
                        startActivity(Intent(requireActivity(), KpBookmarksActivity::class.java)
                            .putExtra(KpConstants.IS_FROM_ACTIVITYkp, true)
                            .putExtra(KpConstants.CUSTOM_TAG_MODELkp, mCustomTagListkp[position]))
                    }
                }, myPreferenceManager.fId())
            }
            
        }, { position ->
            if (mCustomTagListkp[position].customTag > 108) {
                // A long press on a tag above 108 enables multi-select, marks that tag selected
                // and opens the action mode. A long press on any other tag does nothing.
                KpDocumentsApplication.isMultiSelectEnabledkp = true
                mCustomTagListkp[position].isSelected = true
                mCustomTagAdapterkp?.notifyItemChanged(position)
                updateActionMenu()
            }
        }, mCustomTagListkp, true)
        // The list scrolls vertically and is not reversed.
        mActivityBookmarkBindingkp?.rvBookmarkskp?.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        mActivityBookmarkBindingkp?.rvBookmarkskp?.adapter = mCustomTagAdapterkp
        
        
    }
    
    private fun loadCustomTags() {
        // The list is cleared at once, so the hideShowUi call at the end of this method shows the
        // empty view until the coroutine finishes.
        mCustomTagListkp.clear()
        
        val act = requireActivity()
        GlobalScope.launch {
            val loadedTags = withContext(Dispatchers.IO) {
                // The built-in tags are seeded the first time the table is found empty.
                if (act.customTagDao.hasAnyTag() == 0) {
                    // join waits for the seeding job, so getAllCustomTags below already sees the
                    // inserted built-in tags.
                    act.insertCustomTags().join()
                }
                val tags = act.customTagDao.getAllCustomTags()
                for (customTagModel in tags)
                    // Each tag's bookmarks are queried one at a time, so n tags cost n extra
                    // queries. The query results are used only for their count.
                    customTagModel.fileCountskp =
                        act.bookmarkTagDao.getAllBookmarksWithTag(
                            customTagModel.customTag
                        ).size
                tags
            }
            
            withContext(Dispatchers.Main) {
                // The list is cleared again before addAll, so results from overlapping loads do
                // not duplicate rows.
                mCustomTagListkp.clear()
                mCustomTagListkp.addAll(loadedTags)
                if (isAdded) hideShowUi()
                mCustomTagAdapterkp?.notifyDataSetChanged()
            }
            
        }
        hideShowUi()
    }
    
    private fun initControls() {
        // Hides llBtnskp and shows tvRecycleNotes. Nothing else in this fragment changes either
        // view.
        mActivityBookmarkBindingkp?.llBtnskp?.visibility = View.GONE
        mActivityBookmarkBindingkp?.tvRecycleNotes?.visibility = View.VISIBLE
    }
    
    
    override fun onResume() {
        super.onResume()
        
        (requireActivity() as KpDocumentsActivity).clearMenu()
        KpCommon.setUpadDialog(requireActivity())
        
        
        // The tags reload on every resume, so counts change after the user edits bookmarks on
        // another screen.
        loadCustomTags()
        hideShowUi()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Resets the application-wide flag so that the next screen does not start in multi-select
        // mode.
        KpDocumentsApplication.isMultiSelectEnabledkp = false
        
    }
    
    private fun updateActionMenu() {
        //IN SELECTION MODE
        showBookmarkMenu()
        if (choiceActionMode != null) {
            // The position and id are placeholders. The listener only reads the adapter's checked
            // count, and invalidate makes onPrepareActionMode recompute the menu labels.
            mMultiListener.onItemCheckedStateChanged(choiceActionMode!!, 0, 0, true)
        }
        
    }
    
    private fun showBookmarkMenu() {
        if (choiceActionMode == null) {
            // The mode is also published to KpDocumentsApplication.globalActionMode so code
            // outside this fragment can reach it.
            choiceActionMode =
                (requireActivity() as KpDocumentsActivity).startSupportActionMode(mMultiListener)
            KpDocumentsApplication.globalActionMode = choiceActionMode
            
        }
    }
    
    /**
     * Callbacks for the selection action mode. They keep the title equal to the adapter's checked
     * count and hide the add button while the mode is open.
     */
    private val mMultiListener: KpMultiChoiceHelper.MultiChoiceModeListener =
        object : KpMultiChoiceHelper.MultiChoiceModeListener {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                (requireActivity() as KpDocumentsActivity).setActionMode(true)
                mActivityBookmarkBindingkp?.fabAddTagkp?.visibility = View.GONE
                
                mode.menuInflater.inflate(R.menu.menu_bookmarks, menu)
                // Appending an empty string turns the count into the title text.
                mode.setTitle(mCustomTagAdapterkp!!.checkedItemCount.toString() + "")
                return true
            }
            
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                mActivityBookmarkBindingkp?.fabAddTagkp?.visibility = View.GONE
                // Switches the activity into action mode only when it is not already in it, so the
                // status bar is set up once.
                if (!(requireActivity() as KpDocumentsActivity).actionMode) {
                    (requireActivity() as KpDocumentsActivity).setActionMode(true)
                    (requireActivity() as KpDocumentsActivity).setUpDefaultStatusBar()
                }
                
                KpDocumentsApplication.globalActionMode = choiceActionMode
                val checkedItems = mCustomTagAdapterkp!!.checkedItemCount
                val menuSelectAll = menu.findItem(R.id.menu_select_allkp)
                val menuRemoveAll = menu.findItem(R.id.menu_remove_allkp)
                
                mode.setTitle(checkedItems.toString() + "")
                if (mCustomTagAdapterkp != null) {
                    // When every user tag (above 108) is checked, the menu labels switch to
                    // deselect-all and remove-all.
                    if (checkedItems == mCustomTagListkp.count { it.customTag > 108 }) {
                        menuSelectAll.title = getString(R.string.deSelectAll)
                        menuRemoveAll.title = getString(R.string.strRemoveAll)
                    } else {
                        menuSelectAll.title = getString(R.string.selectAll)
                        menuRemoveAll.title = getString(R.string.strRemoveSelected)
                    }
                } else {
                    menuSelectAll.title = getString(R.string.selectAll)
                    menuRemoveAll.title = getString(R.string.strRemoveSelected)
                }
                
                return true
            }
            
            override fun onActionItemClicked(
                mode: ActionMode,
                item: MenuItem
            ): Boolean {
                // Returns false for menu items that handleMenuAction does not handle.
                return handleMenuAction(item)
            }
            
            override fun onDestroyActionMode(mode: ActionMode) {
                // The order matters. The selections are cleared first, then updateActionBar
                // finishes the mode and sets choiceActionMode to null so a new mode can start next
                // time.
                resetAdapter()
                updateActionBar()
            }
            
            
            override fun onItemCheckedStateChanged(
                mode: ActionMode,
                position: Int,
                id: Long,
                checked: Boolean
            ) {
                val checkedItems = mCustomTagAdapterkp!!.checkedItemCount
                mode.title = "" + checkedItems
                mode.invalidate()
            }
        }
    
    /**
     * Shows the add button again, turns off multi-select and unmarks every model in the adapter's
     * list before redrawing it.
     */
    fun resetAdapter() {
        mActivityBookmarkBindingkp?.fabAddTagkp?.visibility = View.VISIBLE
        
        KpDocumentsApplication.isMultiSelectEnabledkp = false
        mCustomTagAdapterkp?.let {
            if (it.customTagModelList != null) {
                for (customTagModel in it.customTagModelList!!)
                    customTagModel.isSelected = false
                it.notifyDataSetChanged()
                hideShowUi()
            }
        }
    }
    
    internal fun updateActionBar() {
        (requireActivity() as KpDocumentsActivity).setActionMode(false)
        (requireActivity() as KpDocumentsActivity).setUpStatusBar()
        // Setting the field to null lets showBookmarkMenu open a fresh mode on the next selection.
        if (null != choiceActionMode) {
            choiceActionMode!!.finish()
            choiceActionMode = null
        }
    }
    
    internal fun hideShowUi() {
        
        // The empty-state text is reset on every call, before the visibility is chosen.
        mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.text =
            getString(R.string.strNoBookrmarksFound2)
        
        // The list and the empty-state text are never both visible. An empty list shows only the
        // text.
        if (mCustomTagListkp.size == 0) {
            mActivityBookmarkBindingkp?.rvBookmarkskp?.visibility = View.GONE
            mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.visibility = View.VISIBLE
        } else {
            mActivityBookmarkBindingkp?.rvBookmarkskp?.visibility = View.VISIBLE
            mActivityBookmarkBindingkp?.tvBookmarksNoFoundkp?.visibility = View.GONE
        }
    }
    
    
    private fun handleMenuAction(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select_allkp -> {
                try {
                    
                    // The flag is turned on here so that select-all also works if multi-select was
                    // somehow off.
                    KpDocumentsApplication.isMultiSelectEnabledkp = true
                    val checkedItems = mCustomTagAdapterkp!!.checkedItemCount
                    // Deselection happens when every user tag (above 108) is checked; any other
                    // count selects.
                    if (checkedItems == mCustomTagListkp.count { it.customTag > 108 }) {
                        // Deselection uses the same rule as the labels in onPrepareActionMode, so
                        // the action always matches the label the user saw.
                        mCustomTagAdapterkp?.shouldSelectAll(false)
                    } else {
                        mCustomTagAdapterkp?.shouldSelectAll(true)
                    }
                    // The count is read again after shouldSelectAll, because the adapter changes
                    // the checked count.
                    val checkedItemCount = mCustomTagAdapterkp!!.checkedItemCount
                    choiceActionMode?.title = checkedItemCount.toString() + ""
                } catch (e: Exception) {
                }
                return true
            }
            
            R.id.menu_remove_allkp -> {
                // With nothing checked, only a toast is shown and no confirmation dialog opens.
                if (mCustomTagAdapterkp!!.checkedItemCount <= 0)
                    requireActivity().showToast(getString(R.string.strSelectAtLeast))
                else {
                    requireActivity().showAlertDialog(
                        getString(R.string.strRemoveBookmarkAlert2)
                    ) {
                        requireActivity().showCircularProgressDialog(
                            getString(R.string.strRemoveBookmarkAlert3),
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorAppColor
                            )
                        )
                        // Every bookmark removed by the loop below is deleted from this content
                        // URI, matched by path and title.
                        val uri = KpExplorerProvider.buildBookmark()
                        
                        val act = requireActivity()
                        GlobalScope.launch {
                            withContext(Dispatchers.IO) {
                                // For each selected tag, each bookmark with that tag has its tag
                                // rows deleted by document ID and its provider row deleted. The
                                // tag itself is deleted last.
                                for (customTagModel in mCustomTagListkp) {
                                    if (customTagModel.isSelected!!) {
                                        val bookmarks = ArrayList<BookmarkTag>()
                                        bookmarks.addAll(
                                            act.bookmarkTagDao.getAllBookmarksWithTag(
                                                customTagModel.customTag
                                            )
                                        )
                                        for (bookmark in bookmarks) {
                                            act.bookmarkTagDao.deleteBookmarkTagsWithDocumentId(
                                                bookmark.documentID
                                            )
                                            
                                            act.contentResolver.delete(
                                                uri,
                                                "path = ? AND title = ? ", arrayOf(
                                                    bookmark.documentPath,
                                                    bookmark.displayName
                                                )
                                            )
                                        }
                                        act.customTagDao.deleteCustomTag(
                                            customTagModel.customTag
                                        )
                                    }
                                }
                            }
                            
                            withContext(Dispatchers.Main) {
                                // The roots for this authority are refreshed after the deletions,
                                // before the list changes.
                                KpRootsCache.updateRoots(
                                    act,
                                    "com.tellara.arrangefiles.externalstorage.documents"
                                )
                                try {
                                    // An explicit iterator allows items to be removed while the
                                    // list is being traversed.
                                    val it = mCustomTagListkp.iterator()
                                    while (it.hasNext()) {
                                        if (it.next().isSelected!!) {
                                            it.remove()
                                        }
                                    }
                                    mCustomTagAdapterkp?.notifyDataSetChanged()
                                } catch (e: Exception) {
                                }
                                
                                
                                if (isAdded) hideShowUi()
                                // The progress dialog opened before the coroutine is dismissed
                                // here, even when the fragment is no longer added.
                                act.dismissProgressDialog()
                                // Finishing the action mode is skipped once the fragment is
                                // detached, because updateActionBar calls requireActivity.
                                if (isAdded) updateActionBar()
                            }
                            
                        }
                    }
                }
                return true
            }
            
        }
        return false
        
    }
    
    companion object {
        /**
         * Used as the fragment tag in show.
         */
        val TAGkp: String? = KpCustomTagsFragment::class.simpleName
        
        fun show(fm: FragmentManager) {
            // Clears the stored selected tag before this screen replaces the contents of the
            // container.
            KpDocumentsApplication.mCustomTagModel = null
            val fragment = KpCustomTagsFragment()
            val transaction = fm.beginTransaction()
            transaction.replace(R.id.container_directorykp, fragment, TAGkp)
            // commitAllowingStateLoss lets the replacement run even after the activity's state has
            // been saved, at the cost of that transaction possibly being lost on restore.
            transaction.commitAllowingStateLoss()
        }
    }
}
