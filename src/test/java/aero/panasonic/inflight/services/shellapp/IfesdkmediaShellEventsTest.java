package aero.panasonic.inflight.services.shellapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// ANAApplication does not compile yet in this branch, so the plain Application hosts this test.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IfesdkmediaShellEventsTest {

    /** Player events reach the portal page under the names its JavaScript listens for. */
    @Test
    public void playerEventsGetPortalNames() {
        assertEquals("MEDIA_PLAYER_LOAD_STARTED", EventNameMapper.mapEventName("LOAD_START"));
        assertEquals("MEDIA_PLAYER_STOPPED", EventNameMapper.mapEventName("STOP"));
        assertEquals("MEDIA_PLAYER_PAUSED", EventNameMapper.mapEventName("PAUSE"));
        assertEquals("MEDIA_PLAYER_SET_TO_PLAY", EventNameMapper.mapEventName("play"));
    }
}
