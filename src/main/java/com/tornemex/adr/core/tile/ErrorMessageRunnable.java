/*
 * Runnable that ThumbnailRunnable posts to the main looper when decoding a thumbnail fails. When
 * run, it passes the message, or a fixed default if the message is null, to ADRManager's
 * onDocumentFailed and swallows any exception.
 */
package com.tornemex.adr.core.tile;

import com.tornemex.adr.ADRManager;

/**
 * Reports an error message back to the app.
 */
class ErrorMessageRunnable implements Runnable {

    final String message;

    ErrorMessageRunnable(ThumbnailRunnable in, String payload) {
        this.message = payload;
    }

    @Override
    public void run() {
        try {
            ADRManager adrManager = ADRManager.ADRManagerInstance.getInstance();
            adrManager.onDocumentFailed(message != null ? message : "Invalid format for tile");
        } catch (Exception ex) {
            // ignored
        }
    }
}
