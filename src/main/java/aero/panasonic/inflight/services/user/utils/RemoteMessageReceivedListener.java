package aero.panasonic.inflight.services.user.utils;

import android.os.Bundle;

/**
 * Receives the favorites sync messages a paired seat sends (event name and JSON list in the bundle).
 */
public interface RemoteMessageReceivedListener {
    void onRemoteMessageReceived(Bundle bundle);
}
