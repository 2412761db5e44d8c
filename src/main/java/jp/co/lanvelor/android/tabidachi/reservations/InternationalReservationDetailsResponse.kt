/*
 * Carries reservation-details data, warnings and an auto-refresh interval that defaults to 24.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsResponse(
        val autoRefreshInterval: Int = 24,
        val warnings: List<InternationalReservationDetailsWarningsResponse>? = null,
        val data: InternationalReservationDetailsDataResponse? = null
) {
    fun hasWarnings(): Boolean {
        val responseWarning = warnings?.firstOrNull()
        // Only the first warning counts, and null or empty warnings give false.
        return responseWarning?.isPresent() ?: false
    }
}
