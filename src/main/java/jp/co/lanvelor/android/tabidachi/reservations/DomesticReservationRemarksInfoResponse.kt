/*
 * Wraps remark detail entries, and an omitted list defaults to empty rather than null.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class DomesticReservationRemarksInfoResponse (
        val details: List<DomesticReservationRemarksInfoDetailsResponse> = emptyList()
)
