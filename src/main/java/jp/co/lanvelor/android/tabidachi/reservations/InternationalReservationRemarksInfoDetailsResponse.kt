/*
 * Carries remark text with departure and arrival conditions, all nullable and null by default.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationRemarksInfoDetailsResponse(
        val remarks: String? = null,
        val depCondition: String? = null,
        val arrCondition: String? = null
)
