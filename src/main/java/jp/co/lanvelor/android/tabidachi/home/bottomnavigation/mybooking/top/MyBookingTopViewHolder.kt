/*
 * Declares, without default bodies, every call the presenter uses to switch the top screen's
 * layout, drive its refresh indicator, scroll to a card and redraw the member and reservation
 * areas.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

/**
 * The top screen as MyBookingTopPresenter drives it (implemented by TopViewHolder).
 */
interface MyBookingTopViewHolder {
    fun stopRefreshing()
    fun scrollToCardDelayed(targetCardPosition: Int)
    fun hideRefreshIndicator()
    fun showAlternateBackground()
    fun refreshMemberArea()
    fun refreshReservationArea()
    fun setRefreshIndicator(shouldShowIndicator: Boolean)
    fun applyLoggedInLayout()
    fun applyCompactLayout()
    fun applyMinimalLayout()
    fun refreshMemberAreaViews()
    fun applyRecommendLayout()
    fun applyForYouLayout()
}
