/*
 * Renders one group of PDF pages side by side on a canvas and turns touch input into scrolling,
 * zooming, taps and long presses. In fit-to-view mode, measurement sizes each page from the view
 * and the page aspect ratio and passes that size to the shared PDF manager. Drawing then lays the
 * pages out from offsetX/offsetY and the current scale, and records each page's screen origin plus
 * the right and bottom overhang; scrolling and tap mapping read these values back. Gesture
 * callbacks change the offsets or the scale and invalidate. When the view is zoomed, not paused
 * and flagged for redraw, the drawing pass asks the manager to render the visible page regions and
 * draws any zoom bitmap on top. Page observers call update, which re-lays out the group when a
 * page reports an update or change event outside a scroll.
 */
package com.tornemex.adr.view.page.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.article.ADRZone;
import com.tornemex.adr.core.pdf.ADRMissedPDFDocumentException;
import com.tornemex.adr.core.pdf.PageScaler;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPage;
import com.tornemex.adr.core.pdf._PdfPageGroup;
import com.tornemex.adr.core.pdf._PdfRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

import app.drawable.DrawableFactory;
import app.drawable.PageObserver;
import app.page.loader.PageScrollListener;
import res.BoolIds;
import zoom.PageZoom;
import res.StyleableRes;

import events.PageChangeEvent2;
import events.PageUpdateEvent;

/**
 * Draws a group of PDF pages and handles zoom and scroll gestures on them.
 */
public class PdfPageViewGroupCanvas extends View implements Observer {
    /**
     * Stroke paint for the placeholder border, drawn when a page has neither a standard bitmap nor
     * a thumbnail.
     */
    private Paint pageBorderPaint = null;
    /**
     * Static, so the first instance creates it with the theme tint in effect at that moment, and
     * all later instances share it.
     */
    private static Paint pageNumberPaint;
    /**
     * Static and overwritten by setBaseScale with twice the base scale; it is the lower bound for
     * maxScale in updateMaxScale.
     */
    private static float minPageSize = 10;
    /**
     * Drives the long-press progress ticks; it is created on ACTION_DOWN, then cancelled and
     * nulled by stopLongPress.
     */
    private Timer longPressTimer;
    final Handler handler = new Handler();
    ADRArticle currentArticle;
    /**
     * When non-null during a long press, the progress ring is drawn and only this zone is
     * highlighted instead of every zone on the pages.
     */
    ADRZone highlightZone;
    /**
     * Screen point of the last pinch or double tap; applyScale keeps the content under it fixed,
     * and skips repositioning when focusX is 0.
     */
    private float focusX;
    private float focusY;
    /**
     * Content coordinate under the focus point, divided by lastScale, so multiplying it by the new
     * scale gives where that point lands after zooming.
     */
    private float pivotX;
    private float pivotY;
    /**
     * Set by onMeasure only in fit-to-view mode.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * Unscaled page size chosen in onMeasure; scaledPageWidth/Height are these values times
     * currentScale.
     */
    private float pageWidth;
    private float pageHeight;
    private float scaledPageWidth;
    private float scaledPageHeight;
    private Paint pageFillPaint;
    private Paint bitmapPaint;
    private _PdfPageGroup pageGroup;
    private boolean tilingEnabled;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private DisplayMetrics displayMetrics;
    /**
     * Read once at construction; it reverses page order in layout, region rendering and tap
     * mapping.
     */
    private boolean rightToLeft;
    private boolean fitToView = false;
    private Paint progressFillPaint;
    private Paint zoneFillPaint;
    private Paint progressStrokePaint;
    private Paint zoneStrokePaint;
    /**
     * While paused, no render regions are submitted and the zoom-bitmap overlay is skipped.
     */
    private boolean paused;
    private boolean longPressEnabled;
    /**
     * Long-press progress from 0 to 1, set by setProgress; it drives the sweep of the arc and the
     * size of the filled circle.
     */
    private float progress;
    private PageScrollListener listener;
    private boolean zoneTapEnabled;
    boolean progressVisible;
    /**
     * -1 until the first ACTION_DOWN with long press enabled; after that, the centre of the
     * progress ring.
     */
    float pressX = -1;
    float pressY = -1;
    /**
     * Scale used for the last completed draw; pivot calculations divide by it so they match what
     * is on screen.
     */
    private float lastScale = 1.0f;
    private float currentScale = 1.0f;
    private float initialScale = 1.0f;
    private float minScale = 1.0f;
    /**
     * Upper bound enforced by applyScale; updateMaxScale recomputes it.
     */
    private float maxScale = 5.0f;
    private float baseScale;
    /**
     * Translation of the page strip; the page at the strip's left edge is placed at offsetX,
     * offsetY.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Screen position of the leftmost page as of the last draw; a negative value means content is
     * scrolled off the left or top edge.
     */
    private float originX;
    private float originY;
    /**
     * Pixels by which the strip's right (or bottom) edge extends past the view in the last draw; a
     * positive value means content remains to scroll to.
     */
    private float rightLimit;
    private float bottomLimit;
    private boolean scaling = false;
    /**
     * While false, the next onDraw only recomputes offsets through updateLayout and invalidates;
     * updateLayout sets it true so the following frame draws pages.
     */
    private boolean layoutDirty = false;
    /**
     * Screen origin of each page in pageGroup order, rebuilt every drawing frame; tap and zone
     * hit-testing read it, so they see the last drawn layout.
     */
    private ArrayList<PointF> pageOrigins;
    /**
     * Set after a gesture ends while zoomed; the next draw then submits render regions, clears the
     * flag and runs updateLayout again.
     */
    private boolean redrawNeeded = false;
    private boolean scrolling = false;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Decides whether this view keeps the touch stream or lets the parent intercept it; the
        // view keeps it while content is hidden in the drag direction. distX > 0 means the finger
        // moved left, so content must remain to the right (rightLimit > 0); distX < 0 needs
        // content off the left edge (originX < 0). Any pending long press is cancelled first.
        boolean shouldInterceptScroll(float distX) {
            stopLongPress();
            if (distX > 0 && rightLimit > 0) {
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            } else if (distX < 0 && originX < 0) {
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            } else {
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claims the stream on every down, so the parent cannot take it before the scroll and
            // scale detectors decide.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Positive when the finger moved left, matching the sign onScroll receives for
            // distanceX.
            float distX = e1.getX() - e2.getX();
            return shouldInterceptScroll(distX) ||
                    super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            stopLongPress();

            // Marks a scroll in progress: page update events then skip re-layout, and ACTION_UP
            // can request a redraw at the new position.
            scrolling = true;
            boolean handled;
            // During a pinch the scale listener owns the offsets, so no scroll is applied.
            if (!scaling) {
                handled = scrollBy(distanceX, distanceY);
                if (handled) {
                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // Nothing moved because an edge was reached, so the parent may take over when
                    // no content is hidden in that direction.
                    shouldInterceptScroll(distanceX);
                }
            } else {
                handled = super.onScroll(e1, e2, distanceX, distanceY);
            }
            return handled;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            stopLongPress();
            final float x = e.getX();
            final float y = e.getY();
            focusX = x;
            focusY = y;
            // The pivot is the touched point in unscaled content space, measured at the scale
            // currently on screen.
            pivotX = (focusX - originX) / lastScale;
            pivotY = (focusY - originY) / lastScale;
            float zoom;
            // Three-step zoom cycle. With maxScale 5: scale 1 goes to 2, 2 goes to 4, 4 (below
            // 4.5) jumps to 5, and 5 returns to initialScale with a reset notice.
            if (lastScale < maxScale / 2) {
                zoom = 2f * lastScale;
                notifyZoomBegin();
            } else if (lastScale < maxScale * .9f) {
                zoom = maxScale;
                notifyZoomBegin();
            } else {
                zoom = initialScale;
                notifyZoomReset();
            }
            applyScale(zoom);
            // Asks the next draw to submit render regions for the new scale.
            redrawNeeded = true;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            handleTap(event);
            return true;
        }
    };
    boolean zoneFound = false;

    public PdfPageViewGroupCanvas(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read first, then paints and detectors are built; both steps must finish
        // before the view receives any touch or draw.
        readAttributes(context, attrs);
        initPaints(context);
    }

    /**
     * Clearing the flag makes the next onDraw recompute offsets instead of drawing with the old
     * ones.
     */
    public void resetLayout() {
        layoutDirty = false;
    }

    void setBaseScale(float scale) {
        baseScale = scale;
        // minPageSize is static, so this also changes the floor seen by other instances.
        minPageSize = baseScale * 2;
        updateMaxScale();
    }

    void setPageGroup(_PdfPageGroup group) {
        // Drawing, layout and update use pageGroup without a null check, so a group must be set
        // before the view is laid out. A PageObserver is registered on each page.
        pageGroup = group;
        if (pageGroup != null) {
            for (_PdfPage page : pageGroup.getPages()) {
                page.addObserver(new PageObserver(this, page));
            }
        }
    }

    void setFitToView(boolean fitToView) {
        this.fitToView = fitToView;
    }

    private void updateScaledSize() {
        // Rounds to two decimals; for example, 612 × 1.333 = 815.796 becomes 815.8.
        scaledPageWidth = (float) (Math.round(pageWidth * currentScale * 100.0) / 100.0);
        scaledPageHeight = (float) (Math.round(pageHeight * currentScale * 100.0) / 100.0);
    }

    // Centers content smaller than the view; otherwise keeps the offset within the scroll limits.
    private float computeOffset(float scaledSize, float viewSize, float origin, float limit, float offset, float delta) {
        // Returns the new offset along one axis. Content narrower than the view is centred: 800 in
        // 1000 gives 100. Otherwise delta is the scroll distance. If the leading edge would move
        // past 0, the offset pins to 0 (origin -50, delta -80). If the trailing overhang (limit)
        // is smaller than delta, the offset moves only by limit, so the far edge meets the view
        // edge (limit 20, delta 30 moves by 20). Otherwise it moves by delta.
        if (scaledSize < viewSize) {
            offset = (int) ((viewSize - scaledSize) / 2.);
        } else if (!(origin - delta > 0)) {
            if (limit - delta < 0) {
                offset -= (limit);
            } else {
                offset -= delta;
            }
        } else {
            offset = 0;
        }
        return offset;
    }

    private Rect getPageRect(int index) {
        // Returns the visible part of one page in that page's own scaled pixel space. It finds the
        // visible span of the whole strip from the left scroll (-originX) and the right overhang,
        // then shifts it by index page widths and clamps it to the page. Example: two pages 1000
        // wide, originX -1200, rightLimit 300, so the strip span is 1200..1700. Page 1 gives
        // 200..700; page 0 gives 1200..1000, which is empty.
        Rect pageRect = new Rect();
        pageRect.left = (originX >= 0 ? 0 : (int) -originX);
        pageRect.right = (rightLimit <= 0 ? (int) (scaledPageWidth * pageGroup.getPages().length) :
                (int) (scaledPageWidth * pageGroup.getPages().length - rightLimit));
        pageRect.top = (originY >= 0 ? 0 : (int) -originY);
        pageRect.bottom = (bottomLimit <= 0 ? (int) scaledPageHeight :
                (int) (scaledPageHeight - bottomLimit));
        // In right-to-left order page 0 sits at the far right, so the index is mirrored before
        // shifting.
        if (rightToLeft) index = pageGroup.getPages().length - 1 - index;
        pageRect.left = (int) Math.max(0, pageRect.left - (index * scaledPageWidth));
        pageRect.right = (int) (pageRect.right > (index + 1) * scaledPageWidth ?
                scaledPageWidth : pageRect.right - (index * scaledPageWidth));
        return pageRect;
    }

    private void initPaints(Context context) {
        // Reading direction is taken only here, so a later change in the manager does not reach an
        // existing view.
        rightToLeft = com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().isRightToLeft();
        ReaderTheme filter =
                ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        // Stays empty until onMeasure fills it in fit-to-view mode; updateMaxScale reads it.
        displayMetrics = new DisplayMetrics();
        // Each paint is created only if it is still null; pageNumberPaint, being static, keeps the
        // tint of the first instance.
        if (pageNumberPaint == null) {
            pageNumberPaint = new Paint();
            pageNumberPaint.setStyle(Paint.Style.FILL);
            pageNumberPaint.setColor(DrawableFactory.rawTint(filter));
            pageNumberPaint.setTextAlign(Paint.Align.CENTER);
            pageNumberPaint.setTextSize(30);
            pageNumberPaint.setTypeface(Typeface.DEFAULT);
        }
        if (pageBorderPaint == null) {
            pageBorderPaint = new Paint();
            pageBorderPaint.setStyle(Paint.Style.STROKE);
            pageBorderPaint.setColor(DrawableFactory.rawTint(filter));
            pageBorderPaint.setStrokeWidth(1.0f);
        }
        if (pageFillPaint == null) {
            pageFillPaint = new Paint();
            pageFillPaint.setStyle(Paint.Style.FILL);
            pageFillPaint.setColor(Color.WHITE);
        }
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            // No filtering, so scaled bitmaps are drawn with nearest-neighbour sampling.
            bitmapPaint.setAntiAlias(false);
            bitmapPaint.setFilterBitmap(false);
        }
        if (progressStrokePaint == null) {
            progressStrokePaint = new Paint();
            progressStrokePaint.setStyle(Paint.Style.STROKE);
            progressStrokePaint.setStrokeWidth(10);
            progressStrokePaint.setColor(DrawableFactory.defaultTint(filter));
        }
        if (progressFillPaint == null) {
            progressFillPaint = new Paint();
            progressFillPaint.setStyle(Paint.Style.FILL);
            progressFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressFillPaint.setColor(DrawableFactory.defaultTint(filter));
        }
        if (zoneFillPaint == null) {
            zoneFillPaint = new Paint();
            zoneFillPaint.setStyle(Paint.Style.FILL);
            zoneFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            zoneFillPaint.setColor(DrawableFactory.defaultTint(filter));
            // 20% opacity fill, so page content stays visible under highlighted zones.
            zoneFillPaint.setAlpha((int) (255 * 0.2f));
        }
        if (zoneStrokePaint == null) {
            zoneStrokePaint = new Paint();
            zoneStrokePaint.setStyle(Paint.Style.STROKE);
            zoneStrokePaint.setStrokeWidth(10);
            zoneStrokePaint.setColor(DrawableFactory.defaultTint(filter));
        }
        // onTouchEvent feeds every event to both of these detectors.
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);
        setElevation(2f);
        pageOrigins = new ArrayList<>();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array =
                context.obtainStyledAttributes(attrs, StyleableRes.PDF_PAGE_VIEW_GROUP_CANVAS);
        // Tiling defaults to on, which makes onDraw skip the zoom-bitmap overlay; long press
        // defaults to off.
        tilingEnabled = array.getBoolean(StyleableRes.PDF_PAGE_VIEW_GROUP_CANVAS_TILING, true);
        longPressEnabled = array.getBoolean(StyleableRes.PDF_PAGE_VIEW_GROUP_CANVAS_LONG_PRESS, false);
        array.recycle();
    }

    private RectF transformRect(RectF zone, float x, float y, float scaleW, float scaleH) {
        // Maps a zone to screen pixels. Edges are ordered so inverted coordinates still give a
        // positive rectangle; the result is scaled by the page size and offset by the page origin
        // truncated to whole pixels. Zone values therefore act as fractions of the page: left 0.25
        // on an 800-pixel page lands 200 pixels right of the origin.
        RectF rec = new RectF();
        rec.left = Math.min(zone.left, zone.right) * scaleW;
        rec.right = Math.max(zone.left, zone.right) * scaleW;
        rec.top = Math.min(zone.top, zone.bottom) * scaleH;
        rec.bottom = Math.max(zone.top, zone.bottom) * scaleH;
        rec.offset((int) x, (int) y);
        return rec;
    }

    private void drawZone(Canvas canvas, ADRZone zone, float aX, float aY, float scaleX,
                          float scaleY) {
        // Fill first, then stroke, so the outline sits on top of the translucent fill.
        RectF rec = new RectF(zone.getLeft(), zone.getTop(), zone.getRight(), zone.getBottom());
        rec = transformRect(rec, aX, aY, scaleX, scaleY);
        canvas.drawRect(rec, zoneFillPaint);
        canvas.drawRect(rec, zoneStrokePaint);
    }

    final void stopLongPress() {
        // Resets the ring state so the next draw shows nothing; the timer is checked for null, so
        // calling this without a running timer only clears the progress.
        progressVisible = false;
        progress = 0.0f;
        if (longPressTimer != null) {
            longPressTimer.cancel();
            longPressTimer.purge();
            longPressTimer = null;
        }
    }

    /**
     * Reports a single tap to the listener. Without zone taps, or when any step throws, it reports
     * (0, 0, -1). Otherwise it finds which drawn page contains the touch, using page 0 when there
     * is only one origin or none matches. It then reports the touch in unscaled page coordinates,
     * together with that page's document index.
     */
    void handleTap(MotionEvent e) {
        if (listener != null) {
            if (!zoneTapEnabled) {
                listener.onScrolled(0.0f, 0.0f, -1);
            } else {
                try {
                    int pageNum = 0;
                    RectF mPageRect = new RectF(0, 0, 0, 0);
                    if (pageOrigins.size() > 1) {
                        for (int i = 0; i < pageOrigins.size(); i++) {
                            PointF pageOrigin = pageOrigins.get(i);
                            mPageRect.left = pageOrigin.x;
                            mPageRect.top = pageOrigin.y;
                            mPageRect.right = pageOrigin.x + scaledPageWidth;
                            mPageRect.bottom = pageOrigin.y + scaledPageHeight;
                            Log.i("TRANS", " Touch pageRect:  " + mPageRect.toShortString());
                            if (mPageRect.contains(e.getX(), e.getY())) {
                                pageNum = i;
                                break;
                            }
                        }
                    }
                    int page = pageGroup.getPages()[pageNum].getPageIndex();
                    if (rightToLeft && pageOrigins.size() > 1) {
                        // In right-to-left pairs the tapped page occupies the other horizontal
                        // slot, so the slot used for the x offset is flipped after the page index
                        // has been read.
                        pageNum = (pageNum == 0 ? 1 : 0);
                    }

                    // Converts the touch from screen to unscaled page space using the strip origin
                    // and slot. Example: x 1500, originX -200, slot 1, page width 1000 and scale 2
                    // give (1500 - 800) / 2 = 350.
                    float aX = (e.getX() - (originX + (pageNum * scaledPageWidth))) / lastScale,
                            aY = (e.getY() - originY) / lastScale;

                    listener.onScrolled(aX, aY, page);
                } catch (Exception ex) {
                    listener.onScrolled(0.0f, 0.0f, -1);
                }
            }
        }
    }

    private boolean scrollBy(float distanceX, float distanceY) {
        boolean scrolled = false;
        // Horizontal limits cover the whole strip width, while vertical limits cover one page
        // height, since the pages sit in a single row.
        int pageCount = pageGroup.getPages() != null ? pageGroup.getPages().length : 0;
        float dx = computeOffset(scaledPageWidth * pageCount, viewWidth, originX, rightLimit,
                offsetX, distanceX);
        float dy = computeOffset(scaledPageHeight, viewHeight, originY, bottomLimit, offsetY,
                distanceY);
        // Any horizontal change is accepted and also applies the vertical offset; a change that is
        // only vertical counts only when the step exceeds 10 pixels, otherwise nothing moves and
        // false is returned.
        if (dx != offsetX || (Math.abs(distanceY) > 10 && dy != offsetY)) {
            offsetX = dx;
            offsetY = dy;
            invalidate();
            scrolled = true;
        }
        return scrolled;
    }

    private void updateMaxScale() {
        // Needs a page group, because the scaler is asked for the width of the group's first page.
        if (pageGroup == null) return;
        // widthScale is never below 1. Example: pageWidth 600 against a scaler width of 300 gives
        // 2, so with baseScale 2 maxScale is max(4, 4) = 4.
        float widthScale =
                Math.max(1, (pageWidth) / PageScaler.PageScalerInstance.getInstance().getPageWidth(pageGroup.mFirstPageIndex));
        maxScale = Math.max(minPageSize, widthScale * baseScale);
        // On a portrait display showing a landscape page, the ceiling is raised by screen height
        // over page height; for example, 2000 / 500 multiplies it by 4.
        if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
            if (pageWidth > pageHeight) {
                float delta = displayMetrics.heightPixels / this.pageHeight;
                if (delta > 1) {
                    maxScale *= delta;
                }
            }
        }
    }

    private void applyScale(float scale) {
        // Clamps the scale into [minScale, maxScale], then moves the offsets so the pivot lands on
        // the focus point. Example: focusX 300 with pivotX 300 at scale 2 puts offsetX at -300.
        currentScale = scale < minScale ? minScale : Math.min(scale, maxScale);
        if (focusX != 0) {
            float sx = pivotX * currentScale, sy = pivotY * currentScale;
            offsetX = Math.round(focusX - sx);
            offsetY = Math.round(focusY - sy);
        }
        invalidate();
    }

    private void notifyZoomBegin() {
        // Forwards to the listener's onScrollEnd; exceptions from the listener are swallowed.
        if (listener != null)
            try {
                listener.onScrollEnd();
            } catch (Exception ignored) {
            }
    }

    private void notifyZoomReset() {
        // Forwards to the listener's onScrollStart, ignoring exceptions; it is called when the
        // zoom returns to the initial or minimum scale.
        if (listener != null)
            try {
                listener.onScrollStart();
            } catch (Exception ignored) {
            }
    }

    /**
     * Returns the first zone under the screen point, or null. Articles are requested with a
     * 1-based page number and the active language and category filters, while zones use the
     * 0-based index. Each zone is mapped with its page's drawn origin, so pageOrigins from the
     * last draw needs an entry for every page. zoneFound becomes true once any examined page has
     * an article, even without a hit.
     */
    PageZoneHit findZoneAt(float x, float y) {
        PageZoneHit found = null;
        ADRArticleDocument doc = ADRManager.getArticleDocument();
        if (doc != null) {
            zoneFound = false;
            int ind = 0;
            for (_PdfPage p : Arrays.asList(pageGroup.getPages())) {
                if (found != null)
                    break;
                List<ADRArticle> articles =
                        doc.articlesForPage(p.getPageIndex() + 1,
                                ADRManager.ADRManagerInstance.getInstance().getSetupParameter()
                                        .getLanguageFilter(),
                                ADRManager.ADRManagerInstance.getInstance().getSetupParameter()
                                        .getCategoryFilter());
                for (ADRArticle a : articles) {
                    if (found != null)
                        break;
                    zoneFound = true;
                    for (ADRZone z : a.zonesForPage(p.getPageIndex())) {
                        if (found != null)
                            break;
                        RectF zoneRect =
                                transformRect(new RectF(z.getLeft(), z.getTop(), z.getRight(),
                                        z.getBottom()), pageOrigins.get(ind).x, pageOrigins.get(ind).y,
                                        scaledPageWidth, scaledPageHeight);
                        if (zoneRect.contains(x, y)) {
                            found = new PageZoneHit(z, a);
                        }
                    }
                }
                ind++;
            }
        }
        return found;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        pageOrigins.clear();
        // Two-frame protocol: a frame with layoutDirty false only recomputes offsets and
        // invalidates, and the next frame does the drawing.
        if (!layoutDirty) {
            updateLayout();
        } else {
            updateScaledSize();
            int startAt = 0;
            int stopAt = pageGroup.getPages().length - 1;
            // Right-to-left layout puts page 0 at the far right; startAt names the page at the
            // strip's left edge and stopAt the page at its right edge.
            if (rightToLeft) {
                stopAt = 0;
                startAt = pageGroup.getPages().length - 1;
            }
            for (int i = 0; i < pageGroup.getPages().length; i++) {
                float left = ((rightToLeft ? (startAt - i) : i) * scaledPageWidth) + offsetX;
                // Truncated to whole pixels so adjacent pages share an edge.
                left = (int) left;
                float top = offsetY;
                // The leftmost page defines originX and originY; bottomLimit keeps the smallest
                // bottom overhang over all pages.
                if (i == startAt) {
                    originX = left;
                    bottomLimit = (int) (top + scaledPageHeight - viewHeight);
                    originY = top;
                } else {
                    bottomLimit = (int) Math.min(top + scaledPageHeight - viewHeight, bottomLimit);
                }
                if (i == stopAt) {
                    // Overhang of the rightmost page past the view; scrollBy and
                    // shouldInterceptScroll read it as the content left to scroll on the right.
                    rightLimit = (int) (left + scaledPageWidth - viewWidth);
                }

                // Only when zoomed, not paused and a redraw was requested are render regions
                // submitted, one per page whose visible rectangle is non-empty, at the current
                // scale.
                if (currentScale > minScale && !paused && redrawNeeded) {
                    ArrayList<com.tornemex.adr.core.pdf._PdfRenderer.PageRegion> regions = new ArrayList<>();
                    int j = 0;
                    for (_PdfPage page : pageGroup.getPages()) {
                        int pageIndex = page.getPageIndex();
                        Rect pageOffsetRect = getPageRect(j);
                        if (pageOffsetRect.left < pageOffsetRect.right &&
                                pageOffsetRect.top < pageOffsetRect.bottom) {
                            com.tornemex.adr.core.pdf._PdfRenderer.PageRegion region = new com.tornemex.adr.core.pdf._PdfRenderer.PageRegion(pageIndex, this.currentScale,
                                    pageOffsetRect);
                            regions.add(region);
                        }
                        j++;
                    }
                    if (regions.size() > 0)
                        com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().setRenderOptions(
                                regions.toArray(new com.tornemex.adr.core.pdf._PdfRenderer.PageRegion[1]));
                }
                _PdfPage page = pageGroup.getPages()[i];
                float w = (int) scaledPageWidth, h = (int) scaledPageHeight;
                // Prefers the full bitmap; falling back to the thumbnail triggers a prefetch, so a
                // later frame can show the full one.
                Bitmap pageImage = page.getStandard();
                if (pageImage == null) {
                    pageImage = page.getThumb();
                    com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().prefetch(page.getPageIndex());
                }
                int pageNumber = page.getPageIndex() + 1;
                Rect pageSizeRect = new Rect();
                pageSizeRect.set(0, 0, (int) w, (int) h);
                pageSizeRect.offset((int) left, (int) top);
                // White fill first, so transparent page bitmaps are shown on white.
                canvas.drawRect(pageSizeRect, pageFillPaint);
                if (pageImage != null) {
                    canvas.drawBitmap(pageImage, null, pageSizeRect, bitmapPaint);
                } else {
                    // With no bitmap at all, a placeholder is drawn: a border inset by 1/20 of the
                    // page width and the centred 1-based page number.
                    Rect boundsRect = new Rect(pageSizeRect);
                    int inset = (int) (w / 20);
                    boundsRect.inset(inset, inset);
                    canvas.drawRect(boundsRect, pageBorderPaint);
                    // Text baseline that centres the glyphs vertically: half the height minus the
                    // midpoint of ascent and descent.
                    int yPos = (int) ((h / 2)
                            -
                            ((pageNumberPaint.descent() + pageNumberPaint.ascent()) / 2));
                    String pageString = Integer.toString(pageNumber);
                    int xPos = (int) (w / 2) + (int) left;
                    canvas.drawText(pageString, xPos, yPos + top, pageNumberPaint);
                }

                // The zoom overlay applies only when tiling is off, the view is zoomed and it is
                // not paused; otherwise the origin is stored and the loop moves to the next page.
                if (tilingEnabled || currentScale <= minScale || paused) {
                    pageOrigins.add(new PointF(left, top));
                    continue;
                }

                PageZoom pageZoom = page.getZoom();

                // Visible page area converted into document coordinates at the current scale.
                Rect docRect =
                        PageScaler.PageScalerInstance.getInstance().getRectInDocument(getPageRect(i), currentScale, page.getPageIndex());

                if (pageZoom != null && pageZoom.getBitmap() != null) {
                    Rect screenDocIntersect = new Rect(docRect);
                    Rect zoomBounds = pageZoom.getBounds();
                    boolean hasIntersect = true;
                    // The overlay is drawn only where the visible area overlaps the bounds of the
                    // zoom bitmap.
                    if (!screenDocIntersect.intersect(zoomBounds)) {
                        hasIntersect = false;
                    }
                    if (hasIntersect) {
                        PageScaler.PageScalerInstance.getInstance().getRectOnScreen(docRect, currentScale, page.getPageIndex());

                        Rect screenSubRect = new Rect(screenDocIntersect);
                        Rect docZoomRect = new Rect(screenDocIntersect);
                        // Bitmap pixels per document unit; for example, a 2000-pixel-wide bitmap
                        // over bounds 500 wide gives 4.
                        float ratio =
                                ((float) pageZoom.getBitmap().getScaledWidth(canvas)) / zoomBounds.width();
                        // Moves the overlap into the bitmap's own frame, then scales it to bitmap
                        // pixels to get the source rectangle.
                        docZoomRect.offset(-zoomBounds.left, -zoomBounds.top);
                        PageScaler.PageScalerInstance.getInstance().scaleRect(docZoomRect, ratio);
                        // The destination is the overlap converted back to screen space and offset
                        // to the page's position.
                        Rect screenZoomRect = PageScaler.PageScalerInstance.getInstance().getRectOnScreen(screenSubRect, currentScale, page.getPageIndex());
                        screenZoomRect.offset((int) left, (int) top);
                        canvas.drawRect(screenZoomRect, pageFillPaint);
                        canvas.drawBitmap(pageZoom.getBitmap(), docZoomRect, screenZoomRect, bitmapPaint);
                    }
                }

                pageOrigins.add(new PointF(left, top));
            }
            // Records the scale just drawn; pivot math in later gestures relies on it matching the
            // screen.
            lastScale = currentScale;

            if (progressVisible) {
                if (highlightZone != null) {
                    float x = pressX;
                    float y = pressY;
                    // Ring of radius 110 pixels around the press point; for example, progress 0.5
                    // sweeps 180 degrees and fills a circle of radius 55.
                    float angle = 360.0f * progress;
                    RectF r = new RectF(x - 110, y - 110, x + 110, y + 110);
                    canvas.drawArc(r, 0, angle, false, progressStrokePaint);
                    canvas.drawCircle(pressX, pressY, progress * 110, progressFillPaint);
                }

                if (progress > 0) {
                    if (highlightZone != null) {
                        // In a two-page group the zone goes on slot 0 if its page matches the
                        // first page, otherwise on slot 1.
                        int ind =
                                pageGroup.getPages()[0].getPageIndex() == highlightZone.getPageIndex() ?
                                        0 : 1;
                        drawZone(canvas, highlightZone, pageOrigins.get(ind).x,
                                pageOrigins.get(ind).y, scaledPageWidth, scaledPageHeight);
                    } else {
                        // Without a single highlighted zone, every filtered zone on every page of
                        // the group is drawn.
                        for (int j = 0; j < pageGroup.getPages().length; j++) {
                            int pageIndex = pageGroup.getPages()[j].getPageIndex();
                            float aX = pageOrigins.get(j).x, aY = pageOrigins.get(j).y,
                                    scaleX = scaledPageWidth, scaleY = scaledPageHeight;
                            if (ADRManager.getArticleDocument() != null) {
                                for (ADRZone zone : ADRManager.getArticleDocument().getZonesForPage(pageIndex,
                                        ADRManager.ADRManagerInstance.getInstance().getSetupParameter()
                                                .getLanguageFilter(),
                                        ADRManager.ADRManagerInstance.getInstance().getSetupParameter()
                                                .getCategoryFilter())) {
                                    drawZone(canvas, zone, aX, aY, scaleX, scaleY);
                                }
                            }
                        }
                    }
                }
            }
            // After the regions are submitted the flag is cleared and layout recomputed, which
            // invalidates once more.
            if (redrawNeeded) {
                redrawNeeded = false;
                updateLayout();
            }
        }
    }

    private void updateLayout() {
        // Computes the scaled size if no draw has set it yet.
        if (scaledPageWidth == 0) updateScaledSize();
        // Zero deltas mean only centring and edge pinning apply, with no scroll movement.
        offsetX = computeOffset(scaledPageWidth * pageGroup.getPages().length, viewWidth, originX,
                rightLimit, offsetX, 0);
        offsetY = computeOffset((int) scaledPageHeight, viewHeight, originY, bottomLimit, offsetY, 0);
        // The next frame draws the pages with these offsets.
        layoutDirty = true;
        invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Each layout pass cancels ongoing renders and queues a prefetch for every page of this
        // group.
        com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().stopRendering();
        for (_PdfPage page : pageGroup.getPages()) {
            com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().prefetch(page.getPageIndex());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Pages are sized only in fit-to-view mode; otherwise only the default measurement runs.
        if (fitToView) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            // A zero dimension leaves nothing to size pages against, so only the default
            // measurement runs.
            if (viewHeight * viewWidth == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int firstPageIndex =
                    pageGroup == null ? 0 : pageGroup.mFirstPageIndex;
            // Each page gets an equal share of the width, with height from the first page's aspect
            // ratio. Example: in a 1000 × 800 view with 2 pages and ratio 1.4, 500 × 700 fits. In
            // a 1000 × 600 view, 700 overflows, so the fallback is used; with fit-width off it is
            // 600 high and about 428.6 wide.
            float newWidth =
                    viewWidth / com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().getDisplayPageCount();
            float newHeight =
                    newWidth * com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().getPageAspectRatio(firstPageIndex);
            float altWidth, altHeight;
            // A boolean resource chooses whether the fallback fills the full width or the full
            // height.
            if (getResources().getBoolean(BoolIds.FIT_WIDTH)) {
                altWidth = viewWidth;
                altHeight =
                        altWidth * com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().getPageAspectRatio(firstPageIndex);
            } else {
                altHeight = viewHeight;
                altWidth =
                        altHeight / com.tornemex.adr.core.pdf._PdfRenderer.SingletonRenderer.getInstance().getPageAspectRatio(firstPageIndex);
            }
            // Display metrics come from the view's display on API 30 and above, otherwise from the
            // activity's window manager, which needs an Activity context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getContext().getDisplay().getMetrics(displayMetrics);
            } else {
                ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            try {
                if (newHeight <= viewHeight) {
                    pageHeight = newHeight;
                    pageWidth = newWidth;
                    com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().resize(newWidth, newHeight, displayMetrics);
                } else {
                    pageHeight = altHeight;
                    pageWidth = altWidth;
                    com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().resize(altWidth, altHeight, displayMetrics);
                }
            } catch (ADRMissedPDFDocumentException ex) {
                // A missing PDF document is reported through onPageSettled with the internal-issue
                // error ordinal; listener exceptions are ignored.
                if (listener != null) {
                    try {
                        listener.onPageSettled(_PdfRenderer.OpenError.INTERNAL_ISSUE.ordinal());
                    } catch (Exception ignored) {
                    }
                }
            }
            // The maximum scale depends on the new page size and the display metrics, so it is
            // recomputed after both are set.
            updateMaxScale();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a scroll can be recognised from the same
        // stream.
        boolean scaleHandled = scaleDetector.onTouchEvent(event);
        boolean gestureHandled = gestureDetector.onTouchEvent(event);
        boolean handled = scaleHandled || gestureHandled;

        // On down with long press enabled, any previous ring is stopped, and a non-daemon timer
        // runs PageHintTimerTask every 50 ms, starting after 50 ms.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (longPressEnabled) {
                pressX = event.getX();
                pressY = event.getY();
                if (progressVisible) {
                    stopLongPress();
                }
                progressVisible = true;

                PageHintTimerTask hint = new PageHintTimerTask(PdfPageViewGroupCanvas.this);
                longPressTimer = new Timer(false);
                longPressTimer.schedule(hint, 50, 50);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            // If we're done scrolling
            if (longPressEnabled) {
                stopLongPress();
            }


            // At the end of a scroll while zoomed and not paused, a redraw is requested so the
            // next frame submits render regions for the new position.
            if (scrolling) {
                scrolling = false;
                if (currentScale > minScale && !paused) {
                    redrawNeeded = true;
                }
                invalidate();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * Triggered on visibility changes.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Force full opacity on this view and its root view
        setAlpha(1.0f);
        getRootView().setAlpha(1.0f);
        invalidate();
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    void setTilingEnabled(boolean tilingEnabled) {
        this.tilingEnabled = tilingEnabled;
    }

    void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    /**
     * Sets both the double-tap reset target and the current scale; it neither clamps to the min or
     * max nor invalidates.
     */
    public void setInitialZoomFactor(float zoomFactor) {
        this.initialScale = zoomFactor;
        this.currentScale = zoomFactor;
    }

    public void setMinimumScale(float minScal) {
        this.minScale = minScal;
    }

    @Override
    public void update(Observable sender, Object data) {
        // Re-lays out the group when one of its own pages sends an update or change event; this is
        // skipped mid-scroll so the layout does not shift under the finger.
        for (_PdfPage page : pageGroup.getPages()) {
            if (sender instanceof _PdfPage && sender.equals(page)) {
                if (data instanceof PageUpdateEvent || data instanceof PageChangeEvent2) {
                    if (!scrolling) {
                        updateLayout();
                    }
                }
            }
        }
    }

    /**
     * Invalidates so the ring redraws on each progress tick.
     */
    void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setListener(PageScrollListener scrollListener) {
        this.listener = scrollListener;
    }

    void setZoneTapEnabled(boolean zoneTapEnabled) {
        this.zoneTapEnabled = zoneTapEnabled;
    }

    private void requestRedraw() {
        // Ignored while paused, so no render regions are submitted then.
        if (!paused)
            redrawNeeded = true;
    }

    private final ScaleGestureDetector.OnScaleGestureListener scaleListener =
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // Span at gesture start divided by the scale at that time, so current span /
                // downSpan gives an absolute scale.
                float downSpan;

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Example: a start span of 200 at scale 2 gives downSpan 100; a span of 300
                    // then requests scale 3.
                    applyScale(detector.getCurrentSpan() / downSpan);
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    // Pinch start cancels any long press, signals the zoom start and fixes the
                    // pivot from the focus point.
                    stopLongPress();
                    notifyZoomBegin();
                    scrolling = true;
                    scaling = true;
                    downSpan = detector.getCurrentSpan();
                    if (currentScale != 0) {
                        downSpan /= currentScale;
                    }
                    float x = detector.getFocusX(), y = detector.getFocusY();
                    focusX = x;
                    focusY = y;
                    pivotX = (focusX - originX) / lastScale;
                    pivotY = (focusY - originY) / lastScale;
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    // On release the offsets are re-centred or pinned and a render is requested;
                    // ending at exactly minScale sends a zoom-reset notice.
                    updateLayout();
                    requestRedraw();

                    scrolling = false;
                    scaling = false;

                    if (currentScale == minScale) {
                        notifyZoomReset();
                    }
                    invalidate();
                }
            };

    /**
     * Pairs the zone that was hit with the article that owns it.
     */
    class PageZoneHit {
        final ADRZone zone;
        final ADRArticle article;

        public PageZoneHit(ADRZone zone, ADRArticle article) {
            this.zone = zone;
            this.article = article;
        }
    }
}
