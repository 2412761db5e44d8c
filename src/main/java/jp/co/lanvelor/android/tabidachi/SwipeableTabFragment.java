package jp.co.lanvelor.android.tabidachi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics;
import jp.co.lanvelor.android.tabidachi.util.Locale;

/**
 * Base for a ViewPager with a TabLayout; subclasses supply the pager adapter and the analytics
 * strings for tab 0 and tab 1.
 */
public abstract class SwipeableTabFragment extends Fragment {

    @BindView(R.id.top_tab_view_pager)
    public ViewPager viewPager;

    @BindView(R.id.top_tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.loading_spinner_view)
    public RelativeLayout loadingSpinnerView;

    protected AdobeAnalytics analytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics is taken in onCreate so it exists before the view and the tab listener are set
        // up.
        this.analytics = ANAApplication.getServiceLocator(this.getActivity()).getAnalytics();
    }

    /**
     * Must run before setOnTabSelectedListenerForAnalytics, which uses the tabLayout bound here.
     */
    protected View initializeView(LayoutInflater inflater, ViewGroup container, FragmentStatePagerAdapter viewPagerAdapter) {
        View view = inflater.inflate(R.layout.swipeable_tab, container, false);

        ButterKnife.bind(this, view);

        viewPager.setAdapter(viewPagerAdapter);
        // Tabs are built from the adapter's pages, so tab and page positions match.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    /**
     * Both arguments are string resource ids, handed to the listener for tab 0 and tab 1.
     */
    protected void setOnTabSelectedListenerForAnalytics(@StringRes int urlForTab0, @StringRes int urlForTab1) {
        tabLayout.addOnTabSelectedListener(new OnTabSelectedListener(analytics, urlForTab0, urlForTab1));
    }

    /**
     * Returns true only when a web view consumed the back press by going back; false leaves it to
     * the caller. In Japanese, position 1 is flight booking and 2 is tours; otherwise only
     * position 1 has a web view.
     */
    public boolean onBackPressed(int currentPosition) {

        if (Locale.currentLanguageIsJapanese()) {
            switch (currentPosition) {
                case 0:
                    return false;
                case 1:
                    // Only the international flight page is a web view, so a back press on the
                    // domestic tab is never consumed.
                    return !didSelectDomestic() && onBackPressedEventForWebView(WebViewTab.BOOK_A_FLIGHT_INTERNATIONAL);
                case 2:
                    return didSelectDomestic()
                            ? onBackPressedEventForWebView(WebViewTab.BOOK_A_TOUR_DOMESTIC)
                            : onBackPressedEventForWebView(WebViewTab.BOOK_A_TOUR_INTERNATIONAL);
                case 3:
                    // intentionally fall through
                default:
                    return false;
            }
        } else {
            switch (currentPosition) {
                case 0:
                    return false;
                case 1:
                    return !didSelectDomestic() && onBackPressedEventForWebView(WebViewTab.BOOK_A_FLIGHT_INTERNATIONAL);
                case 2:
                    // intentionally fall through
                default:
                    return false;
            }
        }
    }

    /**
     * Tab 0 is the domestic tab.
     */
    private boolean didSelectDomestic() {
        return tabLayout.getTabAt(0).isSelected();
    }

    /**
     * Each case casts the current adapter to the one matching the tab; if that page's fragment or
     * web view is not there, or it has no history, nothing is consumed.
     */
    private boolean onBackPressedEventForWebView(WebViewTab tab) {
        WebView webView;
        switch (tab) {
            case BOOK_A_TOUR_DOMESTIC:
                BookATourPagerAdapter bookATourAdapter = (BookATourPagerAdapter) viewPager.getAdapter();
                TabWebViewFragment domesticTourFragment = (TabWebViewFragment) bookATourAdapter.getFragment(0);

                if (domesticTourFragment == null) {
                    return false;
                } else {
                    webView = domesticTourFragment.webView;
                }
                break;
            case BOOK_A_TOUR_INTERNATIONAL:
                bookATourAdapter = (BookATourPagerAdapter) viewPager.getAdapter();
                TabWebViewFragment intlTourFragment = (TabWebViewFragment) bookATourAdapter.getFragment(1);

                if (intlTourFragment == null) {
                    return false;
                } else {
                    webView = intlTourFragment.webView;
                }
                break;
            case BOOK_A_FLIGHT_INTERNATIONAL:
                BookAFlightPagerAdapter adapter = (BookAFlightPagerAdapter) viewPager.getAdapter();
                TabWebViewFragment fragment = (TabWebViewFragment) adapter.getFragment(1);
                if (fragment == null) {
                    return false;
                } else {
                    webView = fragment.webView;
                }
                break;
            default:
                webView = null;
                break;
        }

        if (webView == null || !webView.canGoBack()) {
            return false;
        } else {
            String url = getString(tab.urlId);

            // Subclasses can keep the back press from leaving the search top page; this base
            // version never does.
            if (isDebugSearchTopScreen(tab, webView, url)) {
                return false;
            }

            webView.goBack();

            // After one step back, keep going back past pages titled "meta select page" so back
            // never stops on one.
            handleRedirectPages(webView);

            return true;
        }
    }

    protected void handleRedirectPages(WebView webView) {
        while (webView.copyBackForwardList().getCurrentItem().getTitle().contains("meta select page")) {
            webView.goBack();
        }
    }

    /**
     * Hook for subclasses; returning true leaves the back press unconsumed.
     */
    protected boolean isDebugSearchTopScreen(WebViewTab tab, WebView webView, String url) {
        return false;
    }

    /**
     * Each tab carries the string resource id of its start URL.
     */
    enum WebViewTab {
        BOOK_A_FLIGHT_INTERNATIONAL(R.string.WEBVIEW_INTERNATIONAL_BOOK_A_FLIGHT_URL),
        BOOK_A_TOUR_DOMESTIC(R.string.WEBVIEW_RESERVE_DOMESTIC_TOUR_URL),
        BOOK_A_TOUR_INTERNATIONAL(R.string.WEBVIEW_RESERVE_INTERNATIONAL_TOUR_URL_FOR_TOUR_TAB);

        int urlId;

        WebViewTab(int urlId){
            this.urlId = urlId;
        }
    }
}
