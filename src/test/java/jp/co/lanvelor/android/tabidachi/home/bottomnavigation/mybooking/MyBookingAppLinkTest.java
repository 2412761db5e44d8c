/*
 * Runs app links through the real launch path. Each test resolves the VIEW intent with the package
 * manager and starts SplashActivity with it while an AppLaunchServer stub on port 18080 answers.
 * It then polls for the next started activity and builds HomeActivity from that intent. The
 * check-in link test inspects the opened bottom sheet and expects the link data to be removed from
 * the intent afterwards. The reservation link test builds an encrypted booking parameter and
 * checks the preferences the top page writes.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import jp.co.lanvelor.android.tabidachi.home.SplashActivity;
import jp.co.lanvelor.android.tabidachi.util.CryptoUtils;
import stubs.AppLaunchServer;

/**
 * An app link as Android delivers it: the package manager resolves the VIEW intent through the
 * manifest to SplashActivity, which hands it on to HomeActivity; with no booking to show,
 * DeeplinkDelegate opens the app-link sheet, which tells a logged-out user to search or log in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class MyBookingAppLinkTest {

    /**
     * The controller is kept so tearDown can pause, stop and destroy the home screen. It stays
     * null when a test fails before building it.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void tearDown() {
        // Only a home screen that was built is shut down.
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void appLinkWithoutBookingsOpensTheAppLinkSheet() throws Exception {
        // Run before any screen of this test is built.
        MyBookingReservationSearchTest.dropEarlierScreensObservers();
        Application app = RuntimeEnvironment.getApplication();
        // The terms of use were accepted on an earlier launch (the sheet shown instead otherwise).
        app.getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0).edit()
                .putBoolean("SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", false).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink_domestic_online_check_in) + "?flight=NH123"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest's intent filter. setClassName
        // then makes the intent explicit for that component, as the system would deliver it.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("the manifest accepts the link", target);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        Intent next;
        // The stub answers launch calls only while the splash screen runs, and it is closed before
        // HomeActivity is built.
        try (AppLaunchServer server = new AppLaunchServer(18080, "1.0.0", "5", 0, Collections.emptyList())) {
            assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
            Robolectric.buildActivity(SplashActivity.class, link).setup();
            next = null;
            // Up to 200 polls of about 50 ms each, roughly 10 seconds. Each poll idles the main
            // looper and takes the next activity the app started.
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(50);
            }
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // Idling runs the posted work that shows the sheet before the fragment manager is
        // searched.
        ShadowLooper.idleMainLooper();

        AppLinkBottomSheet sheet = MyBookingReservationSearchTest.find(home.get().getSupportFragmentManager(), AppLinkBottomSheet.class);
        assertNotNull(sheet);
        OnScreen.png(sheet.getDialog().getWindow().getDecorView(), "mybooking-app-link");
        assertEquals(home.get().getString(R.string.app_link_bottom_sheet_logout_text), OnScreen.assertShown(sheet.appLinkBottomSheetText).getText().toString());
        OnScreen.assertShown(sheet.appLinkBottomSheetCloseButton);
        // the link is handled once
        assertNull(home.get().getIntent().getData());
    }

    @Test
    public void reservationLinkHandsItsBookingToTheTopPage() throws Exception {
        MyBookingReservationSearchTest.dropEarlierScreensObservers();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0);
        prefs.edit().putBoolean("SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", false).commit();
        // The booking travels in the link encrypted (AES/GCM under this build's placeholder key).
        CryptoUtils crypto = new CryptoUtils();
        // A new IV for each run. It is sent base64-encoded next to the ciphertext so the app can
        // decrypt with it.
        byte[] iv = crypto.generateIv();
        // The booking is a colon-separated string. The test expects its first field back as the
        // record locator and its third as the flight date.
        byte[] param = crypto.encrypt(crypto.urlEncode("ABC123:TABI/HANAKO,TABI/TARO:20270115:52:1234567890").getBytes(StandardCharsets.UTF_8),
                crypto.sha256("PNR_DEEPLINK_KEY_PLACEHOLDER"), iv, "AES/GCM/NoPadding");
        // appendQueryParameter percent-encodes the base64 characters +, / and = so they reach the
        // app intact.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink_reservation)).buildUpon()
                .appendQueryParameter("param", crypto.base64Encode(param)).appendQueryParameter("iv", crypto.base64Encode(iv)).build())
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        Intent next = null;
        try (AppLaunchServer server = new AppLaunchServer(18080, "1.0.0", "5", 0, Collections.emptyList())) {
            Robolectric.buildActivity(SplashActivity.class, link).setup();
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(50);
            }
        }
        home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        ShadowLooper.idleMainLooper();

        // The top page takes the linked booking over, to load and focus it.
        assertEquals("ABC123", prefs.getString("RESERVATION_BASE_DELEGATE_KEY_PNR_RECORD_LOCATOR", ""));
        // The empty default makes a missing key fail the comparison instead of matching.
        assertEquals("20270115", prefs.getString("RESERVATION_BASE_DELEGATE_KEY_FLIGHT_DATE", ""));
        assertTrue(prefs.getBoolean("IS_PNR_DEEPLINK_FOCUS", false));
    }
}
