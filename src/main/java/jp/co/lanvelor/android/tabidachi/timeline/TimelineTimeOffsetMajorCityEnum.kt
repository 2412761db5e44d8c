/*
 * Lists the selectable major cities, each pairing a string resource for its display name with a
 * string resource for the zone it uses. The zone field is an Int resource ID, not a zone ID
 * string, so callers must resolve it through Android resources before use. Several cities share
 * one zone resource, so the city-to-zone mapping is many-to-one and cannot be reversed to a single
 * city. TimelineTimeOffsetDisplayInfo stores one of these constants.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import jp.co.lanvelor.android.tabidachi.R

/**
 * Both properties are R.string constants whose numeric values can change between builds, so
 * persist the constant's name rather than either Int. Java serialization and Jackson's default
 * both write enum constants by name, so renaming or removing a constant breaks reading data saved
 * with it, while reordering changes only ordinal and the order of values().
 */
enum class TimelineTimeOffsetMajorCityEnum(val resourceId: Int,
                                           val timeZoneId: Int) {
    /**
     * Default for TimelineTimeOffsetDisplayInfo.majorCityEnum, so a display info built without
     * arguments resolves to this entry and its tokyo zone resource.
     */
    JAPAN(R.string.timeline_time_offset_japan,
            R.string.timeline_time_offset_id_tokyo),
    /**
     * SEATTLE through LOS_ANGELES all point to the same los_angeles zone resource, so they resolve
     * to one identical offset and differ only in their displayed name.
     */
    SEATTLE(R.string.timeline_time_offset_major_city_seattle,
            R.string.timeline_time_offset_id_los_angeles),
    SAN_FRANCISCO(R.string.timeline_time_offset_major_city_san_francisco,
            R.string.timeline_time_offset_id_los_angeles),
    SAN_JOSE(R.string.timeline_time_offset_major_city_san_jose,
            R.string.timeline_time_offset_id_los_angeles),
    LOS_ANGELES(R.string.timeline_time_offset_major_city_los_angeles,
            R.string.timeline_time_offset_id_los_angeles),
    /**
     * CHICAGO and HOUSTON share the los_angeles_chicago resource, which is separate from the
     * los_angeles one above, so editing either resource affects only its own group.
     */
    CHICAGO(R.string.timeline_time_offset_major_city_chicago,
            R.string.timeline_time_offset_id_los_angeles_chicago),
    /**
     * NEW_YORK and WASHINGTON_DC share a zone resource; to change one city's zone, point it at
     * another resource, because editing the shared string would move every city that uses it.
     */
    NEW_YORK(R.string.timeline_time_offset_major_city_new_york,
            R.string.timeline_time_offset_id_new_york),
    WASHINGTON_DC(R.string.timeline_time_offset_major_city_washington_dc,
            R.string.timeline_time_offset_id_new_york),
    HOUSTON(R.string.timeline_time_offset_major_city_houston,
            R.string.timeline_time_offset_id_los_angeles_chicago),
    DENVER(R.string.timeline_time_offset_major_city_denver,
            R.string.timeline_time_offset_id_denver),
    VANCOUVER(R.string.timeline_time_offset_major_city_vancouver,
            R.string.timeline_time_offset_id_vancouver),
    MEXICO_CITY(R.string.timeline_time_offset_major_city_mexico_city,
            R.string.timeline_time_offset_id_mexico_city),
    HONOLULU(R.string.timeline_time_offset_major_city_honolulu,
            R.string.timeline_time_offset_id_honolulu),
    LONDON(R.string.timeline_time_offset_major_city_london,
            R.string.timeline_time_offset_id_london),
    PARIS(R.string.timeline_time_offset_major_city_paris,
            R.string.timeline_time_offset_id_paris),
    BRUSSELS(R.string.timeline_time_offset_major_city_brussels,
            R.string.timeline_time_offset_id_brussels),
    /**
     * FRANKFURT, DUSSELDORF and MUNICH all use the berlin resource, and MILAN below uses rome, so
     * a zone resource's name need not match the city it serves.
     */
    FRANKFURT(R.string.timeline_time_offset_major_city_frankfurt,
            R.string.timeline_time_offset_id_berlin),
    DUSSELDORF(R.string.timeline_time_offset_major_city_dusseldorf,
            R.string.timeline_time_offset_id_berlin),
    MUNICH(R.string.timeline_time_offset_major_city_munich,
            R.string.timeline_time_offset_id_berlin),
    VIENNA(R.string.timeline_time_offset_major_city_vienna,
            R.string.timeline_time_offset_id_vienna),
    MILAN(R.string.timeline_time_offset_major_city_milan,
            R.string.timeline_time_offset_id_rome),
    STOCKHOLM(R.string.timeline_time_offset_major_city_stockholm,
            R.string.timeline_time_offset_id_stockholm),
    ISTANBUL(R.string.timeline_time_offset_major_city_istanbul,
            R.string.timeline_time_offset_id_istanbul),
    MOSCOW(R.string.timeline_time_offset_major_city_moscow,
            R.string.timeline_time_offset_id_moscow),
    VLADIVOSTOK(R.string.timeline_time_offset_major_city_vladivostok,
            R.string.timeline_time_offset_id_vladivostok),
    ZURICH(R.string.timeline_time_offset_major_city_zurich,
            R.string.timeline_time_offset_id_zurich),
    /**
     * All eleven entries from SHANGHAI to SHENZHEN share the shanghai resource, the largest such
     * group in this enum.
     */
    SHANGHAI(R.string.timeline_time_offset_major_city_shanghai,
            R.string.timeline_time_offset_id_shanghai),
    BEIJING(R.string.timeline_time_offset_major_city_beijing,
            R.string.timeline_time_offset_id_shanghai),
    GUANGZHOU(R.string.timeline_time_offset_major_city_guangzhou,
            R.string.timeline_time_offset_id_shanghai),
    DALIAN(R.string.timeline_time_offset_major_city_dalian,
            R.string.timeline_time_offset_id_shanghai),
    QINGDAO(R.string.timeline_time_offset_major_city_qingdao,
            R.string.timeline_time_offset_id_shanghai),
    XIAMEN(R.string.timeline_time_offset_major_city_xiamen,
            R.string.timeline_time_offset_id_shanghai),
    HANGZHOU(R.string.timeline_time_offset_major_city_hangzhou,
            R.string.timeline_time_offset_id_shanghai),
    SHENYANG(R.string.timeline_time_offset_major_city_shenyang,
                    R.string.timeline_time_offset_id_shanghai),
    CHENGDU(R.string.timeline_time_offset_major_city_chengdu,
            R.string.timeline_time_offset_id_shanghai),
    WUHAN(R.string.timeline_time_offset_major_city_wuhan,
            R.string.timeline_time_offset_id_shanghai),
    SHENZHEN(R.string.timeline_time_offset_major_city_shenzhen,
            R.string.timeline_time_offset_id_shanghai),
    HONG_KONG(R.string.timeline_time_offset_major_city_hong_kong,
            R.string.timeline_time_offset_id_ong_kong),
    TAIPEI(R.string.timeline_time_offset_major_city_taipei,
            R.string.timeline_time_offset_id_taipei),
    SEOUL(R.string.timeline_time_offset_major_city_seoul,
            R.string.timeline_time_offset_id_seoul),
    SINGAPORE(R.string.timeline_time_offset_major_city_singapore,
            R.string.timeline_time_offset_id_singapore),
    /**
     * DELHI, MUMBAI and CHENNAI share the calcutta resource, and HANOI below shares ho_chi_minh
     * with HO_CHI_MINH_CITY.
     */
    DELHI(R.string.timeline_time_offset_major_city_delhi,
            R.string.timeline_time_offset_id_calcutta),
    MUMBAI(R.string.timeline_time_offset_major_city_mumbai,
            R.string.timeline_time_offset_id_calcutta),
    CHENNAI(R.string.timeline_time_offset_major_city_chennai,
            R.string.timeline_time_offset_id_calcutta),
    JAKARTA(R.string.timeline_time_offset_major_city_jakarta,
            R.string.timeline_time_offset_id_jakarta),
    BANGKOK(R.string.timeline_time_offset_major_city_bangkok,
            R.string.timeline_time_offset_id_bangkok),
    HO_CHI_MINH_CITY(R.string.timeline_time_offset_major_city_ho_chi_minh_city,
            R.string.timeline_time_offset_id_ho_chi_minh),
    HANOI(R.string.timeline_time_offset_major_city_hanoi,
            R.string.timeline_time_offset_id_ho_chi_minh),
    MANILA(R.string.timeline_time_offset_major_city_manila,
            R.string.timeline_time_offset_id_manila),
    KUALA_LUMPUR(R.string.timeline_time_offset_major_city_kuala_lumpur,
            R.string.timeline_time_offset_id_kuala_lumpur),
    YANGON(R.string.timeline_time_offset_major_city_yangon,
            R.string.timeline_time_offset_id_yangon),
    PHNOM_PENH(R.string.timeline_time_offset_major_city_phnom_penh,
            R.string.timeline_time_offset_id_phnom_penh),
    SYDNEY(R.string.timeline_time_offset_major_city_sydney,
            R.string.timeline_time_offset_id_sydney),
    /**
     * The list ends without a semicolon, which works only because the enum declares no members
     * after its constants; adding a function or companion object would require one.
     */
    PERTH(R.string.timeline_time_offset_major_city_perth,
            R.string.timeline_time_offset_id_perth)

}
