/*
 * Seatmap request body that combines passenger name info, a single flight object rather than a
 * list, and the PNR record locator.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class SeatmapRequest(
    @SerializedName("passenger")
    val passenger: PassengerNameInfo,
    @SerializedName("flight")
    val flight: SeatmapRequestFlight,
    @SerializedName("pnrRecordLocator")
    val pnrRecordLocator: String,
)
