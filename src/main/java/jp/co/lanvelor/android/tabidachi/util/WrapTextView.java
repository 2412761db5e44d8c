/*
 * A text view that wraps its text by installing a WrapTextViewFilter, which adds line breaks by
 * measured width. Every setText records the unfiltered text and buffer type. Each layout pass
 * reapplies them so wrapping is redone at the current width, and getText and length report the
 * unfiltered text.
 */
package jp.co.lanvelor.android.tabidachi.util;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class WrapTextView extends AppCompatTextView {
    private CharSequence originalText = "";
    private BufferType bufferType = TextView.BufferType.NORMAL;
    public WrapTextView(Context context) {
        super(context);
        // setFilters replaces any filters already on the view, so this filter is the only one.
        setFilters(new InputFilter[] {new WrapTextViewFilter(this)});
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[] {new WrapTextViewFilter(this)});
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFilters(new InputFilter[] {new WrapTextViewFilter(this)});
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Setting the stored text again makes the filter measure against the width known at layout
        // time, not the width at the moment the text was first set.
        setText(originalText, bufferType);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        bufferType = type;
        super.setText(text, type);
    }

    @Override
    public CharSequence getText() {
        // Callers get back the text without the inserted breaks.
        return originalText;
    }

    @Override
    public int length() {
        return originalText.length();
    }
}
