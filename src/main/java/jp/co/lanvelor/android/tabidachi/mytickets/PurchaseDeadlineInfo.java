/*
 * Immutable value pairing a label text with a color int for the purchase-deadline line. Equality
 * and hashing cover both fields, so two instances with the same text and color are
 * interchangeable.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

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
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PurchaseDeadlineInfo that = (PurchaseDeadlineInfo) o;

        if (textColor != that.textColor) {
            return false;
        }
        // A null text equals only another null text; otherwise string equality decides.
        return text != null ? text.equals(that.text) : that.text == null;

    }

    @Override
    public int hashCode() {
        // Null text contributes 0, so text null with textColor 5 hashes to 31*0+5 = 5.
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
