/*
 * Builds a seat remote-control request and turns the service's reply into listener callbacks. The
 * constructor may compress the "args" object of the request JSON, and getData returns that result.
 * On success the reply's "data_response" JSON is read. Code 2002 leads to the data path, where the
 * nested "data" string may be uncompressed key by key and then goes to a sync listener, an error
 * callback or an async success. Any other code, or a parse failure, becomes a numeric data error.
 * Most callbacks go through postToClient.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.Utils;

import android.os.Bundle;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class SeatRemoteControlMessageRequest extends SeatRequest<SeatController.RemoteControlMessageListener> {

    /**
     * Request JSON after compressArgs, fixed once in the constructor and returned unchanged by
     * each getData call.
     */
    private String processedData;

    /**
     * Compress the data args if required
     * @param data the raw request JSON
     * @return the request JSON, with compressed args when compression is enabled
     */
    private String compressArgs(String data) {
        // Any JSON or IO failure returns the input unchanged, so the request is then sent
        // uncompressed.
        try {
            JSONObject rawData = new JSONObject(data);
            if (rawData.has("args")) {
                JSONObject mediaData = rawData.getJSONObject("args");

                // Compression is decided from the current capabilities when the request is built;
                // with it off, a request that has "args" still goes out as given.
                boolean compressionEnabled = SeatCapabilitiesManager.getCurrentCapabilities().isCompressionEnabled();
                if (compressionEnabled) {
                    String compressed = Utils.compress(mediaData.toString());
                    // The payload gains "compression": true and "args" becomes the compressed
                    // string of the args JSON, so {"args":{...}} turns into
                    // {"args":"<compressed>","compression":true}.
                    rawData.put("compression", compressionEnabled ? true : false);
                    rawData.put("args", compressed);
                    // This is the only reassignment, so without "args" or with compression off the
                    // caller's original string is returned.
                    data = rawData.toString();
                }
            }
        } catch (JSONException | IOException ex) {
            Log.exception(ex);
        }
        return data;
    }

    /**
     * Uncompress the response data
     * @param responseDataJson the response data JSON
     * @return the response data JSON with its values uncompressed
     */
    private static String uncompressData(JSONObject responseDataJson) {
        try {
            // A missing or false "compression" flag skips all decoding and returns the JSON as it
            // came.
            boolean responseHasCompressorKey = responseDataJson.optBoolean("compression", false);
            if (responseHasCompressorKey) {
                Iterator<String> keys = responseDataJson.keys();
                if (keys != null && keys.hasNext()) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Every key except "compression" and "error" (ignoring case) must hold a
                        // compressed string of a JSON object; each is replaced in place by the
                        // uncompressed JSON text.
                        if (!(key.equalsIgnoreCase("compression"))
                            && !(key.equalsIgnoreCase("error"))) {
                            // A failure here ends the loop, but keys already replaced stay
                            // replaced because the object is changed in place, so the final return
                            // gives the partly decoded JSON.
                            String uncompressedData = Utils.uncompress(responseDataJson.getString(key));
                            JSONObject dataJson = new JSONObject(uncompressedData);

                            responseDataJson.put(key, dataJson.toString());
                        }
                    }
                }
                return responseDataJson.toString();
            }
        } catch (JSONException | IOException ex) {
            Log.exception(ex);
        }
        return responseDataJson.toString();
    }

    /**
     * Constructor method.
     * Compressing the data args (if required) when creating request
     */
    public SeatRemoteControlMessageRequest(SeatController controller, String data,
            RequestType type, SeatController.RemoteControlMessageListener listener) {
        super(controller, type, listener);
        // Compressing once here means later getData calls never repeat the capability check or the
        // compression.
        this.processedData = compressArgs(data);
    }

    /**
     * Get the remote message data with encoded args to send to service
     * @return String
     */
    public final String getData() {
        return processedData;
    }

    @Override
    final void onSeatDataError(final DataError error) {
        // A null listener gets nothing; otherwise the error is handed over through postToClient.
        postToClient(new Runnable() {
            @Override
            public final void run() {
                if (listener != null) {
                    listener.onSeatRemoteControlCommandSendError(error);
                }
            }
        });
    }

    @Override
    final void onSeatDataSuccess(Bundle bundle) {
        // The base handling runs first and also runs when no listener is set, since the null check
        // comes after it.
        super.onSeatDataSuccess(bundle);

        if (listener == null) {
            return;
        }

        try {
            // If "data_response" is not valid JSON, the catch below reports data error 0.
            JSONObject jsonResponse = new JSONObject(bundle.getString("data_response"));
            // A missing code reads as 0, which does not match 2002 and so goes to the error
            // branch.
            int code = jsonResponse.optInt("code");
            Log.d("RequestRemoteControlMessage", "seatPairingData=" + jsonResponse.toString());
            if (code == 2002) {
                if (jsonResponse.has("data")) {
                    // "data" holds JSON as a string, so it is parsed once here to look for the
                    // compression key.
                    JSONObject dataJson = new JSONObject(jsonResponse.getString("data"));
                    if (dataJson.has("compression")) { // contains required compression key
                        // uncompressData returns a string and put stores it as a string, so the
                        // next line re-parses "data" whether or not it was decoded.
                        jsonResponse.put("data", uncompressData(dataJson));
                    }
                    final JSONObject response = new JSONObject(jsonResponse.getString("data"));
                    Log.v("RequestRemoteControlMessage", "data after decompression: =" + response);
                    // A reply with any of these four keys goes to the sync listener. "error" is
                    // only checked when none of them is present, and a reply with neither goes to
                    // the sync listener as well.
                    if (response.has("data")
                    		|| response.has("seat_bookmarks_list")
                    		|| response.has("seat_favorites_list")
                            || response.has("remote_media_queue")) {
                        postToClient(new Runnable() {
                			@Override
                			public final void run() {
                				Log.d("RequestRemoteControlMessage", "mRequestType="+requestType);
                				// Only sync and capability requests whose listener is a
                				// SyncRemoteControlMessageListener get a callback; for other types
                				// nothing is called.
                				if (requestType == RequestType.REQUEST_REMOTE_MESSAGE_SYNC
                						|| requestType == RequestType.REQUEST_GET_SEATSERVICE_CAPABILITY) {
                					if (listener instanceof SeatController.SyncRemoteControlMessageListener) {
                                	    Log.d("RequestRemoteControlMessage", "onSeatRemoteControlCommandSendSuccess");
                						((SeatController.SyncRemoteControlMessageListener) listener).onSeatRemoteControlCommandSendSuccess(response);
                                	}
                				}
                			}
                		});
                    } else if (response.has("error")) {
                        // A missing code gives 0. An "error" value that is not an object throws
                        // JSONException, which is reported as data error 0.
                        final int errorCode = response.getJSONObject("error").optInt("code", 0);
                        postToClient(new Runnable() {
                            @Override
                            public final void run() {
                                if (requestType == RequestType.REQUEST_CATEGORY) {
                                }
                                listener.onSeatRemoteControlCommandDataError(errorCode);
                            }
                        });
                    } else {
                        postToClient(new Runnable() {
	                			@Override
	                			public final void run() {
	                				Log.d("RequestRemoteControlMessage", "mRequestType="+requestType);
	                				if (requestType == RequestType.REQUEST_REMOTE_MESSAGE_SYNC
	                						|| requestType == RequestType.REQUEST_GET_SEATSERVICE_CAPABILITY) {
	                					if (listener instanceof SeatController.SyncRemoteControlMessageListener) {
	                                	    Log.d("RequestRemoteControlMessage", "onSeatRemoteControlCommandSendSuccess");
	                						((SeatController.SyncRemoteControlMessageListener) listener).onSeatRemoteControlCommandSendSuccess(response);
	                                	}
	                				}
	                			}
	                     });
                    }
                } else {
                    // Without "data", only async requests with an
                    // AsyncRemoteControlMessageListener hear back. The call is made directly here,
                    // not through postToClient.
                    if (requestType == RequestType.REQUEST_REMOTE_MESSAGE_ASYNC) {
                        Log.d("RequestRemoteControlMessage", "onSeatRemoteControlCommandSendSuccess");

                        if (listener instanceof SeatController.AsyncRemoteControlMessageListener) {
                            ((SeatController.AsyncRemoteControlMessageListener)(listener)).onSeatRemoteControlCommandSendSuccess();
                        }
                    }
                }

            } else {
                Log.d("RequestRemoteControlMessage", "onSeatRemoteControlCommandDataError");

                // When the code is 0 or missing, the "data" string is tried as an integer:
                // {"data":"401"} gives 401, while non-numeric data leaves 0.
                int code_error = jsonResponse.optInt("code");
                if (code_error == 0) {
                    String strError = jsonResponse.optString("data");
                    try {
                        code_error = Integer.parseInt(strError);
                    } catch (NumberFormatException ex) {
                        // ignored
                    }
                }

                Log.d("RequestRemoteControlMessage", "error="+code_error);
                final int finalCode_error = code_error;
                postToClient(new Runnable() {
                    @Override
                    public final void run() {
                        // The listener is known to be non-null from the check near the top of the
                        // method.
                        listener.onSeatRemoteControlCommandDataError(finalCode_error);
                    }
                });
            }
        } catch (JSONException ex) {
            // Parse failures are logged and reported to the listener as data error 0.
            Log.e("RequestRemoteControlMessage", "JSONException: "+ex.getMessage());
            postToClient(new Runnable() {
                @Override
                public final void run() {
                    listener.onSeatRemoteControlCommandDataError(0);
                }
            });
        }
    }

}
