/*
 * Groups three optional passenger strings, each of which defaults to null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class PassengerItem(
    val id: String? = null,
    val companyCode: String? = null,
    val cardNumber: String? = null
)
