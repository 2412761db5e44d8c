/*
 * Fills a bottom sheet dialog fragment's tab layout, view pager and loading spinner fields from
 * its view through ButterKnife, and makes the close button call didClickClose. The constructor
 * needs a root view that contains all four ids. unbind clears the fields and the listener, and
 * throws if it is called a second time.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.BottomNavigationViewPager;

public final class ReservationSearchTabBottomSheetDialogFragment_ViewBinding implements Unbinder {
    private ReservationSearchTabBottomSheetDialogFragment target;

    private View closeButton;

    @UiThread
    public ReservationSearchTabBottomSheetDialogFragment_ViewBinding(final ReservationSearchTabBottomSheetDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks the view up and casts it to the given class, throwing if
        // the id is missing or the view has another type. The fields are assigned directly, so
        // they cannot be private in the fragment.
        target.bottomSheetTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'bottomSheetTabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.top_tab_view_pager, "field 'viewPager'", BottomNavigationViewPager.class);
        target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loadingSpinnerView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.reservation_search_bottom_sheet_close_button, "method 'didClickClose'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is set
        // to null, which marks the binding as used.
        ReservationSearchTabBottomSheetDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomSheetTabLayout = null;
        target.viewPager = null;
        target.loadingSpinnerView = null;

        // Removing the listener stops a later tap from calling didClickClose on the unbound
        // fragment.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
