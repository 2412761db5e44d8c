/*
 * Copies six views of the home layout into fields of a HomeActivity, and clears them again on
 * unbind. The constructor looks up each id under the given root and fails if a view is missing or
 * has the wrong type. unbind nulls the same fields and may be called only once per binding.
 */
package jp.co.lanvelor.android.tabidachi.home;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.lanvelor.android.tabidachi.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        // The target is kept so that unbind can null its fields later.
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the
        // view cannot be cast to the requested class.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.drawerListView = Utils.findRequiredViewAsType(source, R.id.drawer_list_view, "field 'drawerListView'", ListView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'pager'", ViewPager.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationView'", BottomNavigationView.class);
        target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view_cover_whole_area, "field 'loadingSpinnerView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second call finds target already null and throws here, so unbind must run exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.drawerLayout = null;
        target.drawerListView = null;
        target.pager = null;
        target.navigationView = null;
        target.loadingSpinnerView = null;
    }
}
