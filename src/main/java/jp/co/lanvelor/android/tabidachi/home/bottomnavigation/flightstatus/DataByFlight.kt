package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName as SerializedFieldName

data class DataByFlight(
    @SerializedFieldName("existsAirportInfo") val existsAirportInfo: String?,
    @SerializedFieldName("fsList") val flights: List<FlightStatusInfoByFlight>?
)
