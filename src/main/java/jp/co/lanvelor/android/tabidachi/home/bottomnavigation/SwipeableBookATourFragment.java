/*
 * Sets up the tour-booking screen as two swipeable tabs, domestic and international, each showing
 * a web view. The superclass sets up the tabs from the pager adapter, then analytics names are
 * assigned in tab order, a listener is added to restyle tabs as the selection changes, and the tab
 * selected at the start is styled directly. Each nested fragment only chooses which WebViewTab
 * value the shared superclass method inflates.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.TabSelectedListener;
import jp.co.lanvelor.android.tabidachi.customwidgets.TabStyler;
import jp.co.lanvelor.android.tabidachi.webview.WebViewHost;

public class SwipeableBookATourFragment extends SwipeableTabFragment {

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // setUpTabs has to run first, because the calls below use the tabs it sets up.
        final View initialView = setUpTabs(inflater, container,
                new BookATourPagerAdapter(this, getChildFragmentManager()));
        // The two names are given in tab order, domestic first and then international.
        setTabAnalyticsNames(R.string.analytics_bottom_navigation_reserve_domestic_tour_tab,
                R.string.analytics_bottom_navigation_reserve_international_tour_tab);

        tabLayout.addOnTabSelectedListener(
                new TabSelectedListener()
        );
        // Initial style for the selected tab
        TabStyler.styleTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()),
                1
        );
        return initialView;
    }

    public static class BookADomesticTourWebViewFragment extends TabWebViewFragment implements WebViewHost {

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // The view is built by the shared superclass method; only the tab constant differs
            // from the international fragment.
            return super.inflateWebViewTab(inflater, container, WebViewTab.BOOK_A_TOUR_DOMESTIC);
        }
    }

    public static class BookAInternationalTourWebViewFragment extends TabWebViewFragment implements WebViewHost {

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            return super.inflateWebViewTab(inflater, container, WebViewTab.BOOK_A_TOUR_INTERNATIONAL);
        }
    }

}
