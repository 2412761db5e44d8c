package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import serialization.SerializedFieldName

data class DataByFlight(
    @SerializedFieldName("existsAirportInfo") val existsAirportInfo: String?,
    @SerializedFieldName("fsList") val fsList: List<FlightStatusInfoByFlight>?
)
