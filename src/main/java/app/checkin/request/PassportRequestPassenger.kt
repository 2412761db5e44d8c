package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * passport 요청의 passenger 페이로드 정보
 */
data class PassportRequestPassenger(
    @c_2("uci") private val uci: String,
    @c_2("firstName") private val firstName: String,
    @c_2("lastName") private val lastName: String,
    @c_2("passengerType") private val passengerType: String
)
