package aero.panasonic.inflight.services.sync;

import android.os.Bundle;

/**
 * A remote sync adapter (seat or ground) that RemoteSyncAdapterManager keeps per group and the
 * sync controllers send their requests through.
 */
public interface IRemoteSyncAdapter {

    RemoteSyncAdapterManager.GroupName getGroupName();

    int getPriority();

    void setPriority(int priority);

    int getRefId();

    boolean isActive();

    boolean isAvailable();

    /** Sends one request and returns the remote side's response string. */
    String sendRequest(Bundle data);
}
