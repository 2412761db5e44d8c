package jp.co.lanvelor.android.tabidachi.baggagetracking

import java.io.Serializable

/**
 * 手荷物追跡の情報を持ち歩くデータクラス
 *
 * @property bagTagNumber 手荷物番号
 * @property routeList 接続区間ごとの情報を持つリスト
 * @property lastUpdateTime 最終更新日時
 */
data class BaggageTrackingInfo(
    val bagTagNumber: String,
    val routeList: List<BaggageTrackingRouteInfo>,
    val lastUpdateTime: String
): Serializable
