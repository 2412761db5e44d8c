/*
 * Builds an HTML string of paragraph pairs from airport information, appending entries in list
 * order and dropping any entry that lacks its title or main text; an empty list yields an empty
 * string.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import jp.co.lanvelor.android.tabidachi.util.isPresent

class FlightStatusHtmlFactory {

    fun createAirportInfoHtml(airportInfoList: List<AirportInfo>): String {
        // Example: entries A complete, B without main text and C complete produce A's two
        // paragraphs followed by C's.
        return airportInfoList.fold("", { html, value ->
            if (hasBothTitleAndMainText(value)) {
                html + surroundingHtmlTag(value)
            } else {
                html
            }
        })
    }

    // タイトルと本文が存在していた場合のみ
    private fun hasBothTitleAndMainText(value: AirportInfo): Boolean {
        return value.titleText.isPresent() && value.mainText.isPresent()
    }

    private fun surroundingHtmlTag(value: AirportInfo): String {
        return "<p class=\"titleText\">${value.titleText}</p><p class=\"mainText\">${value.mainText}</p>"
    }
}
