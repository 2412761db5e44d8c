/*
 * Describes a PDF link target, given as a page to go to or as a URI that may be null.
 */
package com.tornemex.adr.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.Serializable;

public interface ADRPdfLink extends Serializable {
    int getGoToPage();

    @Nullable Uri getGotoURI();
}
