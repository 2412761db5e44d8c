/*
 * Passes thumbnail task callbacks on to a page view holder. A ready thumbnail calls onThumbReady
 * without passing the bitmap, and a missing one calls onPageBound, which in the shown subclasses
 * requests that the page thumbnail be produced.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.Bitmap;

import app.page.loader.ThumbnailTask;

import com.tornemex.adr.core.ADRPage;

class PageCallbackAdapter implements ThumbnailTask.ThumbnailCallback {

	final TocPageViewHolder owner;

	PageCallbackAdapter(TocPageViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onThumbnailReady(ADRPage page, Bitmap thumb) {

		owner.onThumbReady( page);

	}

	@Override
	public void onThumbnailMissing(ADRPage page) {
		owner.onPageBound(page);
	}

}
