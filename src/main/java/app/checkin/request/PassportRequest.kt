package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * passport API REQUEST 페이로드 정보
 */
data class PassportRequest(
    @SerializedName("passenger") private val passenger: PassportRequestPassenger,
    @SerializedName("flight") private val flight: List<PassportRequestFlight>,
    @SerializedName("passport") private val passport: PassportRequestPassport
)
