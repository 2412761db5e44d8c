package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.InFlightIntentExtras;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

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
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player fragment as an app starts it: MediaPlayerV1.initService (behind the InFlight
 * compatibility check) adds the fragment, initialize for AOD gives its controller the default
 * control overlay and registers it with the app's AOD service; the load is answered with the item
 * as the media manager returns it (its request rests on a hidden value this build does not
 * supply), the fragment's play and pause reach the controller, which plays the MP3 from the
 * on-board media server, the media notification's play reaches it too, full screen is entered
 * and left, and remove takes the player off the AOD service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class MediaPlayerV1IfesdkmediaTest {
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
    public void initServiceThenAodPlayAndPauseReachTheController() throws Exception {
        try (MediaFileServer server = new MediaFileServer()) {
            server.put("/media/tone.mp3", IfesdkmediaViewControllerTest.mp3(400));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            container.setId(4243);
            activity.setContentView(container);
            MediaPlayerV1 player = IfesdkmediaViewControllerTest.startPlayer(activity, "aod-player");
            assertNotNull(player);

            player.initialize(MediaPlayerType.AOD, new Rect(0, 0, 0, 0), null, container);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MediaPlayerType.AOD, player.getMediaPlayerType());
            MediaPlayerController controller = IfeAodServiceConnection.getInstance().getMediaController("aod-player");
            assertNotNull(controller);
            IfesdkmediaViewControllerTest.waitFor(() -> controller.getPlayerState() == 4002); // bound and subscribed, not locked

            List<String> events = new CopyOnWriteArrayList<>();
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("aod-player".equals(intent.getStringExtra("serviceInstanceId"))) {
                        events.add(intent.getStringExtra("eventName"));
                    }
                }
            }, new IntentFilter("aero.panasonic.inflight.services.mediaplayer.MEDIA_PLAYER_EVENT"));
            player.loadMedia(new ArrayList<>(Collections.singletonList("mid-tone")), new MediaPlayerV1CustomAttrib());
            IfesdkmediaViewControllerTest.answerLoad(controller, server);
            IfesdkmediaViewControllerTest.waitFor(() -> events.contains("READY"));

            player.play();
            IfesdkmediaViewControllerTest.waitFor(() -> events.contains("PLAYING"));
            assertFalse(player.paused());
            player.pause();
            IfesdkmediaViewControllerTest.waitFor(() -> events.contains("PAUSE"));
            assertTrue(player.paused());
            // The app's media notification plays again through the manifest's NotificationReceiver.
            activity.sendBroadcast(new Intent(activity, NotificationReceiver.class)
                    .putExtra(InFlightIntentExtras.EVENT_NAME.getKeyName(), BackgroundAodIntentExtras.REQUEST_PLAY.name())
                    .putExtra(InFlightIntentExtras.SERVICE_INSTANCE_ID.getKeyName(), "aod-player"));
            IfesdkmediaViewControllerTest.waitFor(() -> !player.paused());
            // Full screen and back, as a caller's full-screen button asks for it.
            assertTrue(player.requestFullScreen());
            IfesdkmediaViewControllerTest.waitFor(() -> player.isFullScreen());
            assertTrue(player.cancelFullScreen());
            IfesdkmediaViewControllerTest.waitFor(() -> !player.isFullScreen());
            // An AOD player outlives its screen until removed: remove it, as an app leaving the player does.
            player.remove();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(IfeAodServiceConnection.getInstance().getMediaController("aod-player"));
        }
    }

    /** remove() takes a player off the screen also while the audio service is disconnected. */
    @Test
    public void removeTakesTheFragmentOffWithoutTheAudioService() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPlayerV1 player = IfesdkmediaViewControllerTest.startPlayer(activity, "video-player");
        assertNotNull(activity.getFragmentManager().findFragmentByTag("video-player"));
        IfeAodServiceConnection aod = IfeAodServiceConnection.getInstance();
        Field service = IfeAodServiceConnection.class.getDeclaredField("service");
        service.setAccessible(true);
        Object bound = service.get(aod);
        aod.onServiceDisconnected(null);
        try {
            player.remove();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getFragmentManager().findFragmentByTag("video-player"));
        } finally {
            service.set(aod, bound); // the service as later tests find it
        }
    }
}
