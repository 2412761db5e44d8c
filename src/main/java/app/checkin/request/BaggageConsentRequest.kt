/*
 * Request body that holds departure airport codes as a JSON array of strings, so an empty list
 * sends an empty array.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class BaggageConsentRequest(
    @SerializedName("departureAirportCode")
    val departureAirportCode: List<String>,
)
