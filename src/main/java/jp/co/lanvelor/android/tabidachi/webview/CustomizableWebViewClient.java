package jp.co.lanvelor.android.tabidachi.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * WebViewClient that lets each override in turn take a URL before the web view loads it, shows the
 * progress bar while a page loads and reports the page events to its delegate. A seamless page
 * (setHtml) is posted once the first page has finished.
 */
public class CustomizableWebViewClient extends WebViewClient {

    /**
     * Takes a URL the web view is about to load; true when it handled the URL itself.
     */
    public interface UrlLoadingOverride {
        boolean shouldOverrideUrlLoading(WebView webView, String targetUrl);
    }

    /**
     * A URL override registered with the WebViewClientFactory.
     */
    public interface UrlHandler extends UrlLoadingOverride {
    }

    private final List<? extends UrlLoadingOverride> overrides;
    private final InternalWebViewClientDelegate delegate;
    private ProgressBar progressBar;
    private String html;

    public CustomizableWebViewClient(List<? extends UrlLoadingOverride> overrides, InternalWebViewClientDelegate delegate) {
        this.overrides = overrides == null ? new ArrayList<UrlLoadingOverride>() : overrides;
        this.delegate = delegate;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for (UrlLoadingOverride override : overrides) {
            if (override.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (delegate instanceof WebPageListener) {
            ((WebPageListener) delegate).onPageStarted(view, url, favicon);
            ((WebPageListener) delegate).onPageUrlChanged(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (html != null) {
            String seamlessHtml = html;
            html = null;
            view.loadDataWithBaseURL(url, seamlessHtml, "text/html", "UTF-8", null);
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }
}
