/*
 * Describes one image (url, width, height, size selector, type), built either from a JSON object
 * or from strings. Numeric fields that are absent, empty or unparseable stay null, and parse
 * failures are only logged, never thrown. The type starts as IMAGE_TYPE_SYNOPSIS; the JSON
 * constructor never changes it, so only the string constructors or setType set another value.
 */
package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo {
    public static final int IMAGE_TYPE_SYNOPSIS = 1;
    public static final int IMAGE_TYPE_POSTER = 2;
    private String url;
    private Integer height;
    private Integer width;
    private Integer sizeSelector;
    private int mType = IMAGE_TYPE_SYNOPSIS;

    /**
     * Create a new Image info.
     * @param jsonObject Containing all the image info .
     */
    public ImageInfo(JSONObject jsonObject){
        // Height has its own try block, so a bad height value does not stop width, size_selector
        // or url from being read below.
        try {
            if (jsonObject.has("height")) {
                // The value may arrive as a JSON string ("120") or a JSON integer (120). Any other
                // value type, such as a decimal number, leaves the field null.
                if (jsonObject.get("height") instanceof String) {
                    String parsedIntHeight = jsonObject.optString("height");
                    if (parsedIntHeight != null && !parsedIntHeight.isEmpty())
                        this.height = Integer.valueOf(parsedIntHeight);
                } else if (jsonObject.get("height") instanceof Integer) {
                    this.height = jsonObject.getInt("height");
                }
            }
        } catch (NumberFormatException e) {
            Log.exception(e);
        } catch (JSONException e){
            Log.exception(e);
        }
        // Width, size_selector and url share one try block. A width of "abc" throws
        // NumberFormatException before size_selector and url are read, so both stay null.
        try {
            if (jsonObject.has("width")) {
                if (jsonObject.get("width") instanceof String) {
                    String parsedIntWidth = jsonObject.optString("width");
                    if (parsedIntWidth != null && !parsedIntWidth.isEmpty())
                        this.width = Integer.valueOf(parsedIntWidth);
                } else if (jsonObject.get("width") instanceof Integer) {
                    this.width = jsonObject.getInt("width");
                }
            }
            if (jsonObject.has("size_selector")) {
                if (jsonObject.get("size_selector") instanceof String) {
                    String parsedIntSizeSelector = jsonObject.optString("size_selector");
                    if (parsedIntSizeSelector != null && !parsedIntSizeSelector.isEmpty())
                        this.sizeSelector = Integer.valueOf(parsedIntSizeSelector);
                } else if (jsonObject.get("size_selector") instanceof Integer) {
                    this.sizeSelector = jsonObject.getInt("size_selector");
                }
            }
            // A "url" key takes precedence over "src". When neither key is present, optString
            // returns an empty string, so url is "" rather than null.
            if(jsonObject.has("url")){
                this.url = jsonObject.optString("url");
            } else {
                this.url = jsonObject.optString("src");
            }
        } catch (NumberFormatException e) {
            Log.exception(e);
        } catch (JSONException e){
            Log.exception(e);
        }
    }

    /**
     * Create a new Image info.
     * @param url URL to retrieve the image
     * @param width Image width ( pixels )
     * @param height Image height ( pixels )
     * @param type Type of the image (IMAGE_TYPE_SYNOPSIS or IMAGE_TYPE_POSTER)
     */
    public ImageInfo(String url, String width, String height, int type){
        this.url = url;
        // Width and height share one try block. A width of "12px" throws before height is parsed,
        // leaving height null, while the type below is still stored.
        try {
            if (width != null && !width.isEmpty())
                this.width = Integer.valueOf(width);
            if (height != null && !height.isEmpty())
                this.height = Integer.valueOf(height);
        }catch (NumberFormatException nfe){
            Log.exception(nfe);
        }
        // The type is stored as given, with no check that it matches either constant.
        this.mType = type;
    }

    /**
     * Create a new Image info.
     * @param url URL to retrieve the image
     * @param width Image width ( pixels )
     * @param height Image height ( pixels )
     * @param sizeSelector Size selector of the image
     * @param type Type of the image (IMAGE_TYPE_SYNOPSIS or IMAGE_TYPE_POSTER)
     */
    public ImageInfo(String url, String width, String height, String sizeSelector, int type){
        this.url = url;
        // If width fails to parse, height and sizeSelector are skipped. If height fails,
        // sizeSelector is skipped but width keeps its value.
        try {
            if (width != null && !width.isEmpty())
                this.width = Integer.valueOf(width);
            if (height != null && !height.isEmpty())
                this.height = Integer.valueOf(height);
            if (sizeSelector != null && !sizeSelector.isEmpty())
                this.sizeSelector = Integer.valueOf(sizeSelector);
        } catch (NumberFormatException nfe){
            Log.exception(nfe);
        }
        this.mType = type;
    }


    public Integer getHeight() {
        return height;
    }

    public Integer getSizeSelector() {
        return sizeSelector;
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

    /**
     * Null fields print as "null", and the url is labelled "src".
     */
    @Override
    public String toString(){
        return "ImageInfo : "+
                "width = "+this.width+
                "; height = "+this.height+
                "; sizeSelector = "+this.sizeSelector+
                "; src = "+this.url+
                "; type = "+this.mType;
    }
}
