package com.adaptivefolioreader.ui;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the vendor ePub engine's book view (not served by any registry): an empty page,
 * since no engine lays the book out.
 */
public class AEPBookFragment extends Fragment {

    /** Navigation events of the book view. */
    public interface AEPNavigationListener {
    }

    private AEPNavigationListener listener;

    public void setListener(AEPNavigationListener listener) {
        this.listener = listener;
    }

    /** Re-reads whether the shown position is bookmarked; nothing is shown without the engine. */
    public void verifyIsBookmarked() {
    }
}
