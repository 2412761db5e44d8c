package jp.co.lanvelor.android.tabidachi.reservations

/**
 * 予約詳細画面搭乗者レスポンスクラス
 */
data class InternationalReservationDetailsPassengerResponse (
    val passengerId: String? = null,
    val passengerItem: InternationalReservationDetailsPassengerItemResponse? = null
)
