/*
 * Models one page of a tiled document: its index, its bookmark and selection flags, an optional
 * thumbnail descriptor, and a list of ADRTileZoom levels that each hold a tile matrix. Sizes and
 * the fallback thumbnail name are read from the top-left tile of the default zoom. The default
 * zoom's list position comes from the document held by ADRManager. Zoom levels are appended by
 * loadZoomLevelsFromZoomInfos in array order, or by the deprecated JSON loader, which sorts them
 * by identifier. The list must be filled before any size or default-zoom query.
 */
package com.tornemex.adr.core.tile;

import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.pdf.ADRInitialisationException;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADRTilePage implements Comparable<ADRTilePage>, Serializable, ADRPage {

    private final int pageIndex;
    private boolean bookmarked = false;
    /**
     * Indexed by list position, not by zoom identifier; getDefaultZoom relies on that position.
     */
    private final List<ADRTileZoom> zoomLevels;
    private boolean selected = false;

    @Nullable
    private final ADRTileThumbnail thumbnail;

    @Override
    public int compareTo(ADRTilePage o) {
        // Pages sort by their zero-based index.
        return Integer.compare(this.getPageIndex(), o.getPageIndex());
    }

    public ADRTilePage(@Nullable ADRTileThumbnail thumbnail, int pageIndex) {
        this.thumbnail = thumbnail;
        this.pageIndex = pageIndex;
        this.zoomLevels = new ArrayList<>(0);
    }

    public ADRTilePage(int pageIndex, @Nullable ADRTileThumbnail thumbnail, boolean bookmarked) {
        this(thumbnail, pageIndex);
        this.bookmarked = bookmarked;
    }

    public void cleanup(boolean all) {
        for (ADRTileZoom tileZoom : zoomLevels) {
            // Without all, the level whose identifier is 0 keeps its tiles, so a partial cleanup
            // leaves that level loaded.
            if (tileZoom.getIdentifier() == 0 && !all) continue;
            tileZoom.cleanup();
        }
    }

    public ADRTileZoom getDefaultZoom() {
        // With no tile document loaded, position 0 is used; a position past the end of the list
        // throws IndexOutOfBoundsException.
        int defaultZoomLevel = 0;
        if (ADRManager.getTileDocument() != null) {
            defaultZoomLevel = ADRManager.getTileDocument().getDefaultZoomLevel();
        }
        return zoomLevels.get(defaultZoomLevel);
    }

    public int getPageBaseWith() {
        // Returns the width of the tile at (0, 0) only, not a sum over its row.
        return this.getDefaultZoom().getTile(new Point(0, 0)).getWidth();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageNumber() {
        return getPageIndex() + 1;
    }

    public float getRatio() {
        ADRTile defaultTile = this.getDefaultZoom().getTile(new Point(0, 0));
        // Uses float division: a 600 by 800 top-left tile gives 0.75.
        return (float) defaultTile.getWidth() / (float) defaultTile.getHeight();
    }

    @Nullable
    @Override
    public Bitmap getThumb() {
        Bitmap thumb = null;
        if (ADRManager.getTileDocument() != null) {
            thumb = ADRManager.getTileDocument().getThumbForPage(this);
        }
        return thumb;
    }

    public String getThumbURL() {
        String thumbURLPath;
        if (thumbnail != null) {
            thumbURLPath = thumbnail.getURLPath();
        } else {
            // The fallback keeps the first tile's extension, including the dot, so a tile URL
            // ending in "0_0.jpg" gives "/thumb.jpg". That URL must contain a dot, or substring
            // throws.
            String firstTileURL = getDefaultZoom().getTilesMatrix().get(0).get(0).getUrl();
            String extension = firstTileURL.substring(firstTileURL.lastIndexOf("."));
            thumbURLPath = File.separator + "thumb" + extension;
        }
        // Prefixed with the one-based page number; page index 2 gives "3/thumb.jpg" where the
        // separator is "/".
        return getPageNumber() + thumbURLPath;
    }

    public List<ADRTileZoom> getZoomLevels() {
        return zoomLevels;
    }

    public int getZoomLevelsSize() {
        return zoomLevels != null ? zoomLevels.size() : 0;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isSelected() {
        return selected;
    }

    @Deprecated
    public void loadZoomLevelsFromJSON(JSONObject data, Map<String, JSONObject> tileSizes, String pageId) throws Exception {
        // The keys of zoom_levels are zoom identifiers as strings and must also be keys of
        // tileSizes; otherwise get returns null and getInt throws.
        if (!data.has("zoom_levels")) {
            throw new Exception("The given data object is invalid. The zoom_levels is missing");
        }
        JSONObject zoomJSON = data.getJSONObject("zoom_levels");
        for (Iterator<String> it = zoomJSON.keys(); it.hasNext(); ) {
            String key = it.next();
            int xMax = tileSizes.get(key).getInt("x_tiles");
            int yMax = tileSizes.get(key).getInt("y_tiles");
            ADRTileZoom tileZoom = new ADRTileZoom(Integer.parseInt(key), xMax, yMax);
            tileZoom.loadTilesFrom(zoomJSON.getJSONObject(key), pageId);
            zoomLevels.add(tileZoom);
        }

        // Sorting by identifier makes list position follow zoom order; keys "2", "0", "1" end up
        // at positions 0, 1, 2 as identifiers 0, 1, 2.
        Collections.sort(zoomLevels, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                ADRTileZoom lhsZoom = (ADRTileZoom) lhs;
                ADRTileZoom rhsZoom = (ADRTileZoom) rhs;
                return lhsZoom.getIdentifier() - rhsZoom.getIdentifier();
            }
        });

    }

    /**
     * Each array element needs zoom, x_tiles, y_tiles, width and height, or getInt throws. The
     * levels are not sorted here, so array order decides the positions that getDefaultZoom
     * indexes.
     */
    public void loadZoomLevelsFromZoomInfos(JSONArray zoomInfos, String pageId, String type) throws Exception {
        for (int i = 0; i < zoomInfos.length(); i++) {
            JSONObject zoomLevelEntry = zoomInfos.getJSONObject(i);
            // get all infos
            int zoomIdentifier = zoomLevelEntry.getInt("zoom");
            int xMax = zoomLevelEntry.getInt("x_tiles");
            int yMax = zoomLevelEntry.getInt("y_tiles");
            int bWidth = zoomLevelEntry.getInt("width");
            int bHeight = zoomLevelEntry.getInt("height"); // base height
            // create zoom level
            ADRTileZoom tileZoom = new ADRTileZoom(zoomIdentifier, xMax, yMax);
            // Passes the one-based page number, not the zero-based index.
            tileZoom.loadTilesWithDimensions(bWidth, bHeight, pageIndex + 1, pageId, type);
            zoomLevels.add(tileZoom);
        }
    }

    public void setAsBookmarked() {
        this.bookmarked = true;
    }

    public void setAsNotBookmarked() {
        this.bookmarked = false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Flips the flag in place through the two setters.
     */
    public void toggleBookmarks() throws ADRInitialisationException {
        if (bookmarked) {
            setAsNotBookmarked();
        } else {
            setAsBookmarked();
        }
    }

    public static class ADRTileThumbnail implements Serializable {

        String extension;

        public ADRTileThumbnail(String extension, int width, int height) {
            this.extension = extension;
        }

        public String getURLPath() {
            // The dot is added here, so extension is expected without one: "png" gives
            // "/thumb.png".
            return File.separator + "thumb" + "." + extension;
        }

    }

}
