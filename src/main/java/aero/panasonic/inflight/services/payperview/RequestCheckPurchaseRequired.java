/*
 * Asks whether a media item must be purchased, sending the media id and the payment token. The
 * flag and the purchasable bundles are reported to a PurchaseInfoListener through post(Runnable).
 * A "data" reply can also carry a ppv token, which is passed to the controller's updatePpvToken.
 * For error code 412 the bundles are read from the error object instead. The bundle list is
 * cleared and refilled on each reply, and onStop drops the listener and the list but keeps the
 * media id and the flag.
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

class RequestCheckPurchaseRequired extends PayPerViewRequestBase {

    private static final String TAG = RequestCheckPurchaseRequired.class.getSimpleName();

    /**
     * The same list object serves every reply; it is cleared, not replaced, before each parse.
     */
    private List<PurchasableBundle> availablePurchasablebundles;
    private boolean isPurchaseRequired;

    private PayPerViewV1.PurchaseInfoListener mPurchaseInfoListener;

    /**
     * This key differs from the one the payment-required check reads, "payment_required".
     */
    private static final String PURCHASE_REQUIRED = "purchase_required";

    private static final String PPV_TOKEN = "ppv_token";

    private static final String PURCHASABLE_BUNDLES = "purchasable_media_uris";
    /**
     * These keys are protected, so they are visible to subclasses and to the package.
     */
    protected static final String MEDIA_URI = "media_uri";
    protected static final String PRICE = "price";
    protected static final String AMOUNT = "amount";
    protected static final String CURRENCY = "currency";
    protected static final String PAYMENT_STATUS = "payment_status";

    private String mediaId;

    public RequestCheckPurchaseRequired(PayPerViewController controller,
                                        PayPerViewV1.PurchaseInfoListener listener) {
        super(controller, RequestType.REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED, listener);
        this.mPurchaseInfoListener = listener;
        availablePurchasablebundles = new ArrayList<PurchasableBundle>();
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaUri) {
        this.mediaId = mediaUri;
    }

    @Override
    protected PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
        // The ppv-token slot is sent empty; mPaymentToken is inherited.
        return new PayPerViewRequestParcelable(
            RequestType.REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED, mediaId, mPaymentToken, "");
    }

    @Override
    public void onPayPerViewDataReceived(Bundle data) {
        Log.v(TAG, "onPayPerViewDataReceived for Is purchasable: " + data);
        // A reply without "data_response", or with a null string there, produces no callback and
        // leaves the list untouched.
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
                // The token is read after the bundles, and bundle errors are caught inside
                // getPurchasableBundles, so a bad bundle list does not stop the token from being
                // forwarded.
                if (dataObj != null && dataObj.has(PPV_TOKEN)) {
                    String token = dataObj.getString(PPV_TOKEN);
                    mPayPerViewController.updatePpvToken(token);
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
     * Builds one bundle per array object. A JSONException ends the loop but keeps the bundles
     * added before it. Example: with three entries, where the second has a "price" that is not an
     * array, only the first is kept.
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
                            bundle.setBundleId(jsonObj.getString(MEDIA_URI));
                        }

                        if (jsonObj.has(PRICE)) {
                            JSONArray priceArray = jsonObj.getJSONArray(PRICE);
                            for (int j = 0; j < priceArray.length(); j++) {
                                JSONObject eachPrice = priceArray.getJSONObject(j);
                                PurchasableBundle.Price currentPrice = new PurchasableBundle.Price(eachPrice);
                                bundle.addPrice(currentPrice);
                            }
                        }
                        // Every parsed bundle is marked PAYMENT_REQUIRED, whatever the reply's
                        // purchase_required value is.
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
     * The flag is captured by value and the list by reference.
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

    protected void handleError(JSONObject errorObj, int errorCode) {
        // 412 (precondition failed) still carries the purchasable bundles
        if (errorCode == 412) {
            // For 412, the bundles are read from the error object itself rather than from "data".
            parseResponse(errorObj);
            // A 412 forces the flag to true.
            isPurchaseRequired = true;
            post(isPurchaseRequired, availablePurchasablebundles);
        } else {
            super.handleError(errorCode);
        }

    }

    /**
     * Catches every exception type while reading bundles from an error object.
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
     * Unlike the payment-required request's onStop, this one keeps mediaId and isPurchaseRequired.
     */
    @Override protected void onStop() {
        this.mPurchaseInfoListener = null;
        this.availablePurchasablebundles = null;
    }
}
