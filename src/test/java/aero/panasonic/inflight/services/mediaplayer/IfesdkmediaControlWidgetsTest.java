package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import aero.panasonic.inflight.stub.EventStreamServer;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import onboard.media.MediaFileServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The default control overlay: a player the app initializes with no skin gets MediaControlWidgets
 * (V1's SkinView), which the controller's player view anchors in the app's container and shows;
 * once an item plays, tapping the overlay's play/pause button pauses it through the controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaControlWidgetsTest {
    private static EventStreamServer aircraft;

    /** The aircraft's event stream is up before the app starts, so the IFE service finds the network. */
    @BeforeClass
    public static void boardAircraft() throws IOException {
        aircraft = new EventStreamServer();
    }

    @AfterClass
    public static void leaveAircraft() throws IOException {
        aircraft.close();
    }

    @Test
    public void noSkinShowsDefaultOverlayWhosePlayPausePauses() throws Exception {
        // The native player libraries install per CPU, which the host does not report: count them as loaded.
        Field loaded = InflightLibLoader.class.getDeclaredField("mSharedLibLoaded");
        loaded.setAccessible(true);
        loaded.set(null, true);
        try (MediaFileServer server = new MediaFileServer()) {
            server.put("/media/tone.mp3", IfesdkmediaViewControllerTest.mp3(400));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            container.setId(4244);
            activity.setContentView(container);
            MediaPlayerV1[] player = new MediaPlayerV1[1];
            MediaPlayerV1.initService(activity, "overlay-player", new IInFlightCallback() {
                @Override
                public void onInitServiceComplete(Object service, String name) {
                    player[0] = (MediaPlayerV1) service;
                }

                @Override
                public void onInitServiceFailed(String name, InFlight.Error error) {
                    fail(name + " " + error);
                }
            }, new InFlight());
            shadowOf(Looper.getMainLooper()).idle();
            player[0].initialize(MediaPlayerType.AOD, new Rect(0, 0, 1300, 300), null, container);
            shadowOf(Looper.getMainLooper()).idle();

            MediaControlWidgets overlay = (MediaControlWidgets) field(player[0], "skinView");
            assertNotNull(overlay);
            assertTrue(overlay.isShowing());
            assertTrue(isInside(overlay.progressBar, container));

            MediaPlayerController controller = IfeAodServiceConnection.getInstance().getMediaController("overlay-player");
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4002); // bound, not locked
            player[0].loadMedia(new ArrayList<>(Collections.singletonList("mid-tone")), Boolean.FALSE);
            IfesdkmediaViewControllerTest.waitFor(() -> controller.ifeService != null);
            // Answered with the item as the media manager returns it (its lookup needs the aircraft's server).
            MediaItem item = new MediaItem("mid-tone", server.url("/media/tone.mp3"), "1", "none", "my_music");
            item.setSeekDelay(0);
            controller.OnLoadComplete(new ArrayList<>(Collections.singletonList(item)));
            player[0].play();
            IfesdkmediaViewControllerTest.waitFor(() -> !player[0].paused());

            ((View) field(overlay, "playPauseButton")).performClick();
            // 4010: the controller's state for a paused player.
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4010);
            assertTrue(player[0].paused());
        }
    }

    /**
     * An AOD player initialized with an empty skin string gets the bundled native_aod_skin.json:
     * the controller's native skin view (CustomWidgets) shows in the container with the skin's
     * play/pause, scrub bar and time labels and no full-screen button; its pause button pauses.
     */
    @Test
    public void emptySkinShowsBundledAodSkinWhosePausePauses() throws Exception {
        Field loaded = InflightLibLoader.class.getDeclaredField("mSharedLibLoaded");
        loaded.setAccessible(true);
        loaded.set(null, true);
        try (MediaFileServer server = new MediaFileServer()) {
            server.put("/media/tone.mp3", IfesdkmediaViewControllerTest.mp3(400));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            container.setId(4245);
            activity.setContentView(container);
            MediaPlayerV1[] player = new MediaPlayerV1[1];
            MediaPlayerV1.initService(activity, "native-skin-player", new IInFlightCallback() {
                @Override
                public void onInitServiceComplete(Object service, String name) {
                    player[0] = (MediaPlayerV1) service;
                }

                @Override
                public void onInitServiceFailed(String name, InFlight.Error error) {
                    fail(name + " " + error);
                }
            }, new InFlight());
            shadowOf(Looper.getMainLooper()).idle();
            player[0].initialize(MediaPlayerType.AOD, new Rect(0, 0, 1300, 300), null, "", container);
            MediaPlayerController controller = IfeAodServiceConnection.getInstance().getMediaController("native-skin-player");
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4002);
            IfesdkmediaViewControllerTest.waitFor(() -> nativeSkin(controller) != null && isInside(nativeSkin(controller), container));
            CustomWidgets skin = nativeSkin(controller);
            for (View widget : new View[] {skin.getPlayButton(), skin.getPauseButton(), skin.getSeekBar(),
                    skin.getElapsedText(), skin.getDurationText()}) {
                assertTrue(isInside(widget, skin));
            }
            assertNull(skin.getFullScreenButton().getParent());

            player[0].loadMedia(new ArrayList<>(Collections.singletonList("mid-tone")), Boolean.FALSE);
            IfesdkmediaViewControllerTest.waitFor(() -> controller.ifeService != null);
            MediaItem item = new MediaItem("mid-tone", server.url("/media/tone.mp3"), "1", "none", "my_music");
            item.setSeekDelay(0);
            controller.OnLoadComplete(new ArrayList<>(Collections.singletonList(item)));
            player[0].play();
            IfesdkmediaViewControllerTest.waitFor(() -> skin.getPauseButton().getVisibility() == View.VISIBLE);

            skin.getPauseButton().performClick();
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4010);
            assertTrue(player[0].paused());
        }
    }

    private static CustomWidgets nativeSkin(MediaPlayerController controller) {
        try {
            return (CustomWidgets) field(controller, "nativeSkinView");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static boolean isInside(View view, View ancestor) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }
}
