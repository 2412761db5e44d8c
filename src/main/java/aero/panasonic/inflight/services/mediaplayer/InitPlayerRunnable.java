/*
 * Runnable that calls setWakeMode on the controller's media player, but only when both the player
 * and its anchor view exist at run time.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

final class InitPlayerRunnable implements Runnable {
	private MediaPlayerController.PlayerViewController controller;
	
	InitPlayerRunnable(MediaPlayerController.PlayerViewController controller){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		// If either is still null, the run does nothing.
		if (controller.mediaPlayer != null && controller.playerAnchorView != null) {
			Log.v(MediaPlayerController.PlayerViewController.TAG, "initializePlayer(): "
					+ controller.mediaPlayer);
			controller.mediaPlayer.setWakeMode();
		}
	}

}
