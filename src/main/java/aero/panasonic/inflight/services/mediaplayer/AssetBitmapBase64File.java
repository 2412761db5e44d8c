package aero.panasonic.inflight.services.mediaplayer;

/**
 * A bitmap asset whose image comes inline as Base64 data (skin asset type "bitmapBase64"),
 * with the clip rectangle the skin gives.
 */
final class AssetBitmapBase64File extends BaseAsset {
    private String data;
    private int clipX, clipY, clipWidth, clipHeight;

    public final String getData() { return data; }
    public final void setData(String data) { this.data = data; }
    public final void setClipX(int clipX) { this.clipX = clipX; }
    public final void setClipY(int clipY) { this.clipY = clipY; }
    public final void setClipWidth(int clipWidth) { this.clipWidth = clipWidth; }
    public final void setClipHeight(int clipHeight) { this.clipHeight = clipHeight; }
}
