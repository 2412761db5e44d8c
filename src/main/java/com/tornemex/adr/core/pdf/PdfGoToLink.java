package com.tornemex.adr.core.pdf;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornemex.adr.core.ADRPdfLink;

/**
 * A PdfGotoLink is a link to a page. The link always have a to page,
 * when it is not a link the page number is -1
 */
class PdfGoToLink implements ADRPdfLink {

    /**
     * Stays at -1, meaning not an internal page link, unless setGoToPage is called.
     */
    private int goToPage = -1;
    @Nullable
    private Uri gotoUri = null;

    /**
     * Create a new empty link.
     */
    PdfGoToLink() {

    }

    /**
     * Set the page where the link should go.
     *
     * @param i the page to go from 0 to page count.
     */
    public void setGoToPage(int i) {
        goToPage = i;
    }

    /**
     * Set the URI link.
     *
     * @param uri the uri to assign to this link in string.
     */
    public void setGotoURI(@NonNull String uri) {
        // If parsing throws for any input, the link ends up with no URI, and any earlier URI is
        // dropped.
        try {
            gotoUri = Uri.parse(uri);
        } catch (Exception e) {
            gotoUri = null;
        }
    }

    /**
     * Get the page, if any, that the link should go to.
     *
     * @return the page number of the link, -1 if not an internal page link.
     */
    @Override
    public int getGoToPage() {
        return goToPage;
    }

    /**
     * Get the URI that is associated with this link.
     *
     * @return the parsed uri, or null if none.
     */
    @Override
    @Nullable
    public Uri getGotoURI() {
        return gotoUri;
    }
}
