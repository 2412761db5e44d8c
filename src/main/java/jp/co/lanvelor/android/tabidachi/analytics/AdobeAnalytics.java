/*
 * Sends a page-view analytics record by filling an XML template with device, app, time and session
 * values and posting it asynchronously. post() collects the values, packs them into a BodyRequest,
 * substitutes each into a placeholder of the raw template resource, and enqueues an OkHttp POST
 * whose outcome is ignored. Member and login values come from the session and from colon-separated
 * segments of the logged-in user's unique cookie.
 */
package jp.co.lanvelor.android.tabidachi.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import jp.co.lanvelor.android.tabidachi.util.Resources;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AdobeAnalytics implements Analytics {
    private final Context context;
    private final TimeSource timeSource;
    private final Session session;
    private final OkHttpClient okHttpClient;
    private final String analyticsUrl;
    private final DateTimeFormatter dateTimeFormatter;

    /**
     * Callback for fire-and-forget posts: failures are dropped, and each response is closed so its
     * connection is released.
     */
    private static final Callback DO_NOTHING = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            response.close();
        }
    };

    /**
     * 3,600,000 milliseconds, used to turn a zone offset into whole hours.
     */
    private static final int MILLI_SECONDS_PER_HOUR = 1000 * 60 * 60;

    public AdobeAnalytics(Context context, TimeSource timeSource, Session session, OkHttpClient okHttpClient, String analyticsUrl) {
        // MMM prints an abbreviated month name in the time source's locale.
        dateTimeFormatter = DateTimeFormat.forPattern("yyyy/MMM/dd HH:mm:ss").withLocale(timeSource.locale());
        this.context = context;
        this.timeSource = timeSource;
        this.session = session;
        this.okHttpClient = okHttpClient;
        this.analyticsUrl = analyticsUrl;
    }

    @Override
    public void post(int pageNameResourceId) {
        String version = null;
        String memberCodeValue = null;

        try {
            // If the package lookup fails, version stays null and ends up as an empty prop10.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch(PackageManager.NameNotFoundException e) {
        }

        try{
            // The member code is the second underscore-separated part of cookie segment 0, kept
            // only if it is longer than two characters: ab_12345 gives 12345, and ab_12 gives
            // null. A value with no underscore, including the empty string returned when logged
            // out, has no index 1, and the caught exception leaves the code null.
            String[] sliS = uniqueCookie(0).split("_");
            if(sliS[1] != null && sliS[1].length() > 2)
                memberCodeValue = sliS[1];
        } catch(ArrayIndexOutOfBoundsException e){}

        DateTime dateTime = timeSource.localNow();
        // The offset is taken for this instant, so daylight saving is applied. Integer division
        // truncates toward zero: +9:00 is 32,400,000 ms and gives 9, +5:30 gives 5, and -3:30
        // gives -3.
        int millisecondsTimezoneOffset = dateTime.getZone().getOffset(dateTime);
        String gmtOffset = String.format(Locale.ENGLISH, "%d", millisecondsTimezoneOffset / MILLI_SECONDS_PER_HOUR);
        // Locale.equals also compares country, so only a plain English default with no country
        // yields ENG; en_US and every other locale give JPN.
        String language = Locale.getDefault().equals(Locale.ENGLISH) ? "ENG" : "JPN";
        String loginState = session.isLoggedIn() ? "LOGIN" : "NOT_LOGIN" ;
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Argument order maps onto the props: prop1 is membership, prop2 to prop5 are cookie
        // segments 3, 4, 2 and 1, prop6 is the formatted time, prop10 the app version, prop11 the
        // country code, prop13 the member code, prop14 the GMT offset, prop15 the OS release,
        // prop16 the model, prop17 the language, prop18 the city code and prop19 the login state.
        BodyRequest bodyRequest = new BodyRequest(context.getString(pageNameResourceId),
                md5(androidId),
                getUserAgent(),
                checkMember(),
                uniqueCookie(3),
                uniqueCookie(4),
                uniqueCookie(2),
                uniqueCookie(1),
                dateTimeFormatter.print(dateTime), version,
                session.getCountryCode(),
                memberCodeValue,
                gmtOffset,
                Build.VERSION.RELEASE + "",
                Build.MODEL,
                language,
                session.getCityCode(),
                loginState
        );

        // String.replace swaps every occurrence of each placeholder, and null values become empty
        // strings. A placeholder that is absent from the template changes nothing.
        final String xml = Resources.loadRawResource(context, R.raw.adobe_analytics)
                .replace("{pageName}", stringOrEmpty(bodyRequest.pageName))
                .replace("{visitorID}", stringOrEmpty(bodyRequest.visitorID))
                .replace("{userAgent}", stringOrEmpty(bodyRequest.userAgent))
                .replace("{prop1}", stringOrEmpty(bodyRequest.prop1))
                .replace("{prop2}", stringOrEmpty(bodyRequest.prop2))
                .replace("{prop3}", stringOrEmpty(bodyRequest.prop3))
                .replace("{prop4}", stringOrEmpty(bodyRequest.prop4))
                .replace("{prop5}", stringOrEmpty(bodyRequest.prop5))
                .replace("{prop6}", stringOrEmpty(bodyRequest.prop6))
                .replace("{prop10}", stringOrEmpty(bodyRequest.prop10))
                .replace("{prop11}", stringOrEmpty(bodyRequest.prop11))
                .replace("{prop13}", stringOrEmpty(bodyRequest.prop13))
                .replace("{prop14}", stringOrEmpty(bodyRequest.prop14))
                .replace("{prop15}", stringOrEmpty(bodyRequest.prop15))
                .replace("{prop16}", stringOrEmpty(bodyRequest.prop16))
                .replace("{prop17}", stringOrEmpty(bodyRequest.prop17))
                .replace("{prop18}", stringOrEmpty(bodyRequest.prop18))
                .replace("{prop19}", stringOrEmpty(bodyRequest.prop19));


        final Request httpRequest = new Request.Builder()
                .url(analyticsUrl)
                .post(RequestBody.create(MediaType.parse("application/xml"), xml))
                .build();

        // enqueue runs the request on OkHttp's dispatcher threads, so post returns before the send
        // happens.
        okHttpClient.newCall(httpRequest).enqueue(DO_NOTHING);
    }

    /**
     * Holds the values for one post, named after the template placeholders they fill.
     */
    private static class BodyRequest {
           public final String pageName;
        public final String visitorID;
        public final String userAgent;
        public final String prop1;
        public final String prop2;
        public final String prop3;
        public final String prop4;
        public final String prop5;
        public final String prop6;
        public final String prop10;
        public final String prop11;
        public final String prop13;
        public final String prop14;
        public final String prop15;
        public final String prop16;
        public final String prop17;
        public final String prop18;
        public final String prop19;

        private BodyRequest(String pageName,
                            String visitorID,
                            String userAgent,
                            String prop1,
                            String prop2,
                            String prop3,
                            String prop4,
                            String prop5,
                            String prop6,
                            String prop10,
                            String prop11,
                            String prop13,
                            String prop14,
                            String prop15,
                            String prop16,
                            String prop17,
                            String prop18,
                            String prop19) {

            this.pageName = pageName;
            this.visitorID = visitorID;
            this.userAgent = userAgent;
            this.prop1 = prop1;
            this.prop2 = prop2;
            this.prop3 = prop3;
            this.prop4 = prop4;
            this.prop5 = prop5;
            this.prop6 = prop6;
            this.prop10 = prop10;
            this.prop11 = prop11;
            this.prop13 = prop13;
            this.prop14 = prop14;
            this.prop15 = prop15;
            this.prop16 = prop16;
            this.prop17 = prop17;
            this.prop18 = prop18;
            this.prop19 = prop19;
        }
    }

    private static String stringOrEmpty(String value) {
        return value == null ? "" : value;
    }

    private String getUserAgent() {
        // A WebView is created on every call just to read the default user agent. Android expects
        // WebView on the UI thread, so post should run there.
        return new WebView(context).getSettings().getUserAgentString();
    }

    /**
     * Returns the given colon-separated segment of the user's unique cookie. It returns empty when
     * logged out, or when the index is not below the last segment's index, so the final segment is
     * never returned. For index 4 the last character is dropped: with p0:p1:p2:p3:p4x:end, index 4
     * gives p4, while with only five segments it gives empty.
     */
    public String uniqueCookie(int index){
        String value = "";
        if (session.isLoggedOut()){
            return "";
        }

        try {
            String[] userCookieArray = session.getUser().uniqueCookie.split(":");
            if(userCookieArray.length-1 > index){
                value = userCookieArray[index];
                if(index == 4){
                    value = value.substring(0, value.length() - 1);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            value = " ";
        }
        return value;
    }

    private String checkMember() {
        return session.isLoggedIn() ? "MEMBER" : "NON_MEMBER";
    }

    /**
     * Hex-encodes the MD5 of the string's default-charset bytes. Each byte is written without zero
     * padding, so 0x0a becomes a and the result can be shorter than 32 characters. A null input
     * ends in the caught NullPointerException and returns empty.
     */
    private String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            return hexString.toString();

        } catch(NullPointerException | NoSuchAlgorithmException e) {}
        return "";
    }
}
