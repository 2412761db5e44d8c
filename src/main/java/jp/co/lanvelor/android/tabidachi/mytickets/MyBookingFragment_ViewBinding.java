/*
 * Connects MyBookingFragment to its layout by looking up eleven view fields and wiring three
 * buttons to the fragment's click handlers. Each of the three clickable views is also kept in a
 * field of this class, because unbind needs the view itself to remove its listener after the
 * fragment's fields have been cleared. Construction and unbind are marked for the UI thread, and
 * unbind runs only once per binding. The description strings name both the field and the click
 * method, so a missing id points to both.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import jp.co.lanvelor.android.tabidachi.R;

public class MyBookingFragment_ViewBinding implements Unbinder {
  private MyBookingFragment target;

  /**
   * Kept only so unbind can detach the load-reservation click listener.
   */
  private View view2131296586;

  /**
   * Kept only so unbind can detach the book-a-flight click listener.
   */
  private View view2131296323;

  /**
   * Kept only so unbind can detach the book-a-tour click listener.
   */
  private View view2131296327;

  @UiThread
  public MyBookingFragment_ViewBinding(final MyBookingFragment target, View source) {
    this.target = target;

    View view;
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    // The view is looked up once and then used for both the cast field and the listener, so the
    // same object is stored and wired.
    view = Utils.findRequiredView(source, R.id.load_reservation_button, "field 'loadReservationButton' and method 'didClickLoadReservationButton'");
    target.loadReservationButton = Utils.castView(view, R.id.load_reservation_button, "field 'loadReservationButton'", LinearLayout.class);
    view2131296586 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickLoadReservationButton();
      }
    });
    target.loadReservationTextView = Utils.findRequiredViewAsType(source, R.id.load_reservation_text_view, "field 'loadReservationTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_a_flight_button, "field 'bookAFlightButton' and method 'didClickBookAFlightButton'");
    target.bookAFlightButton = Utils.castView(view, R.id.book_a_flight_button, "field 'bookAFlightButton'", LinearLayout.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBookAFlightButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_a_tour_button, "field 'bookATourButton' and method 'didClickBookATourButton'");
    target.bookATourButton = Utils.castView(view, R.id.book_a_tour_button, "field 'bookATourButton'", LinearLayout.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBookATourButton();
      }
    });
    target.noTicketsLayout = Utils.findRequiredViewAsType(source, R.id.no_tickets, "field 'noTicketsLayout'", LinearLayout.class);
    // Both the ticket list and the no-tickets layout are bound here. This class does not set their
    // visibility.
    target.ticketsLayout = Utils.findRequiredViewAsType(source, R.id.tickets, "field 'ticketsLayout'", RecyclerView.class);
    target.ticketsUserDetailsAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'ticketsUserDetailsAppBarLayout'", AppBarLayout.class);
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.welcome_background_image_view, "field 'backgroundImageView'", ImageView.class);
    target.ticketsUserDetailsLayout = Utils.findRequiredViewAsType(source, R.id.user_details_layout, "field 'ticketsUserDetailsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookingFragment target = this.target;
    // Only one unbind is allowed per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.loadReservationButton = null;
    target.loadReservationTextView = null;
    target.bookAFlightButton = null;
    target.bookATourButton = null;
    target.noTicketsLayout = null;
    target.ticketsLayout = null;
    target.ticketsUserDetailsAppBarLayout = null;
    target.loadingSpinnerView = null;
    target.backgroundImageView = null;
    target.ticketsUserDetailsLayout = null;

    // Uses the stored views because the fragment's fields are already null. Removing the listeners
    // ends the anonymous classes' hold on the fragment.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
