/*
 * A RecyclerView adapter that shows the table-of-contents articles in the order it is given, one
 * row per article. onCreateViewHolder picks the row type from the document: a _PdfManager gets
 * PdfTocViewHolder rows, and anything else gets TileThumbnailHolder rows. All rows share the
 * executor the adapter was built with. onBindViewHolder hands each row its article and the
 * listener held at bind time.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import app.drawable.DrawableFactory;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.pdf._PdfManager;

import java.util.List;
import java.util.concurrent.ExecutorService;

class TocAdapter extends RecyclerView.Adapter {

    public interface ArticleSelectionListener {
        void onArticleSelected(ADRArticle article);
    }

    private ArticleSelectionListener listener;

    private final List<ADRArticle> articles;
    private final ADRReader document;

    private final ExecutorService executor;

    public TocAdapter(List<ADRArticle> articles, ADRReader document, ExecutorService executor) {
        this.articles = articles;
        this.document = document;
        this.executor = executor;
    }


    void setListener(ArticleSelectionListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // A null article list is shown as an empty table.
        if (articles!=null)
            return articles.size();
        else return 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is captured when the row binds, so a row reports clicks to whatever
        // listener was set at that moment.
        ADRArticle article = articles.get(position);
        ((TocViewHolder)holder).bind(article,listener);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(TocViewHolder.getLayoutRes(), parent, false);
        TocViewHolder tocViewHolder = (document instanceof _PdfManager)?
                new PdfTocViewHolder(view,parent.getContext(), executor)
                : new TileThumbnailHolder(view,parent.getContext(),executor);
        tocViewHolder.setDocument(document);
        // The holder is stored as the row's tag, so code that has only the item view can reach the
        // holder.
        tocViewHolder.itemView.setTag(tocViewHolder);
        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        TextView categoryView = view.findViewById(ViewIds.CATEGORY);
        // The category text gets the base tint at alpha 120 out of 255, about 47% opacity. This
        // runs after the holder's constructor set contrastTint, so this color is the one that
        // takes effect.
        categoryView.setTextColor(ColorUtils.setAlphaComponent(DrawableFactory.baseTint(theme),120));
        return tocViewHolder;
    }

}
