/*
 * A WebView that feeds scrolling, size changes and touches to an OverScrollHelper, which gets the
 * vertical offset from computeVerticalScrollOffset. Each onScrollChanged also reports edge events
 * to the optional ScrollListener. onBottomReached fires when the scroll range is stable and the
 * position is not 0. onTopReached and onLeaveTop fire once per change of an edge flag that
 * switches with a 15 pixel hysteresis. canScrollContentHorizontally lets CustomViewPager decide
 * whether a horizontal drag belongs to the page.
 */
package com.tornemex.adr.view.article;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import overscroll.OverScrollHelper;
import overscroll.ScrollOffsetProvider;

/**
 * A {@link WebView} that forwards scroll, size and touch events to an {@link OverScrollHelper}
 * and reports to a {@link ScrollListener} when the page reaches its vertical edges.
 */
public class CustomWebView extends WebView {
    private OverScrollHelper overScroll;

    public interface ScrollListener {
        void onTopReached();
        void onLeaveTop();
        void onBottomReached();
        void onScrolledToBottom();
    }

    @Nullable
    public ScrollListener scrollListener;
    /**
     * True while the visible bottom is within the content range; changes are reported once each
     * through updateEdgeState.
     */
    private boolean atTop = false;
    /**
     * Vertical range seen on the previous scroll event, used to tell a stable page from one still
     * growing.
     */
    private int lastScrollRange;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScroll();
    }

    private void initOverScroll() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        overScroll = new OverScrollHelper(this);
        overScroll.setOffsetProvider(new ScrollOffsetProvider() {
            @Override
            public int getScrollOffset() {
                return computeVerticalScrollOffset();
            }
        });
    }

    private void updateEdgeState(boolean reachedTop) {
        // Only the transitions into and out of the edge state notify the listener; repeated events
        // with the same result just store it.
        if (!atTop && reachedTop) {
            atTop = true;

            if (scrollListener != null) {
                scrollListener.onTopReached();
            }
        } else if (atTop && !reachedTop) {
            atTop = false;

            if (scrollListener != null) {
                scrollListener.onLeaveTop();
            }
        } else {
            atTop = reachedTop;
        }
    }

    /**
     * Example: offset 0 and range 200 give false for direction -1 and true for 1; at offset 199
     * direction 1 is false, as 199 is not below 199. Zero range means no horizontal scrolling at
     * all.
     */
    public boolean canScrollContentHorizontally(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    public OverScrollHelper getOverScroll() {
        return overScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        overScroll.onScroll();

        int height = getMeasuredHeight();
        int scrollRange = computeVerticalScrollRange();

        // The first event after the range changes only records it; each later event with the same
        // range and a nonzero position calls onBottomReached, so the listener may hear it many
        // times.
        if (scrollRange == lastScrollRange && t != 0) {
            if (scrollListener != null) {
                scrollListener.onBottomReached();
            }
        } else {
            lastScrollRange = scrollRange;
        }

        if (t == 0) {
            if (scrollListener != null) {
                scrollListener.onScrolledToBottom();
            }
        }

        // Example: range 2000, height 800: t 1200 enters the edge state; t 1190 (sum 1990) keeps
        // it; t 1180 (sum 1980, below 1985) leaves it.
        if (t + height >= scrollRange) {
            updateEdgeState(true);
        } else if (t + height < scrollRange - 15) { // 15px margin before leaving the edge state
            updateEdgeState(false);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        overScroll.onSizeChanged(w, h, ow, oh);
        super.onSizeChanged(w, h, ow, oh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The over-scroll helper sees each touch first; when it consumes the event, the web view
        // does not handle it.
        return overScroll.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
