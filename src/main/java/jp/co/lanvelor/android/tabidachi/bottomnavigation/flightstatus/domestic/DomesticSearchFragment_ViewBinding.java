/*
 * Binds a DomesticSearchFragment to its layout and routes user actions to it. The constructor
 * looks up each required view by id and stores the ones the fragment needs as its fields. It
 * attaches listeners that forward clicks, spinner selections and spinner touches to named fragment
 * methods. Every view given a listener is also kept here so that unbind can detach the listeners
 * and drop all references, which must happen once, after construction, and not again.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic;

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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

@SuppressWarnings("WeakerAccess")
public class DomesticSearchFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value marks the bindings as already released.
   */
  private DomesticSearchFragment target;

  /**
   * These references exist so that unbind can remove the listener set on each view.
   */
  private View routeConditionButtonView;
  private View flightNumberConditionButtonView;
  private View departureAirportView;
  private View arrivalAirportView;
  private View boardingDateSpinnerView;
  private View weatherInformationView;
  private View searchButtonView;
  private View informationButtonView;
  private View apologizeButtonView;
  private View switchAirportsImageView;
  private View emailServiceView;
  private View flightIrregularitiesView;
  private View certificateIssuanceView;

  /**
   * The lint suppression covers setting a touch listener on the spinner without the view also
   * handling performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public DomesticSearchFragment_ViewBinding(final DomesticSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text describes the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.domestic_flight_status_route_condition_button, "field 'routeConditionButton' and method 'didClickRouteConditionButton'");
    // castView checks the found view against Button before assigning it, and fails with the same
    // kind of message on a mismatch.
    target.routeConditionButton = Utils.castView(view, R.id.domestic_flight_status_route_condition_button, "field 'routeConditionButton'", Button.class);
    routeConditionButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickRouteConditionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.domestic_flight_status_flight_number_condition_button, "field 'flightNumberConditionButton' and method 'didClickFlightNumberConditionButton'");
    target.flightNumberConditionButton = Utils.castView(view, R.id.domestic_flight_status_flight_number_condition_button, "field 'flightNumberConditionButton'", Button.class);
    flightNumberConditionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickFlightNumberConditionButton();
      }
    });
    // Views with no handler are looked up and cast in a single call and need no stored reference
    // here.
    target.airportArea = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_area, "field 'airportArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flight_status_departure_airport, "field 'departureAirportTextView' and method 'didClickDepartureAirportTextView'");
    target.departureAirportTextView = Utils.castView(view, R.id.flight_status_departure_airport, "field 'departureAirportTextView'", TextView.class);
    departureAirportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickDepartureAirportTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_arrival_airport, "field 'arrivalAirportTextView' and method 'didClickArrivalAirportTextView'");
    target.arrivalAirportTextView = Utils.castView(view, R.id.flight_status_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
    arrivalAirportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickArrivalAirportTextView();
      }
    });
    target.flightNumberArea = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_area, "field 'flightNumberArea'", LinearLayout.class);
    target.flightNumberEditText = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_edit_text, "field 'flightNumberEditText'", EditText.class);
    target.flightNumberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_text_input_layout, "field 'flightNumberTextInputLayout'", TextInputLayout.class);
    target.boardingDateLabel = Utils.findRequiredViewAsType(source, R.id.flight_status_search_date_label, "field 'boardingDateLabel'", TextView.class);
    // This spinner gets two listeners, one for item selection and one for touch, and unbind
    // removes both.
    view = Utils.findRequiredView(source, R.id.flight_status_search_date, "field 'boardingDateSpinner', method 'didSelectItem', and method 'didTouchBoardingDateSpinner'");
    target.boardingDateSpinner = Utils.castView(view, R.id.flight_status_search_date, "field 'boardingDateSpinner'", Spinner.class);
    boardingDateSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.didSelectItem(p2);
      }

      // Clearing the selection triggers nothing in the fragment.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // If didTouchBoardingDateSpinner returns true, the touch is consumed and the spinner does not
    // handle it, so its dropdown does not open. A false return lets the spinner proceed normally.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.didTouchBoardingDateSpinner(p1);
      }
    });
    // The weather text view is both stored on the fragment and clickable, so it is bound the same
    // way as the condition buttons.
    view = Utils.findRequiredView(source, R.id.domestic_flight_status_weather_information, "field 'weatherInformationTextView' and method 'didClickWeatherInformation'");
    target.weatherInformationTextView = Utils.castView(view, R.id.domestic_flight_status_weather_information, "field 'weatherInformationTextView'", TextView.class);
    weatherInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickWeatherInformation();
      }
    });
    // Views bound only to a method are kept here for unbind but are never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.flight_status_search_button, "method 'search'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_information_button, "method 'didClickInformationButton'");
    informationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickInformationButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_apologize_button, "method 'didClickApologizeButton'");
    apologizeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickApologizeButton();
      }
    });
    // The switch-airports view uses the same debounced click forwarding as the buttons.
    view = Utils.findRequiredView(source, R.id.switch_airports_image_view, "method 'didClickSwitchAirportsImageButton'");
    switchAirportsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickSwitchAirportsImageButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.domestic_flight_status_email_service, "method 'didClickEmailService'");
    emailServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickEmailService();
      }
    });
    view = Utils.findRequiredView(source, R.id.domestic_flight_status_flight_irregularities, "method 'didClickFlightIrregularities'");
    flightIrregularitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickFlightIrregularities();
      }
    });
    view = Utils.findRequiredView(source, R.id.domestic_flight_status_certificate_issuance, "method 'didClickCertificateIssuance'");
    certificateIssuanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickCertificateIssuance();
      }
    });
  }

  /**
   * Subclass overrides are marked to call through to this method, so these views are still
   * released when a subclass adds bindings of its own.
   */
  @Override
  @CallSuper
  public void unbind() {
    DomesticSearchFragment target = this.target;
    // A second call fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the fragment outlive its views without keeping them
    // referenced.
    target.routeConditionButton = null;
    target.flightNumberConditionButton = null;
    target.airportArea = null;
    target.departureAirportTextView = null;
    target.arrivalAirportTextView = null;
    target.flightNumberArea = null;
    target.flightNumberEditText = null;
    target.flightNumberTextInputLayout = null;
    target.boardingDateLabel = null;
    target.boardingDateSpinner = null;
    target.weatherInformationTextView = null;

    // Each listener is set to null before its reference is dropped, so the views stop calling into
    // the fragment.
    routeConditionButtonView.setOnClickListener(null);
    routeConditionButtonView = null;
    flightNumberConditionButtonView.setOnClickListener(null);
    flightNumberConditionButtonView = null;
    departureAirportView.setOnClickListener(null);
    departureAirportView = null;
    arrivalAirportView.setOnClickListener(null);
    arrivalAirportView = null;
    ((AdapterView<?>) boardingDateSpinnerView).setOnItemSelectedListener(null);
    // The spinner needs both of its listeners removed: the item-selection listener just above and
    // the touch listener here.
    boardingDateSpinnerView.setOnTouchListener(null);
    boardingDateSpinnerView = null;
    weatherInformationView.setOnClickListener(null);
    weatherInformationView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    informationButtonView.setOnClickListener(null);
    informationButtonView = null;
    apologizeButtonView.setOnClickListener(null);
    apologizeButtonView = null;
    switchAirportsImageView.setOnClickListener(null);
    switchAirportsImageView = null;
    emailServiceView.setOnClickListener(null);
    emailServiceView = null;
    flightIrregularitiesView.setOnClickListener(null);
    flightIrregularitiesView = null;
    certificateIssuanceView.setOnClickListener(null);
    certificateIssuanceView = null;
  }
}
