/*
 * Applies a Volley-loaded image to one bound widget view, cutting per-state regions out of the
 * single downloaded bitmap. bind must run before the request answers, because both callbacks use
 * the stored view and widget. On success, onResponse picks a path by widget: a sound indicator
 * gets one scaled image. Clickable widgets get an ImageButton state list for pressed, enabled and
 * disabled, and scrubbable widgets get a SeekBar thumb state list. Plain widgets, labels and
 * borders get a background. clipBitmap cuts each state's region from the bitmap, and an error
 * hides the view.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * Listener for receiving the images for the widgets.
 */

class WidgetImageListener implements ImageLoader.ImageListener {

    /**
     * Static so that the static clipBitmap can log with it; every log line in this class uses it.
     */
    private static String TAG = "enable";

    /**
     * The widget and view fields are set by bind and must be set before either callback runs.
     */
    private Widget widget;
    private Context context;
    private View view;
    /**
     * These fields hold the last downloaded and derived bitmaps; each response overwrites them, so
     * they reflect only the most recent call.
     */
    private Bitmap bitmap;
    private Bitmap enabledBitmap;
    private Bitmap disabledBitmap;
    private Bitmap pressedBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap scaledBitmap;


    /**
     * The context converts asset sizes into device-dependent pixels and supplies the resources for
     * each BitmapDrawable.
     */
    public WidgetImageListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.e(TAG, "onErrorResponse: " + error.getMessage());
        // INVISIBLE hides the widget but keeps its space in the layout.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer imageContainer, boolean immediate) {
        Log.v(TAG, "imageContainer: " + imageContainer);
        Log.v(TAG, "imageContainer requesturl: " + imageContainer.getRequestUrl());
        bitmap = imageContainer.getBitmap();
        Log.v(TAG, "mBitmap: " + bitmap);
        // A null bitmap leaves the view untouched; Volley's ImageLoader can report a response with
        // no bitmap yet, and the later response that carries the image does the work.
        if (bitmap != null) {

            // The view is shown before any branch runs, so a widget that matches no branch still
            // becomes visible.
            view.setVisibility(View.VISIBLE);

            // The type check comes before the base-type checks, so a sound indicator takes this
            // path whatever its base type, and the view must be a VolumeButton.
            if (widget.getType() == Widget.WIDGET_TYPE.SOUND_INDICATOR) {
                AssetBitmapFile asset = (AssetBitmapFile) ((VolumeButton) view).getCurrentAsset();
                // Without a current asset, no image is applied, though the view has already been
                // made visible.
                if (asset != null) {
                    scaledBitmap = clipBitmap(bitmap, asset);

                    // Each side uses the widget's own size when it is positive, otherwise the
                    // clip's size, then converts to device pixels; for example, a widget width of
                    // 0 with a 40-pixel-wide clip gives convertSizeToDeviceDependent(40).
                    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap,
                            Utils.convertSizeToDeviceDependent(((widget.getWidth() > 0) ? widget.getWidth() : scaledBitmap.getWidth()), context),
                            Utils.convertSizeToDeviceDependent(((widget.getHeight() > 0) ? widget.getHeight() : scaledBitmap.getHeight()), context),
                            true);
                    ((VolumeButton) view).setImageBitmap(scaledBitmap);
                }
            } else if (widget.getBaseType() == Widget.WIDGET_BASE_TYPE.WIDGET_CLICKABLE) {
                // StateListDrawable uses the first state that matches, so pressed is added before
                // enabled, because a pressed button is also enabled.
                final StateListDrawable stateListDrawable = new StateListDrawable();

                final AssetBitmapFile pressedAsset = (AssetBitmapFile) (((WidgetClickable) widget).getClickStates()).getDownAsset();
                // Each of the three state assets is optional; a missing one leaves that state out
                // of the drawable.
                if (pressedAsset != null) {
                    pressedBitmap = clipBitmap(bitmap, pressedAsset);

                    Log.v(TAG, "URL: " + pressedAsset.getUrl() + ",PressedBitmap: " + pressedBitmap);

                    if (pressedBitmap != null) {
                        // Clickable states keep their clipped pixel size and are only converted to
                        // device size, unlike the sound indicator, which uses the widget size.
                        pressedBitmap = Bitmap.createScaledBitmap(pressedBitmap,
                                Utils.convertSizeToDeviceDependent(pressedBitmap.getWidth(), context),
                                Utils.convertSizeToDeviceDependent(pressedBitmap.getHeight(), context), true);
                        stateListDrawable.addState(new int[]{
                                android.R.attr.state_pressed}, new BitmapDrawable(
                                context.getResources(), pressedBitmap));
                    }
                }

                final AssetBitmapFile enabledASset = (AssetBitmapFile) (((WidgetClickable) widget).getClickStates()).getUpAsset();
                if (enabledASset != null) {
                    enabledBitmap = clipBitmap(bitmap, enabledASset);

                    Log.v(TAG, "URL: " + enabledASset.getUrl() + ",EnabledBitmap: " + enabledBitmap);

                    if (enabledBitmap != null) {
                        enabledBitmap = Bitmap.createScaledBitmap(enabledBitmap,
                                Utils.convertSizeToDeviceDependent(enabledBitmap.getWidth(), context),
                                Utils.convertSizeToDeviceDependent(enabledBitmap.getHeight(), context), true);
                        stateListDrawable.addState(new int[]{
                                android.R.attr.state_enabled}, new BitmapDrawable(
                                context.getResources(), enabledBitmap));
                    }
                }

                final AssetBitmapFile disabledAsset = (AssetBitmapFile) (((WidgetClickable) widget).getClickStates()).getDisabledAsset();
                if (disabledAsset != null) {
                    disabledBitmap = clipBitmap(bitmap, disabledAsset);

                    Log.v(TAG, "URL: " + disabledAsset.getUrl() + ",mDisabledBitmap: " + disabledBitmap);

                    if (disabledBitmap != null) {
                        disabledBitmap = Bitmap.createScaledBitmap(disabledBitmap,
                                Utils.convertSizeToDeviceDependent(disabledBitmap.getWidth(), context),
                                Utils.convertSizeToDeviceDependent(disabledBitmap.getHeight(), context), true);
                        // The negated attribute matches any state that is not enabled.
                        stateListDrawable.addState(new int[]{
                                        -android.R.attr.state_enabled},
                                new BitmapDrawable(
                                        context.getResources(), disabledBitmap));
                    }
                }

                ((ImageButton) this.view).setBackground(null);
                ((ImageButton) this.view).setImageDrawable(stateListDrawable);
            } else if (widget.getBaseType() == Widget.WIDGET_BASE_TYPE.WIDGET_SCRUBBABLE) {
                final StateListDrawable stateListDrawable = new StateListDrawable();
                // The thumb loader must supply down, up and disabled assets, because each is
                // passed straight to clipBitmap, which reads its fields.
                AssetBitmapFile asset = (AssetBitmapFile) ((WidgetScrubbable) widget).getThumbLoader().getDownAsset();
                Log.v(TAG, "URL: " + asset.getUrl());

                pressedBitmap = clipBitmap(bitmap, asset);
                if (pressedBitmap != null) {
                    pressedBitmap = Bitmap.createScaledBitmap(pressedBitmap,
                            Utils.convertSizeToDeviceDependent(pressedBitmap.getWidth(), context),
                            Utils.convertSizeToDeviceDependent(pressedBitmap.getHeight(), context), true);
                    stateListDrawable.addState(new int[]{
                            android.R.attr.state_pressed}, new BitmapDrawable(
                            context.getResources(), pressedBitmap));
                }
                // The local asset variable is reused for each thumb state in turn.
                asset = (AssetBitmapFile) ((WidgetScrubbable) widget).getThumbLoader().getUpAsset();

                enabledBitmap = clipBitmap(bitmap, asset);
                if (enabledBitmap != null) {
                    enabledBitmap = Bitmap.createScaledBitmap(enabledBitmap,
                            Utils.convertSizeToDeviceDependent(enabledBitmap.getWidth(), context),
                            Utils.convertSizeToDeviceDependent(enabledBitmap.getHeight(), context), true);
                    stateListDrawable.addState(new int[]{
                            android.R.attr.state_enabled}, new BitmapDrawable(
                            context.getResources(), enabledBitmap));
                }

                asset = (AssetBitmapFile) ((WidgetScrubbable) widget).getThumbLoader().getDisabledAsset();
                disabledBitmap = clipBitmap(bitmap, asset);
                if (disabledBitmap != null) {
                    disabledBitmap = Bitmap.createScaledBitmap(disabledBitmap,
                            Utils.convertSizeToDeviceDependent(disabledBitmap.getWidth(), context),
                            Utils.convertSizeToDeviceDependent(disabledBitmap.getHeight(), context), true);
                    stateListDrawable.addState(new int[]{
                                    -android.R.attr.state_enabled},
                            new BitmapDrawable(
                                    context.getResources(), disabledBitmap));
                }

                ((SeekBar) view).setThumb(stateListDrawable);
            } else if (widget.getType() == Widget.WIDGET_TYPE.WIDGET || widget.getType() == Widget.WIDGET_TYPE.LABEL || widget.getType() == Widget.WIDGET_TYPE.BORDER) {
                AssetBitmapFile backGroundAsset = (AssetBitmapFile) widget.getBackgroundAsset();
                // Only the background asset is used here, clipped but not scaled; it must be
                // non-null, because clipBitmap reads it.
                backgroundBitmap = clipBitmap(bitmap, backGroundAsset);
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), backgroundBitmap);

                // As a background, the drawable is stretched to the view's bounds.
                view.setBackground(drawable);
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Clip bitmap to the region of the asset; the bitmap is returned unchanged when the region
     * is empty or does not fit.
     *
     * @param bitmap BitmapToClip
     * @return clip bitmap based on asset
     */
    private static Bitmap clipBitmap(Bitmap bitmap, AssetBitmapFile asset) {
        // getClip is the left edge of the region and getClipTop its top edge.
        Log.v(TAG, "Clipping the Bitmap " + asset.getName() + " bitmaptop " + asset.getClipTop() + " left " + asset.getClip() +
                " width " + asset.getClipWidth() + " height " + asset.getClipHeight());

        // The whole bitmap is used only when both clip sizes are zero or less.
        if (asset.getClipWidth() <= 0 && asset.getClipHeight() <= 0)
            return bitmap;

        // A region that runs past the right or bottom edge also falls back to the whole bitmap;
        // for example, left 100 plus width 60 on a 150-pixel-wide bitmap gives 160 > 150, so no
        // clip is made.
        if ((asset.getClipWidth() + asset.getClip()) > bitmap.getWidth())
            return bitmap;

        if ((asset.getClipHeight() + asset.getClipTop()) > bitmap.getHeight())
            return bitmap;

        // Otherwise a new bitmap holds just the region; for example, left 0, top 32 and a 32x32
        // size pick the second 32-pixel row of a sprite sheet.
        return Bitmap.createBitmap(bitmap, asset.getClip(), asset.getClipTop(), asset.getClipWidth(), asset.getClipHeight());
    }

    /**
     * Calling bind again retargets the listener, since the fields are simply replaced. The view's
     * class must match the widget: VolumeButton for sound indicators, ImageButton for clickables
     * and SeekBar for scrubbables.
     */
    public final void bind(final View view, final Widget widget) {
        Log.v(TAG, "view: " + view);
        Log.i(TAG, "Widget type: " + widget.getType());
        this.view = view;
        this.widget = widget;
    }
}
