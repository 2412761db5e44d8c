/*
 * Declares, without default bodies, the calls that show or hide the member and reservation areas,
 * the last-update time and the page indicator, and redraw the booking list.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

/**
 * View side of the top screen's booking section (implemented by TopReservationAreaViewHolder).
 */
interface ReservationAreaView {
    fun enableMemberReload()
    fun showMemberLoading(shouldDisplaySmallSpinner: Int)
    fun showMemberArea()
    fun showReservationArea()
    fun showReservationAreaWithMargins()
    fun hideAllAreas()
    fun hideAllAreasForMember()
    fun showLastUpdateTime(updatedTimeString: String)
    fun hideLastUpdateTime()
    /**
     * Takes the item count, not a page number.
     */
    fun showPageIndicator(reservationItemListSize: Int)
    fun hidePageIndicatorArea()
    fun onSegmentUpdate()
    fun notifyAdapterChanged()
    fun refreshReservationList()
}
