package jp.co.lanvelor.android.tabidachi.felica;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

/**
 * Web view client of FelicaActivity's configuration page. Web links stay in the page; any other
 * link (the wallet app's intent or scheme) starts that app for a result, which FelicaActivity's
 * onActivityResult loads back into the page.
 */
public class FelicaConfigCallback extends WebViewClient {
    static final int REQUEST_CODE = 6100;

    private final Activity activity;

    public FelicaConfigCallback(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final Uri uri = request.getUrl();
        final String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            final Intent intent = "intent".equals(scheme)
                    ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
            if ("intent".equals(scheme)) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
