package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the reader's fragments (page viewer, navigation, article panel, table of contents,
 * ePub chapters and bookmarks). A page fragment in the reader's pager is told when it is shown
 * or hidden and when its zoom or tiles must be dropped; the others ignore these calls.
 */
public abstract class BaseFragment extends Fragment {
    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void resetZoom() {
    }

    public void releaseTiles() {
    }
}
