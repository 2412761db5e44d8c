/*
 * Shows the sound indicator image for a player's current volume and toggles mute when tapped.
 * setAvod supplies the volume source and setSoundIndicatorWidget the widget, image loader,
 * listener and base URL; both must be called before the volume is read. The volume from avod for
 * the widget's player id is turned into a percent, the widget picks the matching asset, and the
 * loader delivers its image to the listener. previousVolume is kept between clicks so that
 * unmuting restores the level held before muting.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

class SoundIndicatorView extends ImageView {

	private static String TAG = "isCurrentStreamFinal";
	private SoundIndicatorWidget soundWidget;
	private ImageLoader imageLoader;
	private ImageLoader.ImageListener listener;
	private double previousVolume = 0;
	private String baseUrl;
	private IAvod avod;

	public SoundIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SoundIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoundIndicatorView(Context context) {
		super(context);
	}

	public final ImageAsset getCurrentAsset(){

		// Multiplying by the maximum and dividing by it again leaves getVolume times 100, so a
		// volume of 0.4 selects the asset for 40; unlike updateSoundIndicator there are no null
		// checks here.
		double volumeLevel = avod.getVolume(soundWidget.getPlayerId()) * avod.getMaxVolume();

		Log.v(TAG, "Volume level in getAssetBitMapFile: " + volumeLevel);
		return (ImageAsset) soundWidget.getAssetForVolume((int) (volumeLevel / avod.getMaxVolume() * 100));
	}


	protected final void updateSoundIndicator() {

		if (avod == null) {
			Log.w(TAG, "Avod is not instantiated. Please initialise Avod first.");
			return;
		}

		if (soundWidget == null) {
			return;
		}

		Log.v(TAG, "Avod: " + avod);
		Log.v(TAG, "mSoundWidget: " + soundWidget);

		double volumeLevel = avod.getVolume(soundWidget.getPlayerId()) * avod.getMaxVolume();

		Log.d(TAG, "Inside setSoundIndicatorAsset(): " + volumeLevel);

		// Same percent as in getCurrentAsset: a volume of 0.75 asks for the asset at 75.
		ImageAsset soundAsset = (ImageAsset) soundWidget.getAssetForVolume((int) (volumeLevel / avod.getMaxVolume() * 100));

		if(imageLoader!= null && soundAsset!= null){
			// Get the image url either by using base url and path or url to be used can be taken directly
			String soundIndicatorImagePath = soundAsset.getUrl().startsWith("http://") || soundAsset.getUrl().startsWith("https://") ? soundAsset
					.getUrl() : baseUrl.concat(soundAsset.getUrl());
					imageLoader.get(soundIndicatorImagePath, listener);
		}

	}


	public void setAvod(IAvod avod) {
		this.avod = avod;

	}


	public void setSoundIndicatorWidget(final SoundIndicatorWidget soundIndicatorWidget, ImageLoader imageLoader,
			ImageLoader.ImageListener listener, String baseUrl) {
		this.soundWidget = soundIndicatorWidget;
		this.imageLoader = imageLoader;
		this.listener = listener;
		this.baseUrl = baseUrl;
		final SoundIndicatorView indicator = this;

		// toggles between mute and the volume before muting
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(TAG, " ClickListener called inside SoundIndicatorView.");
				double volumeLevel = indicator.avod.getVolume(indicator.soundWidget.getPlayerId()) * indicator.avod.getMaxVolume();
				// Any volume above zero mutes; the unscaled value from getVolume is saved so the
				// restore branch can set it back exactly.
				if (volumeLevel > 0) {
					Log.d(TAG, "Toggling mute volume : " + indicator.avod.getVolume(indicator.soundWidget.getPlayerId()));
					indicator.previousVolume = indicator.avod.getVolume(indicator.soundWidget.getPlayerId());
					indicator.avod.setVolume(indicator.soundWidget.getPlayerId(), 0);

					ImageAsset soundAsset = (ImageAsset) indicator.soundWidget.getAssetForVolume(0);

					// Get the image url either by using base url and path or url to be used can be taken directly
					String soundIndicatorImagePath = soundAsset.getUrl().startsWith("http://") || soundAsset.getUrl().startsWith("https://") ? soundAsset
							.getUrl() : indicator.baseUrl.concat(soundAsset.getUrl());
							indicator.imageLoader.get(soundIndicatorImagePath, indicator.listener);

				} else {
					// If the view was never muted, previousVolume is still 0, so a click at zero
					// volume sets 0 again and shows the zero-volume asset.
					Log.v(TAG, "Toggling volume : " + indicator.previousVolume);
					indicator.avod.setVolume(indicator.soundWidget.getPlayerId(), indicator.previousVolume);
					// previousVolume is the unscaled level, so times 100 is the percent; 0.6 picks
					// the asset for 60.
					ImageAsset soundAsset = (ImageAsset) indicator.soundWidget.getAssetForVolume((int) (indicator.previousVolume * 100));

					// Get the image url either by using base url and path or url to be used can be taken directly
					String soundIndicatorImagePath = soundAsset.getUrl().startsWith("http://") || soundAsset.getUrl().startsWith("https://") ? soundAsset
							.getUrl() : indicator.baseUrl.concat(soundAsset.getUrl());
							indicator.imageLoader.get(soundIndicatorImagePath, indicator.listener);
				}

			}
		});
	}



}
