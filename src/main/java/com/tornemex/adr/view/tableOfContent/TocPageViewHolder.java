/*
 * Base row for the page grid, showing a thumbnail, a 1-based page label and a select button. bind
 * stores the page and listener, registers a page observer with the tile manager, clears the image,
 * and queues a ThumbnailTask on the render executor. onThumbReady posts the bitmap to the main
 * thread only while the row still shows that page, then unregisters the observer and drops the
 * task. Subclasses supply the observable, the observer factory and onPageBound, and may override
 * the label resource.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableFactory;
import app.drawable.PageObserver;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.tile.TileManager;
import app.page.loader.ThumbnailTask;
import res.StringRes2;
import res.ViewIds;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class TocPageViewHolder extends RecyclerView.ViewHolder 
{
    /**
     * Read once in the constructor and formatted with the page number on each bind.
     */
    private final String pageLabelFormat;
    final RelativeLayout container;
    private final ExecutorService renderExecutor;
    /**
     * Main-thread executor, so thumbnail updates from the render thread touch views safely.
     */
    private final Executor mainExecutor;
    
    private ThumbnailTask renderTask;
    ADRPage page;
    protected final ImageView thumbView;
    private TocPageAdapter.TocItemListener listener;
    protected PageObserver observer;

    private final TextView pageNumberView;

    TocPageViewHolder(View itemView, Context context, ExecutorService renderExecutor)
    {
        super(itemView);

        final View thumbLayout = itemView.findViewById(ViewIds.tocThumbLayout);
        thumbView = itemView.findViewById(ViewIds.tocThumbImage);
        container = itemView.findViewById(ViewIds.tocThumbContainer);
        pageNumberView = itemView.findViewById(ViewIds.tocPageNumber);

        thumbLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
                // Reports the bound page's index, not the adapter position.
                listener.onPageClicked(page.getPageIndex());
            }
        });

        final ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        pageNumberView.setTextColor(DrawableFactory.errorTint(theme));
        pageNumberView.setTypeface(DrawableFactory.bodyTypeface(theme));

        final ImageView selectBtn = itemView.findViewById(ViewIds.tocSelectButton);

        selectBtn.setImageDrawable(DrawableFactory.tintedDrawable(theme, context));
        
        selectBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
                // Reports the adapter position together with the bound page.
                listener.onTocItemClicked(getAdapterPosition(), page);    
            }
        });

        pageLabelFormat = context.getResources().getString(getLabelRes());

        mainExecutor = ContextCompat.getMainExecutor(context);

        this.renderExecutor = renderExecutor;
    }

    int getLabelRes()
    {
        return StringRes2.tocPageLabel;
    }
    
    void bind(ADRPage page, TocPageAdapter.TocItemListener listener) 
    {
        this.page = page;
        this.listener = listener;
       
        setPage(page);

        if (page != null)
        {
            thumbView.setImageBitmap(null);

            // Only a task that is not running is cancelled. A running one finishes, and the page
            // check in onThumbReady ignores its result if the row has moved on.
            if(renderTask != null && !renderTask.isRunning())
            {
                try
                {
                    renderTask.cancel();
                }
                catch(Exception ignored)
                {
                }
            }

            renderTask = new ThumbnailTask(new PageCallbackAdapter(this), this.page);

            renderExecutor.execute(renderTask);

            // The page index is 0-based; for example, index 0 displays as page 1.
            final String labelText = String.format(pageLabelFormat, page.getPageIndex() + 1);
            pageNumberView.setText(labelText);
        }
    }

    protected void onThumbReady(final ADRPage page)
    {
        final Bitmap thumb = page.getThumb();

        if (thumb != null)
        {
            final int pos = page.getPageIndex();

            // Example: the row is rebound from page 3 to page 7 while page 3 renders, so pos 3
            // differs from 7. The method returns without touching the image and keeps the observer
            // registered.
            if (pos >= 0 && pos == this.page.getPageIndex())
            {
                mainExecutor.execute(new ScaleThumbnailUpdater(this, pos, thumb));
            }
            else
            {
                return;
            }

            // Unregistering once the thumbnail is shown lets the next setPage register a fresh
            // observer.
            if (observer != null)
            {
               TileManager.SingletonTileManager.getInstance().deleteObserver(observer);
               observer = null;
            }

            if(renderTask != null && !renderTask.isRunning())
            {
                try
                {
                    renderTask.cancel();
                }
                catch(Exception ignored)
                {
                }
            }

            renderTask = null;
        }
    }

    protected abstract Observable getObservable();

    protected abstract void onPageBound(ADRPage boundPage);

    /**
     * Runs only when the holder is garbage-collected, clearing the thumbnail background and
     * cancelling a task that has not started.
     */
    @Override
    protected void finalize() throws Throwable 
    {
        if(thumbView.getBackground() != null)
        {
            thumbView.setBackground(null);
        }

        if(renderTask != null && !renderTask.isRunning())
        {
            try
            {
                renderTask.cancel();
            }
            catch(Exception ignored)
            {
            }
        }

        renderTask = null;

        super.finalize();
    }

    protected abstract Observer createObserver();

    protected void setPage(final ADRPage page)
    {
        // bind has already assigned this.page before calling here, so from bind this check does
        // not fire.
        if (page != this.page)
        {
            this.page = page;
        }

        // The observer is registered with the tile manager while none is, then reused across
        // binds until this row's thumbnail arrives.
        if (observer == null)
        {
            this.observer = new PageObserver(createObserver(), getObservable());
            TileManager.SingletonTileManager.getInstance().addObserver(observer);
        }
    }
}
