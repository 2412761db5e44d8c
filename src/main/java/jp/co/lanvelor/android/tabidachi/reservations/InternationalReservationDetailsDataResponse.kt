/*
 * Wraps the parsed detail of an international reservation and answers per-passenger questions
 * about seats, e-ticket numbers, payment deadline, names and eligibility. Each passenger lookup
 * first resolves a passenger id, either through the frequent flyer cards by amcNumber or by
 * matching a traveler's name, and then uses that id against the seats or travel documents. The raw
 * order status string is mapped to a private enum that drives the deadline choice and the purchase
 * check.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsDataResponse(
        val orderId: String? = null,
        val orderStatus: String? = null,
        val nextActions: InternationalReservationDetailsNextActionsResponse? = null,
        val air: InternationalReservationDetailsAirResponse? = null,
        val travelers: List<InternationalReservationDetailsTravelersResponse>? = null,
        val frequentFlyerCards: InternationalReservationDetailsFrequentFlyerCardsResponse? = null,
        val seats: InternationalReservationDetailsSeatsResponse? = null,
        val orderType: InternationalReservationDetailsOrderTypeResponse? = null,
        val travelDocuments: List<InternationalReservationDetailsTravelDocumentsResponse>? = null,
        val orderEligibilities: OrderEligibilitiesResponse? = null,
        val specialServiceRequests: List<SpecialServiceRequestsResponse>? = null
) {

    private fun getPassengerId(amcNumber: String): String? = frequentFlyerCards?.getPassengerId(amcNumber)

    fun getSeatNumber(flightId: InternationalReservationDetailsFlightsResponse, amcNumber: String): String? {
        // Returns null when the flight has no id, no passenger matches, or seats are absent.
        val flightIdValue = flightId.id ?: return null
        val passengerId = getPassengerId(amcNumber) ?: return null
        return seats?.getSeatNumber(flightIdValue, passengerId)
    }

    fun getTicketNumberList(amcNumber: String): List<String>? {
        // An unmatched passenger yields an empty list, while missing travelDocuments yields null,
        // so callers can tell the two apart. Documents with null travelerIds never match.
        val passengerId = getPassengerId(amcNumber) ?: return emptyList()
        return travelDocuments
                ?.filter { it.isEticket() && it.travelerIds?.contains(passengerId) ?: false }
                ?.mapNotNull { it.id }
    }

    /**
     * When several travelers share a name, only the first one is used.
     */
    private fun getPassengerId(firstName: String, lastName: String): String? {
        return travelers
                ?.firstOrNull { it.hasName(firstName, lastName) }
                ?.id
    }

    fun getSeatNumber(flightId: InternationalReservationDetailsFlightsResponse, firstName: String, lastName: String): String? {
        val flightIdValue = flightId.id ?: return null
        val passengerId = getPassengerId(firstName, lastName) ?: return null
        return seats?.getSeatNumber(flightIdValue, passengerId)
    }

    fun getTicketNumberList(firstName: String, lastName: String): List<String>? {
        val passengerId = getPassengerId(firstName, lastName) ?: return emptyList()
        return travelDocuments
                ?.filter { it.isEticket() && it.travelerIds?.contains(passengerId) ?: false }
                ?.mapNotNull { it.id }
    }

    fun getContainsFQTU(): Boolean {
        // A null request list counts as no FQTU request.
        return specialServiceRequests?.any { it.isFQTU } ?: false
    }

    /**
     * A deadline is returned only when exactly one payment path applies. For example,
     * offlinePayment true with status paymentAccepted and payment false gives the offline
     * deadline, while both paths true or both false give null.
     */
    fun  getDeadline(): String? {
        val isOfflineAcceptable = nextActions?.offlinePayment ?: false
        val isOfflinePayment = isOfflineAcceptable && OrderStatus.getOrderStatusEnum(orderStatus) == OrderStatus.PAYMENT_ACCEPTED
        val isPayable = nextActions?.payment ?: false

        if (isOfflinePayment && !isPayable) {
            return nextActions?.offlinePaymentDetails?.deadline
        } else if (!isOfflinePayment && isPayable) {
            return nextActions?.paymentDetails?.paymentDeadline
        }

        return null
    }

    /**
     * Takes the first name entry of the first traveler whose name matches.
     */
    fun getPassengerNamesResponse(firstName: String, lastName: String): InternationalReservationDetailsNamesResponse? {
        return travelers
                ?.firstOrNull { it.hasName(firstName, lastName) }
                ?.names?.firstOrNull()
    }

    fun isBoardingLoggedInMember(amcNumber: String): Boolean {
        return frequentFlyerCards?.isBoardingLoggedInMember(amcNumber) ?: false
    }

    /**
     * Null travelers counts as zero, so the result is false.
     */
    fun isMultiplePax() = (travelers?.size ?: 0) > 1


    val isNotPurchased: Boolean get() {
        // A null or unrecognised status maps to null, which also counts as not purchased.
        return OrderStatus.getOrderStatusEnum(orderStatus) != OrderStatus.TICKETED
    }

    /**
     * 領収書発行可能フラグ
     * @return true: 領収書の発行可能、false: 領収書が発行不可、null: 情報なし
     */
    fun isReceiptIssueEnabledFlg(): Boolean? {
        return orderEligibilities?.receipt?.isEligible
    }
    private enum class OrderStatus {
        UN_PURCHASED, PAYMENT_ACCEPTED, UN_TICKETED, TICKETED;

        companion object {
            fun getOrderStatusEnum(orderStatus: String?): OrderStatus? {
                // Matching is exact and case-sensitive, and any other string gives null.
                return when (orderStatus) {
                    "unpurchased" -> UN_PURCHASED
                    "unticketed" -> UN_TICKETED
                    "paymentAccepted" -> PAYMENT_ACCEPTED
                    "ticketed" -> TICKETED
                    else -> null
                }
            }
        }
    }
}
