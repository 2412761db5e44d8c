/*
 * Builds a Volley StringRequest from overridable hooks for method, path, headers, body and
 * caching, and turns the reply into a JSONObject for a JsonRequestListener. getRequest joins the
 * scheme, the air or ground host picked by mGroundMode and the subclass path. Its inner overrides
 * store the HTTP status in the shared statusCode field while Volley parses the reply or the
 * failure. Volley then calls responseListener or errorListener, which read statusCode to choose
 * between onDataReceived and onError. Ground mode and caching are copied when getRequest runs,
 * while the listener is read only when a reply is delivered.
 */
package aero.panasonic.inflight.services.data.fs.volley;

import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.utils.HostNameManager;
import jp.co.lanvelor.android.tabidachi.R;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import android.os.Bundle;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest
{
    static final String TAG = JsonRequest.class.getSimpleName();

    protected boolean mGroundMode;

    private boolean shouldCache;

    private JsonRequestListener listener;

    private Response.Listener<String> responseListener = new Response.Listener<String>()
    {
        @Override
        public void onResponse(String s)
        {
            Log.v(TAG, "JsonRequest.onResponse() " + s);
            Log.i(TAG, "status code " + statusCode);

            if (listener != null)
            {
                JSONObject response = null;
                JSONArray response2 = null;
                try
                {
                    response = new JSONObject(s);
                    // Any status other than 200 is sent to onError even when the body parses, so a
                    // 201 reply with a JSON object body becomes onError(201).
                    if (statusCode != HttpURLConnection.HTTP_OK)
                    {
                        listener.onError(statusCode);
                    }
                    else
                    {
                        listener.onDataReceived(getBundle(), response);
                    }

                }
                catch (JSONException ex)
                {
                    try
                    {
                        response2 = new JSONArray(s);
                        if (statusCode != HttpURLConnection.HTTP_OK)
                        {
                            listener.onError(statusCode);
                        }
                        else
                        {
                            // Wrapping keeps a single JSONObject type for the listener, with the
                            // array placed under "data".
                            response = new JSONObject();
                            response.put("data", response2);
                            listener.onDataReceived(getBundle(), response);
                        }

                    }
                    catch (JSONException e)
                    {
                        if(s.startsWith("content://"))
                        {
                            response = new JSONObject();
                            try
                            {
                                response.put("data", s);
                                listener.onDataReceived(getBundle(), response);
                            }
                            catch (JSONException e1)
                            {
                                listener.onError(65281);
                            }
                        }
                        else
                        {
                            listener.onError(65281);
                        }

                    }
                }
            }
        }
    };

    /**
     * Runs after parseNetworkError has mapped the failure into statusCode, so the listener
     * receives an HTTP-style code, such as 504 for a timeout, and never the VolleyError itself.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError volleyError)
        {
            Log.e(TAG, "onErrorResponse()");
            if (listener != null)
            {
                listener.onError(statusCode);
            }
        }
    };
    /**
     * Holds the last HTTP status seen. The request's parse methods write it on Volley's worker
     * thread, and the two listeners read it on delivery. Every StringRequest built from this
     * object shares this one value.
     */
    int statusCode;

    /**
     * Logs the URL, method, each header, the body (decoded with the platform charset) and the tag
     * at verbose level. An AuthFailureError from getHeaders or getBody is logged instead of
     * thrown, and logging stops at that point.
     */
    public static void printRequest(StringRequest request)
    {
        try
        {
            Log.v(TAG, "url: " + request.getUrl());
            Log.v(TAG, "method: " + request.getMethod());
            Log.v(TAG, "header:");
            for (Iterator<Map.Entry<String, String>> it = request.getHeaders()
                    .entrySet().iterator(); it
                    .hasNext(); )
            {
                Map.Entry<String, String> entry = it.next();
                Log.v(TAG, "\t" + entry.getKey() + ": " + entry.getValue());
            }

            Log.v(TAG, "body: " + new String(request.getBody()));

            Log.v(TAG, "tag: " + request.getTag());
        }
        catch (AuthFailureError e)
        {
            Log.exception(e);
        }
    }

    /**
     * Returns a fresh empty map on each call. Subclasses override it to add headers, and the built
     * request calls it at send time.
     */
    public Map<String, String> getHeaders()
    {
        Map<String, String> header = new HashMap<>();

        return header;
    }

    public JsonRequestListener getListener()
    {
        return listener;
    }

    public StringRequest getRequest()
    {
        StringRequest request = new StringRequest(
                getMethod(),
                getProtocol() + (mGroundMode ? HostNameManager.getGrndServerHostName() :
                        HostNameManager.getAirServerHostName()) +
                        getRequestPath(), responseListener, errorListener)
        {
            @Override
            public byte[] getBody() throws AuthFailureError
            {
                return JsonRequest.this.getBody();
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                return JsonRequest.this.getHeaders();
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError)
            {
                // Timeouts and lost connections are tested first, so both give 504 even though
                // NoConnectionError is also a NetworkError. A server response then wins over the
                // remaining type checks.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError)
                {
                    JsonRequest.this.statusCode = HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
                }
                else if (volleyError.networkResponse != null)
                {
                    // The server's own status is copied, such as 404 or 500.
                    JsonRequest.this.statusCode = volleyError.networkResponse.statusCode;
                }
                else if (volleyError instanceof ServerError)
                {
                    JsonRequest.this.statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                }
                else if (volleyError instanceof NetworkError)
                {
                    JsonRequest.this.statusCode = HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
                }
                else if (volleyError instanceof ParseError)
                {
                    // A parse failure with no server response is reported as 404.
                    JsonRequest.this.statusCode = HttpURLConnection.HTTP_NOT_FOUND;
                }
                else
                {
                    JsonRequest.this.statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                    Log.v(TAG, "parseNetworkError() " + JsonRequest.this.statusCode);
                }

                // statusCode is only a side channel; the error itself continues through the
                // superclass method to errorListener.
                return super.parseNetworkError(volleyError);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response)
            {
                // Recorded before parsing so that responseListener sees the status of this very
                // reply.
                JsonRequest.this.statusCode = response.statusCode;
                Log.v(TAG, "parseNetworkResponse() " + JsonRequest.this.statusCode);

                String contentType = response.headers.get("Content-Type");
                String result;
                try
                {
                    // Falls back to the platform charset only when UTF-8 is reported as
                    // unsupported.
                    result = new String(response.data, "UTF-8");
                    // Only an exact match of this vendor Content-Type, ignoring case, goes through
                    // isUiRunningTest; a value with extra parameters does not match.
                    if (contentType != null && contentType.equalsIgnoreCase("application/vnd.panasonic.inflight.obf+json"))
                    {
                        result = isUiRunningTest(result.getBytes());
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    result = new String(response.data);
                }

                Log.v(TAG, "result=" + result);

                // The cache entry is built from the reply headers and is used only if
                // setShouldCache enabled caching for this request.
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }

            // Base64-decodes the body and maps the bytes through buildDataBundle, one char per
            // byte. Returns null when the decoded data is empty or the input is not valid Base64.
            private String isUiRunningTest(byte[] data)
            {
                try
                {
                    byte[] decodeData = Base64.decode(data, Base64.DEFAULT);
                    char[] salt = buildDataBundle(decodeData);

                    if (decodeData.length > 0)
                    {
                        return String.valueOf(salt);
                    }
                }
                catch (IllegalArgumentException | NullPointerException ex)
                {
                    /* Can be ignored */
                }

                return null;
            }

            // Even-index bytes are subtracted from a fixed constant, and odd-index bytes are
            // offset and masked to 8 bits. Zero and 0x7F bytes are copied unchanged, and the
            // output length equals the input length.
            private char[] buildDataBundle(byte[] data)
            {
                char[] result = new char[data.length];

                for (int iIndex = 0; iIndex < data.length; iIndex++)
                {
                    char dataCharCode = (char) (data[iIndex] & 0xFF);
                    char calculatedCharCode = 0;

                    if (dataCharCode > 0 && dataCharCode != 0x7F)
                    {
                        if (iIndex % 2 == 0)
                        {
                            calculatedCharCode = (char) (0x9E - dataCharCode);
                        }
                        else
                        {
                            calculatedCharCode = (char) ((0x80 + dataCharCode) & 0xFF);
                        }
                    }
                    else
                    {
                        calculatedCharCode = dataCharCode;
                    }

                    result[iIndex] = calculatedCharCode;
                }

                return result;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/json";
            }
        };

        // The flag is copied now, so a later setShouldCache call does not affect this request.
        request.setShouldCache(shouldCache);

        return request;
    }

    /**
     * Defaults to null. The value is passed with every onDataReceived call, so subclasses override
     * it to attach extra data.
     */
    protected Bundle getBundle()
    {
        return null;
    }

    public byte[] getBody()
    {
        return new byte[0];
    }


    protected boolean isCacheEnabled()
    {
        return shouldCache;
    }

    protected boolean isGroundMode()
    {
        return mGroundMode;
    }

    /**
     * 0 is Volley's GET; subclasses return another Request.Method value for other verbs.
     */
    public int getMethod()
    {
        return 0;
    }

    protected String getProtocol()
    {
        // The setting gives the scheme of the server the host settings point at.
        android.content.Context context = HttpAuthConnection.getInstance().getContext();
        return context != null ? context.getString(R.string.ifesdk_server_scheme) : "https://";
    }

    /**
     * Joined directly after the host name, so it must carry its own leading separator.
     */
    protected abstract String getRequestPath();

    protected void setGroundMode(boolean groundMode)
    {
        mGroundMode = groundMode;
    }

    /**
     * Returns this so calls can be chained. The listener is read when each reply arrives, so
     * replacing it also affects requests already sent.
     */
    public JsonRequest setListener(JsonRequestListener listener)
    {
        this.listener = listener;
        return this;
    }

    protected void setShouldCache(boolean shouldCache)
    {
        this.shouldCache = shouldCache;
    }
}
