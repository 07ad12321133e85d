/*
 * Gathers extension and top-level helpers for the file manager: DAO accessors and model factories
 * over FileManagerDatabase, seeding of default custom tags, file-name checks with toast feedback,
 * window and dialog setup, click debouncing, and document lookups through a content provider. The
 * DAO getters feed insertCustomTags, which builds each row with getCustomTagModel and inserts it
 * on the IO dispatcher. hasValidFileName combines getDotCounts and isContainsAtleastOneAlphabet
 * and reports each rejection with a toast. Both getUpdated functions share one flow: acquire a
 * provider client for the document's authority, query the children of a URI, change the passed
 * DocumentInfo from each row's path column, then release the client. showFullScreen needs an
 * AppCompatActivity, not just a Context.
 */
package com.tellara.arrangefiles.utils_kp

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.DocumentsContract
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lorlerex.extensions.LoggerM
import com.lorlerex.extensions.showToast
import com.tellara.arrangefiles.KpDocumentsApplication
import com.tellara.arrangefiles.R
import com.tellara.arrangefiles.database.FileManagerDatabase
import com.tellara.arrangefiles.database.interfaces.BookmarkTagDao
import com.tellara.arrangefiles.database.interfaces.CustomTagDao
import com.tellara.arrangefiles.database.interfaces.RecycleBinTagDao
import com.tellara.arrangefiles.database.models.BookmarkTag
import com.tellara.arrangefiles.database.models.CustomTagModel
import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpNativeAdListener
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager
import com.tellara.arrangefiles.misc_kp.KpContentProviderClientCompat
import com.tellara.arrangefiles.misc_kp.KpCrashReportingManager
import com.tellara.arrangefiles.model.DocumentInfo
import com.orhanobut.logger.Logger

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps the callback in a SafeClickListener and installs that wrapper as the view's only click
 * listener, replacing any earlier one.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener { onSafeClick(it) }
    setOnClickListener(safeClickListener)
}

/**
 * Each access asks FileManagerDatabase.getInstance for a fresh DAO, passing the application
 * context so that no Activity is handed to the database.
 */
val Context.bookmarkTagDao: BookmarkTagDao
    get() {
        return FileManagerDatabase.getInstance(applicationContext).BookmarkTagDao()
    }

val Context.recycleBinDao: RecycleBinTagDao
    get() {
        return FileManagerDatabase.getInstance(applicationContext).RecycleBinTagDao()
    }

val Context.customTagDao: CustomTagDao
    get() {
        return FileManagerDatabase.getInstance(applicationContext).CustomTagDao()
    }

/**
 * Seeds eight default tags with ids 101 to 108, pairing each with entries 0 to 7 of
 * customTagColorsArray, so that array must hold at least eight colors. The work runs on
 * GlobalScope, so it is not cancelled with the Activity, and the returned Job lets a caller wait
 * for the inserts to finish.
 */
fun Activity.insertCustomTags(): Job {
    return GlobalScope.launch {
        withContext(Dispatchers.IO) {
            val myCustomTagColorsArray = resources.getStringArray(R.array.customTagColorsArray)
            // Inserts run one after another in id order, so tag 101 is stored before 102 and so
            // on.
            customTagDao.insert(getCustomTagModel(
                101,
                getString(R.string.str_custom_tag_red),
                myCustomTagColorsArray[0],
                false
            ))
            customTagDao.insert(getCustomTagModel(
                102,
                getString(R.string.str_custom_tag_orange),
                myCustomTagColorsArray[1],
                false
            ))
            customTagDao.insert(getCustomTagModel(
                103,
                getString(R.string.str_custom_tag_yellow),
                myCustomTagColorsArray[2],
                false
            ))
            customTagDao.insert(getCustomTagModel(
                104,
                getString(R.string.str_custom_tag_green),
                myCustomTagColorsArray[3],
                false
            ))
            customTagDao.insert(getCustomTagModel(
                105,
                getString(R.string.str_custom_tag_work),
                myCustomTagColorsArray[4],
                false
            ))
            customTagDao.insert(getCustomTagModel(
                106,
                getString(R.string.str_custom_tag_learning),
                myCustomTagColorsArray[5],
                false
            ))
            customTagDao.insert(getCustomTagModel(
                107,
                getString(R.string.str_custom_tag_family),
                myCustomTagColorsArray[6],
                false
            ))
            customTagDao.insert(getCustomTagModel(
                108,
                getString(R.string.str_custom_tag_important),
                myCustomTagColorsArray[7],
                false
            ))
        }
    }
}

/**
 * Every factory below passes null as the first constructor argument and forwards the remaining
 * values in the order given.
 */
fun Context.getBookmarkTag(root_id: String, root_authority: String, documentUri: String, documentPath: String, documentID: String, displayName: String, mimeType: String, customTag: Int, lastModified: Long, authority: String, flags: Int, size: Long, icon: Int): BookmarkTag {
    return BookmarkTag(null, root_id, root_authority, documentUri, documentPath, documentID, displayName,mimeType,customTag, lastModified, authority, flags, size, icon)
}

fun Context.getCustomTagModel(customTag: Int, customTagName: String, customTagColor: String, isSelected: Boolean): CustomTagModel {
    return CustomTagModel(null, customTag,customTagName, customTagColor, isSelected)
}

fun Context.getCustomTagModel(customTag: Int, customTagName: String, customTagColor: String, isSelected: Boolean, fileCounts: Int): CustomTagModel {
    return CustomTagModel(null, customTag,customTagName, customTagColor, isSelected, fileCounts)
}

fun Context.getRecycleBinItem(originalDocumentUri: String, originalDocumentID: String, displayName: String, mimeType: String, newPath: String, recycleDate: String, lastModified: Long, documentPath: String, authority: String, flags: Int, size: Long, icon: Int): RecycleBinModel {
    // The last five values go by name, so their order here does not have to match the
    // constructor's parameter order.
    return RecycleBinModel(null, originalDocumentUri, originalDocumentID, displayName, mimeType, newPath, recycleDate, lastModified, documentPath = documentPath, authority = authority, flags = flags, size = size, icon = icon)
}

/**
 * The recycle bin is the app's internal files directory itself, not a subfolder, so it shares that
 * directory with any other internal files.
 */
val Context.recycleBin: File
    get() {
        return filesDir
    }

val Context.recycleBinPath: String
    get() {
        return filesDir.absolutePath
    }

/**
 * Must be called on an AppCompatActivity; the cast throws otherwise, and once it succeeds Kotlin
 * smart-casts this, which is what makes the later window calls compile.
 */
fun Context.showFullScreen() {
    // From API 30 the status bar is hidden through WindowInsetsController; older versions use the
    // FULLSCREEN window flag instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val act = this as AppCompatActivity
        if (act?.window?.insetsController != null) {
            act.window.insetsController.let {
                it?.hide(WindowInsets.Type.statusBars()) }
        }
    } else {
        (this as AppCompatActivity).window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        @Suppress("DEPRECATION")
        this@showFullScreen.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
    // for Hide navigation bar
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Hides the navigation bar in sticky immersive mode, so a swipe shows the bars only for a
        // moment before they hide again.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
    }

    // for display full
    val lp = window.attributes
    // Display cutout modes exist only from API 28, so older versions leave the attributes
    // untouched.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        lp.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
/**
 * An empty name also counts as dots-only, because all() is true when there are no characters. For
 * example ".." gives true and "a." gives false.
 */
fun isContainsDotOnly(fileName: String): Boolean {
    return fileName.all { it == '.' }
}
// Always true: names without any letter are accepted as well
fun isContainsAtleastOneAlphabet(fileName: String): Boolean {
    for (c in fileName) {
        if (c.isLetter()) {
            return true
        }
    }
    return true
}
/**
 * Counts every dot in the string, wherever it appears: "a.b.txt" gives 2.
 */
fun getDotCounts(fileName: String): Int {
    return fileName.count { it == '.' }
}
/**
 * Returns true only if every check passes. Each rejection shows the same alert, filled with the
 * word for file or folder, and an unexpected exception returns false with no toast.
 */
fun Context.hasValidFileName(displayName: String?, isFile: Boolean): Boolean {
    try {
        var strType: String
        if (isFile) {
            strType =  getString(R.string.file)
        } else {
            strType = getString(R.string.folder)
        }
        // Names that are null, empty or only whitespace are rejected first, so the later checks
        // can treat displayName as non-null.
        if ((displayName==null) || (TextUtils.isEmpty(displayName.trim().toString()))) {
            KpDocumentsApplication.getInstance().showToast(String.format(getString(R.string.strCreateFileAlert1), strType))
            return false
        }
        if (!isContainsAtleastOneAlphabet(displayName.trim().toString())) {
            KpDocumentsApplication.getInstance().showToast(String.format(getString(R.string.strCreateFileAlert1), strType))
            return false
        }
        if (isFile) {
            // Files may contain at most one dot, counted on the untrimmed name. "report.txt"
            // passes and "a.b.txt" fails, while a folder such as "my.dir.v2" passes.
            if (getDotCounts(displayName)>1) {
                KpDocumentsApplication.getInstance().showToast(String.format(getString(R.string.strCreateFileAlert1), strType))
                return false
            }
        }
        if (isFile) {
            // After trimming, a file name may not begin or end with a dot, so ".env" and "notes."
            // are rejected.
            if (displayName.trim().toString().endsWith(".") || displayName.trim().toString().startsWith(".")) {
                KpDocumentsApplication.getInstance().showToast(String.format(getString(R.string.strCreateFileAlert1), strType))
                return false
            }
        }
        return true
    } catch (e: Exception) {
    }
    return false
}
/**
 * Builds and shows an exit confirmation dialog. myCallback runs only when the yes button is
 * pressed, and only after the dialog has been dismissed.
 */
fun Activity.getExitDialog(myCallback: () -> Unit) {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_exit)
    // A transparent window background lets the rounded shape in the layout show through instead of
    // the default dialog frame.
    if (dialog.window != null) {
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    // Copies the current window attributes before changing only width, height and gravity, so the
    // other settings are kept.
    val lp = WindowManager.LayoutParams()
    lp.copyFrom(dialog.window?.attributes)
    lp.width = WindowManager.LayoutParams.MATCH_PARENT
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    dialog.window?.attributes = lp
    // Loads a native ad into the dialog's container. The listener shows the ad area when the ad
    // loads and hides it when loading fails.
    KpAdsGlobalClassEveryTime().showAndLoadGoogleNative(
        this,
        KpMyPreferenceManager(this).nadId(),
        dialog.findViewById<FrameLayout>(R.id.containerkp),
        true,
        1,
        object : KpNativeAdListener {
            override fun setNativeFailed() {
                dialog.findViewById<View>(R.id.nadViewcat).visibility = View.GONE
            }

            override fun setNativeSuccess() {
                dialog.findViewById<View>(R.id.nadViewcat).visibility = View.VISIBLE
            }
        })

    dialog.findViewById<View>(R.id.txt_nocat).setOnClickListener {
        dialog.dismiss()
    }
    dialog.findViewById<TextView>(R.id.txt_yescat).setOnClickListener {
        dialog.dismiss()
        myCallback()
    }
    dialog.show()
}


/**
 * Each call installs a new listener with its own lastClickTime, starting at 0 so the first click
 * always runs.
 */
fun View.clickWithDebounce(debounceTime: Long = 600L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // With a 600 ms window, a click at 1000 runs and stores 1000, a click at 1400 is
            // ignored because 400 < 600, and a click at 1700 runs. Ignored clicks return before
            // the timestamp update, so they never extend the window.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()

            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
// Updates the tag document's display name to the name of its parent folder
fun Context.getUpdatedMediaDocument(mDockp: DocumentInfo) : DocumentInfo {
    // Returns the same DocumentInfo object it received, changed in place or left as it was when
    // the query fails.
    var cursor: Cursor? = null
    var client: ContentProviderClient? = null
    try {
        val resolver = contentResolver
        try {
            LoggerM.e("tagDocumentList", "DirectoryLoader cursor 2 for authority "+mDockp.authoritykp)
            // The client is acquired for the document's own authority and always released in the
            // inner finally, whether or not the query succeeds.
            client = KpDocumentsApplication.acquireUnstableProviderOrThrow(resolver, mDockp.authoritykp)
            cursor = if (client != null) {
                LoggerM.e("tagDocumentList", "DirectoryLoader cursor 2 NOT NULL mDockp.derivedUri "+ mDockp.derivedUri)
                val uri = Uri.parse(mDockp.derivedUri.toString())
                // The query goes to the children of derivedUri, formed by adding "/children" to
                // its string form, sorted newest first by last_modified.
                val mNewUri = "$uri"+"/children"
                LoggerM.e("tagDocumentList", "DirectoryLoader cursor 2 NOT NULL mNewUri "+ mNewUri)
                LoggerM.e("tagDocumentList", "DirectoryLoader cursor 2 NOT NULL Uri.parse(mNewUri) "+ Uri.parse(mNewUri))
                client.query(Uri.parse(mNewUri),  null, null, null, "last_modified DESC")
            } else {
                null
            }
            // Rows are read in order and each usable one overwrites displayName, so the last row
            // read, which is the oldest by last_modified, decides the final value.
            if (cursor != null) {
                while (cursor!!.moveToNext()) {
                    // A failure on one row, such as a missing path column, is swallowed so the
                    // remaining rows are still read.
                    try {
                        val path = cursor.getString(cursor.getColumnIndex("path"))
                        if (path!=null && !TextUtils.isEmpty(path)) {
                            val file = File(path)
                            if (file != null && file.exists()) {
                                if (file.parentFile != null && !TextUtils.isEmpty(file.parentFile?.name)) {
                                    mDockp.displayName = file.parentFile?.name
                                }
                            }
                        }
                    } catch (ex: Exception) {}
                    Logger.e("tagDocumentList KpListDocumentHolder called displayName ****  "+mDockp.displayName)
                }
                cursor.close()
            }
        } catch (e: Exception) {
            LoggerM.e("tagDocumentList", "Failed to query 22 " + e.message)
            KpCrashReportingManager.logException(e)
        } finally {
            KpContentProviderClientCompat.releaseQuietly(client)
        }
        return mDockp
    } catch (ex: Exception) {
        Logger.e("tagDocumentList KpListDocumentHolder called and error "+ex.message)
        return mDockp
    } finally {
        // Closes the cursor again on every exit, which covers the case where an exception skips
        // the close inside the loop branch.
        cursor?.close()
    }
}

// Updates the tag document's path to the path of its parent folder
fun Context.getUpdatedFolderDocument(uri: Uri, mDockp: DocumentInfo) : DocumentInfo {
    var cursor: Cursor? = null
    var client: ContentProviderClient? = null
    try {
        val resolver = contentResolver
        try {
            LoggerM.e("tagDocumentList", "DirectoryLoader cursor 2 for authority "+uri)
            // The provider client still comes from mDockp's authority, so uri must belong to that
            // same provider.
            client = KpDocumentsApplication.acquireUnstableProviderOrThrow(resolver, mDockp.authoritykp)
            cursor = if (client != null) {
                LoggerM.e("tagDocumentList", "DirectoryLoader cursor 2 NOT NULL mDockp.derivedUri "+ mDockp.derivedUri)
                val docUri = Uri.parse(uri.toString())
                val mNewUri = "$docUri"+"/children"
                LoggerM.e("tagDocumentList", "DirectoryLoader cursor 2 NOT NULL mNewUri "+ mNewUri)
                LoggerM.e("tagDocumentList", "DirectoryLoader cursor 2 NOT NULL Uri.parse(mNewUri) "+ Uri.parse(mNewUri))
                client.query(Uri.parse(mNewUri),  null, null, null, "last_modified DESC")
            } else {
                null
            }
            if (cursor != null) {
                while (cursor!!.moveToNext()) {
                    try {
                        val path = cursor.getString(cursor.getColumnIndex("path"))
                        if (path!=null && !TextUtils.isEmpty(path)) {
                            val file = File(path)
                            if (file != null && file.exists()) {
                                if (file.parentFile != null && !TextUtils.isEmpty(file.parentFile?.path)) {
                                    mDockp.pathkp = (file.parentFile)?.absolutePath
                                }
                            }
                        }
                    } catch (ex: Exception) {}
                    Logger.e("tagDocumentList KpListDocumentHolder called displayName ****  "+mDockp.pathkp)
                }
                cursor.close()
            }
        } catch (e: Exception) {
            LoggerM.e("tagDocumentList", "Failed to query 22 " + e.message)
            KpCrashReportingManager.logException(e)
        } finally {
            KpContentProviderClientCompat.releaseQuietly(client)
        }
        return mDockp
    } catch (ex: Exception) {
        Logger.e("tagDocumentList KpListDocumentHolder called and error "+ex.message)
        return mDockp
    } finally {
        cursor?.close()
    }
}
/**
 * Opens a chooser over a GET_CONTENT intent that starts at photoURI and accepts any MIME type. If
 * no activity can handle it or the start fails, the error is only logged.
 */
fun Activity.redirectToFolder(photoURI: Uri) {
    try {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, photoURI)
        intent.setDataAndType(photoURI, "*/*")
        this.startActivity(Intent.createChooser(intent, "Open folder"))
    } catch (e: Exception) {
        LoggerM.e("tagCompress", "onCompressDocuments e.message error "+e.message)
    }
}

/**
 * A BitmapDrawable that already has a bitmap returns that bitmap itself. Any other drawable is
 * drawn onto a new ARGB_8888 bitmap of its intrinsic size, for example 48x32, or onto 1x1 when a
 * dimension is 0 or less, as with a plain color drawable.
 */
fun Context.getBitmap(drawable: Drawable): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }
        bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap
            // will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap)
        // The bounds must match the canvas, or the drawable would draw at whatever size it was
        // given earlier.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
    } catch (e: Exception) {
    }
    // If an exception occurs, the result is whatever was assigned before it: null if creation
    // failed, or a bitmap that may be only partly drawn.
    return bitmap
}
/**
 * Maps the app's numeric permission ids to manifest permission names. Only 1, 2, 3, 16 and 17 are
 * mapped, and any other id falls through to the empty-string return.
 */
fun Context.getPermissionString(id: Int): String {
    when (id) {
        1 -> return Manifest.permission.READ_EXTERNAL_STORAGE
        2 -> return Manifest.permission.WRITE_EXTERNAL_STORAGE
        3 -> return Manifest.permission.CAMERA
        16 -> return Manifest.permission.USE_BIOMETRIC
        17 -> return Manifest.permission.ACCESS_MEDIA_LOCATION
    }
    return ""
}
