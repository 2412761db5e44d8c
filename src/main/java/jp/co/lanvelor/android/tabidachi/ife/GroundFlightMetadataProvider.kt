/*
 * Sets the app id on an InFlight instance, then initializes GroundMetadataV1 asynchronously with
 * it. On success the service is stored in the inherited metadataV1 field, and setTravelDate is
 * called with today's date formatted by the six_digits string resource. setTravelDate only acts
 * when metadataV1 holds a GroundMetadataV1. Before initialization completes, or if it fails, the
 * call does nothing.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.metadata.FlightIdentifierAttrs
import aero.panasonic.inflight.services.metadata.GroundMetadataV1

import android.content.Context

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format

import org.joda.time.DateTime

/**
 * Implementation of the IFE metadata service that provides information to the IFE system
 * even when the flight is on the ground.
 */
class GroundFlightMetadataProvider(applicationContext: Context) : MetadataService2(applicationContext) {
    init {
        val inFlight = InFlight()
        inFlight.setAppId(applicationContext,
            "YOUR_APP_ID")
        GroundMetadataV1.initService(
            applicationContext,
            object : IInFlightCallback {
                override fun onInitServiceComplete(service: Any?, serviceCls: String?) {
                    // Any other service type is ignored, leaving metadataV1 as it was.
                    val metadataService = service as? GroundMetadataV1 ?: return
                    this@GroundFlightMetadataProvider.metadataV1 = metadataService
                    // The date is taken when the service becomes ready, not when the provider is
                    // constructed.
                    setTravelDate(format(DateTime.now(), applicationContext.getString(R.string.six_digits)))
                }

                override fun onInitServiceFailed(serviceCls: String, error: InFlight.Error) {}

            }, inFlight
        )
    }

    /**
     * @param travelDateStr Travel date string, to which "01" is appended
     */
    fun setTravelDate(travelDateStr: String) {
        (metadataV1 as? GroundMetadataV1)
            ?.setFlightIdentifierAttributes(
                FlightIdentifierAttrs(
                    "${travelDateStr}01",
                    "hnd",
                    "bkk",
                    null,
                    "847",
                    null))
    }
}
