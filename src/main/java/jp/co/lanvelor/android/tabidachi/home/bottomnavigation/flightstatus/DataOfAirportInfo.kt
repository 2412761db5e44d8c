package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName as SerializedFieldName

data class DataOfAirportInfo(
    @SerializedFieldName("airportInfoList") val airportInfoList: List<AirportInfo>?
)
