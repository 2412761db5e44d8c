/*
 * Maps a two-letter country code to a three-letter code and falls back to "LAX" for any key not in
 * the table.
 */
package jp.co.lanvelor.android.tabidachi.session

object CountryCodeMapper {

private fun buildCountryCodeMap(): Map<String, String> {
    return mapOf(
        "JP" to "JPN",
        "Jp" to "JPN",
        "MX" to "MEX",
        "CA" to "YVR",
        "DE" to "DEU",
        "AT" to "AUT",
        "GB" to "GBR",
        "FR" to "FRA",
        "IT" to "ITA",
        "CH" to "CHE",
        "ES" to "ESP",
        "PT" to "ESP",
        "BE" to "BEL",
        "NL" to "BEL",
        "LU" to "BEL",
        "CN" to "CHN",
        "HK" to "HKG",
        "KR" to "KOR",
        "TW" to "TWN",
        "SG" to "SGP",
        "TH" to "THA",
        "VN" to "VNM",
        "MY" to "MYS",
        "IN" to "IND",
        "ID" to "IDN",
        "PH" to "PHL",
        "MM" to "MMR",
        "AU" to "AUS",
        "KH" to "PNH",
        "US" to "LAX",
        "RU" to "RUS",
        "SE" to "SWE",
        "TR" to "TUR"
    )
}

@JvmStatic
fun toAirportCode(countryCode: String): String {
    // The map is rebuilt on every call, and the lookup is case-sensitive: "JP" and "Jp" both give
    // "JPN", but "jp" falls through to "LAX".
    val lookup = buildCountryCodeMap()
    return lookup[countryCode] ?: "LAX"
}
}
