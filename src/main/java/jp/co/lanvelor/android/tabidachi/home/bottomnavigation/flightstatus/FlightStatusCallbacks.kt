/*
 * Handles a by-route flight status response and reports the outcome through the caller's result or
 * error callbacks, with error keys as strings. When the body is OK and has a flight list, the
 * class stores the list. If the body flags airport info, it hands the caller an
 * AirportInfoCallback built from its own two lambdas. Those lambdas later deliver the stored list
 * with the airports, or with null if the fetch fails. Every other outcome goes to the error
 * callback.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import java.net.UnknownHostException

import jp.co.lanvelor.android.tabidachi.util.isPresent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TRUE = "1"

class FlightStatusCallbacks(resultCallback: (List<FlightStatusInfoByRoute>, List<AirportInfo>?) -> Unit,
                    airportCallback: (AirportInfoCallback) -> Unit,
                    errorCallback: (String) -> Unit): Callback<RouteStatusResponse> {
    private val onFetchByRouteSuccess = resultCallback
    private val fetchAirportInfo = airportCallback
    private val onFetchFailure = errorCallback

    /**
     * Assigned in onStatusOK before the airport fetch is requested, so the two lambdas below can
     * read it; invoking them before that throws.
     */
    lateinit var list: List<FlightStatusInfoByRoute>
    val onFetchAirportInfoSuccess: (List<AirportInfo>) -> Unit = { onFetchByRouteSuccess(list, it) }
    val onFetchAirportInfoFailure: () -> Unit = { onFetchByRouteSuccess(list, null) }

    override fun onResponse(call: Call<RouteStatusResponse>?, response: Response<RouteStatusResponse>?) {
        val res = response?.body()
        // A missing body or a missing status is treated as a generic DEFAULT failure.
        if (res?.status != null) {
            if (res.status.result == "OK") {
                onStatusOK(res?.data)
            } else {
                onStatusError(res.status, call)
            }
        } else {
            onFetchFailure("DEFAULT")
        }
    }

    override fun onFailure(call: Call<RouteStatusResponse>?, throwable: Throwable?) {
        // Only an unknown host maps to the no-network key; every other throwable maps to DEFAULT.
        onFetchFailure(if (throwable is UnknownHostException) "NO_NETWORK_CONNECTION" else "DEFAULT")
    }

    private fun onStatusOK(data: DataByRoute?) {
        val fsList = data?.fsList
        if (fsList != null) {
            list = fsList
            if(airportInfoExists(data.existsAirportInfo)) {
                fetchAirportInfo(AirportInfoCallback(onFetchAirportInfoSuccess, onFetchAirportInfoFailure))
            } else {
                onFetchByRouteSuccess(fsList, null)
            }
        } else {
            onFetchFailure("DEFAULT")
        }
    }

    private fun onStatusError(result: ResultByRoute, call: Call<RouteStatusResponse>?) {
        when {
            // Checked first, so a listed code on an international search wins over any message the
            // server sent.
            isNonCodeShareError(call, result) -> onFetchFailure("NON_CODE_SHARE")
            result.message.isPresent() -> onFetchFailure(result.message!!)
            else -> onFetchFailure("DEFAULT")
        }
    }

    // An international search answered with one of these error codes
    fun isNonCodeShareError(call: Call<RouteStatusResponse>?, result: ResultByRoute): Boolean =
        call?.request()?.url.toString().contains("international=Y") && listOf(
            "0504", "0505", "0506", "0511", "0512", "0513", "0514", "0534"
        ).contains(result.code)


    /**
     * Airport info counts as present only when the flag is the string "1"; null or any other value
     * means none.
     */
    private fun airportInfoExists(existsAirportInfo: String?) = existsAirportInfo == TRUE

    /**
     * Equality and hash use only the three constructor callbacks, never the stored list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FlightStatusCallbacks

        if (onFetchByRouteSuccess != other.onFetchByRouteSuccess) return false
        if (fetchAirportInfo != other.fetchAirportInfo) return false
        if (onFetchFailure != other.onFetchFailure) return false

        return true
    }

    override fun hashCode(): Int {
        var result = onFetchByRouteSuccess.hashCode()
        result = 31 * result + fetchAirportInfo.hashCode()
        result = 31 * result + onFetchFailure.hashCode()
        return result
    }

}
