/*
 * Adapter for the outline list. Each row is bound with its TocLink, the reader page that link
 * points to, and the shared click listener. Rows are created as PdfTocHolder instances on the
 * executor supplied by the outline fragment.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.TocLink;

import java.util.List;
import java.util.concurrent.ExecutorService;

class TocLinkAdapter extends RecyclerView.Adapter 
{
    public interface TocLinkListener
    {
        void onLinkClicked(int goToPage);
    }

    private TocLinkListener listener;
    private final ExecutorService executor;
    private final List<TocLink> links;
    ADRReader document;

    TocLinkAdapter(List<TocLink> linkList, ADRReader document, ExecutorService executor)
    {
        // The caller's list is kept by reference, not copied.
        this.links = linkList;
        this.executor = executor;
        this.document = document;
    }

    void setListener(TocLinkListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount() 
    {
        // A null link list shows zero rows.
        return links != null ? links.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) 
    {
        final TocItemViewHolder item = ((TocItemViewHolder) holder);
        final TocLink link = links.get(position);
        // Looks up the link's target page from the reader on every bind.
        item.bind(link, document.getPage(link.getGoToPage()), listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) 
    {
        final int itemLayoutId = TocItemViewHolder.getItemLayoutId();

        final View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);

        RecyclerView.ViewHolder item;

        // Every row uses the same holder type; viewType is not consulted.
        item = new PdfTocHolder(view, parent.getContext(), executor);
        
        // The holder is stored as the view's tag so it can be reached from the item view.
        item.itemView.setTag(item);

        return item;
    }
}
