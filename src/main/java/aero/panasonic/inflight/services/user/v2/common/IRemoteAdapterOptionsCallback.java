package aero.panasonic.inflight.services.user.v2.common;

/**
 * What the native sync client asks of the seat's remote adapter through NativeSyncController.
 */
interface IRemoteAdapterOptionsCallback {

    int getPriority();

    boolean isAvailable();

    boolean isReliable();

    String pull(String transactionId, int count);

    String pullSnapshot();

    RemoteAdapterResult push(String payload, String headId, String tailId);

    RemoteAdapterResult pushSnapshot(String payload);
}
