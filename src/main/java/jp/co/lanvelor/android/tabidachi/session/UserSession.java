/*
 * Keeps the signed-in user and login time in memory and persists both as JSON through a
 * SessionStore under the keys "session" and "loginTime". The startNew factory wipes any stored
 * state, while restore reads it back. Saving or clearing a session also removes all WebView
 * cookies. The country code is mapped once by CountryCodeMapper.toAirportCode, and getCountryCode,
 * getConnectionKind and getLocaleCountry all read that mapped value. A session counts as logged in
 * exactly when a user object is held.
 */
package jp.co.lanvelor.android.tabidachi.session;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import org.joda.time.DateTime;

/**
 * Handles user session
 */

public class UserSession implements SessionManager {
    /**
     * One shared callback for every cookie removal; onCookiesCleared ignores the result.
     */
    private static final ValueCallback<Boolean> cookieCallback = UserSession::onCookiesCleared;
    /**
     * Shared by all instances for both reading and writing the stored JSON.
     */
    private static ObjectMapper mapper = new ObjectMapper();
    private SessionStore preferences;
    /**
     * Null means logged out; see isLoggedIn.
     */
    @Nullable
    private User user;
    /**
     * Stays null when nothing was stored or the stored JSON failed to parse.
     */
    private LoginTime loginTime;
    /**
     * Holds the code after toAirportCode mapping, not the raw constructor input.
     */
    private String countryCode;
    private CookieManager cookieManager;

    /**
     * Private so that instances are created only through startNew or restore.
     */
    private UserSession(SessionStore preferences, CookieManager cookieManager) {
        this.preferences = preferences;
        this.cookieManager = cookieManager;
        this.user = null;
    }

    /**
     * The country code is set before clearSession runs. clearSession removes cookies, deletes both
     * stored keys and resets the Crashlytics user id, so a new session never inherits a stored
     * user.
     */
    public static UserSession startNew(SessionStore preferences, CookieManager cookieManager, String countryCode) {
        UserSession session =new UserSession(preferences, cookieManager);
        session.countryCode = CountryCodeMapper.toAirportCode(countryCode);
        session.clearSession();
        return session;
    }

    /**
     * Whether any cookies were actually removed is not used.
     */
    private static void onCookiesCleared(Boolean aBoolean) {

    }

    /**
     * Read failures are logged, not thrown. If the stored user is missing or unreadable, the
     * returned session is simply logged out. The user and the login time load independently, so
     * either can exist without the other.
     */
    public static UserSession restore(SessionStore preferences, CookieManager cookieManager, String countryCode) {
        UserSession session = new UserSession(preferences, cookieManager);
        session.loadSession();
        session.loadLoginTime();
        session.countryCode = CountryCodeMapper.toAirportCode(countryCode);
        return session;
    }

    /**
     * On absence or a parse error, loginTime keeps its previous value, which is null on a fresh
     * instance.
     */
    private void loadLoginTime() {
        try {
            SimpleOptional<String> sessionOptional = preferences.read("loginTime");
            if (sessionOptional.isPresent()) {
                loginTime = mapper.readValue(sessionOptional.get(), LoginTime.class);
            }
        } catch (IOException e) {
            Log.e("loginTime", "Error when loading last logged in time", e);
        }
    }

    /**
     * Rebuilds the user through the builder instead of keeping the deserialized object. Along the
     * way, null values of ettscode, memberKindCode, anaCardKindCode, previousStatusType and
     * nextStatusType become "". All other fields are copied as they are. For example, stored JSON
     * without ettscode yields a user whose ettscode is "".
     */
    private void loadSession() {
        try {
            SimpleOptional<String> sessionOptional = preferences.read("session");
            if (sessionOptional.isPresent()) {
                User userSession = mapper.readValue(sessionOptional.get(), User.class);
                user = User.userBuilder()
                        .setAmcNumber(userSession.amcNumber)
                        .setFullName(userSession.fullName)
                        .setPassword(userSession.password)
                        .setMembershipType(userSession.membershipType)
                        .setEttscode(userSession.ettscode == null ? "" : userSession.ettscode)
                        .setMemberKindCode(userSession.memberKindCode == null ? "" : userSession.memberKindCode)
                        .setAnaCardKindCode(userSession.anaCardKindCode == null ? "" : userSession.anaCardKindCode)
                        .setPreviousMembershipType(userSession.previousMembershipType)
                        .setPreviousStatusType(userSession.previousStatusType == null ? "" : userSession.previousStatusType)
                        .setNextMembershipType(userSession.nextMembershipType)
                        .setNextStatusType(userSession.nextStatusType == null ? "" : userSession.nextStatusType)
                        .setUniqueCookie(userSession.uniqueCookie)
                        .setLetterLangCode(userSession.letterLangCode)
                        .setTitleCode(userSession.titleCode)
                        .setMilesCount(userSession.milesCount)
                        .setSkyCoinsCount(userSession.skyCoinsCount)
                        .setTotalLifeTimeMileStatus(userSession.totalLifeTimeMileStatus)
                        .setAnaLifeTimeMileStatus(userSession.anaLifeTimeMileStatus)
                        .setPremiumPointCount(userSession.premiumPointCount)
                        .setAnaPremiumPointCount(userSession.anaPremiumPointCount)
                        .setLifeTimeANAMileCount(userSession.lifeTimeANAMileCount)
                        .setLifeTimeMileCountWithPartners(userSession.lifeTimeMileCountWithPartners)
                        .setNeighborhoodMembershipType(userSession.neighborhoodMembershipType)
                        .setNeedPremiumPointCount(userSession.needPremiumPointCount)
                        .setNeedAnaPremiumPointCount(userSession.needAnaPremiumPointCount)
                        .build();
            }
        } catch (IOException e) {
            // After a failure, user stays null, so a restored session appears logged out.
            Log.e("Session", "Error when loading session", e);
        }
    }

    /**
     * Removal is asynchronous, and completion is reported to cookieCallback.
     */
    private void clearCookies() {
        cookieManager.removeAllCookies(cookieCallback);
    }

    /**
     * A constant that does not depend on countryCode.
     */
    public String getHomeAirportCode() {
        return "TYO";
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the same mapped code as getCountryCode.
     */
    @Override
    public String getConnectionKind() {
        return countryCode;
    }

    /**
     * Delegates to saveSession, so cookies are cleared here as well.
     */
    @Override
    public void saveUser(User user, DateTime loginTime) {
        saveSession(user, loginTime);
    }

    @Nullable
    public LoginTime getLoginTime() {
        return loginTime;
    }

    /**
     * countryCode must be non-null, because switching on a null String throws
     * NullPointerException. Any value not listed falls through to "us"; for example, "GBR" gives
     * "uk" and "NZL" gives "us".
     */
    public String getLocaleCountry() {
        switch (countryCode) {
            case "JPN":
                return "jp";
            case "IDN":
                return "id";
            case "IND":
                return "ind";
            case "PHL":
                return "ph";
            case "SGP":
                return "sg";
            case "THA":
                return "th";
            case "MYS":
                return "my";
            case "KOR":
                return "kr";
            case "HKG":
                return "hk";
            case "TWN":
                return "tw";
            case "CHN":
                return "cn";
            case "MMR":
                return "mm";
            case "VNM":
                return "vn";
            case "PNH":
                return "kh";
            case "AUS":
                return "au";
            case "CHE":
                return "sz";
            case "DEU":
                return "de";
            case "BEL":
                return "be";
            case "FRA":
                return "fr";
            case "ITA":
                return "it";
            case "ESP":
                return "es";
            case "TUR":
                return "tr";
            case "GBR":
                return "uk";
            case "SWE":
                return "se";
            case "AUT":
                return "at";
            case "MEX":
                return "mx";
            case "YVR":
                return "ca";
            default:
                return "us";
        }
    }

    public User getUser() {
        return user;
    }

    /**
     * Only the user is checked; loginTime plays no part.
     */
    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isLoggedOut() {
        return !isLoggedIn();
    }

    /**
     * The in-memory fields are updated first and stay updated even if persisting fails. If
     * serializing the user throws, neither key is written. If only the login-time write fails,
     * "session" is stored without "loginTime".
     */
    public void saveSession(User user, DateTime loginTime) {
        this.user = user;
        this.loginTime = new LoginTime(loginTime);

        clearCookies();

        try {
            String jsonUser = mapper.writeValueAsString(user);
            preferences.write("session", jsonUser);
            String jsonLoginTime = mapper.writeValueAsString(this.loginTime);
            preferences.write("loginTime", jsonLoginTime);
        } catch (IOException e) {
            Log.e("Session", "Exception trying to persist session", e);
        }
    }

    /**
     * Only the stored login time is deleted; the in-memory loginTime is left, so getLoginTime can
     * still return the last value.
     */
    public void clearSession() {
        this.user = null;

        clearCookies();
        preferences.delete("session");
        preferences.delete("loginTime");

        // Clears the user identifier attached to Crashlytics reports.
        FirebaseCrashlytics.getInstance().setUserId("");
    }
}
