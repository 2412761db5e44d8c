package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * seat API REQUEST 페이로드 정보
 */
data class SeatRequest(
    @SerializedName("passenger") private val passenger: SeatRequestPassenger,
    @SerializedName("flight") private val flight: List<SeatRequestFlight>,
    @SerializedName("seat") private val seat: SeatRequestSeat
)
