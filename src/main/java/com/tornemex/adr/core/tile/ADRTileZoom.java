package com.tornemex.adr.core.tile;

import android.graphics.Point;

import com.tornemex.adr.utils.SerializablePoint;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One zoom level of a tiled page: a grid of xMax columns and yMax rows of tiles. Tile files are
 * "<page number>/<zoom>/<column>_<row>.<format>" under the document folder.
 */
public class ADRTileZoom implements Serializable {

    private final int identifier;
    private final int xMax;
    private final int yMax;
    private final List<List<ADRTile>> tilesMatrix = new ArrayList<>();

    public ADRTileZoom(int identifier, int xMax, int yMax) {
        this.identifier = identifier;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    public int getIdentifier() {
        return identifier;
    }

    /** Builds the grid for tiles of tileWidth x tileHeight pixels each. */
    public void loadTilesWithDimensions(int tileWidth, int tileHeight, int pageNumber, String format, String basePath) {
        tilesMatrix.clear();
        for (int y = 0; y < yMax; y++) {
            List<ADRTile> row = new ArrayList<>(xMax);
            for (int x = 0; x < xMax; x++) {
                String url = pageNumber + "/" + identifier + "/" + x + "_" + y + "." + format;
                row.add(place(new ADRTile(tileWidth, tileHeight, basePath, url, identifier), x, y));
            }
            tilesMatrix.add(row);
        }
    }

    /**
     * Legacy layout: one entry per tile keyed "column_row", each with its width, height and url;
     * a tile's position is the sum of the sizes before it in its row and column.
     */
    @Deprecated
    public void loadTilesFrom(JSONObject zoomJSON, String basePath) throws JSONException {
        tilesMatrix.clear();
        ADRTile[][] grid = new ADRTile[yMax][xMax];
        for (Iterator<String> it = zoomJSON.keys(); it.hasNext(); ) {
            String key = it.next();
            String[] parts = key.split("_");
            int x = Integer.parseInt(parts[0]);
            int y = Integer.parseInt(parts[1]);
            if (x < xMax && y < yMax) {
                grid[y][x] = ADRTile.createADRTile(zoomJSON.getJSONObject(key), identifier, basePath);
            }
        }
        int top = 0;
        for (int y = 0; y < yMax; y++) {
            List<ADRTile> row = new ArrayList<>(xMax);
            int left = 0;
            int rowHeight = 0;
            for (int x = 0; x < xMax; x++) {
                ADRTile tile = grid[y][x];
                if (tile == null) {
                    throw new JSONException("Tile " + x + "_" + y + " is missing at zoom " + identifier);
                }
                tile.setCoordinates(new SerializablePoint(x, y));
                tile.setPosition(new SerializablePoint(left, top));
                left += tile.getWidth();
                rowHeight = Math.max(rowHeight, tile.getHeight());
                row.add(tile);
            }
            top += rowHeight;
            tilesMatrix.add(row);
        }
    }

    private ADRTile place(ADRTile tile, int x, int y) {
        tile.setCoordinates(new SerializablePoint(x, y));
        tile.setPosition(new SerializablePoint(x * tile.getWidth(), y * tile.getHeight()));
        return tile;
    }

    /** Rows top to bottom, each left to right. */
    public List<List<ADRTile>> getTilesMatrix() {
        return tilesMatrix;
    }

    public List<ADRTile> getLinearList() {
        List<ADRTile> all = new ArrayList<>();
        for (List<ADRTile> row : tilesMatrix) {
            all.addAll(row);
        }
        return all;
    }

    /** The tile at column p.x, row p.y. */
    public ADRTile getTile(Point p) {
        return tilesMatrix.get(p.y).get(p.x);
    }

    /** Width and height of the whole page at this zoom. */
    public Point getTotalSize() {
        int width = 0;
        int height = 0;
        if (!tilesMatrix.isEmpty()) {
            for (ADRTile tile : tilesMatrix.get(0)) {
                width += tile.getWidth();
            }
            for (List<ADRTile> row : tilesMatrix) {
                height += row.get(0).getHeight();
            }
        }
        return new Point(width, height);
    }

    /** Drops the decoded bitmaps of every tile. */
    public void cleanup() {
        for (List<ADRTile> row : tilesMatrix) {
            for (ADRTile tile : row) {
                tile.clear();
            }
        }
    }
}
