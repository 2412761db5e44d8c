/*
 * Runnable that copies a requested rectangle into the controller's shared viewport, clipping the
 * right and bottom edges to the display size. It then passes that viewport to
 * updateMediaPlayerViewGroup.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.DeviceInfo;

import android.graphics.Rect;
import android.util.DisplayMetrics;

final class SetViewportRunnable implements Runnable{

	private MediaPlayerController.PlayerViewController controller;
	private Rect rect;

	SetViewportRunnable(MediaPlayerController.PlayerViewController controller, Rect rect) {
		this.controller = controller;
		this.rect = rect;
	} 

	@Override
	public void run() {
		DisplayMetrics metrics = DeviceInfo.getDisplayMetrics(controller.context);

		controller.viewport.top = rect.top;
		controller.viewport.left = rect.left;

		// Only right and bottom are clamped. For example, right=2000 on a 1920-pixel-wide display
		// becomes 1920. Without metrics, the rectangle is copied unclamped.
		if(metrics != null) {
			controller.viewport.right = Math.min(rect.right, metrics.widthPixels);
			controller.viewport.bottom = Math.min(rect.bottom, metrics.heightPixels);
		} else {
			controller.viewport.right = rect.right;
			controller.viewport.bottom = rect.bottom;
		}

		if (controller.mediaPlayer != null) {
			controller.mediaPlayer.isFullScreen();
		}

		// This passes the controller's own viewport object, not the caller's rectangle.
		controller.updateMediaPlayerViewGroup(controller.viewport);
	}
}
