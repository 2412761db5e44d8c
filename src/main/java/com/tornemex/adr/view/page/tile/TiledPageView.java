/*
 * Shows one page thumbnail with its page-number label, a bookmark icon and a highlight outline
 * drawn into a transparent overlay bitmap. bind stores the executors and page, registers a
 * PageObserver built from this view with the TileManager singleton, and calls loadPage. loadPage
 * shows a cached thumbnail at once, or runs a ThumbnailTask on the background executor whose
 * callbacks return to the main thread, and a missing thumbnail leads to requestThumbnail. update
 * handles TileManager events: bookmark changes refresh the icon, selection events redraw the
 * highlight and retry an unrendered page, and thumbnail events for this page reload it.
 */
package com.tornemex.adr.view.page.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.tile.ADRTilePage;
import com.tornemex.adr.core.tile.TileManager;

import app.drawable.DrawableFactory;
import app.drawable.ExecutorProvider;
import app.drawable.Logger2;
import app.drawable.PageObserver;
import app.page.loader.PageSelector;
import app.page.loader.ThumbnailTask;

import java.util.Observable;
import java.util.Observer;

import res.DimenIds;
import res.LayoutIds;
import res.StringRes2;
import res.ViewIds;

import events.BookmarkChangedEvent;
import events.PageEvent;
import events.PageSelectionEvent;
import events.PageThumbnailEvent;

public class TiledPageView extends RelativeLayout implements Observer {

    /**
     * Kept so that bind can remove the previous observer before adding a new one, which leaves one
     * registration per view across rebinds.
     */
    private PageObserver pageObserver;
    ImageView pageImage;
    ADRTilePage page;
    private ImageView bookmarkIcon;
    private ImageView highlightImage;
    private TextView pageNumberText;
    private PageSelector pageSelector;
    /**
     * Set true only in showBitmap and false when loadPage starts a load; setHighlighted draws only
     * while true, and update retries loading on a selection event for this page while false.
     */
    private boolean pageRendered = false;
    private boolean bookmarked = false;
    private final int layoutResId = LayoutIds.tiledPageView;
    private ExecutorProvider executors = null;
    /**
     * At most one load runs per view; every path that starts or restarts a load cancels this one
     * first.
     */
    private ThumbnailTask loadTask = null;
    /**
     * Stays -1 until the first bitmap is shown and is not reset by bind, so it can still name the
     * previous page while a new one loads.
     */
    private int displayedPageNumber = -1;
    private Paint highlightPaint;

    public TiledPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Cancels only a running task, swallows any exception from cancel, and always drops the
     * reference so a finished task is not reused.
     */
    private void cancelLoadTask() {
        if (loadTask != null && loadTask.isRunning()) {
            try {
                loadTask.cancel();
            } catch (Exception e) {
                // Ignore any lingering thread issues
            }
        }
        loadTask = null;
    }

    private void init(Context context) {
        // Inflates with this view as the parent so the findViewById lookups below find the
        // children.
        View.inflate(context, layoutResId, this);
        pageImage = findViewById(ViewIds.pageImage);
        highlightImage = findViewById(ViewIds.highlightImage);
        pageNumberText = findViewById(ViewIds.pageNumberText);
        bookmarkIcon = findViewById(ViewIds.bookmarkIcon);
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(false);

        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        bookmarkIcon.setImageDrawable(DrawableFactory.defaultDrawable(theme, getContext()));
        bookmarkIcon.setVisibility(GONE);
        pageNumberText.setTextColor(DrawableFactory.baseTint(theme));
        pageNumberText.setTypeface(DrawableFactory.labelTypeface(theme));
        pageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the number of the page on screen, not the bound page, so a tap during a
                // reload refers to the page still shown.
                pageSelector.onPageSelected(displayedPageNumber);
            }
        });
        pageImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pageSelector.onPageDeselected(displayedPageNumber);
                // Returning true consumes the long press, so no click, and therefore no selection,
                // follows the deselection.
                return true;
            }
        });
    }

    /**
     * pageRendered is set before setHighlighted, which draws nothing while it is false, and the
     * image is made visible before updateBookmarkIcon, which shows the icon only over a visible
     * image.
     */
    private void showBitmap(Bitmap bitmap) {
        pageRendered = true;
        final int pageNumber = page.getPageNumber();
        pageNumberText.setText(getResources().getString(StringRes2.pageNumber, pageNumber));
        displayedPageNumber = pageNumber;
        pageImage.setImageBitmap(bitmap);
        pageImage.setVisibility(VISIBLE);
        setHighlighted(page.isSelected());
        bookmarked = page.isBookmarked();
        updateBookmarkIcon();
    }

    /**
     * Static so the thumbnail callback can pass its view; executors must already be set by bind. A
     * laid-out image view asks TileManager for a thumbnail sized to its measured height; otherwise
     * a layout listener is added and a refresher posted, and an updater is posted in both cases.
     */
    static void requestThumbnail(TiledPageView view, ADRPage page) {
        if (view.pageImage.isLaidOut()) {
            int imageHeight = view.pageImage.getMeasuredHeight();
            TileManager.SingletonTileManager.getInstance().requestPageThumbnail((ADRTilePage) page, imageHeight);
        } else {
            // Wait until the ImageView is laid out so we know how large to make the page
            view.pageImage.addOnLayoutChangeListener(new TiledPageViewLayoutListener(view));
            view.executors.mainThread().execute(new TiledPageViewRefresher(view));
        }
        view.executors.mainThread().execute(new TiledPageViewUpdater(view));
    }

    /**
     * Returns early when the overlay already matches the request; a request to highlight before
     * the page is rendered falls to the else branch and hides the overlay instead.
     */
    private void setHighlighted(boolean highlighted) {
        if (highlighted && highlightImage.getVisibility() == VISIBLE) {
            return;
        }
        if (!highlighted && highlightImage.getVisibility() == INVISIBLE) {
            return;
        }
        if (highlighted && pageRendered) {
            if (pageImage == null || pageImage.getDrawable() == null) {
                return;
            }
            final int boxPos;          // 0=full box, 1=left edge only, 2=right edge only
            // Example with view mode 2 and 10 pages: index 0 and index 9 get a full box, index 4
            // gets a pair box; with 9 pages index 8 also gets a pair box because the count is odd.
            int pageIndex = page.getPageIndex();

            // Paired pages get a split box; the first page and the last page of an even page count get a full box
            if (TileManager.SingletonTileManager.getInstance().getViewMode() == 2 && pageIndex != 0
                    && (TileManager.SingletonTileManager.getInstance().getPageCount() % 2 != 0
                    || pageIndex != TileManager.SingletonTileManager.getInstance().getPageCount() - 1)) {
                boxPos = fullPairBox(pageIndex);
            } else {
                boxPos = 0;
            }

            int lineWidth = getResources().getDimensionPixelSize(DimenIds.highlightStrokeWidth);
            int lineColor = DrawableFactory.defaultTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter());
            highlightPaint.setColor(lineColor);
            highlightPaint.setStrokeWidth(lineWidth);
            // The overlay is sized to the image view, not to the thumbnail bitmap, so it outlines
            // the whole view.
            final int bitmapHeight = pageImage.getMeasuredHeight();
            final int bitmapWidth = pageImage.getMeasuredWidth();
            // Bitmap.createBitmap throws for a zero width or height, which happens before the view
            // has been measured.
            if (bitmapHeight == 0 || bitmapWidth == 0) {
                Logger2.log("TiledPageView", "SetHighlighted empty bitmap " + page.getPageNumber() + " and position " + boxPos);
                return;
            }
            // A new transparent ARGB_8888 bitmap per highlight keeps the page visible beneath and
            // leaves only the lines opaque.
            Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth,
                    bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas biggerCanvas = new Canvas(newBitmap);
            biggerCanvas.drawColor(Color.TRANSPARENT);
            Rect pos = new Rect(0, 0, bitmapWidth, bitmapHeight);

            drawBox(pos, biggerCanvas, boxPos, lineWidth, highlightPaint);

            highlightImage.setImageDrawable(new BitmapDrawable(getResources(), newBitmap));
            highlightImage.setVisibility(VISIBLE);
        } else {
            highlightImage.setImageBitmap(null);
            highlightImage.setVisibility(GONE);
        }
    }

    /**
     * Example, left to right: index 4 gives 2 (right edge only) and index 5 gives 1 (left edge
     * only); right to left swaps both.
     */
    private int fullPairBox(int pagenum) {
        final int boxPos;          // 1=left edge only, 2=right edge only
        if (pagenum % 2 == 0) {
            boxPos = !(ADRManager.ADRManagerInstance.getInstance().isRightToLeft()) ? 2 : 1;
        } else
            boxPos = (ADRManager.ADRManagerInstance.getInstance().isRightToLeft()) ? 2 : 1;
        return boxPos;
    }

    /**
     * The placeholder steps below run only when no thumbnail is cached; the image and overlay are
     * hidden, and hiding the image also hides the bookmark icon.
     */
    private void loadPage() {
        if (page.getThumb() != null) {
            showBitmap(page.getThumb());
            return;
        }
        pageImage.setVisibility(INVISIBLE);
        highlightImage.setVisibility(INVISIBLE);
        updateBookmarkIcon();
        pageRendered = false;
        resetPageImage();
        cancelLoadTask();
        loadTask = new ThumbnailTask(new ThumbnailTask.ThumbnailCallback() {
            @Override
            public void onThumbnailReady(ADRPage page, Bitmap thumbnail) {
                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a result for a page this view has since been rebound away from, so
                        // a late thumbnail cannot overwrite the current page.
                        if (page != TiledPageView.this.page) return;
                        showBitmap(thumbnail);
                        // The task has finished here; this call clears the reference so later
                        // checks see no load in progress.
                        cancelLoadTask();
                    }
                });
            }

            @Override
            public void onThumbnailMissing(ADRPage p) {
                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Run on the main thread because requestThumbnail reads layout state and
                        // adds listeners to the image view.
                        requestThumbnail(TiledPageView.this, p);
                    }
                });
            }
        }, page);
        executors.background().execute(loadTask);
    }

    final void updateBookmarkIcon() {
        final boolean show = bookmarked && pageImage.getVisibility() == VISIBLE;
        bookmarkIcon.setVisibility(show ? VISIBLE : GONE);
        // The icon switches between VISIBLE and GONE, which changes layout, so a new layout pass
        // is requested.
        requestLayout();
    }

    /**
     * Rebinding a page with the same index returns before anything is replaced, including the
     * executors and observer. executors must be stored before loadPage, which posts to them.
     */
    void bind(ADRTilePage page, ExecutorProvider executors) {
        if (this.page != null && page.getPageIndex() == this.page.getPageIndex()) {
            return;  // Already handled, nothing changing
        }
        this.executors = executors;
        this.page = page;
        bookmarked = page.isBookmarked();
        // Clears the old bitmap so the previous page is not shown while the new one loads.
        pageImage.setImageBitmap(null);
        pageImage.setVisibility(INVISIBLE);
        cancelLoadTask();
        if (pageObserver != null) {
            TileManager.SingletonTileManager.getInstance().deleteObserver(pageObserver);
        }
        pageObserver = new PageObserver(this, TileManager.SingletonTileManager.getInstance());
        TileManager.SingletonTileManager.getInstance().addObserver(pageObserver);

        loadPage();
    }

    public int getDisplayedPageNumber() {
        return displayedPageNumber;
    }


    /**
     * Leaves a white placeholder behind the image while no thumbnail is set.
     */
    public void resetPageImage() {
        pageImage.setMinimumWidth(0);
        pageImage.setBackgroundColor(Color.WHITE);
    }

    public void setSinglePageListener(PageSelector listener) {
        this.pageSelector = listener;
    }

    public void setTextColor(int color) {
        pageNumberText.setTextColor(color);
    }

    /**
     * Lines are inset by half the stroke width, integer-divided, so a centred stroke stays inside
     * the overlay. Example with lineWidth 4 on 200x300: top line at y 2, bottom line at y 298,
     * left edge at x 2, right edge at x 198.
     */
    private void drawBox(Rect pos, Canvas biggerCanvas, int boxPos, int lineWidth, Paint highlightPaint) {
        // Draw the bounding box around the bitmap; boxPos selects which vertical edges are drawn
        float xLeft1 = pos.left;
        float yTop1 = pos.top + lineWidth / 2;
        float xRight1 = pos.right + lineWidth / 2;
        float yBottom1 = yTop1;
        biggerCanvas.drawLine(xLeft1, yTop1, xRight1, yBottom1,
                highlightPaint);

        float xLeft2 = pos.left - lineWidth;
        float yTop2 = pos.bottom - lineWidth / 2;
        float xRight2 = pos.right + lineWidth / 2;
        float yBottom2 = yTop2;
        biggerCanvas.drawLine(xLeft2, yTop2, xRight2,
                yBottom2, highlightPaint);
        // Draw left edge
        if (boxPos == 0 || boxPos == 1) {
            float xLeft3 = pos.left + lineWidth / 2;
            float yTop3 = pos.top;
            float xRight3 = xLeft3;
            float yBottom3 = pos.bottom;
            biggerCanvas.drawLine(xLeft3, yTop3, xRight3, yBottom3,
                    highlightPaint);
        }

        // Draw right edge
        if (boxPos == 0 || boxPos == 2) {
            float xLeft4 = pos.right - lineWidth / 2;
            float yTop4 = pos.top;
            float xRight4 = xLeft4;
            float yBottom4 = pos.bottom;
            biggerCanvas
                    .drawLine(xLeft4, yTop4, xRight4, yBottom4, highlightPaint);
        }
    }

    @Override
    public void update(Observable o, Object e) {
        // Events from any other observable, and events arriving before the first bind, are
        // ignored.
        if (!(o instanceof TileManager) || page == null) return;

        if (!(e instanceof PageEvent)) return;

        if (e instanceof BookmarkChangedEvent) {
            bookmarked = page.isBookmarked();
            updateBookmarkIcon();
        } else if (e instanceof PageSelectionEvent) {
            // Only an unrendered view whose page index matches the event reloads; every selection
            // event then re-reads this page's selected flag.
            if (!pageRendered && ((PageEvent) e).pageIndex == page.getPageIndex()) {
                cancelLoadTask();
                loadPage();
            }
            setHighlighted(page.isSelected());
        } else if (e instanceof PageThumbnailEvent) {
            if (((PageThumbnailEvent) e).pageIndex == page.getPageIndex()) {
                cancelLoadTask();
                loadPage();
            }
        }
    }
}
