package aero.panasonic.inflight.services.shellapp;

/**
 * A skin's "bitmapFile" asset: the image URL and the clip rectangle (x, y, width, height) cut out
 * of it, as SkinParser fills it and WidgetImageListener clips with it. Written from those callers;
 * a width and height of 0 mean the whole image.
 */
final class ImageAsset extends BaseAsset {
    private String url;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;

    public final String getUrl() { return url; }
    public final void setUrl(String url) { this.url = url; }
    public final void setClipX(int clipX) { this.clipX = clipX; }
    public final void setClipY(int clipY) { this.clipY = clipY; }
    public final void setClipWidth(int clipWidth) { this.clipWidth = clipWidth; }
    public final void setClipHeight(int clipHeight) { this.clipHeight = clipHeight; }
    public final int getClipLeft() { return clipX; }
    public final int getClipTop() { return clipY; }
    public final int getClipWidth() { return clipWidth; }
    public final int getClipHeight() { return clipHeight; }

    @Override
    public final String toString() {
        return "ImageAsset: Url: " + url + ", clip: " + clipX + ", " + clipY + ", " + clipWidth + ", " + clipHeight;
    }
}
