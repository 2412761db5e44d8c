/*
 * Base of airport-info requests: holds the request type, listener and controller, plus a Handler
 * on the creating thread's looper or, if that thread has none, the main looper. executeAsync hands
 * the request to the controller, and replies come back through onAirportInfoReceived or
 * onAirportInfoError. Every listener callback is posted to that Handler. pendingIcaos holds the
 * codes not yet answered, and isPending reports whether any remain.
 */
package aero.panasonic.inflight.services.airportinfo;

import aero.panasonic.inflight.services.ifedataservice.aidl.AirportInfoRequestParcelable;
import aero.panasonic.inflight.services.service.IfeFileProvider;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class RequestBase {
	private static final String TAG = RequestBase.class.getSimpleName();

	public RequestType getRequestType() {
		return requestType;
	}

	public String getRequestId() {
		return requestId;
	}

	private String requestId;
	private RequestType requestType;
	/**
	 * Allocated by the subclass constructor, not here; holds trimmed, lower-cased codes.
	 */
	protected List<String> pendingIcaos;
	protected AirportInfoV1.AirportInfoResponseListener listener;
	private AirportInfoController controller;
	private Handler handler;

	public RequestBase(AirportInfoController controller, RequestType requestType,
			AirportInfoV1.AirportInfoResponseListener listener) {
		this.controller = controller;
		this.requestType = requestType;
		this.listener = listener;

		// Listener callbacks later run on whichever looper is chosen here.
		if (this.handler == null) {
			// the current thread has a looper
			if (Looper.myLooper() != null) {
				this.handler = new Handler();
			} else {
				// no looper on this thread, use the main one
				this.handler = new Handler(Looper.getMainLooper());
			}
		}

		// Bad arguments are only logged; construction still succeeds.
		if (this.controller == null) {
			Log.e(TAG, "AirportInfoController cannot be null!");
		}

		if (this.requestType != RequestType.REQUEST_AIRPORT_INFO_BY_ICAOS) {
			Log.e(TAG, "can only handle REQUEST_AIRPORT_INFO_BY_ICAOS");
		}

		if (this.listener == null) {
			Log.w(TAG, "AirportInfoResponseListener is null!");
		}

		if (this.handler == null) {
			Log.e(TAG, "ClientHandler is null");
		}
	}

	public void executeAsync() {
		controller.dispatchRequest(this);
	}

	protected abstract AirportInfoRequestParcelable toParcelable();

	protected abstract JSONArray parsingJson(String responseString);

	public boolean isPending() {
		return !pendingIcaos.isEmpty();
	}

	/**
	 * Unlike onAirportInfoError, an error posted here is dropped without a log when there is no
	 * listener.
	 */
	protected void post(final AirportInfoV1.AirportInfoError error) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAirportInfoError(error);
			}
		});
	}

	protected void post(Runnable r) {
		handler.post(r);
	}

	public void setRequestId(String requestId) {
		// A null id is stored as "".
		this.requestId = requestId != null ? requestId : "";
	}

	/**
	 * Maps status codes to listener errors: 400 gives BAD_REQUEST, 404 and 500 to 502 give
	 * SERVICE_NOT_FOUND, 407 gives BAD_RESPONSE, and any other, e.g. 503, gives UNKNOWN. This
	 * class itself passes 407 for a missing bundle or response.
	 */
	protected void handleError(int error) {
		switch (error) {
		case 400:
			post(AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_BAD_REQUEST);
			return;
		case 404:
		case 500:
		case 501:
		case 502:
			post(AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_SERVICE_NOT_FOUND);
			return;
		case 407:
			post(AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_BAD_RESPONSE);
			return;
		default:
			post(AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_UNKNOWN);
			return;
		}
	}

	public void onAirportInfoError(final AirportInfoV1.AirportInfoError error) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAirportInfoError(error);
				} else {
					Log.e(TAG, "error received, but the listener is null. error: " + error.toString());
				}
			}
		});
	}

	public void onAirportInfoReceived(Bundle bundle) {
		Log.v(TAG, "onAirportInfoReceived(" + bundle + ")");
		if (bundle == null) {
			handleError(407);
			return;
		}
		// The "data_response" value is not parsed directly; it goes to
		// IfeFileProvider.getResponseString with the controller's content resolver, and that
		// result is what gets parsed.
		String responseString = bundle.getString("data_response");
		final String invalidIcao = bundle.getString("invalid_icao");
		if (responseString == null) {
			Log.e(TAG, "the response string is null");
			handleError(407);
			return;
		} else {
			Log.v(TAG, "responseString: " + responseString);
		}
		// Resolved on the calling thread, before the work is posted to the handler.
		final String response = IfeFileProvider
				.getResponseString(controller.getContentResolver(), responseString);
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					// Parsing and pending bookkeeping happen on the handler thread, and only when
					// a listener exists.
					JSONArray jsonArray = parsingJson(response);
					for (int i = 0; i < jsonArray.length(); ++i) {
						try {
							JSONObject json = jsonArray.getJSONObject(i);
							// Normalized like setPendingIcaos so remove() matches; entries that
							// are not objects are logged and skipped.
							String icao = json.optString("icao");
							icao = icao.trim().toLowerCase();
							pendingIcaos.remove(icao);
						} catch (JSONException ex) {
							Log.exception(ex);
						}
					}
					List<String> invalidIcaos = new ArrayList<String>();
					if (invalidIcao != null && invalidIcao.length() > 0) {
						// E.g. " EGLL, ,kjfk" yields ["egll","kjfk"]; blank pieces are skipped,
						// and each code found also leaves the pending list.
						String[] split = invalidIcao.split(",");
						for (int i = 0; i < split.length; i++) {
							String icao = split[i].trim().toLowerCase();
							if (!icao.equals("")) {
								invalidIcaos.add(icao);
								pendingIcaos.remove(icao);
							}
						}
					}
					// The listener gets null, not an empty list, when no code was reported
					// invalid.
					if (invalidIcaos.size() == 0)
						invalidIcaos = null;
					listener.onAirportInfoReceived(jsonArray, invalidIcaos);
				} else {
					Log.w(TAG, "response received, but the listener is null. response: " + response.toString());
				}
			}
		});
	}
}
