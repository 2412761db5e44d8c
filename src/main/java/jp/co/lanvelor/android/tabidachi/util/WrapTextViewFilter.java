/*
 * An input filter that hard-wraps incoming text to the inner width of the view. It measures each
 * growing line with the view's paint and, when a character would overflow, ends the line just
 * before that character with a newline. The returned builder replaces the inserted range.
 */
package jp.co.lanvelor.android.tabidachi.util;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

public class WrapTextViewFilter implements InputFilter {
    private final TextView view;

    public WrapTextViewFilter(TextView view) {
        this.view = view;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextPaint paint = view.getPaint();
        // The view's width minus its compound padding on both sides; text wider than this is
        // broken.
        int availableWidth = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();

        SpannableStringBuilder modifiedText = new SpannableStringBuilder();
        int currentLineStart = start;
        for (int i = start; i < end; i++) {
            float currentWidth = Layout.getDesiredWidth(source, currentLineStart, i + 1, paint);
            // The overflowing character starts the next line, e.g. if "abc" fits but "abcd" does
            // not, "abc\n" is emitted and measuring restarts at "d".
            if (currentWidth > availableWidth) {
                CharSequence newLineString = source.subSequence(currentLineStart, i);
                modifiedText.append(newLineString);
                modifiedText.append("\n");
                currentLineStart = i;
            } else if (source.charAt(i) == '\n') {
                CharSequence newLineString = source.subSequence(currentLineStart, i);
                modifiedText.append(newLineString);
                currentLineStart = i;
            }
        }
        // Flushes the last, unfinished line.
        if (currentLineStart < end) {
            modifiedText.append(source.subSequence(currentLineStart, end));
        }

        return modifiedText;
    }
}
