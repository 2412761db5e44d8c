package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONObject;

public class VideoInfo {
    public static final int IMAGE_TYPE_SYNOPSIS = 1;
    public static final int IMAGE_TYPE_POSTER = 2;
    private String url;
    private Integer height;
    private Integer width;
    /**
     * The JSON constructor never changes this default.
     */
    private int mType = IMAGE_TYPE_SYNOPSIS;

    /**
     * Create a new video info.
     * @param jsonObject Containing all the video info .
     */
    public VideoInfo(JSONObject jsonObject){
        try {
            // Unlike ImageInfo, both keys go through optString, so a number 120 becomes "120" and
            // parses. A missing key gives "", leaving the field null; 120.5 throws
            // NumberFormatException.
            String parsedIntHeight = jsonObject.optString("height");
            if(parsedIntHeight != null && !parsedIntHeight.isEmpty())
                this.height = Integer.valueOf(parsedIntHeight);
        }catch (NumberFormatException nfe){
            Log.exception(nfe);
        }
        try {
            String parsedIntWidth = jsonObject.optString("width");
            if(parsedIntWidth != null && !parsedIntWidth.isEmpty())
                this.width = Integer.valueOf(parsedIntWidth);
        }catch (NumberFormatException nfe){
            Log.exception(nfe);
        }
        // Only "src" is read, with no "url" fallback. A missing key gives "".
        this.url  = jsonObject.optString("src");
    }

    /**
     * Create a new Video info.
     * @param url URL to retrieve the video
     * @param width Image width ( pixels )
     * @param height Image height ( pixels )
     * @param type Type of the image (IMAGE_TYPE_SYNOPSIS or IMAGE_TYPE_POSTER)
     */
    public VideoInfo(String url, String width, String height, int type){
        this.url = url;
        try {
            if (width != null && !width.isEmpty())
                this.width = Integer.valueOf(width);
            if (height != null && !height.isEmpty())
                this.height = Integer.valueOf(height);
        }catch (NumberFormatException nfe){
            Log.exception(nfe);
        }
        this.mType = type;
    }

    public Integer getHeight() {
        return height;
    }

    public int getType() {
        return mType;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public void setType(int type) {
        this.mType = type;
    }

}
