/*
 * Shows the international flight search tab, building its view through TabWebViewFragment's
 * initializeView with the BOOK_A_FLIGHT_INTERNATIONAL tab.
 */
package jp.co.lanvelor.android.tabidachi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.lanvelor.android.tabidachi.webview.InternalWebViewClientDelegate;

public class BookAInternationalFlightFragment extends TabWebViewFragment implements InternalWebViewClientDelegate {
     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         return super.initializeView(inflater, container, SwipeableTabFragment.WebViewTab.BOOK_A_FLIGHT_INTERNATIONAL);
    }
}
