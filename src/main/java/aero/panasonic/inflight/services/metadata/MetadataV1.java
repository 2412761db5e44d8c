package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The MetadataV1 service is an API for querying metadata content as well as
 * media and category information from the IFE metadata service.
 */
public class MetadataV1 {

    /**
     * Version string sent to InFlight.checkCompatibility in initService; the service is built only
     * when that check passes.
     */
    public static final String SDK_VERSION = "04.11.00.5";

    /* -------------------------------------- ENUMERATIONS ------------------------------------- */

    /**
     * Error contains all of the possible error codes the MetadataService may
     * return for Metadata Service related errors.
     */
    public enum Error {
        /**
         * A general server side error is reported.
         */
        ERROR_SERVER_ERROR,

        /**
         * The service was not found.
         */
        ERROR_SERVICE_NOT_FOUND,

        /**
         * The requested Metadata resource is not available, please verify your request.
         */
        ERROR_METADATA_NOT_FOUND,

        /**
         * The request was not successful because it is missing one or more
         * required fields.
         */
        ERROR_REQUIRED_FIELD_MISSING,

        /**
         * The Client is not authroized for a resource in their request.
         */
        ERROR_AUTHORIZATION_ERROR;

        /**
         * Provides the related short display string error message for a given
         * error code.
         */
        public static String getErrorMessage(Error error) {
            String result;
            // A null error throws NullPointerException here, because a switch on an enum reads its
            // ordinal first.
            switch (error) {
                case ERROR_SERVER_ERROR:
                    result = "General server side error.";
                    break;
                case ERROR_SERVICE_NOT_FOUND:
                    result = "Service not found";
                    break;
                case ERROR_METADATA_NOT_FOUND:
                    result = "Metadata resource is not found, please check your request.";
                    break;
                case ERROR_REQUIRED_FIELD_MISSING:
                    result = "Metadata request was not successful due to missing required field.";
                    break;
                case ERROR_AUTHORIZATION_ERROR:
                    result = "Service request not authorized.";
                    break;
                // Reached only by a constant added to Error without its own case.
                default:
                    result = "Error code not found.";
            }
            return result;
        }

        /**
         * Returns the given {@link Error} given an id obtained from
         * {@link #getErrorId()}
         */
        public static Error getMetadataErrorById(int id) {
            // Ids are ordinals, so ERROR_METADATA_NOT_FOUND maps to 2 and back again. Inserting or
            // reordering constants changes every id. An id below 0 or at least values().length (5
            // today) throws ArrayIndexOutOfBoundsException.
            return values()[id];
        }

        /**
         * Returns the Error type default ordinal as an integer Id
         */
        public final int getErrorId() {
            // Pairs with getMetadataErrorById. Both ends of a round trip must be built against the
            // same constant order, since the ordinal is not a fixed code.
            return ordinal();
        }
    }

    /**
     * An exception that represents errors that can occur while calling
     * MetadataService methods. The associated {@link Error Error}
     * can be retrieved for later analysis.
     */
    public static class MetadataException extends Exception {
        /**
         * Set once by the constructor. The exception message is derived from this value, so the
         * two always agree.
         */
        private Error mError;

        /**
         * Returns a new MetadataException with the ErrorCode set to error.
         * @param error the error that caused this exception to be thrown.
         */
        public MetadataException(Error error) {
            // The message is looked up before mError is stored, so a null error throws
            // NullPointerException from getErrorMessage and no MetadataException is created.
            super(Error.getErrorMessage(error));
            mError = error;
        }

        /**
         * Returns the reason this MetadataException was thrown.
         * @return the Error this exception was generated
         */
        public Error getError() {
            return mError;
        }
    }

    /**
     * Valid definitions for seat classes.
     */
    public static final class SeatClass {
        /**
         * All seat classes.
         */
        public static final String ALL = "all";

        /**
         * Economy class seats.
         */
        public static final String ECONOMY = "economy";
        /**
         * Premium economy class seats.
         */
        public static final String PREMIUM_ECONOMY = "premium_economy";
        /**
         * Business class seats.
         */
        public static final String BUSINESS = "business";
        /**
         * First class seats.
         */
        public static final String FIRST = "first";
        /**
         * PED mode value.
         */
        @SuppressWarnings("unused")
        public static final String PED = "ped";
    }

    /**
     * Contains root category constants.
     */
    public final class RootCategory {
        /**
         * These are fixed id strings for the rootCategory and categoryId parameters. They are
         * compile-time constants, so RootCategory.FEATURED can be read without an instance even
         * though this is a non-static inner class.
         */
        public static final String FEATURED = "featured";
        public static final String MOVIES = "movies";
        public static final String TV = "tv";
        public static final String MUSIC = "music";
        public static final String MUSIC_VIDEOS = "musicvideos";
        public static final String GAMES = "games";
        public static final String RADIO = "radio";
        public static final String AUDIO_BOOKS = "audiobooks";
        public static final String SHOWCASE = "showcase";
        public static final String KIDS_FEATURED = "kids_featured";
        public static final String KIDS_MOVIES = "kids_movies";
        public static final String KIDS_TV = "kids_tv";
        public static final String KIDS_MUSIC = "kids_music";
        public static final String KIDS_GAMES = "kids_games";
        public static final String KIDS_SHOWCASE = "kids_showcase";
        public static final String KIDS_RADIO = "kids_radio";
    }

    /**
     * Used to receive {@link Error Error} callbacks from the
     * MetadataService calls.
     */
    public interface Listener {
        /**
         * Base of every response listener. Asynchronous requests report failure here, where the
         * synchronous variants throw MetadataException instead.
         */
        void onMetadataError(final Error error);
    }

    /**
     * Used to receive search response callbacks from
     * {@link MetadataV1 #searchMediaByText(String, String, MediaType, String, boolean, MediaSearchResponseListener) searchMediaByText}
     */
    public interface MediaSearchResponseListener extends Listener {
        /**
         * Will be called when a MediaSearch response is received
         *
         * @param mediaSearchResults
         *            JSONObject Containing the search results.
         */
        void onMediaSearchResponseReceived(final JSONObject mediaSearchResults);
    }

    /**
     * Used to receive search response callbacks from
     * {@link MetadataV1 #searchMediaByField(SearchFieldAttrs, MediaSearchByFieldResponseListener)}
     */
    public interface MediaSearchByFieldResponseListener extends Listener {
        /**
         * Will be called when a MediaSearchByField response is received
         *
         * @param mediaSearchByFieldResults
         *            JSONObject Containing the search results.
         */
        void onMediaSearchByFieldResponseReceived(final JSONObject mediaSearchByFieldResults);
    }

    /**
     * Used to receive advanced media search by field response callbacks.
     */
    public interface AdvanceMediaSearchByFieldResponseListener extends Listener {
        /**
         * Will be called when a MediaSearchByField response is received
         *
         * @param advancedMediaSearchByFieldResults
         *            JSONObject Containing the search results.
         */
        void onAdvanceMediaSearchByFieldResponseReceived(final JSONObject advancedMediaSearchByFieldResults);
    }

    /**
     * Used to receive MetadataManager
     * {@link MetadataV1 #getCategories(String, CategoryResponseListener) getCategories} callbacks.
     */
    public interface CategoryResponseListener extends Listener {
        /**
         * Will be called when a Category response is received
         *
         * @param categories
         *            {@link JSONArray JSONArray} Containing the Categories response.
         */
        void onCategoryReceived(final JSONArray categories);
    }

    /**
     * Used to receive MetadataManager
     * {@link MetadataV1 #getCategoryMediaByCategoryId(String, String, CategoryMediaResponseListener) getCategoryMediaByCategoryId} callback.
     */
    public interface CategoryMediaResponseListener extends Listener {

        /**
         * Used to receive the Category Media Response
         *
         * @param categoryMedia
         *            {@link JSONArray JSONArray} containing the Category Media Response results.
         */
        void onCategoryMediaReceived(final JSONArray categoryMedia);
    }

    /**
     * Used to receive the response from the
     * {@link MetadataV1 #getChildMediaByAggregateMediaUri(String, MediaAggregateResponseListener)} API
     */
    public interface MediaAggregateResponseListener extends Listener {

        /**
         * Will be called when the MediaAggregate response is received
         *
         * @param mediaAggregate
         *            {@link JSONArray JSONArray} containing the Media Aggregate Response results.
         */
        void onMediaAggregateReceived(final JSONArray mediaAggregate);
    }

    /**
     * Used to receive the response from the
     * {@link MetadataV1 #getMediaMetadataByMediaUri(String, MediaMetadataResponseListener)} API
     */
    public interface MediaMetadataResponseListener extends Listener {

        /**
         * Will be called when the MediaMetadata response is received
         *
         * @param media
         *            {@link JSONObject JSONObject} containint the Media Metadata Response results.
         */
        void onMediaMetadataReceived(final JSONObject media);
    }

    /**
     * Used to receive the response from the
     * {@link MetadataV1 #getMediaMetadataByMediaUris} API
     */
    public interface MediaMetadataListResponseListener extends Listener {

        /**
         * Will be called when a response to MediaMetadataList is received
         *
         * @param mediaMetadataList
         *            {@link JSONObject JSONObject} containint the MediaMetadataList response results.
         */
        void onMediaMetadataListReceived(final JSONObject mediaMetadataList);
    }

    /**
     * Used to receive the response from the
     * {@link MetadataV1 #getMediaMetaImageByImageUri} API
     */
    public interface MediaMetaImageResponseListener extends Listener {

        /**
         * Will be called when a response to MediaMetaImage is received
         *
         * @param image
         *            {@link Bitmap Bitmap} containint the MediaMetaImage response
         *            results.
         */
        void onMediaMetaImageReceived(final Bitmap image);
    }

    /* ---------------------------------------- API METHODS -----------------------------------------------*/
    /**
     * Used to perform a Media Search API request by {@code advancedtextSearch} filter
     *
     * @param mediaSearchAttrs The attributes for the search
     * @param listener The callback method to receive results
     * @return {@code RequestMediaSearchByText} see {@link RequestMediaSearchByText}
     */
    public RequestMediaSearchByText advancedMediaSearchByText(
            final AdvancedTextSearchAttrs mediaSearchAttrs,
            final MediaSearchResponseListener listener) {
        // The asynchronous variants pass the listener to the controller and return its request
        // handle. Nothing is returned from the service itself.
        return mController.advancedMediaSearchByText(mediaSearchAttrs, listener);
    }

    /**
     * Used to perform a Get Categories API request
     *
     * @param seatClass
     *            Used to specify a type of seat class whose media you have
     *            access to using the Seat Class Constants defined under
     *            {@link MetadataV1.SeatClass SeatClass}.
     * @param listener
     *            The callback method to receive results
     * @return {@code RequestCategory} see {@link RequestCategory}
     */
    public RequestCategory getCategories(final String seatClass,
            final CategoryResponseListener listener) {
        // RequestCategory exposes public cancel() and executeAsync(), so the returned handle can
        // be stopped or run again.
        return mController.getCategories(seatClass, listener);
    }

    /**
     * Used to perform a Get Categories with Root Category API request
     *
     * @param seatClass
     *            Used to specify a type of seat class whose media you have
     *            access to using the Seat Class Constants defined under
     *            {@link MetadataV1.SeatClass SeatClass}.
     * @param rootCategory The rootCategory Ids to retrieve, {@code RootCategory}
     * @param listener  The callback method to receive results
     * @return {@code RequestCategory} see {@link RequestCategory}
     */
    public RequestCategory getCategoriesWithRootCategory(
            final String seatClass,
            final String rootCategory,
            final CategoryResponseListener listener) {
        // Same as getCategories, with the root category id passed through unchanged; see
        // RootCategory for the known values.
        return mController.getCategoriesWithRootCategory(seatClass, rootCategory, listener);
    }

    /**
     * Used to perform a Category Media API request
     *
     * @param categoryId
     *            Used to specify which category you would like to collect
     *            information from. There are named categories available
     *            under the {@link MetadataV1.RootCategory RootCategory}
     *            class.
     * @param seatClass
     *            Used to specify a type of seat class whose media you have
     *            access to using the Seat Class Constants defined under
     *            {@link MetadataV1.SeatClass SeatClass}.
     * @param listener
     *            The callback method to receive results
     * @return {@code RequestCategoryMedia} see {@link RequestCategoryMedia}
     */
    public RequestCategoryMedia getCategoryMediaByCategoryId(final String categoryId,
            final String seatClass,
            final CategoryMediaResponseListener listener) {
        return mController.getCategoryMediaByCategoryId(categoryId, seatClass, listener);
    }

    /**
     * Used to perform a ChildMediaByAggregateMediaUri API request
     *
     * @param aggregateMediaUri
     *            Used to specify which Media (by Uuid) you would like to
     *            collect information from.
     * @param listener
     *            The callback method to receive results
     * @return {@code RequestMediaAggregate} see {@link RequestMediaAggregate}
     */
    public RequestMediaAggregate getChildMediaByAggregateMediaUri(
            final String aggregateMediaUri,
            final MediaAggregateResponseListener listener) {
        return mController.getChildMediaByAggregateMediaUri(aggregateMediaUri, listener);
    }

    /**
     * Used to perform a MediaMetaImage API request
     *
     * @param imageUri The Uri of the media to collect metadata information
     * @param listener
     *            The callback method to receive results
     * @return {@code RequestMediaMetaImage} see {@link RequestMediaMetaImage}
     */
    public RequestMediaMetaImage getMediaMetaImageByImageUri(final String imageUri,
            final MediaMetaImageResponseListener listener) {
        return mController.getMediaMetaImageByImageUri(imageUri, listener);
    }

    /**
     * Used to perform a MediaMetadata API request. When metadata from multiple
     * uuids is needed, use {@link #getMediaMetadataByMediaUris(List, MediaMetadataListResponseListener)} instead.
     *
     * @param mediaUri
     *            Used to specify which Media (by Uuid) you would like to
     *            collect information from.
     * @param listener
     *            The callback method to receive results
     * @return {@code RequestMediaMetadata} see {@link RequestMediaMetadata}
     */
    public RequestMediaMetadata getMediaMetadataByMediaUri(final String mediaUri,
            final MediaMetadataResponseListener listener) {
        // Single-URI form. The seat class is left to the controller here, whereas the synchronous
        // form below fixes it to SeatClass.ALL.
        return mController.getMediaMetadataByMediaUri(mediaUri, listener);
    }

    /**
     * Used to perform a MediaMetadata API request with multiple URIs
     *
     * @param mediaUris
     *            Used to specify which Media (by Uuid) you would like to
     *            collect information from.
     * @param listener
     *            The callback method to receive results
     * @return {@code RequestMediaMetadataList} see {@link RequestMediaMetadataList}
     */
    public RequestMediaMetadataList getMediaMetadataByMediaUris(final List<String> mediaUris,
            final MediaMetadataListResponseListener listener) {
        // List form of getMediaMetadataByMediaUri. The result arrives as one JSONObject through
        // onMediaMetadataListReceived.
        return mController.getMediaMetadataByMediaUris(mediaUris, listener);
    }

    /**
     * Used to perform a {@code searchMediaByText} API request
     *
     * @param keywords
     *            Used to provide the criteria to search on
     * @param namespace
     *            Used to restrict the possible results by namespace
     * @param mediaType
     *            Used to restrict the possible results by mediaType
     * @param language
     *            Used to communicate the preferred language for string data
     * @param disablePhonetic
     *            Used to disable phonetic matching of keywords and metadata.
     * @param listener
     *            The callback method to receive results
     * @return {@code RequestMediaSearchByText} see {@link RequestMediaSearchByText}
     */
    public RequestMediaSearchByText searchMediaByText(final String keywords,
            final String namespace,
            final MediaType mediaType, final String language,
            final boolean disablePhonetic, final MediaSearchResponseListener listener) {
        // All six arguments are forwarded as given; null keywords or a null mediaType are not
        // checked at this level.
        return mController.searchMediaByText(keywords, namespace, mediaType, language,
                disablePhonetic,
                listener);
    }

    /**
     * Used to perform a {@code searchMediaByField} API request
     *
     * @param attrs
     *            The object containing the needed attributes for
     *            the request.
     * @param listener
     *            The callback method to receive results
     * @return {@code RequestMediaSearchByField} see {@link RequestMediaSearchByField}
     */
    public RequestMediaSearchByField searchMediaByField(
            final SearchFieldAttrs attrs,
            final MediaSearchByFieldResponseListener listener) {
        return mController.searchMediaByField(attrs, listener);
    }

    /* -------------------------------------- API CALL METHODS ---------------------------------------*/
    /**
     * Used to perform a Media Search API request by {@code advancedtextSearch filter}
     *
     * @param mediaSearchAttrs The attributes for the search
     * @return JSONObject
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONObject advancedMediaSearchByText(final AdvancedTextSearchAttrs mediaSearchAttrs)
            throws MetadataException {
        // The synchronous variants report failure by throwing MetadataException instead of calling
        // a listener.
        return mController.advancedMediaSearchByText(mediaSearchAttrs);
    }

    /**
     * Used to perform a Get Categories API request
     *
     * @param seatClass
     *            Used to specify a type of seat class whose media you have
     *            access to using the Seat Class Constants defined under
     *            {@link MetadataV1.SeatClass SeatClass}.
     * @return JSONArray
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONArray getCategories(final String seatClass)
            throws MetadataException {
        // Seat class is forwarded unchanged; use the SeatClass constants.
        return mController.getCategories(seatClass);
    }

    /**
     * Used to perform a Get Categories with Root Category API request
     *
     * @param seatClass The seatclass
     * @param rootCategory The rootCategory Ids to retrieve, {@code RootCategory}
     * @return JSONArray
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONArray getCategoriesWithRootCategory(
            final String seatClass,
            final String rootCategory)
            throws MetadataException {
        return mController.getCategoriesWithRootCategory(seatClass, rootCategory);
    }

    /**
     * Used to perform a Category Media API request for a single category
     *
     * @param categoryId
     *            Used to specify which category you would like to collect
     *            information from. There are named categories available
     *            under the {@link MetadataV1.RootCategory RootCategory}
     *            class.
     * @param seatClass
     *            Used to specify a type of seat class whose media you have
     *            access to using the Seat Class Constants defined under
     *            {@link MetadataV1.SeatClass SeatClass}.
     * @return JSONArray
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONArray getCategoryMediaByCategoryId(final String categoryId,
            final String seatClass) throws MetadataException {
        return mController.getCategoryMediaByCategoryId(categoryId, seatClass);
    }

    /**
     * Used to perform a ChildMediaByAggregateMediaUri API request
     *
     * @param aggregateMediaUri
     *            Used to specify which Media (by Uuid) you would like to
     *            collect information from.
     * @return JSONArray
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONArray getChildMediaByAggregateMediaUri(final String aggregateMediaUri)
            throws MetadataException {
        // This overload has no seat class parameter, so it always requests SeatClass.ALL. Use the
        // two-argument overload further down to restrict it.
        return mController.getChildMediaByAggregateMediaUri(aggregateMediaUri, MetadataV1.SeatClass.ALL);
    }

    /**
     * Used to perform a MediaMetaImage API request
     *
     * @param imageUri The Uri of the media to collect metadata information
     * @return Bitmap
     * @throws MetadataException see {@link MetadataException}
     */
    public Bitmap getMediaMetaImageByImageUri(final String imageUri) throws MetadataException {
        // The image is returned directly as a Bitmap; failures surface as MetadataException.
        return mController.getMediaMetaImageByImageUri(imageUri);
    }

    /**
     * Used to perform a MediaMetadata API request
     *
     * @param mediaUri
     *            Used to specify which Media (by Uuid) you would like to
     *            collect information from.
     * @return JSONObject
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONObject getMediaMetadataByMediaUri(final String mediaUri) throws MetadataException {
        // Always requests SeatClass.ALL; the two-argument overload below takes an explicit seat
        // class.
        return mController.getMediaMetadataByMediaUri(mediaUri, MetadataV1.SeatClass.ALL);
    }

    /**
     * Used to perform a MediaMetadata API request
     *
     * @param mediaUris
     *            Used to specify which Media (by Uuid) you would like to
     *            collect information from.
     * @return JSONObject
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONObject getMediaMetadataByMediaUris(final List<String> mediaUris)
            throws MetadataException {
        // Always requests SeatClass.ALL for every URI in the list; the two-argument overload below
        // takes an explicit seat class.
        return mController.getMediaMetadataByMediaUris(mediaUris, MetadataV1.SeatClass.ALL);
    }

    /**
     * Used to perform a {@code searchMediaByText} API request
     *
     * @param keywords
     *            Used to provide the criteria to search on
     * @param namespace
     *            Used to restrict the possible results by namespace
     * @param mediaType
     *            Used to restrict the possible results by mediaType
     * @param language
     *            Used to communicate the preferred language for string data
     * @param disablePhonetic
     *            Used to disable phonetic matching of keywords and metadata.
     * @return JSONObject
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONObject searchMediaByText(final String keywords, final String namespace,
            final MediaType mediaType, final String language,
            final boolean disablePhonetic) throws MetadataException {
        // Same arguments as the asynchronous searchMediaByText, minus the listener.
        return mController.searchMediaByText(keywords, namespace, mediaType, language,
                disablePhonetic);
    }

    /**
     * Used to perform a {@code searchMediaByField} API request
     *
     * @param attrs
     *            The object containing the needed attributes for
     *            the request.
     * @return JSONObject
     * @throws MetadataException see {@link MetadataException}
     */
    public JSONObject searchMediaByField(final SearchFieldAttrs attrs) throws MetadataException {
        return mController.searchMediaByField(attrs);
    }

    /**
     * Used to perform a ChildMediaByAggregateMediaUri API request with passed in
     * seat class.
     *
     * @param aggregateMediaUri
     *            Used to specify which media (by Uuid) is the parent of the media
     *            items you want to collect.
     * @param seatClass
     *            Used to specify a type of seat class whose media you have
     *            access to using the Seat Class Constants defined under
     *            {@link MetadataV1.SeatClass SeatClass}.
     * @return JSONArray Representing the aggregate media results
     * @throws MetadataException see {@link MetadataException}
     */
    @SuppressWarnings("unused")
    public JSONArray getChildMediaByAggregateMediaUri(final String aggregateMediaUri,
            final String seatClass) throws MetadataException {
        // The seat class is passed through unchanged, unlike the one-argument form that forces
        // SeatClass.ALL.
        return mController.getChildMediaByAggregateMediaUri(aggregateMediaUri, seatClass);
    }

    /**
     * Used to perform a MediaMetadata API request
     *
     * @param mediaUri
     *            Used to specify which Media (by Uuid) you would like to
     *            collect information from.
     * @param seatClass
     *            Used to specify a type of seat class whose media you have
     *            access to using the Seat Class Constants defined under
     *            {@link MetadataV1.SeatClass SeatClass}.
     * @return JSONObject
     * @throws MetadataException see {@link MetadataException}
     */
    @SuppressWarnings("unused")
    public JSONObject getMediaMetadataByMediaUri(final String mediaUri,
            final String seatClass) throws MetadataException {
        // The seat class is passed through unchanged, unlike the one-argument form that forces
        // SeatClass.ALL.
        return mController.getMediaMetadataByMediaUri(mediaUri, seatClass);
    }

    /**
     * Used to perform a MediaMetadata API request
     *
     * @param mediaUris
     *            Used to specify which Media (by Uuid) you would like to
     *            collect information from.
     * @param seatClass
     *            Used to specify a type of seat class whose media you have
     *            access to using the Seat Class Constants defined under
     *            {@link MetadataV1.SeatClass SeatClass}.
     * @return JSONObject
     * @throws MetadataException see {@link MetadataException}
     */
    @SuppressWarnings("unused")
    public JSONObject getMediaMetadataByMediaUris(final List<String> mediaUris,
            final String seatClass) throws MetadataException {
        // The seat class is passed through unchanged, unlike the one-argument form that forces
        // SeatClass.ALL.
        return mController.getMediaMetadataByMediaUris(mediaUris, seatClass);
    }

    /**
     * Required to construct the service
     */
    protected MetadataV1(final Context context, final boolean isInfFrameWorkDevMode) {
        // The controller must exist before AdvancedMetadata is built. AdvancedMetadata copies the
        // reference once, so swapping these lines would leave it holding null.
        mController = new MetadataController(context, isInfFrameWorkDevMode);
        // Both objects share this one controller, so anything done through getAdvancedMetadata()
        // goes through the same controller as the calls on this service.
        this.advancedMetadata = new AdvancedMetadata(mController);
    }

    /**
     * See {@link InFlight#checkCompatibility(Context, String, String, IInFlightCallback)}
     */
    @SuppressWarnings("unused") //This is a public API.
    public static void initService(final Context context,
            final IInFlightCallback callback, InFlight inFlight) {
        //Check Compatibility
        final String serviceId =InFlightServices.METADATA_V1_SERVICE.getServiceName();
        // A null InFlight is allowed; a default instance performs the compatibility check.
        if (inFlight == null) {
            inFlight = new InFlight();
        }

        // checkCompatibility receives the callback as well, so it can report to the callback even
        // when this returns false.
        final boolean isCompatibilityGood =
                inFlight.checkCompatibility(context, serviceId, SDK_VERSION, callback);

        // When the check fails, no service is constructed and onInitServiceComplete is never
        // called.
        if (isCompatibilityGood) {
            // The application context is used so the service does not keep the caller's Activity
            // or other short-lived context alive. Dev mode is always false on this path.
            final MetadataV1 service = new MetadataV1(context.getApplicationContext(), false);
            // With a null callback the service is still built, but nobody receives it.
            if (null != callback) {
                callback.onInitServiceComplete(service, serviceId);
            }

        }
    }

    /**
     * Releases the controller when the service is garbage-collected. AdvancedMetadata holds this
     * same controller, so a caller still using getAdvancedMetadata() must keep this service
     * reachable too.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v(MetadataV1.class.getSimpleName(), "finalize()");
        // Guarded because mController is a protected field that a subclass may leave null.
        if (null != mController) {
            mController.release();
        }
    }

    /* -------------------------------------- MEMBERS -----------------------------------------*/

    protected MetadataController mController;
    /**
     * Created once in the constructor and handed out by getAdvancedMetadata().
     */
    private AdvancedMetadata advancedMetadata;

    /* -------------------------------------- ADVANCED METADATA ------------------------------------------*/

    /**
     * Contains extended versions of the metadata calls that take additional request
     * attributes such as {@link MediaItemRequestAttrs MediaItemRequestAttrs}.
     */
    public static class AdvancedMetadata {

        /**
         * Holds the controller but not the outer MetadataV1. The outer service's finalize releases
         * this same controller.
         */
        private final MetadataController mController;

        /**
         * Built only by MetadataV1 so that it shares that service's controller.
         */
        protected AdvancedMetadata(MetadataController metadataController) {
            this.mController = metadataController;
        }

        /* -------------------------------------- ASYNC API CALLS ------------------------------------------*/

        public RequestMediaSearchByText advancedMediaSearchByText(
                final AdvancedTextSearchAttrs attrs,
                final MediaSearchResponseListener listener) {
            throw new UnsupportedOperationException("TODO", null);
        }

        public RequestCategory getCategories(
                final String seatClass, final CategoryRequestAttrs attrs,
                final CategoryResponseListener listener) {
            throw new UnsupportedOperationException("TODO", null);
        }

        public RequestCategory getCategoriesWithRootCategory(
                final String seatClass,
                final String rootCategory,
                final CategoryRequestAttrs attrs,
                final CategoryResponseListener listener) {
            throw new UnsupportedOperationException("TODO", null);
        }

        public RequestCategoryMedia getCategoryMediaByCategoryId(
                final String categoryId,
                final String seatClass,
                final CategoryMediaRequestAttrs attrs,
                final CategoryMediaResponseListener listener) {
            throw new UnsupportedOperationException("TODO", null);
        }

        /**
         * Takes several category ids in one request. Results reach onCategoryMediaItemListReceived
         * as a single JSONArray.
         */
        public RequestGroupCategoryMedia getCategoryMediaByCategoryIds(
                final List<String> categoryIds,
                final String seatClass,
                final CategoryMediaRequestAttrs attrs,
                final OnCategoryMediaItemListReceivedListener listener) {
            // The attrs and the seat class go to the controller unchanged; the per-item attributes
            // of the base API are not available on MetadataV1 itself.
            return mController.getCategoryMediaByCategoryIds(categoryIds, seatClass, attrs, listener);
        }

        public RequestMediaAggregate getChildMediaByAggregateMediaUri(
                final String aggregateMediaUri,
                final String seatClass,
                final MediaItemRequestAttrs attrs,
                final MediaAggregateResponseListener listener) {
            throw new UnsupportedOperationException("TODO", null);
        }

        /**
         * Unlike the base list call, this one takes MediaRequestItem objects instead of URI
         * strings, plus MediaItemRequestAttrs.
         */
        public RequestMediaMetadataList getMediaMetadataByMediaUris(
                final List<MediaRequestItem> mediaItems,
                final MediaItemRequestAttrs attrs,
                final MediaMetadataListResponseListener listener) {
            // No seat class argument here; anything beyond the items is carried by attrs.
            return mController.getMediaMetadataByMediaUris(mediaItems, attrs, listener);
        }


        /* --------------------------------------SYNCHRONOUS API CALLS -------------------------------------*/

        public JSONObject advancedMediaSearchByText(final AdvancedTextSearchAttrs attrs) throws
                MetadataException {
            throw new UnsupportedOperationException("TODO", null);
        }

        public JSONArray getCategories(final String seatClass,
                                             final CategoryRequestAttrs attrs) throws MetadataException {
            throw new UnsupportedOperationException("TODO", null);
        }

        public JSONArray getCategoriesWithRootCategory(
                final String seatClass,
                final String rootCategory,
                final CategoryRequestAttrs attrs)
                throws MetadataException {
            // Same as MetadataV1.getCategoriesWithRootCategory with additional
            // CategoryRequestAttrs. Failures throw MetadataException.
            return mController.getCategoriesWithRootCategory(seatClass, rootCategory, attrs);
        }

        public JSONArray getCategoryMediaByCategoryId(
                final String categoryId,
                final String seatClass,
                final CategoryMediaRequestAttrs attrs)
                throws MetadataException {
            throw new UnsupportedOperationException("TODO", null);
        }

        public JSONArray getCategoryMediaByCategoryIds(
                final List<String> categoryIds,
                final String seatClass,
                final CategoryMediaRequestAttrs attrs) throws MetadataException {
            // Synchronous form of the multi-category request. It returns the combined JSONArray or
            // throws MetadataException.
            return mController.getCategoryMediaByCategoryIds(categoryIds, seatClass, attrs);
        }

        public JSONArray getChildMediaByAggregateMediaUri(
                final String aggregateMediaUri, final String seatClass,
                final MediaItemRequestAttrs attrs) throws MetadataException {
            throw new UnsupportedOperationException("TODO", null);
        }

        public JSONObject getMediaMetadataByMediaUris(
                final List<String> mediaUris, final String seatClass,
                final MediaItemRequestAttrs attrs) throws MetadataException {
            throw new UnsupportedOperationException("TODO", null);
        }

        /* ---------------------- Inner Listeners -------------------------------*/

        public interface AdvanceMediaSearchByFieldResponseListener extends Listener {
            /**
             * Will be called when a MediaSearchByField response is received
             *
             * @param advancedMediaSearchByFieldResults
             *            JSONObject Containing the search results.
             */
            void onAdvanceMediaSearchByFieldResponseReceived(final JSONObject advancedMediaSearchByFieldResults);
        }

        /**
         * This extends CategoryMediaResponseListener, so implementers must also supply
         * onCategoryMediaReceived and onMetadataError. RequestGroupCategoryMedia delivers results
         * only through onCategoryMediaItemListReceived.
         */
        public interface OnCategoryMediaItemListReceivedListener extends CategoryMediaResponseListener {
            /**
             * Callback for adding category media items for the given
             * categoryIds.
             * @param categoryMediaItems - The category media items for the requested category Ids
             */
            void onCategoryMediaItemListReceived(final JSONArray categoryMediaItems);
        }


    }

    /**
     * Get the Advanced Metadata Version of this class.
     * @return the AdvancedMetadata instance
     */
    public AdvancedMetadata getAdvancedMetadata() {
        // Always the same instance for a given service.
        return this.advancedMetadata;
    }

    /**
     * see {@link MetadataController#setFrequentFlierTier(String)}
     */
    public void setFrequentFlierTier(String tier) {
        // The tier is stored on the shared controller, so it also affects calls made through
        // getAdvancedMetadata().
        mController.setFrequentFlierTier(tier);
    }
}
