// Stand-in for the ViewPager bottom-sheet library (biz.laenger.android:vpbs), which the registry does
// not serve: only the members the reservation-search sheet calls. The dialog is Material's bottom
// sheet dialog.
package biz.laenger.android.vpbs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public class ViewPagerBottomSheetDialogFragment extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ViewPagerBottomSheetDialog(requireContext(), getTheme());
    }
}
