package overscroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Watches a scrolling view's touches: while the view is scrolled to its top and the finger moves
 * down past the touch slop, the drag is taken from the view and reported to the listener as a
 * slide of the view's parent panel, until the finger is lifted.
 */
public class OverScrollHelper {
    private final View view;
    private final int touchSlop;
    @Nullable
    private ScrollOffsetProvider offsetProvider;
    @Nullable
    private OverScrollListener listener;
    private float downY;
    private boolean sliding;
    private int slideRange;
    private int height;

    public OverScrollHelper(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public void setOffsetProvider(@Nullable ScrollOffsetProvider provider) {
        offsetProvider = provider;
    }

    public void setListener(@Nullable OverScrollListener listener) {
        this.listener = listener;
    }

    /** The view scrolled: a pull only starts again from the top. */
    public void onScroll() {
        if (!sliding) {
            downY = Float.NaN;
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        height = h;
    }

    /** True while the touch belongs to a pull of the panel. */
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup panel = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? event.getRawY() : Float.NaN;
                sliding = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(downY)) {
                    if (atTop()) {
                        downY = event.getRawY();
                    }
                    return false;
                }
                int range = (int) (event.getRawY() - downY);
                if (!sliding && range > touchSlop && listener != null) {
                    sliding = true;
                    listener.onPanelSlideStart(panel);
                }
                if (sliding && listener != null) {
                    slideRange = Math.max(0, range);
                    listener.onPanelSlide(panel, height == 0 ? 0 : slideRange * 100 / height, slideRange);
                }
                return sliding;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSliding = sliding;
                sliding = false;
                downY = Float.NaN;
                if (wasSliding && listener != null) {
                    listener.onPanelReleased(panel);
                    listener.onPanelSlideEnd(panel, height == 0 ? 0 : slideRange * 100 / height, slideRange);
                }
                return wasSliding;
            default:
                return sliding;
        }
    }

    private boolean atTop() {
        return offsetProvider != null && offsetProvider.getScrollOffset() <= 0;
    }
}
