/*
 * Lists five airport list kinds as plain constants with no data or behavior.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

enum class BookFlightsListTypeEnums {

    MAJOR_AIRPORTS,
    OTHER_AIRPORTS,
    HISTORY,
    DEFAULT_AIRPORTS,
    SEARCH_AIRPORTS
}
