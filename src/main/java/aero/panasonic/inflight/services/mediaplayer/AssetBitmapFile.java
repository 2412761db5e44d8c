package aero.panasonic.inflight.services.mediaplayer;

/**
 * A bitmap asset identified by url, type, index, clip, extra, clipIndex and both modes. All of them
 * take part in equals and hashCode.
 */
class AssetBitmapFile extends BaseAsset {
    private int type;
    private int index;
    private int extra;
    private int clip;
    private String url;
    private int clipIndex;
    private int shuffleMode;
    private int repeatMode;

    public final int getExtra() {
        return extra;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public final void setExtra(int extra) {
        this.extra = extra;
    }

    public final int getClip() {
        return clip;
    }

    public final void setClip(final int clip) {
        this.clip = clip;
    }

    /**
     * The skin's "clip" rectangle is held as clip (left), clipIndex (top), shuffleMode (width) and
     * repeatMode (height).
     */
    public final int getClipTop() {
        return clipIndex;
    }

    public final int getClipWidth() {
        return shuffleMode;
    }

    public final int getClipHeight() {
        return repeatMode;
    }


    public final void setRepeatMode(final int repeatMode) {
        this.repeatMode = repeatMode;
    }


    public final void setShuffleMode(final int shuffleMode) {
        this.shuffleMode = shuffleMode;
    }


    /**
     * Compares url, type, index, extra, both modes, clip and clipIndex. url must be set first,
     * because both equals and hashCode call methods on it.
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
                && this.clipIndex == test.clipIndex
                && this.type == test.type
                && this.index == test.index
                && this.extra == test.extra;
    }


    public final String getUrl() {
        return url;
    }


    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike. Overflow simply wraps around.
        int result = type;
        result = 37 * result + index;
        result = 37 * result + extra;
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
                + ", " + repeatMode + ", " + extra + ", " + type + ", " + index;
    }
}
