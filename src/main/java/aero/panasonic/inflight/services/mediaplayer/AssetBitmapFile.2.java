package aero.panasonic.inflight.services.mediaplayer;

/**
 * A bitmap asset identified by url, type, index, clip and extra. All five take part in equals and
 * hashCode.
 */
class AssetBitmapFile extends BaseAsset {

    private String url;
    private int type;
    private int index;
    private int clip;
    private int extra;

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

    public final void setClip(int clip) {
        this.clip = clip;
    }

    public final int getClip() {
        return clip;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setExtra(int extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "AssetBitmapFile: " + "Url: " + url + ", clip: " + clip + ", " + extra + ", " + type + ", " + index;
    }

    @Override
    public boolean equals(Object first) {
        if (!(first instanceof AssetBitmapFile)) {
            return false;
        }
        if (first == this) {
            return true;
        }
        //type cast
        AssetBitmapFile bitmap = (AssetBitmapFile) first;
        // Url must be set before equals or hashCode is called.
        return url.equals(bitmap.url) && type == bitmap.type && index == bitmap.index && clip == bitmap.clip && extra == bitmap.extra;
    }

    @Override
    public int hashCode() {
        int hash = type;
        hash = 37 * hash + index;
        hash = 37 * hash + clip;
        hash = 37 * hash + extra;
        hash = 37 * hash + url.hashCode();
        return hash;

    }
}
