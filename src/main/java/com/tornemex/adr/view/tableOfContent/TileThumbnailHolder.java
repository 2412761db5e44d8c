/*
 * Article thumbnail holder that takes its page thumbnail from tile rendering by observing a tile
 * manager for PageThumbnailEvents.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.view.View;

import events.PageThumbnailEvent;

import com.tornemex.adr.core.tile.TileManager;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

class TileThumbnailHolder extends TocViewHolder implements Observer {

	TileThumbnailHolder(View itemView, Context context, ExecutorService loadExecutor) {
		super(itemView, context, loadExecutor);
	}

	@Override
	protected Observable getObservable() {
		// The reader itself is used as the observable while it is reachable, which requires it to
		// be a TileManager; otherwise the singleton manager is used.
		if(document.get() != null){
			return (TileManager) document.get();
		}else{
			return TileManager.SingletonTileManager.getInstance();
		}
	}

	@Override
	protected Observer getObserver() {
		return this;
	}

	@Override
	public void update(Observable o, Object arg) {
		if (page != null && o instanceof TileManager && arg instanceof PageThumbnailEvent) {
			int index = ((PageThumbnailEvent) arg).pageIndex;
			if (index == page.getPageIndex()) {
				// The page's thumbnail is always delivered with the placeholder flag set.
				onThumbnailReady(page.getThumb(), article, true);
			}
		}
	}

}
