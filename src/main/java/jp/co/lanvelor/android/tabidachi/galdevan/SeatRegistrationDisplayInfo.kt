package jp.co.lanvelor.android.tabidachi.galdevan

import java.io.Serializable

/**
 * 座席変更のレイアウトに表示する情報を管理するデータクラス
 *
 * @property title タイトル
 * @property firstName ファーストネーム
 * @property lastName ラストネーム
 * @property departureDate 出発日
 * @property carrierCode 航空会社コード
 * @property flightNumber 便番号
 * @property departureAirportCode 出発空港コード
 * @property departureAirportName 出発空港名
 * @property arrivalAirportCode 到着空港コード
 * @property arrivalAirportName 到着空港名
 * @property beforeChangeSeatNumber 座席変更前座席番号
 * @property afterChangeSeatNumber 座席変更後座席番号
 * @property compartmentClass 変更後座席のクラス
 * @property canIssueMbp MBP発券可否フラグ
 * @property didCheckIn チェックイン済みフラグ
 * @property transitType トランジット種別
 */
data class SeatRegistrationDisplayInfo(
    val title: String,
    val firstName: String,
    val lastName: String,
    val departureDate: String,
    val carrierCode: String,
    val flightNumber: String,
    val departureAirportCode: String,
    val departureAirportName: String,
    val arrivalAirportCode: String,
    val arrivalAirportName: String,
    val beforeChangeSeatNumber: String,
    val afterChangeSeatNumber: String,
    val compartmentClass: String,
    val canIssueMbp: Boolean,
    val didCheckIn: Boolean,
    val transitType: String
) : Serializable
