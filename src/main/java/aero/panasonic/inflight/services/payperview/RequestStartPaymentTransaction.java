/*
 * Builds and handles a pay-per-view request that starts a payment transaction. Callers set the
 * bundle, form id, theme, language and sub-request type through the setters, then call
 * setPaymentFormUrl so the form URL picks them up, since the constructor builds the URL before any
 * of them are set. When a check-transaction response arrives, its code decides the outcome. A 200
 * with a token saves the token and asks the controller whether a purchase is still required. Some
 * error codes post an error to the listener. Listener calls go through the base class's post, and
 * onStop drops the listener.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServerHostManager;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that starts a payment transaction and reports the result to a
 * {@link PayPerViewV1.StartPaymentTransactionListener}.
 */

class RequestStartPaymentTransaction extends PayPerViewRequestBase {

	private static final String TAG = RequestStartPaymentTransaction.class.getSimpleName();

	private static final String HTTPS_SCHEME = "https://";
	private static final String CODE = "code";
	private static final String PAYMENT_TOKEN = "payment_token";

	private PayPerViewV1.StartPaymentTransactionListener mStartPaymentTransactionListener;

	private PurchasableBundle purchasableBundle;
	private String paymentFormUrl;
	private String themeId;
	/**
	 * Decides which responses onPayPerViewDataReceived acts on; only the check-payment-transaction
	 * type is processed.
	 */
	private RequestType mSubRequestType;
	private String formId;
	private String ppvToken;
	private String formLanguage;

	public RequestStartPaymentTransaction(PayPerViewController payPerViewController, PayPerViewV1.StartPaymentTransactionListener mStartPaymentTransactionListener) {
		super(payPerViewController, RequestType.REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION, mStartPaymentTransactionListener);
		this.mStartPaymentTransactionListener = mStartPaymentTransactionListener;
		// formId, formLanguage and themeId are still null here, so this URL has empty values for
		// them until setPaymentFormUrl is called again.
		this.paymentFormUrl = getFormUrl();
	}

	@Override
	protected PayPerViewRequestParcelable toPayPerViewRequestParcelable() {
		// Needs setPurchasableBundle to have been called first, because the bundle id is read from
		// that bundle.
		return new PayPerViewRequestParcelable(RequestType.REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION,
			formId, purchasableBundle.getBundleId(), mSubRequestType);
	}

	@Override
	protected PurchasableBundle parsingJson(String pJsonString) {
		// The JSON string is not read; a new empty bundle is returned every time.
		return new PurchasableBundle();
	}

	@Override
	public void onPayPerViewDataReceived(Bundle pPayPerViewDataBundle) {
		Log.v(TAG, "onPayPerViewDataReceived for: " + mSubRequestType);

		try {
			// Responses without data_response, or arriving under any other sub-request type, are
			// ignored without notifying the listener.
			if (pPayPerViewDataBundle.containsKey("data_response")) {
				if (mSubRequestType == RequestType.REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION) {
					JSONObject lPaymentTransactionObject = new JSONObject(pPayPerViewDataBundle.getString("data_response"));
					if (lPaymentTransactionObject != null) {
						processTransaction(lPaymentTransactionObject);
					}
				}
			}
		} catch (JSONException pJsonException) {
			Log.e(TAG, "Json exception occurred: " + pJsonException.getMessage());
		}
	}

	private void processTransaction(JSONObject paymentTransactionObject) {
		try {

			// A missing code stays 0, which matches no case below, so nothing is saved or
			// reported.
			int errorCode = 0;
			if (paymentTransactionObject.has(CODE)) {
				errorCode = paymentTransactionObject.getInt(CODE);
			}

			// For example {"code":200,"data":{"payment_token":"t1"}} saves t1 and then asks the
			// controller to check the purchase with this request. Codes 400 and 405 post a server
			// error, 503 posts service not found, 404 and 500 post invalid card, and any other
			// code is dropped silently.
			switch (errorCode) {
				case 200:
					if (paymentTransactionObject.has("data")) {
						JSONObject dataObject = paymentTransactionObject.getJSONObject("data");
						String paymentToken = "";
						if (dataObject.has(PAYMENT_TOKEN)) {
							paymentToken = dataObject.getString(PAYMENT_TOKEN);
						}

						// An empty or absent token skips both the save and the purchase check, so
						// the listener hears nothing for that 200.
						if (paymentToken != null && !paymentToken.isEmpty()) {
							mPayPerViewController.savePaymentToken(paymentToken);
							mPayPerViewController.checkPurchaseRequired(RequestStartPaymentTransaction.this);
						}
					}
					break;
				case 400:
				case 405:
					final PayPerViewV1.Error errorServerError = PayPerViewV1.Error.ERROR_SERVER_ERROR;
					postError(errorServerError);
					break;
				case 503:
					final PayPerViewV1.Error errorServiceNotFound = PayPerViewV1.Error.ERROR_SERVICE_NOT_FOUND;
					postError(errorServiceNotFound);
					break;
				case 404:
				case 500:
					final PayPerViewV1.Error errorInvalidCard = PayPerViewV1.Error.ERROR_INVALID_CARD;
					postError(errorInvalidCard);
					break;
			}
		} catch (JSONException pJsonException) {
			Log.e(TAG, "Json exception occurred: " + pJsonException.getMessage());
		}
	}

	private void postError(final PayPerViewV1.Error errorType) {
		// Delivered through the base class's post rather than called directly on this thread.
		post(new Runnable() {
			@Override
			public void run() {
				mStartPaymentTransactionListener.onPayPerViewError(errorType);
			}
		});
	}

	protected void post(final PurchasableBundle pPurchasableBundle) {
		post(new Runnable() {
			@Override
			public void run() {
				mStartPaymentTransactionListener.onPaymentTransactionStarted(pPurchasableBundle);
			}
		});
	}

	@Override
	protected void post(Runnable pRunnable) {
		super.post(pRunnable);
	}

	protected void setPurchasableBundle(PurchasableBundle purchasableBundle) {
		this.purchasableBundle = purchasableBundle;
	}

	protected PurchasableBundle getPurchasableBundle() {
		return this.purchasableBundle;
	}

	/**
	 * Rebuilds the URL from the current field values, so call it after the setters that feed it.
	 */
	protected void setPaymentFormUrl() {
		this.paymentFormUrl = getFormUrl();
	}

	protected String getPaymentFormUrl() {
		return  this.paymentFormUrl;
	}

	protected void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	protected void setSubRequestType(RequestType subRequestType) {
		this.mSubRequestType = subRequestType;
	}

	protected void setFormId(String formId) {
		this.formId = formId;
	}

	private String getFormUrl() {
		ServerHostManager lServerHostManager = ServerHostManager.getInstance();

		String lUrl = HTTPS_SCHEME + lServerHostManager.getAirServerHostName() +
			"/inflight/services/payment/v1/form";

		StringBuilder lBuilder = new StringBuilder(lUrl);
		lBuilder.append("?");

		lBuilder.append("form_id=");
		if (formId != null) {
			lBuilder.append(formId);
		} else {
			lBuilder.append("");
		}
		lBuilder.append("&");

		lBuilder.append("app_id=");
		lBuilder.append("ppv");
		lBuilder.append("&");

		lBuilder.append("ppv_token=");
		lBuilder.append(mPpvToken);
		lBuilder.append("&");

		lBuilder.append("lang=");
		if (formLanguage != null) {
			lBuilder.append(formLanguage);
		} else {
			lBuilder.append("");
		}
		lBuilder.append("&");

		lBuilder.append("theme_id=");
		if (themeId != null) {
			lBuilder.append(themeId);
		} else {
			lBuilder.append("");
		}

		return lBuilder.toString();
	}

	@Override
	protected void onStop() {
		this.mStartPaymentTransactionListener = null;
	}

	public void setFormLanguage(String language) {
		this.formLanguage = language;
	}
}
