/*
 * Holds a departure time as an unparsed string, null by default.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class DepartureResponse(
        val dateTime: String? = null
)
