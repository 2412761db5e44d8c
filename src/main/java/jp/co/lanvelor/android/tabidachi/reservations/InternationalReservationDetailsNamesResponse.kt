/*
 * Holds an optional first name, last name and title, all defaulting to null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsNamesResponse (
    val firstName: String? = null,
    val lastName: String? = null,
    val title: String? = null
)
