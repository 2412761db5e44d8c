/*
 * Lists the ways the international transit area can be shown, from none, through named routings,
 * to a catch-all.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

/**
 * 国際乗継エリアの表示タイプ
 */
enum class InternationalTransitAreaDisplayType {
    NO_INTERNATIONAL_TRANSIT, // 国際乗継表示なし

    INT_HND_INT,
    INT_NRT_INT,
    INT_HND_DOM,
    INT_NRT_DOM,
    US_INT_NRT_INT,

    DOM_HND_INT,
    DOM_NRT_INT,

    OTHER_AIRPORTS; // 上記に当てはまらないもの
}
