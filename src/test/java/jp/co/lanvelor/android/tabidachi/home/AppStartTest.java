/*
 * Robolectric tests start the app from SplashActivity against a local AppLaunchServer and check
 * which screen the launch answer opens and what that screen offers. InstalledApp sets up service
 * binding and a device id before the real app start runs, and the other test classes reuse it
 * through their Config. launch polls for the activity the splash screen starts, and each test
 * builds that activity from the started intent. The home test also prints the visible text and
 * saves a PNG of the screen.
 */
package jp.co.lanvelor.android.tabidachi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import aero.panasonic.inflight.services.ifeaodservice.IfeAodService;
import aero.panasonic.inflight.services.ifeservice.IfeService;
import aero.panasonic.inflight.services.service.IfeDataService;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.applaunch.ForcedUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppLaunchServer;

/**
 * The app's start as a user makes it, from a fresh install: SplashActivity asks the app-launch API
 * (stubs.AppLaunchServer on the port of APP_LAUNCH_BASE) and opens HomeActivity, or
 * ForcedUpdateActivity when the answer forces an update. The first test prints what the home screen
 * shows and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class)
public class AppStartTest {

    /**
     * The app as installed: binding one of its own declared services reaches that service, as on a
     * device (Robolectric otherwise connects every bind with no binder).
     */
    public static class InstalledApp extends ANAApplication {
        /**
         * All the bind setup and the device id are put in place before super.onCreate, so any
         * binding or id lookup during the app's own start already sees them.
         */
        @Override
        public void onCreate() {
            bindable(IfeService.class, "aero.panasonic.inflight.remote.service");
            bindable(IfeAodService.class, "aero.panasonic.inflight.aod.service");
            // No seatback app is installed beside this one, and on the ground the in-flight data
            // service (its certificates are not in this build) does not bind.
            for (Class<?> service : Arrays.asList(IfeService.class, IfeDataService.class)) {
                // Both IfeService and IfeDataService, named under the seatback package, are
                // declared unbindable, so binding to that package fails as it would when that app
                // is absent.
                shadowOf(this).declareComponentUnbindable(new ComponentName(ServiceUtil.SEATBACK_PACKAGE, service.getName()));
            }
            shadowOf(this).declareComponentUnbindable(new ComponentName(this, IfeDataService.class));
            // A device always has an id; Robolectric's settings start without one.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
            // The app's own start runs last, after the service and settings setup above.
            super.onCreate();
        }

        /**
         * actions must hold at least one entry: the first names the Intent passed to onBind, and
         * the binder it returns is then registered for every listed action.
         */
        private void bindable(Class<? extends Service> service, String... actions) {
            ComponentName name = new ComponentName(this, service);
            // The service is really created and bound once, so every later bind to these actions
            // receives the same binder object.
            IBinder binder = Robolectric.buildService(service).create().get().onBind(new Intent(actions[0]));
            for (String action : actions) {
                shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setComponent(name), name, binder);
            }
        }
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 seconds, idling the main looper each time
     * so the posted result of the background fetch can start the next activity.
     */
    private static Intent launch() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ANAApplication app = (ANAApplication) RuntimeEnvironment.getApplication();
        // The launch info is fetched on a background dispatcher; wait for the activity it starts.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("SplashActivity started nothing");
    }

    @Test
    public void freshInstallOpensHomeOnItsFirstTab() throws Exception {
        try (AppLaunchServer server = new AppLaunchServer(18080, "1.0.0", "5", 0, Collections.emptyList())) {
            Intent next = launch();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            // Exactly one request to the stub shows the splash screen fetched the launch info once
            // before opening home.
            assertEquals(1, server.requestCount());

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, home.pager.getCurrentItem());
            assertEquals(R.id.top_item, home.navigationView.getSelectedItemId());

            View root = home.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Home screen shows:\n" + texts);
            // The bitmap takes the decor view's laid-out size, so the view must have been laid
            // out; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist there.
            try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void eachBottomTabOpensItsPage() throws Exception {
        try (AppLaunchServer server = new AppLaunchServer(18080, "1.0.0", "5", 0, Collections.emptyList())) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch()).setup().get();
            int[] items = {R.id.reservation_list_item, R.id.book_flights_item, R.id.flight_status_search_item, R.id.top_item};
            // Page numbers match the items by index; the flight status page is the last page, and
            // ending on the top item brings the pager back to 0.
            int[] pages = {1, 2, home.pager.getAdapter().getCount() - 1, 0};
            for (int i = 0; i < items.length; i++) {
                home.navigationView.setSelectedItemId(items[i]);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(pages[i], home.pager.getCurrentItem());
            }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void forcedUpdateAnswerOpensForcedUpdateScreenWithItsFunctions() throws Exception {
        // This answer's function list has two entries, so the function area is expected to hold
        // two views in that order.
        try (AppLaunchServer server = new AppLaunchServer(18080, "99.0.0", "5", 0, Arrays.asList("DOMESTIC_ASW_MY_BOOKING", "BOARDING_PASS"))) {
            Intent next = launch();
            assertEquals(ForcedUpdateActivity.class.getName(), next.getComponent().getClassName());
            assertNotNull(next.getSerializableExtra("FORCED_UPDATE_INFO"));

            ForcedUpdateActivity screen = Robolectric.buildActivity(ForcedUpdateActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            OnScreen.png(screen.getWindow().getDecorView(), "forced-update");
            // only the functions the answer lists stand in the function area, in its order
            assertEquals(2, screen.functionAreaLayout.getChildCount());
            assertEquals(screen.domesticSearchReservationTextView, screen.functionAreaLayout.getChildAt(0));
            OnScreen.assertShown(screen.boardingPassListTextView);
            OnScreen.assertShown(screen.updateButton);
            OnScreen.assertShown(screen.domesticSearchReservationTextView).performClick();
            // The click is read at once without polling, since the search page is opened straight
            // from the tap.
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The page URL is built from the session's country code and ends with a fixed cid
            // query value.
            assertEquals("http://127.0.0.1:8080/" + screen.serviceLocator.getSession().getCountryCode()
                    + "/search-reservation?cid=anasmpapp_forced_update_dmsbe_booking", page.getDataString());
        }
    }

    /**
     * Walks the tree depth first, skipping any view that is not VISIBLE together with its
     * children, and appends each non-empty TextView's text on its own line after two spaces.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
