/*
 * Runs a field-based media search and delivers the parsed JSON result to the callback that matches
 * the supplied listener. On success the response text is parsed. When it carries a "result_info"
 * key, the listener's runtime type picks between the plain and the advanced callback; otherwise
 * the plain callback is used. Each delivery is posted through post(), and text that is not valid
 * JSON becomes ERROR_SERVER_ERROR.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestMediaSearchByField extends
        RequestBase<FilterMediaSearchByField, MetadataV1.MediaSearchByFieldResponseListener> {

    public RequestMediaSearchByField(MetadataController controller,
            MetadataV1.MediaSearchByFieldResponseListener listener) {
        super(controller, RequestType.REQUEST_MEDIA_SEARCH_BY_FIELD, new FilterMediaSearchByField(),
                listener);
    }

    @Override public void cancel() {
        super.cancel();
    }

    @Override public FilterMediaSearchByField getFilter() {
        return super.getFilter();
    }

    @Override public void executeAsync() {
        super.executeAsync();
    }

    @Override
    protected void onMetadataSuccess(Bundle data) {
        super.onMetadataSuccess(data);
        try {
            final JSONObject response = new JSONObject(getResponseString(data));
            // Only a response that has a top-level "result_info" key takes the type-dispatch
            // branch below.
            if (response.has("result_info")) {
                // This check comes first, so a listener implementing both interfaces gets the
                // plain callback, not the advanced one.
                if (mClientListener instanceof MetadataV1.MediaSearchByFieldResponseListener) {
                    post(new Runnable() {
                        @Override public void run() {
                            if (mClientListener != null) {
                                mClientListener.onMediaSearchByFieldResponseReceived(response);
                            }
                        }
                    });
                } else if (mClientListener instanceof MetadataV1.AdvanceMediaSearchByFieldResponseListener) {
                    // The advanced callback needs a cast because mClientListener is typed as the
                    // plain listener interface.
                    post(new Runnable() {
                        @Override public void run() {
                            if (mClientListener != null) {
                                ((MetadataV1.AdvanceMediaSearchByFieldResponseListener) mClientListener).onAdvanceMediaSearchByFieldResponseReceived(response);
                            }
                        }
                    });
                }
            } else {
                // Without "result_info", the plain callback is used whatever the listener's
                // runtime type.
                post(new Runnable() {
                    @Override public void run() {
                        if (mClientListener != null) {
                            mClientListener.onMediaSearchByFieldResponseReceived(response);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A parse failure skips every callback above and goes to the error path.
            onMetadataError(MetadataV1.Error.ERROR_SERVER_ERROR);
        }
    }
}
