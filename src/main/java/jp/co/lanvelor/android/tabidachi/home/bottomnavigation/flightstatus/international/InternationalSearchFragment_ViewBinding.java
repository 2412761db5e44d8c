/*
 * Looks up the flight-status search form's views under the root view by resource id, stores most
 * of them in the fragment's fields, and routes taps on sixteen views to the fragment's handler
 * methods. The constructor must run on the UI thread after the layout holding every listed id has
 * been inflated, because any missing id or mismatched view type throws at once. Each view that
 * gets a click listener is also kept in a private field here, so that unbind can later detach that
 * listener. unbind is meant to run once. It nulls the fragment's view fields and removes all
 * sixteen listeners, and a second call throws.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import jp.co.lanvelor.android.tabidachi.R;

public class InternationalSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled and whose handlers are called. unbind sets it to null,
   * and that null is how a repeated unbind is detected.
   */
  private InternationalSearchFragment target;

  /**
   * Holds the view only so that unbind can remove its click listener. The same view is also stored
   * in target.flightNumberConditionButton.
   */
  private View flightNumberConditionButtonView;

  private View routeConditionButtonView;

  private View departureAirportView;

  private View arrivalAirportView;

  private View departureRadioButtonAreaView;

  private View arrivalRadioButtonAreaView;

  private View searchDateView;

  private View weatherInformationView;

  /**
   * This field and every listener field after it have no matching fragment field, so these
   * references are the only ones kept for the views they hold.
   */
  private View searchButton;

  private View switchAirportsButton;

  private View informationButton;

  private View codeshareFlightsView;

  private View starAllianceView;

  private View emailServiceView;

  private View flightIrregularitiesView;

  private View certificateIssuanceView;

  /**
   * source is the root view searched for every id. target is final because each anonymous listener
   * captures it to call the handler. Lookups run in the order written, so the first absent id
   * stops the constructor and leaves every later view unbound.
   */
  @UiThread
  public InternationalSearchFragment_ViewBinding(final InternationalSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description string, if the id is
    // not found under source. castView then checks the type separately, so the same view can be
    // assigned as a Button and also kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.international_flight_status_flight_number_condition_button, "field 'flightNumberConditionButton' and method 'didClickFlightNumberConditionButton'");
    target.flightNumberConditionButton = Utils.castView(view, R.id.international_flight_status_flight_number_condition_button, "field 'flightNumberConditionButton'", Button.class);
    flightNumberConditionButtonView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before a re-enable
    // step, posted to the main thread after an earlier click, has run. A quick double tap
    // therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickFlightNumberConditionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_route_condition_button, "field 'routeConditionButton' and method 'didClickRouteConditionButton'");
    target.routeConditionButton = Utils.castView(view, R.id.international_flight_status_route_condition_button, "field 'routeConditionButton'", Button.class);
    routeConditionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickRouteConditionButton();
      }
    });
    // These four views get fields but no listener. findRequiredViewAsType finds and casts them in
    // one step, and nothing is kept here for unbind.
    target.flightNumberArea = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_area, "field 'flightNumberArea'", LinearLayout.class);
    target.flightNumberEditText = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_edit_text, "field 'flightNumberEditText'", EditText.class);
    target.flightNumberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_text_input_layout, "field 'flightNumberTextInputLayout'", TextInputLayout.class);
    target.airportArea = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_area, "field 'airportArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flight_status_departure_airport, "field 'departureAirportTextView' and method 'didClickDepartureAirportTextView'");
    target.departureAirportTextView = Utils.castView(view, R.id.flight_status_departure_airport, "field 'departureAirportTextView'", TextView.class);
    departureAirportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickDepartureAirportTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_arrival_airport, "field 'arrivalAirportTextView' and method 'didClickArrivalAirportTextView'");
    target.arrivalAirportTextView = Utils.castView(view, R.id.flight_status_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
    arrivalAirportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickArrivalAirportTextView();
      }
    });
    // The whole row layout takes the tap, not only the radio image. The image inside it is bound
    // separately below, as a field with no listener.
    view = Utils.findRequiredView(source, R.id.flight_status_departure_radio_button_area, "field 'departureRadioButtonArea' and method 'didClickDepartureRadioButton'");
    target.departureRadioButtonArea = Utils.castView(view, R.id.flight_status_departure_radio_button_area, "field 'departureRadioButtonArea'", LinearLayout.class);
    departureRadioButtonAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickDepartureRadioButton();
      }
    });
    target.departureRadioButtonImageView = Utils.findRequiredViewAsType(source, R.id.flight_status_departure_radio_button_image_view, "field 'departureRadioButtonImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flight_status_arrival_radio_button_area, "field 'arrivalRadioButtonArea' and method 'didClickArrivalRadioButton'");
    target.arrivalRadioButtonArea = Utils.castView(view, R.id.flight_status_arrival_radio_button_area, "field 'arrivalRadioButtonArea'", LinearLayout.class);
    arrivalRadioButtonAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickArrivalRadioButton();
      }
    });
    target.arrivalRadioButtonImageView = Utils.findRequiredViewAsType(source, R.id.flight_status_arrival_radio_button_image_view, "field 'arrivalRadioButtonImageView'", ImageView.class);
    // The handler name differs from the field name here. Taps on searchDateTextView call
    // didClickBoardingDateTextView.
    view = Utils.findRequiredView(source, R.id.flight_status_international_search_date, "field 'searchDateTextView' and method 'didClickBoardingDateTextView'");
    target.searchDateTextView = Utils.castView(view, R.id.flight_status_international_search_date, "field 'searchDateTextView'", TextView.class);
    searchDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickBoardingDateTextView();
      }
    });
    // The weather information view is a TextView, but it is wired for taps like the buttons above.
    view = Utils.findRequiredView(source, R.id.international_flight_status_weather_information, "field 'weatherInformationTextView' and method 'didClickWeatherInformation'");
    target.weatherInformationTextView = Utils.castView(view, R.id.international_flight_status_weather_information, "field 'weatherInformationTextView'", TextView.class);
    weatherInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickWeatherInformation();
      }
    });
    // From here on the views get only a click handler. The description names no field and no
    // target field is assigned, so no castView step is needed.
    view = Utils.findRequiredView(source, R.id.flight_status_search_button, "method 'didClickSearchButton'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSearchButton();
      }
    });
    // The handler is expected to swap the departure and arrival airports. This code only forwards
    // the tap to didClickSwitchAirportButton.
    view = Utils.findRequiredView(source, R.id.switch_airports_image_view, "method 'didClickSwitchAirportButton'");
    switchAirportsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSwitchAirportButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_information_button, "method 'didClickInformationButton'");
    informationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickInformationButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_codeshare_flights, "method 'didClickCodeshareFlights'");
    codeshareFlightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCodeshareFlights();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_star_alliance, "method 'didClickStarAlliance'");
    starAllianceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickStarAlliance();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_email_service, "method 'didClickEmailService'");
    emailServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickEmailService();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_flight_irregularities, "method 'didClickFlightIrregularities'");
    flightIrregularitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickFlightIrregularities();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_flight_status_certificate_issuance, "method 'didClickCertificateIssuance'");
    certificateIssuanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCertificateIssuance();
      }
    });
  }

  /**
   * unbind reads and clears this.target first, so a second call finds null and throws instead of
   * running twice. It dereferences every stored view, so it needs a binding whose constructor
   * completed.
   */
  @Override
  @CallSuper
  public void unbind() {
    InternationalSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fourteen view fields assigned in the constructor, so the fragment no longer holds
    // the views through them.
    target.flightNumberConditionButton = null;
    target.routeConditionButton = null;
    target.flightNumberArea = null;
    target.flightNumberEditText = null;
    target.flightNumberTextInputLayout = null;
    target.airportArea = null;
    target.departureAirportTextView = null;
    target.arrivalAirportTextView = null;
    target.departureRadioButtonArea = null;
    target.departureRadioButtonImageView = null;
    target.arrivalRadioButtonArea = null;
    target.arrivalRadioButtonImageView = null;
    target.searchDateTextView = null;
    target.weatherInformationTextView = null;

    // Every listener captured target. Removing each one breaks the path from view to listener to
    // fragment, and the reference kept here is then dropped as well.
    flightNumberConditionButtonView.setOnClickListener(null);
    flightNumberConditionButtonView = null;
    routeConditionButtonView.setOnClickListener(null);
    routeConditionButtonView = null;
    departureAirportView.setOnClickListener(null);
    departureAirportView = null;
    arrivalAirportView.setOnClickListener(null);
    arrivalAirportView = null;
    departureRadioButtonAreaView.setOnClickListener(null);
    departureRadioButtonAreaView = null;
    arrivalRadioButtonAreaView.setOnClickListener(null);
    arrivalRadioButtonAreaView = null;
    searchDateView.setOnClickListener(null);
    searchDateView = null;
    weatherInformationView.setOnClickListener(null);
    weatherInformationView = null;
    // These last eight views had no fragment field, so clearing the listener and this reference
    // removes every link the binding made to them.
    searchButton.setOnClickListener(null);
    searchButton = null;
    switchAirportsButton.setOnClickListener(null);
    switchAirportsButton = null;
    informationButton.setOnClickListener(null);
    informationButton = null;
    codeshareFlightsView.setOnClickListener(null);
    codeshareFlightsView = null;
    starAllianceView.setOnClickListener(null);
    starAllianceView = null;
    emailServiceView.setOnClickListener(null);
    emailServiceView = null;
    flightIrregularitiesView.setOnClickListener(null);
    flightIrregularitiesView = null;
    certificateIssuanceView.setOnClickListener(null);
    certificateIssuanceView = null;
  }
}
