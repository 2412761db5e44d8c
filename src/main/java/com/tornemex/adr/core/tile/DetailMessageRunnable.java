/*
 * Reports a failure message to the ADRManager singleton through onDocumentFailed, using a fixed
 * default text when the message is null and swallowing any exception raised while reporting.
 */
package com.tornemex.adr.core.tile;

import com.tornemex.adr.ADRManager;

class DetailMessageRunnable implements Runnable {

    final String message;

    DetailMessageRunnable(ADRTile tile, String payload) {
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
