/*
 * Listens for a seat queue command result. On success it shows the metadata bottom sheet with the
 * stored arguments, then runs the follow-up callback. Send errors are ignored.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.Error
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import org.json.JSONObject

open class RemoteSheetLauncher(
    private val fragmentManager: FragmentManager,
    private val remoteArguments: Bundle?,
    private val doAfterShowsRemote: () -> Unit,
) : SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener {
    /**
     * Builds a new fragment on each success, and every fragment gets the same arguments Bundle
     * instance. The method is open so that a subclass can supply the sheet.
     */
    open fun createRemoteSheet(): MediaMetadataDialogFragment {
        return MediaMetadataDialogFragment().apply {
            this.arguments = remoteArguments
        }
    }

    override fun onSeatRemoteMediaQueueCommandSendError(error: Error?) {
    }

    override fun onSeatRemoteMediaQueueCommandSendSuccess(mediaQueueState: JSONObject?) {
        createRemoteSheet().show(
            fragmentManager,
            "IFE_MEDIA_METADATA_REMOTE_BOTTOM_SHEET",
        )
        // The callback runs right after show commits its fragment transaction, which can be before
        // the sheet is actually on screen.
        doAfterShowsRemote()
    }
}
