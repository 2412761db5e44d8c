/*
 * Pages through the reader's content as fragments and keeps the pager and the reader pointing at
 * the same page. bind registers an observer, sets the layout direction from the reader's reading
 * direction, builds the adapter and shows the reader's current page. PDF readers get a
 * PdfPagerAdapter over the PDF manager's current groups, and tile readers get a
 * ThumbFragmentFactory that is refreshed rather than recreated. When a swipe comes to rest, the
 * reader is sent to that group; when the reader reports a page change, the pager moves to the
 * reader's index. In right-to-left mode the index is mirrored in both directions.
 */
package com.tornemex.adr.view.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.drawable.PageObserver;
import app.page.loader.FadePageTransformer;

import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.tile.TileManager;
import com.tornemex.adr.view.widget.FragmentPageAdapter;

import tiles.ThumbFragmentFactory;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import events.PageChangedEvent;

public class PageViewPager extends ViewPager implements Observer {

    private ADRReader source;
    private boolean reversed;
    private FragmentPageAdapter adapter;

    public PageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With 8 items, index 0 maps to 7 and 7 to 0; the mapping is its own inverse, so it converts
     * in both directions, and it needs the adapter to be set.
     */
    private int mirrorIndex(int index) {
        return this.reversed ? this.adapter.getCount() - 1 - index : index;
    }

    private void selectSourcePage(int page) {
        source.jumpToGroup(page);
    }

    /**
     * Does nothing when the pager already shows the page; smooth moves are posted so they run
     * after the current message, and instant moves happen at once.
     */
    private void goToPage(final int page, final boolean smooth) {
        final int adapterPage = this.mirrorIndex(page);
        if(adapterPage != getCurrentItem()) {
            if (!smooth) {
                setCurrentItem(adapterPage, smooth);
            } else {
                post(new Runnable() {
                    public void run() {
                        setCurrentItem(adapterPage, smooth);
                    }
                });
            }
        }
    }

    /**
     * PDF readers get a new adapter on every call; tile readers create the adapter once and later
     * only refresh its fragments and invalidate the current item's view.
     */
    private void setupAdapter(FragmentManager fragmentManager) {
        if (source instanceof _PdfManager) {
            adapter = new PdfPagerAdapter(
                    fragmentManager,
                    com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().getCurrentGroups());
        }
        else {
            if (adapter == null) {
                adapter = ThumbFragmentFactory.create(fragmentManager, (TileManager) source);
            } else {
                ((ThumbFragmentFactory) adapter).refreshFragments();
                // Redraw the current page
                View fragView = adapter.createItem(getCurrentItem()).getView();
                if (fragView != null) { fragView.invalidate(); }
            }
        }

        setAdapter(adapter);
    }

    /**
     * Does nothing before bind; otherwise it rebuilds the adapter and jumps without animation to
     * the reader's page.
     */
    public void refresh(FragmentManager fragmentManager) {
        if (source != null) {
            setupAdapter(fragmentManager);
            adapter.notifyDataSetChanged();
            this.goToPage(this.source.getPageIndex(), false);
        }
    }

    public void bind(@NonNull ADRReader source,
              FragmentManager fragmentManager) {

        this.source = source;

        PageObserver observer = new PageObserver(this, source.asObservable());

        ArrayList<Observer> observers = new ArrayList<>();
        observers.add(observer);

        this.source.addObservers(observers);

        // Read once here, so a later change of reading direction applies only after another bind.
        this.reversed = source.isRightToLeft();

        if(this.reversed)
        {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else
        {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        setupAdapter(fragmentManager);
        adapter.notifyDataSetChanged();

        // false keeps the normal drawing order for the fade transformer.
        setPageTransformer(false, new FadePageTransformer());

        //Initialize current page for programmatic change.
        int initialPage = source.getPageIndex();

        setCurrentItem(this.mirrorIndex(initialPage), false);

        //Event for manual change of page.
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both offsets are zero only when the pager rests exactly on a page; in
                // right-to-left mode with 8 items, resting on position 0 sends group 7 to the
                // reader.
                if(positionOffsetPixels == 0 && Float.compare(positionOffset, 0.f) == 0)
                {
                    selectSourcePage(mirrorIndex(position));
                }
            }
            @Override
            public void onPageSelected(int position) {}
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Gestures with more than one pointer are never intercepted, and an
        // IllegalArgumentException from ViewPager is reported as not intercepted.
        if (event.getPointerCount() != 1) return false;

        try {
            return super.onInterceptTouchEvent(event);
        }
        catch (IllegalArgumentException e) {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            return super.onTouchEvent(event);
        }
        catch (IllegalArgumentException e) {
            return false;
        }

    }

    /**
     * Moves to the reader's own page index rather than a value carried in the event.
     */
    @Override
    public void update(Observable o, Object data) {
        if (o instanceof ADRReader) {
            if (data instanceof PageChangedEvent) {
                this.goToPage(this.source.getPageIndex(), true);
            }
        }
    }
}
