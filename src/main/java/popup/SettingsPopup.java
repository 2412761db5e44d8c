/*
 * The readers' settings popup. It can be built only through Builder, which places the window and
 * calls prepare before returning it. Every button's click first changes ReadingPreferences and
 * then calls prepare again. prepare rebuilds the whole row, so the enabled and selected states
 * always reflect the values just changed.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import app.color.ColorPair;
import app.color.ReadingPreferences;

/**
 * The readers' reading-settings popup, opened at a screen point: smaller/larger text for the given
 * text type (1 articles, 2 ePub) and one button per colour theme, all applied through
 * ReadingPreferences, whose observers restyle the open pages.
 */
public class SettingsPopup extends Dialog {
    private final int type;
    private final LinearLayout content;

    /**
     * The buttons sit in a single horizontal row, and a tap outside the popup dismisses it.
     */
    private SettingsPopup(Context context, int type) {
        super(context);
        this.type = type;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    /** Builds the buttons from the current preferences. */
    public void prepare() {
        // Clearing the row first keeps repeated prepare calls from stacking duplicate buttons.
        content.removeAllViews();
        final ReadingPreferences preferences = ReadingPreferences.Instance.getInstance();
        Button smaller = addButton("A-", v -> {
            preferences.decreaseFontRatio(type);
            prepare();
        });
        // At the smallest ratio for this type, A- is shown but disabled; A+ below works the same
        // way at the top of the range.
        smaller.setEnabled(preferences.canDecreaseFontRatio(type));
        Button larger = addButton("A+", v -> {
            preferences.increaseFontRatio(type);
            prepare();
        });
        larger.setEnabled(preferences.canIncreaseFontRatio(type));
        List<ColorPair> themes = preferences.getThemes();
        // A null theme list leaves only the two text-size buttons. Labels are 1-based, so the
        // theme at index 0 shows "1".
        for (int i = 0; themes != null && i < themes.size(); i++) {
            final int index = i;
            Button theme = addButton(String.valueOf(i + 1), v -> {
                preferences.selectTheme(index);
                prepare();
            });
            // Only the button whose index matches is selected. An out-of-range selected index
            // leaves none of them selected.
            theme.setSelected(index == preferences.getSelectedThemeIndex());
        }
    }

    private Button addButton(String label, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        content.addView(button);
        return button;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A popup whose top-left corner sits at (x, y) on screen. */
        public SettingsPopup create(int x, int y, int type) {
            SettingsPopup popup = new SettingsPopup(context, type);
            // When there is no window, the popup keeps its default position.
            Window window = popup.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // TOP | START makes x and y offsets from the top-left corner. START follows the
                // layout direction, so in a right-to-left layout x is measured from the right.
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = x;
                params.y = y;
                window.setAttributes(params);
            }
            popup.prepare();
            return popup;
        }
    }
}
