/*
 * Styles a SeekBar scrubber from configured assets: a track background, a progress fill, and a
 * thumb whose pressed, enabled and disabled looks come from color, gradient or image assets.
 * setViewProperties builds the progress layers directly and hands the thumb to ThumbLoader, which
 * gathers its states in one StateListDrawable. Image assets are decoded or fetched by runnables
 * posted to a main-looper handler, and these call updateDrawable when ready. Each updateDrawable
 * call posts ThumbLoader itself to set the thumb. Assets, sizes and trackHeight are read when
 * setViewProperties runs, so their setters must be called before it.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;

abstract class WidgetScrubbable extends Widget {
    static final String TAG = "WidgetScrubbable";
    private String trackHeight;
    private BaseAsset progressAsset;
    private BaseAsset backgroundAsset;
    private SeekBar seekBar;
    private Handler handler;
    private Context context;
    private ThumbLoader thumbLoader;


    public WidgetScrubbable(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
        this.context = context;
        this.imageLoader = imageLoader;
        // The handler uses the main looper, so thumb loads and thumb updates posted to it run on
        // the UI thread.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        if (thumbLoader == null) {
            // Each widget has one ThumbLoader, which shares the handler and image loader. Callers
            // reach it through getThumbLoader to set thumb assets and size before
            // setViewProperties runs.
            thumbLoader = new ThumbLoader(context, handler, this.imageLoader);
        }
    }

    final ThumbLoader getThumbLoader() {
        return thumbLoader;
    }

    /**
     * Progress fill is only built from an AssetColor. Any other type leaves the SeekBar's own
     * progress drawable in place.
     */
    final void setProgressAsset(BaseAsset progressAsset) {
        this.progressAsset = progressAsset;
    }

    /**
     * The track is built only from an AssetColor or an AssetGradient. Any other type leaves it
     * unbuilt, and then the progress drawable isn't replaced at all.
     */
    final void setTrackAsset(BaseAsset backgroundAsset) {
        this.backgroundAsset = backgroundAsset;
    }

    /**
     * Parsed with Integer.parseInt when a color or gradient track is built, so it must then hold a
     * decimal integer string.
     */
    final void setTrackHeight(String trackHeight) {
        this.trackHeight = trackHeight;
    }


    @Override
    protected View setViewProperties(View widgetView) {
        super.setViewProperties(widgetView);
        seekBar = (SeekBar) widgetView;
        // Keeps the track drawn continuously under the thumb rather than leaving a gap around it.
        seekBar.setSplitTrack(false);
        View view = thumbLoader.setViewProperties(widgetView);

        // shapeDrawable: progress fill, shapeDrawable1: track background
        Drawable shapeDrawable = null, shapeDrawable1 = null;


        // A color track is a rectangle in the asset's color with alpha, with joins rounded by its
        // corner radius and an intrinsic height of trackHeight after device conversion.
        if (backgroundAsset instanceof AssetColor) {
            RectShape r = new RectShape();
            shapeDrawable1 = new ShapeDrawable(r);

            ((ShapeDrawable) shapeDrawable1).getPaint().setColor(((AssetColor) backgroundAsset).getColorWithAlpha());
            ((ShapeDrawable) shapeDrawable1).getPaint().setPathEffect(new CornerPathEffect(((AssetColor) backgroundAsset).getCornerRadius()));

            ((ShapeDrawable) shapeDrawable1).setIntrinsicHeight(Utils.convertSizeToDeviceDependent(Integer.parseInt(trackHeight), context));

        } else if (backgroundAsset instanceof AssetGradient) {

            RectShape r = new RectShape();
            ShapeDrawable trackDrawable = new ShapeDrawable(r);
            // The flat layer takes the first color, so the gradient needs at least one color or
            // get(0) throws.
            trackDrawable.getPaint().setColor(((AssetGradient) backgroundAsset).getColorValues().get(0));
            trackDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(Integer.parseInt(trackHeight), context));

            // Holds at least two colors. With one color, the second entry stays 0 (transparent).
            int[] colors = new int[Math.max(2, ((AssetGradient) backgroundAsset).getColorValues().size())];
            for (int i = 0; i < ((AssetGradient) backgroundAsset).getColorValues().size(); i++)
                colors[i] = ((AssetGradient) backgroundAsset).getColorValues().get(i);
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The asset's direction type goes straight to setGradientType, which takes
            // GradientDrawable's LINEAR_GRADIENT, RADIAL_GRADIENT or SWEEP_GRADIENT.
            gradientDrawable.setGradientType(((AssetGradient) backgroundAsset).getDirectionType());
            // Only the first offset is used, as the corner radius. The int cast drops the
            // fraction, so offsets [8.5, 3] give convertSizeToDeviceDependent(8).
            if (((AssetGradient) backgroundAsset).getOffsets() != null && ((AssetGradient) backgroundAsset).getOffsets().size() > 0) {
                float[] floats = new float[((AssetGradient) backgroundAsset).getOffsets().size()];
                for (int i = 0; i < ((AssetGradient) backgroundAsset).getOffsets().size(); i++)
                    floats[i] = ((AssetGradient) backgroundAsset).getOffsets().get(i);
                gradientDrawable.setCornerRadius(Utils.convertSizeToDeviceDependent((int) floats[0], context));
            }
            // The track layer is drawn under the gradient and gives the layer its intrinsic height
            // from trackHeight.
            Drawable[] d = {trackDrawable, gradientDrawable};
            shapeDrawable1 = new LayerDrawable(d);
        }
        if (progressAsset instanceof AssetColor) {
            RectShape r = new RectShape();
            shapeDrawable = new ShapeDrawable(r);

            ((ShapeDrawable) shapeDrawable).getPaint().setColor(((AssetColor) progressAsset).getColorWithAlpha());
            ((ShapeDrawable) shapeDrawable).getPaint().setPathEffect(new CornerPathEffect(Utils.convertSizeToDeviceDependent(((AssetColor) progressAsset).getCornerRadius(), context)));

        }

        if (shapeDrawable != null && shapeDrawable1 != null) {
            // The SeekBar sets a level from 0 to 10000 in proportion to progress, and the layer
            // list passes that level to this clip. For example, progress 30 of 100 gives level
            // 3000 and shows the left 30% of the fill.
            ClipDrawable progress = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            int densityDpi = DeviceInfo.getDisplayMetrics(context).densityDpi;
            // track inset grows with screen density
            int dimen30;
            // The cut points are DisplayMetrics constants. Under 320 dpi (XHIGH) the inset is 10
            // px, from 320 up it is 20, and below 120 (LOW) it is 1; for example, 240 dpi gives 10
            // and 480 dpi gives 20.
            if (densityDpi >= DisplayMetrics.DENSITY_LOW && densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
                Log.v(TAG, "LOW - MEDIUM");
                dimen30 = 10;
            } else if (densityDpi >= DisplayMetrics.DENSITY_MEDIUM && densityDpi < DisplayMetrics.DENSITY_HIGH) {
                Log.v(TAG, "MEDIUM - HIGH");
                dimen30 = 10;
            } else if (densityDpi >= DisplayMetrics.DENSITY_HIGH && densityDpi < DisplayMetrics.DENSITY_XHIGH) {
                Log.v(TAG, "HIGH - XHDPI");
                dimen30 = 10;
            } else if (densityDpi >= DisplayMetrics.DENSITY_XHIGH && densityDpi < DisplayMetrics.DENSITY_XXHIGH) {
                Log.v(TAG, "XHDPI - XXHDPI");
                dimen30 = 20;
            } else if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH && densityDpi < DisplayMetrics.DENSITY_XXXHIGH) {
                Log.v(TAG, "XXHDPI - XXXHDPI");
                dimen30 = 20;
            } else if (densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
                Log.v(TAG, "XXXHDPI and more");
                dimen30 = 20;
            } else {
                Log.v(TAG, "default");
                dimen30 = 1;
            }

            // The inset applies to all four sides, so the track sits dimen30 px inside the bounds
            // that the fill layer spans in full.
            InsetDrawable inset = new InsetDrawable(shapeDrawable1, dimen30);

            // Layers draw in order, so the fill is painted over the track.
            Drawable[] layers = {inset, progress};

            LayerDrawable transitionDrawable = new LayerDrawable(layers);
            seekBar.setProgressDrawable(transitionDrawable);
        }
        return view;
    }


    /**
     * Gathers thumb drawables for the pressed, enabled and disabled states into one
     * StateListDrawable, and when run on the handler sets it as the SeekBar thumb.
     * Base64ThumbLoader and ThumbImageLoader write the package-visible drawable fields and then
     * call updateDrawable.
     */
    final static class ThumbLoader implements Runnable {

        private BaseAsset disabledAsset;
        private BaseAsset downAsset;
        private BaseAsset upAsset;
        private SeekBar seekBar;

        Context context;
        /**
         * pressedDrawable is slot 0, enabledDrawable slot 1 and disabledDrawable slot 2.
         * defaultDrawable is set only by ThumbImageLoader, to the last URL image it loaded.
         */
        Drawable pressedDrawable;
        Drawable defaultDrawable;
        Drawable enabledDrawable;
        Drawable disabledDrawable;
        private StateListDrawable stateDrawable;
        private Handler handler;
        /**
         * Thumb size as integer strings, read by createColorDrawable and ThumbImageLoader, where 0
         * or less keeps the natural size. They must be set before a color or URL thumb is built,
         * because Integer.parseInt throws on null.
         */
        String width;
        String height;

        ImageLoader imageLoader;

        final BaseAsset getDisabledAsset() {
            return disabledAsset;
        }

        final void setDisabledAsset(BaseAsset disabledAsset) {
            this.disabledAsset = disabledAsset;
        }

        final BaseAsset getDownAsset() {
            return downAsset;
        }

        final void setDownAsset(BaseAsset downAsset) {
            this.downAsset = downAsset;
        }

        final BaseAsset getUpAsset() {
            return upAsset;
        }

        final void setUpAsset(BaseAsset upAsset) {
            this.upAsset = upAsset;
        }

        public final void setWidth(String width) {
            this.width = width;
        }

        final void setHeight(String height) {
            this.height = height;
        }

        public ThumbLoader(Context context, Handler handler, ImageLoader imageLoader) {
            this.context = context;
            this.handler = handler;
            this.imageLoader = imageLoader;
            if (stateDrawable == null)
                stateDrawable = new StateListDrawable();
        }


        /**
         * Each non-null asset is handled by type. Color and gradient drawables are built at once,
         * while image assets are posted to the handler and add their state when decoding or
         * download finishes. Disabled is handled first, then down, then up, and each branch calls
         * updateDrawable for its own slot.
         */
        final View setViewProperties(View widgetView) {
            seekBar = (SeekBar) widgetView;
            // With no thumb offset, run() instead sets side padding of half the thumb width to
            // keep the thumb within the view.
            seekBar.setThumbOffset(0);

            if (disabledAsset != null) {
                if (disabledAsset instanceof AssetBitmapFile) {
                    Log.e(TAG, "diasbled asset is bitmap");
                    ThumbImageLoader thumbImage = new ThumbImageLoader(this, (AssetBitmapFile) disabledAsset, 2);
                    // Posted rather than run here, so the image is set later on the main looper,
                    // after updateDrawable(2) below has already run.
                    handler.post(thumbImage);
                } else if (disabledAsset instanceof AssetBitmapBase64File) {
                    Log.e(TAG, "diasbled asset is base64");
                    AssetBitmapBase64File imageBase64 = (AssetBitmapBase64File) disabledAsset;
                    Base64ThumbLoader thumbLoader = new Base64ThumbLoader(this, imageBase64, 2);
                    handler.post(thumbLoader);
                } else if (disabledAsset instanceof AssetColor) {

                    Log.e(TAG, "diasbled asset is color");
                    disabledDrawable = createColorDrawable(disabledAsset);
                } else if (disabledAsset instanceof AssetGradient) {

                    Log.e(TAG, "diasbled asset is gradient");
                    disabledDrawable = createGradientDrawable(disabledAsset);
                }
                // For an image or an unhandled asset type, the slot's drawable may still be null
                // here. In that case this call adds defaultDrawable as a wildcard entry instead,
                // if one exists.
                updateDrawable(2);
            }

            if (downAsset != null) {
                if (downAsset instanceof AssetBitmapFile) {
                    Log.e(TAG, "down asset is bitmap");
                    // The down asset fills slot 0, the pressed state.
                    ThumbImageLoader thumbImage = new ThumbImageLoader(this, (AssetBitmapFile) downAsset, 0);
                    handler.post(thumbImage);
                } else if (downAsset instanceof AssetBitmapBase64File) {
                    Log.e(TAG, "down asset is base64");

                    AssetBitmapBase64File imageBase64 = (AssetBitmapBase64File) downAsset;
                    Base64ThumbLoader thumbLoader = new Base64ThumbLoader(this, imageBase64, 0);
                    handler.post(thumbLoader);
                } else if (downAsset instanceof AssetColor) {
                    Log.e(TAG, "down asset is color");
                    pressedDrawable = createColorDrawable(downAsset);
                } else if (downAsset instanceof AssetGradient) {

                    Log.e(TAG, "down asset is gradient");
                    pressedDrawable = createGradientDrawable(downAsset);
                }
                updateDrawable(0);
            }

            if (upAsset != null) {
                if (upAsset instanceof AssetBitmapFile) {
                    Log.e(TAG, "upasset asset is bitmap");
                    // The up asset fills slot 1, the enabled state.
                    ThumbImageLoader thumbImage = new ThumbImageLoader(this, (AssetBitmapFile) upAsset, 1);
                    handler.post(thumbImage);
                } else if (upAsset instanceof AssetBitmapBase64File) {
                    Log.e(TAG, "upasset asset is base64");
                    AssetBitmapBase64File imageBase64 = (AssetBitmapBase64File) upAsset;

                    Base64ThumbLoader thumbLoader = new Base64ThumbLoader(this, imageBase64, 1);
                    handler.post(thumbLoader);
                } else if (upAsset instanceof AssetColor) {
                    Log.e(TAG, "upasset asset is color");
                    enabledDrawable = createColorDrawable(upAsset);
                } else if (upAsset instanceof AssetGradient) {
                    Log.e(TAG, "upasset asset is gradient");
                    enabledDrawable = createGradientDrawable(upAsset);
                }

                updateDrawable(1);
            }

            return seekBar;


        }


        /**
         * Uses an oval when the asset has a corner radius, otherwise a rectangle. The size comes
         * from the loader's width and height, then the asset's own width or height overrides it
         * when positive; for example, width "24" with asset width 32 gives an intrinsic width of
         * convertSizeToDeviceDependent(32).
         */
        private ShapeDrawable createColorDrawable(BaseAsset asset) {
            AssetColor colorAsset = (AssetColor) asset;
            ShapeDrawable shape;
            if (colorAsset.getCornerRadius() > 0)
                shape = new ShapeDrawable(new OvalShape());
            else
                shape = new ShapeDrawable(new RectShape());

            shape.getPaint().setColor(colorAsset.getColorValue());
            Log.v(TAG, "Width: " + width + ", Height : " + height);
            if (Integer.parseInt(width) > 0) {
                shape.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(Integer.parseInt(width), context));
            }

            if (Integer.parseInt(height) > 0) {
                shape.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(Integer.parseInt(height), context));
            }

            if (colorAsset.getCornerRadius() > 0)
                shape.getPaint().setPathEffect(new CornerPathEffect(Utils.convertSizeToDeviceDependent(colorAsset.getCornerRadius(), context)));
            if (colorAsset.getWidth() > 0)
                shape.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(colorAsset.getWidth(), context));
            if (colorAsset.getHeight() > 0)
                shape.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(colorAsset.getHeight(), context));

            return shape;
        }

        /**
         * Builds a top-to-bottom gradient from the asset's colors and type. The first offset, if
         * any, becomes the corner radius in raw pixels, and no intrinsic size is set.
         */
        private static Drawable createGradientDrawable(BaseAsset asset) {
            AssetGradient gradient = (AssetGradient) asset;
            Drawable layer;
            // As with the track, at least two colors are held.
            int[] colors = new int[Math.max(2, gradient.getColorValues().size())];
            for (int i = 0; i < gradient.getColorValues().size(); i++)
                colors[i] = gradient.getColorValues().get(i);
            layer = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

            ((GradientDrawable) layer).setGradientType(gradient.getDirectionType());
            if (gradient.getOffsets() != null && gradient.getOffsets().size() > 0) {
                float[] floats = new float[gradient.getOffsets().size()];
                for (int i = 0; i < gradient.getOffsets().size(); i++)
                    floats[i] = gradient.getOffsets().get(i);
                ((GradientDrawable) layer).setCornerRadius(floats[0]);
            }

            return layer;
        }

        // slot: 0 = pressed, 1 = enabled, 2 = disabled
        final void updateDrawable(int slot) {
            // Without a context, no state is added. Otherwise the slot's own drawable is added
            // under its state spec, and if it is still null, defaultDrawable goes in as a
            // wildcard. StateListDrawable uses the first entry whose spec matches, so call order
            // sets priority: with colors it is disabled, pressed, enabled, and image entries land
            // in the order their loads finish. Nothing added after a wildcard entry can ever
            // match.
            if (context != null) {
                Log.v(TAG, "updateDrawable: " + slot + ", pressed: " + pressedDrawable + ", enabled: " + enabledDrawable + ", disabled: " + disabledDrawable);
                if ((slot == 0) && (pressedDrawable != null))
                    stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                else if (slot == 1 && (enabledDrawable != null))
                    stateDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
                else if (slot == 2 && (disabledDrawable != null))
                    stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
                else if (defaultDrawable != null)
                    stateDrawable.addState(StateSet.WILD_CARD, defaultDrawable);
            }

            // stateDrawable is never null after the constructor, so every call posts a thumb
            // refresh, even one that added nothing.
            if (stateDrawable != null)
                handler.post(this);

        }

        @Override
        public final void run() {
            Log.v(TAG, "setImageDrawable: " + seekBar + ", states: " + stateDrawable);
            // seekBar is assigned in setViewProperties, and a run before that changes nothing.
            // Each run sets the same list again, so the padding follows the thumb's current
            // intrinsic width.
            if (seekBar != null) {
                seekBar.setThumb(stateDrawable);
                // Left and right padding are each half the thumb's intrinsic width. For example, a
                // 40×40 thumb gives 20 on each side.
                seekBar.setPadding(stateDrawable.getIntrinsicWidth()/2, seekBar.getPaddingTop(), stateDrawable.getIntrinsicWidth()/2, seekBar.getPaddingBottom());
            }

        }



    }
}
