package app.melvavel

/**
 * Data class to encapsulate listeners for ReservationListFragment
 */
data class ReservationListFragmentListeners(
    val onReservationSearchButtonClickListener: ReservationSearchClickListener,
    val reservationSegmentCardListeners: ReservationSegmentCardListeners,
    val onLoginButtonClickListener: LoginButtonClickListener?
)
