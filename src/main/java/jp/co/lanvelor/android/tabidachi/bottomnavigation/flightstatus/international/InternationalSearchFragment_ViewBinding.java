/*
 * Binds an InternationalSearchFragment to the views of its layout. The constructor looks up each
 * view under the source root by resource id and stores the typed views in the fragment's fields.
 * It also installs listeners that forward clicks, spinner selections and spinner touches to the
 * fragment's handler methods. Every view that gets a listener is also kept in a field here so that
 * unbind can detach it. unbind undoes all of this once; a second call throws
 * IllegalStateException.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class InternationalSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and cleared by unbind, which uses a null
   * value to detect a repeated call.
   */
  private InternationalSearchFragment target;

  /**
   * Each viewNNN field keeps exactly one view that received a listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View view2131296554;

  private View view2131296557;

  private View view2131296438;

  private View view2131296435;

  private View view2131296523;

  private View view2131296559;

  private View view2131296522;

  private View view2131296752;

  private View view2131296446;

  private View view2131296434;

  private View view2131296550;

  private View view2131296558;

  private View view2131296552;

  private View view2131296553;

  private View view2131296549;

  /**
   * The ClickableViewAccessibility suppression covers the touch listener set on the date spinner
   * below; UiThread marks that views must only be touched from the main thread.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public InternationalSearchFragment_ViewBinding(final InternationalSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, using this
    // description string in the message, so a layout missing any of these ids fails here rather
    // than later with a null field.
    view = Utils.findRequiredView(source, R.id.international_flight_status_flight_number_condition_button, "field 'flightNumberConditionButton' and method 'didClickFlightNumberConditionButton'");
    // castView checks that the found view really is a Button and throws, naming the field, if the
    // layout declares another widget type under this id.
    target.flightNumberConditionButton = Utils.castView(view, R.id.international_flight_status_flight_number_condition_button, "field 'flightNumberConditionButton'", Button.class);
    view2131296554 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap calls the handler once
    // instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickFlightNumberConditionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_route_condition_button, "field 'routeConditionButton' and method 'didClickRouteConditionButton'");
    target.routeConditionButton = Utils.castView(view, R.id.international_flight_status_route_condition_button, "field 'routeConditionButton'", Button.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickRouteConditionButton();
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; these views get no listener, so
    // they are only stored on the fragment and need no field here.
    target.flightNumberArea = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_area, "field 'flightNumberArea'", LinearLayout.class);
    target.flightNumberEditText = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_edit_text, "field 'flightNumberEditText'", EditText.class);
    target.flightNumberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_text_input_layout, "field 'flightNumberTextInputLayout'", TextInputLayout.class);
    target.airportArea = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_area, "field 'airportArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flight_status_departure_airport, "field 'departureAirportTextView' and method 'didClickDepartureAirportTextView'");
    target.departureAirportTextView = Utils.castView(view, R.id.flight_status_departure_airport, "field 'departureAirportTextView'", TextView.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickDepartureAirportTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_arrival_airport, "field 'arrivalAirportTextView' and method 'didClickArrivalAirportTextView'");
    target.arrivalAirportTextView = Utils.castView(view, R.id.flight_status_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickArrivalAirportTextView();
      }
    });
    target.searchDateTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.flight_status_search_date_type_radio_group, "field 'searchDateTypeRadioGroup'", RadioGroup.class);
    target.searchDateLabel = Utils.findRequiredViewAsType(source, R.id.flight_status_search_date_label, "field 'searchDateLabel'", TextView.class);
    // The spinner is bound to two handlers, a selection handler and a touch handler, and both must
    // be removed in unbind.
    view = Utils.findRequiredView(source, R.id.flight_status_search_date, "field 'searchDateSpinner', method 'didItemSelect', and method 'didTouchBoardingDateSpinner'");
    target.searchDateSpinner = Utils.castView(view, R.id.flight_status_search_date, "field 'searchDateSpinner'", Spinner.class);
    view2131296523 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position p2 is passed on; the row id p3 and the child view p1 are
        // dropped, so the fragment must map positions to its own adapter data.
        target.didItemSelect(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The boolean from the fragment decides whether the touch is consumed: returning true
        // stops the spinner's own touch handling, so it will not open its drop-down, while false
        // lets it open as usual.
        return target.didTouchBoardingDateSpinner(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_weather_information, "field 'weatherInformationTextView' and method 'didClickWeatherInformation'");
    target.weatherInformationTextView = Utils.castView(view, R.id.international_flight_status_weather_information, "field 'weatherInformationTextView'", TextView.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickWeatherInformation();
      }
    });
    // From here on the views are bound only for their click handlers; the fragment keeps no field
    // for them, so they are reachable only through the fields of this class.
    view = Utils.findRequiredView(source, R.id.flight_status_search_button, "method 'didClickSearchButton'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickSearchButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_airports_image_view, "method 'didClickSwitchAirportButton'");
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickSwitchAirportButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_information_button, "method 'didClickInformationButton'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickInformationButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_apologize_button, "method 'didClickApologizeButton'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickApologizeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_codeshare_flights, "method 'didClickCodeshareFlights'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickCodeshareFlights();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_star_alliance, "method 'didClickStarAlliance'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickStarAlliance();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_email_service, "method 'didClickEmailService'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickEmailService();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_flight_irregularities, "method 'didClickFlightIrregularities'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickFlightIrregularities();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_certificate_issuance, "method 'didClickCertificateIssuance'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickCertificateIssuance();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InternationalSearchFragment target = this.target;
    // Guards against a second unbind, after which the view fields below would already be null and
    // the listener removals would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding itself no longer references the fragment, even though the
    // local copy is still used below.
    this.target = null;

    // Nulling the fragment's view fields releases its references to this view hierarchy, so the
    // views can be collected while the fragment lives on.
    target.flightNumberConditionButton = null;
    target.routeConditionButton = null;
    target.flightNumberArea = null;
    target.flightNumberEditText = null;
    target.flightNumberTextInputLayout = null;
    target.airportArea = null;
    target.departureAirportTextView = null;
    target.arrivalAirportTextView = null;
    target.searchDateTypeRadioGroup = null;
    target.searchDateLabel = null;
    target.searchDateSpinner = null;
    target.weatherInformationTextView = null;

    // Each anonymous listener captured the fragment, so removing it drops the view's reference
    // back to the fragment before the view field is cleared.
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    ((AdapterView<?>) view2131296523).setOnItemSelectedListener(null);
    view2131296523.setOnTouchListener(null);
    view2131296523 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
