/*
 * Shows the international flight-booking tab by having the shared superclass method inflate a web
 * view for the BOOK_FLIGHTS_INTERNATIONAL tab.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.SwipeableTabFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.TabWebViewFragment;
import jp.co.lanvelor.android.tabidachi.webview.WebViewHost;

public class BookInternationalFlightsFragment extends TabWebViewFragment implements WebViewHost {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateWebViewTab(inflater, container, SwipeableTabFragment.WebViewTab.BOOK_FLIGHTS_INTERNATIONAL);
    }


}
