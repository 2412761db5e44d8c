/*
 * Books a meeting room through a REST endpoint. scheduleResource checks for an auth token, fills
 * the venue, room resource and formatted start and end into a URL, and queues a Volley POST whose
 * JSON body and headers are built only when Volley performs the request. The API key, token and
 * timeout are read from Configuration each time they are needed. The MeetingReservationListener
 * reports the outcome: success for any JSON reply, or failure with a resource-based error code,
 * title and detail. The lazily created RequestQueue is static and is also used by the schedule
 * lookup handler.
 */
package com.dorvomex.sdk.meetingreservations;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.Configuration;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.internal.SdkUtil;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartWorkplaceMeetingReservationHandler
        implements MeetingReservationHandler {

    private static final String LL_BASE_URL = "https://rest.sdk-vendor.example";

    /**
     * Schedule lookups use the same path template, there with a GET. Each placeholder is swapped
     * by plain String.replace, so venue id "v1" and resource "roomA" give
     * /v1/venue/v1/schedule-for-resource/roomA/start/…/end/….
     */
    private static final String LL_URL_scheduleResource_TEMPLATE =
            LL_BASE_URL + "/v1/venue/{venue}/schedule-for-resource/{resource}/start/{start}/end/{end}/";

    private static final String TAG = "SWReserveAPI";

    /**
     * Created on first use by getQueue and then kept for the life of the process; nothing here
     * resets it.
     */
    private static RequestQueue sharedQueue;

    /**
     * Synchronized so two threads arriving together cannot both see null and build two queues. It
     * is package-private so the schedule lookup handler shares this queue.
     * DorvoMex.shared.applicationContext must be set before the first call.
     */
    static synchronized RequestQueue getQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(DorvoMex.shared.applicationContext);
        }
        return sharedQueue;
    }

    /**
     * Resolves the error codes, title and message text handed to the listener from the
     * application's string resources.
     */
    private String getString(int stringResId){
        return DorvoMex.shared.applicationContext.getString(stringResId);
    }

    @Override
    public String getAPIKey() {
        return Configuration.shared.getSmartWorkplaceAPIKey();
    }

    @Override
    public String getAuthToken() {
        return Configuration.shared.getSmartWorkplaceAuthToken();
    }

    /**
     * Used below as the initial timeout, in milliseconds, of Volley's DefaultRetryPolicy.
     */
    @Override
    public int getTimeout() {
        return Configuration.shared.getSmartWorkplaceAPITimeout();
    }

    /**
     * Returns at once; the listener is called later on Volley's delivery thread, which a queue
     * from Volley.newRequestQueue posts to the main thread.
     */
    @Override
    public void scheduleResource(
            Venue venue,
            POI targetPOI,
            Calendar start,
            Calendar end,
            String subject,
            List<String> attendees,
            final MeetingReservationListener meetingReservationListener
    ) {
        Log.d( TAG,"Starting scheduleResource" );

        // Only a null token stops the booking, with error code 004 and no request queued; an empty
        // token or a missing API key still goes out.
        if( getAuthToken() == null ) {
            Log.w(TAG,"Canceling scheduleResource because no auth token");
            meetingReservationListener.onMeetingReservationFailure(
                getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_code_004),
                getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_title),
                getString(R.string.ll_poi_meeting_reservation_smart_workplace_api_error_missing_token_error)
            );
            return;
        }

        // Reuse the shared RequestQueue.
        RequestQueue queue = getQueue();
        // Handed to the constructor but not what is sent, because the getBody override below
        // builds the real body when Volley writes the request.
        JSONObject requestBody = new JSONObject();
        String url = LL_URL_scheduleResource_TEMPLATE
                .replace("{venue}", venue.getId())
                .replace("{resource}", targetPOI.getPOIAdditionalAttributeAsStringIfExists("roomResourceName"))
                .replace("{start}", SdkUtil.formatCalendar(start) )
                .replace("{end}", SdkUtil.formatCalendar(end) );

        Log.d( TAG, "scheduleResource request URL [" + url + "]" );

        JsonObjectRequest jsonObjectRequest =
            new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "scheduleResource response: |" + response + "|");
                            // The reply is only logged; any JSON object counts as a successful
                            // booking.
                            meetingReservationListener.onMeetingReservationSuccess();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Joins the error's toString and, when the server answered, its HTTP
                            // status, so a 409 reply gives the error text, a space, then 409.
                            String errorMessage = "";
                            if( error != null) {
                                errorMessage = error.toString() + " ";
                            }
                            if( error.networkResponse != null) {
                                errorMessage += error.networkResponse.statusCode;
                            }
                            Log.w(TAG,"scheduleResource error response: [" + errorMessage + "]");
                            // Timeouts, network failures and HTTP error statuses all map to code
                            // 006.
                            meetingReservationListener.onMeetingReservationFailure(
                                getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_code_006),
                                getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_title),
                                errorMessage
                            );
                        }
                    }
            )
            {
                // Builds the body each time Volley asks for it. Location is the POI name followed
                // by its building and/or gate text in parentheses, next to the subject and
                // attendee list.
                @Override
                public byte[] getBody() {

                    JSONObject requestBodyJSON = new JSONObject();
                    try {
                        String locationString = targetPOI.getName() + " (" + targetPOI.locationWithOptionalBuildingAndOrGate(DorvoMex.shared.applicationContext) + ")";

                        requestBodyJSON.put("subject", subject );
                        requestBodyJSON.put("location", locationString );
                        SdkUtil.putList( requestBodyJSON, "attendees", attendees );

                        Log.d( TAG, "scheduleResource body: " + requestBodyJSON );
                        // String.getBytes uses the platform default charset, which on Android is
                        // UTF-8.
                        return requestBodyJSON.toString().getBytes();

                    } catch (JSONException e) {
                        Log.w(TAG,"scheduleResource error: [" + e.toString() + "]");
                        // The listener gets code 006 here, yet the request is still sent with an
                        // empty JSON object, so a response or error callback can follow this
                        // failure.
                        meetingReservationListener.onMeetingReservationFailure(
                            getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_code_006),
                            getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_title),
                            e.toString()
                        );
                        return "{}".getBytes();
                    }
                }

                // Sends the API key and passes the token unchanged as Authorization; no scheme
                // prefix is added here.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();

                    params.put("x-api-key", getAPIKey());
                    params.put("Authorization", getAuthToken());
                    return params;
                }
            };
        Log.d( TAG, "Adding onScheduleResourceClicked HTTP PUT to Queue, Request: " + jsonObjectRequest.toString() );
        // Volley grows the timeout by timeout × multiplier on each retry, so 5000 ms with a
        // multiplier of 1 becomes 10000 ms for the retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(getTimeout(), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs on Volley's threads from here; exactly which listener fires depends on
        // the reply.
        queue.add(jsonObjectRequest);
    }


}
