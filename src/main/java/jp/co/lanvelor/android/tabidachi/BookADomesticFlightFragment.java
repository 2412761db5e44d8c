/*
 * Domestic flight search form: it collects departure and arrival airports, one or two boarding
 * dates, passenger counts and boarding class into a shared SearchConfiguration, then opens that
 * configuration's search URL in a web view. onCreate builds the configuration and helpers, and
 * onCreateView binds the views and fills them, so the setup methods depend on onCreate having run
 * first. The airport picker and date results come back through onActivityResult, which writes each
 * value into both its label and the configuration. On submit, the chosen airports are saved to
 * shared preferences as JSON, and setupAirports restores them the next time the view is built.
 */
package jp.co.lanvelor.android.tabidachi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;
import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics;
import jp.co.lanvelor.android.tabidachi.bookaflight.AirportListApi;
import jp.co.lanvelor.android.tabidachi.bookaflight.AirportListViewActivity;
import jp.co.lanvelor.android.tabidachi.bookaflight.SearchConfiguration;
import jp.co.lanvelor.android.tabidachi.calendar.CalendarDialogFragment;
import jp.co.lanvelor.android.tabidachi.developerroom.UrlConverter;
import jp.co.lanvelor.android.tabidachi.mytickets.ColorManager;
import jp.co.lanvelor.android.tabidachi.util.CustomDateTimeFormatter;
import jp.co.lanvelor.android.tabidachi.util.Locale;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;

import org.joda.time.DateTime;

public class BookADomesticFlightFragment extends Fragment {

    /**
     * Request codes checked in onActivityResult; PICK_AIRPORT is sent by startAirportListActivity,
     * and the two date codes match results that carry a "selectedDate" extra.
     */
    public static final int PICK_AIRPORT = 1;
    public static final int OUTBOUND_BOARDING_DATE = 3;
    public static final int INBOUND_BOARDING_DATE = 4;
    /**
     * Shared-preference keys for the last searched airports; submitForm writes them and
     * setupAirports reads them, so both must keep using these keys.
     */
    public static final String DEPARTURE_AIRPORT = "departureAirport";
    public static final String ARRIVAL_AIRPORT = "arrivalAirport";
    @BindView(R.id.book_a_flight_domestic_layout) LinearLayout domesticLayout;
    @BindView(R.id.round_trip_switch) SwitchCompat roundTripSwitch;
    @BindView(R.id.departure_airport_text_view) TextView departureAirportTextView;
    @BindView(R.id.arrival_airport_text_view) TextView arrivalAirportTextView;
    @BindView(R.id.outbound_boarding_date_label_text_view) TextView outboundBoardingDateTextLabelView;
    @BindView(R.id.outbound_boarding_date_text_view) TextView outboundBoardingDateTextView;
    @BindView(R.id.inbound_boarding_date_view) LinearLayout inboundBoardingDateView;
    @BindView(R.id.inbound_boarding_date_text_view) TextView inboundBoardingDateTextView;
    @BindView(R.id.number_of_adults_spinner) Spinner numberOfAdultsSpinner;
    @BindView(R.id.number_of_children_spinner) Spinner numberOfChildrenSpinner;
    @BindView(R.id.number_of_infants_spinner) Spinner numberOfInfantsSpinner;
    @BindView(R.id.boarding_class_spinner) Spinner boardingClassSpinner;
    private AdobeAnalytics analytics;
    private ServiceLocator serviceLocator;
    private String domesticUrl;
    /**
     * Holds every search parameter: each listener and result handler writes into it, and
     * submitForm reads it to build the URL. It is public, so other classes can also read or change
     * it.
     */
    public SearchConfiguration searchConfiguration;
    private SharedPreferences sharedPreferences;
    private Gson gson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceLocator = ANAApplication.getServiceLocator(getActivity());
        analytics = serviceLocator.getAnalytics();
        sharedPreferences = getActivity().getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE);
        domesticUrl = getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_SEARCH_URL);
        // The outbound date defaults to now and the inbound date to now plus one day, so a
        // fragment created on the 10th starts with the 10th and the 11th.
        searchConfiguration = SearchConfiguration
                .searchConfigurationBuilder()
                .outboundBoardingDate(DateTime.now())
                .inboundBoardingDate(DateTime.now().plusDays(1))
                .baseUrl(domesticUrl)
                .build();
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.book_a_domestic_flight, container, false);
        ButterKnife.bind(this, view);
        setupAirports();
        setupBoardingDate();
        setupRoundTripSwitch();
        setupSpinners();

        return view;
    }

    /**
     * Restores the airports saved by submitForm. With no saved entry, both sides fall back to the
     * JSON of DomesticAirport.HND, so the first run shows the same airport for departure and
     * arrival. Each side's label and IATA code are set together, so the view and
     * searchConfiguration agree.
     */
    void setupAirports() {
        String defaultDepartureAirportJson = gson.toJson(DomesticAirport.HND);
        String defaultArrivalAirportJson = gson.toJson(DomesticAirport.HND);
        String prefDepartureAirport = sharedPreferences.getString(DEPARTURE_AIRPORT, defaultDepartureAirportJson);
        DomesticAirport jsonDepartureAirport = gson.fromJson(prefDepartureAirport, DomesticAirport.class);
        String prefArrivalAirport = sharedPreferences.getString(ARRIVAL_AIRPORT, defaultArrivalAirportJson);
        DomesticAirport jsonArrivalAirport = gson.fromJson(prefArrivalAirport, DomesticAirport.class);
        departureAirportTextView.setText(getText(jsonDepartureAirport.getNameResourceId()));
        searchConfiguration.departureAirport = jsonDepartureAirport.getIataCode();
        arrivalAirportTextView.setText(getText(jsonArrivalAirport.getNameResourceId()));
        searchConfiguration.arrivalAirport = jsonArrivalAirport.getIataCode();
    }

    /**
     * Shows the dates currently held in searchConfiguration; on the first view these are the
     * defaults set in onCreate.
     */
    private void setupBoardingDate() {
        String formattedOutboundBoardingDate = CustomDateTimeFormatter.formatDateTimeToString(searchConfiguration.outboundBoardingDate);
        String formattedInboundBoardingDate = CustomDateTimeFormatter.formatDateTimeToString(searchConfiguration.inboundBoardingDate);
        outboundBoardingDateTextView.setText(formattedOutboundBoardingDate);
        inboundBoardingDateTextView.setText(formattedInboundBoardingDate);
    }

    /**
     * Only toggles trigger this. When checked, it shows the return-date row and relabels the first
     * date as outbound; when unchecked, it hides the row and uses the plain boarding-date label.
     * isRoundTrip is kept in step either way.
     */
    private void setupRoundTripSwitch() {
        roundTripSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    outboundBoardingDateTextLabelView.setText(getActivity().getText(R.string.outbound_boarding_date));
                    inboundBoardingDateView.setVisibility(View.VISIBLE);
                    searchConfiguration.isRoundTrip = true;
                } else {
                    outboundBoardingDateTextLabelView.setText(getActivity().getText(R.string.boarding_date));
                    inboundBoardingDateView.setVisibility(View.GONE);
                    searchConfiguration.isRoundTrip = false;
                }
            }
        });
    }

    private void setupSpinners() {
        setUpNumberOfPassengersSpinner(numberOfAdultsSpinner, NumberOfPassengerAdapter.PassengerType.ADULT);
        setUpNumberOfPassengersSpinner(numberOfChildrenSpinner, NumberOfPassengerAdapter.PassengerType.CHILD);
        setUpNumberOfPassengersSpinner(numberOfInfantsSpinner, NumberOfPassengerAdapter.PassengerType.INFANT);
        setUpBoardingClassSpinner();
    }

    /**
     * The spinner position is used directly as the passenger count, so the adapter's items must
     * start at zero. Adults start at position 1, which means one adult; children and infants keep
     * the adapter's first position.
     */
    private void setUpNumberOfPassengersSpinner(final Spinner spinner, final NumberOfPassengerAdapter.PassengerType passengerType) {
        spinner.setAdapter(new NumberOfPassengerAdapter(getContext(), passengerType));
        if (passengerType == NumberOfPassengerAdapter.PassengerType.ADULT) spinner.setSelection(1);
        configureDropDownArrow(spinner);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Builds the spoken count that is appended to each type's accessibility label:
                // position 2 gives "2名" when the language is Japanese and "2" otherwise.
                String numberOfPassengers;
                if(Locale.currentLanguageIsJapanese()){
                    numberOfPassengers = position + "名";
                } else {
                    numberOfPassengers = String.valueOf(position);
                }
                spinner.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                switch (passengerType) {
                    case ADULT:
                        searchConfiguration.numberOfAdults = position;
                        spinner.setContentDescription(getString(R.string.accessibility_number_of_adults) + numberOfPassengers);
                        break;
                    case CHILD:
                        searchConfiguration.numberOfChildren = position;
                        spinner.setContentDescription(getString(R.string.accessibility_number_of_children) + numberOfPassengers);
                        break;
                    case INFANT:
                        searchConfiguration.numberOfInfants = position;
                        spinner.setContentDescription(getString(R.string.accessibility_number_of_infants) + numberOfPassengers);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The item order fixes the mapping in the listener below: position 0 is Economy and every
     * other position is PremiumClass, so adding a class also needs that ternary changed.
     */
    private void setUpBoardingClassSpinner() {
        final List<String> boardingClassList = new ArrayList<>();
        boardingClassList.add(getString(R.string.economy));
        boardingClassList.add(getString(R.string.premium));
        ArrayAdapter<String> boardingClassAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item,
                boardingClassList);
        boardingClassAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        configureDropDownArrow(boardingClassSpinner);
        boardingClassSpinner.setAdapter(boardingClassAdapter);
        boardingClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                boardingClassSpinner.setContentDescription(getString(R.string.accessibility_boarding_class) + boardingClassList.get(position));
                boardingClassSpinner.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                searchConfiguration.boardingClass = (position == 0) ? SearchConfiguration.BoardingClass.Economy
                        : SearchConfiguration.BoardingClass.PremiumClass;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Tints the spinner background with the inverse primary text colour; SRC_ATOP keeps the
     * drawable's shape and replaces its colour.
     */
    private void configureDropDownArrow(Spinner spinner) {
        int color = ColorManager.color(R.color.textColorPrimaryInverse, getContext());
        spinner.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled picker, leaves searchConfiguration and the labels
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PICK_AIRPORT:
                processSelectedAirport(data);
                break;
            case OUTBOUND_BOARDING_DATE:
                // The extra is cast straight to DateTime, so the result must carry a DateTime
                // under "selectedDate".
                searchConfiguration.outboundBoardingDate = (DateTime) data.getSerializableExtra("selectedDate");
                String formattedDate = CustomDateTimeFormatter.formatDateTimeToString(searchConfiguration.outboundBoardingDate);
                outboundBoardingDateTextView.setText(formattedDate);
                break;
            case INBOUND_BOARDING_DATE:
                searchConfiguration.inboundBoardingDate = (DateTime) data.getSerializableExtra("selectedDate");
                String formattedInboundDate = CustomDateTimeFormatter.formatDateTimeToString(searchConfiguration.inboundBoardingDate);
                inboundBoardingDateTextView.setText(formattedInboundDate);
                break;
            default:
                break;
        }
    }

    /**
     * When "isDepartureAirport" is absent, the result is treated as a departure choice.
     * "ChosenAirport" must hold a DomesticAirport, and its label and IATA code are updated
     * together.
     */
    private void processSelectedAirport(Intent data) {
        boolean isDepartureAirport = data.getBooleanExtra("isDepartureAirport", true);
        DomesticAirport airport = (DomesticAirport) data.getSerializableExtra("ChosenAirport");
        if (isDepartureAirport) {
            departureAirportTextView.setText(getText(airport.getNameResourceId()));
            searchConfiguration.departureAirport = airport.getIataCode();
        } else {
            arrivalAirportTextView.setText(getText(airport.getNameResourceId()));
            searchConfiguration.arrivalAirport = airport.getIataCode();
        }
    }

    @OnClick(R.id.departure_airport_text_view)
    void didClickDepartureAirportTextView() {
        startAirportListActivity(true);
    }

    @OnClick(R.id.switch_airports_image_view)
    void didClickSwitchAirportsImageView() {
        // Swaps the labels and the IATA codes in parallel so the screen and the search still
        // match; departure A with arrival B becomes departure B with arrival A.
        CharSequence tmpText = arrivalAirportTextView.getText();
        arrivalAirportTextView.setText(departureAirportTextView.getText());
        departureAirportTextView.setText(tmpText);

        String anaAirportCodeTmp = searchConfiguration.arrivalAirport;
        searchConfiguration.arrivalAirport = searchConfiguration.departureAirport;
        searchConfiguration.departureAirport = anaAirportCodeTmp;
    }

    @OnClick(R.id.arrival_airport_text_view)
    void didClickArrivalAirportTextView() {
        startAirportListActivity(false);
    }

    /**
     * The flag travels to AirportListViewActivity under "isDepartureAirport" and is read back in
     * processSelectedAirport to decide which side to update.
     */
    private void startAirportListActivity(boolean isDeparture) {
        Intent intent = new Intent(getActivity(), AirportListViewActivity.class);
        intent.putExtra("isDepartureAirport", isDeparture);
        startActivityForResult(intent, PICK_AIRPORT);
    }

    @OnClick(R.id.outbound_boarding_date_text_view)
    void didClickOutboundBoardingDateTextView() {
        // Opens the calendar at the date currently held, and "isOutBound" tells it which leg is
        // being chosen.
        CalendarDialogFragment calendarDialog = new CalendarDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOutBound", true);
        args.putSerializable("displayDate", searchConfiguration.outboundBoardingDate);
        showCalendar(calendarDialog, args);
    }

    @OnClick(R.id.inbound_boarding_date_text_view)
    void didClickInboundBoardingDateTextView() {
        CalendarDialogFragment calendarDialog = new CalendarDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOutBound", false);
        args.putSerializable("displayDate", searchConfiguration.inboundBoardingDate);
        showCalendar(calendarDialog, args);
    }

    /**
     * Registers this fragment as the dialog's target with request code 100 before showing it, so
     * the dialog can send its result back here.
     */
    void showCalendar(CalendarDialogFragment calendarDialog, Bundle args) {
        calendarDialog.setArguments(args);
        calendarDialog.setTargetFragment(this, 100);
        calendarDialog.show(getFragmentManager(), "CalendarDialogFragment");
    }

    @OnClick(R.id.book_a_flight_button)
    void submitForm() {
        // Posts the analytics event first. It then looks up full airport objects for the two IATA
        // codes and saves them as JSON under the keys setupAirports reads, so the next view
        // restores this search's airports.
        analytics.post(R.string.analytics_book_a_flight_domestic_search);

        AirportListApi airportListApi = serviceLocator.getBookAFlightAirportListApi();
        DomesticAirport departureAirport = airportListApi.getAirportByIataCode(searchConfiguration.departureAirport);
        DomesticAirport arrivalAirport = airportListApi.getAirportByIataCode(searchConfiguration.arrivalAirport);
        sharedPreferences.edit().putString(DEPARTURE_AIRPORT, gson.toJson(departureAirport)).apply();
        sharedPreferences.edit().putString(ARRIVAL_AIRPORT, gson.toJson(arrivalAirport)).apply();

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The search URL comes from searchConfiguration and passes through
        // UrlConverter.convertForDebug before going to WebViewActivity, which is told the page
        // needs no password.
        intent.putExtra("url", UrlConverter.convertForDebug(searchConfiguration.searchUrl(), getActivity()));
        intent.putExtra("isUrlPasswordProtected", false);
        startActivity(intent);
    }
}
