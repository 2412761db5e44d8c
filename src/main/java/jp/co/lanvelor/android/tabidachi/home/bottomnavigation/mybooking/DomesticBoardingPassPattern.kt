/*
 * Enumerates three boarding-pass states: active for issuing, active for displaying, or inactive.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

enum class DomesticBoardingPassPattern {
    DOMESTIC_BOARDINGPASS_ACTIVE_ISSUE,
    DOMESTIC_BOARDINGPASS_ACTIVE_DISPLAY,
    DOMESTIC_BOARDINGPASS_INACTIVE,
}
