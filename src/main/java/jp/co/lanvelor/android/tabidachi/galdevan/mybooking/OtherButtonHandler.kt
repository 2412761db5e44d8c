/*
 * Sends a tap on a segment's "other" button straight to the reservation detail web view, passing
 * the position and origin flags through unchanged.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.mybooking

import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

class OtherButtonHandler(
    private val view: MyBookingCheckinHelper
) : MyBookingCheckinHelper.OnSegmentClickListener {

    /**
     * Filled from the app component only when the fragment has an activity; it stays null
     * otherwise.
     */
    private var checkinStore: AnalyticsTracker? = null

    init {
        view.fragment.activity?.also {
            val appInjector = ANAApplication.getAppComponent(it)
            checkinStore = appInjector.analyticsTracker
        }
    }

    override fun onSegmentClick(
        segment: ReservationSegment,
        adapterPosition: Int,
        isFromThreeButton: Boolean,
        isFromBoardingTimeline: Boolean
    ) {
        // No time or pattern check happens here, unlike the check-in and seat handlers.
        view.fragment.openReservationDetailWebView(adapterPosition, isFromThreeButton, "THREE_BUTTON_TYPE_OTHER", isFromBoardingTimeline)
    }

}
