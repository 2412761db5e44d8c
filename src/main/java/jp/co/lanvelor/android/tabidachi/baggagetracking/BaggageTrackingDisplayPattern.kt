/*
 * Four layouts; each BaggageTrackingRouteInfo carries exactly one of them.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

/**
 * 手荷物の状態表示部分の表示パターン
 *
 */
enum class BaggageTrackingDisplayPattern {
    CURRENT_DEPARTURE,
    CURRENT_ARRIVAL,
    NOT_PASSED,
    PASSED
}
