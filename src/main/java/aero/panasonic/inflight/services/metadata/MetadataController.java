/*
 * Serves metadata queries over the bound data service. The asynchronous methods only build a
 * request: prepare stamps the seat class, flight identifier and tier on its filter, and nothing is
 * sent until the request is run. executeRequest queues requests while the service is not connected
 * and flushes them on connection; each sent request is recorded under the id the service returns,
 * and metadataCallback routes answers by that id. The blocking methods pair a request with a
 * MetadataSync whose listener takes the answer while the caller waits on a one-slot queue.
 * Disconnection fails every waiting blocking call and pending request with
 * ERROR_SERVICE_NOT_FOUND.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.EarlyAnswers;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Does the work of MetadataV1: builds the v1 requests, sends them to the data service and hands
 * each answer back to its request. The blocking calls post their request to a thread of their own
 * and wait for its answer, so they must not be called on the main thread.
 */
class MetadataController {
    /**
     * Also names the request thread.
     */
    private static final String TAG = MetadataController.class.getSimpleName();

    private final Context context;
    /**
     * Set once from hashCode(); it identifies this controller in registerMetadata, in each
     * sendMetadataRequest and in unregisterMetadata.
     */
    private final int clientToken;
    /** True when running off the seatback: requests are then sent as those of a ground app. */
    final boolean isInfFrameWorkDevMode;
    /** Sent with each request as the data service's isGroundApp flag. */
    boolean setMediaType;
    /**
     * Added to a request's filter by prepare only when non-empty.
     */
    String mFrequentFlierTier;
    /**
     * Replaced only by a non-null value in setFlightIdentifierAttributes; prepare copies it, null
     * included, into every filter.
     */
    private FlightIdentifierAttrs mFlightIdentifierAttrs;

    /**
     * Runs the requests of the blocking calls, so the waiting caller does not also have to send
     * them; release quits it.
     */
    private HandlerThread requestThread;
    private Handler requestHandler;
    private IDataApi dataApi;
    /**
     * Its monitor also guards the reads and writes of dataApi, so a request either sees the
     * service and is sent, or is queued before onServiceConnected copies the queue, and none is
     * lost in between.
     */
    private final List<RequestBase<?, ?>> waitingRequests = new ArrayList<>();
    /**
     * Concurrent because answers arrive on binder threads while cancelRequest and
     * onServiceDisconnected remove entries from other threads.
     */
    private final Map<String, RequestBase<?, ?>> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Answers are looked up through this by request id, the same id executeRequest hands to sent()
     * once the remote call returns.
     */
    private final EarlyAnswers<RequestBase<?, ?>> earlyAnswers = new EarlyAnswers<>(pendingRequests);
    /** Blocking calls waiting for an answer; they are released with an error on disconnection. */
    private final List<MetadataSync> outstandingRequestCategoryMediaMap = new Vector<>();

    private final IMetadataCallback.Stub metadataCallback = new IMetadataCallback.Stub() {
        @Override
        public void onMetadataSuccess(String requestId, Bundle data) {
            earlyAnswers.answer(requestId, request -> {
                // The in-progress flag is cleared before the data reaches the request's listener.
                request.mRequestInProgress = false;
                request.onMetadataSuccess(data);
            });
        }

        @Override
        public void onMetadataError(String requestId, int errorId, String errorMsg) {
            Log.e(TAG, "onMetadataError() " + errorId + " " + errorMsg);
            // The service's numeric error becomes a DataError and then a MetadataV1.Error through
            // toError.
            earlyAnswers.answer(requestId, request -> request.onMetadataError(toError(DataError.getDataErrorById(errorId))));
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "onServiceConnected(" + name + ")");
            List<RequestBase<?, ?>> waiting;
            synchronized (waitingRequests) {
                // Set under the lock together with the copy below, which is what lets
                // executeRequest decide between sending and queueing without a gap.
                dataApi = IDataApi.Stub.asInterface(service);
                if (dataApi == null) {
                    // With a null interface the queued requests stay queued for a later
                    // connection.
                    return;
                }
                waiting = new ArrayList<>(waitingRequests);
                // The queue is copied and cleared under the lock but sent outside it, so remote
                // calls never run while executeRequest is locked out.
                waitingRequests.clear();
            }
            try {
                // Registering before the queued requests are resent puts the callback in place
                // before their answers can arrive; if registration fails, the requests are still
                // sent.
                dataApi.registerMetadata(metadataCallback, clientToken, setMediaType);
            } catch (RemoteException e) {
                Log.exception(e);
            }
            for (RequestBase<?, ?> request : waiting) {
                executeRequest(request);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "onServiceDisconnected(" + name + ")");
            dataApi = null;
            // A copy is iterated because each released caller removes its MetadataSync from the
            // list in await; a sync that already has its answer ignores the error.
            for (MetadataSync sync : new ArrayList<>(outstandingRequestCategoryMediaMap)) {
                sync.onError(MetadataV1.Error.ERROR_SERVICE_NOT_FOUND);
            }
            for (String id : pendingRequests.keySet()) {
                // A null from remove means an answer or a cancel took that request first; requests
                // still in waitingRequests are not failed and wait for the next connection.
                RequestBase<?, ?> request = pendingRequests.remove(id);
                if (request != null) {
                    request.onMetadataError(MetadataV1.Error.ERROR_SERVICE_NOT_FOUND);
                }
            }
        }
    };

    MetadataController(Context context, boolean isInfFrameWorkDevMode) {
        // Binding and unbinding both use the application context, so release matches the bind
        // whatever context the caller passed.
        this.context = context.getApplicationContext();
        this.clientToken = hashCode();
        this.isInfFrameWorkDevMode = isInfFrameWorkDevMode;
        // The ground-app flag starts equal to the dev-mode flag.
        this.setMediaType = isInfFrameWorkDevMode;
        requestThread = new HandlerThread(TAG);
        // The thread is started before binding, so a blocking call made at once can already post
        // its request.
        requestThread.start();
        requestHandler = new Handler(requestThread.getLooper());
        new ServiceUtil(this.context).bindToIfeDataService("metadata", serviceConnection);
    }

    /**
     * Null-safe: a missing controller gives null rather than an exception.
     */
    static FlightIdentifierAttrs flightIdentifierAttrsOf(MetadataController controller) {
        return controller != null ? controller.mFlightIdentifierAttrs : null;
    }

    static List<MetadataSync> getOutstandingRequestCategoryMediaMap(MetadataController controller) {
        return controller.outstandingRequestCategoryMediaMap;
    }

    /**
     * Collapses the data error into the public error set, for example DATA_ERROR_ACCESS_FORBIDDEN
     * becomes ERROR_AUTHORIZATION_ERROR, and an unknown id, which gives null, becomes
     * ERROR_SERVER_ERROR.
     */
    private static MetadataV1.Error toError(DataError dataError) {
        if (dataError == null) {
            return MetadataV1.Error.ERROR_SERVER_ERROR;
        }
        switch (dataError) {
            case DATA_ERROR_SERVICE_NOT_FOUND:
                return MetadataV1.Error.ERROR_SERVICE_NOT_FOUND;
            case DATA_ERROR_REQUIRED_FIELD_MISSING:
                return MetadataV1.Error.ERROR_REQUIRED_FIELD_MISSING;
            case DATA_ERROR_NOT_AUTHORIZED:
            case DATA_ERROR_ACCESS_FORBIDDEN:
            case DATA_ERROR_MISSING_INVALID_TOKEN:
                return MetadataV1.Error.ERROR_AUTHORIZATION_ERROR;
            default:
                return MetadataV1.Error.ERROR_SERVER_ERROR;
        }
    }

    /* ------------------------------ sending ------------------------------ */

    final void executeRequest(RequestBase<?, ?> request) {
        IDataApi api;
        synchronized (waitingRequests) {
            api = dataApi;
            // Without a service the request only waits in the queue; it gets no error and is sent
            // when the service connects.
            if (api == null) {
                waitingRequests.add(request);
                return;
            }
        }
        // sendStarted and sendEnded bracket the remote call in a finally, so they stay paired even
        // when the call throws.
        earlyAnswers.sendStarted();
        try {
            String requestId = api.sendMetadataRequest(request.toParcelable(), clientToken, setMediaType);
            request.setRequestId(requestId);
            // A null id cannot be matched to any answer, so the request is not recorded.
            if (requestId != null) {
                earlyAnswers.sent(requestId, request);
            }
        } catch (RemoteException e) {
            Log.exception(e);
            // A failed send is reported to the request right away, on the calling thread.
            request.onMetadataError(MetadataV1.Error.ERROR_SERVICE_NOT_FOUND);
        } finally {
            earlyAnswers.sendEnded();
        }
    }

    /** The service is not told: the answer of a cancelled request is dropped when it comes. */
    final void cancelRequest(RequestBase<?, ?> request) {
        synchronized (waitingRequests) {
            // A request not yet sent is simply dropped from the queue; one already sent loses its
            // entry, so its answer finds no request.
            waitingRequests.remove(request);
        }
        if (request.getRequestId() != null) {
            pendingRequests.remove(request.getRequestId());
        }
    }

    final boolean setFlightIdentifierAttributes(FlightIdentifierAttrs attrs) {
        if (attrs != null) {
            mFlightIdentifierAttrs = attrs;
            // The attributes are stored even when isAvailable() is false; a null argument keeps
            // the previous ones and returns false.
            return attrs.isAvailable();
        }
        return false;
    }

    final void setFrequentFlierTier(String tier) {
        mFrequentFlierTier = tier;
    }

    final void release() {
        try {
            // Unregistering comes before unbinding, while the interface can still be called.
            if (dataApi != null) {
                dataApi.unregisterMetadata(clientToken);
            }
        } catch (RemoteException e) {
            Log.exception(e);
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            Log.exception(e);
        }
        if (requestThread != null) {
            requestThread.quit();
            // Nulling the thread makes a second release skip this step.
            requestThread = null;
        }
    }

    /** Seat class (default "all"), flight identifier and tier, as every request carries them. */
    private <R extends RequestBase<?, ?>> R prepare(R request, String seatClass) {
        FilterBase filter = request.getFilter();
        // For example, a null or "" seat class becomes MetadataV1.SeatClass.ALL, and any other
        // value is kept as given.
        filter.setSeatClass(seatClass != null && !seatClass.isEmpty() ? seatClass : MetadataV1.SeatClass.ALL);
        filter.setFlightIdentifierAttris(mFlightIdentifierAttrs);
        if (mFrequentFlierTier != null && !mFrequentFlierTier.isEmpty()) {
            filter.setFrequentFlierTier(mFrequentFlierTier);
        }
        return request;
    }

    /* ------------------------------ asynchronous calls ------------------------------ */

    final RequestMediaSearchByText advancedMediaSearchByText(AdvancedTextSearchAttrs attrs,
            MetadataV1.MediaSearchResponseListener listener) {
        RequestMediaSearchByText request = prepare(new RequestMediaSearchByText(this, listener), attrs.getSeatClass());
        FilterMediaSearchByText filter = request.getFilter();
        filter.setSearchText(attrs.getSearchText());
        filter.setLang(attrs.getLang());
        filter.setMatchType(attrs.getMatch());
        filter.setMediaType(attrs.getMediaType());
        filter.setSoundtrackLanguage(attrs.getSoundtrackLanguage());
        filter.setSubtilteLanguage(attrs.getSubtitleLanguage());
        // Paging is set only when given, so the filter's own default stays otherwise.
        if (attrs.getPagingOption() != null) {
            filter.setPagingOption(attrs.getPagingOption());
        }
        return request;
    }

    final RequestCategory getCategories(String seatClass, MetadataV1.CategoryResponseListener listener) {
        return prepare(new RequestCategory(this, listener), seatClass);
    }

    final RequestCategory getCategoriesWithRootCategory(String seatClass, String rootCategory,
            MetadataV1.CategoryResponseListener listener) {
        // Built by the plain category request and then narrowed by the root category.
        RequestCategory request = getCategories(seatClass, listener);
        request.getFilter().setRootCategory(rootCategory);
        return request;
    }

    final RequestCategoryMedia getCategoryMediaByCategoryId(String categoryId, String seatClass,
            MetadataV1.CategoryMediaResponseListener listener) {
        RequestCategoryMedia request = prepare(new RequestCategoryMedia(this, listener), seatClass);
        request.getFilter().setCategoryId(categoryId);
        return request;
    }

    final RequestGroupCategoryMedia getCategoryMediaByCategoryIds(List<String> categoryIds, String seatClass,
            CategoryMediaRequestAttrs attrs, MetadataV1.AdvancedMetadata.OnCategoryMediaItemListReceivedListener listener) {
        RequestGroupCategoryMedia request = prepare(new RequestGroupCategoryMedia(this, listener), seatClass);
        request.getFilter().setCategoryIds(categoryIds);
        if (attrs != null && attrs.getPagingOption() != null) {
            request.getFilter().setPagingOption(attrs.getPagingOption());
        }
        return request;
    }

    final RequestMediaAggregate getChildMediaByAggregateMediaUri(String mediaUri,
            MetadataV1.MediaAggregateResponseListener listener) {
        // Stamped with the default seat class here; the blocking form calls prepare again with its
        // caller's seat class, which overwrites it.
        RequestMediaAggregate request = prepare(new RequestMediaAggregate(this, listener), null);
        request.getFilter().setMediaUri(mediaUri);
        return request;
    }

    final RequestMediaMetaImage getMediaMetaImageByImageUri(String imageUri,
            MetadataV1.MediaMetaImageResponseListener listener) {
        RequestMediaMetaImage request = prepare(new RequestMediaMetaImage(this, listener), null);
        request.getFilter().setMediaUri(imageUri);
        return request;
    }

    final RequestMediaMetadata getMediaMetadataByMediaUri(String mediaUri,
            MetadataV1.MediaMetadataResponseListener listener) {
        RequestMediaMetadata request = prepare(new RequestMediaMetadata(this, listener), null);
        request.getFilter().setMediaUri(mediaUri);
        return request;
    }

    final RequestMediaMetadataList getMediaMetadataByMediaUris(List<String> mediaUris,
            MetadataV1.MediaMetadataListResponseListener listener) {
        RequestMediaMetadataList request = prepare(new RequestMediaMetadataList(this, listener), null);
        request.getFilter().setMediaUris(mediaUris);
        return request;
    }

    final RequestMediaMetadataList getMediaMetadataByMediaUris(List<MediaRequestItem> mediaItems,
            MediaItemRequestAttrs attrs, MetadataV1.MediaMetadataListResponseListener listener) {
        // Two parallel lists in the same order; a missing parent becomes "" so the indexes stay
        // aligned, for example items A with parent P and B with none give [A, B] and [P, ""].
        List<String> mediaUris = new ArrayList<>();
        List<String> parentMediaUris = new ArrayList<>();
        for (MediaRequestItem item : mediaItems) {
            mediaUris.add(item.getMediaUri());
            parentMediaUris.add(item.getParentMediaUri() != null ? item.getParentMediaUri() : "");
        }
        RequestMediaMetadataList request = prepare(new RequestMediaMetadataList(this, listener),
                attrs != null ? attrs.mSeatClass : null);
        request.getFilter().setMediaUris(mediaUris);
        request.getFilter().setParentMediaUris(parentMediaUris);
        if (attrs != null) {
            if (attrs.getPagingOption() != null) {
                request.getFilter().setPagingOption(attrs.getPagingOption());
            }
            // Requested fields are set whenever attrs is given, even when its selection is null.
            request.getFilter().setRequestedFields(attrs.getSelectedFields());
        }
        return request;
    }

    final RequestMediaSearchByText searchMediaByText(String keywords, String namespace, MediaType mediaType,
            String language, boolean disablePhonetic, MetadataV1.MediaSearchResponseListener listener) {
        RequestMediaSearchByText request = prepare(new RequestMediaSearchByText(this, listener), null);
        FilterMediaSearchByText filter = request.getFilter();
        filter.setSearchText(keywords);
        filter.setMediaType(mediaType);
        filter.setLang(language);
        // The phonetic switch goes into the filter's match setting.
        filter.setMatch(disablePhonetic);
        return request;
    }

    final RequestMediaSearchByField searchMediaByField(SearchFieldAttrs attrs,
            MetadataV1.MediaSearchByFieldResponseListener listener) {
        RequestMediaSearchByField request = prepare(new RequestMediaSearchByField(this, listener), attrs.getSeatClass());
        FilterMediaSearchByField filter = request.getFilter();
        filter.setActor(attrs.getActor());
        filter.setCast(attrs.getCast());
        filter.setContentType(attrs.getContentType());
        filter.setDirector(attrs.getDirector());
        filter.setGenre(attrs.getGenre());
        filter.setLang(attrs.getLang());
        filter.setMatch(attrs.getMatch());
        filter.setMatchType(attrs.getMatchType());
        filter.setMediaType(attrs.getMediaType());
        filter.setRating(attrs.getRating());
        filter.setSoundtrackLanguage(attrs.getSoundtrackLanguage());
        filter.setSubtilteLanguage(attrs.getSubtitleLanguage());
        filter.setTitle(attrs.getTitle());
        filter.setYear(attrs.getYear());
        if (attrs.getPagingOption() != null) {
            filter.setPagingOption(attrs.getPagingOption());
        }
        return request;
    }

    /* ------------------------------ blocking calls ------------------------------ */

    /** Runs the request on the request thread and waits for its answer. */
    private Object await(final RequestBase<?, ?> request, MetadataSync sync) throws MetadataV1.MetadataException {
        // The sync is marked in progress and listed before the request is posted, so an answer or
        // a disconnection that comes at once still finds it; onResult ignores a sync that is not
        // in progress.
        sync.inProgress = true;
        outstandingRequestCategoryMediaMap.add(sync);
        requestHandler.post(new Runnable() {
            @Override
            public void run() {
                request.executeAsync();
            }
        });
        // Blocks the caller until the listener or a disconnection delivers one outcome.
        return sync.await();
    }

    final JSONObject advancedMediaSearchByText(AdvancedTextSearchAttrs attrs) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        // The asynchronous builder is reused, with the sync's listener standing in for the
        // caller's.
        return (JSONObject) await(advancedMediaSearchByText(attrs, sync.listener), sync);
    }

    final JSONArray getCategories(String seatClass) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        return (JSONArray) await(getCategories(seatClass, sync.listener), sync);
    }

    final JSONArray getCategoriesWithRootCategory(String seatClass, String rootCategory) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        return (JSONArray) await(getCategoriesWithRootCategory(seatClass, rootCategory, sync.listener), sync);
    }

    final JSONArray getCategoriesWithRootCategory(String seatClass, String rootCategory, CategoryRequestAttrs attrs)
            throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        RequestCategory request = getCategoriesWithRootCategory(seatClass, rootCategory, sync.listener);
        if (attrs != null && attrs.getPagingOption() != null) {
            request.getFilter().setPagingOption(attrs.getPagingOption());
        }
        return (JSONArray) await(request, sync);
    }

    final JSONArray getCategoryMediaByCategoryId(String categoryId, String seatClass) throws MetadataV1.MetadataException {
        // Category media goes through the separate helper, which posts to the same request thread
        // and waits the same way.
        return new MetadataController$ExtvMetadataController$IfeDataServiceConnection$1(this)
                .getCategoryMediaByCategoryId(requestHandler, categoryId, seatClass);
    }

    final JSONArray getCategoryMediaByCategoryIds(List<String> categoryIds, String seatClass, CategoryMediaRequestAttrs attrs)
            throws MetadataV1.MetadataException {
        return new MetadataController$ExtvMetadataController$IfeDataServiceConnection$1(this)
                .getCategoryMediaByCategoryIds(requestHandler, categoryIds, seatClass, attrs);
    }

    final JSONArray getChildMediaByAggregateMediaUri(String mediaUri, String seatClass) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        RequestMediaAggregate request = getChildMediaByAggregateMediaUri(mediaUri, sync.listener);
        // A second prepare overwrites the default seat class with the caller's, and a null or
        // empty one still ends up as "all".
        prepare(request, seatClass);
        return (JSONArray) await(request, sync);
    }

    final Bitmap getMediaMetaImageByImageUri(String imageUri) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        return (Bitmap) await(getMediaMetaImageByImageUri(imageUri, sync.listener), sync);
    }

    final JSONObject getMediaMetadataByMediaUri(String mediaUri, String seatClass) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        RequestMediaMetadata request = getMediaMetadataByMediaUri(mediaUri, sync.listener);
        prepare(request, seatClass);
        return (JSONObject) await(request, sync);
    }

    final JSONObject getMediaMetadataByMediaUris(List<String> mediaUris, String seatClass) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        RequestMediaMetadataList request = getMediaMetadataByMediaUris(mediaUris, sync.listener);
        prepare(request, seatClass);
        return (JSONObject) await(request, sync);
    }

    final JSONObject searchMediaByText(String keywords, String namespace, MediaType mediaType, String language,
            boolean disablePhonetic) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        return (JSONObject) await(searchMediaByText(keywords, namespace, mediaType, language, disablePhonetic, sync.listener), sync);
    }

    final JSONObject searchMediaByField(SearchFieldAttrs attrs) throws MetadataV1.MetadataException {
        MetadataSync sync = new MetadataSync(this);
        return (JSONObject) await(searchMediaByField(attrs, sync.listener), sync);
    }

    /**
     * One blocking call: its listener takes whichever answer the request gives and hands it to
     * the waiting caller; an error is thrown to the caller as a MetadataException.
     */
    static class MetadataSync {
        private static final Object NO_RESULT = new Object();

        /**
         * Weak, so a waiting sync does not keep the controller alive; it is used only to delist
         * itself after the wait.
         */
        final WeakReference<MetadataController> controllerRef;
        final SyncListener listener = new SyncListener();
        boolean inProgress;
        private MetadataV1.Error mError;
        /**
         * One slot is enough because the inProgress check lets exactly one result or error
         * through.
         */
        private final BlockingQueue<Object> resultQueue = new ArrayBlockingQueue<>(1);

        MetadataSync(MetadataController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        /**
         * Synchronized with onError, so the first outcome wins; for example, a disconnection error
         * after an answer is dropped.
         */
        final synchronized void onResult(Object result) {
            if (inProgress) {
                inProgress = false;
                resultQueue.add(result != null ? result : NO_RESULT);
            }
        }

        final synchronized void onError(MetadataV1.Error error) {
            if (inProgress) {
                inProgress = false;
                mError = error;
                resultQueue.add(NO_RESULT);
            }
        }

        final Object await() throws MetadataV1.MetadataException {
            Object result = NO_RESULT;
            try {
                // Waits with no timeout until onResult or onError puts the one entry.
                result = resultQueue.take();
            } catch (InterruptedException e) {
                Log.exception(e);
                // The interrupt flag is restored, and the caller gets ERROR_SERVER_ERROR instead
                // of a result.
                Thread.currentThread().interrupt();
                mError = MetadataV1.Error.ERROR_SERVER_ERROR;
            }
            MetadataController controller = controllerRef.get();
            if (controller != null) {
                controller.outstandingRequestCategoryMediaMap.remove(this);
            }
            // An error takes precedence, so a call that failed throws even though NO_RESULT is in
            // the queue.
            if (mError != null) {
                throw new MetadataV1.MetadataException(mError);
            }
            // NO_RESULT is returned as null, so a null answer reaches the caller as null.
            return result != NO_RESULT ? result : null;
        }

        /**
         * Implements every response listener, so any of the request builders accepts it and each
         * answer lands in onResult.
         */
        final class SyncListener implements MetadataV1.MediaSearchResponseListener,
                MetadataV1.MediaSearchByFieldResponseListener, MetadataV1.CategoryResponseListener,
                MetadataV1.AdvancedMetadata.OnCategoryMediaItemListReceivedListener,
                MetadataV1.MediaAggregateResponseListener, MetadataV1.MediaMetadataResponseListener,
                MetadataV1.MediaMetadataListResponseListener, MetadataV1.MediaMetaImageResponseListener {
            @Override
            public void onMetadataError(MetadataV1.Error error) {
                onError(error);
            }

            @Override
            public void onMediaSearchResponseReceived(JSONObject mediaSearchResults) {
                onResult(mediaSearchResults);
            }

            @Override
            public void onMediaSearchByFieldResponseReceived(JSONObject mediaSearchByFieldResults) {
                onResult(mediaSearchByFieldResults);
            }

            @Override
            public void onCategoryReceived(JSONArray categories) {
                onResult(categories);
            }

            @Override
            public void onCategoryMediaReceived(JSONArray categoryMedia) {
                onResult(categoryMedia);
            }

            @Override
            public void onCategoryMediaItemListReceived(JSONArray categoryMediaItems) {
                onResult(categoryMediaItems);
            }

            @Override
            public void onMediaAggregateReceived(JSONArray mediaAggregate) {
                onResult(mediaAggregate);
            }

            @Override
            public void onMediaMetadataReceived(JSONObject media) {
                onResult(media);
            }

            @Override
            public void onMediaMetadataListReceived(JSONObject mediaMetadataList) {
                onResult(mediaMetadataList);
            }

            @Override
            public void onMediaMetaImageReceived(Bitmap image) {
                onResult(image);
            }
        }
    }
}
