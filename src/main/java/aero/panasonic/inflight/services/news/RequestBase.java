/*
 * Base for news requests. It holds the listener, request type and a handler, sends the request
 * through the controller and maps service error codes to NewsV1.Error. executeAsync binds the
 * handler to the calling thread's looper before handing the request to NewsController. Subclasses
 * therefore post results back to the thread that started the request. Subclasses provide
 * toParcelable for the outgoing data and handleResponse for the reply bundle.
 */
package aero.panasonic.inflight.services.news;

import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

abstract class RequestBase<ListenerType extends NewsV1.Listener> {
    /**
     * Held weakly, so a pending request does not keep the controller alive; once it is collected,
     * executeAsync and cancel do nothing.
     */
    private WeakReference<NewsController> controllerRef;
    ListenerType listener;
    RequestType requestType;
    String id;
    Handler handler;

    RequestBase(NewsController controller, RequestType requestType, ListenerType listener) {
        this.controllerRef = new WeakReference<>(controller);
        this.requestType = requestType;
        this.listener = listener;
    }

    protected abstract LtnRequestParcelable toParcelable();
    abstract void handleResponse(Bundle bundle);

    public void executeAsync() {
        // Created only on the first call, so executing again keeps the original callback thread.
        if (handler == null) {
            Looper looper = Looper.myLooper();
            // A thread without a looper, such as a plain worker thread, gets its callbacks on the
            // main thread.
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            handler = new Handler(looper);
        }

        final NewsController controller = controllerRef.get();
        if (controller != null) {
            controller.executeRequest(this);
        }
    }

    /**
     * For example, DATA_ERROR_TIMEOUT maps to LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR. Any DataError
     * not listed falls through to LIVE_TEXT_NEWS_ERROR_UNKNOWN.
     */
    static NewsV1.Error toError(int errorId) {
        final DataError dataError = DataError.getDataErrorById(errorId);
        switch (dataError) {
            case DATA_ERROR_SERVICE_NOT_FOUND:
                return NewsV1.Error.LIVE_TEXT_NEWS_ERROR_SERVICE_NOT_FOUND;

            case DATA_ERROR_REQUIRED_FIELD_MISSING:
                return NewsV1.Error.LIVE_TEXT_NEWS_ERROR_BAD_REQUEST;

            case DATA_ERROR_MISSING_INVALID_TOKEN:
                return NewsV1.Error.LIVE_TEXT_NEWS_ERROR_INTERNAL_ERROR;

            case DATA_ERROR_NO_CONNECTION_ERROR:
            case DATA_ERROR_TIMEOUT:
            case DATA_ERROR_NETWORK_ERROR:
                return NewsV1.Error.LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR;

            default:
                return NewsV1.Error.LIVE_TEXT_NEWS_ERROR_UNKNOWN;
        }
    }

    /**
     * Forwards the request to the controller for cancellation when the controller is still
     * reachable.
     */
    public void cancel() {
        final NewsController controller = controllerRef.get();
        if (controller != null) {
            controller.cancelRequest(this);
        }
    }
}
