/*
 * Holds one airport's search code, Japanese and English names, revenue region, display flag and
 * three display orders, all as nullable mutable fields; Serializable allows Java serialization.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import java.io.Serializable

data class BookFlightsAirportViewModel(
    var searchForAirportCode: String?,
    var revenueRegionCode: Int?,
    var revenueDisplayFlag: Int?,
    var japaneseAirportName: String?,
    var revenueDisplayOrder: Int?,
    var mainAirportDisplayOrderJapanese: Int?,
    var englishAirportName: String?,
    var mainAirportDisplayOrderEnglish: Int?
) : Serializable
