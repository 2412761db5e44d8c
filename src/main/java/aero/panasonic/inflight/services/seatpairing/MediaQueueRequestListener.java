/*
 * Handles the outcome of a remote media queue get-property request: a failed send is logged as an
 * error without its details, and a successful send as a debug message.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.utils.Log;

final class MediaQueueRequestListener implements SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener {

    @Override
    public final void onSeatRemoteMediaQueueCommandSendError(Error seatRemoteMediaQueueError) {
        Log.e("RemoteMediaQueue", "getMediaQueue request failed.");
    }

    @Override
    public final void onSeatRemoteMediaQueueCommandSendSuccess() {
        Log.d("RemoteMediaQueue", "getMediaQueue request sent succesfully");
    }
}
