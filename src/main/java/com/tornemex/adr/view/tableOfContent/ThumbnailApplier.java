/*
 * Main-thread step that applies an article thumbnail result to a holder, choosing how to show it
 * from whether a bitmap exists and the placeholder flag.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.drawable.DrawableFactory;

import com.tornemex.adr.ADRManager;

class ThumbnailApplier implements Runnable {

	final TocViewHolder holder;
	final Bitmap bitmap;
	final boolean placeholder;

	ThumbnailApplier(TocViewHolder holder, Bitmap bitmap, boolean placeholder) {
		this.holder = holder;
		this.bitmap = bitmap;
		this.placeholder = placeholder;
	}

	@Override
	public void run() {

		if (bitmap != null) {
			holder.thumbnail.setImageBitmap(bitmap);
			// A real bitmap flagged as placeholder is fitted by the holder; otherwise it fills the
			// frame with center crop.
			if (placeholder) {
				TocViewHolder.fitThumbnail(holder);
			} else {
				holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}

		} else if (bitmap == null && placeholder) {
			// With no bitmap but the placeholder flag set, the theme's indicator drawable is shown
			// centred on a fixed background colour.
			Drawable indicator = DrawableFactory.indicatorDrawable(ADRManager.ADRManagerInstance.getInstance().getDesignParameter(), holder.context);
			holder.thumbnail.setImageDrawable(indicator);
			holder.thumbnail.setBackgroundColor(Color.parseColor("#8e8e93"));
			holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			// With no bitmap and no placeholder, the whole thumbnail area is hidden and not made
			// visible below.
			holder.thumbnailLayout.setVisibility(View.GONE);
			return;
		}

		holder.thumbnailLayout.setVisibility(View.VISIBLE);

	}

}
