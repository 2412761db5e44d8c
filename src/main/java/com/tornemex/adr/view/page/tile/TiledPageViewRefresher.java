/*
 * Runnable that, when run, makes the given view's pageImage request a new layout and then redraw
 * itself.
 */
package com.tornemex.adr.view.page.tile;

class TiledPageViewRefresher implements Runnable {
    final TiledPageView view;

    TiledPageViewRefresher(TiledPageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.pageImage.requestLayout();
        view.pageImage.invalidate();
    }
}
