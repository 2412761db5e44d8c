/*
 * Wraps the broadcast flight map service. The constructor starts asynchronous initialization and
 * stores the service once it reports completion. startMapUpdates and stopMapUpdates then switch
 * image delivery on and off. Until initialization succeeds, and for good if it fails, broadcastMap
 * stays null and both calls do nothing.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.map.BroadcastMapV1

import android.content.Context

class FlightMapController(applicationContext: Context) {
    private var broadcastMap: BroadcastMapV1? = null

    init {
        BroadcastMapV1.initService(applicationContext, object : IInFlightCallback {
            override fun onInitServiceComplete(service: Any?, serviceCls: String?) {
                if (service is BroadcastMapV1) {
                    broadcastMap = service
                }
            }

            override fun onInitServiceFailed(serviceCls: String, error: InFlight.Error) {}

        }, InFlight())
    }

    /**
     * Whenever the available set changes, picks the first resolution the service announces; a null
     * or empty list leaves the current resolution untouched.
     */
    private class ResolutionChangedListener
        constructor(private val broadcastMap: BroadcastMapV1)
        : BroadcastMapV1.FlightMapImageAvailableResolutionChangedListener {
        override fun onFlightMapError(error: BroadcastMapV1.Error?) {
        }

        override fun onFlightMapImageAvailableResolutionChanged(
            resolutions: ArrayList<BroadcastMapV1.FlightMapImageResolution>?) {
            val resolution = resolutions
                ?.takeIf { it.isNotEmpty() }
                ?.get(0)
                ?: return
            broadcastMap.setFlightMapImageCurrentResolution(resolution)
        }
    }

    fun stopMapUpdates() {
        broadcastMap?.setFlightMapImageUpdatesRcvEnabled(false)
    }

    fun startMapUpdates(imageReadyListener: BroadcastMapV1.FlightMapImageReadyListener) {
        // Each call installs a fresh resolution listener and replaces the image listener before
        // enabling receipt.
        broadcastMap?.let { myBroadcastMap ->
            myBroadcastMap.setFlightMapImageAvailableResolutionChangedListener(
                ResolutionChangedListener(myBroadcastMap))
            myBroadcastMap.setFlightMapImageReadyListener(imageReadyListener)
            myBroadcastMap.setFlightMapImageUpdatesRcvEnabled(true)
        }
    }
}
