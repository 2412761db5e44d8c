package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertEquals;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// ANAApplication does not compile yet in this branch, so the plain Application hosts this test.
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaAudioFocusTest {

    /** Losing audio focus pauses playback; a duck mutes music until focus comes back. */
    @Test
    public void focusLossPausesAndDuckMutesUntilGain() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        final int[] pauses = {0};
        AudioFocusManager focus = AudioFocusManager.getInstance(context);
        focus.setPlaybackControl(() -> pauses[0]++);
        assertTrue(focus.requestAudioFocus());
        AudioManager.OnAudioFocusChangeListener listener =
                shadowOf(audio).getLastAudioFocusRequest().listener;

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        assertFalse(focus.isPausedDueToFocusLoss());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(1, pauses[0]);
        assertTrue(focus.isPausedDueToFocusLoss());
    }
}
