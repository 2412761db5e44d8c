package jp.co.lanvelor.android.tabidachi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What a user meets on a screen: a view that is shown, has a size, stands on the window and, for a
 * text or button, a word; and a PNG of a screen under target/screens (tests that run at a phone's
 * size use {@code @Config(qualifiers = "w411dp-h891dp-xhdpi")} with native graphics).
 */
public final class OnScreen {
    private OnScreen() {}

    /** The view can be seen and tapped: shown, not 0 wide or high, on the window, with a word or an image. */
    public static <V extends View> V assertShown(V view) {
        assertNotNull("view not found", view);
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " stands off the window", view.getGlobalVisibleRect(new Rect()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            assertTrue(name + " has no word", text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0);
        } else if (view instanceof ImageView) {
            assertTrue(name + " has no image", ((ImageView) view).getDrawable() != null || view.getBackground() != null);
        }
        return view;
    }

    /** The view (a window's decor view for a whole screen) as it draws. */
    public static Bitmap drawn(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the view (a window's decor view for a whole screen) to target/screens/{name}.png. */
    public static void png(View root, String name) throws IOException {
        Bitmap bitmap = drawn(root);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.toString();
        }
    }
}
