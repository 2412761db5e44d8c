/*
 * Controls a change-photo bottom sheet that is embedded in the layout of one of two boarding-pass
 * activities. Construction binds the sheet views from the host's binding and attaches a
 * BottomSheetBehavior that starts collapsed with zero peek height. It also pulls the registration
 * manager, bitmap storage and analytics from the app component and reads whether touch exploration
 * is on. expand() and collapse() show and hide the sheet together with its dimmed background. The
 * two actions either launch the system image picker or delete the custom background and redraw the
 * pass with the default image. Whether the background tap or the close button dismisses the sheet
 * depends on the touch-exploration flag.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.BitmapStorage
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_PICK_IMAGE_FILE
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_REDRAW_IMAGE
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.RESULT_REPLACED_TO_DEFAULT
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.util.CustomToast

class DomesticBoardingPassChangePhotoBottomSheet(
    val activity: Activity,
    val mobileTicketViewModel: MobileTicketViewModel,
) {
    lateinit var closeButton: LinearLayout
    lateinit var bottomSheet: LinearLayout
    /**
     * Filled from the app component in init, after the view binding.
     */
    lateinit private var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    lateinit private var bitmapStorage: BitmapStorage
    lateinit private var analytics: AnalyticsTracker
    lateinit var original2DBCCreationImageView: ImageView
    lateinit var bottomSheetBackground: View
    lateinit var restoreDefaultPhotoButton: LinearLayout
    lateinit var selectPhotoButton: LinearLayout

    // BottomSheetBehavior for controlling the bottom sheet
    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Captured once at construction; setExploreByTouchEnabled can overwrite it later if the
     * accessibility state changes.
     */
    private var isExploreByTouchEnabled = false

    init {
        // Takes the first child of the activity's content frame as a sign that the layout has been
        // set. Views are bound only when it exists.
        val rootView = (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)

        if (rootView != null) {
            bind()
            // A peek height of 0 while collapsed keeps the sheet fully hidden until expand() is
            // called.
            bottomSheetBehavior = (BottomSheetBehavior.from(bottomSheet)).apply {
                peekHeight = 0
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        val adc = ANAApplication.getAppComponent(activity)
        mobileTicketRegistrationManager = adc.getMobileTicketRegistrationManager()
        bitmapStorage = adc.getBitmapFileStorage()
        analytics = adc.getAnalytics()
        val accessibilityManager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        isExploreByTouchEnabled = accessibilityManager.isTouchExplorationEnabled
    }

    private fun bind() {
        // Both host activities expose the same binding structure, so the same fields are read from
        // either one. For any other activity the view fields stay unset.
        if (activity is DomesticBoardingPassDisplayActivity) {
            val bindings = activity.binding
            original2DBCCreationImageView = bindings.richBoardingPassDisplayDomesticBoardingPassCardView.richOriginal2DBCCreationImage
            closeButton = bindings.richBoardingPassChangePhotoBottomSheetArea.bottomSheetHeader.richBoardingPassBottomSheetCloseButton
            bottomSheet = bindings.richBoardingPassChangePhotoBottomSheetArea.richBoardingPassBottomSheet
            bottomSheetBackground = bindings.richBoardingPassChangePhotoBottomSheetArea.richBoardingPassChangePhotoBottomSheetBackground
            restoreDefaultPhotoButton = bindings.richBoardingPassChangePhotoBottomSheetArea.richBoardingPassRestoreDefaultPhoto
            selectPhotoButton = bindings.richBoardingPassChangePhotoBottomSheetArea.richBoardingPassSelectPhoto
        } else if (activity is DomesticBoardingPassReplacementCompletedActivity) {
            val bindings = activity.binding
            original2DBCCreationImageView = bindings.richBoardingPassDisplayDomesticBoardingPassCardView.richOriginal2DBCCreationImage
            closeButton = bindings.richBoardingPassChangePhotoBottomSheetArea.bottomSheetHeader.richBoardingPassBottomSheetCloseButton
            bottomSheet = bindings.richBoardingPassChangePhotoBottomSheetArea.richBoardingPassBottomSheet
            bottomSheetBackground = bindings.richBoardingPassChangePhotoBottomSheetArea.richBoardingPassChangePhotoBottomSheetBackground
            restoreDefaultPhotoButton = bindings.richBoardingPassChangePhotoBottomSheetArea.richBoardingPassRestoreDefaultPhoto
            selectPhotoButton = bindings.richBoardingPassChangePhotoBottomSheetArea.richBoardingPassSelectPhoto
        }
        bottomSheetBackground.setOnClickListener { didClickBackground() }
        closeButton.setOnClickListener { didClickCloseButton() }
        selectPhotoButton.setOnClickListener { didClickSelectPhoto() }
        restoreDefaultPhotoButton.setOnClickListener { didClickRestoreDefaultPhoto() }
    }

    /**
     * Shows the sheet and background, then sets the peek height to 150dp converted to pixels and
     * expands. For example, at density 2.0 the peek height is 300px, and toInt() truncates any
     * fraction. Focus then moves into the sheet.
     */
    fun expand() {
        // Update the BottomSheetBehavior peekHeight to 150dp and set the state to STATE_EXPANDED
        bottomSheetBehavior?.apply {
            bottomSheet.visibility = android.view.View.VISIBLE
            bottomSheetBackground.visibility = android.view.View.VISIBLE
            val peekHeightPx = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                150f,
                activity.resources.displayMetrics,
            ).toInt()
            peekHeight = peekHeightPx
            state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheet.requestFocus()
        }
        // Tab pressed down on the restore button sends focus back to the close button, and
        // returning true consumes the key. Other keys return false and keep default handling, so
        // Tab navigation cycles within the sheet.
        restoreDefaultPhotoButton.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_TAB && event.action == KeyEvent.ACTION_DOWN) {
                closeButton.requestFocus()
                true
            } else {
                false
            }
        }
    }

    /**
     * Resets the peek height to 0 before collapsing so no strip of the sheet stays visible, then
     * removes the sheet and background from layout.
     */
    private fun collapse() {
        bottomSheetBehavior?.apply {
            peekHeight = 0
            state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheet.visibility = android.view.View.GONE
            bottomSheetBackground.visibility = android.view.View.GONE
        }
    }

    // Handles the background click event to collapse the bottom sheet
    fun didClickBackground() {
        // When touch exploration is on, background taps are ignored, so the sheet closes only
        // through the close button.
        if (isExploreByTouchEnabled) {
            return
        }
        collapse()
    }

    fun didClickRestoreDefaultPhoto() {
        // Disabled to block repeated taps while the image is restored. It is re-enabled only on
        // failure, because on success the screen is relaunched or finished.
        restoreDefaultPhotoButton.isEnabled = false
        // The analytics event depends on which host activity opened the sheet.
        if (activity is DomesticBoardingPassReplacementCompletedActivity) {
            this.analytics.logEvent(R.string.analytics_rich_boarding_pass_original_qr_complete_return)
        } else if (activity is DomesticBoardingPassDisplayActivity) {
            this.analytics.logEvent(R.string.analytics_rich_boarding_pass_qr_original_return)
        }
        try {
            // Deletes the stored image file and then tells the registration manager to drop the
            // background by passing null. Only after both succeed is the pass redrawn and the
            // success toast shown.
            bitmapStorage.deleteFile(mobileTicketViewModel.backgroundImagePath)
            mobileTicketRegistrationManager.replaceBackgroundImage(
                mobileTicketViewModel,
                null,
            )
            replaceRichBoardingPassToDefault()

            val operationResultText = activity.getString(R.string.rich_boarding_pass_replace_complete)
            CustomToast(activity, operationResultText, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            val operationResultText = activity.getString(R.string.rich_boarding_pass_restore_error_message)
            CustomToast(activity, operationResultText, Toast.LENGTH_LONG).show()
            restoreDefaultPhotoButton.isEnabled = true
        }
    }

    fun didClickSelectPhoto() {
        if (activity is DomesticBoardingPassReplacementCompletedActivity) {
            this.analytics.logEvent(R.string.analytics_rich_boarding_pass_original_qr_complete_select)
        } else if (activity is DomesticBoardingPassDisplayActivity) {
            this.analytics.logEvent(R.string.analytics_rich_boarding_pass_qr_original_select)
        }
        try {
            val selectPhotoIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            selectPhotoIntent.addCategory(Intent.CATEGORY_OPENABLE)
            selectPhotoIntent.type = "image/*"

            activity.startActivityForResult(selectPhotoIntent, REQUEST_PICK_IMAGE_FILE)
            // Collapses only after the picker was launched, so the sheet stays open if the launch
            // throws.
            collapse()
        } catch (e: Exception) {
            // A launch failure is reported to Crashlytics as a new exception carrying a fixed
            // message, and the user sees nothing.
            val message = "${DomesticBoardingPassChangePhotoBottomSheet::class.java} didClickSelectPhoto(): Camera folder does not exist"
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        }
    }

    /**
     * The display activity relaunches itself with the updated view model under
     * REQUEST_REDRAW_IMAGE. The completed activity instead returns RESULT_REPLACED_TO_DEFAULT to
     * its caller and finishes.
     */
    private fun replaceRichBoardingPassToDefault() {
        if (activity is DomesticBoardingPassDisplayActivity) {
            val nextViewActivity = activity
            val intent = Intent(nextViewActivity, nextViewActivity.javaClass)
            // The path is cleared before the view model is put in the extra, so the new instance
            // draws the default image.
            mobileTicketViewModel.backgroundImagePath = null
            intent.putExtra("MOBILE_TICKET_VIEW_MODEL", mobileTicketViewModel)
            nextViewActivity.startActivityForResult(intent, REQUEST_REDRAW_IMAGE)
        } else if (activity is DomesticBoardingPassReplacementCompletedActivity) {
            activity.setResult(RESULT_REPLACED_TO_DEFAULT)
            activity.finish()
        }
    }

    fun didClickCloseButton() {
        // The close button acts only when touch exploration is on; otherwise a tap on it does
        // nothing.
        if (!isExploreByTouchEnabled) {
            return
        }
        collapse()
        // Returns focus to the pass image so the screen reader resumes from the pass after the
        // sheet closes.
        original2DBCCreationImageView.requestFocus()
    }

    fun isExploreByTouchEnabled(): Boolean {
        return isExploreByTouchEnabled
    }

    fun setExploreByTouchEnabled(isExploreByTouchEnabled: Boolean) {
        this.isExploreByTouchEnabled = isExploreByTouchEnabled
    }
}
