/*
 * Connects to the flight data service and, once it is ready, subscribes the caller's listener to
 * the requested fields. Every call starts its own service initialization, and nothing happens
 * until the completion callback runs. The listener then gets one immediate call per field, so it
 * must cope with being invoked before any real change arrives.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.flightdata.FlightDataV1
import aero.panasonic.inflight.services.flightdata.FlightDataV1Info

import android.content.Context

import java.util.ArrayList

class FlightDataSubscriber {

    fun subscribeFlightData(
        context: Context,
        subscribeFlightDataList: ArrayList<FlightDataV1Info>,
        listener: FlightDataV1.FlightDataListener
    ) {

        val callback: IInFlightCallback = object : IInFlightCallback {
            override fun onInitServiceComplete(service: Any?, msng: String?) {
                // A service that is not a FlightDataV1 ends the callback without subscribing.
                val fD1 = service as? FlightDataV1 ?: return

                // subscribe to updates for a list of elements
                fD1.subscribe(subscribeFlightDataList, listener)

                // send initial messages to app to preset flight data in UI
                for (info in subscribeFlightDataList) {
                    listener.onFlightDataChanged(fD1, info)
                }
            }

            override fun onInitServiceFailed(serviceName: String?, error: InFlight.Error?) {}
        }

        FlightDataV1.initService(context, callback, InFlight())
    }
}
