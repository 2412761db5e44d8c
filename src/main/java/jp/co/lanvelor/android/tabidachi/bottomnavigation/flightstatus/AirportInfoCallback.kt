/*
 * Turns the Retrofit result of an airport info search into a call to one of two supplied
 * functions. The success function receives body.data.airportInfoList, and the failure function
 * covers network errors and any null along that chain. Two callbacks are equal, and hash alike,
 * when their two function references are equal.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AirportInfoCallback(
    private val onFetchAirportInfoSuccess: (List<AirportInfo>) -> Unit,
    private val onFetchAirportInfoFailure: () -> Unit
) : Callback<SearchAirportInfoResult> {
    override fun onResponse(call: Call<SearchAirportInfoResult>?, response: Response<SearchAirportInfoResult>?) {
        // An empty list still goes to the success function, and the return keeps the failure
        // function from also running.
        response?.body()?.data?.airportInfoList?.let {
            onFetchAirportInfoSuccess(it)
            return
        }
        onFetchAirportInfoFailure()
    }

    override fun onFailure(call: Call<SearchAirportInfoResult>?, t: Throwable?) =
        onFetchAirportInfoFailure()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AirportInfoCallback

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
