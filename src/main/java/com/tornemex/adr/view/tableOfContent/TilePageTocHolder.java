/*
 * Table-of-contents page holder for tile-based pages. It asks the shared TileManager for a
 * thumbnail sized to the image view's measured height, and it listens to that manager for
 * PageThumbnailEvents. An event whose index matches the bound page calls onThumbReady.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.view.View;

import events.PageThumbnailEvent;

import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.tile.ADRTilePage;
import com.tornemex.adr.core.tile.TileManager;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

public class TilePageTocHolder extends TocPageViewHolder implements Observer {

	TilePageTocHolder(View itemView, Context context, ExecutorService executor) {
		super(itemView, context, executor);
	}

	@Override
	protected void onPageBound(ADRPage page) {

		// The thumbnail is requested with the ImageView's measured height, so wait for layout
		// if the view has not been laid out yet.
		if (thumbView.isLaidOut()) {
			int finalHeight = thumbView.getMeasuredHeight();
			TileManager manager = TileManager.SingletonTileManager.getInstance();
			manager.requestPageThumbnail((ADRTilePage) page, finalHeight);

		} else {
			// One-shot listener: it removes itself after the first layout and reads the currently
			// bound page field, not the page passed to onPageBound.
			thumbView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					int finalHeight = thumbView.getMeasuredHeight();
					TileManager manager = (TileManager) getObservable();
					manager.requestPageThumbnail((ADRTilePage) TilePageTocHolder.this.page, finalHeight);
					thumbView.removeOnLayoutChangeListener(this);
				}
			});
		}
	}

	@Override
	protected Observable getObservable() {
		return TileManager.SingletonTileManager.getInstance();
	}

	@Override
	protected Observer createObserver() {
		return this;
	}

	@Override
	public void update(Observable o, Object arg) {
		// The manager's events carry a page index, so only the event whose index matches the bound
		// page is acted on.
		if (o instanceof TileManager && arg instanceof PageThumbnailEvent) {
			PageThumbnailEvent pg = (PageThumbnailEvent) arg;
			if (pg.pageIndex == page.getPageIndex()) {
				onThumbReady(page);
			}
		}
	}

}
