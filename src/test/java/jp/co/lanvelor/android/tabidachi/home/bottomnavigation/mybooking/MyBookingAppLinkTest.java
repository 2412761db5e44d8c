package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;

/**
 * An app link opening HomeActivity (as SplashActivity hands it on) with no booking to show opens
 * the app-link sheet, which tells a logged-out user to search or log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class MyBookingAppLinkTest {

    private ActivityController<HomeActivity> home;

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void appLinkWithoutBookingsOpensTheAppLinkSheet() throws Exception {
        MyBookingReservationSearchTest.dropEarlierScreensObservers();
        // The terms of use were accepted on an earlier launch (the sheet shown instead otherwise).
        RuntimeEnvironment.getApplication().getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0).edit()
                .putBoolean("SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", false).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/app/mybooking"))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);

        home = Robolectric.buildActivity(HomeActivity.class, link).setup();
        ShadowLooper.idleMainLooper();

        AppLinkBottomSheet sheet = MyBookingReservationSearchTest.find(home.get().getSupportFragmentManager(), AppLinkBottomSheet.class);
        assertNotNull(sheet);
        assertEquals(home.get().getString(R.string.app_link_bottom_sheet_logout_text), sheet.appLinkBottomSheetText.getText().toString());
        // the link is handled once
        assertNull(home.get().getIntent().getData());
    }
}
