/*
 * Connects metadata clients to a bound data service and offers both asynchronous request builders
 * and blocking calls. The async builders run each Request through prepareRequest, which stamps it
 * with the controller's language, seat class, tier, flight identifier and requested fields.
 * sendRequest then queues the request as a Message on a background HandlerThread, or parks it in a
 * list until the service connects. The RequestHandler on that thread sends, cancels and delivers
 * results. Binder callbacks from the service look up each request by the id the service gave it
 * and hand the outcome back through RequestThread. Blocking methods wait until the thread's looper
 * is ready, post the async path onto it through a MetadataSync, and block on a one-slot queue
 * until a result, an error or a disconnect fills it.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.optimizedmetadata.IMetadataService;
import aero.panasonic.inflight.services.metadata.AdvancedTextSearchAttrs;
import aero.panasonic.inflight.services.metadata.CategoryMediaRequestAttrs;
import aero.panasonic.inflight.services.metadata.CategoryRequestAttrs;
import aero.panasonic.inflight.services.metadata.FlightIdentifierAttrs;
import aero.panasonic.inflight.services.metadata.MediaItemRequestAttrs;
import aero.panasonic.inflight.services.metadata.MediaRequestItem;
import aero.panasonic.inflight.services.metadata.MediaType;
import aero.panasonic.inflight.services.metadata.SearchFieldAttrs;
import aero.panasonic.inflight.services.service.DataError;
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
import android.os.Process;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Each instance owns one RequestThread and one MetadataServiceConnection; release() quits the
 * thread and unbinds the service, and finalize() calls it too.
 */
class MetadataController {
    private static final String TAG = MetadataController.class.getSimpleName();

    /**
     * Receives both the bind callbacks and the service's binder callbacks; its isConnected()
     * decides whether sendRequest dispatches a request or parks it.
     */
    private MetadataServiceConnection serviceConnection;
    /**
     * Background HandlerThread on which requests are sent and results are delivered. It is null
     * after release(), and it was never created if the constructor got a null context.
     */
    private RequestThread requestThread;
    /**
     * Holds requests submitted before the service connected. onServiceConnected forwards each of
     * them to the request thread in list order and then clears the list. This is not the
     * connection's pendingRequests map, which is keyed by the id the service returns.
     */
    private List<Request<?, ?>> pendingRequests = new ArrayList<>(); // temporarily put pending request
    private Context context;

    /**
     * Blocking calls that are still waiting for a result, so that onServiceDisconnected can wake
     * them. It stays null until the request thread's looper is prepared.
     */
    private Vector<MetadataSync> syncs;
    /**
     * Counts down once, after the request thread has created its handler. Blocking methods await
     * it, so requestThread.getHandler() is non-null when they post.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Language stamped onto every prepared request. The constructor takes it from the device
     * locale, and afterwards only setLanguage with a non-empty value changes it.
     */
    private String mLanguageCode;
    /**
     * Seat class used when a call passes no group name. It starts as all.
     */
    private String mSeatClass;
    /**
     * Stays null until setFlightIdentifierAttributes receives a non-null value. While it is null
     * and requiresFlightIdentifier is true, every request method refuses to build or send.
     */
    private FlightIdentifierAttrs mFlightIdentifierAttrs;
    /**
     * Copied onto requests only when non-empty by prepareRequest. Several blocking paths also set
     * it on the built request directly.
     */
    private String mFrequentFlierTier;
    /**
     * When true, requests without flight identifier attributes are refused. The flag is also
     * passed to the service at registration and on each send.
     */
    boolean requiresFlightIdentifier = false;

    /**
     * Runs on the request thread from RequestThread.onLooperPrepared, after the handler exists.
     * syncs is created before the latch counts down, so no blocking call can reach syncs while it
     * is still null. The field is cleared afterwards, and RequestThread keeps its own reference.
     */
    private aero.panasonic.inflight.services.metadata.v2.MetadataController.LooperPreparedListener looperListener = new aero.panasonic.inflight.services.metadata.v2.MetadataController.LooperPreparedListener() {
        @Override
        public final void onLooperPrepared() {
            syncs = new Vector<MetadataSync>();
            readyLatch.countDown();
            looperListener = null;
        }
    };

    /**
     * Starts the request thread before binding, so results and requests can be queued before the
     * looper is ready. With a null context it logs and returns, leaving the thread, connection and
     * language unset; sendRequest then only logs an error.
     */
    public MetadataController(Context context, boolean requiresFlightIdentifier) {
        if (context == null) {
            Log.e(TAG, "Context is null. Please provide valid context");
            return;
        }

        // Keeps the application context, which is also the context unbound later in release().
        this.context = context.getApplicationContext();
        this.requiresFlightIdentifier = requiresFlightIdentifier;
        mFlightIdentifierAttrs = null;
        serviceConnection = new MetadataServiceConnection();
        // The thread receives looperListener so that it can release readyLatch once its handler
        // exists.
        requestThread = new RequestThread(serviceConnection, looperListener);
        requestThread.start();

        // At construction the field is still null, so a default is always derived here.
        if (mLanguageCode == null) {
            Locale locale = Locale.getDefault();
            // getISO3Language() returns the ISO 639-2 terminology code. For the languages listed,
            // the switch substitutes the bibliographic code: a German locale gives deu, which
            // becomes ger. Any other language keeps its code as returned, such as eng.
            switch (locale.getISO3Language()) {
                case "fra":
                    mLanguageCode = "fre";
                    break;
                case "zho":
                    mLanguageCode = "chi";
                    break;
                case "deu":
                    mLanguageCode = "ger";
                    break;
                case "sqi":
                    mLanguageCode = "alb";
                    break;
                case "hye":
                    mLanguageCode = "arm";
                    break;
                case "eus":
                    mLanguageCode = "baq";
                    break;
                case "bod":
                    mLanguageCode = "tib";
                    break;
                case "mya":
                    mLanguageCode = "bur";
                    break;
                case "ces":
                    mLanguageCode = "cze";
                    break;
                case "cym":
                    mLanguageCode = "wel";
                    break;
                case "nld":
                    mLanguageCode = "dut";
                    break;
                case "ell":
                    mLanguageCode = "gre";
                    break;
                case "fas":
                    mLanguageCode = "per";
                    break;
                case "kat":
                    mLanguageCode = "geo";
                    break;
                case "isl":
                    mLanguageCode = "ice";
                    break;
                case "mkd":
                    mLanguageCode = "mac";
                    break;
                case "mri":
                    mLanguageCode = "mao";
                    break;
                case "msa":
                    mLanguageCode = "may";
                    break;
                case "ron":
                    mLanguageCode = "rum";
                    break;
                case "slk":
                    mLanguageCode = "slo";
                    break;
                default:
                    // For a locale with no language this is the empty string, and prepareRequest
                    // then skips setting a language.
                    mLanguageCode = locale.getISO3Language();
                    break;
            }
            Log.d(TAG, "mLanguageCode = " + mLanguageCode);
        }
        // Default seat class. prepareRequest also falls back to all when this value is later
        // cleared.
        mSeatClass = "all";

        //bind to service
        new ServiceUtil(this.context).bindToIfeDataService("metadata", serviceConnection);
    }

    /**
     * Lets a collected controller still quit its thread and unbind. release() nulls both fields,
     * so running it after an explicit release() does nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v(TAG, "finalize()");
        release();
    }

    /**
     * Stops the thread before unbinding: quit() ends the looper, clearHandler() drops queued
     * messages, and then the service callback is unregistered and the binding removed. Each field
     * is nulled, so repeated calls do nothing.
     */
    final void release() {
        if (requestThread != null) {
            requestThread.quit();
            requestThread.clearHandler();
            requestThread = null;
        }

        if (null != serviceConnection) {
            serviceConnection.unregister();
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    /**
     * Copies the controller's shared settings onto a request. It returns false, leaving the
     * request untouched, only when a flight identifier is required but not yet set. Every async
     * builder below calls it and returns null on false, except getMediaMetadataByMediaRequests,
     * which reports ERROR_BAD_REQUEST to its listener instead.
     */
    final boolean prepareRequest(Request<?, ?> request, String groupName, Set<String> selectedFields) {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return false;
        }
        // Set even when null, in which case the request carries no identifier.
        request.setFlightIdentifierAttris(mFlightIdentifierAttrs);
        if (mLanguageCode != null && !mLanguageCode.isEmpty()) {
            request.setLanguage(mLanguageCode);
        }
        // Seat class precedence is a non-empty group name, then the stored seat class, then all.
        // For example, a null groupName with an empty stored seat class gives all, while groupName
        // business overrides a stored economy.
        if (groupName != null && !groupName.isEmpty()) {
            request.setSeatClass(groupName);
        } else if (mSeatClass != null && !mSeatClass.isEmpty()) {
            request.setSeatClass(mSeatClass);
        } else {
            request.setSeatClass("all");
        }
        if (mFrequentFlierTier != null && !mFrequentFlierTier.isEmpty()) {
            request.setFrequentFlierTier(mFrequentFlierTier);
        }
        // An empty set is treated like null, so the request keeps whatever field selection it
        // already had.
        if (selectedFields != null && !selectedFields.isEmpty()) {
            request.setRequestedFields(selectedFields);
        }

        return true;
    }

    /**
     * A null or empty code is ignored and the previous language stays in effect.
     */
    public final void setLanguage(String languageCode) {
        if (languageCode != null && !languageCode.isEmpty()) {
            this.mLanguageCode = languageCode;
        }
    }

    /**
     * Accepts null or empty; prepareRequest then falls back to all.
     */
    public final void setSeatClass(String seatClass) {
        mSeatClass = seatClass;
    }

    /**
     * Stores any non-null attributes, even when isAvailable() is false, and storing them already
     * satisfies the requiresFlightIdentifier gate. The return value only reports availability. A
     * null argument keeps the previous attributes and returns false.
     */
    public final boolean setFlightIdentifierAttributes(FlightIdentifierAttrs flightIdentifierAttrs) {
        if (flightIdentifierAttrs != null) {
            mFlightIdentifierAttrs = flightIdentifierAttrs;
            if (mFlightIdentifierAttrs.isAvailable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null or empty values are stored here but skipped by prepareRequest.
     */
    public final void setFrequentFlierTier(String frequentFlierTier) {
        mFrequentFlierTier = frequentFlierTier;
    }

    /**
     * Dispatches at once while the service binder is held, and otherwise parks the request in
     * pendingRequests for onServiceConnected to forward. Nothing goes straight to the service from
     * here; the request thread's handler does the actual sending.
     */
    public final void sendRequest(final Request<?, ?> request) {
        if (this.requestThread == null) {
            Log.e(TAG, "Request Handler Thread is not created.");
            return;
        }

        if (serviceConnection.isConnected()) {
            this.requestThread.sendRequestToHandler(request);
        } else {
            this.pendingRequests.add(request);
        }
    }

    /**
     * Acts only while connected. RequestThread.sendCancelRequest then either removes a
     * still-queued send or marks the request as canceling. While disconnected nothing happens, and
     * a request parked in pendingRequests stays there.
     */
    public final void cancelRequest(Request<?, ?> request) {
        Log.v(TAG, "cancel()");
        if (serviceConnection.isConnected()) {
            this.requestThread.sendCancelRequest(request);
        }
    }

    /**
     * Retrieves categories list
     * @param groupName user groups e.g Economy class, premium economy, business class.
     * @param categoryRequestAttrs paging options for the category list
     * @return {@code null} if a flight identifier is required but not set, else the received {@linkplain AdvancedCategoryResponse}.
     * @throws Metadata.MetadataException if the request fails
     */
    public final AdvancedCategoryResponse getCategories(String groupName, CategoryRequestAttrs categoryRequestAttrs) throws Metadata.MetadataException {
        // All blocking methods share this shape. They return null when the flight identifier gate
        // fails, wait for the request thread to be ready, then let a fresh sync object post the
        // async request and block until it answers. An interrupt during the wait is logged and the
        // call continues. They must not run on the request thread itself, which would block before
        // the posted work could run.
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        // Each call uses a new AdvancedCategorySync whose one-slot queue serves only this call.
        return (new AdvancedCategorySync(this, requestThread.getHandler()))
                .getCategories(groupName, categoryRequestAttrs);

    }

    /**
     * Retrieves categories list recursively from specified root category.
     * @param groupName user group e.g. Economy class, premium economy, business class.
     * @param rootCategoryName category id from where tree has to be explored recursively.
     * @param categoryRequestAttrs paging options for the category list
     * @return {@code null} if a flight identifier is required but not set, else the received {@linkplain AdvancedCategoryResponse}.
     * @throws Metadata.MetadataException if the request fails
     */
    public final AdvancedCategoryResponse getCategoriesWithRootCategory(String groupName, String rootCategoryName, CategoryRequestAttrs categoryRequestAttrs) throws Metadata.MetadataException {
        // Same gate and wait as the other blocking calls; the sync sets the root category and
        // paging on the request thread.
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        return (new AdvancedCategorySync(this, requestThread.getHandler()))
                .getCategoriesWithRootCategory(groupName, rootCategoryName, categoryRequestAttrs);
    }

    /**
     * Builds an unsent flat-format category request. Paging is copied before prepareRequest, so a
     * refused request is discarded together with it, and the method returns null when the flight
     * identifier gate fails.
     */
    public final RequestCategory getFlatCategories(String groupName, CategoryRequestAttrs categoryRequestAttrs, Metadata.OnCategoryListReceivedListener listener) {
        RequestCategory request = new RequestCategory(this, listener);

        if (null != categoryRequestAttrs && null != categoryRequestAttrs.getPagingOption()) {
            request.getFilter().setPagingOption(categoryRequestAttrs.getPagingOption());
        }

        if (!prepareRequest(request, groupName, null)) {
            request = null;
        } else {
            // The format value is what separates this request from the tree request built by
            // getCategoriesWithRootCategory.
            request.getFilter().setFormat("flat");
        }
        return request;
    }

    /**
     * Blocking plain-list variant backed by CategorySync. It returns null only when the flight
     * identifier gate fails.
     */
    public final List<Category> getCategories(String groupName) throws Metadata.MetadataException {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        return (new CategorySync(this, requestThread.getHandler())).getCategories(groupName);
    }

    /**
     * Builds an unsent tree-format request. The root category is set only when non-empty, so a
     * null or empty root leaves the filter's default.
     */
    public final RequestCategory getCategoriesWithRootCategory(String groupName, final String rootCategory, final Metadata.OnCategoryListReceivedListener listener) {
        RequestCategory request = new RequestCategory(this, listener);
        if (!prepareRequest(request, groupName, null)) {
            request = null;
        } else {
            if (rootCategory != null && !rootCategory.isEmpty()) {
                request.getFilter().setRootCategory(rootCategory);
            }
            request.getFilter().setFormat("tree");
        }
        return request;
    }

    /**
     * Blocking plain-list variant; CategorySync builds the tree request through the async overload
     * above on the request thread.
     */
    public final List<Category> getCategoriesWithRootCategory(String groupName, String rootCategoryName) throws Metadata.MetadataException {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        return (new CategorySync(this, requestThread.getHandler())).getCategoriesWithRootCategory(groupName, rootCategoryName);
    }

    /**
     * Gets category media metadata list of the specified category.
     * @param categoryId      The unique identifier of the category.
     * @param groupName       user group e.g. Economy class, premium economy, business class.
     * @param selectedFields  media fields
     * @param categoryMediaRequestAttrs CategoryMediaRequestAttrs has paging options, which is used to apply filter.
     * @return {@code null} if a flight identifier is required but not set, else the received {@linkplain MediaResponse}.
     * @throws Metadata.MetadataException if the request fails
     */
    public final MediaResponse getCategoryMediaByCategoryId(String categoryId, final String groupName,
                                                            final Set<String> selectedFields,
                                                            final CategoryMediaRequestAttrs categoryMediaRequestAttrs) throws Metadata.MetadataException {
        // MediaItemListSync applies the paging option itself, because the async builder it uses
        // receives null attributes.
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        return (new MediaItemListSync(this, requestThread.getHandler())).
                getCategoryMediaByCategoryId(categoryId, groupName, selectedFields, categoryMediaRequestAttrs);
    }

    /**
     * Gets category media metadata list from specified list of categories.
     * @param categoryIds  list of category id from which media metadata has to retrieved
     * @param groupName    user group e.g. Economy class, premium economy, business class.
     * @param selectedFields   media fields that are specified in this set will be required to be populated in a media item, if they have value.
     * @param categoryMediaRequestAttrs has paging options, which is used to apply filter.
     * @return {@code null} if a flight identifier is required but not set, else the received {@linkplain AdvancedCategoryMediaResponse}.
     * @throws Metadata.MetadataException if the request fails
     */
    public final AdvancedCategoryMediaResponse getCategoryMediaByCategoryIds(final List<String> categoryIds, String groupName,
                                                                             final Set<String> selectedFields,
                                                                             final CategoryMediaRequestAttrs categoryMediaRequestAttrs) throws Metadata.MetadataException {

        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        // A service error comes back as AdvancedCategoryMediaSync's shared empty response rather
        // than as an exception.
        return (new AdvancedCategoryMediaSync(this, requestThread.getHandler())).
                getCategoryMediaByCategoryIds(categoryIds, groupName, selectedFields, categoryMediaRequestAttrs);
    }

    /**
     * Category ids are set only when the list is non-empty. Paging is copied whenever attributes
     * are given, even if their paging option is null.
     */
    public final RequestGroupCategoryMedia getCategoryMediaByCategoryIds(final List<String> categoryIds, String groupName, final Set<String> requestedFields, final aero.panasonic.inflight.services.metadata.CategoryMediaRequestAttrs categoryMediaRequestAttrs, final Metadata.OnCategoryMediaItemListReceivedListener listener) {

        RequestGroupCategoryMedia request = new RequestGroupCategoryMedia(this, listener);
        if(!this.prepareRequest(request, groupName, requestedFields)) {
            request = null;
        } else {
            if (categoryIds != null && !categoryIds.isEmpty()) {
                request.setCategoryIds(categoryIds);
            }

            if (null != categoryMediaRequestAttrs) {
                request.getFilter().setPagingOption(categoryMediaRequestAttrs.getPagingOption());
            }
        }
        return request;
    }

    /**
     * The category id and paging are applied only when the id is non-empty. With a null or empty
     * id, the prepared request is returned without either.
     */
    public final RequestCategoryMedia getCategoryMedia(String categoryId, String groupName, Set<String> requestedFields, aero.panasonic.inflight.services.metadata.CategoryMediaRequestAttrs categoryMediaRequestAttrs, Metadata.OnMediaItemListReceivedListener listener) {
        RequestCategoryMedia request = new RequestCategoryMedia(this, listener);
        if(!this.prepareRequest(request, groupName, requestedFields)) {
            request = null;
        } else if (categoryId != null && !categoryId.isEmpty()) {
            request.setCategoryId(categoryId);
            if (null != categoryMediaRequestAttrs && null != categoryMediaRequestAttrs.getPagingOption()) {
                request.getFilter().setPagingOption(categoryMediaRequestAttrs.getPagingOption());
            }
        }
        return request;
    }

    /**
     * Sends no paging, because MediaItemsSync calls getCategoryMedia with null attributes.
     */
    public final List<MediaItem> getCategoryMediaByCategoryId(String categoryId, final String groupName, final Set<String> requestedFields) throws Metadata.MetadataException {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        return (new MediaItemsSync(this, requestThread.getHandler())).
                getCategoryMediaByCategoryId(categoryId, groupName, requestedFields);
    }

    /**
     * Requests METADATA for the specified media URIs.
     *
     * @param mediaUris media URIs to get the media items from metadata
     * @param requestedFields media fields that are to be returned in each media item
     * @param selectedFields request attributes holding the paging options.
     * @return {@code null} if a flight identifier is required but not set, else the received {@link MediaResponse}
     * @throws Metadata.MetadataException if the URI list is {@code null}, empty or holds an empty URI, or if the request fails
     */
    public final MediaResponse getMediaMetadataByMediaUris(List<String> mediaUris, Set<String> requestedFields, MediaItemRequestAttrs selectedFields)
            throws Metadata.MetadataException {
        // Validation runs before the ready wait, so a bad URI list fails fast without touching the
        // request thread.
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        if (mediaUris == null) {
            throw new Metadata.MetadataException(Metadata.Error.ERROR_BAD_REQUEST);
        }

        if (mediaUris.isEmpty()) {
            throw new Metadata.MetadataException(Metadata.Error.ERROR_BAD_REQUEST);
        }
        // reject empty media URIs
        for (String uri : mediaUris) {
            // For example, a list holding a and then an empty string passes the first element and
            // throws ERROR_BAD_REQUEST at the second; nothing is sent.
            if (uri.isEmpty()) {
                throw new Metadata.MetadataException(Metadata.Error.ERROR_BAD_REQUEST);
            }
        }
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        // MediaItemListSync builds the list request itself instead of going through
        // prepareRequest.
        return (new MediaItemListSync(this, requestThread.getHandler()))
                .getMediaMetadataByMediaUris(mediaUris, requestedFields, selectedFields);

    }

    /**
     * Unlike the MediaResponse overload, this one validates no URIs before sending.
     */
    public final List<MediaItem> getMediaMetadataByMediaUris(final List<String> mediaUris, final Set<String> requestedFields) throws Metadata.MetadataException {
        if(this.requiresFlightIdentifier && this.mFlightIdentifierAttrs == null) {
            return null;
        } else {
            try {
                this.readyLatch.await();
            } catch (InterruptedException e) {
                Log.exception(e);
            }

            return (new MediaItemsSync(this, this.requestThread.getHandler())).getMediaMetadataByMediaUris(mediaUris, requestedFields);
        }
    }

    /**
     * This METADATA method is used to request media items from the specified list of {@link MediaRequestItem} objects.
     *
     * @param mediaItems media items from which media metadata to be returned.
     *
     * @param request request attributes which has selected field and paging options. for selected field, media fields that are specified in this set will be required to be populated in a media item, if they have value.
     * @param listener listener
     * @return the prepared request; if it cannot be prepared the listener gets {@code ERROR_BAD_REQUEST}
     */
    public final RequestMediaMetadataList getMediaMetadataByMediaRequests(final List<MediaRequestItem> mediaItems, final MediaItemRequestAttrs request, Metadata.OnMediaItemListReceivedListener listener) {
        // Always returns the builder, even when prepareRequest refuses it. In that case the
        // listener has already received ERROR_BAD_REQUEST and the filter is left unset.
        RequestMediaMetadataList rBuilder = new RequestMediaMetadataList(this, listener);
        // The two lists run in parallel: index i of each describes the same media request item.
        List<String> mediaUris = new ArrayList<>();
        List<String> parentMediaUris = new ArrayList<>();
        Set<String> requestedFields;
        if (null != request) {
            requestedFields = request.getSelectedFields();
        } else {
            requestedFields = null;
        }
        if (prepareRequest(rBuilder, null, requestedFields)) {
            // A null or empty item list leaves both lists empty.
            if (mediaItems != null && !mediaItems.isEmpty()) {
                for (MediaRequestItem item : mediaItems) {
                    if (item.getMediaUri() != null && !item.getMediaUri().isEmpty()) {
                        mediaUris.add(item.getMediaUri() != null ? item.getMediaUri() : "");
                        // A missing parent URI becomes the empty string, so both lists grow by one
                        // for each accepted item.
                        parentMediaUris.add(item.getParentMediaUri() != null ? item.getParentMediaUri() : "");
                    } else {
                        // The first item without a media URI empties the URI list and stops the
                        // scan, so the filter gets no media URIs rather than a partial list. For
                        // example, items with URIs a and b followed by one with none yield an
                        // empty media URI list.
                        mediaUris.clear();
                        break;
                    }
                }
            }
            rBuilder.getFilter().setMediaUris(mediaUris);
            rBuilder.getFilter().setParentMediaUris(parentMediaUris);
            // Paging is copied only when attributes were given, and the copied option may itself
            // be null.
            if (null != request) {
                rBuilder.getFilter().setPagingOption(request.getPagingOption());
            }
        } else {
            listener.onMetadataError(Metadata.Error.ERROR_BAD_REQUEST);
        }
        return rBuilder;
    }

    /**
     * MediaMetadataSync raises errors and disconnects as a MetadataException instead of returning
     * a placeholder item.
     */
    public final MediaItem getMediaMetadataByMediaUri(final String mediaUri, final Set<String> requestedFields) throws Metadata.MetadataException {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        return (new MediaMetadataSync(this, requestThread.getHandler()))
                .getMediaMetadataByMediaUri(mediaUri, requestedFields);
    }

    /**
     * The media URI is set as given, with no emptiness check.
     */
    public final RequestMediaMetadata getMediaMetadataByMediaUri(String mediaUri, Set<String> requestedFields, Metadata.OnMediaItemReceivedListener listener) {
        RequestMediaMetadata request = new RequestMediaMetadata(this, listener);
        if(!this.prepareRequest(request, null, requestedFields)) {
            request = null;
        } else {
            request.getFilter().setMediaUri(mediaUri);
        }

        return request;
    }

    /**
     * This method is used to an aggregate media item and its child aggregate or presentation media item.
     *
     * @param mediaUri media URI of an aggregate media item from which aggregate/presentation {@link MediaItem} is to be returned.
     * @param selectedFields comprises a collection of String values specifying the media fields that are to be returned in each {@link MediaItem}
     * @param request contains paging options set by user.
     * @return {@code null} if a flight identifier is required but not set, else the received {@link MediaResponse}
     * @throws Metadata.MetadataException if the request fails
     */

    public final MediaResponse getChildMediaByAggregateMediaUri(String mediaUri, Set<String> selectedFields, MediaItemRequestAttrs request) throws Metadata.MetadataException {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        // MediaItemListSync sets paging from the attributes after the async builder has run.
        return (new MediaItemListSync(this, requestThread.getHandler()))
                .getChildMediaByAggregateMediaUri(mediaUri, selectedFields, request);

    }

    public final List<MediaItem> getChildMediaByAggregateMediaUri(String mediaUri, Set<String> requestedFields) throws Metadata.MetadataException {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        return (new MediaItemsSync(this, requestThread.getHandler()))
                .getChildMediaByAggregateMediaUri(mediaUri, requestedFields);
    }

    /**
     * The media URI is set only when non-empty. Paging is copied whenever attributes are given,
     * even if their paging option is null.
     */
    public final RequestMediaAggregate getChildMediaByAggregateMediaUri(String mediaUri, Set<String> requestedFields, MediaItemRequestAttrs mediaItemRequestAttrs, Metadata.OnMediaItemListReceivedListener listener) {
        RequestMediaAggregate request = new RequestMediaAggregate(this, listener);
        if(!this.prepareRequest(request, null, requestedFields)) {
            request = null;
        } else {
            if (mediaUri != null && !mediaUri.isEmpty()) {
                request.setMediaUri(mediaUri);
            }

            if(mediaItemRequestAttrs != null) {
                request.getFilter().setPagingOption(mediaItemRequestAttrs.getPagingOption());
            }
        }
        return request;
    }

    /**
     * Same as the overload with attributes, but without paging.
     */
    public final RequestMediaAggregate getChildMediaByAggregateMediaUri(String mediaUri, Set<String> requestedFields, Metadata.OnMediaItemListReceivedListener listener) {
        RequestMediaAggregate request = new RequestMediaAggregate(this, listener);
        if(!this.prepareRequest(request, null, requestedFields)) {
            request = null;
        } else if (mediaUri != null && !mediaUri.isEmpty()) {
            request.setMediaUri(mediaUri);
        }
        return request;
    }

    /**
     * Blocking field search returning a plain list; the async searchMediaByField overload builds
     * the request on the request thread.
     */
    public final List<MediaItem> searchMediaByField(SearchFieldAttrs searchFieldAttrs, Set<String> requestedFields) throws Metadata.MetadataException {
        if(this.requiresFlightIdentifier && this.mFlightIdentifierAttrs == null) {
            return null;
        } else {
            try {
                this.readyLatch.await();
            } catch (InterruptedException e) {
                Log.exception(e);
            }

            return (new MediaItemsSync(this, this.requestThread.getHandler())).searchMediaByField(searchFieldAttrs, requestedFields);
        }
    }

    /**
     * Returns null without building anything when the gate fails or no search attributes are
     * given. Every search field is copied as is, nulls included; only paging and the two language
     * values are skipped when absent.
     */
    public final RequestMediaSearchByField searchMediaByField(SearchFieldAttrs searchFieldAttrs, Set<String> requestedFields, Metadata.OnMediaItemListReceivedListener listener) {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        } else if (searchFieldAttrs == null) {
            return null;
        } else {
            RequestMediaSearchByField request = new RequestMediaSearchByField(this, listener);
            if (!this.prepareRequest(request, null, requestedFields)) {
                request = null;
            } else {
                request.getFilter().setCast(searchFieldAttrs.getCast());
                request.getFilter().setDirector(searchFieldAttrs.getDirector());
                request.getFilter().setActor(searchFieldAttrs.getActor());
                request.getFilter().setGenre(searchFieldAttrs.getGenre());
                request.getFilter().setMediaType(searchFieldAttrs.getMediaType());
                request.getFilter().setContentType(searchFieldAttrs.getContentType());
                request.getFilter().setRating(searchFieldAttrs.getRating());
                request.getFilter().setTitle(searchFieldAttrs.getTitle());
                request.getFilter().setYear(searchFieldAttrs.getYear());
                request.getFilter().setMatch(searchFieldAttrs.getMatch());
                if (searchFieldAttrs.getPagingOption() != null) {
                    request.getFilter().setPagingOption(searchFieldAttrs.getPagingOption());
                }
                if (searchFieldAttrs.getSubtitleLanguage() != null && !searchFieldAttrs.getSubtitleLanguage().isEmpty()) {
                    request.getFilter().setSubtilteLanguage(searchFieldAttrs.getSubtitleLanguage());
                }

                if (searchFieldAttrs.getSoundtrackLanguage() != null && !searchFieldAttrs.getSoundtrackLanguage().isEmpty()) {
                    request.getFilter().setSoundtrackLanguage(searchFieldAttrs.getSoundtrackLanguage());
                }
            }

            return request;
        }
    }


    /**
     * The attributes are checked only after the ready wait. Null attributes return null and send
     * nothing.
     */
    public final MediaItemsResponse advancedMediaSearchByText(AdvancedTextSearchAttrs getAttributes, Set<String> requestedFields) throws Metadata.MetadataException {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        MediaItemListSync mediaItemListSync = new MediaItemListSync(this, requestThread.getHandler());
        if (null != getAttributes) {
            return mediaItemListSync.advancedMediaSearchByText(getAttributes, requestedFields);
        }
        return null;
    }

    /**
     * groupName becomes the seat class through prepareRequest in the async overload.
     */
    public final List<MediaItem> searchMediaByText(String text, String groupName, MediaType mediaType, String contentType, boolean match, Set<String> requestedFields) throws Metadata.MetadataException {
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }

        MediaItemsSync syncMediaItemsResponses = (new MediaItemsSync(this, requestThread.getHandler()));
        return syncMediaItemsResponses.searchMediaByText(text, groupName, mediaType, contentType, match, requestedFields);
    }

    /**
     * The text, media type and match flag are set unconditionally, while contentType is passed to
     * setLang only when non-empty. groupName acts as the seat class through prepareRequest.
     */
    public final RequestMediaSearchByText searchMediaByText(String text, String groupName, MediaType mediaType, String contentType, boolean match, Set<String> requestedFields, Metadata.OnMediaItemListReceivedListener listener) {
        RequestMediaSearchByText request = new RequestMediaSearchByText(this, listener);
        if(!this.prepareRequest(request, groupName, requestedFields)) {
            request = null;
        } else {
            request.setSearchTest(text);
            request.setMediaType(mediaType);
            request.setMatch(match);
            if(contentType != null && !contentType.isEmpty()) {
                request.setLang(contentType);
            }
        }
        return request;
    }

    /**
     * Null attributes give a null request without calling prepareRequest. The attributes' seat
     * class takes the place of a group name, so an empty one falls back to the controller's seat
     * class.
     */
    public final RequestMediaSearchByText advancedMediaSearchByText(AdvancedTextSearchAttrs advanceTextSearchAttrs, Set<String> requestedFields, Metadata.OnAdvancedMediaItemListReceivedListener listener) {
        RequestMediaSearchByText request = new RequestMediaSearchByText(this, listener);
        if (null == advanceTextSearchAttrs) {
            request = null;
        } else {
            if (!this.prepareRequest(request, advanceTextSearchAttrs.getSeatClass(), requestedFields)) {
                request = null;
            } else {

                // Search text, media type, match type, paging and both language values are copied
                // even when null; only lang is skipped when empty.
                request.getFilter().setSearchText(advanceTextSearchAttrs.getSearchText());
                request.getFilter().setMediaType(advanceTextSearchAttrs.getMediaType());
                request.getFilter().setMatchType(advanceTextSearchAttrs.getMatch());
                request.getFilter().setPagingOption(advanceTextSearchAttrs.getPagingOption());
                request.getFilter().setSubtilteLanguage(advanceTextSearchAttrs.getSubtitleLanguage());
                request.getFilter().setSoundtrackLanguage(advanceTextSearchAttrs.getSoundtrackLanguage());
                if (advanceTextSearchAttrs.getLang() != null && !advanceTextSearchAttrs.getLang().isEmpty()) {
                    request.getFilter().setLang(advanceTextSearchAttrs.getLang());
                }
            }
        }

        return request;
    }

    /**
     * Unlike the blocking MediaResponse variant, the URI list is set as given with no validation.
     */
    public final RequestMediaMetadataList getMediaMetadataByMediaUris(final List<String> mediaUris, Set<String> requestedFields, Metadata.OnMediaItemListReceivedListener listener) {
        RequestMediaMetadataList request = new RequestMediaMetadataList(this, listener);
        if(!this.prepareRequest(request, null, requestedFields)) {
            request = null;
        } else {
            request.getFilter().setMediaUris(mediaUris);
        }

        return request;
    }

    /**
     * Searches media by the given field attributes and waits for the response.
     * @param searchFieldAttrs contains media attributes to apply filter.
     * @param selectedFields   comprises a collection of String values specifying the media fields that are to be returned in each media item.
     * @return {@code null} if a flight identifier is required but not set, else the received {@link MediaItemsResponse}
     * @throws Metadata.MetadataException if the request fails
     */

    public final MediaItemsResponse advancedMediaSearchByField(SearchFieldAttrs searchFieldAttrs,
                                                               Set<String> selectedFields)
            throws Metadata.MetadataException {
        //checking flight identifier attrs
        if (requiresFlightIdentifier && mFlightIdentifierAttrs == null) {
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            Log.exception(e);
        }
        MediaItemListSync mediaItemListSync = new MediaItemListSync(this, requestThread.getHandler());
            // MediaItemListSync.searchMediaByField raises a recorded service error as a
            // MetadataException instead of returning an empty response.
            return mediaItemListSync.searchMediaByField(searchFieldAttrs, selectedFields);

    }

    /**
     * Blocking adapter for a single media item. Its listener is handed to the async builder, and
     * whichever of result, error or disconnect comes first fills the one-slot queue.
     */
    static final class MediaMetadataSync extends MetadataSync {
        /**
         * Capacity is one. The waiting flag lets only the first outcome add to the queue, so add()
         * never meets a full queue.
         */
        private BlockingQueue<MediaItem> resultQueue = new ArrayBlockingQueue<MediaItem>(1);
        /**
         * Shared sentinel queued for errors and disconnects, because the queue cannot hold null.
         * awaitItem compares against it by identity and turns it back into null.
         */
        private static MediaItem emptyItem = new MediaItem(new JSONObject(), "");

        protected Metadata.OnMediaItemReceivedListener listener = new Metadata.OnMediaItemReceivedListener() {
            @Override
            public final void onMediaItemReceived(MediaItem mediaAggregate, Request request) {
                Log.d(TAG, "MediaMetadataSync, onMediaAggregateReceived.");
                onItemReceived(mediaAggregate);
            }

            @Override
            public final void onMetadataError(Metadata.Error error) {
                Log.d(TAG, "MediaMetadataSync, onMetadataError");
                onError(error);
            }
        };

        public MediaMetadataSync(MetadataController controller, Handler handler) {
            super(controller, handler);
        }

        /**
         * Blocks the caller until the queue fills, unregisters this sync from the controller, and
         * throws if no item arrived and an error was recorded. mError is read after take(), and
         * the queue hand-off makes the callback thread's write visible here. For example,
         * onError(E) queues the sentinel, so item becomes null, mError is E, and
         * MetadataException(E) is thrown.
         */
        private MediaItem awaitItem() throws Metadata.MetadataException {
            MediaItem item = null;
            try {
                item = resultQueue.take();
                if (item == emptyItem) {
                    item = null;
                }
            } catch (InterruptedException e) {
                Log.exception(e);
                // Restores the interrupt status that take() cleared, and records an internal error
                // so that the caller receives an exception.
                Thread.currentThread().interrupt();
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
            }
            // The sync is removed on every outcome, so syncs holds only calls that are still
            // waiting.
            MetadataController controller = controllerRef.get();
            if (null != controller) {
                controller.syncs.remove(this);
            }
            if (null == item && null != mError) {
                throw new Metadata.MetadataException(mError);
            }
            return item;
        }

        /**
         * Synchronized together with onError and onServiceDisconnected, so exactly one of them
         * clears waiting and fills the queue.
         */
        protected final synchronized void onItemReceived(MediaItem item) {
            if (waiting) {
                waiting = false;
                mError = null;
                resultQueue.add(item);
            }
        }

        protected final synchronized void onError(Metadata.Error error) {
            if (waiting) {
                waiting = false;
                mError = error;
                resultQueue.add(emptyItem);
            }
        }

        /**
         * Called by MetadataServiceConnection.onServiceDisconnected for syncs still registered. It
         * records ERROR_INTERNAL_ERROR so that the waiting caller throws.
         */
        public final synchronized void onServiceDisconnected() {
            if (waiting) {
                waiting = false;
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
                resultQueue.add(emptyItem);
            }
        }

        /**
         * Posts the request to the request thread and blocks the caller in awaitItem. Inside the
         * runnable, waiting is set and the sync registered before executeAsync, so a result or
         * disconnect that arrives right after can find it. If the controller has been collected,
         * the runnable returns without sending.
         */
        public final MediaItem getMediaMetadataByMediaUri(final String mediaUri, final Set<String> requestedFields) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "MediaMetadataSync");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestMediaMetadata request = controller.getMediaMetadataByMediaUri(mediaUri, requestedFields, listener);
                    waiting = true;
                    controller.syncs.add(MediaMetadataSync.this);
                    request.executeAsync();
                }
            });
            return awaitItem();
        }
    }

    /**
     * Blocking adapter for the List-returning category methods, following the same one-slot queue
     * scheme as MediaMetadataSync.
     */
    static final class CategorySync extends MetadataSync {
        private BlockingQueue<List<Category>> resultQueue = new ArrayBlockingQueue<List<Category>>(1);
        /**
         * Shared empty list queued on error or disconnect; callers receive this same instance.
         */
        private static List<Category> emptyCategories = new ArrayList<>();

        protected Metadata.OnCategoryListReceivedListener listener = new Metadata.OnCategoryListReceivedListener() {

            @Override
            public final void onCategoryListReceived(List<Category> categories, Request request) {
                Log.d(TAG, "MetadataCategorySync, onCategoryListReceived.");
                onCategoriesReceived(categories);
            }

            @Override
            public final void onMetadataError(Metadata.Error error) {
                Log.d(TAG, "MetadataCategorySync, onMetadataError");
                onError(error);
            }
        };

        public CategorySync(MetadataController controller, Handler handler) {
            super(controller, handler);
        }

        private List<Category> awaitCategories() throws Metadata.MetadataException {
            List<Category> categories = null;
            try {
                categories = resultQueue.take();
            } catch (InterruptedException e) {
                Log.exception(e);
                Thread.currentThread().interrupt();
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
            }
            MetadataController controller = controllerRef.get();
            if (null != controller) {
                controller.syncs.remove(this);
            }
            // After an error the queue holds the non-null shared list, so this branch throws only
            // when take() was interrupted. Otherwise the error reaches the caller as the empty
            // list.
            if (null == categories && null != mError) {
                throw new Metadata.MetadataException(mError);
            }
            return categories;
        }

        protected final synchronized void onCategoriesReceived(List<Category> categories) {
            if (waiting) {
                waiting = false;
                mError = null;
                resultQueue.add(categories);
            }
        }

        protected final synchronized void onError(Metadata.Error error) {
            if (waiting) {
                waiting = false;
                mError = error;
                resultQueue.add(emptyCategories);
            }
        }

        public final synchronized void onServiceDisconnected() {
            if (waiting) {
                waiting = false;
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
                resultQueue.add(emptyCategories);
            }
        }

        /**
         * Builds a flat request with no paging and sets the frequent flier tier on it again from
         * the controller, all on the request thread.
         */
        public final List<Category> getCategories(final String groupName) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "Forming RequestCategory for getCategoryMediaItemsResponses().");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestCategory request = controller.getFlatCategories(groupName, null, listener);
                    request.setFrequentFlierTier(controller.mFrequentFlierTier);
                    waiting = true;
                    controller.syncs.add(CategorySync.this);
                    request.executeAsync();
                }
            });
            return awaitCategories();
        }

        /**
         * Builds the tree request through the controller's async builder with this sync's
         * listener, so its callbacks land in this sync.
         */
        public final List<Category> getCategoriesWithRootCategory(final String groupName, final String rootCategory) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "Forming RequestCategory for getCategoriesWithRootCategory().");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestCategory request = controller.getCategoriesWithRootCategory(groupName, rootCategory, listener);
                    request.setFrequentFlierTier(controller.mFrequentFlierTier);
                    waiting = true;
                    controller.syncs.add(CategorySync.this);
                    request.executeAsync();
                }
            });
            return awaitCategories();
        }
    }

    /**
     * Blocking adapter for paged category responses.
     */
    static final class AdvancedCategorySync extends MetadataSync {
        private BlockingQueue<AdvancedCategoryResponse> resultQueue = new ArrayBlockingQueue<>(1);
        private static AdvancedCategoryResponse emptyCategoryResponse = new AdvancedCategoryResponse(new JSONObject(), new ArrayList<Category>());

        /**
         * Only the AdvancedCategoryResponse callback and errors fill the queue; the List overload
         * just logs.
         */
        protected Metadata.OnAdvancedCategoryListReceivedListener listener = new Metadata.OnAdvancedCategoryListReceivedListener() {

            @Override
            public final void onCategoryListReceived(AdvancedCategoryResponse categories, Request request) {
                Log.d(TAG, "AdvancedCategoryResponse, onCategoryListReceived.");
                onAdvancedCategoryReceived(categories);
            }

            @Override
            public final void onCategoryListReceived(List<Category> list, Request request) {
                Log.d(TAG, "AdvancedCategoryResponse, onCategoryListReceived.");
            }

            @Override
            public final void onMetadataError(Metadata.Error error) {
                Log.d(TAG, "MetadataCategorySync, onMetadataError");
                onError(error);
            }
        };

        public AdvancedCategorySync(MetadataController controller, Handler handler) {
            super(controller, handler);
        }

        protected final synchronized void onError(Metadata.Error error) {
            if (waiting) {
                waiting = false;
                mError = error;
                resultQueue.add(emptyCategoryResponse);
            }
        }

        /**
         * Returns the shared empty response on error or disconnect, and throws only when take()
         * was interrupted.
         */
        private AdvancedCategoryResponse awaitCategory() throws Metadata.MetadataException {
            AdvancedCategoryResponse advancedCategoryResponse = null;
            try {
                advancedCategoryResponse = resultQueue.take();
            } catch (InterruptedException e) {
                Log.exception(e);
                Thread.currentThread().interrupt();
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
            }
            MetadataController controller = controllerRef.get();
            if (null != controller) {
                controller.syncs.remove(this);
            }
            if (null == advancedCategoryResponse && null != mError) {
                throw new Metadata.MetadataException(mError);
            }
            return advancedCategoryResponse;
        }

        protected final synchronized void onAdvancedCategoryReceived(AdvancedCategoryResponse categories) {
            if (waiting) {
                waiting = false;
                mError = null;
                resultQueue.add(categories);
            }
        }

        public final synchronized void onServiceDisconnected() {
            if (waiting) {
                waiting = false;
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
                resultQueue.add(emptyCategoryResponse);
            }
        }

        /**
         * Paging arrives through getFlatCategories, which copies it before preparing the request.
         */
        public final AdvancedCategoryResponse getCategories(String groupName, CategoryRequestAttrs categoryRequestAttrs) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "Forming RequestCategory for getCategoryMediaItemsResponses().");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestCategory request = controller.getFlatCategories(groupName, categoryRequestAttrs, listener);
                    request.setFrequentFlierTier(controller.mFrequentFlierTier);
                    waiting = true;
                    controller.syncs.add(AdvancedCategorySync.this);
                    request.executeAsync();
                }
            });
            return awaitCategory();
        }

        /**
         * It will Gets categories metadata list recursively from specified root category.
         * @param groupName user group e.g. Economy class, premium economy, business class.
         * @param rootCategory root category attributes
         * @param categoryRequestAttrs categoryRequestAttrs filters attributes to get required categories list.
         * @return the received category response.
         * @throws Metadata.MetadataException if the request fails
         */
        public final AdvancedCategoryResponse getCategoriesWithRootCategory(final String groupName, final String rootCategory, final CategoryRequestAttrs categoryRequestAttrs) throws Metadata.MetadataException {
            // The async builder takes no paging, so paging and the root category are set on the
            // built request here.
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "Forming RequestCategory for getCategoriesWithRootCategory().");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestCategory request = controller.getCategoriesWithRootCategory(groupName, rootCategory, listener);
                    request.setFrequentFlierTier(controller.mFrequentFlierTier);
                    if (rootCategory != null && !rootCategory.isEmpty()) {
                        request.getFilter().setRootCategory(rootCategory);
                    }

                    if (null != categoryRequestAttrs && null != categoryRequestAttrs.getPagingOption()) {
                        request.getFilter().setPagingOption(categoryRequestAttrs.getPagingOption());
                    }
                    waiting = true;
                    controller.syncs.add(AdvancedCategorySync.this);
                    request.executeAsync();
                }
            });
            return awaitCategory();
        }
    }

    /**
     * Blocking adapter for category media requests that span several category ids.
     */
    static final class AdvancedCategoryMediaSync extends MetadataSync {
        /**
         * Shared empty response with empty JSON and lists, queued on error or disconnect.
         */
        private static AdvancedCategoryMediaResponse emptyCategoryMediaResponse = new AdvancedCategoryMediaResponse(new JSONObject(),
                new ArrayList<>(), new ArrayList<>());
        private BlockingQueue<AdvancedCategoryMediaResponse> resultQueue = new ArrayBlockingQueue<>(1);

        /**
         * Only the AdvancedCategoryMediaResponse callback and errors fill the queue; the plain
         * list callback just logs.
         */
        protected Metadata.OnCategoryMediaItemListReceivedListener listener = new Metadata.OnCategoryMediaItemListReceivedListener() {
            @Override
            public final void onCategoryMediaItemListReceived(AdvancedCategoryMediaResponse response, Request request) {
                Log.d(TAG, "AdvancedCategoryMediaResponse, onCategoryMediaItemListReceived.");
                onCategoryMediaReceived(response);
            }

            @Override
            public final void onMediaItemListReceived(List<MediaItem> mediaItems, Request request) {
                Log.d(TAG, "AdvancedCategoryMediaResponse, onAdvancedMediaItemListReceived.");
            }

            @Override
            public final void onMetadataError(Metadata.Error error) {
                Log.d(TAG, "MetadataCategorySync, onMetadataError");
                onError(error);
            }
        };

        public AdvancedCategoryMediaSync(MetadataController controller, Handler handler) {
            super(controller, handler);
        }

        /**
         * On error or disconnect this returns the shared empty response; only an interrupted
         * take() throws.
         */
        private AdvancedCategoryMediaResponse awaitCategoryMedia() throws Metadata.MetadataException {
            AdvancedCategoryMediaResponse response = null;
            try {
                response = resultQueue.take();
            } catch (InterruptedException e) {
                Log.exception(e);
                Thread.currentThread().interrupt();
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
            }
            MetadataController controller = controllerRef.get();
            if (null != controller) {
                controller.syncs.remove(this);
            }
            if (null == response && null != mError) {
                throw new Metadata.MetadataException(mError);
            }
            return response;
        }

        /**
         * The runnable builds the request on the request thread with this sync's listener, and the
         * caller blocks in awaitCategoryMedia until an outcome arrives.
         */
        public final AdvancedCategoryMediaResponse getCategoryMediaByCategoryIds(final List<String> categoryIds,
                                                                                 final String groupName,
                                                                                 final Set<String> selectedFields,
                                                                                 final CategoryMediaRequestAttrs categoryMediaRequestAttrs) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "Forming RequestCategory for getCategoryMediaByCategoryIds().");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestGroupCategoryMedia request = controller.getCategoryMediaByCategoryIds(categoryIds, groupName,
                            selectedFields, categoryMediaRequestAttrs, listener);
                    if (categoryIds != null && !categoryIds.isEmpty()) {
                        request.setCategoryIds(categoryIds);
                    }
                    if (null != categoryMediaRequestAttrs) {
                        request.getFilter().setPagingOption(categoryMediaRequestAttrs.getPagingOption());
                    }
                    waiting = true;
                    controller.syncs.add(AdvancedCategoryMediaSync.this);
                    request.executeAsync();
                }
            });
            return awaitCategoryMedia();
        }

        protected final synchronized void onError(Metadata.Error error) {
            if (waiting) {
                waiting = false;
                mError = error;
                resultQueue.add(emptyCategoryMediaResponse);
            }
        }

        public final synchronized void onServiceDisconnected() {
            if (waiting) {
                waiting = false;
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
                resultQueue.add(emptyCategoryMediaResponse);
            }
        }

        protected final synchronized void onCategoryMediaReceived(AdvancedCategoryMediaResponse response) {
            if (waiting) {
                waiting = false;
                mError = null;
                resultQueue.add(response);
            }
        }
    }

    /**
     * Blocking adapter for the methods that return a plain List of MediaItem.
     */
    static final class MediaItemsSync extends MetadataSync {
        private BlockingQueue<List<MediaItem>> resultQueue = new ArrayBlockingQueue<List<MediaItem>>(1);
        /**
         * Shared empty list queued on error or disconnect; callers receive this same instance.
         */
        private static List<MediaItem> emptyItems = new ArrayList<>();

        protected Metadata.OnMediaItemListReceivedListener listener = new Metadata.OnMediaItemListReceivedListener() {
            @Override
            public final void onMediaItemListReceived(List<MediaItem> mediaItems, Request request) {
                Log.d(TAG, "MediaItemListSync, onAdvancedMediaItemListReceived.");
                onMediaItemsReceived(mediaItems);
            }

            @Override
            public final void onMetadataError(Metadata.Error error) {
                Log.d(TAG, "CategoryMediaSync, onMetadataError");
                onError(error);
            }
        };

        public MediaItemsSync(MetadataController controller, Handler handler) {
            super(controller, handler);
        }

        private List<MediaItem> awaitItems() throws Metadata.MetadataException {
            List<MediaItem> items = null;
            try {
                items = resultQueue.take();
            } catch (InterruptedException e) {
                Log.exception(e);
                Thread.currentThread().interrupt();
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
            }
            MetadataController controller = controllerRef.get();
            if (null != controller) {
                controller.syncs.remove(this);
            }
            // An error normally returns the shared empty list. This throws only when take() was
            // interrupted.
            if (null == items && null != mError) {
                throw new Metadata.MetadataException(mError);
            }
            return items;
        }

        protected final synchronized void onMediaItemsReceived(List<MediaItem> items) {
            if (waiting) {
                waiting = false;
                mError = null;
                resultQueue.add(items);
            }
        }

        protected final synchronized void onError(Metadata.Error error) {
            if (waiting) {
                waiting = false;
                mError = error;
                resultQueue.add(emptyItems);
            }
        }

        public final synchronized void onServiceDisconnected() {
            if (waiting) {
                waiting = false;
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
                resultQueue.add(emptyItems);
            }
        }

        public final List<MediaItem> getMediaMetadataByMediaUris(final List<String> mediaUris, final Set<String> requestedFields) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    // Built directly instead of through prepareRequest. Only the URIs, the flight
                    // identifier and the requested fields are set; language, seat class and tier
                    // are not.
                    RequestMediaMetadataList request = new RequestMediaMetadataList(controllerRef.get(), listener);
                    request.getFilter().setMediaUris(mediaUris);
                    request.getFilter().setFlightIdentifierAttris(controllerRef.get().mFlightIdentifierAttrs);
                    if (null != requestedFields && !requestedFields.isEmpty()) {
                        request.getFilter().setRequestedFields(requestedFields);
                    }
                    waiting = true;
                    MetadataController controller = controllerRef.get();
                    if (null != controller) {
                        controller.syncs.add(MediaItemsSync.this);
                    }
                    request.executeAsync();
                }
            });
            return awaitItems();
        }

        /**
         * Passes null attributes to getCategoryMedia, so no paging is sent.
         */
        public final List<MediaItem> getCategoryMediaByCategoryId(String categoryId, final String groupName, final Set<String> requestedFields) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "Forming RequestCategory for getCategoryMediaByCategoryId().");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestCategoryMedia request = controller.getCategoryMedia(categoryId, groupName, requestedFields, null, listener);
                    waiting = true;
                    controller.syncs.add(MediaItemsSync.this);
                    request.executeAsync();
                }
            });
            return awaitItems();
        }

        /**
         * Builds the aggregate child request through the async overload without paging.
         */
        public final List<MediaItem> getChildMediaByAggregateMediaUri(String mediaUri, Set<String> requestedFields) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "MediaAggregateSync");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestMediaAggregate request = controller.getChildMediaByAggregateMediaUri(mediaUri, requestedFields, listener);
                    waiting = true;
                    controller.syncs.add(MediaItemsSync.this);
                    request.executeAsync();
                }
            });
            return awaitItems();
        }

        /**
         * Builds the field search on the request thread with this sync's listener.
         */
        public final List<MediaItem> searchMediaByField(final SearchFieldAttrs searchFieldAttrs, final Set<String> requestedFields) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "searchMediaByField");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestMediaSearchByField request = controller.searchMediaByField(searchFieldAttrs, requestedFields, listener);
                    waiting = true;
                    controller.syncs.add(MediaItemsSync.this);
                    request.executeAsync();
                }
            });
            return awaitItems();
        }

        /**
         * standardId is passed as the group name of searchMediaByText, so it ends up as the
         * request's seat class.
         */
        public final List<MediaItem> searchMediaByText(final String text, final String standardId, final MediaType mediaType, final String contentSubType, final boolean match, final Set<String> requestedFields) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "searchMediaByText");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestMediaSearchByText request = controller.searchMediaByText(text, standardId, mediaType, contentSubType, match, requestedFields, listener);
                    waiting = true;
                    controller.syncs.add(MediaItemsSync.this);
                    request.executeAsync();
                }
            });
            return awaitItems();
        }
    }

    /**
     * Blocking adapter for paged media responses. The search methods wait through
     * awaitSearchResponse and the others through awaitMediaItems.
     */
    static final class MediaItemListSync extends MetadataSync {
        private BlockingQueue<MediaResponse> resultQueue = new ArrayBlockingQueue<MediaResponse>(1);
        /**
         * Shared empty response queued on error or disconnect; awaitSearchResponse detects it by
         * identity.
         */
        private static MediaResponse emptyResponse = new MediaResponse(new JSONObject(), new ArrayList<MediaItem>());

        /**
         * Results fill the queue through onAdvancedMediaItemListReceived; the plain list callback
         * only logs.
         */
        protected Metadata.OnAdvancedMediaItemListReceivedListener listener = new Metadata.OnAdvancedMediaItemListReceivedListener() {
            @Override
            public final void onAdvancedMediaItemListReceived(MediaItemsResponse mediaItemsResponses, Request request) {
                Log.d(TAG, "MediaItemListSync, onAdvancedMediaItemListReceived.");
                onMediaItemsReceived(mediaItemsResponses);
            }


            @Override
            public final void onMediaItemListReceived(List<MediaItem> mediaItems, Request request) {
                Log.d(TAG, "MediaItemListSync, onAdvancedMediaItemListReceived.");
            }

            @Override
            public final void onMetadataError(Metadata.Error error) {
                Log.d(TAG, "CategoryMediaSync, onMetadataError");
                onError(error);
            }
        };

        public MediaItemListSync(MetadataController controller, Handler handler) {
            super(controller, handler);
        }

        private MediaResponse awaitMediaItems() throws Metadata.MetadataException {
            MediaResponse items = null;
            try {
                items = resultQueue.take();
            } catch (InterruptedException e) {
                Log.exception(e);
                Thread.currentThread().interrupt();
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
            }
            MetadataController controller = controllerRef.get();
            if (null != controller) {
                controller.syncs.remove(this);
            }
            // An error normally returns the shared empty response. This throws only when take()
            // was interrupted.
            if (null == items && null != mError) {
                throw new Metadata.MetadataException(mError);
            }
            return items;
        }

        /**
         * Waits like awaitMediaItems() and raises the recorded error instead of handing back the
         * shared empty response.
         */
        private MediaItemsResponse awaitSearchResponse() throws Metadata.MetadataException {
            MediaResponse response = awaitMediaItems();
            if (response == emptyResponse) {
                throw new Metadata.MetadataException(mError);
            }
            return (MediaItemsResponse) response;
        }

        /**
         * Hands the received response to the waiting caller.
         * @param mediaItemsResponses the received response
         */
        protected final synchronized void onMediaItemsReceived(MediaResponse mediaItemsResponses) {
            if (waiting) {
                waiting = false;
                mError = null;
                resultQueue.add(mediaItemsResponses);
            }
        }

        protected final synchronized void onError(Metadata.Error error) {
            if (waiting) {
                waiting = false;
                mError = error;
                resultQueue.add(emptyResponse);
            }
        }

        public final synchronized void onServiceDisconnected() {
            if (waiting) {
                waiting = false;
                mError = Metadata.Error.ERROR_INTERNAL_ERROR;
                resultQueue.add(emptyResponse);
            }
        }

        public final MediaResponse getMediaMetadataByMediaUris(final List<String> mediaUris, final Set<String> requestedFields, final MediaItemRequestAttrs selectedFields) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    // Built directly instead of through prepareRequest. Only the URIs, the flight
                    // identifier, the requested fields and paging are set.
                    RequestMediaMetadataList request = new RequestMediaMetadataList(controllerRef.get(), listener);
                    request.getFilter().setMediaUris(mediaUris);
                    request.getFilter().setFlightIdentifierAttris(controllerRef.get().mFlightIdentifierAttrs);
                    if (null != requestedFields && !requestedFields.isEmpty()) {
                        request.getFilter().setRequestedFields(requestedFields);
                    }
                    if (null != selectedFields && null != selectedFields.getPagingOption()) {
                        request.getFilter().setPagingOption(selectedFields.getPagingOption());
                    }
                    waiting = true;
                    MetadataController controller = controllerRef.get();
                    if (null != controller) {
                        controller.syncs.add(MediaItemListSync.this);
                    }
                    request.executeAsync();
                }
            });
            return awaitMediaItems();
        }

        /**
         * Calls getCategoryMedia with null attributes and sets paging here instead, so paging is
         * applied even when categoryId is empty.
         */
        public final MediaResponse getCategoryMediaByCategoryId(String categoryId, final String groupName,
                                                                final Set<String> selectedFields,
                                                                final CategoryMediaRequestAttrs categoryMediaRequestAttrs) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "Forming RequestCategory for getCategoryMediaByCategoryId().");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestCategoryMedia request = controller.getCategoryMedia(categoryId, groupName, selectedFields, null, listener);
                    if (null != categoryMediaRequestAttrs && null != categoryMediaRequestAttrs.getPagingOption()) {
                        request.getFilter().setPagingOption(categoryMediaRequestAttrs.getPagingOption());
                    }
                    waiting = true;
                    controller.syncs.add(MediaItemListSync.this);
                    request.executeAsync();
                }
            });
            return awaitMediaItems();
        }

        /**
         * Paging from requestAttrs is set on the built request only when present.
         */
        public final MediaResponse getChildMediaByAggregateMediaUri(String mediaUri,
                                                                    Set<String> selectedFields,
                                                                    MediaItemRequestAttrs requestAttrs) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "MediaAggregateSync");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestMediaAggregate request = controller.getChildMediaByAggregateMediaUri(mediaUri, selectedFields, listener);
                    if (null != requestAttrs && null != requestAttrs.getPagingOption()) {
                        request.getFilter().setPagingOption(requestAttrs.getPagingOption());
                    }
                    waiting = true;
                    controller.syncs.add(MediaItemListSync.this);
                    request.executeAsync();
                }
            });
            return awaitMediaItems();
        }

        /**
         * Runs an advanced text search and waits for the response.
         * @param searchFieldAttrs text search attributes to apply as filter.
         * @param selectedFields media fields that are to be returned in each media item
         * @return it returns {@link MediaItemsResponse} if it is available
         * @throws Metadata.MetadataException if the request fails
         */
        public final MediaItemsResponse advancedMediaSearchByText(AdvancedTextSearchAttrs searchFieldAttrs, Set<String> selectedFields)
                throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "advancedMediaSearchByText");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    // A null searchFieldAttrs gives a null request here; the controller's blocking
                    // method checks for null attributes before calling in.
                    RequestMediaSearchByText request = controller.advancedMediaSearchByText(searchFieldAttrs, selectedFields, listener);
                    waiting = true;
                    request.setFrequentFlierTier(controller.mFrequentFlierTier);
                    controller.syncs.add(MediaItemListSync.this);
                    request.executeAsync();
                }
            });
            // A successful search result arrives through onAdvancedMediaItemListReceived as a
            // MediaItemsResponse, and awaitSearchResponse() restores that type.
            return awaitSearchResponse();
        }

        /**
         * Runs a search on media fields and waits for the response.
         * @param searchFieldAttrs {@linkplain SearchFieldAttrs} contains media attributes to apply filter.
         * @param selectedFields media fields that are specified in this set will be required to be populated in a media item, if they have value.
         * @return the received {@code MediaItemsResponse}.
         * @throws Metadata.MetadataException if the request fails
         */
        public final MediaItemsResponse searchMediaByField(final SearchFieldAttrs searchFieldAttrs, final Set<String> selectedFields) throws Metadata.MetadataException {
            post(new Runnable() {
                @Override
                public final void run() {
                    Log.d(TAG, "searchMediaByField");
                    MetadataController controller = controllerRef.get();
                    if (null == controller) {
                        return;
                    }
                    RequestMediaSearchByField request = controller.searchMediaByField(searchFieldAttrs, selectedFields, listener);
                    // The tier is set again from the controller on the built request.
                    request.setFrequentFlierTier(controller.mFrequentFlierTier);
                    waiting = true;
                    controller.syncs.add(MediaItemListSync.this);
                    request.executeAsync();
                }
            });
            return awaitSearchResponse();
        }
    }

    /**
     * State shared by the blocking adapters. Each instance serves one call and is created with the
     * request thread's handler.
     */
    abstract static class MetadataSync {
        /**
         * Held weakly, so a sync left in flight does not keep the controller reachable. Most
         * runnables return early once it has been cleared.
         */
        protected WeakReference<MetadataController> controllerRef;
        private Handler handler;
        /**
         * Outcome of the call: null after a result, the error after a failure, and
         * ERROR_INTERNAL_ERROR after a disconnect or interrupt.
         */
        protected Metadata.Error mError;
        /**
         * Set on the request thread just before the request executes, and cleared by the first
         * result, error or disconnect. Each of them acts only while it is true, so it can fill
         * the queue only for a call that is still open.
         */
        protected boolean waiting;

        public MetadataSync(MetadataController controller, Handler handler) {
            this.handler = handler;
            this.controllerRef = new WeakReference<MetadataController>(controller);
            this.waiting = false;
        }

        /**
         * Queues work on the request thread's looper behind the messages already queued there.
         */
        public void post(Runnable runnable) {
            this.handler.post(runnable);
        }

        /**
         * Each subclass fills its queue with its sentinel and ERROR_INTERNAL_ERROR if the call is
         * still waiting.
         */
        public abstract void onServiceDisconnected();
    }

    /**
     * Binds to the data service, holds its binder, sends requests, and routes binder callbacks
     * back to the request thread by request id. lock serializes sending, cancelling and the
     * callbacks.
     */
    private final class MetadataServiceConnection implements ServiceConnection {
        /**
         * Grows with each optimized request and never resets. It is added to the callback hash to
         * give each optimized request its own reference id.
         */
        private int requestCount = 0;
        /**
         * Non-null exactly while connected, and isConnected() reads it.
         */
        private IDataApi dataApi = null;
        /**
         * Replaced on every optimized request from dataApi.requestService.
         */
        private IMetadataService metadataService = null;
        private Object lock = new Object();
        /**
         * Requests the service has accepted, keyed by the id it returned. Entries leave on their
         * first callback, on disconnect, or on unregister.
         */
        private ConcurrentHashMap<String, Request<?, ?>> pendingRequests = new ConcurrentHashMap<>();
        /**
         * One callback stub serves all requests. Its hashCode() is the client id given to
         * registerMetadata, sendMetadataRequest, cancelRequest and unregisterMetadata.
         */
        private IMetadataCallback callback = new IMetadataCallback.Stub() {

            @Override
            public void onMetadataError(String requestId, int errorId, String errorMsg) throws RemoteException {
                synchronized (lock) {
                    Log.e(MetadataController.TAG, "onMetadataError(): [" + DataError.getDataErrorById(errorId)
                            + "] : [" + errorMsg + "]");
                    requestThread.notifyError(pendingRequests.remove(requestId), DataError.getDataErrorById(errorId), errorMsg);
                }
            }

            @Override
            public void onMetadataSuccess(String requestId, Bundle data) throws RemoteException {
                synchronized (lock) {
                    Log.v(MetadataController.TAG, "onMetadataSuccess()");
                    requestThread.notifyResponse(pendingRequests.remove(requestId), data);
                }
            }
        };

        /**
         * Runs on the request thread for each send message. Holding lock across the send and the
         * put means a callback for the returned id, arriving on another thread, waits until the
         * entry is stored. Nothing is sent while disconnected or without a parcelable.
         */
        static void sendMetadataRequest(MetadataServiceConnection connection, Request request, MetadataRequestParcelable parcelable) {
            synchronized(connection.lock) {
                Log.v(MetadataController.TAG, "sendMetadataRequest() " + parcelable);
                if(parcelable != null && connection.dataApi != null) {
                    try {
                        // A cancel that arrived before the send consumes the flag here, and the
                        // request is skipped.
                        if(request.isCanceling()) {
                            request.setRequestCanceling(false);
                        } else {
                            String requestId;
                            switch(parcelable.getRequestType()) {
                                // Media list requests go through the separate metadata service;
                                // all other request types use dataApi.
                                case REQUEST_MEDIA_METADATA_LIST:
                                    Log.v("MetadataController", "sendMetadataRequest() RequestType" + parcelable.getRequestType());
                                    requestId = connection.sendOptimizedRequest(parcelable);
                                    break;
                                default:
                                    requestId = connection.sendRequest(parcelable);
                            }

                            // An empty id, which sendRequest and sendOptimizedRequest also return
                            // after a RemoteException, is reported to the request as a connection
                            // error right here on the request thread.
                            if ("".equals(requestId)) {
                                request.onMetadataError(Metadata.Error.ERROR_CONNECTION_ERROR);
                            } else {
                                request.setRequestId(requestId);
                                connection.pendingRequests.put(requestId, request);
                            }
                        }
                    } catch (Exception e) {
                        Log.exception(e);
                        Log.v(MetadataController.TAG, e.toString());
                    }
                }

            }
        }

        /**
         * Returns the service's id for the request, or the empty string when the remote call
         * throws.
         */
        private String sendRequest(MetadataRequestParcelable parcelable) {
            Log.v(MetadataController.TAG, "sendRequest: " + parcelable);
            String requestId = "";

            try {
                requestId = this.dataApi.sendMetadataRequest(parcelable, this.callback.hashCode(), MetadataController.this.requiresFlightIdentifier);
            } catch (RemoteException e) {
                Log.exception(e);
            }

            return requestId;
        }

        /**
         * Unregisters the callback by its hash and forgets every accepted request, so any later
         * callback for them finds no entry and is ignored.
         */
        public final void unregister() {
            Log.v(MetadataController.TAG, "unregister()");

            try {
                if (this.dataApi != null) {
                    this.dataApi.unregisterMetadata(this.callback.hashCode());
                }
                if(this.pendingRequests != null) {
                    this.pendingRequests.clear();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps an existing binder if one is already set. After registering the callback, it
         * forwards every request parked while disconnected, in the order they were added, and then
         * empties that list.
         */
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(MetadataController.TAG, "onServiceConnected(" + name + ", " + service.toString() + ")");

            if (null == this.dataApi) {
                this.dataApi = IDataApi.Stub.asInterface(service);
            }

            if (null != this.dataApi) {
                Log.v(TAG, "Service bound succeed!");
                try {
                    Log.v(TAG, "Metadata service version = " + this.dataApi.getServiceVersion());
                    // The airline id is set for the callback's client id before registration.
                    this.dataApi.setAirlineId(this.callback.hashCode(), HttpAuthConnection.getInstance().getAirlineId());
                    this.dataApi.registerMetadata(this.callback, this.callback.hashCode(), requiresFlightIdentifier);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }

                // This is the controller's parked list, not this connection's id map.
                Iterator iterator = MetadataController.this.pendingRequests.iterator();
                while(iterator.hasNext()) {
                    Request request = (Request)iterator.next();
                    requestThread.sendRequestToHandler(request);
                }
                MetadataController.this.pendingRequests.clear();
            }

        }

        /**
         * Clears the binder first, so new sendRequest calls park instead of dispatching. Waiting
         * syncs are woken through a copy of syncs, because each woken caller removes itself from
         * the Vector on its own thread while this loop runs. Then every accepted request fails
         * with SERVICE_NOT_FOUND, which notifyError turns into ERROR_SERVICE_NOT_FOUND.
         */
        public void onServiceDisconnected(ComponentName name) {
            Log.v(MetadataController.TAG, "onServiceDisconnected(" + name + ")");
            this.dataApi = null;
            Iterator iterator = new ArrayList<MetadataSync>(syncs).iterator();
            while(iterator.hasNext()) {
                MetadataSync sync = (MetadataSync)iterator.next();
                sync.onServiceDisconnected();
            }
            syncs.clear();
            // ConcurrentHashMap allows removal while its key set is being iterated.
            for (String id : pendingRequests.keySet()) {
                requestThread.notifyError(pendingRequests.remove(id), DataError.DATA_ERROR_SERVICE_NOT_FOUND, "service disconnected");
            }
        }

        public final boolean isConnected() {
            return this.dataApi != null;
        }

        /**
         * Fetches the metadata service binder, registers the callback under a fresh reference id,
         * and sends. For example, with a callback hash of 1000 the first call uses 1001 and the
         * second 1002. Returns the empty string if the binder is null or a call throws.
         */
        private String sendOptimizedRequest(MetadataRequestParcelable parcelable) {
            Log.v(MetadataController.TAG, "sendOptimizedRequest: " + parcelable);
            String requestId = "";

            try {
                this.metadataService = IMetadataService.Stub.asInterface(this.dataApi.requestService(context.getPackageName(), InFlightServices.METADATA_V1_SERVICE.name()));
                if(this.metadataService != null) {
                    ++this.requestCount;
                    int refId = this.callback.hashCode() + this.requestCount;
                    Log.v(TAG, "refId=" + refId + "; count =" + this.requestCount);
                    this.metadataService.registerMetadataCallback(this.callback, refId, MetadataController.this.requiresFlightIdentifier);
                    requestId = this.metadataService.sendMetadataRequest(parcelable, refId, MetadataController.this.requiresFlightIdentifier);
                }
            } catch (RemoteException e) {
                Log.exception(e);
            }

            return requestId;
        }

        /**
         * Asks the service to cancel by the request's id, and is skipped while disconnected. The
         * id map entry stays, so a late callback still finds the request, and notifyResponse or
         * notifyError drops it because it is marked canceling.
         */
        static void cancelMetadataRequest(MetadataServiceConnection connection, Request request) {
            synchronized(connection.lock) {
                Log.v(MetadataController.TAG, "cancelMedataRequest()");
                if(connection.dataApi != null) {
                    try {
                        Log.v("MetadataController", "Calling cancelMedataRequest: id = " + request.getRequestId());
                        connection.dataApi.cancelRequest(connection.callback.hashCode(), request.getRequestId());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.v(MetadataController.TAG, e.toString());
                    }

                }
            }
        }
    }

    /**
     * Runs on the request thread and carries out each message kind against the connection or the
     * request itself.
     */
    private static final class RequestHandler extends Handler {
        private MetadataServiceConnection serviceConnection;

        public RequestHandler(Looper looper, MetadataServiceConnection serviceConnection) {
            super(looper);
            this.serviceConnection = serviceConnection;
        }

        @Override
        public final void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage() " + msg.toString());
            // msg.what is a MessageId ordinal set by RequestThread, so values() decodes it back.
            MessageId messageId = MessageId.values()[msg.what];

            Bundle data = msg.getData();
            Request metadataRequest;
            switch (messageId) {
                case MsgMetadataSendRequest:
                    metadataRequest = (Request)msg.obj;
                    if(null != metadataRequest) {
                        // The parcelable was built from the request when the message was queued.
                        MetadataServiceConnection.sendMetadataRequest(this.serviceConnection, metadataRequest, data.getParcelable("MetadataRequestParcelable"));
                    }
                    break;

                case MsgMetadataCancelRequest:
                    metadataRequest = (Request)msg.obj;
                    if(null != metadataRequest) {
                        MetadataServiceConnection.cancelMetadataRequest(this.serviceConnection, metadataRequest);
                        // Clearing the id means a later cancelRequest finds no id and only sets
                        // the canceling flag.
                        metadataRequest.setRequestId("");
                    }
                    break;

                case MsgNotifyMetadataResponse:
                    metadataRequest = (Request)msg.obj;
                    Bundle response = data.getParcelable("RESPONSE");
                    if(null != metadataRequest)  {
                        // The request's success callback runs here on the request thread.
                        metadataRequest.onMetadataSuccess(response);
                    }
                    break;

                case MsgNotifyMetadataError:
                    metadataRequest = (Request)msg.obj;
                    if(null != metadataRequest)  {
                        // The int written by notifyError is turned back into a Metadata.Error
                        // here.
                        metadataRequest.onMetadataError(Metadata.Error.getMetadataErrorById(data.getInt("ERROR_ID")));
                    }
                    break;

                default:
                    break;
            }

        }

        /**
         * Only the ordinals travel in Message.what, and both sides use this enum, so its order
         * matters only within this class.
         */
        public enum MessageId {
            MsgMetadataSendRequest,
            MsgMetadataCancelRequest,
            MsgNotifyMetadataResponse,
            MsgNotifyMetadataError;
        }
    }

    /**
     * Background HandlerThread owning the RequestHandler. Until its looper is prepared, messages
     * built by the synchronized methods wait in pendingMessages. onLooperPrepared flushes them in
     * order under the same lock, so nothing sent later can overtake them.
     */
    private static final class RequestThread extends HandlerThread {
        private MetadataServiceConnection serviceConnection;
        private RequestHandler handler = null;
        private aero.panasonic.inflight.services.metadata.v2.MetadataController.LooperPreparedListener looperListener;
        /**
         * Messages built before the handler exists; the synchronized methods are the ones that add
         * to and drain it.
         */
        private List<Message> pendingMessages;

        public RequestThread(MetadataServiceConnection serviceConnection,  aero.panasonic.inflight.services.metadata.v2.MetadataController.LooperPreparedListener listener) {
            super(MetadataController.TAG + ".HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            this.serviceConnection = serviceConnection;
            this.looperListener = listener;
            this.pendingMessages = new ArrayList<>();
        }

        /**
         * Null before the looper is prepared and after clearHandler(). Callers that post rely on
         * readyLatch for the first case.
         */
        public final Handler getHandler() {
            return handler;
        }

        /**
         * Called from the binder callback with the request removed from the id map, or with null
         * for an unknown id. A request marked canceling has its flag cleared and its response
         * dropped; otherwise the response goes to the handler as a message.
         */
        public final synchronized void notifyResponse(Request<?, ?> metadataRequest, Bundle response) {
            Log.v(TAG, "notifyMetadataResponse()");
            if(null == metadataRequest) {
                Log.w(MetadataController.TAG, "metadataRequest == null");
                return;
            }

            if(metadataRequest.isCanceling()) {
                Log.v(TAG, "the request was canceled");
                metadataRequest.setRequestCanceling(false);
            } else {
                Message msg = new Message();
                msg.obj = metadataRequest;

                Bundle bundle = new Bundle();
                bundle.putParcelable("RESPONSE", response);
                msg.setData(bundle);

                msg.what = RequestHandler.MessageId.MsgNotifyMetadataResponse.ordinal();

                if (null != this.handler) {
                    this.handler.sendMessage(msg);
                } else {
                    this.pendingMessages.add(msg);
                }
            }
        }

        /**
         * Follows the same flow as notifyResponse for failures, with the service error mapped to a
         * Metadata.Error before queuing.
         */
        public final synchronized void notifyError(Request<?, ?> metadataRequest, DataError errorCode, String errorMsg) {
            Log.v(TAG, "notifyMetadataError()");
            if(null == metadataRequest) {
                return;
            }

            if(metadataRequest.isCanceling()) {
                Log.v(TAG, "the request was canceled");
                metadataRequest.setRequestCanceling(false);
            } else {
                Message msg = new Message();
                msg.obj = metadataRequest;

                Bundle bundle = new Bundle();
                Metadata.Error errId;
                // Maps service errors to client errors. For example, DATA_ERROR_NO_CONNECTION_ERROR
                // becomes ERROR_CONNECTION_ERROR, and any code not listed becomes ERROR_UNKNOWN.
                switch (errorCode) {
                    case DATA_ERROR_REQUIRED_FIELD_MISSING:
                    case DATA_ERROR_NOT_AUTHORIZED:
                        errId = Metadata.Error.ERROR_BAD_REQUEST;
                        break;

                    case DATA_ERROR_NETWORK_ERROR:
                    case DATA_ERROR_TIMEOUT:
                    case DATA_ERROR_NO_CONNECTION_ERROR:
                        errId = Metadata.Error.ERROR_CONNECTION_ERROR;
                        break;

                    case DATA_ERROR_SERVICE_NOT_FOUND:
                        errId = Metadata.Error.ERROR_SERVICE_NOT_FOUND;
                        break;

                    case DATA_ERROR_UNKNOWN_ERROR:
                    default:
                        errId = Metadata.Error.ERROR_UNKNOWN;
                }

                // Only the error id crosses to the handler, which rebuilds the Metadata.Error from
                // it.
                bundle.putInt("ERROR_ID", errId.getErrorId());
                bundle.putString("ERROR_MSG", errorMsg);
                msg.setData(bundle);

                msg.what = RequestHandler.MessageId.MsgNotifyMetadataError.ordinal();

                if (null != this.handler) {
                    this.handler.sendMessage(msg);
                } else {
                    this.pendingMessages.add(msg);
                }
            }
        }

        /**
         * Runs once on the new thread before it starts looping. The handler is created and the
         * backlog flushed first, then the listener lets blocking callers proceed, so they always
         * find a handler.
         */
        protected final synchronized void onLooperPrepared() {
            super.onLooperPrepared();

            handler = new RequestHandler(this.getLooper(), this.serviceConnection);
            while (!pendingMessages.isEmpty()) {
                handler.sendMessage(pendingMessages.remove(0));
            }

            looperListener.onLooperPrepared();
        }

        /**
         * Handles three cases. A send still queued for this request is removed, and nothing
         * reaches the service. A request with a service id is marked canceling and a cancel
         * message follows, so its late result is dropped. A request with neither is only marked
         * canceling, which makes sendMetadataRequest skip it if it is sent later.
         */
        public final synchronized void sendCancelRequest(Request<?, ?> metadataRequest) {
            Log.v(TAG, "sendCancelRequestToHandler() " + metadataRequest.toString());
            Message msg = new Message();
            msg.obj = metadataRequest;

            msg.what = RequestHandler.MessageId.MsgMetadataCancelRequest.ordinal();
            // hasMessages matches msg.obj by identity, so only this request's send is found.
            if(handler.hasMessages(RequestHandler.MessageId.MsgMetadataSendRequest.ordinal(), msg.obj)) {
                Log.v(TAG, "has message() ");
                handler.removeMessages(RequestHandler.MessageId.MsgMetadataSendRequest.ordinal(), msg.obj);
                return;
            }
            if(metadataRequest.getRequestId() != null && metadataRequest.getRequestId().length() > 0) {
                metadataRequest.setRequestCanceling(true);
                if (null != this.handler) {
                    this.handler.sendMessage(msg);
                } else {
                    this.pendingMessages.add(msg);
                }
            } else {
                metadataRequest.setRequestCanceling(true);
                Log.w(TAG, "nothing to cancel");
            }
        }

        /**
         * Drops every queued message kind and forgets the handler. Later notify and send calls
         * then collect in pendingMessages.
         */
        public final void clearHandler() {
            if (null != handler) {
                handler.removeMessages(RequestHandler.MessageId.MsgNotifyMetadataResponse.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgMetadataCancelRequest.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgMetadataSendRequest.ordinal());
                handler.removeMessages(RequestHandler.MessageId.MsgNotifyMetadataError.ordinal());
                handler = null;
            }
        }

        /**
         * Wraps the request and its parcelable in a send message. Messages go out in call order,
         * either straight to the handler or through the backlog.
         */
        public final synchronized void sendRequestToHandler(Request<?, ?> metadataRequest) {
            Log.v(TAG, "sendRequestToHandler() " + metadataRequest.toString());
            Log.v(TAG, "sendRequestToHandler() " + metadataRequest.toParcelable().toString());
            Message msg = new Message();
            msg.obj = metadataRequest;

            Bundle bundle = new Bundle();
            bundle.putParcelable("MetadataRequestParcelable", metadataRequest.toParcelable());
            msg.setData(bundle);

            msg.what = RequestHandler.MessageId.MsgMetadataSendRequest.ordinal();
            if (null != this.handler) {
                this.handler.sendMessage(msg);
            } else {
                this.pendingMessages.add(msg);
            }
        }
    }

    /**
     * Fired once from RequestThread.onLooperPrepared, on the request thread, after the handler
     * exists.
     */
    private interface LooperPreparedListener {
        void onLooperPrepared();
    }
}
