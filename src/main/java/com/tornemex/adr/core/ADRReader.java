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
     * Return a list of all the pages in the document
     *
     * @return list of {@link ADRPage} with all the pages in the document.
     */
    List<ADRPage> getPages();

    /**
     * Returns the list of indexes of the currently bookmarked pages.
     *
     * @return a {@link List<Integer>} with the indexes (0..n-1) of the bookmarked pages
     */
    List<Integer> getBookmarkedPageIndexes();

    /**
     * @return {@link Observable} corresponding to the document associated with this reader.
     */
    Observable getChangeObservable();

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
     * Retrieves the table of contents of the document associated with this reader
     *
     * @return The nodes of the table of contents ({@link TocLink}).
     */
    List<TocLink> getTableOfContents();

    /**
     * Returns the total amount of pages for the document associated with this reader
     *
     * @return {@link Integer} with the total amount of pages for the document.
     */
    int getTotalPages();

    /**
     * Returns the index associated with the level of zoom at the moment of calling it.
     * @return Zero based index of the current level zoom.
     */
    int getZoomLevel();

    /**
     * Returns the total amount of page associated with the reader.
     * If the amount of pages is not known yet (document has not been loaded) then returns -1.
     * @return {@link Integer} with the total amount of pages, else -1.
     */
    int getPageCount();


    /**
     * This method helps to cache the page before to be required for display.
     * @param pageIndex Page index to preload
     */
    void preloadPage(int pageIndex);


    /**
     * Informs if the given page index is bookmarked or not.
     *
     * @param pageIndex the page index to be inspected
     */
    boolean isPageBookmarked(int pageIndex);

    /**
     * Configures a {@link com.tornemex.adr.core.ADRReader.PageListener} to get feedback of the current page.
     *
     * @param pageListener desired PageListener, null in case you want to disconnect.
     */
    void setPageListener(PageListener pageListener);

    /**
     * Removes from the document the given observers
     *
     * @param observers observers to be removed
     */
    void removeObservers(List<Observer> observers);

    /**
     * Sets a page as bookmarked or unmarked
     *
     * @param pageIndex a page index (0-based) in the range [0, totalPages-1]
     * @param bookmarked a boolean with true for marking the page, false for unmarking it.
     */
    void setPageBookmarked(int pageIndex, boolean bookmarked);

    /**
     * Sets the zoom level to the one indicated by index.
     * Supported values depends on the underlying renderer.
     */
    void setZoomLevel(int level);

    /**
     * Marks a document as single paged or not.
     */
    void setSinglePageMode(boolean singleMode);

    /**
     * Go to a particular page.
     * @param pageIndex 0-based index of the page.
     */
    void setCurrentPage(int pageIndex);

    /**
     * Returns indicating if the associated document has been loaded.
     * @return true if document was loaded, otherwise not.
     */
    boolean isLoaded();

    /**
     * Receives current page changes. Register it through setPageListener, and pass null there to
     * stop the calls. Indexes are 0-based.
     */
    interface PageListener {
        /**
         * @param pageIndex Index of the current page.
         */
        void onPageIndexChanged(int pageIndex);
    }
}
