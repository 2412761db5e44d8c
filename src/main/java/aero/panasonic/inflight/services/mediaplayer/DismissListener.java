/*
 * Dismisses the dialog on any button click; the subtitle picker uses it for its Cancel button.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
