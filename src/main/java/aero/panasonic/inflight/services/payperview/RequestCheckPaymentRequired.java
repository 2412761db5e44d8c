/*
 * Asks whether a media item needs payment, sending the media id and the ppv token. The answer and
 * the purchasable bundles go to a PurchaseInfoListener through post(Runnable). The bundles are
 * read from the reply's "data" object, or, for error code 412, from the error object, which
 * carries the same list. Each bundle gets an id, its prices and PAYMENT_REQUIRED status. The list
 * is cleared before each parse and reused, and onStop resets the media id, the flag and the list.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestCheckPaymentRequired extends PayPerViewRequestBase {

    private static final String TAG = RequestCheckPaymentRequired.class.getSimpleName();

    /**
     * One list object is reused across replies. It is cleared before each parse and passed to the
     * listener by reference, so a later reply changes what an earlier callback received.
     */
    private List<PurchasableBundle> availablePurchasablebundles;
    /**
     * Keeps its last value when a reply omits "payment_required", since only onStop resets it.
     */
    private boolean isPurchaseRequired;

    private PayPerViewV1.PurchaseInfoListener mPurchaseInfoListener;

    private static final String PURCHASE_REQUIRED = "payment_required";

    /**
     * The same key is read from the success "data" object and from the 412 error object.
     */
    private static final String PURCHASABLE_BUNDLES = "purchasable_media_uris";
    private static final String MEDIA_URI = "media_uri";
    private static final String PRICE = "price";
    private static final String AMOUNT = "amount";

    private String mediaId;

    public RequestCheckPaymentRequired(PayPerViewController controller,
                                       PayPerViewV1.PurchaseInfoListener listener) {
        super(controller, RequestType.REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED, listener);
        this.mPurchaseInfoListener = listener;
        availablePurchasablebundles = new ArrayList<>();
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaUri) {
        this.mediaId = mediaUri;
    }

    @Override
    protected PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
        // The payment-token slot is sent empty; mPpvToken is an inherited field.
        return new PayPerViewRequestParcelable(
            RequestType.REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED, mediaId, "", mPpvToken);
    }

    @Override
    public void onPayPerViewDataReceived(Bundle data) {
        Log.v(TAG, "onPayPerViewDataReceived for Is payment required: " + data);
        // A reply without "data_response", or with a null string there, produces no callback.
        if (data.containsKey("data_response")) {
            String returnstring = data.getString("data_response");
            if (returnstring != null) {
                availablePurchasablebundles.clear();
                parsingJson(returnstring);
            }
        }
    }

    @Override
    protected Object parsingJson(String returnstring) {

        try {
            JSONObject mainObj = new JSONObject(returnstring);
            if (mainObj != null && mainObj.has("error")) {
                JSONObject errorObj = mainObj.getJSONObject("error");
                if (errorObj != null && errorObj.has("code")) {
                    int errorCode = errorObj.getInt("code");
                    // The whole error object is passed so a 412 can read the bundle list from it.
                    handleError(errorObj, errorCode);
                }

            } else if (mainObj != null && mainObj.has("data")) {
                JSONObject dataObj = mainObj.getJSONObject("data");
                if (dataObj != null && dataObj.has(PURCHASE_REQUIRED)) {
                    isPurchaseRequired = dataObj.getBoolean(PURCHASE_REQUIRED);
                }

                if (dataObj != null && dataObj.has(PURCHASABLE_BUNDLES)) {
                    getPurchasableBundles(dataObj);
                }
            }
            post(isPurchaseRequired, availablePurchasablebundles);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + returnstring);
        }
        return null;
    }

    /**
     * Builds one PurchasableBundle per array object and appends it to the shared list. A
     * JSONException part-way through ends the loop but keeps the bundles already added. Example:
     * with two entries, where the second has a "price" that is not an array, only the first bundle
     * remains.
     */
    private void getPurchasableBundles(JSONObject returnstring) {
        try {
            JSONArray returnresult = returnstring.getJSONArray(PURCHASABLE_BUNDLES);
            if (returnresult != null && returnresult.length() > 0) {
                for (int i = 0; i < returnresult.length(); i++) {
                    JSONObject jsonObj = returnresult.getJSONObject(i);
                    if (jsonObj != null) {
                        PurchasableBundle bundle = new PurchasableBundle();
                        if (jsonObj.has(MEDIA_URI)) {
                            bundle.setBundleId(jsonObj.optString(MEDIA_URI));
                        }

                        if (jsonObj.has(PRICE)) {
                            JSONArray priceArray = jsonObj.getJSONArray(PRICE);
                            for (int j = 0; j < priceArray.length(); j++) {
                                JSONObject eachPrice = priceArray.getJSONObject(j);
                                // Each price object is handed whole to the Price constructor.
                                PurchasableBundle.Price currentPrice = new PurchasableBundle.Price(eachPrice);
                                bundle.addPrice(currentPrice);
                            }
                        }
                        bundle.setPaymentStatus(PayPerViewV1.PaymentStatus.PAYMENT_REQUIRED);

                        availablePurchasablebundles.add(bundle);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + returnstring.toString());
        }

    }

    /**
     * The flag is captured by value and the list by reference when the runnable is built.
     */
    protected void post(final boolean isPurchaseRequired, final List<PurchasableBundle> bundle) {
        this.post(new Runnable() {
            @Override
            public void run() {

                mPurchaseInfoListener.itemPurchaseInfo(isPurchaseRequired, bundle);
            }
        });
    }

    @Override
    public void post(Runnable runnable) {
        super.post(runnable);
    }

    /**
     * Any code other than 412 goes to the base handler with the code alone.
     */
    protected void handleError(JSONObject errorObj, int errorCode) {
        // 412 (precondition failed) still carries the purchasable bundles
        if (errorCode == 412) {
            parseResponse(errorObj);
            // A 412 always reports that purchase is required, whatever else the reply holds.
            isPurchaseRequired = true;
            post(isPurchaseRequired, availablePurchasablebundles);
        } else {
            super.handleError(errorCode);
        }

    }

    /**
     * Catches every exception type, not only JSONException, so a bad bundle list in an error reply
     * does not escape handleError.
     */
    private void parseResponse(JSONObject returnstring) {
        try {
            if (returnstring != null && returnstring.has(PURCHASABLE_BUNDLES)) {
                getPurchasableBundles(returnstring);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + returnstring.toString());
        }
    }

        /**
         * Resets all per-request state: listener and list to null, media id to empty, flag to
         * false.
         */
        @Override public void onStop() {
                this.mPurchaseInfoListener = null;
                this.mediaId = "";
                this.availablePurchasablebundles = null;
                this.isPurchaseRequired = false;
        }
}
