/*
 * Models a departure with nullable fields, choosing an airport name by language and hiding a
 * terminal that is empty or "0".
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsDepartureResponse(
    val gate: String? = null,
    val terminal: String? = null,
    val dateTime: String? = null,
    val locationCode: String? = null,
    val airportNameDetails: List<InternationalReservationDetailsAirportNameDetailsResponse>? = null,
    val depTimeOffset: Float? = null
) {
    fun getDepartureAirportName(currentLanguageIsJapanese: Boolean): String {
        val languageCode = if (currentLanguageIsJapanese) "ja" else "en"
        // Keeps entries tagged "ja" or "en" and returns the first name, or an empty string when
        // the list is null or has no match.
        return airportNameDetails?.filter { it.language == languageCode }
            ?.map { it.airportName }
            ?.firstOrNull() ?: ""
    }

    val departureTerminal: String?
        get() {
            // Treats "0" like a missing terminal, so callers get null.
            if (terminal == "0" || terminal.isNullOrEmpty()) return null
            return terminal
        }
}
