package aero.panasonic.inflight.services.data.fs.volley;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Receives the answer of a {@link JsonRequest}: the request's bundle with the JSON body, or an
 * error code.
 */
public interface JsonRequestListener extends RequestListener {

    void onDataReceived(Bundle bundle, JSONObject response);
}
