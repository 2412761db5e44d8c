package com.tornemex.adr.core.article;

import org.json.JSONObject;

/**
 * One rectangle of an article on a PDF page, read from an entry of the article's "pdf_zones".
 * The entry names its page by position in the article's pdf_page_numbers; the zone keeps the
 * zero-based page index and the rectangle's edges as given.
 */
public class ADRZone {
    private final int pageIndex;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public ADRZone(JSONObject zoneDictionary, int[] pdfPageNumbers) {
        JSONObject zone = zoneDictionary != null ? zoneDictionary : new JSONObject();
        int position = zone.optInt("page", 0);
        pageIndex = position >= 0 && position < pdfPageNumbers.length ? pdfPageNumbers[position] - 1 : -1;
        left = (float) zone.optDouble("x", 0);
        top = (float) zone.optDouble("y", 0);
        right = left + (float) zone.optDouble("width", 0);
        bottom = top + (float) zone.optDouble("height", 0);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
