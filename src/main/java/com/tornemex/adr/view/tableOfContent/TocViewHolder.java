/*
 * The base row for the table of contents. It shows an article's category, title, abstract and
 * first page number, and loads the article's thumbnail on a background executor. bind stores the
 * article and listener, registers a PageObserver on the subclass's observable, queues an
 * ArticleImageLoader and fills the text views. Subclasses supply the observable and the observer.
 * When a thumbnail arrives, onThumbnailReady unregisters the observer and applies the bitmap on
 * the main thread. Only results for the article currently bound are applied, so a recycled row
 * ignores thumbnails meant for its earlier article.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import res.DimenIds;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.drawable.DrawableFactory;
import app.drawable.PageObserver;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.tile.TileManager;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class TocViewHolder extends RecyclerView.ViewHolder {

    /**
     * Held weakly so that a row does not keep the document alive. It must be set through
     * setDocument before the first bind, because loadThumbnail dereferences it.
     */
    protected WeakReference<ADRReader> document;
    protected ADRArticle article;
    protected ADRPage page;
    protected TocAdapter.ArticleSelectionListener listener;
    final Context context;
    protected final View container;
    protected final ImageView thumbnail;
    protected final RelativeLayout thumbnailLayout;
    protected final TextView categoryView;
    protected final TextView titleView;
    protected final TextView summaryView;
    protected final TextView pageNumberView;
    protected final String pageLabelFormat;
    /**
     * The PageObserver registered on getObservable(). A null value means none is currently
     * registered.
     */
    protected PageObserver observer;
    /**
     * Runs posted work on the context's main thread. Thumbnails are applied through it.
     */
    private final Executor mainExecutor;
    private final ExecutorService backgroundExecutor;


    protected TocViewHolder(View v, Context context, ExecutorService backgroundExecutor) {
        super(v);
        this.context = context;
        container = v.findViewById(ViewIds.CONTAINER);
        thumbnail = v.findViewById(ViewIds.THUMBNAIL);
        thumbnailLayout = v.findViewById(ViewIds.THUMBNAIL_LAYOUT);
        categoryView = v.findViewById(ViewIds.CATEGORY);
        titleView = v.findViewById(ViewIds.TITLE);
        summaryView = v.findViewById(ViewIds.SUMMARY);
        pageNumberView = v.findViewById(ViewIds.PAGE_NUMBER);
        // The theme is read once, when the holder is created, so rows keep these colors and
        // typefaces until they are recreated.
        ReaderTheme readerTheme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        container.setBackgroundColor(DrawableFactory.dividerTint(readerTheme));
        titleView.setTextColor(DrawableFactory.errorTint(readerTheme));
        summaryView.setTextColor(DrawableFactory.iconTint(readerTheme));
        categoryView.setTextColor(DrawableFactory.contrastTint(readerTheme));
        pageNumberView.setTextColor(DrawableFactory.hintTint(readerTheme));
        // setBackground replaces the divider color set above, so the ripple drawable is what the
        // container actually shows.
        container.setBackground(DrawableFactory.rippleBackground(context));
        int backgroundcolor = DrawableFactory.endIconTint(readerTheme);
        GradientDrawable categoryBackground = new GradientDrawable();
        categoryBackground.setShape(GradientDrawable.RECTANGLE);
        // The category badge is a rounded rectangle, with its radius taken from the CORNER_RADIUS
        // dimension in pixels.
        categoryBackground.setCornerRadius(categoryView.getContext().getResources().getDimensionPixelSize(DimenIds.CORNER_RADIUS));
        categoryBackground.setColor(backgroundcolor);
        categoryView.setBackground(categoryBackground);
        categoryView.setTypeface(DrawableFactory.headerTypeface(readerTheme));
        titleView.setTypeface(DrawableFactory.bodyTypeface(readerTheme));
        summaryView.setTypeface(DrawableFactory.monoTypeface(readerTheme));
        pageNumberView.setTypeface(DrawableFactory.monoTypeface(readerTheme));

        // getPageLabelRes can be overridden, but it runs from this constructor, before any
        // subclass field initializers have run.
        pageLabelFormat = context.getString(getPageLabelRes());
        // The target edge length, in pixels, that fitThumbnail scales to.
        thumbnailSize = context.getResources().getDimensionPixelSize(DimenIds.THUMBNAIL_SIZE);
        mainExecutor = ContextCompat.getMainExecutor(context);
        this.backgroundExecutor = backgroundExecutor;
    }

    public static int getLayoutRes() {
        return LayoutIds.TOC_ITEM;
    }


    private ArticleImageLoader thumbnailTask;

    /**
     * Cancels a running loader and then forgets it, so the next loadThumbnail starts fresh.
     */
    protected void resetThumbnailTask() {
        cancelThumbnailTask();
        thumbnailTask = null;
    }

    protected void onThumbnailReady(Bitmap bm, final ADRArticle article, final boolean legacy) {
        // A null bitmap is applied only when legacy is true. The GUID comparison drops results for
        // an article this row no longer shows.
        if ((bm != null) || legacy) {
            String guid = article.getGuid();
            if ((this.article != null) && (guid.equals(this.article.getGuid()))) {
                // The observer is unregistered before applying, so later page events do not apply
                // the thumbnail again.
                if (observer!=null) {
                    ((TileManager) getObservable()).deleteObserver(observer);
                    observer = null;
                }
                // The bitmap is handed to ThumbnailApplier on the main executor, because views may
                // only be touched on the UI thread.
                mainExecutor.execute(new ThumbnailApplier(this, bm, legacy));
                resetThumbnailTask();
            }
        }
    }

    private final int thumbnailSize;

    protected void cancelThumbnailTask() {
        // Only a task that is still running is cancelled. Any exception from cancel is swallowed,
        // so a rebind never fails because of it.
        if ((thumbnailTask != null) && thumbnailTask.isRunning()) {
            try {
                thumbnailTask.cancel();
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Scales the drawable uniformly so that its shorter side equals thumbnailSize. The factor is
     * thumbnailSize divided by the smaller dimension. Multiplying both sides by the same positive
     * size does not change the comparison, which in effect tests whether width exceeds height. For
     * example, a 200x100 drawable with a size of 50 gives 50/100 = 0.5, producing 100x50. The
     * thumbnail must already hold a drawable.
     */
    static void fitThumbnail(TocViewHolder v) {
        v.thumbnail.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix m = v.thumbnail.getImageMatrix();
        float mScaleFactor;
        int des_width = v.thumbnail.getDrawable().getIntrinsicWidth();
        int des_height = v.thumbnail.getDrawable().getIntrinsicHeight();
        if (des_width * v.thumbnailSize > des_height * v.thumbnailSize) {
            mScaleFactor = (float) v.thumbnailSize / (float) des_height;
        } else {
            mScaleFactor = (float) v.thumbnailSize / (float) des_width;
        }
        m.setScale(mScaleFactor, mScaleFactor);
        v.thumbnail.setImageMatrix(m);
    }

    protected int getPageLabelRes() {
        return StringRes.PAGE_LABEL;
    }

    protected abstract Observable getObservable();


    protected abstract Observer getObserver();


    @Override
    protected void finalize() throws Throwable {
        if (thumbnail.getBackground()!=null)
            thumbnail.setBackground(null);
        resetThumbnailTask();
        super.finalize();
    }

    protected void bindArticle( ADRArticle article, ADRPage page) {
        // The identity checks only skip redundant assignments, so the end state is the same as
        // plain assignment.
        if (article != this.article) {
            this.article = article;
        }
        if (this.page != page) {
            this.page = page;
        }
        // The observer is created while none is registered, with the observable present at the
        // bind. It is removed only in onThumbnailReady.
        if ((observer ==null) && (getObservable()!=null)) {
            observer = new PageObserver(getObserver(), getObservable());
            getObservable().addObserver(observer);
        }

    }

    protected void loadThumbnail ()  {
        // Re-running bindArticle makes sure an observer is registered before loading starts. Any
        // running task is then cancelled and a new loader is queued on the background executor.
        bindArticle (article,page);
        cancelThumbnailTask();
        thumbnailTask = new ArticleImageLoader(new ViewHolderImageTarget(this), document.get(), article);
        backgroundExecutor.execute(thumbnailTask);
    }

    public void setDocument( ADRReader document) {
        // Clears the previous weak reference before wrapping the new document.
        if (this.document != null)
            this.document.clear();
        this.document = new WeakReference<>(document);
    }

    protected void bind(final ADRArticle article, final TocAdapter.ArticleSelectionListener listener) {
        this.article = article;
        this.listener = listener;
        // The thumbnail area is hidden on every bind and this method never shows it again. A null
        // article returns right after that, leaving the text views as the previous binding set
        // them.
        thumbnailLayout.setVisibility(View.INVISIBLE);
        // page is not changed by bind. It keeps whatever value a subclass or an earlier binding
        // stored.
        bindArticle (this.article,page);
        if (article == null) {
            return;
        }

        // Load thumbnail
        thumbnail.setImageBitmap(null);
        // The old bitmap is cleared first so that a recycled row does not show the previous
        // article's image while the new one loads.
        loadThumbnail();

        final String category = article.getCategory();
        if (TextUtils.isEmpty(category)) {
            categoryView.setVisibility(View.INVISIBLE);
        } else {
            categoryView.setText(category);
            categoryView.setVisibility(View.VISIBLE);
        }

        titleView.setText(article.getTitle());
        summaryView.setText(article.getAbstract());

        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click reads the fields when the click happens, so after a rebind it reports
                // the current article to the current listener.
                TocViewHolder.this.listener.onArticleSelected(TocViewHolder.this.article);

            }
        });
        // Only the first PDF page number is shown, so the article must have at least one. Numbers
        // below 10 get one trailing space: page 7 is formatted and then has a space appended,
        // while page 12 is not.
        int pageNumber = article.getPdfPageNumbers()[0];
        String pageLabel = String.format(this.pageLabelFormat, pageNumber);
        if (pageNumber < 10) {
            pageLabel = pageLabel + " ";
        }
        pageNumberView.setText(pageLabel);
    }

}
