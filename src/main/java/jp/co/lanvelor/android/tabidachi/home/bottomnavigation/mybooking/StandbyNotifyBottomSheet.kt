/*
 * Shows a bottom sheet whose one wired control is a close icon. Tapping it tracks
 * analytics_my_booking_standby_regarding_close and then dismisses the sheet. onCreateDialog
 * fetches analytics, sets up the dialog, stores the close view, and then attaches the listener.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import analytics2.AnalyticsTracker
import app.binding.NotifyStandbyBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

open class StandbyNotifyBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var analytics: AnalyticsTracker

    lateinit var closeButton: ImageView

    private fun setupCloseButton(binding: NotifyStandbyBottomSheetBinding) {
        closeButton = binding.notifyStandbyBottomSheetClose
    }

    /**
     * Must run after setupCloseButton, because it reads the lateinit closeButton.
     */
    private fun setCloseClickListener() {

            // タップしたときにcloseする
        closeButton.setOnClickListener {
            analytics.track(R.string.analytics_my_booking_standby_regarding_close)
            dismiss()
        }
    }

    /**
     * If setupBottomSheetDialog returns null, a bare dialog is returned and the close icon never
     * gets a listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics = ANAApplication.getAppComponent(activity).analytics
        // レイアウトのバインディングを取得
        val binding = NotifyStandbyBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // Base DialogFragmentで設定済みのダイアログを取得
        val dialog =
            setupBottomSheetDialog(binding, false) ?: return BottomSheetDialog(requireContext())
        setupCloseButton(binding)
        setCloseClickListener()
        return dialog
    }
}
