/*
 * Remote callback stub for headline updates. Each onLiveTextNewsUpdated call posts a task to the
 * controller's handler. That task tells the controller's current update listener, if any, that an
 * update arrived.
 */
package aero.panasonic.inflight.services.news;

import aero.panasonic.inflight.services.ifeservice.aidl.ILiveTextNewsUpdateCallback;

import android.os.RemoteException;

class NewsController$LiveTextNewsUpdater$1 extends ILiveTextNewsUpdateCallback.Stub {
    final NewsController.LiveTextNewsUpdater updater;


    NewsController$LiveTextNewsUpdater$1(NewsController.LiveTextNewsUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onLiveTextNewsUpdated(String headlines) throws RemoteException {
        // Without a handler the update is dropped instead of being delivered on the binder thread.
        if (this.updater.this$0.handler != null) {
            this.updater.this$0.handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Checked when the task runs, so a listener cleared after posting is not
                    // called.
                    if (updater.this$0.liveTextNewsUpdateListener != null) {
                        updater.this$0.liveTextNewsUpdateListener.onLiveTextNewsUpdated();
                    }
                }
            });
        }
    }
}
