// Stand-in for the ViewPager bottom-sheet library (biz.laenger.android:vpbs), which the registry does
// not serve: a Material bottom-sheet dialog (its sheet is R.id.design_bottom_sheet).
package biz.laenger.android.vpbs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ViewPagerBottomSheetDialog extends BottomSheetDialog {
    public ViewPagerBottomSheetDialog(Context context) {
        super(context);
    }

    public ViewPagerBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
