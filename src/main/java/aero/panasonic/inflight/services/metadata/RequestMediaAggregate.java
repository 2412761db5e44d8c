/*
 * Runs a request for the child media of an aggregate media item, starting from an empty
 * FilterMediaAggregate; on success the response string is parsed into a JSONArray and posted to
 * onMediaAggregateReceived on the thread that started the request.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A class that represents a Get Media Aggregate Metadata API request.
 *
 * @see MetadataV1 #getChildMediaByAggregateMediaUri(String, MetadataV1.MediaAggregateResponseListener)
 */
public final class RequestMediaAggregate extends RequestBase<FilterMediaAggregate, MetadataV1.MediaAggregateResponseListener> {

    public RequestMediaAggregate(final MetadataController controller, MetadataV1.MediaAggregateResponseListener listener) {
        super(controller, RequestType.REQUEST_MEDIA_AGGREGATE, new FilterMediaAggregate(), listener);
    }

    @Override
    public FilterMediaAggregate getFilter() {
        return super.getFilter();
    }

    /**
     * Public override of the protected base cancel so clients can stop a pending request.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void executeAsync() {
        super.executeAsync();
    }

    @Override
    protected void onMetadataSuccess(Bundle resp) {
        super.onMetadataSuccess(resp);
        try {
            // A JSONException here, for example when the reply is a JSON object rather than an
            // array, ends in ERROR_SERVER_ERROR.
            final JSONArray mediaAggregate = new JSONArray(getResponseString(resp));
            post(new Runnable() {
                @Override
                public void run() {
                    if (mClientListener != null) {
                        mClientListener.onMediaAggregateReceived(mediaAggregate);
                    }
                }
            });

        } catch (JSONException e) {
            onMetadataError(MetadataV1.Error.ERROR_SERVER_ERROR);
        }

    }
}
