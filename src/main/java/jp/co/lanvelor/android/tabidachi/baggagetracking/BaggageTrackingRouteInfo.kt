package jp.co.lanvelor.android.tabidachi.baggagetracking

import java.io.Serializable

/**
 * 接続区間ごとの情報を持ち歩くデータクラス
 *
 * @property flightNumber 乗客が搭乗予定の便名
 * @property depAirport 出発空港のコード
 * @property depStatus 出発空港での状態
 * @property arrAirport 到着空港のコード
 * @property arrStatus 到着空港での状態
 * @property displayPattern 表示パターン
 */
data class BaggageTrackingRouteInfo(
    val flightNumber: String,
    val depAirport: String,
    val depStatus: BaggageTrackingBaggageStatusInfo,
    val arrAirport: String,
    val arrStatus: BaggageTrackingBaggageStatusInfo,
    val displayPattern: BaggageTrackingDisplayPattern
): Serializable
