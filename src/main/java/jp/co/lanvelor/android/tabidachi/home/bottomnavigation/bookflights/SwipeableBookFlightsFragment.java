/*
 * Sets up the flight-booking screen as swipeable domestic and international tabs, with the pages
 * supplied by a pager adapter. It follows the same order as the tour screen: the tabs are set up
 * first, then the analytics names are given in tab order, then the selection listener is added and
 * the tab selected at the start is styled.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.TabSelectedListener;
import jp.co.lanvelor.android.tabidachi.customwidgets.TabStyler;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.SwipeableTabFragment;

public class SwipeableBookFlightsFragment extends SwipeableTabFragment {

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The tabLayout calls below come after setUpTabs, which sets up the tabs they rely on.
        final View fragmentView = setUpTabs(inflater, container,
                new BookFlightsPagerAdapter(this, getChildFragmentManager()));
        // The domestic name goes to the first tab and the international name to the second.
        setTabAnalyticsNames(R.string.analytics_bottom_navigation_book_a_flight_domestic,
                R.string.analytics_bottom_navigation_book_a_flight_international);

        tabLayout.addOnTabSelectedListener(
                new TabSelectedListener()
        );
        // Initial style for the selected tab
        TabStyler.styleTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()),
                1
        );

        return fragmentView;
    }

}
