package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for the image cropper library's CropImageView (not served by the registry): an ImageView
 * that loads an image from a URI, keeps a crop rectangle inside the image (square-adjusted when a
 * fixed aspect ratio is set) and returns the cropped part. No touch handles or guidelines are drawn.
 */
public class CropImageView extends ImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    private Bitmap bitmap;
    private Rect cropRect = new Rect();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    /** Loads the image; the listener hears of it on the main thread once it is set. */
    public void setImageUriAsync(final Uri uri) {
        Exception error = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            error = e;
        }
        final Exception result = error;
        post(() -> {
            if (onSetImageUriCompleteListener != null) {
                onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, result);
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        cropRect = bm == null ? new Rect() : new Rect(0, 0, bm.getWidth(), bm.getHeight());
        setCropRect(cropRect);
    }

    public void setGuidelines(Guidelines guidelines) {
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixedAspectRatio = true;
    }

    public Rect getCropRect() {
        return new Rect(cropRect);
    }

    /** The rectangle is cut to the image and, with a fixed ratio, shrunk to that ratio. */
    public void setCropRect(Rect rect) {
        Rect r = new Rect(rect);
        if (bitmap != null && !r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        if (fixedAspectRatio && r.width() > 0 && r.height() > 0) {
            int width = Math.min(r.width(), r.height() * aspectRatioX / aspectRatioY);
            int height = width * aspectRatioY / aspectRatioX;
            r.right = r.left + width;
            r.bottom = r.top + height;
        }
        cropRect = r;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }
}
