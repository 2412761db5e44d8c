package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 *  空港案内情報からのresponseデータ
 */
data class DataOfAirportInfo(
    val airportInfoList: List<AirportInfo>?
)
