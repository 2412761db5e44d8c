/*
 * Builds the pressed, normal and disabled looks of a clickable widget from assets and puts them on
 * the widget's view. The ClickStates setters turn each asset into a drawable and store it in one
 * of three slots: 0 is down, 1 is up and 2 is disabled. Bitmap assets, fetched from a URL or
 * decoded from Base64, are turned into drawables later, in work posted to the shared main-thread
 * handler. Colour and gradient assets are built at once. After each slot changes, updateDrawable
 * rebuilds the StateListDrawable and refreshView posts it to the target view. Drawables built
 * before setViewProperties supplies a view are applied when it does.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;

abstract class WidgetClickable extends Widget {

    static String TAG = "WidgetClickable";

    /**
     * Static, so every instance shares it. It is created by the first constructor call and is
     * bound to the main looper. Image loading and view updates are posted through it, because
     * Volley's ImageLoader and Android views must be used from the main thread.
     */
    private static Handler mainHandler;

    protected StateListDrawable stateDrawable;
    /**
     * Holds the last bitmap drawable made by either getImageResources method. Colour and gradient
     * assets never set it. refreshView shows it alone while no ClickStates object exists.
     */
    protected Drawable currentDrawable;
    protected Drawable downDrawable;
    protected Drawable upDrawable;
    protected Drawable disabledDrawable;
    /**
     * Created lazily by getClickStates. Once it is non-null, refreshView shows the state list
     * instead of currentDrawable.
     */
    private ClickStates clickStates;
    /**
     * Stays null until setViewProperties runs, and refreshView does nothing while it is null.
     */
    private View targetView;


    public WidgetClickable(Context context, ImageLoader licenceKeyRetriever) {
        super(context, licenceKeyRetriever);
        // Keeps the application context instead of the one passed in, so the widget does not keep
        // an activity alive.
        this.context = context.getApplicationContext();
        this.imageLoader = licenceKeyRetriever;
        // The StateListDrawable holds the drawable of every state set so far.
        if (stateDrawable == null)
            stateDrawable = new StateListDrawable();

        // The static check means only the first widget creates the handler, and later widgets
        // reuse it.
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Loads an image asynchronously and stores it in the given slot. Errors are only
     * logged and leave that slot unchanged.
     */
    protected void getImageResources(AssetBitmapFile asset, int slot) {
        final AssetBitmapFile finalAsset = asset;
        final int finalSlot = slot;

        // Posted so that ImageLoader.get runs on the main thread even when a setter is called from
        // another thread.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                imageLoader.get(finalAsset.getUrl(), new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "onErrorResponse: " + error.getMessage());
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                        Log.v(TAG, "imageContainer: " + imageContainer);
                        Log.v(TAG, "imageContainer requesturl: " + imageContainer.getRequestUrl());
                        Bitmap bitmap = imageContainer.getBitmap();
                        Log.v(TAG, "Bitmap: " + bitmap);
                        if (bitmap != null) {
                            Bitmap croppedBitmap = bitmap;
                            // Crop only when a crop size is set and the crop area fits inside the bitmap
                            if ((finalAsset.getClipWidth() > 0 && finalAsset.getClipHeight() > 0)
                                && !(finalAsset.getClipWidth() + finalAsset.getClip() > bitmap.getWidth())
                                && !(finalAsset.getClipHeight() + finalAsset.getClipTop() > bitmap.getHeight())) {
                                // Example: with clip 10, clipTop 20, clipWidth 50 and clipHeight
                                // 30 on a 100x100 bitmap, 10+50 and 20+30 both fit, so the 50x30
                                // area starting at (10,20) is cut out. With clip 70, 70+50 exceeds
                                // 100 and the whole bitmap is kept.
                                croppedBitmap = Bitmap.createBitmap(bitmap, finalAsset.getClip(),
                                    finalAsset.getClipTop(), finalAsset.getClipWidth(), finalAsset.getClipHeight());
                            }
                            if (croppedBitmap != null && context != null) {
                                // The target size is the widget's own width and height when
                                // positive, otherwise the bitmap's. For example, a widget width of
                                // 0 and a cropped width of 50 passes 50 to the device-size
                                // conversion before filtered scaling.
                                int assetWidth = getWidth() > 0 ? getWidth() : croppedBitmap.getWidth();
                                int assetHeight = getHeight() > 0 ? getHeight() : croppedBitmap.getHeight();
                                croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap,
                                    Utils.convertSizeToDeviceDependent(assetWidth, context),
                                    Utils.convertSizeToDeviceDependent(assetHeight, context), true);
                            }
                            currentDrawable = new BitmapDrawable(context.getResources(), croppedBitmap);
                            Log.v(TAG, "Bitmap drawable: " + currentDrawable);
                            // The slot number picks which state receives the drawable. Any other
                            // value only changes currentDrawable.
                            if (finalSlot == 0)
                                downDrawable = currentDrawable;
                            else if (finalSlot == 1)
                                upDrawable = currentDrawable;
                            else if (finalSlot == 2)
                                disabledDrawable = currentDrawable;
                            // Rebuilds the state list from all three slots and reposts the view
                            // update.
                            updateDrawable(finalSlot);
                        }

                    }
                });
            }
        });


    }

    protected void getImageResources(AssetBitmapBase64File asset, final int slot) {
        final AssetBitmapBase64File finalAsset = asset;
        final int finalSlot = slot;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The Base64 text is decoded on the main thread. BitmapFactory returns null for
                // bytes it cannot decode, and then no slot changes. Unlike the URL path, the
                // bitmap is used at its decoded size, with no crop or scaling.
                byte[] decodedString = Base64.decode(finalAsset.getData(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                Log.v(TAG, "Bitmap: " + bitmap);
                if (bitmap != null) {
                    currentDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    if (finalSlot == 0)
                        downDrawable = currentDrawable;
                    else if (finalSlot == 1)
                        upDrawable = currentDrawable;
                    else if (finalSlot == 2)
                        disabledDrawable = currentDrawable;
                    updateDrawable(finalSlot);
                }
            }
        });
    }

    /**
     * Fields are read when the posted task runs, not when it is posted, so the newest drawables
     * are shown. An ImageButton gets the drawable as its image and loses its background, so only
     * the state image shows. Any other view gets the drawable as its background.
     */
    final void refreshView() {
        Log.v(TAG, "setImageDrawable: " + targetView + ", States: " + clickStates);
        if (targetView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (targetView instanceof ImageButton) {
                        Log.v(TAG, "setImageDrawable: ImageButton: ");
                        if (clickStates != null)
                            ((ImageButton) targetView).setImageDrawable(stateDrawable);
                        else
                            ((ImageButton) targetView).setImageDrawable(currentDrawable);
                        targetView.setBackground(null);
                    } else {
                        if (clickStates != null)
                            targetView.setBackground(stateDrawable);
                        else
                            targetView.setBackground(currentDrawable);
                    }
                }
            });
        }
    }

    /**
     * Created on first call. Calling this even once makes refreshView switch to the state list,
     * even if no asset is ever set.
     */
    public ClickStates getClickStates() {
        if (clickStates == null)
            clickStates = new ClickStates();
        return clickStates;
    }

    @Override
    protected View setViewProperties(View targetView) {
        // Stores the view first and then refreshes, so drawables loaded before the view existed
        // appear on it.
        super.setViewProperties(targetView);
        this.targetView = targetView;
        refreshView();
        return targetView;
    }

    /**
     * StateListDrawable uses the first entry whose states match, so the list is rebuilt on every
     * change with the down entry placed before the up entry, which matches any enabled view.
     */
    protected void updateDrawable(int slot) {
        // With no context the old state list is kept, but the view is still refreshed.
        if (context != null) {
            StateListDrawable rebuilt = new StateListDrawable();
            if (downDrawable != null)
                rebuilt.addState(new int[]{android.R.attr.state_pressed}, downDrawable);
            if (upDrawable != null) {
                rebuilt.addState(new int[]{android.R.attr.state_enabled}, upDrawable);
            }
            if (disabledDrawable != null) {
                // The negative id matches only a view that is not enabled. The up entry requires
                // state_enabled, so it never hides this entry.
                rebuilt.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);

            }
            stateDrawable = rebuilt;
        }
        refreshView();
    }


    /**
     * Stores the asset for each state and converts it into the owner's matching slot on each set.
     * Setting null records null but leaves the previously built drawable in its slot.
     */
    public class ClickStates {
        /**
         * Same object as WidgetClickable.this. The setters use it to reach the owner's slots and
         * loaders.
         */
        private WidgetClickable owner = WidgetClickable.this;

        private BaseAsset upAsset;

        private BaseAsset downAsset;


        private BaseAsset disabledAsset;

        public ClickStates() {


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

        /**
         * Chooses the conversion by asset type for slot 2. Other BaseAsset types are stored but
         * give no drawable.
         */
        public void setDisabledAsset(BaseAsset asset) {
            this.disabledAsset = asset;
            if (asset != null) {
                if (asset instanceof AssetBitmapFile)
                    owner.getImageResources((AssetBitmapFile) asset, 2);
                else if (asset instanceof AssetBitmapBase64File)
                    owner.getImageResources((AssetBitmapBase64File) asset, 2);
                else if (asset instanceof AssetColor) {
                    // A colour asset becomes a filled rectangle. A positive corner radius rounds
                    // its corners through CornerPathEffect. Width and height are set only when
                    // positive; otherwise the shape has no intrinsic size and fills the view
                    // bounds.
                    ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                    Paint paint = shapeDrawable.getPaint();
                    paint.setColor(((AssetColor) asset).getColorWithAlpha());
                    if (((AssetColor) asset).getCornerRadius() > 0)
                        shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getCornerRadius(), owner.context)));
                    if (((AssetColor) asset).getWidth() > 0)
                        shapeDrawable.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getWidth(), context));
                    if (((AssetColor) asset).getHeight() > 0)
                        shapeDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getHeight(), context));

                    owner.disabledDrawable = shapeDrawable;
                    owner.updateDrawable(2);
                } else if (asset instanceof AssetGradient) {

                    // Top-to-bottom gradient of the asset colours. With fewer than two colours, the
                    // unset entries stay 0, which is transparent.
                    int[] colors = new int[Math.max(2, ((AssetGradient) asset).getColorValues().size())];
                    for (int i = 0; i < ((AssetGradient) asset).getColorValues().size(); i++) {

                        colors[i] = ((AssetGradient) asset).getColorValues().get(i);
                    }
                    GradientDrawable gradientDrawable = new GradientDrawable(

                        GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    // The asset's direction type is passed unchanged as the GradientDrawable
                    // gradient type.
                    gradientDrawable.setGradientType(((AssetGradient) asset).getDirectionType());

                    if (((AssetGradient) asset).getOffsets() != null && ((AssetGradient) asset).getOffsets().size() > 0) {
                        float[] radii1 = new float[((AssetGradient) asset).getOffsets().size()];
                        for (int i = 0; i < ((AssetGradient) asset).getOffsets().size(); i++) {

                            radii1[i] = ((AssetGradient) asset).getOffsets().get(i);
                        }
                        // Only the first offset is used, as one radius for all four corners. For
                        // example, offsets [8, 4] give a radius of 8.
                        gradientDrawable.setCornerRadius(radii1[0]);
                    }

                    owner.disabledDrawable = gradientDrawable;
                    owner.updateDrawable(2);
                }
            }
        }

        /**
         * Same conversion as setDisabledAsset, but the result goes to slot 0, the pressed state.
         */
        public void setDownAsset(BaseAsset asset) {
            this.downAsset = asset;
            if (asset != null) {
                if (asset instanceof AssetBitmapFile)
                    owner.getImageResources((AssetBitmapFile) asset, 0);
                else if (asset instanceof AssetBitmapBase64File)
                    owner.getImageResources((AssetBitmapBase64File) asset, 0);
                else if (asset instanceof AssetColor) {
                    ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                    Paint paint = shapeDrawable.getPaint();
                    paint.setColor(((AssetColor) asset).getColorWithAlpha());
                    if (((AssetColor) asset).getCornerRadius() > 0)
                        shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getCornerRadius(), owner.context)));
                    if (((AssetColor) asset).getWidth() > 0)
                        shapeDrawable.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getWidth(), context));
                    if (((AssetColor) asset).getHeight() > 0)
                        shapeDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getHeight(), context));
                    // Stores the colour shape as the pressed drawable before the rebuild.
                    owner.downDrawable = shapeDrawable;
                    owner.updateDrawable(0);
                } else if (asset instanceof AssetGradient) {

                    int[] colors = new int[Math.max(2, ((AssetGradient) asset).getColorValues().size())];
                    for (int i = 0; i < ((AssetGradient) asset).getColorValues().size(); i++) {

                        colors[i] = ((AssetGradient) asset).getColorValues().get(i);
                    }
                    GradientDrawable gradientDrawable = new GradientDrawable(

                        GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    gradientDrawable.setGradientType(((AssetGradient) asset).getDirectionType());

                    if (((AssetGradient) asset).getOffsets() != null && ((AssetGradient) asset).getOffsets().size() > 0) {
                        float[] radii1 = new float[((AssetGradient) asset).getOffsets().size()];
                        for (int i = 0; i < ((AssetGradient) asset).getOffsets().size(); i++) {

                            radii1[i] = ((AssetGradient) asset).getOffsets().get(i);
                        }
                        gradientDrawable.setCornerRadius(radii1[0]);
                    }

                    // Stores the gradient as the pressed drawable before the rebuild.
                    owner.downDrawable = gradientDrawable;
                    owner.updateDrawable(0);
                }
            }
        }

        /**
         * Same conversion as setDisabledAsset, but the result goes to slot 1, used for any enabled
         * view that is not pressed.
         */
        public void setUpAsset(BaseAsset asset) {
            this.upAsset = asset;
            if (asset != null) {
                if (asset instanceof AssetBitmapFile)
                    owner.getImageResources((AssetBitmapFile) asset, 1);
                else if (asset instanceof AssetBitmapBase64File)
                    owner.getImageResources((AssetBitmapBase64File) asset, 1);
                else if (asset instanceof AssetColor) {
                    ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                    Paint paint = shapeDrawable.getPaint();
                    paint.setColor(((AssetColor) asset).getColorWithAlpha());
                    if (((AssetColor) asset).getCornerRadius() > 0)
                        shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getCornerRadius(), owner.context)));
                    if (((AssetColor) asset).getWidth() > 0)
                        shapeDrawable.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getWidth(), context));
                    if (((AssetColor) asset).getHeight() > 0)
                        shapeDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(((AssetColor) asset).getHeight(), context));
                    // Stores the colour shape as the up drawable before the rebuild.
                    owner.upDrawable = shapeDrawable;
                    owner.updateDrawable(1);
                } else if (asset instanceof AssetGradient) {

                    int[] colors = new int[Math.max(2, ((AssetGradient) asset).getColorValues().size())];
                    for (int i = 0; i < ((AssetGradient) asset).getColorValues().size(); i++) {

                        colors[i] = ((AssetGradient) asset).getColorValues().get(i);
                    }
                    GradientDrawable gradientDrawable = new GradientDrawable(

                        GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    gradientDrawable.setGradientType(((AssetGradient) asset).getDirectionType());

                    if (((AssetGradient) asset).getOffsets() != null && ((AssetGradient) asset).getOffsets().size() > 0) {
                        float[] radii1 = new float[((AssetGradient) asset).getOffsets().size()];
                        for (int i = 0; i < ((AssetGradient) asset).getOffsets().size(); i++) {

                            radii1[i] = ((AssetGradient) asset).getOffsets().get(i);
                        }
                        gradientDrawable.setCornerRadius(radii1[0]);
                    }

                    // Stores the gradient as the up drawable before the rebuild.
                    owner.upDrawable = gradientDrawable;
                    owner.updateDrawable(1);
                }
            }
        }
    }
}
