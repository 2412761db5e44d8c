/*
 * Asks the service for one station's reception status and delivers it to a StationStatusListener
 * as a Bundle. setStationId should run before toExtvMetadataRequestParcelable, which sends the id
 * with the request type; if it is never set, the id is 0. parseStatus parses the JSON reply under
 * "data_response" on the receiving thread, and only the listener call is posted through the base
 * class. A reply without that key goes to the base class's error handler instead.
 */
package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

final class StationStatusRequest extends RequestBase {
    private static final String TAG = "unSubscribeDone";
    private int stationId;
    ExtvMetadataV1.StationStatusListener listener;

    public StationStatusRequest(ExtvMetadataController owner, ExtvMetadataV1.StationStatusListener
            listener) {
        super(owner, RequestType.REQUEST_EXTV_METADATA_STATION_STATUS, listener);
        this.listener = listener;
    }

    protected final void setStationId(int id) {
        stationId = id;
    }

    @Override
    protected final Object parsingJson(String json) {
        // Gives the base class the same parse as the direct reply path, returning a Bundle.
        return parseStatus(json);
    }

    @Override
    public final ExtvMetadataRequestParcelable toExtvMetadataRequestParcelable() {
        return new ExtvMetadataRequestParcelable(RequestType
                .REQUEST_EXTV_METADATA_STATION_STATUS, stationId);
    }

    @Override
    public final void onExtvMetadataReceived(final Bundle data) {

        Log.v(TAG, "onExtvMetadataReceived for Station status: " + data);

        if (data.containsKey("data_response")) {
            final String json = data.getString("data_response");
            final Bundle bundle = parseStatus(json);

            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStationStatusReceived(bundle);
                }
            });
        } else {
            super.onExtvMetadataError(null);
        }
    }

    @Override
    public final void post(final Runnable task) {
        super.post(task);
    }


    /**
     * Turns {"station_id":...,"rx_status":...} into a Bundle. "STATION_ID" holds the raw string,
     * and "STATION_STATUS" holds a StationStatus enum name rather than the service's text.
     */
    private static Bundle parseStatus(String json) {
        Bundle bundle = new Bundle();
        try {
            final JSONObject stationJson = new JSONObject(json);
            // Without station_id the Bundle stays empty even if rx_status is present. With
            // station_id but no rx_status, only STATION_ID is set.
            if(stationJson.has("station_id")) {
                bundle.putString("STATION_ID", stationJson.getString("station_id"));
                if(stationJson.has("rx_status")) {
                    String rx_status = stationJson.getString("rx_status");
                    // An rx_status that matches none of the cases below, each compared
                    // case-insensitively, is reported as BLOCKED.
                    String status = ExtvMetadataV1.StationStatus.BLOCKED.name();
                    if (rx_status.equalsIgnoreCase(ExtvMetadataV1.StationStatus.BLOCKED
                            .getStationStatus())) {
                        status = ExtvMetadataV1.StationStatus.BLOCKED.name();
                    } else if (rx_status.equalsIgnoreCase(ExtvMetadataV1.StationStatus.OK
                            .getStationStatus())) {
                        status = ExtvMetadataV1.StationStatus.OK.name();
                    } else if (rx_status.equalsIgnoreCase(ExtvMetadataV1.StationStatus.INVALID
                            .getStationStatus())) {
                        status = ExtvMetadataV1.StationStatus.INVALID.name();
                    } else if (rx_status.equalsIgnoreCase(ExtvMetadataV1.StationStatus.TV_BLOCKED
                            .getStationStatus())) {
                        status = ExtvMetadataV1.StationStatus.TV_BLOCKED.name();
                    } else if (rx_status.equalsIgnoreCase(ExtvMetadataV1.StationStatus
                            .NOT_AUTHORIZED.getStationStatus())) {
                        status = ExtvMetadataV1.StationStatus.NOT_AUTHORIZED.name();
                    } else if (rx_status.equalsIgnoreCase(ExtvMetadataV1.StationStatus.NOT_PRESENT
                            .getStationStatus())) {
                        status = ExtvMetadataV1.StationStatus.NOT_PRESENT.name();
                    }
                    bundle.putString("STATION_STATUS", status);
                }
            }
        } catch (JSONException e) {
            // On a JSON error the returned Bundle keeps whatever was put before the failure, which
            // may be nothing.
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + json);
        }
        return bundle;
    }
}
