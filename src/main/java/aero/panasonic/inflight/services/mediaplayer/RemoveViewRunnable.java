/*
 * Runnable that detaches a view from its current parent ViewGroup when run.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewRunnable implements Runnable {
	private View view;
	
	RemoveViewRunnable(View view) {
		this.view = view ;
	}
	
	@Override
	public void run() {
		// A view without a parent is skipped, so repeated runs do nothing.
		if(view.getParent() != null) {
			((ViewGroup)view.getParent()).removeView(view);
		}
	}

}
