package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.isNotNullOrEmpty

class AirportInfoFormatter {

    /**
     * Null and empty text both count as missing.
     */
    private fun hasTitleAndMainText(airportInfo: AirportInfo): Boolean {
        return airportInfo.titleText.isNotNullOrEmpty() && airportInfo.mainText.isNotNullOrEmpty()
    }

    /**
     * Each entry becomes two paragraphs, title first, whose classes are titleText and mainText.
     */
    private fun buildInfoHtml(airportInfo: AirportInfo): String {
        val titleHtml = "<p class=\"titleText\">${airportInfo.titleText}</p>"
        val mainTextHtml = "<p class=\"mainText\">${airportInfo.mainText}</p>"
        return titleHtml + mainTextHtml
    }

    // An incomplete entry discards everything collected before it, so only the trailing run of complete entries is rendered.
    fun toHtml(airportInfoList: List<AirportInfo>): String =
        airportInfoList
            .takeLastWhile { hasTitleAndMainText(it) }
            .fold("") { html, airportInfo -> html + buildInfoHtml(airportInfo)
        }
}
