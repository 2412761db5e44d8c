package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.metadata.MediaType;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Free-text media search. It handles the same two response shapes as the field search: with or
 * without "result_info".
 */
public final class RequestMediaSearchByText extends
        Request<SearchFilter, Metadata.OnMediaItemListReceivedListener> {

    /**
     * Constructor for a MediaSearchByText request.
     *
     * @param controller for handling the request.
     * @param listener for handling the response.
     */
    public RequestMediaSearchByText(MetadataController controller,
                                    Metadata.OnMediaItemListReceivedListener listener) {
        super(  controller,
                RequestType.REQUEST_MEDIA_SEARCH,
                new SearchFilter(),
                listener);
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
            // The "data" array is required. A missing array or malformed JSON ends in
            // ERROR_BAD_RESPONSE.
            final JSONObject allResponse = new JSONObject(getResponseString(response));
            final String lang = getFilter().getLanguage();
            final List<MediaItem> mediaItems = MetadataJsonHelper.parseMediaItems
                    (allResponse.getJSONArray("data"), lang);
            // Captured once, so all posted runnables below use the listener present when the
            // response was parsed.
            final Metadata.OnMediaItemListReceivedListener listener = getClientListener();

            // check if theres paging or not
            if (!allResponse.has("result_info")) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMediaItemListReceived(mediaItems, RequestMediaSearchByText.this);
                        }
                    }
                });
            } else {
                final JSONObject result_info = allResponse.getJSONObject("result_info");
                // Paged results are delivered only when result_info holds a code of 200.
                if (result_info.has("code") && result_info.getInt("code") == 200) {
                    final MediaItemsResponse mediaItemsResponse = new MediaItemsResponse(result_info, mediaItems);
                    // The advanced interface is checked first so a listener implementing it
                    // receives the result_info details. Plain listeners receive just the items.
                    if (listener instanceof Metadata.OnAdvancedMediaItemListReceivedListener) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    ((Metadata.OnAdvancedMediaItemListReceivedListener) listener)
                                            .onAdvancedMediaItemListReceived(mediaItemsResponse, RequestMediaSearchByText.this);
                                }
                            }
                        });
                    } else if (listener instanceof Metadata.OnMediaItemListReceivedListener) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onMediaItemListReceived(mediaItems, RequestMediaSearchByText.this);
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
     * Set the language that the user has for searching.
     * @param lang is the language.
     */
    public void setLang(String lang) {
        getFilter().setLang(lang);
    }

    /**
     * Set whether only a full string match is searched for.
     * @param match full string?
     */
    public void setMatch(boolean match) {
        getFilter().setMatch(match);
    }

    /**
     * Set the MediaType for the search.
     * @param mediaType the media type to search for.
     */
    public void setMediaType(MediaType mediaType) {
        getFilter().setMediaType(mediaType);
    }

    /**
     * Set the search text.
     * @param searchText the text to search for.
     */
    public void setSearchTest(String searchText) {
        // The text goes to the filter's setSearchText.
        getFilter().setSearchText(searchText);
    }
}
