/*
 * Reports whether the default locale's language is Japanese, ignoring case; isJapanese just
 * delegates.
 */
package jp.co.lanvelor.android.tabidachi.util;

import java.util.Locale;

public class LocaleUtil {

    public static boolean isJapaneseLocale() {
        return Locale.getDefault().getLanguage().equalsIgnoreCase("ja");
    }

    public static boolean isJapanese() {
        return isJapaneseLocale();
    }
}
