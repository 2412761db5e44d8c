/*
 * Binds the domestic reservation search form: a boarding-date view, text inputs each paired with
 * an error TextView, a number label, and four clickable views that forward to the fragment's
 * handlers. Unlike the other binders here, it keeps the target and every listened view in its own
 * fields. That lets unbind null the fragment's view fields and detach all four click listeners.
 * The constructor runs on the UI thread, and a second unbind does nothing.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DomesticReservationSearchFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the fragment. A null value marks the binding as already
   * released.
   */
  private DomesticReservationSearchFragment target;

  /**
   * These four fields each hold a view whose click listener unbind has to remove. The constructor
   * assigns them and unbind sets them back to null.
   */
  private View viewBoardingDate;

  private View viewSearchMethods;

  private View viewSearchButton;

  private View viewPrivacyPolicy;

  @UiThread
  public DomesticReservationSearchFragment_ViewBinding(final DomesticReservationSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // The boarding-date view is both a field and a click target. It is fetched once, then cast to
    // TextView, which throws if it is some other type, and only then given its listener.
    view = Utils.findRequiredView(source, R.id.domestic_reservation_search_boarding_date, "field 'boardingDateTextView' and method 'didClickBoardingDateTextView'");
    target.boardingDateTextView = Utils.castView(view, R.id.domestic_reservation_search_boarding_date, "field 'boardingDateTextView'", TextView.class);
    viewBoardingDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickBoardingDateTextView();
      }
    });
    // These are plain fields. If any id is missing, findRequiredViewAsType throws, and every later
    // field plus the three remaining listeners stay unset.
    target.flightNumberEditText = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_flight_number, "field 'flightNumberEditText'", EditText.class);
    target.flightNumberErrorTextView = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_flight_number_error_message, "field 'flightNumberErrorTextView'", TextView.class);
    target.reservationOrConfirmationNumberLabel = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_reservation_confirmation_number_label, "field 'reservationOrConfirmationNumberLabel'", TextView.class);
    target.reservationOrConfirmationNumberEditText = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_reservation_or_confirmation_number, "field 'reservationOrConfirmationNumberEditText'", EditText.class);
    target.reservationOrConfirmationNumberErrorTextView = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_reservation_search_number_error_message, "field 'reservationOrConfirmationNumberErrorTextView'", TextView.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_last_name, "field 'lastNameEditText'", EditText.class);
    target.lastNameErrorTextView = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_last_name_error_message, "field 'lastNameErrorTextView'", TextView.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_first_name, "field 'firstNameEditText'", EditText.class);
    target.firstNameErrorTextView = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_search_first_name_error_message, "field 'firstNameErrorTextView'", TextView.class);
    // The search methods, search button and privacy policy views are only click targets. They get
    // no fragment field, just a binder field kept for unbind.
    view = Utils.findRequiredView(source, R.id.reservation_search_search_methods, "method 'didClickSearchMethodsTextView'");
    viewSearchMethods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickSearchMethodsTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_search_search_button, "method 'didClickSearchButton'");
    viewSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickSearchButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_search_ana_privacy_policy, "method 'didClickAnaPrivacyPolicyTextView'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickAnaPrivacyPolicyTextView();
      }
    });
  }

  @Override
  public void unbind() {
    DomesticReservationSearchFragment target = this.target;
    // A second unbind finds target null and returns at once, so the listener fields below are
    // never used after they have been nulled.
    if (target == null) {
      return;
    }
    this.target = null;

    target.boardingDateTextView = null;
    target.flightNumberEditText = null;
    target.flightNumberErrorTextView = null;
    target.reservationOrConfirmationNumberLabel = null;
    target.reservationOrConfirmationNumberEditText = null;
    target.reservationOrConfirmationNumberErrorTextView = null;
    target.lastNameEditText = null;
    target.lastNameErrorTextView = null;
    target.firstNameEditText = null;
    target.firstNameErrorTextView = null;

    // Removing each listener lets go of the anonymous class that refers to the fragment, so the
    // views no longer keep the fragment reachable.
    viewBoardingDate.setOnClickListener(null);
    viewBoardingDate = null;
    viewSearchMethods.setOnClickListener(null);
    viewSearchMethods = null;
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
