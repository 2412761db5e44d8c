package com.adaptivefolioreader.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** Stand-in for the vendor ePub engine's bookmark type (not served by any registry). */
public interface ExternalBookmark extends Serializable {
    String getTitle();

    String getContentSummary();

    String getProgress();

    JSONObject toJSON() throws JSONException;
}
