/*
 * Defines the fixed set of world areas offered when picking a time difference, each pairing a
 * string resource for its label with an ordered list of major-city entries. The activity's
 * getTimeOffsetAreas lists the constants through values(), so the order of declaration here is the
 * order the areas appear on screen. A chosen constant is put into an Intent extra and sent to the
 * region list screen.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.R

/**
 * resourceId is read as a string resource for the area's label. majorCitiesList is given here in a
 * fixed order that nothing in this enum sorts. Japan belongs to no area: the activity uses
 * TimelineTimeOffsetMajorCityEnum.JAPAN directly for its separate Japan row.
 */
enum class TimelineTimeOffsetAreaEnum(
    val resourceId: Int,
    val majorCitiesList: List<TimelineTimeOffsetMajorCityEnum>
) {
    AMERICA(
        R.string.timeline_time_offset_area_america,
        listOf(
            TimelineTimeOffsetMajorCityEnum.SEATTLE,
            TimelineTimeOffsetMajorCityEnum.SAN_FRANCISCO,
            TimelineTimeOffsetMajorCityEnum.SAN_JOSE,
            TimelineTimeOffsetMajorCityEnum.LOS_ANGELES,
            TimelineTimeOffsetMajorCityEnum.CHICAGO,
            TimelineTimeOffsetMajorCityEnum.NEW_YORK,
            TimelineTimeOffsetMajorCityEnum.WASHINGTON_DC,
            TimelineTimeOffsetMajorCityEnum.HOUSTON,
            TimelineTimeOffsetMajorCityEnum.DENVER,
            TimelineTimeOffsetMajorCityEnum.VANCOUVER,
            TimelineTimeOffsetMajorCityEnum.MEXICO_CITY
        )
    ),
    /**
     * An area may hold a single city. The list still has exactly one element, so code that reads
     * majorCitiesList can treat every area the same way.
     */
    HAWAII(
        R.string.timeline_time_offset_area_hawaii,
        listOf(
            TimelineTimeOffsetMajorCityEnum.HONOLULU
        )
    ),
    EUROPE_ATLANTIC(
        R.string.timeline_time_offset_area_europe_and_atlantic,
        listOf(
            TimelineTimeOffsetMajorCityEnum.LONDON,
            TimelineTimeOffsetMajorCityEnum.PARIS,
            TimelineTimeOffsetMajorCityEnum.BRUSSELS,
            TimelineTimeOffsetMajorCityEnum.FRANKFURT,
            TimelineTimeOffsetMajorCityEnum.DUSSELDORF,
            TimelineTimeOffsetMajorCityEnum.MUNICH,
            TimelineTimeOffsetMajorCityEnum.VIENNA,
            TimelineTimeOffsetMajorCityEnum.MILAN,
            TimelineTimeOffsetMajorCityEnum.STOCKHOLM,
            TimelineTimeOffsetMajorCityEnum.ISTANBUL,
            TimelineTimeOffsetMajorCityEnum.MOSCOW,
            TimelineTimeOffsetMajorCityEnum.VLADIVOSTOK,
            TimelineTimeOffsetMajorCityEnum.ZURICH
        )
    ),
    /**
     * AFRICA has an empty city list, but values() still returns it. It therefore appears as a
     * selectable area with no cities behind it, and any code that reads majorCitiesList must
     * handle the empty case.
     */
    AFRICA(
        R.string.timeline_time_offset_area_africa,
        listOf()
    ),
    /**
     * With twenty-six entries this is the longest list. Cities are listed by area rather than by
     * offset, so the list order does not follow the time difference.
     */
    ASIA_INDIAN(
        R.string.timeline_time_offset_area_asia_and_indian,
        listOf(
            TimelineTimeOffsetMajorCityEnum.SHANGHAI,
            TimelineTimeOffsetMajorCityEnum.BEIJING,
            TimelineTimeOffsetMajorCityEnum.GUANGZHOU,
            TimelineTimeOffsetMajorCityEnum.DALIAN,
            TimelineTimeOffsetMajorCityEnum.QINGDAO,
            TimelineTimeOffsetMajorCityEnum.XIAMEN,
            TimelineTimeOffsetMajorCityEnum.HANGZHOU,
            TimelineTimeOffsetMajorCityEnum.SHENYANG,
            TimelineTimeOffsetMajorCityEnum.CHENGDU,
            TimelineTimeOffsetMajorCityEnum.WUHAN,
            TimelineTimeOffsetMajorCityEnum.SHENZHEN,
            TimelineTimeOffsetMajorCityEnum.HONG_KONG,
            TimelineTimeOffsetMajorCityEnum.TAIPEI,
            TimelineTimeOffsetMajorCityEnum.SEOUL,
            TimelineTimeOffsetMajorCityEnum.SINGAPORE,
            TimelineTimeOffsetMajorCityEnum.DELHI,
            TimelineTimeOffsetMajorCityEnum.MUMBAI,
            TimelineTimeOffsetMajorCityEnum.CHENNAI,
            TimelineTimeOffsetMajorCityEnum.JAKARTA,
            TimelineTimeOffsetMajorCityEnum.BANGKOK,
            TimelineTimeOffsetMajorCityEnum.HO_CHI_MINH_CITY,
            TimelineTimeOffsetMajorCityEnum.HANOI,
            TimelineTimeOffsetMajorCityEnum.MANILA,
            TimelineTimeOffsetMajorCityEnum.KUALA_LUMPUR,
            TimelineTimeOffsetMajorCityEnum.YANGON,
            TimelineTimeOffsetMajorCityEnum.PHNOM_PENH
        )
    ),
    /**
     * As the last constant this area is listed last. A new area appears wherever it is declared
     * among the constants.
     */
    AUSTRALIA_PACIFIC(
        R.string.timeline_time_offset_area_australia_pacific,
        listOf(
            TimelineTimeOffsetMajorCityEnum.SYDNEY,
            TimelineTimeOffsetMajorCityEnum.PERTH
        )
    )
}
