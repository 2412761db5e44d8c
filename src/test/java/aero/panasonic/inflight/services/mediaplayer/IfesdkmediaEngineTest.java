package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import onboard.media.MediaFileServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The media player's engine as its controller drives it. MediaPlayerV1 and MediaPlayerController
 * (which Avod in shellapp calls) are not in the build yet, so this starts one step below them, at
 * the player factory the controller's PlayerViewController asks for an engine with the media's
 * capability (ExoWrapper off the seatback), and makes the calls that view controller makes:
 * listener, data source, prepare, start, pause, seek.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaEngineTest {

    /** Plays an MP3 from the on-board media server: started, position moving, paused, seeked. */
    @Test
    public void playsPausesAndSeeksMediaFromServer() throws Exception {
        try (MediaFileServer server = new MediaFileServer()) {
            server.put("/media/tone.mp3", mp3(400)); // about 10.4 s
            List<String> events = new CopyOnWriteArrayList<>();
            MediaPlayerBase player = PlayerFactory.create(RuntimeEnvironment.getApplication(), "wv,bt");
            assertTrue(player instanceof ExoWrapper);
            player.setEventListener(new Recorder(events));
            player.setDataSource(server.url("/media/tone.mp3"), "");
            player.prepare();
            waitFor(() -> player.getDuration() == 10);
            assertTrue(player.isSeekable());
            assertTrue(server.lastUserAgent().startsWith("ExoPlayerWrapper/"));

            player.start();
            waitFor(() -> events.contains("started"));
            assertTrue(player.isPlaying());
            waitFor(() -> player.getCurrentPosition() >= 2);

            player.pause();
            waitFor(() -> events.contains("paused"));
            assertFalse(player.isPlaying());

            player.seekTo(7);
            waitFor(() -> events.contains("seeked"));
            int mark = events.size();
            player.start(); // a paused player reports its position again once it plays
            waitFor(() -> player.getCurrentPosition() >= 7);
            assertEquals("time 7", events.subList(mark, events.size()).stream()
                    .filter(e -> e.startsWith("time")).findFirst().orElse(null));
            player.release();
        }
    }

    /** MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz (417 bytes, 1152 samples each), silent. */
    private static byte[] mp3(int frames) {
        byte[] data = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            data[i * 417] = (byte) 0xFF;
            data[i * 417 + 1] = (byte) 0xFB;
            data[i * 417 + 2] = (byte) 0x90;
            data[i * 417 + 3] = (byte) 0x44;
        }
        return data;
    }

    /** Lets the player's threads and the shadow clock run until the condition holds (20 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static final class Recorder implements IMediaPlayBackEventListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void onPrepared(MediaPlayerBase mp) { events.add("prepared"); }
        @Override public void onCompletion(MediaPlayerBase mp) { events.add("completed"); }
        @Override public void onSeekComplete(MediaPlayerBase mp) { events.add("seeked"); }
        @Override public void onBufferingUpdate(MediaPlayerBase mp, int percent) { }
        @Override public boolean onTimeUpdate(MediaPlayerBase mp, int position) {
            events.add("time " + position);
            return true;
        }
        @Override public boolean onError(MediaPlayerBase mp, int what, String extra) {
            events.add("error " + what);
            return true;
        }
        @Override public boolean onSoundTrackChange(MediaPlayerBase mp) { return true; }
        @Override public boolean onSubtitleChange(MediaPlayerBase mp) { return true; }
        @Override public boolean onInfo(MediaPlayerBase mp, int what, int extra) {
            events.add(what == 20001 ? "started" : what == 20002 ? "paused" : "info " + what);
            return true;
        }
    }
}
