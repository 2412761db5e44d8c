/*
 * Shows a horizontal strip of page thumbnails for the reader and keeps it in step with the current
 * page. bind stores the reader and thumbnail loader, registers an observer, installs a layout
 * manager that is reversed for right-to-left readers and then builds an adapter. For PDF readers
 * the adapter is built at once when the page count is known, or later from the page-load callback
 * on the main thread; for other readers it is built after the first layout. A tap on a thumbnail
 * comes back through onPageSelected and moves the reader, while reader events scroll the strip or
 * rebuild the adapter. Long jumps are first cut to within ten items and then finished with a
 * smooth scroll.
 */
package com.tornemex.adr.view.page;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.ExecutorProvider;
import app.drawable.PageObserver;
import app.page.loader.PageSelector;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.tile.TileManager;
import com.tornemex.adr.view.page.pdf.PdfPageThumbAdapter;
import com.tornemex.adr.view.page.tile.TiledPageAdapter;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import res.LayoutIds;
import res.StyleableRes;

import events.BookGroupChangedEvent;
import events.PageChangeEvent;

public class PageThumbsBarRecyclerView extends RecyclerView implements PageSelector, Observer {

    private ADRReader source;
    private RecyclerView.Adapter adapter;
    /**
     * Read from the showPageNumbers XML attribute, default true; only the PDF adapter uses it.
     */
    private Boolean showPageNumbers = true;
    /**
     * The page last scrolled to by scrollToPage, used to tell when the strip has drifted from it.
     */
    private int lastPosition = 0;

    private ExecutorProvider thumbLoader = null;

    public PageThumbsBarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * The TypedArray is recycled right after reading, as Android requires, so it must not be used
     * after this method.
     */
    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray a = context.obtainStyledAttributes(attributes, StyleableRes.PageThumbsBarRecyclerView);

        showPageNumbers =
                a.getBoolean(
                        StyleableRes.PageThumbsBarRecyclerView_showPageNumbers,
                        true);

        a.recycle();
    }

    /**
     * Precondition: source is non-null; it is called from PageNavigationFragment.onViewCreated.
     */
    void bind(ADRReader source, ExecutorProvider thumbLoader) {
        this.source = source;
        this.thumbLoader = thumbLoader;

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Registration goes through a PageObserver built around this view and the reader's
        // observable, not through this view directly.
        PageObserver observer = new PageObserver(this, this.source.asObservable());
        ArrayList<Observer> observers = new ArrayList<>();
        observers.add(observer);
        this.source.addObservers(observers);

        // Enable optimization (view size never changes with respects to adapter contents)
        setHasFixedSize(true);

        setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen thumbnail views ready before they go back to the shared pool.
        setItemViewCacheSize(20);

        // The drawing cache is enabled only on API 28 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            setDrawingCacheEnabled(true);
            setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        // We use a LinearLayoutManager
        LinearLayoutManager layoutManager = new PageThumbsListBarLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                this.source.isRightToLeft());
        setLayoutManager(layoutManager);

        // Specify an adapter
        if (this.source instanceof _PdfManager) {
            // A render state other than -1 is passed straight to setupAdapter as the page count;
            // at -1 the adapter is built later from the count handed to onPageLoaded.
            if (((_PdfManager) this.source).getRenderState() != -1) {
                setupAdapter(((_PdfManager) this.source).getRenderState());
            }
            else {
                ((_PdfManager) this.source).setPageLoadListener(new com.tornemex.adr.core.pdf._PdfManager.PageLoadListener() {
                    @Override
                    public void onPageLoaded(int numpages) {
                        final int page = numpages;
                        // The adapter is set from a task posted to the main looper, so it runs on
                        // the UI thread whichever thread calls onPageLoaded.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    setupAdapter(page);
                                } catch (Exception e)
                                {}
                            }
                        });

                    }
                });
            }
            scrollToPosition(this.source.getCurrentPageIndex());
        }
        else if (!isLaidOut()) {
            // Non-PDF readers wait for the first layout pass, build the adapter with 0 pages, and
            // then remove the listener so this happens only once.
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft,int  oldTop, int oldRight, int oldBottom) {
                    setupAdapter(0);
                    scrollToPosition(PageThumbsBarRecyclerView.this.source.getCurrentPageIndex());
                    PageThumbsBarRecyclerView.this.removeOnLayoutChangeListener(this);

                }
            });
        } else {
            setupAdapter(0);
            scrollToPosition(this.source.getCurrentPageIndex());
        }
    }

    /**
     * Unhooks the previous adapter's click callback, then builds a PDF adapter using numpages or a
     * tiled adapter, which ignores numpages. Any reader that is not a _PdfManager must be a
     * TileManager because of the cast. The list is positioned on the current page with a 10 px
     * offset before the adapter is attached.
     */
    private void setupAdapter(int numpages) {
        if (adapter != null && adapter instanceof PageSelector) {
            ((PageSelector) adapter).setOnPageClickListener(null);
        }

        if (this.source instanceof _PdfManager) {
            adapter = PdfPageThumbAdapter.create((_PdfManager) this.source,
                    LayoutIds.pdfThumbItem, showPageNumbers, false, numpages, thumbLoader);
        }
        else {
            adapter =  TiledPageAdapter.create(LayoutIds.tileThumbItem, (TileManager) this.source, thumbLoader);
        }


        ((PageSelector)adapter).setOnPageClickListener(this);

        ((LinearLayoutManager) this.getLayoutManager()).scrollToPositionWithOffset(
                this.source.getCurrentPageIndex(), 10);

        setAdapter(adapter);
    }

    @Override
    public void onPageSelected(int index) {
        // The index received is lowered by one before goToPage, so click sources must report pages
        // counted from one.
        source.goToPage(index-1, true);
    }

    @Override
    public void onPageDeselected(int index) {

    }

    @Override
    public void setOnPageClickListener(PageSelector listener) {

    }

    public boolean hasSource() {
        return source != null;
    }

    /**
     * Example: first visible item 50 and target 5 give a delta of 45 > 10, so the list jumps to 15
     * at once and then smooth-scrolls the last ten items. With a delta within ±10 there is no
     * jump.
     */
    public void scrollNear(final int position) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            int visiblePos =
                    ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            int deltaDistance = visiblePos - position;
            int intermediate = visiblePos;
            if (deltaDistance > 10) {
                intermediate = position + 10;
            } else if (deltaDistance < -10) {
                intermediate = position - 10;
            }
            if (intermediate != visiblePos) {
                scrollToPosition(intermediate);
            }
            // Posted so the smooth scroll starts after the jump above has been laid out.
            post(new Runnable() {
                public void run() {
                    smoothScrollToPosition(position);
                }
            });
        } else {
            smoothScrollToPosition(position);
        }
    }

    /**
     * stopScroll cancels any animation still running before the first fully visible item is
     * compared with the target. If they differ, the strip scrolls smoothly or snaps with offset 0.
     * If they already match but lastPosition differs, the item is re-aligned with a 10 px offset.
     * Needs a LinearLayoutManager because of the casts.
     */
    public void scrollToPage(int page, boolean smooth) {
        if (hasSource()) {
            stopScroll();
            int position = ((LinearLayoutManager) getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            if (page != position) {

                if (smooth) {
                    scrollNear(page);
                } else {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(
                            page, 0);
                }
                lastPosition = page;
            } else {
                if (lastPosition != position) {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(
                            page, 10);
                    lastPosition = page;
                }
            }
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {

        // Right-to-left readers use CenterSmoothScroller; otherwise RecyclerView hands the scroll
        // to the layout manager, which uses its own start-snapping scroller.
        if (ADRManager.getInstance().isRightToLeft()) {
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(this.getContext());
            smoothScroller.setTargetPosition(position);
            this.getLayoutManager().startSmoothScroll(smoothScroller);
        }
        else {
            super.smoothScrollToPosition(position);
        }
    }

    /**
     * Aligns the target's end edge with the end of the list: with box end 1080 and view end 1300
     * the returned distance is -220, moving the item 220 px toward the start.
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            return (boxEnd - viewEnd);
        }
    }

    /**
     * A BookGroupChangedEvent rebuilds the adapter only when it comes from a TileManager; a
     * PageChangeEvent scrolls smoothly to the event's page.
     */
    @Override
    public void update(Observable o, Object data) {
        if (o instanceof ADRReader) {
            if (data instanceof BookGroupChangedEvent && o instanceof TileManager) {
                setupAdapter(0);
            } else if (data instanceof PageChangeEvent) {
                int page = ((PageChangeEvent) data).page;
                scrollToPage(page, true);
            }
        }
    }
}
