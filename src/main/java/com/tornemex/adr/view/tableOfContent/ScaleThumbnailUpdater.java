/*
 * Main-thread step that puts a page thumbnail into a page view holder and scales it so its shorter
 * side matches the toc_thumb_size dimension; with no bitmap it hides the container.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import res.DimenIds;

class ScaleThumbnailUpdater implements Runnable {

	final TocPageViewHolder owner;
	final int pageIndex;
	final Bitmap bitmap;

	ScaleThumbnailUpdater(TocPageViewHolder owner, int pageIndex, Bitmap bitmap) {
		this.owner = owner;
		this.pageIndex = pageIndex;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {

		// Drops the result if the holder has since been bound to another page.
		if (pageIndex != owner.page.getPageIndex()) return;

		if (bitmap == null) {
			owner.container.setVisibility(View.GONE);
			return;
		}

		owner.thumbView.setImageBitmap(bitmap);

		int thumbW = owner.thumbView.getContext().getResources().getDimensionPixelSize(DimenIds.toc_thumb_size);
		owner.thumbView.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix mx = owner.thumbView.getImageMatrix();

		int bmpWidth = owner.thumbView.getDrawable().getIntrinsicWidth();
		int bmpHeight = owner.thumbView.getDrawable().getIntrinsicHeight();
		float rx = thumbW;
		// Divides by the smaller side: a 200x300 bitmap with thumbW 100 uses the width, giving
		// ratio 0.5 and a 100x150 image.
		float ratio = rx / (bmpWidth * thumbW > bmpHeight * thumbW ? bmpHeight : bmpWidth);

		mx.setScale(ratio, ratio);
		owner.thumbView.setImageMatrix(mx);
		owner.container.setVisibility(View.VISIBLE);

	}

}
