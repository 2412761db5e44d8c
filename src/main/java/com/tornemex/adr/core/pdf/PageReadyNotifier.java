package com.tornemex.adr.core.pdf;

/**
 * The PageReadyNotifier allow to notify the delegate that a page has been
 * loaded or rendered a page is ready to be use.
 *
 */
class PageReadyNotifier implements RenderTask.PageReadyListener {

    final _PdfRenderer renderer;

    /**
     * Create a new PageReadyNotifier that will used the given renderer to notify the
     * delegate.
     *
     * @param r the renderer that is used.
     */
    PageReadyNotifier(_PdfRenderer r) {
        renderer = r;
    }

    @Override
    public void onPageReady(final int pageIndex) {

        // Clearing the request first lets requestIfMissing ask for this page again, even when no
        // executor is set.
        renderer.pageCache.cancelRequest(pageIndex);
        // Without an executor there is nobody to notify.
        if (renderer.executor == null) {
            return;
        }

        // Listeners run on the executor, not on the render thread. Null listeners are skipped.
        renderer.executor.execute(new Runnable() {

            @Override
            public void run() {
                for (com.tornemex.adr.core.pdf._PdfRenderer.RenderListener listener : renderer.renderListeners) {
                    if (listener != null) {
                        listener.onPageLoaded(pageIndex);
                    }
                }
            }
        });
    }
}
