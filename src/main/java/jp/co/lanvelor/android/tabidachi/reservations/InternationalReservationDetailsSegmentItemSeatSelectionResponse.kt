/*
 * Holds a seat selection's seats and service status text, and reports whether that status maps to
 * confirmed.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsSegmentItemSeatSelectionResponse(
        val seatNumbers: List<String>? = null,
        val couchSeatNumber: String? = null,
        val serviceStatus: String? = null
) {
    /**
     * Null or unrecognized status strings map to null, so they count as not confirmed.
     */
    fun isConfirmedStatus(): Boolean = ServiceStatus.getConfirmedStatusEnum(serviceStatus) == ServiceStatus.CONFIRMED

    private enum class ServiceStatus {
        PREBOOKED,
        CONFIRMED,
        CANCELLED,
        REQUESTING;

        companion object {
            fun getConfirmedStatusEnum(serviceStatus: String?): ServiceStatus? {
                // Matching is exact and case-sensitive, so "Confirmed" yields null.
                return when (serviceStatus) {
                    "prebooked" -> PREBOOKED
                    "confirmed" -> CONFIRMED
                    "requesting" -> REQUESTING
                    "cancelled" -> CANCELLED
                    else -> null
                }
            }
        }
    }
}
