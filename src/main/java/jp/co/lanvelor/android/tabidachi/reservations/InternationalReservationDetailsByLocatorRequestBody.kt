package jp.co.lanvelor.android.tabidachi.reservations

/**
 * 国際線予約詳細照会(PNR番号指定)のBody
 */
data class InternationalReservationDetailsByLocatorRequestBody(
    val pnrRecordLocator: String,
    val lastName: String,
    val firstName: String
)
