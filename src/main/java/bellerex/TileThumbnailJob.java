/*
 * A content job for one tile that carries the tile id and an urgent flag. Jobs count as equal when
 * their tile ids match ignoring case, which lets the executor's queues dedupe by tile.
 */
package bellerex;

import androidx.annotation.Nullable;

import com.tornemex.adr.core.tile.ADRTile;

import java.util.Map;

import app.tiles.StreamContentJob;

class TileThumbnailJob extends StreamContentJob {
    private final String tileId;
    private final boolean urgent;

    TileThumbnailJob(int priority, String baseUrl, Map<String, String> headers, String cacheDir,
                     ADRTile tile, JobListener listener, boolean urgent) {
        super(priority, baseUrl, tile.getUrl(), headers, cacheDir, listener);
        this.tileId = tile.getId();
        this.urgent = urgent;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TileThumbnailJob) {
            return this.tileId.compareToIgnoreCase(((TileThumbnailJob) obj).tileId) == 0;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds each code point after case folding with multiplier 31, so ids differing only in
        // case hash alike, matching equals. For example, "A1" and "a1" both give 31*97+49 = 3056.
        int hash = 0;
        for (int i = 0; i < this.tileId.length(); ) {
            int codePoint = this.tileId.codePointAt(i);
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(codePoint));
            i += Character.charCount(codePoint);
        }
        return hash;
    }

    String getTileId() {
        return this.tileId;
    }

    boolean isUrgent() {
        return this.urgent;
    }
}
