/*
 * Fetches a thumb image by URL through Volley's ImageLoader, then crops it, scales it and installs
 * it in one state slot of a scrubber's ThumbLoader. run() only issues the request, and the
 * listener does the work on each response. The bitmap becomes the loader's defaultDrawable and is
 * then copied into the pressed, enabled or disabled field before updateDrawable(slot) adds it.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class ThumbImageLoader implements Runnable {

	final AssetBitmapFile asset;
	final int slot;
	final WidgetScrubbable.ThumbLoader loader;

	ThumbImageLoader(WidgetScrubbable.ThumbLoader loader, AssetBitmapFile asset, int slot) {
		this.loader = loader;
		this.asset = asset;
		this.slot = slot;
	}

	@Override
	public final void run() {
		final ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
			@Override
			public final void onErrorResponse(VolleyError e) {
				Log.e(WidgetScrubbable.TAG, "onErrorResponse: " + e.getMessage());
			}

			@Override
			public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
				Log.v(WidgetScrubbable.TAG, "imageContainer: " + imageContainer);
				Log.v(WidgetScrubbable.TAG, "imageContainer requesturl: " + imageContainer.getRequestUrl());
				Bitmap bit = imageContainer.getBitmap();
				Log.v(WidgetScrubbable.TAG, "Bitmap: " + bit);

				// When the image isn't cached, Volley's ImageLoader first answers with a null
				// bitmap and answers again once the image has loaded, so only a non-null bitmap is
				// used.
				if (bit != null) {
					AssetBitmapFile imageAsset = asset;
					Log.v(WidgetScrubbable.TAG, "Clipping the Bitmap: "+imageAsset.getName()+", "+bit + " bitmaptop " + imageAsset.getClipTop() + " left " + imageAsset.getClip() + " width " + imageAsset.getClipWidth() + " height " + imageAsset.getClipHeight());
					// Crops only when the clip has a positive size and fits inside the bitmap. For
					// example, clip left 10 and width 50 on a 64-wide bitmap passes (60 ≤ 64), but
					// width 60 would fail and the whole bitmap would be kept.
					if ((imageAsset.getClipWidth() > 0 && imageAsset.getClipHeight() > 0)
							&& imageAsset.getClipWidth() + imageAsset.getClip() <= bit.getWidth() && imageAsset.getClipHeight() + imageAsset.getClipTop() <= bit.getHeight()
            ) {
						bit = Bitmap.createBitmap(bit, imageAsset.getClip(), imageAsset.getClipTop(), imageAsset.getClipWidth(), imageAsset.getClipHeight());
					}

					if (bit != null && loader.context != null) {
						// loader.width and loader.height must be integer strings, and 0 or less
						// keeps the bitmap's own size before device conversion.
						int width = Integer.parseInt(loader.width) > 0 ? Integer.parseInt(loader.width) : bit.getWidth();
						int height = Integer.parseInt(loader.height) > 0 ? Integer.parseInt(loader.height) : bit.getHeight();
						bit = Bitmap.createScaledBitmap(bit, Utils.convertSizeToDeviceDependent(width, loader.context), Utils.convertSizeToDeviceDependent(height, loader.context), true);
					}

					loader.defaultDrawable = new BitmapDrawable(loader.context != null ? loader.context.getResources() : null, bit);

					{
						ThumbImageLoader current = ThumbImageLoader.this;
						int targetSlot = current.slot;
						if (targetSlot == 0) {
							loader.pressedDrawable = loader.defaultDrawable;
						} else if (targetSlot == 1) {
							loader.enabledDrawable = loader.defaultDrawable;
						} else if (targetSlot == 2) {
							loader.disabledDrawable = loader.defaultDrawable;
						}
					}

					ThumbImageLoader owner = ThumbImageLoader.this;
					owner.loader.updateDrawable(owner.slot);
				}
			}
		};
		loader.imageLoader.get(asset.getUrl(), imageListener);
	}
}
