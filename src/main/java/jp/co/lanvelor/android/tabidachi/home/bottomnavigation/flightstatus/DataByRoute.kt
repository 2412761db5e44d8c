package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName as SerializedFieldName

data class DataByRoute(
    @SerializedFieldName("existsAirportInfo") val existsAirportInfo: String?,
    @SerializedFieldName("fsList") val fsList: List<FlightStatusInfoByRoute>?
)
