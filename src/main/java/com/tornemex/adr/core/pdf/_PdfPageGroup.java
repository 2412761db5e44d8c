/*
 * Holds a contiguous, inclusive range of page indices with the cached page objects for them, and
 * routes renderer load events to the right page. A page can belong to more than one group, since
 * the objects come from the shared page cache.
 */
package com.tornemex.adr.core.pdf;

import android.annotation.SuppressLint;

import java.io.Serializable;

public class _PdfPageGroup implements Serializable {

    public final int mFirstPageIndex;
    private final int lastPageIndex;
    private _PdfPage[] pages;

    /**
     * Both bounds are inclusive, so (1, 2) holds two pages; fetching a page throws when no
     * document is available.
     */
    public _PdfPageGroup(int firstPageIndex, int lastPageIndex) throws ADRInitialisationException {
        mFirstPageIndex = firstPageIndex;
        this.lastPageIndex = lastPageIndex;
        this.pages = new _PdfPage[lastPageIndex - firstPageIndex + 1];
        for(int c=0; c < pages.length; c++){
            this.pages[c] = _PdfPage.Multiton.get(firstPageIndex + c);
        }
    }

    /**
     * Maps an absolute page index to a slot, e.g. index 2 in group (1, 2) gives slot 1; indices
     * outside the range, or any failure such as after cleanup, give null.
     */
    _PdfPage pageAt(int index) {
        try {
            return index >= mFirstPageIndex && index <= lastPageIndex ? pages[index - mFirstPageIndex] : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes observers from the shared page objects, which affects every other group holding
     * them.
     */
    public void cleanup() {
        if(this.pages != null) {
            for (_PdfPage page : this.pages) {
                page.cleanup();
            }
            this.pages = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Cached pages may still serve other live groups, so only the local references are dropped here.
        this.pages = null;
    }

    public int getGroupSize() {
        return pages.length;
    }

    public _PdfPage[] getPages() {
        return pages;
    }

    @SuppressLint("unused")
    public void setStandardLoadedEvent(int normalizedIndex) {
        final _PdfPage page = pageAt(normalizedIndex);
        if (page != null) {
            page.launchEventForStandardPage(normalizedIndex);
        }
    }

    @SuppressLint("unused")
    public void setThumbLoadedEvent(int normalizedIndex) {
        final _PdfPage page = pageAt(normalizedIndex);
        if(page != null) {
            page.launchEventForThumbPage(normalizedIndex);
        }
    }

    @SuppressLint("unused")
    public void setZoomLoadedEvent(Integer normalizedIndex) {
        final _PdfPage page = pageAt(normalizedIndex);
        if(page != null) {
            page.launchEventForZoomPage(normalizedIndex);
        }
    }

}
