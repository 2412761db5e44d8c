/*
 * Sends a member login as a form POST through OkHttp and turns the asynchronous reply into a
 * LoginPromise. login() makes a fresh promise, builds the request and a callback that captures
 * that promise, then enqueues the call and returns the promise at once. The callback parses the
 * reply body as comma-separated key=value pairs and rejects with a string resource id on network
 * failure or a missing or non-zero return code. On success it builds a User, resolves the promise
 * and sends a local "LOGIN_STATUS" broadcast.
 */
package jp.co.lanvelor.android.tabidachi.session;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import jp.co.lanvelor.android.tabidachi.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the login form and settles a LoginPromise from the OkHttp callback. Each callback keeps
 * the loginPromise that was current when it was created, so it settles the promise of the
 * login() call that made it.
 */
public class LoginApiGateway {

    /**
     * Holds the promise of the latest login() call; it is reassigned on every call.
     */
    LoginPromise loginPromise;

    Callback responseCallback;
    private OkHttpClient http;
    @Inject
    public LoginApiGateway(OkHttpClient http, String loginUrl, Context context) {
        this.http = http;
        this.loginUrl = loginUrl;
        this.context = context;
    }

    private String loginUrl;
    private Context context;

    // Parses a single "key=value,key=value" line; entries without exactly one '=' are skipped.
    private static Map<String, String> readCSVLine(Response response) throws IOException {
        // string() reads the whole body into memory and can only be consumed once per response.
        String body = response.body().string();

        final Map<String, String> map = new HashMap<>();

        // For "retCode=0,amcno=123,x=a=b,y=" the map gets retCode to "0" and amcno to "123";
        // "x=a=b" splits into three parts and "y=" into one, so both are dropped, and a repeated
        // key keeps its last value.
        String[] pairs = body.split(",");
        for (String pair : pairs) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }

        return map;
    }

    @NonNull
    Request createRequest(String amcNumber, String password) {
        // FormBody sends these as a URL-encoded form, together with a fixed service-code field.
        final FormBody formBody = new FormBody.Builder()
                .add("amcno", amcNumber)
                .add("pass", password)
                .add("svcode", "CAMIP")
                .build();

        return new Request.Builder()
                .addHeader("User-Agent", "TravelApp-Android-4.5.7")
                .url(loginUrl)
                .method("POST", formBody)
                .build();
    }

    @NonNull
    Callback createResponseCallback(final String password) {
        return new Callback() {
            private final LoginPromise loginPromise = LoginApiGateway.this.loginPromise;

            private long parseLongOrZero(String value) {
                if (value == null) {
                    return 0L;
                }

                return Integer.parseInt(value);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The class is compared exactly, so only an UnknownHostException itself maps to
                // the no-network message; every other IOException, subclasses included, gives the
                // general login failure.
                if (e.getClass().equals(UnknownHostException.class)) {
                    loginPromise.reject(R.string.no_network_connection);
                } else {
                    loginPromise.reject(R.string.login_failure);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // OkHttp runs this on a worker thread, so the promise is settled off the main
                // thread.
                final Map<String, String> map = readCSVLine(response);
                String retCode = map.get("retCode");

                // A body with no well-formed retCode pair, such as an empty one, is treated as a
                // general failure.
                if (retCode == null) {
                    loginPromise.reject(R.string.login_failure);
                    return;
                }

                if (retCode.equals("0")) {
                    // The password comes from the login() argument rather than the reply; an
                    // absent key leaves its string field null, and an absent count becomes 0
                    // through parseLongOrZero.
                    User.UserBuilder userBuilder = User.userBuilder();

                    userBuilder.setAmcNumber(map.get("amcno"));
                    userBuilder.setFullName(map.get("name"));
                    userBuilder.setPassword(password);
                    userBuilder.setMembershipType(MembershipType.membershipTypeFromString(map.get("ettscode")));
                    userBuilder.setUniqueCookie(map.get("unique_cookie"));
                    userBuilder.setLetterLangCode(map.get("letr_lang_cod"));
                    userBuilder.setTitleCode(map.get("titl_cod"));
                    userBuilder.setWebPassFlg(map.get("webPassFlg"));
                    userBuilder.setMilesCount(parseLongOrZero(map.get("mile")));
                    userBuilder.setSkyCoinsCount(parseLongOrZero(map.get("eCoupon")));
                    userBuilder.setTotalLifeTimeMileStatus(map.get("lifeTimeMileStsTtl"));
                    userBuilder.setAnaLifeTimeMileStatus(map.get("lifeTimeMileStsNh"));
                    userBuilder.setPremiumPointCount(parseLongOrZero(map.get("thisYearPlatinumPoint")));
                    userBuilder.setAnaPremiumPointCount(parseLongOrZero(map.get("anaPlatinumPoint")));
                    userBuilder.setLifeTimeANAMileCount(parseLongOrZero(map.get("lifeNhMile")));
                    userBuilder.setLifeTimeMileCountWithPartners(parseLongOrZero(map.get("lifetimeMile")));
                    final User user = userBuilder.build();
                    // A success code still fails when webPassFlg is "0", with the message asking
                    // the user to register a web password; no user is resolved and no broadcast is
                    // sent.
                    if (user.webPassFlg.equals("0")) {
                        loginPromise.reject(R.string.login_error_needs_to_register_web_password);
                    } else {
                        loginPromise.resolve(user);
                        // Sent only after resolve() on this branch, with no extras; receivers
                        // registered for "LOGIN_STATUS" with LocalBroadcastManager get it
                        // in-process.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOGIN_STATUS"));
                    }
                } else if (retCode.equals("210")) {
                    // "210" has its own account-locked message; any other code gets the generic
                    // login error.
                    loginPromise.reject(R.string.login_error_account_locked);
                } else {
                    loginPromise.reject(R.string.login_error);
                }
            }
        };
    }

    public OkHttpClient getHttp() {
        return http;
    }

    public LoginPromise login(String amcNumber, String password) {
        // Must be replaced before createResponseCallback(), which copies the current field;
        // swapping these steps would tie the new callback to the previous call's promise.
        loginPromise = new LoginPromise();

        final Request request = createRequest(amcNumber, password);

        responseCallback = createResponseCallback(password);

        // enqueue() returns at once, so the returned promise is normally still pending.
        http.newCall(request).enqueue(responseCallback);
        return loginPromise;
    }
}
