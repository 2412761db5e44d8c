package jp.co.lanvelor.android.tabidachi.baggagetracking

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string matches its property name, and every field is non-null.
 */
data class BaggageTrackingSearchBaggageResponse(
        @SerializedName("bagTagNumber") var bagTagNumber: String,
        @SerializedName("currentAirport") var currentAirport: String,
        @SerializedName("route") var route: List<BaggageTrackingSearchBaggageRouteResponse>
)
