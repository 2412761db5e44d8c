package aero.panasonic.inflight.services.shellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;

import android.app.Activity;
import android.widget.FrameLayout;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// ANAApplication does not compile yet in this branch, so the plain Application hosts this test.
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaShellAppTest {

    private static final String PORTAL = "http://127.0.0.1:8080/portal/index.html";

    /** The shell app, started as WifiShellActivity starts it, shows the portal page in the host's container. */
    @Test
    public void loadShowsPortalInHostContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        host.setId(4242);
        activity.setContentView(host);
        final ShellAppV1[] shell = new ShellAppV1[1];
        ShellAppV1.initService(activity, "ShellAppV1", new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String name) {
                shell[0] = (ShellAppV1) service;
            }

            @Override
            public void onInitServiceFailed(String name, InFlight.Error error) {
                fail(name + " " + error);
            }
        }, new InFlight());
        ShadowLooper.idleMainLooper();
        assertNotNull(shell[0]);

        shell[0].load(PORTAL, host);
        PortalView portal = activity.findViewById(99994);
        assertNotNull(portal);
        ShellAppWebView web = (ShellAppWebView) portal.getChildAt(0);
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
        assertEquals(PORTAL, shell[0].getPortalUrl());
        // No popup is open and the web view does not handle back: the host handles it.
        assertFalse(shell[0].onBackPressed());
        // The splash and portal receivers live in the process-wide broadcaster: drop them.
        ((LoadingView) activity.findViewById(99993)).clear();
        ((android.view.ViewGroup) host.getParent()).removeView(host);
    }

    /** Loading the portal again in the same activity leaves one container in the host. */
    @Test
    public void reloadKeepsOneContainerInHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        host.setId(4242);
        activity.setContentView(host);
        final ShellAppV1[] shell = new ShellAppV1[1];
        ShellAppV1.initService(activity, "ShellAppV1", new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String name) {
                shell[0] = (ShellAppV1) service;
            }

            @Override
            public void onInitServiceFailed(String name, InFlight.Error error) {
                fail(name + " " + error);
            }
        }, new InFlight());
        ShadowLooper.idleMainLooper();
        shell[0].load(PORTAL, host);
        shell[0].load(PORTAL, host);
        int containers = host.getChildCount();
        ((LoadingView) activity.findViewById(99993)).clear();
        ((android.view.ViewGroup) host.getParent()).removeView(host);
        assertEquals(1, containers);
    }

    /** A finished portal page is reported to the shell app (splash view) until the page acknowledges the portal through its bridge. */
    @Test
    public void pageFinishReportsLoadingCompleteUntilAcknowledged() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final java.util.List<String> events = new java.util.ArrayList<>();
        android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context c, android.content.Intent intent) {
                events.add(intent.getStringExtra(aero.panasonic.inflight.services.InFlightIntentExtras.EVENT_NAME.getKeyName()));
            }
        };
        androidx.localbroadcastmanager.content.LocalBroadcastManager manager =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity);
        manager.registerReceiver(receiver, new android.content.IntentFilter(
                aero.panasonic.inflight.services.InFlightIntentActions.ACTION_SHELLAPP_EVENT.getIntentAction()));
        ShellAppWebView web = new ShellAppWebView(activity);
        PortalWebViewClient client = new PortalWebViewClient(activity);
        client.onPageFinished(web, PORTAL);
        // The page acknowledges the portal through its bridge (ifapi.portal.notification).
        String version = aero.panasonic.inflight.services.InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_VERSION.getKeyName();
        ((aero.panasonic.inflight.services.jsbridgeinterface.BridgeInterface) shadowOf(web).getJavascriptInterface("BridgeInterface"))
                .call(new org.json.JSONObject().put("method", "ifapi.portal.notification").put("method_arguments",
                        new org.json.JSONObject().put("message", version).put("value", "1.0").toString()).toString());
        client.onPageFinished(web, PORTAL);
        ShadowLooper.idleMainLooper();
        manager.unregisterReceiver(receiver);
        assertEquals(java.util.Arrays.asList(ShellAppV1Events.PORTAL_LOADING_COMPLETE.name(),
                ShellAppV1Events.PORTAL_NOTIFICATION.name(), ShellAppV1Events.PORTAL_VERSION.name()), events);
    }

    /** A callback to the page goes through the portal's AppBridge with quoted arguments. */
    @Test
    public void callbackReachesPageBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShellAppWebView web = new ShellAppWebView(activity);
        web.onCallback("popup\"1", "");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:InFlight.SDK.V1.AppBridge.callback(\"popup\\\"1\", \"\")"));
    }

    /** A skin's stop button becomes a stop button of the player's controls. */
    @Test
    public void skinStopButtonIsParsedAsAStopButton() {
        java.util.ArrayList<Widget> widgets = new SkinParser().parseWidgets("player",
                "[{\"type\": \"stopButton\"}]", new java.util.ArrayList<>(), null);
        assertEquals(Widget.WIDGET_TYPE.STOP_BUTTON, widgets.get(0).getType());
    }
}
