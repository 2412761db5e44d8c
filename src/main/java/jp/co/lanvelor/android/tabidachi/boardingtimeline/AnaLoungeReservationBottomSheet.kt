/*
 * Shows a bottom sheet whose title, body text and button state all come from an AnaLoungePattern
 * passed in the fragment arguments. onCreateDialog inflates the binding, hands it to
 * setupBottomSheetDialog, reads the pattern, wires the views through bindViews, then fetches the
 * analytics tracker and fills in the texts. The click handlers read the pattern and the tracker,
 * so both must be set before the dialog is returned. The reserve button logs the pattern's
 * analytics event, opens the pattern's URL in a Custom Tab and dismisses the sheet. The close
 * control dismisses only while touch exploration is on.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Build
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

/**
 * ANAラウンジシャワー予約 BottomSheet
 * ・「予約する」ボタン → ANAラウンジ/シャワーコーナー ウェブページ表示
 * ・「閉じる」ボタン   → タッチ探索有効時に BottomSheet の終了
 */
class AnaLoungeReservationBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Assigned only in bindViews, so reading any of these lateinit views before onCreateDialog
     * reaches that call throws UninitializedPropertyAccessException.
     */
    lateinit var titleText: TextView
    lateinit var contentText: TextView
    lateinit var reservationButton: Button
    private lateinit var closeButton: LinearLayout
    private lateinit var analytics: AnalyticsTracker
    /**
     * Read from the "ANA_LOUNGE_PATTERN" argument. It supplies the title, the body text, the URL,
     * the enabled flag and the analytics event.
     */
    private lateinit var anaLoungePattern: AnaLoungePattern

    private fun bindViews(binding: LoungeBoothReservationBottomSheetBinding) {
        titleText = binding.title
        contentText = binding.text
        reservationButton = binding.reservationButton
        closeButton = binding.closeButton

        // Both handlers use anaLoungePattern or analytics, and onCreateDialog assigns both of them
        // before it returns the dialog.
        reservationButton.setOnClickListener(::onReservationButtonClick)
        closeButton.setOnClickListener(::onCloseButtonClick)
    }

    private fun openReservationPage() {
        // The event is tracked before the tab launches, and dismiss runs only after launchUrl has
        // been handed the parsed URL.
        analytics.trackEvent(anaLoungePattern.analyticsBottomSheet)
        CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setToolbarColor(ColorResolver.getColor(R.color.white, activity))
            .build()
            .launchUrl(requireContext(), Uri.parse(getString(anaLoungePattern.url)))
        dismiss()
    }

    private fun dismissForAccessibility() {
        // When touch exploration is off, tapping the close control leaves the sheet open.
        val am = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (am.isTouchExplorationEnabled) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = LoungeBoothReservationBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // If setupBottomSheetDialog yields null, an empty BottomSheetDialog is returned at once,
        // so the views, the pattern and analytics are never assigned.
        val dialog = setupBottomSheetDialog(binding, true) ?: return BottomSheetDialog(requireContext())

        // Missing arguments, a missing key or a value of another type all give null and return the
        // same empty dialog, before bindViews runs.
        anaLoungePattern = arguments?.let {
            // Android 13以降は型を指定して取得する
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("ANA_LOUNGE_PATTERN", AnaLoungePattern::class.java)
            } else {
                // The safe cast turns a value of another type into null instead of throwing.
                it.getSerializable("ANA_LOUNGE_PATTERN") as? AnaLoungePattern
            }
        } ?: return BottomSheetDialog(requireContext())
        bindViews(binding)
        analytics = ANAApplication.getAppComponent(requireActivity()).getAnalytics()

        // Both flags follow the pattern, so a disabled pattern leaves the button unclickable and
        // greyed out.
        reservationButton.isClickable = anaLoungePattern.isEnabled
        reservationButton.isEnabled = anaLoungePattern.isEnabled
        titleText.text = getString(anaLoungePattern.title)
        contentText.text = getString(anaLoungePattern.bottomSheetText)
        // The button label is the same for every pattern, while the title and body come from the
        // pattern.
        reservationButton.text = getString(R.string.international_boarding_timeline_ana_lounge_reserve_shower_room)

        return dialog
    }

    private fun onReservationButtonClick(view: View) {
        openReservationPage()
    }

    private fun onCloseButtonClick(view: View?) {
        dismissForAccessibility()
    }

    companion object
}
