package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Covers one passenger and one flight, unlike BoardingPassRequest's flight list.
 */
data class SeatmapRequest(
    @c_2("passenger")
    val passenger: PassengerNameInfo,
    @c_2("flight")
    val flight: SeatmapRequestFlight,
    @c_2("pnrRecordLocator")
    val pnrRecordLocator: String,
)
