package com.tornemex.adr.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * {@link ADRPdfLink} with additional information to represent the table of content of a reader.
 */

public interface TocLink extends ADRPdfLink {
    @Override
    int getGoToPage();

    @Override
    @Nullable
    Uri getGotoURI();

    String getTitle();

    boolean hasChildren();

    /**
     * Nested entries under this one, forming the table of contents tree.
     */
    List<TocLink> getChildren();
}
