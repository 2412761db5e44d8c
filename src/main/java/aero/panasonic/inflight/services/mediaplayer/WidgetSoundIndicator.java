/*
 * Shows a volume level on a VolumeButton by picking one asset per level from an ordered list.
 * setAssets must be called before setViewProperties, which binds the view only when there are two
 * or more assets. The first asset's type then chooses bitmap mode, which uses a
 * WidgetImageListener, or colour mode, where the view is bound to this widget as its asset
 * provider. Base64 images are decoded in place and set directly on the bound view.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import java.util.ArrayList;

class WidgetSoundIndicator extends WidgetClickable {
    private static String TAG = "C$StreamType";
    /**
     * Ordered from lowest to highest volume; setAssets stores the caller's list reference as
     * given.
     */
    private ArrayList<BaseAsset> assets;
    private VolumeButton indicatorView;
    private WidgetImageListener listener;

    public WidgetSoundIndicator(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Splits 0–100 into equal bands and returns the first asset whose index times the band width
     * is at least the volume, falling back to the last asset. With 4 assets the width is 25:
     * volume 0 gives asset 0, 30 gives asset 2 (30 > 0 and 30 > 25, but 30 <= 50), and 100 gives
     * asset 3 through the fallback. A null or empty list returns null.
     */
    public final BaseAsset getAssetForVolume(int volume) {
        Log.v(TAG, "Getting asset for the volume level: ".concat(String.valueOf(volume)));
        ArrayList arrayList = this.assets;
        if (arrayList != null && arrayList.size() > 0) {
            // Float division keeps the bands even when the count does not divide 100; 3 assets
            // give about 33.33 each.
            float size = 100.0f / this.assets.size();
            int index = 0;
            while (index < this.assets.size()) {
                Log.v(TAG, "Getting asset for the volume level: " + size + ", i: " + index);
                if (volume <= index * size) {
                    return this.assets.get(index);
                }
                index++;
            }
            // Reached when the volume exceeds (n−1)×width, for example 80 with 4 assets.
            ArrayList arrayList2 = this.assets;
            return (BaseAsset) arrayList2.get(arrayList2.size() - 1);
        }
        return null;
    }

    public WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    public WIDGET_TYPE getType() {
        return WIDGET_TYPE.SOUND_INDICATOR;
    }

    public final void setAssets(ArrayList<BaseAsset> arrayList) {
        this.assets = arrayList;
    }

    /**
     * Shows the image of a volume level on the indicator. A url image loads through the bound
     * listener, which clips it to the level's asset.
     */
    final void showAsset(AssetBitmapFile asset, int slot) {
        // Does nothing until setViewProperties has bound a listener in bitmap mode.
        if (this.listener != null) {
            loadImage(resolveUrl(asset.getUrl()), this.listener);
        }
    }

    final void showAsset(AssetBitmapBase64File asset, int slot) {
        // Base64.decode throws on malformed input, and decodeByteArray returns null for bytes that
        // are not an image, in which case nothing is shown.
        byte[] data = Base64.decode(asset.getData(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Also skipped before a view is bound, so calling this early has no visible effect.
        if (bitmap != null && this.indicatorView != null) {
            this.indicatorView.setImageBitmap(bitmap);
        }
    }

    protected View setViewProperties(View view) {
        super.setViewProperties(view);
        ArrayList arrayList = this.assets;
        // Needs more than one asset. The first asset's type chooses image or colour rendering, and
        // in either case the view must be a VolumeButton or the cast throws.
        if (arrayList == null || arrayList.size() <= 1 || !(this.assets.get(0) instanceof AssetBitmapFile)) {
            ArrayList arrayList2 = this.assets;
            // Colour mode: refreshAsset runs after binding so the view draws the current level at
            // once.
            if (arrayList2 != null && arrayList2.size() > 1 && (this.assets.get(0) instanceof AssetColor)) {
                VolumeButton indicatorView = (VolumeButton) view;
                this.indicatorView = indicatorView;
                indicatorView.bindAssetProvider(this);
                indicatorView.refreshAsset();
            }
        } else {
            // The handler is bound to both the view and this widget before it is stored, so url
            // loads in showAsset can clip images to the level.
            WidgetImageListener handler = new WidgetImageListener(this.context);
            handler.bind(view, this);
            this.listener = handler;
            VolumeButton indicatorView2 = (VolumeButton) view;
            this.indicatorView = indicatorView2;
            indicatorView2.setSoundIndicatorWidget(this, this.imageLoader, handler, null);
            // Shows the current level's image: showAsset loads it through the handler bound above.
            indicatorView2.refreshAsset();
        }
        return view;
    }
}
