/*
 * Base for weather requests. It holds the listener, request type, timestamp and a Handler, and
 * leaves subclasses to turn a response Bundle into listener output and to wrap themselves as a
 * parcelable. executeAsync binds the Handler to a looper and then hands the request to the
 * controller, while cancel asks the same controller to drop it. The controller is held only
 * through a weak reference, so both calls quietly do nothing once it has been collected.
 */
package aero.panasonic.inflight.services.weather;

import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

abstract class RequestBase<ListenerType extends WeatherV1.Listener> {
    Handler handler;
    ListenerType listener;
    RequestType requestType;
    String timestamp;

    private WeakReference<WeatherController> controllerRef;

    /**
     * Collapses the service's data error ids into the smaller WeatherV1.Error set. For example, a
     * timeout and a network error both become a connection error, and any id whose DataError is
     * not listed here becomes unknown.
     */
    static WeatherV1.Error toWeatherError(int errorCode) {
        switch (DataError.getDataErrorById(errorCode)) {
            case DATA_ERROR_NO_CONNECTION_ERROR:
            case DATA_ERROR_TIMEOUT:
            case DATA_ERROR_NETWORK_ERROR:
                return WeatherV1.Error.WEATHER_ERROR_CONNECTION_ERROR;
            case DATA_ERROR_MISSING_INVALID_TOKEN:
                return WeatherV1.Error.WEATHER_ERROR_INTERNAL_ERROR;
            case DATA_ERROR_REQUIRED_FIELD_MISSING:
                return WeatherV1.Error.WEATHER_ERROR_BAD_REQUEST;
            case DATA_ERROR_SERVICE_NOT_FOUND:
                return WeatherV1.Error.WEATHER_ERROR_SERVICE_NOT_FOUND;
            default:
                return WeatherV1.Error.WEATHER_ERROR_UNKNOWN;
        }
    }

    RequestBase(WeatherController controller, RequestType requestType, ListenerType listener) {
        this.controllerRef = new WeakReference<>(controller);
        this.requestType = requestType;
        this.listener = listener;
    }

    /**
     * Transforms the bundle into a {@link WeatherV1.Listener} output
     *
     * @param bundle the bundle to be transformed, must not be null
     */
    abstract void onResponse(Bundle bundle);

    public void cancel() {
        WeatherController controller = controllerRef.get();
        if (controller != null) {
            controller.cancelRequest(this);
        }
    }

    /**
     * Executes this request asynchronously
     */
    public void executeAsync() {
        // The handler is created only on the first call and reused after that; a thread with no
        // looper falls back to the main looper.
        if (handler == null) {
            Looper myLooper = Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper();
            handler = new Handler(myLooper);
        }

        WeatherController controller = controllerRef.get();
        if (controller != null) {
            controller.sendCurrentWeatherRequest(this);
        }
    }

    /**
     * Gets this object wrapped as a parcelable
     */
    protected abstract LtnRequestParcelable toParcelable();
}
