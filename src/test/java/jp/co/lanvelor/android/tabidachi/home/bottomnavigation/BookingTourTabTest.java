/*
 * Under a Japanese locale, selecting the tours item of the bottom navigation moves the home pager
 * to page 3. The route tabs of ReserveTourFragment then load the domestic and international tour
 * addresses from string resources. The test reads the fragment from the pager adapter, reads the
 * route pages from its own pager adapter, and checks each web view's last loaded address through
 * its shadow.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import jp.co.lanvelor.android.tabidachi.HomePagerAdapter;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Tours tab (Japanese locale only): each route tab shows its tour booking page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "ja-w411dp-h891dp-xhdpi")
public class BookingTourTabTest {

    @Test
    public void tourTabsShowTheDomesticAndInternationalTourPages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigationView.setSelectedItemId(R.id.book_a_tour_item);
        // One second of looper time lets the pager's page change and the fragment's setup run
        // before any of it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, home.pager.getCurrentItem());
        // The pager adapter hands out the fragment by index, and index 3 matches the current item
        // asserted above.
        ReserveTourFragment tours = (ReserveTourFragment) ((HomePagerAdapter) home.pager.getAdapter()).getFragment(3);
        TourRoutePagerAdapter pages = (TourRoutePagerAdapter) tours.viewPager.getAdapter();

        assertEquals(home.getString(R.string.domestic_tour_route_tab), tours.tabLayout.getTabAt(0).getText().toString());
        OnScreen.png(home.getWindow().getDecorView(), "tours");
        OnScreen.assertShown(tours.tabLayout.getTabAt(0).view);
        OnScreen.assertShown(tours.tabLayout.getTabAt(1).view);
        assertEquals(home.getString(R.string.WEBVIEW_RESERVE_DOMESTIC_TOUR_URL),
                shadowOf(pages.domesticFragment.webView).getLastLoadedUrl());

        tours.tabLayout.getTabAt(1).select();
        // Selecting the second tab moves the inner pager; 100 ms of looper time lets the
        // international page load its address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, tours.viewPager.getCurrentItem());
        assertEquals(home.getString(R.string.WEBVIEW_RESERVE_INTERNATIONAL_TOUR_URL_FOR_TOUR_TAB),
                shadowOf(pages.internationalFragment.webView).getLastLoadedUrl());
    }
}
