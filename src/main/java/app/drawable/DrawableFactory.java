/*
 * Turns a ReaderTheme into the typefaces, color pairs, ARGB tints and drawables that views use.
 * Most int color methods read one optional theme color and use it unless it holds the
 * Integer.MIN_VALUE sentinel. If it does, they fall back to a base theme color (tint, base, scale
 * or accent), sometimes with its alpha replaced, or to another method here, so fallbacks can chain
 * several levels deep. Each drawable method loads a bundled default from DrawableIds, prefers a
 * drawable object set on the theme, otherwise loads the theme's resource id, and hands both to
 * DrawableUtils.adapt. The StateListDrawable builders combine those drawables or derived tints per
 * view state, and all methods are static with no shared fields.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import app.color.ColorPair;
import res.DimenIds;
import res.DrawableIds;
import com.tornemex.adr.ReaderTheme;

/**
 * Resolves colors, typefaces and drawables from a theme. A color value of
 * Integer.MIN_VALUE means the theme leaves that color unset.
 */
public class DrawableFactory {
    /**
     * Resolves through labelTypeface to the theme's bold face, so changing labelTypeface also
     * changes the primary face.
     */
    public static Typeface primaryTypeface(ReaderTheme theme) {
        return labelTypeface(theme);
    }

    /**
     * Body text takes the black weight; the regular face is reached only through monoTypeface and
     * secondaryTypeface.
     */
    public static Typeface bodyTypeface(ReaderTheme theme) {
        return theme.getBlackTypeface();
    }

    public static Typeface headerTypeface(ReaderTheme theme) {
        return theme.getMediumTypeface();
    }

    public static Typeface labelTypeface(ReaderTheme theme) {
        return theme.getBoldTypeface();
    }

    public static Typeface monoTypeface(ReaderTheme theme) {
        return theme.getRegularTypeface();
    }

    /**
     * Resolves through monoTypeface to the theme's regular face.
     */
    public static Typeface secondaryTypeface(ReaderTheme theme) {
        return monoTypeface(theme);
    }

    public static ColorPair inputAppearance(ReaderTheme theme) {
        return theme.getStrokeScheme();
    }

    public static ColorPair textAppearance(ReaderTheme theme) {
        return theme.getSecondaryScheme();
    }

    /**
     * The theme value is returned without any check, so whatever getActionColorOrNull gives, null
     * included if it returns one, reaches the caller.
     */
    public static ColorPair headerAppearance(ReaderTheme theme) {
        return theme.getActionColorOrNull();
    }

    /**
     * The sentinel test guards the settings color. Because Integer.MIN_VALUE is itself a valid
     * ARGB int, a theme color of exactly that value is read as unset. When unset, the result is
     * the raw tint color.
     */
    public static int contrastTint(ReaderTheme theme) {
        if (theme.getSettingsColorOrNull() != Integer.MIN_VALUE) {
            return theme.getSettingsColorOrNull();
        } else {
            return rawTint(theme);
        }
    }

    /**
     * With the disabled color unset and a tint of 0xFF336699, the result is 0x64336699, since 100
     * is 0x64, about 39% opacity. setAlphaComponent replaces the alpha byte rather than scaling
     * it, so an already translucent tint still ends at alpha 100.
     */
    public static int disabledAlphaTint(ReaderTheme theme) {
        if (theme.getDisabledColorOrNull() == Integer.MIN_VALUE) {
            return ColorUtils.setAlphaComponent(theme.getTintColor(), 100);
        } else {
            return theme.getDisabledColorOrNull();
        }
    }

    /**
     * The fallback alpha is 204 (0xCC), which is 80% of 255. For example, tint 0xFF336699 becomes
     * 0xCC336699 when the badge color is unset.
     */
    public static int disabledTint(ReaderTheme theme) {
        if (theme.getBadgeColorOrNull() == Integer.MIN_VALUE) {
            return ColorUtils.setAlphaComponent(theme.getTintColor(), 204);
        } else {
            return theme.getBadgeColorOrNull();
        }
    }

    /**
     * Unlike the tint-based variants, the fallback here takes the theme's base color and sets its
     * alpha to 204, 80% opacity.
     */
    public static int hoverTint(ReaderTheme theme) {
        if (theme.getMenuColorOrNullB() == Integer.MIN_VALUE) {
            return ColorUtils.setAlphaComponent(theme.getBaseColor(), 204);
        } else {
            return theme.getMenuColorOrNullB();
        }
    }

    /**
     * The int from getSearchIconRes is used directly as the result when not the sentinel.
     * Otherwise it falls to dividerTint, which yields the cut-icon color or, failing that, the
     * scale color.
     */
    public static int pressedTint(ReaderTheme theme) {
        if (theme.getSearchIconRes() != Integer.MIN_VALUE) {
            return theme.getSearchIconRes();
        } else {
            return dividerTint(theme);
        }
    }

    /**
     * Picks the second scroll color, else the scale color; labelTint falls back to this whole
     * chain.
     */
    public static int selectedTint(ReaderTheme theme) {
        if (theme.getScrollColorOrNullB() == Integer.MIN_VALUE) {
            return theme.getScaleColor();
        } else {
            return theme.getScrollColorOrNullB();
        }
    }

    /**
     * The fallback alpha is 224, about 88% opacity. strokeAltTint and shadowTint both end in this
     * chain when their own colors are unset.
     */
    public static int dividerAltTint(ReaderTheme theme) {
        if (theme.getDividerColorOrNull() == Integer.MIN_VALUE) {
            return ColorUtils.setAlphaComponent(theme.getTintColor(), 224);
        } else {
            return theme.getDividerColorOrNull();
        }
    }

    /**
     * The fallback alpha is 25, about 10% opacity, which gives a faint wash. rippleStateDrawable
     * uses this as its pressed fill.
     */
    public static int hintAltTint(ReaderTheme theme) {
        if (theme.getDimColorOrNull() != Integer.MIN_VALUE) {
            return theme.getDimColorOrNull();
        } else {
            return ColorUtils.setAlphaComponent(theme.getTintColor(), 25);
        }
    }

    /**
     * Falls back through baseTint, so an unset second action color yields the theme's scale color.
     */
    public static int errorAltTint(ReaderTheme theme) {
        if (theme.getActionColorOrNullB() != Integer.MIN_VALUE) {
            return theme.getActionColorOrNullB();
        } else {
            return baseTint(theme);
        }
    }

    public static int iconAltTint(ReaderTheme theme) {
        if (theme.getMenuColorOrNull() == Integer.MIN_VALUE) {
            return theme.getTintColor();
        } else {
            return theme.getMenuColorOrNull();
        }
    }

    public static int ghostTint(ReaderTheme theme) {
        if (theme.getFooterColorOrNull() != Integer.MIN_VALUE) {
            return theme.getFooterColorOrNull();
        } else {
            return theme.getScaleColor();
        }
    }

    /**
     * Plain tint color with no sentinel check; contrastTint uses it as its fallback.
     */
    public static int rawTint(ReaderTheme theme) {
        return theme.getTintColor();
    }

    public static int shimmerTint(ReaderTheme theme) {
        if (theme.getHeaderColorOrNull() == Integer.MIN_VALUE) {
            return theme.getBaseColor();
        } else {
            return theme.getHeaderColorOrNull();
        }
    }

    /**
     * filledBackground calls this twice, once for the default fill and once as the base of its
     * translucent pressed fill.
     */
    public static int fillColor(ReaderTheme theme) {
        if (theme.getPressedColorOrNull() == Integer.MIN_VALUE) {
            return theme.getAccentColor();
        } else {
            return theme.getPressedColorOrNull();
        }
    }

    public static int defaultTint(ReaderTheme theme) {
        return theme.getAccentColor();
    }

    public static int outlineTint(ReaderTheme theme) {
        if (theme.getScrollColorOrNullC() == Integer.MIN_VALUE) {
            return theme.getBaseColor();
        } else {
            return theme.getScrollColorOrNullC();
        }
    }

    /**
     * Falls back to baseColor, the theme's base color, not to baseTint, which is the scale color.
     */
    public static int strokeTint(ReaderTheme theme) {
        if (theme.getHandleColorOrNull() != Integer.MIN_VALUE) {
            return theme.getHandleColorOrNull();
        } else {
            return baseColor(theme);
        }
    }

    /**
     * Two-level chain: the alternate stroke color comes first. Next is the divider color, and last
     * the tint color at alpha 224.
     */
    public static int strokeAltTint(ReaderTheme theme) {
        if (theme.getStrokeColorAltOrNull() != Integer.MIN_VALUE) {
            return theme.getStrokeColorAltOrNull();
        } else {
            return dividerAltTint(theme);
        }
    }

    public static int lineTint(ReaderTheme theme) {
        if (theme.getLineColorAltOrNull() != Integer.MIN_VALUE) {
            return theme.getLineColorAltOrNull();
        } else {
            return theme.getBaseColor();
        }
    }

    /**
     * Despite the name this returns the scale color. It is the shared fallback of errorAltTint,
     * errorTint, hintTint, defaultErrorTint and the alpha-adjusted iconTint.
     */
    public static int baseTint(ReaderTheme theme) {
        return theme.getScaleColor();
    }

    /**
     * Returns the theme's base color, distinct from baseTint above.
     */
    public static int baseColor(ReaderTheme theme) {
        return theme.getBaseColor();
    }

    /**
     * Returns the int from getRedoIconRes when it is not the sentinel, else -1. Callers can treat
     * -1 as unset, so a stored value of -1 looks the same as an unset one.
     */
    public static int lineCount(ReaderTheme theme) {
        if (theme.getRedoIconRes() != Integer.MIN_VALUE) {
            return theme.getRedoIconRes();
        } else {
            return -1;
        }
    }

    public static int surfaceTint(ReaderTheme theme) {
        if (theme.getPrimaryColorOrNull() != Integer.MIN_VALUE) {
            return theme.getPrimaryColorOrNull();
        } else {
            return theme.getAccentColor();
        }
    }

    public static int rippleTint(ReaderTheme theme) {
        if (theme.getScrollColorOrNull() != Integer.MIN_VALUE) {
            return theme.getScrollColorOrNull();
        } else {
            return theme.getBaseColor();
        }
    }

    public static int iconOverlayTint(ReaderTheme theme) {
        if (theme.getIconOverlayColorOrNull() == Integer.MIN_VALUE) {
            return theme.getAccentColor();
        } else {
            return theme.getIconOverlayColorOrNull();
        }
    }

    /**
     * Cut-icon color, else scale color; pressedTint ends here when its own value is unset.
     */
    public static int dividerTint(ReaderTheme theme) {
        if (theme.getCutIconColorOrNull() != Integer.MIN_VALUE) {
            return theme.getCutIconColorOrNull();
        } else {
            return theme.getScaleColor();
        }
    }

    /**
     * Chain: subtitle color, then the disabled color, then the tint color at alpha 100.
     */
    public static int stateTint(ReaderTheme theme) {
        if (theme.getSubtitleColorOrNull() != Integer.MIN_VALUE) {
            return theme.getSubtitleColorOrNull();
        } else {
            return disabledAlphaTint(theme);
        }
    }

    /**
     * errorStateTint delegates here unchanged, so both always agree.
     */
    public static int errorTint(ReaderTheme theme) {
        if (theme.getErrorColorOrNull() != Integer.MIN_VALUE) {
            return theme.getErrorColorOrNull();
        } else {
            return baseTint(theme);
        }
    }

    public static int hintTint(ReaderTheme theme) {
        if (theme.getHintColorOrNull() != Integer.MIN_VALUE) {
            return theme.getHintColorOrNull();
        } else {
            return baseTint(theme);
        }
    }

    /**
     * Shares the dividerAltTint chain with strokeAltTint, ending at the tint color with alpha 224.
     */
    public static int shadowTint(ReaderTheme theme) {
        if (theme.getIndicatorColorOrNull() != Integer.MIN_VALUE) {
            return theme.getIndicatorColorOrNull();
        } else {
            return dividerAltTint(theme);
        }
    }

    public static int rimTint(ReaderTheme theme) {
        if (theme.getRimColorOrNull() != Integer.MIN_VALUE) {
            return theme.getRimColorOrNull();
        } else {
            return theme.getAccentColor();
        }
    }

    /**
     * Reads getCaptionColor, not the getCaptionColorOrNull used by labelTint. When unset it falls
     * through disabledTint to the badge color, or the tint color at alpha 204.
     */
    public static int boxTint(ReaderTheme theme) {
        if (theme.getCaptionColor() != Integer.MIN_VALUE) {
            return theme.getCaptionColor();
        } else {
            return disabledTint(theme);
        }
    }

    /**
     * Shares the disabledAlphaTint chain with stateTint, ending at the tint color with alpha 100.
     */
    public static int cornerTint(ReaderTheme theme) {
        if (theme.getCornerColorOrNull() != Integer.MIN_VALUE) {
            return theme.getCornerColorOrNull();
        } else {
            return disabledAlphaTint(theme);
        }
    }

    /**
     * With both the caption color and the second scroll color unset, the result is the scale color
     * via selectedTint.
     */
    public static int labelTint(ReaderTheme theme) {
        if (theme.getCaptionColorOrNull() != Integer.MIN_VALUE) {
            return theme.getCaptionColorOrNull();
        } else {
            return selectedTint(theme);
        }
    }

    /**
     * The fallback is the fixed constant shown, not a theme color, so an unset border color does
     * not follow the theme.
     */
    public static int borderTint(ReaderTheme theme) {
        if (theme.getBorderColorOrNull() != Integer.MIN_VALUE) {
            return theme.getBorderColorOrNull();
        } else {
            return -7829368;
        }
    }

    public static int accentTint(ReaderTheme theme) {
        if (theme.getLineColorOrNull() != Integer.MIN_VALUE) {
            return theme.getLineColorOrNull();
        } else {
            return theme.getTintColor();
        }
    }

    public static int placeholderTint(ReaderTheme theme) {
        if (theme.getPlaceholderColorOrNull() != Integer.MIN_VALUE) {
            return theme.getPlaceholderColorOrNull();
        } else {
            return theme.getAccentColor();
        }
    }

    public static int counterTint(ReaderTheme theme) {
        if (theme.getHeaderColorOrNullC() != Integer.MIN_VALUE) {
            return theme.getHeaderColorOrNullC();
        } else {
            return theme.getAccentColor();
        }
    }

    public static int errorStateTint(ReaderTheme theme) {
        return errorTint(theme);
    }

    /**
     * Same shape as errorTint, but it reads a separate theme value, so the two can differ.
     */
    public static int defaultErrorTint(ReaderTheme theme) {
        if (theme.getDefaultErrorColorOrNull() != Integer.MIN_VALUE) {
            return theme.getDefaultErrorColorOrNull();
        } else {
            return baseTint(theme);
        }
    }

    /**
     * Pure alias for iconTint; defaultIconTint and iconTint always return the same value.
     */
    public static int defaultIconTint(ReaderTheme theme) {
        return iconTint(theme);
    }

    /**
     * When the grid color is unset, the scale color gets alpha 178, about 70% opacity. For
     * example, 0xFF808080 becomes 0xB2808080.
     */
    public static int iconTint(ReaderTheme theme) {
        if (theme.getGridColor() != Integer.MIN_VALUE) {
            return theme.getGridColor();
        } else {
            return ColorUtils.setAlphaComponent(baseTint(theme), 178);
        }
    }

    /**
     * Fallback uses the base color, not the scale color, at alpha 153, exactly 60% of 255.
     */
    public static int endIconTint(ReaderTheme theme) {
        if (theme.getMarkerColorOrNull() != Integer.MIN_VALUE) {
            return theme.getMarkerColorOrNull();
        } else {
            return ColorUtils.setAlphaComponent(baseColor(theme), 153);
        }
    }

    /**
     * StateListDrawable checks entries in the order they were added and uses the first match. A
     * disabled view, matched by the negated state_enabled, shows pressedDrawable, and an enabled
     * view shows neutralDrawable. Since the two entries cover both values of enabled, every view
     * state matches one of them.
     */
    public static StateListDrawable pressedStateDrawable(ReaderTheme theme, Context context) {
        StateListDrawable stateDrawable = new StateListDrawable();

        Drawable prsDrawable = pressedDrawable(theme, context);
        Drawable defaultDrawable = neutralDrawable(theme, context);

        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, prsDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);

        return stateDrawable;
    }

    /**
     * Same two-entry pattern as pressedStateDrawable: prefixDrawable for disabled views,
     * countDrawable for enabled ones.
     */
    public static StateListDrawable prefixStateDrawable(ReaderTheme theme, Context context) {
        StateListDrawable stateDrawable = new StateListDrawable();

        Drawable prsDrawable = prefixDrawable(theme, context);
        Drawable defaultDrawable = countDrawable(theme, context);

        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, prsDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);

        return stateDrawable;
    }

    /**
     * Disabled views show uncheckedDrawable and enabled views show enabledDrawable.
     */
    public static StateListDrawable iconStateDrawable(ReaderTheme theme, Context context) {
        StateListDrawable stateDrawable = new StateListDrawable();

        Drawable prsDrawable = uncheckedDrawable(theme, context);
        Drawable defaultDrawable = enabledDrawable(theme, context);

        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, prsDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);

        return stateDrawable;
    }

    /**
     * Disabled views show errorDrawable and enabled views show errorStateEnabled.
     */
    public static StateListDrawable errorStateDrawable(ReaderTheme theme, Context context) {
        StateListDrawable stateDrawable = new StateListDrawable();

        Drawable prsDrawable = errorDrawable(theme, context);
        Drawable defaultDrawable = errorStateEnabled(theme, context);

        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, prsDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);

        return stateDrawable;
    }

    /**
     * The pressed entry must be added first. A pressed view is usually enabled too, so an enabled
     * entry listed earlier would match and hide the pressed fill. A disabled, unpressed view
     * matches neither entry and draws nothing.
     */
    public static StateListDrawable rippleStateDrawable(ReaderTheme theme) {
        StateListDrawable stateDrawable = new StateListDrawable();

        ColorDrawable prsDrawable = new ColorDrawable(hintAltTint(theme));
        ColorDrawable dfrDrawable = new ColorDrawable(Color.TRANSPARENT);

        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, prsDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, dfrDrawable);

        return stateDrawable;
    }

    /**
     * Needs no theme. It has only a pressed entry, so in every other state nothing is drawn. The
     * fill is white at alpha 33, about 13% opacity.
     */
    public static StateListDrawable rippleBackground(Context context) {
        StateListDrawable stateDrawable = new StateListDrawable();

        PaintDrawable prsDrawable = new PaintDrawable(Color.argb(33, 255, 255, 255));
        // getDimensionPixelSize rounds the dimension to whole pixels before it is used as the
        // corner radius.
        prsDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.cornerRadius));

        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, prsDrawable);

        return stateDrawable;
    }

    /**
     * Both layers share shape and corner radius and differ only in fill alpha, so the pressed look
     * is a translucent version of the default fill.
     */
    public static StateListDrawable filledBackground(Context context, ReaderTheme theme) {
        // Default state
        GradientDrawable defaultState = new GradientDrawable();
        defaultState.setShape(GradientDrawable.RECTANGLE);
        defaultState.setCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.cornerRadius));
        defaultState.setColor(fillColor(theme));

        // Pressed state
        GradientDrawable pressedState = new GradientDrawable();
        pressedState.setShape(GradientDrawable.RECTANGLE);
        pressedState.setCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.cornerRadius));
        // Same fill color, partly transparent for pressed state
        int pressedColor = ColorUtils.setAlphaComponent(fillColor(theme), 190);
        pressedState.setColor(pressedColor);

        // StateListDrawable to combine states
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedState);
        // An empty state array matches every state, so this entry is the catch-all. It must stay
        // after the pressed entry, or it would always match first and the pressed look would never
        // show.
        stateDrawable.addState(new int[]{}, defaultState);

        return stateDrawable;
    }

    /**
     * Alias for checkedDrawable, including its full fallback chain.
     */
    public static Drawable defaultDrawable(ReaderTheme theme, Context context) {
        return checkedDrawable(theme, context);
    }

    /**
     * Alias for toggleDrawable, so it shares the handle drawable that suffixDrawable also reads.
     */
    public static Drawable clearDrawable(ReaderTheme theme, Context context) {
        return toggleDrawable(theme, context);
    }

    /**
     * The bundled default is loaded on every call, before the theme is checked, so it is always
     * available as the second argument to adapt. A drawable object on the theme wins. Otherwise
     * the theme's resource id is loaded with the context theme. Most methods below repeat this
     * shape.
     */
    public static Drawable dropdownDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.dropdown, context.getTheme());

        if (theme.getDropdownDrawable() != null) {
            return DrawableUtils.adapt(theme.getDropdownDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getDropdownIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Reads the theme's handle drawable and menu icon resource. defaultDrawable and activeDrawable
     * both end here.
     */
    public static Drawable checkedDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.checked, context.getTheme());

        if (theme.getHandleDrawable() != null) {
            return DrawableUtils.adapt(theme.getHandleDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getMenuIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Used as the disabled-state layer of iconStateDrawable. It reads the second check drawable,
     * while actionDrawable reads the first.
     */
    public static Drawable uncheckedDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.unchecked, context.getTheme());

        if (theme.getCheckDrawableOrNullB() != null) {
            return DrawableUtils.adapt(theme.getCheckDrawableOrNullB(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getUncheckIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Used as the disabled-state layer of pressedStateDrawable.
     */
    public static Drawable pressedDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.pressed, context.getTheme());

        if (theme.getPressedDrawable() != null) {
            return DrawableUtils.adapt(theme.getPressedDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getPressedIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Reads the theme's close drawable and print icon resource, and serves as the enabled-state
     * layer of pressedStateDrawable.
     */
    public static Drawable neutralDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.neutral, context.getTheme());

        if (theme.getCloseDrawable() != null) {
            return DrawableUtils.adapt(theme.getCloseDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getPrintIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Used as the disabled-state layer of errorStateDrawable.
     */
    public static Drawable errorDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.error, context.getTheme());

        if (theme.getErrorDrawable() != null) {
            return DrawableUtils.adapt(theme.getErrorDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getErrorIconRes(), context.getTheme()), defaultDrawable);
        }
    }


    /**
     * Only the theme's line drawable is paired with the bundled default loaded here. When it is
     * unset, the whole checkedDrawable chain runs instead, and that chain loads its own default.
     */
    public static Drawable activeDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.checked, context.getTheme());

        if (theme.getLineDrawableOrNull() != null) {
            return DrawableUtils.adapt(theme.getLineDrawableOrNull(), defaultDrawable);
        } else {
            return checkedDrawable(theme, context);
        }
    }

    /**
     * The menu drawable read here is also the second choice of iconDrawable, so setting it changes
     * both.
     */
    public static Drawable menuDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.menu, context.getTheme());

        if (theme.getMenuDrawable() != null) {
            return DrawableUtils.adapt(theme.getMenuDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getMenuIconResId(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Three-level chain: the left drawable first, then the shared menu drawable, then the end icon
     * resource. The bundled default is the same menu resource that menuDrawable uses.
     */
    public static Drawable iconDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.menu, context.getTheme());

        if (theme.getLeftDrawable() != null) {
            return DrawableUtils.adapt(theme.getLeftDrawable(), defaultDrawable);
        } else if (theme.getMenuDrawable() != null) {
            return DrawableUtils.adapt(theme.getMenuDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getEndIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Also the final fallback of startDrawable when the theme has no end drawable.
     */
    public static Drawable leadingDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.leading, context.getTheme());

        if (theme.getIconDrawableOrNull() != null) {
            return DrawableUtils.adapt(theme.getIconDrawableOrNull(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getDeleteIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * The value from getForwardIconRes2 is checked against null and passed to adapt as a drawable.
     * Its separate id getter supplies the resource when that value is null.
     */
    public static Drawable indicatorDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.indicator, context.getTheme());

        if (theme.getForwardIconRes2() != null) {
            return DrawableUtils.adapt(theme.getForwardIconRes2(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getForwardIconRes2Id(), context.getTheme()), defaultDrawable);
        }
    }

    public static Drawable checkDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.check, context.getTheme());

        if (theme.getBorderDrawable() != null) {
            return DrawableUtils.adapt(theme.getBorderDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getStopIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * The menu item drawable checked here is also read by boundsDrawable and helperTextDrawable,
     * so setting it on the theme affects all three.
     */
    public static Drawable closeDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.close, context.getTheme());

        if (theme.getMenuItemDrawable() != null) {
            return DrawableUtils.adapt(theme.getMenuItemDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getFrameDrawableRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * The handle drawable read here is the second choice of suffixDrawable, and clearDrawable
     * delegates here.
     */
    public static Drawable toggleDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.toggle, context.getTheme());

        if (theme.getHandleDrawableOrNull() != null) {
            return DrawableUtils.adapt(theme.getHandleDrawableOrNull(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getInfoIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Checks the same end drawable as endDrawable first, so a theme that sets it shows the same
     * image at both start and end. Without it, the result comes from leadingDrawable.
     */
    public static Drawable startDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.end, context.getTheme());

        if (theme.getEndDrawableOrNull() != null) {
            return DrawableUtils.adapt(theme.getEndDrawableOrNull(), defaultDrawable);
        } else {
            return leadingDrawable(theme, context);
        }
    }

    public static Drawable endDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.end, context.getTheme());

        if (theme.getEndDrawableOrNull() != null) {
            return DrawableUtils.adapt(theme.getEndDrawableOrNull(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getNextIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Three-level chain: the trailing drawable first, then the shared end drawable, then the
     * trailing icon resource, all paired with the bundled end default.
     */
    public static Drawable trailingDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.end, context.getTheme());

        if (theme.getTrailingDrawable() != null) {
            return DrawableUtils.adapt(theme.getTrailingDrawable(), defaultDrawable);
        } else if (theme.getEndDrawableOrNull() != null) {
            return DrawableUtils.adapt(theme.getEndDrawableOrNull(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getTrailingIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Three-level chain: the bounds drawable, then the shared menu item drawable, then the frame
     * icon resource.
     */
    public static Drawable boundsDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.bounds, context.getTheme());

        if (theme.getBoundsDrawable() != null) {
            return DrawableUtils.adapt(theme.getBoundsDrawable(), defaultDrawable);
        } else if (theme.getMenuItemDrawable() != null) {
            return DrawableUtils.adapt(theme.getMenuItemDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getFrameIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    public static Drawable actionDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.action, context.getTheme());

        if (theme.getCheckDrawableOrNull() != null) {
            return DrawableUtils.adapt(theme.getCheckDrawableOrNull(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getRefreshIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * The bundled default here is the end resource, not a resource of its own.
     */
    public static Drawable tintedDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.end, context.getTheme());

        if (theme.getTintDrawable() != null) {
            return DrawableUtils.adapt(theme.getTintDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getTintIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    public static Drawable backgroundDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.background, context.getTheme());

        if (theme.getBackgroundDrawable() != null) {
            return DrawableUtils.adapt(theme.getBackgroundDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getBackgroundIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * This is the base of focusedDrawable, used whenever the theme has no focus drawable of its
     * own.
     */
    public static Drawable baseFocusDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.focus, context.getTheme());

        if (theme.getFocusBaseDrawable() != null) {
            return DrawableUtils.adapt(theme.getFocusBaseDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getFocusBaseIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * A theme focus drawable wins. Otherwise the full baseFocusDrawable chain runs with its own
     * default.
     */
    public static Drawable focusedDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.focus, context.getTheme());

        if (theme.getFocusDrawable() != null) {
            return DrawableUtils.adapt(theme.getFocusDrawable(), defaultDrawable);
        } else {
            return baseFocusDrawable(theme, context);
        }
    }

    public static Drawable helperDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.helper, context.getTheme());

        if (theme.getHelperDrawable() != null) {
            return DrawableUtils.adapt(theme.getHelperDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getHelperIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Three-level chain: the bottom drawable, then the shared menu item drawable, then the
     * helper-text icon resource. The bundled default is the close resource.
     */
    public static Drawable helperTextDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.close, context.getTheme());

        if (theme.getBottomDrawable() != null) {
            return DrawableUtils.adapt(theme.getBottomDrawable(), defaultDrawable);
        } else if (theme.getMenuItemDrawable() != null) {
            return DrawableUtils.adapt(theme.getMenuItemDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getHelperTextIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Serves as the enabled-state layer of errorStateDrawable.
     */
    public static Drawable errorStateEnabled(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.errorEnabled, context.getTheme());

        if (theme.getErrorEnabledDrawable() != null) {
            return DrawableUtils.adapt(theme.getErrorEnabledDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getErrorEnabledIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Serves as the enabled-state layer of iconStateDrawable.
     */
    public static Drawable enabledDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.enabled, context.getTheme());

        if (theme.getEnabledDrawable() != null) {
            return DrawableUtils.adapt(theme.getEnabledDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getEnabledIconRes(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Three-level chain: the wedge drawable, then the handle drawable shared with toggleDrawable,
     * then the second next-icon resource. The bundled default is the toggle resource.
     */
    public static Drawable suffixDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.toggle, context.getTheme());

        if (theme.getWedgeDrawable() != null) {
            return DrawableUtils.adapt(theme.getWedgeDrawable(), defaultDrawable);
        } else if (theme.getHandleDrawableOrNull() != null) {
            return DrawableUtils.adapt(theme.getHandleDrawableOrNull(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getNextIconResB(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Serves as the disabled-state layer of prefixStateDrawable.
     */
    public static Drawable prefixDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.prefix, context.getTheme());

        if (theme.getStripeDrawable() != null) {
            return DrawableUtils.adapt(theme.getStripeDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getRedoIconResB(), context.getTheme()), defaultDrawable);
        }
    }

    /**
     * Serves as the enabled-state layer of prefixStateDrawable, using the theme's arrow drawable
     * or else its share icon resource.
     */
    public static Drawable countDrawable(ReaderTheme theme, Context context) {
        Drawable defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.count, context.getTheme());

        if (theme.getArrowIconDrawable() != null) {
            return DrawableUtils.adapt(theme.getArrowIconDrawable(), defaultDrawable);
        } else {
            return DrawableUtils.adapt(ResourcesCompat.getDrawable(context.getResources(), theme.getShareIconRes(), context.getTheme()), defaultDrawable);
        }
    }
}
