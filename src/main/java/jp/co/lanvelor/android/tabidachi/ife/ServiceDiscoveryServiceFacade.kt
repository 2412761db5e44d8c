/*
 * Starts in-flight service discovery at construction. Once discovery is ready, each server
 * availability change is rebroadcast locally as a "SERVER_STATUS_CHANGED" intent with a boolean
 * "IS_SERVER_AVAILABLE" extra.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.servicediscovery.ServiceDiscoveryV1
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ServiceDiscoveryServiceFacade(applicationContext: Context, localBroadcastManager: LocalBroadcastManager) {

    /**
     * Stays null until initialization completes with a ServiceDiscoveryV1, so isServerAvailable
     * answers false until then.
     */
    var serviceDiscovery: ServiceDiscoveryV1? = null

    init {
        ServiceDiscoveryV1.initService(applicationContext, object : IInFlightCallback {
            override fun onInitServiceComplete(service: Any?, serviceName: String?) {
                // Any other service object is ignored, and no listener is registered.
                if (service is ServiceDiscoveryV1) {
                    serviceDiscovery = service
                    service.setServerStatusChangedListener { isAvailable ->
                        broadcastServerStatus(localBroadcastManager, isAvailable)
                    }
                }
            }

            override fun onInitServiceFailed(errorString: String?, error: InFlight.Error?) {

            }
        }, InFlight())
    }

    private fun broadcastServerStatus(localBroadcastManager: LocalBroadcastManager, isAvailable: Boolean) {
        Intent("SERVER_STATUS_CHANGED")
            .apply {
                putExtra("IS_SERVER_AVAILABLE", isAvailable)
            }.also {
                // Only receivers registered with this app's LocalBroadcastManager get it.
                localBroadcastManager.sendBroadcast(it)
            }
    }

    fun isServerAvailable() : Boolean {
        return serviceDiscovery?.isServerAvailable ?: false
    }

    companion object
}
