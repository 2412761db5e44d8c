/*
 * Pairs a text with an int colour as an immutable, serializable value with value-based equality.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import java.io.Serializable;

public class PurchaseDeadlineInfo implements Serializable {
    private final String text;
    private final int textColor;

    public PurchaseDeadlineInfo(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PurchaseDeadlineInfo that = (PurchaseDeadlineInfo) o;
        // The text comparison is null-safe: two null texts are equal, and a null against a
        // non-null text is not.
        return textColor == that.textColor &&
                (text != null ? text.equals(that.text) : that.text == null);
    }

    @Override
    public int hashCode() {
        // Combines the text's hash (0 when null) with textColor in the usual 31 step; null text
        // with colour 5 gives 31 * 0 + 5 = 5.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + textColor;
        return result;
    }

    @Override
    public String toString() {
        return "PurchaseDeadlineInfo{" +
                "text='" + text + '\'' +
                ", textColor=" + textColor +
                '}';
    }
}
