package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import serialization.SerializedFieldName

data class DataOfAirportInfo(
    @SerializedFieldName("airportInfoList") val airportInfoList: List<AirportInfo>?
)
