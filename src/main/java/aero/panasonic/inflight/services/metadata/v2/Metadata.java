/*
 * Client entry point for the metadata service. Most queries come in two forms: a blocking form
 * that returns parsed results or throws MetadataException, and a listener form that returns a
 * Request object. Almost every method forwards to the single MetadataController created in the
 * constructor, which is shared with the AdvancedMetadata view, so both views work on the same
 * controller state. initService builds an instance only after a compatibility check and hands it
 * to the caller's callback. The listener interfaces, error codes and category and content-type
 * strings are nested here.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.metadata.AdvancedTextSearchAttrs;
import aero.panasonic.inflight.services.metadata.CategoryMediaRequestAttrs;
import aero.panasonic.inflight.services.metadata.CategoryRequestAttrs;
import aero.panasonic.inflight.services.metadata.MediaItemRequestAttrs;
import aero.panasonic.inflight.services.metadata.MediaRequestItem;
import aero.panasonic.inflight.services.metadata.MediaType;
import aero.panasonic.inflight.services.metadata.SearchFieldAttrs;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.List;
import java.util.Set;

public class Metadata {

    /**
     * Root category identifiers as plain strings; each kids variant carries a "kids_" prefix over
     * the matching general category.
     */
    public final class RootCategory {
        public static final String AUDIO_BOOKS = "audiobooks";
        public static final String GAMES = "games";
        public static final String MUSIC = "music";
        public static final String MUSIC_VIDEOS = "musicvideos";
        public static final String MOVIES = "movies";
        public static final String RADIO = "radio";
        public static final String SHOWCASE = "showcase";
        public static final String TV = "tv";
        public static final String FEATURED = "featured";

        public static final String KIDS_AUDIOBOOKS = "kids_audiobooks";
        public static final String KIDS_GAMES = "kids_games";
        public static final String KIDS_MOVIES = "kids_movies";
        public static final String KIDS_MUSIC = "kids_music";
        public static final String KIDS_RADIO = "kids_radio";
        public static final String KIDS_SHOWCASE = "kids_showcase";
        public static final String KIDS_TV = "kids_tv";
        public static final String KIDS_FEATURED = "kids_featured";
    }

    /**
     * Extends the plain list listener, so an implementation must also provide
     * onMediaItemListReceived and onMetadataError next to the paged callback.
     */
    public interface OnAdvancedMediaResponseListReceivedListener extends OnMediaItemListReceivedListener {
        public void onAdvancedMediaResponseListReceived(MediaResponse mediaResponse, Request request);
    }

    public interface OnCategoryMediaItemListReceivedListener extends OnMediaItemListReceivedListener {
        public void onCategoryMediaItemListReceived(AdvancedCategoryMediaResponse advancedCategoryMediaResponse, Request request);
    }

    /**
     * Adds an overload of onCategoryListReceived that takes the advanced response; the list
     * overload inherited from the parent must still be implemented.
     */
    public interface OnAdvancedCategoryListReceivedListener extends OnCategoryListReceivedListener {
        public void onCategoryListReceived(AdvancedCategoryResponse items, Request request);
    }

    public interface OnAdvancedMediaItemListReceivedListener extends OnMediaItemListReceivedListener {
        public void onAdvancedMediaItemListReceived(MediaItemsResponse mediaItemsResponse, Request request);
    }

    public interface OnMediaItemReceivedListener extends Metadata.Listener {
        void onMediaItemReceived(MediaItem item, Request request);
    }

    public interface OnMediaItemListReceivedListener extends Metadata.Listener {
        void onMediaItemListReceived(List<MediaItem> items, Request request);
    }

    public interface OnCategoryListReceivedListener extends Metadata.Listener {
        void onCategoryListReceived(List<Category> items, Request request);
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface OnMediaTypeReceivedListener extends Metadata.Listener {
        void onMediaTypeReceived(boolean z, Request request);
    }

    /**
     * Root of all listener interfaces here, so every listener receives failures through
     * onMetadataError, which, unlike the success callbacks, gets no Request argument.
     */
    public interface Listener {
        void onMetadataError(Error error);
    }

    /**
     * Checked exception declared by the blocking calls. Its message is the fixed text from
     * Error.getErrorMessage, and the enum constant itself stays available through getError.
     */
    public static class MetadataException extends Exception {

        private Error mError;

        public MetadataException(Error error) {
            super(Error.getErrorMessage(error));
            mError = error;
        }

        public Error getError() {
            return mError;
        }
    }

    /**
     * Second view over a controller that exposes the variants taking attribute objects and
     * returning wrapper responses. The instance held by Metadata is built in its constructor with
     * that object's controller.
     */
    public static class AdvancedMetadata {

        private final MetadataController mController;

        public AdvancedMetadata(MetadataController controller) {
            mController = controller;
        }

        public MediaItemsResponse advancedMediaSearchByText(AdvancedTextSearchAttrs attribute, Set<String> requestedFields) throws MetadataException {
            return mController.advancedMediaSearchByText(attribute, requestedFields);
        }

        public RequestMediaSearchByText advancedMediaSearchByText(AdvancedTextSearchAttrs attribute, Set<String> requestedFields, OnAdvancedMediaItemListReceivedListener listener) {
            return mController.advancedMediaSearchByText(attribute, requestedFields, listener);
        }

        public AdvancedCategoryResponse getCategories(String categoryId, CategoryRequestAttrs attribute) throws MetadataException {
            return mController.getCategories(categoryId, attribute);
        }

        /**
         * The listener form goes through getFlatCategories, while the blocking form above calls
         * getCategories with the same ids and attributes.
         */
        public RequestCategory getCategories(String categoryId, CategoryRequestAttrs attribute, OnAdvancedCategoryListReceivedListener listener) {
            return mController.getFlatCategories(categoryId, attribute, listener);
        }

        public AdvancedCategoryResponse getCategoriesWithRootCategory(String rootCategoryId, String categoryId, CategoryRequestAttrs attribute) throws MetadataException {
            return mController.getCategoriesWithRootCategory(rootCategoryId, categoryId, attribute);
        }

        /**
         * The controller call receives only the ids and the listener, so paging is applied
         * afterwards. When a request comes back and the attributes carry a paging option, that
         * option is copied onto the request's filter; no other attribute setting is passed on. The
         * request is returned as is, which can be null.
         */
        public RequestCategory getCategoriesWithRootCategory(String rootCategoryId, String categoryId, CategoryRequestAttrs attribute, OnAdvancedCategoryListReceivedListener listener) {
            RequestCategory request = mController.getCategoriesWithRootCategory(rootCategoryId, categoryId, listener);
            if (request != null && attribute != null && attribute.getPagingOption() != null) {
                request.getFilter().setPagingOption(attribute.getPagingOption());
            }
            return request;
        }

        public AdvancedCategoryMediaResponse getCategoryMediaByCategoryIds(List<String> categoryIds, String rootCategoryId, Set<String> requestedFields, CategoryMediaRequestAttrs attribute) throws MetadataException {
            return mController.getCategoryMediaByCategoryIds(categoryIds, rootCategoryId, requestedFields, attribute);
        }

        public RequestGroupCategoryMedia getCategoryMediaByCategoryIds(List<String> categoryIds, String rootCategoryId, Set<String> requestedFields, CategoryMediaRequestAttrs attribute, OnCategoryMediaItemListReceivedListener listener) {
            return mController.getCategoryMediaByCategoryIds(categoryIds, rootCategoryId, requestedFields, attribute, listener);
        }

        public MediaResponse getCategoryMediaByCategoryId(String rootCategoryId, String categoryId, Set<String> requestedFields, CategoryMediaRequestAttrs attribute) throws MetadataException {
            return mController.getCategoryMediaByCategoryId(rootCategoryId, categoryId, requestedFields, attribute);
        }

        /**
         * The listener form maps to the controller's getCategoryMedia rather than
         * getCategoryMediaByCategoryId.
         */
        public RequestCategoryMedia getCategoryMediaByCategoryId(String rootCategoryId, String categoryId, Set<String> requestedFields, CategoryMediaRequestAttrs attribute, OnAdvancedMediaResponseListReceivedListener listener) {
            return mController.getCategoryMedia(rootCategoryId, categoryId, requestedFields, attribute, listener);
        }

        public MediaResponse getChildMediaByAggregateMediaUri(String aggregateMediaUri, Set<String> requestedFields, MediaItemRequestAttrs attribute) throws MetadataException {
            return mController.getChildMediaByAggregateMediaUri(aggregateMediaUri, requestedFields, attribute);
        }

        public RequestMediaAggregate getChildMediaByAggregateMediaUri(String aggregateMediaUri, Set<String> requestedFields, MediaItemRequestAttrs attribute, OnMediaItemListReceivedListener listener) {
            return mController.getChildMediaByAggregateMediaUri(aggregateMediaUri, requestedFields, attribute, listener);
        }

        public MediaResponse getMediaMetadataByMediaUris(List<String> mediaUris, Set<String> requestedFields, MediaItemRequestAttrs attribute) throws MetadataException {
            return mController.getMediaMetadataByMediaUris(mediaUris, requestedFields, attribute);
        }

        /**
         * Unlike the blocking form, this overload takes MediaRequestItem objects instead of URI
         * strings and has no requestedFields argument; it forwards to
         * getMediaMetadataByMediaRequests.
         */
        public RequestMediaMetadataList getMediaMetadataByMediaUris(List<MediaRequestItem> mediaRequestItems, MediaItemRequestAttrs attribute,  OnAdvancedMediaResponseListReceivedListener listener) {
            return mController.getMediaMetadataByMediaRequests(mediaRequestItems, attribute, listener);
        }

        /**
         * This view has only a blocking form of field search; the listener forms live on Metadata
         * as searchMediaByField.
         */
        public MediaItemsResponse advancedMediaSearchByField(SearchFieldAttrs searchFieldAttributes, Set<String> requestedFields) throws MetadataException {
            return mController.advancedMediaSearchByField(searchFieldAttributes, requestedFields);
        }
    }

    /**
     * Version string handed to the compatibility check in initService.
     */
    public static final String SDK_VERSION = "04.11.00.5";

    /**
     * Created once per instance and shared with mAdvancedMetadata; it is released in finalize.
     */
    protected MetadataController mController;
    private AdvancedMetadata mAdvancedMetadata;

    public static final class ContentType {
        public static final String ALBUM = "album";
        public static final String ALBUMAUDIOBOOK = "album_audio_book";
        public static final String BUNDLE = "bundle";
        public static final String EBOOK = "ebook";
        public static final String MOVIE = "movie";
        public static final String TRACK = "track";
        public static final String TRACKAUDIOBOOKCHAPTER = "track_audio_book_chapter";
        public static final String TVEPISODE = "tvepisode";
        public static final String TVSERIES = "tvseries";
        public static final String TRAILER = "trailer";
    }

    /**
     * Each constant carries two numbers: getValue returns the code given in the constructor (1000
     * to 1005), while getErrorId returns the ordinal (0 to 5).
     */
    public enum Error {

        ERROR_UNKNOWN(1000),

        ERROR_BAD_REQUEST(1001),

        ERROR_SERVICE_NOT_FOUND(1002),

        ERROR_INTERNAL_ERROR(1003),

        ERROR_BAD_RESPONSE(1004),

        ERROR_CONNECTION_ERROR(1005);

        private int value;

        private Error(int value) {
            this.value = value;
        }

        /**
         * Returns the position in declaration order, not the code. For example, ERROR_BAD_RESPONSE
         * gives 4 here and 1004 from getValue.
         */
        public final int getErrorId() {
            return ordinal();
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Indexes values() by ordinal, matching getErrorId. An argument of 4 gives
         * ERROR_BAD_RESPONSE, while a code such as 1004, or any negative number, throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Error getMetadataErrorById(int errorId) {
            return values()[errorId];
        }

        /**
         * A null argument throws NullPointerException from the switch. Each of the six constants
         * has its own case, so the text after the switch is returned only for a constant that has
         * no case.
         */
        public static String getErrorMessage(Error error) {
            switch (error) {
                case ERROR_UNKNOWN :
                    return "general error";

                case ERROR_BAD_REQUEST :
                    return "Bad request error. Request has missing / invalid parameter";

                case ERROR_SERVICE_NOT_FOUND :
                    return "Service not found error.";

                case ERROR_INTERNAL_ERROR :
                    return "Internal Error";

                case ERROR_BAD_RESPONSE :
                    return "Bad response";

                case ERROR_CONNECTION_ERROR :
                    return "Connection Error. Request has failed due to connection error.";
            }
            return "Error code not found.";
        }
    }

    /**
     * Protected: outside this package and its subclasses, instances come from initService. The
     * boolean is handed unchanged to the controller, and the advanced view is bound to that same
     * controller.
     */
    protected Metadata(Context context, boolean isRemoteServiceAvailable) {
        mController = new MetadataController(context, isRemoteServiceAvailable);
        mAdvancedMetadata = new AdvancedMetadata(mController);
    }

    public static void initService(Context context, IInFlightCallback service, InFlight cache) {
        String serviceName = InFlightServices.METADATA_V2_SERVICE.getServiceName();
        // A null cache is replaced by a fresh InFlight so the compatibility check can still run.
        if (cache == null) {
            cache = new InFlight();
        }
        // Nothing is built unless the check for this service name and SDK_VERSION passes. The new
        // instance gets the application context instead of the passed context, and its remote flag
        // is fixed to false.
        if (cache.checkCompatibility(context, serviceName, SDK_VERSION, service)) {
            Metadata metadata = new Metadata(context.getApplicationContext(), false);
            // With a null callback, the new instance is built but handed nowhere, so it is
            // dropped.
            if (service != null) {
                service.onInitServiceComplete(metadata, serviceName);
            }
        }
    }

    public MediaItemsResponse advancedMediaSearchByField(SearchFieldAttrs searchFieldAttributes, Set<String> requestedFields) throws MetadataException {
        return mController.advancedMediaSearchByField(searchFieldAttributes, requestedFields);
    }

    /**
     * This overload takes the advanced listener type. Because that type extends
     * OnMediaItemListReceivedListener, an argument whose static type is the advanced listener
     * selects this overload over the later searchMediaByField that takes the plain listener.
     */
    public RequestMediaSearchByField searchMediaByField(SearchFieldAttrs searchFieldAttributes, Set<String> requestedFields, OnAdvancedMediaItemListReceivedListener listener) {
        return mController.searchMediaByField(searchFieldAttributes, requestedFields, listener);
    }

    public MediaItemsResponse advancedMediaSearchByText(AdvancedTextSearchAttrs attribute, Set<String> requestedFields) throws MetadataException {
        return mController.advancedMediaSearchByText(attribute, requestedFields);
    }

    public RequestMediaSearchByText advancedMediaSearchByText(AdvancedTextSearchAttrs attribute, Set<String> requestedFields, OnAdvancedMediaItemListReceivedListener listener) {
        return mController.advancedMediaSearchByText(attribute, requestedFields, listener);
    }

    /**
     * Runs when the garbage collector reclaims this object and releases the shared controller. A
     * retained AdvancedMetadata view holds the same controller, so its calls after that point
     * reach a released controller.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v(Metadata.class.getSimpleName(), "finalize()");
        if (mController != null) {
            mController.release();
        }
    }

    public List<Category> getCategories(String parentId) throws MetadataException {
        return mController.getCategories(parentId);
    }

    /**
     * Unlike the other listener forms, this one builds the RequestCategory itself instead of
     * asking the controller for one.
     */
    public RequestCategory getCategories(String parentId, OnCategoryListReceivedListener listener) {
        MetadataController controller = mController;
        RequestCategory request = new RequestCategory(controller, listener);

        // prepareRequest gets null as its third argument. A false result makes this method return
        // null, so callers must check the result before using it.
        boolean success = controller.prepareRequest(request, parentId, null);
        if (! success) {
            return null;
        }
        // The flat format is set on the filter only after preparation has succeeded.
        request.getFilter().setFormat("flat");
        return request;
    }

    public List<Category> getCategoriesWithRootCategory(String rootCategoryId, String parentId) throws MetadataException {
        return mController.getCategoriesWithRootCategory(rootCategoryId, parentId);
    }

    public RequestCategory getCategoriesWithRootCategory(String rootCategoryId, String parentId, OnCategoryListReceivedListener listener) {
        return mController.getCategoriesWithRootCategory(rootCategoryId, parentId, listener);
    }

    public List<MediaItem> getCategoryMediaByCategoryId(String rootCategoryId, String categoryId, Set<String> requestedFields) throws MetadataException {
        return mController.getCategoryMediaByCategoryId(rootCategoryId, categoryId, requestedFields);
    }

    /**
     * The plain form passes null attributes to the same controller method the advanced view calls
     * with attributes.
     */
    public RequestCategoryMedia getCategoryMediaByCategoryId(String rootCategoryId, String categoryId, Set<String> requestedFields, OnMediaItemListReceivedListener listener) {
        return mController.getCategoryMedia(rootCategoryId, categoryId, requestedFields, null, listener);
    }

    public List<MediaItem> getChildMediaByAggregateMediaUri(String parentId, Set<String> requestedFields) throws MetadataException {
        return mController.getChildMediaByAggregateMediaUri(parentId, requestedFields);
    }

    public RequestMediaAggregate getChildMediaByAggregateMediaUri(String parentMediaUri, Set<String> requestedFields, OnMediaItemListReceivedListener listener) {
        return mController.getChildMediaByAggregateMediaUri(parentMediaUri, requestedFields, listener);
    }

    public MediaItem getMediaMetadataByMediaUri(String mediaUri, Set<String> requestedFields) throws MetadataException {
        return mController.getMediaMetadataByMediaUri(mediaUri, requestedFields);
    }

    public RequestMediaMetadata getMediaMetadataByMediaUri(String mediaUri, Set<String> requestedFields, OnMediaItemReceivedListener listener) {
        return mController.getMediaMetadataByMediaUri(mediaUri, requestedFields, listener);
    }

    public List<MediaItem> getMediaMetadataByMediaUris(List<String> mediaUris, Set<String> requestedFields) throws MetadataException {
        return mController.getMediaMetadataByMediaUris(mediaUris, requestedFields);
    }

    public RequestMediaMetadataList getMediaMetadataByMediaUris(List<String> mediaUris, Set<String> requestedFields, OnMediaItemListReceivedListener listener) {
        return mController.getMediaMetadataByMediaUris(mediaUris, requestedFields, listener);
    }

    /**
     * Returns the view created in the constructor, so every call gets the same object.
     */
    public AdvancedMetadata getAdvancedMetadata() {
        return mAdvancedMetadata;
    }

    public List<MediaItem> searchMediaByField(SearchFieldAttrs searchFieldAttributes, Set<String> requestedFields) throws MetadataException {
        return mController.searchMediaByField(searchFieldAttributes, requestedFields);
    }

    public RequestMediaSearchByField searchMediaByField(SearchFieldAttrs searchFieldAttributes, Set<String> requestedFields, OnMediaItemListReceivedListener listener) {
        return mController.searchMediaByField(searchFieldAttributes, requestedFields, listener);
    }

    public List<MediaItem> searchMediaByText(String parentId, String categoryId, MediaType type, String value, boolean isExactMatch, Set<String> requestedFields) throws MetadataException {
        return mController.searchMediaByText(parentId, categoryId, type, value, isExactMatch, requestedFields);
    }

    public RequestMediaSearchByText searchMediaByText(String parentId, String categoryId, MediaType type, String value, boolean isExactMatch, Set<String> requestedFields, OnMediaItemListReceivedListener listener) {
        return mController.searchMediaByText(parentId, categoryId, type, value, isExactMatch, requestedFields, listener);
    }

    /**
     * The tier, language and seat class setters only forward to the controller. Because the
     * advanced view uses the same controller, it shares these values.
     */
    public void setFrequentFlierTier(String tier) {
        mController.setFrequentFlierTier(tier);
    }

    public void setLanguage(String language) {
        mController.setLanguage(language);
    }

    public void setSeatClass(String seacClass) {
        mController.setSeatClass(seacClass);
    }
}
