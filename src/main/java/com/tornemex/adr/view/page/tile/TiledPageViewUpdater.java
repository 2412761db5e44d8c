/*
 * Runnable that, when run, asks the given TiledPageView to refresh its bookmark icon.
 */
package com.tornemex.adr.view.page.tile;

class TiledPageViewUpdater implements Runnable {

    final TiledPageView view;

    TiledPageViewUpdater(TiledPageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateBookmarkIcon();
    }
}
