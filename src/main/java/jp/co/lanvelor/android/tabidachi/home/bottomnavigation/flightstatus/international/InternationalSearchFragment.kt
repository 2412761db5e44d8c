/*
 * Drives the international flight-status search form. It restores the last tab, flight number,
 * airports and radio choices from SharedPreferences, lets the user change them through the airport
 * picker and calendar activities, and on search saves them back and asks FlightStatusService for
 * results. The result callbacks turn service data into DisplayInfo objects through the two mapper
 * fields and pass them to the parent FlightStatusFragment. That parent also owns the loading
 * spinner, which is shown when a search starts and hidden by the result and error callbacks.
 * onCreate must run before onCreateView, because it fills the lateinit services, preferences and
 * Gson that the view setup reads.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.calendar.CalendarActivity
import jp.co.lanvelor.android.tabidachi.calendar.CalendarType
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusCallbacks
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.SearchConditionType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.SearchDateType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusErrorMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByRoute
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusService
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusSummaryMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region.RegionSelectActivity
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

import analytics2.AnalyticsTracker
import airport.AirportStorage
import airport.addInternationalAirport
import jp.co.lanvelor.android.tabidachi.time.TimeSource

import org.joda.time.DateTime

/**
 * Open, like the two builders, getFlightStatusHost, selectDateType, saveAirportHistory and
 * setSearchConditionTab, so a subclass may override them. The search and callback code calls the
 * overridable versions.
 */
open class InternationalSearchFragment : Fragment() {
    /**
     * Set to timeSource.localNow() in onCreate and replaced only by a calendar result. It is never
     * restored from preferences, so each new fragment starts on the current date.
     */
    lateinit var searchDate: DateTime

    @BindView(R.id.international_flight_status_weather_information)
    lateinit var weatherInformationTextView: TextView

    @BindView(R.id.flight_status_airport_area)
    lateinit var airportArea: LinearLayout

    @BindView(R.id.international_flight_status_route_condition_button)
    lateinit var routeConditionButton: Button

    @BindView(R.id.international_flight_status_flight_number_condition_button)
    lateinit var flightNumberConditionButton: Button

    @BindView(R.id.flight_status_international_search_date)
    lateinit var searchDateTextView: TextView

    @BindView(R.id.flight_status_departure_radio_button_area)
    lateinit var departureRadioButtonArea: LinearLayout

    @BindView(R.id.flight_status_departure_radio_button_image_view)
    lateinit var departureRadioButtonImageView: ImageView

    @BindView(R.id.flight_status_arrival_radio_button_area)
    lateinit var arrivalRadioButtonArea: LinearLayout

    @BindView(R.id.flight_status_arrival_radio_button_image_view)
    lateinit var arrivalRadioButtonImageView: ImageView

    @BindView(R.id.flight_status_flight_number_area)
    lateinit var flightNumberArea: LinearLayout

    @BindView(R.id.flight_status_flight_number_edit_text)
    lateinit var flightNumberEditText: EditText

    @BindView(R.id.flight_status_flight_number_text_input_layout)
    lateinit var flightNumberTextInputLayout: TextInputLayout

    @BindView(R.id.flight_status_departure_airport)
    lateinit var departureAirportTextView: TextView

    @BindView(R.id.flight_status_arrival_airport)
    lateinit var arrivalAirportTextView: TextView

    /**
     * Assigned in onCreate; almost every click handler logs through it, so none of them may run
     * before onCreate.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Pulls every collaborator from the ServiceLocator before anything reads them.
     * loadAirportHistory comes last because it needs airportHistoryRepository to be assigned
     * already.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serviceLocator: ServiceLocator = ANAApplication.getServiceLocator(activity)
        timeSource = serviceLocator.timeSource
        analytics = serviceLocator.analytics
        flightStatusApi = serviceLocator.flightStatusApi
        summaryViewModelFactory = serviceLocator.summaryViewModelFactory
        detailsViewModelFactory = serviceLocator.detailsViewModelFactory
        messageHandler = serviceLocator.flightStatusMessageHandler

        // requireActivity throws IllegalStateException if the fragment is not attached at this
        // point.
        sharedPreferences = SharedPreferencesProvider.getPreferences(requireActivity())
        airportHistoryRepository = serviceLocator.airportHistoryRepository
        searchDate = timeSource.localNow()
        firebaseAnalytics = serviceLocator.firebaseAnalytics

        // Held for onCreateView and for the airport JSON written during a route search.
        gson = Gson()
        loadAirportHistory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ButterKnife.bind must come before setSearchConditionTab, because that method writes to
        // the bound views and radio images.
        val view = inflater.inflate(R.layout.international_flight_status, container, false)
        ButterKnife.bind(this, view)
        // With no saved value this falls back to false, which opens the flight-number tab. The
        // call also goes through selectDateType, so restoring the tab logs a radio-group gesture
        // event even though the user did not tap it.
        setSearchConditionTab(sharedPreferences.getBoolean("FLIGHT_STATUS_INTERNATIONAL_TAB_IS_AIRPORT", false))

        // 保存済みの出発、到着空港を復元
        val arrivalAirportJson = sharedPreferences.getString("FLIGHT_STATUS_INTERNATIONAL_ARRIVAL_AIRPORT", Gson().toJson(arrivalAirport))
        // Each default is the JSON of the field's current value, which is UNSELECTED on a fresh
        // fragment. On a first run the round trip therefore yields UNSELECTED rather than null.
        val departureAirportJson = sharedPreferences.getString("FLIGHT_STATUS_INTERNATIONAL_DEPARTURE_AIRPORT", Gson().toJson(departureAirport))
        // Both airports must be set before the text views below call getString on nameResourceId.
        arrivalAirport = gson.fromJson(arrivalAirportJson, InternationalAirport::class.java)
        departureAirport = gson.fromJson(departureAirportJson, InternationalAirport::class.java)

        flightNumberEditText.apply {
            // setSelection puts the cursor after the restored text; with the empty default the
            // position is 0.
            setText(sharedPreferences.getString("FLIGHT_STATUS_INTERNATIONAL_FLIGHT_NUMBER", ""))
            setSelection(flightNumberEditText.text.length)
        }
        flightNumberTextInputLayout.hint = getString(R.string.flight_status_international_flight_number_label)
        flightNumberTextInputLayout.contentDescription =
            getString(R.string.accessibility_flight_status_international_flight_number_label)
        departureAirportTextView.text = getString(departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(arrivalAirport.nameResourceId)
        // Display uses the yyyyMdE resource pattern. formatBoardingDate uses a separate yyyyMMdd
        // pattern, and only that form is stored and compared.
        searchDateTextView.text = searchDate.format(getString(R.string.yyyyMdE))
        // The weather link is shown only when LocaleUtil reports a Japanese locale.
        weatherInformationTextView.visibility = if (LocaleUtil.isJapaneseLocale()) View.VISIBLE else View.GONE

        val bundle = Bundle()
        // Logged on every view creation, including re-creation after returning to this tab.
        bundle.putString("fragment_name", "InternationalSearchFragment")
        firebaseAnalytics.logEvent("fragment_on_create_view", bundle)
        return view
    }

    // - region events
    @OnClick(R.id.flight_status_departure_airport)
    fun didClickDepartureAirportTextView() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalDepartureAirportTextView")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        // IS_DEPARTURE_AIRPORT tells RegionSelectActivity which side is being chosen. The request
        // code is the DEPARTURE ordinal, which onActivityResult matches to decide which field the
        // chosen airport fills.
        val intent = Intent(activity, RegionSelectActivity::class.java)
        intent.putExtra("IS_DEPARTURE_AIRPORT", true)
        startActivityForResult(intent, SearchDateType.DEPARTURE.ordinal)
    }

    @OnClick(R.id.flight_status_arrival_airport)
    fun didClickArrivalAirportTextView() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalArrivalAirportTextView")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        // Same flow as departure, but keyed by the ARRIVAL ordinal.
        val intent = Intent(activity, RegionSelectActivity::class.java)
        intent.putExtra("IS_DEPARTURE_AIRPORT", false)
        startActivityForResult(intent, SearchDateType.ARRIVAL.ordinal)
    }

    @OnClick(R.id.switch_airports_image_view)
    fun didClickSwitchAirportButton() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalSwitchAirportsImageButton")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        // Swaps the fields only in memory and on screen. The swapped pair reaches
        // SharedPreferences and the history only on the next route search. An UNSELECTED side is
        // swapped like any other value.
        val tmp = departureAirport
        departureAirport = arrivalAirport
        arrivalAirport = tmp
        departureAirportTextView.setText(departureAirport.nameResourceId)
        arrivalAirportTextView.setText(arrivalAirport.nameResourceId)
    }

    @OnClick(R.id.flight_status_departure_radio_button_area)
    fun didClickDepartureRadioButton() {
        // selectDateType records the choice in the shared selectedDateType. That value is
        // persisted per tab only when a search runs.
        selectDateType(SearchDateType.DEPARTURE)
    }

    @OnClick(R.id.flight_status_arrival_radio_button_area)
    fun didClickArrivalRadioButton() {
        selectDateType(SearchDateType.ARRIVAL)
    }

    @OnClick(R.id.flight_status_international_search_date)
    fun didClickBoardingDateTextView() {
        // Opens the calendar on the current searchDate. Unlike most handlers, this one logs no
        // analytics event; the picked date comes back through onActivityResult under request code
        // 3.
        val intent = Intent(activity, CalendarActivity::class.java)
        intent.putExtra("INITIAL_DISPLAY_DATE", searchDate)
        intent.putExtra("CALENDAR_TYPE", CalendarType.FLIGHT_STATUS_INT)
        startActivityForResult(intent, CALENDAR_ACTIVITY_REQUEST_CODE)
    }

    @OnClick(R.id.international_flight_status_route_condition_button)
    fun didClickRouteConditionButton() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalRouteConditionButton")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        // Switching tabs reloads that tab's saved radio choice through setSearchConditionTab, so
        // any unsaved radio change made on the other tab is replaced.
        setSearchConditionTab(isAirportTabIsActive = true)
    }

    @OnClick(R.id.international_flight_status_flight_number_condition_button)
    fun didClickFlightNumberConditionButton() {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalFlightNumberConditionButton")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        setSearchConditionTab(isAirportTabIsActive = false)
    }

    @OnClick(R.id.flight_status_search_button)
    fun didClickSearchButton() {
        // The spinner shown here is hidden by detailsResultCallback, summaryResultCallback or
        // errorCallback, whichever the service invokes.
        getFlightStatusHost().showLoadingSpinner()

        // タブとラジオボタンの状態を保存
        sharedPreferences.edit().run {
            // setSearchConditionTab keeps isActivated true exactly when ROUTE is active.
            // onCreateView reads this key back to reopen the same tab.
            putBoolean("FLIGHT_STATUS_INTERNATIONAL_TAB_IS_AIRPORT", routeConditionButton.isActivated)
            apply()
        }
        sharedPreferences.edit().run {
            // Written as 1 on every search from this fragment, whichever tab is active.
            putInt("FLIGHT_STATUS_TAB_POSITION", 1)
            apply()
        }

        // Only the active tab's inputs are saved and sent; the other tab's fields are left as they
        // are.
        when (searchConditionType) {
            SearchConditionType.FLIGHT_NUMBER -> {
                // - analytics
                saveFlightNumberSearchDate()

                // saveFlightNumberSearchDate has already compared and overwritten the stored
                // boarding date, so its same-date or changed-date event is tracked before this
                // general search event.
                analytics.trackEvent(R.string.analytics_flight_status_search_num_int_search)

                val bundle = Bundle()
                bundle.putString("user_gesture_name", "Tap InternationalFlightNumberSearchButton")
                firebaseAnalytics.logEvent("user_gesture", bundle)

                // - 便名検索の条件を保存
                sharedPreferences.edit().run {
                    // The raw EditText text is saved here and sent unchanged below, even when it
                    // is empty.
                    putString("FLIGHT_STATUS_INTERNATIONAL_FLIGHT_NUMBER", flightNumberEditText.getText().toString())
                    apply()
                }
                sharedPreferences.edit().run {
                    // The radio choice is stored under a key separate from the route tab's key, so
                    // each tab remembers its own departure or arrival choice for
                    // setSearchConditionTab.
                    putBoolean(
                        "FLIGHT_STATUS_INTERNATIONAL_FLIGHT_NUMBER_RADIO_BUTTON_IS_ARRIVAL",
                        selectedDateType == SearchDateType.ARRIVAL
                    )
                    apply()
                }

                // Captures the current date, radio choice and flight number at tap time. Later
                // edits do not affect this request.
                val searchConfiguration = SearchConfiguration.InternationalFlightSearchConfiguration(
                    searchDate = searchDate,
                    searchDateType = selectedDateType,
                    flightNumber = flightNumberEditText.getText().toString()
                )

                // Success goes to detailsResultCallback and failure to errorCallback. A follow-up
                // airport lookup goes through airportCodeStatusCallback, which receives its
                // airport codes from the caller rather than from this form.
                flightStatusApi.searchFlights(
                    context = context,
                    callback = FlightCallback(
                        onFetchByFlightSuccess = detailsResultCallback,
                        fetchAirportInfoForFlight = airportCodeStatusCallback,
                        onFetchFailure = errorCallback
                    ),
                    flightSearchConfiguration = searchConfiguration
                )
            }
            SearchConditionType.ROUTE -> {
                // - analytics
                saveAirportSearchDate()

                // - 出発、到着空港を共有プリファレンスに保存
                sharedPreferences.edit().run {
                    // Serialized with the same Gson instance that onCreateView uses to read these
                    // keys back.
                    putString("FLIGHT_STATUS_INTERNATIONAL_ARRIVAL_AIRPORT", gson.toJson(arrivalAirport))
                    apply()
                }

                sharedPreferences.edit().run {
                    putString("FLIGHT_STATUS_INTERNATIONAL_DEPARTURE_AIRPORT", gson.toJson(departureAirport))
                    apply()
                }

                sharedPreferences.edit().run {
                    // This is the route tab's own radio key, which setSearchConditionTab reads
                    // when the route tab opens.
                    putBoolean("FLIGHT_STATUS_INTERNATIONAL_AIRPORT_RADIO_BUTTON_IS_ARRIVAL", selectedDateType == SearchDateType.ARRIVAL)
                    apply()
                }

                // - 出発、到着空港を履歴に保存
                saveAirportHistory(chosenDepartureAirport = departureAirport, chosenArrivalAirport = arrivalAirport)

                // By this point saveAirportHistory has added each side that is not UNSELECTED to
                // its history list and persisted it.
                analytics.trackEvent(R.string.analytics_flight_status_search_air_int)

                val bundle = Bundle()
                bundle.putString("user_gesture_name", "Tap InternationalRouteSearchButton")
                firebaseAnalytics.logEvent("user_gesture", bundle)

                // Unlike the airport lookup in flightStatusCallback, this configuration captures
                // the airports as they are at tap time.
                val searchConfiguration = SearchConfiguration.InternationalRouteSearchConfiguration(
                    searchDate = searchDate,
                    searchDateType = selectedDateType,
                    departureAirport = departureAirport,
                    arrivalAirport = arrivalAirport
                )

                // airportCallback is flightStatusCallback, which reads departureAirport and
                // arrivalAirport when it is invoked. A swap or a new pick made while the request
                // is pending changes which codes are looked up.
                flightStatusApi.searchRoutes(
                    context = context,
                    callback = FlightStatusCallbacks(
                        resultCallback = summaryResultCallback,
                        airportCallback = flightStatusCallback,
                        errorCallback = errorCallback
                    ),
                    routeSearchConfiguration = searchConfiguration
                )
            }
        }
    }
    // - endregion events

    @OnClick(R.id.international_flight_status_weather_information)
    fun didClickWeatherInformation() {
        // Each informational link opens its string-resource URL in WebViewActivity under the "url"
        // extra, after tracking its own analytics event.
        analytics.trackEvent(R.string.analytics_flight_status_weather_int)

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_INTERNATIONAL_WEATHER_INFORMATION))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_email_service)
    fun didClickEmailService() {
        analytics.trackEvent(R.string.analytics_flight_status_mailservice_int)

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_EMAIL_SERVICE))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_certificate_issuance)
    fun didClickCertificateIssuance() {
        analytics.trackEvent(R.string.analytics_flight_status_certificate_int)

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(
            "url",
            getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_CERTIFICATE_ISSUANCE)
        )
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_flight_irregularities)
    fun didClickFlightIrregularities() {
        analytics.trackEvent(R.string.analytics_flight_status_support_int)

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_FLIGHT_IRREGULARITIES))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_codeshare_flights)
    fun didClickCodeshareFlights() {
        analytics.trackEvent(R.string.analytics_flight_status_codeshare_int)

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_CODESHARE_FLIGHTS))
        // Only this link passes withSSO=false; the other WebViewActivity links leave the extra
        // unset.
        intent.putExtra("withSSO", false)
        startActivity(intent)
    }

    @OnClick(R.id.flight_status_information_button)
    fun didClickInformationButton() {
        analytics.trackEvent(R.string.analytics_flight_status_opeinfo_int)

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(
            "url",
            getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_INFORMATION)
        )
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_star_alliance)
    fun didClickStarAlliance() {
        analytics.trackEvent(R.string.analytics_flight_status_star_int)

        // Unlike the other links, this one goes out through ACTION_VIEW to whatever app handles
        // the URI. If no app can handle it, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_STAR_ALLIANCE))))
    }

    /**
     * Produces the stored form compared by saveFlightNumberSearchDate and saveAirportSearchDate.
     */
    private fun formatBoardingDate(boardingDate: DateTime): String {
        return boardingDate.format(getString(R.string.yyyyMMdd))
    }

    /**
     * This default is overwritten by setSearchConditionTab during onCreateView, before any search
     * can run.
     */
    private var searchConditionType = SearchConditionType.FLIGHT_NUMBER

    /**
     * These services are assigned once in onCreate from the ServiceLocator.
     */
    private lateinit var timeSource: TimeSource
    private lateinit var analytics: AnalyticsTracker
    private lateinit var flightStatusApi: FlightStatusService
    private lateinit var summaryViewModelFactory: FlightStatusSummaryMapper
    private lateinit var detailsViewModelFactory: FlightStatusMapper
    private lateinit var messageHandler: FlightStatusErrorMessages
    /**
     * Readable from outside but written only here. UNSELECTED marks that no airport has been
     * chosen yet; saveAirportHistory skips that value.
     */
    var departureAirport = InternationalAirport.UNSELECTED
        private set

    var arrivalAirport = InternationalAirport.UNSELECTED
        private set

    /**
     * Replaced wholesale by loadAirportHistory and by each saveAirportHistory call. They are never
     * edited in place.
     */
    private var departureAirportHistory = arrayListOf<InternationalAirport>()
    private var arrivalAirportHistory = arrayListOf<InternationalAirport>()

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var airportHistoryRepository: AirportStorage
    private lateinit var gson: Gson

    /**
     * mapIndexedNotNull gives the mapper the full list plus a position, not the item itself.
     * Entries it maps to null are dropped: with three flights and a null at index 1, two view
     * models remain. localNow() is read once per element.
     */
    open fun buildDetailsDisplayInfo(
        flightStatusInfos: List<FlightStatusInfoByFlight>,
        airportInfoList: List<AirportInfo>?
    ) =
        DisplayInfo.InternationalResultDetailsDisplayInfo(
            searchDateType = selectedDateType,
            airportInfoList = airportInfoList,
            detailsViewModels = flightStatusInfos.mapIndexedNotNull { index, _ ->
                detailsViewModelFactory.toInternationalDetails(
                    position = index,
                    flightStatusInfoList = flightStatusInfos,
                    searchDate = searchDate,
                    currentDateTime = timeSource.localNow()
                )
            }
        )

    // - callbacks
    private val detailsResultCallback: (list: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>?) -> Unit =
        { flightStatusInfos: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>? ->
            getFlightStatusHost().hideLoadingSpinner()

            val displayInfo = buildDetailsDisplayInfo(flightStatusInfos, airportInfoList)
            getFlightStatusHost().showInternationalDetailsFromSearch(displayInfo)
        }

    /**
     * Reads departureAirport, arrivalAirport and searchDate when the callback fires, not when the
     * search started. updatedTime is the moment the result arrived.
     */
    open fun buildListDisplayInfo(
        flightStatusInfos: List<FlightStatusInfoByRoute>,
        airportInfoList: List<AirportInfo>?
    ) = DisplayInfo.InternationalResultListDisplayInfo(
        departureAirport = departureAirport,
        arrivalAirport = arrivalAirport,
        searchDate = searchDate,
        searchDateType = selectedDateType,
        updatedTime = timeSource.localNow(),
        airportInfoList = airportInfoList,
        summaryViewModels = flightStatusInfos.mapNotNull {
            // Routes mapped to null are left out, so the list can be shorter than the service
            // result.
            summaryViewModelFactory.toInternationalSummaryViewModel(it)
        }
    )

    /**
     * Initialized when the fragment is constructed and passed by reference into each route search.
     * It hides the spinner before building the display info.
     */
    private val summaryResultCallback: (list: List<FlightStatusInfoByRoute>, airportInfoList: List<AirportInfo>?) -> Unit =
        { flightStatusInfoList: List<FlightStatusInfoByRoute>, airportInfoList: List<AirportInfo>? ->
            getFlightStatusHost().hideLoadingSpinner()

            val displayInfo = buildListDisplayInfo(flightStatusInfoList, airportInfoList)
            getFlightStatusHost().showInternationalList(displayInfo)
        }

    /**
     * The spinner is hidden in every case, but the toast appears only while an activity is
     * attached. The service's raw message is first translated by messageHandler.
     */
    private val errorCallback: (message: String) -> Unit = { message ->
        getFlightStatusHost().hideLoadingSpinner()

        val handledMessage = messageHandler.getErrorMessage(message)
        activity?.let {
            CustomToast(it, handledMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The unchecked cast throws if the fragment is not a child of FlightStatusFragment. Every
     * search and callback reaches the spinner and the result screens through this method.
     */
    open fun getFlightStatusHost(): FlightStatusFragment = parentFragment as FlightStatusFragment

    /**
     * Updates both radio images and their accessibility labels, then stores the choice. It logs a
     * gesture event on every call, including programmatic calls from setSearchConditionTab.
     */
    open fun selectDateType(clickedDateType: SearchDateType) {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalSearchDateTypeRadioGroup")
        firebaseAnalytics.logEvent("user_gesture", bundle)

        // The two images are set independently; an image shows selected only when its own type
        // matches clickedDateType.
        val departureDrawable = if (clickedDateType == SearchDateType.DEPARTURE) {
            R.drawable.radiobutton_selected
        } else {
            R.drawable.radiobutton_unselected
        }
        departureRadioButtonImageView.setImageResource(departureDrawable)
        val arrivalDrawable = if (clickedDateType == SearchDateType.ARRIVAL) {
            R.drawable.radiobutton_selected
        } else {
            R.drawable.radiobutton_unselected
        }
        arrivalRadioButtonImageView.setImageResource(arrivalDrawable)

        // getString needs an attached context, so the labels are skipped when detached, while the
        // images above are still updated.
        context?.let {
            val departureLabel = if (clickedDateType == SearchDateType.DEPARTURE) {
                it.getString(R.string.accessibility_selected)
            } else {
                it.getString(R.string.accessibility_unselected)
            }
            departureRadioButtonImageView.contentDescription = departureLabel

            val arrivalLabel = if (clickedDateType == SearchDateType.ARRIVAL) {
                it.getString(R.string.accessibility_selected)
            } else {
                it.getString(R.string.accessibility_unselected)
            }
            arrivalRadioButtonImageView.contentDescription = arrivalLabel
        }

        // Written last, into the companion object. Both search branches and both result builders
        // read this value.
        selectedDateType = clickedDateType
    }

    /**
     * Each side is handled independently, so an UNSELECTED departure still lets the arrival be
     * recorded. The list returned by addInternationalAirport replaces the in-memory history and is
     * persisted under that side's key.
     */
    open fun saveAirportHistory(chosenDepartureAirport: InternationalAirport, chosenArrivalAirport: InternationalAirport) {
        if (chosenDepartureAirport != InternationalAirport.UNSELECTED) {
            departureAirportHistory = addInternationalAirport(departureAirportHistory, chosenDepartureAirport)
            airportHistoryRepository.saveInternationalAirports(
                SharedPreferencesKey.INTERNATIONAL_FLIGHT_STATUS_AIRPORT_TYPE_DEPARTURE,
                departureAirportHistory
            )
        }
        if (chosenArrivalAirport != InternationalAirport.UNSELECTED) {
            arrivalAirportHistory = addInternationalAirport(arrivalAirportHistory, chosenArrivalAirport)
            airportHistoryRepository.saveInternationalAirports(
                SharedPreferencesKey.INTERNATIONAL_FLIGHT_STATUS_AIRPORT_TYPE_ARRIVAL,
                arrivalAirportHistory
            )
        }
    }

    /**
     * Called from onCreate, so the in-memory histories match storage before any search appends to
     * them.
     */
    private fun loadAirportHistory() {
        departureAirportHistory = airportHistoryRepository.loadInternationalAirports(
            SharedPreferencesKey.INTERNATIONAL_FLIGHT_STATUS_AIRPORT_TYPE_DEPARTURE
        )
        arrivalAirportHistory = airportHistoryRepository.loadInternationalAirports(
            SharedPreferencesKey.INTERNATIONAL_FLIGHT_STATUS_AIRPORT_TYPE_ARRIVAL
        )
    }

    /**
     * Used for flight-number results. The codes come from the flight data handed in by the caller,
     * not from the form's airport fields.
     */
    private val airportCodeStatusCallback: (callbacks: AirportInfoCallback, departureCode: String, arrivalCode: String) -> Unit =
        { flightStatusCallbacks, departureAirportCode, arrivalAirportCode ->
            flightStatusApi.searchAirports(
                context, flightStatusCallbacks,
                SearchConfiguration.AirportInfoSearchConfiguration(
                    isInternational = true,
                    departureAirportCode = departureAirportCode,
                    arrivalAirportCode = arrivalAirportCode
                )
            )
        }

    /**
     * Used for route results. It reads the current airport fields' IATA codes at call time; with
     * UNSELECTED this sends that entry's iataCode.
     */
    private val flightStatusCallback: (callbacks: AirportInfoCallback) -> Unit = {
        flightStatusApi.searchAirports(
            context, it,
            SearchConfiguration.AirportInfoSearchConfiguration(
                isInternational = true,
                departureAirportCode = departureAirport.iataCode,
                arrivalAirportCode = arrivalAirport.iataCode
            )
        )
    }

    /**
     * Tracks whether the user searched the same boarding date as last time, then stores the new
     * date. A missing or null value becomes "", so the first search tracks neither event and only
     * stores the date; the next search on a date that formats identically tracks same_date.
     */
    private fun saveFlightNumberSearchDate() {
        val key = "FLIGHT_STATUS_INTERNATIONAL_FLIGHT_NUMBER_BOARDING_DATE"
        val previousSearchDate = sharedPreferences.getString(key, "") ?: ""

        if (previousSearchDate.isNotEmpty()) {
            if (formatBoardingDate(searchDate) == previousSearchDate) {
                analytics.trackEvent(R.string.analytics_flight_status_search_num_int_search_same_date)
            } else {
                analytics.trackEvent(R.string.analytics_flight_status_search_num_int_search_change_date)
            }
        }
        sharedPreferences.edit()
            .putString(key, formatBoardingDate(searchDate))
            .apply()
    }

    /**
     * Same logic as the flight-number version, but under its own key, so each tab compares against
     * its own last search date.
     */
    private fun saveAirportSearchDate() {
        val key = "FLIGHT_STATUS_INTERNATIONAL_AIRPORT_BOARDING_DATE"
        val previousSearchDate = sharedPreferences.getString(key, "") ?: ""

        if (previousSearchDate.isNotEmpty()) {
            if (formatBoardingDate(searchDate) == previousSearchDate) {
                analytics.trackEvent(R.string.analytics_flight_status_search_air_int_same_date)
            } else {
                analytics.trackEvent(R.string.analytics_flight_status_search_air_int_change_date)
            }
        }
        sharedPreferences.edit()
            .putString(key, formatBoardingDate(searchDate))
            .apply()
    }

    /**
     * Sets the condition type, area visibility, button activation and accessibility text for one
     * tab. It reloads that tab's saved radio choice through selectDateType, so the shared
     * selectedDateType always follows the tab shown.
     */
    open fun setSearchConditionTab(isAirportTabIsActive: Boolean) {
        if (isAirportTabIsActive) {
            searchConditionType = SearchConditionType.ROUTE
            flightNumberArea.visibility = View.GONE
            airportArea.visibility = View.VISIBLE
            // With no saved value this falls back to false, which selects DEPARTURE.
            val dateType = if (sharedPreferences.getBoolean("FLIGHT_STATUS_INTERNATIONAL_AIRPORT_RADIO_BUTTON_IS_ARRIVAL", false)) {
                SearchDateType.ARRIVAL
            } else {
                SearchDateType.DEPARTURE
            }
            selectDateType(dateType)
            routeConditionButton.isActivated = true
            flightNumberConditionButton.isActivated = false

            // getString throws when the fragment is detached, so both content descriptions are
            // changed only with a context. The inactive button's description is cleared to null.
            if (context != null) {
                flightNumberConditionButton.setContentDescription(null)
                routeConditionButton.setContentDescription(getString(R.string.accessibility_selected_route_button))
            }
        } else {
            searchConditionType = SearchConditionType.FLIGHT_NUMBER
            flightNumberArea.visibility = View.VISIBLE
            airportArea.visibility = View.GONE
            val dateType = if (sharedPreferences.getBoolean("FLIGHT_STATUS_INTERNATIONAL_FLIGHT_NUMBER_RADIO_BUTTON_IS_ARRIVAL", false)) {
                SearchDateType.ARRIVAL
            } else {
                SearchDateType.DEPARTURE
            }
            selectDateType(dateType)
            routeConditionButton.isActivated = false
            flightNumberConditionButton.isActivated = true

            if (context != null) {
                flightNumberConditionButton.setContentDescription(
                    getString(R.string.accessibility_selected_flight_number_button)
                )
                routeConditionButton.setContentDescription(null)
            }
        }
    }

    /**
     * Dispatches picker results by request code. Airport results fill the matching side, and
     * calendar results replace searchDate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed picker leaves airports and date unchanged.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == SearchDateType.DEPARTURE.ordinal) {
            data?.let {
                // On API 33 and later the typed overload is used. Below that the cast with as?
                // yields null for a missing or wrongly typed extra.
                val chosenAirport = if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra("CHOSEN_AIRPORT", InternationalAirport::class.java)
                } else {
                    it.getSerializableExtra("CHOSEN_AIRPORT") as? InternationalAirport
                }

                if (chosenAirport == null) {
                    // This return leaves onActivityResult entirely, keeping the previous departure
                    // airport.
                    return
                }

                departureAirport = chosenAirport
                departureAirportTextView.setText(departureAirport.nameResourceId)
            }
        } else if (requestCode == SearchDateType.ARRIVAL.ordinal) {
            data?.let {
                val chosenAirport = if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra("CHOSEN_AIRPORT", InternationalAirport::class.java)
                } else {
                    it.getSerializableExtra("CHOSEN_AIRPORT") as? InternationalAirport
                }

                if (chosenAirport == null) {
                    // As with departure, a missing airport keeps the previous arrival.
                    return
                }

                arrivalAirport = chosenAirport
                arrivalAirportTextView.setText(arrivalAirport.nameResourceId)
            }
        } else if (requestCode == CALENDAR_ACTIVITY_REQUEST_CODE) {
            data?.let {
                val selectedDate = if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra("SELECTED_DATE", DateTime::class.java)
                } else {
                    it.getSerializableExtra("SELECTED_DATE") as? DateTime
                }
                // A missing date resets searchDate to the current local time rather than keeping
                // the previous choice.
                searchDate = selectedDate ?: timeSource.localNow()
                searchDateTextView.text = searchDate.format(getString(R.string.yyyyMdE))
            }
        }
    }

    companion object {
        /**
         * Must differ from the SearchDateType DEPARTURE and ARRIVAL ordinals. Those are checked
         * first, so a clash would send calendar results into the airport branch.
         */
        private const val CALENDAR_ACTIVITY_REQUEST_CODE = 3
        /**
         * Lives in the companion object, so every instance of this fragment reads and writes the
         * same value for the life of the process.
         */
        private var selectedDateType = SearchDateType.DEPARTURE
    }
}
