/*
 * Checks text: whether plain or optional character sequences are blank, and whether a string holds
 * no Fullwidth or Wide characters by Unicode East Asian Width.
 */
package jp.co.lanvelor.android.tabidachi.util;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.lang.UProperty;

public class String {

    public static <T extends CharSequence> boolean isBlank(T string) {
        // Only null or zero length counts; a string of spaces is not blank.
        return string == null || string.length() == 0;
    }

    public static boolean isBlank(SimpleOptional<? extends CharSequence> string) {
        return !string.isPresent() || isBlank(string.get());
    }

    public static boolean isPresent(SimpleOptional<? extends CharSequence> string) {
        return string.isPresent() && !isBlank(string.get());
    }

    public static boolean isHankaku(java.lang.String text) {
        int i = 0;
        int length = text.length();
        while (i < length) {
            int codePoint = text.codePointAt(i);
            // Steps by code point, so a surrogate pair is judged as one character.
            i += Character.charCount(codePoint);
            int property = UCharacter.getIntPropertyValue(codePoint, UProperty.EAST_ASIAN_WIDTH);
            // Ambiguous, Halfwidth and Narrow widths all pass, and an empty string returns true.
            if (property == UCharacter.EastAsianWidth.FULLWIDTH || property == UCharacter.EastAsianWidth.WIDE) {
                return false;
            }
        }
        return true;
    }
}
