package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Base for seat requests. Subclasses override onDataError and onDataSuccess; the defaults here
 * only log.
 */
class SeatRequest<ListenerType> {

    private static final String TAG = "SeatParing";
    protected Handler handler;
    protected RequestType requestType;
    /**
     * Id of the thread whose looper receives the responses; -1 until the
     * request is first executed.
     */
    private long threadId = -1;
    protected SeatController seatController;
    protected ListenerType listener;

    void onSeatDataError(DataError error) {
        Log.e(TAG, "onSeatPairingDataError()");

    }

    void onSeatDataSuccess(Bundle data) {

        Log.v(TAG, "onSeatPairingDataSuccess()");
    }

    /**
     * Falls back to the main looper when the request has never run and no handler was captured.
     */
    protected final void postToClient(Runnable runnable) {
        Log.v(TAG, "posting response to clients thread.");
        if (handler != null) {
            handler.post(runnable);
        } else {
            Log.v(TAG, "posting response to main looper");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    public SeatRequest(final SeatController controller,
                       final RequestType type, ListenerType listener) {
        this.seatController = controller;
        this.requestType = type;
        this.listener = listener;
    }

    /** Called on the request thread with the service's error for this request. */
    final void notifyError(DataError error) {
        onSeatDataError(error);
    }

    /** Called on the request thread with the service's response for this request. */
    final void notifyResponse(Bundle response) {
        onSeatDataSuccess(response);
    }

    final RequestType getRequestType() {
        return requestType;
    }

    /**
     * Captures the calling thread's looper so responses are posted back to it. A thread without a
     * looper uses the main looper. The handler is rebuilt only when a different thread makes the
     * call.
     */
    public final void execute() {
        Log.v(TAG, "executeAsync()");

        if (Thread.currentThread().getId() != threadId) {
            // capture the calling thread's looper for posting responses.

            handler = new Handler(Looper.myLooper() != null
                    ? Looper.myLooper()
                    : Looper.getMainLooper());

            threadId = Thread.currentThread().getId();
        }

        // The handler is set before execution so that responses produced during the call already
        // have a target.
        seatController.executeRequest(SeatRequest.this);

    }

}
