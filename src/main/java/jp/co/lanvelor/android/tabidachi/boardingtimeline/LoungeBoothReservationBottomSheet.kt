/*
 * Bottom sheet dialog that offers the lounge booth reservation. Its arguments decide whether the
 * reservation button is enabled, which message is shown and which analytics event a tap logs.
 * Tapping reservation logs that event, opens the link from a string resource in a Custom Tab with
 * a white toolbar, and dismisses the sheet. The close button dismisses the sheet only while touch
 * exploration is on. The lateinit views and analytics are assigned only inside onCreateDialog's
 * arguments block, so the click handlers depend on that block having run.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import analytics2.AnalyticsTracker
import app.binding.LoungeBoothReservationBottomSheetBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

open class LoungeBoothReservationBottomSheet : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * A missing key reads as false through Bundle.getBoolean, which leaves the button disabled
         * and shows the disable text.
         */
        const val RESERVATION_BUTTON_ENABLED = "RESERVATION_BUTTON_ENABLED"
        /**
         * When this is false or absent, the reservation tap logs the international event id
         * instead of the domestic one.
         */
        internal const val IS_FROM_DOMESTIC_BOARDING_TIMELINE =
            "IS_FROM_DOMESTIC_BOARDING_TIMELINE"
    }

    lateinit var contentText: TextView
    lateinit var reservationButton: Button
    private lateinit var closeButton: LinearLayout
    private lateinit var analytics: AnalyticsTracker

    // ダイアログが国内線搭乗タイムラインから呼び出されたかどうかを保持する
    private var isFromDomesticTimeline = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheetBinding =
            LoungeBoothReservationBottomSheetBinding.inflate(requireActivity().layoutInflater)

        // If setupBottomSheetDialog yields null, a plain BottomSheetDialog without this content is
        // returned.
        val bottomSheet = setupBottomSheetDialog(sheetBinding, true)
            ?: return BottomSheetDialog(requireContext())

        // With null arguments the elvis returns a plain dialog and none of the views or analytics
        // are set up.
        arguments?.run {
            val enabled = getBoolean(RESERVATION_BUTTON_ENABLED)
            isFromDomesticTimeline = arguments?.getBoolean(IS_FROM_DOMESTIC_BOARDING_TIMELINE) ?: return BottomSheetDialog(requireContext())
            setupViews(sheetBinding)
            setupReservationButton()

            // Assigned here so that openLoungeReservationLink can use it later.
            analytics = ANAApplication.getAppComponent(requireActivity()).analytics

            // Both flags come from the same argument, so a disabled button neither looks active
            // nor responds to taps.
            reservationButton.run {
                isClickable = enabled
                isEnabled = enabled
            }
            // The message matches the button state: enable text when enabled, disable text
            // otherwise.
            contentText.text = if (enabled) {
                getString(R.string.boarding_timeline_lounge_booth_reservation_bottom_sheet_enable_text)
            } else {
                getString(R.string.boarding_timeline_lounge_booth_reservation_bottom_sheet_disable_text)
            }
        } ?: return BottomSheetDialog(requireContext())

        return bottomSheet
    }

    private fun setupViews(sheetBinding: LoungeBoothReservationBottomSheetBinding) {
        contentText = sheetBinding.text
        reservationButton = sheetBinding.reservationButton
        closeButton = sheetBinding.closeButton
        closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismissIfTouchExplorationEnabled()
    }

    /**
     * ラウンジブースの予約リンクを開く
     */
    private fun openLoungeReservationLink() {
        // 予約ボタンのタップを記録
        analytics.trackEvent(
            if (isFromDomesticTimeline) {
                // Event id logged when the sheet was opened from the domestic timeline.
                R.string.analytics_passenger_guide_support_lounge_reservation_bottom_sheet_reservation_button
            } else {
                // Event id logged for every other caller.
                R.string.analytics_passenger_int_passenger_guide_support_lounge_reservation_bottom_sheet_reservation_button
            }
        )

        // リンク遷移処理
        val intent =
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(ColorResolver.resolve(R.color.white, activity))
                .build()
        // The URL comes from a string resource and opens in the Custom Tab built above.
        intent.launchUrl(
            requireContext(),
            Uri.parse(getString(R.string.WEBVIEW_BOARDING_TIMELINE_LOUNGE_BOOTH_RESERVATION_LINK))
        )

        // Dismissed right after the launch call so the sheet is gone when the user returns.
        dismiss()
    }

    /**
     * 音声フォーカス時にダイアログを閉じるメソッド
     */
    private fun dismissIfTouchExplorationEnabled() {
        // The activity's accessibility service tells whether touch exploration is on.
        val accessibilityManager =
            activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // When touch exploration is off, a close tap does nothing in this code.
        if (accessibilityManager.isTouchExplorationEnabled) {
            dismiss()
        }
    }

    private fun setupReservationButton() {
        // The button is wired even when disabled; its enabled state alone blocks taps.
        reservationButton.setOnClickListener {
            onReservationButtonClick(
                it
            )
        }
    }

    private fun onReservationButtonClick(view: View) {
        openLoungeReservationLink()
    }
}
