/*
 * Shows the stored push notices in a list and, when one is tapped, acts on its app flag: it opens
 * bookings (after login if needed), looks up flight status, or opens a web page. onCreate takes
 * its dependencies from the service locator and logs how the screen was launched. onCreateView
 * loads the list and shows either the list or an empty background. A tap stores the chosen notice
 * in the `notice` field, and the flight-status callbacks, navigateToHome, buildFlightNumber and
 * updateNoticeStatus all read that field, so they only work after a tap. onPause writes the read
 * flags back to the repository.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.app.NavUtils
import androidx.fragment.app.Fragment
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.FeatureFlags
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.databinding.NoticeForYouBinding
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DetailsViewModelFactory
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusApi
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusCallbacks
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.SearchDateType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusMessageHandler
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusRequests
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.DetailsViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.DetailsViewModel as InternationalDetailsViewModel
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.session.SessionManager
import jp.co.lanvelor.android.tabidachi.session.LoginActivity
import jp.co.lanvelor.android.tabidachi.util.DateFormatter
import jp.co.lanvelor.android.tabidachi.util.MessageToast
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * The class is open, and both display-info builders and updateNoticeStatus are open, so a subclass
 * can replace them.
 */
open class NoticeForYouFragment : Fragment() {

  private lateinit var sharedPreferences: SharedPreferences
  private lateinit var flightStatusApi: FlightStatusApi
  private lateinit var detailsViewModelFactory: DetailsViewModelFactory
  /**
   * Holds the notice tapped most recently. Because it is lateinit, reading it before any tap
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var notice: PushNotice
  private lateinit var noticeRepository: NoticeRepository
  /**
   * Holds the repository list in reverse order, and its indices are the positions that the adapter
   * passes to onNoticeClick.
   */
  lateinit var noticeList: List<PushNotice>
  private lateinit var timeSource: TimeSource
  private lateinit var messageHandler: FlightStatusMessageHandler
  private lateinit var session: SessionManager
  private lateinit var analytics: AnalyticsTracker
  private var binding: NoticeForYouBinding? = null

  lateinit var noticeListView: ListView
  lateinit var backGroundText: LinearLayout

  /**
   * Stores the notice in the field before dispatching, because the handlers and the later API
   * callbacks read the field rather than a parameter. A notice with AppFlag.OTHER does nothing on
   * tap, but it is still marked read. The read flag only changes in memory here; onPause saves it.
   */
  private val onNoticeClick: (Int) -> Unit = { index: Int ->
    notice = noticeList[index]

    when (AppFlag.of(notice.appFlag)) {
      AppFlag.MY_BOOKING -> openMyBooking()
      AppFlag.FLIGHT_STATUS -> loadFlightStatus(notice)
      AppFlag.WEB_VIEW -> openLink(notice)
      AppFlag.OTHER -> {}
    }

    // Mark notice as read when clicked.
    val adapter = noticeListView.adapter as PushNoticeListAdapter
    adapter.noticeList[index].isUnreadNotice = false
  }

  /**
   * This is the success action for flightStatusApi.domestic. It turns the results into display
   * info and updates the notice flags before starting the domestic result screen.
   */
  private val domesticCallbacks: (List<FlightStatusInfo>, List<AirportInfo>?) -> Unit =
    { flightStatusInfos: List<FlightStatusInfo>,
      airports: List<AirportInfo>? ->
      val displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo =
        buildDomesticDisplayInfo(flightStatusInfos, airports)

      val intent = Intent(activity, PushDomesticFlightStatusActivity::class.java).apply {
        putExtra("DOMESTIC_DISPLAY_INFO", displayInfo)
      }

      updateNoticeStatus()
      startActivity(intent)
    }

  /**
   * This is the international version of domesticCallbacks, and it starts the international result
   * screen with its own extra key.
   */
  private val internationalCallbacks: (List<FlightStatusInfo>, List<AirportInfo>?) -> Unit =
    { flightStatusInfos: List<FlightStatusInfo>,
      airports: List<AirportInfo>? ->
      val displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo =
        buildInternationalDisplayInfo(flightStatusInfos, airports)

      val intent = Intent(activity, PushInternationalFlightStatusActivity::class.java).apply {
        putExtra("INTERNATIONAL_DISPLAY_INFO", displayInfo)
      }

      updateNoticeStatus()
      startActivity(intent)
    }

  /**
   * The API calls this to search by route. The search is international only when the current
   * notice's diInfo equals INTERNATIONAL's value, and any other value gives a domestic route
   * search.
   */
  private val onRouteSearch: (FlightStatusCallback, String, String) -> Unit =
    { callback, departureAirportCode, arrivalAirportCode ->
      val isInternational = notice.diInfo == DiInfo.INTERNATIONAL.diInfo
      flightStatusApi.route(
        context,
        callback,
        FlightStatusRequests.RouteSearchRequest(
          isInternational = isInternational,
          departureAirport = departureAirportCode,
          arrivalAirport = arrivalAirportCode,
        ),
      )
    }

  /**
   * Turns the API's message text into a local message id and shows it as a toast. It is skipped
   * when the fragment has no activity, for example after it is detached.
   */
  private val onErrorMessage: (String) -> Unit =
    { message: String ->
      // Pass the error message from API into local message interpreter, if we're still alive.
      activity?.also {
        val messageId = messageHandler.getMessage(message)
        MessageToast(it, messageId, 1).show()
      }
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    binding = NoticeForYouBinding.inflate(inflater, container, false)
    val view = binding?.root ?: return null
    bindViews()

    activity?.also {
      // Load notice list.
      val app = ANAApplication.get(it.application)
      noticeRepository = app.getNoticeRepository()
      // The list is reversed here, and onPause reverses it again before saving, so the repository
      // keeps its own order.
      noticeList = noticeRepository.getNoticeList().reversed()

      // The adapter is only set when there are notices, so an empty list shows the background text
      // and leaves the list view without an adapter.
      if (noticeList.isNotEmpty()) {
        noticeListView.apply {
          visibility = View.VISIBLE
          adapter = PushNoticeListAdapter(it, noticeList, onNoticeClick)
        }

        backGroundText.visibility = View.GONE
      } else {
        noticeListView.visibility = View.GONE
        backGroundText.visibility = View.VISIBLE
      }
    }

    return view
  }

  /**
   * onCreate runs before onCreateView, so every dependency is set before any tap or callback can
   * use it. Nothing is assigned if there is no activity yet.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.also {
      val serviceLocator = ANAApplication.getServiceLocator(it)
      flightStatusApi = serviceLocator.flightStatusApi
      detailsViewModelFactory = serviceLocator.detailsViewModelFactory
      timeSource = serviceLocator.timeSource
      messageHandler = serviceLocator.flightStatusMessageHandler
      session = serviceLocator.session
      analytics = serviceLocator.analytics
      sharedPreferences = SharedPreferencesProvider.get(it)
      trackLaunchSource()
    }
  }

  /**
   * The only activity started for a result is the login screen (request code 1). Neither the
   * request code nor the result code is checked, so any return from it, including a cancel, goes
   * to navigateToHome.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    navigateToHome()
  }

  /**
   * Notices with AppFlag.OTHER become read just by being shown, while other kinds only become read
   * when tapped. The isNotEmpty guard also keeps the adapter cast from running when no adapter was
   * set.
   */
  override fun onPause() {
    super.onPause()
    if (noticeList.isNotEmpty()) {
      // Mark notices of other types as read.
      for (item in noticeList) {
        when (AppFlag.of(item.appFlag)) {
          AppFlag.OTHER -> item.isUnreadNotice = false
          else -> {} // NO-OP
        }
      }
      // The list is saved back in the repository's order, including read flags changed by
      // clicks.
      noticeRepository.saveNoticeList(noticeList.reversed())

      // Refresh the list view.
      val adapter: PushNoticeListAdapter = noticeListView.adapter as PushNoticeListAdapter
      adapter.notifyDataSetChanged()
    }
  }

  /**
   * Stores the update flag, the focus flag and the tapped notice's flight date and formatted
   * number in shared preferences, then leaves toward HomeActivity. How it leaves depends on
   * FEATURE_NACE and on whether the host is a NoticeActivity.
   */
  private fun navigateToHome() {
    activity?.also {
      val flightNum = buildFlightNumber()

      // Record the update flags and the notice's flight.
      sharedPreferences.edit().putBoolean("irregularPushUpdate", true).apply()
      sharedPreferences.edit().putBoolean("irregularPushFocus", true).apply()
      sharedPreferences.edit().putString("flightDate", notice.flightDate).apply()
      sharedPreferences.edit().putString("flightNum", flightNum).apply()

      if (FeatureFlags.FEATURE_NACE.isEnabled) {
        it.navigateUpTo(Intent(it, HomeActivity::class.java))
      } else if (it is NoticeActivity) {
        it.closeNotice()
      } else {
        // Without FEATURE_NACE, any other activity navigates up to home.
        NavUtils.navigateUpTo(it, Intent(it, HomeActivity::class.java))
      }
    }
  }

  private fun bindViews() {
    val realBinding = binding ?: return
    noticeListView = realBinding.noticeListView
    backGroundText = realBinding.noticeListBackground
  }

  /**
   * The prefix depends only on the record locator's length. A 5-character locator with flight
   * "123" gives "ANA123", and any other length gives "NH 123", with a space.
   */
  fun buildFlightNumber(): String {
    val flightNum = StringBuilder()

    if (notice.pnrRecordLocator.length == 5) {
      flightNum.append("ANA")
    } else {
      flightNum.append("NH ")
    }

    flightNum.append(notice.flightNum)

    return flightNum.toString()
  }

  /**
   * A logged-in user goes straight to navigateToHome. Otherwise the login screen opens, and
   * navigateToHome runs from onActivityResult when it returns.
   */
  private fun openMyBooking() {
    analytics.sendEvent(R.string.analytics_irregular_notification_to_my_booking)

    if (session.isLoggedIn) {
      navigateToHome()
    } else {
      // onActivityResult() is called when the login screen returns.
      val loginIntent = Intent(activity, LoginActivity::class.java)
      startActivityForResult(loginIntent, 1)
    }
  }

  /**
   * A diInfo that matches neither DOMESTIC nor INTERNATIONAL does nothing, not even the analytics
   * event. In both cases the flight date is formatted as "yyyyMMdd" before the request.
   */
  private fun loadFlightStatus(notice: PushNotice) {
    when (notice.diInfo) {
      DiInfo.DOMESTIC.diInfo -> {
        analytics.sendEvent(R.string.analytics_irregular_notification_to_domestic_flight_status)
        val domesticStatusRequest =
          FlightStatusRequests.DomesticStatusRequest(
            flightDate = DateFormatter.formatDate(notice.flightDate, "yyyyMMdd"),
            flightNumber = notice.flightNum,
          )

        val callbacks =
          FlightStatusCallbacks(
            successAction = domesticCallbacks,
            startRouteSearch = onRouteSearch,
            errorMessage = onErrorMessage,
          )

        flightStatusApi.domestic(context, callbacks, domesticStatusRequest)
      }

      DiInfo.INTERNATIONAL.diInfo -> {
        analytics.sendEvent(R.string.analytics_irregular_notification_to_international_flight_status)
        // The international request searches by departure date, which matches the
        // SearchDateType.DEPARTURE set in buildInternationalDisplayInfo.
        val request =
          FlightStatusRequests.InternationalStatusRequest(
            flightDate = DateFormatter.formatDate(notice.flightDate, "yyyyMMdd"),
            searchDateType = SearchDateType.DEPARTURE,
            flightNumber = notice.flightNum,
          )
        val callbacks =
          FlightStatusCallbacks(
            successAction = internationalCallbacks,
            startRouteSearch = onRouteSearch,
            errorMessage = onErrorMessage,
          )

        flightStatusApi.international(context, callbacks, request)
      }
    }
  }

  /**
   * Reads the host activity's intent extras. If both flags are true, only the
   * FROM_IRGL_NOTIFICATION event is sent, and if neither is true, nothing is sent.
   */
  private fun trackLaunchSource() {
    activity?.also {
      val isIRGLPush = it.intent.getBooleanExtra("FROM_IRGL_NOTIFICATION", false)
      val isSFDCPush = it.intent.getBooleanExtra("FROM_SFDC_NOTIFICATION", false)

      if (isIRGLPush) {
        analytics.sendEvent(R.string.analytics_irregular_notification)
      } else if (isSFDCPush) {
        analytics.sendEvent(R.string.analytics_notification_sfdc_os_lv2)
      }
    }
  }

  /**
   * The factory may return null, and those results are dropped, so the output can be shorter than
   * the input. For example, 3 results with one null give 2 view models. The date and the current
   * time are taken again for each result.
   */
  open fun buildDomesticDisplayInfo(
    flightStatusInfos: List<FlightStatusInfo>,
    airports: List<AirportInfo>? = null,
  ): DisplayInfo.DomesticResultDetailsDisplayInfo {
    val domesticViewModelList = ArrayList<DetailsViewModel>()

    flightStatusInfos.forEach {
      val flightDate = DateFormatter.formatDate(notice.flightDate, "yyyyMMdd")
      val currentDate = timeSource.localNow()
      detailsViewModelFactory.create(it, flightDate, currentDate)?.also { viewModel ->
        domesticViewModelList.add(viewModel)
      }
    }

    return DisplayInfo.DomesticResultDetailsDisplayInfo(airports, domesticViewModelList)
  }

  /**
   * Works like buildDomesticDisplayInfo, but uses createInternational, and null view models are
   * dropped in the same way.
   */
  open fun buildInternationalDisplayInfo(
    flightStatusInfos: List<FlightStatusInfo>,
    airports: List<AirportInfo>? = null,
  ): DisplayInfo.InternationalResultDetailsDisplayInfo {
    val internationalViewModelList = ArrayList<InternationalDetailsViewModel>()

    flightStatusInfos.forEach {
      val flightDate = DateFormatter.formatDate(notice.flightDate, "yyyyMMdd")
      val currentDate = timeSource.localNow()
      val viewModel = detailsViewModelFactory.createInternational(it, flightDate, currentDate)
      viewModel?.also { viewModel1 -> internationalViewModelList.add(viewModel1) }
    }

    return DisplayInfo.InternationalResultDetailsDisplayInfo(
      searchDateType = SearchDateType.DEPARTURE,
      airports = airports,
      detailsViewModelList = internationalViewModelList,
    )
  }

  /**
   * The analytics event is sent even when the link is empty. An empty link then returns without
   * opening anything. Only notices with isIRGLPush run updateNoticeStatus before the web view
   * opens.
   */
  private fun openLink(notice: PushNotice) {
    analytics.sendEvent(
      if (notice.isIRGLPush) {
        R.string.analytics_irregular_notification_to_contents
      } else {
        R.string.analytics_notification_tapped_sfdc_lv2
      },
    )
    if (notice.link.length == 0) {
      return
    }
    val intent = Intent(activity, WebViewActivity::class.java)
    intent.putExtra("url", notice.link)
    if (notice.isIRGLPush) {
      updateNoticeStatus()
    }
    startActivity(intent)
  }

  /**
   * Sets the update flag only for a new notice, and always sets the focus flag to false, which is
   * the opposite of what navigateToHome writes.
   */
  open fun updateNoticeStatus() {
    if (notice.isNewNotice) {
      sharedPreferences.edit().putBoolean("irregularPushUpdate", true).apply()
    }
    sharedPreferences.edit().putBoolean("irregularPushFocus", false).apply()

    // Clear the 'new' notice flag once this notice has been clicked.
    clearNewNoticeFlag()
  }

  /**
   * Compares with ==, which is equals, so every entry equal to the tapped notice is cleared, not
   * only the same instance.
   */
  private fun clearNewNoticeFlag() {
    for (i in noticeList.indices) {
      val notice = noticeList[i]
      if (notice == this.notice) {
        notice.isNewNotice = false
      }
    }
  }
}
