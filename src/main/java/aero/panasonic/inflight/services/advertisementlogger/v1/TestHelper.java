/*
 * Sends a log-impression request for one advertisement item through the ad logger controller and
 * logs the JSON reply. executeAsync hands the helper to the controller's isUiRunningTest,
 * createRequestParcelable pairs the fixed request type with the item, and onResponse reads the
 * "data_response" string from the reply bundle.
 */
package aero.panasonic.inflight.services.advertisementlogger.v1;

import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.AdLoggerRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

class TestHelper extends RequestBase {
    private static final String TAG = TestHelper.class.getSimpleName();
    private AdLoggerController adLoggerController;
    /**
     * Set once here and never reassigned, so every parcelable this helper builds is a
     * log-impression request.
     */
    private RequestType mRequestType = RequestType.REQUEST_LOG_IMPRESSION;
    private AdvertisementItem advertisementItem;

    public TestHelper(AdLoggerController adLoggerController, AdvertisementItem advertisementItem) {
        super(adLoggerController);
        this.adLoggerController = adLoggerController;
        this.advertisementItem = advertisementItem;
    }

    @Override
    final void onResponse(Bundle responseBundle) {
        String responseString = responseBundle.getString("data_response");
        Log.v(TAG, "Session response: " + responseString);
        // A missing or empty response is ignored, so no JSON parsing is attempted.
        if (responseString != null && !responseString.equals("")) {
            try {
                JSONObject mJson = new JSONObject(responseString);

                Log.v(TAG, "Session response: " + responseString);
                // A reply carrying an "error" object takes this branch; any other reply is logged
                // in full.
                if (mJson.has("error")) {
                    JSONObject errorObject = mJson.optJSONObject("error");
                    int errorCode = errorObject.optInt("code");
                    String errorMessage = errorObject.optString("text");
                } else {
                    Log.v(TAG, "processLogImpressionResponse(): " + mJson.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void executeAsync() {
        Log.v(TAG, "executeAsyc()");

        // With a null controller, executeAsync does nothing.
        if (adLoggerController != null) {
            adLoggerController.isUiRunningTest(this);
        }
    }

    @Override
    final AdLoggerRequestParcelable createRequestParcelable() {
        return new AdLoggerRequestParcelable(mRequestType, advertisementItem);
    }
}
