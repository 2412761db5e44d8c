package com.adaptivefolioreader.model;

import java.io.Serializable;

/** Stand-in for the vendor ePub engine's link to a place in the book (not served by any registry). */
public class CustomLink implements Serializable {
    final String title;
    final String href;
    final int position;

    public CustomLink(String title, String href, int position) {
        this.title = title;
        this.href = href;
        this.position = position;
    }
}
