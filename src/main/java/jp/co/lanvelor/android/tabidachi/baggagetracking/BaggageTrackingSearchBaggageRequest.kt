package jp.co.lanvelor.android.tabidachi.baggagetracking

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each c_2 string matches its property name, so renaming a property leaves that string unchanged.
 */
data class BaggageTrackingSearchBaggageRequest(
        @c_2("bagTagNumber") var bagTagNumber: String,
        @c_2("departureDate") var departureDate: String,
        @c_2("flightNumber") var flightNumber: String,
        @c_2("callingAirline") var callingAirline: String,
        @c_2("accessToken") var accessToken: String
)
