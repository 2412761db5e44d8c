/*
 * Boarding pass request body with one passenger and a list of flights, so several flights go in
 * one JSON array.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class BoardingPassRequest(
    @SerializedName("passenger")
    val passenger: BoardingPassRequestPassenger,
    @SerializedName("flight")
    val flight: List<BoardingPassRequestFlight>,
)
