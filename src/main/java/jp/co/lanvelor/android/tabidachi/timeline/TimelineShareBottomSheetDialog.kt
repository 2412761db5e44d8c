/*
 * Shows a bottom sheet that offers to share by opening a photo app. onCreateDialog inflates the
 * layout and asks the base class to build the dialog. If the base class returns null, a bare
 * BottomSheetDialog comes back with no buttons wired and the analytics tracker left unset.
 * Otherwise the buttons are wired and the tracker is fetched. The sheet dismisses itself in
 * onPause, so it does not stay open after the screen is left.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import analytics2.AnalyticsTracker
import app.binding.TimelineShareByImageBottomSheetBinding
import app.checkin.flight.AccessibilityHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

open class TimelineShareBottomSheetDialog : BaseBottomSheetDialogFragment() {
    private lateinit var analytics: AnalyticsTracker
    private var touchExplorationEnabled = false

    private fun bindViews(binding: TimelineShareByImageBottomSheetBinding) {
        val shareByImageButton = binding.shareByImageButton
        AccessibilityHelper.setAccessibilityLabel(shareByImageButton, requireContext().getString(R.string.timeline_open_a_photo_app))
        binding.closeButton.setOnClickListener { didClickCloseButton() }
        shareByImageButton.setOnClickListener { shareImage() }
    }

    private fun shareImage() {
        // analytics is set only on the non-null path of onCreateDialog, the same path that wires
        // this button.
        analytics.trackEvent(R.string.analytics_timeline_share_from_photo_app)

        // An implicit view intent for any image type, with no data URI attached, is started in a
        // new task.
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setType("image/*")
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    // The close button only dismisses while touch exploration is enabled
    private fun didClickCloseButton() {
        val manager: AccessibilityManager = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The setting is read again on each click, so it follows changes made while the sheet is
        // open.
        touchExplorationEnabled = manager.isTouchExplorationEnabled
        if (touchExplorationEnabled) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = TimelineShareByImageBottomSheetBinding.inflate(requireActivity().layoutInflater)
        val dialog = setupBottomSheetDialog(binding, true)
        if (dialog == null) {
            return BottomSheetDialog(requireContext())
        }

        bindViews(binding)
        // The tracker is fetched after the buttons are wired, but before any click can happen.
        analytics = ANAApplication.getAppComponent(activity).getAnalytics()
        return dialog
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }
}
