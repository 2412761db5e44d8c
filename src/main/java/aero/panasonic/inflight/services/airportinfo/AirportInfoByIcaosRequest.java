/*
 * Builds an airport-info request for a list of ICAO codes: setPendingIcaos stores the normalized
 * codes in the pendingIcaos list that RequestBase reads, toParcelable joins them into one string
 * for dispatch, and parsingJson turns the reply text into a JSONArray.
 */
package aero.panasonic.inflight.services.airportinfo;

import aero.panasonic.inflight.services.ifedataservice.aidl.AirportInfoRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AirportInfoByIcaosRequest extends RequestBase {
	private static final String TAG = "onAirportInfoError";

	public AirportInfoByIcaosRequest(AirportInfoController controller,
			AirportInfoV1.AirportInfoResponseListener listener) {
		super(controller, RequestType.REQUEST_AIRPORT_INFO_BY_ICAOS, listener);
		this.pendingIcaos = new ArrayList<String>();
	}

	/**
	 * Comma-joins the pending codes in list order, e.g. ["egll","kjfk"] gives "egll,kjfk"; an
	 * empty list gives "".
	 */
	private String joinIcaos() {
		String icaos = "";
		if (pendingIcaos.size() > 0) {
			icaos += pendingIcaos.get(0);
			for (int i = 1; i < pendingIcaos.size(); ++i) {
				icaos += "," + pendingIcaos.get(i);
			}
		}
		return icaos;
	}

	/**
	 * Replaces any earlier codes; blank entries are dropped and the rest trimmed and lower-cased,
	 * the same form RequestBase uses when removing answered codes.
	 */
	public final void setPendingIcaos(List<String> icaos) {
		pendingIcaos.clear();
		for (String s : icaos) {
			if (!s.trim().isEmpty())
				pendingIcaos.add(s.trim().toLowerCase());
		}
	}

	@Override
	protected AirportInfoRequestParcelable toParcelable() {
		return new AirportInfoRequestParcelable(getRequestType(), joinIcaos());
	}

	@Override
	protected JSONArray parsingJson(String responseString) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(responseString);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "parsing json error, which is not with a legal json array format");
			Log.e(TAG, "json string: " + responseString);
		}
		// Null when the text is not a JSON array.
		return jsonArray;
	}
}
