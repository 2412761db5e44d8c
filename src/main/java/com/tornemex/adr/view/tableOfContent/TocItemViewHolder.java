/*
 * Base RecyclerView holder for a table-of-contents link row. It finds and themes the row's views
 * once. On each bind it sets the title and a one-based page label, wires the click to the link
 * listener and restarts the thumbnail load. Subclasses supply the ThumbnailTask and the observer
 * cleanup. Loads run on the shared executor, and showThumbnail moves the result to the main
 * thread, applying it only if the row still points at that page.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableFactory;
import app.drawable.PageObserver;
import app.page.loader.ThumbnailTask;
import res.DimenIds;
import res.LayoutIds;
import res.StringRes2;
import res.ViewIds;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.TocLink;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * ViewHolder class to deal with table of content
 */
public abstract class TocItemViewHolder extends RecyclerView.ViewHolder {

	protected final View itemView;
	protected final TextView titleView;
	protected final TextView pageLabelView;
	protected final ImageView thumbView;
	protected final TextView subtitleView;
	protected final TextView detailView;
	protected final String pageLabelFormat;
	protected final RelativeLayout thumbContainer;
	private final Executor mainExecutor;
	protected TocLink link;
	@Nullable
	protected ADRPage page;
	private final ExecutorService executor;
	protected TocLinkAdapter.TocLinkListener listener;
	protected PageObserver pageObserver;
	/**
	 * The task most recently submitted for this row; each startLoad replaces it.
	 */
	private ThumbnailTask loadTask;

	protected TocItemViewHolder(View itemView, Context context, ExecutorService executor) {
		super(itemView);

		this.itemView = itemView.findViewById(ViewIds.toc_item_root);
		thumbView = itemView.findViewById(ViewIds.toc_item_thumb);
		thumbContainer = itemView.findViewById(ViewIds.toc_item_thumb_container);
		subtitleView = itemView.findViewById(ViewIds.toc_item_subtitle);
		titleView = itemView.findViewById(ViewIds.toc_item_title);
		detailView = itemView.findViewById(ViewIds.toc_item_detail);
		pageLabelView = itemView.findViewById(ViewIds.toc_item_page_label);

		ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();

		this.itemView.setBackgroundColor(DrawableFactory.dividerTint(theme));
		titleView.setTextColor(DrawableFactory.errorTint(theme));
		detailView.setTextColor(DrawableFactory.iconTint(theme));
		subtitleView.setTextColor(DrawableFactory.contrastTint(theme));
		pageLabelView.setTextColor(DrawableFactory.hintTint(theme));

		this.itemView.setBackground(DrawableFactory.rippleBackground(context));

		int endTint = DrawableFactory.endIconTint(theme);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(subtitleView.getContext().getResources().getDimensionPixelSize(DimenIds.toc_subtitle_corner_radius));
		drawable.setColor(endTint);
		subtitleView.setBackground(drawable);

		subtitleView.setTypeface(DrawableFactory.headerTypeface(theme));
		titleView.setTypeface(DrawableFactory.bodyTypeface(theme));
		detailView.setTypeface(DrawableFactory.monoTypeface(theme));
		pageLabelView.setTypeface(DrawableFactory.monoTypeface(theme));

		// Called from the constructor, so a subclass override runs before that subclass's own
		// fields are initialised.
		pageLabelFormat = context.getString(getPageLabelResId());
		context.getResources().getDimensionPixelSize(DimenIds.toc_thumb_size);

		// Main-thread executor used to update views from the loading thread.
		mainExecutor = ContextCompat.getMainExecutor(context);
		this.executor = executor;

	}

	public static int getItemLayoutId() {
		return LayoutIds.toc_item;
	}

	abstract ThumbnailTask createLoadTask();

	void showThumbnail(final Bitmap thumb, int pageIndex) {

		// Results for another page are dropped, which matters when the holder was rebound while a
		// load was still running.
		if (link != null && link.getGoToPage() == pageIndex) {
			mainExecutor.execute(new Runnable() {
				@Override
				public void run() {

					if (thumb == null) {
						thumbContainer.setVisibility(View.GONE);
						return;
					}

					thumbView.setImageBitmap(thumb);

					int thumbW = thumbView.getContext().getResources().getDimensionPixelSize(DimenIds.toc_thumb_size);
					thumbView.setScaleType(ImageView.ScaleType.MATRIX);
					Matrix mx = thumbView.getImageMatrix();

					int bmpWidth = thumbView.getDrawable().getIntrinsicWidth();
					int bmpHeight = thumbView.getDrawable().getIntrinsicHeight();
					float rx = thumbW;
					// Scales so the shorter side fills the thumbnail size: a 300x200 bitmap with
					// thumbW 120 uses the height, giving ratio 0.6 and a 180x120 image.
					float ratio = rx / (bmpWidth * thumbW > bmpHeight * thumbW ? bmpHeight : bmpWidth);

					mx.setScale(ratio, ratio);
					thumbView.setImageMatrix(mx);
					thumbContainer.setVisibility(View.VISIBLE);

				}
			});
		}


	}

	protected void resetTask() {
		cancelTask();
		loadTask = null;
	}

	protected void cancelTask() {
		// Only a task that reports itself running is cancelled, and exceptions from cancel are
		// swallowed so rebinding does not fail here.
		if (loadTask != null && loadTask.isRunning()) {
			try {
				loadTask.cancel();
			} catch (Exception e) {
			}
		}
	}

	protected int getPageLabelResId() {
		return StringRes2.toc_page_label;
	}

	protected void startLoad() {

		// Detaches any observer and stops the previous load before starting a new one, so the old
		// page cannot deliver into this row.
		removeObserver();
		cancelTask();

		// With no page nothing is loaded, and the thumbnail container stays in the invisible state
		// set by bind.
		if (page != null) {
			loadTask = createLoadTask();
			executor.execute(loadTask);
		}

	}

	@Override
	protected void finalize() throws Throwable {
		if (thumbView.getBackground() != null)
			thumbView.setBackground(null);
		resetTask();
		super.finalize();
	}

	protected abstract void removeObserver();

	protected void bind(TocLink link, @Nullable ADRPage page, TocLinkAdapter.TocLinkListener listener) {

		this.link = link;
		this.page = page;
		this.listener = listener;

		// INVISIBLE keeps the thumbnail's space while loading; showThumbnail later shows it or
		// removes it.
		thumbContainer.setVisibility(View.INVISIBLE);
		removeObserver();

		// A null link stops here, after the fields are stored and the thumbnail hidden; the texts
		// are left as they were.
		if (link == null) {
			return;
		}

		thumbView.setImageBitmap(null);
		startLoad();

		String subtitle = "";

		// The subtitle is always empty here, so its view is hidden but keeps its space.
		if (TextUtils.isEmpty(subtitle)) {
			subtitleView.setVisibility(View.INVISIBLE);
		} else {
			subtitleView.setText(subtitle);
			subtitleView.setVisibility(View.VISIBLE);
		}

		titleView.setText(link.getTitle());

		// The listener reads the holder's fields at click time, so it uses the link and listener
		// from the latest bind.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TocItemViewHolder.this.listener.onLinkClicked(TocItemViewHolder.this.link.getGoToPage());
			}
		});

		// getGoToPage is zero-based, so 4 becomes page 5; page numbers below 10 get one trailing
		// space appended.
		int pageNumber = link.getGoToPage() + 1;
		String pageLabelText = String.format(pageLabelFormat, pageNumber);

		if (pageNumber < 10) {
			pageLabelText += " ";
		}

		pageLabelView.setText(pageLabelText);

	}

}
