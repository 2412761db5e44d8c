/*
 * Shows the flight-status summary list for one domestic route, with a header of airports, boarding
 * date and update time, plus an airport-info panel, all built from a DomesticResultListDisplayInfo
 * read from the fragment arguments. onCreate pulls the services from the app component, and
 * onCreateView binds the views and wires the list, the header and pull-to-refresh. The lambdas
 * held in fields act as FlightStatusService callbacks: a pull-to-refresh reruns the route search
 * and summaryLoadedHandler swaps in the new rows. Tapping a row runs a flight search, and
 * detailsLoadedHandler turns its result into details display info for the parent
 * FlightStatusFragment. Back navigation pops the parent's child back stack and brings back the
 * action bar, the sibling fragments and the tab bar.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoFormatter
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusAirportInfoViewHolder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusCallbacks
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusErrorMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByRoute
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusService
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusSummaryMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration.AirportInfoSearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration.DomesticFlightSearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration.DomesticRouteSearchConfiguration
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.time.TimeSource

open class ResultListFragment : Fragment() {
    /**
     * Returns the parent only when it is a FlightStatusFragment, otherwise null. Under any other
     * parent, the details hand-off and the tab-bar restore quietly do nothing.
     */
    open val parentListener: FlightStatusFragment?
        get() = this.parentFragment.let {
            return@let when (it) {
                is FlightStatusFragment -> it
                else -> null
            }
        }

    /**
     * These services are assigned in onCreate. Every handler below reads them, so none may run
     * before onCreate.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var flightStatusApi: FlightStatusService
    private lateinit var timeSource: TimeSource
    private lateinit var summaryViewModelFactory: FlightStatusSummaryMapper
    private lateinit var detailsViewModelFactory: FlightStatusMapper
    private lateinit var htmlFactory: AirportInfoFormatter
    private lateinit var messageHandler: FlightStatusErrorMessages
    private lateinit var analytics: AnalyticsTracker

    /**
     * Views bound by ButterKnife are usable only after ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.loading_spinner_view) lateinit var loadingSpinnerView: RelativeLayout
    @BindView(R.id.flight_status_result_list_recycler_view) lateinit var resultListRecyclerView: RecyclerView
    @BindView(R.id.flight_status_result_list_departure_airport) lateinit var departureAirportTextView: TextView
    @BindView(R.id.flight_status_result_list_arrival_airport) lateinit var arrivalAirportTextView: TextView
    @BindView(R.id.flight_status_result_list_boarding_date) lateinit var boardingDateTextView: TextView
    @BindView(R.id.flight_status_result_list_updated_time) lateinit var updatedTimeTextView: TextView
    @BindView(R.id.flight_status_result_list_swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    /**
     * Set only when the arguments carry it. Otherwise onCreateView returns before the list adapter
     * and refresh listener exist, so no path that reads it is wired.
     */
    lateinit var displayInfo: DisplayInfo.DomesticResultListDisplayInfo
    lateinit var airportInfoViewHolder: FlightStatusAirportInfoViewHolder

    /**
     * Given to the list adapter as the row tap handler. It shows the spinner and searches by
     * boarding date and the tapped flight number. The later fields it names are read when a row is
     * tapped, not while this field is initialised, so their declaration order below does not
     * matter.
     */
    private val summaryClickHandler = { summary: SummaryViewModel ->
        analytics.trackEvent(R.string.analytics_flight_status_search_num_dms_list)
        val bundle = Bundle().apply {
            putString("user_gesture_name", "Tap DomesticFlightStatusInfoItem")
        }
        firebaseAnalytics.logEvent("user_gesture", bundle)
        loadingSpinnerView.visibility = View.VISIBLE
        val searchConfiguration = DomesticFlightSearchConfiguration(
            displayInfo.boardingDate,
            summary.flightNumber
        )
        flightStatusApi.searchFlights(context,
            FlightCallback(detailsLoadedHandler, airportSelectCallback, errorHandler),
            searchConfiguration)
    }

    /**
     * The trailing Unit makes the lambda return Unit rather than the nullable result of the safe
     * call, so it matches the type FlightCallback takes. It hides the spinner that
     * summaryClickHandler showed.
     */
    val detailsLoadedHandler = { flightStatusInfos: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>? ->
        loadingSpinnerView.visibility = View.GONE
        val displayInfo = buildDetailsDisplayInfo(flightStatusInfos, airportInfoList)
        parentListener?.showDomesticDetails(displayInfo)
        Unit
    }

    /**
     * Handles the refreshed route search and replaces every row rather than merging.
     */
    private val summaryLoadedHandler = { flightStatusInfos: List<FlightStatusInfoByRoute>,
                                         airportInfoList: List<AirportInfo>? ->
        val viewModels = flightStatusInfos.fold(ArrayList<SummaryViewModel>()) {
            acc, item ->
            summaryViewModelFactory.toSummaryViewModel(item)?.let { acc.add(it) }
            acc
        }
        (resultListRecyclerView.adapter as FlightResultListAdapter).run {
            this.viewModels = viewModels
            notifyDataSetChanged()
        }
        updatedTimeTextView.text = format(timeSource.localNow(), updatedTimeTextView.context.getString(R.string.as_of_dMMM_Hmm))
        airportInfoViewHolder.bindAirportInfo(airportInfoList, htmlFactory)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Serves both the route refresh and the row-tap search, so it clears both the spinner and the
     * refresh indicator whichever one was active. The toast is skipped once the fragment has no
     * activity.
     */
    val errorHandler: (String) -> Unit = { message: String ->
        loadingSpinnerView.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false

        val errorMessage = messageHandler.getErrorMessage(message)

        activity?.let { activity ->
            CustomToast(activity, errorMessage, 1).show()
        }
    }

    /**
     * Airport lookup for the route refresh, always using the departure and arrival IATA codes of
     * the displayed route.
     */
    private val callbackSelector = { callback: AirportInfoCallback ->
        flightStatusApi.searchAirports(context, callback,
            AirportInfoSearchConfiguration(false,
                displayInfo.departureAirport.iataCode,
                displayInfo.arrivalAirport.iataCode))
    }

    /**
     * Airport lookup for the row-tap flight search. Unlike callbackSelector, the caller supplies
     * the airport codes.
     */
    val airportSelectCallback = { callback: AirportInfoCallback,
                                  departureAirportCode: String,
                                  arrivalAirportCode: String ->
        flightStatusApi.searchAirports(context, callback,
            AirportInfoSearchConfiguration(false, departureAirportCode, arrivalAirportCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each dependency comes from the application-wide component, resolved through the host
        // activity.
        val appComponent = ANAApplication.getAppComponent(activity)
        timeSource = appComponent.timeSource
        flightStatusApi = appComponent.flightStatusApi
        summaryViewModelFactory = appComponent.summaryViewModelFactory
        detailsViewModelFactory = appComponent.detailsViewModelFactory
        htmlFactory = appComponent.flightStatusHtmlFactory
        messageHandler = appComponent.flightStatusMessageHandler
        firebaseAnalytics = appComponent.firebaseAnalytics
        analytics = appComponent.analytics
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.flight_status_domestic_result_list, container, false)
        ButterKnife.bind(this, view)

        setupToolbar()

        // The typed getSerializable overload only exists from API 33 on
        val resultListDisplayInfo = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("resultListDisplayInfo",
                    DisplayInfo.DomesticResultListDisplayInfo::class.java)
            } else {
                it.getSerializable("resultListDisplayInfo") as? DisplayInfo.DomesticResultListDisplayInfo
            }
        } ?: return view
        displayInfo = resultListDisplayInfo

        bindHeader(displayInfo)

        // Goes through the open factory so a subclass can supply its own holder. The panel starts
        // from the airport info carried in the arguments.
        airportInfoViewHolder = createAirportInfoViewHolder(view)
        airportInfoViewHolder.bindAirportInfo(displayInfo.airportInfoList, htmlFactory)

        setupSwipeRefresh()

        val viewModels = displayInfo.summaryViewModels
        // The list is only built while a context is available; without it the RecyclerView keeps
        // no adapter.
        context?.let { setupResultList(it, viewModels) }

        firebaseAnalytics.logEvent("fragment_on_create_view",
            Bundle().apply { putString("fragment_name", "DomesticResultListFragment") })
        return view
    }

    private fun bindHeader(displayInfo: DisplayInfo.DomesticResultListDisplayInfo) {
        departureAirportTextView.text = getString(displayInfo.departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(displayInfo.arrivalAirport.nameResourceId)
        boardingDateTextView.text = format(displayInfo.boardingDate, getString(R.string.yyyyMdE))
        updatedTimeTextView.text = format(displayInfo.updatedTime, getString(R.string.as_of_dMMM_Hmm))
    }

    open fun createAirportInfoViewHolder(view: View):
            FlightStatusAirportInfoViewHolder = FlightStatusAirportInfoViewHolder(view)

    private fun setupResultList(
            context: Context,
            viewModels: List<SummaryViewModel>
    ) {
        // The adapter keeps summaryClickHandler for row taps and starts with the rows from the
        // arguments.
        resultListRecyclerView.adapter = FlightResultListAdapter(context, summaryClickHandler).apply {
            this.viewModels = viewModels
        }
        resultListRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
        // This listener is the only trigger of a route refresh.
        swipeRefreshLayout.setOnRefreshListener {
            onPullToRefresh()
        }
    }

    private fun onPullToRefresh() {
        val bundle = Bundle().apply {
            putString("user_gesture_name", "PullToRefresh")
        }
        firebaseAnalytics.logEvent("user_gesture", bundle)

        // summaryLoadedHandler or errorHandler clears the indicator again, whichever runs.
        swipeRefreshLayout.isRefreshing = true
        // The refresh reuses the date and both airports of the displayed route, so the list always
        // shows that same route.
        val searchConfiguration = DomesticRouteSearchConfiguration(
            displayInfo.boardingDate,
            displayInfo.departureAirport,
            displayInfo.arrivalAirport)
        // Results go to summaryLoadedHandler, airport lookups to callbackSelector and failures to
        // errorHandler.
        flightStatusApi.searchRoutes(context,
            FlightStatusCallbacks(summaryLoadedHandler, callbackSelector, errorHandler),
            searchConfiguration)
    }

    private fun setupToolbar() {
        toolbar.title = toolbar.context.getString(R.string.flight_status_result_list_title)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow)
        toolbar.setNavigationContentDescription(R.string.accessibility_back_arrow)
        toolbar.setNavigationOnClickListener { onBackClicked(it) }
        // Gives the toolbar focus when the screen opens.
        toolbar.requestFocus()
    }

    private fun onBackClicked(view: View) {
        val bundle = Bundle().apply {
            putString("user_gesture_name", "Back to DomesticSearchFragment")
        }
        firebaseAnalytics.logEvent("user_gesture", bundle)
        // This fragment lives on the parent's child back stack, so popping there returns to the
        // previous child screen.
        val fragmentManager = parentFragment?.childFragmentManager
        fragmentManager?.popBackStack()

        (activity as? HomeActivity)?.showActionBar()
        // Every fragment in that manager is shown, each in its own committed transaction. This
        // undoes any hide, including on fragments that were already visible.
        fragmentManager?.fragments?.forEach {
            fragmentManager.beginTransaction().show(it).commit()
        }
        parentListener?.setTabLayoutVisibility(View.VISIBLE)
    }

    internal open fun buildDetailsDisplayInfo(flightStatusInfos: List<FlightStatusInfoByFlight>,
                                              airportInfoList: List<AirportInfo>?
    ):DisplayInfo.DomesticResultDetailsDisplayInfo {
       // foldIndexed uses only the index. The mapper gets that index with the whole list, the
       // boarding date and the current local time.
       val detailsViewModels = flightStatusInfos
            .foldIndexed(ArrayList<DetailsViewModel>()) {
                // Null results are dropped, so positions in the output can differ from input
                // indices. For example, two infos with null at index 0 give one view model, built
                // from index 1.
                index, acc, _ ->
                detailsViewModelFactory.toDomesticDetails(index, flightStatusInfos,
                    displayInfo.boardingDate, timeSource.localNow())?.let { acc.add(it) }
                acc
            }
        // The airport list is passed on unchanged and may be null.
        return DisplayInfo.DomesticResultDetailsDisplayInfo(airportInfoList, detailsViewModels)
    }
}
