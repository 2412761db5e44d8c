/*
 * Common base for requests, holding the controller weakly and leaving the building of the
 * parcelable and the parsing of the response to subclasses.
 */
package aero.panasonic.inflight.services.advertisementlogger.v1;

import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.AdLoggerRequestParcelable;

import android.os.Bundle;

import java.lang.ref.WeakReference;

abstract class RequestBase
        <ListenerType extends AdvertisementLogger.Listener>
{
    /**
     * Weak, so a parked request does not keep the controller reachable.
     */
    private WeakReference<AdLoggerController> controllerRef;
    private String contentType;

    RequestBase(AdLoggerController controller)
    {
        controllerRef = new WeakReference<>(controller);
    }

    abstract AdLoggerRequestParcelable buildParcelable();

    abstract void handleResponse(Bundle response);

    /**
     * Used when pending requests are replayed; if the controller has already been collected, the
     * request is silently dropped.
     */
    public void executeAsync()
    {
        AdLoggerController controller = controllerRef.get();
        if (controller != null)
        {
            controller.dispatchRequest(this);
        }
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

}
