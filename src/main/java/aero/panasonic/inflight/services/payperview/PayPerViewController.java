/*
 * Drives pay-per-view purchase flows for one Activity. It binds to the data service, relays
 * request objects to it on a background handler thread, and routes replies back to the request
 * that sent them. Entry points build request objects, check their inputs, and then either run them
 * or post an error through RequestThread.notifyError. Both replies and locally raised errors reach
 * the request through RequestHandler on the request thread's looper. Requests made before the data
 * service binds wait in pendingRequests; sent ones wait in activeRequests under the service-issued
 * id until IPayPerViewCallback removes them. Payment state lives on the
 * IfePayPerViewServiceConnection, and the payment form is shown through a PaymentFormFragment
 * found by a tag shared by every controller.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IPayPerViewCallback;
import aero.panasonic.inflight.services.payperview.PayPerViewV1.CancelPaymentTransactionListener;
import aero.panasonic.inflight.services.payperview.PayPerViewV1.CompletePaymentTransactionListener;
import aero.panasonic.inflight.services.payperview.PayPerViewV1.Error;
import aero.panasonic.inflight.services.payperview.PayPerViewV1.PaymentStatus;
import aero.panasonic.inflight.services.payperview.PayPerViewV1.PurchaseInfoListener;
import aero.panasonic.inflight.services.payperview.PayPerViewV1.StartPaymentTransactionListener;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import lib.DrawableUtils;

/**
 * Pay Per View Controller.
 * This class is internal.
 */
class PayPerViewController implements IfePayPerViewServiceConnection.IAodConnectionListener {

    private static final String TAG = PayPerViewController.class.getSimpleName();

    /**
     * Shared by all controllers. startPaymentTransaction appends its next value to fragmentTag to
     * build a request id, so ids differ across calls within the process.
     */
    private static AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Handler running on the request thread; dispatches request, response and error messages.
     */
    static final class RequestHandler extends Handler {
        /**
         * Messages carry the ordinal of these constants in Message.what, and handleMessage maps it
         * back with values(). Reordering is harmless while both sides use ordinal(), but a what
         * outside 0..3 would throw ArrayIndexOutOfBoundsException.
         */
        public enum MessageId {
            MsgSendRequest,
            MsgNotifyResponse,
            MsgNotifyError,
            MsgCancelRequest
        }
        /**
         * The connection whose sendRequest and cancelRequest run on this handler's thread.
         */
        private DataServiceConnection dataConnection;
        public RequestHandler(Looper looper, DataServiceConnection dataConnection) {
            super(looper);
            this.dataConnection = dataConnection;
        }

        /**
         * Runs on the request thread, with msg.obj holding the request. Send and cancel messages
         * go straight to the data connection; responses and errors go to the request's own
         * callbacks, and are dropped when the request is null.
         */
        @Override
        public final void handleMessage(Message msg) {

            Log.v(TAG, "handleMessage() " + msg.toString());

            MessageId msgId = MessageId.values()[msg.what];
            Bundle responseBundle;
            Bundle msgBundle = msg.getData();
            PayPerViewRequestBase request = (PayPerViewRequestBase) msg.obj;

            switch(msgId) {
                case MsgSendRequest:
                    dataConnection.sendRequest(request);
                    break;
                case MsgCancelRequest:
                    dataConnection.cancelRequest(request);
                    break;
                case MsgNotifyResponse:
                    // The response Bundle is nested under the RESPONSE key by
                    // RequestThread.notifyResponse.
                    responseBundle = (Bundle) msgBundle.getParcelable("RESPONSE");
                    if (request != null) {
                        request.onPayPerViewDataReceived(responseBundle);
                    }
                    break;
                case MsgNotifyError:
                    if (request != null) {
                        int errorId = msgBundle.getInt("ERROR_ID");
                        boolean isPaymentError = msgBundle.getBoolean("IS_PAYMENT_ERROR");
                        // Payment errors are raised locally by this controller with PayPerView
                        // Error ids, so they map directly. Other ids come from the data service as
                        // DataError ids and are translated below.
                        if (isPaymentError) {
                            request.onPayPerViewError(Error.getPaymentErrorById(errorId));
                        } else {
                            Error error;
                            switch(DataError.getDataErrorById(errorId)) {
                                case DATA_ERROR_SERVER_ERROR:
                                    error = Error.ERROR_SERVER_ERROR;
                                    break;
                                case DATA_ERROR_SERVICE_NOT_FOUND:
                                    error = Error.ERROR_SERVICE_NOT_FOUND;
                                    break;
                                case DATA_ERROR_REQUIRED_FIELD_MISSING:
                                    error = Error.ERROR_REQUIRED_FIELD_MISSING;
                                    break;
                                case DATA_ERROR_UNKNOWN_ERROR:
                                    error = Error.UNKNOWN_ERROR;
                                    break;
                                // Network and timeout failures reach callers as a server error;
                                // ids with no match become UNKNOWN_ERROR.
                                case DATA_ERROR_NETWORK_ERROR:
                                    error = Error.ERROR_SERVER_ERROR;
                                    break;
                                case DATA_ERROR_TIMEOUT:
                                    error = Error.ERROR_SERVER_ERROR;
                                    break;
                                default:
                                    error = Error.UNKNOWN_ERROR;
                                    break;
                            }
                            request.onPayPerViewError(error);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The DataServiceConnection class represents connection to Data Service.
     */

    class DataServiceConnection implements ServiceConnection {

        /**
         * Shadows the outer TAG so log lines from this class carry its own simple name.
         */
        private final String TAG = DataServiceConnection.class.getSimpleName();

        /**
         * Null until the binder arrives and again after disconnect. isConnected(), and so whether
         * requests are sent or queued, depends on it.
         */
        private IDataApi dataApi = null;

        public final boolean isConnected() {
            return (dataApi != null);
        }

        /**
         * Wraps the binder, registers callback under clientId, then flushes the requests queued
         * while unbound, in their queued order. If registration throws RemoteException, the loop
         * and the clear are skipped, so the queued requests stay in pendingRequests.
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.v(TAG, "onServiceConnected(" + className + ")");

            if (service != null) {
                dataApi = IDataApi.Stub.asInterface(service);
            }
            if (dataApi != null) {
                // Service connected, register callback to receive data from Data Service.
                Log.v(TAG, "Service bound succeed!");
                try {
                    dataApi.registerPayPerView(callback, clientId);
                    //send all pending request
                    for (PayPerViewRequestBase request : pendingRequests){
                        requestThread.sendRequest(request);
                    }
                    // Cleared only after each queued request has been handed to the request
                    // thread, which forwards it once its looper is ready.
                    pendingRequests.clear();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "aidl call error!");
                }
                Log.v(TAG, "register callback succeed!");

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.v(TAG, "onServiceDisconnected(" + arg0 + ")");
            // From here isConnected() is false, so the controller's sendRequest queues new
            // requests until the next connect and cancels do nothing.
            dataApi = null;
        }

        /**
         * AIDL stub the data service calls on a binder thread. Each method takes the request out
         * of activeRequests by its id, so a given reply is delivered at most once, then hands it
         * to the request thread. An id that isn't found yields null, which notifyResponse and
         * notifyError ignore.
         */
        private IPayPerViewCallback callback = new IPayPerViewCallback.Stub() {

            @Override
            public void onPayPerViewRequestError(String requestId,
                    int errorId, String errorMsg) throws RemoteException {
                Log.d(TAG, "onPayPerViewRequestError: " + errorMsg);
                if (requestThread != null) {
                    PayPerViewRequestBase request = null;
                    synchronized (activeRequests) {
                        request = activeRequests.remove(requestId);
                    }
                    // false marks errorId as a DataError id, to be translated in RequestHandler.
                    requestThread.notifyError(request, errorId, errorMsg, false);
                }
            }

            @Override
            public void onPayPerViewRequestSuccess(String requestId, Bundle response)
                    throws RemoteException {
                Log.v(TAG, "onPayPerViewRequestSuccess: " + response);
                if (requestThread != null) {
                    PayPerViewRequestBase request = null;
                    synchronized (activeRequests) {
                        request = activeRequests.remove(requestId);
                    }
                    requestThread.notifyResponse(request, response);
                }
            }
        };

        /**
         * Asynchronously send PayPerViewRequest to Data Service.
         * @param request the request to be sent
         */
        public final void sendRequest(PayPerViewRequestBase request) {
            // Null requests, and calls made while unbound, are ignored here.
            if (request != null) {
                if (isConnected()) {
                    Log.v(TAG, "sendPayPerViewRequest..");
                    try {
                        // The lock is held across the remote call and the put. A callback for the
                        // new id removes under the same lock, so its lookup can't run before the
                        // request is stored.
                        synchronized (activeRequests) {
                            String requestId =  dataApi.sendPayPerViewRequest(
                                    request.toPayPerViewRequestParcelable(), clientId);
                            request.setRequestId(requestId);
                            activeRequests.put(requestId, request);
                        }
                    } catch (RemoteException e) {
                        Log.e(TAG, "Error in sendPayPerViewRequest.." + e.getMessage());
                        e.printStackTrace();
                        // A failed send is reported as a payment error with the UNKNOWN_ERROR id,
                        // so RequestHandler maps it through getPaymentErrorById.
                        requestThread.notifyError(request, Error.UNKNOWN_ERROR.getErrorId()
                                , Error.UNKNOWN_ERROR.name(), true);
                    }
                }
            }
        }

        /**
         * Asks the data service to drop the request by the id it returned on send. Exceptions of
         * any kind are logged and swallowed, and nothing is reported to the request.
         */
        public final void cancelRequest(PayPerViewRequestBase request) {
            if (request != null) {
                if (isConnected()) {
                    Log.v(TAG, "cancelPayPerViewRequest..");
                    try {
                        dataApi.cancelPayPerViewRequest(clientId, request.getRequestId());
                    } catch(Exception e) {
                        Log.e(TAG, "Error in cancelPayPerViewRequest.." + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Removes this controller's callback registration; does nothing when not connected.
         */
        public final void unregister() {
            Log.v(TAG, "unregister()");
            if (dataApi != null) {
                try {
                    dataApi.unregisterPayPerView(PayPerViewController.this.clientId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Notified when the Pay Per View service is ready to receive requests.
     */
    interface IPayPerViewReadyListener {
        /**
         * Called from onAodServiceConnected each time the pay-per-view service connection reports
         * it is connected.
         */
        void onPayPerViewReady();
    }

    /**
     * This class maintains separate thread for handling request and its corresponding response.
     * It uses Handler to communicate with each other.
     */
    static final class RequestThread extends HandlerThread {
        private PayPerViewController controller;
        private DataServiceConnection dataConnection;
        /**
         * Messages produced before onLooperPrepared creates the handler. Every method that touches
         * this list is synchronized on this thread object.
         */
        private List<Message> pendingMessages;
        private RequestHandler handler;

        /**
         * Constructs a Request Thread to handle the Pay Per View Request.
         */
        public RequestThread(DataServiceConnection ifeDataServiceConnection
                , PayPerViewController controller) {
            super(TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);

            this.dataConnection = ifeDataServiceConnection;
            this.controller = controller;
            pendingMessages = new ArrayList<Message>();
            if (ifeDataServiceConnection == null) {
                Log.e(TAG, "ifeDataServiceConnection is null!");
            }
        }

        /**
         * Cleanup the Pay Per View Request Thread.
         */
        protected final void cleanup() {
            // Removes queued messages of all four ids before dropping the handler.
            if (null != handler) {
                handler.removeMessages(RequestHandler.MessageId.MsgNotifyResponse.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgCancelRequest.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgSendRequest.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgNotifyError.ordinal());
                handler = null;
            }
        }

        /**
         * Runs on the new thread once its looper exists. It is synchronized with the send and
         * notify methods, so no message can be added to pendingMessages between the handler
         * assignment and the drain. Queued messages go out first-in first-out, ahead of any later
         * ones.
         */
        @Override
        protected final synchronized void onLooperPrepared() {
            super.onLooperPrepared();
            this.handler = new RequestHandler(getLooper(), dataConnection);
            Log.v(TAG, "onLooperPrepared().. " + handler +
                    ": MessageQueue size: " + pendingMessages.size());
            while (pendingMessages.isEmpty() == false) {
                handler.sendMessage(pendingMessages.remove(0));
            }
        }


        /**
         * Called from binder threads. Wraps the service's response under RESPONSE for
         * RequestHandler; a null request, as when the id was not in activeRequests, is logged and
         * dropped.
         */
        protected final synchronized void notifyResponse(PayPerViewRequestBase request, Bundle data) {
            Log.v(TAG, "notifyResponse()");

            if (request == null) {
                Log.v(TAG, "Request is null");
                return;
            }

            Message msg = new Message();
            msg.obj = request;
            Bundle bundle = new Bundle();
            bundle.putParcelable("RESPONSE", data);
            msg.setData(bundle);
            msg.what = RequestHandler.MessageId.MsgNotifyResponse.ordinal();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                pendingMessages.add(msg);
            }
        }

        /**
         * isPaymentError tells RequestHandler which id space errorId belongs to: true for
         * PayPerView Error ids raised by this controller, false for DataError ids from the
         * service. ERROR_MSG is stored, but only the id reaches the request.
         */
        protected final synchronized void notifyError(PayPerViewRequestBase request
                , int errorId, String errorMsg, boolean isPaymentError) {
            Log.v(TAG, "notifyError(): " + errorMsg);
            if (request == null) {
                return;
            }
            Message msg = new Message();
            msg.obj = request;
            Bundle bundle = new Bundle();
            bundle.putInt("ERROR_ID", errorId);
            bundle.putString("ERROR_MSG", errorMsg);
            bundle.putBoolean("IS_PAYMENT_ERROR", isPaymentError);
            msg.setData(bundle);
            msg.what = RequestHandler.MessageId.MsgNotifyError.ordinal();
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                pendingMessages.add(msg);
            }
        }

        /**
         * request must be non-null, since its type is read for logging. Only the five listed types
         * are forwarded; any other type, REQUEST_PAYPER_VIEW_GET_PAYMENT_FORM or
         * REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION among them, is dropped here without a
         * callback.
         */
        public final synchronized void sendRequest(PayPerViewRequestBase request) {
            Log.v(TAG, "sendPayPerViewRequest() " + request.getRequestType());

            Message requestMsg = new Message();
            requestMsg.obj = request;
            Bundle bundle = new Bundle();
            RequestType requestType = request.getRequestType();
            switch (requestType) {
                case REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED:
                case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED:
                case REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION:
                case REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION:
                case REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION:
                    Log.v(TAG, "sendPayPerViewRequest() " + handler);
                    requestMsg.setData(bundle);
                    requestMsg.what = RequestHandler.MessageId.MsgSendRequest.ordinal();

                    // queue the message until the handler is created
                    if (handler != null) {
                        Log.v(TAG, "sendPayPerViewRequest() to handler" + request.getRequestType());
                        handler.sendMessage(requestMsg);
                    } else {
                        pendingMessages.add(requestMsg);
                    }
                    break;
                default:
                    break;
            }
        }
        /**
         * Same type filter as sendRequest, but posts MsgCancelRequest, so the handler cancels
         * using the id the service assigned.
         */
        public final synchronized void sendCancelRequest(PayPerViewRequestBase request) {
            Log.v(TAG, "sendPayPerViewCancelRequest() " + request.toString());

            Message requestMsg = new Message();
            requestMsg.obj = request;
            Bundle bundle = new Bundle();
            RequestType cancelType= request.getRequestType();
            switch (cancelType) {
                case REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED:
                case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED:
                case REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION:
                case REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION:
                case REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION:
                    requestMsg.setData(bundle);
                    requestMsg.what = RequestHandler.MessageId.MsgCancelRequest.ordinal();
                    // queue the message until the handler is created
                    if (handler != null) {
                        handler.sendMessage(requestMsg);
                    } else {
                        pendingMessages.add(requestMsg);
                    }
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Copied into each StartPaymentRequest by startPaymentTransaction and set through setThemeId;
     * formLanguage below is handled the same way.
     */
    private String themeId;
    /**
     * Written by the listener in checkPurchaseRequired when the purchase info reply arrives.
     */
    private boolean purchasable;
    /**
     * Holds the payment state (purchasable bundle, payment status, payment and ppv tokens) and
     * reports readiness through onAodServiceConnected.
     */
    private IfePayPerViewServiceConnection connection = null;
    private String formLanguage;


    /**
     * Thread that dispatches the pay per view requests and their responses.
     */
    private RequestThread requestThread;

    /**
     * Requests made while the data service is unbound, flushed in order by
     * DataServiceConnection.onServiceConnected.
     */
    private ArrayList<PayPerViewRequestBase> pendingRequests;
    /**
     * Sent requests keyed by the id the data service returned. Accessed under its own monitor from
     * the request thread and from binder threads.
     */
    private Map<String, PayPerViewRequestBase> activeRequests;

    /**
     * Manages the binding to the Data Service.
     */
    private DataServiceConnection dataServiceConnection;
    /**
     * Identity hash of this controller, passed on every data service call so the service can tell
     * clients apart.
     */
    private int clientId;
    private IPayPerViewReadyListener readyListener;
    /**
     * Keeps reference of the UI Activity.
     */
    private Activity activity;


    /**
     * Keeps reference of the ApplicationContext of the activity.
     */
    private Context context;

    /**
     * The PaymentFormFragment attached to the activity.
     */
    private PaymentFormFragment paymentFormFragment;

    /**
     * View handed to the PaymentFormFragment.
     */
    private View view;
    /**
     * Static, so every controller in the process uses the same tag, and attachFragment reuses a
     * fragment that an earlier controller added to the same Activity.
     */
    private static String fragmentTag;

    /**
     * Entry point for submitting a request. While unbound the request waits in pendingRequests;
     * otherwise it is queued on the request thread, which calls DataServiceConnection.sendRequest.
     */
    protected final void sendRequest(PayPerViewRequestBase request) {
        if (requestThread == null) {
            Log.e(TAG, "Request Handler Thread is not created.");
            return;
        }
        if (!dataServiceConnection.isConnected()) {
            pendingRequests.add(request);
        } else {
            requestThread.sendRequest(request);
        }
    }

    /**
     * Cancels are not queued: while unbound this call does nothing.
     */
    protected final void cancelRequest(PayPerViewRequestBase request) {
        if (requestThread == null) {
            Log.e(TAG, "Request Handler Thread is not created.");
            return;
        }
        if (dataServiceConnection.isConnected()) {
            requestThread.sendCancelRequest(request);
        }
    }

    /**
     * Sets up, in order, the request thread, the pay-per-view service connection, the data service
     * binding under the catalog name, and the payment form fragment. The request thread is started
     * and both request collections are created before binding, because onServiceConnected uses
     * them.
     */
    PayPerViewController(Activity activity, View view, IPayPerViewReadyListener readyListener) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.view = view;
        clientId = hashCode();
        this.readyListener = readyListener;
        if (context == null || context.getPackageName() == null) {
            // Without a package name, the tag falls back to the hash of a fixed string made by
            // unscramble() from these 18 ints. They decode to 36 chars, of which the first 34 are
            // kept.
            fragmentTag = String.valueOf(unscramble(new int[]{1160759584, 115589709, 1012636229,
                    184693065, -1575448878, 1170211122, -1397710648, -601624458, -1842228219, 733566029, 335752427,
                    -139554705, -154235839, 1222991852, -49850488, 1881960617, -59335450, -1167934233},
                    34).intern().hashCode());
        } else {
            // For example, a package name whose hashCode() is 12345 gives the tag "12345".
            fragmentTag = String.valueOf(context.getPackageName().hashCode());
        }
        this.dataServiceConnection = new DataServiceConnection();
        requestThread = new RequestThread(dataServiceConnection, this);
        connection = new IfePayPerViewServiceConnection(context.getApplicationContext());
        connection.setConnectionListener(this);
        requestThread.start();

        pendingRequests = new ArrayList<PayPerViewRequestBase> ();
        activeRequests = new HashMap<String, PayPerViewRequestBase>();
        threadId = -1L;
        if (Thread.currentThread().getId() != threadId) {
            new Handler();
            threadId = Thread.currentThread().getId();
        }
        ServiceUtil serviceUtil = new ServiceUtil(context);
        serviceUtil.bindToIfeDataService("catalog", dataServiceConnection);

        // Done last, so setPayPerViewController receives a fully built controller.
        attachFragment(this.view);

    }

    /**
     * Attach the PaymentFormFragment
     */
    private void attachFragment(View v) {
        // Looks the fragment up by the shared tag first. A fragment that survives from an earlier
        // controller is re-pointed at this view and controller instead of being added again.
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager != null) {
            paymentFormFragment = (PaymentFormFragment) fragmentManager.findFragmentByTag(fragmentTag);
            if (paymentFormFragment == null) {
                paymentFormFragment = new PaymentFormFragment();
                paymentFormFragment.setRootView(v);
                paymentFormFragment.setPayPerViewController(this);
                if (activity != null && !activity.isFinishing()) {
                    // commitAllowingStateLoss lets the add go through even after the Activity has
                    // saved its state; the add is skipped once the Activity is finishing.
                    fragmentManager.beginTransaction()
                    .add(paymentFormFragment, fragmentTag)
                    .commitAllowingStateLoss();
                }

                PayPerViewController controller = this;
                // The commit is asynchronous, so executePendingTransactions is posted to the main
                // looper to attach the fragment there. The Activity is checked again when the post
                // runs, since it may have started finishing in the meantime.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (controller.activity != null && !controller.activity.isFinishing() && controller.activity.getFragmentManager() != null) {
                            controller.activity.getFragmentManager().executePendingTransactions();
                        }
                    }
                });
            } else {
                paymentFormFragment.setRootView(v);
                paymentFormFragment.setPayPerViewController(this);
            }
        }
    }

    /**
     * Falls back to a new bundle marked PAYMENT_FAILED when there is no connection, so this path
     * never returns null.
     */
    protected final PurchasableBundle getBundle() {
        if (connection != null) {
            return connection.getPurchasableBundle();
        }
        PurchasableBundle itemStatus = new PurchasableBundle();
        itemStatus.setPaymentStatus(PaymentStatus.PAYMENT_FAILED);
        return itemStatus;
    }

    /**
     * Returns an empty string, not null, when there is no connection; requestPurchaseInfo treats
     * empty as no token.
     */
    protected final String getPaymentToken() {
        if (connection != null) {
            return connection.getPaymentToken();
        } else {
            return "";
        }
    }

    protected final String getPpvToken() {
        if (connection != null) {
            return connection.getPpvToken();
        } else {
            return "";
        }
    }

    private long threadId;

    /**
     * Fires for the pay-per-view service connection, not the data service binding; requests made
     * before the data service binds still wait in pendingRequests.
     */
    @Override
    public void onAodServiceConnected() {
        Log.v(TAG, "onAodServiceConnected. " + (connection != null && connection.isServiceBound()));
        if (readyListener != null) {
            readyListener.onPayPerViewReady();
        }
    }

    protected final void setPpvToken(String ppvToken) {
        if (connection != null) {
            connection.setPpvToken(ppvToken);
        }
    }

    protected final void savePaymentToken(String paymentToken) {
        if (connection != null) {
            connection.setPaymentToken(paymentToken);
        }
    }


    /**
     * A null or empty catalogId, or a null listener, is not thrown: it is posted to the request as
     * ERROR_REQUIRED_FIELD_MISSING through the request thread.
     */
    protected final void requestPurchaseInfo(String catalogId, PurchaseInfoListener purchaseInfoListener) {
        // If a ppv token is present, a PurchaseInfoRequest is used. Otherwise fetchPurchaseInfo
        // issues a PaymentRequiredRequest.
        if (getPpvToken() != null && !getPpvToken().isEmpty()) {
            PurchaseInfoRequest request = new PurchaseInfoRequest(this, purchaseInfoListener);
            if (catalogId != null && !catalogId.isEmpty() && purchaseInfoListener != null) {
                request.setMediaUri(catalogId);
                request.executeAsync();
            } else {
                requestThread.notifyError(request, Error.ERROR_REQUIRED_FIELD_MISSING.getErrorId()
                        , Error.ERROR_REQUIRED_FIELD_MISSING.name(), true);
            }
        } else {
            fetchPurchaseInfo(catalogId, purchaseInfoListener);
        }
    }

    private void fetchPurchaseInfo(String catalogId, PurchaseInfoListener purchaseInfoListener) {
        PaymentRequiredRequest request = new PaymentRequiredRequest(this, purchaseInfoListener);
        if (catalogId != null && !catalogId.isEmpty() && purchaseInfoListener != null) {
            request.setMediaUri(catalogId);
            request.executeAsync();
        } else {
            requestThread.notifyError(request, Error.ERROR_REQUIRED_FIELD_MISSING.getErrorId()
                    , Error.ERROR_REQUIRED_FIELD_MISSING.name(), true);
        }
    }

    /**
     * Reuses the given start request, switching its type to
     * REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION before running it again.
     */
    final void checkPaymentTransaction(StartPaymentRequest paymentRequest) {

        if (paymentRequest != null) {
            paymentRequest.setRequestType(RequestType.REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION);
            paymentRequest.executeAsync();
        } else {
            requestThread.notifyError(paymentRequest, Error.ERROR_REQUIRED_FIELD_MISSING.getErrorId()
                    , Error.ERROR_REQUIRED_FIELD_MISSING.name(), true);
        }
    }

    /**
     * Looks up purchase info for the bundle that startPaymentTransaction saved on the connection,
     * and answers through paymentRequest when the reply arrives.
     */
    final boolean checkPurchaseRequired(final StartPaymentRequest paymentRequest) {
        paymentRequest.setRequestType(RequestType.REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED);

        if (connection != null) {
            fetchPurchaseInfo(connection.getPurchasableBundle().getBundleId(), new PurchaseInfoListener() {
                @Override
                public void onPayPerViewError(Error error) {
                    purchasable = false;
                    paymentRequest.onPayPerViewError(error);
                }

                /**
                 * @param available
                 *            whether the item can be purchased
                 * @param purchasableBundles
                 *            the purchasable bundles returned for the item
                 */
                @Override
                public void itemPurchaseInfo(boolean available, List<PurchasableBundle> purchasableBundles) {
                    Log.v(TAG, "startPaymentTransaction(): Item purchasable ? " + available);
                    // A purchasable item moves the saved bundle to PAYMENT_INITIATED, the status
                    // completePaymentTransaction requires before it will run.
                    if (available) {
                        purchasable = true;
                        connection.setPaymentStatus(PaymentStatus.PAYMENT_INITIATED);
                        paymentRequest.notifyPaymentStarted(getBundle());
                    } else if (!available && purchasableBundles.size() == 0) {
                        purchasable = false;
                        paymentRequest.onPayPerViewError(Error.ERROR_PURCHASE_NOT_REQUIRED);

                    }
                }
            });
        } else {
            paymentRequest.onPayPerViewError(Error.UNKNOWN_ERROR);
        }

        return purchasable;
    }

    /**
     * Opens the payment form only when the fragment exists and no form is showing; otherwise
     * ERROR_PAYMENT_TRANSACTION_ALREADY_IN_PROGRESS is posted to the request.
     */
    final void startPaymentTransaction(PurchasableBundle bundle, final StartPaymentTransactionListener listener) {
        StartPaymentRequest request = new StartPaymentRequest(this, listener);
        if (listener == null) {
            requestThread.notifyError(request, Error.ERROR_REQUIRED_FIELD_MISSING.getErrorId()
                    , Error.ERROR_REQUIRED_FIELD_MISSING.name(), true);
            return;
        }
        Log.v(TAG, "mPaymentFormFragment.isPaymentFormVisible(): " + (paymentFormFragment != null && paymentFormFragment.isFormVisible()));
        if (paymentFormFragment != null && !paymentFormFragment.isFormVisible()) {
            if (connection != null) {
                // Saved so that checkPurchaseRequired and completePaymentTransaction can read the
                // chosen bundle later.
                connection.setPurchasableBundle(bundle);
            }

            // A locally made id: with fragmentTag "12345" and a counter that reaches 7, the id is
            // "123457".
            request.setRequestId(new StringBuilder(fragmentTag).append(requestCounter.incrementAndGet()).toString());
            request.setBundle(bundle);
            request.setThemeId(themeId);
            request.setFormLanguage(formLanguage);
            request.setRequestType(RequestType.REQUEST_PAYPER_VIEW_GET_PAYMENT_FORM);
            request.refreshCurrentFileUpload();
            if (paymentFormFragment != null) {
                paymentFormFragment.showPaymentForm(request);
            } else {
                attachFragment(this.view);
                paymentFormFragment.showPaymentForm(request);
            }
        } else {
            requestThread.notifyError(request, Error.ERROR_PAYMENT_TRANSACTION_ALREADY_IN_PROGRESS.getErrorId()
                    , Error.ERROR_PAYMENT_TRANSACTION_ALREADY_IN_PROGRESS.name(), true);
        }
    }


    /**
     * A null listener is reported as ERROR_REQUIRED_FIELD_MISSING; otherwise the cancel request
     * runs.
     */
    final void cancelPaymentTransaction(CancelPaymentTransactionListener listener) {

        CancelPaymentRequest cancelRequest = new CancelPaymentRequest(this, listener);
        if (listener == null) {
            requestThread.notifyError(cancelRequest, Error.ERROR_REQUIRED_FIELD_MISSING.getErrorId()
                    , Error.ERROR_REQUIRED_FIELD_MISSING.name(), true);
            return;
        }
        cancelRequest.executeAsync();
    }

    final void completePaymentTransaction(CompletePaymentTransactionListener listener) {
        CompletePaymentRequest completeRequest = new CompletePaymentRequest(this, listener);
        // Runs only after checkPurchaseRequired has marked the saved bundle PAYMENT_INITIATED; the
        // payment and ppv tokens stored on the connection go with the request.
        if (connection != null && connection.getPurchasableBundle() != null && connection.getPurchasableBundle().getPaymentStatus() == PaymentStatus.PAYMENT_INITIATED) {
            if (listener != null && connection != null) {
                completeRequest.setPurchasableBundle(connection.getPurchasableBundle());
                completeRequest.setPaymentToken(connection != null ? connection.getPaymentToken() : "");
                completeRequest.setPpvToken(connection != null ? connection.getPpvToken() : "");
                completeRequest.executeAsync();
                return;
            } else if (listener == null) {
                requestThread.notifyError(completeRequest, Error.ERROR_REQUIRED_FIELD_MISSING.getErrorId()
                        , Error.ERROR_REQUIRED_FIELD_MISSING.name(), true);
                return;
            } else {
                requestThread.notifyError(completeRequest, Error.UNKNOWN_ERROR.getErrorId()
                        , Error.UNKNOWN_ERROR.name(), true);
                return;
            }
        } else if (connection != null && connection.getPurchasableBundle() != null && connection.getPurchasableBundle().getPaymentStatus() != PaymentStatus.PAYMENT_INITIATED) {
            requestThread.notifyError(completeRequest, Error.ERROR_PURCHASE_DECLINED.getErrorId()
                    , Error.ERROR_PURCHASE_DECLINED.name(), true);
        }
    }

    final void setFormLanguage(String formLanguage) {
        this.formLanguage = formLanguage;
    }

    final void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Teardown when the controller is collected. The callback is unregistered before unbinding,
     * while dataApi is still set, and the pay-per-view connection is destroyed. Then the request
     * thread's looper is told to quit and its queued messages are removed.
     */
    @Override
    protected void finalize() throws Throwable {
        Log.v(TAG, "onStop()");
        if (dataServiceConnection != null) {
            dataServiceConnection.unregister();
            context.unbindService(dataServiceConnection);
        }
        if (connection != null) {
            connection.onDestroy();
        }
        if (requestThread != null) {
            requestThread.quit();
            requestThread.cleanup();
            requestThread = null;
        }
        dataServiceConnection = null;
        context = null;
        super.finalize();
    }

    /**
     * Splits each pair of ints into four 16-bit chars, high half then low half, and passes them
     * through DrawableUtils.decodeBlock with the key. scr must have an even length; 18 ints give
     * 36 chars, and only the first len are returned.
     */
    private static String unscramble(int[] scr, int len) {
        char[] in = new char[4];
        char[] out = new char[scr.length * 2];
        // decodeBlock gets a copy, so the shared keyData stays as initialised for later calls.
        int[] key = keyData.clone();
        for (int i = 0; i < scr.length; i += 2) {
            in[0] = (char) (scr[i] >> 16); in[1] = (char) scr[i];
            in[2] = (char) (scr[i + 1] >> 16); in[3] = (char) scr[i + 1];
            DrawableUtils.decodeBlock(in, key, false);
            int idx = i << 1;
            out[idx    ] = in[0]; out[idx + 1] = in[1];
            out[idx + 2] = in[2]; out[idx + 3] = in[3];

        }
        String result = new String(out, 0, len);

        return result;
    }
    // key used by unscramble()
    private static int[] keyData;
    /**
     * Called from the static initializer below, so keyData is set before any constructor can call
     * unscramble().
     */
    static void initKeyData() {
        keyData = new int[]{159847605, -2012593529, 1221273403, -885278491, 1160107611, 1386721927, 1104538831,
                -846584942, -705607301, 1305017898, 1189991356, 1774752770, -1348333311, 1908714742, -1726246440,
                1281477289, 1740224168, 1805036485};
    }
    static {
        initKeyData();
    }
}
