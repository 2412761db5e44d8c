/*
 * Holds a list of orders and a name split into last and first parts, each null by default.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class DataResponse(
        val orders: List<OrdersResponse>? = null,
        val lastName: String? = null,
        val firstName: String? = null
)
