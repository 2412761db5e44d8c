/*
 * Turns a list of airport info entries into one HTML string of paragraph pairs. toHtml keeps only
 * entries that pass hasTitleAndMainText and joins the markup that buildInfoHtml produces for each
 * one. An empty or fully filtered list yields an empty string.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.isNotNullOrEmpty

class AirportInfoFormatter {

    private fun hasTitleAndMainText(airportInfo: AirportInfo): Boolean {
        return airportInfo.titleText.isNotNullOrEmpty() && airportInfo.mainText.isNotNullOrEmpty()
    }

    private fun buildInfoHtml(airportInfo: AirportInfo): String {
        val titleHtml = "<p class=\"titleText\">${airportInfo.titleText}</p>"
        val mainTextHtml = "<p class=\"mainText\">${airportInfo.mainText}</p>"
        // The title paragraph always comes before the main-text paragraph, so one entry gives two
        // p elements and two entries give four.
        return titleHtml + mainTextHtml
    }

    // Incomplete entries are skipped, so every complete entry is rendered in order.
    fun toHtml(airportInfoList: List<AirportInfo>): String =
        airportInfoList
            .filter { hasTitleAndMainText(it) }
            .fold("") { html, airportInfo -> html + buildInfoHtml(airportInfo)
        }
}
