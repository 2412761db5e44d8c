package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

/**
 * The flight info area of a top screen card as TopReservationPresenterImpl drives it
 * (implemented by SegmentViewHolder).
 */
interface TopActionHandler {
    fun showSecurityGateLink()
    fun hideSecurityGateLink()
    fun showAccessNavLink()
    fun hideAccessNavLink()
    fun hideInfoArea()
    fun showInfoArea()
    fun showLastUpdatedAsterisk()
    fun hideLastUpdatedAsterisk()
}
