package com.tornemex.adr.core.pdf;

import android.os.Process;

/**
 * Render an entry task are run in a background process. Entry is loaded and
 * rendered and then the listener is notified.
 */
class EntryRenderTask extends RenderTask {

    /**
     * Create a new task to render each entries in the cache.
     *
     * @param cache    the cache it will take the entries from
     * @param listener listener to warn when a page has been rendered
     * @param renderer the renderer to use to render the page
     */
    EntryRenderTask(PageCache cache, PageReadyListener listener,
                    _PdfRenderer renderer) {
        super(cache, listener, renderer);
    }

    @Override
    public void run() {
        while (getCache().hasEntries() && !isCancelled()) {
            setRunning(true);
            // Lower values are more urgent, and 10 is background. HIGH entries here run above
            // PageRenderTask's -1.
            int priority = getCache().peekPriority() == PageCache.Priority.HIGH ? -3
                    : 10;
            Process.setThreadPriority(priority);
            PageCache.CacheEntry entry = getCache().takeNext();
            if (entry == null) {
                continue;
            }
            // Every exception is caught so that one failing entry does not stop the loop.
            try {
                getRenderer().renderEntry(entry);
            } catch (com.tornemex.adr.core.pdf.ADRMissedPDFDocumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // nothing better to do
            }
            // Sent even when rendering failed, so the request is cleared and the page can be
            // requested again.
            notifyReady(entry.getIndex());
        }
        setRunning(false);
    }

}
