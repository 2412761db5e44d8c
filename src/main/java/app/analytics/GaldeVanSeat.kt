/*
 * Gives a seat's compartment class and seat number.
 */
package app.analytics

data class GaldeVanSeat(
    val compartmentClass: String,
    val seatNumber: String
)
