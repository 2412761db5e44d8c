/*
 * Collects international flight status search criteria and sends them to FlightStatusApi. The
 * criteria are a day from a five-day window, whether that day is a departure or an arrival date,
 * and either a flight number or a departure/arrival airport pair. onCreate pulls dependencies from
 * the service locator and seeds searchDate, so it must run before onCreateView, which binds views
 * and builds the date spinner. Clicks update the shared state fields, and airport picks come back
 * through onActivityResult. The search button shows the parent's loading spinner and hands
 * callback lambdas to the API. Success turns results into display info for the parent
 * FlightStatusFragment to navigate with; failure hides the spinner and shows a toast.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnItemSelected
import butterknife.OnTouch

import com.google.firebase.analytics.FirebaseAnalytics

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DetailsViewModelFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DisplayInfo.InternationalResultDetailsDisplayInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DisplayInfo.InternationalResultListDisplayInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusApi
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusEnums.SearchConditionType
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusEnums.SearchDateType
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusInfoByRoute
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusMessageHandler
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.RouteCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SummaryViewModelFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.region.RegionSelectActivity
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.mytickets.ColorManager
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.ANAToast
import jp.co.lanvelor.android.tabidachi.util.DrawableManager
import jp.co.lanvelor.android.tabidachi.util.Locale
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

import org.joda.time.DateTime

/**
 * The spinner setup, parent lookup and display-info builders are open, so a subclass can replace
 * how dates are offered, how the parent is reached and how results are converted.
 */
open class InternationalSearchFragment : Fragment() {
    private lateinit var flightStatusApi: FlightStatusApi

    @BindView(R.id.international_flight_status_boarding_date_spinner)
    lateinit var searchDateSpinner: Spinner

    @BindView(R.id.flight_status_search_date_type_radio_group)
    lateinit var searchDateTypeRadioGroup: RadioGroup

    @BindView(R.id.flight_status_search_date_label)
    lateinit var searchDateLabel: TextView

    @BindView(R.id.flight_status_flight_number_text_input_layout)
    lateinit var flightNumberTextInputLayout: TextInputLayout

    @BindView(R.id.flight_status_flight_number_edit_text)
    lateinit var flightNumberEditText: EditText

    @BindView(R.id.flight_status_airport_area)
    lateinit var airportArea: LinearLayout

    @BindView(R.id.flight_status_departure_airport)
    lateinit var departureAirportTextView: TextView

    @BindView(R.id.flight_status_arrival_airport)
    lateinit var arrivalAirportTextView: TextView

    @BindView(R.id.flight_status_flight_number_area)
    lateinit var flightNumberArea: LinearLayout

    @BindView(R.id.international_flight_status_flight_number_condition_button)
    lateinit var flightNumberConditionButton: Button

    @BindView(R.id.international_flight_status_route_condition_button)
    lateinit var routeConditionButton: Button

    @BindView(R.id.international_flight_status_weather_information)
    lateinit var weatherInformationTextView: TextView

    /**
     * Starts as the current local time in onCreate, then follows the spinner selection.
     * setupSearchDateSpinner pulls it back to today when it drifts outside the five-day window.
     */
    lateinit var searchDate: DateTime
    /**
     * Always five entries, from two days back to two days ahead, with today at index 2. Its
     * indexes match the spinner adapter's positions because both are built from this same list on
     * every setup.
     */
    lateinit private var searchDateList: List<DateTime>
    private lateinit var summaryViewModelFactory: SummaryViewModelFactory
    private lateinit var detailsViewModelFactory: DetailsViewModelFactory
    private lateinit var messageHandler: FlightStatusMessageHandler
    lateinit private var timeSource: TimeSource
    lateinit private var analytics: AdobeAnalytics
    /**
     * These four fields outlive the view, so a recreated view shows the same airports. Both
     * airports stay UNSELECTED until a pick returns through onActivityResult.
     */
    var searchDateType = SearchDateType.DEPARTURE
    var searchConditionType = SearchConditionType.FLIGHT_NUMBER
    var departureAirport = InternationalAirport.UNSELECTED
    var arrivalAirport = InternationalAirport.UNSELECTED
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locator is reached through the host activity, so this fragment must be attached
        // before onCreate runs.
        val serviceLocator = ANAApplication.getServiceLocator(activity)
        timeSource = serviceLocator.timeSource
        analytics = serviceLocator.analytics
        flightStatusApi = serviceLocator.flightStatusApi
        summaryViewModelFactory = serviceLocator.summaryViewModelFactory
        detailsViewModelFactory = serviceLocator.detailsViewModelFactory
        messageHandler = serviceLocator.flightStatusMessageHandler
        // Seeds the date so the first setupSearchDateSpinner call has a value to match against a
        // row.
        searchDate = timeSource.localNow()
        firebaseAnalytics = serviceLocator.firebaseAnalytics
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.international_flight_status, container, false)
        // Every @BindView field and @OnClick handler depends on this bind, so no bound view may be
        // touched before it.
        ButterKnife.bind(this, view)

        flightNumberTextInputLayout.hint = getString(R.string.flight_status_international_flight_number_label)
        flightNumberTextInputLayout.contentDescription = getString(R.string.accessibility_flight_status_international_flight_number_label)

        // Reads the fields rather than fixed text, so a view rebuilt while this instance lives
        // still shows the airports chosen earlier.
        departureAirportTextView.text = getString(departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(arrivalAirport.nameResourceId)

        searchDateLabel.text = getString(R.string.flight_status_search_date_label)
        // The radio listener must be set here, after binding; the spinner setup also needs
        // timeSource and searchDate from onCreate.
        setupSearchDateTypeRadioGroup()
        setupSearchDateSpinner()
        // The weather link is shown only when the app language is Japanese and is removed from
        // layout otherwise.
        weatherInformationTextView.visibility = if (Locale.currentLanguageIsJapanese()) View.VISIBLE else View.GONE

        val bundle = Bundle()
        bundle.putString("fragment_name", "InternationalSearchFragment")
        firebaseAnalytics.logEvent("fragment_on_create_view", bundle)

        return view
    }

    /**
     * Request codes reuse SearchDateType ordinals: DEPARTURE.ordinal means a departure airport
     * pick and ARRIVAL.ordinal an arrival pick. A result other than RESULT_OK, such as backing out
     * of the picker, leaves both airports unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == SearchDateType.DEPARTURE.ordinal) {
            if (data != null) {
                // The result is expected to carry a serialized InternationalAirport under
                // "chosenAirport"; a null data intent is skipped by the check above.
                departureAirport = data.getSerializableExtra("chosenAirport") as InternationalAirport
                departureAirportTextView.setText(departureAirport.nameResourceId)
            }
        } else if (requestCode == SearchDateType.ARRIVAL.ordinal) {
            if (data != null) {
                arrivalAirport = data.getSerializableExtra("chosenAirport") as InternationalAirport
                arrivalAirportTextView.setText(arrivalAirport.nameResourceId)
            }
        }
    }

    @OnClick(R.id.flight_status_search_button)
    fun didClickSearchButton() {
        // The loading spinner is shown before either request starts; every callback lambda below
        // hides it again on success or failure.
        parentFragment().showLoadingSpinnerView()
        when (searchConditionType) {
            SearchConditionType.FLIGHT_NUMBER -> {
                analytics.post(R.string.analytics_flight_status_search_num_int)
                val userGestureBundle = Bundle()
                userGestureBundle.putString("user_gesture_name", "Tap InternationalFlightNumberSearchButton")
                firebaseAnalytics.logEvent("user_gesture", userGestureBundle)
                // The flight number is passed as typed, with no trimming or validation in this
                // method.
                val searchConfiguration = SearchConfiguration.InternationalFlightSearchConfiguration(
                        searchDate = searchDate,
                        searchDateType = searchDateType,
                        flightNumber = flightNumberEditText.text.toString())
                // The callback receives the flight success handler, the airport-info fetcher and
                // the shared failure handler. The API decides when each one runs.
                flightStatusApi.fetchByFlight(context, FlightCallback(onFetchByFlightSuccess, fetchAirportInfo, onFetchFailure), searchConfiguration)
            }
            SearchConditionType.ROUTE -> {
                analytics.post(R.string.analytics_flight_status_search_air_int)
                val userGestureBundle = Bundle()
                userGestureBundle.putString("user_gesture_name", "Tap InternationalRouteSearchButton")
                firebaseAnalytics.logEvent("user_gesture", userGestureBundle)
                // Route search sends both airports as they stand, including UNSELECTED if the user
                // never picked one.
                val searchConfiguration = SearchConfiguration.InternationalRouteSearchConfiguration(
                        departureAirport = departureAirport,
                        arrivalAirport = arrivalAirport,
                        searchDate = searchDate,
                        searchType = searchDateType
                )
                flightStatusApi.fetchByRoute(context, RouteCallback(onFetchByRouteSuccess, fetchAirportInfo, onFetchFailure), searchConfiguration)
            }
        }
    }

    /**
     * Switches to flight number mode: only the flight number area is visible, and this button
     * takes the selected styling and accessibility label.
     */
    @OnClick(R.id.international_flight_status_flight_number_condition_button)
    fun didClickFlightNumberConditionButton() {
        val firebaseAnalyticsBundle = Bundle()
        firebaseAnalyticsBundle.putString("user_gesture_name", "Tap InternationalFlightNumberConditionButton")
        firebaseAnalytics.logEvent("user_gesture", firebaseAnalyticsBundle)

        searchConditionType = SearchConditionType.FLIGHT_NUMBER
        flightNumberArea.visibility = View.VISIBLE
        airportArea.visibility = View.GONE
        // Styling needs a context, so when the fragment is detached it is skipped. The mode and
        // visibility changes above still apply.
        context?.let {
            routeConditionButton.setTextColor(ColorManager.color(R.color.primary, it))
            routeConditionButton.background = DrawableManager.drawable(R.drawable.unselected_ripple, it)
            routeConditionButton.contentDescription = null

            flightNumberConditionButton.setTextColor(ColorManager.color(R.color.textColorPrimary, it))
            flightNumberConditionButton.background = DrawableManager.drawable(R.drawable.primary_ripple, it)
            flightNumberConditionButton.contentDescription = getString(R.string.accessibility_selected_flight_number_button)
        }
    }

    /**
     * Mirror of the flight number toggle: shows the airport area and moves the selected styling
     * and spoken label to the route button.
     */
    @OnClick(R.id.international_flight_status_route_condition_button)
    fun didClickRouteConditionButton() {
        val firebaseAnalyticsBundle = Bundle()
        firebaseAnalyticsBundle.putString("user_gesture_name", "Tap InternationalRouteConditionButton")
        firebaseAnalytics.logEvent("user_gesture", firebaseAnalyticsBundle)

        searchConditionType = SearchConditionType.ROUTE
        flightNumberArea.visibility = View.GONE
        airportArea.visibility = View.VISIBLE
        context?.let {
            routeConditionButton.setTextColor(ColorManager.color(R.color.textColorPrimary, it))
            routeConditionButton.background = DrawableManager.drawable(R.drawable.primary_ripple, it)
            routeConditionButton.contentDescription = getString(R.string.accessibility_selected_route_button)

            flightNumberConditionButton.setTextColor(ColorManager.color(R.color.primary, it))
            flightNumberConditionButton.background = DrawableManager.drawable(R.drawable.unselected_ripple, it)
            flightNumberConditionButton.contentDescription = null
        }
    }

    @OnClick(R.id.flight_status_departure_airport)
    fun didClickDepartureAirportTextView() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalDepartureAirportTextView")
        firebaseAnalytics.logEvent("user_gesture", bundle)

        // The request code marks this pick as the departure airport, so onActivityResult updates
        // departureAirport.
        startActivityForResult(Intent(activity, RegionSelectActivity::class.java), SearchDateType.DEPARTURE.ordinal)
    }

    @OnClick(R.id.flight_status_arrival_airport)
    fun didClickArrivalAirportTextView() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalArrivalAirportTextView")
        firebaseAnalytics.logEvent("user_gesture", bundle)

        // ARRIVAL.ordinal as the request code routes the returned airport to arrivalAirport in
        // onActivityResult.
        startActivityForResult(Intent(activity, RegionSelectActivity::class.java), SearchDateType.ARRIVAL.ordinal)
    }

    @OnClick(R.id.flight_status_switch_airport_button)
    fun didClickSwitchAirportButton() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalSwitchAirportsImageButton")
        firebaseAnalytics.logEvent("user_gesture", bundle)

        // Swaps through a temporary, so UNSELECTED values swap too. Both labels are refreshed
        // because each one now names the other airport.
        val keepStartPoint = departureAirport
        departureAirport = arrivalAirport
        arrivalAirport = keepStartPoint
        departureAirportTextView.setText(departureAirport.nameResourceId)
        arrivalAirportTextView.setText(arrivalAirport.nameResourceId)
    }

    @OnClick(R.id.international_flight_status_information_button)
    fun didClickInformationButton() {
        analytics.post(R.string.analytics_flight_status_opeinfo_int)
        // Each information link opens WebViewActivity with the page URL from a string resource
        // under the "url" extra.
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_INFORMATION))
        startActivity(intent)
    }

    @OnClick(R.id.flight_status_airport_weather_forecast)
    fun didClickApologizeButton() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_APOLOGIZE_INT))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_codeshare_ear)
    fun didClickCodeshareFlights() {
        analytics.post(R.string.analytics_flight_status_codeshare_int)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_CODESHARE_FLIGHTS))
        // Only the codeshare page sets "withSSO" to false; the other WebViewActivity intents here
        // do not set it at all.
        intent.putExtra("withSSO", false)
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_star_alliance)
    fun didClickStarAlliance() {
        analytics.post(R.string.analytics_flight_status_star_int)
        // Unlike the other links, this one leaves the app with an ACTION_VIEW intent, so whichever
        // app handles the URL opens it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_STAR_ALLIANCE))))
    }

    @OnClick(R.id.international_flight_status_weather_information)
    fun didClickWeatherInformation() {
        analytics.post(R.string.analytics_flight_status_weather_int)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_INTERNATIONAL_WEATHER_INFORMATION))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_email_service)
    fun didClickEmailService() {
        analytics.post(R.string.analytics_flight_status_mailservice_int)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_EMAIL_SERVICE))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_flight_irregularities)
    fun didClickFlightIrregularities() {
        analytics.post(R.string.analytics_flight_status_support_int)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_FLIGHT_IRREGULARITIES))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_certificate_issuance)
    fun didClickCertificateIssuance() {
        analytics.post(R.string.analytics_flight_status_certificate_int)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_CERTIFICATE_ISSUANCE))
        startActivity(intent)
    }

    private fun setupSearchDateTypeRadioGroup() {
        // searchDateType changes only when the checked button changes. The group's initial check
        // is never read, so until the user taps, the field keeps its own value.
        searchDateTypeRadioGroup.setOnCheckedChangeListener { _, id ->
            val firebaseAnalyticsBundle = Bundle()
            firebaseAnalyticsBundle.putString("user_gesture_name", "Tap InternationalSearchDateTypeRadioGroup")
            firebaseAnalytics.logEvent("user_gesture", firebaseAnalyticsBundle)

            when (id) {
                R.id.flight_status_departure_radio_button -> searchDateType = SearchDateType.DEPARTURE
                // An id matching neither radio button leaves searchDateType as it was.
                R.id.flight_status_arrival_radio_button -> searchDateType = SearchDateType.ARRIVAL
            }
        }
    }

    /**
     * Rebuilds the window from the clock on every call. For example, if now is the 10th, the rows
     * are the 8th through the 12th and row 2 is the 10th.
     */
    open fun setupSearchDateSpinner() {
        val dates = arrayOf(timeSource.localNow().minusDays(2), timeSource.localNow().minusDays(1), timeSource.localNow(), timeSource.localNow().plusDays(1), timeSource.localNow().plusDays(2))
        searchDateList = dates.toList()
        val dateStringList = searchDateList.map {
            // Each date is formatted with the yyyyMdE pattern from resources, so the label format
            // can vary by language.
            val yyyyMdEFormat = getString(R.string.yyyyMdE)
            it.format(yyyyMdEFormat)
        }

        val searchDateSpinnerAdapter = ArrayAdapter<String>(context, R.layout.flight_status_spinner_item, dateStringList)
        searchDateSpinnerAdapter.setDropDownViewResource(R.layout.flight_status_spinner_dropdown_item)
        // The arrow tint is reapplied on each rebuild, before the adapter is attached.
        configureDropDownArrow()
        searchDateSpinner.adapter = searchDateSpinnerAdapter

        // Picks the row whose day equals searchDate. If searchDate falls outside the five-day
        // window, it is first reset to today's row.
        if (searchDateList.none { searchDate.isDateEqualTo(it) }) {
            searchDate = searchDateList[2]
        }
        // This can never be -1, because the reset above guarantees searchDate matches a row. Only
        // the calendar day is compared, not the time.
        val defaultDateSelection = searchDateList.indexOfFirst { searchDate.isDateEqualTo(it) }
        searchDateSpinner.setSelection(defaultDateSelection)
    }

    @OnTouch(R.id.international_flight_status_boarding_date_spinner)
    fun didTouchBoardingDateSpinner(motionEvent: MotionEvent): Boolean {
        val firebaseAnalyticsBundle = Bundle()
        firebaseAnalyticsBundle.putString("user_gesture_name", "Tap InternationalBoardingDateSpinner")
        firebaseAnalytics.logEvent("user_gesture", firebaseAnalyticsBundle)

        // Rebuilding on finger lift means a window opened after midnight is recentred on the new
        // day. If the kept date fell out of range, it snaps to today.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            setupSearchDateSpinner()
        }
        // Returning false lets the Spinner handle the touch itself and open its dropdown.
        return false
    }

    @OnItemSelected(R.id.international_flight_status_boarding_date_spinner)
    fun didItemSelect(position: Int) {
        // The position indexes searchDateList, which matches the adapter, so selecting a row and
        // calling setSelection during setup both keep searchDate in step.
        searchDate = searchDateList[position]
    }

    /**
     * The callbacks are properties created with the fragment and capturing it, so they read its
     * state, such as the airports and searchDate, at the moment they run.
     */
    val onFetchByFlightSuccess: (List<FlightStatusInfoByFlight>, List<AirportInfo>?) -> Unit = { flightStatusInfo: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>? ->
        parentFragment().hideLoadingSpinnerView()
        val displayInfo = createResultDetailsDisplayInfo(flightStatusInfo, airportInfoList)
        parentFragment().transitionToDetailsFromSearchScreen(displayInfo)
    }

    /**
     * Route results go to the list screen, while flight-number results go straight to the details
     * screen.
     */
    val onFetchByRouteSuccess: (List<FlightStatusInfoByRoute>, List<AirportInfo>?) -> Unit = { flightStatusInfo: List<FlightStatusInfoByRoute>, airportInfoList: List<AirportInfo>? ->
        parentFragment().hideLoadingSpinnerView()
        val displayInfo = createResultListDisplayInfo(flightStatusInfo, airportInfoList)
        parentFragment().transitionToListScreen(displayInfo)
    }

    /**
     * The error code becomes a user message through messageHandler. The toast is shown only while
     * an activity is attached, but the spinner is hidden either way.
     */
    val onFetchFailure: (errorCode: String) -> Unit = { errorCode: String ->
        parentFragment().hideLoadingSpinnerView()
        val message = messageHandler.getDisplayMessage(errorCode)
        activity?.let {
            ANAToast(it, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Passed to both callback types for the API to call with its own AirportInfoCallback. It
     * always sends the current departure and arrival IATA codes as an international lookup,
     * whichever search mode started the request.
     */
    val fetchAirportInfo: (AirportInfoCallback) -> Unit = { callBack: AirportInfoCallback ->
        flightStatusApi.fetchAirportInfo(
                context,
                callBack,
                SearchConfiguration.AirportInfoSearchConfiguration(
                        isInternational = true,
                        departureAirportIataCode = departureAirport.iataCode,
                        arrivalAirportIataCode = arrivalAirport.iataCode)
        )
    }

    private fun configureDropDownArrow() {
        // SRC_ATOP tints the spinner background's visible pixels with the inverse text colour and
        // keeps its shape.
        searchDateSpinner.background.setColorFilter(ColorManager.color(R.color.textColorPrimaryInverse, context), PorterDuff.Mode.SRC_ATOP)
    }

    open fun parentFragment(): FlightStatusFragment {
        // Throws if the parent is null or is not a FlightStatusFragment, so this fragment must be
        // hosted as a child of one.
        return parentFragment as FlightStatusFragment
    }

    open fun createResultListDisplayInfo(flightStatusInfos: List<FlightStatusInfoByRoute>, airportInfoList: List<AirportInfo>?): InternationalResultListDisplayInfo {
        // Routes for which the factory returns null are dropped, so the list may hold fewer items
        // than the API returned.
        val summaryViewModels = flightStatusInfos.mapNotNull { flightStatusInfo ->
            summaryViewModelFactory.createInternational(flightStatusInfo)
        }
        return InternationalResultListDisplayInfo(
                departureAirport = departureAirport,
                arrivalAirport = arrivalAirport,
                searchDate = searchDate,
                searchDateType = searchDateType,
                lastFetchDateTime = timeSource.localNow(),
                airportInformationList = airportInfoList,
                summaryViewModels = summaryViewModels)
    }

    open fun createResultDetailsDisplayInfo(flightStatusInfos: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>?): InternationalResultDetailsDisplayInfo {
        // localNow() is called once per item inside the lambda, so each view model gets its own
        // current time along with the shared searchDate. Null results are dropped.
        val detailsViewModels = flightStatusInfos.mapNotNull { flightStatusInfo ->
            detailsViewModelFactory.createInternational(
                    flightStatusInfo = flightStatusInfo,
                    searchDate = searchDate,
                    currentTime = timeSource.localNow()
            )
        }
        // Only the date type, airport info and view models are carried; the airports and search
        // date stay in this fragment.
        return InternationalResultDetailsDisplayInfo(
                searchDateType = searchDateType,
                airportInformationList = airportInfoList,
                detailsViewModels = detailsViewModels
        )
    }
}
