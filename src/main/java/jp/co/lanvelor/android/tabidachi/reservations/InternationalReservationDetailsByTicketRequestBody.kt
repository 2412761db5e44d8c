package jp.co.lanvelor.android.tabidachi.reservations

/**
 * 国際線予約詳細照会(e-チケット番号指定)のBody
 */
data class InternationalReservationDetailsByTicketRequestBody(
    val ticketNo: String,
    val lastName: String,
    val firstName: String
)
