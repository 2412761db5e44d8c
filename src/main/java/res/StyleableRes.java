/*
 * Holds the attribute arrays and index constants that the reader's custom views pass to
 * obtainStyledAttributes and then to the TypedArray getters.
 */
package res;

import jp.co.lanvelor.android.tabidachi.R;

/** The reader's view attributes (declare-styleable in res/values/attrs_ebook.xml). */
public final class StyleableRes {
    private StyleableRes() {
    }

    /**
     * THUMB_COLOR, LINE_COLOR and IS_ON are positions inside ATTRS, so they only index a
     * TypedArray obtained with ATTRS.
     */
    public static final int[] ATTRS = R.styleable.AdrSwitch;
    public static final int THUMB_COLOR = R.styleable.AdrSwitch_adrThumbColor;
    public static final int LINE_COLOR = R.styleable.AdrSwitch_adrLineColor;
    public static final int IS_ON = R.styleable.AdrSwitch_adrIsOn;
    public static final int[] PageThumbsBarRecyclerView = R.styleable.AdrPageThumbsBar;
    /**
     * Indexes the PageThumbsBarRecyclerView array, just as pdfPageViewGroupThumb indexes
     * pdfPageViewGroup and the two CANVAS indices index PDF_PAGE_VIEW_GROUP_CANVAS.
     */
    public static final int PageThumbsBarRecyclerView_showPageNumbers = R.styleable.AdrPageThumbsBar_adrShowPageNumbers;
    public static final int[] pdfPageViewGroup = R.styleable.AdrPdfPageViewGroup;
    public static final int pdfPageViewGroupThumb = R.styleable.AdrPdfPageViewGroup_adrThumb;
    public static final int[] PDF_PAGE_VIEW_GROUP_CANVAS = R.styleable.AdrPdfPageCanvas;
    public static final int PDF_PAGE_VIEW_GROUP_CANVAS_TILING = R.styleable.AdrPdfPageCanvas_adrTiling;
    public static final int PDF_PAGE_VIEW_GROUP_CANVAS_LONG_PRESS = R.styleable.AdrPdfPageCanvas_adrLongPress;
    public static final int[] tiledPageViewGroup = R.styleable.AdrTiledPageViewGroup;
}
