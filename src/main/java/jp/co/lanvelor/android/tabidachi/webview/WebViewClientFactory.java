/*
 * Each loadUrl installs a new CustomizableWebViewClient built from the factory's current fields. A
 * change made through setProgressBar, setPageListener or setReload therefore reaches a web view
 * only on its next loadUrl. The client's overrides run in list order: the reservation-deeplink
 * check first, then the injected handlers. The first override that returns true stops the rest and
 * keeps the web view from loading that URL. Page events pass through a PageEvents wrapper, which
 * drops them when no listener was set.
 */
package jp.co.lanvelor.android.tabidachi.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider;
import jp.co.lanvelor.android.tabidachi.home.DeeplinkDelegate;
import jp.co.lanvelor.android.tabidachi.session.UserSession;

/**
 * Sets up the web views of the bottom navigation tabs: one client per load that runs the registered
 * URL handlers, hands reservation deeplinks met inside a page to the DeeplinkDelegate, and reports
 * page events to the current page listener.
 */
public class WebViewClientFactory {
    private final Context context;
    private final UserSession session;
    private final List<CustomizableWebViewClient.UrlHandler> urlHandlers;
    private final DeeplinkDelegate deeplinkDelegate;
    private final LiveDataProvider.LiveDataPoster liveDataPoster;
    private ProgressBar progressBar;
    private WebPageListener pageListener;
    /**
     * Defaults to false, so loadUrl skips a web view that already shows the same URL.
     */
    private boolean reload;

    public WebViewClientFactory(Context context, UserSession session,
                                List<CustomizableWebViewClient.UrlHandler> urlHandlers,
                                DeeplinkDelegate deeplinkDelegate,
                                LiveDataProvider.LiveDataPoster liveDataPoster) {
        this.context = context;
        this.session = session;
        this.urlHandlers = urlHandlers;
        this.deeplinkDelegate = deeplinkDelegate;
        this.liveDataPoster = liveDataPoster;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setPageListener(WebPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    /**
     * Loads url unless the web view already shows it; with reload set it always loads.
     */
    public void loadUrl(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // The new client is installed even when no load follows, so later navigation in this view
        // uses the current listener and progress bar.
        webView.setWebViewClient(createClient());
        if (reload || webView.getUrl() == null || !webView.getUrl().equals(url)) {
            webView.loadUrl(url);
        }
    }

    CustomizableWebViewClient createClient() {
        List<CustomizableWebViewClient.UrlLoadingOverride> overrides = new ArrayList<>();
        // The deeplink check goes first, so a reservation link reaches the DeeplinkDelegate before
        // any handler can claim it.
        overrides.add(this::handleDeeplink);
        // urlHandlers must not be null, because addAll would throw here.
        overrides.addAll(urlHandlers);
        // PageEvents captures the listener as it is now. Because PageEvents also implements
        // WebPageListener, CustomizableWebViewClient's instanceof check passes, and start and
        // URL-change events are forwarded too.
        CustomizableWebViewClient client = new CustomizableWebViewClient(overrides, new PageEvents(pageListener));
        client.setProgressBar(progressBar);
        return client;
    }

    private boolean handleDeeplink(WebView webView, String url) {
        // This is a substring match against the resource text, so the marker may appear anywhere
        // in the URL, including its query.
        if (url == null || !url.contains(context.getString(R.string.deeplink_reservation))) {
            return false;
        }
        deeplinkDelegate.handleWebViewLink(Uri.parse(url));
        return true;
    }

    private static class PageEvents implements InternalWebViewClientDelegate, WebPageListener {
        private final WebPageListener listener;

        PageEvents(WebPageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (listener != null) listener.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) listener.onPageFinished(view, url);
        }

        @Override
        public void onPageUrlChanged(String url) {
            if (listener != null) listener.onPageUrlChanged(url);
        }
    }
}
