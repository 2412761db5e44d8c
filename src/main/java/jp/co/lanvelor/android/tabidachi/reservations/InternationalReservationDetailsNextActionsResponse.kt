package jp.co.lanvelor.android.tabidachi.reservations

/**
 * 予約詳細画面ネクストアクションレスポンスクラス
 */
data class InternationalReservationDetailsNextActionsResponse (
    val offlinePayment: Boolean? = null,
    val offlinePaymentDetails: InternationalReservationDetailsOfflinePaymentDetailsResponse? = null,
    val payment: Boolean? = null,
    val paymentDetails: InternationalReservationDetailsPaymentDetailsResponse? = null
)
