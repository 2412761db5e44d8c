/*
 * Holds the ordered images of a sound indicator and picks one for a volume percent, with the
 * lowest volumes mapping to the first image.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;

class SoundIndicatorWidget extends Widget {

	private static String TAG = "isSourceReady";
	private ArrayList<BaseAsset> assets;
	public final BaseAsset getAssetForVolume(int volumeLevel) {
		Log.v(TAG, "Getting asset for the volume level.");
		// With 4 assets each band is 25: percent 0 gives asset 0, 10 gives 1, 30 gives 2, 60 gives
		// 3, and 90 passes every band and takes the last; an empty list throws.
		float mLayer = 100.0F / (assets.size());
		for (int i = 0; i < assets.size(); i++) {
			if (volumeLevel <= (mLayer * i))
				return assets.get(i);
		}
		return assets.get(assets.size() - 1);

	}


	@Override
	public WIDGET_BASE_TYPE getBaseType() {
		return WIDGET_BASE_TYPE.WIDGET;
	}

	@Override
	public WIDGET_TYPE getType() {
		return WIDGET_TYPE.SOUND_INDICATOR;
	}

	public final void setAssets(ArrayList<BaseAsset> assets) {
		this.assets = assets;
	}
}
