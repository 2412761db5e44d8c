/*
 * Drives the domestic flight search form. It reads and writes the shared
 * BookDomesticFlightSearchConfiguration object, mirrors it into the bound views, and turns it into
 * a search URL that opens in WebViewActivity. Airport and date choices come back through
 * onActivityResult from AirportListViewActivity and CalendarActivity. Passenger and class choices
 * come back through serializable runnables handed to bottom sheets. The selected tab, the
 * travel-type radio group and the via-Okinawa checkbox together decide whether one date or an
 * outbound-inbound pair is picked and shown. Search settings are saved to SharedPreferences on
 * submit and reloaded only when the configuration is not already search-ready.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.calendar.CalendarActivity
import jp.co.lanvelor.android.tabidachi.calendar.CalendarType
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.BookDomesticFlightSearchConfiguration.BoardingClass
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntentFilter
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.IntentUtil.getSerializableCompat
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime
import airport.AirportStorage
import airport.addDomesticAirport
import analytics2.AnalyticsTracker
import app.binding.BookDomesticFlightsBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Several members are open so a subclass can override them. Everything assigned in onCreate must
 * be set before any view callback runs, because those dependencies are lateinit.
 */
open class BookDomesticFlightsFragment : Fragment() {
  private lateinit var analytics: AnalyticsTracker

  private lateinit var serviceLocator: ServiceLocator
  private lateinit var airportHistoryRepository: AirportStorage

  private lateinit var campaignBannerRepository: CampaignBannerStorage
  /**
   * Set in onCreateView and cleared in onDestroyView; bindViews copies its children into the
   * lateinit view fields below.
   */
  private var binding: BookDomesticFlightsBinding? = null
  private lateinit var airportListApi: AirportListProvider
  /**
   * Holds the BookDomesticFlightSearchConfiguration singleton object itself, so the search state
   * is shared with every other user of that object and outlives this fragment's views.
   */
  private lateinit var searchConfiguration: BookDomesticFlightSearchConfiguration

  private lateinit var timeSource: TimeSource
  private lateinit var sharedPreferences: SharedPreferences
  private lateinit var localBroadcastManager: LocalBroadcastManager

  private lateinit var gson: Gson

  /**
   * Every view field below is assigned only by bindViews; reading one before the first
   * onCreateView throws UninitializedPropertyAccessException.
   */
  lateinit var subTabArea: LinearLayout
  lateinit var departureAirportArea: RelativeLayout
  lateinit var departureAirportTextView: TextView
  lateinit var viaOkinawaDividerLine: View
  lateinit var viaOkinawaVisibilityArea: LinearLayout
  lateinit var viaOkinawaCheckBox: CheckBox
  lateinit var arrivalAirportArea: RelativeLayout
  lateinit var arrivalAirportTextView: TextView
  lateinit var travelTypeArea: LinearLayout
  lateinit var boardingDateArea: RelativeLayout
  lateinit var boardingDateTextView: TextView
  lateinit var switchAirportsImageView: ImageView

  lateinit var passengerAndClassArea: LinearLayout
  lateinit var boardingNumberOfPersonArea: RelativeLayout
  lateinit var boardingNumberOfPersonTextView: TextView

  lateinit var boardingClassArea: RelativeLayout
  lateinit var boardingClassTextView: TextView

  lateinit var bookFlightsButton: Button
  lateinit var oneWayTabButton: Button
  lateinit var roundTripTabButton: Button
  lateinit var awardReservationTabButton: Button
  lateinit var maasPfEnglishArea: LinearLayout
  lateinit var maasPfJapaneseArea: LinearLayout

  lateinit var campaignBannerRecyclerView: RecyclerView
  lateinit var bookDomesticFlightsCampaignBannerBlank: View
  lateinit var travelTypeRadioButtonGroup: RadioGroup

  /**
   * Recent airport choices for each direction, loaded in onCreate and replaced by the list
   * addDomesticAirport returns on each submit.
   */
  private var departureAirportHistory = arrayListOf<DomesticAirport>()
  private var arrivalAirportHistory = arrayListOf<DomesticAirport>()
  private lateinit var connectivityInfo: ConnectivityInfo

  private lateinit var session: UserSession

  /**
   * Reloads campaign banners when the BROADCAST_BOOK_FLIGHTS_CAMPAIGN_BANNER local broadcast
   * arrives. It is registered only between onResume and onPause, so it runs only while the views
   * are bound.
   */
  private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      loadCampaignBanners()
    }
  }

  /**
   * Dispatches picker results by request code. A result with no data, or with any result code
   * other than RESULT_OK, is ignored and leaves the configuration unchanged.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (data == null || resultCode != Activity.RESULT_OK) return

    when (requestCode) {
      REQUEST_AIRPORT_PICKER_ACTIVITY -> handleAirportResult(data)
      REQUEST_CALENDAR_ACTIVITY -> {
        // Two-date mode is chosen with the same test that launchCalendar and
        // updateBoardingDateText use, so the calendar type that was sent matches the extras read
        // back here.
        if (searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.ROUND_TRIP || isAwardReservationWithoutOkinawa()) {
          // If either date extra is missing, the whole result is dropped, so the outbound and
          // inbound dates are never updated one without the other.
          val selectedBoardingDate = data.getSerializableCompat<DateTime>("SELECTED_DATE")
            ?: return

          val selectedReturnBoardingDate = data.getSerializableCompat<DateTime>("SELECTED_RETURN_DATE")
            ?: return

          searchConfiguration.outboundBoardingDate = selectedBoardingDate
          searchConfiguration.inboundBoardingDate = selectedReturnBoardingDate
          var dateText = DateFormatUtil.formatShortDate(searchConfiguration.outboundBoardingDate)
          dateText += " - ${DateFormatUtil.formatShortDate(searchConfiguration.inboundBoardingDate)}"
          boardingDateTextView.text = dateText
        } else {
          val selectedBoardingDate = data.getSerializableCompat<DateTime>("SELECTED_DATE")
            ?: return

          searchConfiguration.outboundBoardingDate = selectedBoardingDate
          // In one-date mode the inbound date is kept one day after the chosen date: choosing the
          // 10th stores the 11th. Switching later to a two-date mode therefore shows an ordered
          // pair.
          searchConfiguration.inboundBoardingDate = selectedBoardingDate.plusDays(1)
          boardingDateTextView.text = DateFormatUtil.formatShortDate(selectedBoardingDate)
        }

      }
    }
  }

  /**
   * Shows the banner carousel only when the locale's list has at least one item of bannerType 0
   * whose title or body is non-null. An empty list, or a list without such an item, shows the
   * blank placeholder instead. A null loadBanner result returns before any view is touched, and a
   * detached fragment (null context) changes nothing.
   */
  open fun loadCampaignBanners() {
    val banner = campaignBannerRepository.loadBanner() ?: return

    val campaignBannerList = if (LocaleUtil.isJapaneseLocale()) {
      banner.domestic.ja
    } else {
      banner.domestic.en
    }

    context?.let {
      if (campaignBannerList.isNotEmpty()) {
        var shouldHideCampaignBanner = true
        // Example: for items of type 1 and then type 0, where the type-0 item has only a body, the
        // loop stops at the type-0 item and the carousel becomes visible. Items of any other type
        // never count.
        loop@ for (campaignBannerItem in campaignBannerList) {
          when (campaignBannerItem.bannerType) {
            0 -> {
              if (!(campaignBannerItem.title == null && campaignBannerItem.body == null)) {
                shouldHideCampaignBanner = false
                break@loop
              }
            }
          }
        }

        if (shouldHideCampaignBanner.not()) {
          campaignBannerRecyclerView.visibility = View.VISIBLE
          bookDomesticFlightsCampaignBannerBlank.visibility = View.GONE
          // The adapter receives the whole list, including the items that did not qualify in the
          // loop above.
          campaignBannerRecyclerView.adapter =
            BookFlightsCampaignBannerAdapter(it, campaignBannerList, campaignBannerClickHandler, connectivityInfo)
          campaignBannerRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
          // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
          // OnFlingListener. This method runs again on each broadcast, so the previous helper's
          // listener is cleared first.
          campaignBannerRecyclerView.onFlingListener = null
          PagerSnapHelper().attachToRecyclerView(campaignBannerRecyclerView)
        } else {
          campaignBannerRecyclerView.visibility = View.GONE
          bookDomesticFlightsCampaignBannerBlank.visibility = View.VISIBLE
        }
      } else {
        campaignBannerRecyclerView.visibility = View.GONE
        bookDomesticFlightsCampaignBannerBlank.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Resolves every dependency from the service locator and loads the airport history. onCreateView
   * and all listeners rely on these lateinit fields being set here.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    serviceLocator = ANAApplication.getServiceLocator(activity)

    campaignBannerRepository = serviceLocator.bookFlightsCampaignBannerRepository
    airportHistoryRepository = serviceLocator.getAirportHistoryRepository()
    analytics = serviceLocator.analytics

    timeSource = serviceLocator.getTimeSource()
    sharedPreferences = SharedPreferencesProvider.getPreferences(requireActivity())

    localBroadcastManager = serviceLocator.getLocalBroadcastManager()
    connectivityInfo = serviceLocator.getConnectivityInfo()
    searchConfiguration = BookDomesticFlightSearchConfiguration

    airportListApi = serviceLocator.getBookFlightsAirportListApi()
    gson = Gson()

    session = serviceLocator.getSession()

    loadAirportHistory()
  }

  /**
   * Order matters here. The views must be bound before anything writes to them. The saved search
   * must be loaded before updateSelectedTab reads currentTab and before the text updaters read the
   * airports, passenger counts and class.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

    binding = BookDomesticFlightsBinding.inflate(inflater, container, false)
    // bindViews runs only when inflation produced a root; with a null binding the method returns
    // null without binding any views.
    val rootView = binding?.root ?: return null; bindViews()

    // Stored preferences are read only when the shared configuration does not report
    // isSearchReady; otherwise the values already held in the singleton are kept.
    if (isSearchConfigurationSaved().not()) {
      loadSavedSearch()
    }

    loadCampaignBanners()
    // Passing isOnCreateViewRun = true lets the tab analytics be deferred into SharedPreferences
    // when the booking page is not the pager's current item.
    updateSelectedTab(isOnCreateViewRun = true)
    showAirportNames()
    updateNumberOfPersonText()
    updateBoardingClassText()
    updateMaasPfVisibility()

    return rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Only the binding reference is dropped; bindViews reassigns every view field at the next
    // onCreateView.
    binding = null
  }

  /**
   * Exactly one of the two link areas is visible: the Japanese one for a Japanese locale, the
   * English one otherwise.
   */
  fun updateMaasPfVisibility() {
    if (LocaleUtil.isJapaneseLocale()) {
      maasPfJapaneseArea.visibility = View.VISIBLE
    } else {
      maasPfJapaneseArea.visibility = View.GONE
    }

    if (LocaleUtil.isJapaneseLocale().not()) {
      maasPfEnglishArea.visibility = View.VISIBLE
    } else {
      maasPfEnglishArea.visibility = View.GONE
    }
  }

  override fun onPause() {
    super.onPause()
    // Matches the registration in onResume, so banner broadcasts sent while the fragment is paused
    // are not received.
    localBroadcastManager.unregisterReceiver(broadcastReceiver)
  }

  override fun onResume() {
    super.onResume()
    // Registered again on each resume. Banners missed while paused are refreshed only by the next
    // onCreateView or the next broadcast.
    localBroadcastManager.registerReceiver(broadcastReceiver, BroadcastIntentFilter("BROADCAST_BOOK_FLIGHTS_CAMPAIGN_BANNER"))
  }

  /**
   * Decides in onCreateView whether stored preferences are loaded into the shared configuration.
   */
  open fun isSearchConfigurationSaved(): Boolean = searchConfiguration.isSearchReady

  /**
   * addDomesticAirport returns the updated list, which replaces the in-memory history. Both lists
   * are then written back under their departure and arrival keys.
   */
  open fun saveAirportHistory(chosenDepartureAirport: DomesticAirport, chosenArrivalAirport: DomesticAirport) {
    departureAirportHistory = addDomesticAirport(departureAirportHistory, chosenDepartureAirport)
    arrivalAirportHistory = addDomesticAirport(arrivalAirportHistory, chosenArrivalAirport)

    airportHistoryRepository.saveDomesticAirports(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_BOOK_FLIGHTS_AIRPORT_TYPE_DEPARTURE, departureAirportHistory)
    airportHistoryRepository.saveDomesticAirports(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_BOOK_FLIGHTS_AIRPORT_TYPE_ARRIVAL, arrivalAirportHistory)
  }

  /**
   * Builds the passenger bottom sheet and puts a RunnableSerializable in its arguments under
   * BUNDLE_REDRAW_NUMBER_OF_PERSON_RUNNABLE. Running that runnable redraws this fragment's
   * passenger summary. It has to be Serializable so that putSerializable can store it in the
   * Bundle.
   */
  open fun createNumberOfPersonDialog(): NumberOfPersonBottomSheet {
    val runnable = object : RunnableSerializable {
      override fun run() {
        updateNumberOfPersonText()
      }
    }

    val numberOfPersonBottomSheet = NumberOfPersonBottomSheet()
    val bundle = Bundle()
    bundle.putSerializable(BUNDLE_REDRAW_NUMBER_OF_PERSON_RUNNABLE, runnable)

    numberOfPersonBottomSheet.arguments = bundle
    return numberOfPersonBottomSheet
  }

  /**
   * Joins the non-zero counts with two spaces, in adult, child, infant order, and leaves out any
   * count below 1. Adults 2, children 0 and infants 1 give the adult text, two spaces, then the
   * infant text. All-zero counts give an empty label.
   */
  open fun updateNumberOfPersonText() {
    val numberOfPersonTextBuilder = StringBuilder()

    if (searchConfiguration.adultCount >= 1) {
      numberOfPersonTextBuilder.append(getString(R.string.number_of_adults, searchConfiguration.adultCount.toString()))
    }

    if (searchConfiguration.childCount >= 1) {
      // The separator is added only when text already precedes it, so the label never starts with
      // spaces.
      if (numberOfPersonTextBuilder.isNotEmpty()) {
        numberOfPersonTextBuilder.append("  ")
      }
      numberOfPersonTextBuilder.append(getString(R.string.number_of_children, searchConfiguration.childCount.toString()))
    }

    if (searchConfiguration.infantCount >= 1) {
      if (numberOfPersonTextBuilder.isNotEmpty()) {
        numberOfPersonTextBuilder.append("  ")
      }

      numberOfPersonTextBuilder.append(getString(R.string.number_of_infants, searchConfiguration.infantCount.toString()))
    }

    boardingNumberOfPersonTextView.text = numberOfPersonTextBuilder.toString()
  }

  /**
   * Follows the same pattern as the passenger sheet: the runnable stored under
   * BUNDLE_REDRAW_BOARDING_CLASS_RUNNABLE redraws the class label.
   */
  open fun createBoardingClassDialog(): BoardingClassBottomSheet {
    val runnable = object : RunnableSerializable {
      override fun run() {
        updateBoardingClassText()
      }
    }
    val boardingClassBottomSheet = BoardingClassBottomSheet()
    val bundle = Bundle()
    bundle.putSerializable(BUNDLE_REDRAW_BOARDING_CLASS_RUNNABLE, runnable)

    boardingClassBottomSheet.arguments = bundle
    return boardingClassBottomSheet
  }

  open fun updateBoardingClassText() {
    // The label is the string resource attached to the selected BoardingClass.
    boardingClassTextView.text = getString(searchConfiguration.boardingClass.resourceId)
  }

  /**
   * Click handler passed to the banner adapter. The banner's analytics page name is always
   * tracked, but navigation happens only for a non-empty URL. The transition type is mapped
   * through fromValue, and NONE only tracks.
   */
  private val campaignBannerClickHandler: (CampaignBanner) -> Unit = { campaignBannerItem ->
    analytics.trackCampaignBanner(campaignBannerItem.analyticsPageName)

    if (campaignBannerItem.url.isNotEmpty()) {
      when (BookFlightsCampaignBannerTransitionType.fromValue(campaignBannerItem.transitionType)) {
        BookFlightsCampaignBannerTransitionType.BROWSER -> {
          openInBrowser(campaignBannerItem.url)
        }
        BookFlightsCampaignBannerTransitionType.WEB_VIEW -> {
          openWebView(campaignBannerItem.url)
        }
        BookFlightsCampaignBannerTransitionType.CUSTOM_TABS -> {
          openCustomTab(campaignBannerItem.url)
        }
        BookFlightsCampaignBannerTransitionType.NONE -> {}
      }
    }
  }

  /**
   * Fills the configuration from SharedPreferences, with a default for each value that is not
   * stored. The defaults are DomesticAirport.HND for both airports, one adult, no children or
   * infants, BoardingClass.Economy, the ONE_WAY tab and both flags false. Boarding dates are not
   * read back; they always restart at now and now plus one day from timeSource.
   */
  private fun loadSavedSearch() {
    // The default airport is serialized first so that the stored value and the default both go
    // through the same Gson parse.
    val jsonAirport = gson.toJson(DomesticAirport.HND)

    val departureAirport = gson.fromJson(sharedPreferences.getString(KEY_DEPARTURE_AIRPORT, jsonAirport) ?: jsonAirport, DomesticAirport::class.java)
    val arrivalAirport = gson.fromJson(sharedPreferences.getString(KEY_ARRIVAL_AIRPORT, jsonAirport) ?: jsonAirport, DomesticAirport::class.java)

    searchConfiguration.baseUrl = getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_SEARCH_URL)
    searchConfiguration.departureAirport = departureAirport.iataCode
    searchConfiguration.arrivalAirport = arrivalAirport.iataCode
    searchConfiguration.outboundBoardingDate = timeSource.localNow()
    searchConfiguration.inboundBoardingDate = timeSource.localNow().plusDays(1)

    searchConfiguration.adultCount = sharedPreferences.getInt(BOOKED_FLIGHT_ADULT_COUNT_KEY, 1)
    searchConfiguration.childCount = sharedPreferences.getInt(BOOKED_FLIGHT_CHILD_COUNT_KEY, 0)
    searchConfiguration.infantCount = sharedPreferences.getInt(BOOKED_FLIGHT_INFANT_COUNT_KEY, 0)
    // submitSearch stores the class and tab as Gson JSON, and they are parsed back here with the
    // same types. The defaults are serialized the same way so that one parse path handles both.
    searchConfiguration.boardingClass =
      gson.fromJson(sharedPreferences.getString(BOOKED_BOARDING_CLASS_KEY, gson.toJson(BoardingClass.Economy)), BoardingClass::class.java)

    searchConfiguration.currentTab =
      gson.fromJson(sharedPreferences.getString(BOOK_FLIGHTS_CURRENT_TAB_KEY, gson.toJson(BookDomesticFlightSearchConfiguration.CurrentTab.ONE_WAY)), BookDomesticFlightSearchConfiguration.CurrentTab::class.java)

    // awardSearchEnabled is stored under the ROUND_TRIP_SWITCH key and islandFlag under the
    // VIA_OKINAWA key; submitSearch writes both.
    searchConfiguration.awardSearchEnabled = sharedPreferences.getBoolean(BOOK_FLIGHTS_ROUND_TRIP_SWITCH_KEY, false)
    searchConfiguration.islandFlag = sharedPreferences.getBoolean(BOOK_FLIGHTS_VIA_OKINAWA_KEY, false)
  }

  /**
   * Copies each binding child into its field, then wires every click and change listener. If
   * binding is null at any step, the method returns at once, leaving the later fields unassigned
   * and no listeners set.
   */
  private fun bindViews() {
    subTabArea = (binding?.bookDomesticFlightSubTabArea ?: return)
    departureAirportArea = (binding?.departureAirportArea ?: return)
    departureAirportTextView = (binding?.departureAirportTextView ?: return)
    viaOkinawaDividerLine = (binding?.bookDomesticFlightDividerLine?.dividerLine ?: return)
    viaOkinawaVisibilityArea = (binding?.viaOkinawaCheckBoxArea ?: return)
    viaOkinawaCheckBox = (binding?.viaOkinawaCheckBox ?: return)
    arrivalAirportArea = (binding?.arrivalAirportArea ?: return)
    arrivalAirportTextView = (binding?.arrivalAirportTextView ?: return)
    travelTypeArea = (binding?.bookFlightsTravelArea ?: return)
    boardingDateArea = (binding?.boardingDateArea ?: return)
    boardingDateTextView = (binding?.boardingDateTextView ?: return)
    switchAirportsImageView = (binding?.changeAirportsImageView ?: return)

    passengerAndClassArea = (binding?.domesticFlightBookingPassengerAndClassArea ?: return)
    boardingNumberOfPersonArea = (binding?.boardingNumberOfPersonArea ?: return)
    boardingNumberOfPersonTextView = (binding?.boardingNumberOfPersonTextView ?: return)

    boardingClassArea = (binding?.boardingClassArea ?: return)
    boardingClassTextView = (binding?.boardingClassTextView ?: return)

    bookFlightsButton = (binding?.bookFlightsButton ?: return)
    oneWayTabButton = (binding?.bookDomesticFlightsOneWayTabButton ?: return)
    roundTripTabButton = (binding?.bookDomesticFlightsRoundTripTabButton ?: return)
    awardReservationTabButton = (binding?.bookDomesticFlightsAwardTabButton ?: return)
    maasPfEnglishArea = (binding?.bookDomesticFlightMaasPfLinkEnglishArea ?: return)
    maasPfJapaneseArea = (binding?.bookDomesticFlightMaasPfLinkJapaneseArea ?: return)

    campaignBannerRecyclerView = (binding?.bookDomesticFlightsCampaignBannerRecyclerView ?: return)
    bookDomesticFlightsCampaignBannerBlank = (binding?.bookDomesticFlightsCampaignBannerBlank ?: return)
    travelTypeRadioButtonGroup = (binding?.travelTypeRadioGroup ?: return)

    departureAirportArea.setOnClickListener {
      openDepartureAirportPicker()
    }
    arrivalAirportArea.setOnClickListener {
      openArrivalAirportPicker()
    }
    switchAirportsImageView.setOnClickListener {
      swapAirports()
    }
    boardingDateArea.setOnClickListener {
      launchCalendar()
    }
    boardingNumberOfPersonArea.setOnClickListener {
      showPassengerDialog()
    }
    boardingClassArea.setOnClickListener {
      showBoardingClassDialog()
    }

    bookFlightsButton.setOnClickListener {
      submitSearch()
    }

    oneWayTabButton.setOnClickListener {
      selectOneWayTab()
    }

    roundTripTabButton.setOnClickListener {
      selectRoundTripTab()
    }

    awardReservationTabButton.setOnClickListener {
      openAwardTab()
    }

    viaOkinawaCheckBox.setOnClickListener{
      onViaOkinawaToggled()
    }

    // This listener also fires when updateTravelTypeRadioGroup calls check with a different id,
    // not only when the user taps a button.
    travelTypeRadioButtonGroup.setOnCheckedChangeListener { _, checkId ->
      onTravelTypeChanged(checkId)
    }

    maasPfJapaneseArea.setOnClickListener {
      openTravelCubeLink()
    }

    maasPfEnglishArea.setOnClickListener {
      openTravelCubeLink()
    }
  }

  /**
   * A bold typeface marks a checked box. Checking it sets islandFlag and hides the travel-type
   * area, because isAwardReservationWithoutOkinawa is false while the box is checked, so award
   * searches are one-date. The date label is redrawn because that test reads this checkbox.
   */
  private fun onViaOkinawaToggled() {
    viaOkinawaCheckBox.typeface = Typeface.DEFAULT
    if (viaOkinawaCheckBox.isChecked) {
      viaOkinawaCheckBox.typeface = Typeface.DEFAULT_BOLD
    }

    searchConfiguration.islandFlag = viaOkinawaCheckBox.isChecked
    travelTypeArea.visibility = View.VISIBLE
    if (viaOkinawaCheckBox.isChecked) {
      travelTypeArea.visibility = View.GONE
    }

    updateBoardingDateText()
  }

  /**
   * radio_sector turns awardSearchEnabled off and radio_round turns it on, and each bolds its own
   * button. Any other id, such as -1 when the group is cleared, changes neither the flag nor the
   * typefaces but still redraws the date label.
   */
  private fun onTravelTypeChanged(checkId: Int) {
    val oneWayRadioButton = travelTypeRadioButtonGroup.findViewById<RadioButton>(R.id.radio_sector)
    val roundTripRadioButton = travelTypeRadioButtonGroup.findViewById<RadioButton>(R.id.radio_round)

    when(checkId) {
      R.id.radio_sector -> {
        searchConfiguration.awardSearchEnabled = false
        oneWayRadioButton.typeface = Typeface.DEFAULT
        roundTripRadioButton.typeface = Typeface.DEFAULT
        oneWayRadioButton.typeface = Typeface.DEFAULT_BOLD
      }

      R.id.radio_round -> {
        searchConfiguration.awardSearchEnabled = true
        oneWayRadioButton.typeface = Typeface.DEFAULT
        roundTripRadioButton.typeface = Typeface.DEFAULT
        roundTripRadioButton.typeface = Typeface.DEFAULT_BOLD
      }
    }

    updateBoardingDateText()
  }

  /**
   * Two-date mode sends both current dates with BOOK_FLIGHTS_ROUND_TRIP; otherwise only the
   * outbound date is sent, with BOOK_FLIGHTS_ONE_WAY. The result returns to onActivityResult under
   * REQUEST_CALENDAR_ACTIVITY.
   */
  private fun launchCalendar() {
    val intent = Intent(activity, CalendarActivity::class.java)

    if (searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.ROUND_TRIP || isAwardReservationWithoutOkinawa()) {
      intent.putExtra("INITIAL_DISPLAY_DATE", searchConfiguration.outboundBoardingDate)
      intent.putExtra("INITIAL_DISPLAY_RETURN_DATE", searchConfiguration.inboundBoardingDate)
      intent.putExtra("CALENDAR_TYPE", CalendarType.BOOK_FLIGHTS_ROUND_TRIP)
    } else {
      intent.putExtra("INITIAL_DISPLAY_DATE", searchConfiguration.outboundBoardingDate)
      intent.putExtra("CALENDAR_TYPE", CalendarType.BOOK_FLIGHTS_ONE_WAY)
    }

    startActivityForResult(intent, REQUEST_CALENDAR_ACTIVITY)
  }

  private fun openDepartureAirportPicker() {
    openAirportPicker(true)
  }

  private fun openArrivalAirportPicker() {
    openAirportPicker(false)
  }

  /**
   * The direction is sent as IS_DEPARTURE_AIRPORT. handleAirportResult reads it back from the
   * result intent and treats a missing flag as a departure pick.
   */
  private fun openAirportPicker(isDepartureAirport: Boolean) {
    val intent = Intent(activity, AirportListViewActivity::class.java)
    intent.putExtra("IS_DEPARTURE_AIRPORT", isDepartureAirport)
    startActivityForResult(intent, REQUEST_AIRPORT_PICKER_ACTIVITY)
  }

  /**
   * Applies currentTab to the tab buttons, the base URL, analytics and the dependent areas. Tab
   * analytics are sent at once when the HomeActivity pager shows item 2. Otherwise, and only
   * during onCreateView, a marker string is stored under
   * KEY_TARGET_SEND_ANALYTICS_FOR_BOOKINGS_SELECT_TAB instead. A host that is not a HomeActivity
   * makes the pager test fail, so that marker path is taken.
   */
  private fun updateSelectedTab(isOnCreateViewRun: Boolean = false) {
    val bookFlightsHomeActivity = this.activity as? HomeActivity
    when (searchConfiguration.currentTab) {
      BookDomesticFlightSearchConfiguration.CurrentTab.ONE_WAY -> {
        if (bookFlightsHomeActivity?.pager?.currentItem == 2) {
          analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_oneway)
        } else if (isOnCreateViewRun) {
          sharedPreferences.edit().putString(KEY_TARGET_SEND_ANALYTICS_FOR_BOOKINGS_SELECT_TAB, SEND_ANALYTICS_SELECT_TAB_ONE_WAY).apply()
        }

        oneWayTabButton.isActivated = true
        roundTripTabButton.isActivated = false
        awardReservationTabButton.isActivated = false

        searchConfiguration.baseUrl = getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_SEARCH_URL)
      }

      BookDomesticFlightSearchConfiguration.CurrentTab.ROUND_TRIP -> {
        if (bookFlightsHomeActivity?.pager?.currentItem == 2) {
          analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_round_trip)
        } else if (isOnCreateViewRun) {
          sharedPreferences.edit().putString(KEY_TARGET_SEND_ANALYTICS_FOR_BOOKINGS_SELECT_TAB, SEND_ANALYTICS_SELECT_TAB_ROUND_TRIP).apply()
        }

        oneWayTabButton.isActivated = false
        roundTripTabButton.isActivated = true
        awardReservationTabButton.isActivated = false

        searchConfiguration.baseUrl = getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_SEARCH_URL)
      }

      BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION -> {
        // While the FROM_DRAWER_MENU_AWARD_BUTTON preference is true, the award tab neither sends
        // nor stores any tab analytics.
        if (!sharedPreferences.getBoolean(KEY_FROM_DRAWER_MENU_AWARD_BUTTON, false)) {
          if (bookFlightsHomeActivity?.pager?.currentItem == 2) {
            analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_award_reservation)
          } else if (isOnCreateViewRun) {
            sharedPreferences.edit().putString(KEY_TARGET_SEND_ANALYTICS_FOR_BOOKINGS_SELECT_TAB, SEND_ANALYTICS_SELECT_TAB_AWARD).apply()
          }
        }

        oneWayTabButton.isActivated = false
        roundTripTabButton.isActivated = false
        awardReservationTabButton.isActivated = true

        // The award tab uses its own base URL; the one-way and round-trip tabs share the flight
        // search URL.
        searchConfiguration.baseUrl = getString(R.string.WEBVIEW_DOMESTIC_AWARD_RESERVATION_SEARCH_URL)
      }
    }

    val isCurrentAwardReservationTabCondition = searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION

    // The passenger and class rows are hidden on the award tab.
    passengerAndClassArea.visibility = View.VISIBLE
    if (isCurrentAwardReservationTabCondition) {
      passengerAndClassArea.visibility = View.GONE
    }

    // updateViaOkinawaVisibility must run first because it may clear the checkbox, and both
    // updateTravelTypeRadioGroup and updateBoardingDateText read that checkbox.
    updateViaOkinawaVisibility(isCurrentAwardReservationTabCondition)
    updateTravelTypeRadioGroup(isCurrentAwardReservationTabCondition)

    updateBoardingDateText()
    updateTabTypefaces()
  }

  /**
   * Bolds exactly the buttons whose isActivated was set in updateSelectedTab, so it must run after
   * those flags are assigned.
   */
  private fun updateTabTypefaces() {
    oneWayTabButton.typeface = Typeface.DEFAULT
    roundTripTabButton.typeface = Typeface.DEFAULT
    awardReservationTabButton.typeface = Typeface.DEFAULT
    if (oneWayTabButton.isActivated) {
      oneWayTabButton.typeface = Typeface.DEFAULT_BOLD
    }
    if (roundTripTabButton.isActivated) {
      roundTripTabButton.typeface = Typeface.DEFAULT_BOLD
    }
    if (awardReservationTabButton.isActivated) {
      awardReservationTabButton.typeface = Typeface.DEFAULT_BOLD
    }
  }

  /**
   * The travel-type area is visible only on the award tab with the via-Okinawa box unchecked. The
   * checked radio and the bold button both follow awardSearchEnabled: for example, true selects
   * and bolds radio_round.
   */
  private fun updateTravelTypeRadioGroup(isCurrentAwardReservationTabCondition: Boolean) {

    val isViaOkinawaUnchecked = viaOkinawaCheckBox.isChecked.not()

    travelTypeArea.visibility = View.GONE
    if (isCurrentAwardReservationTabCondition && isViaOkinawaUnchecked) {
      travelTypeArea.visibility = View.VISIBLE
    }

    val displayText = if (searchConfiguration.awardSearchEnabled) R.id.radio_round else R.id.radio_sector

    // check may fire onTravelTypeChanged, which sets awardSearchEnabled to the value it already
    // has and redraws the date label.
    travelTypeRadioButtonGroup.check(displayText)

    val oneWayRadioButton = travelTypeRadioButtonGroup.findViewById<RadioButton>(R.id.radio_sector)

    oneWayRadioButton.typeface = Typeface.DEFAULT
    if (searchConfiguration.awardSearchEnabled.not()) {
      oneWayRadioButton.typeface = Typeface.DEFAULT_BOLD
    }

    val roundTripRadioButton = travelTypeRadioButtonGroup.findViewById<RadioButton>(R.id.radio_round)

    roundTripRadioButton.typeface = Typeface.DEFAULT
    if (searchConfiguration.awardSearchEnabled) {
      roundTripRadioButton.typeface = Typeface.DEFAULT_BOLD
    }
  }

  /**
   * On the award tab, a route with neither MMY nor ISG at either end forces islandFlag and the box
   * off. The box and its divider are shown only on the award tab for a route that has MMY or ISG
   * at one end. Finally the box mirrors islandFlag, so on the other tabs a stored flag is kept but
   * hidden.
   */
  private fun updateViaOkinawaVisibility(isCurrentAwardReservationTabCondition: Boolean) {

    if (isOkinawaRoute().not() && isCurrentAwardReservationTabCondition) {
      viaOkinawaCheckBox.isChecked = false
      searchConfiguration.islandFlag = false
    }

    viaOkinawaVisibilityArea.visibility = View.GONE
    if (isOkinawaRoute() && isCurrentAwardReservationTabCondition) {
      viaOkinawaVisibilityArea.visibility = View.VISIBLE
    }

    viaOkinawaDividerLine.visibility = View.GONE
    if (isOkinawaRoute() && isCurrentAwardReservationTabCondition) {
      viaOkinawaDividerLine.visibility = View.VISIBLE
    }

    viaOkinawaCheckBox.isChecked = searchConfiguration.islandFlag
  }

  /**
   * True when either end's code is MMY or ISG. Because both ends are checked, swapping the
   * airports never changes the result.
   */
  private fun isOkinawaRoute(): Boolean {
    return searchConfiguration.departureAirport == "MMY" ||
        searchConfiguration.departureAirport == "ISG" ||
        searchConfiguration.arrivalAirport == "MMY" ||
        searchConfiguration.arrivalAirport == "ISG"
  }

  // Award tab with the round-trip travel type and the via-Okinawa box unchecked
  private fun isAwardReservationWithoutOkinawa(): Boolean {

    val isAwardConditionEnabled = searchConfiguration.awardSearchEnabled
    val isViaAwardCurrentTab = searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION
    val isViaOkinawaUnchecked = viaOkinawaCheckBox.isChecked.not()

    // Together with the ROUND_TRIP tab, this test selects two-date mode everywhere. It reads the
    // checkbox view rather than islandFlag, so the views must be bound first.
    return isAwardConditionEnabled && isViaAwardCurrentTab && isViaOkinawaUnchecked
  }

  /**
   * A result without a DomesticAirport under CHOSEN_AIRPORT is ignored. Otherwise the picked
   * side's label and IATA code are set. The Okinawa box, travel-type area and date label are then
   * recomputed, because the route may have gained or lost an MMY or ISG end.
   */
  private fun handleAirportResult(data: Intent) {
    val isDepartureAirport = data.getBooleanExtra("IS_DEPARTURE_AIRPORT", true)

    val chosenAirport = data.getSerializableCompat<DomesticAirport>("CHOSEN_AIRPORT") as? DomesticAirport ?: return

    if (isDepartureAirport) {
      val text = getText(chosenAirport.nameResourceId)
      departureAirportTextView.text = text
      searchConfiguration.departureAirport = chosenAirport.iataCode
    } else {
      val text = getText(chosenAirport.nameResourceId)
      arrivalAirportTextView.text = text
      searchConfiguration.arrivalAirport = chosenAirport.iataCode
    }

    val isCurrentAwardReservationTabCondition = searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION

    updateViaOkinawaVisibility(isCurrentAwardReservationTabCondition)
    updateTravelTypeRadioGroup(isCurrentAwardReservationTabCondition)
    updateBoardingDateText()
  }

  private fun showPassengerDialog() {
    // The sheet is shown on the child fragment manager with a null tag.
    createNumberOfPersonDialog().show(childFragmentManager, null)
  }

  private fun showBoardingClassDialog() {
    createBoardingClassDialog().show(childFragmentManager, null)
  }

  /**
   * Runs from onCreate so that both history lists exist before submitSearch adds to them.
   */
  private fun loadAirportHistory() {
    departureAirportHistory = airportHistoryRepository.loadDomesticAirports(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_BOOK_FLIGHTS_AIRPORT_TYPE_DEPARTURE)
    arrivalAirportHistory = airportHistoryRepository.loadDomesticAirports(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_BOOK_FLIGHTS_AIRPORT_TYPE_ARRIVAL)
  }

  /**
   * Two-date mode shows the outbound date, " - ", then the inbound date, each through
   * formatShortDate; one-date mode shows only the outbound date.
   */
  private fun updateBoardingDateText() {
    if (searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.ROUND_TRIP || isAwardReservationWithoutOkinawa()) {
      var dateText = DateFormatUtil.formatShortDate(searchConfiguration.outboundBoardingDate)
      dateText += " - ${DateFormatUtil.formatShortDate(searchConfiguration.inboundBoardingDate)}"
      boardingDateTextView.text = dateText
    } else {
      boardingDateTextView.text = DateFormatUtil.formatShortDate(searchConfiguration.outboundBoardingDate)
    }
  }

  // region Showing Airport Names on Screen
  private fun showAirportNames() {
    // Both stored IATA codes are resolved through airportListApi, and each label is that airport's
    // name resource.
    val departureAirport = airportListApi.findByIataCode(searchConfiguration.departureAirport)
    departureAirportTextView.text = getText(departureAirport.nameResourceId)

    val arrivalAirport = airportListApi.findByIataCode(searchConfiguration.arrivalAirport)
    arrivalAirportTextView.text = getText(arrivalAirport.nameResourceId)
  }
  // endregion

  private fun swapAirports() {
    // Swaps the displayed labels and the stored codes together without a lookup, so each label
    // stays paired with its code. The Okinawa state needs no refresh because isOkinawaRoute checks
    // both ends.
    analytics.trackEvent(R.string.analytics_my_booking_booking_dms_dep_arr_change)
    val tempDepartureAirport = arrivalAirportTextView.text
    arrivalAirportTextView.text = departureAirportTextView.text
    departureAirportTextView.text = tempDepartureAirport
    val tempSearchedDepartureAirport = searchConfiguration.arrivalAirport
    searchConfiguration.arrivalAirport = searchConfiguration.departureAirport
    searchConfiguration.departureAirport = tempSearchedDepartureAirport
  }

  private fun openAwardTab() {
    // Unlike the other two tab handlers, this leaves awardSearchEnabled as it is. After the
    // round-trip tab, the award tab opens with radio_round selected; after the one-way tab, it
    // opens with radio_sector.
    searchConfiguration.currentTab = BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION
    updateSelectedTab()
  }

  private fun openCustomTab(url: String) {
    // Does nothing when the fragment is detached; otherwise opens the URL in a Custom Tab with a
    // white toolbar.
    val context = context ?: return
    val customTabsIntent = CustomTabsIntent.Builder().setToolbarColor(ColorResolver.resolveColor(R.color.white, context)).build()
    customTabsIntent.launchUrl(context, Uri.parse(url))
  }

  private fun openInBrowser(url: String) {
    // Hands the URL to whichever activity handles ACTION_VIEW.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }

  private fun openWebView(url: String) {
    // The target is passed under the "url" extra, the same key submitSearch uses.
    val intentWebView = Intent(activity, WebViewActivity::class.java)
    intentWebView.putExtra("url", url)
    startActivity(intentWebView)
  }

  private fun selectOneWayTab() {
    // The one-way tab always turns awardSearchEnabled off and the round-trip tab always turns it
    // on, which later decides the award tab's radio choice.
    searchConfiguration.currentTab = BookDomesticFlightSearchConfiguration.CurrentTab.ONE_WAY
    searchConfiguration.awardSearchEnabled = false

    updateSelectedTab()
  }

  private fun selectRoundTripTab() {
    searchConfiguration.currentTab = BookDomesticFlightSearchConfiguration.CurrentTab.ROUND_TRIP
    searchConfiguration.awardSearchEnabled = true
    updateSelectedTab()
  }

  private fun openTravelCubeLink() {
    // Tracks the click, then opens the WEBVIEW_MAAS_PF resource resolved through DeveloperUrls in
    // the in-app WebView.
    analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_travel_cube)

    openWebView(DeveloperUrls.resolveResourceUrl(R.string.WEBVIEW_MAAS_PF, requireActivity()))
  }

  private fun submitSearch() {
    // Runs only while attached to an activity. Analytics go first because trackDateChangeAnalytics
    // compares against the previous search's stored dates and then overwrites them. Both IATA
    // codes must resolve, since the !! assertions throw otherwise. Every value loadSavedSearch
    // reads is then stored, so the next fresh configuration starts from this search.
    activity?.let {
      trackSearchAnalytics()
      trackDateChangeAnalytics()

      val departureAirport = airportListApi.findByIataCode(searchConfiguration.departureAirport)
      val arrivalAirport = airportListApi.findByIataCode(searchConfiguration.arrivalAirport)
      saveAirportHistory(departureAirport!!, arrivalAirport!!)

      sharedPreferences.edit().putString(KEY_DEPARTURE_AIRPORT, gson.toJson(departureAirport)).apply()
      sharedPreferences.edit().putString(KEY_ARRIVAL_AIRPORT, gson.toJson(arrivalAirport)).apply()

      sharedPreferences.edit().putInt(BOOKED_FLIGHT_ADULT_COUNT_KEY, searchConfiguration.adultCount).apply()
      sharedPreferences.edit().putInt(BOOKED_FLIGHT_CHILD_COUNT_KEY, searchConfiguration.childCount).apply()
      sharedPreferences.edit().putInt(BOOKED_FLIGHT_INFANT_COUNT_KEY, searchConfiguration.infantCount).apply()
      sharedPreferences.edit().putString(BOOKED_BOARDING_CLASS_KEY, gson.toJson(searchConfiguration.boardingClass)).apply()

      sharedPreferences.edit().putString(BOOK_FLIGHTS_CURRENT_TAB_KEY, gson.toJson(searchConfiguration.currentTab)).apply()
      sharedPreferences.edit().putBoolean(BOOK_FLIGHTS_ROUND_TRIP_SWITCH_KEY, searchConfiguration.awardSearchEnabled).apply()
      sharedPreferences.edit().putBoolean(BOOK_FLIGHTS_VIA_OKINAWA_KEY, searchConfiguration.islandFlag).apply()

      // A logged-out award search shows the error toast and opens nothing, although the
      // preferences above have already been saved.
      if (searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION && session.isLoggedOut()) {
        CustomToast(it, getString(R.string.award_flights_error_toast), 1).show()
      } else {
        // The query built from the configuration is resolved to a link; award searches are also
        // flagged with isUrlPasswordProtected.
        val reservationUrl = DeveloperUrls.resolveLink(searchConfiguration.buildSearchQuery(), it)
        val intentWebView = Intent(it, WebViewActivity::class.java)
        intentWebView.putExtra("url", reservationUrl)
        intentWebView.putExtra("isUrlPasswordProtected", searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION)
        startActivity(intentWebView)
      }
    }
  }

  /**
   * Compares the dates being searched with those stored by the previous search in the same mode,
   * then stores the current ones. Equal strings send a same-date event and different strings a
   * change-date event. Award-tab date events are sent only when logged in. With nothing stored
   * yet, no date event is sent. One-date and two-date modes use separate keys, so each compares
   * against its own last search.
   */
  private fun trackDateChangeAnalytics() {

    val isAwardSearch = searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION

    val isLoginSession = session.isLoggedIn()

    if (searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.ROUND_TRIP || isAwardReservationWithoutOkinawa()) {
      val savedInBoundDate = sharedPreferences.getString(KEY_BOOK_FLIGHTS_ROUND_TRIP_IN_BOUND_DATE, "") ?: ""
      val savedOutBoundDate = sharedPreferences.getString(KEY_BOOK_FLIGHTS_ROUND_TRIP_OUT_BOUND_DATE, "") ?: ""

      // In two-date mode one stored date is enough to trigger the comparison, and both dates must
      // match for a same-date event.
      if (savedInBoundDate.isNotEmpty() || savedOutBoundDate.isNotEmpty()) {
        if (savedInBoundDate == formatBoardingDate(searchConfiguration.inboundBoardingDate) && savedOutBoundDate == formatBoardingDate(searchConfiguration.outboundBoardingDate)) {

          when (isAwardSearch.not()) {
            true -> analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_same_date)
            else -> {
              if (isLoginSession) {
                analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_award_same_date)
              }
            }
          }

        } else {

          when (isAwardSearch.not()) {
            true -> analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_change_date)
            else -> {
              if (isLoginSession) {
                analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_award_change_date)
              }
            }
          }

        }
      }
    } else {
      val savedBoardingDate = sharedPreferences.getString(KEY_BOOK_FLIGHTS_ONE_WAY_BOARDING_DATE, "") ?: ""
      if (savedBoardingDate.isNotEmpty()) {
        if (savedBoardingDate == formatBoardingDate(searchConfiguration.outboundBoardingDate)) {

          when (isAwardSearch.not()) {
            true -> analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_same_date)
            else -> {
              if (isLoginSession) {
                analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_award_same_date)
              }
            }
          }

        } else {

          when (isAwardSearch.not()) {
            true -> analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_change_date)
            else -> {
              if (isLoginSession) {
                analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search_award_change_date)
              }
            }
          }
        }
      }
    }

    // Stored only after the comparison, so the next search compares against this one.
    if (searchConfiguration.currentTab == BookDomesticFlightSearchConfiguration.CurrentTab.ROUND_TRIP || isAwardReservationWithoutOkinawa()) {
      sharedPreferences.edit().putString(KEY_BOOK_FLIGHTS_ROUND_TRIP_OUT_BOUND_DATE, formatBoardingDate(searchConfiguration.outboundBoardingDate)).apply()
      sharedPreferences.edit().putString(KEY_BOOK_FLIGHTS_ROUND_TRIP_IN_BOUND_DATE, formatBoardingDate(searchConfiguration.inboundBoardingDate)).apply()
    } else {
      sharedPreferences.edit().putString(KEY_BOOK_FLIGHTS_ONE_WAY_BOARDING_DATE, formatBoardingDate(searchConfiguration.outboundBoardingDate)).apply()
    }
  }

  /**
   * Dates are compared and stored as strings, using the pattern held in the R.string.yyyyMMdd
   * resource and the calendar format extension.
   */
  private fun formatBoardingDate(boardingDate: DateTime): String {
    val format = this.getString(R.string.yyyyMMdd)
    return boardingDate.format(format)
  }

  /**
   * One way and round trip send the same search event. The award tab sends nothing when logged
   * out. When logged in, it sends the via-Okinawa event only if that box is both visible and
   * checked, and the plain award event otherwise.
   */
  private fun trackSearchAnalytics() {

    when (searchConfiguration.currentTab) {
      BookDomesticFlightSearchConfiguration.CurrentTab.ONE_WAY, BookDomesticFlightSearchConfiguration.CurrentTab.ROUND_TRIP ->
        analytics.trackEvent(R.string.analytics_my_booking_book_a_flight_domestic_search)

      BookDomesticFlightSearchConfiguration.CurrentTab.AWARD_RESERVATION -> {
        if (session.isLoggedIn()) {
          val isViaOkinawaVisibilityAreaCondition = viaOkinawaVisibilityArea.visibility == View.GONE || viaOkinawaCheckBox.isChecked == false
          val analyticsResourceId = if (isViaOkinawaVisibilityAreaCondition) {
            R.string.analytics_my_booking_book_a_flight_domestic_search_award
          } else {
            R.string.analytics_my_booking_book_a_flight_domestic_search_award_via_okinawa
          }
          analytics.trackEvent(analyticsResourceId)
        }
      }
    }
  }

  companion object {
    /**
     * The request codes separate the two picker results in onActivityResult; the remaining
     * constants are SharedPreferences and Bundle keys.
     */
    private const val REQUEST_AIRPORT_PICKER_ACTIVITY = 1
    private const val REQUEST_CALENDAR_ACTIVITY = 2

    private const val KEY_DEPARTURE_AIRPORT = "departureAirport"
    private const val KEY_ARRIVAL_AIRPORT = "arrivalAirport"
    private const val BOOKED_FLIGHT_ADULT_COUNT_KEY = "DOMESTIC_BOOK_FLIGHTS_PASSENGERS_ADULT"
    private const val BOOKED_FLIGHT_CHILD_COUNT_KEY = "DOMESTIC_BOOK_FLIGHTS_PASSENGERS_CHILD"
    private const val BOOKED_FLIGHT_INFANT_COUNT_KEY = "DOMESTIC_BOOK_FLIGHTS_PASSENGERS_INFANT"
    private const val BOOKED_BOARDING_CLASS_KEY = "DOMESTIC_BOOK_FLIGHTS_BOARDING_CLASS"
    private const val BOOK_FLIGHTS_CURRENT_TAB_KEY = "BOOK_FLIGHTS_DOMESTIC_CURRENT_TAB"
    private const val BOOK_FLIGHTS_ROUND_TRIP_SWITCH_KEY = "DOMESTIC_BOOK_FLIGHTS_IS_ROUND_TRIP"
    private const val BOOK_FLIGHTS_VIA_OKINAWA_KEY = "DOMESTIC_BOOK_FLIGHTS_AWARD_VIA_OKINAWA"

    private const val KEY_FROM_DRAWER_MENU_AWARD_BUTTON = "FROM_DRAWER_MENU_AWARD_BUTTON"
    private const val KEY_TARGET_SEND_ANALYTICS_FOR_BOOKINGS_SELECT_TAB = "TARGET_SEND_ANALYTICS_FOR_BOOKINGS_SELECT_TAB"
    private const val SEND_ANALYTICS_SELECT_TAB_ONE_WAY = "SEND_ANALYTICS_SELECT_TAB_ONE_WAY"
    private const val SEND_ANALYTICS_SELECT_TAB_ROUND_TRIP = "SEND_ANALYTICS_SELECT_TAB_ROUND_TRIP"
    private const val SEND_ANALYTICS_SELECT_TAB_AWARD = "SEND_ANALYTICS_SELECT_TAB_AWARD"

    /**
     * Argument keys under which the bottom sheets receive their redraw runnables.
     */
    private const val BUNDLE_REDRAW_NUMBER_OF_PERSON_RUNNABLE = "REDRAW_NUMBER_OF_PERSON_RUNNABLE"
    private const val BUNDLE_REDRAW_BOARDING_CLASS_RUNNABLE = "REDRAW_BOARDING_CLASS_RUNNABLE"

    /**
     * Last searched dates, written by trackDateChangeAnalytics and used only for its comparisons;
     * loadSavedSearch never reads them.
     */
    private const val KEY_BOOK_FLIGHTS_ONE_WAY_BOARDING_DATE = "DOMESTIC_BOOK_FLIGHTS_ONE_WAY_BOARDING_DATE"
    private const val KEY_BOOK_FLIGHTS_ROUND_TRIP_IN_BOUND_DATE = "DOMESTIC_BOOK_FLIGHTS_IN_BOUND_BOARDING_DATE"
    private const val KEY_BOOK_FLIGHTS_ROUND_TRIP_OUT_BOUND_DATE = "DOMESTIC_BOOK_FLIGHTS_OUT_BOUND_BOARDING_DATE"
  }
}
