/*
 * Looks up the link at a page point on whatever thread runs this task, then passes the result and
 * the page index to a callback. The callback is held weakly, so it is not kept alive by the task
 * and gets no call once collected; clearListener drops it at once. The cancel flag is read only at
 * the start of run, so a cancelled task skips the lookup, and a cancel that arrives during the
 * lookup does not change that run.
 */
package com.tornemex.adr.core.pdf;

import com.tornemex.adr.core.ADRPdfLink;
import com.tornemex.adr.core.ADRReader;

import java.lang.ref.WeakReference;

/**
 * Runnable that resolves a link hit-test and posts the result back via a
 * {@link LinkCallback}.
 *
 * <p>Cancellable via {@link #cancel()}; a cancelled task reports a
 * {@code null} link.
 */
public class LinkLookupTask implements Runnable {

    public interface LinkCallback {
        void onLinkFound(LinkLookupTask task,
                         ADRPdfLink link,
                         int pageIndex);
    }

    private final ADRReader linkFinder;
    private final float pageX;
    private final float pageY;
    private final int pageIndex;
    private final WeakReference<LinkCallback> listenerRef;
    private boolean cancelled = false;

    public LinkLookupTask(ADRReader linkFinder,
                          float pageX,
                          float pageY,
                          int pageIndex,
                          LinkCallback listener) {
        this.linkFinder = linkFinder;
        this.pageX = pageX;
        this.pageY = pageY;
        this.pageIndex = pageIndex;
        this.listenerRef = new WeakReference<>(listener);
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    public void clearListener() {
        listenerRef.clear();
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        if (cancelled) {
            if (listenerRef != null && listenerRef.get() != null) {
                // Even when cancelled, the listener is called, with a null link and the original
                // page index.
                listenerRef.get().onLinkFound(this, null, pageIndex);
            }
            return;
        }
        ADRPdfLink link = linkFinder.getLinkAt(pageX, pageY, pageIndex);
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onLinkFound(this, link, pageIndex);
        }
    }
}
