package jp.co.lanvelor.android.tabidachi.reservations

import jp.co.lanvelor.android.tabidachi.util.FeatureFlags
import org.joda.time.DateTime

/**
 * International Reservation Details Flight Status Info Response.
 */
internal data class InternationalReservationDetailsFlightStatusInfoResponse(
    /** Flight status code. */
    val code: String? = null,
    /** Planned departure time. */
    val ptd: InternationalReservationDetailsDepOrArrResponse? = null,
    /** Planned arrival time. */
    val pta: InternationalReservationDetailsDepOrArrResponse? = null,
    /** Planned day change indicator. */
    val plannedDayChangeIndicator: Int? = null,
    /** Estimated departure time. */
    val etd: InternationalReservationDetailsDepOrArrResponse? = null,
    /** Estimated arrival time. */
    val eta: InternationalReservationDetailsDepOrArrResponse? = null,
    /** Estimated day change indicator. */
    val estimatedDayChangeIndicator: Int? = null,
    /** Information related to remarks. */
    val remarksInfo: InternationalReservationRemarksInfoResponse? = null,
    /** Information related to remarks for domestic flights. */
    val domesticRemarksInfo: DomesticReservationRemarksInfoResponse? = null
) {
    /**
     * Flight remarks info.
     * Falls back to the domestic remarks when the international ones are missing or incomplete.
     */
    fun getRemarksInfo(
        depTimeOffset: Float?,
        arrivalTimeOffset: Float?
    ): RemarksInfo? {
        val remarksInfoResponse = this.remarksInfo
        if (remarksInfoResponse != null) {
            // Any exception in this block, including from the latest departure or arrival
            // conversions, leads to the domestic fallback rather than propagating.
            try {
                val remarksDetailList = mutableListOf<Remarks>()
                for (detail in remarksInfoResponse.details) {
                    if (detail.remarks != null &&
                        detail.depCondition != null &&
                        detail.arrCondition != null
                    ) {
                        remarksDetailList.add(
                            Remarks(
                                detail.remarks,
                                detail.depCondition,
                                detail.arrCondition
                            )
                        )
                    } else {
                        // A single incomplete detail discards every international detail already
                        // collected and hands the whole result to the domestic remarks.
                        return getRemarksInfoForDomestic()
                    }
                }
                // An empty details list reaches the domestic fallback below instead of returning a
                // RemarksInfo with no entries.
                if (remarksDetailList.isNotEmpty()) {
                    val latestDeparture = remarksInfoResponse.latestDeparture
                    val latestArrival = remarksInfoResponse.latestArrival
                    val dayChangeIndicator = remarksInfoResponse.getLatestDayChangeIndicatorOrNull()

                    return RemarksInfo(
                        remarksDetailList,
                        convertToDateTime(latestDeparture.date, latestDeparture.time, depTimeOffset),
                        convertToDateTime(latestArrival.date, latestArrival.time, arrivalTimeOffset),
                        dayChangeIndicator
                    )
                }
            } catch (e: Exception) {
                // ignored, falls back to the domestic remarks
            }
        }
        return getRemarksInfoForDomestic()
    }

    private fun getRemarksInfoForDomestic(): RemarksInfo? {
        // With the flag off, null is returned even when the international remarks were unusable,
        // so callers get no remarks at all.
        if (!FeatureFlags.isDomesticRemarksEnabled()) return null

        val remarksInfoResponse = this.domesticRemarksInfo
        if (remarksInfoResponse != null) {
            try {
                val remarksDetailList = mutableListOf<Remarks>()
                for (detail in remarksInfoResponse.details) {
                    if (detail.remarks != null &&
                        detail.detailRemarks != null &&
                        detail.boardingGateChange != null
                    ) {
                        // One detail whose three strings are all empty makes the whole result
                        // null, including details that were already added.
                        if (detail.remarks.isEmpty() &&
                            detail.detailRemarks.isEmpty() &&
                            detail.boardingGateChange.isEmpty()
                        ) {
                            return null
                        } else {
                            // Domestic remarks carry no departure or arrival condition, so both
                            // are passed as null.
                            remarksDetailList.add(
                                Remarks(
                                    detail.remarks,
                                    null,
                                    null,
                                    detail.detailRemarks,
                                    detail.boardingGateChange
                                )
                            )
                        }
                    } else {
                        // A detail missing any field also yields null for the whole list rather
                        // than skipping that detail.
                        return null
                    }
                }
                // An empty domestic details list ends in null, not an empty RemarksInfo.
                if (remarksDetailList.isNotEmpty()) {
                    return RemarksInfo(remarksDetailList)
                }
            } catch (e: Exception) {
                // ignored, no remarks are returned
            }
        }
        return null
    }

    /**
     * Get planned departure date time.
     * The default offset is used when depTimeOffset is null.
     */
    fun getPlannedDepartureDateTime(depTimeOffset: Float?): DateTime? {
        // A missing ptd gives null whatever the offset; the two-argument overload handles the
        // null-offset case.
        return ptd?.let { plannedDepartureTime ->
            if (depTimeOffset != null) {
                convertToDateTime(plannedDepartureTime.date, plannedDepartureTime.time, depTimeOffset)
            } else {
                convertToDateTime(plannedDepartureTime.date, plannedDepartureTime.time)
            }
        }
    }

    /**
     * Get planned arrival date time.
     * The default offset is used when arrivalTimeOffset is null.
     */
    fun getPlannedArrivalDateTime(arrivalTimeOffset: Float?): DateTime? {
        return pta?.let { plannedArrivalTime ->
            if (arrivalTimeOffset != null) {
                convertToDateTime(plannedArrivalTime.date, plannedArrivalTime.time, arrivalTimeOffset)
            } else {
                convertToDateTime(plannedArrivalTime.date, plannedArrivalTime.time)
            }
        }
    }

    /** Get estimated departure date time. */
    fun getEstimatedDepartureDateTime(depTimeOffset: Float?): DateTime? {
        // Unlike the planned getters, these rely on the same null-offset rule without documenting
        // it.
        return etd?.let { estimatedDepartureTime ->
            if (depTimeOffset != null) {
                convertToDateTime(estimatedDepartureTime.date, estimatedDepartureTime.time, depTimeOffset)
            } else {
                convertToDateTime(estimatedDepartureTime.date, estimatedDepartureTime.time)
            }
        }
    }

    /** Get estimated arrival date time. */
    fun getEstimatedArrivalDateTime(arrivalTimeOffset: Float?): DateTime? {
        return eta?.let { estimatedArrivalTime ->
            if (arrivalTimeOffset != null) {
                convertToDateTime(estimatedArrivalTime.date, estimatedArrivalTime.time, arrivalTimeOffset)
            } else {
                convertToDateTime(estimatedArrivalTime.date, estimatedArrivalTime.time)
            }
        }
    }

    /**
     * Get planned day change indicator or null.
     * If planned day change indicator is 0, null is returned.
     *
     * @return plannedDayChangeIndicator or null
     */
    fun getPlannedDayChangeIndicatorOrNull(): Int? {
        // Both a missing value and 0 become null, so callers cannot tell them apart; 1 stays 1.
        return plannedDayChangeIndicator?.takeIf { it != 0 }
    }

    /**
     * Get estimated day change indicator or null.
     * If estimated day change indicator is 0, null is returned.
     *
     * @return estimatedDayChangeIndicator or null
     */
    fun getEstimatedDayChangeIndicatorOrNull(): Int? {
        return estimatedDayChangeIndicator?.takeIf { it != 0 }
    }
}
