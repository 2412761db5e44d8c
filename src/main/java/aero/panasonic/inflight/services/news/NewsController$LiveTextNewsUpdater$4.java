/*
 * Runnable that tells the controller's current news update listener, if one is set, that headlines
 * have been updated.
 */
package aero.panasonic.inflight.services.news;

final class NewsController$LiveTextNewsUpdater$4 implements Runnable {
    private NewsController.LiveTextNewsUpdater updater;


    NewsController$LiveTextNewsUpdater$4(NewsController.LiveTextNewsUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void run() {
        // The listener is read at run time, so replacing or clearing it before this runs changes
        // who is notified.
        if (this.updater.this$0.liveTextNewsUpdateListener != null) {
            this.updater.this$0.liveTextNewsUpdateListener.onLiveTextNewsUpdated();
        }
    }
}
