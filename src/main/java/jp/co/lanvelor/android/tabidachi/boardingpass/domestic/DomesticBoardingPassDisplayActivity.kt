/*
 * Shows one domestic boarding pass full screen from a ticket model passed in the launching intent,
 * with its registration or update time, a delete action, a background-image change flow and an
 * enlarged QR code. onCreate inflates the binding and calls bind() to cache views and wire clicks.
 * It then takes services from the app component, reads the intent extras and renders the pass
 * through the shared view holder. Changing the image runs as a chain of activity results: picker,
 * cropper, then a redraw step that closes this screen with RESULT_OK. Brightness is set to full
 * when the pass is drawn and reset when the caution dialog opens.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import analytics2.AnalyticsTracker
import app.binding.DomesticBoardingPassDisplayBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassAbstractFullScreenActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_PICK_IMAGE_FILE
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_REDRAW_IMAGE
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_REPLACE_IMAGE
import jp.co.lanvelor.android.tabidachi.boardingpass.ImageCropperActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.StyledAlertDialogBuilder

open class DomesticBoardingPassDisplayActivity : BoardingPassAbstractFullScreenActivity() {

    private lateinit var mobileTicketViewModel: MobileTicketViewModel
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    /**
     * Built in onCreate only after the ticket model is found, since it needs that model.
     */
    lateinit var bottomSheet: DomesticBoardingPassChangePhotoBottomSheet
    private lateinit var analytics: AnalyticsTracker
    lateinit var qrCodeExpandButton: ImageView
    lateinit var binding: DomesticBoardingPassDisplayBinding
    private lateinit var viewHolder: DomesticBoardingPassViewHolder
    lateinit var registrationDateAndDeleteArea : RelativeLayout
    lateinit var registrationDateAndTimeTextView: TextView
    private lateinit var richBoardingPassDisplayBackArrow: ImageView
    lateinit var richBoardingPassDisplayDeleteButton: TextView
    lateinit var default2DBCCreationButton: LinearLayout
    lateinit var original2DBCCreationImageView: ImageView
    private lateinit var richBoardingPassCardViewCautionTextView: TextView
    /**
     * Filled from the intent in onCreate; when true, displayRichBoardingPass hides the creation
     * and delete controls.
     */
    var isFromForcedUpdateScreen : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DomesticBoardingPassDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow the binding assignment because bind() reads views from binding; clicks are
        // wired before the ticket model is loaded.
        bind()
        val serviceLocator = ANAApplication.getAppComponent(this)
        // The view holder comes from the app component and is initialized against this screen's
        // card view root and its nested binding before display() is called.
        viewHolder = serviceLocator.domesticBoardingPassViewHolder.also {
            it.initializeView(this, binding.richBoardingPassDisplayDomesticBoardingPassCardView.root,
                binding.richBoardingPassDisplayDomesticBoardingPassCardView
            )
        }
        mobileTicketRegistrationManager = serviceLocator.getMobileTicketRegistrationManager()
        analytics = serviceLocator.getAnalytics()
        val appSystemHelper = serviceLocator.appSystemHelper
        // API 33 and later use the typed lookup; older versions use the untyped call with a safe
        // cast, so an extra of another type becomes null.
        val serializableExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("MOBILE_TICKET_VIEW_MODEL", MobileTicketViewModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("MOBILE_TICKET_VIEW_MODEL") as? MobileTicketViewModel
        }
        // With no usable model, onCreate returns here, so nothing below runs and no pass is
        // displayed.
        mobileTicketViewModel = serializableExtra ?: return
        val originalScreen = this.intent.getStringExtra("ORIGINAL_SCREEN")
        // The hasExtra check keeps the default false when the caller did not send the flag.
        if (this.intent.hasExtra("IS_FROM_FORCED_UPDATE_SCREEN")) {
            isFromForcedUpdateScreen = this.intent.getBooleanExtra("IS_FROM_FORCED_UPDATE_SCREEN", false)
        }
        bottomSheet = DomesticBoardingPassChangePhotoBottomSheet(this, mobileTicketViewModel)
        // An origin of TIMELINE_DETAIL_AREA hides the registration-time and delete area; any other
        // or null origin shows it.
        displayRegistrationDateTimeAndDelete(isFromTimeline(originalScreen))
        displayRichBoardingPass()
        // Only an origin of DOMESTIC_PREVIEW logs the rating event and asks the system helper for
        // a review.
        if (originalScreen != null && isFromPreview(originalScreen)) {
            analytics.sendEvent(R.string.analytics_store_rating_qr_complete)
            appSystemHelper.requestReview(this)
        }
    }

    /**
     * Caches views from the screen binding and from the card view's nested binding, then routes
     * each click to its didClick handler.
     */
    fun bind() {
        registrationDateAndTimeTextView = binding.richBoardingPassDisplayRegistrationDateAndTime
        registrationDateAndDeleteArea = binding.richBoardingPassDisplayRegistrationDateAndDeleteArea
        richBoardingPassDisplayBackArrow = binding.richBoardingPassDisplayBackArrow
        richBoardingPassDisplayDeleteButton = binding.richBoardingPassDisplayDeleteButton
        default2DBCCreationButton = binding.richBoardingPassDisplayDomesticBoardingPassCardView.richDefault2DBCCreationButton
        original2DBCCreationImageView = binding.richBoardingPassDisplayDomesticBoardingPassCardView.richOriginal2DBCCreationImage
        qrCodeExpandButton = binding.richBoardingPassDisplayDomesticBoardingPassCardView.domesticQrCodeExpand
        richBoardingPassCardViewCautionTextView = binding.richBoardingPassDisplayDomesticBoardingPassCardView.richCaution

        richBoardingPassDisplayBackArrow.setOnClickListener {
            didClickBackArrow()
        }
        richBoardingPassDisplayDeleteButton.setOnClickListener {
            didClickDeleteButton()
        }
        default2DBCCreationButton.setOnClickListener {
            didClickDefault2DBCCreationButton()
        }
        original2DBCCreationImageView.setOnClickListener {
            didClickCameraIcon()
        }
        qrCodeExpandButton.setOnClickListener {
            didClickQrCodeExpandButton()
        }
        richBoardingPassCardViewCautionTextView.setOnClickListener {
            didClickPrecautionsForUse()
        }
    }

    /**
     * Returns RESULT_OK even though nothing changed, so the caller treats going back the same as
     * the other exits.
     */
    fun didClickBackArrow() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun didClickDeleteButton() {
        // A non-null backgroundImagePath, even an empty one, counts as an original image and
        // selects the original-delete event.
        analytics.sendEvent(if (hasOriginalImage()) R.string.analytics_rich_boarding_pass_qr_original_delete else R.string.analytics_rich_boarding_pass_qr_default_delete)
        // The dialog is not cancelable, so only its buttons close it; confirming deletes the
        // ticket, sets RESULT_OK, shows a toast and finishes, while cancel only dismisses.
        StyledAlertDialogBuilder(this)
            .setTitle(R.string.rich_boarding_pass_delete_confirmation)
            .setPositiveButton(R.string.rich_boarding_pass_dialog_delete) { _, _ ->
                mobileTicketRegistrationManager.delete(mobileTicketViewModel)
                setResult(Activity.RESULT_OK)
                CustomToast(this, R.string.mobile_ticket_deleted, Toast.LENGTH_LONG).show()
                finish()
            }
            .setNegativeButton(R.string.rich_boarding_pass_cancel, null)
            .setCancelable(false)
            .create().show()

    }

    /**
     * Opens the system document picker filtered to images; the chosen URI comes back in
     * onActivityResult under REQUEST_PICK_IMAGE_FILE.
     */
    fun didClickDefault2DBCCreationButton() {
        analytics.sendEvent(R.string.analytics_rich_boarding_pass_qr_default_to_change)
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            startActivityForResult(intent, REQUEST_PICK_IMAGE_FILE)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException((Exception("$javaClass didClickDefault2DBCCreationButton(): Camera folder does not exist")))
        }
    }

    fun didClickCameraIcon() {
        analytics.sendEvent(R.string.analytics_rich_boarding_pass_qr_original_camera)
        // The bottom sheet was built in onCreate with this ticket model and holds the photo-change
        // choices.
        bottomSheet.expand()
    }

    private fun didClickQrCodeExpandButton() {
        @Suppress("DEPRECATION")
        val qrCodeInfo = mobileTicketViewModel.qrCodeInfo
        // Shown with no fragment tag.
        createDomesticBoardingPassExpandQrCodeBottomSheet(qrCodeInfo).show(supportFragmentManager, null)
    }

    /**
     * Open so a subclass can supply its own fragment; the QR text travels in the arguments bundle
     * under QR_CODE_INFO.
     */
    open fun createDomesticBoardingPassExpandQrCodeBottomSheet(qrCodeInfo: String): DomesticExpandQrCodeBottomSheetFragment {
        val expandQrCodeBottomSheet = DomesticExpandQrCodeBottomSheetFragment()
        val bundle = Bundle()
        bundle.putString("QR_CODE_INFO", qrCodeInfo)
        expandQrCodeBottomSheet.arguments = bundle
        return expandQrCodeBottomSheet
    }

    fun didClickPrecautionsForUse() {
        DomesticBoardingPassCautionDialog(this).show()
        val lp = window.attributes
        // Returns brightness to the system setting, undoing the full brightness set in
        // displayRichBoardingPass while the dialog is open.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = lp
    }

    private fun isFromTimeline(originalScreen: String?): Boolean {
        // Exact string match; null gives false.
        return originalScreen == "TIMELINE_DETAIL_AREA"
    }

    private fun isFromPreview(originalScreen: String?): Boolean {
        return originalScreen == "DOMESTIC_PREVIEW"
    }

    private fun displayRegistrationDateTimeAndDelete(isFromTimeline: Boolean) {
        registrationDateAndDeleteArea.visibility = if (isFromTimeline) View.GONE else View.VISIBLE
        // A present updateDateTime wins over registrationDateTime, and the label text changes with
        // it; the ?: "" only satisfies the nullable type after the check.
        val registrationDateTime = if (mobileTicketViewModel.updateDateTime != null) {
            @Suppress("DEPRECATION") getString(
                R.string.update_date_time,
                formattedDateAndTime(mobileTicketViewModel.updateDateTime ?: "")
            )
        } else {
            @Suppress("DEPRECATION") getString(
                R.string.registration_date_time,
                formattedDateAndTime(mobileTicketViewModel.registrationDateTime)
            )
        }
        registrationDateAndTimeTextView.text = registrationDateTime
    }

    private fun formattedDateAndTime(dateTime: String): String {
        // The input must be a 17-digit string running from year to milliseconds; the output
        // pattern comes from resources and keeps year through minute.
        return DateFormatUtil.reformatDate(
            dateTime,
            "yyyyMMddHHmmssSSS",
            getString(R.string.dateformatter_pattern_from_year_to_minute)
        )
    }

    private fun displayRichBoardingPass() {
        // The second argument is passed as null here.
        viewHolder.display(mobileTicketViewModel, null)
        val isBackgroundImagePathEmpty = mobileTicketViewModel.backgroundImagePath.isNullOrEmpty()
        // A null or empty background path tells the view holder to show the default creation
        // button instead of the original image.
        viewHolder.display2DBCCreationButton(isBackgroundImagePathEmpty)
        if (isFromForcedUpdateScreen) {
            hideCreationButtonAndDeleteButton()
        }
        // Full brightness is applied after rendering, presumably to keep the QR code readable.
        val lp = window.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = lp
    }

    @Suppress("DEPRECATION")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each step's result launches the next step, so the three request codes must stay
        // distinct.
        when (requestCode) {
            // Only a successful pick with a non-null URI goes on; a cancelled pick leaves the
            // screen unchanged.
            REQUEST_PICK_IMAGE_FILE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val imageUri = data.data
                if (imageUri != null) {
                    val intent = Intent(this, ImageCropperActivity::class.java)
                    // The cropper gets the origin tag, the picked URI and the ticket model so it
                    // can tie the cropped image to this ticket.
                    intent.putExtra("ORIGINAL_SCREEN", "DOMESTIC_DISPLAY_SCREEN")
                    intent.putExtra("IMAGE_URI", imageUri)
                    intent.putExtra("MOBILE_TICKET_VIEW_MODEL", mobileTicketViewModel)
                    startActivityForResult(intent, REQUEST_REPLACE_IMAGE)
                }
            }
            REQUEST_REPLACE_IMAGE -> if (resultCode == Activity.RESULT_OK && data != null) {
                // The intent returned by the cropper is started again as is, and its result
                // arrives under REQUEST_REDRAW_IMAGE.
                startActivityForResult(data, REQUEST_REDRAW_IMAGE)
            }
            // Any result code here, including a cancel, sets RESULT_OK and closes this screen so
            // the caller can redraw.
            REQUEST_REDRAW_IMAGE -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

        }
    }

    private fun hasOriginalImage(): Boolean {
        // This is a null check only, unlike the isNullOrEmpty check used when choosing the
        // creation button.
        return mobileTicketViewModel.backgroundImagePath != null
    }

    /**
     * Used for the forced-update origin so the pass can be viewed but not changed or deleted.
     */
    private fun hideCreationButtonAndDeleteButton(){
        default2DBCCreationButton.visibility = View.GONE
        original2DBCCreationImageView.visibility = View.GONE
        richBoardingPassDisplayDeleteButton.visibility = View.GONE
    }
}
