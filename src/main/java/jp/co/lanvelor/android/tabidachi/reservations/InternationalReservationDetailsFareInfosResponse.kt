/*
 * Flags a fare class whose seventh character is L or M; null or shorter strings give false.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsFareInfosResponse(
    val fareClass: String? = null
) {
    val isAnaBizFare: Boolean
        get() = fareClass?.let {
            it.length >= 7 && (it[6] == 'L' || it[6] == 'M')
        } ?: false
}
