/*
 * Maps a three-letter code to the name shown for it: getCountryName builds a new HashMap through
 * createCountryNameMap on each call and looks the code up, falling back to "USA" for null or
 * unlisted codes.
 */
@file:JvmName("CountryNameLookup")

package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

/**
 * 国名表示の変換テーブルをMapに変換する関数
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
private fun createCountryNameMap(): Map<String, String> {
    return HashMap<String, String>().apply {

        // Only this value is written in capitals; some other entries name a region or a pair
        // rather than one country, such as "Spain & Portugal" and "Benelux".
        this["JPN"] = "JAPAN"

        // アメリカ・カナダ
        this["LAX"] = "USA"
        this["MEX"] = "México"
        this["YVR"] = "Canada"

        // ヨーロッパ
        this["GBR"] = "United Kingdom"
        this["DEU"] = "Deutschland"
        this["AUT"] = "Österreich"
        this["FRA"] = "France"
        this["ITA"] = "Italy"
        this["ESP"] = "Spain & Portugal"
        this["BEL"] = "Benelux"
        this["CHE"] = "Switzerland"
        this["RUS"] = "Russia"
        this["SWE"] = "Sweden"
        this["TUR"] = "Turkiye"

        // アジア
        this["CHN"] = "China"
        this["HKG"] = "Hong Kong"
        this["SGP"] = "Singapore"
        this["THA"] = "Thailand"
        this["TWN"] = "Taiwan"
        this["KOR"] = "Korea"
        this["VNM"] = "Vietnam"
        this["IND"] = "India"
        this["MYS"] = "Malaysia"
        this["IDN"] = "Indonesia"
        this["PHL"] = "Philippines"
        this["MMR"] = "Myanmar"
        this["PNH"] = "Cambodia"

        // オセアニア
        this["AUS"] = "Australia"
    }
}

fun getCountryName(connectionKind: String?): String {
    val map = createCountryNameMap()
    // For example "DEU" gives "Deutschland", while "XYZ" or null gives "USA", the same result as
    // "LAX".
    return map[connectionKind] ?: "USA"
}
