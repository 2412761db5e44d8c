/*
 * Shows a bottom sheet for an international boarding pass with three actions: put back the default
 * background photo, pick a new photo, or close. onCreateDialog gets the ticket registration
 * manager, bitmap storage and analytics from the service locator, inflates and wires the layout,
 * and reads the ticket model and the source screen from the fragment arguments. The click handlers
 * log an analytics event keyed on that source screen, then act on the shared model.
 * onActivityCreated runs after the dialog exists and hides the system bars on its window.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.Toast
import analytics2.AnalyticsTracker
import app.binding.InternationalRichBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.BitmapStorage
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_PICK_IMAGE_FILE
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_REDRAW_IMAGE
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.CustomToast

open class InternationalBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    private lateinit var bitmapStorage: BitmapStorage
    lateinit var restoreDefaultPhotoButton: LinearLayout
    lateinit var selectPhotoButton: LinearLayout
    lateinit var closeButton: LinearLayout
    private lateinit var mobileTicketViewModel: MobileTicketViewModel
    /**
     * Read from the "ORIGINAL_SCREEN" argument; null or any value other than the two matched
     * strings selects the third, default analytics event.
     */
    private var originalScreen: String? = null
    /**
     * Captured once in onCreateDialog from the accessibility service; a later change to the touch
     * exploration setting is not picked up while this sheet lives.
     */
    var isExploreByTouchEnabled: Boolean = false
    private lateinit var analytics: AnalyticsTracker

    /**
     * Caches the three button views so other methods can reach them, and routes each click to its
     * handler; runs only when the base class returned a dialog.
     */
    private fun bind(binding: InternationalRichBottomSheetBinding) {
        restoreDefaultPhotoButton = binding.restoreDefaultPhotoButton
        selectPhotoButton = binding.selectPhotoButton
        closeButton = binding.bottomSheetArea.richBoardingPassBottomSheetCloseButton

        restoreDefaultPhotoButton.apply {
            setOnClickListener { didClickRestoreDefaultPhotoButton() }
        }
        selectPhotoButton.apply {
            setOnClickListener { didClickSelectPhotoButton() }
        }
        closeButton.apply {
            setOnClickListener { didClickCloseButton() }
        }
    }

    /**
     * The analytics event is logged before the try block, so it is sent even when the restore
     * fails.
     */
    fun didClickRestoreDefaultPhotoButton() {
        postAnalyticsRestoreDefaultPhotoButton()
        try {
            // Disabled before any work so a second tap cannot start a second restore; it is
            // re-enabled only on failure, and on success it stays disabled.
            restoreDefaultPhotoButton.isEnabled = false
            // The file is deleted while the model still holds its path; the path is cleared two
            // lines below.
            bitmapStorage.deleteFile(mobileTicketViewModel.backgroundImagePath)
            mobileTicketRegistrationManager.replaceBackgroundImage(mobileTicketViewModel, null)
            mobileTicketViewModel.backgroundImagePath = null

            // Nothing is started and no toast is shown when the fragment is detached from its
            // activity.
            activity?.let { context ->
                val intent = Intent(context, InternationalBoardingPassDisplayActivity::class.java)
                    .apply {
                        putExtra("MOBILE_TICKET_VIEW_MODEL", mobileTicketViewModel)
                    }
                // Started from the activity, not the fragment, so the REQUEST_REDRAW_IMAGE result
                // goes to the hosting activity.
                context.startActivityForResult(intent, REQUEST_REDRAW_IMAGE)
                CustomToast(context, context.getString(R.string.rich_boarding_pass_replace_complete), Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            // Any exception in the steps above lands here; the error toast and the re-enabled
            // button both need an attached activity.
            activity?.let { context ->
                CustomToast(
                    context,
                    context.getString(R.string.rich_boarding_pass_restore_error_message),
                    Toast.LENGTH_LONG
                ).show()
                restoreDefaultPhotoButton.isEnabled = true
            }
        }
    }

    /**
     * The analytics event is logged first, so it is sent even if the picker cannot be launched.
     */
    fun didClickSelectPhotoButton() {
        postAnalyticsSelectPhotoButton()

        try {
            // The system document picker, limited to images that can be opened as a stream.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                .apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }

            // The REQUEST_PICK_IMAGE_FILE result goes to the activity, since this sheet is
            // dismissed on the next line and cannot receive it.
            activity?.startActivityForResult(intent, REQUEST_PICK_IMAGE_FILE)
            // Skipped when launching throws, so the sheet then stays open.
            dismiss()
        } catch (e: Exception) {
            // Records a non-fatal report naming this class and method; the user sees no message.
            FirebaseCrashlytics.getInstance().recordException(Exception("${javaClass} didClickSelectPhotoButton(): Camera folder does not exist"))
        }
    }

    /**
     * Maps the source screen to one of three analytics events for the restore action.
     */
    private fun postAnalyticsRestoreDefaultPhotoButton() {
        when (originalScreen) {
            "INTERNATIONAL_PREVIEW" -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_original_qr_int_complete_return)
            "BOARDING_PASS_AREA" -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_qr_int_show_return)
            else -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_qr_int_original_return)
        }
    }

    /**
     * Same mapping as the restore event, but for the select photo action.
     */
    private fun postAnalyticsSelectPhotoButton() {
        when (originalScreen) {
            "INTERNATIONAL_PREVIEW" -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_original_qr_int_complete_select)
            "BOARDING_PASS_AREA" -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_qr_int_show_select)
            else -> analytics.trackEvent(R.string.analytics_rich_boarding_pass_qr_int_original_select)
        }
    }

    /**
     * A click dismisses the sheet only while touch exploration was on at creation; otherwise this
     * handler does nothing, and subclasses may override it.
     */
    open fun didClickCloseButton() {
        if (isExploreByTouchEnabled) {
            dismiss()
        }
    }

    /**
     * The dialog already exists here, so its window can be changed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // API 30 and later use the insets controller; a swipe from the edge brings the bars
            // back for a short time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                decorView.windowInsetsController?.apply {
                    hide(WindowInsets.Type.systemBars())
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Before API 30 the same effect comes from system UI visibility flags: content is
                // laid out behind the bars, and the bars are hidden.
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }

    /**
     * The service dependencies must be assigned here, before any click handler can run.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val component = ANAApplication.getServiceLocator(activity)
        mobileTicketRegistrationManager = component.mobileTicketRegistrationManager
        bitmapStorage = component.bitmapFileStorage
        analytics = component.analytics

        val binding = InternationalRichBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // When the base class returns null, the last branch returns a plain dialog whose buttons
        // are never wired.
        val dialog = setupBottomSheetDialog(binding, true)
        if (dialog != null) {
            bind(binding)

            // With no arguments, or with no model in them, the dialog is returned early, and
            // isExploreByTouchEnabled stays false.
            arguments?.let { bundle ->
                val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("MOBILE_TICKET_VIEW_MODEL", MobileTicketViewModel::class.java)
                } else {
                    bundle.getSerializable("MOBILE_TICKET_VIEW_MODEL") as? MobileTicketViewModel
                }

                model?.let {
                    mobileTicketViewModel = it
                } ?: return dialog

                originalScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("ORIGINAL_SCREEN", String::class.java)
                } else {
                    bundle.getSerializable("ORIGINAL_SCREEN") as? String
                }
            } ?: return dialog

            // Reached only when a model was found in the arguments.
            val accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            isExploreByTouchEnabled = accessibilityManager.isTouchExplorationEnabled

            return dialog
        } else {
            return BottomSheetDialog(requireContext())
        }
    }
}
