/*
 * Shows the detail screen for one international flight status result and lets the user refresh it.
 * onCreate pulls every dependency from the service locator, and onCreateView then reads a
 * serialized display info from the arguments to fill a recycler view of detail view models and an
 * airport info block. Pull-to-refresh fetches the flight again through a FlightCallback built from
 * three lambda fields: the success lambda rebuilds the rows and airport info, the airport lambda
 * runs the follow-up lookup, and the failure lambda stops the spinner and shows a toast. Click
 * handlers open WebViewActivity with check-in, contact or airport URLs.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.HomeActivity
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DetailsViewModelFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusAirportInfoViewHolder
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusApi
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusEnums
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusHtmlFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusMessageHandler
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.drawermenu.ContactUsUrlManager
import jp.co.lanvelor.android.tabidachi.session.Session
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.ANAToast
import jp.co.lanvelor.android.tabidachi.util.convertToDateTime
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime

/**
 * Lives inside a parent fragment's child fragment manager: the back arrow pops that manager and
 * may re-show its other fragments.
 */
class ResultDetailsFragment : Fragment() {
    @BindView(R.id.flight_status_international_result_details_swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.international_flight_status_contact_us) lateinit var contactUsTextView: TextView
    @BindView(R.id.international_flight_status_global_contact_us) lateinit var globalContactUsTextView: TextView
    /**
     * Bound to the online check-in view; taps on it go to didClickGaldeVanButton.
     */
    @BindView(R.id.international_flight_status_online_checkin) lateinit var galdeVanTextView: TextView
    @BindView(R.id.flight_status_international_result_detail_recycler_view) lateinit var recyclerView: RecyclerView
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    private lateinit var viewModelFactory: DetailsViewModelFactory
    private lateinit var htmlFactory: FlightStatusHtmlFactory
    private lateinit var messageHandler: FlightStatusMessageHandler
    private lateinit var analytics: AdobeAnalytics
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var serviceLocator: ServiceLocator
    private lateinit var flightStatusApi: FlightStatusApi
    private lateinit var timeSource: TimeSource
    private lateinit var session: Session
    /**
     * Set only when the display info has at least one view model. The refresh listener is
     * installed in that same branch, so no fetch can start before this date exists.
     */
    private lateinit var searchDate: DateTime
    /**
     * Assigned only when the display info argument is present and has view models; the refresh
     * success lambda uses it again.
     */
    lateinit var airportInfoViewHolder: FlightStatusAirportInfoViewHolder
    lateinit var displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo
    /**
     * Assigned only when the display info argument is present; falls back to SEARCH_SCREEN when
     * that argument lacks a screen name.
     */
    lateinit var transitionSourceScreenName: FlightStatusEnums.ScreenName

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every service is fetched before super.onCreate, so all of them are ready when
        // onCreateView runs.
        serviceLocator = ANAApplication.getServiceLocator(activity as Activity)
        htmlFactory = serviceLocator.flightStatusHtmlFactory
        flightStatusApi = serviceLocator.flightStatusApi
        viewModelFactory = serviceLocator.detailsViewModelFactory
        messageHandler = serviceLocator.flightStatusMessageHandler
        timeSource = serviceLocator.timeSource
        session = serviceLocator.session
        analytics = serviceLocator.analytics
        firebaseAnalytics = serviceLocator.firebaseAnalytics
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.flight_status_international_result_details, container, false)
        ButterKnife.bind(this, view)
        setupToolbar()
        // The safe cast yields null for a missing or wrongly typed argument; the view is then
        // returned with only the toolbar set up.
        val displayInfo = arguments?.getSerializable("resultDetailsDisplayInfo") as? DisplayInfo.InternationalResultDetailsDisplayInfo
        displayInfo?.let {
            this.displayInfo = displayInfo
            this.transitionSourceScreenName = arguments?.getSerializable("transitionSourceScreen") as? FlightStatusEnums.ScreenName ?: FlightStatusEnums.ScreenName.SEARCH_SCREEN
            if (displayInfo.detailsViewModels.isNotEmpty()) {
                // All rows are taken to share one search date, so the first row's date string is
                // parsed once with the yyyyMdE pattern resource and reused by every refresh.
                val searchDateString = displayInfo.detailsViewModels[0].searchDate
                searchDate = convertToDateTime(searchDateString, getString(R.string.yyyyMdE))
                setupSwipeRefreshLayout()
                // Built through flightStatusAirportInfoViewHolder so the holder wraps the freshly
                // inflated root view.
                airportInfoViewHolder = flightStatusAirportInfoViewHolder(view)
                airportInfoViewHolder.display(displayInfo.airportInfoList, htmlFactory)
                // The adapter is only created while a context is attached; the success lambda
                // later casts the adapter and relies on this having run.
                context?.let { setupRecyclerView(it) }
                val bundle = Bundle()
                bundle.putString("fragment_name", "InternationalResultDetailsFragment")
                firebaseAnalytics.logEvent("fragment_on_create_view", bundle)
            }
        }
        return view
    }

    private fun setupToolbar() {
        toolbar.title = toolbar.context.getString(R.string.flight_status_result_details_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationContentDescription(R.string.accessibility_back_arrow)
        toolbar.setNavigationOnClickListener {
            // Back navigation pops the parent's child back stack instead of the activity's.
            val parentFragment = this.parentFragment
            val parentFragmentManager = parentFragment?.childFragmentManager
            parentFragmentManager?.popBackStack()

            // When the user came from the search screen, the action bar, each fragment left in the
            // parent's child manager (one commit per fragment) and the parent's tab layout are all
            // made visible again.
            if (transitionSourceScreenName == FlightStatusEnums.ScreenName.SEARCH_SCREEN) {
                (activity as? HomeActivity)?.showActionBar()
                parentFragmentManager?.fragments?.forEach {
                    parentFragmentManager.beginTransaction().show(it).commit()
                }
                (parentFragment as? FlightStatusFragment)?.setTabLayoutVisibility(View.VISIBLE)
            }
        }
    }

    private fun setupSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
        swipeRefreshLayout.setOnRefreshListener {
            val bundle = Bundle()
            bundle.putString("user_gesture_name", "PullToRefresh")
            firebaseAnalytics.logEvent("user_gesture", bundle)

            // The spinner is cleared either by onFetchByFlightSuccess or by onFetchFailure.
            swipeRefreshLayout.isRefreshing = true
            // The query reuses the stored search date, the display info's date type and the first
            // row's flight number, so a refresh always asks for the same flight as the first row.
            flightStatusApi.fetchByFlight(context, FlightCallback(onFetchByFlightSuccess, fetchAirportInfo, onFetchFailure), SearchConfiguration.InternationalFlightSearchConfiguration(searchDate, displayInfo.searchDateType, displayInfo.detailsViewModels[0].flightNumber))
        }
    }

    /**
     * Rebuilds every row from fresh data. createInternational may return null for an entry, and
     * such entries are dropped: three infos with one null give two rows. Each row is computed
     * against the local time at the moment the refresh succeeds.
     */
    val onFetchByFlightSuccess = { flightStatusInfos: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>? ->
        val detailsViewModels = ArrayList<DetailsViewModel>()
        flightStatusInfos.forEach {
            viewModelFactory.createInternational(it, searchDate, timeSource.localNow())?.let {
                detailsViewModels.add(it)
            }
        }

        (recyclerView.adapter as ResultDetailsRecyclerViewAdapter).let {
            it.setViewModels(detailsViewModels)
            it.notifyDataSetChanged()
        }

        airportInfoViewHolder.display(airportInfoList, htmlFactory)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Passed to FlightCallback so the API can ask for airport details. The route comes from the
     * first row's departure and arrival codes, not from the freshly fetched infos.
     */
    val fetchAirportInfo = { callback: AirportInfoCallback ->
        val searchConfig = SearchConfiguration.AirportInfoSearchConfiguration(false, displayInfo.detailsViewModels[0].departureAirportCode, displayInfo.detailsViewModels[0].arrivalAirportCode)
        flightStatusApi.fetchAirportInfo(context, callback, searchConfig)
    }

    /**
     * The raw failure message is mapped through messageHandler before display. The toast is
     * skipped when the fragment is detached, but the spinner is still stopped.
     */
    val onFetchFailure: (String) -> Unit = { throwableMessage: String ->
        swipeRefreshLayout.isRefreshing = false
        val errorMessage = messageHandler.getDisplayMessage(throwableMessage)
        activity?.let {
            ANAToast(it, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun setupRecyclerView(context: Context) {
        // The adapter reports airport button taps through didClickAirportInfoButton and starts out
        // with the view models passed in the arguments.
        val adapter = ResultDetailsRecyclerViewAdapter(context, didClickAirportInfoButton)
        adapter.setViewModels(displayInfo.detailsViewModels)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    @OnClick(R.id.international_flight_status_online_checkin)
    fun didClickGaldeVanButton() {
        // The analytics event is posted even when no context is attached and nothing opens.
        analytics.post(R.string.analytics_flight_status_online_checkin)
        context?.let {
            val intent = Intent(context, WebViewActivity::class.java)
            // The session's connection kind is substituted into the check-in URL template
            // resource.
            val url = String.format(it.getString(R.string.WEBVIEW_INTERNATIONAL_CHECK_IN_URL), session.connectionKind)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    @OnClick(R.id.international_flight_status_contact_us)
    fun didClickContactUsButton() {
        analytics.post(R.string.analytics_flight_status_contact_us)
        context?.let {
            val intent = Intent(context, WebViewActivity::class.java)
            // The contact URL depends on the current session and context, as resolved by
            // ContactUsUrlManager.
            val url = ContactUsUrlManager.contactUsUrl(session, context)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    @OnClick(R.id.international_flight_status_global_contact_us)
    fun didClickGlobalContactUsButton() {
        analytics.post(R.string.analytics_flight_status_global_contact_us)
        context?.let {
            val intent = Intent(context, WebViewActivity::class.java)
            // A fixed URL resource, with no session data in it.
            val url = it.getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_GLOBAL_CONTACT_US)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    /**
     * The code is mapped by convertAirport, lowercased and put into the airport info URL template:
     * "PEK" becomes "bjs", and "HND" becomes "hnd".
     */
    val didClickAirportInfoButton = { airportCode: String ->
        analytics.post(R.string.analytics_flight_status_airport_info)
        val url = String.format(getString(R.string.WEBVIEW_FLIGHT_STATUS_AIRPORT_INFO), convertAirport(airportCode).toLowerCase())
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    // PEKの場合はBJSとして空港情報を参照する
    private fun convertAirport(airportCode: String): String {
        // The match is exact and case-sensitive, so "pek" passes through unchanged and then stays
        // "pek" after lowercasing.
        return if (airportCode == "PEK") {
            "BJS"
        } else {
            airportCode
        }
    }

    /**
     * Creates a new holder on each call, bound to the given root view.
     */
    fun flightStatusAirportInfoViewHolder(view: View): FlightStatusAirportInfoViewHolder {
        return FlightStatusAirportInfoViewHolder(view)
    }
}
