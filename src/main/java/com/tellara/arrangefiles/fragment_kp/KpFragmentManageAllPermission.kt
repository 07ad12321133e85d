/*
 * Shows a storage-permission screen in container_directorykp and, on each tap of btnAllowkp,
 * steers the user toward storage access based on the current permission state. The binding is
 * inflated in onCreateView before onViewCreated wires the click listener. A tap requests the
 * runtime permission or opens the app's system settings page while permission is missing. Once
 * permission is held on API 30 and up, it opens the all-files-access settings screen. The
 * companion show and get place and look up the fragment by its class-name tag.
 */
package com.tellara.arrangefiles.fragment_kp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import com.tellara.arrangefiles.R
import com.tellara.arrangefiles.common_kp.KpBaseFragment
import com.tellara.arrangefiles.databinding.ActivityManagePermissionKpBinding
import com.tellara.arrangefiles.utils_kp.getPermissionString
import com.tellara.arrangefiles.utils_kp.haveStoragePermission
import com.tellara.arrangefiles.utils_kp.requestForWriteStoragePermission

class KpFragmentManageAllPermission: KpBaseFragment() {
    /**
     * Assigned in onCreateView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityManagePermissionBinding: ActivityManagePermissionKpBinding
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        activityManagePermissionBinding = ActivityManagePermissionKpBinding.inflate(inflater,container,false)
        val view = activityManagePermissionBinding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
    }

    private fun setClickListeners() {
        activityManagePermissionBinding.btnAllowkp.setOnClickListener {
            val showRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity() as Activity,
                    requireActivity().getPermissionString(2)
                )
            val permission = haveStoragePermission(requireActivity() as Activity)
            // Example: permission missing with showRationale true skips the dialog and opens app
            // details settings, where the user must grant it by hand.
            if (!showRationale && !permission) {
                requestForWriteStoragePermission(requireActivity() as Activity)
            } else if (!permission) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", requireActivity().packageName, null)
                }
                startActivity(intent)
            } else {
                // Below API 30 a granted permission needs no further step, so the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    checkAndRedirectToExternalStorageManager()
                }
            }
        }
    }

    private fun checkAndRedirectToExternalStorageManager() {
        try {
            // Settings open only while all-files access is not yet granted; any exception here is
            // dropped and the tap has no effect.
            if (!Environment.isExternalStorageManager()) {
                val uri = Uri.parse("package:com.tellara.arrangefiles")
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
                startActivity(intent)
            }
        } catch (e: Exception) {}
    }

    companion object {
        /**
         * Fully qualified class name, used as the fragment tag by both show and get.
         */
        val TAG: String = KpFragmentManageAllPermission::class.java.name
        @JvmStatic
        fun show(fm: FragmentManager) {
            val fragment = KpFragmentManageAllPermission()
            val ft = fm.beginTransaction()
            ft.replace(R.id.container_directorykp, fragment, TAG)
            // Commits even after state is saved, so this replace can be lost if the activity is
            // recreated.
            ft.commitAllowingStateLoss()
        }
        /**
         * Returns the fragment registered under TAG, or null; another fragment type under that tag
         * would throw ClassCastException.
         */
        @JvmStatic
        operator fun get(fm: FragmentManager): KpFragmentManageAllPermission? {
            val fragment = fm.findFragmentByTag(TAG)
            return if (null == fragment) {
                null
            } else fragment as KpFragmentManageAllPermission
        }
    }
}
