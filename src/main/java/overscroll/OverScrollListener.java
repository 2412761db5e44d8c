package overscroll;

import android.view.ViewGroup;

/**
 * Told when the user pulls a scrolled-to-top view further down (the article panel follows the
 * finger and is dismissed or put back on release).
 */
public interface OverScrollListener {
    void onPanelSlideStart(ViewGroup panel);

    void onPanelSlide(ViewGroup panel, int slideOffset, int slideRange);

    void onPanelReleased(ViewGroup panel);

    void onPanelSlideEnd(ViewGroup panel, int slideOffset, int slideRange);
}
