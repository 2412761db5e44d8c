/*
 * Shows one page thumbnail with its 1-based page number and bookmark icon, and keeps them in step
 * with the _PdfPage it observes. bindPage cancels any pending load and moves the observer from the
 * old page to the new one. loadPage then either shows the cached thumbnail or starts a
 * ThumbnailTask on the worker executor, whose callbacks touch views only through the UI executor.
 * update reacts to bookmark, selection and thumbnail events from the bound page. When selected,
 * the thumbnail is drawn as a cropped copy layered over a stroked frame. Tap and long press report
 * pageNumber to singlePageListener as selection and deselection.
 */
package com.tornemex.adr.view.page.pdf;

import com.tornemex.adr.ADRManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.page.loader.PageSelector;
import app.page.loader.ThumbnailTask;

import app.drawable.DrawableFactory;
import app.drawable.ExecutorProvider;
import app.drawable.PageObserver;

import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.pdf._PdfPage;
import com.tornemex.adr.ADRManager.ADRManagerInstance;

import java.util.Observable;
import java.util.Observer;

import res.DimenIds;
import res.LayoutIds;
import res.StringRes2;
import res.ViewIds;

import events.BookmarkChangedEvent;
import events.PageSelectionEvent;
import events.PageThumbnailEvent;

/**
 * Shows one page thumbnail with its page number and bookmark marker
 */

public class PdfPageView extends RelativeLayout implements  Observer {

    /**
     * At most one load is tracked; callbacks clear it when their result has been applied.
     */
    private ThumbnailTask loadTask = null;
    private ImageView thumbImage;
    private TextView pageNumberText;
    private ImageView bookmarkIcon;
    private PageSelector singlePageListener;

    private _PdfPage page;

    /**
     * 1-based number, set only once a thumbnail is shown; until then it keeps its previous value
     * (0 for a fresh view). PdfPageViewGroup reads it.
     */
    int pageNumber;

    private ExecutorProvider executor;

    /**
     * Field initializers run before the constructor body, so initViews already sees this value.
     */
    private int layoutRes = LayoutIds.pageView;

    /**
     * Kept so the next bindPage can unregister it from the page being replaced.
     */
    private PageObserver pageObserver;

    public PdfPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews( context);
    }

    /**
     * Needs page and executor, so it is only valid after bindPage has set them.
     */
    private void loadPage() {

        // load the thumbnail asynchronously when it is not cached yet

        if (page.getThumb() == null) {

                // Cancel failures are ignored, and a new task replaces the old one either way.
                if (loadTask != null && loadTask.isRunning()) {
                    try {
                        loadTask.cancel();
                        loadTask = null;
                    } catch (Exception e) {
                        // nothing...
                    };
                }

                loadTask = new ThumbnailTask (new ThumbnailTask.ThumbnailCallback()

                {
                    @Override
                    public void onThumbnailReady (final ADRPage page,final  Bitmap thumb )
                    {
                        executor.getUiExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the view's current page rather than the callback argument,
                                // e.g. page index 4 shows number 5.
                                int pageNum = PdfPageView.this.page.getPageIndex() +1;
                                pageNumberText.setText(getResources().getString(StringRes2.pageNumberFormat, pageNum));
                                pageNumber = pageNum;
                                thumbImage.setImageBitmap( thumb );
                                resetThumbSize();
                                // Runs after the bitmap is set because the selected branch returns
                                // early while the image has no drawable.
                                setSelectedState(PdfPageView.this.page.isSelected());
                                pageNumberText.setVisibility(View.VISIBLE);
                                thumbImage.setVisibility(View.VISIBLE);
                                showBookmark(PdfPageView.this, PdfPageView.this.page.isBookmarked());

                                loadTask = null;

                            }
                        });

                    };

                    @Override
                    public void onThumbnailMissing(final ADRPage page ) {
                        executor.getUiExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                pageNumberText.setVisibility( View.INVISIBLE );
                                thumbImage.setVisibility( View.INVISIBLE );
                                showBookmark(PdfPageView.this, false);

                                loadTask = null;
                            }
                        });

                        com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().setRenderMode(page.getPageIndex());

                    }

                }, this.page);

                executor.getWorkerExecutor().execute(loadTask);

        } else {
            // Same steps as the ready callback, done at once because the thumbnail is already
            // cached.
            int num = page.getPageIndex() +1;
            pageNumberText.setText( getResources().getString( StringRes2.pageNumberFormat, num ) );
            pageNumber = num;
            thumbImage.setImageBitmap(page.getThumb());
            resetThumbSize();
            setSelectedState(this.page.isSelected());
            pageNumberText.setVisibility( View.VISIBLE );
            thumbImage.setVisibility( View.VISIBLE );
            setBookmarked(page.isBookmarked());

        }

    }

    private void initViews(Context context) {
        inflate(context, layoutRes, this);
        this.thumbImage = findViewById( ViewIds.pageThumb );
        this.pageNumberText = findViewById( ViewIds.pageNumber );
        this.bookmarkIcon = findViewById( ViewIds.bookmarkIcon );
        ReaderTheme design = ADRManagerInstance.getInstance().getDesignParameter();

        bookmarkIcon.setImageDrawable(DrawableFactory.defaultDrawable(design, context));
        pageNumberText.setTextColor(DrawableFactory.baseTint(design));
        pageNumberText.setTypeface(DrawableFactory.labelTypeface(design));

        thumbImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports pageNumber as it is at click time; singlePageListener must be set before
                // the first tap.
                singlePageListener.onPageSelected(pageNumber);
            }
        });

        thumbImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                singlePageListener.onPageDeselected(pageNumber);
                return true;
            }
        });
    }

    private void setBookmarked(boolean bm) {
        if (bm) {
            bookmarkIcon.setVisibility(VISIBLE);
        } else {
            bookmarkIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Static so the anonymous runnables can call it with the outer view; it has the same effect as
     * setBookmarked.
     */
    static void showBookmark(PdfPageView pdfPageView, boolean visible) {

        if (visible) {
            pdfPageView.bookmarkIcon.setVisibility(VISIBLE);
        } else {
            pdfPageView.bookmarkIcon.setVisibility(INVISIBLE);
        }

    }


    private void setSelectedState(boolean selected) {

        if (selected) {
            // Selection is drawn only once an image is shown; a later thumbnail load calls this
            // again with the page's selected flag.
            if (thumbImage == null || thumbImage.getDrawable() == null) return;

            // Decides which edges of the thumbnail get cropped and which sides show the frame
            // stroke.
            _PdfManager.ThumbDisplayType thumbType = com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance().getThumbDisplayType(page.getPageIndex());

            // Pixel width of the frame stroke, also used as the crop margin and layer inset.
            int space = getResources().getDimensionPixelSize(DimenIds.thumbSelectionStroke);

            int tint = DrawableFactory.defaultTint(ADRManagerInstance.getInstance().getDesignParameter());

            Drawable thumbFrame = new GradientDrawable();

            ((GradientDrawable) thumbFrame).setShape(GradientDrawable.RECTANGLE);

            ((GradientDrawable) thumbFrame).setStroke(space, tint);

            // Without a cached thumbnail, the load's callback reapplies selection when it
            // finishes.
            if (page.getThumb() == null) {
                loadPage();

            } else {

                Bitmap b = page.getThumb();

                // Draws the thumbnail over white so transparent pixels come out white in the
                // framed copy.
                Bitmap frameBmp = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(frameBmp);
                c.drawColor(Color.WHITE);
                c.drawBitmap(b, 0f, 0f, null);

                Bitmap thumbBmp = null;

                // For a 200x300 thumbnail with space 4: SINGLE takes x 4, width 196; LEFT takes x
                // 0, width 196; RIGHT takes x 4, width 192. All three take y 4, height 292.
                switch (thumbType) {

                    case SINGLE:
                        thumbBmp = Bitmap.createBitmap(frameBmp, space, space, b.getWidth() - space, b.getHeight() - (space * 2));
                        break;

                    case LEFT:
                        thumbBmp = Bitmap.createBitmap(frameBmp, 0, space, b.getWidth() - space, b.getHeight() - (space * 2));
                        break;

                    case RIGHT:
                        thumbBmp = Bitmap.createBitmap(frameBmp, space, space, b.getWidth() - (space * 2), b.getHeight() - (space * 2));;
                        break;

                }



                BitmapDrawable selectionFrame = new BitmapDrawable(getResources(), thumbBmp);

                Drawable[] iconLayers = new Drawable[2];

                iconLayers[0] = thumbFrame;
                iconLayers[1] = selectionFrame;

                // Layer 0 is the stroke and layer 1 the cropped image. The insets leave the stroke
                // visible on left, top and bottom for SINGLE, on top, right and bottom for LEFT,
                // and on all four sides for RIGHT.
                LayerDrawable finalIcon = new LayerDrawable(iconLayers);

                switch (thumbType) {
                    case SINGLE:
                        finalIcon.setLayerInset(1, space, space, 0, space);
                        break;

                    case LEFT:
                        finalIcon.setLayerInset(1, 0, space, space, space);
                        break;

                    case RIGHT:
                        finalIcon.setLayerInset(1, space, space, space, space);
                        break;

                }

                thumbImage.setImageDrawable(finalIcon);

                resetThumbSize();

            }

        } else {

            // Restores the plain cached thumbnail; with none cached, the current image stays.
            Bitmap thumb = page.getThumb();
            if (thumb != null) {
                thumbImage.setImageBitmap(thumb);
                resetThumbSize();
            }

        }


    }



    /**
     * width is only a minimum for the thumbnail until an image is shown, since resetThumbSize sets
     * it back to 0.
     */
    void bindPage(_PdfPage page, int width, ExecutorProvider executor) {

        thumbImage.setMinimumWidth(width);

        // Cancels a load started for the previously bound page before switching pages.
        if (loadTask != null) {
            try {
                loadTask.cancel();
                loadTask = null;
            } catch (Exception e) {
                // nothing...
            };
        }

        // Unregisters from the old page so its events no longer reach this reused view.
        if (this.page != null && this.pageObserver != null) {
            this.page.deleteObserver(this.pageObserver);
        }

        this.executor = executor;
        this.page = page;

        // A fresh observer per binding, stored so the next bindPage can remove it.
        this.pageObserver = new PageObserver(this, this.page);
        this.page.addObserver(this.pageObserver);

        loadPage();

    }

    /**
     * Clears the minimum width from bindPage and gives the image a white background.
     */
    public void resetThumbSize() {

        thumbImage.setMinimumWidth(0);
        thumbImage.setBackgroundColor(Color.WHITE);

    }

    public void setSinglePageListener(PageSelector psc)

    {
        this.singlePageListener = psc;
    }

    public void setTextColor (int color) {
        pageNumberText.setTextColor(color);
    };

    @Override
    public void update(Observable o, Object arg) {

        // Ignores notifications from any observable other than the currently bound page.
        if (o instanceof _PdfPage && o.equals(this.page)) {

            if (arg instanceof BookmarkChangedEvent) {

                setBookmarked(this.page.isBookmarked());

            } else if (arg instanceof PageSelectionEvent) {

                 setSelectedState(this.page.isSelected());

            } else if (arg instanceof PageThumbnailEvent && ((PageThumbnailEvent) arg).pageIndex == this.page.getPageIndex())
            {
                // reload page
                loadPage();
            }
        }
    }
}
