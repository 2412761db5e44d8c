package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 * RouteCallback treats a null result as a generic "DEFAULT" failure.
 */
data class SearchByRouteResult(val result: ResultByRoute?, val data: DataByRoute?)
