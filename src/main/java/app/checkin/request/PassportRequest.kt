package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * passport API REQUEST 페이로드 정보
 */
data class PassportRequest(
    @c_2("passenger") private val passenger: PassportRequestPassenger,
    @c_2("flight") private val flight: List<PassportRequestFlight>,
    @c_2("passport") private val passport: PassportRequestPassport
)
