/*
 * A ViewPager whose horizontal swipes yield to a CustomWebView that can still scroll its content,
 * and that ignores swipes when its weakly held Delegate says it cannot swipe. With no delegate, or
 * one that has been collected, it behaves like a plain ViewPager.
 */
package com.tornemex.adr.view.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * A {@link ViewPager} which delegates swipe handling.
 */
public class CustomViewPager extends ViewPager {
    private WeakReference<Delegate> delegate;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof CustomWebView) {
            // ViewPager passes the drag delta, and content scrolls the opposite way; a rightward
            // drag (dx greater than 0) asks whether the page can scroll left, which keeps the
            // gesture inside the web view.
            return ((CustomWebView)v).canScrollContentHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (delegate == null) {
            return super.onInterceptTouchEvent(ev);
        }

        Delegate strongRef = delegate.get();

        // A collected delegate counts as allowing swipes, so the pager never locks itself because
        // its delegate is gone.
        if (strongRef == null || strongRef.canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }

        // Returning false leaves the touch to the children, so the pager does not page.
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (delegate == null) {
            return super.onTouchEvent(ev);
        }

        Delegate strongRef = delegate.get();

        if (strongRef == null || strongRef.canSwipe()) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    public void setDelegate(Delegate delegate) {
        // Stored weakly; a new call replaces the previous delegate.
        this.delegate = new WeakReference<>(delegate);
    }

    interface Delegate {
        boolean canSwipe();
    }
}
