/*
 * Six bottom-sheet kinds, one constant each, with no attached data.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

enum class BottomSheetType {
    AUTO_EXCHANGED,
    FLIGHT_CANCELLATION,
    NOTIFY_STANDBY,
    SELF_REACC,
    DIGITAL_CERTIFICATE,
    IS_SHEET_ALLOCATION
}
