package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.content.SharedPreferences;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import analytics2.AnalyticsTracker;

/**
 * Tracks the analytics event given for tab position 0 or 1 when that tab is selected. Any other
 * position is ignored.
 */
class DrawerMenuTabListener implements TabLayout.OnTabSelectedListener {

    private final int drawerTabIndex;
    private final int awardTabIndex;
    private final AnalyticsTracker navigator;
    private final SharedPreferences preferences;

    DrawerMenuTabListener(AnalyticsTracker navigator, int drawerTabIndex, int awardTabIndex, SharedPreferences preferences) {
        this.navigator = navigator;
        this.drawerTabIndex = drawerTabIndex;
        this.awardTabIndex = awardTabIndex;
        this.preferences = preferences;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Read on every selection, defaulting to false when the key is absent. While the flag is
        // true, neither tab is tracked.
        boolean fromDrawerMenuAwardButton = preferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.FROM_DRAWER_MENU_AWARD_BUTTON.name(), false);

        switch (tab.getPosition()) {
            case 0:
                if (!fromDrawerMenuAwardButton) {
                    navigator.trackEvent(drawerTabIndex);
                }
                break;

            case 1:
                if (!fromDrawerMenuAwardButton) {
                    navigator.trackEvent(awardTabIndex);
                }
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
