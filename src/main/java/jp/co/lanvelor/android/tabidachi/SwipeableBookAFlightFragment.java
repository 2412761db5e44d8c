/*
 * Shows the flight-booking tab pager: the shared initializeView builds the layout around a
 * BookAFlightPagerAdapter using the child fragment manager, so the tab pages are owned by this
 * fragment.
 */
package jp.co.lanvelor.android.tabidachi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SwipeableBookAFlightFragment extends SwipeableTabFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initializeView(inflater, container, new BookAFlightPagerAdapter(this, getChildFragmentManager()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, with the domestic label first.
        setOnTabSelectedListenerForAnalytics(R.string.analytics_book_a_flight_domestic, R.string.analytics_book_a_flight_international);
    }
}
