/*
 * Turns a SyncClientResult into a single SyncListener callback on the controller's handler thread.
 * Success reports the current time and conflicts report the controller's stored conflict list.
 * Other known errors are mapped to a SyncError, with DB, key-not-found and internal errors all
 * becoming INTERNAL_ERROR. Results not listed produce no callback. Any exception, including from a
 * null listener, is caught and logged.
 */
package aero.panasonic.inflight.services.user.v2.bookmark;

import aero.panasonic.inflight.services.user.v2.SyncError;
import aero.panasonic.inflight.services.user.v2.common.SyncClientResult;
import aero.panasonic.inflight.services.utils.Log;

import java.util.Date;

final class SyncResultTask implements Runnable {

    private BookmarkController controller;
    private SyncClientResult result;

    SyncResultTask(BookmarkController controller, SyncClientResult result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            switch (this.result) {
            case SYNC_CLIENT_SUCCESS:
                controller.syncListener.onSyncFinished(new Date());
                break;
            case SYNC_CLIENT_ERROR_CONFLICTS:
                // Passes whatever getConflicts or handleConflicts stored last, or null if neither
                // has run yet.
                controller.syncListener.onConflict(controller.conflictItems);
                break;
            case SYNC_CLIENT_ERROR_CONFLICT_RES_NEEDED:
                controller.syncListener.onSyncFailed(SyncError.CONFLICT_RESOLUTION_NEEDED);
                break;
            case SYNC_CLIENT_ERROR_DB_ERROR:
                controller.syncListener.onSyncFailed(SyncError.INTERNAL_ERROR);
                break;
            case SYNC_CLIENT_ERROR_BAD_PARAMS:
                controller.syncListener.onSyncFailed(SyncError.BAD_REQUEST);
                break;
            case SYNC_CLIENT_ERROR_CONFLICT_NOT_FOUND:
                controller.syncListener.onSyncFailed(SyncError.CONFLICT_NOT_FOUND);
                break;
            case SYNC_CLIENT_ERROR_KEY_NOT_FOUND:
                controller.syncListener.onSyncFailed(SyncError.INTERNAL_ERROR);
                break;
            case SYNC_CLIENT_ERROR_INTERNAL_ERROR:
                controller.syncListener.onSyncFailed(SyncError.INTERNAL_ERROR);
                break;
            case SYNC_CLIENT_ERROR_SYNC_ERROR:
                controller.syncListener.onSyncFailed(SyncError.ERROR_SYNC_ERROR);
                break;
            case SYNC_CLIENT_ERROR_SYNC_IN_PROGRESS:
                controller.syncListener.onSyncFailed(SyncError.ERROR_SYNC_IN_PROGRESS);
                break;
            default:
                break;
            }
        } catch (Exception error) {
            Log.e(BookmarkController.TAG, "error while notifying: " + error.getMessage());
            Log.exception(error);
        }

    }
}
