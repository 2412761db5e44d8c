package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the reader's fragments (page viewer, navigation, article panel, table of contents,
 * ePub chapters and bookmarks).
 */
public abstract class BaseFragment extends Fragment {
}
