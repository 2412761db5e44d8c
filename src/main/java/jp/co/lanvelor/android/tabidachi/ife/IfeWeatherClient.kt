/*
 * Wraps the in-flight weather service. It starts init once in the constructor and keeps the
 * instance only when init completes with a WeatherV1. Until then, or after a failed init,
 * weatherService stays null and requestCurrentWeather does nothing, so an early caller gets no
 * callback.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.weather.WeatherV1

import android.content.Context

class IfeWeatherClient(applicationContext: Context) {

    var weatherService: WeatherV1? = null

    init {
        WeatherV1.initService(
            applicationContext,
            object : IInFlightCallback {
                override fun onInitServiceComplete(service: Any?, serviceName: String?) {
                    if (service is WeatherV1) {
                        weatherService = service
                    }
                }

                override fun onInitServiceFailed(serviceName: String?, error: InFlight.Error?) {}
            },
            InFlight()
        )
    }

    fun requestCurrentWeather(
        icaoCode: String,
        listener: WeatherV1.CurrentWeatherRequestListener,
    ) {
        weatherService?.getCurrentWeather(icaoCode, listener)
    }
}
