/*
 * Shows a bottom sheet for one reservation segment, with its boarding date, flight ID, a button to
 * the reservation list and a close button. onCreateDialog inflates the binding, wires the views,
 * fetches the analytics tracker and LiveData poster, then reads the segment and launch trigger
 * from the arguments before logging the launch and filling in the views. Tapping the list button
 * logs the trigger's event, stores the segment's date, flight ID and record locator plus a tapped
 * flag in shared preferences, posts a reload-and-back signal and closes the sheet.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import analytics2.AnalyticsTracker
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import app.binding.NoReservationBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import app.util2.DisplayUtils

class NoReservationExistsOnTheTopBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * These lateinit fields are set in setupViews and onCreateDialog; reading one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var flightIdText: TextView
    lateinit var boardingDateText: TextView
    lateinit var reservationListButton: TextView
    private lateinit var closeButton: ImageView
    lateinit var segment: ReservationSegment
    private lateinit var analytics: AnalyticsTracker
    lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster
    lateinit var launchTrigger: LaunchTrigger

    /**
     * At launch only a DEEPLINK start is logged; on the list-button tap each of the three triggers
     * logs its own event, so PUSH_APPFLG_1 records nothing at launch but does on the tap.
     */
    private fun trackLaunchAnalytics(isLaunch: Boolean) {
        if (isLaunch) {
            when (launchTrigger) {
                LaunchTrigger.DEEPLINK -> analytics.trackEvent(R.string.analytics_deeplink_anaapp_check_my_trips)
                else -> { /* DO NOTHING */
                }
            }
        } else {
            when (launchTrigger) {
                LaunchTrigger.DEEPLINK -> analytics.trackEvent(R.string.analytics_deeplink_anaapp_go_my_trips)
                LaunchTrigger.PUSH_APPFLG_1 -> analytics.trackEvent(R.string.analytics_notification_reservation_go_my_trips)
                LaunchTrigger.PUSH_APPFLG_6 -> analytics.trackEvent(R.string.analytics_notification_dom_checkin_go_my_trips)
            }
        }
    }

    fun setupViews(binding: NoReservationBottomSheetBinding) {
        boardingDateText = binding.bottomSheetBoardingDateText
        flightIdText = binding.bottomSheetFlightIdText
        reservationListButton = binding.bottomSheetReservationListButtonTextView
        closeButton = binding.bottomSheetCloseButton

        reservationListButton.setOnClickListener { onReservationListSelected() }
        closeButton.setOnClickListener { didClickClose() }
    }

    @VisibleForTesting
    fun onReservationListSelected() {
        trackLaunchAnalytics(false)
        // Each entry is written by its own edit and apply, which changes the in-memory values at
        // once and writes to disk in the background; the departure date is stored as yyyyMMdd.
        sharedPreferences
            .edit()
            .putString("DEPARTURE_DATE_TIME", segment.departureDateTime.format("yyyyMMdd"))
            .apply()
        sharedPreferences.edit().putString("FLIGHT_ID", segment.flightId).apply()
        sharedPreferences
            .edit()
            .putString("PNR_RECORD_LOCATOR", segment.parentReservation.pnrRecordLocator)
            .apply()
        sharedPreferences
            .edit()
            .putBoolean("TO_RESERVATION_LIST_BUTTON_TAPPED", true)
            .apply()
        liveDataUpdater.postReloadAndBack()
        dismiss()
    }

    @VisibleForTesting
    fun populateViews() {
        boardingDateText.text = segment.departureDateTime.format(requireContext().getString(R.string.yyyyMd))
        flightIdText.text = segment.flightId
        // The cast needs the parent layout to supply margin params; the left margin is 10dp for a
        // Japanese locale and 5dp otherwise, converted to pixels before use.
        val params = flightIdText.layoutParams as ViewGroup.MarginLayoutParams
        val marginPx = DisplayUtils.dpToPx(
            requireContext(),
            if (LocaleUtil.isJapaneseLocale()) 10 else 5
        )
        params.setMargins(marginPx, 0, 0, 0)
        // Assigning layoutParams back makes the view lay out again with the new margin.
        flightIdText.layoutParams = params
    }

    @VisibleForTesting
    fun didClickClose() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = NoReservationBottomSheetBinding.inflate(requireActivity().layoutInflater)

        // If the base class returns no dialog, a plain BottomSheetDialog is returned and none of
        // the views are wired.
        val dialog = setupBottomSheetDialog(
            binding = binding,
            isDrawable = false,
        ) ?: return BottomSheetDialog(requireContext())

        setupViews(binding)

        val appComponent = ANAApplication.getAppComponent(requireActivity())
        analytics = appComponent.getAnalytics()
        liveDataUpdater = appComponent.getLiveDataUpdater()

        // A missing or wrongly typed segment or trigger ends setup early: the dialog is still
        // returned, with its views wired but left empty and no launch logged.
        segment = arguments?.getSerializable(
            "NO_RESERVATION_EXISTS_ON_THE_TOP_BOTTOM_SHEET"
        ) as? ReservationSegment ?: return dialog

        launchTrigger = arguments?.getSerializable(
            "NO_RESERVATION_EXISTS_ON_THE_TOP_BOTTOM_SHEET_LAUNCH_TRIGGER"
        ) as? LaunchTrigger ?: return dialog

        trackLaunchAnalytics(true)

        populateViews()

        return dialog
    }

    companion object {
        enum class LaunchTrigger {
            PUSH_APPFLG_1,
            PUSH_APPFLG_6,
            DEEPLINK,
        }
    }
}
