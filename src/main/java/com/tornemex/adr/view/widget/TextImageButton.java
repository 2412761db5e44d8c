package com.tornemex.adr.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Reader toolbar button: an icon with its label beside it (back, settings, menu, the article
 * button). The label shows only when the reader's flags ask for labels.
 */
public class TextImageButton extends LinearLayout {

    protected final ImageView imageView;
    protected final TextView textView;

    public TextImageButton(Context context) {
        this(context, null);
    }

    public TextImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        imageView = new ImageView(context);
        textView = new TextView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(@StringRes int text) {
        textView.setText(text);
        setContentDescription(textView.getText());
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        setContentDescription(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /** The same padding on all four sides. */
    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    /** Flips the icon horizontally (a back arrow that points the other way). */
    public void mirror() {
        imageView.setScaleX(-imageView.getScaleX());
    }

    /** In a right-to-left layout the icon is mirrored and comes after the label. */
    public void applyRightToLeft() {
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            mirror();
        }
    }
}
