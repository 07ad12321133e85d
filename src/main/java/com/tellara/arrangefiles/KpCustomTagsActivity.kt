/*
 * Shows the custom tags in a vertical list, each with the number of bookmarks carrying it, and
 * lets the user add a tag through a color picker dialog or open a tag's bookmarks once an
 * interstitial ad closes. onCreate applies the theme and status bar before super, inflates the
 * binding, then builds the adapter and the add button. Each onResume reloads the tags from the
 * database on the IO thread and swaps them into the shared list on the main thread. The add-tag
 * handler and the reload both change that list in place and then notify the adapter. The action
 * bar and status bar colors come from the primary color setting.
 */
package com.tellara.arrangefiles

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellara.arrangefiles.adapter_kp.KpCustomTagAdapter
import com.tellara.arrangefiles.database.models.CustomTagModel
import com.tellara.arrangefiles.databinding.ActivityBookmarkKpBinding
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpCommon
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager
import com.tellara.arrangefiles.misc_kp.KpConstants
import com.tellara.arrangefiles.misc_kp.KpSystemBarTintManager
import com.tellara.arrangefiles.misc_kp.KpUtils
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity
import com.tellara.arrangefiles.utils_kp.bookmarkTagDao
import com.tellara.arrangefiles.utils_kp.customTagDao
import com.tellara.arrangefiles.utils_kp.getCustomTagModel
import com.tellara.arrangefiles.utils_kp.insertCustomTags
import com.tellara.arrangefiles.utils_kp.showNewCustomTagColorPickerDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class KpCustomTagsActivity : Hilt_KpCustomTagsActivity() {
    var mCustomTagAdapterkp: KpCustomTagAdapter? = null
    /**
     * Never reassigned: the same object goes to the adapter, and later changes clear, refill or
     * append to it on the main thread before the adapter is notified.
     */
    var mCustomTagListkp: ArrayList<CustomTagModel> = ArrayList<CustomTagModel>()
    private var mActivityBookmarkBindingkp: ActivityBookmarkKpBinding? = null
    var mAdViewLinearkp: LinearLayout? = null
    var admobObjEkp: KpAdsGlobalClassEveryTime = KpAdsGlobalClassEveryTime()
    var activity: KpCustomTagsActivity = this
    /**
     * Tied to this activity, and cancelled in onDestroy so a pending tag load stops before the
     * views go away.
     */
    private val mLoadScopekp = MainScope()

    @Inject
    lateinit var myPreferenceManager: KpMyPreferenceManager

    override fun onCreate(icicle: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the window and inflated
        // views use it.
        setTheme(R.style.DocumentsTheme_Document)
        if (KpUtils.hasLollipop()) {
            // let the window draw the system bar backgrounds on Lollipop and higher
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else if (KpUtils.hasKitKat()) {
            // translucent theme so the status bar can be tinted on KitKat
            setTheme(R.style.DocumentsTheme_Translucent)
        }
        this.setUpStatusBar()
        super.onCreate(icicle)

        mActivityBookmarkBindingkp = ActivityBookmarkKpBinding.inflate(layoutInflater)
        setContentView(mActivityBookmarkBindingkp!!.root)

        // Runs after setContentView because initControls looks up the ad container with
        // findViewById.
        initControls()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The action bar is dereferenced with !! inside, so this needs the theme to provide a
        // support action bar.
        changeActionBarColorkp()

        setupAdapter()
        setClickListeners()
    }

    private fun setClickListeners() {
        mActivityBookmarkBindingkp?.let { binding ->

            binding.fabAddTagkp.visibility = View.VISIBLE
            binding.fabAddTagkp.setOnClickListener {
                // The dialog's result is indexed at 0 and 1 and passed as the new tag's second and
                // third arguments. The new id is one above the current maximum, so a maximum of 7
                // gives 8.
                showNewCustomTagColorPickerDialog {
                    // Launched in GlobalScope, so cancelling mLoadScopekp in onDestroy does not
                    // stop this insert.
                    GlobalScope.launch {
                        val customTagModel = withContext(Dispatchers.IO) {
                            val maxCustomTag = customTagDao.getMaxCustomTag()
                            val customTagModel = getCustomTagModel(
                                maxCustomTag + 1,
                                it[0],
                                it[1],
                                false
                            )
                            customTagDao.insert(customTagModel)
                            customTagModel
                        }

                        // The tag is appended on the main thread. With 4 tags before the add, the
                        // list holds 5 and position 4 is reported as inserted.
                        withContext(Dispatchers.Main) {
                            mCustomTagListkp.add(customTagModel)
                            mCustomTagAdapterkp?.notifyItemInserted(mCustomTagListkp.size - 1)
                        }
                    }
                }
            }
        }
    }

    private fun setupAdapter() {
        // The first lambda receives the clicked position as it. The second lambda does nothing.
        mCustomTagAdapterkp = KpCustomTagAdapter(
            this,
            {
                admobObjEkp.showIntrestrialAds(
                    this@KpCustomTagsActivity,
                    object : KpadmobCloseEvent {
                        override fun setAdmobCloseEventkp() {
                            // Runs only from the ad's close callback, so the bookmarks screen
                            // opens after the interstitial is dismissed. The tag at the clicked
                            // position is sent as a Serializable extra, together with the
                            // from-activity flag.
                            startActivity(
                                Intent(
                                    this@KpCustomTagsActivity,
                                    KpBookmarksActivity::class.java
                                ).putExtra(KpConstants.IS_FROM_ACTIVITYkp, true)
                                    .putExtra(KpConstants.CUSTOM_TAG_MODELkp, mCustomTagListkp[it] as Serializable)
                            )
                        }
                    }, myPreferenceManager.fId()
                )
            },
            {
            },
            mCustomTagListkp,
            true
        )
        mActivityBookmarkBindingkp?.let { binding ->
            binding.rvBookmarkskp.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.rvBookmarkskp.adapter = mCustomTagAdapterkp
        }
    }

    fun showHideG() {
    }

    /**
     * Shows the list when it has tags, and shows the "no custom tags" text in its place when the
     * list is empty.
     */
    internal fun hideShowUi() {
        mActivityBookmarkBindingkp?.let { binding ->
            binding.tvBookmarksNoFoundkp.text = getString(R.string.strNoCustomTagsFound)
            if (mCustomTagListkp.size == 0) {
                binding.rvBookmarkskp.visibility = View.GONE
                binding.tvBookmarksNoFoundkp.visibility = View.VISIBLE
            } else {
                binding.rvBookmarkskp.visibility = View.VISIBLE
                binding.tvBookmarksNoFoundkp.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the previous action bar background so that a later color change can crossfade from it.
     */
    private var oldBackgroundkp: Drawable? = null
    private fun initControls() {
        mActivityBookmarkBindingkp?.let {
            it.llBtnskp.visibility = View.GONE
        }
        mAdViewLinearkp = findViewById<LinearLayout>(R.id.adViewkp);
    }

    private fun changeActionBarColorkp() {
        val actionBarColorkp = KpSettingsActivity.getPrimaryColor(this@KpCustomTagsActivity)
        val newBackground = ColorDrawable(actionBarColorkp)
        // On the first call there is nothing to fade from, so the color is set directly. Later
        // calls crossfade from the old color to the new one over 200 ms.
        if (oldBackgroundkp == null) {
            getSupportActionBar()!!.setBackgroundDrawable(newBackground)
        } else {
            val td = TransitionDrawable(
                arrayOf<Drawable?>(
                    oldBackgroundkp,
                    newBackground
                )
            )
            getSupportActionBar()!!.setBackgroundDrawable(td)
            td.startTransition(200)
        }
        oldBackgroundkp = newBackground
        this.setUpStatusBar()
    }

    override fun onResume() {
        super.onResume()

        KpCommon.setUpadDialog(this)
        showHideG()
        // Reloads on every resume so the per-tag counts pick up bookmarks changed on other
        // screens, such as KpBookmarksActivity.
        loadCustomTags(true, null)
        hideShowUi()
    }

    private fun loadCustomTags(showAll: Boolean, customTagModel: CustomTagModel?) {
        // The tags are read on the IO thread and the list is swapped on the main thread, so the
        // adapter keeps the old list until the Main block runs.
        mLoadScopekp.launch {
            val loadedTags = withContext(Dispatchers.IO) {
                // The built-in tags are seeded the first time the table is found empty.
                if (customTagDao.hasAnyTag() == 0) {
                    // join waits for the seeding job to finish, so the read below already includes
                    // the seeded tags.
                    insertCustomTags().join()
                }
                val tags = customTagDao.getAllCustomTags()

                tags.forEach {
                    // Runs one bookmark query per tag, so 5 tags mean 5 queries. The count is the
                    // size of the list of bookmarks that carry the tag.
                    it.fileCountskp = bookmarkTagDao.getAllBookmarksWithTag(it.customTag).size
                }
                tags
            }
            withContext(Dispatchers.Main) {
                // The list is refilled in place so the adapter keeps the same list object.
                mCustomTagListkp.clear()
                mCustomTagListkp.addAll(loadedTags)
                hideShowUi()
                // The whole list was replaced, so the adapter is notified of a full change rather
                // than single items.
                mCustomTagAdapterkp?.notifyDataSetChanged()
            }
        }

        // This runs before the IO block finishes, so it reflects the list as it was. The Main
        // block above checks the list again once the tags are loaded.
        hideShowUi()
    }

    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Cancels any tag load still in progress before the activity is torn down.
        mLoadScopekp.cancel()
        super.onDestroy()
    }

    fun setUpStatusBar() {
        // tint the status bar with a color derived from the primary color
        var color = KpSettingsActivity.getPrimaryColor(this)
        // The primary color is passed through KpUtils.getStatusBarColor before it is used on the
        // status bar.
        color = KpUtils.getStatusBarColor(color)

        if (KpUtils.hasLollipop()) window.statusBarColor = color
        // on KitKat the translucent status bar is tinted by the tint manager
        else if (KpUtils.hasKitKat()) {
            // A new tint manager is created on each call and given the derived color.
            val tintManager = KpSystemBarTintManager(this)
            tintManager.setTintColor(color)
            // enable status bar tint
            tintManager.setStatusBarTintEnabledkp(true)
        }
    }

    companion object {
        /**
         * Looks up the platform dimension resource "status_bar_height" by name and returns its
         * size in pixels. It returns 0 when the lookup gives no resource id.
         */
        fun getStatusBarHeight(context: Context): Int {
            val resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId)
            } else return 0
        }
    }
}
