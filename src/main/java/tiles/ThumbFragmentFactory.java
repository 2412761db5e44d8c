package tiles;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.tornemex.adr.core.tile.ADRTilePage;
import com.tornemex.adr.core.tile.TileManager;
import com.tornemex.adr.view.page.tile.TilePageFragment;
import com.tornemex.adr.view.widget.FragmentPageAdapter;

import base.BaseFragment;

/**
 * The pager adapter of a tile document: one TilePageFragment per position, holding the page (or,
 * in book mode, the pages of the spread) that the tile manager puts there.
 */
public class ThumbFragmentFactory extends FragmentPageAdapter {
    private final TileManager manager;

    private ThumbFragmentFactory(@NonNull FragmentManager fm, TileManager manager) {
        super(fm);
        this.manager = manager;
    }

    public static ThumbFragmentFactory create(@NonNull FragmentManager fm, TileManager manager) {
        return new ThumbFragmentFactory(fm, manager);
    }

    /** The view mode or the page count changed: the positions are counted again. */
    public void refreshFragments() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (manager.getViewMode() == 2 && manager.getBookGroupRanges() != null) {
            return manager.getBookGroupRanges().size();
        }
        return Math.max(manager.getPageCount(), 0);
    }

    @Override
    public BaseFragment createItem(int position) {
        int[] indices = manager.getPageIndices(position);
        ADRTilePage[] pages = new ADRTilePage[indices.length];
        for (int i = 0; i < indices.length; i++) {
            pages[i] = manager.getPage(indices[i]);
        }
        return TilePageFragment.newInstance(pages, manager.isStreaming());
    }
}
