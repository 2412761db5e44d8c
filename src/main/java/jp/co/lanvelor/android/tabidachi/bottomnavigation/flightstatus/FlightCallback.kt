/*
 * Handles the Retrofit reply to a search by flight and reports one of two outcomes through the
 * constructor lambdas: success with the flight status list and optional airport info, or failure
 * with a message key. On an OK reply that carries a list, the list is stored in a field. When the
 * reply flags airport info as "1", a second request starts through fetchAirportInfo, with an
 * AirportInfoCallback built from this object's two lambdas; those lambdas later join the stored
 * list with the airport info or with null. Equality and hash depend only on the three constructor
 * lambdas.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import java.net.UnknownHostException

import jp.co.lanvelor.android.tabidachi.util.isPresent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TRUE = "1"

class FlightCallback(private val onFetchByFlightSuccess: (MutableList<FlightStatusInfoByFlight>, MutableList<AirportInfo>?) -> Unit,
                     private val fetchAirportInfo: (AirportInfoCallback) -> Unit,
                     private val onFetchFailure: (String) -> Unit) : Callback<SearchByFlightResult> {

    /**
     * Assigned in onStatusOK before the airport-info lambdas are handed to fetchAirportInfo, so it
     * is set by the time they run from that request.
     */
    lateinit var list: MutableList<FlightStatusInfoByFlight>

    val onFetchAirportInfoSuccess: (MutableList<AirportInfo>) -> Unit = {
        onFetchByFlightSuccess(list, it)
    }

    /**
     * A failed airport info request does not fail the flight search; the flights are still
     * reported, with null airport info.
     */
    val onFetchAirportInfoFailure: () -> Unit = {
        onFetchByFlightSuccess(list, null)
    }

    override fun onResponse(call: Call<SearchByFlightResult>?, response: Response<SearchByFlightResult>?) {
        val result = response?.body()
        val resultByFlight = result?.result

        when (resultByFlight) {
            // A missing body or a missing result block counts as a generic failure.
            null -> onFetchFailure("DEFAULT")

            else ->
                if (resultByFlight.status == "OK") {
                    onStatusOK(result.data)
                } else {
                    onStatusError(resultByFlight.message)
                }
        }
    }

    override fun onFailure(call: Call<SearchByFlightResult>?, throwable: Throwable?) {
        // A host lookup failure is reported as no network; every other transport error falls back
        // to the generic key.
        if (throwable is UnknownHostException) {
            onFetchFailure("NO_NETWORK_CONNECTION")
        } else {
            onFetchFailure("DEFAULT")
        }

    }

    private fun onStatusOK(data: DataByFlight?) {
        // An OK status without data or without a flight list is still a failure.
        if (data == null || data.fsList == null) {
            onFetchFailure("DEFAULT")
        } else {
            list = data.fsList
            if (airportInfoExists(data.existsAirportInfo)) {
                fetchAirportInfo(AirportInfoCallback(onFetchAirportInfoSuccess, onFetchAirportInfoFailure))
            } else {
                return onFetchByFlightSuccess(list, null)
            }
        }
    }

    private fun onStatusError(message: String?) {
        // The server's message is passed through when isPresent accepts it; otherwise the generic
        // key is used.
        if (message.isPresent()) {
            onFetchFailure(message!!)
        } else {
            onFetchFailure("DEFAULT")
        }
    }

    private fun airportInfoExists(existsAirportInfo: String?): Boolean {
        // Only the exact string "1" counts; null gives false.
        return existsAirportInfo.equals(TRUE)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FlightCallback

        if (onFetchByFlightSuccess != other.onFetchByFlightSuccess) return false
        if (fetchAirportInfo != other.fetchAirportInfo) return false
        if (onFetchFailure != other.onFetchFailure) return false

        return true
    }

    override fun hashCode(): Int {
        var result = onFetchByFlightSuccess.hashCode()
        result = 31 * result + fetchAirportInfo.hashCode()
        result = 31 * result + onFetchFailure.hashCode()
        return result
    }
}
