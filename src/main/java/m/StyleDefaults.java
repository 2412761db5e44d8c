package m;

import jp.co.lanvelor.android.tabidachi.R;

/** The reader's default style (ReaderTheme's themeRes until the app sets one). */
public final class StyleDefaults {
    private StyleDefaults() {
    }

    public static final int defaultStyle = R.style.AdrReaderDefault;
}
