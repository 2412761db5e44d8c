package com.adaptivefolioreader.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor ePub engine's bookmark (not served by any registry): a position (cfi)
 * in a document of the book, written back in the form the reader reads it ("cfi", "scope",
 * "summary", "title", "progress").
 */
public class Bookmark implements ExternalBookmark {
    private final String cfi;
    private final CustomLink link;
    private final String summary;
    private final String progress;

    public Bookmark(String cfi, CustomLink link, String summary, String progress) {
        this.cfi = cfi;
        this.link = link;
        this.summary = summary;
        this.progress = progress;
    }

    @Override
    public String getTitle() {
        return link.title;
    }

    @Override
    public String getContentSummary() {
        return summary;
    }

    @Override
    public String getProgress() {
        return progress;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("cfi", cfi).put("scope", link.href).put("summary", summary)
                .put("title", link.title).put("progress", progress);
    }
}
