/*
 * Builds the app's modal dialogs for picking a tag, creating a named and coloured tag, and showing
 * a document's details, each as a Context or Activity extension that reports the user's choice
 * through a callback. All of them share the top-level alertDialog2 slot: each one dismisses
 * whatever dialog the slot holds, then stores and shows its own, so only the latest dialog is
 * tracked. Slow work such as reading tags, thumbnails and folder sizes runs on Dispatchers.IO
 * inside GlobalScope coroutines, and the results are applied to views back on Dispatchers.Main.
 * The tag picker also keeps its rows in the shared mCustomTagModelList, which its adapter reads
 * and its OK handler searches.
 */
package com.tellara.arrangefiles.utils_kp

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.OperationCanceledException
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlerex.dialogs.dismissProgressDialog
import com.lorlerex.dialogs.showCircularProgressDialog
import com.lorlerex.extensions.showToast
import com.tellara.arrangefiles.R
import com.tellara.arrangefiles.adapter_kp.KpCustomTagAdapter
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil
import com.tellara.arrangefiles.database.models.CustomTagModel
import com.tellara.arrangefiles.interfaces_kp.KpItemClickListener
import com.tellara.arrangefiles.misc_kp.KpContentProviderClientCompat
import com.tellara.arrangefiles.misc_kp.KpCrashReportingManager
import com.tellara.arrangefiles.misc_kp.KpIconColorUtils
import com.tellara.arrangefiles.misc_kp.KpIconUtils
import com.tellara.arrangefiles.misc_kp.KpUtils
import com.tellara.arrangefiles.model.DocumentInfo
import com.tellara.arrangefiles.model.DocumentsContract
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity
import com.tellara.arrangefiles.ui_kp.KpCircleImage
import com.tellara.arrangefiles.KpDocumentsApplication
import com.orhanobut.logger.Logger
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorListener

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

var alertDialog : AlertDialog? = null
/**
 * Single slot for the dialog currently shown by any function here. Every function reassigns it,
 * and button handlers read it at click time, so they dismiss whichever dialog is stored at that
 * moment.
 */
var alertDialog2 : androidx.appcompat.app.AlertDialog? = null
/**
 * Rows of the tag picker, shared by the picker's coroutine, its adapter and its click handlers. It
 * is cleared and refilled on each call, so the index passed to the callback refers to the most
 * recent picker's rows.
 */
val mCustomTagModelList = ArrayList<CustomTagModel>()

/**
 * Shows a picker listing the stored tags, optionally headed by an "All" entry, with the row whose
 * customTag equals selectedTag pre-checked. On OK with a different row checked, it dismisses the
 * dialog and calls function with that row's position in mCustomTagModelList, not its customTag
 * value. The receiver must be an AppCompatActivity, because it is cast to one for its layout
 * inflater and to Activity for seeding.
 */
fun Context.showCustomTagDialog(selectedTag : Int, showAllTag : Boolean, function: (Int) -> Unit) {
    val builder = this.let { AlertDialog.Builder(it) }
    val inflater = (this as AppCompatActivity).layoutInflater
    val myView = inflater.inflate(R.layout.dialog_custom_tag_kp, null)
    builder.setView(myView)

    // The coroutine starts on Main so the list and views are touched on the UI thread. Only the
    // database reads move to IO, and the dialog appears once they finish.
    GlobalScope.launch(Dispatchers.Main) {
        val tags = withContext(Dispatchers.IO) {
            // The built-in tags are seeded the first time the table is found empty, as the tags screens do.
            if (this@showCustomTagDialog.customTagDao.hasAnyTag() == 0) {
                (this@showCustomTagDialog as Activity).insertCustomTags().join()
            }
            // The seeding above is joined before this read, so freshly inserted built-in tags are
            // included in the result.
            this@showCustomTagDialog.customTagDao.getAllCustomTags()
        }

        // Cleared first because the list is shared and may still hold the rows of an earlier
        // picker.
        mCustomTagModelList.clear()
        if (showAllTag) {
            val allTag = getString(R.string.str_custom_tag_all)
            // The "All" entry is added before the stored tags, so it sits at index 0. With
            // showAllTag true, every stored tag shifts down by one: stored tags A and B become
            // positions 1 and 2, and picking B passes 2 to the callback.
            mCustomTagModelList.add(getCustomTagModel(100, allTag, "#F4A31C", false))
        }
        mCustomTagModelList.addAll(tags)

        // Marks each row whose customTag equals selectedTag. The OK handler later uses
        // indexOfFirst, so if several rows match, the first one wins unless the user clicks a row.
        for (item in mCustomTagModelList) {
            if (item.customTag == selectedTag) item.isSelected = true
        }
        withContext(Dispatchers.Main)
        {
            val rvViewTags: RecyclerView = myView.findViewById(R.id.rvViewTagskp)
            // Declared before it is assigned so that the click listener, created inside the
            // constructor call, can refer back to the adapter and refresh it.
            var customTagAdapter: KpCustomTagAdapter? = null
            customTagAdapter = KpCustomTagAdapter(this@showCustomTagDialog, object: KpItemClickListener{
                // Enforces single selection: all flags are cleared before the clicked row is set,
                // so the OK handler finds at most one checked row.
                override fun onItemClicked(position: Int) {
                    for (item in mCustomTagModelList) {
                        item.isSelected = false
                    }
                    mCustomTagModelList[position].isSelected = true

                    customTagAdapter?.notifyDataSetChanged()
                }
            }, {}, mCustomTagModelList,false)

            rvViewTags.layoutManager = LinearLayoutManager(this@showCustomTagDialog, LinearLayoutManager.VERTICAL, false)
            rvViewTags.adapter = customTagAdapter

            val title: TextView? =
                inflater.inflate(R.layout.dialog_title_kp, null) as TextView
            title!!.setText(title.context.getString(R.string.str_select_custom_tag))
            title.setTextColor(ContextCompat.getColor(title.context, R.color.alertDarkColor))
            // Dismisses any dialog still held in the shared slot before this one replaces it.
            alertDialog2?.dismiss()
            alertDialog2 = androidx.appcompat.app.AlertDialog.Builder(this@showCustomTagDialog)
                .setPositiveButton(R.string.strOk) { _, _ ->
                    val isSelected = mCustomTagModelList.indexOfFirst { item -> item.isSelected == true }
                    // There are three outcomes. If nothing is checked (-1), a toast is shown. If
                    // the checked row still carries selectedTag, nothing would change, and another
                    // toast is shown. Any other row dismisses the dialog and reports its list
                    // index.
                    if (isSelected == -1) {
                        Toast.makeText(this@showCustomTagDialog, getString(R.string.str_select_custom_tag_alert), Toast.LENGTH_SHORT).show()
                    } else if (mCustomTagModelList[isSelected].customTag == selectedTag) {
                        Toast.makeText(this@showCustomTagDialog, getString(R.string.str_already_bookmarked), Toast.LENGTH_SHORT).show()
                    } else {
                        alertDialog2?.dismiss()
                        function.invoke(isSelected)
                    }
                }
                .setNegativeButton(R.string.strCancel) { _, _ ->
                    alertDialog2?.dismiss()
                }
                .create()

            if (alertDialog2 != null) {
                alertDialog2?.setView(myView)
                alertDialog2?.setCustomTitle(title)
                alertDialog2?.setCanceledOnTouchOutside(false)
                alertDialog2?.show()
                // getButton only returns the buttons once the dialog has been shown, so their
                // colour and letter case are set after show().
                alertDialog2?.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                    ?.setTextColor(
                        ContextCompat.getColor(
                            alertDialog2!!.context,
                            R.color.alertDarkColor
                        )
                    )
                alertDialog2?.getButton(android.app.AlertDialog.BUTTON_POSITIVE)?.setAllCaps(false)
                alertDialog2?.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                    ?.setTextColor(
                        ContextCompat.getColor(
                            alertDialog2!!.context,
                            R.color.alertDarkColor
                        )
                    )
                alertDialog2?.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)?.setAllCaps(false)
                // Copies the current window attributes and sets both width and height to
                // WRAP_CONTENT, so the dialog is sized to its content. This is applied after
                // show(), on the shown window.
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(alertDialog2?.window?.attributes!!)
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                alertDialog2?.window?.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                alertDialog2?.window?.attributes = layoutParams
            }
        }
    }
}

/**
 * Asks for a new tag's name and colour. On OK with a non-blank name, it dismisses the dialog and
 * passes function a two-item list: the name as typed (the blank check trims, but the value passed
 * does not) and the picker's colour as a signed decimal ARGB int, e.g. opaque red 0xFFFF0000
 * becomes "-65536". The receiver must be an AppCompatActivity.
 */
fun Context.showNewCustomTagColorPickerDialog(function: (ArrayList<String>) -> Unit) {
    val builder = this.let { AlertDialog.Builder(it) }
    val inflater = (this as AppCompatActivity).layoutInflater
    val myView = inflater.inflate(R.layout.dialog_color_picker_kp, null)
    builder.setView(myView)

    val colorPickerView = myView.findViewById<ColorPickerView>(R.id.colorPickerViewkp)
    val etCustomTagName = myView.findViewById<EditText>(R.id.etCustomTagNamekp)
    val viewColor = myView.findViewById<View>(R.id.viewColorkp)

    // Mirrors each colour change into the preview swatch. The OK handler reads
    // colorPickerView.color directly rather than relying on this listener.
    colorPickerView.colorListener = object : ColorListener {
        override fun onColorSelected(color: Int, fromUser: Boolean) {
            viewColor.setBackgroundColor(color)
        }
    }

    alertDialog2?.dismiss()
    alertDialog2 = androidx.appcompat.app.AlertDialog.Builder(this)
        .setPositiveButton(R.string.strOk) { _, _ ->
            if (TextUtils.isEmpty(etCustomTagName.text.toString().trim())) {
                showToast(getString(R.string.strCustomTagNameBlankAlert))
            } else {
                alertDialog2?.dismiss()
                function.invoke(arrayListOf(etCustomTagName.text.toString(), colorPickerView.color.toString()))
            }
        }
        .setNegativeButton(R.string.strCancel) { _, _ ->
            alertDialog2?.dismiss()
        }
        .create()

    // The title view is inflated with the Activity's layoutInflater, which is reachable after the
    // cast above.
    val title: TextView? =
        layoutInflater.inflate(R.layout.dialog_title_kp, null) as TextView
    title?.setText(title?.context?.getString(R.string.strEnterNewCustomTag))
    title?.setTextColor(ContextCompat.getColor(title.context, R.color.alertDarkColor))

    if (alertDialog2 != null) {
        alertDialog2?.setView(myView)
        alertDialog2?.setCustomTitle(title)
        alertDialog2?.setCanceledOnTouchOutside(false)
        // Uses the same post-show button styling and WRAP_CONTENT window sizing as the tag picker.
        alertDialog2?.show()
        alertDialog2?.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            ?.setTextColor(ContextCompat.getColor(alertDialog2!!.context, R.color.alertDarkColor))
        alertDialog2?.getButton(android.app.AlertDialog.BUTTON_POSITIVE)?.setAllCaps(false)
        alertDialog2?.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
            ?.setTextColor(ContextCompat.getColor(alertDialog2!!.context, R.color.alertDarkColor))
        alertDialog2?.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)?.setAllCaps(false)
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(alertDialog2?.window?.attributes!!)
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        alertDialog2?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        alertDialog2?.window?.attributes = layoutParams
    }
}

/**
 * Shows a detail card for doc with the name, type, modified time, path, summary and icon filled in
 * immediately, then fills in the size and any thumbnail from a coroutine. The OK button dismisses
 * the card and calls function. The card is created and shown at the end of this call, so when this
 * runs on the main thread, the coroutine's Main block updates a card that is already visible.
 */
fun Activity.showDocumentInfoDialog(
    doc: DocumentInfo,
    function: () -> Unit
) {
    alertDialog2?.dismiss()
    Logger.e("tagInfoDialog showDocumentInfoDialog called ")
    val inflater: LayoutInflater = this.layoutInflater
    val view: View = inflater.inflate(R.layout.fragment_detail_kp, null)
    val name: TextView = view.findViewById(R.id.namekp)
    val typeText: TextView = view.findViewById(R.id.typekp)
    val sizeText: TextView = view.findViewById(R.id.sizekp)

    val contentText: TextView = view.findViewById(R.id.contentskp)
    val contentLayout: LinearLayout = view.findViewById(R.id.contents_layoutkp)
    val modifiedText: TextView = view.findViewById(R.id.modifiedkp)

    val pathText: TextView = view.findViewById(R.id.pathkp)
    val pathLayout: LinearLayout = view.findViewById(R.id.path_layoutkp)


    val mIconMimeBackground: KpCircleImage = view.findViewById(R.id.icon_mime_backgroundkp)
    val mIconMime: ImageView = view.findViewById(R.id.icon_mimekp)
    val mIconThumb: ImageView = view.findViewById(R.id.icon_thumbkp)

    val btnOkay: AppCompatButton = view.findViewById(R.id.btnOkaykp)

    // Written on IO and read on Main. withContext finishes the IO block before the Main block
    // starts, so the read sees the loaded bitmap or null.
    var thumbnail: Bitmap? = null
    // Launched without a dispatcher, so it starts on Dispatchers.Default and switches to IO for
    // loading and to Main for view updates.
    GlobalScope.launch {
        withContext(Dispatchers.IO)
        {
            // Directories get no thumbnail and keep the mime icon.
            if (!KpUtils.isDir(doc.mimeType)) {
                // The thumbnail is requested as a square whose sides are the grid width in pixels.
                val thumbSize: Int = resources.getDimensionPixelSize(R.dimen.grid_width)
                val size: Point = Point(thumbSize, thumbSize)
                val uri: Uri =
                    DocumentsContract.buildDocumentUri(doc.authoritykp, doc.documentIdkp)
                val resolver: ContentResolver = contentResolver
                var client: ContentProviderClient? = null
                try {
                    // APKs with a file path show the package's own icon. A null or non-bitmap
                    // drawable makes the cast throw, which lands in the catch below and leaves no
                    // thumbnail.
                    if (doc.mimeType == "application/vnd.android.package-archive" && !TextUtils.isEmpty(doc.pathkp)) {
                        val drawable = KpIconUtils.loadPackagePathIcon(
                            this@showDocumentInfoDialog,
                            doc.pathkp,
                            "application/vnd.android.package-archive"
                        )
                        thumbnail = (drawable as BitmapDrawable).bitmap
                    } else {
                        // The provider client is held only around the thumbnail call and is
                        // released in finally whether loading succeeds or throws. On the APK path,
                        // client stays null.
                        client = KpDocumentsApplication.acquireUnstableProviderOrThrow(
                            resolver, uri.authority
                        )
                        if (client != null) {
                            thumbnail =
                                DocumentsContract.getDocumentThumbnail(
                                    resolver, uri, size,
                                    null
                                )
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // A cancellation is not logged as a warning, but every failure, cancellation
                    // included, is still passed to the crash reporter.
                    if (e !is OperationCanceledException) {
                        Log.w("DetailFragment", "Failed to load thumbnail for $uri: $e")
                    }
                    KpCrashReportingManager.logException(e)
                } finally {
                    KpContentProviderClientCompat.releaseQuietly(client)
                }
            }
        }

withContext(Dispatchers.Main){
        // Any exception in the size work is swallowed, leaving the size field as inflated, while
        // the thumbnail step below still runs.
        try {
            Logger.e("tagInfoDialog doc.pathkp ${doc.pathkp}")
            Logger.e("tagInfoDialog doc.size ${doc.size}")
            Logger.e("tagInfoDialog doc.size ${KpUtil.convertBytes(doc.size)}")

            var sizeStringkp = ""
            // Files with a non-negative doc.size use that value. Directories and negative sizes
            // are measured from the path on disk instead, and with no path the text is "0 B".
            sizeStringkp = if (doc.size >= 0 && !doc.isDirectory()) {
                val size = KpUtil.convertBytes(doc.size)
                // A formatted size that contains a minus sign is shown as "0 B" instead of a
                // negative value.
                if (size.contains("-")) {
                    "0 B"
                } else {
                    size
                }
            } else {
                if (doc.pathkp != null && !TextUtils.isEmpty(doc.pathkp)) {
                    val file = File(doc.pathkp)
                    Logger.e("tagInfoDialog doc.size ${KpUtils.getDirectorySize(file)}")
                    val size = KpUtil.convertBytes(KpUtils.getDirectorySize(file))
                Logger.e("tagInfoDialog sizeStringkp $size")
                    if (size.contains("-")) {
                        "0 B"
                    } else {
                        size
                    }
                } else {
                    "0 B"
                }
            }
            sizeText.text = sizeStringkp
        }catch (e : Exception) {

        }

            // Cross-fade: the mime icon and its coloured circle fade to 0, while the thumbnail
            // fades from 0 up to 1, or up to 0.5 when the mime icon view is disabled.
            if (thumbnail != null) {
                // APK icons are fitted whole; other thumbnails are cropped to fill the square.
                val scaleType: ImageView.ScaleType =
                    if (doc.mimeType == "application/vnd.android.package-archive") ImageView.ScaleType.FIT_CENTER
                    else ImageView.ScaleType.CENTER_CROP
                mIconThumb.scaleType = scaleType
                mIconThumb.tag = null
                mIconThumb.setImageBitmap(thumbnail)
                val mIconMimeDrawableEnabled = if (mIconMime.isEnabled) 1f else .5f
                mIconMimeBackground.animate().alpha(0f).start()
                mIconMime.alpha = mIconMimeDrawableEnabled
                mIconMime.animate().alpha(0f).start()
                mIconThumb.alpha = 0f
                mIconThumb.animate().alpha(mIconMimeDrawableEnabled).start()
            }

        }
    }

    name.text = doc.displayName
    // The name is tinted with a lighter form of the primary colour from settings.
    name.setTextColor(KpUtils.getLightColor(KpSettingsActivity.getPrimaryColor(this)))
    mIconMimeBackground.setBackgroundColor(
        KpIconColorUtils.loadMimeColor(
            this,
            doc.mimeType,
            doc.authoritykp,
            doc.documentIdkp,
            KpSettingsActivity.getPrimaryColor(this)
        )
    )

    pathText.text = doc.pathkp
    // With no path, the whole path row is hidden.
    if (!TextUtils.isEmpty(doc.pathkp)) {
        pathText.text = doc.pathkp
    } else {
        pathLayout.visibility = View.GONE
    }
    modifiedText.text = KpUtils.formatTime(this, doc.lastModified)
    typeText.text = KpIconUtils.getTypeNameFromMimeType(doc.mimeType)

    // The summary row is made visible only when doc has a summary; otherwise it keeps the layout's
    // default visibility.
    if (!TextUtils.isEmpty(doc.summarykp))
    {
        contentText.text = doc.summarykp
        contentLayout.visibility = View.VISIBLE
    }

    val icon = doc.icon
    // Starts with the plain icon fully shown and the thumbnail empty and transparent, which is the
    // state the coroutine's fade animates from.
    mIconMime.alpha = 1f
    mIconThumb.alpha = 0f
    mIconThumb.setImageDrawable(null)
    // Defer showing thumbnail until image decoded, and then fade over from icon
    // when ready. The goal is to have just one smooth visual update.
    if (icon != 0) {
        // A non-zero doc.icon is loaded from the providing package by authority; zero falls back
        // to the icon for the mime type.
        mIconMime.setImageDrawable(
            KpIconUtils
                .loadPackageIcon(this, doc.authoritykp, icon)
        )
    } else {
        mIconMime.setImageDrawable(
            KpIconUtils
                .loadMimeIcon(
                    this, doc.mimeType,
                    doc.authoritykp, doc.documentIdkp, 2
                )
        )
    }

    btnOkay.setOnClickListener {
        alertDialog2?.dismiss()
        function.invoke()
    }


    // The empty title and message, plus FEATURE_NO_TITLE requested before show(), leave only the
    // custom view. The transparent window background and zero spacing let the inflated layout fill
    // the dialog with its own background.
    alertDialog2 = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
        .setTitle("")
        .setMessage("")
        .create()
    alertDialog2?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    alertDialog2?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    alertDialog2?.setView(view, 0, 0, 0, 0)
    alertDialog2?.show()

}


    /**
     * Variant of the detail card that copies the icon, thumbnail and title straight from
     * mMainView, the list item view for doc, instead of reloading them, and shows a progress
     * dialog while the size is computed. The try/catch around the body swallows exceptions from
     * the synchronous part only; exceptions inside the launched coroutines are not caught by it.
     */
    fun Activity.showDocumentInfoDialogNew(
        doc: DocumentInfo, mMainView : View,
        function: () -> Unit
    ) {
        try {
            // When called on the main thread, this block is posted and runs after the call
            // returns, but before the second coroutine below, which is posted later. So any held
            // dialog is dismissed and the progress dialog is up before the size is measured.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.Main){
            alertDialog2?.dismiss()
                        this@showDocumentInfoDialogNew.showCircularProgressDialog(
                            this@showDocumentInfoDialogNew.getString(R.string.gettingInfo), ContextCompat.getColor(this@showDocumentInfoDialogNew, R.color.colorAppColor))
                    }
            }
            val inflater: LayoutInflater = this.layoutInflater
            val view: View = inflater.inflate(R.layout.fragment_detail_kp, null)
            val name: TextView = view.findViewById(R.id.namekp)
            val typeText: TextView = view.findViewById(R.id.typekp)
            val sizeText: TextView = view.findViewById(R.id.sizekp)
            val llSize: LinearLayout = view.findViewById(R.id.llSize)
            val modifiedText: TextView = view.findViewById(R.id.modifiedkp)

            val pathText: TextView = view.findViewById(R.id.pathkp)
            val pathLayout: LinearLayout = view.findViewById(R.id.path_layoutkp)

            // Nullable because mMainView may lack these ids. Each copy below runs only when both
            // the dialog view and the list item view are found.
            val mIconMimeBackground: KpCircleImage? = view.findViewById(R.id.icon_mime_backgroundkp)
            val mIconMime: ImageView? = view.findViewById(R.id.icon_mimekp)
            val mIconThumb: ImageView? = view.findViewById(R.id.icon_thumbkp)

            val btnOkay: AppCompatButton = view.findViewById(R.id.btnOkaykp)

            val mainIconMime: ImageView? = mMainView.findViewById(R.id.icon_mimekp)
            val mainIconThumb: ImageView? = mMainView.findViewById(R.id.icon_thumbkp)
            val mainIconMimeBackground: KpCircleImage? =
                mMainView.findViewById(R.id.icon_mime_backgroundkp)
            val mainTitle: TextView? =
                mMainView.findViewById(android.R.id.title)


            // Copy the icon state shown in the list item into the dialog
            if (mainIconMimeBackground != null && mIconMimeBackground != null) {
                // The list item's circle colour and visibility are reused, so the dialog icon
                // matches what the list showed.
                mIconMimeBackground.setBackgroundColor(mainIconMimeBackground.defaultColor)
                mIconMimeBackground.visibility = mainIconMimeBackground.visibility
            }
            if (mIconMime != null && mainIconMime != null) {
                mIconMime.setImageDrawable(mainIconMime.drawable)
                mIconMime.visibility = mainIconMime.visibility
            }
            if (mIconThumb != null && mainIconThumb != null) {
                mIconThumb.setImageDrawable(mainIconThumb.drawable)
                mIconThumb.visibility = mainIconThumb.visibility
            }

            // The name comes from the list item's visible title text, then from doc.displayName.
            // If both are empty, the layout's own text stays.
            if (mainTitle != null) {
                if (mainTitle.text.toString().isNotEmpty()) {
                    name.text = mainTitle.text.toString()
                } else if (!doc.displayName.isNullOrEmpty()) {
                    name.text = doc.displayName
                }
            } else if (!doc.displayName.isNullOrEmpty()) {
                name.text = doc.displayName
            }

            typeText.text = KpIconUtils.getTypeNameFromMimeType(doc.mimeType)

            GlobalScope.launch(Dispatchers.Main) {
            // Stays "0 B" when the file-size setting is off, or when the measurement throws, since
            // the catch below is empty.
            var sizeStringkp = "0 B"
            withContext(Dispatchers.IO) {
                try {
                    // Only the file-size setting is checked here, for folders too. The folder
                    // setting decides later whether the size row is shown at all.
                    if (KpSettingsActivity.getDisplayFileSize(this@showDocumentInfoDialogNew)) {
                        sizeText.visibility = View.VISIBLE
                        Logger.e("tagSize  ")
                        Logger.e("tagSize  ")
                        Logger.e("tagSize mDoc.mimeType ${doc.mimeType}")
                        Logger.e("tagSize mDoc.size ${doc.size}")
                        Logger.e("tagSize mDoc.displayName ${doc.displayName}")
                        Logger.e("tagSize mDoc.authoritykp ${doc.authoritykp}")
                        Logger.e("tagSize mDoc.mimeType ${doc.mimeType}")
                        Logger.e("tagSize mDoc.documentIdkp ${doc.documentIdkp}")
                        Logger.e("tagSize mDoc.isDirectory ${doc.isDirectory}")
                        // With a path, the size is measured on disk with getDirectorySize for
                        // files and folders alike. Without a path, doc.size is formatted as it
                        // stands.
                        sizeStringkp = if (doc.pathkp != null
                            && !TextUtils.isEmpty(doc.pathkp)
                        ) {
                            // Image buckets report the size of the folder that holds them
                            if (doc.documentIdkp.contains("images_bucket:")
                                && doc.isDirectory
                            ) {
                                // For a bucket whose path is P/Q, the folder measured is P. If Q
                                // or P does not exist, the value stays "0 B".
                                val folder = File(doc.pathkp!!)
                                var size = sizeStringkp
                                if (folder.exists()) {
                                    val parent = folder.parentFile
                                    if (parent != null && parent.exists()) {
                                        size = KpUtil.convertBytes(KpUtils.getDirectorySize(parent))
                                    }
                                }
                                Logger.e("tagSize new ** sizeStringkp $size")
                                size
                            } else {
                                val file = File(doc.pathkp!!)
                                val size = KpUtil.convertBytes(KpUtils.getDirectorySize(file))
                                Logger.e("tagSize 220 sizeString $size")
                                size
                            }
                        } else if (doc.size != 0L) {
                            KpUtil.convertBytes(doc.size)
                        } else if (doc.size != -1L) {
                            KpUtil.convertBytes(doc.size)
                        } else {
                            "0 B"
                        }
                    }
                }catch (e : Exception){
                }
            }
                // Back on Main for the view updates. This block also builds and shows the dialog,
                // so the dialog appears only after the size is known.
                withContext(Dispatchers.Main){
                    sizeText.visibility = View.VISIBLE
                    Logger.e("tagSize sizeString ${sizeStringkp}")
                    // A formatted size containing a minus sign is shown as "0 B".
                    if (sizeStringkp.contains("-")) {
                        sizeText.text = "0 B"
                    } else {
                        sizeText.text = sizeStringkp
                    }

                    modifiedText.text = KpUtils.formatTime(this@showDocumentInfoDialogNew, doc.lastModified)

                    pathText.text = doc.pathkp

                    if (!TextUtils.isEmpty(doc.pathkp)) {
                        pathText.text = doc.pathkp
                    } else {
                        pathLayout.visibility = View.GONE
                    }

                    // Folders use the folder-size setting and everything else uses the file-size
                    // setting. The size row is visible only when the chosen setting is true, and
                    // it is hidden if isDirectory yields null.
                    val mShouldShowSize = doc?.isDirectory?.let {
                        if (it) {
                            KpSettingsActivity.getDisplayFolderSize(this@showDocumentInfoDialogNew)
                        } else {
                            KpSettingsActivity.getDisplayFileSize(this@showDocumentInfoDialogNew)
                        }
                    }
                    Logger.e("tagInfoDialog doc.isDirectory${doc.isDirectory }")
                    Logger.e("tagInfoDialog mShouldShowSize${mShouldShowSize }")

                    if (mShouldShowSize == true) {
                        llSize.visibility = View.VISIBLE
                    } else {
                        llSize.visibility = View.GONE
                    }

                    btnOkay.setOnClickListener {
                        alertDialog2?.dismiss()
                        function.invoke()
                    }

                    // Created only after the size is known, while the progress dialog is still up.
                    // The progress dialog is dismissed just before this one is shown.
                    alertDialog2 =
                        androidx.appcompat.app.AlertDialog.Builder(this@showDocumentInfoDialogNew, R.style.AlertDialogTheme)
                            .setTitle("")
                            .setMessage("")
                            .create()
                    alertDialog2?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    alertDialog2?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alertDialog2?.setView(view, 0, 0, 0, 0)
                    this@showDocumentInfoDialogNew.dismissProgressDialog()
                    alertDialog2?.show()
            }
        }
        }catch (e : Exception){}
    }
