package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import app.melvavel.InternationalCardClickListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

interface InternationalTimelineListener {

    fun onTimelineCardMenuClick(viewModel: InternationalReservationSegmentViewModel)

    /**
     * Same as the domestic boarding button callback, plus adapterPosition as the adapter gave it
     * to bindInternationalCard.
     */
    fun onTimelineBoardingButtonClick(
        segment: ReservationSegment,
        viewModel: InternationalReservationSegmentViewModel,
        onInternationalBoardingTimelineButtonClickListener: InternationalCardClickListener,
        adapterPosition: Int,
        isFromTopFragment: Boolean
    )

    fun onTimelineCardClick(viewModel: InternationalReservationSegmentViewModel)

    fun onTimelineLoaded()
}
