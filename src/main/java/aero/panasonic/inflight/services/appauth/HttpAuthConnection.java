package aero.panasonic.inflight.services.appauth;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URL;

/**
 * Holds what the SDK adds to its requests to the on-board server: the airline key the app set
 * with {@code InFlight.setAppId}, the ground/air mode and the current auth token. Only URLs of
 * the SDK's services ({@code /inflight/services/}) get it.
 */
public final class HttpAuthConnection {
    private static final String PREFS = "aero.panasonic.inflight.appauth";
    private static final String KEY_AIRLINE = "airline_key";
    private static final String SERVICES_PATH = "/inflight/services/";

    private static final HttpAuthConnection INSTANCE = new HttpAuthConnection();

    private Context context;
    private String airlineKey;
    private boolean groundMode;
    private AuthToken authToken;

    /** The token and the time (ms since the epoch) it stops being valid; 0 = no expiry given. */
    public static final class AuthToken {
        private final String token;
        private final long expiresAt;

        public AuthToken(String token, long expiresAt) {
            this.token = token;
            this.expiresAt = expiresAt;
        }

        public String getToken() {
            return token;
        }

        public boolean isExpired() {
            return expiresAt != 0 && System.currentTimeMillis() >= expiresAt;
        }

        @Override
        public String toString() {
            return "AuthToken{" + token + "}";
        }
    }

    private HttpAuthConnection() {
    }

    public static HttpAuthConnection getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            airlineKey = prefs().getString(KEY_AIRLINE, airlineKey);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void setAirlineKey(Context context, String key) {
        init(context);
        airlineKey = key;
        if (this.context != null) {
            prefs().edit().putString(KEY_AIRLINE, key).apply();
        }
    }

    /** The application context given to {@link #init}, or null before it. */
    public synchronized Context getContext() {
        return context;
    }

    public synchronized String getAirlineId() {
        return airlineKey;
    }

    public synchronized void setGroundMode(boolean groundMode) {
        this.groundMode = groundMode;
    }

    public synchronized boolean isGroundMode() {
        return groundMode;
    }

    /** The token in force, or null when none was received or it has expired. */
    public synchronized AuthToken getAuthToken() {
        return authToken != null && !authToken.isExpired() ? authToken : null;
    }

    public synchronized void setAuthToken(AuthToken token) {
        this.authToken = token;
    }

    public static boolean checkUrl(String url) {
        return url != null && url.contains(SERVICES_PATH);
    }

    public static boolean checkUrl(URL url) {
        return url != null && checkUrl(url.toString());
    }
}
