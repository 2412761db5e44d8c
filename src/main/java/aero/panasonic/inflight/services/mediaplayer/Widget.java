/*
 * Holds one skin widget's layout and style values and its child widgets, and applies its
 * background to a View. Setters take strings; the numeric ones go through Integer.parseInt.
 * generate() then turns the alignment strings and edge offsets into the alignment enums.
 * setViewProperties paints a color background at once. For a bitmap background it hides the view,
 * binds it to a WidgetImageListener, and posts an ImageLoader request to the main looper.
 * SkinManager builds a root widget with its context and image loader, gives it a green color
 * asset, and sets the parsed widget list as its children before rendering.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

class Widget {

     protected Context context;
     protected ImageLoader imageLoader;
     private BaseAsset backgroundAsset;
     private String playerId;
     private String id;
     protected String baseUrl;

     private int percentWidth;
     private int percentHeight;

     /**
      * -1 marks a size that no setter has supplied.
      */
     private int width = -1;
     private int height = -1;

     /**
      * Empty strings, not null, so the equals calls in generate() are safe until a setter passes
      * null.
      */
     private String verticalAlign = "";
     private String horizontalAlign = "";

     /**
      * Integer.MIN_VALUE marks an unset offset; generate() only uses offsets that are >= 0, so
      * unset ones never pick an alignment.
      */
     private int left = Integer.MIN_VALUE;
     private int right = Integer.MIN_VALUE;
     private int top = Integer.MIN_VALUE;
     private int bottom = Integer.MIN_VALUE;

     private int paddingLeft;
     private int paddingRight;
     private int paddingTop;
     private int paddingBottom;
     private String accessibilityLabel;
     private String autohideDelay;

     /**
      * These defaults stay in effect when generate() matches no rule.
      */
     private HORIZONTAL_ALIGNMENT horAlignment = HORIZONTAL_ALIGNMENT.LEFT;
     private VERTICAL_ALIGNMENT verticalAlignment = VERTICAL_ALIGNMENT.TOP;

     /**
      * setWidgets stores the caller's list reference, so the root widget shares SkinManager's
      * parsed list.
      */
     private ArrayList<Widget> widgets;

    /**
     * Main-looper handler that loadImage posts to, so ImageLoader.get always runs on the main
     * thread.
     */
    private Handler handler;

    /**
     * Initialization
     */
     public Widget(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.widgets = new ArrayList<Widget>();

         // The field is always null at this point, so every instance creates its own main-looper
         // handler.
         if (this.handler == null)
             this.handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Generate the data for the widget.
     */
     public void generate(){
        // An explicit align string wins over offsets, and left is tested before right. For
        // example, left=0 and right=10 give LEFT, while align "" with left unset and right=5 gives
        // RIGHT. "middle" is not accepted horizontally.
        if(horizontalAlign.equals("left")){
            horAlignment = HORIZONTAL_ALIGNMENT.LEFT;
        }else if(horizontalAlign.equals("center")){
            horAlignment = HORIZONTAL_ALIGNMENT.CENTRE;
        }else if(horizontalAlign.equals("right")){
            horAlignment = HORIZONTAL_ALIGNMENT.RIGHT;
        }else if( left >= 0){
            horAlignment = HORIZONTAL_ALIGNMENT.LEFT;
        }else if(right >= 0){
            horAlignment = HORIZONTAL_ALIGNMENT.RIGHT;
        }

        if(verticalAlign.equals("top")){
            verticalAlignment = VERTICAL_ALIGNMENT.TOP;
        }else if(verticalAlign.equals("center")){
            verticalAlignment = VERTICAL_ALIGNMENT.CENTRE;
        }else if(verticalAlign.equals("bottom")){
            verticalAlignment = VERTICAL_ALIGNMENT.BOTTOM;
        }else if(verticalAlign.equals("middle")){
            verticalAlignment = VERTICAL_ALIGNMENT.CENTRE;
        }else if( top >= 0){
            verticalAlignment = VERTICAL_ALIGNMENT.TOP;
        }else if(bottom >= 0){
            verticalAlignment = VERTICAL_ALIGNMENT.BOTTOM;
        }
    }

    /**
     * Getters and setters

     */

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public BaseAsset getBackgroundAsset() {
        return backgroundAsset;
    }

    /**
     * Base widgets report WIDGET; other values of this enum belong to other widget kinds.
     */
    public WIDGET_BASE_TYPE getBaseType(){
        return WIDGET_BASE_TYPE.WIDGET;
    }

    public int getBottom() {
        return bottom;
    }

    public int getHeight() {
        return height;
    }

    public HORIZONTAL_ALIGNMENT getHorAlignment(){
        return horAlignment;
    }

    public String getHorizontalAlign() {
        return horizontalAlign;
    }

    public String getId() {
        return id;
    }

    public int getLeft() {
        return left;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPercentHeight() {
        return percentHeight;
    }

    public int getPercentWidth() {
        return percentWidth;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public WIDGET_TYPE getType(){
        return WIDGET_TYPE.WIDGET;
    }

    public String getVerticalAlign() {
        return verticalAlign;
    }

    public VERTICAL_ALIGNMENT getVerticalAlignment(){
        return verticalAlignment;
    }

    /**
     * Treats an empty string like an unset delay and returns null for both.
     */
    public String getWidgetAutohideDelay() {
        return (autohideDelay != null && !autohideDelay.isEmpty())?autohideDelay:null;
    }

    public ArrayList<Widget> getWidgets() {
        return widgets;
    }

    public int getWidth() {
        return width;
    }

    public void setAccessibilityLabel(String accessibilityLabel) {
        this.accessibilityLabel = accessibilityLabel;
    }

    @SuppressLint("NewApi")
    protected void setBackDrawable(View view, Drawable drawable) {
        // View.setBackground needs API 16, which is why lint is silenced on this method.
        view.setBackground(drawable);
    }

    public void setBackgroundAsset(BaseAsset backgroundAsset) {
        this.backgroundAsset = backgroundAsset;
    }

    /**
     * The numeric setters throw NumberFormatException for input such as "12.5", "" or null; "12"
     * stores 12.
     */
    public void setBottom(String bottom) {
        this.bottom = Integer.parseInt(bottom);
    }

    public void setHeight(String height) {
        this.height = Integer.parseInt(height);
    }

    public void setHorizontalAlign(String horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeft(String left) {
        this.left = Integer.parseInt(left);
    }

    public void setPaddingBottom(String paddingBottom) {
        this.paddingBottom = Integer.parseInt(paddingBottom);
    }

    public void setPaddingLeft(String paddingLeft) {
        this.paddingLeft = Integer.parseInt(paddingLeft);
    }

    public void setPaddingRight(String paddingRight) {
        this.paddingRight = Integer.parseInt(paddingRight);
    }

    public void setPaddingTop(String paddingTop) {
        this.paddingTop = Integer.parseInt(paddingTop);
    }

    public void setPercentHeight(String percentHeight) {
        this.percentHeight = Integer.parseInt(percentHeight);
    }

    public void setPercentWidth(String percentWidth) {
        this.percentWidth = Integer.parseInt(percentWidth);
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setRight(String right) {
        this.right = Integer.parseInt(right);
    }

    public void setTop(String top) {
        this.top = Integer.parseInt(top);
    }

    public void setVerticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public void setWidgetAutohideDelay(String autohideDelay) {
        this.autohideDelay = autohideDelay;
    }

    /**
     * Replaces the child list reference rather than copying it; passing null makes toString throw.
     */
    public void setWidgets(ArrayList<Widget> widgets) {
        this.widgets = widgets;
    }

    public void setWidth(String width) {
        this.width = Integer.parseInt(width);
    }

    /**
     * to string

     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        // Arrays.toString calls toString on each child, so the whole subtree is printed
        // recursively.
        str.append("Widget: " + id  + ", " + Arrays.toString(widgets.toArray()));
        return str.toString();
    }

    /**
     * Protected methods
     */
    /**
     * Load the image asynchronously.
     * @param url - url of the image
     * @param imageListener - listener for notification about the preparation.
     */
    protected void loadImage(final String url, final WidgetImageListener imageListener) {
        // Volley's ImageLoader must be called on the main thread. imageLoader is read when the
        // runnable runs, not when it is posted.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                imageLoader.get(url, imageListener);
            }
        });
    }
    /**
     * Resolve the given url based on http/https
     * @param imageUrl - imageUrl to resolve
     * @return the resolved URL
     */
    protected String resolveUrl(String imageUrl) {
        // imageUrl must be non-null, and baseUrl must be non-null for relative paths, or concat
        // throws. For example, baseUrl "assets/" and "play.png" give "assets/play.png".
        String url = "";
        // A string starting with "http://" or "https://" is treated as absolute. Anything else,
        // for example "img/http_icon.png", is appended to baseUrl with no separator.
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            url = imageUrl;
        } else {
            url = baseUrl.concat(imageUrl);
        }
        return url;
    }
    /**
     * General view processing. The attributes of the view are processed
     * @param view - view to process
     * @return - view which is parsed
     */
    protected View setViewProperties(View view) {
        //process the background
        //we can have an image asset or a color asset
        if (this.backgroundAsset != null && (this.backgroundAsset  instanceof AssetBitmapFile)) {
            // The view stays GONE while the image is requested, and the listener receives both the
            // view and this widget.
            view.setVisibility(View.GONE);
            WidgetImageListener imageListener = new WidgetImageListener(context);
            imageListener.bind(view, this);

            loadImage(resolveUrl(((AssetBitmapFile) this.backgroundAsset).getUrl()), imageListener);
        } else if (this.backgroundAsset != null && (this.backgroundAsset  instanceof AssetColor)) {
            // The color path is synchronous. A null background or any other asset type leaves the
            // view's background untouched.
            setBackDrawable(view, new ColorDrawable(((AssetColor) this.backgroundAsset).getColorWithAlpha()));
        }

        return view;
    }

    /**
     * Protected methods end
     */
    /**
     * Defines each widget object.
     */
    protected enum WIDGET_TYPE {
        /**
         * Base widgets return WIDGET from getType.
         */
        WIDGET,
        AUTOHIDE,
        BUFFERING_OVERLAY,
        CURRENT_TIME_LABEL,
        REMAINING_TIME_LABEL,
        DURATION_LABEL,
        HYPERLINK_BUTTON,
        LABEL,
        NEXT_BUTTON,
        PAUSE_BUTTON,
        PLAYBUTTON,
        PLAY_BUTTON_OVERLAY,
        PREVIOUS_BUTTON,
        SCRUB_BAR,
        SOUND_INDICATOR,
        STOP_BUTTON,
        VOLUME_BAR,
        FULLSCREEN_ENTER_BUTTON,
        FULLSCREEN_EXIT_BUTTON,
        BORDER,
        SUBTITLE_BUTTON,
        SOUNDTRACK_BUTTON,
        SOUNDTRACK_SUBTITLE_BUTTON,
        PA_OVERLAY,
        SKIP_ADVERTISEMENT_BUTTON,
        CLOSED_CAPTION_BUTTON
    }

    /**
     * Horizontal alignments
     */
    public enum HORIZONTAL_ALIGNMENT{
        LEFT,
        CENTRE,
        RIGHT
    }

    /**
     * Vertical alignments
     */
    public enum VERTICAL_ALIGNMENT{
        TOP,
        CENTRE,
        BOTTOM,
        MIDDLE
    }

     /**
      * Widget base types
      */
    protected enum WIDGET_BASE_TYPE{
        /**
         * getBaseType on a base widget returns WIDGET.
         */
        WIDGET_CLICKABLE,
        WIDGET_SCRUBBABLE,
        WIDGET ,
        WIDGET_FONT
    }


}
