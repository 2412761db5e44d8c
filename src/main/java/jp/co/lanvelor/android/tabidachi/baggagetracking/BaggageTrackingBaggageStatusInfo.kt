package jp.co.lanvelor.android.tabidachi.baggagetracking

import java.io.Serializable

/**
 * ステータス表示に必要な情報を持ち歩くデータクラス
 *
 * ステータスの文字列とステータスEnumのセットを持つ
 */
data class BaggageTrackingBaggageStatusInfo(val statusEnum: BaggageStatusEnum, val otherString: String): Serializable
