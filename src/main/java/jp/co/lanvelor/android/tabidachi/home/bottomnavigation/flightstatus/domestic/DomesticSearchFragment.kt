/*
 * Drives the domestic flight-status search screen: the user searches either by route (departure
 * and arrival airport) or by flight number, for a boarding date of yesterday, today or tomorrow,
 * and search() sends the query through FlightStatusService. onCreate takes the dependencies from
 * the application component, and onCreateView binds the views with ButterKnife, so the view
 * handlers depend on both having run. Each search stores the active tab, airports, flight number
 * and boarding date in SharedPreferences, and onCreateView reads them back. Results arrive through
 * the handler lambdas, which build DisplayInfo and pass it to the parent FlightStatusFragment;
 * that fragment also shows and hides the loading spinner. Airports are picked in
 * DomesticFlightStatusAirportSelectActivity and come back through onActivityResult, keyed by the
 * two request codes.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic

import airport.AirportStorage
import airport.addDomesticAirport
import analytics2.AnalyticsTracker
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnItemSelected
import butterknife.OnTouch
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusCallbacks
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.SearchConditionType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusErrorMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByRoute
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusService
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusSummaryMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.airport.DomesticFlightStatusAirportSelectActivity
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

/**
 * The fragment must be a child of a FlightStatusFragment, because every result, error and loading
 * call goes through the cast in flightStatusFragment; the open members let a subclass replace
 * those steps.
 */
open class DomesticSearchFragment : Fragment() {
    @BindView(R.id.airportArea)
    lateinit var airportArea: LinearLayout

    @BindView(R.id.flightNumberArea)
    lateinit var flightNumberArea: LinearLayout

    @BindView(R.id.departureAirportTextView)
    lateinit var departureAirportTextView: TextView

    @BindView(R.id.arrivalAirportTextView)
    lateinit var arrivalAirportTextView: TextView

    @BindView(R.id.routeConditionButton)
    lateinit var routeConditionButton: Button

    @BindView(R.id.flightNumberConditionButton)
    lateinit var flightNumberConditionButton: Button

    @BindView(R.id.boardingDateLabel)
    lateinit var boardingDateLabel: TextView

    @BindView(R.id.boardingDateSpinner)
    lateinit var boardingDateSpinner: Spinner
    /**
     * Starts as localNow() in onCreate, is replaced by the spinner selection, and is reset to
     * today by refreshBoardingDateSpinner when it no longer matches one of the three offered days.
     */
    lateinit var boardingDate: DateTime
    /**
     * Always three entries in order yesterday, today, tomorrow, so a spinner position is used
     * directly as an index into this list.
     */
    private lateinit var boardingDateList: List<DateTime>

    private lateinit var timeSource: TimeSource
    private lateinit var analytics: AnalyticsTracker
    private lateinit var flightStatusApi: FlightStatusService
    private lateinit var summaryViewModelFactory: FlightStatusSummaryMapper
    private lateinit var detailsViewModelFactory: FlightStatusMapper
    private lateinit var messageHandler: FlightStatusErrorMessages
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var airportHistoryRepository: AirportStorage

    @BindView(R.id.flightNumberTextInputLayout)
    lateinit var flightNumberTextInputLayout: TextInputLayout

    @BindView(R.id.flightNumberEditText)
    lateinit var flightNumberEditText: EditText

    @BindView(R.id.peachAnnounceExpandTextView)
    lateinit var peachAnnounceExpandTextView: TextView

    @BindView(R.id.peachAnnounceSecondMessageTextView)
    lateinit var peachAnnounceSecondMessageTextView: TextView

    @BindView(R.id.weatherInformationTextView)
    lateinit var weatherInformationTextView: TextView

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var gson: Gson

    /**
     * HND holds only until onCreateView restores the stored airport; the private setter leaves
     * changes to the swap button, the picker result and the restore.
     */
    var departureAirport: DomesticAirport = DomesticAirport.HND
        private set

    var arrivalAirport: DomesticAirport = DomesticAirport.HND
        private set

    /**
     * search() branches on this value, and setSearchConditionTab keeps it in step with which
     * button is activated.
     */
    private var searchConditionType: SearchConditionType = SearchConditionType.ROUTE

    /**
     * Both histories are loaded in onCreate and grow only on a route search, through
     * updateAirportHistory.
     */
    private var departureAirportHistory: ArrayList<DomesticAirport> = arrayListOf()
    private var arrivalAirportHistory: ArrayList<DomesticAirport> = arrayListOf()
    /**
     * The cast throws when the fragment is not nested in a FlightStatusFragment, so any handler
     * that reaches it fails in that case.
     */
    open val flightStatusFragment: FlightStatusFragment
        get() = parentFragment as FlightStatusFragment

    /**
     * Tints the spinner background with the inverse primary text colour, using
     * BlendModeColorFilter on API 29 and above and the PorterDuff overload below; nothing happens
     * while the fragment has no context.
     */
    private fun tintSpinnerBackground() {
        context?.let { context ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boardingDateSpinner.background.colorFilter = BlendModeColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.textColorPrimaryInverse
                    ),
                    BlendMode.SRC_ATOP
                )
            } else {
                // The older path resolves the colour through ColorResolver instead of
                // ContextCompat, but uses the same colour resource and SRC_ATOP mode.
                boardingDateSpinner.background.setColorFilter(
                    ColorResolver.resolveColor(
                        R.color.textColorPrimaryInverse,
                        context
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * The pattern comes from a string resource, and stored dates are compared as these strings, so
     * changing the resource makes older stored values never match.
     */
    private fun formatBoardingDate(boardingDate: DateTime): String = boardingDate.format(getString(R.string.yyyyMMdd))

    /**
     * Each direction has its own SharedPreferences key, so departure and arrival histories are
     * kept and saved separately.
     */
    private fun loadAirportHistory() {
        departureAirportHistory = airportHistoryRepository.loadDomesticAirports(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_FLIGHT_STATUS_AIRPORT_TYPE_DEPARTURE)
        arrivalAirportHistory = airportHistoryRepository.loadDomesticAirports(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_FLIGHT_STATUS_AIRPORT_TYPE_ARRIVAL)
    }

    /**
     * Compares the last stored flight-number search date with the current one and logs a same-date
     * or changed-date event, then overwrites it; no event is logged on the first search, when
     * nothing is stored yet.
     */
    private fun saveFlightNumberSearchDate() {
        // The elvis turns a null from getString into an empty string, which the isNotEmpty check
        // then treats as no previous search.
        val date = sharedPreferences.getString("FLIGHT_STATUS_DOMESTIC_FLIGHT_NUMBER_BOARDING_DATE", "") ?: ""
        if (date.isNotEmpty()) {
            if (formatBoardingDate(boardingDate) == date) {
                analytics.trackEvent(R.string.analytics_flight_status_search_num_dms_search_same_date)
            } else {
                analytics.trackEvent(R.string.analytics_flight_status_search_num_dms_search_change_date)
            }
        }
        // The write must follow the comparison, or the event would always report the same date.
        sharedPreferences.edit()
            .putString("FLIGHT_STATUS_DOMESTIC_FLIGHT_NUMBER_BOARDING_DATE", formatBoardingDate(boardingDate))
            .apply()
    }

    /**
     * Same steps as saveFlightNumberSearchDate but under a separate key, so route searches and
     * flight-number searches track their dates independently.
     */
    private fun saveRouteSearchDate() {
        val date = sharedPreferences.getString("FLIGHT_STATUS_DOMESTIC_AIRPORT_BOARDING_DATE", "")
        if (date.isNullOrEmpty().not()) {
            if (formatBoardingDate(boardingDate) == date) {
                analytics.trackEvent(R.string.analytics_flight_status_search_air_dms_same_date)
            } else {
                analytics.trackEvent(R.string.analytics_flight_status_search_air_dms_change_date)
            }
        }

        // apply() writes asynchronously; the in-memory value is visible to later reads right away.
        sharedPreferences.edit()
            .putString("FLIGHT_STATUS_DOMESTIC_AIRPORT_BOARDING_DATE", formatBoardingDate(boardingDate))
            .apply()
    }

    /**
     * The position indexes boardingDateList, which refreshBoardingDateSpinner fills before it sets
     * the adapter, so the index stays in range.
     */
    @OnItemSelected(R.id.boardingDateSpinner)
    fun didSelectItem(position: Int) {
        boardingDate = boardingDateList[position]
    }

    /**
     * Every touch event delivered here is logged, not only the final lift; on ACTION_UP the three
     * days are rebuilt so a spinner opened after midnight offers the new dates.
     */
    @OnTouch(R.id.boardingDateSpinner)
    fun didTouchBoardingDateSpinner(motionEvent: MotionEvent): Boolean {
        firebaseAnalytics.logEvent(
            "user_gesture",
            Bundle().apply { putString("user_gesture_name", "Tap DomesticBoardingDateSpinner") }
        )
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            refreshBoardingDateSpinner()
        }
        // Returning false leaves the event unconsumed, so the spinner still opens its dropdown.
        return false
    }

    @OnClick(R.id.routeConditionButton)
    fun didClickRouteConditionButton() {
        firebaseAnalytics.logEvent(
            "user_gesture",
            Bundle().apply { putString("user_gesture_name", "Tap DomesticRouteConditionButton") }
        )
        // Switching tabs only changes the views and searchConditionType; nothing is stored until
        // search() runs.
        setSearchConditionTab(isFlightNumberTabIsActive = false)
    }

    @OnClick(R.id.flightNumberConditionButton)
    fun didClickFlightNumberConditionButton() {
        firebaseAnalytics.logEvent(
            "user_gesture",
            Bundle().apply { putString("user_gesture_name", "Tap DomesticFlightNumberConditionButton") }
        )
        setSearchConditionTab(isFlightNumberTabIsActive = true)
    }

    /**
     * Shows one input area and hides the other, activates the matching button and sets
     * searchConditionType; search() later reads the flight-number button's activated state to
     * store the tab.
     */
    open fun setSearchConditionTab(isFlightNumberTabIsActive: Boolean) {
        if (isFlightNumberTabIsActive) {
            airportArea.visibility = View.GONE
            flightNumberArea.visibility = View.VISIBLE
            searchConditionType = SearchConditionType.FLIGHT_NUMBER

            routeConditionButton.isActivated = false
            flightNumberConditionButton.isActivated = true

            // getString needs an attached context, so the accessibility descriptions are set only
            // while attached; the visibility and activation changes happen either way.
            context?.let {
                routeConditionButton.contentDescription = null
                flightNumberConditionButton.contentDescription = getString(R.string.accessibility_selected_flight_number_button)
            }
        } else {
            airportArea.visibility = View.VISIBLE
            flightNumberArea.visibility = View.GONE
            searchConditionType = SearchConditionType.ROUTE

            routeConditionButton.isActivated = true
            flightNumberConditionButton.isActivated = false

            context?.let {
                routeConditionButton.contentDescription = getString(R.string.accessibility_selected_route_button)
                flightNumberConditionButton.contentDescription = null
            }
        }
    }

    @OnClick(R.id.weatherInformationTextView)
    fun didClickWeatherInformation() {
        analytics.trackEvent(R.string.analytics_flight_status_weather_dom)
        startActivity(Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_DOMESTIC_WEATHER_INFORMATION))
        })
    }

    /**
     * Shows the loading spinner first; each result and error handler hides it again, while the
     * airport-lookup handlers leave it alone.
     */
    @OnClick(R.id.search)
    fun search() {
        flightStatusFragment.showLoadingSpinner()
        // The stored tab flag comes from the button state, which onCreateView reads back to reopen
        // the same tab.
        sharedPreferences.edit().putBoolean("FLIGHT_STATUS_DOMESTIC_TAB_IS_FLIGHT_NUMBER", flightNumberConditionButton.isActivated).apply()
        // Writes tab position 0 on every domestic search.
        sharedPreferences.edit().putInt("FLIGHT_STATUS_TAB_POSITION", 0).apply()

        when (searchConditionType) {
            SearchConditionType.ROUTE -> {
                // The date comparison runs before the new date is stored, as saveRouteSearchDate
                // needs.
                saveRouteSearchDate()
                updateAirportHistory(departureAirport, arrivalAirport)
                // Airports are stored as Gson JSON, which onCreateView deserialises back into
                // DomesticAirport.
                sharedPreferences.edit().putString("FLIGHT_STATUS_DOMESTIC_ARRIVAL_AIRPORT", gson.toJson(arrivalAirport)).apply()
                sharedPreferences.edit().putString("FLIGHT_STATUS_DOMESTIC_DEPARTURE_AIRPORT", gson.toJson(departureAirport)).apply()
                analytics.trackEvent(R.string.analytics_flight_status_search_air_dms)
                firebaseAnalytics.logEvent(
                    "user_gesture",
                    Bundle().apply { putString("user_gesture_name", "Tap DomesticRouteSearchButton") }
                )
                // The three callbacks handle the route summary, the airport-info lookup for a
                // selected flight, and errors.
                flightStatusApi.searchRoutes(
                    context,
                    FlightStatusCallbacks(
                        summaryResultHandler,
                        flightStatusSelectedHandler,
                        errorHandler
                    ),
                    SearchConfiguration.DomesticRouteSearchConfiguration(
                        boardingDate,
                        departureAirport,
                        arrivalAirport
                    )
                )
            }
            SearchConditionType.FLIGHT_NUMBER -> {
                // Only this branch stores the flight-number date; the route date key is left
                // unchanged.
                saveFlightNumberSearchDate()
                analytics.trackEvent(R.string.analytics_flight_status_search_num_dms_search)
                firebaseAnalytics.logEvent(
                    "user_gesture",
                    Bundle().apply { putString("user_gesture_name", "Tap DomesticFlightNumberSearchButton") }
                )
                // The typed text is stored and sent as is, with no trimming or validation in this
                // method.
                sharedPreferences.edit().putString("FLIGHT_STATUS_DOMESTIC_FLIGHT_NUMBER", flightNumberEditText.text.toString()).apply()
                flightStatusApi.searchFlights(
                    context,
                    FlightCallback(
                        detailsResultHandler,
                        airportPairSelectedHandler,
                        errorHandler
                    ),
                    SearchConfiguration.DomesticFlightSearchConfiguration(
                        boardingDate,
                        flightNumberEditText.text.toString()
                    )
                )
            }
        }
    }

    /**
     * Hides the spinner, then builds the list display from the current airport fields and
     * boardingDate and shows it in the parent.
     */
    private val summaryResultHandler = { flightStatusInfos: List<FlightStatusInfoByRoute>,
                                             airportInfos: List<AirportInfo>? ->
        flightStatusFragment.hideLoadingSpinner()
        val displayInfo =
            buildSummaryDisplayInfo(
                flightStatusInfos,
                airportInfos
            )
        flightStatusFragment.showDomesticList(displayInfo)
    }

    /**
     * Same flow as summaryResultHandler but for flight-number results, shown through
     * showDomesticDetailsFromSearch.
     */
    private val detailsResultHandler = { flightStatusInfos: List<FlightStatusInfoByFlight>,
                                               airportInfos: List<AirportInfo>? ->
        flightStatusFragment.hideLoadingSpinner()
        val displayInfo =
            buildDetailsDisplayInfo(
                flightStatusInfos,
                airportInfos
            )
        flightStatusFragment.showDomesticDetailsFromSearch(displayInfo)
    }

    /**
     * The spinner is hidden even when the fragment is detached; the toast is shown only while an
     * activity is attached.
     */
    private val errorHandler: (String) -> Unit = { code: String ->
        flightStatusFragment.hideLoadingSpinner()
        val message = messageHandler.getErrorMessage(code)
        activity?.let {
            CustomToast(it, message, 1).show()
        }
    }

    /**
     * The airport codes are read from the fields when the handler runs, so they are the airports
     * shown on screen at that moment.
     */
    private val flightStatusSelectedHandler = { response: AirportInfoCallback ->
        flightStatusApi.searchAirports(
            context,
            response,
            SearchConfiguration.AirportInfoSearchConfiguration(
                isInternational = false,
                departureAirportCode = departureAirport.iataCode,
                arrivalAirportCode = arrivalAirport.iataCode
            )
        )
    }

    /**
     * Takes the airport codes from the service's arguments, because a flight-number search has no
     * airports chosen on this screen.
     */
    private val airportPairSelectedHandler = { response: AirportInfoCallback, departure: String, arrival: String ->
        flightStatusApi.searchAirports(
            context,
            response,
            SearchConfiguration.AirportInfoSearchConfiguration(
                isInternational = false,
                departureAirportCode = departure,
                arrivalAirportCode = arrival
            )
        )
    }

    /**
     * mapNotNull drops each route entry for which toSummaryViewModel returns null; the display
     * info also carries the chosen airports, the boarding date and localNow() as the current time.
     */
    open fun buildSummaryDisplayInfo(
        flightStatusInfos: List<FlightStatusInfoByRoute>,
        airportInfos: List<AirportInfo>?
    ): DisplayInfo.DomesticResultListDisplayInfo {
        val viewModels =
            flightStatusInfos.mapNotNull { summaryViewModelFactory.toSummaryViewModel(it) }
        return DisplayInfo.DomesticResultListDisplayInfo(
            departureAirport,
            arrivalAirport,
            boardingDate,
            timeSource.localNow(),
            airportInfos,
            viewModels
        )
    }

    /**
     * Only the index from mapIndexedNotNull is used: the mapper gets the whole list plus the
     * position, and null results are dropped, so the output can be shorter than the input.
     */
    open fun buildDetailsDisplayInfo(
        flightStatusInfos: List<FlightStatusInfoByFlight>,
        airportInfos: List<AirportInfo>?
    ): DisplayInfo.DomesticResultDetailsDisplayInfo {
        val viewModels =
            flightStatusInfos.mapIndexedNotNull { index, _ ->
                detailsViewModelFactory.toDomesticDetails(
                    index,
                    flightStatusInfos,
                    boardingDate,
                    timeSource.localNow()
                )
            }
        return DisplayInfo.DomesticResultDetailsDisplayInfo(
            airportInfos,
            viewModels
        )
    }

    /**
     * IS_DEPARTURE_AIRPORT true together with DEPARTURE_REQUEST_CODE makes onActivityResult write
     * the pick to departureAirport.
     */
    @OnClick(R.id.departureAirportTextView)
    fun didClickDepartureAirportTextView() {
        firebaseAnalytics.logEvent(
            "user_gesture",
            Bundle().apply { putString("user_gesture_name", "Tap DomesticDepartureAirportTextView") }
        )
        val intent = Intent(activity, DomesticFlightStatusAirportSelectActivity::class.java)
        intent.putExtra("IS_DEPARTURE_AIRPORT", true)
        startActivityForResult(intent, DEPARTURE_REQUEST_CODE)
    }

    @OnClick(R.id.arrivalAirportTextView)
    fun didClickArrivalAirportTextView() {
        firebaseAnalytics.logEvent(
            "user_gesture",
            Bundle().apply { putString("user_gesture_name", "Tap DomesticArrivalAirportTextView") }
        )
        val intent = Intent(activity, DomesticFlightStatusAirportSelectActivity::class.java)
        intent.putExtra("IS_DEPARTURE_AIRPORT", false)
        // ARRIVAL_REQUEST_CODE routes the chosen airport to arrivalAirport in onActivityResult.
        startActivityForResult(intent, ARRIVAL_REQUEST_CODE)
    }

    /**
     * Swaps the two airports through a temporary and refreshes both labels; the swap is stored
     * only when the next route search runs.
     */
    @OnClick(R.id.switchAirportsImageButton)
    fun didClickSwitchAirportsImageButton() {
        firebaseAnalytics.logEvent(
            "user_gesture",
            Bundle().apply { putString("user_gesture_name", "Tap DomesticSwitchAirportsImageButton") }
        )
        val temp = departureAirport
        departureAirport = arrivalAirport
        arrivalAirport = temp

        departureAirportTextView.text = getString(departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(arrivalAirport.nameResourceId)
    }

    /**
     * One-way expand: the expand link disappears, the second announcement message appears and
     * takes focus, and no code collapses it again.
     */
    @OnClick(R.id.peachAnnounceExpandTextView)
    fun didClickPeachAnnounceExpandTextView() {
        peachAnnounceExpandTextView.visibility = View.GONE
        peachAnnounceSecondMessageTextView.visibility = View.VISIBLE
        peachAnnounceSecondMessageTextView.requestFocus()
    }

    /**
     * Each link button logs its analytics event, then opens WebViewActivity with a URL from a
     * string resource.
     */
    @OnClick(R.id.certificateIssuance)
    fun didClickCertificateIssuance() {
        analytics.trackEvent(R.string.analytics_flight_status_certificate_dom)
        startActivity(Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_CERTIFICATE_ISSUANCE))
        })
    }

    /**
     * Same launch pattern as the other link buttons, with the information-page URL resource.
     */
    @OnClick(R.id.informationButton)
    fun didClickInformationButton() {
        analytics.trackEvent(R.string.analytics_flight_status_opeinfo_dom)
        startActivity(Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_INFORMATION))
        })
    }

    /**
     * Same launch pattern, using the irregularities-page URL resource.
     */
    @OnClick(R.id.flightIrregularities)
    fun didClickFlightIrregularities() {
        analytics.trackEvent(R.string.analytics_flight_status_support_dom)
        startActivity(Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_FLIGHT_IRREGULARITIES))
        })
    }

    /**
     * Same launch pattern, using the email-service URL resource.
     */
    @OnClick(R.id.emailService)
    fun didClickEmailService() {
        analytics.trackEvent(R.string.analytics_flight_status_mailservice_dom)
        startActivity(Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_EMAIL_SERVICE))
        })
    }

    /**
     * The dependencies must be set before loadAirportHistory, which uses the repository, and
     * boardingDate before onCreateView, which reads it when it builds the spinner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val serviceLocator = ANAApplication.getAppComponent(activity)
        // requireActivity throws if the fragment is not attached, which cannot happen in onCreate.
        sharedPreferences = SharedPreferencesProvider.getPreferences(requireActivity())
        timeSource = serviceLocator.timeSource
        analytics = serviceLocator.analytics
        flightStatusApi = serviceLocator.flightStatusApi
        summaryViewModelFactory = serviceLocator.summaryViewModelFactory
        detailsViewModelFactory = serviceLocator.detailsViewModelFactory
        messageHandler = serviceLocator.flightStatusMessageHandler
        firebaseAnalytics = serviceLocator.firebaseAnalytics
        airportHistoryRepository = serviceLocator.airportHistoryRepository
        // A new instance always starts on today's date; a date chosen earlier is not restored from
        // preferences.
        boardingDate = timeSource.localNow()
        gson = Gson()
        loadAirportHistory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ButterKnife.bind must run before any bound view is touched, including the tab setup on
        // the next lines.
        val view = inflater.inflate(R.layout.domestic_flight_status, container, false)
        ButterKnife.bind(this, view)
        // A default of false opens the route tab on first use.
        val isFlightNumberTabActive = sharedPreferences.getBoolean("FLIGHT_STATUS_DOMESTIC_TAB_IS_FLIGHT_NUMBER", false)
        setSearchConditionTab(isFlightNumberTabActive)

        flightNumberTextInputLayout.hint = getString(R.string.flight_status_domestic_flight_number_label)
        flightNumberTextInputLayout.contentDescription = getString(R.string.accessibility_flight_status_domestic_flight_number_label)

        flightNumberEditText.let {
            it.setText(sharedPreferences.getString("FLIGHT_STATUS_DOMESTIC_FLIGHT_NUMBER", ""))
            // Puts the cursor at the end of the restored flight number.
            it.setSelection(flightNumberEditText.text.length)
        }

        // The default is the JSON of the current field value, so when nothing is stored, fromJson
        // gives back the same default airport.
        val arrivalAirportString = sharedPreferences.getString("FLIGHT_STATUS_DOMESTIC_ARRIVAL_AIRPORT", Gson().toJson(arrivalAirport))
        val departureAirportString = sharedPreferences.getString("FLIGHT_STATUS_DOMESTIC_DEPARTURE_AIRPORT", Gson().toJson(departureAirport))
        arrivalAirport = gson.fromJson(arrivalAirportString, DomesticAirport::class.java)
        departureAirport = gson.fromJson(departureAirportString, DomesticAirport::class.java)
        departureAirportTextView.text = getString(departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(arrivalAirport.nameResourceId)

        boardingDateLabel.text = getString(R.string.boarding_date)
        // Runs after onCreate has set boardingDate, so a recreated view keeps the chosen date
        // while it is still one of the three days.
        refreshBoardingDateSpinner()
        // The weather link is shown only for a Japanese locale.
        weatherInformationTextView.visibility = if (LocaleUtil.isJapaneseLocale()) View.VISIBLE else View.GONE

        firebaseAnalytics.logEvent(
            "fragment_on_create_view",
            Bundle().apply {
                putString("fragment_name", "DomesticSearchFragment")
            }
        )

        // The announcement text switches at a fixed cutover time (UTC)
        val peachAnnounceMessageResId = if (timeSource.now().isBefore(DateTime(2022, 10, 29, 15, 0, DateTimeZone.UTC))) {
            R.string.flight_status_codeshare_announce_second_message
        } else {
            R.string.flight_status_codeshare_announce_second_message_after_1030
        }
        // The message text is set only while an activity is attached; otherwise the layout's text
        // stays.
        activity?.let {
            peachAnnounceSecondMessageTextView.text = it.getString(peachAnnounceMessageResId)
        }
        return view
    }

    /**
     * Both branches read the CHOSEN_AIRPORT extra, through the typed overload on API 33 and above
     * and a safe cast below; a null intent or missing extra leaves the airport and label
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            ARRIVAL_REQUEST_CODE -> {
                intent?.let {
                    arrivalAirport = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("CHOSEN_AIRPORT", DomesticAirport::class.java)
                    } else {
                        it.getSerializableExtra("CHOSEN_AIRPORT") as? DomesticAirport
                    }) ?: return
                    arrivalAirportTextView.text = getString(arrivalAirport.nameResourceId)
                }
            }
            DEPARTURE_REQUEST_CODE -> {
                intent?.let {
                    departureAirport = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("CHOSEN_AIRPORT", DomesticAirport::class.java)
                    } else {
                        it.getSerializableExtra("CHOSEN_AIRPORT") as? DomesticAirport
                    }) ?: return
                    departureAirportTextView.text = getString(departureAirport.nameResourceId)
                }
            }
        }
    }

    /**
     * Builds the three days from separate localNow() calls, fills the adapter with full-date
     * strings and reselects boardingDate; without a context nothing past the list is updated.
     */
    open fun refreshBoardingDateSpinner() {
        boardingDateList = listOf(
            timeSource.localNow().minusDays(1),
            timeSource.localNow(),
            timeSource.localNow().plusDays(1)
        )

        // The fold builds a sized ArrayList of formatted dates in the same order as
        // boardingDateList, so adapter positions match list indexes.
        val adapterList =
            boardingDateList.fold(
                ArrayList<String>(
                    boardingDateList.size
                )
            ) { acc, date ->
                acc.add(DateFormatUtil.formatFullDate(date)); acc
            }

        context?.let {
            val spinnerAdapter: ArrayAdapter<String> =
                ArrayAdapter<String>(it, R.layout.flight_status_spinner_item, adapterList)
            spinnerAdapter.setDropDownViewResource(R.layout.flight_status_spinner_dropdown_item)
            tintSpinnerBackground()

            boardingDateSpinner.adapter = spinnerAdapter

            // When boardingDate matches none of the three rebuilt days, for example when it was set
            // more than a day before the current time, today is selected and used instead.
            var selected: Int =
                boardingDateList.indexOfFirst { date ->
                    boardingDate.isDateEqualTo(date)
                }
            // For example, if yesterday was chosen and the rebuild runs two days later, the new
            // list holds the day before, the day of and the day after the rebuild; none matches,
            // so index 1 is selected and boardingDate becomes that day.
            if (selected < 0) {
                selected = 1
                boardingDate = boardingDateList[selected]
            }
            // setSelection can fire didSelectItem, which sets boardingDate to the same entry.
            boardingDateSpinner.setSelection(selected)
        }
    }

    /**
     * addDomesticAirport returns the updated list, which replaces the field and is then saved
     * under the matching direction key.
     */
    open fun updateAirportHistory(chosenDepartureAirport: DomesticAirport, chosenArrivalAirport: DomesticAirport) {
        departureAirportHistory = addDomesticAirport(departureAirportHistory, chosenDepartureAirport)
        arrivalAirportHistory = addDomesticAirport(arrivalAirportHistory, chosenArrivalAirport)
        airportHistoryRepository.saveDomesticAirports(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_FLIGHT_STATUS_AIRPORT_TYPE_DEPARTURE, departureAirportHistory)
        airportHistoryRepository.saveDomesticAirports(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_FLIGHT_STATUS_AIRPORT_TYPE_ARRIVAL, arrivalAirportHistory)
    }

    /**
     * The two codes tell onActivityResult which field the picked airport belongs to, so they must
     * stay different.
     */
    companion object {
        const val ARRIVAL_REQUEST_CODE = 2
        const val DEPARTURE_REQUEST_CODE = 1
    }
}
