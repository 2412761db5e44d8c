/*
 * Pairs each search mode with a query-string fragment held in parameter.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

enum class SearchParameterEnum(val parameter: String) {
    NOT_INPUT(""),
    RECEIPT("&SEARCH=1"),
    BOARD_CERTIFICATE("&SEARCH=2")
}
