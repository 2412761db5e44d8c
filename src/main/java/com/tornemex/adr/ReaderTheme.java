/*
 * Holds the reader's look as one mutable set of values: ARGB color ints, ColorPair schemes,
 * Drawables, drawable resource ids, a style resource and typefaces. Instances come from create(),
 * start from the field initializers plus the private constructor, and are read through getters;
 * only some fields have setters. Several getters return the same field under different names, so a
 * setter changes what each of those getters reports. clone() builds a fresh instance and assigns
 * the fields one by one, so mutable objects such as ColorPair and Drawable instances end up shared
 * between the two themes.
 */
package com.tornemex.adr;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import res.DrawableIds;
import m.StyleDefaults;
import app.color.ColorPair;

/**
 * Colors here are ARGB ints; most default to Integer.MIN_VALUE, whose bit pattern is 0x80000000,
 * and callers see exactly that value until a setter replaces it.
 */
public class ReaderTheme implements Cloneable
{
    /**
     * Set to 0 in the constructor; setMode stores any int without a range check.
     */
    private int mode;
    /**
     * Written only by the constructor (true) and by clone, which copies it from another instance,
     * so it is always true.
     */
    private boolean enabled;
    private boolean visible;

    /**
     * Each instance builds its own ColorPair here, but getPrimaryScheme hands out this same object
     * and clone shares it rather than building a new one. The -1 argument is the ARGB int
     * 0xFFFFFFFF, equal to Color.WHITE.
     */
    private ColorPair primaryScheme = new ColorPair(Color.parseColor("#17191b"), -1);
    private ColorPair secondaryScheme = new ColorPair(Color.parseColor("#494743"), Color.parseColor("#f8f1e3"));
    /**
     * Takes the same two values as primaryScheme in swapped order.
     */
    private ColorPair tertiaryScheme = new ColorPair(-1, Color.parseColor("#17191b"));

    // --- 1. Core Palette (8) ---
    @ColorInt private int tintColor = Color.parseColor("#444444");
    /**
     * No setter; getPrimaryColor and getBaseColor both return this field.
     */
    @ColorInt private int primaryColor = Color.parseColor("#17191b");
    @ColorInt private int accentColor = Color.parseColor("#ff002f");
    /**
     * -1 is 0xFFFFFFFF as an ARGB int; both getBackgroundColor and getScaleColor read this field.
     */
    @ColorInt private int backgroundColor = -1;
    /**
     * Taken literally as a color, Integer.MIN_VALUE is 0x80000000: alpha byte 0x80 with red, green
     * and blue all zero.
     */
    @ColorInt private int fillColor = Integer.MIN_VALUE;
    @ColorInt private int hoverColor = Integer.MIN_VALUE;
    @ColorInt private int shadowColor = Integer.MIN_VALUE;
    @ColorInt private int selectionColor = Integer.MIN_VALUE;

    // --- 2. Page Content Palette (8) ---
    @ColorInt private int outlineColor = Integer.MIN_VALUE;
    @ColorInt private int strokeColor = Integer.MIN_VALUE;
    @ColorInt private int foregroundColor = Integer.MIN_VALUE;
    /**
     * The top byte 0x20 is the alpha: 32 of 255, about 12.5% opacity, over the RGB value 0x0040FF.
     */
    @ColorInt private int highlightColor = 0x200040FF;
    @ColorInt private int dividerColor = Integer.MIN_VALUE;
    @ColorInt private int rippleColor = Integer.MIN_VALUE;
    @ColorInt private int iconColor = Integer.MIN_VALUE;
    @ColorInt private int linkColor = Integer.MIN_VALUE;

    // --- 3. Utility & Effects ---
    @ColorInt private int hintColor = Integer.MIN_VALUE;
    @ColorInt private int sliderColor = Integer.MIN_VALUE;
    @ColorInt private int gradientColor = Integer.MIN_VALUE;
    @ColorInt private int badgeColor = Integer.MIN_VALUE;
    @ColorInt private int overlayColor = Integer.MIN_VALUE;
    @ColorInt private int cursorColor = Integer.MIN_VALUE;
    @ColorInt private int lineColor = Integer.MIN_VALUE;
    /**
     * No initializer; the constructor sets it to Integer.MIN_VALUE, the same default most other
     * colors use.
     */
    @ColorInt private int statusBarColorValue;
    /**
     * Returned by getAlpha; it has no setter, so it keeps -1.0F.
     */
    private float scale = -1.0F;

    // --- 4. Controls & Menus ---
    @ColorInt private int menuColor = Integer.MIN_VALUE;
    @ColorInt private int toolbarColor = Integer.MIN_VALUE;
    @ColorInt private int spinnerColor = Integer.MIN_VALUE;
    @ColorInt private int handleColor = Integer.MIN_VALUE;
    @ColorInt private int tabColor = Integer.MIN_VALUE;

    // --- 5. Scrollbar & Range ---
    @ColorInt private int thumbColor = Integer.MIN_VALUE;
    @ColorInt private int trackColor = Integer.MIN_VALUE;
    @ColorInt private int scrollColor = Integer.MIN_VALUE;

    // --- 6. Layout & Container ---
    @ColorInt private int panelColor = Integer.MIN_VALUE;
    @ColorInt private int frameColor = Integer.MIN_VALUE;
    @ColorInt private int sheetColor = Integer.MIN_VALUE;
    @ColorInt private int dialogColor = Integer.MIN_VALUE;
    @ColorInt private int menuItemColor = Integer.MIN_VALUE;
    @ColorInt private int gridColor = Integer.MIN_VALUE;
    /**
     * Read both by getLineColor2 and by getLineColorAltOrNull.
     */
    @ColorInt private int lineColor2 = Integer.MIN_VALUE;

    // --- 7. Typography Specific ---
    @ColorInt private int labelColor = Integer.MIN_VALUE;
    @ColorInt private int captionColor = Integer.MIN_VALUE;
    @ColorInt private int subtitleColor = Integer.MIN_VALUE;
    @ColorInt private int actionColor = Integer.MIN_VALUE;
    @ColorInt private int chipColor = Integer.MIN_VALUE;
    @ColorInt private int headerColor = Integer.MIN_VALUE;
    @ColorInt private int footerColor = Integer.MIN_VALUE;

    // -------------------------------------------------------------------------------------
    private Drawable backgroundDrawable;
    /**
     * Drawable fields start as null and getters return null until a setter runs; only the wedge,
     * thumb, handle, grip and panel drawables have setters.
     */
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;
    private Drawable topDrawable;
    private Drawable cornerDrawable;
    private Drawable borderDrawable;
    private Drawable coverDrawable;
    private Drawable overlayDrawable;
    private Drawable shadowDrawable;
    private Drawable glowDrawable;
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private Drawable handleDrawable;
    private Drawable gripDrawable;
    private Drawable scrollDrawable;
    private Drawable indicatorDrawable;
    private Drawable arrowIconDrawable;
    private Drawable closeDrawable;
    private Drawable checkDrawable;
    private Drawable dotDrawable;
    private Drawable stripeDrawable;
    private Drawable lineDrawable;
    private Drawable markerDrawable;
    private Drawable pointerDrawable;
    private Drawable wedgeDrawable;
    private Drawable panelDrawable;
    private Drawable tabDrawable;
    private Drawable rewindDrawable;
    private Drawable sheetDrawable;
    private Drawable frameDrawable;


    /**
     * Resource ids, not loaded drawables; a caller must resolve them through a Context or
     * Resources.
     */
    @DrawableRes private int startIconRes = DrawableIds.startIcon;
    @DrawableRes private int endIconRes = DrawableIds.endIcon;
    @DrawableRes private int prevIconRes = DrawableIds.prevIcon;
    @DrawableRes private int nextIconRes = DrawableIds.nextIcon;
    @DrawableRes private int playIconRes = DrawableIds.playIcon;
    @DrawableRes private int pauseIconRes = DrawableIds.pauseIcon;
    @DrawableRes private int stopIconRes = DrawableIds.stopIcon;
    @DrawableRes private int rewindIconRes = DrawableIds.rewindIcon;
    @DrawableRes private int forwardIconRes = DrawableIds.forwardIcon;
    @DrawableRes private int refreshIconRes = DrawableIds.refreshIcon;
    /**
     * Starts with the same id as nextIconRes; the two fields are separate, so changing one would
     * not affect the other.
     */
    @DrawableRes private int searchIconRes = DrawableIds.nextIcon;

    @DrawableRes private int closeIconRes = DrawableIds.closeIcon;
    /**
     * Starts with the same id as prevIconRes, just as infoIconRes starts with startIconRes's id.
     */
    @DrawableRes private int menuIconRes = DrawableIds.prevIcon;
    @DrawableRes private int infoIconRes = DrawableIds.startIcon;
    @DrawableRes private int helpIconRes = DrawableIds.helpIcon;
    @DrawableRes private int settingsIconRes = DrawableIds.settingsIcon;
    @DrawableRes private int shareIconRes = DrawableIds.shareIcon;
    @DrawableRes private int printIconRes = DrawableIds.printIcon;
    @DrawableRes private int saveIconRes = DrawableIds.saveIcon;
    @DrawableRes private int undoIconRes = DrawableIds.undoIcon;
    @DrawableRes private int redoIconRes = DrawableIds.redoIcon;
    @DrawableRes private int copyIconRes = DrawableIds.copyIcon;
    @DrawableRes private int pasteIconRes = DrawableIds.pasteIcon;
    /**
     * Starts with endIconRes's id, just as editIconRes starts with playIconRes's id.
     */
    @DrawableRes private int cutIconRes = DrawableIds.endIcon;
    @DrawableRes private int deleteIconRes = DrawableIds.deleteIcon;
    @DrawableRes private int editIconRes = DrawableIds.playIcon;
    @DrawableRes private int addIconRes = DrawableIds.addIcon;
    @DrawableRes private int checkIconRes = DrawableIds.checkIcon;




    // --- Values DrawableFactory reads; no setter, so each keeps its default ---
    private ColorPair actionColorOrNull = new ColorPair(Color.parseColor("#17191b"), -1);
    @ColorInt private int actionColorOrNullB = Integer.MIN_VALUE;
    /**
     * None of the fields in this group has a setter, so every instance carries these same resource
     * ids.
     */
    @DrawableRes private int backgroundIconRes = DrawableIds.background;
    @ColorInt private int borderColorOrNull = Integer.MIN_VALUE;
    private Drawable boundsDrawable;
    private Drawable checkDrawableOrNullB;
    @ColorInt private int cornerColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int cutIconColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int defaultErrorColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int dimColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int disabledColorOrNull = Integer.MIN_VALUE;
    private Drawable dropdownDrawable;
    @DrawableRes private int dropdownIconRes = DrawableIds.dropdown;
    private Drawable enabledDrawable;
    @DrawableRes private int enabledIconRes = DrawableIds.enabled;
    private Drawable endDrawableOrNull;
    @ColorInt private int errorColorOrNull = Integer.MIN_VALUE;
    private Drawable errorDrawable;
    private Drawable errorEnabledDrawable;
    @DrawableRes private int errorEnabledIconRes = DrawableIds.errorEnabled;
    @DrawableRes private int errorIconRes = DrawableIds.error;
    private Drawable focusBaseDrawable;
    @DrawableRes private int focusBaseIconRes = DrawableIds.focus;
    private Drawable focusDrawable;
    /**
     * Holds a Drawable, null by default; the resource id paired with it is forwardIconRes2Id.
     */
    private Drawable forwardIconRes2;
    @DrawableRes private int forwardIconRes2Id = DrawableIds.indicator;
    /**
     * frameDrawableRes and helperTextIconRes both default to DrawableIds.close.
     */
    @DrawableRes private int frameDrawableRes = DrawableIds.close;
    @DrawableRes private int frameIconRes = DrawableIds.bounds;
    @ColorInt private int headerColorOrNullC = Integer.MIN_VALUE;
    private Drawable helperDrawable;
    @DrawableRes private int helperIconRes = DrawableIds.helper;
    @DrawableRes private int helperTextIconRes = DrawableIds.close;
    private Drawable iconDrawableOrNull;
    @ColorInt private int iconOverlayColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int indicatorColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int markerColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int menuColorOrNullB = Integer.MIN_VALUE;
    private Drawable menuDrawable;
    @DrawableRes private int menuIconResId = DrawableIds.menu;
    private Drawable menuItemDrawable;
    /**
     * Defaults to DrawableIds.toggle, not the id that nextIconRes starts with.
     */
    @DrawableRes private int nextIconResB = DrawableIds.toggle;
    @ColorInt private int placeholderColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int pressedColorOrNull = Integer.MIN_VALUE;
    private Drawable pressedDrawable;
    @DrawableRes private int pressedIconRes = DrawableIds.pressed;
    @ColorInt private int primaryColorOrNull = Integer.MIN_VALUE;
    @DrawableRes private int redoIconResB = DrawableIds.prefix;
    @ColorInt private int rimColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int scrollColorOrNullB = Integer.MIN_VALUE;
    @ColorInt private int scrollColorOrNullC = Integer.MIN_VALUE;
    @ColorInt private int settingsColorOrNull = Integer.MIN_VALUE;
    @ColorInt private int strokeColorAltOrNull = Integer.MIN_VALUE;
    /**
     * Like actionColorOrNull, this is a separate ColorPair object built with the same two values
     * as primaryScheme, so it is distinct from primaryScheme even though it starts equal.
     */
    private ColorPair strokeScheme = new ColorPair(Color.parseColor("#17191b"), -1);
    private Drawable tintDrawable;
    /**
     * tintIconRes and trailingIconRes both default to DrawableIds.end.
     */
    @DrawableRes private int tintIconRes = DrawableIds.end;
    private Drawable trailingDrawable;
    @DrawableRes private int trailingIconRes = DrawableIds.end;
    @DrawableRes private int uncheckIconRes = DrawableIds.unchecked;


    /**
     * A style resource id; getDesign and getThemeRes both return it, and setDesign is its only
     * writer besides clone.
     */
    private int themeRes = StyleDefaults.defaultStyle;

    /**
     * Assigned in the constructor rather than at declaration, so each new instance, including each
     * clone before its copying step, creates its own set first.
     */
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Typeface italicTypeface;
    private Typeface mediumTypeface;
    private Typeface blackTypeface;


    /**
     * Java runs the field initializers before this body, so the body only fills in the typefaces,
     * flags and status bar color that have no initializer.
     */
    private ReaderTheme()
    {
        // Typeface.create resolves a font family name plus a style constant; the medium and black
        // weights are separate family names with NORMAL style.
        regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        italicTypeface = Typeface.create("sans-serif", Typeface.ITALIC);
        mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        blackTypeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
        mode = 0;
        enabled = true;
        visible = true;
        statusBarColorValue = Integer.MIN_VALUE;
    }

    /**
     * Package-private, so themes can only be created from inside com.tornemex.adr.
     */
    static ReaderTheme create()
    {
        // Each call builds a fresh instance with its own ColorPair objects, so themes from two
        // calls share no mutable state.
        return new ReaderTheme();
    }


    public int getMode()
    {
        // Returns the last value given to setMode, or 0 if it was never called.
        return mode;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public boolean getVisible()
    {
        return visible;
    }

    // --- 1. Core Palette ---
    @ColorInt public int getTintColor() { return tintColor; }
    /**
     * Setters store the int as given, with no validation; passing Integer.MIN_VALUE puts a field
     * back to its starting value.
     */
    public void setTintColor(@ColorInt int color) { this.tintColor = color; }

    /**
     * Same field as getBaseColor; primaryColor has no setter, so both keep the initializer's
     * value.
     */
    @ColorInt public int getPrimaryColor() { return primaryColor; }

    @ColorInt public int getAccentColor() { return accentColor; }
    public void setAccentColor(@ColorInt int color) { this.accentColor = color; }

    /**
     * Same field as getScaleColor.
     */
    public int getBackgroundColor() { return backgroundColor; }

    @ColorInt public int getFillColor() { return fillColor; }
    public void setFillColor(@ColorInt int color) { this.fillColor = color; }

    public int getHoverColor() { return hoverColor; }

    @ColorInt public int getShadowColor() { return shadowColor; }
    public void setShadowColor(@ColorInt int color) { this.shadowColor = color; }

    @ColorInt public int getSelectionColor() { return selectionColor; }
    /**
     * Stores the int as given; selectionColor has no other reader than getSelectionColor and
     * clone.
     */
    public void setSelectionColor(@ColorInt int color) { this.selectionColor = color; }



    // --- 2. Page Content Palette ---
    @ColorInt public int getOutlineColor() { return outlineColor; }
    public void setOutlineColor(@ColorInt int color) { this.outlineColor = color; }

    @ColorInt public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(@ColorInt int color) { this.strokeColor = color; }

    @ColorInt public int getForegroundColor() { return foregroundColor; }

    @ColorInt public int getHighlightColor() { return highlightColor; }
    /**
     * Overwrites the alpha as well: passing a fully opaque color drops the 0x20 alpha the default
     * carries.
     */
    public void setHighlightColor(int highlightColor) { this.highlightColor = highlightColor; }

    @ColorInt public int getDividerColor() { return dividerColor; }
    /**
     * Also changes what getDividerColorOrNull returns, since both read dividerColor.
     */
    public void setDividerColor(@ColorInt int color) { this.dividerColor = color; }

    @ColorInt public int getRippleColor() { return rippleColor; }

    public int getIconColor() { return iconColor; }

    @ColorInt public int getLinkColor() { return linkColor; }

    // --- 3. Utility & Effects ---
    @ColorInt public int getHintColor() { return hintColor; }

    public int getSliderColor() { return sliderColor; }

    @ColorInt public int getGradientColor() { return gradientColor; }

    public int getBadgeColor() { return badgeColor; }

    public int getOverlayColor() { return overlayColor; }

    public int getCursorColor() { return cursorColor; }

    public int getLineColor() { return lineColor; }

    public float getAlpha()
    {
        // Returns the scale field, which starts at -1.0F and has no setter.
        return scale;
    }


    // --- 4. Menus & Controls ---
    @ColorInt public int getTabColor() { return tabColor; }
    /**
     * Stores the value for getTabColor; tabColor has no other getter.
     */
    public void setTabColor(@ColorInt int color) { this.tabColor = color; }

    // --- 5. Scrollbars & Range ---
    @ColorInt public int getThumbColor() { return thumbColor; }
    /**
     * Stores the value for getThumbColor, a separate field from thumbDrawable.
     */
    public void setThumbColor(@ColorInt int color) { this.thumbColor = color; }

    @ColorInt public int getTrackColor() { return trackColor; }

    @ColorInt public int getScrollColor() { return scrollColor; }

    // --- 6. Layout & Container ---
    public int getPanelColor() { return panelColor; }

    /**
     * Returns Integer.MIN_VALUE, since frameColor has no setter and clone only copies it.
     */
    public int getFrameColor() { return frameColor; }

    public int getSheetColor() { return sheetColor; }

    public int getDialogColor() { return dialogColor; }

    public int getMenuItemColor() { return menuItemColor; }

    public int getGridColor() { return gridColor; }


    /**
     * Same field that getLineColorAltOrNull returns.
     */
    public int getLineColor2() { return lineColor2; }

    // --- 7. Typography Specific ---
    public int getLabelColor() { return labelColor; }

    /**
     * Same field that getCaptionColorOrNull returns.
     */
    public int getCaptionColor() { return captionColor; }

    public int getSubtitleColor() { return subtitleColor; }

    public int getActionColor() { return actionColor; }


    public int getChipColor() { return chipColor; }

    public int getHeaderColor() { return headerColor; }

    public int getFooterColor() { return footerColor; }

    // --- 8. Status Bar Color ---
    public int getStatusBarColor() { return statusBarColorValue; }


    /**
     * Returns the stored reference itself, so a change to that Drawable's state shows in this
     * theme too.
     */
    public Drawable getBackgroundDrawable() { return backgroundDrawable; }

    public Drawable getLeftDrawable() { return leftDrawable; }

    public Drawable getBottomDrawable() { return bottomDrawable; }

    public Drawable getTopDrawable() { return topDrawable; }

    public Drawable getCornerDrawable() { return cornerDrawable; }

    public Drawable getBorderDrawable() { return borderDrawable; }

    public Drawable getCoverDrawable() { return coverDrawable; }

    public Drawable getOverlayDrawable() { return overlayDrawable; }


    // --- 10. Iconography (Drawable) ---
    public Drawable getCloseDrawable() { return closeDrawable; }
    public Drawable getArrowIconDrawable() { return arrowIconDrawable; }
    public Drawable getCheckDrawable() { return checkDrawable; }
    public Drawable getDotDrawable() { return dotDrawable; }
    public Drawable getStripeDrawable() { return stripeDrawable; }
    public Drawable getLineDrawable() { return lineDrawable; }

    public Drawable getMarkerDrawable() { return markerDrawable; }
    public Drawable getPointerDrawable() { return pointerDrawable; }
    public Drawable getWedgeDrawable() { return wedgeDrawable; }
    /**
     * Stores the caller's Drawable reference as is; the caller and the theme then share that
     * object.
     */
    public void setWedgeDrawable(Drawable wedgeDrawable) { this.wedgeDrawable = wedgeDrawable; }


    // --- 11. Navigation & Components (Drawable) ---
    public Drawable getThumbDrawable() { return thumbDrawable; }
    /**
     * Shared reference, as with setWedgeDrawable; getThumbDrawable returns it.
     */
    public void setThumbDrawable(Drawable thumbDrawable) { this.thumbDrawable = thumbDrawable; }
    public Drawable getTrackDrawable() { return trackDrawable; }
    public Drawable getHandleDrawable() { return handleDrawable; }
    /**
     * Also what getHandleDrawableOrNull returns, since both read handleDrawable.
     */
    public void setHandleDrawable(Drawable handleDrawable) { this.handleDrawable = handleDrawable; }
    public Drawable getGripDrawable() { return gripDrawable; }
    /**
     * Shared reference; getGripDrawable returns it.
     */
    public void setGripDrawable(Drawable gripDrawable) { this.gripDrawable = gripDrawable; }
    public Drawable getRewindDrawable() { return rewindDrawable; }
    public Drawable getTabDrawable() { return tabDrawable; }
    public Drawable getPanelDrawable() { return panelDrawable; }
    /**
     * Shared reference; getPanelDrawable returns it.
     */
    public void setPanelDrawable(Drawable panelDrawable) { this.panelDrawable = panelDrawable; }


    public Drawable getSheetDrawable() { return sheetDrawable; }
    public Drawable getFrameDrawable() { return frameDrawable; }


    // --- 12. Effects & States (Drawable) ---
    public Drawable getGlowDrawable() { return glowDrawable; }
    public Drawable getScrollDrawable() { return scrollDrawable; }
    public Drawable getIndicatorDrawable() { return indicatorDrawable; }



    // --- 1. Core Icons ---
    public int getStartIconRes() { return startIconRes; }
    /**
     * The icon id getters return the initializer values, since none of these fields has a setter.
     */
    public int getEndIconRes() { return endIconRes; }
    public int getNextIconRes() { return nextIconRes; }
    public int getPlayIconRes() { return playIconRes; }
    public int getPauseIconRes() { return pauseIconRes; }

    // --- 2. Playback Controls ---
    public int getStopIconRes() { return stopIconRes; }
    public int getRewindIconRes() { return rewindIconRes; }
    public int getForwardIconRes() { return forwardIconRes; }
    public int getRefreshIconRes() { return refreshIconRes; }

    // --- 3. Main Actions ---
    public int getSearchIconRes() { return searchIconRes; }
    /**
     * closeIconRes is an int id, separate from the closeDrawable object that getCloseDrawable
     * returns.
     */
    public int getCloseIconRes() { return closeIconRes; }
    public int getMenuIconRes() { return menuIconRes; }
    public int getInfoIconRes() { return infoIconRes; }
    public int getHelpIconRes() { return helpIconRes; }

    // --- 4. Settings & File ---
    public int getSettingsIconRes() { return settingsIconRes; }
    public int getShareIconRes() { return shareIconRes; }
    public int getPrintIconRes() { return printIconRes; }
    public int getSaveIconRes() { return saveIconRes; }

    // --- 5. Editing ---
    public int getUndoIconRes() { return undoIconRes; }
    public int getRedoIconRes() { return redoIconRes; }
    public int getCopyIconRes() { return copyIconRes; }
    public int getPasteIconRes() { return pasteIconRes; }
    /**
     * Returns endIconRes's id by default, the same value getEndIconRes gives.
     */
    public int getCutIconRes() { return cutIconRes; }
    public int getDeleteIconRes() { return deleteIconRes; }
    /**
     * Returns playIconRes's id by default, the same value getPlayIconRes gives.
     */
    public int getEditIconRes() { return editIconRes; }

    // --- 6. Utility & Status ---
    public int getAddIconRes() { return addIconRes; }
    public int getCheckIconRes() { return checkIconRes; }

    // --- Read by DrawableFactory ---
    public ColorPair getActionColorOrNull() { return actionColorOrNull; }
    /**
     * Reads its own field, separate from actionColor, which getActionColor returns.
     */
    public int getActionColorOrNullB() { return actionColorOrNullB; }
    public int getBackgroundIconRes() { return backgroundIconRes; }
    /**
     * Reads badgeColor, the same field as getBadgeColor.
     */
    public int getBadgeColorOrNull() { return badgeColor; }
    /**
     * Reads primaryColor, the same field as getPrimaryColor.
     */
    public int getBaseColor() { return primaryColor; }
    public int getBorderColorOrNull() { return borderColorOrNull; }
    public Drawable getBoundsDrawable() { return boundsDrawable; }
    public int getCaptionColorOrNull() { return captionColor; }
    /**
     * Reads checkDrawable, the same field as getCheckDrawable; getCheckDrawableOrNullB reads a
     * separate field.
     */
    public Drawable getCheckDrawableOrNull() { return checkDrawable; }
    public Drawable getCheckDrawableOrNullB() { return checkDrawableOrNullB; }
    public int getCornerColorOrNull() { return cornerColorOrNull; }
    public int getCutIconColorOrNull() { return cutIconColorOrNull; }
    public int getDefaultErrorColorOrNull() { return defaultErrorColorOrNull; }
    public int getDimColorOrNull() { return dimColorOrNull; }
    public int getDisabledColorOrNull() { return disabledColorOrNull; }
    /**
     * Reads dividerColor, so setDividerColor changes it.
     */
    public int getDividerColorOrNull() { return dividerColor; }
    public Drawable getDropdownDrawable() { return dropdownDrawable; }
    public int getDropdownIconRes() { return dropdownIconRes; }
    public Drawable getEnabledDrawable() { return enabledDrawable; }
    public int getEnabledIconRes() { return enabledIconRes; }
    public Drawable getEndDrawableOrNull() { return endDrawableOrNull; }
    public int getErrorColorOrNull() { return errorColorOrNull; }
    public Drawable getErrorDrawable() { return errorDrawable; }
    public Drawable getErrorEnabledDrawable() { return errorEnabledDrawable; }
    public int getErrorEnabledIconRes() { return errorEnabledIconRes; }
    public int getErrorIconRes() { return errorIconRes; }
    public Drawable getFocusBaseDrawable() { return focusBaseDrawable; }
    public int getFocusBaseIconRes() { return focusBaseIconRes; }
    public Drawable getFocusDrawable() { return focusDrawable; }
    public int getFooterColorOrNull() { return footerColor; }
    public Drawable getForwardIconRes2() { return forwardIconRes2; }
    public int getForwardIconRes2Id() { return forwardIconRes2Id; }
    public int getFrameDrawableRes() { return frameDrawableRes; }
    public int getFrameIconRes() { return frameIconRes; }
    /**
     * Reads handleColor, which has no setter and no other getter.
     */
    public int getHandleColorOrNull() { return handleColor; }
    /**
     * Reads handleDrawable, so setHandleDrawable changes it.
     */
    public Drawable getHandleDrawableOrNull() { return handleDrawable; }
    /**
     * Reads headerColor, the same as getHeaderColor; getHeaderColorOrNullC reads a separate field.
     */
    public int getHeaderColorOrNull() { return headerColor; }
    public int getHeaderColorOrNullC() { return headerColorOrNullC; }
    public Drawable getHelperDrawable() { return helperDrawable; }
    public int getHelperIconRes() { return helperIconRes; }
    public int getHelperTextIconRes() { return helperTextIconRes; }
    /**
     * Reads hintColor, the same as getHintColor.
     */
    public int getHintColorOrNull() { return hintColor; }
    public Drawable getIconDrawableOrNull() { return iconDrawableOrNull; }
    public int getIconOverlayColorOrNull() { return iconOverlayColorOrNull; }
    public int getIndicatorColorOrNull() { return indicatorColorOrNull; }
    /**
     * Reads lineColor2, as getLineColor2 does, while getLineColorOrNull reads lineColor.
     */
    public int getLineColorAltOrNull() { return lineColor2; }
    public int getLineColorOrNull() { return lineColor; }
    /**
     * Reads lineDrawable, the same as getLineDrawable.
     */
    public Drawable getLineDrawableOrNull() { return lineDrawable; }
    public int getMarkerColorOrNull() { return markerColorOrNull; }
    /**
     * Reads menuColor, while getMenuColorOrNullB reads a separate field.
     */
    public int getMenuColorOrNull() { return menuColor; }
    public int getMenuColorOrNullB() { return menuColorOrNullB; }
    public Drawable getMenuDrawable() { return menuDrawable; }
    public int getMenuIconResId() { return menuIconResId; }
    public Drawable getMenuItemDrawable() { return menuItemDrawable; }
    public int getNextIconResB() { return nextIconResB; }
    public int getPlaceholderColorOrNull() { return placeholderColorOrNull; }
    public int getPressedColorOrNull() { return pressedColorOrNull; }
    public Drawable getPressedDrawable() { return pressedDrawable; }
    public int getPressedIconRes() { return pressedIconRes; }
    public int getPrimaryColorOrNull() { return primaryColorOrNull; }
    public int getRedoIconResB() { return redoIconResB; }
    public int getRimColorOrNull() { return rimColorOrNull; }
    /**
     * Reads backgroundColor, not the scale field that getAlpha returns.
     */
    public int getScaleColor() { return backgroundColor; }
    /**
     * Reads scrollColor, the same as getScrollColor; the B and C variants read their own fields.
     */
    public int getScrollColorOrNull() { return scrollColor; }
    public int getScrollColorOrNullB() { return scrollColorOrNullB; }
    public int getScrollColorOrNullC() { return scrollColorOrNullC; }
    public int getSettingsColorOrNull() { return settingsColorOrNull; }
    public int getStrokeColorAltOrNull() { return strokeColorAltOrNull; }
    public ColorPair getStrokeScheme() { return strokeScheme; }
    /**
     * Reads subtitleColor, the same as getSubtitleColor.
     */
    public int getSubtitleColorOrNull() { return subtitleColor; }
    public Drawable getTintDrawable() { return tintDrawable; }
    public int getTintIconRes() { return tintIconRes; }
    public Drawable getTrailingDrawable() { return trailingDrawable; }
    public int getTrailingIconRes() { return trailingIconRes; }
    public int getUncheckIconRes() { return uncheckIconRes; }

    /**
     * Same field as getThemeRes; setDesign changes what both return.
     */
    public int getDesign()
    {
        return themeRes;
    }

    public int getThemeRes()
    {
        return themeRes;
    }

    public void setDesign(@StyleRes int themeRes)
    {
        this.themeRes = themeRes;
    }

    /**
     * Typefaces are shared references and Typeface is immutable, so handing them out does not
     * expose state that can change.
     */
    public Typeface getRegularTypeface() { return regularTypeface; }
    public Typeface getBoldTypeface() { return boldTypeface; }

    public Typeface getMediumTypeface()
    {
        return mediumTypeface;
    }

    public Typeface getBlackTypeface()
    {
        return blackTypeface;
    }


    /**
     * Any int is accepted, including negatives.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    /**
     * Only writer of visible besides the constructor and clone.
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Returns the stored ColorPair itself, so callers share it with this theme and with any clone
     * of it.
     */
    public ColorPair getPrimaryScheme()
    {
        return primaryScheme;
    }

    public ColorPair getSecondaryScheme()
    {
        return secondaryScheme;
    }



    public ColorPair getTertiaryScheme()
    {
        return tertiaryScheme;
    }


    /**
     * Builds the copy by hand: a new instance from the private constructor, then each field
     * assigned from this one. Primitives and ids are copied by value, while ColorPair, Drawable
     * and Typeface references point to the same objects in both themes. It is protected, so only
     * this package and subclasses can call it, and callers must cast the returned Object to
     * ReaderTheme.
     */
    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Object.clone checks Cloneable, which this class implements, so it does not throw here;
        // its result is not used.
        super.clone();

        // The constructor's typefaces and initializer ColorPairs are created and then replaced
        // below.
        ReaderTheme clone = new ReaderTheme();

        // Flags & mode
        clone.visible = visible;
        clone.mode = mode;
        clone.enabled = enabled;

        // Shared ColorPairs
        clone.primaryScheme = primaryScheme;
        // The clone holds the same ColorPair objects as the original, not copies.
        clone.tertiaryScheme = tertiaryScheme;
        clone.secondaryScheme = secondaryScheme;

        // Core Palette (8)
        clone.tintColor = tintColor;
        // Plain ints, so later setter calls on either theme do not affect the other.
        clone.primaryColor = primaryColor;
        clone.accentColor = accentColor;
        clone.backgroundColor = backgroundColor;
        clone.fillColor = fillColor;
        clone.hoverColor = hoverColor;
        clone.shadowColor = shadowColor;
        clone.selectionColor = selectionColor;

        // Page Content Palette (8)
        clone.outlineColor = outlineColor;
        clone.strokeColor = strokeColor;
        clone.foregroundColor = foregroundColor;
        clone.highlightColor = highlightColor;
        clone.dividerColor = dividerColor;
        clone.rippleColor = rippleColor;
        clone.iconColor = iconColor;
        clone.linkColor = linkColor;

        // Utility & Effects
        clone.hintColor = hintColor;
        clone.sliderColor = sliderColor;
        clone.gradientColor = gradientColor;
        clone.badgeColor = badgeColor;
        clone.overlayColor = overlayColor;
        clone.cursorColor = cursorColor;
        clone.lineColor = lineColor;
        // Keeps getAlpha equal on both themes.
        clone.scale = scale; // Primitive float

        // Controls & Menus
        clone.menuColor = menuColor;
        clone.toolbarColor = toolbarColor;
        clone.spinnerColor = spinnerColor;
        clone.handleColor = handleColor;
        clone.tabColor = tabColor;

        // Scrollbar & Range
        clone.thumbColor = thumbColor;
        clone.trackColor = trackColor;
        clone.scrollColor = scrollColor;

        // Layout & Container
        clone.panelColor = panelColor;
        clone.frameColor = frameColor;
        clone.sheetColor = sheetColor;
        clone.dialogColor = dialogColor;
        clone.menuItemColor = menuItemColor;
        clone.gridColor = gridColor;
        clone.lineColor2 = lineColor2;

        // Typography specific
        clone.headerColor = headerColor;
        clone.footerColor = footerColor;
        clone.labelColor = labelColor;
        clone.captionColor = captionColor;
        clone.subtitleColor = subtitleColor;
        clone.actionColor = actionColor;
        clone.chipColor = chipColor;


        // Drawables & Icons
        clone.backgroundDrawable = backgroundDrawable;
        // References are copied, so calling setBounds or setAlpha on one theme's Drawable changes
        // it for the other as well.
        clone.leftDrawable = leftDrawable;
        clone.rightDrawable = rightDrawable;
        clone.bottomDrawable = bottomDrawable;
        clone.topDrawable = topDrawable;


        // --- 1. Core Icons ---
        clone.startIconRes = startIconRes;
        // Icon ids are ints, copied by value.
        clone.endIconRes = endIconRes;
        clone.prevIconRes = prevIconRes;
        clone.nextIconRes = nextIconRes;
        clone.playIconRes = playIconRes;
        clone.pauseIconRes = pauseIconRes;

        // --- 2. Playback Controls ---
        clone.stopIconRes = stopIconRes;
        clone.rewindIconRes = rewindIconRes;
        clone.forwardIconRes = forwardIconRes;
        clone.refreshIconRes = refreshIconRes;

        // --- 3. Main Actions ---
        clone.searchIconRes = searchIconRes;
        clone.closeIconRes = closeIconRes;
        clone.menuIconRes = menuIconRes;
        clone.infoIconRes = infoIconRes;
        clone.helpIconRes = helpIconRes;

        // --- 4. Settings & File ---
        clone.settingsIconRes = settingsIconRes;
        clone.shareIconRes = shareIconRes;
        clone.printIconRes = printIconRes;
        clone.saveIconRes = saveIconRes;

        // --- 5. Editing ---
        clone.undoIconRes = undoIconRes;
        clone.redoIconRes = redoIconRes;
        clone.copyIconRes = copyIconRes;
        clone.pasteIconRes = pasteIconRes;
        clone.cutIconRes = cutIconRes;
        clone.deleteIconRes = deleteIconRes;
        clone.editIconRes = editIconRes;

        // --- 6. Utility ---
        clone.addIconRes = addIconRes;
        clone.checkIconRes = checkIconRes;

        // Remaining drawables
        clone.cornerDrawable = cornerDrawable;
        // Same reference sharing as the drawables above.
        clone.borderDrawable = borderDrawable;
        clone.coverDrawable = coverDrawable;
        clone.overlayDrawable = overlayDrawable;
        clone.shadowDrawable = shadowDrawable;
        clone.glowDrawable = glowDrawable;
        clone.thumbDrawable = thumbDrawable;
        clone.trackDrawable = trackDrawable;
        clone.handleDrawable = handleDrawable;
        clone.gripDrawable = gripDrawable;
        clone.scrollDrawable = scrollDrawable;
        clone.indicatorDrawable = indicatorDrawable;
        clone.arrowIconDrawable = arrowIconDrawable;
        clone.closeDrawable = closeDrawable;
        clone.checkDrawable = checkDrawable;
        clone.dotDrawable = dotDrawable;
        clone.stripeDrawable = stripeDrawable;
        clone.lineDrawable = lineDrawable;
        clone.markerDrawable = markerDrawable;
        clone.pointerDrawable = pointerDrawable;
        clone.wedgeDrawable = wedgeDrawable;
        clone.panelDrawable = panelDrawable;
        clone.tabDrawable = tabDrawable;
        clone.rewindDrawable = rewindDrawable;
        clone.sheetDrawable = sheetDrawable;
        clone.frameDrawable = frameDrawable;

        // Values DrawableFactory reads
        clone.actionColorOrNull = actionColorOrNull;
        // This group has no setters, so these assignments mostly carry over values that already
        // match the initializers, except the Drawables, which are shared references.
        clone.actionColorOrNullB = actionColorOrNullB;
        clone.backgroundIconRes = backgroundIconRes;
        clone.borderColorOrNull = borderColorOrNull;
        clone.boundsDrawable = boundsDrawable;
        clone.checkDrawableOrNullB = checkDrawableOrNullB;
        clone.cornerColorOrNull = cornerColorOrNull;
        clone.cutIconColorOrNull = cutIconColorOrNull;
        clone.defaultErrorColorOrNull = defaultErrorColorOrNull;
        clone.dimColorOrNull = dimColorOrNull;
        clone.disabledColorOrNull = disabledColorOrNull;
        clone.dropdownDrawable = dropdownDrawable;
        clone.dropdownIconRes = dropdownIconRes;
        clone.enabledDrawable = enabledDrawable;
        clone.enabledIconRes = enabledIconRes;
        clone.endDrawableOrNull = endDrawableOrNull;
        clone.errorColorOrNull = errorColorOrNull;
        clone.errorDrawable = errorDrawable;
        clone.errorEnabledDrawable = errorEnabledDrawable;
        clone.errorEnabledIconRes = errorEnabledIconRes;
        clone.errorIconRes = errorIconRes;
        clone.focusBaseDrawable = focusBaseDrawable;
        clone.focusBaseIconRes = focusBaseIconRes;
        clone.focusDrawable = focusDrawable;
        clone.forwardIconRes2 = forwardIconRes2;
        clone.forwardIconRes2Id = forwardIconRes2Id;
        clone.frameDrawableRes = frameDrawableRes;
        clone.frameIconRes = frameIconRes;
        clone.headerColorOrNullC = headerColorOrNullC;
        clone.helperDrawable = helperDrawable;
        clone.helperIconRes = helperIconRes;
        clone.helperTextIconRes = helperTextIconRes;
        clone.iconDrawableOrNull = iconDrawableOrNull;
        clone.iconOverlayColorOrNull = iconOverlayColorOrNull;
        clone.indicatorColorOrNull = indicatorColorOrNull;
        clone.markerColorOrNull = markerColorOrNull;
        clone.menuColorOrNullB = menuColorOrNullB;
        clone.menuDrawable = menuDrawable;
        clone.menuIconResId = menuIconResId;
        clone.menuItemDrawable = menuItemDrawable;
        clone.nextIconResB = nextIconResB;
        clone.placeholderColorOrNull = placeholderColorOrNull;
        clone.pressedColorOrNull = pressedColorOrNull;
        clone.pressedDrawable = pressedDrawable;
        clone.pressedIconRes = pressedIconRes;
        clone.primaryColorOrNull = primaryColorOrNull;
        clone.redoIconResB = redoIconResB;
        clone.rimColorOrNull = rimColorOrNull;
        clone.scrollColorOrNullB = scrollColorOrNullB;
        clone.scrollColorOrNullC = scrollColorOrNullC;
        clone.settingsColorOrNull = settingsColorOrNull;
        clone.strokeColorAltOrNull = strokeColorAltOrNull;
        // Shared ColorPair reference, as with the three schemes above.
        clone.strokeScheme = strokeScheme;
        clone.tintDrawable = tintDrawable;
        clone.tintIconRes = tintIconRes;
        clone.trailingDrawable = trailingDrawable;
        clone.trailingIconRes = trailingIconRes;
        clone.uncheckIconRes = uncheckIconRes;

        // Style resource
        clone.themeRes = themeRes;


        // Typefaces (Immutable)
        clone.regularTypeface = regularTypeface;
        // Replaces the typefaces the constructor just created with this instance's references.
        clone.boldTypeface = boldTypeface;
        clone.italicTypeface = italicTypeface;
        clone.mediumTypeface = mediumTypeface;
        clone.blackTypeface = blackTypeface;

        // Overwrites the Integer.MIN_VALUE the constructor set, so a value set on the original
        // carries over.
        clone.statusBarColorValue = statusBarColorValue;

        return clone;
    }
}
