/*
 * Drives MediaPlayerV1 end to end under Robolectric against a media file server and an aircraft
 * event stream server, checking which control view appears and that its controls act on the
 * player. Players come from IfesdkmediaViewControllerTest.startPlayer. Their MediaPlayerController
 * is found in IfeAodServiceConnection under the same instance id. Tests poll the controller state
 * (4002 once bound, 4010 when paused) and read the private fields skinView and nativeSkinView by
 * reflection. A null skin argument gives MediaControlWidgets; an empty string gives CustomWidgets.
 * The usual order is: load, wait for ifeService, answer the load, play, then use the controls.
 */
package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import aero.panasonic.inflight.stub.EventStreamServer;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import onboard.media.MediaFileServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The default control overlay: a player the app initializes with no skin gets MediaControlWidgets
 * (V1's SkinView), which the controller's player view anchors in the app's container and shows;
 * once an item plays, tapping the overlay's play/pause button pauses it through the controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaControlWidgetsTest {
    /**
     * A single server shared by all tests in the class.
     */
    private static EventStreamServer aircraft;

    /** The aircraft's event stream is up before the app starts, so the IFE service finds the network. */
    @BeforeClass
    public static void boardAircraft() throws IOException {
        // Opened once, before any test builds a player.
        aircraft = new EventStreamServer();
    }

    @AfterClass
    public static void leaveAircraft() throws IOException {
        // Closed once, after the last test.
        aircraft.close();
    }

    @Test
    public void noSkinShowsDefaultOverlayWhosePlayPausePauses() throws Exception {
        // The media server is closed at the end of each test.
        try (MediaFileServer server = new MediaFileServer()) {
            // Gives the server a generated MP3 to hand out at /media/tone.mp3.
            server.put("/media/tone.mp3", IfesdkmediaViewControllerTest.mp3(400));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            // Each test gives its container its own id: 4244, 4245, 4246 or 4247.
            container.setId(4244);
            activity.setContentView(container);
            MediaPlayerV1 player = IfesdkmediaViewControllerTest.startPlayer(activity, "overlay-player");
            // The null fourth argument is the skin, so this player gets the default overlay; the
            // area is 1300 by 300.
            player.initialize(MediaPlayerType.AOD, new Rect(0, 0, 1300, 300), null, container);
            // Lets queued main-thread work add and show the overlay before it is inspected.
            shadowOf(Looper.getMainLooper()).idle();

            // The cast fails if skinView holds any other view type.
            MediaControlWidgets overlay = (MediaControlWidgets) field(player, "skinView");
            assertNotNull(overlay);
            assertTrue(overlay.isShowing());
            // The progress bar lying under the container shows the overlay was anchored in the
            // app's container.
            assertTrue(isInside(overlay.progressBar, container));

            MediaPlayerController controller = IfeAodServiceConnection.getInstance().getMediaController("overlay-player");
            // Loading waits until the controller reports 4002.
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4002); // bound, not locked
            player.loadMedia(new ArrayList<>(Collections.singletonList("mid-tone")), Boolean.FALSE);
            // answerLoad is called only once the controller's ifeService is set.
            IfesdkmediaViewControllerTest.waitFor(() -> controller.ifeService != null);
            IfesdkmediaViewControllerTest.answerLoad(controller, server);
            player.play();
            // Waits until playback has started, so the click below has something to pause.
            IfesdkmediaViewControllerTest.waitFor(() -> !player.paused());

            ((View) field(overlay, "playPauseButton")).performClick();
            // 4010: the controller's state for a paused player.
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4010);
            // Once the controller reports 4010, the player itself must report paused.
            assertTrue(player.paused());
        }
    }

    /**
     * An AOD player initialized with an empty skin string gets the bundled native_aod_skin.json:
     * the controller's native skin view (CustomWidgets) shows in the container with the skin's
     * play/pause, scrub bar and time labels and no full-screen button; its pause button pauses.
     */
    @Test
    public void emptySkinShowsBundledAodSkinWhosePausePauses() throws Exception {
        try (MediaFileServer server = new MediaFileServer()) {
            server.put("/media/tone.mp3", IfesdkmediaViewControllerTest.mp3(400));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            container.setId(4245);
            activity.setContentView(container);
            MediaPlayerV1 player = IfesdkmediaViewControllerTest.startPlayer(activity, "native-skin-player");
            // The empty fifth argument, instead of null, selects the bundled skin.
            player.initialize(MediaPlayerType.AOD, new Rect(0, 0, 1300, 300), null, "", container);
            MediaPlayerController controller = IfeAodServiceConnection.getInstance().getMediaController("native-skin-player");
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4002);
            // Waits both for the field to be set and for the view to be attached inside the
            // container.
            IfesdkmediaViewControllerTest.waitFor(() -> nativeSkin(controller) != null && isInside(nativeSkin(controller), container));
            CustomWidgets skin = nativeSkin(controller);
            // Each widget must be a descendant of the skin view, not merely exist.
            for (View widget : new View[] {skin.getPlayButton(), skin.getPauseButton(), skin.getSeekBar(),
                    skin.getElapsedText(), skin.getDurationText()}) {
                assertTrue(isInside(widget, skin));
            }
            // The full-screen button exists but was never added to a parent.
            assertNull(skin.getFullScreenButton().getParent());

            player.loadMedia(new ArrayList<>(Collections.singletonList("mid-tone")), Boolean.FALSE);
            IfesdkmediaViewControllerTest.waitFor(() -> controller.ifeService != null);
            IfesdkmediaViewControllerTest.answerLoad(controller, server);
            player.play();
            // The pause button turning visible marks that playback has started.
            IfesdkmediaViewControllerTest.waitFor(() -> skin.getPauseButton().getVisibility() == View.VISIBLE);

            skin.getPauseButton().performClick();
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4010);
            assertTrue(player.paused());
        }
    }

    /** Dragging the bundled skin's seek bar thumb and letting go seeks the player there. */
    @Test
    public void draggingTheSkinSeekBarSeeksThePlayer() throws Exception {
        try (MediaFileServer server = new MediaFileServer()) {
            server.put("/media/tone.mp3", IfesdkmediaViewControllerTest.mp3(400));
            // A list that tolerates the receiver adding entries while waitFor reads them.
            List<String> events = new CopyOnWriteArrayList<>();
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Filters by serviceInstanceId so that events from other tests' players are
                    // ignored.
                    if ("seek-skin-player".equals(intent.getStringExtra("serviceInstanceId"))) {
                        events.add(intent.getStringExtra("eventName"));
                    }
                }
            }, new IntentFilter("aero.panasonic.inflight.services.mediaplayer.MEDIA_PLAYER_EVENT"));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            container.setId(4247);
            activity.setContentView(container);
            MediaPlayerV1 player = IfesdkmediaViewControllerTest.startPlayer(activity, "seek-skin-player");
            player.initialize(MediaPlayerType.AOD, new Rect(0, 0, 1300, 300), null, "", container);
            MediaPlayerController controller = IfeAodServiceConnection.getInstance().getMediaController("seek-skin-player");
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4002);
            IfesdkmediaViewControllerTest.waitFor(() -> nativeSkin(controller) != null && isInside(nativeSkin(controller), container));
            CustomWidgets skin = nativeSkin(controller);
            player.loadMedia(new ArrayList<>(Collections.singletonList("mid-tone")), Boolean.FALSE);
            IfesdkmediaViewControllerTest.waitFor(() -> controller.ifeService != null);
            IfesdkmediaViewControllerTest.answerLoad(controller, server);
            player.play();
            IfesdkmediaViewControllerTest.waitFor(() -> skin.getPauseButton().getVisibility() == View.VISIBLE);
            // Pauses first, so the seek happens on a paused player.
            skin.getPauseButton().performClick();
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4010);

            SeekBar bar = (SeekBar) skin.getSeekBar();
            // The shadow returns the listener the skin installed on its seek bar.
            SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
            // Replays a drag: start tracking, move to progress 7, then release; the release is
            // where SEEKED is expected.
            drag.onStartTrackingTouch(bar);
            bar.setProgress(7);
            drag.onStopTrackingTouch(bar);
            IfesdkmediaViewControllerTest.waitFor(() -> events.contains("SEEKED"));
        }
    }

    /** A tap on the drawn control bar of the bundled skin, away from its buttons, counts as a hit. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOnDrawnSkinBarCountsAsHit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(4246);
        activity.setContentView(container);
        MediaPlayerV1 player = IfesdkmediaViewControllerTest.startPlayer(activity, "skin-tap-player");
        player.initialize(MediaPlayerType.AOD, new Rect(0, 0, 1300, 300), null, "", container);
        MediaPlayerController controller = IfeAodServiceConnection.getInstance().getMediaController("skin-tap-player");
        IfesdkmediaViewControllerTest.waitFor(() -> nativeSkin(controller) != null && isInside(nativeSkin(controller), container));
        CustomWidgets skin = nativeSkin(controller);
        // The root's first child is treated as the drawn control bar.
        View bar = ((ViewGroup) skin.root).getChildAt(0);
        // Waits for layout, so the touch at (1, 1) falls inside a bar with a real size.
        IfesdkmediaViewControllerTest.waitFor(() -> bar.getWidth() > 0 && bar.getHeight() > 0);
        // Clears the flag, so the assertion below proves the touch set it.
        skin.controlsShown = false;

        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at (1, 1), near the bar's corner and away from its buttons; dispatch must
        // report the event consumed.
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(skin.controlsShown);
    }

    /** A native skin built while its skin manager held no player takes the player given later. */
    @Test
    public void skinBuiltBeforeThePlayerTakesItLater() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPlayerV1 player = IfesdkmediaViewControllerTest.startPlayer(activity, "late-skin-player");
        // No assertion: the test passes if setMediaPlayer throws nothing.
        new CustomWidgets(activity, new SkinManager(activity), "late-skin-player").setMediaPlayer(player);
    }

    /**
     * Wraps reflection failures in AssertionError, so it can be used inside lambdas that cannot
     * throw checked exceptions.
     */
    private static CustomWidgets nativeSkin(MediaPlayerController controller) {
        try {
            return (CustomWidgets) field(controller, "nativeSkinView");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getDeclaredField looks only at the runtime class, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Walks up from the view's parent, so a view never counts as inside itself, and a detached
     * view returns false.
     */
    private static boolean isInside(View view, View ancestor) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }
}
