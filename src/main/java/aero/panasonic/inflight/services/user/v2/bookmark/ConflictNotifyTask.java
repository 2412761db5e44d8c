/*
 * Runs on the controller's handler thread to pass a parsed conflict list to the SyncListener,
 * checking the listener again because it can change after posting.
 */
package aero.panasonic.inflight.services.user.v2.bookmark;

import java.util.List;

final class ConflictNotifyTask implements Runnable {

    private List conflicts;
    private BookmarkController controller;

    ConflictNotifyTask(BookmarkController controller, List conflicts) {
        this.controller = controller;
        this.conflicts = conflicts;
    }

    @Override
    public final void run() {
        if (null != controller.syncListener) {
            controller.syncListener.onConflict(this.conflicts);
        }
    }
}
