/*
 * Shows the cache, data and code sizes of the package held in
 * KpDocumentsApplication.applicationInfoWhatsAppkp, and offers buttons to delete that package's
 * cache directory or to open its uninstall screen. On Android O and later, onCreate fills the
 * sizes synchronously through StorageStatsManager. Older releases fill them through a reflective
 * callback, which then posts showPackageInfokp to the UI thread. showPackageInfokp writes the text
 * and wires both buttons, so it must run after the binding is inflated. The toolbar and status bar
 * colours come from KpSettingsActivity.getPrimaryColor.
 */
package com.tellara.arrangefiles

import android.annotation.SuppressLint
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.lorlerex.dialogs.showAlertDialog
import com.lorlerex.extensions.showToast
import com.google.android.gms.ads.MobileAds
import com.tellara.arrangefiles.databinding.ActivityClearCacheKpBinding
import com.tellara.arrangefiles.misc_kp.KpSystemBarTintManager
import com.tellara.arrangefiles.misc_kp.KpUtils
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity
import java.io.File
import org.apache.commons.io.FileUtils

class KpClearCacheActivity : AppCompatActivity() {

   /**
    * Byte counts that stay 0 until a size query stores its results.
    */
   var cacheSizekp:Long = 0
   var dataSizekp:Long = 0
   var apkSizekp:Long = 0
   private var mActivityClearCacheBindingkp: ActivityClearCacheKpBinding? = null
   private lateinit var mToolbarkp: Toolbar
   /**
    * Holds the last action bar colour so a later colour change can crossfade from it; null means
    * the colour is set directly.
    */
   private var oldBackgroundkp: Drawable? = null

   override fun onCreate(icicle: Bundle?) {
      // The theme and status bar colour are applied before super.onCreate; on KitKat only, the
      // translucent theme replaces the document theme.
      setTheme(R.style.DocumentsTheme_Document);

      if (KpUtils.hasLollipop()) {
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      } else if (KpUtils.hasKitKat()) {
         setTheme(R.style.DocumentsTheme_Translucent)
      }
      setUpStatusBar()
      super.onCreate(icicle)

      MobileAds.initialize(this) {}

      mActivityClearCacheBindingkp = ActivityClearCacheKpBinding.inflate(layoutInflater)
      setContentView(mActivityClearCacheBindingkp?.root)

      // Runs after setContentView, because showPackageInfokp writes into the binding's views.
      initControlskp()

      mToolbarkp = findViewById(R.id.toolbarkp)
      mToolbarkp.setTitleTextAppearance(
         this,
         R.style.TextAppearance_AppCompat_Widget_ActionBar_Title
      )
      mToolbarkp.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
      // On KitKat, the translucent status bar overlaps the content, so the toolbar is pushed down
      // by the status bar height as both margin and padding. The cast assumes the toolbar's parent
      // is a LinearLayout.
      if (KpUtils.hasKitKat() && !KpUtils.hasLollipop()) {
         val params = mToolbarkp.layoutParams as LinearLayout.LayoutParams
         params.setMargins(0, getStatusBarHeightkp(this), 0, 0)
         mToolbarkp.setPadding(0, getStatusBarHeightkp(this), 0, 0)
      }

      setSupportActionBar(mToolbarkp)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setDisplayShowHomeEnabled(true)
      changeActionBarColorkp()
   }

   private fun initControlskp() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         val appInfo = packageManager.getApplicationInfo(KpDocumentsApplication.applicationInfoWhatsAppkp.packageName, 0)
         val storageStatsManager = getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
         // Returns the stats for the whole uid, not only one package.
         val all = storageStatsManager.queryStatsForUid(
            appInfo.storageUuid,
            KpDocumentsApplication.applicationInfoWhatsAppkp.uid
         )
         cacheSizekp = all.cacheBytes
         dataSizekp = all.dataBytes
         apkSizekp = all.appBytes
         showPackageInfokp()
      } else {
         // Older releases only expose package sizes through the hidden getPackageSizeInfo API
         try {
            // Finds getPackageSizeInfo(String, IPackageStatsObserver) on the PackageManager's
            // runtime class. Any exception here is dropped silently, and the sizes stay 0 with no
            // text shown.
            val sdk = Class.forName("android.content.pm.IPackageStatsObserver")
            val ex = packageManager.javaClass.getMethod(
               "getPackageSizeInfo",
               String::class.java,
               sdk
            )
            ex.invoke(packageManager, KpDocumentsApplication.applicationInfoWhatsAppkp.packageName, object: IPackageStatsObserver.Stub() {
               override fun onGetStatsCompleted(pStats: PackageStats?, succeeded: Boolean) {
                  // A null pStats keeps the earlier values. The succeeded flag is not checked.
                  pStats?.let {
                     cacheSizekp = pStats.cacheSize
                  }
                  pStats?.let {
                     dataSizekp = pStats.dataSize
                  }
                  pStats?.let {
                     apkSizekp = pStats.codeSize
                  }
                  // The callback may arrive off the main thread, so the view update is posted.
                  runOnUiThread { showPackageInfokp() }
               }
            })
         } catch (e: Exception) {
         }
      }
   }

   @SuppressLint("SetTextI18n")
   private fun showPackageInfokp() {
      // formatFileSize gives a readable unit, e.g. 1536 bytes shows as about 1.5 kB.
      mActivityClearCacheBindingkp?.txtCacheSizekp?.text = "" + Formatter.formatFileSize(this, cacheSizekp)
      mActivityClearCacheBindingkp?.txtDataSizekp?.text = "" + Formatter.formatFileSize(this, dataSizekp)
      mActivityClearCacheBindingkp?.txtApkSizekp?.text = "" + Formatter.formatFileSize(this, apkSizekp)

      mActivityClearCacheBindingkp?.btnClearCachekp?.setOnClickListener {
            // Nothing is deleted unless the user confirms the alert dialog.
            this.showAlertDialog(getString(R.string.strClearCacheAlert)) {
         try {
               // Targets the cache folder inside the package's data directory. Each child is
               // force-deleted first, then the folder itself.
               val file = File(File(KpDocumentsApplication.applicationInfoWhatsAppkp.dataDir), "cache")
               if (file.isDirectory) {
                  for (temp in file.list()) {
                     FileUtils.forceDelete(File(file, temp))
                  }

                  FileUtils.deleteDirectory(file)
               } else {
                  when {
                     file.isFile -> {
                        FileUtils.forceDelete(file)
                     }
                     else -> {
                        // Also reached when the path does not exist; commons-io deleteDirectory
                        // returns without error for a missing directory.
                        FileUtils.deleteDirectory(file)
                     }
                  }
               }

         } catch (e: Exception) {
            // Any failure while deleting, including lacking access to the folder, ends here with
            // an error toast.
            showToast(getString(R.string.strClearCacheError))
            e.printStackTrace()
         }
            }
      }

      mActivityClearCacheBindingkp?.btnUninstallApplicationkp?.setOnClickListener {
         try {
            // ACTION_DELETE with a package: URI asks the system to show the uninstall screen for
            // that package.
            val intent = Intent("android.intent.action.DELETE")
            intent.data = Uri.parse("package:" + KpDocumentsApplication.applicationInfoWhatsAppkp.packageName)
            startActivity(intent)
         } catch (e: Exception) {
            e.printStackTrace()
         }
      }
   }

   private fun changeActionBarColorkp() {
      val color = KpSettingsActivity.getPrimaryColor(this)
      val newBackground: Drawable = ColorDrawable(color)
      if (oldBackgroundkp == null) {
         supportActionBar!!.setBackgroundDrawable(newBackground)
      } else {
         // Crossfades over 200 ms from the previous colour to the new one.
         val td = TransitionDrawable(arrayOf(oldBackgroundkp!!, newBackground))
         supportActionBar!!.setBackgroundDrawable(td)
         td.startTransition(200)
      }
      oldBackgroundkp = newBackground
      // Keeps the status bar tint in step with the new primary colour.
      setUpStatusBar()
   }

   override fun onResume() {
      super.onResume()
   }

   override fun onPostCreate(savedInstanceState: Bundle?) {
      super.onPostCreate(savedInstanceState)
      // onPostCreate comes after onCreate, so mToolbarkp is already initialised here.
      updateActionBarkp()
   }

   fun updateActionBarkp() {
      mToolbarkp.navigationContentDescription = ""
      mToolbarkp.setNavigationOnClickListener {
         finish()
      }
      // Newlines in the string resource become spaces, e.g. "Clean\nApp" shows as "Clean App".
      setTitle(getString(R.string.strCleanWhatsApp).replace("\n", " "))
   }

   fun setTitle(titlekp: String) {
      mToolbarkp.title = titlekp
   }

   fun setUpStatusBar() {
      // On Lollipop and later, the window colour is set directly; this relies on the
      // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag added in onCreate. On KitKat a tint manager is
      // used, and older releases get no tint.
      val mStatusBarColor = KpUtils.getStatusBarColor(KpSettingsActivity.getPrimaryColor(this))
      if (KpUtils.hasLollipop()) {
         window.statusBarColor = mStatusBarColor
      } else if (KpUtils.hasKitKat()) {
         val tintManagerkp = KpSystemBarTintManager(this)
         tintManagerkp.setTintColor(mStatusBarColor)
         tintManagerkp.setStatusBarTintEnabledkp(true)
      }
   }

   companion object {
      /**
       * Reads the framework dimension "status_bar_height" in pixels. getIdentifier returns 0 when
       * the resource is missing, so the result is then 0.
       */
      fun getStatusBarHeightkp(contextkp: Context): Int {
         var result = 0
         val resourceId = contextkp.resources.getIdentifier("status_bar_height", "dimen", "android")
         if (resourceId > 0) {
            result = contextkp.resources.getDimensionPixelSize(resourceId)
         }
         return result
      }
   }
}
