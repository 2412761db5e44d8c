package com.tornemex.adr.core;

import androidx.annotation.Nullable;

import com.tornemex.adr.core.pdf._PdfRenderer.OpenError;

import app.tiles.TileDownloader;

/**
 * Completion callback of the download of the data of an {@link ADRArticleDocument}.
 */

class EBookToken implements TileDownloader.DownloadCallback {

    final ADRArticleDocument document;

    /**
     * @param document the document that loads the downloaded file.
     */
    EBookToken(ADRArticleDocument document) {
        this.document = document;
    }

    @Override
    public void onComplete(@Nullable String filePath, int error) {
        OpenError externalError = null;
        // A null path counts as a failed download, and the error code is not used. onLoadFinished
        // runs in both cases, so a completion is always reported. As in DrawableUtils, the
        // article total is set once the parse is done.
        if(filePath == null) {
            externalError = OpenError.IO_ISSUE;
        } else {
            document.loadFromJsonAtPath(filePath, document.encryptionKey);
            document.activityManager.setTotalOfArticle(document.countLoadedArticles());
        }
        document.notifyOpenError(externalError);
    }
}
