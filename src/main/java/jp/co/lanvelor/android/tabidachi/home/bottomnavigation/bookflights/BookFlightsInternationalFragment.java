/*
 * Page fragment for the international flight tab; it passes BOOK_FLIGHTS_INTERNATIONAL to the
 * shared inflateTabView, which builds that tab's web view.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.SwipeableTabFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.TabWebViewFragment;
import jp.co.lanvelor.android.tabidachi.webview.WebPageListener;

public class BookFlightsInternationalFragment extends TabWebViewFragment implements WebPageListener {

    public BookFlightsInternationalFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateTabView(inflater, container, SwipeableTabFragment.WebViewTab.BOOK_FLIGHTS_INTERNATIONAL);
    }


}
