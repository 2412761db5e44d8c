package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifeservice.FlightDataPAEventDetail;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import aero.panasonic.inflight.stub.EventStreamServer;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import onboard.media.MediaFileServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The media player controller (what MediaPlayerV1 drives) playing an AOD item: initialize binds the
 * IFE services and builds the player views, the load is answered with the item as the media
 * manager returns it (its request rests on a hidden value this build does not supply), then play
 * goes through the IFE service's activation to the ExoPlayer engine, which fetches the MP3 from the
 * on-board media server; pause and seek follow, each reported as the controller's MediaPlayerV1
 * events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaViewControllerTest {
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
    public void playsPausesAndSeeksAnAodItem() throws Exception {
        try (MediaFileServer server = new MediaFileServer()) {
            server.put("/media/tone.mp3", mp3(400)); // about 10.4 s
            Context app = RuntimeEnvironment.getApplication();
            List<String> events = new CopyOnWriteArrayList<>();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("aod-fragment".equals(intent.getStringExtra("serviceInstanceId"))) {
                        events.add(intent.getStringExtra("eventName"));
                    }
                }
            }, new IntentFilter("aero.panasonic.inflight.services.mediaplayer.MEDIA_PLAYER_EVENT"));

            MediaPlayerController controller = new MediaPlayerController(app, "aod-fragment");
            controller.initialize(MediaPlayerType.AOD.getMediaPlayerType(), new Rect(0, 0, 0, 0),
                    (View) null, new FrameLayout(app));
            waitFor(() -> controller.getPlayerState() == 4002); // bound and subscribed, not locked
            controller.loadMedia(new ArrayList<>(Collections.singletonList("mid-tone")), Boolean.FALSE);

            answerLoad(controller, server);
            waitFor(() -> events.contains("READY"));

            controller.play();
            waitFor(() -> events.contains("PLAYING"));
            assertTrue(server.lastUserAgent().startsWith("ExoPlayerWrapper/"));
            waitFor(() -> controller.getCurrentTime() >= 2);

            controller.pause();
            waitFor(() -> events.contains("PAUSE"));
            assertTrue(controller.paused());

            controller.seek(7);
            waitFor(() -> events.contains("SEEKED"));
            controller.play(); // resumes the paused item, which then reports its position again
            waitFor(() -> controller.getCurrentTime() >= 7);
            controller.remove();
        }
    }

    /** A player removed before anything was loaded lets go of the IFE service at once. */
    @Test
    public void removeBeforeLoadUnbindsTheService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MediaPlayerController controller = new MediaPlayerController(app, "idle-fragment");
        controller.initialize(MediaPlayerType.AOD.getMediaPlayerType(), new Rect(0, 0, 0, 0),
                (View) null, new FrameLayout(app));
        waitFor(() -> controller.getPlayerState() == 4002);
        int bound = shadowOf((Application) app).getBoundServiceConnections().size();

        controller.remove();
        assertTrue(shadowOf((Application) app).getBoundServiceConnections().size() < bound);
    }

    /** A PA that begins and ends while the player is still idle leaves it idle, not locked. */
    @Test
    public void paOverAnIdlePlayerLeavesItIdle() throws Exception {
        MediaPlayerController controller = new MediaPlayerController(RuntimeEnvironment.getApplication(), "pa-player");
        SystemEventCallback events = new SystemEventCallback(controller);
        FlightDataPAEventDetail on = new FlightDataPAEventDetail();
        on.state = 1;
        events.onSystemEvent(Collections.singletonList(on));
        events.onSystemEvent(Collections.singletonList(new FlightDataPAEventDetail()));
        assertEquals(4001, controller.playerStateMachine.getMPCurrentState());
    }

    /**
     * MediaPlayerV1.initService as an app calls it (behind the InFlight compatibility check); the
     * native player libraries install per CPU, which the host does not report: they count as loaded.
     */
    static MediaPlayerV1 startPlayer(Activity activity, String id) throws Exception {
        Field loaded = InflightLibLoader.class.getDeclaredField("mSharedLibLoaded");
        loaded.setAccessible(true);
        loaded.set(null, true);
        MediaPlayerV1[] player = new MediaPlayerV1[1];
        MediaPlayerV1.initService(activity, id, new IInFlightCallback() {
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
        return player[0];
    }

    /**
     * Answers the controller's load of "mid-tone" with the item as the media manager returns it
     * (its request rests on a hidden value this build does not supply): the MP3 on the media server.
     */
    static void answerLoad(MediaPlayerController controller, MediaFileServer server) {
        MediaItem item = new MediaItem("mid-tone", server.url("/media/tone.mp3"), "1", "none", "my_music");
        item.setSeekDelay(0);
        controller.OnLoadComplete(new ArrayList<>(Collections.singletonList(item)));
    }

    /** MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz (417 bytes, 1152 samples each), silent. */
    static byte[] mp3(int frames) {
        byte[] data = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            data[i * 417] = (byte) 0xFF;
            data[i * 417 + 1] = (byte) 0xFB;
            data[i * 417 + 2] = (byte) 0x90;
            data[i * 417 + 3] = (byte) 0x44;
        }
        return data;
    }

    /** Lets the player's threads and the shadow clock run until the condition holds (30 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
