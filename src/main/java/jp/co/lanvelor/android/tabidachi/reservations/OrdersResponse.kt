/*
 * Pairs a non-null order id with a flight list that may be null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class OrdersResponse(
    val orderId: String = "",
    val flights: List<FlightsResponse>? = null,
)
