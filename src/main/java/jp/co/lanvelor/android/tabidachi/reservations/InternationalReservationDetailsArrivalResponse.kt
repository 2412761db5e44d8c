/*
 * Carries a flight's arrival data and derives two display values: an airport name chosen by
 * language, and a terminal where "0" counts as none.
 */
package jp.co.lanvelor.android.tabidachi.reservations

// 国際線の予約詳細 (到着空港)レスポンス
data class InternationalReservationDetailsArrivalResponse(
    val gate: String? = null,
    val terminal: String? = null,
    val dateTime: String? = null,
    val locationCode: String? = null,
    val airportNameDetails: List<InternationalReservationDetailsAirportNameDetailsResponse>? = null,
    val arrTimeOffset: Float? = null
) {
    fun getArrivalAirportName(currentLanguageIsJapanese: Boolean): String {
        val langCode = if (currentLanguageIsJapanese) "ja" else "en"
        // Takes the first entry whose language is "ja" or "en"; returns an empty string when the
        // list is null, nothing matches, or that entry's name is null.
        return airportNameDetails?.filter { it.language == langCode }?.map { it.airportName }?.firstOrNull()
            ?: ""
    }

    // 到着ターミナル
    val arrivalTerminal: String?
        get() = if (terminal == "0" || terminal.isNullOrEmpty()) {
            // terminal がnull,空文字,0のときはnull
            null
        } else {
            terminal
        }
}
