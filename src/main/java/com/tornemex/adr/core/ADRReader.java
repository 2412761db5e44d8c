package com.tornemex.adr.core;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Represents the reader interface in charge of showing the document and providing all the public interaction with the SDK.
 */

public interface ADRReader extends DocumentManager {
    /**
     * Adds a group of observers to the document associated with this reader
     *
     * @param observers {@link List<Observer>} with the observers that wanted to be added
     */
    void addObservers(List<Observer> observers);

    /**
     * Returns the current page index
     * @return 0 for the first page and total of pages - 1 for the last one.
     */
    int getCurrentPageIndex();




    /**
     * The index is 0-based like the other page methods. The result may be null, so callers must
     * check it before use.
     */
    @Nullable
    ADRPage getPage(int pageIndex);

    /**
     * Retrieves the link present at the point
     *
     * @param x, y  coordinates in a pageview relative coordinate system, in the range [0,width], [0,height]
     * @param pageIndex index (0..n-1) of the page in this document
     * @return an {@link ADRPdfLink}  if a matching link is found, null otherwise
     */
    @WorkerThread
    ADRPdfLink getLinkAt(float x, float y, int pageIndex);




    /**
     * Returns the total amount of page associated with the reader.
     * If the amount of pages is not known yet (document has not been loaded) then returns -1.
     * @return {@link Integer} with the total amount of pages, else -1.
     */
    int getPageCount();




    /**
     * Informs if the given page index is bookmarked or not.
     *
     * @param pageIndex the page index to be inspected
     */
    boolean isPageBookmarked(int pageIndex);


    /**
     * Removes from the document the given observers
     *
     * @param observers observers to be removed
     */
    void removeObservers(List<Observer> observers);






    /** The members both page readers (_PdfManager, TileManager) implement and the screens call. */
    void addPageListener(PageListener pageListener);

    int getPageIndex();

    int getViewMode();

    void setViewMode(int mode);

    List<ADRPage> getBookmarkedPages();

    void setLowMemory(boolean lowMemory);

    void toggleBookmark(int pageIndex);

    List<Integer> getVisiblePageIndices();

    /** Every page of the document, in order. */
    List<? extends ADRPage> getPages();

    void release();

    boolean isRightToLeft();

    boolean hasTableOfContents();

    Observable asObservable();

    List<TocLink> getTocLinks();

    void goToPage(int pageIndex, boolean notify);

    void jumpToGroup(int groupIndex);

    int getCurrentGroupIndex();

    @Override
    default void close() {
        release();
    }

    @Override
    default int getCurrentPage() {
        return getCurrentPageIndex();
    }

    /** The page readers have no zoom, fullscreen or view-size feedback of their own. */
    @Override
    default void onZoomLevelChanged() {
    }

    @Override
    default boolean isFullscreen() {
        return false;
    }

    @Override
    default int getViewSize() {
        return 0;
    }

    /**
     * Told when the reader switches between single pages and spreads. Register it through
     * addPageListener.
     */
    interface PageListener {
        /**
         * @param viewMode the new view mode (2 shows two-page spreads).
         */
        void onViewModeChanged(int viewMode);
    }
}
