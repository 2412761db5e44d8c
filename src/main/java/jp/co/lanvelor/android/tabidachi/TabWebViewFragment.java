/*
 * Base for tab pages showing a web page: initializeView binds the web view and progress bar and
 * picks the URL by tab, and loadUrl hands both views, this fragment as delegate and the URL to the
 * service locator's web view config. Lifecycle overrides pass pause and resume to the web view,
 * tear it down on destroy, and log to Crashlytics when it is missing.
 */
package jp.co.lanvelor.android.tabidachi;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.webview.InternalWebViewClientDelegate;
import jp.co.lanvelor.android.tabidachi.webview.InternalWebViewConfig;

public abstract class TabWebViewFragment extends Fragment implements InternalWebViewClientDelegate {

    @BindView(R.id.tab_webview) WebView webView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private String url;

    public View initializeView(LayoutInflater inflater, ViewGroup container, SwipeableTabFragment.WebViewTab tab) {
        View view = inflater.inflate(R.layout.tab_webview, container, false);
        ButterKnife.bind(this, view);

        switch (tab) {
            // The international flight URL is stored but not loaded here; loadUrl must be called
            // separately.
            case BOOK_A_FLIGHT_INTERNATIONAL:
                this.url = bookAInternationalFlightUrl();
                break;
            case BOOK_A_TOUR_DOMESTIC:
            case BOOK_A_TOUR_INTERNATIONAL:
                this.url = getString(tab.urlId);
                loadUrl();
                break;
            // Other tabs leave url unchanged, which is null on a fresh fragment.
            default:
                break;
        }

        return view;
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        } else {
            Crashlytics.logException(new Exception("TabWebViewFragment#onResume: webview is null"));
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        } else {
            Crashlytics.logException(new Exception("TabWebViewFragment#onPause: webview is null"));
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            // The client is detached before destroy so no page callbacks reach this fragment
            // afterwards.
            webView.setWebViewClient(null);
            webView.destroy();
        } else {
            Crashlytics.logException(new Exception("TabWebViewFragment#onDestroy: webview is null"));
        }
        // Nulled so any later lifecycle call takes the logging branch.
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    /**
     * Needs the fragment attached to an activity and initializeView already run, since it uses the
     * bound views and the stored url.
     */
    public void loadUrl() {
        ServiceLocator serviceLocator = ANAApplication.getServiceLocator(getActivity());

        InternalWebViewConfig config = serviceLocator.getInternalWebViewConfig();
        config.setProgressBar(progressBar);
        config.setWebViewClientDelegate(this);
        config.setupWithPasswordProtectedUrl(webView, url);
    }

    private String bookAInternationalFlightUrl() {
        ServiceLocator serviceLocator = ANAApplication.getServiceLocator(getActivity());
        Session session = serviceLocator.getSession();

        // The session's connection kind fills the format placeholder in the URL resource.
        return String.format(getString(R.string.WEBVIEW_INTERNATIONAL_BOOK_A_FLIGHT_URL), session.getConnectionKind());
    }
}
