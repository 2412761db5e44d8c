/*
 * Adapter for the page-thumbnail grid. It picks one row holder type for the whole list at
 * construction time: PdfPageTocHolder when the reader is a _PdfManager, TilePageTocHolder
 * otherwise. Each bind hands the row its page and the current listener, and all rows render on the
 * shared executor.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.pdf._PdfManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import res.LayoutIds;

class TocPageAdapter extends RecyclerView.Adapter
{
    public interface TocItemListener
    {
        void onTocItemClicked(int position, ADRPage page);
        void onPageClicked(int position);
    }

    private final ExecutorService executor;
    private final ArrayList<ADRPage> items;
    private TocItemListener listener;
    private final boolean isPdf;

    /**
     * The page list is kept by reference; the reader is used only to decide the row type.
     */
    TocPageAdapter(ArrayList<ADRPage> pages, ADRReader documentManager, ExecutorService executor)
    {
        items = pages;
        isPdf = documentManager instanceof _PdfManager;
        this.executor = executor;
    }

    void setListener(TocItemListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // A null page list shows zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        TocPageViewHolder item = ((TocPageViewHolder) holder);
        ADRPage page = items.get(position);
        // The listener is read at bind time, so one set after construction reaches rows as they
        // are bound.
        item.bind(page, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.tocPageItem, parent, false);

        final RecyclerView.ViewHolder item;

        // Decided once in the constructor, so every row in a given list uses the same holder type.
        if (isPdf)
        {
            item = new PdfPageTocHolder(view, parent.getContext(), executor);
        }
        else
        {
            item = new TilePageTocHolder(view, parent.getContext(), executor);
        }

        // The holder is stored as the view's tag so it can be reached from the item view.
        item.itemView.setTag(item);

        return item;
    }
}
