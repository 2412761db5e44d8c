/*
 * Fetches the booked time ranges of a meeting room within a requested window.
 * getScheduleForResource checks for an auth token and builds the same resource-schedule URL that
 * bookings use. It then queues a Volley GET, with the API key and token as headers, on the queue
 * shared with SmartWorkplaceMeetingReservationHandler. From the reply it reads the first element
 * of the "data" array and turns that element's "scheduled" entries into MeetingDuration objects.
 * The MeetingReservationScheduleLookupListener receives either the window with that list, or an
 * error code, title and detail: 001 for a missing token, 002 for transport or HTTP errors, 003 for
 * a reply that cannot be parsed.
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
import com.dorvomex.sdk.meetingreservations.model.MeetingDuration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartWorkplaceMeetingReservationScheduleLookupHandler
        implements MeetingReservationScheduleLookupHandler {
    
    private static final String LL_BASE_URL = "https://rest.sdk-vendor.example";

    private static final String LL_URL_getScheduleForResource_TEMPLATE =
            LL_BASE_URL + "/v1/venue/{venue}/schedule-for-resource/{resource}/start/{start}/end/{end}/";

    /**
     * Log tag kept apart from the booking handler's so lookup and booking traces can be filtered
     * separately.
     */
    private static final String TAG = "SWScheduleAPI";

    /**
     * Looks up the listener's error text in the application's string resources, so
     * DorvoMex.shared.applicationContext must already be set.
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

    @Override
    public int getTimeout() {
        // Used below as the initial timeout, in milliseconds, of Volley's DefaultRetryPolicy.
        return Configuration.shared.getSmartWorkplaceAPITimeout();
    }

    /**
     * Walks the array in order and keeps that order in the result, and an empty array gives an
     * empty list. Each element must be an object with "start" and "end" strings, or getString
     * throws JSONException. A string that SdkUtil.parseCalendar rejects throws ParseException.
     * Either exception ends the whole conversion, so one bad entry fails the lookup instead of
     * being skipped.
     */
    private static List<MeetingDuration> convertDataArrayToListOfMeetingDuration(JSONArray dataJSONArray) throws JSONException, ParseException {
        List<MeetingDuration> meetingDurations = new ArrayList<>();
        for( int dataArrayIndex = 0; dataArrayIndex < dataJSONArray.length(); dataArrayIndex++ ) {
            JSONObject dataJSONObject = dataJSONArray.getJSONObject(dataArrayIndex);
            String startFormatted = dataJSONObject.getString("start");
            String endFormatted = dataJSONObject.getString("end");
            Calendar start = SdkUtil.parseCalendar(startFormatted);
            Calendar end = SdkUtil.parseCalendar(endFormatted);
            MeetingDuration meetingDuration = new MeetingDuration( start, end );
            meetingDurations.add(meetingDuration);
        }
        return meetingDurations;
    }

    /**
     * Returns at once, and the outcome arrives later through the listener. start and end go into
     * the URL and are handed back unchanged on success, so a caller can match a reply to its
     * request.
     */
    @Override
    public void getScheduleForResource( Venue venue, POI targetPOI, Calendar start, Calendar end, final MeetingReservationScheduleLookupListener meetingReservationScheduleLookupListener ) {

        Log.d( TAG, "Starting getScheduleForResource");

        // Only a null token is checked: the lookup fails with code 001 and nothing is queued.
        if( getAuthToken() == null ) {
            Log.w(TAG,"Canceling getScheduleForResource because no auth token");
            meetingReservationScheduleLookupListener.onMeetingReservationScheduleLookupFailure(
                getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_code_001),
                getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_title),
                getString(R.string.ll_poi_meeting_reservation_smart_workplace_api_error_missing_token_error)
            );
            return;
        }

        // Reuse the queue shared with SmartWorkplaceMeetingReservationHandler.
        RequestQueue queue = SmartWorkplaceMeetingReservationHandler.getQueue();
        // Left empty; the lookup carries all its input in the URL and the headers.
        JSONObject requestBody = new JSONObject();
        // The formatted times are inserted as plain text, with no URL encoding. The resource comes
        // from the POI attribute "roomResourceName", as for a booking.
        String url = LL_URL_getScheduleForResource_TEMPLATE
            .replace("{venue}", venue.getId())
            .replace("{resource}", targetPOI.getPOIAdditionalAttributeAsStringIfExists("roomResourceName"))
            .replace("{start}", SdkUtil.formatCalendar(start) )
            .replace("{end}", SdkUtil.formatCalendar(end) );

        Log.d( TAG, "getScheduleForResource request URL [" + url + "]" );

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
            requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "getScheduleForResource response: |" + response + "|");
                        // Process list of data[] of start, end
                        try {
                            // Expects a shape like {"data":[{"scheduled":[{"start":…,"end":…}]}]},
                            // and only the first element of "data" is read. A missing "data" or
                            // "scheduled" key, or an empty "data" array, throws JSONException and
                            // ends in code 003.
                            JSONArray dataJSONArray = (JSONArray) response.get("data");
                            JSONObject meetingReservationsJSONObject = dataJSONArray.getJSONObject(0);
                            JSONArray scheduledJSONArray = (JSONArray) meetingReservationsJSONObject.get("scheduled");
                            List<MeetingDuration> meetingDurations = convertDataArrayToListOfMeetingDuration(scheduledJSONArray);

                            Log.d( TAG, "will relay onMeetingReservationScheduleLookupSuccess start: |" + SdkUtil.formatCalendar(start)  + "|");
                            Log.d( TAG, "will relay onMeetingReservationScheduleLookupSuccess end: |" + SdkUtil.formatCalendar(end)  + "|");
                            Log.d( TAG, "will relay onMeetingReservationScheduleLookupSuccess meetingDurations.size(): |" + meetingDurations.size() + "|");
                            Log.d( TAG, "will relay onMeetingReservationScheduleLookupSuccess meetingDurations: |" + meetingDurations + "|");
                            // Hands back the caller's own start and end, not times taken from the
                            // reply; an empty "scheduled" array still counts as success with an
                            // empty list.
                            meetingReservationScheduleLookupListener.onMeetingReservationScheduleLookupSuccess(start, end, meetingDurations );

                        } catch (JSONException | ParseException e) {
                            Log.w(TAG,"getScheduleForResource parsing error: [" + e + "]");
                            meetingReservationScheduleLookupListener.onMeetingReservationScheduleLookupFailure(
                                getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_code_003),
                                getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_title),
                                e.toString()
                            );
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Joins the error's toString and, when the server answered, its HTTP
                        // status, so a 404 reply gives the error text, a space, then 404.
                        String errorMessage = "";
                        if( error != null) {
                            errorMessage = error.toString() + " ";
                        }
                        if( error.networkResponse != null) {
                            errorMessage += error.networkResponse.statusCode;
                        }
                        Log.w(TAG,"getScheduleForResource error response: [" + errorMessage + "]");
                        // Timeouts, network failures and HTTP error statuses all map to code 002,
                        // which keeps them apart from the parsing failures under 003.
                        meetingReservationScheduleLookupListener.onMeetingReservationScheduleLookupFailure(
                            getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_code_002),
                            getString( R.string.ll_poi_meeting_reservation_smart_workplace_api_error_title),
                            errorMessage
                        );
                   }
                }
        )
        {
            // Volley calls this when it performs the request, so the key and token are read from
            // Configuration at send time rather than when queued. The token goes out unchanged as
            // Authorization.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();

                params.put("x-api-key", getAPIKey());
                params.put("Authorization", getAuthToken());
                return params;
            }
        };
        Log.d( TAG, "Adding getScheduleForResource HTTP PUT to Queue, Request: " + jsonObjectRequest.toString() );
        // Volley grows the timeout by timeout × multiplier on each retry, so 8000 ms with a
        // multiplier of 1 becomes 16000 ms for the retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(getTimeout(), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs on Volley's threads from here, and only one of the two listeners above
        // answers it.
        queue.add(jsonObjectRequest);
    }
}
