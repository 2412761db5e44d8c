package jp.co.lanvelor.android.tabidachi.baggagetracking

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each c_2 string matches its property name, and every field is non-null.
 */
data class BaggageTrackingSearchBaggageResponse(
        @c_2("bagTagNumber") var bagTagNumber: String,
        @c_2("currentAirport") var currentAirport: String,
        @c_2("route") var route: List<BaggageTrackingSearchBaggageRouteResponse>
)
