package com.tornemex.adr.view.page.tile;

import com.tornemex.adr.core.tile.ADRTile;

import java.util.Comparator;

/**
 * Internal comparator to use to sort tiles with zoom indexes
 */
class ZoomIndexComparator implements Comparator {
    /**
     * Constructor
     *
     * @param view : the owner of this object
     */
    ZoomIndexComparator(TiledScalingScrollView view) {
        // Nothing to do here
    }

    /**
     * Comparison function on zoom indexes. Note that canonical
     * comparison functions return -1, 0 or 1. We do not do that
     * in this function: the index difference is sufficient.
     *
     * @param obj1 : first tile that will be compared
     * @param obj2 : second tile that will be compared
     * @return the difference between zoom indexes of these two tiles
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be ADRTile; anything else throws ClassCastException.
        ADRTile t1 = (ADRTile) obj1;
        ADRTile t2 = (ADRTile) obj2;
        // Sorts ascending: zoom indexes 2 and 5 give -3, so the 2 tile comes first. Plain
        // subtraction is correct only while the difference fits in an int.
        return t1.getZoomIndex() - t2.getZoomIndex();
    }
}
