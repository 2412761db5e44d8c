/*
 * Mutable holder for an asset's url and four int settings (clip index, position, window index,
 * repeat mode). Both equals and hashCode are built from all five fields, so instances that compare
 * equal also hash alike.
 */
package aero.panasonic.inflight.services.shellapp;

final class AssetBitmapFile extends BaseAsset {
    private String url;
    private int clipIndex;
    private int position;
    private int windowIndex;
    private int repeatMode;

    public final int getClipIndex() { return clipIndex; }
    public final void setPosition(int value) {
        position = value;
    }
    public final void setRepeatMode(int value) {
        repeatMode = value;
    }
    public final void setWindowIndex(int value) {
        windowIndex = value;
    }

    @Override
    public final boolean equals(Object otherObj) {
        // instanceof is false for null and for other types, so the cast below only runs on an
        // AssetBitmapFile.
        if (!(otherObj instanceof AssetBitmapFile))
            return false;
        if (otherObj == this)
            return true;

        AssetBitmapFile other = (AssetBitmapFile)otherObj;

        return url.equals(other.url)
                && windowIndex == other.windowIndex
                && repeatMode == other.repeatMode
                && position == other.position
                && clipIndex == other.clipIndex;
    }

    public final int getRepeatMode() { return repeatMode; }
    public final String getUrl() { return url; }
    public final int getWindowIndex() {
        return windowIndex;
    }

    @Override
    public final int hashCode() {
        int resultHash = 0;
        // Each step multiplies by 37 and adds the next field, wrapping on int overflow. With
        // windowIndex 1, the other ints 0 and a url hash h, the result is 37^4 + h = 1874161 + h.
        resultHash = 37 * resultHash + windowIndex;
        resultHash = 37 * resultHash + repeatMode;
        resultHash = 37 * resultHash + position;
        resultHash = 37 * resultHash + clipIndex;
        resultHash = 37 * resultHash + url.hashCode();

        return resultHash;
    }

    public final void setUrl( String value ) {
        url = value;
    }
    public final void setClipIndex(int value) {
        clipIndex = value;
    }
    public final int getPosition() { return position; }

    @Override
    public final String toString() {
        // After the url, the values print in the order position, clipIndex, windowIndex,
        // repeatMode.
        return "AssetBitmapFile: Url: " + url + ", clip: " + position + ", "
                + clipIndex + ", " + windowIndex + ", " + repeatMode;
    }
}
