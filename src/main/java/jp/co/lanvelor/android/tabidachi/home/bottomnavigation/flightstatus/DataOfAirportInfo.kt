/*
 * Gson wrapper for the nullable airport list that AirportInfoCallback passes on success.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName

data class DataOfAirportInfo(
    @SerializedName("airportInfoList") val airportInfoList: List<AirportInfo>?
)
