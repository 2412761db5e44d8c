/*
 * Holds the logged-in user and the login time, persisting both as JSON through a FileStorage under
 * "session" and "loginTime" and restoring them in load. Login and logout both clear all WebView
 * cookies. load also maps a country code to a connection kind, with "LAX" for codes not in the
 * table. Being logged in means only that the user is non-null.
 */
package jp.co.lanvelor.android.tabidachi.session;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import org.joda.time.DateTime;

public class Session implements SessionManager {
  /**
   * Set only in load, after the stored data has been restored.
   */
  private String connectionKind;

  private FileStorage fileStorage;
  private CookieManager cookieManager;

  private User user;
  private LoginTime loginTime;

  /**
   * A callback that does nothing, passed to removeAllCookies, which requires one; the result is
   * ignored.
   */
  public static final ValueCallback<Boolean> NOOP_CALLBACK = new ValueCallback<Boolean>() {
    @Override
    public void onReceiveValue(Boolean aBoolean) {
    }
  };

  /**
   * A single mapper shared by every Session for reading and writing JSON.
   */
  private static ObjectMapper objectMapper = new ObjectMapper();

  public static Session load(FileStorage fileStorage, CookieManager cookieManager, String countryCode) {
    Session session = new Session(fileStorage, cookieManager);
    // A missing or unreadable stored value leaves the field null; errors are logged, not thrown.
    session.loadUser();
    session.loadLastLoggedInTime();
    session.connectionKind = calculateConnectionKind(countryCode);
    return session;
  }

  private static String calculateConnectionKind(String countryCode) {
    Map<String, String> connectionKindMap = buildConnectionKindMapper();
    String connectionKind = connectionKindMap.get(countryCode);
    // The lookup is case-sensitive: "FR" gives "FRA", while "fr", an unlisted code, or null (which
    // HashMap.get accepts) gives "LAX".
    if (connectionKind == null) {
      connectionKind = "LAX";
    }
    return connectionKind;
  }

  private static Map<String, String> buildConnectionKindMapper() {
    // Rebuilt on every call; several countries share one value, as "AT" does with "DE" and "PT"
    // does with "ES".
    Map<String, String> map = new HashMap<>();
    // 日本
    map.put("JP", "JPN");
    map.put("Jp", "JPN");
    // 北米
    map.put("MX", "MEX");
    map.put("CA", "YVR");
    // ヨーロッパ
    map.put("DE", "DEU");
    map.put("AT", "DEU");
    map.put("GB", "GBR");
    map.put("FR", "FRA");
    map.put("IT", "ITA");
    map.put("CH", "CHE");
    map.put("ES", "ESP");
    map.put("PT", "ESP");
    map.put("BE", "BEL");
    map.put("NL", "BEL");
    map.put("LU", "BEL");
    // 東・東南アジア
    map.put("CN", "CHN");
    map.put("HK", "HKG");
    map.put("KR", "KOR");
    map.put("TW", "TWN");
    map.put("SG", "SGP");
    map.put("TH", "THA");
    map.put("VN", "VNM");
    map.put("MY", "MYS");
    map.put("IN", "IND");
    map.put("ID", "IDN");
    map.put("PH", "PHL");
    map.put("MM", "MMR");
    // 大洋州
    map.put("AU", "AUS");
    // たびだちデフォルト
    map.put("KH", "PNH");
    map.put("US", "LAX");
    return map;
  }

  private Session(FileStorage fileStorage, CookieManager cookieManager) {
    this.fileStorage = fileStorage;
    this.cookieManager = cookieManager;
    this.user = null;
  }

  public User getUser() {
    return user;
  }

  public LoginTime getLoginTime() {
    return loginTime;
  }

  public boolean isLoggedIn() {
    return user != null;
  }

  public boolean isLoggedOut() {
    return !isLoggedIn();
  }

  public void login(User user, DateTime now) {
    this.user = user;
    this.loginTime = new LoginTime(now);
    // The in-memory user and time are set before persisting, so the session counts as logged in
    // even if the writes below fail.
    removeCookies();

    try {
      // Both writes share one try, so if the first fails the second is skipped and only a log
      // entry remains.
      fileStorage.write("session", objectMapper.writeValueAsString(user));
      fileStorage.write("loginTime", objectMapper.writeValueAsString(loginTime));
    } catch (IOException e) {
      Log.e("Session", "Exception trying to persist session", e);
    }
  }

  @Override
  public void saveUser(User user, DateTime now) {
    login(user, now);
  }

  public void logout() {
    this.user = null;
    removeCookies();

    fileStorage.delete("session");
    fileStorage.delete("loginTime");
  }

  private void removeCookies() {
    // removeAllCookies with a callback exists from API 21; earlier versions use removeAllCookie.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.removeAllCookies(NOOP_CALLBACK);
    } else {
      cookieManager.removeAllCookie();
    }
  }

  private void loadUser() {
    try {
      SimpleOptional<String> json = fileStorage.read("session");
      // With no stored file the user stays null, so isLoggedIn returns false.
      if (json.isPresent()) {
        this.user = objectMapper.readValue(json.get(), User.class);
      }
    } catch (IOException e) {
      Log.e("Session", "Error when loading session", e);
    }
  }

  private void loadLastLoggedInTime() {
    try {
      SimpleOptional<String> json = fileStorage.read("loginTime");
      if (json.isPresent()) {
        this.loginTime = objectMapper.readValue(json.get(), LoginTime.class);
      }
    } catch (IOException e) {
      Log.e("loginTime", "Error when loading last logged in time", e);
    }
  }

  public String getConnectionKind() {
    return connectionKind;
  }

  public String getCityCode() {
    // Both this and getCountryCode return fixed values whatever country code load was given.
    return "TYO";
  }

  public String getCountryCode() {
    return "JPN";
  }
}
