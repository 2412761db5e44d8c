/*
 * Binder callback subscribed through IfeServiceConnection. Each onLiveTextNewsUpdated call,
 * whatever its message type, posts an IfeServiceUpdateRunnable to the controller's main-looper
 * handler, so the update listener runs on the main thread rather than a binder thread.
 */
package aero.panasonic.inflight.services.weather;

import aero.panasonic.inflight.services.ifeservice.aidl.ILiveTextNewsUpdateCallback;

import android.os.RemoteException;

class IfeServiceUpdateCallback extends ILiveTextNewsUpdateCallback.Stub {
    final WeatherController.IfeServiceConnection ifeServiceConnection;

    IfeServiceUpdateCallback(WeatherController.IfeServiceConnection ifeServiceConnection) {
        this.ifeServiceConnection = ifeServiceConnection;
    }

    @Override
    public void onLiveTextNewsUpdated(String messageType) throws RemoteException {
        if (this.ifeServiceConnection.weatherController.handler != null) {
            this.ifeServiceConnection.weatherController.handler.post(new IfeServiceUpdateRunnable(this));
        }
    }
}
