/*
 * Takes images from a Volley ImageLoader and applies them to the view of a layout widget.
 * setViewAndWidget must bind the view and widget before a request completes, since both callbacks
 * use them. On a response, the widget's type picks a path. Clickable and scrubbable widgets get a
 * StateListDrawable built from three regions of the image, for the pressed, enabled and disabled
 * states. The sound indicator gets one scaled region as its image, and plain widgets, labels and
 * borders get one region as their background. Each region is cut out with clipBitmap, and a failed
 * load hides the view.
 */
package aero.panasonic.inflight.services.shellapp;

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

class WidgetImageListener implements ImageLoader.ImageListener {
    private static String TAG = "getCurrentTag";
    private Context context;
    /**
     * The view and widget are set together by setViewAndWidget and stay null until then; either
     * callback would throw on a null view or widget.
     */
    private Widget widget;
    /**
     * These hold the results of the latest response for each state, and each response overwrites
     * them.
     */
    private Bitmap enabledBitmap, disabledBitmap, pressedBitmap, backgroundBitmap, timeBitmap, sourceBitmap;
    private View view;

    public WidgetImageListener(Context context) {
        this.context = context;
    }

    // Cuts the asset's region out of the bitmap; returns the bitmap unchanged when the region is empty or out of bounds.
    private static Bitmap clipBitmap(Bitmap bitmap, ImageAsset asset) {
        Log.v(TAG, "Clipping the Bitmap " + asset.getName() + " bitmaptop " + asset.getClipTop()
            + " left " + asset.getClipLeft() + " width " + asset.getClipWidth() + " height " + asset.getClipHeight());
        Bitmap reshapedBitmap = bitmap;
        // All three tests must pass for a crop. For example, a 100x50 image with clip left 60 and
        // width 50 needs 110 columns, so the whole image is returned uncropped. A zero clip width
        // or height also means the whole image is used.
        if ((asset.getClipWidth() > 0) && (asset.getClipHeight() > 0)) {
            if ((asset.getClipLeft() + asset.getClipWidth()) <= bitmap.getWidth()) {
                if ((asset.getClipTop() + asset.getClipHeight()) <= bitmap.getHeight()) {
                    reshapedBitmap = Bitmap.createBitmap(bitmap, asset.getClipLeft(), asset.getClipTop(),
                        asset.getClipWidth(), asset.getClipHeight());
                }
            }
        }

        return reshapedBitmap;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "onErrorResponse: " + error.getMessage());
        // A failed load hides the view, and a later successful response makes it visible again.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        Log.v(TAG, "imageContainer: " + imageContainer);
        Log.v(TAG, "imageContainer requesturl: " + imageContainer.getRequestUrl());
        sourceBitmap = imageContainer.getBitmap();
        Log.v(TAG, "mBitmap: " + sourceBitmap);

        // Volley's ImageLoader first calls back at once with a null bitmap when the image is not
        // cached, then again when it arrives. The null call is skipped, so the view keeps its
        // state until the real image comes.
        if (sourceBitmap == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        // The tests run in this order, so a widget whose base type is clickable takes the first
        // branch even if its type is also listed later. A type that matches no branch is only made
        // visible.
        if (widget.getBaseType() == Widget.WIDGET_BASE_TYPE.WIDGET_CLICKABLE) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            ImageAsset asset = (ImageAsset) ((WidgetClickable) widget).getClickStates().getDownAsset();
            pressedBitmap = clipBitmap(sourceBitmap, asset);
            Log.v(TAG, "URL: " + asset.getUrl() + "," + "PressedBitmap: " + pressedBitmap);

            if (pressedBitmap != null) {
                // Each region is resized to the device-dependent width and height that Utils gives
                // for its pixel size, with filtering on.
                pressedBitmap = Bitmap.createScaledBitmap(pressedBitmap,
                    Utils.convertSizeToDeviceDependent(pressedBitmap.getWidth(), context),
                    Utils.convertSizeToDeviceDependent(pressedBitmap.getHeight(), context), true);

                // A StateListDrawable shows the first state set that matches, so pressed must be
                // added before enabled; otherwise a pressed, enabled button would keep showing the
                // up image.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), pressedBitmap));
            }

            asset = (ImageAsset) ((WidgetClickable) widget).getClickStates().getUpAsset();
            enabledBitmap = clipBitmap(sourceBitmap, asset);
            Log.v(TAG, "URL: " + asset.getUrl() + "," + "EnabledBitmap: " + enabledBitmap);

            if (enabledBitmap != null) {
                enabledBitmap = Bitmap.createScaledBitmap(enabledBitmap,
                    Utils.convertSizeToDeviceDependent(enabledBitmap.getWidth(), context),
                    Utils.convertSizeToDeviceDependent(enabledBitmap.getHeight(), context), true);

                stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(context.getResources(), enabledBitmap));
            }

            asset = (ImageAsset) ((WidgetClickable) widget).getClickStates().getDisabledAsset();
            disabledBitmap = clipBitmap(sourceBitmap, asset);
            Log.v(TAG, "URL: " + asset.getUrl() + "," + "mDisabledBitmap: " + disabledBitmap);

            if (disabledBitmap != null) {
                disabledBitmap = Bitmap.createScaledBitmap(disabledBitmap,
                    Utils.convertSizeToDeviceDependent(disabledBitmap.getWidth(), context),
                    Utils.convertSizeToDeviceDependent(disabledBitmap.getHeight(), context), true);
                // The negative attribute matches only when the view is not enabled, so a disabled
                // button reaches this entry after the two above fail.
                stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(context.getResources(), disabledBitmap));
            }

            ((ImageButton) view).setBackground(null);
            ((ImageButton) view).setImageDrawable(stateListDrawable);
        } else if (widget.getType() == Widget.WIDGET_TYPE.SOUND_INDICATOR) {
            ImageAsset asset = ((SoundIndicatorView) view).getCurrentAsset();
            timeBitmap = clipBitmap(sourceBitmap, asset);
            // A positive widget size overrides the clipped size: with a widget width of 0 and a
            // 40-pixel clip, the width passed to Utils is 40.
            timeBitmap = Bitmap.createScaledBitmap(timeBitmap,
                Utils.convertSizeToDeviceDependent(widget.getWidth() > 0 ? widget.getWidth() : timeBitmap.getWidth(), context),
                Utils.convertSizeToDeviceDependent(widget.getHeight() > 0 ? widget.getHeight() : timeBitmap.getHeight(), context), true);
            ((SoundIndicatorView) view).setImageBitmap(timeBitmap);
        } else if (widget.getBaseType() == Widget.WIDGET_BASE_TYPE.WIDGET_SCRUBBABLE) {
            // This builds the same three states as the clickable branch, but from the scrubber's
            // assets, and applies them as the SeekBar thumb instead of the button image.
            StateListDrawable stateListDrawable = new StateListDrawable();
            ImageAsset asset = (ImageAsset) ((WidgetScrubbable) widget).getScrubber().getDownAsset();
            Log.v(TAG, "URL: " + asset.getUrl());
            pressedBitmap = clipBitmap(sourceBitmap, asset);

            if (pressedBitmap != null) {
                pressedBitmap = Bitmap.createScaledBitmap(pressedBitmap,
                    Utils.convertSizeToDeviceDependent(pressedBitmap.getWidth(), context),
                    Utils.convertSizeToDeviceDependent(pressedBitmap.getHeight(), context), true);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), pressedBitmap));
            }

            asset = (ImageAsset) ((WidgetScrubbable) widget).getScrubber().getUpAsset();
            enabledBitmap = clipBitmap(sourceBitmap, asset);

            if (enabledBitmap != null) {
                enabledBitmap = Bitmap.createScaledBitmap(enabledBitmap,
                    Utils.convertSizeToDeviceDependent(enabledBitmap.getWidth(), context),
                    Utils.convertSizeToDeviceDependent(enabledBitmap.getHeight(), context), true);
                stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(context.getResources(), enabledBitmap));
            }

            asset = (ImageAsset) ((WidgetScrubbable) widget).getScrubber().getDisabledAsset();
            disabledBitmap = clipBitmap(sourceBitmap, asset);

            if (disabledBitmap != null) {
                disabledBitmap = Bitmap.createScaledBitmap(disabledBitmap,
                    Utils.convertSizeToDeviceDependent(disabledBitmap.getWidth(), context),
                    Utils.convertSizeToDeviceDependent(disabledBitmap.getHeight(), context), true);
                stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(context.getResources(), disabledBitmap));
            }

            ((SeekBar) view).setThumb(stateListDrawable);
        } else if (widget.getType() == Widget.WIDGET_TYPE.WIDGET || widget.getType() == Widget.WIDGET_TYPE.LABEL
            || widget.getType() == Widget.WIDGET_TYPE.BORDER) {

            //Display the imageBitmap
            ImageAsset asset = (ImageAsset) widget.getBackgroundAsset();
            // The background region is used at its clipped pixel size, while the other branches
            // scale to device sizes.
            backgroundBitmap = clipBitmap(sourceBitmap, asset);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), backgroundBitmap);
            view.setBackground(drawable);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call this before the loader can respond. Calling it again rebinds the listener, so a later
     * response goes to the new view and widget.
     */
    public final void setViewAndWidget(View view, Widget widget) {
        Log.v(TAG, "view: " + view);
        Log.i(TAG, "Widget type: " + widget.getType());
        this.view = view;
        this.widget = widget;
    }
}
