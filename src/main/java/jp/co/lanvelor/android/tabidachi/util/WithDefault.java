/*
 * Returns the value unless it is null, in which case the fallback.
 */
package jp.co.lanvelor.android.tabidachi.util;

public class WithDefault {

    public static <T> T withDefault(T value, T defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

}
