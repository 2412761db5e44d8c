/*
 * Holds text settings for a widget: alignment, a format string and a font asset. generate turns
 * them into a gravity and a Typeface before calling Widget.generate. setViewProperties then
 * applies colour, size and typeface to the view, which must be a TextView. generate reads align
 * and the font asset, so setAlign and setFontAsset must be called before it.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.util.Log;
import aero.panasonic.inflight.services.streaming.R;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

abstract class WidgetFont extends Widget {
    private AssetFontFormat fontSpec;
    private String align;
    private String format;
    /**
     * LEFT stays in place when align matches none of the three words.
     */
    private int gravity = Gravity.LEFT;
    private Typeface typeface;


    public WidgetFont(Context context, ImageLoader licenceKeyRetriever) {
        super(context, licenceKeyRetriever);
    }


    @Override
    public void generate() {
        // Matching ignores case, so "Center" and "CENTER" both give Gravity.CENTER.
        if (align.equalsIgnoreCase("left"))
            gravity = Gravity.LEFT;
        else if (align.equalsIgnoreCase("right"))
            gravity = Gravity.RIGHT;
        else if (align.equalsIgnoreCase("center"))
            gravity = Gravity.CENTER;
        try {
            // The bundled font resource is used only when the font names contain "Aerial"; any
            // other name gets the platform sans-serif face. A missing resource throws
            // NotFoundException, which falls back to the default typeface.
            if (fontSpec.getFontNames().contains("Aerial")) {
                typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.aerial), Typeface.NORMAL);
                Log.d("WidgetFont", "Arial");
            } else {
                typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                Log.d("WidgetFont", "Sans Serif");
            }
        } catch (Resources.NotFoundException nf) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
        super.generate();
    }

    public AssetFontFormat getFontAsset() {
        return fontSpec;
    }

    public String getFormat() {
        return format;
    }

    public int getGravity() {
        return gravity;
    }

    public Typeface getTypeFace() {
        return typeface;
    }

    public void setAlign(String align) {
        this.align = align;

    }

    public void setFontAsset(AssetFontFormat fontAsset) {
        this.fontSpec = fontAsset;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    protected View setViewProperties(View targetView) {
        super.setViewProperties(targetView);
        TextView textView = (TextView) targetView;
        // Text is centred here whatever align says. The computed gravity is only available through
        // getGravity.
        textView.setGravity(Gravity.CENTER);
        // With no font asset, the TextView keeps its own colour, size and typeface.
        if (fontSpec != null) {
            textView.setTextColor(fontSpec.getColorValue());
            // The single-argument setTextSize uses sp units, so an asset size of 16 gives 14sp.
            textView.setTextSize(fontSpec.getSize() - 2);
            textView.setTypeface(typeface);
        }
        return targetView;
    }

}
