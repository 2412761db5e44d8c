package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 * 路線で運航状況を検索の検索結果(デザイン使用部分のみ)
 *
 */
data class FlightStatusInfoByRoute (
    // 便名
    val fltNo: String?,
    // 出発月
    val skdDepMonth: String?,
    // 出発日
    val skdDepDay: String?,
    // 出発時間
    val skdDepTime: String?,
    // 到着月
    val skdArrMonth: String?,
    // 到着日
    val skdArrDay: String?,
    // 到着時間
    val skdArrTime: String?,
    // 機種リンク
    val airplaneLink: String?,
    // 出発搭乗口変更
    val bordingGateChange: String?,
    // 到着ターミナル変更
    val arrTerminalChange: String?,
    // 便別状況の注意事項
    val remarks: String?,
    // 詳細な注意事項
    val detailRemarks: String?
)
