/*
 * Queues media manager requests for one shared client and routes the replies back to the callers.
 * The load, stop and transaction calls each get the registered player types from the bound IFE
 * service, build a query map and hand it to RequestThread with a fresh job id. RequestThread's
 * MessageHandler turns the map into MediaManagerRequestData, adds it to the RequestQueue and keeps
 * a QueueWorker running. Replies passed to postResponse move to the main thread, where they are
 * parsed and the matching MediaManagerController method is called. initialize must run first;
 * addReference and releaseReference count users, and the last release unbinds the service and
 * stops the request thread.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.advertisementlogger.v1.AdvertisementItem;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.media.MediaItemBase;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide client that turns media load, stop, lookup and transaction requests into jobs for
 * RequestQueue and delivers media manager responses to a MediaManagerController on the main
 * thread. Shared state is guarded by LOCK.
 */
final class MediaManagerClient {

    private static String TAG = "isCurrentStreamFinal";
    /**
     * Guards the singleton and the per-request fields below. The request, response, job id and
     * reference-count methods synchronize on it, so they never overlap each other.
     */
    private static volatile Object LOCK = new Object();

    /**
     * Shared with the worker and with MessageHandler, which locks on this object before it adds a
     * job and notifies.
     */
    private RequestQueue requestQueue = null;
    /**
     * MessageHandler replaces this worker with a freshly started one whenever it is null or its
     * running flag is false.
     */
    private QueueWorker workerThread = null;
    /**
     * Null until onServiceConnected runs, and null again after a disconnect. The request methods
     * check it to choose between posting at once and rebinding.
     */
    private IIfeServiceApi ifeService = null;
    private Context context = null;
    /**
     * The fields from here to soundtrackLang hold the latest request's parameters.
     * onServiceConnected replays them when a request found no service, and requestMediaStop reuses
     * mediaUris and mediaTypes.
     */
    private String mediaUris = "";
    private String mediaTypes = "";
    private MediaManagerController callback = null;
    private int requestType = 0;
    private String ppvToken = "";
    private String soundtrackLang = "";
    /**
     * Job counter to assign to jobs as they are added to the queue.
     */
    private Integer jobCounter = 0;
    /**
     * Set by every load and transaction call. requestMediaStop passes this stored value as the
     * first getPlayerTypes argument.
     */
    private int playerId = 0;
    /**
     * Set for each failed lookup entry in a 200 reply, and cleared after MediaLookUpWarning has
     * been sent.
     */
    private Boolean hasFailures = false;
    /**
     * True from a connect until an unbind, so unbindService is called only while bound.
     */
    private boolean isBound;

    /**
     * Singleton instance of this class
     */
    private static MediaManagerClient sInstance;

    /** Handler to enable posting in main thread */
    private Handler mainHandler = null;
    /**
     * Set when a load or transaction call finds no service. onServiceConnected clears it and
     * replays the stored request; requestMediaStop never sets it.
     */
    private boolean waitingForService = false;
    /**
     * Changed only through addReference and releaseReference; reaching 0 tears the client down.
     */
    private int refCount = 0;
    /**
     * Comma-joined category ids built by processRequest. Only items with a non-empty uri
     * contribute, so the positions need not line up with mediaUris.
     */
    private String categoryIds = "";
    private ServiceConnection serviceConnection;

    /**
     * Creates the singleton once; later calls ignore their context. getInstance returns null until
     * this has run.
     */
    protected static void initialize(final Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                Log.v(TAG, "Instance is null; Creating new MediaManagerClient");
                sInstance = new MediaManagerClient(context);
            }
        }
    }

    private MediaManagerClient(final Context context) {
        // Built first so that the bind below and every later rebind share one ServiceConnection,
        // the same object that unbindService is later given.
        serviceConnection  = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                Log.d(TAG, "Service connected");
                ifeService = IIfeServiceApi.Stub.asInterface(service);
                isBound = true;
                // Replays the request saved by requestMediaLoad or processRequest when they found
                // no service. The replay passes -1 as the second getPlayerTypes argument and
                // leaves out soundtrack_lang and cids, so MessageHandler keeps the current
                // soundtrackLang and uses empty cids. The job id this post gets is not returned to
                // any caller.
                if (waitingForService) {
                    waitingForService = false;
                    HashMap<String, Object> queryParams = new HashMap<>();
                    ArrayList<String> ifeRegisteredInstances = new ArrayList<>();
                    Log.d(TAG, "Getting Registered Instances: ");
                    try {
                        // On RemoteException the list stays empty, and registered_instances
                        // becomes the empty string.
                        ifeRegisteredInstances = (ArrayList<String>)ifeService.getPlayerTypes(playerId, -1, false);
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                    Log.d(TAG, "Size of list is: " + ifeRegisteredInstances.size());
                    String registeredInstances = TextUtils.join(",", ifeRegisteredInstances);
                    Log.d(TAG, "Registered Instances: " + registeredInstances);

                    queryParams.put("media_uris", mediaUris);
                    queryParams.put("media_types", mediaTypes);
                    queryParams.put("registered_instances", registeredInstances);
                    queryParams.put("ppv_token", ppvToken);

                    Log.d(TAG, "Send MediaLoadRequest in service connection");
                    postRequest(callback, requestType, queryParams);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                Log.i(TAG, "IFEService stopped unexpectedly");
                Log.d(TAG, "MediaManagerClient calling unbindService");
                // Unbinds only while still bound, so an unbind done earlier by releaseReference is
                // not repeated. A later request then rebinds because ifeService is null.
                if (MediaManagerClient.this.context != null && serviceConnection != null) {
                    if (isBound) {
                        MediaManagerClient.this.context.unbindService(serviceConnection);
                        isBound = false;
                    }
                }
                ifeService = null;
            }
        };

        Log.v(TAG, "MediaManagerClient constructor called");
        synchronized(LOCK) {
            if (sInstance != null) {
                Log.d(TAG, "Instance already created..");
                return;
            }
        }

        this.context = context;

        final String userAgent = InFlight.getUserAgentString(context);
        final Intent broadcast = new Intent("aero.panasonic.inflight.services.mediaplayer.MediaPlayerListManager");

        Log.v(TAG, "CRASH: Initializing Handler");
        // Responses are delivered on the main looper through this handler.
        mainHandler = new Handler(Looper.getMainLooper());
        ServiceUtil serviceUtil = new ServiceUtil(this.context);
        // Binding is asynchronous and ifeService stays null until onServiceConnected. A request
        // made right after initialize therefore takes the rebind-and-wait path.
        serviceUtil.bindToIfeService(serviceConnection, 73);

        this.requestQueue = new RequestQueue();
        // The constructor does not call start on this worker. MessageHandler starts a replacement
        // whenever the running flag reads false.
        this.workerThread = new QueueWorker(requestQueue);
        this.jobCounter = 0;
        // Starting the thread leads to onLooperPrepared, which sends device personalization ahead
        // of any queued request.
        requestThread = new RequestThread();
        requestThread.start();
    }

    /**
     * Stores the request in the shared fields, then posts it with the service's registered player
     * types and returns its job id. It returns 0 when no service is bound, in which case it
     * rebinds and onServiceConnected replays the stored request. It also returns 0 when any step
     * throws.
     */
    protected final int requestMediaLoad(final String uris,
                                            final String types,
                                            final MediaManagerController medManagerClient,
                                            int requestType,
                                            int playerId, final String ppvToken, final String soundtrackLang){
        synchronized(LOCK) {
            int jobNum = 0;
            // The do/while(false) runs once; break skips straight to the return with the posted
            // job id.
            do {
                this.mediaUris = uris;
                this.mediaTypes = types;
                this.callback = medManagerClient;

                this.requestType = requestType;
                this.ppvToken = ppvToken;
                this.soundtrackLang = soundtrackLang;

                ArrayList<String> ifeRegisteredInstances = null;

                HashMap<String, Object> queryParams = new HashMap<>();
                String registeredInstances = null;
                try {
                    Log.v(TAG, "Getting Registered Instances: " + ifeService);
                    // playerId is stored before the check, so a replay after rebinding also has
                    // it.
                    this.playerId = playerId;
                    if(null != ifeService) {
                        Log.v(TAG, "Getting Registered Instances: " + this.playerId);
                        // Both player id arguments hold the same value here, because the field was
                        // just assigned from the parameter.
                        ifeRegisteredInstances = (ArrayList<String>)ifeService.getPlayerTypes(this.playerId, playerId, false);
                        registeredInstances = TextUtils.join(",", ifeRegisteredInstances);
                        Log.v(TAG, "Registered Instances: " + registeredInstances);

                        queryParams.put("media_uris", this.mediaUris);
                        queryParams.put("media_types", this.mediaTypes);
                        queryParams.put("registered_instances", registeredInstances);
                        queryParams.put("ppv_token", ppvToken);
                        queryParams.put("soundtrack_lang", this.soundtrackLang);
                        // The token is masked in the log; only whether it is empty shows.
                        Log.v(TAG, "Send MediaLoadRequest PPVToken: " + (TextUtils.isEmpty(ppvToken) ? "none" : "****")
                                + ", Soundtrack code: " + this.soundtrackLang);
                        jobNum = this.postRequest(this.callback, this.requestType, queryParams);
                        break;
                    } else {
                        this.playerId = playerId;
                        waitingForService = true;
                        ServiceUtil serviceUtil = new ServiceUtil(context);
                        serviceUtil.bindToIfeService(serviceConnection, 73);
                    }
                } catch (Exception e) {
                    Log.exception(e);
                }
            } while (false);
            return jobNum;
        }
    }


    /**
     * Builds the same query as requestMediaLoad from a MediaManagerRequestAttributes and returns
     * the job id, or 0 on the same conditions. Any exception, including an unexpected null from
     * the transaction, is logged and gives 0.
     */
    protected final int processRequest(MediaManagerRequestAttributes transaction,
                                 final MediaManagerController medManagerClient,
                                 int playerId) {
        synchronized(LOCK) {
            int jobNum = 0;
            do {
                ArrayList<String> ifeRegisteredInstances = null;
                HashMap<String, Object> queryParams = new HashMap<>();
                String registeredInstances = null;
                try {
                    // Both joined strings are reset first, so values from an earlier transaction
                    // are never carried into this one.
                    this.mediaUris = "";
                    categoryIds = "";
                    // The MediaItemBase list is used when it is non-empty, and the MediaItem list
                    // is read only otherwise. An item with a null or empty uri is skipped together
                    // with its category id.
                    if (transaction.getMediaItemBaseList().size() > 0) {
                        for (MediaItemBase m : transaction.getMediaItemBaseList()) {
                            String uri = m.getMediaUri();
                            if (uri != null && !uri.isEmpty()) {
                                mediaUris = mediaUris.concat(m.getMediaUri()).concat(",");
                                Log.v(TAG, "Getting mediaUri from base: "+mediaUris);
                                String cid = m.getCategoryId();
                                if(cid != null && !cid.isEmpty()) {
                                    categoryIds = categoryIds.concat(m.getCategoryId()).concat(",");
                                }
                            }
                        }
                    }
                    else if (transaction.getMediaItem().size() > 0) {
                        for (MediaItem m : transaction.getMediaItem()) {
                            String uri = m.getMediaUri();
                            if (uri != null && !uri.isEmpty()) {
                                mediaUris = mediaUris.concat(m.getMediaUri()).concat(",");
                                Log.v(TAG, "Getting mediaUri from mediaItem: "+mediaUris);
                                String cid = m.getCategoryId();
                                if(cid != null && !cid.isEmpty()) {
                                    categoryIds = categoryIds.concat(m.getCategoryId()).concat(",");
                                }
                            }
                        }
                    }
                    // Drops the trailing comma. Example: uris u1 and u2 build "u1,u2," which
                    // becomes "u1,u2"; a transaction with no usable items leaves the empty string.
                    if (mediaUris.length() > 1 && mediaUris.endsWith(",")) {
                        mediaUris = mediaUris.substring(0, mediaUris.length() - 1);
                    }
                    mediaTypes = transaction.getTypeList();
                    this.callback = medManagerClient;

                    // Unknown type strings map to REQUEST_TYPE_INVALID (0). The message handler
                    // builds no MediaManagerRequestData for that value.
                    String reqType = transaction.getMediaManagerRequestType();
                    // Matching is exact and case-sensitive, so "Load" maps to
                    // REQUEST_TYPE_INVALID.
                    if (reqType.compareTo("load") == 0) {
                        this.requestType = REQUEST_TYPE_LOAD;
                    } else if (reqType.compareTo("stop") == 0) {
                        this.requestType = REQUEST_TYPE_STOP;
                    } else if (reqType.compareTo("realloc") == 0) {
                        this.requestType = REQUEST_TYPE_REALLOC;
                    } else if (reqType.compareTo("lookup") == 0) {
                        this.requestType = REQUEST_TYPE_LOOKUP;
                    } else if (reqType.compareTo("adLoadLookup") == 0) {
                        this.requestType = REQUEST_TYPE_ADLOADLOOKUP;
                    } else {
                        this.requestType = REQUEST_TYPE_INVALID;
                    }

                    Log.v(TAG, "Request types: " + this.requestType);

                    // soundtrackLang is not read from the transaction. The value sent is whatever
                    // the last requestMediaLoad call or the last handled message left in the
                    // field.
                    this.ppvToken = transaction.getPpvToken();

                    // Example: items (u1, c1) and (u2 with no category id) give cids "c1,",
                    // trimmed to "c1", while mediaUris is "u1,u2".
                    if (categoryIds.length() > 1 && categoryIds.endsWith(",")) {
                        categoryIds = categoryIds.substring(0, categoryIds.length() - 1);
                    }
                    Log.v(TAG, "Getting Registered Instances: " + ifeService);
                    this.playerId = playerId;
                    // Without a service, onServiceConnected later replays the fields that were set
                    // above.
                    if (null != ifeService) {
                        Log.v(TAG, "Getting Registered Instances: " + this.playerId);
                        ifeRegisteredInstances = (ArrayList<String>) ifeService
                                .getPlayerTypes(this.playerId, playerId, false);
                        registeredInstances = TextUtils.join(",", ifeRegisteredInstances);
                        Log.v(TAG, "Registered Instances: " + registeredInstances);

                        queryParams.put("media_uris", this.mediaUris);
                        Log.v(TAG, "Media types: " + mediaTypes);
                        queryParams.put("media_types", mediaTypes);
                        queryParams.put("registered_instances", registeredInstances);
                        queryParams.put("ppv_token", ppvToken);
                        queryParams.put("cids", categoryIds);
                        queryParams.put("soundtrack_lang", this.soundtrackLang);
                        Log.v(TAG, "Send MediaLoadRequest PPVToken: " + (TextUtils.isEmpty(ppvToken) ? "none" : "****")
                                + ", Soundtrack code: " + this.soundtrackLang);
                        jobNum = this.postRequest(this.callback, this.requestType, queryParams);
                        break;
                    } else {
                        this.playerId = playerId;
                        waitingForService = true;
                        ServiceUtil serviceUtil = new ServiceUtil(context);
                        serviceUtil.bindToIfeService(serviceConnection, 73);
                    }
                } catch (Exception e) {
                    Log.exception(e);
                }
            } while (false);
            return jobNum;
        }
    }

    /**
     * Background looper thread that owns MessageHandler. Requests enqueued before its looper is
     * ready wait in pending and are flushed in arrival order once the handler exists.
     */
    private class RequestThread extends HandlerThread {
        MessageHandler handler;
        /**
         * Guarded by its own monitor, which also covers creation of the handler, so no message can
         * slip in between that creation and the flush.
         */
        private List<Message> pending = new ArrayList<>();
        private MediaManagerClient client;

        RequestThread() {
            super(RequestThread.class.getName());
            this.client = MediaManagerClient.this;
        }

        /**
         * Packs the callback into msg.obj, and the type, query map and job id into a Bundle under
         * the PARAM_ keys that handleMessage reads back.
         */
        public final void enqueue(final MediaManagerController mediaManagerClient,
                            final int requestType, final HashMap<String, Object> queryParams, int jobId) {
            Message msg = Message.obtain();
            final Bundle data = new Bundle();

            msg.obj = mediaManagerClient;
            data.putInt(MediaManagerClient.PARAM_REQ_TYPE, requestType);
            // The HashMap goes in as a Serializable; handleMessage casts it back to
            // HashMap<String, Object>.
            data.putSerializable(MediaManagerClient.PARAM_QUERY_PARAMS, queryParams);
            data.putInt(MediaManagerClient.PARAM_JOB_ID, jobId);

            msg.what = MessageType.MSG_POST_IN_QUEUE.ordinal();
            msg.setData(data);

            synchronized (pending) {
                if (handler == null) {
                    pending.add(msg);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (pending) {
            // Because the handler is created while pending is locked, enqueue either sees null and
            // buffers, or sees the handler and sends directly.
            handler = client.new MessageHandler(getLooper());
            Message msg = Message.obtain();
            // Personalization is sent before the buffered requests, so this looper handles it
            // first.
            msg.what = MessageType.MSG_PERSONALIZE_DEVICE.ordinal();

            if (handler == null) {
                pending.add(msg);
            } else {
                handler.sendMessage(msg);
            }
            while (!pending.isEmpty()) {
                handler.sendMessage(pending.remove(0));
            }
            }
        }
    }

    /**
     * Enumeration to hold the type of message sent/received to/from the handler.
     */
    enum MessageType {
        /**
         * msg.what carries the ordinal, and handleMessage maps it back with values(), so both
         * sides follow the declaration order.
         */
        MSG_POST_IN_QUEUE,
        MSG_PERSONALIZE_DEVICE
    }

    /**
     * Runs on RequestThread's looper and converts each message into a MediaManagerRequestData on
     * the shared queue.
     */
    final class MessageHandler extends Handler {
        private MediaManagerClient client;

        MessageHandler(final Looper dataHandlingLooper) {
            super(dataHandlingLooper);
            this.client = MediaManagerClient.this;
        }

        @Override
        public final void handleMessage(final Message msg) {
            final Bundle dataBundle = msg.getData();

            // values()[msg.what] turns the ordinal back into a constant; a what outside the enum's
            // range throws ArrayIndexOutOfBoundsException.
            switch (MessageType.values()[msg.what]) {
                case MSG_POST_IN_QUEUE:
                    MediaManagerController callerRef = (MediaManagerController) msg.obj;
                    int reqType = dataBundle.getInt(MediaManagerClient.PARAM_REQ_TYPE);
                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> queryParams = (HashMap<String, Object>)dataBundle
                            .getSerializable(MediaManagerClient.PARAM_QUERY_PARAMS);
                    int jobId = dataBundle.getInt(MediaManagerClient.PARAM_JOB_ID);
                    // Stays null when the map has no ppv_token; an empty token is passed on as
                    // empty.
                    String ppvToken = null;
                    String cids;

                    // Stays null for REQUEST_TYPE_INVALID, and that null is still added to the
                    // queue below.
                    MediaManagerRequestData mediaRequests = null;
                    if (queryParams.get("media_types") != null) {
                        Log.v(TAG, "MediaTypes: " + queryParams.get("media_types").toString());
                    }
                    Log.v(TAG, "req type: " + reqType);
                    if (queryParams.get("ppv_token") != null) {
                        Log.v(TAG, "PPVToken: "
                                + (queryParams.get("ppv_token").toString().isEmpty() ? "none" : "****"));
                        ppvToken = queryParams.get("ppv_token").toString();
                    }
                    if (queryParams.get("soundtrack_lang") != null) {
                        Log.v(TAG, "Soundtrack code: " + queryParams.get("soundtrack_lang").toString());
                        // The soundtrack language is copied into the client's field, and
                        // processRequest reads it from there on later calls.
                        this.client.soundtrackLang = queryParams.get("soundtrack_lang").toString();
                    }
                    cids = "";
                    if (queryParams.get("cids") != null) {
                        Log.v(TAG, "CategoryId: " + queryParams.get("cids").toString());
                        cids = queryParams.get("cids").toString();
                    }
                    // The request data takes no soundtrack language; it stays on the client.
                    // Fields depend on the type. STOP sends no uris, token or cids. LOOKUP and
                    // ADLOADLOOKUP send no registered instances. LOAD, REALLOC, LOOKUP and
                    // ADLOADLOOKUP require media_uris and media_types in the map, otherwise
                    // toString throws on null.
                    if (reqType == REQUEST_TYPE_LOAD || reqType == REQUEST_TYPE_REALLOC) {
                        mediaRequests = new MediaManagerRequestData(jobId, reqType, queryParams.get("media_uris")
                                .toString(), queryParams.get("media_types")
                                .toString(), queryParams.get("registered_instances")
                                .toString(), ppvToken, cids);
                    } else if (reqType == REQUEST_TYPE_STOP) {
                        mediaRequests = new MediaManagerRequestData(jobId, reqType, null, queryParams.get("media_types")
                                .toString(), queryParams.get("registered_instances")
                                .toString(), null, "");
                    } else if (reqType == REQUEST_TYPE_LOOKUP || reqType == REQUEST_TYPE_ADLOADLOOKUP) {
                        mediaRequests = new MediaManagerRequestData(jobId,
                                reqType,
                                queryParams.get("media_uris").toString(),
                                queryParams.get("media_types").toString(),
                                null,
                                ppvToken, cids);
                    }

                    Log.v(TAG, "Obtaining lock for the queue ");
                    // notify must be called while holding the queue's monitor, otherwise it throws
                    // IllegalMonitorStateException. It wakes one thread that is waiting on the
                    // queue.
                    synchronized (this.client.requestQueue) {
                        Log.v(TAG, "Put the msg to the queue: ");
                        Log.v(TAG, "Current job id is: " + jobId);
                        Log.v(TAG, "Current job added for: " + callerRef);
                        Log.v(TAG, "Current job reqType for: " + reqType);

                        this.client.requestQueue.add(callerRef,
                                 reqType,
                                 mediaRequests);
                        Log.v(TAG, "Notifying queue: "
                                 + this.client.requestQueue);

                        this.client.requestQueue.notify();

                        // Keeps a live worker. One whose running flag is false is replaced by a
                        // new QueueWorker rather than restarted, because a Java Thread can be
                        // started only once.
                        if (this.client.workerThread != null) {
                            if (!this.client.workerThread.running) {
                                Log.d(TAG, "Thread not alive. Start the thread");
                                this.client.workerThread = null;
                                this.client.workerThread = new QueueWorker(this.client.requestQueue);
                                this.client.workerThread.start();
                            }
                        } else {
                            this.client.workerThread = new QueueWorker(this.client.requestQueue);
                            this.client.workerThread.start();
                        }
                    }

                    break;

                case MSG_PERSONALIZE_DEVICE:
                    Log.v(TAG, "Obtaining lock for the queue ");
                    // Creating the provider for the device's capability personalizes it (MarlinDRM);
                    // a rooted device gets "none" and the non-DRM provider.
                    String capability = new DRMFactory().getCapability();
                    if (capability != null) {
                        DRMFactory.getDRMProvider(capability);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Assigns the next job id and hands the request to RequestThread. The id is returned before
     * the job is queued or processed, and callbacks report it so the caller can match them.
     */
    protected final int postRequest(final MediaManagerController mediaManagerClient,
                                    final int requestType, final HashMap<String, Object> queryParams) {
        int jobId = nextJobId();
        requestThread.enqueue(mediaManagerClient, requestType, queryParams, jobId);
        return jobId;
    }

    /**
     * Moves the reply onto the main thread, where handleResponse then runs under LOCK.
     */
    protected final void postResponse(final String responseMsg,
                                      final MediaManagerController mediaManagerClient,
                                      final Integer requestType,
                                      final Integer jobId) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                Log.v(TAG, "Job id of the response is: " + jobId);
                Log.v(TAG, "mMainHandler : " + mainHandler);
                Log.v(TAG, "mCallerRef : " + mediaManagerClient);

                handleResponse(responseMsg, mediaManagerClient, requestType, jobId);
            }
        });
    }

    /**
     * Builds an AdvertisementItem from one media_url_list entry. ad_id is required. A missing
     * zone_path, destination_type or destination_name, or a JSON null in one of them, becomes the
     * empty string, and customData is always empty. A null object or a missing ad_id yields a
     * default AdvertisementItem.
     */
    private static AdvertisementItem parseAdvertisement(final JSONObject advertisementJson) {
        String advertisementId, zonePath, destType, destination, customData;

        if (advertisementJson == null) return new AdvertisementItem();

        try {
            advertisementId = advertisementJson.getString("ad_id");
            zonePath = (advertisementJson.has("zone_path") && !advertisementJson.isNull("zone_path")) ? advertisementJson.getString("zone_path") : "";
            destType = (advertisementJson.has("destination_type") && !advertisementJson.isNull("destination_type")) ? advertisementJson.getString("destination_type") : "";
            destination = (advertisementJson.has("destination_name") && !advertisementJson.isNull("destination_name")) ? advertisementJson.getString("destination_name") : "";
            customData = "";
        } catch (final JSONException e) {
            Log.exception(e);
            return new AdvertisementItem();
        }

        return new AdvertisementItem(advertisementId, zonePath, destType, destination, customData);
    }

    /**
     * Parses a reply and calls at most one result method on the controller, sometimes after
     * MediaLookUpWarning. It runs under LOCK, so it never overlaps a request method.
     */
    protected final void handleResponse(final String responseMsg,
                                        final MediaManagerController medManagerClient,
                                        final Integer requestType, final Integer jobId) {
        synchronized(LOCK) {
        // A null message gives MediaLookUpError(800, null), the same code used when the response
        // cannot be parsed or holds no usable location.
        if (null == responseMsg) {
            Log.e(TAG, "media manager response is null");
            final MediaResponse response = new MediaResponse();
            response.statusCode = 800;

            Log.d(TAG, "Null response from media manager..");
            medManagerClient.MediaLookUpError(response.statusCode,
                                             null, jobId);
        } else {
            final MediaResponse medManagerResp = parseResponse(responseMsg);
            Log.d(TAG, "Got response from media manager...");
            // The reply is parsed before this check, and a null controller just drops it.
            if (medManagerClient == null) {
                Log.d(TAG, "No valid callback reference available. ");
                return;
            }
            if (medManagerResp == null) {
                Log.d(TAG, "Null response from media manager..");
                medManagerClient.MediaLookUpError(800,
                                                 null, jobId);
                return;
            }

            final ArrayList<MediaItem> errList = new ArrayList<>();
            final ArrayList<MediaItem> dataList = new ArrayList<MediaItem>();

            // A non-200 allocation code fails the whole request. Every entry, including those with
            // lookup_code 200, goes into errList for MediaLookUpError.
            if (medManagerResp.statusCode != 200) {
                Log.d(TAG, "Error from media manager...." +
                        medManagerResp.statusCode);
                for (int i = 0; i < medManagerResp.lookups.size(); i++) {
                    Log.d(TAG, "Lookup code: "
                               + medManagerResp.lookups.get(i).lookupCode);
                    errList.add(medManagerResp.lookups.get(i).entry);
                }
                medManagerClient.MediaLookUpError(medManagerResp.statusCode,
                                                 errList, jobId);
                return;
            }

            // Example: lookup codes 200, 404 and 200 put two entries in dataList and one in
            // errList.
            for (int i = 0; i < medManagerResp.lookups.size(); i++) {
                if (medManagerResp.lookups.get(i).lookupCode == 200) {
                    Log.v(TAG, "Temp : Added item to the list");
                    dataList.add(medManagerResp.lookups.get(i).entry);
                } else {
                    hasFailures = true;
                    errList.add(medManagerResp.lookups.get(i).entry);
                }
            }

            // With both successes and failures, MediaLookUpWarning receives the failed uris
            // before the completion callback receives the successful entries.
            if (dataList.size() > 0) {
                // In that example MediaLookUpWarning gets the 404 entry's uri, and the completion
                // callback then gets both successful entries.
                if(hasFailures) {
                    ArrayList<String> failedList = new ArrayList<String>();
                    for (MediaItem entry : errList) {
                        failedList.add(entry.getMediaUri());
                    }

                   medManagerClient.MediaLookUpWarning(failedList, jobId);
                    hasFailures = false;
                }

                // reqText only feeds the log line below.
                String reqText = null;
                switch (requestType) {
                    case REQUEST_TYPE_LOAD:
                        reqText = "load";
                        break;
                    case REQUEST_TYPE_STOP:
                        reqText = "stop";
                        break;
                    case REQUEST_TYPE_REALLOC:
                        reqText = "realloc";
                        break;
                    case REQUEST_TYPE_LOOKUP:
                        reqText = "lookup";
                        break;
                    case REQUEST_TYPE_ADLOADLOOKUP:
                        reqText = "adLoadLookup";
                        break;
                }
                Log.v(TAG, "Temp : data size greater than 0: " + reqText);
                // REQUEST_TYPE_STOP has no case here, so a stop reply with successful entries
                // reaches default and only logs.
                switch (requestType) {
                    case REQUEST_TYPE_LOAD:
                        Log.v(TAG, "Calling mediaLoadcomplete");
                       medManagerClient.MediaLoadComplete(dataList,
                                                         jobId);
                        break;
                    case REQUEST_TYPE_REALLOC:
                        medManagerClient.BWReallocComplete(jobId);
                        break;
                    case REQUEST_TYPE_LOOKUP:
                        medManagerClient.MediaLookUpComplete(dataList, jobId);
                        break;
                    case REQUEST_TYPE_ADLOADLOOKUP:
                        medManagerClient.onMediaAdLoadLookUpComplete(dataList, jobId);
                        break;
                    default:
                        Log.d(TAG, "Invalid request type for media manager request " + requestType);
                        break;
                }
            } else {
                // When no entry succeeded, a stop counts as done. Any other type gets error 800
                // with a null list, so the entries in errList are not passed on.
                if(requestType == REQUEST_TYPE_STOP) {
                    Log.d(TAG, "mCallerRef " + medManagerClient);
                    medManagerClient.BWDeallocComplete(jobId);
                } else {
                    Log.d(TAG, "No valid locations returned from media manager..");
                    medManagerClient.MediaLookUpError(800, null, jobId);
                }
            }
        }
        }
    }

    /**
     * Sends a stop using the uris and types stored by the last load or transaction and returns its
     * job id. It returns 0 when no service is bound; it then rebinds but does not set
     * waitingForService, so nothing is replayed. It also returns 0 when the stored uris or the
     * resolved instances are empty, or when a step throws.
     */
    protected final int requestMediaStop(final String mediaUris,
                                      final MediaManagerController medMgrClient,
                                      int playerId) {
        synchronized(LOCK) {
            do {
                ArrayList<String> ifeRegisteredInstances = null;
                HashMap<String, Object> queryParams = new HashMap<>();
                String registeredInstances = null;

                try {
                    if(null != ifeService) {
                        Log.v(TAG, "Getting Registered Instances: " + this.playerId);
                        Log.v(TAG, "Getting Registered Instances: ");
                        // Passes true as the third argument, unlike the load paths. The first
                        // argument is the player id stored by the last load or transaction.
                        ifeRegisteredInstances = (ArrayList<String>)ifeService.getPlayerTypes(this.playerId, playerId, true);
                        // An empty result falls back to the stored media types as the registered
                        // instances.
                        if(ifeRegisteredInstances.size() == 0) {
                            registeredInstances = this.mediaTypes;
                        } else {
                            registeredInstances = TextUtils.join(",", ifeRegisteredInstances);
                        }
                        Log.v(TAG, "Registered Instances: " + registeredInstances);

                        if (registeredInstances != null && !registeredInstances.isEmpty() &&
                            this.mediaUris != null && !this.mediaUris.isEmpty()) {
                            queryParams.put("media_uris", this.mediaUris);
                            queryParams.put("media_types", this.mediaTypes);
                            queryParams.put("registered_instances", registeredInstances);

                            Log.v(TAG, "Send MediaStopRequest: " + REQUEST_TYPE_STOP);
                            Log.v(TAG, "Send MediaStopReques fort: " + medMgrClient);
                            // Does the same steps as postRequest, written inline.
                            int jobId = nextJobId();
                            requestThread.enqueue(medMgrClient, REQUEST_TYPE_STOP, queryParams, jobId);
                            return jobId;
                        }
                    } else {
                        ServiceUtil serviceUtil = new ServiceUtil(context);
                        serviceUtil.bindToIfeService(serviceConnection, 73);
                    }
                } catch (Exception e) {
                    Log.exception(e);
                }
            } while (false);
            return 0;
        }
    }

    /**
     * Returns null when the text is not valid JSON, when a required field is missing, or when
     * bandwidth_allocation_code is absent. Every entry is added to lookups with its own
     * lookup_code, so lookups can hold failed entries too.
     */
    private static MediaResponse parseResponse(String responseStr) {
        JSONObject jsonResp;

        try {
            jsonResp = new JSONObject(responseStr);
            final MediaResponse mediaResp = new MediaResponse();

            if (!jsonResp.has(BANDWIDTH_ALLOCATION_CODE)) {
                Log.d(TAG, "No b/w code returned from media manager..");
                return null;
            }

            // A non-numeric allocation code throws, and the whole parse returns null.
            mediaResp.statusCode = Integer.valueOf(jsonResp
                           .getInt(BANDWIDTH_ALLOCATION_CODE));
            // Missing or empty locations still return the status. handleResponse then has no
            // entries, which counts as done for a stop and as error 800 for any other type.
            if (!jsonResp.has(LOCATIONS)) {
                Log.d(TAG, "No location data returned from media manager..");
                return mediaResp;
            }

            final JSONArray locations = jsonResp.getJSONArray(LOCATIONS);
            final int locCount = locations.length();
            if (locCount <= 0) {
                Log.d(TAG, "No location data returned from media manager..");
                return mediaResp;
            }

            for (int i = 0; i < locCount; i++) {
                final JSONObject location = locations.getJSONObject(i);
                // Every location needs lookup_code; a single missing code makes the whole parse
                // return null.
                final int lookupCode = location.getInt(LOOKUP_CODE);
                final LookupResult result = new LookupResult();
                result.lookupCode = lookupCode;

                if (lookupCode == 200) {
                    MediaItem mediaTitle;

                    String mediaUrlStr = location.getString(MEDIA_URL);
                    ArrayList<MediaItem> mediaTitleList = new ArrayList<>();
                    // Capability, falls back to "bt" or "none"
                    String music_category_cdata = "none";

                    // optString gives the empty string for an absent key, which the empty checks
                    // below rely on.
                    String capabilityStr = location.optString(CAPABILITY);
                    String musicCategoryCdata = location.optString(MUSIC_CATEGORY_CDATA);
                    if (location.has(MEDIA_URL_LIST)) {
                        JSONArray mediaUrlList = location.getJSONArray(MEDIA_URL_LIST);
                        if (mediaUrlList != null) {
                            // Each child needs media_url, the capability key and seek_delay, or
                            // the whole parse returns null. A child's category is its dcap, else
                            // "bt" when its capability is "1", else "none".
                            for (int index = 0; index < mediaUrlList.length(); index++) {
                                JSONObject mediaUrljsonObject = mediaUrlList
                                                   .getJSONObject(index);
                                String mediaTitleStr = mediaUrljsonObject
                                                   .getString(MEDIA_URL);
                                String capabilityTitleStr = mediaUrljsonObject
                                                   .getString(CAPABILITY);
                                music_category_cdata = mediaUrljsonObject.optString(MUSIC_CATEGORY_CDATA);
                                Log.v(TAG, MUSIC_CATEGORY_CDATA + " is: " + music_category_cdata);
                                if (music_category_cdata.isEmpty()) {
                                    if (capabilityTitleStr.compareTo("1") == 0) {
                                        music_category_cdata = "bt";
                                    } else {
                                        music_category_cdata = "none";
                                    }
                                }

                                // seek_delay must be an integer; the child's cid and
                                // license_server_url default to the empty string.
                                int seekDelay = mediaUrljsonObject.getInt("seek_delay");
                                String contentId = mediaUrljsonObject.optString("cid", "");
                                String licenseServerUrl = mediaUrljsonObject.optString(FIELD_LICENSE_SERVER_URL, "");
                                mediaTitle = new MediaItem(null, mediaTitleStr, null, music_category_cdata, contentId);
                                Log.v(TAG, "Seek delay is: " + seekDelay);
                                mediaTitle.setSeekDelay(seekDelay);
                                mediaTitle.setLicenseServerUrl(licenseServerUrl);
                                mediaTitleList.add(mediaTitle);

                                // A child counts as an advertisement when it has a non-null ad_id
                                // or when its url differs from the location's media_url. Only the
                                // ad_id case attaches advertisement details.
                                boolean isAdAvailable = true;
                                if (mediaUrljsonObject.has("ad_id") && !mediaUrljsonObject.isNull("ad_id")) {
                                    mediaTitle.setAdvertisementItem(parseAdvertisement(mediaUrljsonObject));
                                }
                                else if(mediaTitleStr.equals(mediaUrlStr)) {
                                    isAdAvailable = false;
                                }
                                mediaTitle.setAdvertisement(isAdAvailable);
                            }
                        }
                    }

                    // Parent category: with no children it is the location's dcap, else "bt" for
                    // capability "1", else "none". With children it is the last child's category.
                    // Example: children with dcap "x" and then no dcap with capability "1" give
                    // the parent "bt".
                    if (mediaTitleList.isEmpty()) {
                        if (musicCategoryCdata.isEmpty()) {
                            if (capabilityStr.compareTo("1") == 0) {
                                musicCategoryCdata = "bt";
                            } else {
                                musicCategoryCdata = music_category_cdata;
                            }
                        }
                    } else {
                        musicCategoryCdata = music_category_cdata;
                    }

                    // media_uri and parent_uri are required on every successful location.
                    String mediaUri = location.getString(MEDIA_URI);
                    String mediaParentUri = location.getString(PARENT_URI);
                    String contentId = location.optString("cid", "");
                    mediaTitle = new MediaItem(mediaUri, mediaUrlStr, mediaParentUri, musicCategoryCdata, contentId);
                    result.entry = mediaTitle;
                    // Children are attached to the parent entry; the list is empty when
                    // media_url_list is absent.
                    mediaTitle.setItems(mediaTitleList);
                    Log.d(TAG, "Got media location for " + mediaUri +
                            " location: " + mediaUrlStr +
                            " capability " + capabilityStr);
                    mediaResp.lookups.add(result);
                }
                else {
                    // A failed location needs only media_uri; its url and parent uri are left
                    // empty.
                    String mediaUri = location.getString(MEDIA_URI);
                    String contentId = location.optString("cid", "");
                    // Code 415 entries get category "none". Other failures get "". These entries
                    // are added to lookups with their failing code.
                    if (lookupCode == 415) {
                        result.entry = new MediaItem(mediaUri,
                                                                         "",
                                                                         "",
                                                                         "none", contentId);
                    } else {
                        result.entry = new MediaItem(mediaUri,
                                "",
                                "",
                                "", contentId);
                    }
                    Log.d(TAG, "Error in media manager lookup for : " + mediaUri +
                            " code: " + lookupCode);
                    mediaResp.lookups.add(result);
                }
            }

            if ((mediaResp.lookups.size()) == 0) {
                Log.d(TAG, "No location data returned...");
            }

            return mediaResp;

        } catch (final JSONException e) {
            // A JSONException from any required field ends here as null, which handleResponse
            // reports as error 800.
            Log.e(TAG, "Json error " + e.getMessage());
            return null;
        }
    }

    /**
     * Pre-increments under LOCK, so ids start at 1 and 0 stays free to mean that nothing was
     * queued.
     */
    private int nextJobId() {
        synchronized(LOCK) {
            jobCounter++;
            return jobCounter;
        }
    }

    /**
     * Class corresponding to the JSON response object received from media manager
     */
    static final class MediaResponse {
        /** Bandwidth allocation status code */
        int statusCode = 800;
        /** List of locations associated with the request */
        ArrayList<LookupResult> lookups;

        public MediaResponse() {
            // lookups starts empty, so handleResponse can iterate it without a null check.
            lookups = new ArrayList<LookupResult>();
        }
    }

    /**
     * Class corresponding to a location entry of the JSON response received from media manager
     */
    static final class LookupResult {
         /** Lookup result code of each of the request entries */
        int lookupCode = 800;
        /** Media item record */
        MediaItem entry;

        public LookupResult() {
        }
    }

    /**
     * Each user pairs this with releaseReference; the client stays alive while the count is above
     * 0.
     */
    protected final void addReference() {
        synchronized(LOCK) {
            refCount++;
            Log.d(TAG, "Reference count in update is: "+refCount);
        }
    }

    /**
     * When the count reaches 0, unbinds if still bound and drops the context, handlers, worker and
     * singleton, so getInstance returns null until initialize runs again.
     */
    protected final void releaseReference() {
        synchronized(LOCK) {
            refCount--;
            Log.d(TAG, "Reference count in remove is: "+refCount);
            if (refCount == 0) {
                Log.v(TAG, "MediaManagerClient calling unbindService");
                if (isBound) {
                    context.unbindService(serviceConnection);
                    isBound = false;
                }
                context = null;
                Log.v(TAG, "CRASH: Hanlder becoming null");
                mainHandler = null;
                workerThread = null;
                sInstance = null;

                // Request messages that have not been handled yet are removed before the request
                // thread's looper is quit.
                requestThread.handler.removeMessages(MessageType.MSG_POST_IN_QUEUE.ordinal());
                requestThread.quit();
                requestThread.handler = null;
                requestThread = null;
            }
        }
    }

    /**
     * Singleton method to get an instance of the MediaManagerClient class
     * @return : Instance of the class
     */
    protected static MediaManagerClient getInstance() {
        // Null before initialize runs and after the last releaseReference.
        synchronized(LOCK) {
            return sInstance;
        }
    }
    /**
     * Created and started in the constructor, and cleared by the final releaseReference.
     */
    private RequestThread requestThread;

    //Media request type constants
    private final static int REQUEST_TYPE_LOAD = 1;
    /**
     * These values are shared by processRequest's string mapping, MessageHandler's choice of
     * request fields and handleResponse's choice of callback.
     */
    protected final static int REQUEST_TYPE_STOP = 2;
    private final static int REQUEST_TYPE_REALLOC = 3;
    protected final static int REQUEST_TYPE_LOOKUP = 4;
    protected final static int REQUEST_TYPE_ADLOADLOOKUP = 5;
    /**
     * processRequest assigns this to any unrecognised type string.
     */
    private final static int REQUEST_TYPE_INVALID = 0;

    // Bandwidth allocation code
    private static final String BANDWIDTH_ALLOCATION_CODE = "bandwidth_allocation_code";

    // Lookup result code
    private static final String LOOKUP_CODE = "lookup_code";

    // Media locations
    private static final String LOCATIONS = "locations";

    // Media url
    private static final String MEDIA_URL = "media_url";

    // Media url list
    private static final String MEDIA_URL_LIST = "media_url_list";

    // Media uri
    private static final String MEDIA_URI = "media_uri";

    // Media parent uri
    private static final String PARENT_URI = "parent_uri";

    // Music category cdata
    private static final String MUSIC_CATEGORY_CDATA = "dcap";


    // Capability metadata
    private static final String CAPABILITY = "bt";

    private static final String FIELD_LICENSE_SERVER_URL = "license_server_url";

    /**
     * The PARAM_ keys are the Bundle keys that RequestThread.enqueue writes and MessageHandler
     * reads.
     */
    private static final String PARAM_REQ_TYPE = "PARAM_REQ_TYPE";

    private static final String PARAM_QUERY_PARAMS = "PARAM_QUERY_PARAMS";

    private static final String PARAM_JOB_ID = "PARAM_JOB_ID";

}
