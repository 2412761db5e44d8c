/*
 * Binds the flight result details screen to the fragment: a toolbar, a swipe-to-refresh container,
 * a recycler view, and three text views used as buttons. Taps on those three go through debouncing
 * listeners to didClickGaldeVanButton, didClickContactUsButton and didClickGlobalContactUsButton.
 * The three tapped views are also kept here. That way unbind can detach their listeners after
 * nulling the six fragment fields, and a second unbind throws.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The class is not final, so a subclass may override unbind, but it must call this one.
 */
public class ResultDetailsFragment_ViewBinding implements Unbinder {
  private ResultDetailsFragment target;

  /**
   * Holds the view found under the online check-in id so that its listener can be removed in
   * unbind.
   */
  private View galdeVanView;

  private View contactUsView;

  private View globalContactUsView;

  @UiThread
  public ResultDetailsFragment_ViewBinding(final ResultDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The toolbar, refresh container and recycler view get fields only. They need no tap routing,
    // so nothing is kept here for them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_details_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.flight_status_international_result_detail_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.international_flight_status_online_checkin, "field 'galdeVanTextView' and method 'didClickGaldeVanButton'");
    target.galdeVanTextView = Utils.castView(view, R.id.international_flight_status_online_checkin, "field 'galdeVanTextView'", TextView.class);
    galdeVanView = view;
    // Debouncing keeps a rapid double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickGaldeVanButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_contact_us, "field 'contactUsTextView' and method 'didClickContactUsButton'");
    target.contactUsTextView = Utils.castView(view, R.id.international_flight_status_contact_us, "field 'contactUsTextView'", TextView.class);
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickContactUsButton();
      }
    });
    // This view and the contact-us view above go to two different handlers, so each needs its own
    // id in the layout.
    view = Utils.findRequiredView(source, R.id.international_flight_status_global_contact_us, "field 'globalContactUsTextView' and method 'didClickGlobalContactUsButton'");
    target.globalContactUsTextView = Utils.castView(view, R.id.international_flight_status_global_contact_us, "field 'globalContactUsTextView'", TextView.class);
    globalContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickGlobalContactUsButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    ResultDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.galdeVanTextView = null;
    target.contactUsTextView = null;
    target.globalContactUsTextView = null;

    // Removing the listeners releases the fragment, which each anonymous listener captured.
    galdeVanView.setOnClickListener(null);
    galdeVanView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    globalContactUsView.setOnClickListener(null);
    globalContactUsView = null;
  }
}
