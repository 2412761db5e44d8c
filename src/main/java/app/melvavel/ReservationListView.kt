/*
 * Declares what a presenter can ask of the reservation list screen: choosing the member,
 * non-member or reservation layout, toggling pull-to-refresh, the update time, the add button and
 * the spinner, moving focus, and refreshing or scrolling cards.
 */
package app.melvavel

/**
 * The reservation list screen as ReservationListPresenter drives it; ReservationListViewHolder
 * implements it.
 */
interface ReservationListView {
    fun showMemberLayout()
    fun showNonMemberLayout()
    fun showReservationLayout()
    fun updateCardTimes()
    fun enablePullToRefresh()
    fun disablePullToRefresh()
    fun showLastUpdateTime(updatedTimeString: String)
    fun hideLastUpdateTime()
    fun hideAddReservationButton()
    fun showAddReservationButton()
    fun bindFocusToAddReservationButton()
    fun bindFocusToReservationArea()
    fun showLoadingSpinner()
    fun hideLoadingSpinner()
    fun refreshAllCards()
    fun scrollToCard(targetCardPosition: Int)
    fun completeRefresh()
}
