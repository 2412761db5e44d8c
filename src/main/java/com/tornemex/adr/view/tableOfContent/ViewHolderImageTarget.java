package com.tornemex.adr.view.tableOfContent;

/**
 * Delivers a loaded illustration to a table-of-contents row (TocViewHolder.onThumbnailReady).
 */
class ViewHolderImageTarget implements ArticleImageLoader.ArticleImageTarget {
    final TocViewHolder viewHolder;

    ViewHolderImageTarget(TocViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
