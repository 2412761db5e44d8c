/*
 * Turns the Retrofit reply to a flight search into either a success, carrying the flight legs and
 * optional airport details, or a failure, carrying an error code string. An "OK" reply that
 * contains flights is stored in list. When the reply flags airport data, a second lookup starts
 * through fetchAirportInfoForFlight, whose callback later reports the stored list. Every other
 * path ends in onFetchFailure.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.isNotNullOrEmpty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.UnknownHostException

class FlightCallback(
    private val onFetchByFlightSuccess: (List<FlightStatusInfoByFlight>, List<AirportInfo>?) -> Unit,
    private val fetchAirportInfoForFlight: (
        callback: AirportInfoCallback,
        departureAirportCode: String,
        arrivalAirportCode: String
    ) -> Unit,
    private val onFetchFailure: (errorCode: String) -> Unit
) : Callback<FlightStatusResponse> {

    /**
     * Reads list only when invoked, so it is valid only after handleResponse has assigned it. It
     * is the success continuation handed to AirportInfoCallback.
     */
    private val onAirportInfoFetched: (List<AirportInfo>) -> Unit = { it ->
        onFetchByFlightSuccess(list, it)
    }

    lateinit var list: List<FlightStatusInfoByFlight>

    /**
     * The companion continuation for AirportInfoCallback, reporting the stored flights without
     * airport data.
     */
    private val onNoAirportInfo: () -> Unit = {
        onFetchByFlightSuccess(list, null)
    }

    /**
     * Only the exact string "1" counts; null or any other value skips the airport lookup.
     */
    private fun isAirportInfoExists(existsAirportInfo: String?): Boolean =
        existsAirportInfo == "1"

    /**
     * A non-empty server message is forwarded as the error code; a null or empty message falls
     * back to "DEFAULT".
     */
    private fun notifyFailure(message: String?) {
        if (message.isNotNullOrEmpty()) {
            onFetchFailure(message!!)
        } else {
            onFetchFailure("DEFAULT")
        }
    }

    private fun handleResponse(data: DataByFlight?) {
        data?.flights?.let { flightInfoList ->
            list = flightInfoList
            // The airport lookup keys on the first leg only, and both of its airport codes must be
            // present.
            if (
                isAirportInfoExists(data.existsAirportInfo) &&
                flightInfoList[0].departureAirportCode != null &&
                flightInfoList[0].arrivalAirportCode != null
            ) {
                val callback = AirportInfoCallback(onAirportInfoFetched, onNoAirportInfo)
                val departureAirportCode = flightInfoList[0].departureAirportCode!!
                val arrivalAirportCode = flightInfoList[0].arrivalAirportCode!!
                fetchAirportInfoForFlight(callback, departureAirportCode, arrivalAirportCode)
            } else {
                onFetchByFlightSuccess(flightInfoList, null)
            }
            return
        }
        // Reached when data or its flights list is null.
        onFetchFailure("DEFAULT")
    }

    override fun onResponse(
        call: Call<FlightStatusResponse>,
        response: Response<FlightStatusResponse>?
    ) {
        // A null response, body or status all fall through to the "DEFAULT" failure below.
        response?.body()?.let { body ->
            body.status?.let { status ->
                if (status.result == "OK") {
                    handleResponse(body.data)
                } else {
                    notifyFailure(status.message)
                }
                return
            }
        }
        onFetchFailure("DEFAULT")
    }

    override fun onFailure(call: Call<FlightStatusResponse>, throwable: Throwable) {
        // A DNS lookup failure maps to "NO_NETWORK_CONNECTION"; every other throwable maps to
        // "DEFAULT".
        onFetchFailure(
            if (throwable is UnknownHostException) {
                "NO_NETWORK_CONNECTION"
            } else {
                "DEFAULT"
            }
        )
    }

    /**
     * Equality and hash cover only the three constructor functions, not the stored list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FlightCallback
        if (onFetchByFlightSuccess != other.onFetchByFlightSuccess) return false
        if (fetchAirportInfoForFlight != other.fetchAirportInfoForFlight) return false
        if (onFetchFailure != other.onFetchFailure) return false
        return true
    }

    override fun hashCode(): Int {
        var result = onFetchByFlightSuccess.hashCode()
        result = 31 * result + fetchAirportInfoForFlight.hashCode()
        result = 31 * result + onFetchFailure.hashCode()
        return result
    }
}
