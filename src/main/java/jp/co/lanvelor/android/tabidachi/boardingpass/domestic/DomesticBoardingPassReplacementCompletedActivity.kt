/*
 * Shows the result screen after a domestic boarding-pass photo is replaced. onCreate inflates the
 * layout, wires the back, caution and camera taps, takes its collaborators from the application
 * service locator, then reads the MobileTicketViewModel from the intent and renders it through
 * DomesticBoardingPassViewHolder. The camera tap opens DomesticBoardingPassChangePhotoBottomSheet;
 * when an image pick returns, onActivityResult hands the image URI and the same view model to
 * ImageCropperActivity. The view model field and the bottom sheet are assigned only once the
 * intent extra is found, so the handlers that use them depend on onCreate having got that far.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import analytics2.AnalyticsTracker
import app.binding.RichBoardingPassRegisterCompletedBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassAbstractFullScreenActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_PICK_IMAGE_FILE
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_REPLACE_IMAGE
import jp.co.lanvelor.android.tabidachi.boardingpass.ImageCropperActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.util.CustomToast

class DomesticBoardingPassReplacementCompletedActivity :
    BoardingPassAbstractFullScreenActivity() {
    lateinit var binding: RichBoardingPassRegisterCompletedBinding
    lateinit var backArrow: ImageView
    lateinit var cautionButton: TextView
    lateinit var cameraButton: ImageView
    private lateinit var viewHolder: DomesticBoardingPassViewHolder
    private lateinit var mobileTicketViewModel: MobileTicketViewModel
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    private lateinit var analytics: AnalyticsTracker
    lateinit var bottomSheet: DomesticBoardingPassChangePhotoBottomSheet

    /**
     * Runs before the view model is read, so the listeners are in place as soon as the layout is
     * shown.
     */
    private fun bind(binding: RichBoardingPassRegisterCompletedBinding) {
        this.backArrow = binding.richBoardingPassRegisterCompleteBackArrow
        this.cautionButton = binding.richBoardingPassDisplayDomesticBoardingPassCardView.richCaution
        this.cameraButton = binding.richBoardingPassDisplayDomesticBoardingPassCardView.richOriginal2DBCCreationImage
        this.backArrow.setOnClickListener { didClickBackArrow() }
        this.cautionButton.setOnClickListener { didClickCaution() }
        this.cameraButton.setOnClickListener { didClickCameraIcon() }
    }

    fun didClickCameraIcon() {
        // Logs the tap first, then expands the sheet that onCreate built for this pass.
        this.analytics.logEvent(R.string.analytics_rich_boarding_pass_original_qr_complete_camera)
        this.bottomSheet.expand()
    }

    fun didClickBackArrow() {
        // Reports RESULT_OK to the launching screen whenever the user leaves through the back
        // arrow.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun didClickCaution() {
        DomesticBoardingPassCautionDialog(this).show()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful REQUEST_PICK_IMAGE_FILE result is acted on; every other request or
        // result code, including REQUEST_REPLACE_IMAGE coming back from the cropper, gets nothing
        // beyond the superclass call.
        when (requestCode) {
            REQUEST_PICK_IMAGE_FILE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Null when the result carries no Intent or no URI; the null is still put
                        // into the cropper intent.
                        val imageUri = data?.data
                        val intent = Intent(this, ImageCropperActivity::class.java)
                        intent.putExtra("IMAGE_URI", imageUri)
                        intent.putExtra("ORIGINAL_SCREEN", "DOMESTIC_ISSUE_COMPLETED_SCREEN")
                        // Passes along the pass this screen was opened with, so the cropper works
                        // on the same ticket.
                        intent.putExtra("MOBILE_TICKET_VIEW_MODEL", mobileTicketViewModel)
                        startActivityForResult(
                            intent,
                            REQUEST_REPLACE_IMAGE,
                        )
                    }
                }
            }
        }
    }

    /**
     * Covers the untyped getSerializableExtra used below API 33.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = RichBoardingPassRegisterCompletedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.bind(binding)
        val serviceLocator = ANAApplication.getAppComponent(this)
        this.viewHolder = serviceLocator.getDomesticBoardingPassViewHolder()
        // The card holder is attached to this screen's card layout before anything is displayed
        // into it.
        this.viewHolder.initializeView(
            this,
            binding.richBoardingPassDisplayDomesticBoardingPassCardView.root,
            binding.richBoardingPassDisplayDomesticBoardingPassCardView,
        )
        this.mobileTicketRegistrationManager = serviceLocator.getMobileTicketRegistrationManager()
        this.analytics = serviceLocator.getAnalytics()
        val appSystemHelper = serviceLocator.getAppSystemHelper()

        // API 33 and above use the typed overload, while older versions cast with as?. In both
        // cases a missing or non-matching extra yields null and onCreate returns, leaving the card
        // empty and skipping the toast, the review request and the rating event.
        val mobileTicketViewModel =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "MOBILE_TICKET_VIEW_MODEL",
                    MobileTicketViewModel::class.java,
                )
            } else {
                intent.getSerializableExtra("MOBILE_TICKET_VIEW_MODEL") as? MobileTicketViewModel
            } ?: return
        this.mobileTicketViewModel = mobileTicketViewModel

        this.viewHolder.display(mobileTicketViewModel, null)
        // Passes false to display2DBCCreationButton on this completed screen.
        this.viewHolder.display2DBCCreationButton(false)
        this.bottomSheet = DomesticBoardingPassChangePhotoBottomSheet(this, mobileTicketViewModel)
        CustomToast(
            this,
            this.getString(R.string.rich_boarding_pass_replace_complete),
            Toast.LENGTH_LONG,
        ).show()
        // Asks the app system helper to start a review request, then logs the matching
        // store-rating event.
        appSystemHelper.requestReview(this)
        this.analytics.logEvent(R.string.analytics_store_rating_qr_complete)
    }
}
