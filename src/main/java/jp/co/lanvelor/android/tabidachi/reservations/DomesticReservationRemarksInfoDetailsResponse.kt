/*
 * Holds two remark texts and a boarding gate change value, each null by default.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class DomesticReservationRemarksInfoDetailsResponse (
        val remarks: String? = null,
        val detailRemarks: String? = null,
        val boardingGateChange: String? = null
)
