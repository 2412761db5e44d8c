/*
 * Dialog button listener whose only action is to dismiss the dialog it belongs to.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
