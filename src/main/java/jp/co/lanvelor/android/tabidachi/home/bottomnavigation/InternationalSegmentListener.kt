package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel

/**
 * The international flight card as ReservationSegmentPresenter drives it (InternationalSegmentCard):
 * the status label, the time rows and the day change.
 */
interface InternationalSegmentListener {
    fun showDepartedStatus()
    fun showLabelStatus()
    fun showDayChange(dayChangeCount: String, isFutureDay: Boolean)
    fun showBoardingStatus()
    fun showTbdTimes(viewModel: InternationalReservationSegmentViewModel)
    fun showCheckInStatus()
    fun showDelayedStatus()
    fun showScheduledStatus()
    fun showDepartureTimes(viewModel: InternationalReservationSegmentViewModel)
    fun showEstimatedTimes(viewModel: InternationalReservationSegmentViewModel)
    fun hideDayChange()
    fun resetStatus()
    fun hideAllFields()
}
