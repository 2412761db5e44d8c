/*
 * Three data-free constants telling apart the numbers a non-member search uses.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

enum class DomesticSearchTypeForNonMemberEnum {
    RESERVATION_NUMBER,  // 予約番号
    CONFIRMATION_NUMBER, // Confirmation番号
    PNR_LOCATOR         // PNRロケーター
}
