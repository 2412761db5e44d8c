/*
 * Maps the reader's string resources to the names its classes use; each constant is an id resolved
 * through getString, so the text follows the device locale.
 */
package res;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The reader's texts under the names its classes use (an R-like table; the resources are in
 * res/values/*_ebook.xml and the reader's layouts).
 */
public final class StringRes2 {
    private StringRes2() {
    }

    public static final int articleButtonText = R.string.adr_article_button_text;
    public static final int articlesNotLoaded = R.string.adr_articles_not_loaded;
    public static final int back = R.string.adr_back;
    public static final int documentError = R.string.adr_document_error;
    public static final int noZoneAtPoint = R.string.adr_no_zone_at_point;
    public static final int pageNumber = R.string.adr_page_number;
    /**
     * pageNumber and pageNumberFormat are separate resources, unlike the two toc page label names
     * below.
     */
    public static final int pageNumberFormat = R.string.adr_page_number_format;
    public static final int settings = R.string.adr_settings;
    public static final int tableOfContents = R.string.adr_table_of_contents;
    public static final int tocChaptersTitle = R.string.adr_toc_chapters_title;
    /**
     * tocPageLabel and toc_page_label share adr_toc_page_label, so both give the same text.
     */
    public static final int tocPageLabel = R.string.adr_toc_page_label;
    public static final int toc_page_label = R.string.adr_toc_page_label;
    public static final int untitledChapter = R.string.adr_untitled_chapter;
    public static final int zonesUnavailable = R.string.adr_zones_unavailable;
}
