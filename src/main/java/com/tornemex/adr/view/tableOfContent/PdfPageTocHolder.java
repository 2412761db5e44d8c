/*
 * Table-of-contents page holder for PDF pages that observes the bound page itself for thumbnail
 * events. Binding a page switches the shared PDF manager to render that page index. A later
 * PageThumbnailEvent for the same page and index then triggers onThumbReady.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.view.View;

import events.PageThumbnailEvent;

import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPage;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

public class PdfPageTocHolder extends TocPageViewHolder implements Observer {

	PdfPageTocHolder(View itemView, Context context, ExecutorService executor) {
		super(itemView, context, executor);
	}

	@Override
	protected void onPageBound(ADRPage page) {
		_PdfManager mng = com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance();
		mng.setRenderMode(page.getPageIndex());
	}

	@Override
	protected Observable getObservable() {
		return (_PdfPage) page;
	}

	@Override
	protected Observer createObserver() {
		return this;
	}

	@Override
	public void update(Observable o, Object arg) {
		// Ignores events from other pages, events with other argument types, and events whose
		// index no longer matches the bound page.
		if (page != null && o instanceof _PdfPage && o.equals(page) && arg instanceof PageThumbnailEvent) {
			PageThumbnailEvent pg = (PageThumbnailEvent) arg;
			if(pg.pageIndex == page.getPageIndex()) {
				onThumbReady(page);
			}
		}
	}
}
