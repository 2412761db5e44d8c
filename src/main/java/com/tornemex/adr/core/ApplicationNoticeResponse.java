/*
 * Finishes a tile data download for an ADRTileDocument. A non-null path makes the document parse
 * its tile data, and a null path becomes IO_ISSUE. The result is then posted to the main thread
 * for the document's observers.
 */
package com.tornemex.adr.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tornemex.adr.core.pdf._PdfRenderer.OpenError;

import app.tiles.TileDownloader;

class ApplicationNoticeResponse implements TileDownloader.DownloadCallback {

    final ADRTileDocument document;

    /**
     * Creates the new instance of {@link ApplicationNoticeResponse}
     */
    ApplicationNoticeResponse(ADRTileDocument document) {
        this.document = document;
    }

    @Override
    public void onComplete(@Nullable String filePath, int error) {
        // The error code is not read. loadTileData returns null on success, so a null result is
        // passed on as a successful open.
        OpenError externalError = filePath != null ? document.loadTileData() : OpenError.IO_ISSUE;
        document.setChanged();
        new Handler(Looper.getMainLooper()).post( new MarketingCloudSdkFacade(document, externalError));
    }
}
