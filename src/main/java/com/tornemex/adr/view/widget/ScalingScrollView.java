package com.tornemex.adr.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A container whose content (its first child, laid out at its own size) can be zoomed with two
 * fingers or a double tap and scrolled in both directions. The scale never goes below the
 * minimum scale, which fits the content inside the view (CONTAIN) or fills the view with it
 * (COVER); a listener hears every scale change. The content draws itself at {@link #getScale()}
 * (a tile view scales its own canvas by its host's scale), so the child is not scaled here and may
 * draw beyond its unscaled bounds.
 */
public class ScalingScrollView extends FrameLayout implements GestureDetector.OnDoubleTapListener {

    public enum MinimumScaleMode {
        CONTAIN, COVER
    }

    public interface ScaleChangeListener {
        void onScaleChanged(ScalingScrollView view, float scale, float focusY);
    }

    /** How much the tile content is scaled against its finest zoom level; set by subclasses. */
    protected float contentScale = 1f;
    protected float initialScale = 1f;
    protected float minimumScale = 1f;
    private float maximumScale = 4f;
    private float scale = 1f;
    private MinimumScaleMode minimumScaleMode = MinimumScaleMode.CONTAIN;
    @Nullable
    private ScaleChangeListener scaleChangeListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;

    public ScalingScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollBy((int) dx, (int) dy);
                return true;
            }
        });
        panDetector.setOnDoubleTapListener(this);
    }

    public void setScaleChangedListener(@Nullable ScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float newScale) {
        zoomTo(newScale, 0, 0);
    }

    public void setMinimumScaleMode(MinimumScaleMode mode) {
        minimumScaleMode = mode;
    }

    /** Recomputes the minimum scale from the content's and the view's sizes. */
    public void updateMinimumScale() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null || content.getWidth() == 0 || content.getHeight() == 0 || getWidth() == 0) {
            return;
        }
        float byWidth = (float) getWidth() / content.getWidth();
        float byHeight = (float) getHeight() / content.getHeight();
        minimumScale = minimumScaleMode == MinimumScaleMode.CONTAIN ? Math.min(byWidth, byHeight) : Math.max(byWidth, byHeight);
        initialScale = minimumScale;
        maximumScale = Math.max(maximumScale, minimumScale);
        if (scale < minimumScale || scale == 1f) {
            zoomTo(minimumScale, 0, 0);
        }
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(minimumScale, Math.min(maximumScale, newScale));
        float ratio = newScale / scale;
        int x = (int) ((getScrollX() + focusX) * ratio - focusX);
        int y = (int) ((getScrollY() + focusY) * ratio - focusY);
        scale = newScale;
        scrollTo(x, y);
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged(this, scale, focusY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int maxX = content == null ? 0 : Math.max(0, (int) (content.getWidth() * scale) - getWidth());
        int maxY = content == null ? 0 : Math.max(0, (int) (content.getHeight() * scale) - getHeight());
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    /** Toggles between the minimum scale and twice it, around the tapped point. */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        zoomTo(scale > minimumScale ? minimumScale : minimumScale * 2, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
