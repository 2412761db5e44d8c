package aero.panasonic.inflight.services.user.v2;

/**
 * Errors a sync can end with.
 */
public enum SyncError {
    ERROR_SYNC_ERROR,
    ERROR_SYNC_IN_PROGRESS,
    CONFLICT_RESOLUTION_NEEDED,
    CONFLICT_NOT_FOUND,
    BAD_REQUEST,
    INTERNAL_ERROR
}
