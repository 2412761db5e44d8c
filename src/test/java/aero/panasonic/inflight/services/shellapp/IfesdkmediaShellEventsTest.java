package aero.panasonic.inflight.services.shellapp;

import static org.junit.Assert.assertEquals;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import aero.panasonic.inflight.services.InFlightIntentActions;
import aero.panasonic.inflight.services.InFlightIntentExtras;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// ANAApplication does not compile yet in this branch, so the plain Application hosts this test.
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaShellEventsTest {

    /** Player events reach the portal page under the names its JavaScript listens for. */
    @Test
    public void playerEventsGetPortalNames() {
        assertEquals("MEDIA_PLAYER_LOAD_STARTED", EventNameMapper.mapEventName("LOAD_START"));
        assertEquals("MEDIA_PLAYER_STOPPED", EventNameMapper.mapEventName("STOP"));
        assertEquals("MEDIA_PLAYER_PAUSED", EventNameMapper.mapEventName("PAUSE"));
        assertEquals("MEDIA_PLAYER_SET_TO_PLAY", EventNameMapper.mapEventName("play"));
    }

    /** A portal page's exit notification reaches the host's shell-event receiver as PORTAL_NOTIFICATION, then PORTAL_EXIT. */
    @Test
    public void portalExitNotificationIsBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> names = new ArrayList<>();
        final List<String> values = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                names.add(intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName()));
                Bundle data = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                values.add(data.getString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_VALUE.getKeyName()));
            }
        }, new IntentFilter(InFlightIntentActions.ACTION_SHELLAPP_EVENT.getIntentAction()));

        new Portal(context).notification(
                InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE_EXIT.getKeyName(), "bye");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(ShellAppV1Events.PORTAL_NOTIFICATION.name(), ShellAppV1Events.PORTAL_EXIT.name()), names);
        assertEquals(Arrays.asList("bye", "bye"), values);
    }
}
