/*
 * Coordinates a tiled document for the reader: it loads tile bitmaps and thumbnails locally, or
 * through a streaming downloader, and tracks the current page, selection and single or book view
 * mode. open must be called first; it builds the book group ranges, restores the last read page,
 * selects its pages and, when streaming, creates the downloader and queues the first tiles. Tile
 * and thumbnail requests go to TileBitmapExecutor when the file is on disk or no stream is active;
 * otherwise they go to the downloader. update re-requests pending tiles once they arrive. State
 * changes are sent to observers as event objects, and release tears everything down and clears the
 * singleton.
 */
package com.tornemex.adr.core.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.ADRPdfLink;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.ADRTileDocument;
import com.tornemex.adr.core.TocLink;
import com.tornemex.adr.view.page.tile.TileView;

import app.color.ReadingPreferences;
import app.drawable.Logger2;

import events.BookGroupChangedEvent;
import events.BookGroupSelectedEvent;
import events.BookmarkChangedEvent;
import events.ConnectionEvent;
import events.PageChangedEvent;
import events.PageSelectionEvent;
import events.PageThumbnailEvent;
import events.StreamingErrorEvent;
import events.TileEventBase;
import events.TileLoadEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the observable source of reader events and also observes the downloader, so events
 * flow in from downloads and out to the UI.
 */
public class TileManager extends Observable implements ADRReader, Observer, ThumbnailRunnable.ThumbnailListener {

    /**
     * A value of 2 means book mode, where pages are handled in groups; any other value behaves as
     * single-page mode.
     */
    private int viewMode = 0;

    private ADRTileDocument document;

    private PageListener listener;

    private boolean reverseOrder;

    private int currentPage;

    private boolean storeThumbnails = true;

    private final TileBitmapExecutor executor;

    /**
     * Created only in open when a stream is active, and null otherwise.
     */
    private bellerex.TileManager tileDownloader = null;

    /**
     * Tiles waiting for download, keyed by tile id, with the requesting view held weakly. The map
     * exists only while streaming, so it stays null for local documents.
     */
    private LinkedHashMap<String, Pair<ADRTile, WeakReference<TileView>>> pendingTiles;
    /**
     * True to enable once all the ADRReader params are known during setup
     */
    private boolean initialized = false;
    /**
     * List of pages that currently shown as selected
     */
    private List<ADRTilePage> selectedPages;

    /**
     * Each entry is either {start, end} for a group whose size divides evenly by the general group
     * size, or {start} otherwise.
     */
    private List<int[]> bookGroupRanges;

    private TileManager() {
        super();
        bookGroupRanges = new ArrayList<>();
        selectedPages = new ArrayList<>();
        executor = new TileBitmapExecutor();
    }

    /**
     * setChanged is called right away and notifyObservers is posted to the main thread when called
     * off it. Observers therefore always receive events on the UI thread.
     */
    private void postEvent(final Object event) {
        setChanged();
        /* Throwing the event back to the main thread so we can consume it from the UI safely*/
        Looper mainLooper = Looper.getMainLooper();
        Thread currentThread = Thread.currentThread();
        if (currentThread != mainLooper.getThread()) {
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers(event);
                }
            });
        } else {
            notifyObservers(event);
        }
    }

    /**
     * Indices with no page are skipped. Observable only notifies when changed is set, so the
     * repeated setChanged calls still produce a single PageSelectionEvent.
     */
    private void selectPages(int[] group, int pageIndex) {
        for (int index : group) {
            ADRTilePage page = document.getPageAt(index);
            if (page != null) {
                setChanged();
                page.setSelected(true);
                Logger2.info("ADRTileManager", "Add selected page " + page.getPageNumber());
                selectedPages.add(page);
            }
        }
        notifyObservers(new PageSelectionEvent(pageIndex));
    }

    /**
     * Group index 0, a negative index or one past the end all fall back to the first range; e.g.
     * with 5 ranges, index 7 returns range 0. This requires bookGroupRanges to be non-empty.
     */
    private int[] getGroupRange(int groupIndex) {
        if (groupIndex <= 0 || groupIndex >= bookGroupRanges.size()) {
            return bookGroupRanges.get(0);
        } else {
            return bookGroupRanges.get(groupIndex);
        }
    }

    /**
     * In book mode the result is the group's range array, meaning the start and end indices or
     * just the start, not every index in between.
     */
    private int[] getPagesForPageIndex(int pageIndex) {
        if (viewMode != 2) {
            return new int[] { pageIndex };
        } else {
            return getGroupRange(document.getBookGroupIndexForPageIndex(pageIndex));
        }
    }

    /**
     * Observers receive one PageSelectionEvent after the old selection is cleared and another
     * after the new group is selected. When refresh is true, a BookGroupSelectedEvent follows.
     */
    private void resetSelection(int pageIndex, boolean refresh) {
        Logger2.debug("ADRTileManager", "Start cleaning selection size : " + selectedPages.size());
        for (ADRTilePage page : selectedPages) {
            page.setSelected(false);
        }
        int indexToUse = pageIndex;
        setChanged();
        selectedPages.clear();
        notifyObservers(new PageSelectionEvent(pageIndex));
        int[] group = getPagesForPageIndex(pageIndex);
        selectPages(group, indexToUse);
        if (refresh) {
            setChanged();
            notifyObservers(new BookGroupSelectedEvent(document.getBookGroupIndexForPageIndex(pageIndex)));
        }
    }

    /**
     * Does nothing when thumbnail storing was turned off in open. An existing file is overwritten,
     * the quality of 80 only matters for lossy formats, and any failure is only logged.
     */
    void storePreview(Bitmap bitmap, String thumbURL, Bitmap.CompressFormat format) {
        if (!storeThumbnails) {
            return;
        }
        try {
            File cache = new File(document.getFolderPath() + File.separator + thumbURL);
            cache.createNewFile();
            try (OutputStream fOut = new FileOutputStream(cache);) {
                bitmap.compress(format, 80, fOut);
                fOut.flush();
            }
            Logger2.info("ADRTileManager", "Preview stored for " + cache.getAbsolutePath());
        } catch (Exception ex) {
            Logger2.info("ADRTileManager", "Could not store preview for " + thumbURL);
        }
    }

    /**
     * Besides cancelling queued work, the tile is dropped from pendingTiles, so a later download
     * event for it is ignored in update.
     */
    public synchronized void releaseTile(ADRTile tile) {
        if (tileDownloader != null) {
            tileDownloader.enqueueTile(tile);
        }
        executor.cancelTile(tile);
        /* Removes if the tile was pending on the download*/
        Pair<ADRTile, WeakReference<TileView>> pendingTile = pendingTiles != null ? pendingTiles.get(tile.getId()) : null;
        if (pendingTile != null) {
            pendingTiles.remove(tile.getId());
        }
    }

    /**
     * Heights of 1 or less are ignored. A missing thumbnail on an active stream with downloadable
     * thumbnails is queued on the downloader at priority 1; every other case renders it locally at
     * priority 2.
     */
    public synchronized void requestPageThumbnail(ADRTilePage page, int maxHeight) {
        if (maxHeight <= 1) {
            return;
        }
        File tileToFind = new File(document.getFolderPath(), page.getThumbURL());
        if (!tileToFind.exists() && document.isStreamActive() && document.areThumbnailsAvailableToDownloads()) {
            if (document.isStreamActive()) {
                Logger2.info("ADRTileManager", "Request thumbs from server before render it : " + page.getPageNumber());
                tileDownloader.enqueuePagePriority(page, 1);
            }
        } else {
            Logger2.info("ADRTileManager", "Enqueue page " + page.getPageNumber() + " H : " + maxHeight);
            executor.execute(new ThumbnailRunnable(page, maxHeight, 2, this));
        }
    }

    /**
     * The local path is taken when the tile file exists or there is no stream. Otherwise the tile
     * is remembered as pending and requested from the downloader, and update calls this method
     * again when the download finishes.
     */
    public synchronized void requestTile(ADRTile tile, int adjust, TileView tileView) {
        File tileToFind = new File(document.getFolderPath(), tile.getUrl());
        if (tileToFind.exists() || !document.isStreamActive()) {
            /* If there is not a session active should not add to the queue*/
            if (executor.isShutdown() || executor.isTerminating() || executor.isTerminated()) {
                return;
            }
            // Only IDLE tiles are submitted, so a tile that is already queued or rendering is not
            // added twice.
            if (tile.getState() == TileBitmapExecutor.State.IDLE) {
                tile.manageQueuing(adjust, tileView);
                executor.execute(tile);
            }
        } else {
            if (document.isStreamActive()) {
                Pair<ADRTile, WeakReference<TileView>> pendingTile = pendingTiles.get(tile.getId());
                // A repeated request for a pending tile keeps the first view reference but still
                // re-enqueues the download.
                if (pendingTile == null) {
                    pendingTiles.put(tile.getId(), new Pair<>(tile, new WeakReference<>(tileView)));
                }
                tileDownloader.enqueueTilePriority(tile, 2, false);
            }
        }
    }

    public List<int[]> getBookGroupRanges() {
        return bookGroupRanges;
    }

    /**
     * Unlike getPagesForPageIndex, the argument here is treated as a group index in book mode.
     */
    public int[] getPageIndices(int pageIndex) {
        if (viewMode != 2) {
            return new int[] { pageIndex };
        } else {
            return getGroupRange(pageIndex);
        }
    }

    public ADRTilePage getPage(int pageIndex) {
        return document.getPageAt(pageIndex);
    }

    public List<ADRTilePage> getPages() {
        return document.getPagesRange(0, document.getTotalOfPages());
    }

    /**
     * The returned array keeps the order of the given indices.
     */
    public ADRTilePage[] toPages(int[] indices) {
        List<ADRTilePage> targets = new ArrayList<>(indices.length);
        for (int index : indices) {
            targets.add(getPage(index));
        }
        return targets.toArray(new ADRTilePage[0]);
    }

    public void refreshSelection() {
        resetSelection(currentPage, true);
    }

    public boolean hasDocument() {
        return document != null;
    }

    public boolean isStreaming() {
        return document != null ? document.isStreamActive() : false;
    }

    /**
     * The loop advances by each group's size. Example: with a general group size of 2 and six
     * pages in groups of 2, the ranges are {0,1}, {2,3}, {4,5}. A group size that does not divide
     * evenly records only {start} but still skips the whole group.
     */
    public void open(@NonNull ADRTileDocument document, boolean storeThumbnails, boolean reverseOrder, Context context) {
        this.document = document;
        this.storeThumbnails = storeThumbnails;
        this.reverseOrder = reverseOrder;
        this.document.addObserver(this);
        bookGroupRanges = new ArrayList<>(0);
        int start, end, groupSize;
        for (start = 0; start < getPageCount(); start += groupSize) {
            groupSize = this.document.getBookGroupSizeForPageIndex(start);
            if ((groupSize % this.document.getGeneralGroupSize()) == 0) {
                end = start + groupSize - 1;
                bookGroupRanges.add(new int[] { start, end });
            } else {
                bookGroupRanges.add(new int[] { start });
            }
        }
        currentPage = this.document.getLastReadPage();
        // Book mode is restored from the stored reading preference, so the first selection below
        // covers the whole group.
        if (ReadingPreferences.Instance.getInstance().isBookModeActive()) {
            viewMode = 2;
        }
        int[] group = getPagesForPageIndex(currentPage);
        selectPages(group, currentPage);
        // setViewMode is ignored until this point.
        initialized = true;
        if (this.document.isStreamActive()) {
            // The pending map and the downloader exist only for streamed documents, and observing
            // the downloader routes its events into update.
            pendingTiles = new LinkedHashMap<>();
            /* Technically, the tile manager for downloads is created here, because it needs the context*/
            tileDownloader = new bellerex.TileManager(this.document.getFolderPath(), this.document.getServerBaseURL(), this.document.getSecurityParams(), context);
            tileDownloader.addObserver(this);
            List<ADRTile> tilesToDownload = new ArrayList<>();
            int[] targetGroup = getPagesForPageIndex(currentPage);
            List<Integer> list = new ArrayList<>(targetGroup.length);
            for (int index : targetGroup) {
                list.add(index);
            }
            // When thumbnails are not downloadable, every page's default-zoom tiles are queued,
            // with the current group's tiles moved to the front by inserting at index 0. Reversing
            // the list for reverseOrder moves them to the end instead.
            if (!this.document.areThumbnailsAvailableToDownloads()) {
                List<ADRTilePage> allPages = getPages();

                for (ADRTilePage page : allPages) {
                    if (list.contains(page.getPageIndex())) {
                        tilesToDownload.addAll(0, page.getDefaultZoom().getLinearList());
                    } else {
                        tilesToDownload.addAll(page.getDefaultZoom().getLinearList());
                    }
                }
                if (reverseOrder) {
                    Collections.reverse(tilesToDownload);
                }

                tileDownloader.enqueueTiles(tilesToDownload, true);

                for (int i : list) {
                    ADRTilePage firstPage = getPage(i);
                    /* First download the next zoom of the selected pages*/
                    int limitToDownload = this.document.getDefaultZoomLevel() + 1;
                    if (limitToDownload > firstPage.getZoomLevelsSize() - 1) {
                        limitToDownload = firstPage.getZoomLevelsSize() - 2;
                    }
                    for (int zoom = this.document.getDefaultZoomLevel(); zoom <= limitToDownload; zoom++) {
                        ADRTileZoom tileZoom = firstPage.getZoomLevels().get(zoom);
                        for (ADRTile tile : tileZoom.getLinearList()) {
                            tileDownloader.enqueueTilePriority(tile, 2, false);
                        }
                    }
                }
            } else {
                // When thumbnails are downloadable, the current pages are queued for download,
                // plus every page when reverseOrder is set, along with the default-zoom tiles of
                // the current pages only.
                List<ADRTilePage> pagesPending = new ArrayList<>();
                for (int i : list) {
                    ADRTilePage firstPage = getPage(i);
                    pagesPending.add(firstPage);
                    tilesToDownload.addAll(firstPage.getDefaultZoom().getLinearList());
                }
                if (reverseOrder) {
                    pagesPending.addAll(getPages());
                }
                tileDownloader.enqueuePages(pagesPending);
                tileDownloader.enqueueTiles(tilesToDownload, false);
            }
        }
    }

    /**
     * Called on the main looper from ThumbnailRunnable, so postEvent notifies directly.
     */
    @Override
    public void onThumbnailReady(ADRTilePage pageThumbnail) {
        /* Forward the PageThumbnailEvent event to the observers*/
        postEvent(new PageThumbnailEvent(pageThumbnail.getPageIndex()));
    }

    @Override
    public void addObservers(List<Observer> observers) {
        for (Observer observer : observers) {
            addObserver(observer);
        }
    }

    /**
     * Returns null when the file is missing or decoding fails; decode exceptions are only printed.
     */
    Bitmap loadPreview(String thumbURL) {
        Bitmap bitmap;
        File cache = new File(document.getFolderPath() + File.separator + thumbURL);
        if (cache.exists()) {
            BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
            thumbOptions.inJustDecodeBounds = false;
            bitmap = null;
            try (FileInputStream fin = new FileInputStream(cache);) {
                bitmap = BitmapFactory.decodeStream(fin, null, thumbOptions);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bitmap;
        }
        return null;
    }

    @Override
    public void addPageListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeObservers(List<Observer> observers) {
        for (Observer observer : observers) {
            deleteObserver(observer);
        }
    }

    /**
     * Returns the current page index, or its book group index in book mode
     */
    @Override
    public int getPageIndex() {
        // In book mode this is a group index, not a page index.
        if (viewMode == 2) {
            return document.getBookGroupIndexForPageIndex(currentPage);
        } else {
            return currentPage;
        }
    }

    /**
     * Returns view mode: single or book (2)
     */
    @Override
    public int getViewMode() {
        return viewMode;
    }

    @Override
    public boolean isPageBookmarked(int index) {
        return document.isPageBookmarked(index);
    }

    @Override
    public List<ADRPage> getBookmarkedPages() {
        return document.getBookmarkedPages();
    }

    @Override
    public void setLowMemory(boolean compact) {

    }

    /**
     * The stored flag is set to the inverse of its current value, and the page object is toggled
     * separately.
     */
    @Override
    public void toggleBookmark(int pageIndex) {
        ADRTilePage page = document.getPageAt(pageIndex);
        page.toggleBookmarks();
        document.setPageBookmarked(pageIndex, !document.isPageBookmarked(pageIndex));
        setChanged();
        notifyObservers(new BookmarkChangedEvent(pageIndex));
    }

    /**
     * In book mode the group index is passed to getPageIndices, which reads it as a group index
     * and returns that group's range.
     */
    @Override
    public List<Integer> getVisiblePageIndices() {
        int pageIndex = 0;
        if (viewMode == 2) {
            pageIndex = getCurrentGroupIndex();
        } else {
            pageIndex = currentPage;
        }
        int[] range = getPageIndices(pageIndex);
        List<Integer> values = new ArrayList<>(range.length);
        for (int index : range) {
            values.add(index);
        }
        return values;
    }

    /**
     * Releases any resources being used by the reader
     */
    @Override
    public void release() {
        // Pending work is cleared before shutdown so queued tiles and thumbnails do not start.
        // After this the executor rejects new work, which is why requestTile checks its state.
        if (executor != null) {
            executor.purge();
            executor.getQueue().clear();
            executor.shutdown();
        }
        // The result decides whether destroying the downloader also clears the stream's meta
        // entry.
        boolean shouldClearStreamMetaEntry = document.cleanStreamResources();
        if (document != null) {
            document.deleteObserver(this);
        }
        document = null;
        listener = null;
        this.deleteObservers();
        if (selectedPages != null) {
            selectedPages.clear();
        }
        selectedPages = null;
        if (pendingTiles != null) {
            pendingTiles.clear();
        }
        if (tileDownloader != null) {
            tileDownloader.deleteObserver(this);
            tileDownloader.destroy(shouldClearStreamMetaEntry);
        }
        tileDownloader = null;
        // Clearing the singleton means the next getInstance builds a new manager with a fresh
        // executor, because this one has been shut down.
        SingletonTileManager.reset();
    }

    @Override
    public boolean isRightToLeft() {
        return document != null ? document.isRightToLeft() : false;
    }

    @Override
    public boolean hasTableOfContents() {
        return false;
    }

    @Override
    public Observable asObservable() {
        return this;
    }

    @Override
    @WorkerThread
    public ADRPdfLink getLinkAt(float x, float y, int pageIndex) {
        return null;
    }

    @Override
    public List<TocLink> getTocLinks() {
        return Collections.emptyList();
    }

    /**
     * Sets the view mode for the reader
     * @param mode single page or book (2)
     */
    @Override
    public void setViewMode(int mode) {
        // Calls before open are ignored because the document and group ranges are not set yet.
        if (!initialized) {
            return;
        }
        // A BookGroupChangedEvent is always sent, but the page listener hears only about an actual
        // mode change.
        boolean refresh = viewMode != mode;
        viewMode = mode;
        ReadingPreferences.Instance.getInstance().setBookModeActive(viewMode == 2);
        int targetIndex = document.getBookGroupIndexForPageIndex(currentPage);
        Logger2.info("ADRTileManager", "Page index : " + currentPage + " book index : " + targetIndex);
        setChanged();
        notifyObservers(new BookGroupChangedEvent(targetIndex));
        if (refresh && listener != null) {
            listener.onViewModeChanged(viewMode);
        }
    }

    @Override
    public void goToPage(int pageIndex, boolean sendPageSelection) {
        // The old group is captured before currentPage moves, so onPageSelected is called for the
        // pages that were shown before the move.
        int[] previous = getPagesForPageIndex(currentPage);
        currentPage = pageIndex;
        ADRPage pageSelected = document.getPageAt(pageIndex);
        if (pageSelected != null) {
            resetSelection(pageIndex, true);
        }
        setChanged();
        notifyObservers(new PageChangedEvent(pageIndex));
        if (!sendPageSelection) {
            return;
        }
        try {
            if (previous.length > 0) {
                for (Integer i : previous) {
                    // Indices outside the document, such as a group start beyond the last page,
                    // are skipped.
                    if (i < 0 || i >= getPageCount()) {
                        continue;
                    }
                    ADRManager.ADRManagerInstance.getInstance().onPageSelected(i);
                }
            }
            int[] currentSelectionIndices = getPagesForPageIndex(currentPage);
            if (currentSelectionIndices != null && currentSelectionIndices.length > 0) {
                for (int index : currentSelectionIndices) {
                    // The newly shown group is recorded as read, and any exception from these
                    // callbacks is swallowed.
                    document.addPageRead(index);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Receives updates from the tile downloader
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only downloader events are handled; notifications from the observed document are ignored
        // here.
        if (!(o instanceof bellerex.TileManager)) {
            return;
        }
        if (arg instanceof StreamingErrorEvent || arg instanceof ConnectionEvent) {
            postEvent((TileEventBase)arg);
        } else if (arg instanceof TileLoadEvent) {
            TileLoadEvent tileLoadEvent = (TileLoadEvent)arg;
            // When a root tile arrives, a thumbnail for its page is queued at a quarter of the
            // base height. Example: a base width of 800 and a ratio of 0.5 give h = (800 / 0.5) *
            // 0.25 = 400.
            if (tileLoadEvent.rootTileLoaded && tileLoadEvent.pageIndex != null) {
                int pageToRender = tileLoadEvent.pageIndex == null ? -1 : tileLoadEvent.pageIndex.intValue();
                ADRTilePage pageToLoad = document.getPageAt(pageToRender);
                /* This will be for loading the root tile thumbnail*/
                int h = (int) ((pageToLoad.getPageBaseWith() / pageToLoad.getRatio()) * 0.25f);
                executor.execute(new ThumbnailRunnable(pageToLoad, h, 2, this));
            }

            if (TextUtils.isEmpty(tileLoadEvent.tileId)) {
                return;
            }

            // Tiles that were released or never requested through requestTile are not pending, so
            // their load events stop here.
            if (pendingTiles.get(tileLoadEvent.tileId) == null) {
                return;
            }
            Pair<ADRTile, WeakReference<TileView>> pendingTile = pendingTiles.remove(tileLoadEvent.tileId);
            if (pendingTile != null && pendingTile.second.get() != null) {
                ADRTile target = pendingTile.first;
                // The tile is re-requested only if its view is still alive. The file now exists,
                // so requestTile takes the local path with the priority raised by 3.
                requestTile(target, target.getPriority() + 3, pendingTile.second.get());
            }
        } else {
            Logger2.warning("ADRTileManager", "Unexpected event received");
        }
    }

    @Override
    public int getPageCount() {
        return document.getTotalOfPages();
    }

    @Override
    public void jumpToGroup(int pageIndex) {
        if (getViewMode() == 2) {
            // In book mode the argument is a group index and is converted to that group's page
            // index. Moving to the current page does nothing.
            pageIndex = document.getPageIndexFromBookIndex(pageIndex);
        }
        if (pageIndex != currentPage) {
            goToPage(pageIndex, true);
        }
    }

    @Override
    public int getCurrentGroupIndex() {
        // Returns -1 when no document is open.
        return document != null ? document.getBookGroupIndexForPageIndex(getCurrentPageIndex()) : -1;
    }

    /**
     * Returns the index of the current page
     */
    @Override
    public int getCurrentPageIndex() {
        return currentPage;
    }

    @Nullable
    public ADRPage getPageInfo(int pageIndex) {
        return document.getPageAt(pageIndex);
    }

    /**
     * Holds the lazily created shared instance, which is a plain TileManager. reset is called from
     * release so that a later getInstance starts from scratch.
     */
    public static class SingletonTileManager extends TileManager {

        static void reset() {
            instance = null;
        }

        private static TileManager instance;

        public static TileManager getInstance() {
            if (instance == null) {
                instance = new TileManager();
            }
            return instance;
        }

        protected SingletonTileManager() {
            super();
        }
    }
}
