/*
 * Queues advertisement impression requests and forwards them to a remote ad-logger service through
 * an Android service binding. The constructor binds to the data service and starts a background
 * handler thread. logImpression validates the item, and dispatchRequest either posts the request
 * to that thread or parks it in pendingRequests while no service interface is held. On connection,
 * ServiceBinding obtains the ad-logger interface, checks compatibility and replays parked
 * requests. RequestHandler then calls ServiceBinding.sendRequest on the handler thread, which
 * sends the parcelable and records the returned id in sentRequests; onStop tears down the thread
 * and the binding.
 */
package aero.panasonic.inflight.services.advertisementlogger.v1;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.AdLoggerRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.IAdLoggerService;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AdLoggerController
{
    private static final String TAG = AdLoggerController.class.getSimpleName();

    /**
     * Hash code of this controller, passed to the remote service as this client's identifier both
     * in the compatibility check and in sendAdLoggerRequest.
     */
    private int instanceId;
    private ServiceBinding serviceBinding;
    private RequestThread requestThread;
    /**
     * Holds requests made while no service interface is held. It is a synchronized list because
     * dispatchRequest and ServiceBinding.sendRequest add to it from different threads while
     * onServiceConnected drains it.
     */
    private List<RequestBase> pendingRequests;
    /**
     * Maps the id returned by the remote service for each sent request to that request; it is
     * written only from the handler thread, inside sendRequest.
     */
    private Map<String, RequestBase> sentRequests;
    private Context mContext;

    public AdLoggerController(Context context)
    {
        Log.v(TAG, "AdLoggerController()");
        // Keeps the application context, which supplies the package name when the service is
        // requested and is the context unbound in onStop.
        mContext = context.getApplicationContext();
        instanceId = hashCode();

        pendingRequests = Collections.synchronizedList(new ArrayList<RequestBase>());
        sentRequests = new HashMap<>();
        serviceBinding = new ServiceBinding();

        ServiceUtil serviceUtil = new ServiceUtil(mContext);
        // Until onServiceConnected obtains the ad-logger interface, isBound is false and
        // dispatched requests collect in pendingRequests.
        serviceUtil.bindToIfeDataService("catalog", serviceBinding);

        // The thread must exist before any dispatch, because dispatchRequest drops a request with
        // only an error log when requestThread is null, which is also the state after onStop.
        requestThread = new RequestThread(serviceBinding);
        requestThread.start();
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        onStop();
    }

    /**
     * Routes a request by binding state: when bound, it is posted to the handler thread; otherwise
     * it is parked until onServiceConnected replays it through executeAsync, which calls back into
     * this method.
     */
    protected final void dispatchRequest(RequestBase request)
    {
        if (requestThread == null)
        {
            Log.e(TAG, "Request Handler Thread is not created.");
            return;
        }

        if (serviceBinding.isBound())
        {
            requestThread.sendToHandler(request);
        }
        else
        {
            pendingRequests.add(request);
        }
    }

    public final void logImpression(AdvertisementItem item)
    {
        Log.v(TAG, "logImpression(): " + item);

        LogImpressionRequest request = new LogImpressionRequest(this, item);
        // Both advertisementId and zonePath must be non-null and non-empty. An item from the
        // no-argument constructor has both set to empty strings, so it is rejected here.
        if (null == item
                || (item.getAdvertisementId() == null
                || item.getAdvertisementId().isEmpty()))
        {
            Log.d(TAG, "Could not log impression as required params were missing");
            return;
        }
        if (item.getZonePath() == null || item.getZonePath().isEmpty())
        {
            Log.d(TAG, "Could not log impression as required params were missing");
            return;
        }

        // This call is what hands the request to dispatchRequest.
        request.setSessionId();
    }

    /**
     * Stops the handler thread, discards its queued messages, then unbinds. Each field is nulled,
     * so a second call, for example from finalize after an explicit stop, does nothing.
     */
    public final void onStop()
    {
        Log.v(TAG, "onStop()");

        if (requestThread != null)
        {
            requestThread.quit();
            requestThread.releaseHandler();
            requestThread = null;
        }
        if (serviceBinding != null)
        {
            Log.v(TAG, "unregister()");
            mContext.unbindService(serviceBinding);
            serviceBinding = null;
        }
    }

    /**
     * Receives the connection callbacks and holds the ad-logger interface; being bound means
     * exactly that adLoggerService is non-null.
     */
    final class ServiceBinding implements ServiceConnection
    {

        @SuppressWarnings("FieldCanBeLocal")
        private AdLoggerController controller = AdLoggerController.this;
        private IAdLoggerService adLoggerService;

        /**
         * Runs on the handler thread. If the service dropped between dispatch and now, the request
         * goes back to pendingRequests and is replayed on the next connection. A RemoteException
         * is only logged, so that request is neither recorded in sentRequests nor retried.
         */
        protected final void sendRequest(final RequestBase request)
        {
            if (request == null)
            {
                return;
            }

            if (isBound())
            {
                Log.v(TAG, "Send impression log request");
                try
                {
                    AdLoggerRequestParcelable
                            requestParcelable =
                            request.buildParcelable();
                    // send the request using the IFEDataService controller
                    String requestId =
                            adLoggerService.sendAdLoggerRequest(controller.instanceId,
                                    requestParcelable);

                    // map the requestId to the request
                    controller.sentRequests.put(requestId, request);
                }
                catch (RemoteException e)
                {
                    Log.exception(e);
                }
            }
            else
            {
                controller.pendingRequests.add(request);
            }
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service)
        {

            // A null binder leaves adLoggerService unchanged.
            if (service != null)
            {
                Log.v(TAG, "onServiceConnected(" + name + ", " + service.toString() + ")");
                IDataApi iDataApi = IDataApi.Stub.asInterface(service);

                if (iDataApi != null)
                {
                    try
                    {
                        // The data service hands out the ad-logger binder on request, identified
                        // by the caller's package name and the INTERNAL service name.
                        adLoggerService =
                                IAdLoggerService.Stub
                                        .asInterface(
                                                iDataApi.requestService(controller.mContext
                                                        .getPackageName(),
                                                        InFlightServices.INTERNAL.name()));

                        if (adLoggerService != null)
                        {
                            // An incompatible service is treated as unbound, and pending requests
                            // stay parked.
                            if (!adLoggerService.isCompatible(0, controller.instanceId))
                            {
                                adLoggerService = null;
                                return;
                            }

                            if (controller.pendingRequests != null
                                    && controller.pendingRequests.size() > 0)
                            {
                                Log.v(TAG, "Executing pending requests");
                                List<RequestBase> requests;
                                // The lock must be held to iterate a synchronized list, so the
                                // copy is taken and the list cleared under it. The requests are
                                // re-dispatched outside the lock because executeAsync may add back
                                // to this same list.
                                synchronized (controller.pendingRequests)
                                {
                                    requests = new ArrayList<>(controller.pendingRequests);
                                    controller.pendingRequests.clear();
                                }
                                for (RequestBase request : requests)
                                {
                                    request.executeAsync();
                                }
                            }
                        }
                        else
                        {
                            adLoggerService = null;
                        }

                        // Both the success path and the null-interface path end here; only a
                        // RemoteException falls through to clear adLoggerService below.
                        return;
                    }
                    catch (RemoteException e)
                    {
                        Log.exception(e);
                    }
                }

                adLoggerService = null;
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name)
        {
            Log.v(TAG, "onServiceDisconnected(" + name + ")");
            // From here on, new requests are parked in pendingRequests until the next
            // onServiceConnected.
            adLoggerService = null;
        }

        protected final void cancelRequest()
        {
            Log.v(TAG, "cancelRequest()");
            isBound();
        }

        protected final boolean isBound()
        {
            return (adLoggerService != null);
        }
    }

    /**
     * Runs on RequestThread's looper, so remote sends and response parsing happen off the caller's
     * thread.
     */
    static final class RequestHandler extends Handler
    {
        private ServiceBinding serviceBinding;

        public RequestHandler(final Looper looper, ServiceBinding binding)
        {
            super(looper);

            serviceBinding = binding;
        }

        @Override
        public final void handleMessage(Message message)
        {
            Log.v(TAG, "handleMessage() " + message.toString());
            // message.what is used as an index into the MessageId constants; a value outside that
            // range throws ArrayIndexOutOfBoundsException.
            AdLoggerController.RequestHandler.MessageId
                    msgId =
                    AdLoggerController.RequestHandler.MessageId.values()[message.what];
            Bundle dataBundle = message.getData();

            switch (msgId)
            {
                case MsgSendRequest:
                {
                    RequestBase request = (RequestBase) message.obj;
                    serviceBinding.sendRequest(request);
                    break;
                }
                case MsgNotifyResponse:
                {
                    RequestBase request = (RequestBase) message.obj;
                    Bundle response = dataBundle.getParcelable("RESPONSE");
                    if (request != null)
                    {
                        request.handleResponse(response); // parse the response
                    }
                    break;
                }
                case MsgNotifyError:
                {
                    RequestBase request = (RequestBase) message.obj;
                    if (request != null)
                    {
                        dataBundle.getInt("ERROR_ID");

                    }
                    break;
                }
                case MsgCancelRequest:
                    serviceBinding.cancelRequest();
                    break;

                default:
                    break;
            }
        }

        /**
         * Messages carry these constants by ordinal, so the order of the constants must stay the
         * same for senders and this handler.
         */
        public enum MessageId
        {
            MsgSendRequest,
            MsgNotifyResponse,
            MsgNotifyError,
            MsgCancelRequest,
        }
    }

    /**
     * Background looper thread. Requests may arrive before onLooperPrepared has created the
     * handler, so they wait in pendingMessages and are flushed in arrival order once the handler
     * exists.
     */
    static final class RequestThread extends HandlerThread
    {

        private RequestHandler requestHandler = null;
        private ArrayList<Message> pendingMessages;
        private ServiceBinding serviceBinding;

        public RequestThread(ServiceBinding binding)
        {
            super(AdLoggerController.TAG + ".HandlerThread", 10);

            serviceBinding = binding;
            pendingMessages = new ArrayList<>();

        }

        protected final void sendToHandler(RequestBase request)
        {
            Log.v(AdLoggerController.TAG, "sendLogImpressionRequestToHandler() " + request
                    .toString());
            Message msg = new Message();
            msg.obj = request;

            Bundle dataBundle = new Bundle();
            AdLoggerRequestParcelable parcelable = request.buildParcelable();
            dataBundle.putParcelable("RequestParcelable", parcelable);
            msg.setData(dataBundle);
            msg.what = RequestHandler.MessageId.MsgSendRequest.ordinal();

            // The check for a handler and the queuing happen under the same lock that
            // onLooperPrepared holds while it creates the handler and flushes, so no message can
            // be queued just after the flush and then left behind.
            synchronized (pendingMessages)
            {
                if (requestHandler != null)
                {
                    requestHandler.sendMessage(msg);
                }
                else
                {
                    pendingMessages.add(msg);
                }
            }
        }

        @Override
        protected final void onLooperPrepared()
        {
            super.onLooperPrepared();

            synchronized (pendingMessages)
            {
                requestHandler = new AdLoggerController.RequestHandler(getLooper(), serviceBinding);
                if (pendingMessages != null && !pendingMessages.isEmpty())
                {
                    while (!pendingMessages.isEmpty())
                    {
                        // remove(0) keeps arrival order: messages queued as A then B are sent A
                        // then B.
                        requestHandler.sendMessage(pendingMessages.remove(0));
                    }
                }
            }
        }

        /**
         * Removes queued messages of all four MessageId values from the handler's queue and then
         * forgets the handler; onStop calls this after quit.
         */
        protected final void releaseHandler()
        {
            if (requestHandler != null)
            {
                requestHandler
                        .removeMessages(AdLoggerController.RequestHandler.MessageId.MsgNotifyResponse
                                .ordinal());
                requestHandler
                        .removeMessages(AdLoggerController.RequestHandler.MessageId.MsgCancelRequest
                                .ordinal());
                requestHandler
                        .removeMessages(AdLoggerController.RequestHandler.MessageId.MsgSendRequest
                                .ordinal());
                requestHandler
                        .removeMessages(AdLoggerController.RequestHandler.MessageId.MsgNotifyError
                                .ordinal());
                requestHandler = null;
            }
        }
    }
}
