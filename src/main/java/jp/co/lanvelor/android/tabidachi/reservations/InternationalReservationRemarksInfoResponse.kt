/*
 * Holds remark details plus the latest departure and arrival, which default to empty objects
 * rather than null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

/**
 * latestDayChangeIndicator keeps 0 as given, but getLatestDayChangeIndicatorOrNull turns 0 into
 * null, so 1 stays 1 and 0 becomes null.
 */
data class InternationalReservationRemarksInfoResponse(
    val details: List<InternationalReservationRemarksInfoDetailsResponse> = listOf(),
    // 最終出発
    val latestDeparture: InternationalReservationDetailsDepOrArrResponse = InternationalReservationDetailsDepOrArrResponse(),
    // 最終到着
    val latestArrival: InternationalReservationDetailsDepOrArrResponse = InternationalReservationDetailsDepOrArrResponse(),
    val latestDayChangeIndicator: Int? = null
) {
    // 0 の場合は null を返す
    fun getLatestDayChangeIndicatorOrNull(): Int? = latestDayChangeIndicator?.takeUnless { it == 0 }
}
