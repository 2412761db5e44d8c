/*
 * Draws one or more tile pages side by side as a zoomable, scrollable surface and picks a tile
 * zoom level from the current scale. setPages builds per-page tile sets, the zoom-level scales,
 * page offsets and a TileView to draw on, then requests each page's placeholder tile. Every
 * scroll, scale change, first layout and tile update runs updateVisibleTiles. That pass finds the
 * current level's tiles inside the viewport, requests missing bitmaps, picks coarser or finer
 * substitutes for tiles still loading and releases tiles no longer shown. drawTile then paints the
 * chosen tiles, and the listeners hear of loading, readiness, taps and scroll ends.
 */
package com.tornemex.adr.view.page.tile;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.color.ReadingPreferences;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.tile.ADRTile;
import com.tornemex.adr.core.tile.ADRTilePage;
import com.tornemex.adr.core.tile.TileBitmapExecutor;
import com.tornemex.adr.core.tile.TileManager;
import com.tornemex.adr.view.widget.ScalingScrollView;

import app.page.loader.PageScrollListener;

import res.BoolIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class TiledScalingScrollView extends ScalingScrollView implements ScalingScrollView.ScaleChangeListener, TileView.TileHost {
    /**
     * Scale of each zoom level relative to the finest level, whose entry is 1.
     */
    private float[] zoomScales;
    private int zoomIndex;
    private TileView tileCanvas;
    /**
     * Level and scale recorded at the last level switch. updateZoomLevel compares the scale to
     * tell zooming in from zooming out, and updateVisibleTiles compares the level to choose
     * coarser or finer substitutes.
     */
    private int previousZoomIndex = 0;
    private float previousScale = 0f;
    private GestureDetector gestureDetector;
    /**
     * While false, updateZoomLevel pins the level to 0; releaseTiles clears it and resetZoom sets
     * it.
     */
    private boolean needsLayout = true;
    /**
     * Set after onLayout; while false, the next layout reruns minimum-scale setup and the
     * visible-tile pass.
     */
    private boolean laidOut;
    private ADRTilePage[] pages;
    /**
     * Per page, the current level's tiles that intersect the viewport, kept in row-major insertion
     * order.
     */
    private LinkedHashSet<ADRTile>[] visibleTiles;

    /**
     * Per page, the tiles drawTile paints, which are loaded visible tiles plus substitutes for
     * missing ones.
     */
    private ArrayList<ADRTile>[] displayedTiles;
    /**
     * Snapshot of the last displayed lists, used to release tiles that dropped out.
     */
    private ArrayList<ADRTile>[] previousTiles;

    private PageScrollListener pageEventListener;
    private Rect viewportRect = new Rect();
    /**
     * The viewport divided by the current scale, in the same units as the scaled tile rects.
     */
    private Rect scaledViewport = new Rect();

    /**
     * Shift that centers content narrower or shorter than the viewport; reset and recomputed on
     * each visible-tile pass.
     */
    private Point centerOffset = new Point();
    private Rect tileDrawRect = new Rect();
    /**
     * Horizontal start of each page in content units.
     */
    private int[] pageOffsets;
    /**
     * Tile (0, 0) of each page's default zoom level, used as the last fallback and kept across
     * non-forced releases.
     */
    private ADRTile[] placeholderTiles;
    /**
     * Set on the first draw and cleared by setPages; scale-change scroll-end events wait for it.
     */
    private boolean drawn = false;
    @Nullable
    private ContentEventListener contentEventListener;

    public TiledScalingScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    /**
     * Walks up the levels, where the parent of tile (x, y) is (x/2, y/2) one level coarser, and
     * the first ancestor with a bitmap wins. Level 0 is never consulted: once the parent level
     * would be 0 or less, the page's placeholder is used, but only if every page's placeholder is
     * loaded. For example, (5, 3) at level 3 checks (2, 1) at level 2, then (1, 0) at level 1,
     * then the placeholder; a failed lookup returns null.
     */
    private ADRTile findFallbackTile(ADRTile child, int pageIndex, int zoomIndex) {
        int px = child.getCoordinates().x / 2;
        int py = child.getCoordinates().y / 2;
        int parentZoomIndex = zoomIndex - 1;
        if (parentZoomIndex <= 0) {
            if (placeholdersLoaded()) {
                return placeholderTiles[pageIndex];
            } else {
                return null;
            }
        }
        try {
            ADRTile parent = pages[pageIndex].getZoomLevels().get(parentZoomIndex).getTilesMatrix().get(py).get(px);
            if (parent.hasBitmap()) {
                return parent;
            } else {
                return findFallbackTile(parent, pageIndex, parentZoomIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only if all placeholders have bitmaps, and true for an empty array.
     */
    private boolean placeholdersLoaded() {
        boolean loaded = true;
        for (ADRTile t : placeholderTiles) {
            loaded &= t.hasBitmap();
        }
        return loaded;
    }

    /**
     * Each boundary between levels i-1 and i sits 25% of the way up when zooming in and 10% when
     * zooming out, so switching lags in both directions. previousScale only moves on a switch, so
     * direction is measured from the scale at the last switch. With scales [0.25, 0.5, 1], zooming
     * in to 0.6 passes 0.3125 but not 0.625, giving level 1. Zooming out to 0.3 passes 0.275 but
     * not 0.55, also giving level 1. If no boundary decides, the level is kept.
     */
    private void updateZoomLevel() {
        if (laidOut && needsLayout) {
            int zi = zoomIndex;
            float scale = getScale();
            boolean isZoomToBig = scale > previousScale;
            float heuristicFactor = isZoomToBig ? 0.25f : 0.1f;
            for (int i = 1; i < zoomScales.length; ++i) {
                float lower = zoomScales[i - 1];
                float higher = zoomScales[i];
                float threshold = lower + (higher - lower) * heuristicFactor;
                if (scale > threshold) {
                    if (isZoomToBig) {
                        zi = i;
                    }
                    continue;
                }
                if (!isZoomToBig) {
                    zi = i - 1;
                }
                break;
            }

            if (zi != zoomIndex) {
                previousScale = scale;
                previousZoomIndex = zoomIndex;
                zoomIndex = zi;
            }
        } else {
            // Before layout, or while needsLayout is off, only level 0 is used.
            zoomIndex = 0;
        }
    }

    private void setupListeners() {
        setScaleChangedListener(this);
        // The detector passes double taps and confirmed single taps to this view's own handlers,
        // and onTouch returns its result.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(this);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void updateVisibleTiles() {
        viewportRect.left = getScrollX();
        viewportRect.top = getScrollY();

        viewportRect.right = viewportRect.left + getMeasuredWidth();
        viewportRect.bottom = viewportRect.top + getMeasuredHeight();

        float currentScale = getScale();
        // Dividing by the scale maps the scrolled viewport into content units; scroll x 600 and
        // width 1080 at scale 2 give left 300 and right 840.
        scaledViewport.set(
                (int) (viewportRect.left / currentScale),
                (int) (viewportRect.top / currentScale),
                (int) (viewportRect.right / currentScale),
                (int) (viewportRect.bottom / currentScale));
        centerOffset.x = centerOffset.y = 0;

        for (int pageIndex = 0; pageIndex < pages.length; ++pageIndex) {
            visibleTiles[pageIndex].clear();

            for (int y = 0; y < pages[pageIndex].getZoomLevels().get(zoomIndex).getTilesMatrix().size(); ++y) {
                List<ADRTile> row = pages[pageIndex].getZoomLevels().get(zoomIndex).getTilesMatrix().get(y);

                for (int x = 0; x < row.size(); ++x) {
                    ADRTile currentTile = row.get(x);
                    // Level zoomIndex is scaled by contentScale / zoomScales[zoomIndex], so every
                    // level covers the same content area.
                    Rect scaledTileRect = currentTile.getRect(contentScale / zoomScales[zoomIndex]);

                    // Working on a copy keeps offset and intersect from changing the rect getRect
                    // returned.
                    Rect pageScaledTileRect = new Rect(scaledTileRect);
                    pageScaledTileRect.offset(pageOffsets[pageIndex], 0);

                    if (pageScaledTileRect.intersect(scaledViewport)) {
                        visibleTiles[pageIndex].add(currentTile);
                    }
                }
            }

            // Request bitmaps for visible tiles that have none yet
            for (ADRTile tile : visibleTiles[pageIndex]) {
                if (!tile.hasBitmap()) {
                    TileManager.SingletonTileManager.getInstance().requestTile(tile, 1, tileCanvas);
                }
            }
        }

        // Keeps the latest tile that is not left of or above the current pick on the same or an
        // earlier page, and always takes the first tile of a later page. For a rectangular block
        // scanned row by row, this ends on the bottom-right visible tile of the last page with any
        // visible tile.
        int centerPage = 0;
        ADRTile leftMostPage = null;
        for (int pageIndex = 0; pageIndex < pages.length; ++pageIndex) {
            for (ADRTile tile : visibleTiles[pageIndex]) {
                if (leftMostPage != null && pageIndex <= centerPage
                        && (tile.getCoordinates().x < leftMostPage.getCoordinates().x
                        || tile.getCoordinates().y < leftMostPage.getCoordinates().y)) {
                    continue;
                }
                centerPage = pageIndex;
                leftMostPage = tile;
            }
        }

        if (leftMostPage != null) {
            Rect scaledTileRect = leftMostPage.getRect(contentScale / zoomScales[zoomIndex]);
            Rect pageScaledTileRect = new Rect(scaledTileRect);
            pageScaledTileRect.offset(pageOffsets[centerPage], 0);

            // Half the gap to the viewport edge centers the content; a tile right edge of 1000 and
            // a viewport right of 1200 give an x offset of 100.
            if (pageScaledTileRect.right < scaledViewport.right) {
                centerOffset.x = (scaledViewport.right - pageScaledTileRect.right) / 2;
            }
            if (pageScaledTileRect.bottom < scaledViewport.bottom) {
                centerOffset.y = (scaledViewport.bottom - pageScaledTileRect.bottom) / 2;
            }
        }

        for (int pageIndex = 0; pageIndex < pages.length; ++pageIndex) {
            // The old list is copied before it is replaced, so the release loop below can find
            // tiles that dropped out.
            previousTiles[pageIndex].clear();
            previousTiles[pageIndex].addAll(displayedTiles[pageIndex]);

            ArrayList<ADRTile> displayed = new ArrayList<>();
            for (ADRTile tile : visibleTiles[pageIndex]) {
                if (tile.hasBitmap()) {
                    displayed.add(tile);
                } else {
                    // When zooming in or staying on the same level, a missing tile is covered by
                    // its nearest loaded ancestor.
                    if (zoomIndex >= previousZoomIndex) {
                        ADRTile fallback = findFallbackTile(tile, pageIndex, zoomIndex);
                        if (fallback != null && !displayed.contains(fallback)) {
                            displayed.add(fallback);
                        }
                    } else {
                        // When zooming out, a missing tile is covered by its four loaded children
                        // one level finer; that level exists because zoomIndex is below
                        // previousZoomIndex. Child tiles of (x, y) span columns 2x to 2x+1 and
                        // rows 2y to 2y+1. If any child lacks a bitmap, the placeholder is put in
                        // front to fill the gaps.
                        boolean bitmapLoaded = true;
                        for (int y = 0; y <= 1; ++y) {
                            for (int x = 0; x <= 1; ++x) {
                                ADRTile child = pages[pageIndex].getZoomLevels().get(zoomIndex + 1).getTilesMatrix().get(2 * tile.getCoordinates().y + y).get(2 * tile.getCoordinates().x + x);
                                if (child.hasBitmap()) {
                                    if (!displayed.contains(child)) {
                                        displayed.add(child);
                                    }
                                } else {
                                    bitmapLoaded = false;
                                }
                            }
                        }
                        if (!bitmapLoaded && !displayed.contains(placeholderTiles[pageIndex])) {
                            displayed.add(0, placeholderTiles[pageIndex]);
                        }
                    }
                }
            }
            Collections.sort(displayed, new ZoomIndexComparator(this));
            displayedTiles[pageIndex] = displayed;

            // Fires for each page with something to draw, on every pass, so listeners must
            // tolerate repeats.
            if (!displayed.isEmpty() && contentEventListener != null) {
                contentEventListener.onContentReady();
            }
        }

        // Tiles shown last pass but not now are cleared, and any not idle in the bitmap executor
        // are handed back to the tile manager; the placeholder is never released here.
        for (int pageIndex = 0; pageIndex < pages.length; ++pageIndex) {
            for (ADRTile tile : previousTiles[pageIndex]) {
                if (tile == placeholderTiles[pageIndex] || displayedTiles[pageIndex].contains(tile)) {
                    continue;
                }
                tile.clear();
                if (tile.getState() != TileBitmapExecutor.State.IDLE) {
                    TileManager.SingletonTileManager.getInstance().releaseTile(tile);
                }
            }
        }
    }

    /**
     * Turns zoom-level selection off and, if it was on, calls onTileUpdated first, so a laid-out
     * view rebuilds its displayed lists at level 0 before the release. resetScale goes back to the
     * initial scale and the top, keeping the horizontal scroll. Unless forced, placeholders
     * survive; other displayed tiles are cleared if loaded, or handed back to the tile manager if
     * not idle.
     */
    public void releaseTiles(boolean forced, boolean resetScale) {
        boolean needsUpdate = needsLayout;
        needsLayout = false;
        if (needsUpdate)
            onTileUpdated();

        if (resetScale) {
            setScale(initialScale);
            scrollTo(getScrollX(), 0);
        }

        if (pages != null) {
            for (int i = 0; i < pages.length; i++) {
                for (ADRTile tile : displayedTiles[i]) {
                    if ((tile == placeholderTiles[i]) && !forced) {
                        continue;
                    }
                    if (tile.hasBitmap()) {
                        tile.clear();
                    } else {
                        if (tile.getState() != TileBitmapExecutor.State.IDLE) {
                            TileManager.SingletonTileManager.getInstance().releaseTile(tile);
                        }
                    }
                }
            }
        }
    }

    public void setPages(ADRTilePage[] pageArray) {
        TileManager.SingletonTileManager.getInstance().refreshSelection();
        drawn = false;
        // With two pages in right-to-left mode, the order is swapped so the second page given is
        // laid out first.
        if (pageArray.length == 2 && ADRManager.ADRManagerInstance.getInstance().isRightToLeft()) {
            this.pages = new ADRTilePage[2];
            this.pages[0] = pageArray[1];
            this.pages[1] = pageArray[0];
        } else {
            this.pages = pageArray;
        }
        visibleTiles = new LinkedHashSet[pageArray.length];
        displayedTiles = new ArrayList[pageArray.length];
        previousTiles = new ArrayList[pageArray.length];
        for (int i = 0; i < pageArray.length; ++i) {
            visibleTiles[i] = new LinkedHashSet<>();
            displayedTiles[i] = new ArrayList<>();
            previousTiles[i] = new ArrayList<>();
        }
        placeholderTiles = new ADRTile[pageArray.length];
        for (int i = 0; i < pageArray.length; ++i) {
            placeholderTiles[i] = pages[i].getDefaultZoom().getTilesMatrix().get(0).get(0);
        }

        zoomScales = new float[pageArray[0].getZoomLevelsSize()];
        int zoomIndexMax = pages[0].getZoomLevelsSize() - 1;
        // Built from the finest level down, each level's scale is the next finer scale divided by
        // their height ratio; heights 1000, 2000 and 4000 give [0.25, 0.5, 1].
        for (int zoomIndex = zoomIndexMax; zoomIndex >= 0; --zoomIndex) {
            if (zoomIndex == zoomIndexMax) {
                zoomScales[zoomIndex] = 1;
            } else {
                float zoomLevelScale = (float) pageArray[0].getZoomLevels().get(zoomIndex + 1).getTotalSize().y
                        / pageArray[0].getZoomLevels().get(zoomIndex).getTotalSize().y;
                zoomScales[zoomIndex] = zoomScales[zoomIndex + 1] / zoomLevelScale;
            }
        }

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int displayHeight = size.y;

        // A default-level height of 2000 on a 1000-pixel display, times a finest-to-coarsest
        // height ratio of 4, gives 8. contentScale is the setup parameter's view width divided by
        // that, capped at 3.0.
        float maxZoomScale = (float) pages[0].getDefaultZoom().getTotalSize().y / displayHeight
                * ((float) pages[0].getZoomLevels().get(zoomIndexMax).getTotalSize().y / pages[0].getZoomLevels().get(0).getTotalSize().y);
        contentScale = Math.min(ADRManager.ADRManagerInstance.getInstance().getSetupParameter().getViewWidth() / maxZoomScale, 3.0f);
        int pageWidth = 0;
        int pageHeight = 0;

        pageOffsets = new int[pageArray.length];

        // Each page starts after the finest-level widths of the pages before it, scaled by
        // contentScale; widths 1000 and 1000 at contentScale 0.5 give offsets 0 and 500. The
        // canvas height comes from the first page only.
        for (int i = 0; i < pageArray.length; ++i) {
            pageOffsets[i] = (int) (pageWidth * contentScale);
            Point pageZoomSize = pages[i].getZoomLevels().get(zoomIndexMax).getTotalSize();

            pageWidth += pageZoomSize.x;
            if (i == 0) {
                pageHeight = pageZoomSize.y;
            }
        }
        updateZoomLevel();

        // The TileView is the drawing surface and is passed to every tile request.
        tileCanvas = new TileView(this);
        super.addView(tileCanvas, -1, generateDefaultLayoutParams());
        tileCanvas.setTileSize((int) (contentScale * pageWidth), (int) (contentScale * pageHeight));

        for (ADRTile tile : placeholderTiles) {
            TileManager.SingletonTileManager.getInstance().requestTile(tile, 1, tileCanvas);
        }

        if (contentEventListener != null) {
            contentEventListener.onContentLoading();
        }
    }

    /**
     * Turns zoom-level selection back on and runs a tile update only when it was off, so repeated
     * calls do no extra work.
     */
    public void resetZoom() {
        TileManager.SingletonTileManager.getInstance().refreshSelection();
        boolean needsUpdate = !needsLayout;
        needsLayout = true;
        if (needsUpdate) {
            onTileUpdated();
        }
    }

    @Override
    public void drawTile(Canvas canvas) {
        drawn = true;
        for (int pageIndex = 0; pageIndex < pages.length; ++pageIndex) {
            for (ADRTile tile : displayedTiles[pageIndex]) {
                int tileZoomIndex = tile.getZoomIndex();
                Rect scaledTileRect = tile.getRect(contentScale / zoomScales[tileZoomIndex]);
                tileDrawRect = new Rect(scaledTileRect);
                tileDrawRect.offset(centerOffset.x, centerOffset.y);
                tileDrawRect.offset(pageOffsets[pageIndex], 0);
                if (pageIndex > 0) {
                    tileDrawRect.offset(-(int) Math.ceil(contentScale * 2), 0);
                }
                if (tile.hasBitmap()) {
                    canvas.drawBitmap(tile.getBitmap(), null, tileDrawRect, null);
                }
            }
        }
    }

    @Override
    public void onTileUpdated() {
        // Before layout, laidOut is cleared so the coming onLayout reruns the full setup instead
        // of drawing now.
        if (isLaidOut()) {
            updateZoomLevel();
            updateVisibleTiles();
            tileCanvas.invalidate();
        } else {
            laidOut = false;
            requestLayout();
        }
    }

    @Override
    public void onScaleChanged(ScalingScrollView view, float scale, float focusY) {
        updateZoomLevel();
        updateVisibleTiles();
        tileCanvas.invalidate();
        // The scroll end is held back until the first draw and is not reported at the minimum
        // scale.
        if (!drawn)
            return;
        if (pageEventListener != null && scale != minimumScale)
            pageEventListener.onScrollEnd();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!laidOut) {
            // A book uses COVER on a large screen or when book mode is off; anything else uses
            // CONTAIN. The && binds before ||, so the test reads !isBook || (!largeScreen &&
            // bookModeActive).
            boolean isBook = getResources().getBoolean(ADRManager.ADRManagerInstance.getInstance().getSetupParameter().getBoolResId());
            if (!isBook
                    || !getResources().getBoolean(BoolIds.isLargeScreen)
                    && ReadingPreferences.Instance.getInstance().isBookModeActive()) {
                setMinimumScaleMode(MinimumScaleMode.CONTAIN);
            } else {
                setMinimumScaleMode(MinimumScaleMode.COVER);
            }
            updateMinimumScale();
            updateVisibleTiles();
        }
        laidOut = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int horizontal, int vertical, int previousHorizontal, int previousVertical) {
        super.onScrollChanged(horizontal, vertical, previousHorizontal, previousVertical);
        updateVisibleTiles();
        tileCanvas.invalidate();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (pageEventListener != null) {
            // A confirmed single tap is reported as a zero-velocity scroll with position -1.
            pageEventListener.onScrolled(0, 0, -1);
        }
        return super.onSingleTapConfirmed(e);
    }

    public void setContentEventListener(@Nullable ContentEventListener listener) {
        this.contentEventListener = listener;
    }

    public void setPageEventListener(PageScrollListener pageEventListener) {
        this.pageEventListener = pageEventListener;
    }

    /**
     * TilePageFragment implements this; onContentLoading is sent from setPages, and onContentReady
     * from each visible-tile pass that has something to draw.
     */
    interface ContentEventListener {
        public void onContentReady();

        public void onContentLoading();
    }
}
