package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel

/**
 * Card events pass the card's view model; retry, refresh, error and timeline state events pass
 * nothing.
 */
interface InternationalSegmentListener {

    fun onInternationalRetry()

    fun onInternationalRefresh()

    fun onInternationalError()

    fun onInternationalCardMenuClick(viewModel: InternationalReservationSegmentViewModel)

    fun onInternationalCardSwipe(viewModel: InternationalReservationSegmentViewModel)

    fun onInternationalBoardingTimelineClick(viewModel: InternationalReservationSegmentViewModel)

    fun onTimelineCollapse()

    fun onTimelineExpand()

    fun onTimelineRefresh()

    fun onTimelineEmpty()

    fun onTimelineTap()

    fun onDayChangeHidden()

    fun onDayChangeCountChanged(dayChangeCount: String, isFutureDay: Boolean)
}
