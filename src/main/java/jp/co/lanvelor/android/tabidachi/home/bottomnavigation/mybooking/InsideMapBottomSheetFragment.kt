/*
 * Shows a notice bottom sheet before the indoor airport map, with a "do not show again" checkbox,
 * a close button and a start button. Butter Knife annotations wire the views and clicks.
 * onCreateDialog builds the dialog through the base class and opens the app's private preferences.
 * dismissAndSavePreference writes those preferences when the box is checked, and the start button
 * opens InsideMapActivity with the departure gate taken from the arguments.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.widget.CheckBox
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.util.ANABottomSheetDialogFragment

class InsideMapBottomSheetFragment : ANABottomSheetDialogFragment() {

    @BindView(R.id.inside_map_bottom_sheet_do_not_show_it_again)
    lateinit var notShowAgainCheckBox: CheckBox
    private lateinit var analytics: AnalyticsTracker

    private var preferences: SharedPreferences? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val serviceLocator = ANAApplication.getServiceLocator(activity)
        analytics = serviceLocator.analytics
        return super.setupBottomSheetDialog(R.layout.inside_map_bottom_sheet, false)
                ?.apply {
                    // preferences stays null if no activity is attached; the later saves are then
                    // skipped by the safe calls.
                    preferences = activity?.getSharedPreferences(
                        "jp.co.lanvelor.android.tabidachi",
                        Context.MODE_PRIVATE
                    )
                }
                ?: BottomSheetDialog(context!!)
    }

    fun dismissAndSavePreference() {
        // When checked, false is written under one key and the other key is removed, in two
        // separate edits; an unchecked box leaves both keys unchanged.
        if (notShowAgainCheckBox.isChecked) {
            preferences?.edit()?.putBoolean("SHOULD_SHOW_INSIDE_MAP_BOTTOM_SHEET_4_3_12", false)
                ?.apply()
            preferences?.edit()
                ?.remove("SHOULD_SHOW_INSIDE_MAP_BOTTOM_SHEET")?.apply()
        }

        dismiss()
    }

    override fun onPause() {
        super.onPause()

        // Also saves the preference when the sheet is left without pressing close.
        dismissAndSavePreference()
    }

    @OnCheckedChanged
    fun didClickCheckBox() {
        // Bold text marks the checked state.
        notShowAgainCheckBox.typeface = if (notShowAgainCheckBox.isChecked) Typeface.DEFAULT_BOLD else
            Typeface.DEFAULT
    }

    @OnClick(R.id.inside_map_bottom_sheet_close)
    fun didClickClose() {
        dismissAndSavePreference()
    }

    @OnClick(R.id.inside_map_bottom_sheet_start_inside_map)
    fun didClickStartInsideMap() {
        val departureGate = arguments?.getString("INSIDE_MAP_DEPARTURE_GATE") ?: ""

        val intent = Intent(activity, InsideMapActivity::class.java)
        // A missing gate argument is passed as an empty string, which InsideMapActivity treats as
        // no gate to search; the tracked event also depends on whether the gate is empty.
        intent.putExtra("INSIDE_MAP_DEPARTURE_GATE", departureGate)
        startActivity(intent)

        analytics.track(
            if (departureGate.isEmpty())
                R.string.analytics_airport_map_notice_no_depgate else
                R.string.analytics_airport_map_notice_add_depgate
        )
    }
}
