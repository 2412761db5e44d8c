/*
 * Base class for one EPG request sent through EPGController. The constructor stores the
 * controller, request type and listener, and binds a Handler to the calling thread's Looper, or to
 * the main Looper if that thread has none. executeAsync and cancel pass the request itself to the
 * controller. parsingJson reads the server reply: an error code is mapped by handleError and
 * delivered through post(Error), and a status code of 200 triggers the subclass's post().
 * Subclasses supply onStop, which finalize calls, as well as onEPGDataReceived and post().
 * toParcelable wraps the request type together with the filter's own parcelable form.
 */
package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.ifedataservice.aidl.EPGRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

abstract class RequestBase {
    private static final String TAG = "RequestBase";

    private final RequestType requestType;
    private final EPGController controller;
    private final ProgramGuideV1.Listener listener;

    /**
     * Stays null when the constructor gets a null controller, because the constructor returns
     * before creating it.
     */
    private Handler handler;

    private String orderId;
    private String requestId;

    private FilterBase filter;

    /**
     * JSON keys are the lowercase forms of the constant names, so START_TIME becomes "start_time".
     */
    protected static final String CHANNELS = "CHANNELS".toLowerCase();
    //Channel
    protected static final String LANG = "LANG".toLowerCase();
    protected static final String URI = "URI".toLowerCase();
    protected static final String STATUS = "STATUS".toLowerCase();
    protected static final String OVERHEAD_AUDIO_STREAM = "OVERHEAD_AUDIO_STREAM".toLowerCase();
    protected static final String ADDRESS = "ADDRESS".toLowerCase();
    protected static final String PORT = "PORT".toLowerCase();
    protected static final String SOUNDTRACKS = "SOUNDTRACKS".toLowerCase();
    protected static final String PID = "PID".toLowerCase();
    protected static final String LANGUAGE_ISO = "LANGUAGE_ISO".toLowerCase();
    protected static final String CALL_SIGN = "CALL_SIGN".toLowerCase();

    protected static final String IMAGES = "IMAGES".toLowerCase();
    //Images
    protected static final String TYPE = "TYPE".toLowerCase();
    protected static final String WIDTH = "WIDTH".toLowerCase();
    protected static final String HEIGHT = "HEIGHT".toLowerCase();
    protected static final String URL = "URL".toLowerCase();
    //Program
    protected static final String TITLE = "TITLE".toLowerCase();
    protected static final String PROGRAMS = "PROGRAMS".toLowerCase();
    protected static final String DURATION = "DURATION".toLowerCase();
    protected static final String SUBCATEGORY = "SUBCATEGORY".toLowerCase();
    protected static final String START_TIME = "START_TIME".toLowerCase();
    protected static final String CATEGORY = "CATEGORY".toLowerCase();
    protected static final String DESCRIPTION = "DESCRIPTION".toLowerCase();



    public RequestBase(final EPGController controller,
            final RequestType requestType,
            final ProgramGuideV1.Listener programGuideListener) {

        this.controller = controller;
        this.requestType = requestType;
        this.listener = programGuideListener;
        // Starts as an empty ProgramFilter, so toParcelable has a filter even if setFilter is
        // never called.
        this.filter = new ProgramFilter();

        if (controller == null) {
            Log.e(TAG, "Epg Controller cannot be null!");
            return;
        }

        // The field is always null at this point. The choice is between the current thread's
        // Looper, when it has one, and the main Looper.
        if (handler == null) {
            if (Looper.myLooper() != null) {
                handler = new Handler();
            } else {
                handler = new Handler(Looper.getMainLooper());
            }
        }
    }

    protected void cancel() {
        this.controller.cancelRequest(this);
    }

    protected void executeAsync() {

        this.controller.executeRequest(this);
    }

    @Override
    protected void finalize() throws Throwable {
        // onStop runs before the superclass finalizer.
        onStop();
        super.finalize();
    }

    /**
     * Expects the exact pattern with a literal trailing Z and reads it as UTC. If parsing fails,
     * the stack trace is printed and the calendar's initial value, the current time, is returned
     * instead of an error.
     */
    protected Date getDateFromISO(String ISODate) {
        SimpleDateFormat DATE_FORMAT_ISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        try {
            DATE_FORMAT_ISO8601.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(DATE_FORMAT_ISO8601.parse(ISODate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTime();
    }

    protected FilterBase getFilter() {
        return filter;
    }

    public String getOrderId()
    {
        return orderId;
    }

    protected String getRequestId() {
        return requestId;
    }

    protected RequestType getRequestType() {
        return requestType;
    }

    /**
     * Maps the server code to an Error: 400 to a missing field, 404 to programs not found, 500 to
     * a server error, both 501 and 502 to service not found, and any other code to UNKNOWN_ERROR.
     */
    protected void handleError(final int err) {
        switch (err) {
            case 400:
                post(ProgramGuideV1.Error.ERROR_REQUIRED_FIELD_MISSING);
                break;
            case 404:
                post(ProgramGuideV1.Error.ERROR_PROGRAMS_NOT_FOUND);
                break;
            case 501:
                post(ProgramGuideV1.Error.ERROR_SERVICE_NOT_FOUND);
                break;
            case 502:
                post(ProgramGuideV1.Error.ERROR_SERVICE_NOT_FOUND);
                break;
            case 500:
                post(ProgramGuideV1.Error.ERROR_SERVER_ERROR);
                break;
            default:
                post(ProgramGuideV1.Error.UNKNOWN_ERROR);
        }
    }

    /**
     * Unlike post(Error), this logs the error and checks the listener for null before calling it.
     */
    public void onEPGError(final ProgramGuideV1.Error error) {

        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Log.e(TAG, "error received: " + error.name());
                    listener.onError(error);
                } else {
                    Log.e(TAG, "error received, but the listener is null. error: " + error.toString());
                }
            }
        });
    }

    /**
     * The "error" key is checked before "data". For example, {"error":{"code":404}} ends in
     * ERROR_PROGRAMS_NOT_FOUND, and {"data":{"status":{"code":200}}} calls post(). Any other
     * status code, or a missing key, produces no callback. Malformed JSON, or a key holding a
     * non-object, is only logged.
     */
    protected  void parsingJson(String json) {
        try {
            JSONObject response = new JSONObject(json);

            if (response.has("error")) {
                JSONObject errData = response.getJSONObject("error");
                if (errData != null && errData.has("code")) {
                    int err = errData.getInt("code");
                    handleError(err);
                }
            } else if (response.has("data")) {
                JSONObject dataData = response.getJSONObject("data");
                if ((dataData != null) && (dataData.has(STATUS))) {
                    JSONObject statusData = dataData.getJSONObject(STATUS);
                    if ((statusData != null) && (statusData.has("code")) && (statusData.getInt("code") == 200) ) {
                        post();
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + json);
        }
    }


    /**
     * The runnable runs later on the Looper thread chosen in the constructor, not on the caller's
     * thread.
     */
    protected void post(final Runnable runnable) {
        handler.post(runnable);
    }

    /** Delivers the error to the listener on the handler's thread. */
    protected void post(final ProgramGuideV1.Error error) {
        post(new Runnable() {
            @Override
            public void run() {
                // The listener is called without a null check.
                listener.onError(error);
            }
        });
    }


    protected abstract void onStop();

    protected abstract void onEPGDataReceived(final Bundle bundle);

    /**
     * Called by parsingJson once the reply's status code is 200.
     */
    protected abstract void post();

    protected void setFilter(FilterBase filter) {
        this.filter = filter;
    }

    public void setOrderId(String id)
    {
        this.orderId = id;
    }

    protected void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * The filter builds its own parcelable, so ProgramFilter and SearchFilter each fill the shared
     * EPGFilterParcelable in their own way.
     */
    protected EPGRequestParcelable toParcelable() {
        return new EPGRequestParcelable(requestType,filter.toParcelable());
    }

}
