/*
 * Holds one item's TiledPageViewGroup and binds pages to it, skipping the bind when the new pages
 * carry the same page indexes in the same order as those already bound.
 */
package com.tornemex.adr.view.page.tile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornemex.adr.core.tile.ADRTilePage;

import app.drawable.ExecutorProvider;
import app.page.loader.PageSelector;

import res.ViewIds;

public class TiledPageViewHolder extends RecyclerView.ViewHolder {
    TiledPageViewGroup pageView;
    private ADRTilePage[] pages;

    public PageSelector pageListener;

    public TiledPageViewHolder(@NonNull View itemView) {
        super(itemView);
        pageView = (TiledPageViewGroup) itemView.findViewById(ViewIds.tiledPageGroup);
    }

    /**
     * Returns true when a bind is needed despite the name: no pages yet, a different length, or
     * any index differing. Bound [3, 4] against candidate [3, 5] gives true at i = 1, while [3, 4]
     * against [3, 4] gives false.
     */
    private boolean isSamePages(ADRTilePage[] candidatePages) {
        if (pages == null || pages.length != candidatePages.length) return true;
        boolean ret = false;
        for (int i = 0; i < pages.length; ++i) {
            ret = pages[i].getPageIndex() != candidatePages[i].getPageIndex();
            if (ret) break;
        }
        return ret;
    }

    void bindPages(ADRTilePage[] pages, ExecutorProvider options) {
        if (isSamePages(pages)) {
            this.pages = pages;
            // The listener is passed to the view group here, so it must be set before binding; the
            // adapter sets it when it creates the holder.
            pageView.bindPages(pages, pageListener, options);
        }
    }

    public void setPageListener(PageSelector pageListener) {
        this.pageListener = pageListener;
    }
}
