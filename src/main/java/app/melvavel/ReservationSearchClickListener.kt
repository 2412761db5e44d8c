/*
 * Callback for the search button, told whether a card already exists.
 */
package app.melvavel

fun interface ReservationSearchClickListener {
    fun onReservationSearchClick(existsCard: Boolean)
}
