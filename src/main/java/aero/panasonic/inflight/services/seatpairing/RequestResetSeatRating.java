/*
 * Resets the seat rating and reports the outcome to an OnRatingResetListener on the handler
 * thread. The success path reads the "data_response" JSON and treats status 2002 as done, while
 * other codes go through convertError. Missing or malformed data becomes
 * SEAT_RATING_ERROR_UNKNOWN.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestResetSeatRating extends RatingRequestBase<SeatRatingV1.Listener> {
    private final SeatRatingV1.OnRatingResetListener listener;
    /**
     * Built from RequestSetSeatRating's name, so log lines from this class carry that tag.
     */
    private final String tag = RequestSetSeatRating.class.getSimpleName();

    protected RequestResetSeatRating(SeatRatingController controller, RequestType requestType, SeatRatingV1.Listener listener) {
        super(controller, requestType, listener);
        // A listener that is not an OnRatingResetListener throws ClassCastException here; null
        // passes the cast.
        this.listener = (SeatRatingV1.OnRatingResetListener) listener;
    }

    public void onErrorResponse(Bundle bundle) {
        Log.v(this.tag, "Error on resetting rating");
        post(new Runnable() {
            public void run() {
                // Only this path checks for null, so the success path needs a non-null listener.
                if (RequestResetSeatRating.this.listener != null) {
                    RequestResetSeatRating.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
                }
            }
        });
    }

    public void onSuccessResponse(final Bundle bundle) {
        Log.v(this.tag, "rating reset successfully");
        post(new Runnable() {
            public void run() {
                String dataResponse = bundle.getString("data_response");
                if (dataResponse == null) {
                    RequestResetSeatRating.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
                    return;
                }
                try {
                    // optInt gives 0 when "code" is missing, and convertError turns 0 into
                    // SEAT_RATING_ERROR_UNKNOWN.
                    int statusCode = new JSONObject(dataResponse).optInt("code");
                    // 2002 is the success code here; for example, 5000 instead maps through
                    // convertError to SEAT_RATING_ERROR_DEVICE_NOT_PAIRED.
                    if (statusCode == 2002) {
                        RequestResetSeatRating.this.listener.onRatingReset();
                    } else {
                        RequestResetSeatRating.this.listener.onSeatRatingError(RequestResetSeatRating.this.convertError(statusCode));
                    }
                } catch (JSONException e) {
                    RequestResetSeatRating.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
                }
            }
        });
    }
}
