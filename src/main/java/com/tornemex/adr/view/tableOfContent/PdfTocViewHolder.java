/*
 * A table-of-contents row for PDF documents that observes its own _PdfPage and shows the thumbnail
 * once that page reports it ready. update ignores other observables and thumbnail events for other
 * page indexes. On a match, it passes the page's thumbnail to onThumbnailReady with legacy set to
 * true, so the result is applied even when the bitmap is null.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.view.View;

import events.PageThumbnailEvent;

import com.tornemex.adr.core.pdf._PdfPage;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

public class PdfTocViewHolder extends TocViewHolder implements Observer {
    PdfTocViewHolder(View view, Context context, ExecutorService executor) {
        super(view, context,executor);
    }

    @Override
    protected Observable getObservable() {
        return (_PdfPage)page;
    }

    @Override
    protected Observer getObserver() {
        return this;
    }

    @Override
    public void update(Observable observable, Object o) {
        if ((observable instanceof _PdfPage) && (observable.equals(page))) {
            if (o instanceof PageThumbnailEvent) {
                if (((PageThumbnailEvent) o).pageIndex == page.getPageIndex()) {
                    onThumbnailReady (page.getThumb(), article,true);
                }

            }
        }
    }
}
