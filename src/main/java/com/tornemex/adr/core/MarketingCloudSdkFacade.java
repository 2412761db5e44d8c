/*
 * Runs on the main looper and hands an open result to the document's observers, wrapped in a
 * LoadResult. A null error stands for a successful load.
 */
package com.tornemex.adr.core;

import com.tornemex.adr.core.pdf._PdfRenderer.OpenError;
import loading.LoadResult;

class MarketingCloudSdkFacade implements Runnable {

    final ADRTileDocument document;
    final OpenError error;

    /**
     * Create the new instance of {@link MarketingCloudSdkFacade}
     */
    MarketingCloudSdkFacade(ADRTileDocument document, OpenError error) {
        this.document = document;
        this.error = error;
    }

    @Override
    public void run() {
        // The document is marked as changed again just before notifying, on the main thread, where
        // the observers are told.
        document.setChanged();
        document.notifyObservers(new LoadResult(this.error));
    }
}
