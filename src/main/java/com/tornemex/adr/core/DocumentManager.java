package com.tornemex.adr.core;

/**
 * Interface representing the document management functionality of a reader.
 */

public interface DocumentManager {
    /**
     * Provides feedback about the zoom level getting changed.
     */
    void onZoomLevelChanged();

    /**
     * Returns if the reader is fullscreen or not.
     */
    boolean isFullscreen();

    /**
     * Returns the view size (height or width, depending on the reader implementation, always using the shortest)
     */
    int getViewSize();

    /**
     * Closes the open document (ADRManager calls this on an open error).
     */
    void close();

    /**
     * The current page index; a reader without pages (ePub) stays at 0.
     */
    default int getCurrentPage() {
        return 0;
    }
}
