/*
 * Sends a seat rating, held as a SetSeatRatingParcelable, and reports the outcome to an
 * OnRatingSetListener on the handler thread. getSeatRatingParcelable gives access to the argument
 * to whoever executes the request. The success path parses "data_response" and treats status 2002
 * as a completed set. Other codes go through convertError, and missing or malformed data becomes
 * SEAT_RATING_ERROR_UNKNOWN.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifedataservice.aidl.SetSeatRatingParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSetSeatRating extends RatingRequestBase<SeatRatingV1.Listener> {
    private final SeatRatingV1.OnRatingSetListener listener;
    private final SetSeatRatingParcelable param;
    private final String tag = RequestSetSeatRating.class.getSimpleName();

    public RequestSetSeatRating(SeatRatingController controller, RequestType requestType, SetSeatRatingParcelable argument, SeatRatingV1.Listener listener) {
        super(controller, requestType, listener);
        // The cast throws ClassCastException for a listener that is not an OnRatingSetListener;
        // null passes, but every callback below then fails because none checks for null.
        this.listener = (SeatRatingV1.OnRatingSetListener) listener;
        this.param = argument;
    }

    /**
     * Returns the same parcelable given to the constructor.
     */
    public SetSeatRatingParcelable getSeatRatingParcelable() {
        return this.param;
    }

    public void onErrorResponse(Bundle bundle) {
        Log.v(this.tag, "Error unable to set the rating");
        post(new Runnable() {
            public void run() {
                // The error bundle is ignored and the result is always SEAT_RATING_ERROR_UNKNOWN.
                RequestSetSeatRating.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
            }
        });
    }

    public void onSuccessResponse(final Bundle bundle) {
        Log.v(this.tag, "rating set successfully");
        post(new Runnable() {
            public void run() {
                String dataResponse = bundle.getString("data_response");
                if (dataResponse == null) {
                    RequestSetSeatRating.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
                    return;
                }
                try {
                    // optInt yields 0 when "code" is absent, which convertError reports as
                    // unknown.
                    int statusCode = new JSONObject(dataResponse).optInt("code");
                    // Example: code 4001 is not 2002, so convertError gives
                    // SEAT_RATING_ERROR_INVALID_AUTH_TOKEN.
                    if (statusCode == 2002) {
                        RequestSetSeatRating.this.listener.onRatingSet();
                    } else {
                        RequestSetSeatRating.this.listener.onSeatRatingError(RequestSetSeatRating.this.convertError(statusCode));
                    }
                } catch (JSONException e) {
                    RequestSetSeatRating.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
                }
            }
        });
    }
}
