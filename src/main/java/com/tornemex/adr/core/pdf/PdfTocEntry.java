package com.tornemex.adr.core.pdf;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.tornemex.adr.core.TocLink;

import java.util.Collections;
import java.util.List;

/**
 * A TOCLink is a representation of a single entry in the table of content.
 * <p>
 * A TOCLink always have a name and a value but can also be a part of a tree
 * structure. In this case children links will be added.
 */
class PdfTocEntry implements TocLink {
    @Nullable
    private List<TocLink> children;
    private String title;

    private int goToPage;

    /**
     * Create a new TOCLink with the given title and page.
     *
     * @param title  the name of the link to show, not null.
     * @param page   the page to go to.
     * @param children the list of children link, may be null.
     */
    public PdfTocEntry(String title, int page, List<PdfTocEntry> children) {
        this(title, page);
        if (children != null) {
            // An unmodifiable view, not a copy. It also turns List<PdfTocEntry> into
            // List<TocLink>. Changes to the passed list still show through, but callers cannot
            // modify it.
            this.children = Collections.unmodifiableList(children);
        }
    }


    public PdfTocEntry(String title, int page) {
        this.title = title;
        this.goToPage = page;
        this.children = null;
    }

    @Override
    public List<TocLink> getChildren() {
        // Never null. An entry without children returns an empty immutable list.
        return children == null ? Collections.emptyList() : children;
    }

    @Override
    public int getGoToPage() {
        return goToPage;
    }

    @Nullable
    @Override
    public Uri getGotoURI() {
        // Table-of-contents entries only ever point to a page, never to a URI.
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean hasChildren() {
        // An empty child list counts as having no children.
        return children != null && !children.isEmpty();
    }

    @Override
    public String toString() {
        return "TocLink{" +
                "mChildren=" + children +
                ", mTitle='" + title + '\'' +
                ", mGoToPage=" + goToPage +
                '}';
    }

}
