/*
 * Wires a domestic search fragment's form to its views. It stores the buttons, airport text views,
 * flight number input, boarding date spinner and info texts in the fragment's fields, and routes
 * clicks, spinner selection and spinner touches to the fragment's methods. Each view that gets a
 * listener is also kept in a private field of this binding, because unbind must remove those
 * listeners after it nulls the fragment's fields; their anonymous classes hold the fragment. The
 * constructor must run once with the fragment's inflated view, and unbind only once after that.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import jp.co.lanvelor.android.tabidachi.R;

public class DomesticSearchFragment_ViewBinding implements Unbinder {
    private DomesticSearchFragment target;

    /**
     * Views that carry a listener, kept only so unbind can detach them; all of them are null after
     * unbind.
     */
    private View routeConditionButtonView;
    private View flightNumberConditionButtonView;
    private View departureAirportClickView;
    private View arrivalAirportClickView;
    private View boardingDateSpinnerView;
    private View peachAnnounceClickView;
    private View weatherInformationClickView;
    private View searchButtonView;
    private View informationButtonView;
    private View switchAirportsButtonView;
    private View emailServiceView;
    private View flightIrregularitiesView;
    private View certificateIssuanceView;

    /**
     * ClickableViewAccessibility is suppressed because of the touch listener on the spinner. Lint
     * expects an onTouch override to call performClick, but this one only forwards the event.
     */
    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public DomesticSearchFragment_ViewBinding(final DomesticSearchFragment target, View source) {
        this.target = target;

        View view;
        // Each field-plus-method binding does one findRequiredView, which throws
        // IllegalStateException with this description if the id is missing. It then calls
        // castView, which throws if the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.domestic_flight_status_route_condition_button, "field 'routeConditionButton' and method 'didClickRouteConditionButton'");
        target.routeConditionButton = Utils.castView(view, R.id.domestic_flight_status_route_condition_button, "field 'routeConditionButton'", Button.class);
        routeConditionButtonView = view;
        // DebouncingOnClickListener drops further debounced clicks until its posted re-enable runs
        // on the main thread, so a fast double tap calls didClickRouteConditionButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is ignored; each listener is tied to one fixed fragment
                // method.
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
        // airportArea is bound as a field with no listener, and a LinearLayout is required under
        // this id.
        target.airportArea = Utils.findRequiredViewAsType(source, R.id.flight_status_airport_area, "field 'airportArea'", LinearLayout.class);
        // The departure and arrival TextViews are both fields and click targets, so each needs a
        // stored view field here and a listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.flight_status_departure_airport, "field 'departureAirportTextView' and method 'didClickDepartureAirportTextView'");
        target.departureAirportTextView = Utils.castView(view, R.id.flight_status_departure_airport, "field 'departureAirportTextView'", TextView.class);
        departureAirportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickDepartureAirportTextView();
            }
        });
        view = Utils.findRequiredView(source, R.id.flight_status_arrival_airport, "field 'arrivalAirportTextView' and method 'didClickArrivalAirportTextView'");
        target.arrivalAirportTextView = Utils.castView(view, R.id.flight_status_arrival_airport, "field 'arrivalAirportTextView'", TextView.class);
        arrivalAirportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickArrivalAirportTextView();
            }
        });
        // The flight number area, edit text and TextInputLayout are bound as plain fields; this
        // binding sets no input handling on them.
        target.flightNumberArea = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_area, "field 'flightNumberArea'", LinearLayout.class);
        target.flightNumberEditText = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_edit_text, "field 'flightNumberEditText'", EditText.class);
        target.flightNumberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.flight_status_flight_number_text_input_layout, "field 'flightNumberTextInputLayout'", TextInputLayout.class);
        target.boardingDateLabel = Utils.findRequiredViewAsType(source, R.id.flight_status_domestic_search_date_label, "field 'boardingDateLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flight_status_domestic_search_date, "field 'boardingDateSpinner', method 'didSelectItem', and method 'didTouchBoardingDateSpinner'");
        target.boardingDateSpinner = Utils.castView(view, R.id.flight_status_domestic_search_date, "field 'boardingDateSpinner'", Spinner.class);
        boardingDateSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the selected position p2 is forwarded; the row view and row id are dropped.
                // A Spinner can report its initial selection through this listener during layout,
                // so didSelectItem may run without a user choice.
                target.didSelectItem(p2);
            }

            // Clearing the selection is ignored, so the fragment keeps whatever position it last
            // received.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The fragment's result decides whether the spinner sees the touch. If it returns
                // true, the touch is consumed and the spinner's own handling, such as opening its
                // drop-down, does not run.
                return target.didTouchBoardingDateSpinner(p1);
            }
        });
        // The expand text view gets both a field and a click handler; the second message view
        // bound next is a field only.
        view = Utils.findRequiredView(source, R.id.domestic_flight_status_peach_announce_expand_text_view, "field 'peachAnnounceExpandTextView' and method 'didClickPeachAnnounceExpandTextView'");
        target.peachAnnounceExpandTextView = Utils.castView(view, R.id.domestic_flight_status_peach_announce_expand_text_view, "field 'peachAnnounceExpandTextView'", TextView.class);
        peachAnnounceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickPeachAnnounceExpandTextView();
            }
        });
        target.peachAnnounceSecondMessageTextView = Utils.findRequiredViewAsType(source, R.id.domestic_flight_status_peach_announce_second_message_text_view, "field 'peachAnnounceSecondMessageTextView'", TextView.class);
        // The weather information view is both a TextView field and a click target, so it appears
        // in both the field clears and the listener removals in unbind.
        view = Utils.findRequiredView(source, R.id.domestic_flight_status_weather_information, "field 'weatherInformationTextView' and method 'didClickWeatherInformation'");
        target.weatherInformationTextView = Utils.castView(view, R.id.domestic_flight_status_weather_information, "field 'weatherInformationTextView'", TextView.class);
        weatherInformationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickWeatherInformation();
            }
        });
        // From here on, views are bound for clicks only and have no fragment field. The
        // description names just the method, and each view lives only in this binding's private
        // field.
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
        view = Utils.findRequiredView(source, R.id.switch_airports_image_view, "method 'didClickSwitchAirportsImageButton'");
        switchAirportsButtonView = view;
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

    @Override
    public void unbind() {
        DomesticSearchFragment target = this.target;
        // target is read into a local and nulled first, so a repeated unbind throws instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are cleared before listeners are removed. The stored views are separate
        // from these fields, so the listener removal below still reaches every view.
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
        target.peachAnnounceExpandTextView = null;
        target.peachAnnounceSecondMessageTextView = null;
        target.weatherInformationTextView = null;

        // Setting the click listener to null drops the anonymous listener, and with it the view's
        // reference to the fragment.
        routeConditionButtonView.setOnClickListener(null);
        routeConditionButtonView = null;
        flightNumberConditionButtonView.setOnClickListener(null);
        flightNumberConditionButtonView = null;
        departureAirportClickView.setOnClickListener(null);
        departureAirportClickView = null;
        arrivalAirportClickView.setOnClickListener(null);
        arrivalAirportClickView = null;
        ((AdapterView<?>) boardingDateSpinnerView).setOnItemSelectedListener(null);
        // The spinner had two listeners, so both the item-selected listener above and this touch
        // listener are removed before its view is released.
        boardingDateSpinnerView.setOnTouchListener(null);
        boardingDateSpinnerView = null;
        peachAnnounceClickView.setOnClickListener(null);
        peachAnnounceClickView = null;
        weatherInformationClickView.setOnClickListener(null);
        weatherInformationClickView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        informationButtonView.setOnClickListener(null);
        informationButtonView = null;
        switchAirportsButtonView.setOnClickListener(null);
        switchAirportsButtonView = null;
        emailServiceView.setOnClickListener(null);
        emailServiceView = null;
        flightIrregularitiesView.setOnClickListener(null);
        flightIrregularitiesView = null;
        certificateIssuanceView.setOnClickListener(null);
        certificateIssuanceView = null;
    }
}
