/*
 * Lets the user crop a chosen photo to a square and hands the result to the preview screen.
 * onCreate reads the original screen name, the serialized MobileTicketViewModel and the image URI
 * from the intent, then loads the image into the crop view with a fixed 1:1 ratio. The scale
 * buttons grow or shrink the crop rectangle in 10-pixel steps. The OK button saves the cropped
 * bitmap, stores its path in the view model and opens the preview for a result. Results from the
 * preview are passed back to this activity's caller before it finishes.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.binding.RichBoardingPassImageCropperBinding
import analytics2.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.theartofdev.edmodo.cropper.CropImageView
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast

open class ImageCropperActivity : BoardingPassAbstractFullScreenActivity() {

    // region views
    lateinit var cropImageView: CropImageView
    lateinit var okButtonTextView: TextView
    lateinit var closeImage: ImageView
    lateinit var imageCropperScaleUpArea: TextView
    lateinit var imageCropperScaleDownArea: TextView
    lateinit var imageCropperRedoArea: TextView
    /**
     * Shown both by the close icon and by a tap on the crop view itself. It is created at the end
     * of onCreate.
     */
    lateinit var discardDialog: BoardingPassDiscardDialog
    // endregion

    private lateinit var bitmapCacheStorage: BitmapStorage
    /**
     * Screen name received as an extra and passed unchanged to the preview activity.
     */
    private lateinit var originalScreen: String
    private lateinit var mobileTicketViewModel: MobileTicketViewModel
    private lateinit var analytics: AnalyticsTracker

    // region binding
    private fun bind(binding: RichBoardingPassImageCropperBinding) {
        cropImageView = binding.cropImageView
        okButtonTextView = binding.okTextView
        closeImage = binding.closeImageView
        imageCropperScaleUpArea = binding.scaleUpTextView
        imageCropperScaleDownArea = binding.scaleDownTextView
        imageCropperRedoArea = binding.redoTextView
        okButtonTextView.setOnClickListener { didClickOkButton() }
        cropImageView.setOnClickListener { didClickCloseImage() }
        closeImage.setOnClickListener { didClickCloseImage() }
        imageCropperScaleUpArea.setOnClickListener { didClickImageCroppingScaleUpArea() }
        imageCropperScaleDownArea.setOnClickListener { didClickImageCroppingScaleDownArea() }
        imageCropperRedoArea.setOnClickListener { didClickImageCroppingRedoArea() }
    }
    // endregion

    // region bind event handlers
    fun didClickCloseImage() {
        discardDialog.show()
    }

    private fun didClickImageCroppingRedoArea() {
        analytics.trackEvent(R.string.analytics_rich_boarding_pass_image_cropper_redo_button)
        // Resets the crop to a 3000 by 3000 rectangle at the origin, the same rectangle that is
        // set when the image is first loaded.
        cropImageView.setCropRect(Rect(0, 0, 3000, 3000))
    }

    private fun didClickImageCroppingScaleDownArea() {
        analytics.trackEvent(R.string.analytics_rich_boarding_pass_image_cropper_scale_down_button)
        // Shrinks width and height by 10 while keeping the top-left corner fixed, e.g. a 500x500
        // crop at (20, 30) becomes 490x490, spanning (20, 30) to (510, 520).
        val scale = 10
        val newHeight = cropImageView.cropRect.height() - scale
        val newWidth = cropImageView.cropRect.width() - scale
        cropImageView.setCropRect(Rect(
            cropImageView.cropRect.left,
            cropImageView.cropRect.top,
            cropImageView.cropRect.left + newWidth,
            cropImageView.cropRect.top + newHeight
        ))
    }

    private fun didClickImageCroppingScaleUpArea() {
        analytics.trackEvent(R.string.analytics_rich_boarding_pass_image_cropper_scale_up_button)
        // Works like scale down but adds 10 to each side length, so the crop grows toward the
        // right and bottom while its top-left corner stays put.
        val scale = 10
        val newHeight = cropImageView.cropRect.height() + scale
        val newWidth = cropImageView.cropRect.width() + scale
        cropImageView.setCropRect(Rect(
            cropImageView.cropRect.left,
            cropImageView.cropRect.top,
            cropImageView.cropRect.left + newWidth,
            cropImageView.cropRect.top + newHeight
        ))
    }

    fun didClickOkButton() {
        // Disabled first so repeated taps cannot start a second save or preview. Each failure path
        // below re-enables it.
        okButtonTextView.isEnabled = false
        try {
            val fileName = "domesticMobileTicketBackgroundImage.jpg"
            // The cropped bitmap is written under a fixed file name, so every save reuses that
            // name. A null path is treated as a failed save.
            val filePath = bitmapCacheStorage.getFilePathOfSavedBackgroundImage(cropImageView.croppedImage, fileName)
            if (filePath != null) {
                mobileTicketViewModel.backgroundImagePath = filePath // update model with latest filepath
            } else {
                FirebaseCrashlytics.getInstance().recordException(Exception(javaClass.toString() + " didClickOkButton(): filePath is null"))
                CustomToast(this, R.string.rich_boarding_pass_failed_to_edit_photo, Toast.LENGTH_LONG).show()
                okButtonTextView.isEnabled = true
                return
            }
            val intent = Intent(this, BoardingPassPreviewActivity::class.java)
            intent.putExtra("ORIGINAL_SCREEN", originalScreen)
            intent.putExtra("MOBILE_TICKET_VIEW_MODEL", mobileTicketViewModel)
            // The preview's result comes back through onActivityResult, which passes it on to this
            // activity's caller.
            startActivityForResult(intent, BoardingPassConstants.REQUEST_REPLACE_IMAGE)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(Exception(javaClass.toString() + " didClickOkButton(): Exception: " + e))
            CustomToast(this, R.string.rich_boarding_pass_failed_to_edit_photo, Toast.LENGTH_LONG).show()
            okButtonTextView.isEnabled = true
        }
    }
    // endregion

    // region Android Life Cycle
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked. Result codes RESULT_OK, RESULT_CANCELED and 2 are forwarded
        // with their data and close this screen, while any other code leaves it open.
        when (resultCode) {
            Activity.RESULT_OK, Activity.RESULT_CANCELED, 2 -> {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RichBoardingPassImageCropperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind(binding)
        // If this extra or the view model is missing, onCreate returns early, skipping the image
        // setup and the discard dialog.
        originalScreen = intent.getStringExtra("ORIGINAL_SCREEN") ?: return
        val serviceLocator = ANAApplication.getServiceLocator(this)
        bitmapCacheStorage = serviceLocator.bitmapCacheStorage
        analytics = serviceLocator.analytics
        // API 33 and later use the typed extra getters, while older versions use the deprecated
        // untyped ones with a safe cast.
        val viewModelExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("MOBILE_TICKET_VIEW_MODEL", MobileTicketViewModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("MOBILE_TICKET_VIEW_MODEL") as? MobileTicketViewModel
        }
        mobileTicketViewModel = viewModelExtra ?: return
        val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("IMAGE_URI", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("IMAGE_URI") as? Uri
        }
        if (imageUri != null) {
            setupCropImageView(imageUri)
        } else {
            // Reads the same extra again only to include it in the logged exception before showing
            // the toast and finishing.
            val loggedUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("IMAGE_URI", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("IMAGE_URI") as? Uri
            }
            FirebaseCrashlytics.getInstance().recordException(Exception("${this.javaClass} imageUri is null IMAGE_URI: " + loggedUri))
            CustomToast(this, R.string.rich_boarding_pass_failed_to_edit_photo, Toast.LENGTH_LONG).show()
            finish()
        }
        discardDialog = BoardingPassDiscardDialog(this)
    }
    // endregion

    // region setup
    fun setupCropImageView(imageUri: Uri) {
        // The OK button is set visible when the asynchronous image load completes.
        cropImageView.setOnSetImageUriCompleteListener(CropImageView.OnSetImageUriCompleteListener { _, _, _ ->
            okButtonTextView.visibility = View.VISIBLE
        })
        cropImageView.setImageUriAsync(imageUri)
        cropImageView.setGuidelines(CropImageView.Guidelines.OFF)
        cropImageView.setAutoZoomEnabled(false)
        // The fixed 1:1 ratio keeps the crop square, and auto zoom and guidelines are turned off
        // before the initial 3000 by 3000 crop rectangle is requested.
        cropImageView.setFixedAspectRatio(true)
        cropImageView.setAspectRatio(1, 1)
        cropImageView.setCropRect(Rect(0, 0, 3000, 3000))
    }
// endregion
}
