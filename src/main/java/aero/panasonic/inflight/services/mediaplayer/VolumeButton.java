package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.shellapp.VolumeObserver;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * Mute toggle: a press at nonzero volume mutes and remembers the level, a press at zero restores
 * it.
 */
class VolumeButton extends ImageButton {

    private static String TAG = "msToUs";
    private WidgetSoundIndicator assetProvider;
    /**
     * Stays 0 until the first mute, so a press while already at zero before that keeps the volume
     * at 0.
     */
    private int savedVolume = 0;
    private VolumeObserver volumeSource;

    public VolumeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VolumeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a ImageButton, which shows current state of the audio stream. Pressing on button
     * toggles between mute and unmute.
     *
     * @param context
     * @param provider source of the current and maximum volume.
     */
    public VolumeButton(final Context context, final VolumeObserver provider) {
        // Only this constructor sets volumeSource; refreshAsset() checks for null and logs instead
        // of updating.
        super(context);
        volumeSource = provider;
    }


    final void bindAssetProvider(final WidgetSoundIndicator assetProvider) {

        this.assetProvider = assetProvider;

        // Replaces any listener set earlier, including the one from setSoundIndicatorWidget.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.v(TAG, " ClickListener called inside SoundIndicatorView.");

                int unitVolume = volumeSource.getCurrentVolume();

                if (unitVolume > 0) {
                    Log.d(TAG, "Toggling mute volume : ");
                    savedVolume = volumeSource.getCurrentVolume();
                    volumeSource.setVolume(0);
                    // update ImageButton
                    updateAsset(0d);
                } else { // is muted

                    Log.v(TAG, "Toggling volume : " + savedVolume);
                    volumeSource.setVolume(savedVolume);
                    // update ImageButton
                    updateAsset(savedVolume);
                }
            }
        });
    }

    private BaseAsset currentAsset;

    /**
     * The asset last chosen for the volume, without choosing again.
     */
    final BaseAsset getCurrentAsset() {
        return currentAsset;
    }

    private BaseAsset updateAsset(double volume) {
        // Volume becomes a percentage of max, truncated: 7 of 15 gives 46. A max of 0 gives NaN
        // (cast to 0) for volume 0, or Infinity (cast to Integer.MAX_VALUE) otherwise.
        BaseAsset baseAsset = assetProvider.getAssetForVolume((int) ((volume / volumeSource.getMaxVolume())
                * 100));
        currentAsset = baseAsset;

        // Other asset types are not shown but are still returned.
        if (baseAsset instanceof AssetBitmapFile) {
            Log.v(TAG, "updateAsset: " + "AssetBitmapFile: " + volume);
            assetProvider.showAsset((AssetBitmapFile)baseAsset, -1);
        } else if (baseAsset instanceof AssetBitmapBase64File) {
            Log.v(TAG, "updateAsset: " + "AssetBitmapBase64File: " + volume);
            assetProvider.showAsset((AssetBitmapBase64File)baseAsset, -1);
        }
        return baseAsset;
    }

    /**
     * Also shows the asset as a side effect, not just returns it.
     */
    public final BaseAsset getAsset() {
        double volume = volumeSource.getCurrentVolume();
        Log.v(TAG,"Volume level in getAssetBitMapFile: " + volume);
        return updateAsset(volume);
    }

    protected final void refreshAsset() {
        if(volumeSource != null && assetProvider != null) {
            double volume = volumeSource.getCurrentVolume();
            Log.d(TAG,"Inside setSoundIndicatorAsset(): " + volume);
            updateAsset(volume);

        } else {
            Log.w(TAG,"VolumeContentObserver is not initialized. ");
        }
    }

    /**
     * <h2>setSoundIndicatorWidget</h2>
     * This function is used to initialize the ImageButton with AssetProvider,ImageLoader,ImageListener and image cache.
     * <p> also handles click event related tasks. </p>
     * @param provider -- AssetProvider
     * @param imageLoader -- ImageLoader
     * @param imageListener -- @ImageListener
     * @param imageCache - Image cache reference.
     */
    public void setSoundIndicatorWidget(final WidgetSoundIndicator provider,
                                        ImageLoader imageLoader,
                                        final ImageLoader.ImageListener imageListener,
                                        String imageCache) {
        // Same toggle as bindAssetProvider; whichever of the two runs last owns the click
        // listener.
        assetProvider = provider;
        /**
         * Sets the click listener to detect mute and unmute button press.
         */
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(TAG, " ClickListener called inside SoundIndicatorView.");
                if (volumeSource == null) {
                    Log.w(TAG,"VolumeContentObserver is not initialized. ");
                    return;
                }

                int unitVolume = volumeSource.getCurrentVolume();

                if (unitVolume > 0) {
                    Log.d(TAG, "Toggling mute volume : ");
                    savedVolume = volumeSource.getCurrentVolume();
                    volumeSource.setVolume(0);
                    // update ImageButton
                    updateAsset(0d);
                } else { // is muted

                    Log.v(TAG, "Toggling volume : " + savedVolume);
                    volumeSource.setVolume(savedVolume);
                    // update ImageButton
                    updateAsset(savedVolume);
                }
            }
        });
    }
}
