/*
 * Starts the three flight status searches (by route, by flight, airport info) by enqueuing
 * Retrofit calls. Each query map comes from its search configuration, and the reply goes to the
 * given callback. Every call builds a new service through createFlightStatusService.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.content.Context

import jp.co.lanvelor.android.tabidachi.R

import retrofit2.Retrofit

class FlightStatusApi(private val retrofit: Retrofit) {
    /**
     * When true and a context is given, createFlightStatusService takes the base URL from shared
     * preferences instead of the Retrofit instance's own.
     */
    var isDebug = false

    fun fetchByRoute(context: Context?, callback: RouteCallback, routeSearchConfiguration: SearchConfiguration) {
        createFlightStatusService(context).searchByRoute(
                routeSearchConfiguration.generateSearchQueryMap()).enqueue(callback)
    }

    fun fetchByFlight(context: Context?, callback: FlightCallback, flightSearchConfiguration: SearchConfiguration) {
        createFlightStatusService(context).searchByFlight(
                flightSearchConfiguration.generateSearchQueryMap()).enqueue(callback)
    }

    fun fetchAirportInfo(context: Context?, callback: AirportInfoCallback, airportInfoSearchConfiguration: SearchConfiguration.AirportInfoSearchConfiguration) {
        createFlightStatusService(context).searchAirportInfo(
                airportInfoSearchConfiguration.generateSearchQueryMap()).enqueue(callback)
    }

    fun createFlightStatusService(context: Context?): FlightStatusService {
        var service = retrofit.create(FlightStatusService::class.java)

        if (isDebug && context != null) {
            val prefs = context.getSharedPreferences(
                    "jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE)
            // A stored "dev", or no stored value, selects FLIGHT_STATUS_API_BASE; any other stored
            // value selects the mock base. newBuilder keeps the rest of the Retrofit setup and
            // only replaces the base URL.
            val flightStatusApiInstance = prefs.getString("FlightStatusApiInstance", "dev")
            service = retrofit.newBuilder()
                    .baseUrl(if (flightStatusApiInstance == "dev") context.getString(R.string.FLIGHT_STATUS_API_BASE) else context.getString(R.string.FLIGHT_STATUS_API_BASE_MOCK))
                    .build()
                    .create(FlightStatusService::class.java)
        }
        return service
    }


}
