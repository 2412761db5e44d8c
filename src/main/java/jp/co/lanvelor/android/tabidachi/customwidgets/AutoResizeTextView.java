/*
 * Keeps text on one line by shrinking it. The size read at construction is the ceiling. On each
 * text change, or change of width, resizeText measures the text with a copy of the paint and
 * lowers the size 1 px at a time until it fits or reaches 8 sp.
 */
package jp.co.lanvelor.android.tabidachi.customwidgets;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view for short codes such as gates and seats: when its text is wider than the
 * view, the text size steps down until it fits or reaches the minimum size.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8f;
    /**
     * Size in pixels, taken once in the constructor. Later size changes here go through super, so
     * they never raise it.
     */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth is 0 before layout, so this call returns early and onSizeChanged fits the text
        // once the width is known.
        resizeText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            resizeText(w);
        }
    }

    private void resizeText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // maxTextSize is 0 until the constructor body sets it, so calls made before then return
        // here.
        if (available <= 0 || maxTextSize == 0f) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // A copy, so measuring does not change the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        String text = getText().toString();
        paint.setTextSize(size);
        // At density 2.0 the floor is 16 px. Starting from 40 px, the loop tries 39, 38 and so on,
        // and stops at the first size that fits, or once the size is no longer above 16.
        while (size > minSize && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
