package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import app.melvavel.DomesticCardClickListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

interface DomesticSegmentListener {
    fun onNoReservationClick()

    fun onDomesticCardSwipe(viewModel: DomesticReservationSegmentViewModel)

    fun onDomesticCardMenuClick(viewModel: DomesticReservationSegmentViewModel)

    /**
     * isFromTopFragment tells which screen the tap came from; the click listener is passed through
     * to the implementer.
     */
    fun onDomesticBoardingButtonClick(
        segment: ReservationSegment,
        viewModel: DomesticReservationSegmentViewModel,
        onDomesticBoardingTimelineButtonClickListener: DomesticCardClickListener,
        isFromTopFragment: Boolean
    )

    fun onDomesticBoardingTimelineClick(viewModel: DomesticReservationSegmentViewModel)
}
