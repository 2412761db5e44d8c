package com.tornemex.adr.core.pdf;

/**
 * RenderTask are used by the renderers to run in a separate thread. A
 * RenderTask takes the entries from the page cache, has access to the
 * renderer and notifies a listener for every page that is ready.
 */
abstract class RenderTask implements Runnable {

    /**
     * A listener that will be notified when a page has been performed by the
     * task and can be used by the renderer
     */
    interface PageReadyListener {

        /**
         * Called by a RenderTask when a page has been rendered program can then
         * use it.
         *
         * @param index the page that was ready from 0 to count
         */
        void onPageReady(int index);
    }

    private final PageCache cache;

    private final PageReadyListener listener;

    private final _PdfRenderer renderer;

    /**
     * Cancellation is one-way. Once cancel is called, isRunning stays false for this task.
     */
    private boolean running = false;

    private volatile boolean cancelled = false;

    RenderTask(PageCache cache, PageReadyListener listener,
               _PdfRenderer renderer) {
        this.cache = cache;
        this.listener = listener;
        this.renderer = renderer;
    }

    /**
     * Only sets a flag, which subclasses check between entries. An entry already being rendered
     * still completes and is notified.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Notify the listener that the page has been rendered so program can used
     * it.
     *
     * @param index the page that was ready.
     */
    protected void notifyReady(int index) {
        // Runs on whatever thread executes this task, not on the thread that created it.
        listener.onPageReady(index);
    }

    protected void setRunning(boolean r) {
        running = r;
    }

    // To be use by children to get access to the renderer
    protected _PdfRenderer getRenderer() {
        return renderer;
    }

    // To be use by child to access the cache
    protected PageCache getCache() {
        return cache;
    }
    protected boolean isCancelled() {
        return cancelled;
    }

    public boolean isRunning() {
        return running && !cancelled;
    }

}
