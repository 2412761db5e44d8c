package aero.panasonic.inflight.services.ifeservice;

import static org.junit.Assert.assertEquals;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player hand-over IfeService's media player thread performs: a player asking to become active
 * first makes the active one deactivate; with no other active player it is told it is active.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class MediaPlayerHandlerIfesdkTest {

    private final List<String> calls = new ArrayList<>();

    private IMediaPlayerCallback player(String name) {
        return new IMediaPlayerCallback.Stub() {
            @Override
            public void deactivatePlayer() {
                calls.add(name + " deactivate");
            }

            @Override
            public void activatePlayer() {
                calls.add(name + " activate");
            }

            @Override
            public void activatePlayerDone() {
                calls.add(name + " active");
            }

            @Override
            public void unregisterPlayerDone() {
                calls.add(name + " unregistered");
            }
        };
    }

    private static Message message(int what, int refId, int mediaType, Object callback) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = refId;
        msg.arg2 = mediaType;
        msg.obj = callback;
        return msg;
    }

    @After
    public void dropThread() {
        MultiPlayerListManager.deleteInstance();
    }

    @Test
    public void aSecondPlayerMakesTheActiveOneDeactivateFirst() {
        MultiPlayerListManager.initInstance(null);
        MediaPlayerHandler handler = new MediaPlayerHandler(MultiPlayerListManager.getInstance());
        handler.handleMessage(message(4001, 1, 2, player("vod")));
        handler.handleMessage(message(4001, 2, 1, player("aod")));

        handler.handleMessage(message(4002, 1, 0, null));
        handler.handleMessage(message(4002, 2, 0, null));

        assertEquals(List.of("vod active", "vod deactivate"), calls);
        assertEquals(List.of("vod"), MultiPlayerListManager.getInstance().playerRegistry.getMediaTypes(2, false));
    }
}
