/*
 * Connects SwipeableTabFragment's pager, tab layout and loading spinner fields to views found by
 * id in the given source view, and unbind later clears them.
 */
package jp.co.lanvelor.android.tabidachi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwipeableTabFragment_ViewBinding implements Unbinder {
  private SwipeableTabFragment target;

  @UiThread
  public SwipeableTabFragment_ViewBinding(SwipeableTabFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.top_tab_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeableTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind throws instead of running twice.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.loadingSpinnerView = null;
  }
}
