/*
 * Enumerates the transit area display modes; NOT_DISPLAY is the hidden case.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

enum class TransitAreaDisplayType {
    NOT_DISPLAY,
    TOP_8_AIRPORTS_A,
    TOP_8_AIRPORTS_C,
    TOP_8_AIRPORTS_D,
    MULTI
}
