/*
 * Reports whether the default locale's language is Japanese.
 */
package jp.co.lanvelor.android.tabidachi.util;

public class Locale {

    public static boolean currentLanguageIsJapanese() {
        return java.util.Locale.getDefault().getLanguage().equalsIgnoreCase("ja");
    }

}
