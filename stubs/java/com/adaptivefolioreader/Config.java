/*
 * Setters store display settings; defaultConfig returns a new one each call.
 */
package com.adaptivefolioreader;

/** Stand-in for the vendor ePub engine's display settings (not served by any registry). */
public class Config {
    private int backgroundColor;
    private int textColor;
    private int loaderColor;
    private float textRatio = 1f;
    private float lineSpace = 1f;

    public static Config defaultConfig() {
        return new Config();
    }

    public void setmBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setLoaderColor(int color) {
        loaderColor = color;
    }

    public void setTextRatio(float ratio) {
        textRatio = ratio;
    }

    public void setLineSpace(float space) {
        lineSpace = space;
    }
}
