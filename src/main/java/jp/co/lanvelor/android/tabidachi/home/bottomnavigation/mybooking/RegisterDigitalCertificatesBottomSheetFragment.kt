/*
 * Shows a bottom sheet whose register button runs a Runnable from the fragment arguments once
 * camera and image-read permissions are held. onCreateDialog sets the analytics tracker and that
 * Runnable, and both click handlers rely on them. With both permissions granted, the Runnable runs
 * and the sheet closes at once. Otherwise the missing ones are requested, and
 * onRequestPermissionsResult runs the Runnable and closes the sheet.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat

import analytics2.AnalyticsTracker

import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetDialog

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable

class RegisterDigitalCertificatesBottomSheetFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateDialog from the arguments, and left unset when a fallback dialog is returned
     * first.
     */
    lateinit var startWebViewRunnable: RunnableSerializable
    private lateinit var analytics: AnalyticsTracker

    companion object {
        const val CAMERA_PERMISSION_CODE = 100
    }

    @OnClick(R.id.register_digital_certificates_bottom_sheet_close)
    fun didClickClose() {
        analytics.trackEvent(R.string.analytics_digital_certificate_registration_close)
        dismiss()
    }

    @OnClick(R.id.register_digital_certificates_register_button)
    fun didClickRegisterDigitalCertificatesButton() {
        analytics.trackEvent(R.string.analytics_digital_certificate_registration_be_detail)
        // From Android 13 (API 33), image reads use READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE, so the permission checked depends on the running SDK.
        val readStorageImagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // Does nothing when the fragment has no activity.
        activity?.run {
            val cameraPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            val readStorageImagePermissionGranted = ContextCompat.checkSelfPermission(this, readStorageImagePermission) == PackageManager.PERMISSION_GRANTED
            if (cameraPermissionGranted && readStorageImagePermissionGranted) {
                startWebViewRunnable.run()
                dismiss()
            } else {
                // Only missing permissions are requested; for example, camera granted but storage
                // denied gives a one-item array.
                val permissionsToRequest = ArrayList<String>()
                if (!cameraPermissionGranted) {
                    permissionsToRequest.add(Manifest.permission.CAMERA)
                }
                if (!readStorageImagePermissionGranted) {
                    permissionsToRequest.add(readStorageImagePermission)
                }
                // Request through the fragment so that its onRequestPermissionsResult is called
                this@RegisterDigitalCertificatesBottomSheetFragment.requestPermissions(permissionsToRequest.toTypedArray(), CAMERA_PERMISSION_CODE)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics = ANAApplication.getAppComponent(activity).analytics
        // A null from setupBottomSheetDialog or missing arguments returns an empty fallback
        // dialog, leaving startWebViewRunnable unset.
        val dialog = setupBottomSheetDialog(R.layout.register_digital_certificates_bottom_sheet, false)
            ?: return BottomSheetDialog(requireContext())
        val runnable = arguments?.let {
            // API 33 added the class-typed getSerializable; older versions cast, and as? turns a
            // wrong type into null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("REGISTER_DIGITAL_CERTIFICATES_RUNNABLE", RunnableSerializable::class.java)
            } else {
                it.getSerializable("REGISTER_DIGITAL_CERTIFICATES_RUNNABLE") as? RunnableSerializable
            }
        } ?: return BottomSheetDialog(requireContext())
        startWebViewRunnable = runnable
        return dialog
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // requestCode and grantResults are not inspected, so this runs after any permission
        // response.
        startWebViewRunnable.run()
        dismiss()
    }
}
