package jp.co.lanvelor.android.tabidachi.reservations

/**
 * 予約詳細画面オーダー種別レスポンスクラス
 */
data class InternationalReservationDetailsOrderTypeResponse (
    @get:JvmName("getIsGroupBooking")
    val isGroupBooking: Boolean? = null
)
