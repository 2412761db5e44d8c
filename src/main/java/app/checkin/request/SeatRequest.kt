package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * seat API REQUEST 페이로드 정보
 */
data class SeatRequest(
    @c_2("passenger") private val passenger: SeatRequestPassenger,
    @c_2("flight") private val flight: List<SeatRequestFlight>,
    @c_2("seat") private val seat: SeatRequestSeat
)
