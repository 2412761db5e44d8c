/*
 * Item holder for PDF table-of-contents links that loads the target page's thumbnail through a
 * ThumbnailTask. A ready thumbnail is shown at once. A missing one switches the shared PDF manager
 * to render that page and attaches a PageObserver wrapping this holder to the page. update() then
 * shows the rendered thumbnail and detaches the observer.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.drawable.PageObserver;
import events.PageThumbnailEvent;
import app.page.loader.ThumbnailTask;
import app.page.loader.ThumbnailTask;

import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPage;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

/**
 * ViewHolder class to deal with table of content
 */
public class PdfTocHolder extends TocItemViewHolder implements Observer {

	PdfTocHolder(View itemView, Context context, ExecutorService executor) {
		super(itemView, context, executor);
	}

	@Override
	ThumbnailTask createLoadTask() {
		return new ThumbnailTask(new ThumbnailTask.ThumbnailCallback() {
			@Override
			public void onThumbnailReady(ADRPage page, Bitmap thumb) {
				showThumbnail(thumb, page.getPageIndex());
			}

			@Override
			public void onThumbnailMissing(ADRPage page) {
				_PdfManager mng = com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance();
				mng.setRenderMode(page.getPageIndex());

				// The observer is registered only when the callback's page is still the one bound
				// here, so a recycled holder does not watch an old page.
				if (page == PdfTocHolder.this.page) {

					PdfTocHolder.this.page = (_PdfPage) page;
					pageObserver = new PageObserver(PdfTocHolder.this, (_PdfPage) page);
					((_PdfPage) PdfTocHolder.this.page).addObserver(pageObserver);
				}
			}

		}, page);
	}

	@Override
	protected void removeObserver() {
		if (page != null && pageObserver != null) {
			((_PdfPage) page).deleteObserver(pageObserver);
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		if (o instanceof _PdfPage && o.equals(page) && arg instanceof PageThumbnailEvent) {
			// The observer is removed before the thumbnail is shown, so each registration handles
			// a single event.
			if (page != null && pageObserver != null) {
				((_PdfPage) page).deleteObserver(pageObserver);
			}
			Bitmap thumb = page.getThumb();
			if (thumb != null)
				showThumbnail(thumb, page.getPageIndex());
		}
	}
}
