/*
 * Requests city names for one ICAO code from the in-flight airport info service. Each
 * requestAirportInfo call starts a fresh service init, and the results reach the caller's listener
 * asynchronously only after that init completes. If init fails, no request is made and the
 * listener is never called.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.airportinfo.AirportInfoV1

import android.content.Context

class AirportInfoClient(applicationContext: Context) {

    private val context = applicationContext

    fun requestAirportInfo(icao: String, listener: AirportInfoV1.AirportInfoResponseListener) {
        AirportInfoV1.initService(
            context,
            AirportInfoCallback(listener, icao),
            InFlight()
        )
    }

    class AirportInfoCallback(
        private val listener: AirportInfoV1.AirportInfoResponseListener,
        private val icao: String
    ) : IInFlightCallback {
        override fun onInitServiceComplete(service: Any?, serviceName: String?) {
            val airportInfoService = service as? AirportInfoV1
            // The listener is attached before the request so the response has a receiver. A null
            // service, or one that is not AirportInfoV1, skips both calls.
            airportInfoService?.setAirportInfoResponseListener(listener)
            airportInfoService?.requestCityNamesByIcao(listOf(icao))
        }

        override fun onInitServiceFailed(serviceName: String?, error: InFlight.Error?) {
            // DO NOTHING
        }
    }
}
