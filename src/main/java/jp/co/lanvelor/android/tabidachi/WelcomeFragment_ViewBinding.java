/*
 * Connects WelcomeFragment to its inflated layout. The constructor finds each required view by ID,
 * stores the four annotated fields on the fragment, and gives each of the eight clickable views a
 * listener that forwards to the matching handler method. Those eight views are also kept here so
 * that unbind can detach their listeners later. unbind reverses all of this exactly once: it nulls
 * the fragment's view fields, removes every listener and drops its own references, and a second
 * call throws IllegalStateException. The constructor must run on the UI thread after the layout
 * has been inflated.
 */
package jp.co.lanvelor.android.tabidachi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings have
   * already been cleared.
   */
  private WelcomeFragment target;

  /**
   * Views that received a click listener, kept only so unbind can remove it; the login and tour
   * button views are also stored as fields on the fragment.
   */
  private View loginButtonView;
  private View bookATourButtonView;
  private View mileageClubLabelView;
  private View continueAsAGuestLabelView;
  private View bookFlightButtonView;
  private View reservationSearchButtonView;
  private View internationalCheckInButtonView;
  private View continueAsAGuestReturnLabelView;

  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a listener.
    View view;
    // The Utils lookups throw if the view is missing, and the description string names the field
    // or method in that error message.
    target.defaultLogoutView = Utils.findRequiredViewAsType(source, R.id.default_logout_view, "field 'defaultLogoutView'", LinearLayout.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType,
    // because the same untyped view also gets a listener below.
    view = Utils.findRequiredView(source, R.id.continue_as_a_guest_login_button, "field 'loginButton' and method 'didClickLoginButton'");
    target.loginButton = Utils.castView(view, R.id.continue_as_a_guest_login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's posted reset
    // runs, so a quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickLoginButton();
      }
    });
    // This view is bound only as a field and has no listener, so there is no reference to keep for
    // unbind.
    target.continueAsAGuestView = Utils.findRequiredViewAsType(source, R.id.continue_as_a_guest_view, "field 'continueAsAGuestView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.book_a_tour_button, "field 'welcomeBookATourButton' and method 'didClickBookATourButton'");
    target.welcomeBookATourButton = Utils.castView(view, R.id.book_a_tour_button, "field 'welcomeBookATourButton'", LinearLayout.class);
    bookATourButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBookATourButton();
      }
    });
    // The remaining views have handlers but no fields, so the found view is stored only in this
    // class.
    view = Utils.findRequiredView(source, R.id.join_ana_mileage_club_label, "method 'didClickJoinANAMileageClubLabel'");
    mileageClubLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickJoinANAMileageClubLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_as_a_guest_label, "method 'didClickContinueAsAGuestLabel'");
    continueAsAGuestLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickContinueAsAGuestLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_a_flight_button_welcome, "method 'didClickBookFlightButton'");
    bookFlightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickBookFlightButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_reservation_button, "method 'didReservationSearchButton'");
    reservationSearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didReservationSearchButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_button, "method 'didInternationalCheckInButton'");
    internationalCheckInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didInternationalCheckInButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_as_a_guest_return_label, "method 'didClickContinueAsAGuestReturnLabel'");
    continueAsAGuestReturnLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickContinueAsAGuestReturnLabel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeFragment target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails here instead of
    // touching half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment drop its view references while the fragment itself
    // stays alive.
    target.defaultLogoutView = null;
    target.loginButton = null;
    target.continueAsAGuestView = null;
    target.welcomeBookATourButton = null;

    // Each listener is removed before its reference is dropped, so a click that arrives after
    // unbind cannot call into the fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    bookATourButtonView.setOnClickListener(null);
    bookATourButtonView = null;
    mileageClubLabelView.setOnClickListener(null);
    mileageClubLabelView = null;
    continueAsAGuestLabelView.setOnClickListener(null);
    continueAsAGuestLabelView = null;
    bookFlightButtonView.setOnClickListener(null);
    bookFlightButtonView = null;
    reservationSearchButtonView.setOnClickListener(null);
    reservationSearchButtonView = null;
    internationalCheckInButtonView.setOnClickListener(null);
    internationalCheckInButtonView = null;
    continueAsAGuestReturnLabelView.setOnClickListener(null);
    continueAsAGuestReturnLabelView = null;
  }
}
