/*
 * Lists transit airports, each with optional string resource ids for an airport map name, a
 * transit area text and an airport map URL. A null means that piece has nothing to show for the
 * airport. In every entry the map name and the map URL are either both set or both null, so
 * callers can treat them as a pair, while the text is set independently. NGS has all three null.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

import jp.co.lanvelor.android.tabidachi.R

/**
 * All three values are resource ids rather than text, so a Context is needed to resolve them.
 */
enum class TransitAirport(
    val airportMapName: Int?,
    val transitAreaTitleText: Int?,
    val airportMapURL: Int?
) {
    CTS(R.string.transit_area_cts_airport_map, null, R.string.WEBVIEW_CTS_AIRPORT_MAP_URL),
    HND(R.string.transit_area_hnd_airport_map, R.string.transit_area_main_text_type_e_hnd, R.string.WEBVIEW_HND_TRANSIT_AIRPORT_MAP_URL),
    NRT(null, R.string.transit_area_main_text_type_e_nrt, null),
    NGO(R.string.transit_area_ngo_airport_map, null, R.string.WEBVIEW_NGO_AIRPORT_MAP_URL),
    ITM(R.string.transit_area_itm_airport_map, R.string.transit_area_main_text_type_e_itm, R.string.WEBVIEW_ITM_AIRPORT_MAP_URL),
    KIX(R.string.transit_area_kix_airport_map, R.string.transit_area_main_text_type_e_kix, R.string.WEBVIEW_KIX_AIRPORT_MAP_URL),
    UKB(null, R.string.transit_area_main_text_type_e_ukb, null),
    HIJ(null, R.string.transit_area_main_text_type_e_hij, null),
    IWK(null, R.string.transit_area_main_text_type_e_iwk, null),
    FUK(R.string.transit_area_fuk_airport_map, R.string.transit_area_main_text_type_e_fuk, R.string.WEBVIEW_FUK_AIRPORT_MAP_URL),
    KKJ(null, R.string.transit_area_main_text_type_e_kkj, null),
    HSG(null, R.string.transit_area_main_text_type_e_hsg, null),
    NGS(null, null, null),
    OKA(R.string.transit_area_oka_airport_map, null, R.string.WEBVIEW_OKA_AIRPORT_MAP_URL)
}
