/*
 * Names the four menu states of a reservation card: no menu, or a menu showing the calendar
 * button, the delete button, or both.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

/**
 * 予約カードのメニュータイプEnum
 */
enum class ReservationCardMenuTypeEnum {
    NOT_DISPLAY_CARD_MENU,
    DISPLAY_CARD_MENU_CALENDAR_BUTTON,
    DISPLAY_CARD_MENU_CALENDAR_AND_DELETE_BUTTON,
    DISPLAY_CARD_MENU_DELETE_BUTTON,
}
