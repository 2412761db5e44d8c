/*
 * Binds a ResultDetailsFragment's toolbar, swipe refresh layout, recycler view and three text
 * views that act as buttons, and wires each button to its click handler on the fragment. The three
 * private view fields are shared by the constructor and unbind: each keeps one button so its
 * listener can be removed later. Unbinding clears the fragment's fields first and then the
 * listeners, and a second unbind throws.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result;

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

  private View galdeVanView;
  private View contactUsView;
  private View globalContactUsView;

  /**
   * Each lookup throws IllegalStateException if the id is missing from source or the view has the
   * wrong type, and the quoted text names the field in that message.
   */
  @UiThread
  public ResultDetailsFragment_ViewBinding(final ResultDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_detail_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The same view is kept in galdeVanView as well as on the target. Unbind clears the
    // target's field first and still needs this reference to detach the listener.
    view = Utils.findRequiredView(source, R.id.international_flight_status_online_checkin, "field 'galdeVanTextView' and method 'didClickGaldeVanButton'");
    target.galdeVanTextView = Utils.castView(view, R.id.international_flight_status_online_checkin, "field 'galdeVanTextView'", TextView.class);
    galdeVanView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread
    // re-enables clicks, including clicks on the other buttons here, so a rapid double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickGaldeVanButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_contact_us, "field 'contactUsTextView' and method 'didClickContactUsButton'");
    target.contactUsTextView = Utils.castView(view, R.id.international_flight_status_contact_us, "field 'contactUsTextView'", TextView.class);
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickContactUsButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_global_contact_us, "field 'globalContactUsTextView' and method 'didClickGlobalContactUsButton'");
    target.globalContactUsTextView = Utils.castView(view, R.id.international_flight_status_global_contact_us, "field 'globalContactUsTextView'", TextView.class);
    globalContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickGlobalContactUsButton();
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
    target.galdeVanTextView = null;
    target.contactUsTextView = null;
    target.globalContactUsTextView = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment through the
    // captured target.
    galdeVanView.setOnClickListener(null);
    galdeVanView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    globalContactUsView.setOnClickListener(null);
    globalContactUsView = null;
  }
}
