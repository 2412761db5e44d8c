package aero.panasonic.inflight.services.sync;

/**
 * Told by RemoteSyncAdapterManager when an adapter of the listener's group is registered or
 * unregistered.
 */
public interface IRemoteSyncAdapterRegisterListener {

    void onAdapterRegistered(RemoteSyncAdapterManager.Type type, int refId, IRemoteSyncAdapter adapter);

    void onAdapterUnregistered(RemoteSyncAdapterManager.Type type, int refId, IRemoteSyncAdapter adapter);
}
