package jp.co.lanvelor.android.tabidachi.baggagetracking

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string matches its property name, so renaming a property leaves that string unchanged.
 */
data class BaggageTrackingSearchBaggageRequest(
        @SerializedName("bagTagNumber") var bagTagNumber: String,
        @SerializedName("departureDate") var departureDate: String,
        @SerializedName("flightNumber") var flightNumber: String,
        @SerializedName("callingAirline") var callingAirline: String,
        @SerializedName("accessToken") var accessToken: String
)
