/*
 * Runs the domestic flight status search screen. The user picks either a route (departure and
 * arrival airport) or a flight number, plus a boarding date from a three-day spinner, then taps
 * search. Collaborators come from the application service locator in onCreate and views are bound
 * in onCreateView, so both must run before any click handler. search() shows the parent fragment's
 * loading view and hands the flight status API a search configuration and a callback built from
 * the success, failure and airport-info lambdas held in fields. On success those lambdas turn
 * results into display info through the view model factories and ask the parent
 * FlightStatusFragment to change screens; on failure they show a toast, and the other buttons log
 * analytics and open web pages.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic

import android.content.Intent
import android.graphics.PorterDuff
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
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DetailsViewModelFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusApi
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusEnums.SearchConditionType
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusInfoByRoute
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusMessageHandler
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.RouteCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SearchConfiguration.AirportInfoSearchConfiguration
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SearchConfiguration.DomesticFlightSearchConfiguration
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SearchConfiguration.DomesticRouteSearchConfiguration
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SummaryViewModelFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.airport.AirportSelectActivity
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.DetailsViewModel
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.SummaryViewModel
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.mytickets.ColorManager
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.ANAToast
import jp.co.lanvelor.android.tabidachi.util.CustomDateTimeFormatter
import jp.co.lanvelor.android.tabidachi.util.DrawableManager
import jp.co.lanvelor.android.tabidachi.util.Locale
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

import org.joda.time.DateTime

/**
 * Keeps the search inputs (airports, date, condition type) in mutable fields that the result
 * lambdas read when the API calls back, so changing them while a search is pending changes what
 * the result screen shows.
 */
open class DomesticSearchFragment : Fragment() {

    @BindView(R.id.domestic_flight_status_route_condition_button)
    lateinit var routeConditionButton: Button

    @BindView(R.id.domestic_flight_status_flight_number_condition_button)
    lateinit var flightNumberConditionButton: Button

    @BindView(R.id.flight_status_airport_area)
    lateinit var airportArea: LinearLayout

    @BindView(R.id.flight_status_departure_airport)
    lateinit var departureAirportTextView: TextView

    @BindView(R.id.flight_status_arrival_airport)
    lateinit var arrivalAirportTextView: TextView

    @BindView(R.id.flight_status_flight_number_area)
    lateinit var flightNumberArea: LinearLayout

    @BindView(R.id.flight_status_flight_number_edit_text)
    lateinit var flightNumberEditText: EditText

    @BindView(R.id.flight_status_flight_number_text_input_layout)
    lateinit var flightNumberTextInputLayout: TextInputLayout

    @BindView(R.id.flight_status_search_date_label)
    lateinit var boardingDateLabel: TextView

    @BindView(R.id.flight_status_search_date)
    lateinit var boardingDateSpinner: Spinner

    @BindView(R.id.domestic_flight_status_weather_information)
    lateinit var weatherInformationTextView: TextView


    /**
     * Starts at the same airport as arrivalAirport, and onCreateView writes the matching
     * R.string.HND label, so changing this default means changing that label too.
     */
    var departureAirport = DomesticAirport.HND

    /**
     * Changed only by onActivityResult and the swap button, and each of them also rewrites the
     * label so the field and its text stay in step.
     */
    var arrivalAirport = DomesticAirport.HND

    /**
     * Set to the current local time in onCreate, then overwritten by didSelectItem whenever the
     * spinner reports a selection; it goes into both search configurations and into every details
     * view model.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var boardingDate: DateTime

    /**
     * Built only by setUpBoardingDateSpinner. didSelectItem indexes into it, so the spinner must
     * be set up before any selection event arrives; spinner positions and list indices line up one
     * to one.
     */
    private lateinit var boardingDateList: List<DateTime>

    /**
     * Every "now" in this class comes from this source: the date list, the seed boarding date and
     * the times passed into the result display info.
     */
    private lateinit var timeSource: TimeSource

    private lateinit var analytics: AdobeAnalytics

    private lateinit var flightStatusApi: FlightStatusApi

    private lateinit var summaryViewModelFactory: SummaryViewModelFactory

    private lateinit var detailsViewModelFactory: DetailsViewModelFactory

    private lateinit var messageHandler: FlightStatusMessageHandler

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Picks the branch in search() and is flipped only by the two condition buttons, which also
     * swap which input area is visible.
     */
    var searchConditionType = SearchConditionType.ROUTE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pulls every collaborator from the hosting activity's service locator. These fields are
        // lateinit, so reading any of them before onCreate throws.
        val serviceLocator = ANAApplication.getServiceLocator(activity)
        timeSource = serviceLocator.timeSource
        analytics = serviceLocator.analytics
        flightStatusApi = serviceLocator.flightStatusApi
        summaryViewModelFactory = serviceLocator.summaryViewModelFactory
        detailsViewModelFactory = serviceLocator.detailsViewModelFactory
        messageHandler = serviceLocator.flightStatusMessageHandler
        firebaseAnalytics = serviceLocator.firebaseAnalytics
        // Seeds the date with the current time so the first spinner setup has a value to match
        // against the date list.
        boardingDate = timeSource.localNow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.domestic_flight_status, container, false)
        // Binding must come before the lines below, which all touch @BindView fields.
        ButterKnife.bind(this, view)

        // Labels start at HND to mirror the default values of the two airport fields.
        departureAirportTextView.text = getString(R.string.HND)
        arrivalAirportTextView.text = getString(R.string.HND)
        boardingDateLabel.text = getString(R.string.boarding_date)
        flightNumberTextInputLayout.hint = getString(R.string.flight_status_domestic_flight_number_label)
        flightNumberTextInputLayout.contentDescription = getString(R.string.accessibility_flight_status_domestic_flight_number_label)
        // Needs timeSource from onCreate and the bound spinner, so it can only run after both.
        setUpBoardingDateSpinner()

        // The weather link is shown only when the current language is Japanese; otherwise GONE
        // removes it from the layout.
        weatherInformationTextView.visibility = if (Locale.currentLanguageIsJapanese()) View.VISIBLE else View.GONE
        val bundle = Bundle()
        bundle.putString("fragment_name", "DomesticSearchFragment")
        firebaseAnalytics.logEvent("fragment_on_create_view", bundle)
        return view
    }


    /**
     * Route success path: hides the loading view that search() showed, builds summary display info
     * from the results and the optional airport info, and asks the parent to show the list screen.
     * Airports and date are read from the fields at call time.
     */
    val onFetchByRouteSuccess: ((flightStatusInfoList: List<FlightStatusInfoByRoute>,
                                 customerFlightStatusInfoList: List<AirportInfo>?) -> Unit) = { flightStatusInfoList: List<FlightStatusInfoByRoute>,
                                                                                               customerFlightStatusInfoList: List<AirportInfo>? ->
        parentFragment().hideLoadingSpinnerView()
        val displayInfo = createResultListDisplayInfo(flightStatusInfoList, customerFlightStatusInfoList)
        parentFragment().transitionToListScreen(displayInfo)
    }

    /**
     * Flight number success path, shaped like the route one, but it builds details display info
     * and moves straight from search to the details screen.
     */
    val onFetchByFlightSuccess: ((flightStatusInfoList: List<FlightStatusInfoByFlight>,
                                  customerFlightStatusInfoList: List<AirportInfo>?) -> Unit) = { flightStatusInfoList: List<FlightStatusInfoByFlight>,
                                                                                                customerFlightStatusInfoList: List<AirportInfo>? ->
        parentFragment().hideLoadingSpinnerView()
        val displayInfo = createResultDetailsDisplayInfo(flightStatusInfoList, customerFlightStatusInfoList)
        parentFragment().transitionToDetailsFromSearchScreen(displayInfo)
    }

    /**
     * Shared by both searches. It hides the loading view, maps the error id to a message through
     * the message handler, and shows a long toast only while an activity is attached.
     */
    val onFetchFailure: ((errorId: String) -> Unit) = { errorId: String ->
        parentFragment().hideLoadingSpinnerView()
        val errorMessage = messageHandler.getDisplayMessage(errorId)
        activity?.let { ANAToast(it, errorMessage, Toast.LENGTH_LONG).show() }
    }

    /**
     * Passed into both callback types. Each call starts an airport info fetch with the callback it
     * is given, for the airports held in the fields at the moment it runs rather than when
     * search() was tapped.
     */
    val fetchAirportInfo: ((AirportInfoCallback) -> Unit) = {
        flightStatusApi.fetchAirportInfo(context, it,
                AirportInfoSearchConfiguration(false, departureAirport.iataCode, arrivalAirport.iataCode))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @OnClick(R.id.flight_status_search_button)
    fun search() {
        // The loading view goes up before the request, and each success and failure lambda hides
        // it again.
        parentFragment().showLoadingSpinnerView()
        when (searchConditionType) {
            SearchConditionType.ROUTE -> {
                analytics.post(R.string.analytics_flight_status_search_air_dms)
                val bundle = Bundle()
                bundle.putString("user_gesture_name", "Tap DomesticRouteSearchButton")
                firebaseAnalytics.logEvent("user_gesture", bundle)
                // Route search uses the date and both airports; the flight number field plays no
                // part here.
                val searchConfiguration = DomesticRouteSearchConfiguration(boardingDate, departureAirport, arrivalAirport)
                flightStatusApi.fetchByRoute(context,
                        RouteCallback(onFetchByRouteSuccess, fetchAirportInfo, onFetchFailure), searchConfiguration)
            }
            SearchConditionType.FLIGHT_NUMBER -> {
                analytics.post(R.string.analytics_flight_status_search_num_dms)
                val bundle = Bundle()
                bundle.putString("user_gesture_name", "Tap DomesticFlightNumberSearchButton")
                firebaseAnalytics.logEvent("user_gesture", bundle)

                // The flight number goes through as the raw text of the field, and the airports
                // are not part of this configuration.
                val searchConfiguration = DomesticFlightSearchConfiguration(boardingDate, flightNumberEditText.text.toString())
                flightStatusApi.fetchByFlight(context,
                        FlightCallback(onFetchByFlightSuccess, fetchAirportInfo, onFetchFailure), searchConfiguration)
            }
            else -> { /* nop */ }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code tells which airport field the choice is for. A result with no data
        // intent leaves both the field and its label unchanged, and other request codes are
        // ignored.
        when (requestCode) {
            FLIGHT_STATUS_DEPARTURE_AIRPORT -> if (null != data) {
                // Reads the chosen airport back under CHOSEN_AIRPORT and sets the label from that
                // airport's own name resource.
                departureAirport = data.getSerializableExtra(CHOSEN_AIRPORT) as DomesticAirport
                departureAirportTextView.text = getString(departureAirport.nameResourceId)
            }
            FLIGHT_STATUS_ARRIVAL_AIRPORT -> if (null != data) {
                arrivalAirport = data.getSerializableExtra(CHOSEN_AIRPORT) as DomesticAirport
                arrivalAirportTextView.text = getString(arrivalAirport.nameResourceId)
            }
        }
    }

    /**
     * Logs an analytics event, then opens the page from a string resource in WebViewActivity,
     * passing it under the "url" extra; the weather, email, irregularities and certificate
     * handlers below follow the same pattern.
     */
    @OnClick(R.id.domestic_flight_status_information_button)
    fun didClickInformationButton() {
        analytics.post(R.string.analytics_flight_status_opeinfo_dom)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_INFORMATION))
        startActivity(intent)
    }

    /**
     * Same web view route as the information button, but with no analytics event.
     */
    @OnClick(R.id.domestic_flight_status_apologize_button)
    fun didClickApologizeButton() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_APOLOGIZE_DOM))
        startActivity(intent)
    }

    /**
     * Switches to route search: shows the airport area, hides the flight number area and restyles
     * both buttons so the route button looks selected. With a null context the mode still changes,
     * but the styling is skipped.
     */
    @OnClick(R.id.domestic_flight_status_route_condition_button)
    fun didClickRouteConditionButton() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap DomesticRouteConditionButton")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        airportArea.visibility = View.VISIBLE
        flightNumberArea.visibility = View.GONE
        searchConditionType = SearchConditionType.ROUTE
        context?.let { context ->
            @Suppress("DEPRECATION")
            routeConditionButton.setTextColor(ColorManager.color(R.color.textColorPrimary, context))
            @Suppress("DEPRECATION")
            routeConditionButton.background = DrawableManager.drawable(R.drawable.primary_ripple, context)
            // Only the selected button carries an accessibility description; the other one is
            // cleared to null.
            routeConditionButton.contentDescription = getString(R.string.accessibility_selected_route_button)
            @Suppress("DEPRECATION")
            flightNumberConditionButton.setTextColor(ColorManager.color(R.color.primary, context))
            @Suppress("DEPRECATION")
            flightNumberConditionButton.background = DrawableManager.drawable(R.drawable.unselected_ripple, context)
            flightNumberConditionButton.contentDescription = null
        }
    }

    /**
     * Mirror of the route toggle, with the roles of the two buttons and the two areas swapped.
     */
    @OnClick(R.id.domestic_flight_status_flight_number_condition_button)
    fun didClickFlightNumberConditionButton() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap DomesticFlightNumberConditionButton")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        airportArea.visibility = View.GONE
        flightNumberArea.visibility = View.VISIBLE
        searchConditionType = SearchConditionType.FLIGHT_NUMBER
        context?.let { context ->
            @Suppress("DEPRECATION")
            routeConditionButton.setTextColor(ColorManager.color(R.color.primary, context))
            @Suppress("DEPRECATION")
            routeConditionButton.background = DrawableManager.drawable(R.drawable.unselected_ripple, context)
            routeConditionButton.contentDescription = null
            @Suppress("DEPRECATION")
            flightNumberConditionButton.setTextColor(ColorManager.color(R.color.textColorPrimary, context))
            @Suppress("DEPRECATION")
            flightNumberConditionButton.background = DrawableManager.drawable(R.drawable.primary_ripple, context)
            flightNumberConditionButton.contentDescription = getString(R.string.accessibility_selected_flight_number_button)
        }
    }

    @OnClick(R.id.flight_status_departure_airport)
    fun didClickDepartureAirportTextView() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap DomesticDepartureAirportTextView")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        val intent = Intent(activity, AirportSelectActivity::class.java)
        // TITLE_ID carries the heading resource for the selection screen, and the request code
        // routes the answer back to the departure branch of onActivityResult.
        intent.putExtra(TITLE_ID, R.string.departure_airport)
        startActivityForResult(intent, FLIGHT_STATUS_DEPARTURE_AIRPORT)
    }

    @OnClick(R.id.flight_status_arrival_airport)
    fun didClickArrivalAirportTextView() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap DomesticArrivalAirportTextView")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        val intent = Intent(activity, AirportSelectActivity::class.java)
        intent.putExtra(TITLE_ID, R.string.arrival_airport)
        startActivityForResult(intent, FLIGHT_STATUS_ARRIVAL_AIRPORT)
    }

    @OnClick(R.id.flight_status_switch_airports_image_button)
    fun didClickSwitchAirportsImageButton() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap DomesticSwitchAirportsImageButton")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        // Swaps through a temporary. For example, departure A and arrival B become departure B and
        // arrival A, and then both labels are rewritten from the new values.
        val temp = departureAirport
        departureAirport = arrivalAirport
        arrivalAirport = temp
        departureAirportTextView.text = getString(departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(arrivalAirport.nameResourceId)
    }

    @OnClick(R.id.domestic_flight_status_weather_information)
    fun didClickWeatherInformation() {
        analytics.post(R.string.analytics_flight_status_weather_dom)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_DOMESTIC_WEATHER_INFORMATION))
        startActivity(intent)
    }

    @OnClick(R.id.domestic_flight_status_email_service)
    fun didClickEmailService() {
        analytics.post(R.string.analytics_flight_status_mailservice_dom)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_EMAIL_SERVICE))
        startActivity(intent)
    }

    @OnClick(R.id.domestic_flight_status_flight_irregularities)
    fun didClickFlightIrregularities() {
        analytics.post(R.string.analytics_flight_status_support_dom)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_FLIGHT_IRREGULARITIES))
        startActivity(intent)
    }

    @OnClick(R.id.domestic_flight_status_certificate_issuance)
    fun didClickCertificateIssuance() {
        analytics.post(R.string.analytics_flight_status_certificate_dom)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_CERTIFICATE_ISSUANCE))
        startActivity(intent)
    }

    /**
     * Logs on every touch event delivered, not only the finger-up. On ACTION_UP it rebuilds the
     * three dates from the current time, and returning false leaves the event unconsumed so the
     * spinner still handles the touch itself.
     */
    @OnTouch(R.id.flight_status_search_date)
    fun didTouchBoardingDateSpinner(motionEvent: MotionEvent): Boolean {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap DomesticBoardingDateSpinner")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            setUpBoardingDateSpinner()
        }
        return false
    }

    @OnItemSelected(R.id.flight_status_search_date)
    fun didSelectItem(position: Int) {
        // The position maps straight into boardingDateList. For example, position 0 picks the day
        // before the time the list was last built.
        boardingDate = boardingDateList[position]
    }

    open fun setUpBoardingDateSpinner() {
        // Three entries, each from its own localNow() call: with now on day D the list is [D-1, D,
        // D+1].
        boardingDateList = listOf(timeSource.localNow().minusDays(1), timeSource.localNow(), timeSource.localNow().plusDays(1))
        // Display strings keep the same order, so adapter positions match list indices.
        val boardingDateDisplayList = this.boardingDateList.map { CustomDateTimeFormatter.formatDateTimeToString(it) }
        val adapter = ArrayAdapter(context, R.layout.flight_status_spinner_item, boardingDateDisplayList)
        adapter.setDropDownViewResource(R.layout.flight_status_spinner_dropdown_item)
        configureDropDownArrow()
        boardingDateSpinner.adapter = adapter
        // Keeps the earlier choice selected across rebuilds: a boardingDate on day D matches index
        // 1, and one on D+1 stays at index 2.
        val index = this.boardingDateList.indexOfFirst { boardingDate.isDateEqualTo(it) }
        boardingDateSpinner.setSelection(index)
    }

    private fun configureDropDownArrow() {
        // A SRC_ATOP color filter recolours the opaque parts of the spinner's background drawable
        // with the inverse text color.
        boardingDateSpinner.background.setColorFilter(ColorManager.color(R.color.textColorPrimaryInverse, context), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Requires the parent fragment to be a FlightStatusFragment; the cast throws if this fragment
     * is hosted anywhere else. It is open, so subclasses can replace it.
     */
    open fun parentFragment(): FlightStatusFragment = parentFragment as FlightStatusFragment

    open fun createResultListDisplayInfo(flightStatusInfos: List<FlightStatusInfoByRoute>,
                                         airportInfoList: List<AirportInfo>?): DisplayInfo.DomesticResultListDisplayInfo {
        // Folds the route results into summary view models and drops any the factory returns null
        // for. For example, three results with one null give a list of two, still in the original
        // order.
        val summaryViewModelList = flightStatusInfos.fold(listOf<SummaryViewModel>()) { acc, flightStatusInfoByRoute ->
            val e = summaryViewModelFactory.createDomestic(flightStatusInfoByRoute)
            if (e != null) {
                acc + e
            } else {
                acc
            }
        }
        // Packs the current airport and date fields and the time this info is built, together with
        // the optional airport info and the summaries.
        val displayInfo = DisplayInfo.DomesticResultListDisplayInfo(departureAirport, arrivalAirport, boardingDate, timeSource.localNow(),
                airportInfoList, summaryViewModelList)
        return displayInfo
    }

    open fun createResultDetailsDisplayInfo(flightStatusInfos: List<FlightStatusInfoByFlight>,
                                            airportInfoList: List<AirportInfo>?): DisplayInfo.DomesticResultDetailsDisplayInfo {
        // The same null-dropping fold for details, where each view model also receives the
        // boarding date and the current time.
        val detailsViewModelList = flightStatusInfos.fold(listOf<DetailsViewModel>()) { acc, flightStatusInfoByFlight ->
            val detailsViewModel =
                    detailsViewModelFactory.createDomestic(flightStatusInfoByFlight, boardingDate, timeSource.localNow())
            if (detailsViewModel != null) {
                acc + detailsViewModel
            } else {
                acc
            }
        }
        // Unlike the list info, it carries no airports or date of its own.
        val displayInfo = DisplayInfo.DomesticResultDetailsDisplayInfo(airportInfoList, detailsViewModelList)
        return displayInfo
    }

    companion object {
        /**
         * Intent extra keys for the airport selection screen: TITLE_ID goes out with the heading,
         * and CHOSEN_AIRPORT is read back from the returned intent.
         */
        const val TITLE_ID = "titleId"
        const val CHOSEN_AIRPORT = "chosenAirport"

        /**
         * Request codes for startActivityForResult. They must differ so onActivityResult can tell
         * which airport field a returned choice belongs to.
         */
        const val FLIGHT_STATUS_DEPARTURE_AIRPORT = 1
        const val FLIGHT_STATUS_ARRIVAL_AIRPORT = 2
    }
}
