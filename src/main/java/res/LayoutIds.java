/*
 * Maps the reader's layout resources to the names its activities, fragments and list rows inflate;
 * each constant is a layout id for LayoutInflater or setContentView.
 */
package res;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The reader's layouts under the names its classes use (an R-like table; the resources are in
 * res/values/*_ebook.xml and the reader's layouts).
 */
public final class LayoutIds {
    /**
     * No instances; the ids are read statically.
     */
    private LayoutIds() {
    }

    /**
     * TOC_ITEM and toc_item both name adr_toc_item, so either constant inflates the same row.
     */
    public static final int TOC_FRAGMENT = R.layout.adr_toc_fragment;
    public static final int TOC_ITEM = R.layout.adr_toc_item;
    public static final int TOC_SELECTOR = R.layout.adr_toc_selector;
    public static final int activityPage = R.layout.adr_activity_page;
    /**
     * articleFragment inflates adr_article_fragment while article_fragment inflates
     * adr_article_page; the two names differ only in style but point at different layouts.
     */
    public static final int articleFragment = R.layout.adr_article_fragment;
    public static final int article_fragment = R.layout.adr_article_page;
    public static final int bookmarkFragment = R.layout.adr_bookmark_fragment;
    public static final int bookmarkItem = R.layout.adr_bookmark_item;
    public static final int chapterItem = R.layout.adr_chapter_item;
    public static final int chapterList = R.layout.adr_chapter_list;
    public static final int next_article = R.layout.adr_next_article;
    public static final int pageFragment = R.layout.adr_page_fragment;
    public static final int pageLayout = R.layout.adr_page_layout;
    public static final int pageNavigationFragment = R.layout.adr_page_navigation_fragment;
    public static final int pageView = R.layout.adr_page_view;
    public static final int pdfThumbItem = R.layout.adr_pdf_thumb_item;
    public static final int readerActivity = R.layout.adr_reader_activity;
    public static final int tilePage = R.layout.adr_tile_page;
    public static final int tileThumbItem = R.layout.adr_tile_thumb_item;
    public static final int tiledPageView = R.layout.adr_tiled_page_view;
    public static final int tocMain = R.layout.adr_toc_main;
    public static final int tocMainFragment = R.layout.adr_toc_main_fragment;
    public static final int tocOutlineFragment = R.layout.adr_toc_outline_fragment;
    public static final int tocPageItem = R.layout.adr_toc_page_item;
    public static final int toc_item = R.layout.adr_toc_item;
    public static final int toc_pages_fragment = R.layout.adr_toc_pages_fragment;
    /**
     * The ids belong to this app's generated R class, so they resolve only against this package's
     * resources.
     */
    public static final int toolbarLayout = R.layout.adr_toolbar_layout;
}
