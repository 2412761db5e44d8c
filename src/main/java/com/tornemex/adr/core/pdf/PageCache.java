/*
 * Queues pages waiting to be rendered, keyed by page index in a LinkedHashMap whose insertion
 * order is the order takeNext hands entries out. Callers add a page and its neighbours with
 * loadWindow or requestPage, and reprioritize rebuilds the map so pages near the current one come
 * first. Render threads loop on hasEntries, peekPriority and takeNext. requestedPages separately
 * remembers pages asked for through requestPage until cancelRequest drops them, and the methods
 * touching either collection run under the cache's lock.
 */
package com.tornemex.adr.core.pdf;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PageCache {

    private final int pageCount;

    /**
     * Not final because reprioritize swaps in a new map; putting an existing key again keeps its
     * old place in the order but replaces the entry object.
     */
    private LinkedHashMap<Integer, CacheEntry> entries;

    /**
     * Indices are stored as strings so remove(Object) deletes by value; remove with an int would
     * delete by list position instead. The same page can appear twice if it is requested twice.
     */
    private List<String> requestedPages = new ArrayList<>();

    PageCache(int pageCount, boolean preloadAllPages) {

        this.pageCount = pageCount;
        entries = new LinkedHashMap<>();

        // Preload priorities: pages 0 to 5 get HIGH, 6 to 10 MEDIUM, and 11 and up LOW. For
        // example, page 6 gets MEDIUM and page 11 gets LOW.
        Priority priority = Priority.HIGH;
        if (preloadAllPages) {
            for (int i = 0; i < this.pageCount; i++) {
                if (i > 10) priority = Priority.LOW;
                else if (i > 5) priority = Priority.MEDIUM;
                this.putEntry(i, 1.0f, null, priority);
            }
        }
    }

    private synchronized void putEntry(int index, float zoom, Rect clipArea, Priority priority) {
        // Out-of-range indices are dropped silently, so loadWindow can pad past either end of the
        // document without its own checks; page 0 with padding 2 stores only 0, 1 and 2.
        if (index < 0 || index >= pageCount) {
            return;
        }

        entries.put(index, new CacheEntry(index, zoom, clipArea, priority));
    }

    /**
     * Not synchronized itself; it is only called from reprioritize, which already holds the lock.
     * Indices absent from the old map, including negative ones, are skipped.
     */
    private void moveEntry(int pageIndex,
                           LinkedHashMap<Integer, CacheEntry> other, Priority priority) {
        if (other.containsKey(pageIndex)) {
            CacheEntry currentPage = other.get(pageIndex);
            if (currentPage != null) {
                currentPage.priority = priority;
                entries.put(pageIndex, other.get(pageIndex));
            }
        }
    }

    synchronized void clear() {
        entries.clear();
        requestedPages.clear();
    }

    /**
     * Remove a given page from the list of requested pages.
     *
     * @param pageIndex the index to cancel
     */
    public synchronized void cancelRequest(int pageIndex) {
        requestedPages.remove(String.valueOf(pageIndex));
    }

    synchronized void requestPage(int pageIndex, float zoom, int padding, boolean save) {
        requestedPages.add(String.valueOf(pageIndex));
        loadWindow(pageIndex, zoom, null, padding, save, true, false);
    }

    synchronized void loadWindow(int pageIndex, float zoom, Rect clip, int padding, boolean save,
                                 boolean reprioritize, boolean load) {
        // The size is read before the optional clear, so the later growth test compares against
        // the size before this call.
        final int tmpSize = entries.size();
        if (save) {
            clear();
        }
        putEntry(pageIndex, zoom, clip, Priority.HIGH);
        for (int i = 1; i <= padding; i++) {
            putEntry(pageIndex + i, zoom, clip, Priority.MEDIUM);
            putEntry(pageIndex - i, zoom, clip, Priority.LOW);
        }

        if (reprioritize) {
            reprioritize(pageIndex);
        }

        // When load is set and the window added pages, the entry at the end of the iteration order
        // is dropped. After reprioritize, that is the last LOW page.
        if (load && entries.size() > tmpSize) {
            Iterator<Map.Entry<Integer, CacheEntry>> iterator = entries.entrySet().iterator();
            Map.Entry<Integer, CacheEntry> lastEntry = null;
            while (iterator.hasNext()) {
                lastEntry = iterator.next();
            }
            if (lastEntry != null) {
                entries.remove(lastEntry.getKey());
            }
        }
    }

    synchronized void requestIfMissing(int index, int padding) {
        if (!requestedPages.contains(String.valueOf(index))) {
            requestPage(index, 1.0f, padding, false);
        }
    }

    /**
     * Rebuilds the map in render order around pageIndex and overwrites every moved entry's
     * priority. For page 5 the order is 5, 6 (HIGH), then 7, 8, 4, 3, 2 (MEDIUM), then 9 up to the
     * last page and finally 0, 1 (LOW). Together the ranges cover every index from 0 to pageCount
     * - 1, so no stored entry is lost.
     */
    synchronized void reprioritize(int pageIndex) {
        LinkedHashMap<Integer, CacheEntry> tmp = entries;
        entries = new LinkedHashMap<>();

        moveEntry(pageIndex, tmp, Priority.HIGH);
        moveEntry(pageIndex + 1, tmp, Priority.HIGH);

        moveEntry(pageIndex + 2, tmp, Priority.MEDIUM);
        moveEntry(pageIndex + 3, tmp, Priority.MEDIUM);
        moveEntry(pageIndex - 1, tmp, Priority.MEDIUM);
        moveEntry(pageIndex - 2, tmp, Priority.MEDIUM);
        moveEntry(pageIndex - 3, tmp, Priority.MEDIUM);

        for (int i = pageIndex + 4; i < pageCount; i++) {
            moveEntry(i, tmp, Priority.LOW);
        }

        for (int i = 0; i < (pageIndex - 3); i++) {
            moveEntry(i, tmp, Priority.LOW);
        }

    }

    synchronized boolean hasEntries() {
        return entries.size() > 0;
    }

    /**
     * Removes and returns the head of the order, or returns null when the map is empty.
     */
    synchronized CacheEntry takeNext() {
        Iterator<Map.Entry<Integer, CacheEntry>> iterator = entries.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<Integer, CacheEntry> entry = iterator.next();
            return entries.remove(entry.getKey());
        } else {
            return null;
        }
    }

    /**
     * An empty cache reports LOW.
     */
    synchronized Priority peekPriority() {
        Iterator<Map.Entry<Integer, CacheEntry>> iterator = entries.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<Integer, CacheEntry> entry = iterator.next();
            return entry.getValue().priority;
        }
        return Priority.LOW;
    }

    enum Priority {
        HIGH, MEDIUM, LOW
    }

    /**
     * Non-static inner class; priority is its only mutable field and is rewritten by moveEntry.
     */
    class CacheEntry {

        private final float zoom; // Stores the requested zoom level
        private final Rect rect; // Stores the requested clipping area.
        private final int index; // Index to page that this entry represents
        private Priority priority;

        /**
         * Create a new cache entry at given index, zoom. The index is 0 based.
         * The priority represent the importance where high is important and low is less important.
         *
         * @param i        the index, from 0 to page count.
         * @param z        the zoom.
         * @param clipArea the area of the page, or null for the entire page.
         * @param priority the priority.
         */
        public CacheEntry(int i, float z, Rect clipArea, Priority priority) {
            index = i;
            zoom = z;
            this.priority = priority;
            rect = clipArea;
        }

        int getIndex() {
            return index;
        }

        Rect getRect() {
            return rect;
        }

        float getZoom() {
            return zoom;
        }

    }

}
