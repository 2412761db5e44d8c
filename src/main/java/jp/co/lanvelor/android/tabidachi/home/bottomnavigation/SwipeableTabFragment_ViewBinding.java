/*
 * Copies the tab strip, the pager and the loading spinner of the swipeable tab layout into
 * SwipeableTabFragment's fields, and nulls them on unbind. Each lookup fails when the id is
 * missing or has the wrong view type, and unbind throws if called a second time.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.R;

public class SwipeableTabFragment_ViewBinding implements Unbinder {
    private SwipeableTabFragment target;

    @UiThread
    public SwipeableTabFragment_ViewBinding(SwipeableTabFragment target, View source) {
        this.target = target;

        // The pager must be a BottomNavigationViewPager, because createTabView calls
        // setPagingEnabled on it.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.top_tab_view_pager, "field 'viewPager'", BottomNavigationViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SwipeableTabFragment target = this.target;
        // target is cleared first, so any later unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.loadingSpinnerView = null;
    }
}
