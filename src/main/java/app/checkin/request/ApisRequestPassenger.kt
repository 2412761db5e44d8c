package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * APIS 전송시 필요한 passenger API REQUEST 페이로드 정보
 */
data class ApisRequestPassenger(
    @SerializedName("uci") private val uci: String,
    @SerializedName("firstName") private val firstName: String,
    @SerializedName("lastName") private val lastName: String,
    @SerializedName("passengerType") private val passengerType: String
)
