/*
 * Connects a result-details fragment to its toolbar, swipe-refresh layout, recycler view and
 * check-in text view, and sends clicks on that text view to the fragment's
 * didClickCheckInProceduresButton. unbind clears the fields and removes the listener from the view
 * kept in view2131296397.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class ResultDetailsFragment_ViewBinding implements Unbinder {
  private ResultDetailsFragment target;

  /**
   * Kept so unbind can detach the click listener, which captures the fragment, after the
   * fragment's own field is nulled.
   */
  private View view2131296397;

  @UiThread
  public ResultDetailsFragment_ViewBinding(final ResultDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_result_details_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.flight_status_result_detail_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Found untyped because one view serves both the field and the click method; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.domestic_flight_status_checkin_procedures, "field 'checkInProceduresTextView' and method 'didClickCheckInProceduresButton'");
    target.checkInProceduresTextView = Utils.castView(view, R.id.domestic_flight_status_checkin_procedures, "field 'checkInProceduresTextView'", TextView.class);
    view2131296397 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickCheckInProceduresButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.checkInProceduresTextView = null;

    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
