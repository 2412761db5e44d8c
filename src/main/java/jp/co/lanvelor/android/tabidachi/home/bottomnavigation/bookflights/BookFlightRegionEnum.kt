/*
 * Lists the flight-search regions, each pairing a display string resource with a numeric region
 * code, and maps a region's string resource back to its code.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import jp.co.lanvelor.android.tabidachi.R

enum class BookFlightRegionEnum(
    val regionNameResourceId: Int,
    val regionCode: Int
) {
    RecentOne(
        R.string.BOOK_FLIGHT_RECENT,
        0
    ),
    Japan(
        R.string.BOOK_FLIGHT_JAPAN,
        1
    ),
    USA(
        R.string.BOOK_FLIGHT_USA,
        2
    ),
    CanadaMexico(
        R.string.BOOK_FLIGHT_CANADA,
        3
    ),
    Hawaii(
        R.string.BOOK_FLIGHT_HAWAII,
        4
    ),
    GuamSaipan(
        R.string.BOOK_FLIGHT_GUAM,
        5
    ),
    CaribbeanCentralSouthAmerica(
        R.string.BOOK_FLIGHT_CARIBBEAN,
        6
    ),
    Europe(
        R.string.BOOK_FLIGHT_EUROPE,
        7
    ),
    MiddleEastAfrica(
        R.string.BOOK_FLIGHT_AFRICA,
        9
    ),
    EastAsia(
        R.string.BOOK_FLIGHT_EAST_ASIA,
        20
    ),
    SouthEastAsiaSouthAsia(
        R.string.BOOK_FLIGHT_SOUTH_ASIA,
        13
    ),
    Oceania(
        R.string.BOOK_FLIGHT_OCEANIA,
        15
    );

    companion object {
        /**
         * Returns the regions in declaration order, so RecentOne comes first.
         */
        fun getAllRegions() = BookFlightRegionEnum.values().toList()

        /**
         * Returns null when no region uses the given resource id. Codes do not follow declaration
         * order (EastAsia is 20, SouthEastAsiaSouthAsia is 13, 8 is skipped), so an ordinal cannot
         * stand in for regionCode.
         */
        fun findRegionCode(bookFlightNameResourceId: Int) = BookFlightRegionEnum.values().find {
            it.regionNameResourceId == bookFlightNameResourceId
        }?.regionCode
    }
}
