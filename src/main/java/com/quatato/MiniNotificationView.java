/*
 * Builds a horizontal notification banner: an optional scaled icon followed by a message of at
 * most two lines, all on one background color. Builder collects the message, bitmap, text size and
 * color strings, and build() logs them before calling the private constructor, which creates and
 * adds the child views directly. Both color strings go through parseBackgroundColor, which falls
 * back to a supplied default on empty or unparseable input.
 */
package com.quatato;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatato.utils.DimensionUtils;
import com.quatato.utils.QuatatoLogger;

@SuppressLint("ViewConstructor")
public class MiniNotificationView extends LinearLayout {

    private MiniNotificationView(Context context, Bitmap bitmap, String message, int textSize, String textColor, String backgroundColor, int customDefStyleAttr) {
        super(context, null, customDefStyleAttr);
        setOrientation(HORIZONTAL);
        setId(ResourceIds.quatato_notification_root);
        // The root is full width and 80dp tall; with 13dp padding on every side, 54dp of height is
        // left for the 53dp icon and text rows.
        ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 80));
        setLayoutParams(containerLayoutParams);
        int padding = DimensionUtils.dpToPx(getContext(), 13);
        setPadding(padding, padding, padding, padding);
        // A null, empty or invalid string gives the dark gray default, which parseBackgroundColor
        // also turns semi-opaque.
        int backgroundColorParsed = MiniNotificationView.parseBackgroundColor(backgroundColor, 0xFF2C2C2C);
        setBackgroundColor(backgroundColorParsed);

        int idealSize = DimensionUtils.dpToPx(getContext(), 53);
        if (bitmap != null) {
            int height = idealSize, width = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Only bitmaps taller than idealSize are shrunk, keeping their aspect ratio; smaller
            // ones keep their pixel size. Example: idealSize 106px and a 200x400 bitmap give ratio
            // 0.265, so width 53 and h 106. The compound assignment truncates the width to an int.
            if (height < h) {
                double ratio = height / (double)h;
                width *= ratio;
                h = height;
            }
            LayoutParams iconLayoutParams = new LayoutParams(width, h);
            iconLayoutParams.rightMargin = padding;
            iconLayoutParams.gravity = Gravity.CENTER;
            ImageView iconView = new ImageView(context);
            iconView.setId(ResourceIds.notificationContent);
            iconView.setLayoutParams(iconLayoutParams);
            iconView.setImageBitmap(bitmap);
            iconView.setBackgroundColor(backgroundColorParsed);
            addView(iconView);
        }

        TextView textView = new TextView(context);
        // A width of 0 with weight 1 lets the text take all the horizontal space left after the
        // icon and its right margin.
        LayoutParams textViewLayoutParams = new LayoutParams(0, idealSize, 1.0f);
        textView.setBackgroundColor(backgroundColorParsed);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A size of zero or less falls back to 15; TextView.setTextSize(float) reads the value in
        // sp.
        if (textSize <= 0) {textView.setTextSize(15);} else textView.setTextSize(textSize);
        // The text color reuses the background parser, so it defaults to white and gets the same
        // fixed alpha.
        textView.setTextColor(parseBackgroundColor(textColor, Color.WHITE));
        textView.setText(message);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView);

    }

    /**
     * Keeps the RGB bits of the parsed color, or of the default when the string is empty or
     * rejected by Color.parseColor. Example: "#FF0000" parses to 0xFFFF0000 and returns
     * 0xF8FF0000. A parse failure is logged, not thrown.
     */
    static int parseBackgroundColor(String backgroundColor, int backgroundColorParsed) {
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                backgroundColorParsed = Color.parseColor(backgroundColor);
            } catch (IllegalArgumentException e) {
                QuatatoLogger.d("Failed to parse background color. Expected #RRGGBB, got: " + backgroundColor);
                QuatatoLogger.e(e);
            }
        }
        // The input alpha is ignored; a fixed alpha of 0xF8 is applied
        return 0xf8000000 | (0x00ffffff & backgroundColorParsed);
    }

    /**
     * Unset fields stay null or 0, and the constructor maps them to its defaults: no icon, 15sp
     * text and the fallback colors.
     */
    static class Builder {
        private Bitmap bitmap;
        private String message, textColor, backgroundColor;
        private int textSize, customDefStyleAttr;
        private Context context;

        Builder(Context context) {
            this.context = context;
        }

        Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Each call creates a new view from the current field values, so one Builder can produce
         * several views.
         */
        public MiniNotificationView build() {
            QuatatoLogger.i(QuatatoLogger.DEFAULT_TAG, "Create new MiniNotification" +
                    " - message: \"" + message + "\"" +
                    ", text size: " + textSize +
                    ", text color: " + textColor);

            return new MiniNotificationView(context, bitmap, message, textSize, textColor, backgroundColor, customDefStyleAttr);
        }
    }
}
