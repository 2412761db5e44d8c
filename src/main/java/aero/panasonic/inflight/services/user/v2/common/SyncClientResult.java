package aero.panasonic.inflight.services.user.v2.common;

/**
 * Result codes of the sync client engine, by ordinal.
 */
public enum SyncClientResult {
    DBSuccess,
    DBError,
    SyncInProgress,
    ConflictPresent,
    ConflictResolutionNeeded,
    ConflictNotFound,
    ConflictInProgress,
    ConflictError,
    AuthError,
    BadRequest,
    InvalidNodeStage,
    InternalError,
    Unknown
}
