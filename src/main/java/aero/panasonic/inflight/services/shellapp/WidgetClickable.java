/*
 * Base for button-like widgets whose look comes from up, down and disabled image assets. Setting
 * an ImageAsset on the ClickStates object starts an asynchronous load through the shared Volley
 * ImageLoader. Each loaded bitmap is clipped, scaled to device size and stored as the pressed,
 * enabled or disabled bitmap, and then a StateListDrawable is rebuilt from all loaded bitmaps.
 * setImageDrawable binds an ImageButton and applies the drawable on the main thread once one
 * exists; loads that finish later reapply it, so assets and the button can be set in either order.
 * The ImageLoader and Handler are static and shared by every instance.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;

abstract class WidgetClickable extends Widget {
	static String TAG = "WidgetClickable";
	/**
	 * This field is static, so each constructor call overwrites it and all instances use the
	 * loader passed most recently.
	 */
	static ImageLoader imageLoader;
	private ClickStates clickStates;

	/**
	 * bitmap is scratch space shared by all three loads of this widget; each response copies its
	 * result into pressedBitmap, enabledBitmap or disabledBitmap before finishing.
	 */
	Bitmap bitmap, pressedBitmap, enabledBitmap, disabledBitmap;
	private static Handler handler;
	StateListDrawable stateDrawable;
	ImageButton imageButton;

	public WidgetClickable(ImageLoader imageLoader) {
		WidgetClickable.imageLoader = imageLoader;

		// The handler is created only once and is bound to the main looper, so posted work runs on
		// the UI thread.
		if(handler == null) { handler = new Handler(Looper.getMainLooper()); }
	}

	public ClickStates getClickStates() {
		// ClickStates is created lazily, so a widget without click assets never allocates one.
		if(clickStates == null) {
			clickStates = new ClickStates();
		}

		return clickStates;
	}

	@SuppressLint("NewApi")
	public void setImageDrawable(final ImageButton imageButton) {
		this.imageButton = imageButton;

		// With no drawable yet nothing is posted; the load callbacks call this method again once a
		// bitmap arrives.
		if (stateDrawable != null) {
			final WidgetClickable clickableButton = this;
			handler.post(new Runnable() {
				@Override
				public void run() {
					imageButton.setImageDrawable(clickableButton.stateDrawable);
					// Clearing the background leaves only the state images visible; setBackground
					// needs API 16, hence the lint suppression.
					imageButton.setBackground(null);
				}
			});
		}
	}

	/**
	 * StateListDrawable uses the first entry that matches, so the list is rebuilt from the loaded
	 * bitmaps with the pressed entry before the enabled one, whatever order the loads finish in.
	 */
	private void rebuildStateDrawable() {
		// A fresh drawable is built each time, so a repeated load for the same state replaces its
		// entry instead of adding a second one that would never match.
		StateListDrawable rebuilt = new StateListDrawable();
		if (pressedBitmap != null) {
			rebuilt.addState(new int[]{android.R.attr.state_pressed},
					new BitmapDrawable(ShellAppV1.getApplicationContext().getResources(), pressedBitmap));
		}
		if (enabledBitmap != null) {
			rebuilt.addState(new int[]{android.R.attr.state_enabled},
					new BitmapDrawable(ShellAppV1.getApplicationContext().getResources(), enabledBitmap));
		}
		if (disabledBitmap != null) {
			// The negated attribute matches when the view is not enabled.
			rebuilt.addState(new int[]{-android.R.attr.state_enabled},
					new BitmapDrawable(ShellAppV1.getApplicationContext().getResources(), disabledBitmap));
		}
		stateDrawable = rebuilt;
	}

	public class ClickStates {
		private BaseAsset disabledAsset;
		private BaseAsset downAsset;
		private BaseAsset upAsset;

		/**
		 * This holds the enclosing widget, captured so loads write their bitmaps into it.
		 */
		private WidgetClickable owner;

		public ClickStates() {
			owner = WidgetClickable.this;
		}

		public BaseAsset getDisabledAsset() {
			return disabledAsset;
		}

		public BaseAsset getDownAsset() {
			return downAsset;
		}

		public BaseAsset getUpAsset() {
			return upAsset;
		}

		public void setDisabledAsset(BaseAsset disabledAsset) {
			this.disabledAsset = disabledAsset;
			// Only ImageAsset values start a load; other BaseAsset kinds are stored but produce no
			// bitmap. The state codes are 0 for down or pressed, 1 for up or enabled, and 2 for
			// disabled.
			if(disabledAsset != null && disabledAsset instanceof ImageAsset) {
				loadImage(2, (ImageAsset) disabledAsset, owner);
			}
		}

		public void setDownAsset(BaseAsset downAsset) {
			this.downAsset = downAsset;
			if(downAsset != null && downAsset instanceof ImageAsset) {
				loadImage(0, (ImageAsset) downAsset, owner);
			}
		}

		public void setUpAsset(BaseAsset upAsset) {
			this.upAsset = upAsset;
			if(upAsset != null && upAsset instanceof ImageAsset) {
				loadImage(1, (ImageAsset) upAsset, owner);
			}
		}

		private void loadImage(final int state, final ImageAsset player, final
		WidgetClickable base) {

			// The request is issued from the main thread through the shared handler, so the Volley
			// callbacks below also run there.
			handler.post(new Runnable() {
				@Override
				public void run() {
					String url = player.getUrl();

					imageLoader.get(url, new ImageLoader.ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed load is only logged; the state keeps whatever bitmap it had
							// and the drawable is unchanged.
							Log.e(TAG, "onErrorResponse: " + error.getMessage());
						}

						@Override
						public void onResponse(final ImageLoader.ImageContainer response,
											   boolean isImmediate) {
							Log.v(TAG, "imageContainer: " + response);
							Log.v(TAG, "imageContainer requesturl: " +
									response.getRequestUrl());
							base.bitmap = response.getBitmap();
							Log.v(TAG, "Bitmap: " + base.bitmap);

							// Volley can call onResponse first with a null bitmap when the image
							// is not cached; this check skips that call, and the later call
							// carries the image.
							if (base.bitmap != null) {
								if(stateDrawable == null) {
									stateDrawable = new StateListDrawable();
								}

								if (base.bitmap != null) {
									Log.v(TAG, "Clipping the Bitmap: " + player.getName() + ", " + base
											.bitmap + " bitmaptop " + player.getClipTop() + " left " + player
											.getClipLeft() + " width " + player
											.getClipWidth() + " height " + player.getClipHeight());

									// Clip only when a region is given and it lies within the bitmap
									if (player.getClipWidth() > 0 && player
											.getClipHeight() > 0) {
										// For example, a 200x100 bitmap with clip left 150 and
										// width 60 gives 210 > 200, so the bitmap is kept whole;
										// clip left 50, top 0, width 60, height 100 cuts out a
										// 60x100 region.
										if (player.getClipWidth() +
												player.getClipLeft() > base.bitmap
												.getWidth() ||
												player.getClipHeight() + player
														.getClipTop() >
														base.bitmap
														.getHeight()) {
										} else {
											base.bitmap = Bitmap.createBitmap(base.bitmap, player
													.getClipLeft(), player.getClipTop(), player
													.getClipWidth(), player.getClipHeight());
										}
									}
								}

								if (base.bitmap != null) {
									if(ShellAppV1.getApplicationContext() != null) {
										// Each dimension is passed through
										// Utils.convertSizeToDeviceDependent with the application
										// context, and the bitmap is rescaled with filtering;
										// without a context the bitmap keeps its pixel size.
										base.bitmap = Bitmap
												.createScaledBitmap(base.bitmap, Utils
														.convertSizeToDeviceDependent
																(base
																		.bitmap
																		.getWidth(),
																ShellAppV1
																		.getApplicationContext()),
														Utils
																.convertSizeToDeviceDependent
																		(base
																				.bitmap
																				.getHeight(),
																				ShellAppV1.getApplicationContext()),
														true);
									}
								}

								//*******SET THE PRESSED BITMAP***********
								if(state == 0) {
									// Each branch stores its bitmap, rebuilds the drawable from
									// all loaded states and reapplies it if a button is already
									// bound; with no application context the bitmap is stored but
									// the drawable is not rebuilt.
									pressedBitmap = base.bitmap;
									Log.v(TAG, "Pressed Bitmap: " + pressedBitmap);

									if(ShellAppV1.getApplicationContext() != null) {
										rebuildStateDrawable();

										if (imageButton != null) {
											setImageDrawable(imageButton);
										}
									}
								}
								//*******SET THE Up/Enabled BITMAP***********
								else if(state == 1) {
									enabledBitmap = base.bitmap;
									Log.v(TAG, "Enabled Bitmap: " + enabledBitmap);

									if(ShellAppV1.getApplicationContext() != null) {
										rebuildStateDrawable();

										if (imageButton != null) {
											setImageDrawable(imageButton);
										}
									}
								}
								//*******SET THE Disabled BITMAP***********
								else if(state == 2) {
									disabledBitmap = base.bitmap;
									Log.v(TAG, "Disabled Bitmap: " + disabledBitmap);

									if(ShellAppV1.getApplicationContext() != null) {
										rebuildStateDrawable();

										if (imageButton != null) {
											setImageDrawable(imageButton);
										}
									}
								}
							}
						}
					});
				}
			});
		}
	}
}
