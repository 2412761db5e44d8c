/*
 * Converts rectangles between view pixels and document page coordinates using a per-page fit
 * scale, the largest factor at which the page (times zoom) fits inside the view. setup or
 * setDocument must run first: until then ready is false, and page sizes and aspect ratios read as
 * 1. Fit scales and aspect ratios are cached per page index, and setup and reset drop them. One
 * shared instance is reached through PageScalerInstance.getInstance.
 */
package com.tornemex.adr.core.pdf;

import android.graphics.Rect;
import android.util.SparseArray;

import com.radaee.pdf.Document;

public class PageScaler {
    
    public static class PageScalerInstance extends PageScaler{
        private static PageScaler instance = null;
        /**
         * Creates the shared object on the first call and returns it after that; it is a plain
         * PageScaler, not a PageScalerInstance.
         */
        public static PageScaler getInstance() {
            if(instance == null)
                instance = new PageScaler();
            return instance;
        }
    }

    private float viewWidth, viewHeight;
    private float zoom;
    private SparseArray<Float> pageScales;
    private final SparseArray<Float> pageRatios = new SparseArray<>();
    private boolean ready = false;

    private synchronized float scaleForPage(int index)
    {
        if (pageScales.get(index) == null) {
            // The smaller ratio wins, so the whole page fits: view 1080×1920 with getPageWidth
            // 1200 and getPageHeight 1600 gives min(0.9, 1.2) = 0.9.
            float scale = Math.min(viewWidth / getPageWidth(index), viewHeight / getPageHeight(index));
            pageScales.put(index, scale);
        }
        return pageScales.get(index);
    }

    public synchronized void reset()
    {
        document = null;
        if (pageScales != null)
            pageScales.clear();
        if (pageRatios != null)
            pageRatios.clear();
        viewWidth = 0;
        viewHeight = 0;
        zoom = 0;
        ready = false;
    }

    public synchronized float getPageHeight(int index)
    {
        // Multiplied by zoom, which setup sets to its scaleFactor.
        return ready ? document.e(index) * zoom : 1;
    }

    public synchronized float getPageWidth(int index)
    {
        return ready ? document.f(index) * zoom : 1;
    }

    public synchronized float scaleToPage(float scale, int index)
    {
        return scale * scaleForPage(index);
    }

    public synchronized float getAspectRatio(int index)
    {
        if(ready) {
            // Ratio of e to f without zoom, cached until setup or reset.
            if (pageRatios.get(index) == null)
                pageRatios.put(index, document.e(index) / document.f(index));
            return pageRatios.get(index);
        }
        return 1;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setup(float viewWidth,
                      float viewHeight,
                      int scaleFactor,
                      final Document document)
    {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        setDocument(document);
        zoom = scaleFactor;
        pageScales = new SparseArray<>();
        pageRatios.clear();
    }

    /**
     * Scales the given Rect in place and returns the same object; each compound assignment
     * truncates back to int, e.g. 7 × 0.5 = 3.5 becomes 3.
     */
    public Rect scaleRect(Rect rect, float scale)
    {
        rect.left *= scale;
        rect.right *= scale;
        rect.top *= scale;
        rect.bottom *= scale;
        return rect;
    }

    private Document document;
    public void setDocument(Document document)
    {
        this.document = document;
        ready = true;
    }

    public Rect getRectInDocument(Rect rectInView, float userZoom, int index)
    {
        // Divides by zoom, fit scale and user zoom: zoom 2, fit 0.9 and user 1 turn 540 into 300.
        return scaleRect(rectInView, 1/(zoom*scaleForPage(index)*userZoom));
    }

    public Rect getRectOnScreen(Rect rectInDoc, float userZoom, int index)
    {
        return scaleRect(rectInDoc, zoom*userZoom*scaleForPage(index));
    }
}
