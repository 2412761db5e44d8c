package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * This is the super for all different type Request that we have.
 *
 */
abstract class RequestBase {

    private static final String TAG = "RequestBase";

    /**
     * The controller that executes and cancels this request.
     */
    private ExtvMetadataController controller;

    /**
     * The <i>Listener</i> used to notify response.
     *
     * @see RequestBase
     */
    protected ExtvMetadataV1.Listener listener;

    /**
     * The <i>RequestType</i> associated with this request.
     */
    private RequestType mRequestType = null;

    /**
     * The request id associated with <i>mRequestType</i>.
     */
    private String mRequestId = null;

    /**
     * The listener handler used to manage different callbacks.
     */
    private Handler mClientHandler = null;

    /**
     * Instantiate <i>controller</i>, <i>mRequestType</i>, <i>listener</i>.
     * @param extvMetadataController the main controller that manages request and responses
     * @param requestType type of request
     * @param responseListener the listener to use to forward the response
     */
    public RequestBase(ExtvMetadataController extvMetadataController,
                       RequestType requestType, ExtvMetadataV1.Listener responseListener) {
        // The fields are assigned before the null checks, so the type and listener are kept even
        // when construction stops early.
        controller = extvMetadataController;
        mRequestType = requestType;

        listener = responseListener;

        // A handler is created only when both controller and listener are non-null. post() and
        // error delivery depend on that handler.
        if (controller == null) {
            Log.e(TAG, "ExtvMetadataController cannot be null!");
            return;
        }

        if (responseListener == null) {
            Log.w(TAG, "ExtvMetadataListener is null!");
            return;
        }

        if (mClientHandler == null) {
            // Callbacks run on the looper of the thread that built the request. A thread without a
            // looper gets the main looper instead.
            mClientHandler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        }
    }

    /**
     * Request the <i>controller<i/> to cancel this request.
     */
    public void cancel() {

        // cancel and executeAsync only hand this request to the controller. A request built with a
        // null controller throws here.
        controller.sendCancelRequest(this);

    }

    /**
     * Request the <i>controller<i/> to perform this request.
     */
    public void executeAsync() {

        controller.sendRequest(this);
    }

    /**
     * Simple getter of the requestId.
     *
     * @return - the <i>requestId<i/>.
     */
    public String getRequestId() {
        return mRequestId;
    }

    /**
     * Simple getter of the requestType.
     *
     * @return -  the <i>RequestType<i/>.
     */
    public RequestType getRequestType() {
        return mRequestType;
    }

    /**
     * Called with the id of a data error; does nothing by default.
     *
     * @param errorId - the id of the error.
     */
    public void onDataError(final int errorId) {

    }

    /**
     * We are notifying the clientHandler that an error occurred.
     *
     * @param error . The error forwarded to the listener
     */
    public void onExtvMetadataError(final ExtvMetadataV1.Error error) {
        // The listener is read when the runnable runs on the client handler's thread, not when the
        // error is posted.
        final RequestBase self = this;
        post(new Runnable() {
            @Override
            public void run() {
                if (self.listener != null) {
                    self.listener.onExtvMetadataError(error);
                } else {
                    Log.e(TAG, new StringBuilder().append("error received, but the listener is null. error: ").
                            append(error.toString()).toString());
                }

            }
        });
    }

    /**
     * We are notifying the <i>ClientHandler</i> that we have data.
     *
     * @param bundle the received response.
     */
    public abstract void onExtvMetadataReceived(Bundle bundle);

    /**
     * Parsing the json response, in order to fit the platform specific requirements.
     *
     * @param json the json response.
     * @return - the parameter required according to the needed request.
     */
    protected abstract Object parsingJson(String json);

    /**
     * Simple post runnable.
     *
     * @param runnable - the Runnable interface implementation.
     */
    public void post(Runnable runnable) {
        mClientHandler.post(runnable);

    }

    /**
     * Set the <i>requestId</i>, if the parameter is null, it will be set to an empty string.
     *
     * @param requestId - the <i>requestId</i> to set.
     */
    public void setRequestId(String requestId) {
        // Null is stored as an empty string. Until the first call, getRequestId() still returns
        // null.
        mRequestId = (requestId == null) ? "" : requestId;
    }

    /**
     * Create the <i>ExtvMetadataRequestParcelable</i> describing this request.
     *
     * @return the <i>ExtvMetadataRequestParcelable</i> to be used for the respective method.
     */
    public abstract ExtvMetadataRequestParcelable toExtvMetadataRequestParcelable();
}
