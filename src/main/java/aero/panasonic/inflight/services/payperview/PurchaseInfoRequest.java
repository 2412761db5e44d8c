/*
 * Asks whether a media uri must be bought and turns the JSON reply into a purchase-required flag
 * and a list of PurchasableBundle objects for a PurchaseInfoListener. The controller sends the
 * parcelable built from the uri given to setMediaUri and the payment token that the base
 * constructor read from the controller. The reply arrives in onPayPerViewDataReceived, which
 * empties the bundle list and passes the JSON to parsingJson. A 412 error or a "data" object is
 * reported through itemPurchaseInfo, other error codes go to the base class's error mapping, and
 * every callback is posted on the base class's handler.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @brief Request checking whether a media requires purchase.
 * 
 *        Reports the result and the purchasable bundles to a PurchaseInfoListener.
 *
 */
class PurchaseInfoRequest extends PayPerViewRequestBase
{
    /**
     * Log tag.
     */
    private static final String TAG = "BasePlayer";

    /**
     * Listener receiving the purchase info.
     */
    PayPerViewV1.PurchaseInfoListener purchaseInfoListener;

    /**
     * Media uri sent with the request.
     */
    private String mediaUri;

    /**
     * Whether a purchase is required.
     */
    private boolean purchaseRequired;

    /**
     * List of purchasable bundles.
     */
    private List<PurchasableBundle> purchasableBundles;


    /**
     * Constructor.
     * 
     * @param controller
     *            The controller
     * @param listener
     *            The listener
     */
    public PurchaseInfoRequest(PayPerViewController controller, PayPerViewV1.PurchaseInfoListener listener)
    {
        // The base constructor also copies the PPV and payment tokens from the controller, so
        // paymentToken is fixed as of construction.
        super(controller, RequestType.REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED, listener);
        // Kept with its narrower type because the base class stores it only as a plain Listener,
        // which has no itemPurchaseInfo.
        purchaseInfoListener = listener;
        // Starts empty so a reply without bundles reports an empty list rather than null.
        purchasableBundles = new ArrayList<PurchasableBundle>();
    }


    // This fetches the purchasable list from the received json.
    private void parsePurchasableBundles(final JSONObject json)
    {
        // A JSONException stops the loop, and any bundles appended before it stay in the list.
        try
        {
            JSONArray list = json.getJSONArray("purchasable_media_uris");
            if (list != null && list.length() > 0)
            {
                for (int i = 0; i < list.length(); i++)
                {
                    JSONObject object = list.getJSONObject(i);
                    if (object != null)
                    {
                        PurchasableBundle bundle = new PurchasableBundle();
                        if (object.has("media_uri"))
                        {
                            bundle.setBundleId(object.getString("media_uri"));
                        }

                        if (object.has("price"))
                        {
                            JSONArray arrPrice = object.getJSONArray("price");
                            for (int j = 0; j < arrPrice.length(); j++)
                            {
                                JSONObject priceObject = arrPrice.getJSONObject(j);
                                PurchasableBundle.Price price = new PurchasableBundle.Price(priceObject);
                                bundle.addPrice(price);
                            }
                        }

                        // Each parsed bundle is marked as needing payment, whichever branch called
                        // this.
                        bundle.setPaymentStatus(PayPerViewV1.PaymentStatus.PAYMENT_REQUIRED);
                        purchasableBundles.add(bundle);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + json.toString());
        }
    }


    public final void setMediaUri(String mediaUri)
    {
        this.mediaUri = mediaUri;
    }


    @Override
    public void onPayPerViewDataReceived(Bundle list)
    {
        Log.v(TAG, "onPayPerViewDataReceived for Is purchasable: " + list);
        // A bundle without "data_response", or with a null string there, is ignored and no
        // callback is posted.
        if (list.containsKey("data_response"))
        {
            String jsonString = list.getString("data_response");
            if (jsonString != null)
            {
                // Cleared before parsing so a repeated reply does not append to bundles from an
                // earlier one.
                purchasableBundles.clear();
                parsingJson(jsonString);
            }
        }
    }


    @Override
    protected void onStop()
    {
        purchaseInfoListener = null;
        purchasableBundles = null;
    }


    @Override
    protected Object parsingJson(final String json)
    {
        try
        {
            JSONObject jsonObj = new JSONObject(json);
            // Exactly one callback follows when "error" holds a "code" or when "data" is present;
            // a reply with neither, or an error without a code, posts nothing.
            if (jsonObj.has("error") == true)
            {
                JSONObject jsonError = jsonObj.getJSONObject("error");
                if (jsonError != null && jsonError.has("code"))
                {
                    int code = jsonError.getInt("code");
                    // 412 is handled here because handleError has no case for it and would report
                    // UNKNOWN_ERROR; e.g.
                    // {"error":{"code":412,"purchasable_media_uris":[{"media_uri":"m1"}]}} gives
                    // itemPurchaseInfo(true, [bundle "m1"]).
                    if (code == HttpURLConnection.HTTP_PRECON_FAILED)
                    {
                        try
                        {
                            if (jsonError.has("purchasable_media_uris") == true)
                            {
                                parsePurchasableBundles(jsonError);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            Log.e(TAG, "parsing json error, which is not with a legal json object format");
                            Log.e(TAG, "json string: " + jsonError.toString());
                        }
                        // Set to true even if the bundle list could not be parsed.
                        purchaseRequired = true;

                        // Copied into a final local so the Runnable sees the flag as it was when
                        // posted.
                        final boolean requiredFlag = purchaseRequired;
                        final List<PurchasableBundle> bundles = purchasableBundles;
                        post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                purchaseInfoListener.itemPurchaseInfo(requiredFlag, bundles);
                            }
                        });
                    }
                    else
                    {
                        // For example, code 404 posts ERROR_MEDIA_NOT_FOUND and 500 posts
                        // ERROR_SERVICE_NOT_FOUND.
                        super.handleError(code);
                    }
                }
                return null;
            }
            else if (jsonObj.has("data") == true)
            {
                JSONObject jsonData = jsonObj.getJSONObject("data");
                if (jsonData != null && jsonData.has("purchase_required"))
                {
                    // If the key is absent, the field keeps its earlier value, false on a fresh
                    // request.
                    purchaseRequired = jsonData.getBoolean("purchase_required");
                }

                if (jsonData != null && jsonData.has("purchasable_media_uris"))
                {
                    parsePurchasableBundles(jsonData);
                }

                if (jsonData != null && jsonData.has("ppv_token"))
                {
                    // Stores the new PPV token through the controller before the listener is
                    // notified.
                    controller.setPpvToken(jsonData.getString("ppv_token"));
                }

                final boolean requiredFlag = purchaseRequired;
                final List<PurchasableBundle> bundles = purchasableBundles;
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        purchaseInfoListener.itemPurchaseInfo(requiredFlag, bundles);
                    }
                });
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + json);
        }

        // The return value is always null; results reach the caller only through the listener.
        return null;
    }


    @Override
    public void post(Runnable runnable)
    {
        super.post(runnable);
    }


    @Override
    protected PayPerViewRequestParcelable toPayPerViewRequestParcelable()
    {
        // The last argument is always empty for this request type.
        return new PayPerViewRequestParcelable(RequestType.REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED,
                mediaUri, this.paymentToken, "");
    }

}
