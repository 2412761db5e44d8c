/*
 * Fills the five view fields of ReservationSearchActivity from a view tree and clears them on
 * unbind; after the first unbind the target reference is gone, so a further unbind throws.
 */
package jp.co.lanvelor.android.tabidachi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReservationSearchActivity_ViewBinding implements Unbinder {
  private ReservationSearchActivity target;

  @UiThread
  public ReservationSearchActivity_ViewBinding(ReservationSearchActivity target) {
    // The one-argument form searches the activity window's decor view, so it works only after the
    // content view has been set, as ReservationSearchActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationSearchActivity_ViewBinding(ReservationSearchActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, so the layout must contain
    // all five views.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.domesticReservationSearchWebView = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_webview, "field 'domesticReservationSearchWebView'", WebView.class);
    target.internationalReservationSearchWebView = Utils.findRequiredViewAsType(source, R.id.international_reservation_search_webview, "field 'internationalReservationSearchWebView'", WebView.class);
    target.reservationSearchTabLayout = Utils.findRequiredViewAsType(source, R.id.reservation_search_tab_layout, "field 'reservationSearchTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of touching the activity again.
    this.target = null;

    target.progressBar = null;
    target.toolbar = null;
    target.domesticReservationSearchWebView = null;
    target.internationalReservationSearchWebView = null;
    target.reservationSearchTabLayout = null;
  }
}
