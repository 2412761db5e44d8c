/*
 * Shows a bottom sheet asking the user to accept the terms of use. The agree button starts
 * disabled while the terms are unread, and becomes active once the user returns from the terms
 * screen opened by the read button. Agreeing clears the show flag in shared preferences and
 * dismisses the sheet. When the sheet was not opened from the forced-update screen, agreeing may
 * also launch the tutorial. onCreateDialog must run before the click handlers, because it sets the
 * analytics field and isFromForcedUpdate.
 */
package jp.co.lanvelor.android.tabidachi.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.annotation.VisibleForTesting

import butterknife.BindView
import butterknife.OnClick

import analytics2.AnalyticsTracker

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import com.google.android.material.bottomsheet.BottomSheetDialog

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.TutorialActivity
import jp.co.lanvelor.android.tabidachi.home.drawermenu.TermsOfUseActivity
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

open class TermsOfUseBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @BindView(R.id.agree_button)
    lateinit var agreeButton: Button

    /**
     * Set from fragment arguments in onCreateDialog; when true, agreeing skips the tutorial.
     */
    private var isFromForcedUpdate = false
    private lateinit var analytics: AnalyticsTracker

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun showTutorialIfNeeded() {
        sharedPreferences.also { sharedPref ->
            if (!sharedPref.getBoolean("SHOULD_DISPLAY_HOW_TO_DISPLAY_RESERVATION_TUTORIAL_5_0_17", true)) return@also
            if (SortedReservationSegmentTreeSet.getInstance().list.isEmpty()) return@also // 予約ゼロの場合はチュートリアル表示しない
            // Starts the tutorial from the activity of the first fragment in the parent manager;
            // when that activity is null, nothing starts.
            parentFragmentManager.fragments.first().activity?.also {
                startActivity(Intent(it, TutorialActivity::class.java))
            }
        }
    }

    @OnClick(R.id.agree_button)
    fun didClickAgreeButton() {
        // apply() saves the value asynchronously, so the call does not wait for the write before
        // dismissing.
        sharedPreferences.edit().putBoolean("SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", false).apply()
        dismiss()

        // デフォルトで利用規約ボトムシートが表示される場合はチュートリアルを表示して、
        // アップデート対応必須で表示される場合はチュートリアルは表示しない
        if (!isFromForcedUpdate) {
            showTutorialIfNeeded()
        }
    }

    @OnClick(R.id.read_button)
    fun didClickReadButton() {
        analytics.trackEvent(R.string.analytics_my_booking_terms_of_use)
        // Marks the terms as read before they are opened, so the agree button is not disabled
        // again the next time the sheet is created.
        sharedPreferences.edit().putBoolean("UNREAD_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", false).apply()
        val intent = Intent(activity, TermsOfUseActivity::class.java)
        // Request code 0 is the value onActivityResult checks to re-enable the agree button.
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 利用規約の内容を確認したら、同意ボタンを活性化させる
        if (requestCode == 0) {
            agreeButton.isClickable = true
            agreeButton.isEnabled = true
            // Replaces the faded colour set in onCreateDialog with the active ripple background.
            agreeButton.background = DrawableUtils.getDrawable(R.drawable.online_checkin_primary_ripple, context)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics = ANAApplication.getAppComponent(activity).analytics
        val dialog: Dialog? = setupBottomSheetDialog(R.layout.terms_of_use_bottom_sheet, false)
        // When the layout setup yields no dialog, a bare BottomSheetDialog is returned and the
        // argument and button setup below is skipped.
        dialog ?: return BottomSheetDialog(requireContext())
        // Both a missing argument bundle and a missing key count as false.
        isFromForcedUpdate = arguments?.getBoolean("IS_FROM_FORCED_UPDATE_SCREEN", false) ?: false

        // 利用規約の内容を未だ確認していない場合は、同意ボタンを非活性化させる
        if (sharedPreferences.getBoolean("UNREAD_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", true)) {
            agreeButton.isClickable = false
            agreeButton.isEnabled = false
            agreeButton.setBackgroundColor(ColorResolver.getColor(R.color.online_checkin_primary_with_alpha_40, context))
        }
        return dialog
    }

    companion object
}
