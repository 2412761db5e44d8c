package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs one passenger with a flight list, and nothing here requires the list to be non-empty.
 */
data class BoardingPassRequest(
    @c_2("passenger")
    val passenger: BoardingPassRequestPassenger,
    @c_2("flight")
    val flight: List<BoardingPassRequestFlight>,
)
