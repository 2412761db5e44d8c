package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * passport 요청의 passenger 페이로드 정보
 */
data class PassportRequestPassenger(
    @SerializedName("uci") private val uci: String,
    @SerializedName("firstName") private val firstName: String,
    @SerializedName("lastName") private val lastName: String,
    @SerializedName("passengerType") private val passengerType: String
)
