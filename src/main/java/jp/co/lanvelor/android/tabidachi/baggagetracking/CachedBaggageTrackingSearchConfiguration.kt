package jp.co.lanvelor.android.tabidachi.baggagetracking

/**
 * 前回の検索条件を保持するデータクラス
 */
data class CachedBaggageTrackingSearchConfiguration(
    /**
     * 登録済携行品番号(BAGTAG番号)
     */
    val bagTagNumber: String,
    /**
     * 搭乗日
     */
    val boardingDate: String,
    /**
     * 便名
     */
    val flightNumber: String,
    /**
     * 入力された航空会社
     */
    val airlineEnum: StarAllianceMemberAirlineEnum,
    /**
     * 前回の検索時間
     */
    val lastSearchTime: String
)
