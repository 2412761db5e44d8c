package aero.panasonic.inflight.services.mediaplayer;

class AssetBitmapFile extends BaseAsset {
    private int clip;
    private String url;
    private int clipIndex;
    private int shuffleMode;
    private int repeatMode;

    public final void setClip(final int clip) {
        this.clip = clip;
    }


    public final void setRepeatMode(final int repeatMode) {
        this.repeatMode = repeatMode;
    }


    public final void setShuffleMode(final int shuffleMode) {
        this.shuffleMode = shuffleMode;
    }


    /**
     * Compares url, both modes, clip and clipIndex. url must be set first, because both equals and
     * hashCode call methods on it.
     */
    @Override
    public boolean equals(final Object from) {
        if (!(from instanceof AssetBitmapFile)) {
            return false;
        }

        if (from == this) {
            return true;
        }

        final AssetBitmapFile test = (AssetBitmapFile) from;
        return this.url.equals(test.url)
                && this.shuffleMode == test.shuffleMode
                && this.repeatMode == test.repeatMode
                && this.clip == test.clip
                && this.clipIndex == test.clipIndex;
    }


    public final String getUrl() {
        return url;
    }


    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects hash alike. Example: shuffleMode
        // 1, repeatMode 2, clip and clipIndex 0 give 1, then 39, 1443, 53391, then 53391*37 plus
        // url.hashCode(). Overflow simply wraps around.
        int result = 0;
        result = 37 * result + shuffleMode;
        result = 37 * result + repeatMode;
        result = 37 * result + clip;
        result = 37 * result + clipIndex;
        result = 37 * result + url.hashCode();
        return result;
    }


    public final void setClipIndex(final int clipIndex) {
        this.clipIndex = clipIndex;
    }


    public final void setUrl(final String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        return "AssetBitmapBase64File: "
                + "Url: " + this.url + ", " + "clip: "
                + this.clip + ", " + this.clipIndex + ", " + shuffleMode
                + ", " + repeatMode;
    }
}
