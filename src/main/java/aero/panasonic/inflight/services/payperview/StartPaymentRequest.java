/*
 * Builds a pay-per-view start-payment request and turns the server's replies into listener
 * callbacks. It assembles an HTTPS payment form URL from the air server host name, a decoded path,
 * and query parameters for form id, token, language and theme. The setters store form, theme,
 * bundle and request-type state. The URL is first built in the constructor, so
 * refreshCurrentFileUpload must run after the setters for their values to appear in it. Replies
 * either save a payment token and hand this request back to the controller, or post a
 * StartPaymentErrorTask that calls the listener's error method.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.HostNameManager;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.graphics.ImageFormat;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start payment transaction request.
 *
 */
class StartPaymentRequest extends PayPerViewRequestBase {

    /**
     * Decoder state shared by all instances; it is set once by initDecoder and only read by
     * decode.
     */
    private static int decodeOffset;
    private static char[] decodeTable;
    private static boolean decodeFromBytes;
    private static boolean decodeFromChars;

    static {
        // Runs when the class loads, so the decoder state is in place before any constructor calls
        // buildPaymentFormUrl.
        initDecoder();
    }

    private static final String TAG = StartPaymentRequest.class.getSimpleName();

    private PurchasableBundle purchasableBundle;

    private String currentFileUpload;

    /**
     * Package-private so StartPaymentErrorTask can read it directly when its task runs.
     */
    PayPerViewV1.StartPaymentTransactionListener listener;
    /**
     * Chooses which reply path onPayPerViewDataReceived handles; it is kept apart from the
     * start-payment type given to the base class.
     */
    private RequestType requestType;

    private String formId;
    private String formLanguage;
    private String themeId;


    /* StartPaymentRequest methods */
    public StartPaymentRequest(final PayPerViewController controller, final PayPerViewV1.StartPaymentTransactionListener listener) {
        super(controller, RequestType.REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION, listener);
        this.listener = listener;
        // At this point formId, formLanguage and themeId are still null, so their query values are
        // empty until refreshCurrentFileUpload is called.
        currentFileUpload = buildPaymentFormUrl();
    }

    /**
     * Sets up the table used to decode encoded string literals.
     */
    static void initDecoder() {
        decodeOffset = 250;
        decodeFromBytes = true;
        decodeTable = new char[]{};
        decodeFromChars = true;
    }

    /**
     * Decodes an encoded string literal.
     */
    private static String decode(String chars, int shift, int[] codes, String bytes) {
        // Any failure, including an unsupported charset, is rethrown unchecked through rethrow.
        try {
            // ISO-8859-1 maps each char to one byte, so the bytes keep the input's order and
            // length.
            byte[] byteData = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            char[] table = decodeTable;
            int offset = decodeOffset;
            // With the flags set by initDecoder, only this branch runs. It reads the input back to
            // front, looks up each byte plus shift in the table, and subtracts offset.
            if (decodeFromBytes) {
                int length = byteData.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[byteData[length - 1 - i] + shift] - offset);
                }
                return new String(result);
            }
            if (decodeFromChars) {
                int length = charData.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[charData[length - 1 - i] - shift] - offset);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - shift] - offset);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the payment form URL from the current request parameters.
     */
    private String buildPaymentFormUrl() {
        final StringBuilder builder = new StringBuilder("https://");
        builder.append(HostNameManager.getAirServerHostName())
                .append(decode(null, 126 - ImageFormat.getBitsPerPixel(0), null, "").intern());
        // Null fields become empty values, so each of the four query keys is always present.
        builder.append("?form_id=").append(formId != null ? formId : "");
        builder.append("&ppv_token=").append(ppvToken);
        builder.append("&lang=").append(formLanguage != null ? formLanguage : "");
        builder.append("&theme_id=").append(themeId != null ? themeId : "");
        return builder.toString();
    }

    /**
     * Get this object's payment form URL.
     * @return Payment form URL.
     */
    protected final String getCurrentFileUpload() {
        return currentFileUpload;
    }

    /**
     * Rebuilds the payment form URL.
     */
    protected final void refreshCurrentFileUpload() {
        currentFileUpload = buildPaymentFormUrl();
    }

    /**
     * Set the form id.
     * @param formId Form id.
     */
    protected final void setNoOfFiles(final String formId) {
        this.formId = formId;
    }

    /**
     * Sets the form language.
     * @param formLanguage Form language
     */
    public final void setFormLanguage(String formLanguage) {
        this.formLanguage = formLanguage;
    }

    /**
     * Get Bundle returns the purchase bundle associated with this object.
     * @return Purchasable bundle.
     */
    protected final PurchasableBundle getBundle() {
        return purchasableBundle;
    }

    /**
     * set Bundle.
     * @param purchasableBundle Purchasable bundle to associate with this object.
     */
    protected final void setBundle(final PurchasableBundle purchasableBundle) {
        this.purchasableBundle = purchasableBundle;
    }

    /**
     * Notifies the listener that onPaymentTransactionStarted.
     * @param bundle The PurchasableBundle.
     */
    protected final void notifyPaymentStarted(final PurchasableBundle bundle) {
        // The callback goes through post rather than being called directly, so it runs wherever
        // the base class delivers posted tasks.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentTransactionStarted(bundle);
            }
        });
    }

    /**
     * Set the theme Id.
     * @param themeId Theme Id.
     */
    protected final void setThemeId(final String themeId) {
        this.themeId = themeId;
    }

    /**
     * Sets the listener for this object.
     * @param listener Start payment listener.
     */
    final void setListener(final PayPerViewV1.StartPaymentTransactionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the request type for this object.
     * @param requestType Request type.
     */
    protected final void setRequestType(final RequestType requestType) {
        this.requestType = requestType;
    }

    /* PayPerViewRequestBase methods */

    @Override
    public void onPayPerViewDataReceived(final Bundle bundle) {
        Log.v(TAG, "onPayPerViewDataReceived for: " + requestType);
        try {
            if (bundle.containsKey("data_response")) {
                // Only replies to a check-payment request are acted on. Other request types, or a
                // bundle without data_response, are ignored.
                if (requestType == RequestType.REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION) {
                    final JSONObject jsonObject = new JSONObject(bundle.getString("data_response"));
                    // A reply with no code keeps 0, which falls to the empty default case, so no
                    // callback is made.
                    int code =  0;
                    if (jsonObject.has("code")) {
                        code = jsonObject.getInt("code");
                    }
                    switch (code) {
                        case 200:
                            if (jsonObject.has("data")) {
                                final JSONObject data = jsonObject.getJSONObject("data");
                                String paymentToken = "";
                                if (data.has("payment_token")) {
                                    paymentToken = data.getString("payment_token");
                                }
                                // The token is saved and the purchase check runs only when the
                                // token is non-empty. With code 200 but no token, nothing happens.
                                if (paymentToken != null && !paymentToken.isEmpty()) {
                                    controller.savePaymentToken(paymentToken);
                                    controller.checkPurchaseRequired(this);
                                }
                            }
                            break;
                        // Codes map to errors as follows: 400 and 405 give a server error, 404 and
                        // 500 an invalid card, and 503 service not found.
                        case 400:
                        case 405:
                            post(new StartPaymentErrorTask(this, PayPerViewV1.Error.ERROR_SERVER_ERROR));
                            break;
                        case 404:
                        case 500:
                            post(new StartPaymentErrorTask(this, PayPerViewV1.Error.ERROR_INVALID_CARD));
                            break;
                        case 503:
                            post(new StartPaymentErrorTask(this, PayPerViewV1.Error.ERROR_SERVICE_NOT_FOUND));
                            break;

                        default:
                    }

                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, so the listener gets no callback for that reply.
            Log.e(TAG, "Json exception occurred: " + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "releasing request references. ");
        // Drops the listener reference so it can be released once the request stops.
        listener = null;
    }

    @Override
    protected void post(Runnable runnable) {
        super.post(runnable);
    }

    @Override
    protected Object parsingJson(String response) {
        return new PurchasableBundle();
    }

    @Override
    protected PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
        // Requires setBundle to have been called first, because purchasableBundle is dereferenced
        // here.
        return new PayPerViewRequestParcelable(RequestType.REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION, formId, purchasableBundle.getBundleId(), requestType);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
