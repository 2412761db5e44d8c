package com.tornemex.adr.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Common interface for representing a single page
 */
public interface ADRPage {
    /**
     * May be null when no thumbnail is cached for the page.
     */
    @Nullable
    Bitmap getThumb();

    /**
     * 0-based, in the range [0, total pages - 1].
     */
    int getPageIndex();
}
