package com.adaptivefolioreader.model;

import java.io.Serializable;

/** Stand-in for the vendor ePub engine's chapter (not served by any registry). */
public class Chapter implements Serializable {
    private final String chapterTitle;

    public Chapter(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }
}
