package jp.co.lanvelor.android.tabidachi.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;

public class BasicAuthUrlOverride implements CustomizableWebViewClient.UrlLoadingOverride {

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    /**
     * Scanned in order and the first host match wins, so a later duplicate host is never used.
     */
    private final List<AuthDomain> domains;

    /**
     * Assigned at the start of each shouldOverrideUrlLoading call, which must happen before
     * isBasicAuthRequired reads it.
     */
    private SharedPreferences sharedPreferences;

    public BasicAuthUrlOverride() {
        // Uses the built-in host table; the other constructor lets a caller supply its own list.
        this(buildDomainList());
    }

    public BasicAuthUrlOverride(List<AuthDomain> domains) {
        this.domains = domains;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String targetUrl) {
        Context context = webView.getContext();

        sharedPreferences = context.getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE);
        if (!isBasicAuthRequired(targetUrl)) {
            return false;
        }

        AuthDomain host = findDomain(targetUrl);
        if (host == null) {
            return false;
        }

        String idPassUrlElement = String.format("://%s:%s@", context.getString(host.id), context.getString(host.password));
        // A URL that already carries the marker returns false, so the rewritten URL does not get
        // rewritten again when it comes back through here.
        if (targetUrl.contains(idPassUrlElement)) {
            return false;
        }
        // hasDomain already required an http or https prefix, so "://" is present, and schemeEnd +
        // 3 skips those three characters.
        int schemeEnd = targetUrl.indexOf("://");
        webView.loadUrl(targetUrl.substring(0, schemeEnd) + idPassUrlElement + targetUrl.substring(schemeEnd + 3));
        return true;
    }

    private AuthDomain findDomain(String targetUrl) {
        for (AuthDomain domain : domains) {
            if (hasDomain(targetUrl, domain.host)) {
                return domain;
            }
        }
        return null;
    }

    private boolean isBasicAuthRequired(String targetUrl) {
        List<BasicSwitchDomain> basicSwitchDomains = Arrays.asList(
                new BasicSwitchDomain("mnt1.test.www.airline.example",      "shouldObtainMnt1BasicAuth"),
                new BasicSwitchDomain("aswbe-i-dev.airline.example",        "shouldObtainAswbeIDevBasicAuth")
        );

        for (BasicSwitchDomain basicSwitchDomain : basicSwitchDomains) {
            if (hasDomain(targetUrl, basicSwitchDomain.host)) {
                // With no stored value this defaults to true, so these hosts get credentials until
                // their switch is set to false.
                return sharedPreferences.getBoolean(basicSwitchDomain.key, true);
            }
        }
        // Hosts without a switch always count as needing auth here; findDomain then decides
        // whether any credentials apply.
        return true;
    }

    private boolean hasDomain(String targetUrl, String host) {
        if (targetUrl == null) {
            return false;
        }
        // Lowercasing with ROOT keeps the scheme test free of locale rules, such as the Turkish
        // dotless i that would turn "HTTP" into something else.
        String lowerUrl = targetUrl.toLowerCase(java.util.Locale.ROOT);
        if (!lowerUrl.startsWith(HTTPS_PREFIX) && !lowerUrl.startsWith(HTTP_PREFIX)) {
            return false;
        }
        Uri uri = Uri.parse(targetUrl);
        // Exact host equality, ignoring case: a subdomain such as "x.h" does not match "h", and a
        // URL with no host gives false.
        return host.equalsIgnoreCase(uri.getHost());
    }

    private static List<AuthDomain> buildDomainList() {
        return Arrays.asList(
                new AuthDomain("rps-dev1.airline.example",          R.string.development_id,       R.string.development_pass),
                new AuthDomain("aswbe-d-dev.airline.example",       R.string.development_id,       R.string.development_pass),
                new AuthDomain("aswbe-d-dev-test.airline.example",  R.string.development_id,       R.string.development_pass),
                new AuthDomain("a248.e.akamai.net",                 R.string.development_id,       R.string.development_pass),
                new AuthDomain("test.aswbe-i.airline.example",      R.string.asp_web_test_id,      R.string.asp_web_test_pass),
                new AuthDomain("test2.tour.airline.example",        R.string.asp_dynamicpackage_id,R.string.asp_dynamicpackage_pass),
                new AuthDomain("stg.test.cam.airline.example",      R.string.staging_id,           R.string.staging_pass),
                new AuthDomain("aswbe-i-dev.airline.example",       R.string.development_id,       R.string.development_pass),
                new AuthDomain("dev.test.aswbe-i.airline.example",  R.string.development_id,       R.string.development_pass),
                new AuthDomain("testweb.tour.airline-group.example", R.string.adam_tour_id,        R.string.adam_tour_pass),
                new AuthDomain("mnt1.test.www.airline.example",     R.string.staging_id,           R.string.staging_pass),
                new AuthDomain("stg.test.aswbe-d.airline.example",  R.string.staging_id,           R.string.staging_pass),
                new AuthDomain("dev.test.aswbe-d.airline.example",  R.string.development_id,       R.string.development_pass),
                new AuthDomain("dev1.test.www.airline.example",     R.string.development_id,       R.string.development_pass),
                new AuthDomain("stg.test.www.airline.example",      R.string.staging_id,           R.string.staging_pass),
                new AuthDomain("dev.test.rps.airline.example",      R.string.development_id,       R.string.development_pass)
        );
    }

    /**
     * One table row: a host plus string resource ids for the user name and password, resolved
     * through the context only when a URL is rewritten.
     */
    static class AuthDomain {
        final String host;
        final int id;
        final int password;

        AuthDomain(String host, int id, int password) {
            this.host = host;
            this.id = id;
            this.password = password;
        }
    }

    /**
     * A host paired with the preference key that turns its auth rewriting on or off.
     */
    static class BasicSwitchDomain {
        final String host;
        final String key;

        BasicSwitchDomain(String host, String key) {
            this.host = host;
            this.key = key;
        }
    }
}
