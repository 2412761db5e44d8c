/*
 * Lists four check-in states: inactive, inactive-completed, active-start and active-completed.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

enum class DomesticCheckinPattern {
    DOMESTIC_CHECKIN_INACTIVE,
    DOMESTIC_CHECKIN_INACTIVE_COMPLETED,
    DOMESTIC_CHECKIN_ACTIVE_START,
    DOMESTIC_CHECKIN_ACTIVE_COMPLETED,
}
