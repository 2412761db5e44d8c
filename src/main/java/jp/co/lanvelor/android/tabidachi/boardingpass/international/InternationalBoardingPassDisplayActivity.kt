/*
 * Shows an international mobile boarding pass, passed in the launching intent as a
 * MobileTicketViewModel, at full screen brightness, and lets the user replace its 2D barcode image
 * or delete the ticket. onCreate reads the ticket and origin-screen extras, gets its collaborators
 * from the app component and hands drawing to two view holders, while bind links each button to a
 * didClick handler. Replacing the image chains three activity results: picking a document,
 * cropping it in ImageCropperActivity, then launching the intent the cropper returns, after which
 * the screen finishes with RESULT_OK. The originalScreen string chooses the analytics events,
 * whether the action bar is hidden and whether a review is requested.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import analytics2.AnalyticsTracker
import app.binding.GaldeVanMbpBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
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
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

class InternationalBoardingPassDisplayActivity : BoardingPassAbstractFullScreenActivity() {
    private lateinit var viewModel: MobileTicketViewModel
    /**
     * Set in onCreate from whether the view holder left the default creation button visible, and
     * used only to choose the delete analytics event.
     */
    private var isDefault: Boolean = false
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    /**
     * Name of the launching screen from the "ORIGINAL_SCREEN" extra; it is null when the extra is
     * absent, and null falls into the else branches of the comparisons below.
     */
    private var originalScreen: String? = null

    lateinit var default2DBCCreationButton: LinearLayout
    lateinit var original2DBCCreationImageView: ImageView
    lateinit var deleteButton: TextView
    lateinit var backArrow: ImageView
    lateinit var closeButton: ImageView
    lateinit var cautionButton: LinearLayout
    private lateinit var analytics: AnalyticsTracker
    /**
     * True only when originalScreen is "BOARDING_PASS_AREA" or "TIMELINE_DETAIL_AREA"; it hides
     * the action bar and picks the analytics event for the default creation button.
     */
    private var isFromMyBookingOrTimeline = false
    /**
     * Stays false unless the intent carries "IS_FROM_FORCED_UPDATE_SCREEN"; when true, onCreate
     * hides the creation and delete controls.
     */
    var isFromForcedUpdateScreen = false

    /**
     * Back, close and caution controls stay visible, so the user can still leave the screen or
     * read the cautions.
     */
    private fun hideCreationButtonAndDeleteButton() {
        default2DBCCreationButton.visibility = View.GONE
        original2DBCCreationImageView.visibility = View.GONE
        deleteButton.visibility = View.GONE
    }

    /**
     * onCreate calls this before it checks the ticket extra, so these listeners exist even on a
     * screen that then finishes at once.
     */
    private fun bind(binding: GaldeVanMbpBinding) {
        default2DBCCreationButton = binding.boardingPassArea.internationalBoardingPassDefault2DBCCreationButton
        original2DBCCreationImageView = binding.boardingPassArea.internationalRichBoardingPassOriginal2DBCCreationImageView
        deleteButton = binding.deleteButton
        backArrow = binding.backArrow
        closeButton = binding.closeButton
        cautionButton = binding.cautionButton

        default2DBCCreationButton.setOnClickListener { didClickDefault2DBCCreationButton() }
        original2DBCCreationImageView.setOnClickListener { didClickOriginal2DBCCreationButton() }
        deleteButton.setOnClickListener { didClickDeleteButton() }
        backArrow.setOnClickListener { didClickBackArrow() }
        closeButton.setOnClickListener { didTapCloseButton() }
        cautionButton.setOnClickListener { didClickCautionButton() }
    }

    /**
     * Back reports RESULT_OK, while the close button finishes without calling setResult.
     */
    fun didClickBackArrow() {
        setResult(RESULT_OK)
        finish()
    }

    fun didClickCautionButton() {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.online_checkin_mbp_caution_dialog, null, false)
        val closeView = view.findViewById<LinearLayout>(R.id.online_checkin_mbp_dialog_close)
        val precautionsForUse =
            view.findViewById<TextView>(R.id.online_checkin_mbp_precautions_for_use)
        setLinkOnClickListeners(view)
        val alertDialog = AlertDialog.Builder(
            this
        ).setView(view).setCancelable(true).create()
        // The dialog is shown before the accessibility setup runs, so the dialog window's decor
        // view already exists when that method looks it up.
        alertDialog.show()
        setAccessibilityHeadingForPreCautionsForUse(alertDialog, precautionsForUse)

        // Because the dialog is cancelable, back or an outside tap also dismisses it, besides this
        // close view.
        closeView.setOnClickListener { alertDialog.dismiss() }
    }

    /**
     * The analytics event depends on the origin: a My Booking or timeline launch logs
     * "show_to_change", and any other launch logs "default_to_change".
     */
    fun didClickDefault2DBCCreationButton() {
        analytics.trackEvent(
            when (isFromMyBookingOrTimeline) {
                true -> R.string.analytics_rich_boarding_pass_qr_int_show_to_change
                false -> R.string.analytics_rich_boarding_pass_qr_int_default_to_change
            }
        )
        val intent: Intent
        try {
            // Opens the system document picker limited to images; the chosen image comes back in
            // onActivityResult under REQUEST_PICK_IMAGE_FILE.
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            startActivityForResult(intent, REQUEST_PICK_IMAGE_FILE)
        } catch (e: Exception) {
            // If the picker cannot be started, the failure is only recorded to Crashlytics and the
            // user sees no message.
            FirebaseCrashlytics.getInstance().recordException(Exception("${this::class.java} didClickDefault2DBCCreationButton(): Camera folder does not exist"))
        }
    }

    // Delete flow when clicking delete button
    fun didClickDeleteButton() {
        val activity = this
        // The dialog is not cancelable, so only its two buttons close it. On success a toast is
        // shown and the screen finishes with RESULT_OK; if delete throws, an error toast appears
        // and the screen stays open.
        val alertDialog = AlertDialog.Builder(this)
            .setView(R.layout.online_checkin_delete_dialog)
            .setPositiveButton(R.string.online_checkin_mbp_delete) { _, _ ->
                analytics.trackEvent(
                    when (isDefault) {
                        true -> R.string.analytics_rich_boarding_pass_qr_int_default_delete
                        false -> R.string.analytics_rich_boarding_pass_qr_int_original_delete
                    }
                )
                try {
                    mobileTicketRegistrationManager.delete(viewModel)
                    CustomToast(
                        activity, R.string.mobile_ticket_deleted, Toast.LENGTH_SHORT
                    ).show()
                    activity.setResult(RESULT_OK)
                    activity.finish()
                } catch (e: Exception) {
                    CustomToast(
                        activity, R.string.mobile_ticket_error, Toast.LENGTH_SHORT
                    ).show()
                }
            }.setNegativeButton(R.string.cancel, null).setCancelable(false).create()

        // AlertDialog buttons can only be fetched once the dialog is shown, so both are styled in
        // the show listener rather than after create().
        alertDialog.setOnShowListener {
            // Styles both dialog buttons
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                setTextColor(ColorResolver.resolve(R.color.dark_light_blue, this.context))
                typeface = Typeface.DEFAULT_BOLD
                textSize = 14F
                isAllCaps = false
            }
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(ColorResolver.resolve(R.color.dark_light_blue, this.context))
                typeface = Typeface.DEFAULT_BOLD
                textSize = 14F
                isAllCaps = false
            }
        }
        alertDialog.show()
    }

    /**
     * Logs the origin-specific camera event, then opens a bottom sheet that receives the ticket
     * and the origin screen.
     */
    fun didClickOriginal2DBCCreationButton() {
        postAnalyticsOriginal2DBCCreationButton()
        createInternationalRichBottomSheet().show(supportFragmentManager, null)
    }

    fun didTapCloseButton() {
        finish()
    }

    private fun postAnalyticsOriginal2DBCCreationButton() {
        // Example: "INTERNATIONAL_PREVIEW" logs complete_camera and "BOARDING_PASS_AREA" logs
        // show_camera; "TIMELINE_DETAIL_AREA" or null both log original_camera.
        when (originalScreen) {
            "INTERNATIONAL_PREVIEW" -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_qr_int_complete_camera)
            "BOARDING_PASS_AREA" -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_qr_int_show_camera)
            else -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_qr_int_original_camera)
        }
    }

    //Keeps accessibility focus off the dialog's window and moves it to the precautions text
    private fun setAccessibilityHeadingForPreCautionsForUse(
        alertDialog: AlertDialog,
        precautionsForUse: TextView
    ) {
        val window = alertDialog.window?.decorView
        window?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        alertDialog.window?.peekDecorView()
            ?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // post delays the focus move until the decor view's queue runs, after the dialog has laid
        // out its content.
        alertDialog.window?.decorView?.post {
            precautionsForUse.requestFocus()
            precautionsForUse.isFocusable = true
            precautionsForUse.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun setLinkOnClickListener(
        inflatedView: View, @IdRes id: Int,
        @StringRes url: Int
    ) {
        // The id must name a LinearLayout inside the inflated caution layout. Each tap opens
        // WebViewActivity with the string resource resolved into the "url" extra.
        inflatedView.findViewById<LinearLayout>(id)
            .setOnClickListener {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", getString(url))
                startActivity(intent)
            }
    }

    fun createInternationalRichBottomSheet(): InternationalBottomSheetDialogFragment {
        val internationalBottomSheetDialogFragment: InternationalBottomSheetDialogFragment =
            InternationalBottomSheetDialogFragment()
        val bundle: Bundle = Bundle()
        bundle.putSerializable(
            "MOBILE_TICKET_VIEW_MODEL",
            viewModel
        )
        // originalScreen may be null here, and it is stored as it is.
        bundle.putSerializable(
            "ORIGINAL_SCREEN",
            originalScreen
        )
        internationalBottomSheetDialogFragment.arguments = bundle

        return internationalBottomSheetDialogFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes not listed here are ignored after the superclass has handled them.
        when (requestCode) {
            REQUEST_PICK_IMAGE_FILE -> {
                // A cancelled pick, a null intent or a missing URI leaves the screen unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    val imageUri = data.data
                    if (imageUri != null) {
                        val intent = Intent(this, ImageCropperActivity::class.java)
                        // Tells the cropper that it was opened from this display screen, together
                        // with the picked image and the ticket.
                        intent.putExtra("ORIGINAL_SCREEN", "INTERNATIONAL_DISPLAY_SCREEN")
                        intent.putExtra("IMAGE_URI", imageUri)
                        intent.putExtra("MOBILE_TICKET_VIEW_MODEL", viewModel)
                        startActivityForResult(intent, REQUEST_REPLACE_IMAGE)
                    }
                }
            }
            REQUEST_REPLACE_IMAGE -> {
                if (resultCode == RESULT_OK) {
                    val successMessage =
                        getString(R.string.rich_boarding_pass_replace_complete)
                    CustomToast(this, successMessage, Toast.LENGTH_LONG).show()
                    // The cropper's result intent is launched as the next activity, and its result
                    // returns as REQUEST_REDRAW_IMAGE; without data, the toast is shown but the
                    // screen stays.
                    if (data != null) {
                        startActivityForResult(
                            data,
                            REQUEST_REDRAW_IMAGE
                        )
                    }
                }
            }
            REQUEST_REDRAW_IMAGE -> {
                // Any result from the redraw step finishes this screen with RESULT_OK, whatever
                // code came back.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = GaldeVanMbpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind(binding)

        val intent = getIntent()
        // From API 33 the typed getter is used. Older versions use a safe cast, so an extra of
        // another type also gives null.
        val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getSerializableExtra("MOBILE_TICKET_VIEW_MODEL", MobileTicketViewModel::class.java)
    } else {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra("MOBILE_TICKET_VIEW_MODEL") as? MobileTicketViewModel
        }
        // Without a ticket the screen closes, as viewModel, analytics and the registration manager
        // stay unset while the click listeners from bind() are already attached.
        if (model == null) {
            finish()
            return
        }
        viewModel = model

        originalScreen = intent.getStringExtra("ORIGINAL_SCREEN")
        val appComponent = ANAApplication.getAppComponent(this)
        mobileTicketRegistrationManager = appComponent.getMobileTicketRegistrationManager()
        analytics = appComponent.getAnalytics()
        val systemHelper = appComponent.getAppSystemHelper()

        if (intent.hasExtra("IS_FROM_FORCED_UPDATE_SCREEN")) {
            isFromForcedUpdateScreen = intent.getBooleanExtra(
                "IS_FROM_FORCED_UPDATE_SCREEN",
                false
            )
        }

        // The activity view holder and the boarding pass view holder are set up on the same root
        // before display uses them together.
        val activityViewHolder = appComponent.getInternationalBoardingPassActivityViewHolder().apply {
            initializeView(binding.root)
        }

        val boardingPassManager = appComponent.getInternationalBoardingPassViewHolder().apply {
            initializeView(
                this@InternationalBoardingPassDisplayActivity,
                binding.root,
                binding.boardingPassArea
            )
        }

        isFromMyBookingOrTimeline = originalScreen == "BOARDING_PASS_AREA"
                || originalScreen == "TIMELINE_DETAIL_AREA"

        if (isFromMyBookingOrTimeline) {
                supportActionBar?.hide()
        }

        setBrightnessOverRideFull()

        // display decides which buttons are visible, so isDefault must be read after it and the
        // forced-update hiding must come after it too.
        activityViewHolder.display(viewModel, boardingPassManager, isFromMyBookingOrTimeline)

        isDefault = boardingPassManager.default2dbcCreationButton.visibility == View.VISIBLE

        if (isFromForcedUpdateScreen) {
            hideCreationButtonAndDeleteButton()
        }

        // Reaching this screen from the international preview counts as a completed QR flow, so
        // that event is logged and a review is requested.
        if (originalScreen == "INTERNATIONAL_PREVIEW") {
            analytics.trackEvent(R.string.analytics_store_rating_qr_complete)
            systemHelper.requestReview(this)
        }
    }

    /**
     * Sets this window's brightness to the maximum of 1.0f; the override covers only this
     * activity's window.
     */
    fun setBrightnessOverRideFull() {
        val attrs: WindowManager.LayoutParams = getWindow().getAttributes()
        attrs.screenBrightness = 1.0f
        getWindow().setAttributes(attrs)
    }

    /**
     * Each of the three link views in the caution dialog opens its own web page through
     * setLinkOnClickListener.
     */
    fun setLinkOnClickListeners(view: View) {
        setLinkOnClickListener(view, R.id.online_checkin_mbp_flight_status, R.string.WEBVIEW_MBP_FLIGHT_STATUS)
        setLinkOnClickListener(view, R.id.online_checkin_mbp_about_proceed, R.string.WEBVIEW_MBP_ABOUT_PROCEED)
        setLinkOnClickListener(view, R.id.online_checkin_mbp_refer, R.string.WEBVIEW_MBP_REFER)
    }
}
