// Stand-in for the ViewPager bottom-sheet library (biz.laenger.android:vpbs), which the registry does
// not serve. The library re-points the sheet's scrolling child at the current page; Material's
// behavior here finds it on each layout, so a page change only asks for a new layout.
package biz.laenger.android.vpbs;

import androidx.viewpager.widget.ViewPager;

public final class BottomSheetUtils {
    private BottomSheetUtils() {
    }

    public static void setupViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.requestLayout();
            }
        });
    }
}
