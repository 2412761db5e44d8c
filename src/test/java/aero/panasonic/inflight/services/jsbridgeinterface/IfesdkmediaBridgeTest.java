package aero.panasonic.inflight.services.jsbridgeinterface;

import static org.junit.Assert.assertNull;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// ANAApplication does not compile yet in this branch, so the plain Application hosts this test.
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaBridgeTest {

    @After
    public void tearDown() {
        IfApiBridge.getInstance(null).destroy();
    }

    private PacWebView popupIn(Activity activity, FrameLayout popups) {
        activity.setContentView(popups);
        PacWebView popup = new PacWebView(activity);
        popups.addView(popup);
        IfApiBridge bridge = IfApiBridge.getInstance(activity);
        bridge.setPopupViewGroup(popups);
        popup.mBridgeInterface.addBridgeImplementor(bridge);
        return popup;
    }

    /** The page's ifapi.closePopup call, through the web view's BridgeInterface, takes the popup off its group. */
    @Test
    public void closePopupFromPageRemovesPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout popups = new FrameLayout(activity);
        PacWebView popup = popupIn(activity, popups);

        assertNull(popup.mBridgeInterface.call("{\"method\":\"ifapi.closePopup\",\"uid\":\"1\"}"));
        ShadowLooper.idleMainLooper();

        assertNull(popup.getParent());
    }

    /** An unknown method or malformed JSON runs nothing. */
    @Test
    public void unknownOrMalformedCallRunsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout popups = new FrameLayout(activity);
        PacWebView popup = popupIn(activity, popups);

        assertNull(popup.mBridgeInterface.call("{\"method\":\"ifapi.openPopup\"}"));
        assertNull(popup.mBridgeInterface.call("not json"));
        assertNull(popup.mBridgeInterface.call("{\"method\":\"ifapi.closePopup\",\"method_arguments\":\"{bad\"}"));
        ShadowLooper.idleMainLooper();

        assertSame(popups, popup.getParent());
    }
}
