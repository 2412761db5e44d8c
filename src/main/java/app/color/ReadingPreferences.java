/*
 * Keeps the reader's display settings: a font-size ratio for each of two content types, a
 * paragraph interval, a selected color theme and a book-mode flag. Observers are notified when
 * font, interval or theme settings change. Settings persist both to SharedPreferences and to a
 * preferences.json file next to the document path from the setup parameter. The constructor builds
 * the theme list first, so loadPreferences or loadDefaults can then pick a theme by index.
 * Defaults and limits come from the setup parameter, and buildStyleScript turns the current state
 * into JavaScript that sets CSS variables in a reader page.
 */
package app.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ADRSetupParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;

import app.drawable.DrawableFactory;
import res.DimenIds;

import org.json.JSONObject;

public class ReadingPreferences extends Observable {

    /**
     * Holds one lazily created ReadingPreferences shared across the process; get is an alias of
     * getInstance.
     */
    public static class Instance extends ReadingPreferences {
        private static ReadingPreferences sharedInstance;

        public static ReadingPreferences getInstance() {
            if (sharedInstance == null) sharedInstance = new ReadingPreferences();
            return sharedInstance;
        }

        public static ReadingPreferences get() {
            return getInstance();
        }
    }

    private static final String PREFERENCES_NAME = "ADAPTIVE_READ_MODE_READER_PREFERENCES";

    private static final String TEXT_RATIO_ARTICLE_KEY = "TEXT_RATIO_ARTICLE_KEY";
    private static final String TEXT_RATIO_EPUB_KEY = "TEXT_RATIO_EPUB_KEY";
    private static final String PARAGRAPH_INTERVAL = "PARAGRAPH_INTERVAL";
    private static final String COLOR_TEMPLATE = "COLOR_TEMPLATE";
    private static final String BOOK_MODE_ACTIVE = "BOOK_MODE_ACTIVE";

    private float scale = 1f;
    /**
     * These initializers call setupParameter, so ADRManager must have its setup parameter before
     * the first instance is built; the starting values equal the lower font limits used by
     * setFontRatio.
     */
    private float articleFontRatio = setupParameter().getThumbWidth();
    private float epubFontRatio = setupParameter().getThumbHeight();
    private float paragraphInterval = 0;

    private final ArrayList<ColorPair> themes = new ArrayList<>();
    private ColorPair selectedTheme;
    private boolean bookModeActive = true;

    public void loadDefaults(Context context) {
        // scale comes from a resource and is never persisted; getFontSizeRatio multiplies both
        // stored ratios by it.
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(DimenIds.reader_scale, typedValue, true);
        scale = typedValue.getFloat();

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        int colorTemplate = preferences.getInt(COLOR_TEMPLATE, 0);
        // A stored index past the end of the theme list, for example after the list shrinks, falls
        // back to the first theme.
        if (colorTemplate >= themes.size()) colorTemplate = 0;
        selectedTheme = themes.get(colorTemplate);

        articleFontRatio = preferences.getFloat(TEXT_RATIO_ARTICLE_KEY, setupParameter().getSpreadWidth());
        epubFontRatio = preferences.getFloat(TEXT_RATIO_EPUB_KEY, setupParameter().getTileHeight());
        paragraphInterval = preferences.getFloat(PARAGRAPH_INTERVAL, setupParameter().getScrollThreshold());
        bookModeActive = preferences.getBoolean(BOOK_MODE_ACTIVE, true);

        // Observers are notified once, after every field has been loaded.
        setChanged();
        notifyObservers();
    }

    public void selectTheme(int index) {
        // index must be a valid position in themes; the change is announced before it is written
        // to SharedPreferences and the file.
        selectedTheme = themes.get(index);
        setChanged();
        notifyObservers();
        savePreferences(setupParameter().getApplication(), true);
    }

    public ArrayList<ColorPair> getThemes() {
        return themes;
    }

    public ColorPair getSelectedTheme() {
        return selectedTheme;
    }

    public int getSelectedThemeIndex() {
        return themes.indexOf(selectedTheme);
    }

    public String buildStyleScript(Context context) {
        // Locale.US keeps a dot as the decimal separator, so 1.5 is written as "1.500000" whatever
        // the device locale. The article ratio is always used here.
        String fontSizeRatio = String.format(
                Locale.US,
                "%1$s%2$f%3$s",
                "document.documentElement.style.setProperty(\"--font-size-ratio\", \"",
                getFontSizeRatio(1),
                "%\");"
        );
        String lineSpacingRatio = String.format(
                Locale.US,
                "%1$s%2$f%3$s",
                "document.documentElement.style.setProperty(\"--line-spacing-ratio\", \"",
                getParagraphInterval(),
                "em\");"
        );
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF112233 becomes "#112233".
        String bgColor = String.format(
                "%1$s%2$s%3$s",
                "document.documentElement.style.setProperty(\"--color-primary-bg\", \"",
                String.format("#%06X", (0xFFFFFF & selectedTheme.getBackgroundColor())),
                "\");"
        );
        String fgColor = String.format(
                "%1$s%2$s%3$s",
                "document.documentElement.style.setProperty(\"--color-primary-fg\", \"",
                String.format("#%06X", (0xFFFFFF & selectedTheme.getForegroundColor())),
                "\");"
        );
        String fgHighlightColor = String.format(
                "%1$s%2$s%3$s",
                "document.documentElement.style.setProperty(\"--color-primary-fg-highlight\", \"",
                String.format("#%06X", (0xFFFFFF & selectedTheme.getForegroundColor())),
                "\");"
        );
        String bgSecondary = String.format(
                "%1$s%2$s%3$s",
                "document.documentElement.style.setProperty(\"--color-secondary-bg\", \"",
                String.format("#%06X", (0xFFFFFF & selectedTheme.getBackgroundColor())),
                "\");"
        );
        // The secondary foreground variable takes the theme's background color.
        String svgFgColor = String.format(
                "%1$s%2$s%3$s",
                "document.documentElement.style.setProperty(\"--color-secondary-fg\", \"",
                String.format("#%06X", (0xFFFFFF & selectedTheme.getBackgroundColor())),
                "\");"
        );
        String paddingLeft = "";
        if (context != null) {
            // The margin dimension in pixels is divided by the screen density to give dp; for
            // example 48 px at density 3 gives 16px in the script.
            float leftPadding = context.getResources().getDimension(DimenIds.reader_margin);
            float density = Resources.getSystem().getDisplayMetrics().density;
            float paddingInPixels = leftPadding / density;
            paddingLeft = "document.body.style.margin = \"0px 5% " + (int) paddingInPixels + "px\";";
        } else {
            paddingLeft = "document.body.style.margin = \"0px 5% 0px\";";
        }

        // The format uses %10$s in both final slots, so the dark-background line appears twice and
        // the script has eleven lines.
        return String.format("%1$s\n%2$s\n%3$s\n%4$s\n%5$s\n%6$s\n%7$s\n%8$s\n%9$s\n%10$s\n%10$s",
                fontSizeRatio,
                lineSpacingRatio,
                bgColor,
                fgColor,
                fgHighlightColor,
                bgSecondary,
                svgFgColor,
                "document.body.style.height = \"unset\"",
                paddingLeft,
                String.format("%1$s%2$s%3$s",
                        "document.documentElement.style.setProperty(\"--color-primary-dark-bg\", \"",
                        String.format("#%06X", (0xFFFFFF & selectedTheme.getBackgroundColor())),
                        "\");")
        );
    }

    public float getParagraphInterval() {
        return paragraphInterval;
    }

    // type 2 selects the epub ratio, any other type the article ratio
    public float getFontSizeRatio(int type) {
        // Example: a stored ratio of 1.2 with scale 1.5 gives 1.8.
        if (type == 2) return epubFontRatio * scale;
        else return articleFontRatio * scale;
    }

    public void loadPreferences(Context context) {
        File file = getPreferencesFile();
        // With no file path, or no file yet, values come from SharedPreferences and then seed the
        // file.
        if (file == null || !file.exists()) {
            loadDefaults(context);
            saveToFile();
        } else {
            TypedValue typedValue = new TypedValue();
            // scale is read here too, because this branch skips loadDefaults.
            context.getResources().getValue(DimenIds.reader_scale, typedValue, true);
            scale = typedValue.getFloat();
            try {
                StringBuilder text = new StringBuilder();
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        text.append(line);
                        text.append('\n');
                    }
                } catch (IOException e) {
                    // If reading fails, text may be empty or partial, JSON parsing then throws,
                    // and the outer catch keeps the previous values.
                    e.printStackTrace();
                } finally {
                    try {
                        // br is still null when opening the file fails; the resulting exception is
                        // caught here.
                        br.close();
                    } catch (Exception ignored) {}
                }
                JSONObject jsonObject = new JSONObject(text.toString());

                // Keys missing from the JSON take the same setup-parameter defaults as
                // loadDefaults.
                articleFontRatio = (float) jsonObject.optDouble("article_font_ratio", setupParameter().getSpreadWidth());
                epubFontRatio = (float) jsonObject.optDouble("epub_font_ratio", setupParameter().getTileHeight());
                paragraphInterval = (float) jsonObject.optDouble("interline_spacing", setupParameter().getScrollThreshold());
                bookModeActive = jsonObject.optBoolean("book_mode_active", true);
                int colorTemplate = jsonObject.optInt("color_template", 0);
                if (colorTemplate >= themes.size()) colorTemplate = 0;
                selectedTheme = themes.get(colorTemplate);

                // Copies the file's values to SharedPreferences without rewriting the file just
                // read; unlike loadDefaults, no observers are notified.
                savePreferences(context, false);
            } catch (Exception ignored) {}
        }
    }

    private void saveToFile() {
        File file = getPreferencesFile();
        if (file == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("article_font_ratio", articleFontRatio);
            jsonObject.put("epub_font_ratio", epubFontRatio);
            jsonObject.put("interline_spacing", paragraphInterval);
            // The theme is stored as its position in themes, which must match the order initThemes
            // builds.
            jsonObject.put("color_template", themes.indexOf(selectedTheme));
            jsonObject.put("book_mode_active", bookModeActive);
            FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.write(jsonObject.toString());
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        } catch (Exception ignored) {}
    }

    @Nullable
    private File getPreferencesFile() {
        // Example: "/books/a.pdf" becomes "/books/", then "/books/preferences.json"; a directory
        // path without a trailing separator gets one added.
        File preferencesFile;
        String fallbackTitle = ADRManager.ADRManagerInstance.getInstance().getSetupParameter().getFallbackTitle();
        // Without a document path there is no file, so callers fall back to SharedPreferences
        // alone.
        if (fallbackTitle == null || TextUtils.isEmpty(fallbackTitle)) return null;

        if (fallbackTitle.endsWith(".pdf") || fallbackTitle.endsWith(".xml"))
            fallbackTitle = fallbackTitle.substring(0, fallbackTitle.lastIndexOf(File.separator) + 1);

        String separator = File.separator;
        if (!fallbackTitle.endsWith(separator))
            fallbackTitle += separator;
        preferencesFile = new File(fallbackTitle + "preferences.json");
        return preferencesFile;
    }

    public void increaseFontRatio(int type) {
        float currentRatio = type == 2 ? epubFontRatio : articleFontRatio;
        // setFontRatio clamps the result, so pressing increase at the upper limit leaves the ratio
        // unchanged.
        setFontRatio(type, currentRatio + setupParameter().getScrollSpacing());
    }

    public void decreaseFontRatio(int type) {
        float currentRatio = type == 2 ? epubFontRatio : articleFontRatio;
        setFontRatio(type, currentRatio - setupParameter().getScrollSpacing());
    }

    public void increaseParagraphInterval() {
        // Steps are 0.1; setParagraphInterval rejects, rather than clamps, a result outside 0 to
        // 1.
        setParagraphInterval(paragraphInterval + .1f);
    }

    public void decreaseParagraphInterval() {
        setParagraphInterval(paragraphInterval - .1f);
    }

    public void setBookModeActive(boolean bookModeActive) {
        // An unchanged value skips saving; this setter does not notify observers.
        if (this.bookModeActive == bookModeActive) return;
        this.bookModeActive = bookModeActive;
        savePreferences(setupParameter().getApplication(), true);
    }

    public boolean isBookModeActive() {
        return bookModeActive;
    }

    private void setParagraphInterval(float interval) {
        // Written as a negated range test, so NaN is also rejected.
        if (!(interval >= 0 && interval <= 1)) return;
        paragraphInterval = interval;
        setChanged();
        notifyObservers();
        savePreferences(setupParameter().getApplication(), true);
    }

    private void setFontRatio(int type, float ratio) {
        // Type 2 uses the height limits and any other type the width limits, as in
        // canIncreaseFontRatio and canDecreaseFontRatio.
        float minRatio = type == 2 ? setupParameter().getThumbHeight() : setupParameter().getThumbWidth();
        float maxRatio = type == 2 ? setupParameter().getPageHeight() : setupParameter().getPageWidth();
        // Example: limits 0.5 and 2.0 clamp 2.3 to 2.0 and 0.4 to 0.5.
        ratio = Math.min(
                Math.max(ratio, minRatio),
                maxRatio
        );

        if (type == 2)
            epubFontRatio = ratio;
        else articleFontRatio = ratio;

        // Observers are notified and the value saved even when clamping leaves the ratio as it
        // was.
        setChanged();
        notifyObservers();
        savePreferences(setupParameter().getApplication(), true);
    }

    public boolean canIncreaseFontRatio(int type) {
        // Compares against the same upper limit setFontRatio clamps to, so these checks match what
        // a step can do.
        if (type == 2) return epubFontRatio < setupParameter().getPageHeight();
        else return articleFontRatio < setupParameter().getPageWidth();
    }

    public boolean canDecreaseFontRatio(int type) {
        if (type == 2) return epubFontRatio > setupParameter().getThumbHeight();
        else return articleFontRatio > setupParameter().getThumbWidth();
    }

    public boolean canIncreaseParagraphInterval() {
        // Uses the same 0.1 step and bounds as setParagraphInterval, so a true result means the
        // next step will be accepted.
        return paragraphInterval + .1f <= 1;
    }

    public boolean canDecreaseParagraphInterval() {
        return paragraphInterval - .1f >= 0;
    }

    private ADRSetupParameter setupParameter() {
        return ADRManager.ADRManagerInstance.getInstance().getSetupParameter();
    }

    private void savePreferences(Context context, boolean saveFile) {
        SharedPreferences preferences =
                context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(TEXT_RATIO_ARTICLE_KEY, articleFontRatio);
        editor.putFloat(TEXT_RATIO_EPUB_KEY, epubFontRatio);
        editor.putFloat(PARAGRAPH_INTERVAL, paragraphInterval);
        editor.putInt(COLOR_TEMPLATE, themes.indexOf(selectedTheme));
        editor.putBoolean(BOOK_MODE_ACTIVE, bookModeActive);
        // apply writes SharedPreferences in the background; saveFile also rewrites the JSON file.
        editor.apply();

        if (saveFile) saveToFile();
    }

    public void initThemes() {
        ColorPair headerTheme = DrawableFactory
                .headerAppearance(ADRManager.ADRManagerInstance.getInstance().getDesignParameter());
        ColorPair textTheme = DrawableFactory
                .textAppearance(ADRManager.ADRManagerInstance.getInstance().getDesignParameter());
        ColorPair footerTheme = DrawableFactory
                .inputAppearance(ADRManager.ADRManagerInstance.getInstance().getDesignParameter());
        // The list is rebuilt in a fixed order of three, and stored theme indexes refer to this
        // order.
        themes.clear();
        themes.add(headerTheme);
        themes.add(textTheme);
        themes.add(footerTheme);
        // contains uses equals, so a selection equal to a rebuilt theme keeps the old object;
        // otherwise the first theme is chosen.
        if (selectedTheme == null || !themes.contains(selectedTheme))
            selectedTheme = themes.get(0);
    }

    ReadingPreferences() {

        // Themes are built here so the list is never empty when a load method picks one by index.
        initThemes();
    }
}
