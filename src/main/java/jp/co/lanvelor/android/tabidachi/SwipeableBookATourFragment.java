/*
 * Shows the tour-booking tab pager and defines its two pages, each a web view fragment that picks
 * its URL through a WebViewTab value.
 */
package jp.co.lanvelor.android.tabidachi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.lanvelor.android.tabidachi.webview.InternalWebViewClientDelegate;

public class SwipeableBookATourFragment extends SwipeableTabFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.initializeView(inflater, container, new BookATourPagerAdapter(this, getChildFragmentManager()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Domestic label first, international second, set again on every resume.
        setOnTabSelectedListenerForAnalytics(R.string.analytics_reserve_domestic_tour, R.string.analytics_reserve_international_tour);
    }

    /**
     * Static nested so the framework can re-create it; the BOOK_A_TOUR_DOMESTIC tab makes
     * initializeView read the URL from the tab's string resource and load it at once.
     */
    public static class BookADomesticTourWebViewFragment extends TabWebViewFragment implements InternalWebViewClientDelegate {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.initializeView(inflater, container, WebViewTab.BOOK_A_TOUR_DOMESTIC);
        }
    }

    public static class BookAInternationalTourWebViewFragment extends TabWebViewFragment implements InternalWebViewClientDelegate {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Same path as the domestic page, with the international tour URL resource.
            return super.initializeView(inflater, container, WebViewTab.BOOK_A_TOUR_INTERNATIONAL);
        }
    }
}
