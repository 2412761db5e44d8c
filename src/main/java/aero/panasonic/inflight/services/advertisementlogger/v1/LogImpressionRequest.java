/*
 * Impression request built from one AdvertisementItem. buildParcelable wraps the item with
 * REQUEST_LOG_IMPRESSION for the remote service, and handleResponse parses the JSON text returned
 * under data_response. setSessionId dispatches the request through the controller, which either
 * sends it on the handler thread or parks it until the service connects.
 */
package aero.panasonic.inflight.services.advertisementlogger.v1;

import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.AdLoggerRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

class LogImpressionRequest extends RequestBase<AdvertisementLogger.Listener>
{
    private static final String TAG = "isSeatBack";

    /**
     * Strong reference used by setSessionId, alongside the weak reference held by RequestBase and
     * used by executeAsync.
     */
    private AdLoggerController controller;
    private RequestType mRequestType = RequestType.REQUEST_LOG_IMPRESSION;

    private AdvertisementItem item;

    public LogImpressionRequest(AdLoggerController controller, AdvertisementItem item)
    {
        super(controller);

        this.controller = controller;
        this.item = item;

    }

    @Override
    AdLoggerRequestParcelable buildParcelable()
    {
        AdLoggerRequestParcelable parcelable =
                new AdLoggerRequestParcelable(mRequestType, item);

        return parcelable;
    }

    @Override
    final void handleResponse(final Bundle response)
    {
        // Null or empty response text is skipped, and text that is not valid JSON is caught and
        // its stack trace printed. An error is recognised by the presence of a top-level error
        // object carrying code and text fields.
        String dataResponse = response.getString("data_response");
        Log.v(TAG, "Session response: " + dataResponse);
        if (dataResponse != null && !dataResponse.equals(""))
        {
            try
            {
                JSONObject responseObject = new JSONObject(dataResponse);
                Log.v(TAG, "Session response: " + dataResponse);
                if (responseObject.optJSONObject("error") != null)
                {
                    JSONObject errorObject = responseObject.optJSONObject("error");
                    int id = errorObject.optInt("code");
                    String message = errorObject.optString("text");
                }
                else
                {
                    Log.v(TAG, "processLogImpressionResponse(): " + responseObject.toString());
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing if the request was constructed with a null controller.
     */
    public final void setSessionId()
    {
        Log.v(TAG, "executeAsyc()");
        if (controller != null)
        {
            controller.dispatchRequest(this);
        }
    }
}
