/*
 * Collects the reader's configuration in a mutable object built with create and filled through
 * setters. ADRManager.setup validates it, marks it as in use and keeps a copy made by clone. After
 * that, setters still change the caller's object but log that the change has no effect until setup
 * runs again. clone builds the copy field by field and copies the design through its own clone.
 * Some getters are package-private so that only the manager reads them.
 */
package com.tornemex.adr;

import android.app.Application;

import androidx.annotation.BoolRes;
import androidx.annotation.NonNull;

import app.drawable.Logger2;
import res.BoolIds;

import java.util.Locale;

public class ADRSetupParameter implements Cloneable {
    private Application application;
    private String folderPath;
    private boolean rightToLeft;
    /**
     * The grid size, page spacing, thumbnail, fit-width, cache, night-mode, thumbs-folder and
     * wide-layout values are passed to the pdf manager's setup when a PDF document opens.
     */
    private int gridColumns = 8;
    private int gridRows = 8;
    private int pageSpacing = 8;
    private boolean showThumbnails = true;
    private boolean fitWidth = false;
    private int pageCacheSize = 1;
    private boolean nightMode = false;
    @BoolRes
    private int nightModeResId = BoolIds.night_mode;
    private ReaderTheme design = ReaderTheme.create();
    /**
     * A default is present, so validate fails on this field only if it is later set to null.
     */
    private String thumbsFolder = "thumbs";

    private boolean hideToolbar = false;
    private boolean textSelectable = false;
    private boolean debugEnabled = false;

    /**
     * Set by ADRManager.setup before the copy is made, so both the caller's object and the copy
     * carry it.
     */
    private boolean inUse = false;

    private Locale locale;
    private float scrollThreshold = 0.2f;

    private float pageWidth = 200f;
    private float pageHeight = 200f;
    private String fallbackTitle = "";

    private boolean autoClose = false;
    private boolean wideLayout = false;
    private boolean smoothAnimation = true;
    /**
     * Passed to the user-activity setup on every open; it is separate from the start page argument
     * of openDocument.
     */
    private int startPage = 0;
    private boolean doubleTapZoom = false;
    private boolean keepScreenOn = false;
    private boolean autoFit = false;
    private boolean autoRotate = false;
    private boolean zoomEnabled = true;

    private float thumbWidth = 75f;
    private float thumbHeight = 75f;

    private float minZoom = 1f;
    private float maxZoom = 5f;

    /**
     * tileWidth is returned by getSpreadWidth, and there is no getter named after tileWidth.
     */
    private float tileWidth = 125f;
    private float tileHeight = 125f;
    private float scrollSpacing = 25f;

    // Options the reader screens read; no setter yet, so each keeps its default.
    private boolean languageFilter = false;
    private boolean categoryFilter = false;
    @BoolRes
    private int sideControlsFlag = BoolIds.dualPanel;
    private boolean secureScreen = false;
    private boolean reverse = false;
    private boolean omitEmptyPages = false;
    // Tile reader: content width at the finest zoom relative to the display, and the bool
    // resource telling whether tile documents are laid out as books.
    private float viewWidth = 1f;
    @BoolRes
    private int boolResId = BoolIds.dualPanel;

    /**
     * Instances come only from create here and from the copy built in clone.
     */
    private ADRSetupParameter() {
    }

    /**
     * Only logs; the setter that calls it still assigns the new value.
     */
    private void warnIfInUse() {
        if (inUse) {
            Logger2.info("ADRSetupParameter", "You are updating a setup parameter already used in setup. Changes would not be managed unless you call setup again");
        }
    }

    public static ADRSetupParameter create() {
        return new ADRSetupParameter();
    }

    public String getFallbackTitle() {
        return fallbackTitle;
    }

    public int getStartPage() {
        return startPage;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isDoubleTapZoom() {
        return doubleTapZoom;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isWideLayout() {
        return wideLayout;
    }

    public boolean isHideToolbar() {
        return hideToolbar;
    }

    public void setFolderPath(String folderPath) {
        warnIfInUse();
        this.folderPath = folderPath;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    void setInUse(boolean value) {
        this.inUse = value;
    }

    /**
     * Returns an empty string instead of null, so the pdf manager's open always receives a path.
     */
    String getFolderPath() {
        return folderPath != null ? folderPath : "";
    }

    int getGridColumns() {
        return gridColumns;
    }

    public void setApplication(Application value) {
        warnIfInUse();
        application = value;
    }

    boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /**
     * Of the three fields checked, only application has no default, so setApplication must be
     * called before setup; the thumbs folder and the design start out non-null.
     */
    public void validate() {
        if (application == null) {
            throw new IllegalArgumentException("Application should not be null");
        }
        if (thumbsFolder == null) {
            throw new IllegalArgumentException("Thumbs folder should not be null");
        }
        if (design == null) {
            throw new IllegalArgumentException("Design parameter should not be null");
        }
    }

    String getThumbsFolder() {
        return thumbsFolder;
    }

    int getGridRows() {
        return gridRows;
    }

    public boolean getLanguageFilter() {
        return languageFilter;
    }

    public boolean getCategoryFilter() {
        return categoryFilter;
    }

    public int getSideControlsFlag() {
        return sideControlsFlag;
    }

    public boolean isSecureScreen() {
        return secureScreen;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public int getBoolResId() {
        return boolResId;
    }

    public boolean isReverse() {
        return reverse;
    }

    public boolean isOmitEmptyPages() {
        return omitEmptyPages;
    }

    public boolean isShowThumbnails() {
        return showThumbnails;
    }

    public boolean isFitWidth() {
        return fitWidth;
    }

    int getPageCacheSize() {
        return pageCacheSize;
    }

    int getPageSpacing() {
        return pageSpacing;
    }

    /** The application context the reader works in (the application set at setup). */
    public android.content.Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns tileWidth.
     */
    public float getSpreadWidth() {
        return tileWidth;
    }

    public float getTileHeight() {
        return tileHeight;
    }

    public float getScrollThreshold() {
        return scrollThreshold;
    }

    @BoolRes
    public int getNightModeResId() {
        return nightModeResId;
    }

    @Deprecated
    public float getMaxZoom() {
        return maxZoom;
    }

    public ReaderTheme getDesign() {
        return design;
    }

    public float getScrollSpacing() {
        return scrollSpacing;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isSmoothAnimation() {
        return smoothAnimation;
    }

    public boolean isTextSelectable() {
        return textSelectable;
    }

    public float getPageWidth() {
        return pageWidth;
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public float getThumbWidth() {
        return thumbWidth;
    }

    public float getThumbHeight() {
        return thumbHeight;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The result of super.clone is discarded; the copy comes from the private constructor, and
        // each field is assigned below. Any field not assigned here keeps its declared default in
        // the copy, so a new field must be added to this list.
        super.clone();
        ADRSetupParameter copy = new ADRSetupParameter();

        copy.hideToolbar = this.hideToolbar;
        copy.languageFilter = this.languageFilter;
        copy.categoryFilter = this.categoryFilter;
        copy.sideControlsFlag = this.sideControlsFlag;
        copy.secureScreen = this.secureScreen;
        copy.reverse = this.reverse;
        copy.omitEmptyPages = this.omitEmptyPages;
        copy.viewWidth = this.viewWidth;
        copy.boolResId = this.boolResId;
        copy.textSelectable = this.textSelectable;
        copy.debugEnabled = this.debugEnabled;
        copy.application = this.application;
        // The design is copied through ReaderTheme.clone, whose result must be a ReaderTheme for
        // this cast to hold.
        copy.design = (ReaderTheme) this.design.clone();
        copy.folderPath = this.folderPath;
        copy.rightToLeft = this.rightToLeft;
        copy.thumbsFolder = this.thumbsFolder;
        copy.nightMode = this.nightMode;
        copy.gridColumns = this.gridColumns;
        copy.gridRows = this.gridRows;
        copy.pageSpacing = this.pageSpacing;
        copy.nightModeResId = this.nightModeResId;
        copy.showThumbnails = this.showThumbnails;
        copy.minZoom = this.minZoom;
        copy.maxZoom = this.maxZoom;
        copy.fitWidth = this.fitWidth;
        copy.pageCacheSize = this.pageCacheSize;
        copy.keepScreenOn = this.keepScreenOn;
        copy.doubleTapZoom = this.doubleTapZoom;
        // Because setup sets inUse before cloning, the copy is also marked in use and warns if its
        // setters are called.
        copy.inUse = this.inUse;
        copy.fallbackTitle = this.fallbackTitle;
        copy.autoClose = this.autoClose;
        copy.thumbWidth = this.thumbWidth;
        copy.pageWidth = this.pageWidth;
        copy.scrollSpacing = this.scrollSpacing;
        copy.tileWidth = this.tileWidth;
        copy.tileHeight = tileHeight;
        copy.scrollThreshold = this.scrollThreshold;
        copy.locale = this.locale;
        copy.autoFit = this.autoFit;
        copy.smoothAnimation = this.smoothAnimation;
        copy.wideLayout = this.wideLayout;
        copy.startPage = this.startPage;
        copy.autoRotate = this.autoRotate;
        copy.zoomEnabled = this.zoomEnabled;

        return copy;
    }

    /**
     * Each setter warns first when the object has already been used in setup, then assigns.
     */
    public void setDebugEnabledValue(boolean value) {
        warnIfInUse();
        debugEnabled = value;
    }

    public void setSmoothAnimation(boolean value) {
        warnIfInUse();
        smoothAnimation = value;
    }

    public void setWideLayout(boolean value) {
        warnIfInUse();
        wideLayout = value;
    }

    public void setRightToLeft(boolean value) {
        warnIfInUse();
        rightToLeft = value;
    }

}
