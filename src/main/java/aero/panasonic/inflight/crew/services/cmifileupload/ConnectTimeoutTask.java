/*
 * When a timer fires, asks the upload manager singleton to begin the next upload, passing -1.
 */
package aero.panasonic.inflight.crew.services.cmifileupload;

import java.util.TimerTask;

final class ConnectTimeoutTask extends TimerTask {

    @Override
    public final void run() {
        FileUploadManager.getInstance().beginNextUpload(-1);
    }
}
