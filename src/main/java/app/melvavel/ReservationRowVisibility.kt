/*
 * Show and hide toggles a presenter calls on a reservation card row.
 */
package app.melvavel

interface ReservationRowVisibility {
    fun hideCardMenu()
    fun showPastFlightText()
    fun showCardMenu()
    fun hidePastFlightText()
    fun showLastUpdatedAsterisk()
    fun hideLastUpdatedAsterisk()
}
