package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.metadata.MediaType;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches media by individual fields such as actor, genre or year. Responses come in two shapes:
 * a plain "data" array, or the same array with a "result_info" object alongside it.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RequestMediaSearchByField
        extends Request<ExtendedMetadataFilter, Metadata.OnMediaItemListReceivedListener> {

    /**
     * Class.toString() prefixes "class " to the full name, so this tag differs in form from the
     * getSimpleName() tags used elsewhere.
     */
    private static final String TAG = RequestMediaSearchByField.class.toString();

    @Override
    public final ExtendedMetadataFilter getFilter() {
        // Public and final here, so callers reach the typed filter directly.
        return super.getFilter();
    }

    /**
     * Constructor for a MediaSearchByField request.
     *
     * @param controller for handling the request.
     * @param listener for handling the response.
     */
    public RequestMediaSearchByField(MetadataController controller,
                                     Metadata.OnMediaItemListReceivedListener listener) {
        super(controller, RequestType.REQUEST_MEDIA_SEARCH_BY_FIELD, new ExtendedMetadataFilter(), listener);
    }

    /**
     * Cancels the request.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Execute the request.
     */
    public void executeAsync() {
        super.executeAsync();
    }

    /**
     * Overrides the callback for SUCCESS when receiving a response.
     * @param response the bundle of data with pertinent information for
     *                 getting a request.
     */
    @Override
    public void onMetadataSuccess(Bundle response) {
        super.onMetadataSuccess(response);
        try {
            // The "data" array is required in both shapes. Without it, or on malformed JSON, the
            // request ends in ERROR_BAD_RESPONSE.
            final JSONObject allResponse = new JSONObject(getResponseString(response));
            final String lang = getFilter().getLanguage();
            final List<MediaItem> mediaItems = MetadataJsonHelper.parseMediaItems
                    (allResponse.getJSONArray("data"), lang);
            // Read once here, so every branch below delivers to the listener that was set when the
            // response arrived, even if it changes before the posted runnable runs.
            final Metadata.OnMediaItemListReceivedListener listener = getClientListener();

            // check if theres paging or not
            if (!allResponse.has("result_info")) {
                Log.v(TAG, "No paging: " + allResponse.toString());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMediaItemListReceived(mediaItems, RequestMediaSearchByField.this);
                        }
                    }
                });
            } else {
                // Paged results are delivered only when result_info holds a code of 200.
                final JSONObject result_info = allResponse.getJSONObject("result_info");
                if (result_info.has("code") && result_info.getInt("code") == 200) {
                    // MediaItemsResponse pairs result_info with the parsed items for listeners
                    // that can take it.
                    final MediaItemsResponse mediaItemsResponse = new MediaItemsResponse(result_info, mediaItems);
                    Log.v(TAG, "With paging: " + mediaItemsResponse);
                    // The advanced interface is tested first, so a listener implementing it gets
                    // the result_info details. Any other listener gets only the item list.
                    if (listener instanceof Metadata.OnAdvancedMediaItemListReceivedListener) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    ((Metadata.OnAdvancedMediaItemListReceivedListener) listener)
                                            .onAdvancedMediaItemListReceived(mediaItemsResponse, RequestMediaSearchByField.this);
                                }
                            }
                        });
                    } else if (listener instanceof Metadata.OnMediaItemListReceivedListener) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onMediaItemListReceived(mediaItems, RequestMediaSearchByField.this);
                                }
                            }
                        });
                    }
                } else {
                    onMetadataError(Metadata.Error.ERROR_BAD_RESPONSE);
                }
            }
        } catch (JSONException e) {
            onMetadataError(Metadata.Error.ERROR_BAD_RESPONSE);
        }
    }

    /**
     * Set search by the actor field.
     * @param actor to search for.
     */
    public void setActor(String actor) {
        getFilter().setActor(actor);
    }

    /**
     * Set search by the cast field.
     * @param cast to search for.
     */
    @SuppressWarnings("WeakerAccess")
    public void setCast(String cast) {
        getFilter().setCast(cast);
    }

    /**
     * Set search by the director field.
     * @param director to search for.
     */
    public void setDirector(String director) {
        getFilter().setDirector(director);
    }

    /**
     * Set search by the genre field.
     * @param genre to search for.
     */
    public void setGenre(String genre) {
        getFilter().setGenre(genre);
    }

    /**
     * Set whether only a full string match is searched for.
     * @param match full string?
     */
    @SuppressWarnings("WeakerAccess")
    public void setMatch(boolean match) {
        getFilter().setMatch(match);
    }

    /**
     * Set the MediaType for the search.
     * @param mediaType the media type to search for.
     */
    @SuppressWarnings("WeakerAccess")
    public void setMediaType(MediaType mediaType) {
        getFilter().setMediaType(mediaType);
    }

    /**
     * Set search by the rating field.
     * @param rating to search for.
     */
    @SuppressWarnings("WeakerAccess")
    public void setRating(String rating) {
        getFilter().setRating(rating);
    }

    /**
     * Change what seat class the user wants the data returned as.
     * @param seatClass the criteria that we should search for
     */
    @Override
    @SuppressWarnings("WeakerAccess")
    public final void setSeatClass(String seatClass) {
        getFilter().setSeatClass(seatClass);
    }

    /**
     * Set search by the title field.
     * @param title to search for.
     */
    @SuppressWarnings("WeakerAccess")
    public void setTitle(String title) {
        getFilter().setTitle(title);
    }

    /**
     * Set search by the year field.
     * @param year to search for.
     */
    @SuppressWarnings("WeakerAccess")
    public void setYear(String year) {
        getFilter().setYear(year);
    }
}
