/*
 * Page transformer that keeps every page fully opaque by setting alpha to 1 at any scroll
 * position.
 */
package app.page.loader;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setAlpha(1.0F);
    }
}
