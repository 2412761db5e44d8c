/*
 * Hosts the domestic and international flight-booking tabs and remembers the last selected tab
 * across visits. onCreateView builds the pager with BookFlightsPagerAdapter, registers analytics,
 * styles the initial tab and loads preferences. It then posts a short delayed restore of the saved
 * tab position. The inner listener saves each newly selected position to preferences and switches
 * tab styles between 1 (selected) and 0 (unselected).
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import app.ui.tabs.TabStyleKt;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.SwipeableTabFragment;

public class BookFlightsFragment extends SwipeableTabFragment {

    private SharedPreferences preferences;

    /**
     * Static accessor the inner listener uses to reach the private preferences field.
     */
    static SharedPreferences getPreferences(BookFlightsFragment bookFlightsFragment) {
        return bookFlightsFragment.preferences;
    }

    /**
     * Uses 0, the domestic tab, when nothing has been saved. Setting the pager item selects that
     * tab, and the listener then writes the same position back.
     */
    private void restoreTabPosition() {
        this.viewPager.setCurrentItem(this.preferences.getInt(SharedPreferencesKey.BOOK_FLIGHTS_TAB_POSITION.name(), 0));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.createTabView(inflater, container, new BookFlightsPagerAdapter(this, this.getChildFragmentManager()));

        addTabListener(R.string.analytics_bottom_navigation_book_a_flight_domestic, R.string.analytics_bottom_navigation_book_a_flight_international);

        TabLayout tabLayout = this.tabLayout;
        TabStyleKt.applyStyle(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), 1);

        // Must be assigned before the delayed restore and before any tab selection, because both
        // use preferences.
        this.preferences = SharedPreferencesProvider.Companion.getSharedPreferences(requireActivity());
        // Posted 10 ms later rather than set directly, so the restore runs after the pager has
        // been laid out with its adapter.
        this.viewPager.postDelayed(() -> restoreTabPosition(), 10);

        this.tabLayout.addOnTabSelectedListener(new BookFlightsTabListener());

        return v;
    }

    class BookFlightsTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // Saved on every selection through apply, which writes in the background;
            // restoreTabPosition reads it back the next time the view is created.
            BookFlightsFragment.getPreferences(BookFlightsFragment.this).edit().putInt(SharedPreferencesKey.BOOK_FLIGHTS_TAB_POSITION.name(), tab.getPosition()).apply();

            TabStyleKt.applyStyle(tab, 1);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Resets the tab that lost selection to style 0, matching the 1 set on the selected
            // tab.
            TabStyleKt.applyStyle(tab, 0);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

    }
}
