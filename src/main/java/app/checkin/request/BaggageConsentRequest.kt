package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Takes a list of departure airport codes, and the type permits an empty list.
 */
data class BaggageConsentRequest(
    @c_2("departureAirportCode")
    val departureAirportCode: List<String>,
)
