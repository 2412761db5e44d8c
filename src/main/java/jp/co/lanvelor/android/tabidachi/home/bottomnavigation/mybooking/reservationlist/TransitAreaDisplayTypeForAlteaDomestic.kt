/*
 * Enumerates domestic transit-area display choices: not displayed, TOP_8_AIRPORTS variants A, C
 * and D, MULTI, and DOM/INT cases for HND, NRT or other airports.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

enum class TransitAreaDisplayTypeForAlteaDomestic {
    ALTEA_DOMESTIC_NOT_DISPLAY,
    ALTEA_DOMESTIC_TOP_8_AIRPORTS_A,
    ALTEA_DOMESTIC_TOP_8_AIRPORTS_C,
    ALTEA_DOMESTIC_TOP_8_AIRPORTS_D,
    ALTEA_DOMESTIC_MULTI,
    ALTEA_DOMESTIC_DOM_HND_INT,
    ALTEA_DOMESTIC_DOM_NRT_INT,
    ALTEA_DOMESTIC_DOM_INT_OTHER_AIRPORTS
}
