package zoom;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A zoomed render of part of a page: the bitmap, the zoom and scale it was drawn at, and the
 * region of the page (document coordinates) it covers.
 */
public class PageZoom {
    private final Bitmap bitmap;
    private final float zoom;
    private final float scale;
    private final Rect bounds;

    public PageZoom(Bitmap bitmap, float zoom, float scale, Rect bounds) {
        this.bitmap = bitmap;
        this.zoom = zoom;
        this.scale = scale;
        this.bounds = bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getScale() {
        return scale;
    }

    /**
     * A new render is needed when the zoom changed, when there is no bitmap, or (for a render of
     * the visible region only) when the visible region is no longer inside the rendered one.
     */
    public boolean needsUpdate(float zoom, Rect documentRect, boolean renderFullPage) {
        if (zoom != this.zoom || bitmap == null) {
            return true;
        }
        return !renderFullPage && (bounds == null || !bounds.contains(documentRect));
    }
}
