/*
 * Each guide call builds a RequestBase subclass; executeRequest either queues it in
 * waitingRequests until the data service binds, or sends it and files it in pendingRequests under
 * the id the service returns. Answers arrive on epgCallback, which removes the request by that id
 * and hands it the data or a mapped error. Guide change events come from the IFE service, bound
 * only once a data update listener is set, and are posted to the handler as DataUpdateRunnable.
 * finalize unregisters both callbacks and unbinds both services.
 */
package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IEPGCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IEPGEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Does the work of ProgramGuideV1: each request goes to the data service (IDataApi.sendEPGRequest)
 * and its answer is handed to the request, which parses it and tells its listener. Requests made
 * before the data service is connected wait and are sent on connection. The IFE service's program
 * guide events reach the data update listener.
 */
class EPGController {
    private static final String TAG = EPGController.class.getSimpleName();

    private final Context context;
    /**
     * Names this controller to both services in every register, send, cancel and unregister call;
     * it is the controller's hashCode, set in the constructor.
     */
    private final int clientToken;
    /**
     * Listener results and data update notices are posted here, moving them off the binder threads
     * the callbacks run on.
     */
    private final Handler handler;
    /** Told by DataUpdateRunnable when the server reports changed guide data. */
    ProgramGuideV1.DataUpdateListener dataUpdateListener;

    private IDataApi dataApi;
    private IIfeServiceApi ifeServiceApi;
    private boolean ifeServiceBound;
    /**
     * Its own monitor guards both this list and the assignment of dataApi on connection, so a
     * request is either queued before the queue is drained or sent with the new dataApi.
     */
    private final List<RequestBase> waitingRequests = new ArrayList<>();
    /**
     * Concurrent because binder threads remove answered requests while callers add and cancel
     * them.
     */
    private final Map<String, RequestBase> pendingRequests = new ConcurrentHashMap<>();

    private final IEPGCallback.Stub epgCallback = new IEPGCallback.Stub() {
        @Override
        public void onEPGRequestSuccess(String requestId, Bundle data) {
            // Removing the id lets each answer reach its request at most once; an answer for a
            // cancelled or unknown id is dropped.
            RequestBase request = pendingRequests.remove(requestId);
            if (request != null) {
                request.onEPGDataReceived(data);
            }
        }

        @Override
        public void onEPGRequestError(String requestId, int errorId, String message) {
            RequestBase request = pendingRequests.remove(requestId);
            if (request != null) {
                // errorId goes through DataError and toEPGError; the message text is not passed
                // on.
                request.onEPGError(toEPGError(DataError.getDataErrorById(errorId)));
            }
        }
    };

    private final IEPGEventCallback.Stub eventCallback = new IEPGEventCallback.Stub() {
        @Override
        public void onEPGEventUpdate(int eventId, String data) {
            // The event id and data are ignored; every event only tells the listener that guide
            // data changed.
            notifyDataUpdate();
        }

        @Override
        public void onConnectionReset() {
            // Updates may have been missed while the event connection was down.
            notifyDataUpdate();
        }
    };

    private final ServiceConnection dataServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            List<RequestBase> waiting;
            synchronized (waitingRequests) {
                dataApi = IDataApi.Stub.asInterface(service);
                // If the binder yields no interface, the waiting requests stay queued.
                if (dataApi == null) {
                    return;
                }
                // The queue is copied and cleared under the lock, and the requests are sent after
                // the lock is released, so no remote call is made while it is held.
                waiting = new ArrayList<>(waitingRequests);
                waitingRequests.clear();
            }
            try {
                // A failed registration is only logged; the queued requests are still sent.
                dataApi.registerEPG(epgCallback, clientToken);
            } catch (RemoteException e) {
                Log.exception(e);
            }
            for (RequestBase request : waiting) {
                executeRequest(request);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later requests queue again in waitingRequests until a new connection; requests
            // already in pendingRequests are kept.
            dataApi = null;
        }
    };

    private final ServiceConnection ifeServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ifeServiceApi = IIfeServiceApi.Stub.asInterface(service);
            if (ifeServiceApi == null) {
                return;
            }
            try {
                // Registers eventCallback under clientToken; a failure is only logged and no
                // events arrive.
                ifeServiceApi.registerEPGController(clientToken, eventCallback);
            } catch (RemoteException e) {
                Log.exception(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ifeServiceApi = null;
        }
    };

    EPGController(Context context) {
        this.context = context;
        this.clientToken = hashCode();
        // Looper.myLooper() is null on a thread without a looper, so such callers get their
        // callbacks on the main thread.
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        // Binding starts at construction; until onServiceConnected runs, every request waits in
        // waitingRequests.
        new ServiceUtil(context).bindToIfeDataService("epg", dataServiceConnection);
    }

    void getCategories(ProgramGuideV1.CategoryListener listener) {
        new CategoriesRequest(this, listener).executeAsync();
    }

    void getChannels(ProgramGuideV1.ChannelListener listener) {
        new ChannelsRequest(this, listener).executeAsync();
    }

    /** One request per image URL; the listener gets all images at once, by URL. */
    void getImages(List<Images> images, final ProgramGuideV1.ImageListener listener) {
        final Map<String, android.graphics.Bitmap> received = new HashMap<>();
        // The set drops repeated URLs and keeps their order: three Images of which two share a URL
        // give two requests, and the listener is called once the shared map holds two bitmaps.
        Set<String> urls = new LinkedHashSet<>();
        for (Images image : images) {
            urls.add(image.getUrl());
        }
        // With no URLs no request would ever complete, so the empty map is posted directly.
        if (urls.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onImageReceived(received);
                }
            });
        }
        for (String url : urls) {
            // Every request shares the received map and waits for urls.size() entries before the
            // listener is called.
            new ImagesRequest(this, url, urls.size(), received, listener).executeAsync();
        }
    }

    void getPrograms(ProgramFilter filter, ProgramGuideV1.ProgramListener listener) {
        ProgramsRequest request = new ProgramsRequest(this, listener);
        request.setFilter(filter);
        request.executeAsync();
    }

    void getProgramsPlayingNow(ProgramGuideV1.ProgramListener listener) {
        getProgramsPlayingOnDate(new Date(), listener);
    }

    /** The programs airing at that moment: a range that starts and ends at it. */
    void getProgramsPlayingOnDate(Date date, ProgramGuideV1.ProgramListener listener) {
        ProgramFilter filter = new ProgramFilter();
        filter.setRangeStartTime(date);
        filter.setRangeEndTime(date);
        getPrograms(filter, listener);
    }

    void searchProgramsByFields(SearchFilter filter, ProgramGuideV1.SearchListener listener) {
        SearchRequest request = new SearchRequest(this, listener);
        request.setFilter(filter);
        request.executeAsync();
    }

    void searchProgramsByText(SearchFilter filter, ProgramGuideV1.SearchListener listener) {
        // Text search uses the same request as field search; only the SearchFilter differs.
        searchProgramsByFields(filter, listener);
    }

    /** The IFE service is bound for its events once a listener wants them. */
    void setDataUpdateListener(ProgramGuideV1.DataUpdateListener listener) {
        dataUpdateListener = listener;
        // ifeServiceBound keeps repeated calls from binding twice; setting null later does not
        // unbind, it only stops notifyDataUpdate from posting.
        if (listener != null && !ifeServiceBound) {
            ifeServiceBound = new ServiceUtil(context).bindToIfeService(ifeServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    void executeRequest(RequestBase request) {
        synchronized (waitingRequests) {
            // Checking and queuing under the same lock that onServiceConnected takes keeps a
            // request from being queued after the queue is drained.
            if (dataApi == null) {
                waitingRequests.add(request);
                return;
            }
        }
        try {
            String requestId = dataApi.sendEPGRequest(request.toParcelable(), clientToken);
            request.setRequestId(requestId);
            // A null id keeps the request out of pendingRequests, so no answer can reach it and
            // cancelRequest has nothing to cancel.
            if (requestId != null) {
                pendingRequests.put(requestId, request);
            }
        } catch (RemoteException e) {
            Log.exception(e);
            // A remote failure skips pendingRequests and reports the error to the request at once.
            request.onEPGError(ProgramGuideV1.Error.ERROR_SERVICE_NOT_FOUND);
        }
    }

    void cancelRequest(RequestBase request) {
        synchronized (waitingRequests) {
            // A request still waiting for the connection is only dropped from the queue; the
            // service never saw it.
            if (waitingRequests.remove(request)) {
                return;
            }
        }
        String requestId = request.getRequestId();
        // The service is told only when this call removed the id itself, so a request that was
        // already answered, or a second cancel, sends nothing.
        if (requestId != null && pendingRequests.remove(requestId) != null && dataApi != null) {
            try {
                dataApi.cancelEPGRequest(clientToken, requestId);
            } catch (RemoteException e) {
                Log.exception(e);
            }
        }
    }

    private void notifyDataUpdate() {
        if (dataUpdateListener != null) {
            // Posting moves the notice from the binder thread onto the handler's thread.
            handler.post(new DataUpdateRunnable(this));
        }
    }

    private static ProgramGuideV1.Error toEPGError(DataError error) {
        switch (error) {
            case DATA_ERROR_SERVICE_NOT_FOUND:
                return ProgramGuideV1.Error.ERROR_SERVICE_NOT_FOUND;
            case DATA_ERROR_REQUIRED_FIELD_MISSING:
                return ProgramGuideV1.Error.ERROR_REQUIRED_FIELD_MISSING;
            case DATA_ERROR_SERVER_ERROR:
                return ProgramGuideV1.Error.ERROR_SERVER_ERROR;
            // Any DataError not listed above becomes UNKNOWN_ERROR.
            default:
                return ProgramGuideV1.Error.UNKNOWN_ERROR;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (dataApi != null) {
                dataApi.unregisterEPG(clientToken);
            }
            if (ifeServiceApi != null) {
                ifeServiceApi.unregisterEPGController(clientToken);
            }
            // The data service was bound in the constructor, so it is always unbound here;
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // which the catch logs.
            context.unbindService(dataServiceConnection);
            if (ifeServiceBound) {
                context.unbindService(ifeServiceConnection);
            }
        } catch (RemoteException | IllegalArgumentException e) {
            Log.exception(e);
        } finally {
            super.finalize();
        }
    }
}
