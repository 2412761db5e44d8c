// Stand-in for the ViewPager bottom-sheet library (biz.laenger.android:vpbs), which the registry does
// not serve: the state of a sheet, kept by the Material BottomSheetBehavior its layout params hold.
package biz.laenger.android.vpbs;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ViewPagerBottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = BottomSheetBehavior.STATE_EXPANDED;
    public static final int STATE_COLLAPSED = BottomSheetBehavior.STATE_COLLAPSED;

    private final BottomSheetBehavior<V> behavior;

    private ViewPagerBottomSheetBehavior(BottomSheetBehavior<V> behavior) {
        this.behavior = behavior;
    }

    /** Throws IllegalArgumentException when the view is not a bottom sheet (as the library does). */
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        if (view == null) throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        return new ViewPagerBottomSheetBehavior<>(BottomSheetBehavior.from(view));
    }

    public int getState() {
        return behavior.getState();
    }

    public void setState(int state) {
        behavior.setState(state);
    }
}
