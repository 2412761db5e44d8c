/*
 * Wraps a nullable passenger list and finds passengers by AMC number, asking each passengerItem
 * through hasAmcMember; a missing passengerItem counts as no match.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsFrequentFlyerCardsResponse(
    val passengers: List<InternationalReservationDetailsPassengerResponse>? = null
) {
    /**
     * Returns the first matching passenger's id, or null when the list is null or nothing matches.
     */
    fun getPassengerId(amcNumber: String): String? {
        return passengers?.let {
            it.find { passenger ->
                passenger.passengerItem?.hasAmcMember(amcNumber) ?: false
            }
        }?.passengerId
    }

    /**
     * Returns false when the list is null or no passenger matches.
     */
    fun isBoardingLoggedInMember(amcNumber: String): Boolean {
        return passengers?.let {
            it.any { passenger ->
                passenger.passengerItem?.hasAmcMember(amcNumber) ?: false
            }
        } ?: false
    }
}
