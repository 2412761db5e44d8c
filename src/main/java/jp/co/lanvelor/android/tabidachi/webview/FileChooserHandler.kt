/*
 * Connects a WebView's file-input requests to the system camera and gallery pickers and handles
 * the runtime permissions they need. The client from createChromeClient stores the page's callback
 * and chooser params, then checkPermissionsAndOpenChooser either launches the chooser or requests
 * the missing permissions. WebViewActivity must forward onRequestPermissionsResult and
 * onActivityResult here. The first launches the chooser with whatever was granted, and the second
 * delivers picked or captured URIs. The stored callback is shared by all these paths, and the
 * finishing or failing ones deliver a value or null and then clear it.
 */
package jp.co.lanvelor.android.tabidachi.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.AppSystemHelper
import jp.co.lanvelor.android.tabidachi.util.CustomToast

open class FileChooserHandler(private val activity: WebViewActivity) {

    /**
     * The page's pending callback. WebView expects a call to onReceiveValue, with null to cancel,
     * before a new file input can be handled.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserParams: FileChooserParams? = null
    /**
     * The target the camera app writes into. onActivityResult uses it when the chooser result
     * parses to null.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Collects granted permissions across requestMediaPermissions and onRequestPermissionsResult,
     * and is reset for each new chooser request.
     */
    private val grantedPermissions = mutableListOf<String>()
    private var requestOsFacade: AppSystemHelper = ANAApplication.getAppComponent(activity).requestOsFacade

    open fun checkPermissionsAndOpenChooser() {
        // From API 33 (TIRAMISU), image access uses READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        val cameraPermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        val storagePermissionState = ContextCompat.checkSelfPermission(activity, storagePermission) == PackageManager.PERMISSION_GRANTED
        // The rationale flags decide whether the code asks again or falls back to the settings
        // dialog or to a partial chooser.
        val shouldShowCameraRationale = requestOsFacade.isPermissionRationaleNeeded(activity, Manifest.permission.CAMERA)
        val shouldShowStorageRationale = requestOsFacade.isPermissionRationaleNeeded(activity, storagePermission)
        val permissionList = mutableListOf<String>()

        // With both permissions granted, launchChooser receives two entries and adds the camera as
        // an extra chooser option.
        if (cameraPermissionState && storagePermissionState) {
            permissionList.add(Manifest.permission.CAMERA)
            permissionList.add(storagePermission)
            launchChooser(permissionList)
        } else if (!cameraPermissionState && !storagePermissionState) {
            if (!cameraPermissionState || !storagePermissionState) {
                // Neither permission can be requested again: point the user to the settings
                if (shouldShowCameraRationale || shouldShowStorageRationale) {
                    requestMediaPermissions(cameraPermissionState, storagePermissionState)
                } else {
                    showPermissionDeniedDialog()
                    // Cancels the pending request so the page's file input can be used again.
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        } else {
            // Only one permission granted: ask for the other one if possible, otherwise go on with what is granted
            if ((!cameraPermissionState && shouldShowCameraRationale) || (!storagePermissionState && shouldShowStorageRationale)) {
                requestMediaPermissions(cameraPermissionState, storagePermissionState)
            } else {
                if (cameraPermissionState) {
                    permissionList.add(Manifest.permission.CAMERA)
                }
                if (storagePermissionState) {
                    permissionList.add(storagePermission)
                }
                launchChooser(permissionList)
            }
        }
    }

    /**
     * Cancels any earlier pending callback with null before storing the new one, so an older
     * request is not left open. It also clears grantedPermissions so results from a previous
     * request are not reused.
     */
    private fun setFileChooserCallback(
        callback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?,
    ) {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        fileChooserParams = params
        grantedPermissions.clear()
    }

    /**
     * Records already-granted permissions first, because onRequestPermissionsResult adds only the
     * newly granted ones. For example, with camera granted and storage missing, the list becomes
     * [CAMERA] and [storage] is requested. If the user grants it, the list becomes [CAMERA,
     * storage].
     */
    private fun requestMediaPermissions(hasCameraPermission: Boolean, hasStoragePermission: Boolean) {
        val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

        if (hasCameraPermission) {
            grantedPermissions.add(Manifest.permission.CAMERA)
        }
        if (hasStoragePermission) {
            grantedPermissions.add(storagePermission)
        }

        val missingPermissions = mutableListOf<String>()
        if (!hasCameraPermission) {
            missingPermissions.add(Manifest.permission.CAMERA)
        }
        if (!hasStoragePermission) {
            missingPermissions.add(storagePermission)
        }
        // MEDIA_PERMISSION_REQUEST_CODE routes the answer back to onRequestPermissionsResult
        // through the activity.
        activity.requestPermissions(
            missingPermissions.toTypedArray(),
            MEDIA_PERMISSION_REQUEST_CODE,
        )
    }

    /**
     * Only the URI is made here, and the camera app creates the file. The timestamp has one-second
     * resolution. The authority is the package name plus ".provider" and must match a FileProvider
     * covering this directory, or getUriForFile throws, which launchChooser catches.
     */
    open fun createCameraImageUri(): Uri {
        val imageDir = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFile = File(imageDir, String.format(IMAGE_NAME_FORMAT, timeStamp))
        return FileProvider.getUriForFile(
            activity,
            "${activity.applicationContext.packageName}.provider",
            imageFile,
        )
    }

    open fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // Only video capture is granted, after the user confirms for the requesting origin,
                // and every other requested resource is dropped. If no resource is left, the whole
                // request is denied.
                val resources = request.resources
                    .filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
                    .toTypedArray()
                if (resources.isNotEmpty()) {
                    AlertDialog.Builder(activity)
                        .setTitle(request.origin.toString())
                        .setMessage(R.string.register_digital_certificates_allow_camera_or_storage_access)
                        .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(resources) }
                        .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                        .setOnCancelListener { request.deny() }
                        .show()
                } else {
                    request.deny()
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // The new callback is stored before the permission check so every later path can
                // answer it.
                setFileChooserCallback(filePathCallback, fileChooserParams)
                checkPermissionsAndOpenChooser()
                // Returning true tells WebView this handler owns the request and will call the
                // callback.
                return true
            }
        }
    }

    /**
     * Only FILE_CHOOSER_REQUEST_CODE is handled. Any result code other than RESULT_OK cancels with
     * null, and in all cases the callback is cleared afterwards.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            filePathCallback?.let { callback ->
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A gallery pick parses to its URIs. A camera capture usually returns no
                        // data, so parsing gives null and the single camera URI is sent instead.
                        val results = parseChooserResult(resultCode, data) ?: cameraImageUri?.let { arrayOf(it) }
                        callback.onReceiveValue(results)
                    } catch (e: Exception) {
                        // An exception here goes through showErrorAndCancel, which shows a toast,
                        // delivers null and clears the callback.
                        showErrorAndCancel(R.string.register_digital_certificates_failed_to_upload)
                    }
                } else {
                    callback.onReceiveValue(null)
                }
            }
            filePathCallback = null
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == MEDIA_PERMISSION_REQUEST_CODE) {
            // grantResults is index-aligned with permissions, so each entry is checked against the
            // same position.
            permissions.forEachIndexed { index, permission ->
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission)
                }
            }
            // If at least one permission ended up granted, the chooser opens with that subset.
            // Otherwise the page request is cancelled with an error toast.
            if (grantedPermissions.isNotEmpty()) {
                launchChooser(grantedPermissions)
            } else {
                showErrorAndCancel(R.string.register_digital_certificates_allow_camera_or_storage_access)
            }
        }
    }

    /**
     * Delegates to WebView's parser, which can return null when the result carries no data.
     */
    open fun parseChooserResult(resultCode: Int, data: Intent?): Array<Uri>? {
        return FileChooserParams.parseResult(resultCode, data)
    }

    open fun launchChooser(grantPermissionList: List<String>) {
        val params = fileChooserParams
        // The params come from onShowFileChooser, so a launch without a stored request fails with
        // an error and cancels.
        if (params == null) {
            showErrorAndCancel(R.string.register_digital_certificates_failed_to_start)
            return
        }
        try {
            // A fresh camera URI is made on every launch, even when only the gallery chooser is
            // shown.
            cameraImageUri = createCameraImageUri()

            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            }

            val galleryIntent = params.createIntent()
            val chooserIntent = Intent.createChooser(galleryIntent, null)

            // The two entries come from the settings in place: camera plus storage gives a chooser
            // with the camera added, [CAMERA] alone opens the camera directly, and storage alone
            // gives the chooser without the camera.
            if (grantPermissionList.size == 2 && grantPermissionList.contains(Manifest.permission.CAMERA)) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(cameraIntent))
            }
            val isCameraOnly = grantPermissionList.size == 1 && grantPermissionList.first() == Manifest.permission.CAMERA
            activity.startActivityForResult(
                if (isCameraOnly) {
                    cameraIntent
                } else {
                    chooserIntent
                },
                FILE_CHOOSER_REQUEST_CODE,
            )
        } catch (e: Exception) {
            // Clears the URI so a later result cannot fall back to a capture target that was never
            // launched.
            cameraImageUri = null
            showErrorAndCancel(R.string.register_digital_certificates_failed_to_start)
        }
    }

    private fun showErrorAndCancel(messageId: Int) {
        CustomToast(activity, messageId, Toast.LENGTH_LONG).show()
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    /**
     * The dialog has no back-button dismissal; only its close button dismisses it, and it does not
     * open the settings itself.
     */
    private fun showPermissionDeniedDialog() {
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(
            R.layout.digital_certifidcate_please_change_from_settings_dialog,
            null,
            false,
        )
        val confirmButton = dialogView.findViewById<TextView>(R.id.digital_certificate_dialog_close)
        val dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        confirmButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    companion object {

        /**
         * These codes separate chooser results from permission results when the activity forwards
         * them to this handler.
         */
        private const val FILE_CHOOSER_REQUEST_CODE = 1
        private const val MEDIA_PERMISSION_REQUEST_CODE = 2
        private const val IMAGE_NAME_FORMAT = "ANAApp_%s.jpg"
    }
}
