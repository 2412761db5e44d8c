package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.content.SharedPreferences;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import navigation.BottomNavigator;

/**
 * Maps tab positions 0 and 1 to the drawer and award tabs of the navigator. Any other position is
 * ignored.
 */
class DrawerMenuTabListener implements TabLayout.OnTabSelectedListener {

    private final int drawerTabIndex;
    private final int awardTabIndex;
    private final BottomNavigator navigator;
    private final SharedPreferences preferences;

    DrawerMenuTabListener(BottomNavigator navigator, int drawerTabIndex, int awardTabIndex, SharedPreferences preferences) {
        this.navigator = navigator;
        this.drawerTabIndex = drawerTabIndex;
        this.awardTabIndex = awardTabIndex;
        this.preferences = preferences;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Read on every selection, defaulting to false when the key is absent. While the flag is
        // true, neither tab navigates.
        boolean fromDrawerMenuAwardButton = preferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.FROM_DRAWER_MENU_AWARD_BUTTON.name(), false);

        switch (tab.getPosition()) {
            case 0:
                if (!fromDrawerMenuAwardButton) {
                    navigator.navigateToTab(drawerTabIndex);
                }
                break;

            case 1:
                if (!fromDrawerMenuAwardButton) {
                    navigator.navigateToTab(awardTabIndex);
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
