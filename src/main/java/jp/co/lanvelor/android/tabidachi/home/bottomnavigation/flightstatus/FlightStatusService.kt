/*
 * Creates the Retrofit flight-status API and starts three asynchronous searches: routes, flights
 * and airports. Each search hands its result to the given callback. Every search first calls
 * getFlightStatusApi, which may swap the base URL when developerMode is set.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import retrofit2.Retrofit

class FlightStatusService(private val retrofit: Retrofit) {

    private var developerMode = false

    fun getFlightStatusApi(context: Context?): FlightStatusApi {
        // A new API proxy is created on every call; nothing is cached.
        var flightStatusApi = retrofit.create(FlightStatusApi::class.java)
        if (developerMode && context != null) {
            // When the preference is unset, the default is the dev label, which selects the normal
            // base URL. A stored value matching neither the dev nor the stg label selects the mock
            // base.
            val apiUrl = SharedPreferencesProvider.getPreferences(context).getString(
                "DEVELOPER_ROOM_FLIGHT_STATUS_API_INSTANCE",
                context.getString(R.string.developer_room_environment_dev)
            )
            val baseUrl =
                if (apiUrl == context.getString(R.string.developer_room_environment_dev)) {
                    context.getString(R.string.FLIGHT_STATUS_API_BASE)
                } else if (apiUrl == context.getString(R.string.developer_room_environment_stg)) {
                    context.getString(R.string.FLIGHT_STATUS_API_BASE_STG)
                } else {
                    context.getString(R.string.FLIGHT_STATUS_API_BASE_MOCK)
                }
            // newBuilder keeps the existing Retrofit configuration and replaces only the base URL.
            val newRetrofit = retrofit.newBuilder()
                .baseUrl(baseUrl)
                .build()
            flightStatusApi = newRetrofit.create(FlightStatusApi::class.java)
        }
        return flightStatusApi
    }

    fun searchRoutes(
        context: Context?,
        callback: FlightStatusCallbacks,
        routeSearchConfiguration: SearchConfiguration
    ) {
        // enqueue runs the request asynchronously and delivers the response or failure to
        // callback. A null context skips the developer override.
        getFlightStatusApi(context)
            .getRouteStatus(routeSearchConfiguration.toParameters())
            .enqueue(callback)
    }

    fun searchFlights(
        context: Context?,
        callback: FlightCallback,
        flightSearchConfiguration: SearchConfiguration
    ) {
        getFlightStatusApi(context)
            .getFlightStatus(flightSearchConfiguration.toParameters())
            .enqueue(callback)
    }

    fun searchAirports(
        context: Context?,
        callback: AirportInfoCallback,
        airportInfoSearchConfiguration: SearchConfiguration.AirportInfoSearchConfiguration
    ) {
        getFlightStatusApi(context)
            .getAirportInfo(airportInfoSearchConfiguration.toParameters())
            .enqueue(callback)
    }
}
