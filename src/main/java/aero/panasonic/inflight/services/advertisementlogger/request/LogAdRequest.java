/*
 * Describes the POST that records one ad event. The target path comes from a decoding helper, the
 * body is form-encoded from the fields of the caller's parcel, and the content-type header matches
 * that encoding. The helper combines its input with static key fields, set once when the class
 * loads, and a per-character step from AppComponent.
 */
package aero.panasonic.inflight.services.advertisementlogger.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.AdLoggerRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import android.os.SystemClock;
import android.view.ViewConfiguration;

import cipher.AppComponent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LogAdRequest extends AdLoggerBaseRequest {

    private static final String TAG = LogAdRequest.class.getSimpleName();
    private AdLoggerRequestParcelable parameters;

    public LogAdRequest(AdLoggerRequestParcelable parameters) {
        this.parameters = parameters;
    }

    @Override
    protected String getRequestPath() {
        StringBuilder sb = new StringBuilder();
        // The offset passed in is the base constant minus the sign of uptimeMillis, and the mask
        // is the pressed-state duration shifted right by 16.
        long uptimeMillis = SystemClock.uptimeMillis();
        sb.append(decode("",
                -784560349 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), "",
                (char) (ViewConfiguration.getPressedStateDuration() >> 16), "").intern());
        Log.v(TAG, "The Request URL is: " + sb);
        return sb.toString();
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    private String getPayload() {
        StringBuilder postParams = new StringBuilder();

        // With a null parcel, the body is empty.
        if (this.parameters != null) {
            // Text fields are added only when they are non-null and non-empty. The ad id goes
            // first with no leading separator, and every later field is prefixed with &.
            if (parameters.getAdId() != null && !parameters.getAdId().isEmpty()) {
                postParams.append("");
                postParams.append("=").append(this.parameters.getAdId());
            }

            if (this.parameters.getZonePath() != null
                    && !this.parameters.getZonePath().isEmpty()) {
                postParams.append("&").append("zone_path");
                postParams.append("=").append(this.parameters.getZonePath());
            }

            if (this.parameters.getDestinationType() != null
                    && !this.parameters.getDestinationType().isEmpty()) {
                postParams.append("&").append("type");
                postParams.append("=").append(this.parameters.getDestinationType());
            }

            if (this.parameters.getLanguage() != null
                    && !this.parameters.getLanguage().isEmpty()) {
                postParams.append("&").append("language_id");
                postParams.append("=").append(this.parameters.getLanguage());
            }

            // -1 marks an unset numeric field, so eventType 2 with elapsedDuration -1 adds
            // event_type=2 and no duration_watched.
            if (this.parameters.getEventType() != -1) {
                postParams.append("&").append("event_type");

                postParams.append("=").append(this.parameters.getEventType());
            }

            if (this.parameters.getElapsedDuration() != -1) {
                postParams.append("&").append("duration_watched");

                postParams.append("=").append(this.parameters.getElapsedDuration());
            }
        }

        return postParams.toString();
    }

    @Override
    public byte[] getBody() {

        // The payload is built twice, once for this log line and once for the body.
        Log.v(TAG, "Post Params " + this.getPayload());

        byte[] body = null;
        try {
            // If UTF-8 is unsupported, the exception is logged and a null body is returned.
            body = this.getPayload().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.exception(e);
        }

        return body;
    }

    @Override
    public Map<String, String> getHeaders() {

        Map<String, String> header = new HashMap<String, String>();
        header.put("content-type", "application/x-www-form-urlencoded");

        return header;
    }

    /**
     * Static inputs mixed into every decoded character; initKeys sets them once from the static
     * block.
     */
    private static int keyInt;
    private static char keyChar;
    private static long keyLong;

    static {
        initKeys();
    }

    static void initKeys() {
        keyInt = 0;
        keyChar = '\ud4d1';
        keyLong = 0L;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String data, int offset, String seed, char mask, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        // Cloned so that the per-call mask and offset changes and the stepping never alter the
        // caller's arrays.
        char[] keyState = keyChars.clone();
        char[] seedState = seedChars.clone();
        keyState[0] = (char) (mask ^ keyState[0]);
        seedState[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        // AppComponent.advance first updates the state for index i. Each output character is then
        // the input character XORed with the key-state slot at (i + 3) % 4 and with the three
        // static keys.
        for (int i = 0; i < length; i++) {
            AppComponent.advance(keyState, seedState, i);
            result[i] = (char) (dataChars[i] ^ keyState[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(result);
    }
}
