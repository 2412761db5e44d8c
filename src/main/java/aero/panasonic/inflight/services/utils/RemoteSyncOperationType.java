package aero.panasonic.inflight.services.utils;

/**
 * Kinds of remote sync operation, sent by id.
 */
public enum RemoteSyncOperationType {
    SYNC_FAVORITES(1);

    private final int mId;

    RemoteSyncOperationType(int id) {
        mId = id;
    }

    public int getOperationTypeId() {
        return mId;
    }
}
