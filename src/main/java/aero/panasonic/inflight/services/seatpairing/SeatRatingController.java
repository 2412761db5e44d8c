package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISeatRatingCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.SetSeatRatingParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller for the seat rating service. This class executes the seat rating requests in a async manner
 */

public class SeatRatingController {

    // Members
    // Tag for logging
    private final String tag = SeatRatingController.class.getName();

    /**
     * Requests made before the service binds wait here. onServiceConnected posts them in arrival
     * order, then clears the list.
     */
    private final List<RatingRequestBase<?>> pendingRequests = new ArrayList<>();
    /**
     * Keyed by the call id that IDataApi returns. The service callbacks carry that id back, and it
     * is the only way a response finds its request.
     */
    private final Map<String, RatingRequestBase<?>> requestsById = new HashMap<>();

    // Seat Rating AIDL connection
    private final SeatRatingConnection connection;

    // Request handler
    private final RequestHandler handler;

    private final SeatController seatController;

    private final Context context;

    // client id
    private int clientId;

    /**
     * Constructor for Seat rating controller
     *
     * @param context Context used to call the register function
     */
    public SeatRatingController(Context context, SeatController seatController) {
        this.seatController = seatController;
        this.context = context;
        // This hash code becomes the client id. It is sent with the callback registration and with
        // every data service call.
        clientId = hashCode();
        connection = new SeatRatingConnection();

        // The handler has to exist before binding starts, because onServiceConnected forwards the
        // queued requests through it.
        handler = new RequestHandler(connection);

        // Bind to the service
        ServiceUtil util = new ServiceUtil(context);
        util.bindToIfeDataService("seat_rating", connection);
    }

    /**
     * Helper to add a request to the async queue
     *
     * @param request request to be added to the async queue
     */
    public void executeRequest(RatingRequestBase<?> request) {

        if (handler == null) { // Request Handler Thread is not created
            Log.e(tag, "Request Handler Thread is not created.");
            return;
        }

        Log.v(tag, "Handler is not null");

        // dataApi is set only in onServiceConnected. Until then, requests are queued instead of
        // posted.
        if (connection.isConnected()) { // Service Connected
            Log.v(tag, "Service Connected");
            handler.sendRequest(request);
        } else { // Service not connected
            Log.v(tag, "Request added to the queue");
            pendingRequests.add(request);
        }
    }

    /**
     * Fetches the list of all available parental ratings
     * <p>
     * The response is given via the OnRatingListReceivedListener set by the caller.
     *
     * @param listener callback for watching for the result
     */
    public void getParentalRatingList(SeatRatingV1.OnRatingListReceivedListener listener) {
        new RequestGetRatingList(this, RequestType.REQUEST_GET_RATING_LIST, listener).executeAsync();
    }

    /**
     * Reset the seat rating to its default value
     * <p>
     * The response is given via the OnRatingResetListener set by the caller
     *
     * @param listener callback for watching for the result
     */
    public void resetSeatRating(SeatRatingV1.OnRatingResetListener listener) {
        new RequestResetSeatRating(this, RequestType.REQUEST_RESET_SEAT_RATING, listener).executeAsync();
    }

    /**
     * Sets a new seat rating
     * <p>
     *     The response is given via the OnRatingSetListener set by the caller
     * @param ratingId the ID of the selected rating (see {@link aero.panasonic.inflight.services.seatpairing.model.ParentalRating})
     * @param listener callback for watching for the result
     */
    public void setSeatRating(String ratingId, SeatRatingV1.OnRatingSetListener listener) {
        // The seat controller value is read when this call is made, not when the request is later
        // dispatched.
        SetSeatRatingParcelable params = new SetSeatRatingParcelable(seatController.fromDataError().requestAddItemsToSeat(), ratingId);
        new RequestSetSeatRating(this, RequestType.REQUEST_SET_SEAT_RATING, params, listener).executeAsync();
    }


    /**
     * Helper Connection class to set the seat rating callback.
     */
    private class SeatRatingConnection implements ServiceConnection {

        private final String tag = SeatRatingConnection.class.getSimpleName();

        private IDataApi dataApi = null;

        /**
         * Callback receiving the seat rating responses from the service
         */
        private final ISeatRatingCallback callback = new ISeatRatingCallback.Stub() {

            @Override
            public void onSeatRatingDataSuccess(String callId, Bundle bundle) throws RemoteException {
                Log.v(tag, "Seat rating response received");
                // An unknown call id gives null here, and sendResponse drops it, so no listener is
                // called.
                handler.sendResponse(requestsById.get(callId), bundle);
            }

            @Override
            public void onSeatRatingDataError(String callId, Bundle bundle) throws RemoteException {
                Log.e(tag, "Error on getting seat response");
                // As with success, a call id with no recorded request is ignored.
                handler.sendError(requestsById.get(callId));
            }
        };

        /**
         * Function to check if seat rating service is connected or not
         *
         * @return true/false
         */
        boolean isConnected() {
            return dataApi != null;
        }

        /**
         * Sends the given request to the service if it is connected
         *
         * @param request request
         */
        void dispatchRequest(RatingRequestBase<?> request) {

            Log.v(tag, "requestGetRating()");

            if (isConnected()) { // Connected
                Log.v(tag, "Service Connected");

                try {
                    // A request type with no case below keeps this initial value, and it is still
                    // recorded under it.
                    String callId = "";
                    switch (request.getRequestType()) {
                    case REQUEST_GET_RATING_LIST:
                        callId = dataApi.getSeatRating(clientId);
                        break;

                    case REQUEST_SET_SEAT_RATING:
                        SetSeatRatingParcelable params = ((RequestSetSeatRating) request).getSeatRatingParcelable();
                        callId = dataApi.setSeatRating(params, clientId);
                        break;

                    case REQUEST_RESET_SEAT_RATING:
                        callId = dataApi.resetSeatRating(clientId, seatController.fromDataError().requestAddItemsToSeat());
                        break;

                    default:
                        break;
                    }
                    // Recorded only after the remote call returns. If the call throws, the request
                    // never gets an entry, and its listener is never called.
                    requestsById.put(callId, request);

                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(tag, "aidl call error!");
                }
            }
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // While an interface is held, a later binder is not wrapped again.
            if (dataApi == null) {
                dataApi = IDataApi.Stub.asInterface(service);
            }

            if (dataApi != null) {
                Log.v(tag, "Service bound success");

                try {
                    // Registration tells the service to route results for this clientId to
                    // callback.
                    dataApi.registerSeatRating(callback, clientId);
                } catch (RemoteException e) {
                    Log.e(tag, e.toString());
                }
            }

            // Check if there are any requests in queue
            for (RatingRequestBase<?> request : pendingRequests) {
                // This only posts messages. Dispatch happens on the main looper after this method
                // returns, in queue order.
                handler.sendRequest(request);
            }

            // Clearing after the loop is safe because sendRequest posts messages and does not
            // touch this list.
            pendingRequests.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.v(tag, "onServiceDisconnected(" + arg0 + ")");
            // After this, isConnected is false, and new requests queue until the next
            // onServiceConnected.
            dataApi = null;
        }
    }

    /**
     * Handler on the main looper where requests are sent and responses are delivered
     */

    private static class RequestHandler extends Handler {

        /**
         * Tag for the logging
         */
        private final String tag = RequestHandler.class.getSimpleName();

        private final SeatRatingConnection connection;

        /**
         * Constructor for request handler.
         *
         * @param connection - Instance of the connection
         */
        public RequestHandler(SeatRatingConnection connection) {
            // Bound to the main looper, so dispatch and all listener callbacks run on the main
            // thread.
            super(Looper.getMainLooper());
            this.connection = connection;
            if (connection == null) {
                Log.e(tag, "SeatRatingConnection is null!");
            }
        }

        /**
         * Send message
         */
        private void sendRequest(RatingRequestBase<?> request) {
            Log.v(tag, "send rating request");

            // The codes 1 (send), 2 (error) and 3 (success) must match the cases in handleMessage.
            Message msg = obtainMessage(1);
            msg.obj = request;
            sendMessage(msg);
        }

        /**
         * Send failure message
         */
        private void sendError(RatingRequestBase<?> request) {
            Log.d(tag, "notifyError()");
            if (request == null) {
                return;
            }
            // The error message carries an empty bundle, so onErrorResponse never sees the
            // service's error bundle.
            Message message = new Message();
            message.obj = request;
            message.setData(new Bundle());
            message.what = 2;
            sendMessage(message);
        }

        /**
         * Send response message
         */
        private void sendResponse(RatingRequestBase<?> request, Bundle bundle) {
            Log.v(tag, "notifyResponse()");

            if (request == null) {
                Log.v(tag, "Request is null");
                return;
            }

            Message msg = new Message();
            msg.obj = request;
            // The service bundle is passed unchanged to onSuccessResponse.
            msg.setData(bundle);
            msg.what = 3;
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v(tag, "handleMessage() " + msg.what);

            Bundle result = msg.getData();

            RatingRequestBase request = (RatingRequestBase) msg.obj;

            switch (msg.what) {

            case 1: // Send the request
                Log.v(tag, "Sending the request");
                if (msg.obj != null) {
                    // If the service disconnected after the message was posted, dispatchRequest
                    // does nothing and the request is dropped without a callback.
                    connection.dispatchRequest(request);
                }
                break;

            case 2: // Error case
                Log.v(tag, "Handle the Error");
                if (request != null) {
                    request.onErrorResponse(result);
                }
                break;

            case 3: // Handle the success case
                Log.v(tag, "Handle the Success");
                if (request != null) {
                    request.onSuccessResponse(result);
                }
                break;
            }
        }
    }
}
