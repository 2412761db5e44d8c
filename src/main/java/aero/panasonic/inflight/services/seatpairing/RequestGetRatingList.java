/*
 * Requests the list of parental ratings and reports the result through an
 * OnRatingListReceivedListener on the handler thread. On success it parses the "data_response"
 * JSON from the Bundle and builds one ParentalRating per element of its "ratings" array. Every
 * failure path reports SEAT_RATING_ERROR_UNKNOWN and does not use convertError.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.ParentalRating;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestGetRatingList extends RatingRequestBase<SeatRatingV1.Listener> {
    private final SeatRatingV1.OnRatingListReceivedListener listener;
    private final String tag = RequestGetRatingList.class.getSimpleName();

    /**
     * The listener type is taken directly, so no cast is needed, unlike the set and reset
     * requests.
     */
    public RequestGetRatingList(SeatRatingController controller, RequestType requestType, SeatRatingV1.OnRatingListReceivedListener listener) {
        super(controller, requestType, listener);
        this.listener = listener;
    }

    /**
     * The error bundle is not read; the listener always gets SEAT_RATING_ERROR_UNKNOWN.
     */
    public void onErrorResponse(final Bundle bundle) {
        post(new Runnable() {
            public void run() {
                if (RequestGetRatingList.this.listener != null) {
                    RequestGetRatingList.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
                }
            }
        });
    }

    public void onSuccessResponse(final Bundle bundle) {
        post(new Runnable() {
            public void run() {
                if (RequestGetRatingList.this.listener != null) {
                    String dataResponse = bundle.getString("data_response");
                    Log.e(RequestGetRatingList.this.tag, dataResponse + " ");
                    // When "data_response" is absent, the runnable ends without calling the
                    // listener at all.
                    if (dataResponse != null) {
                        try {
                            JSONObject obj = new JSONObject(dataResponse);
                            // optInt yields 0 when "code" is missing, which sends the response
                            // down the error path.
                            int statusCode = obj.optInt("code");
                            JSONObject jsonobj;
                            if (statusCode == 200) {
                                List<ParentalRating> ratingList = new ArrayList<>();
                                // getJSONArray throws JSONException if "ratings" is missing or is
                                // not an array, and the catch below reports that as an unknown
                                // error.
                                JSONArray ratingArray = obj.getJSONArray("ratings");
                                for (int i = 0; i < ratingArray.length(); i++) {
                                    jsonobj = ratingArray.getJSONObject(i);
                                    // Each element is passed to ParentalRating as a JSONObject; an
                                    // element that is not an object throws JSONException.
                                    ratingList.add(new ParentalRating(jsonobj));
                                }
                                RequestGetRatingList.this.listener.onRatingObtained(ratingList);
                                return;
                            }
                            // Any status other than 200 becomes SEAT_RATING_ERROR_UNKNOWN,
                            // whatever the code was.
                            RequestGetRatingList.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
                            return;
                        } catch (JSONException e) {
                            RequestGetRatingList.this.listener.onSeatRatingError(SeatRatingV1.Error.SEAT_RATING_ERROR_UNKNOWN);
                            return;
                        }
                    }
                }
            }
        });
    }
}
