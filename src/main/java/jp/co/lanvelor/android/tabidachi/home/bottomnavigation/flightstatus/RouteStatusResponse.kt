package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

/**
 * FlightStatusCallbacks treats a null status as a generic "DEFAULT" failure.
 */
data class RouteStatusResponse(val status: ResultByRoute?, val data: DataByRoute?)
