package com.welroria.blueboxife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import org.robolectric.RuntimeEnvironment;
import com.welroria.blueboxife.contenthandler.BBHandlerLauncher;
import com.welroria.blueboxife.contenthandler.BBVideoActivity;
import com.welroria.blueboxife.util.BBOptions;
import java.util.function.BooleanSupplier;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.wifi.BlueboxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class BlueboxIfeTest {
    /**
     * A new box is made for each test and closed in tearDown. Tests set its fields (flight values,
     * otherKeys, playlists) to shape what it answers.
     */
    private BlueboxServerStub box;
    private Application app;

    @Before
    public void setUp() throws Exception {
        box = new BlueboxServerStub();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected Wi-Fi. launcherWithoutWifiDoesNotTryTheBox
        // replaces it with a mobile network to take the other path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // BBOptions is re-initialised for every test and then aimed at this test's box, because
        // each test has its own box and base URL.
        BBOptions.INSTANCE.initOptions(app);
        BBOptions.INSTANCE.setBlueboxFullURL(box.baseUrl());
    }

    @After
    public void tearDown() {
        box.close();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms between checks, which caps
     * the wait near 5 seconds (200 × 25 ms). A last idle runs queued work even if the condition
     * never became true. The helper itself does not fail on timeout, leaving that to the caller's
     * assertions.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void portalOpensTheBoxHomePageAndReadsTheFlightState() throws Exception {
        // These values go into the box's answer, and the test expects them copied into the playlog
        // details.
        box.flightNumber = "NH211";
        box.flightId = "F-77";
        box.flightToken = "tok-1";
        ActivityController<BBWebActivity> controller = Robolectric.buildActivity(BBWebActivity.class).setup();
        BBWebActivity activity = controller.get();
        // Waiting on isApiCallComplete keeps the assertions below from reading the playlog details
        // before the box's answer has been handled.
        waitFor(() -> activity.isApiCallComplete());

        // The page's frame fills the screen with nothing over it once the box has answered
        // (Robolectric's WebView itself measures nothing and draws no page).
        OnScreen.png(activity.getWindow().getDecorView(), "bluebox-portal");
        OnScreen.assertShown(activity.findViewById(R.id.refreshLayout));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.loadingBlocker).getVisibility());
        WebView web = activity.findViewById(R.id.mainWebview);
        // The box URL is loaded with app=true added as a query parameter.
        assertEquals(box.baseUrl() + "?app=true", shadowOf(web).getLastLoadedUrl());
        assertEquals("NH211", BBOptions.playlogDetails.INSTANCE.getFlightNumber());
        assertEquals("F-77", BBOptions.playlogDetails.INSTANCE.getFlightID());
        assertEquals("tok-1", BBOptions.playlogDetails.INSTANCE.getFlightToken());
    }

    @Test
    public void flightStateAmongOtherKeysIsRead() throws Exception {
        // Extra keys of several JSON kinds (a number, an object, an array) come with the answer,
        // and the three flight values must still be picked out among them.
        box.otherKeys = "\"phase\":3,\"origin\":{\"iata\":\"HND\"},\"gates\":[1,2],";
        box.flightNumber = "NH212";
        box.flightId = "F-78";
        box.flightToken = "tok-2";
        BBWebActivity activity = Robolectric.buildActivity(BBWebActivity.class).setup().get();
        waitFor(() -> activity.isApiCallComplete());
        assertEquals("NH212", BBOptions.playlogDetails.INSTANCE.getFlightNumber());
        assertEquals("F-78", BBOptions.playlogDetails.INSTANCE.getFlightID());
        assertEquals("tok-2", BBOptions.playlogDetails.INSTANCE.getFlightToken());
    }

    @Test
    public void emptyDeviceIdCookieReadsAsNoDeviceId() throws Exception {
        BBWebActivity activity = Robolectric.buildActivity(BBWebActivity.class).setup().get();
        // The cookie is present with an empty value, and it must read as no device id, so
        // getDeviceAddress stays null.
        android.webkit.CookieManager.getInstance().setCookie(box.baseUrl(), "wowuserdeviceid=");
        BBOptions.INSTANCE.setDeviceAddress(null);
        // onPageFinished is called directly, so the cookie read runs without any page load.
        activity.getPageListener().onPageFinished(box.baseUrl());
        assertNull(BBOptions.INSTANCE.getDeviceAddress());
    }

    @Test
    public void portalExitAsksForConfirmation() throws Exception {
        BBWebActivity activity = Robolectric.buildActivity(BBWebActivity.class).setup().get();
        BBOptions.INSTANCE.setExitConfirmation(true);
        // Page scripts call the Bluebox object on the WebView's own thread.
        Thread bridge = new Thread(() -> activity.new JsObject().exitApp());
        // The bridge thread is joined before idling, so whatever exitApp posts to the main looper
        // is already queued when idle runs it.
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest alert dialog must carry the leave-app message, because exit confirmation was
        // switched on before exitApp ran.
        android.app.AlertDialog shown = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.bb_leave_app), shadowOf(shown).getMessage().toString());
    }

    @Test
    public void portalLinkToAShortAddressLoadsItOnce() throws Exception {
        BBWebActivity activity = Robolectric.buildActivity(BBWebActivity.class).setup().get();
        waitFor(() -> activity.isApiCallComplete());
        WebView web = activity.findViewById(R.id.mainWebview);
        // A hand-built main-frame GET with a user gesture, pointing at a short host, lets
        // shouldOverrideUrlLoading be called directly.
        WebResourceRequest link = new WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse("http://ab.jp/"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };

        // The client loads the link itself, with the app parameter, and the WebView loads nothing else.
        assertTrue(activity.getWebviewClient().shouldOverrideUrlLoading(web, link));
        assertEquals("http://ab.jp/?app=true", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void boxLinkStartsTheVideoPlayerWithThePlaylistsFirstFile() throws Exception {
        // The box serves this JSON for playlist id 42. Its one file carries the media Url, Title
        // and navPath, and the License URL sits at the top level.
        box.playlists.put("42", "{\"License\":\"" + box.baseUrl() + "/license\",\"Files\":[{\"Title\":\"Intro\",\"isAd\":false,"
                + "\"Url\":\"" + box.baseUrl() + "/media/intro.mp4\",\"Type\":\"video\",\"navPath\":\"home/movies\",\"dummy\":\"\"}]}");
        boolean[] done = new boolean[1];
        // The callback comes from Kotlin and returns Unit, so Java must return null. Here it only
        // marks that the launcher finished, not whether it succeeded.
        new BBHandlerLauncher().launchActivity(app, "bb://play?id=42&culture=en&platform=android", ok -> { done[0] = true; return null; });
        waitFor(() -> done[0]);

        // getNextStartedActivity takes the intent the launcher started through the application
        // context.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BBVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(box.baseUrl() + "/media/intro.mp4", started.getStringExtra("VideoURL"));
        assertEquals(box.baseUrl() + "/license", started.getStringExtra("LicenseURL"));
        // The file name is the last path segment of the file's Url: .../media/intro.mp4 gives
        // intro.mp4.
        assertEquals("intro.mp4", BBOptions.playlogDetails.INSTANCE.getCurrentFilename());
        assertEquals("home/movies", BBOptions.playlogDetails.INSTANCE.getCurrentNavpath());

        // The player opens with its controls on the screen.
        BBVideoActivity video = Robolectric.buildActivity(BBVideoActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.png(video.getWindow().getDecorView(), "bluebox-video");
        OnScreen.assertShown(video.findViewById(R.id.bb_standard_exo_pause));
        OnScreen.assertShown(video.findViewById(R.id.btn_subsdubs));
    }

    @Test
    public void emptyPlaylistReportsFailureAndStartsNoPlayer() throws Exception {
        // An empty Files array leaves nothing to play.
        box.playlists.put("43", "{\"License\":\"" + box.baseUrl() + "/license\",\"Files\":[]}");
        // Boolean[] rather than boolean[], so null can mean the callback has not run yet. waitFor
        // stops as soon as any result arrives, true or false.
        Boolean[] result = new Boolean[1];
        new BBHandlerLauncher().launchActivity(app, "bb://play?id=43&culture=en&platform=android", ok -> { result[0] = ok; return null; });
        waitFor(() -> result[0] != null);

        assertEquals(Boolean.FALSE, result[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launcherRefusesABoxOutsideTheAircraftNetwork() throws Exception {
        // A portal link (bb://) opens the launcher, as the manifest joins it. The configured box
        // (127.0.0.1) is not on the aircraft's 192.168 network.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("bb://home")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(BlueboxActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(BlueboxActivity.class, link.setClass(app, BlueboxActivity.class)).setup();
        // The failure toast may come only after work off the main thread, so the test waits for it
        // before asserting.
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.bb_toast_ip_verify_fail)));

        assertTrue(ShadowToast.showedToast(app.getString(R.string.bb_toast_ip_verify_fail)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launcherWithoutWifiDoesNotTryTheBox() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is switched to mobile before tryConnection runs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        boolean[] reachable = {true};
        // reachable starts true and &= only turns it false if the callback runs with false.
        // Asserting right after the call therefore also shows the callback ran before
        // tryConnection returned.
        new BlueboxLauncher(app).tryConnection(ok -> { reachable[0] &= ok; return null; });
        assertFalse(reachable[0]);
    }
}
