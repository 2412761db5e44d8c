/*
 * Runnable that, when run, passes its stored rectangle to the controller's layoutPlayerView. The
 * rectangle is kept by reference, not copied.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.graphics.Rect;

final class UpdateLayoutRunnable implements Runnable{
	
	private MediaPlayerController.PlayerViewController controller;
	private Rect rect;

	UpdateLayoutRunnable(MediaPlayerController.PlayerViewController controller, Rect rect){
		this.controller = controller;
		this.rect = rect;
	}
	
	@Override
	public void run() {
		controller.layoutPlayerView(rect);
	}

}
