package com.tornemex.adr.core.pdf;

import android.os.Process;

/**
 * Render a page task are run in a background process. The page is loaded and
 * rendered and then the listener is notified.
 */
class PageRenderTask extends RenderTask {

    /**
     * Create a new task to render a page, or section of a page.
     *
     * @param cache    the cache it will take the entries from
     * @param listener listener to warn when a page has been rendered
     * @param renderer the renderer to use to render the page
     */
    PageRenderTask(PageCache cache, PageReadyListener listener,
                   _PdfRenderer renderer) {
        super(cache, listener, renderer);
    }

    @Override
    public void run() {

        while (getCache().hasEntries() && !isCancelled()) {
            setRunning(true);
            // Lower Android thread priority values are more urgent, and 10 is background. The head
            // entry is checked on every pass because reprioritize can change it.
            int priority = getCache().peekPriority() == PageCache.Priority.HIGH ? -1
                    : 10;
            Process.setThreadPriority(priority);
            PageCache.CacheEntry entry = getCache().takeNext();
            // Another thread may take the last entry between hasEntries and takeNext. A null
            // result just re-tests the loop.
            if (entry == null) {
                continue;
            }
            int index = entry.getIndex();
            getRenderer().renderPage(index);
            // ok notify now
            notifyReady(index);
        }
        // Reached when the cache is empty or the task is cancelled.
        setRunning(false);

    }

}
