/*
 * Runs a free-text media search and delivers the parsed JSONObject to the client's
 * MediaSearchResponseListener. The base class runs the request under REQUEST_MEDIA_SEARCH. On
 * success, the response text is parsed and the callback is posted through post(). Text that is not
 * valid JSON is reported as ERROR_SERVER_ERROR.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestMediaSearchByText extends
        RequestBase<FilterMediaSearchByText, MetadataV1.MediaSearchResponseListener> {

    public RequestMediaSearchByText(MetadataController controller,
            MetadataV1.MediaSearchResponseListener listener) {
        super(controller, RequestType.REQUEST_MEDIA_SEARCH,
                new FilterMediaSearchByText(), listener);
    }

    @Override public void cancel() {
        super.cancel();
    }

    @Override public FilterMediaSearchByText getFilter() {
        return super.getFilter();
    }

    @Override public void executeAsync() {
        super.executeAsync();
    }

    @Override protected void onMetadataSuccess(Bundle data) {
        super.onMetadataSuccess(data);
        try {
            final JSONObject response = new JSONObject(getResponseString(data));
            post(new Runnable() {
                @Override public void run() {
                    // The listener is read when the runnable runs, so it is null-checked there
                    // rather than before posting.
                    if (mClientListener != null) {
                        mClientListener.onMediaSearchResponseReceived(response);
                    }
                }
            });
        } catch (JSONException e) {
            // A parse failure never reaches onMediaSearchResponseReceived and goes to the error
            // path.
            onMetadataError(MetadataV1.Error.ERROR_SERVER_ERROR);
        }
    }
}
