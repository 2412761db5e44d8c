/*
 * Shows a cancelable bottom sheet whose one button records an analytics event and then launches an
 * ACTION_VIEW intent for any image type. onCreateDialog builds the sheet through the base class
 * helper. The button listener and the analytics tracker are wired only when that helper returns a
 * dialog; otherwise a plain empty BottomSheetDialog is returned. The sheet dismisses itself
 * whenever the fragment pauses.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import app.binding.TimelineShareByImageBottomSheetBinding as TimelineShareByImageBinding
import jp.co.lanvelor.android.tabidachi.util.ANABottomSheetDialogFragment

class TimelineShareByImageBottomSheetFragment : ANABottomSheetDialogFragment() {
    private lateinit var analytics: AnalyticsTracker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = TimelineShareByImageBinding.inflate(requireActivity().layoutInflater)

        val dialog = setupBottomSheetDialog(binding, isCancelable = true)

        if (dialog != null) {
            setupShareButton(binding)

            // The tracker is assigned only on this path, and shareByImage, which reads it, is
            // reachable only through the listener set above.
            analytics = ANAApplication.getServiceLocator(activity).analytics

            return dialog
        }

        return BottomSheetDialog(requireContext())
    }

    private fun setupShareButton(binding: TimelineShareByImageBinding) {
        binding.shareByImageButton.setOnClickListener { shareByImage() }
    }

    private fun shareByImage() {
        analytics.track(R.string.analytics_timeline_share_from_photo_app)

        val openIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            type = "image/*"
            // NEW_TASK makes the receiving viewer start in its own task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivity(openIntent)
    }

    override fun onPause() {
        super.onPause()

        // Because the sheet dismisses itself on pause, it is already gone when the image viewer
        // launched above sends this screen to the background.
        dismiss()
    }
}
