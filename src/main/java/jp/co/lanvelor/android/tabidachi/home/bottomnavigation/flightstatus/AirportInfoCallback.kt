/*
 * Adapts a Retrofit callback for the airport-info request into two plain handlers: one that
 * receives the airport list, and one with no arguments for any failure. Equality and hash code
 * depend only on those two handler functions.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AirportInfoCallback(
    private val onFetchAirportInfoSuccess: (List<AirportInfo>) -> Unit,
    private val onFetchAirportInfoFailure: () -> Unit
) : Callback<AirportInfoResponse> {
    override fun onFailure(call: Call<AirportInfoResponse>?, t: Throwable?) = onFetchAirportInfoFailure()

    override fun onResponse(call: Call<AirportInfoResponse>?, response: Response<AirportInfoResponse>?) {
        // A null at any step (response, body, data or list) goes to the failure handler. Retrofit
        // gives a null body for non-2xx responses, so those fail too. An empty list still counts
        // as success.
        response?.body()?.data?.airportInfoList
            ?.let { onFetchAirportInfoSuccess(it) }
            ?: onFetchAirportInfoFailure()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AirportInfoCallback

        // equals and hashCode compare the same two fields, so a field added later must go into
        // both.
        if (onFetchAirportInfoSuccess != other.onFetchAirportInfoSuccess) return false
        if (onFetchAirportInfoFailure != other.onFetchAirportInfoFailure) return false

        return true
    }

    override fun hashCode(): Int {
        var result = onFetchAirportInfoSuccess.hashCode()
        result = 31 * result + onFetchAirportInfoFailure.hashCode()
        return result
    }
}
