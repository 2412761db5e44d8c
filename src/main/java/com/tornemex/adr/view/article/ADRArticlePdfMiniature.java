/*
 * Shows one page thumbnail inside a bordered ImageView and keeps it current as the page changes.
 * setADRDocumentManager must be called before setPage, which looks the page up and hands it to
 * loadThumbnail. loadThumbnail shows a cached thumbnail at once, or registers a PageObserver and
 * asks for a render. Tiled documents request it from the TileManager, while PDF pages are observed
 * directly and rendered through the PDF manager singleton. When a PageThumbnailEvent for the
 * current page comes back through update, loadThumbnail runs again and binds the now cached
 * bitmap.
 */
package com.tornemex.adr.view.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.drawable.DrawableFactory;
import app.drawable.PageObserver;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPage;
import com.tornemex.adr.core.tile.ADRTilePage;
import com.tornemex.adr.core.tile.TileManager;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import res.DimenIds;

import events.PageThumbnailEvent;

/**
 * A ConstraintLayout that displays the thumbnail of one page of a PDF or tiled document,
 * requesting the thumbnail from the document manager when it is not available yet.
 */
public class ADRArticlePdfMiniature extends ConstraintLayout implements Observer {
    private static final AtomicInteger ID_SEQUENCE = new AtomicInteger(1);

    // Components
    private ImageView thumbView;

    // Current page
    private ADRPage page;

    /**
     * Held weakly, so this view does not keep the document reader alive; a cleared reference is
     * treated as no document.
     */
    private WeakReference<ADRReader> documentManager;
    /**
     * Stores the displayed page index plus one, so the initial 0 never matches a real page: page 0
     * gives 1, so the first load always proceeds.
     */
    private int pageIndex;
    /**
     * True while a render request is outstanding; it lets loadThumbnail run again for the same
     * page when the rendered thumbnail arrives.
     */
    private boolean rendering = false;
    /**
     * The single observer currently registered on either the TileManager or a _PdfPage; it is
     * removed before a new one is added, so only one is active.
     */
    private PageObserver pageObserver;

    public ADRArticlePdfMiniature(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupViews();
    }

    private void setupViews() {
        // Only the height is kept in a local because the width and start margin are read inline
        // when the constraints are set.
        final int thumbHeight = getResources().getDimensionPixelSize(res.DimenIds.miniature_height);
        final int borderWidth = getResources().getDimensionPixelSize(res.DimenIds.miniature_border);

        // Customise the image view
        thumbView = new ImageView(getContext());
        final int thumbId = View.generateViewId();
        thumbView.setId(thumbId);
        // FIT_START anchors the bitmap at the top start corner of the fixed-size frame instead of
        // centring it.
        thumbView.setScaleType(ImageView.ScaleType.FIT_START);

        // Border
        GradientDrawable background = new GradientDrawable();
        background.setStroke(borderWidth,
                DrawableFactory.baseColor(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
        background.setColor(Color.WHITE);

        // Padding on the left, top and right keeps the bitmap from covering the stroke there; with
        // no bottom padding, the image reaches the bottom edge.
        thumbView.setPadding(
                borderWidth,
                borderWidth,
                borderWidth,
                0
        );

        thumbView.setBackground(background);

        ConstraintSet set = new ConstraintSet();

        // The child must be added before cloning, because ConstraintSet.clone copies constraints
        // only for children already in the layout.
        addView(thumbView);

        set.clone(this);

        set.constrainWidth(thumbId, getResources().getDimensionPixelSize(DimenIds.miniature_width));
        set.constrainHeight(thumbId, thumbHeight);

        set.connect(thumbId, ConstraintSet.TOP, getId(), ConstraintSet.TOP, 0);
        set.connect(thumbId, ConstraintSet.START, getId(), ConstraintSet.START, getResources().getDimensionPixelSize(DimenIds.miniature_margin_start));
        set.connect(thumbId, ConstraintSet.END, getId(), ConstraintSet.END, 0);

        set.applyTo(this);
    }

    /**
     * Runs only when the page index differs from the stored one or a render is pending. Otherwise
     * a repeated setPage for the same, already bound page does nothing.
     */
    private synchronized void loadThumbnail() {
        int nextPage = page.getPageIndex() + 1;

        // Example: stored 4 (page 3 shown), setPage(3) again with rendering false gives nextPage
        // 4, so nothing happens; after a render request, rendering is true and the same call
        // reloads.
        if (nextPage != pageIndex || rendering) { // we've changed page, or we're currently rendering a page
            pageIndex = nextPage;

            // See if the page has a cached thumbnail
            Bitmap thumbnail = page.getThumb();

            // Bind the page to the document
            if (documentManager.get() == null || !(documentManager.get() instanceof _PdfManager)) {
                // The non-PDF branch also covers a cleared reference, in which case tm is null and
                // every TileManager call below is skipped.
                TileManager tm = (TileManager) documentManager.get();

                if (thumbnail != null) { // Bind the page thumbnail right away
                    if (pageObserver != null) {
                        if (tm != null) {
                            tm.deleteObserver(pageObserver);
                        }
                    }

                    // Clearing the flag means later calls for this page are no-ops until the page
                    // changes.
                    rendering = false;

                    thumbView.setVisibility(VISIBLE);
                    thumbView.setImageBitmap(thumbnail);
                } else { // We need to have a rendering request on the page
                    if (tm != null) {
                        if (pageObserver != null) {
                            tm.deleteObserver(pageObserver);
                        }
                        pageObserver = new PageObserver(this, tm);
                        tm.addObserver(pageObserver);
                    }

                    // The request passes the measured height of the image view, so it waits until
                    // layout has happened; before that the height would be 0.
                    if (thumbView.isLaidOut()) {
                        if (tm != null) {
                            tm.requestPageThumbnail((ADRTilePage) page, thumbView.getMeasuredHeight());
                        }
                        thumbView.setImageDrawable(null);
                        rendering = true;
                    } else {
                        // The one-shot listener removes itself after the first layout pass, so the
                        // thumbnail is requested only once for this page.
                        thumbView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (tm != null) {
                                    tm.requestPageThumbnail((ADRTilePage) page, thumbView.getMeasuredHeight());
                                }
                                thumbView.setImageDrawable(null);
                                rendering = true;

                                v.removeOnLayoutChangeListener(this);
                            }
                        });
                    }
                }
            } else { // PDF document
                if (thumbnail != null) { // Bind the page thumbnail right away
                    if (pageObserver != null) {
                        ((_PdfPage) page).deleteObserver(pageObserver);
                    }

                    rendering = false;

                    thumbView.setVisibility(VISIBLE);
                    thumbView.setImageBitmap(thumbnail);
                } else { // We need to have a rendering request on the page
                    if (pageObserver != null) {
                        ((_PdfPage) page).deleteObserver(pageObserver);
                    }
                    // For PDF documents the observer watches the page itself rather than the
                    // manager.
                    pageObserver = new PageObserver(this, (_PdfPage) page);

                    ((_PdfPage) page).addObserver(pageObserver);

                    thumbView.setImageDrawable(null);
                    rendering = true;

                    // Rendering is started by passing the page index to the PDF manager singleton;
                    // the finished thumbnail comes back through update.
                    com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance()
                            .setRenderMode(page.getPageIndex());
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Replaces whatever layout params the parent gave, on every attach, with wrap-content
        // width and full parent height.
        setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the miniature to the {@link ADRReader} its pages are read from.
     *
     * @param document the document to be bound to.
     */
    public void setADRDocumentManager(ADRReader document) {
        if (documentManager != null) {
            // Clearing the old weak reference drops it before a new reader is bound.
            documentManager.clear();
        }

        this.documentManager = new WeakReference(document);
    }

    /**
     * @param pageIndex the index of the page to be displayed.
     */
    public synchronized void setPage(int pageIndex) {
        // Returns quietly when the bound reader has been collected; the current page and thumbnail
        // are left as they were.
        if (documentManager.get() == null) {
            return;
        }

        ADRPage page = documentManager.get().getPage(pageIndex);

        if (page != null) {
            // Only a PDF page holds the observer itself; a TileManager observer is swapped inside
            // loadThumbnail instead.
            if (pageObserver != null && this.page instanceof _PdfPage) {
                ((_PdfPage) this.page).deleteObserver(pageObserver);
            }
            this.page = page;
            loadThumbnail();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof PageThumbnailEvent) {
            PageThumbnailEvent thumbnailEvent = (PageThumbnailEvent)arg;

            // Events for other pages are ignored; a matching one rebinds through loadThumbnail,
            // which passes its guard because rendering is still true.
            if (thumbnailEvent.pageIndex == page.getPageIndex()) {
                loadThumbnail();
            }
        }
    }
}
