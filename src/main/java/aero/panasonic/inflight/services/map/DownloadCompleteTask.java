package aero.panasonic.inflight.services.map;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Takes the image of a finished download ("data_response" of the bundle) and posts the ready
 * notice, or the error notice when the bundle holds no image.
 */
final class DownloadCompleteTask implements Runnable {

    final BroadcastMapController.MapImageCallback outer;
    private final Bundle bundle;

    DownloadCompleteTask(BroadcastMapController.MapImageCallback outer, Bundle bundle) {
        this.outer = outer;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        Bitmap bitmap = bundle != null ? (Bitmap) bundle.getParcelable("data_response") : null;
        if (bitmap == null) {
            outer.owner.handler.post(new ErrorNotifier(this));
            return;
        }
        outer.owner.setImage(bitmap);
        outer.owner.handler.post(new ReadyNotifier(this));
    }
}
