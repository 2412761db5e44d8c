/*
 * Base for seat rating requests with a listener. A caller runs executeAsync, which binds a Handler
 * to the calling thread's looper (or the main looper) and then hands the request to
 * SeatRatingController. Subclasses implement the two response methods and use post so that
 * listener callbacks run on that handler's thread. convertError turns service status codes into
 * SeatRatingV1.Error values.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class RatingRequestBase<ListenerType extends SeatRatingV1.Listener> {
    private String requestId;
    private Handler handler;
    /**
     * -1 stands for "no handler yet"; real thread ids are never negative, so the first
     * executeAsync always creates a handler.
     */
    private long handlerThreadId = -1;
    private final SeatRatingController controller;
    private final String tag = getClass().getSimpleName();
    private final RequestType requestType;

    /**
     * Requires executeAsync to have run first, because handler is null until then; a null runnable
     * is ignored.
     */
    protected void post(Runnable r) {
        if (r != null) {
            this.handler.post(r);
        }
    }

    public abstract void onErrorResponse(Bundle bundle);

    public abstract void onSuccessResponse(Bundle bundle);

    protected RatingRequestBase(SeatRatingController controller, RequestType requestType, ListenerType listener) {
        this.controller = controller;
        this.requestType = requestType;
    }

    /**
     * Example: 5010 maps to SEAT_RATING_ERROR_PA_IN_PROGRESS; any code not listed, including 0
     * from a missing field, maps to SEAT_RATING_ERROR_UNKNOWN.
     */
    protected SeatRatingV1.Error convertError(int errorCode) {
        switch (errorCode) {
            case 4000:
                return SeatRatingV1.Error.SEAT_RATING_ERROR_BAD_REQUEST_MISSING_OR_INCORRECT_PARAMETER;
            case 4001:
                return SeatRatingV1.Error.SEAT_RATING_ERROR_INVALID_AUTH_TOKEN;
            case 5000:
                return SeatRatingV1.Error.SEAT_RATING_ERROR_DEVICE_NOT_PAIRED;
            case 5008:
                return SeatRatingV1.Error.SEAT_RATING_ERROR_COULD_NOT_COMPLETE_REQUEST;
            case 5010:
                return SeatRatingV1.Error.SEAT_RATING_ERROR_PA_IN_PROGRESS;
            case 5011:
                return SeatRatingV1.Error.SEAT_RATING_ERROR_PAIRING_SERVICE_IS_DISABLED;
            default:
                return SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN;
        }
    }

    public void executeAsync() {
        Log.v(this.tag, "executeAsync()");
        // The handler is rebuilt only when the calling thread changes; repeat calls from the same
        // thread reuse it.
        if (Thread.currentThread().getId() != this.handlerThreadId) {
            // A thread with no looper falls back to the main looper, so callbacks then run on the
            // main thread.
            this.handler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
            this.handlerThreadId = Thread.currentThread().getId();
        }
        // The handler must be in place before this call, because the response methods post through
        // it.
        this.controller.executeRequest(this);
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String value) {
        this.requestId = value;
    }

    public RequestType getRequestType() {
        return this.requestType;
    }
}
