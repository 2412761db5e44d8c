/*
 * Shows the domestic flight status results for one route and boarding date, and lets the user
 * refresh the list or open one flight's details. onCreate takes its collaborators from the
 * application's service locator, then onCreateView binds the views and reads a
 * DomesticResultListDisplayInfo from the arguments to fill the header, the airport info and the
 * list. Pull-to-refresh calls fetchByRoute and a row tap calls fetchByFlight, each with a callback
 * built from the lambda fields, and both share fetchAirportInfo and onFetchFailure. The refresh
 * listener and the list adapter are only set up when the arguments hold that display info, so
 * every later handler can rely on displayInfo being assigned.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.google.firebase.analytics.FirebaseAnalytics

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.HomeActivity
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DetailsViewModelFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusAirportInfoViewHolder
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusApi
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusHtmlFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusInfoByRoute
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusMessageHandler
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.RouteCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SummaryViewModelFactory
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.ANAToast

/**
 * Declared open, and its last three helpers are open too, so a subclass can replace the parent
 * lookup, the details building and the airport info view holder.
 */
open class ResultListFragment : Fragment() {

    /**
     * Assigned in onCreateView through flightStatusAirportInfoViewHolder and reused by
     * onFetchByRouteSuccess to redraw the airport info after a refresh.
     */
    lateinit var airportInfoViewHolder: FlightStatusAirportInfoViewHolder

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.flight_status_result_list_departure_airport)
    lateinit var departureAirportTextView: TextView

    @BindView(R.id.flight_status_result_list_arrival_airport)
    lateinit var arrivalAirportTextView: TextView

    @BindView(R.id.flight_status_result_list_boarding_date)
    lateinit var boardingDateTextView: TextView

    @BindView(R.id.flight_status_result_list_updated_time)
    lateinit var updatedTimeTextView: TextView

    @BindView(R.id.flight_status_result_list_recycler_view)
    lateinit var resultListRecyclerView: RecyclerView

    @BindView(R.id.flight_status_result_list_swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.loading_spinner_view)
    lateinit var loadingSpinnerView: RelativeLayout

    /**
     * Holds the route, the airports and the boarding date from the arguments; the tap, refresh and
     * airport info requests all read it, so using any of them before onCreateView has assigned it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var displayInfo: DisplayInfo.DomesticResultListDisplayInfo

    /**
     * These collaborators are filled in onCreate, which must run before any of the lambda fields
     * below is called.
     */
    private lateinit var flightStatusApi: FlightStatusApi
    private lateinit var summaryViewModelFactory: SummaryViewModelFactory
    private lateinit var detailsViewModelFactory: DetailsViewModelFactory
    private lateinit var timeSource: TimeSource
    private lateinit var htmlFactory: FlightStatusHtmlFactory
    private lateinit var messageHandler: FlightStatusMessageHandler
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Row tap handler; it shows the spinner and fetches one flight by its number on the list's
     * boarding date, and the spinner is hidden again by onFetchByFlightSuccess or onFetchFailure.
     * It reads the later-declared lambda fields only when it runs, and by then construction has
     * assigned them.
     */
    val didClickFlightStatusInfoItem: (SummaryViewModel) -> Unit = { viewModel ->
        val params = Bundle()
        params.putString("user_gesture_name", "Tap DomesticFlightStatusInfoItem")
        firebaseAnalytics.logEvent("user_gesture", params)
        loadingSpinnerView.visibility = View.VISIBLE
        val searchConfiguration = SearchConfiguration.DomesticFlightSearchConfiguration(
                boardingDate = displayInfo.boardingDate,
                flightNumber = viewModel.flightNumber)
        flightStatusApi.fetchByFlight(
                context,
                FlightCallback(
                        onFetchByFlightSuccess,
                        fetchAirportInfo,
                        onFetchFailure),
                searchConfiguration)
    }

    /**
     * The local displayInfo is the new details info and shadows the field; if the parent is not a
     * FlightStatusFragment, only the spinner is hidden and no screen change happens.
     */
    val onFetchByFlightSuccess: (List<FlightStatusInfoByFlight>, List<AirportInfo>?) -> Unit = { flightStatusList, airportInfoList ->
        loadingSpinnerView.visibility = View.GONE
        val displayInfo = createResultDetailsDisplayInfo(flightStatusList, airportInfoList)
        parentFragment()?.transitionToDetailsFromListScreen(displayInfo)
    }

    /**
     * flatMap drops every entry for which createDomestic returns null, so three routes with one
     * null model give two rows. The adapter cast assumes setupRecyclerView has installed a
     * ResultListRecyclerViewAdapter, and the "as of" time is stamped with the current local time,
     * not with the request time.
     */
    val onFetchByRouteSuccess: (List<FlightStatusInfoByRoute>, List<AirportInfo>?) -> Unit = { flightStatusList, airportInfoList ->
        val viewModels = flightStatusList.flatMap { summaryViewModelFactory.createDomestic(it)?.let { arrayListOf(it) } ?: arrayListOf() }
        val adapter = resultListRecyclerView.adapter as ResultListRecyclerViewAdapter
        adapter.setViewModels(viewModels)
        adapter.notifyDataSetChanged()
        updatedTimeTextView.text = timeSource.localNow().format(updatedTimeTextView.context.getString(R.string.as_of_dMMM_Hmm))
        airportInfoViewHolder.display(airportInfoList, htmlFactory)
        swipeRefreshLayout.isRefreshing = false
    }
    /**
     * Clears both the spinner and the refresh indicator, since a failure can come from either a
     * tap or a refresh; the raw message is mapped through messageHandler and the toast is skipped
     * when the fragment has no activity.
     */
    val onFetchFailure: (String) -> Unit = { message ->
        loadingSpinnerView.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        val displayMessage = messageHandler.getDisplayMessage(message)
        activity?.let {
            ANAToast(it, displayMessage, Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Passed into both flight and route callbacks as the follow-up lookup; it always asks for
     * domestic (intl = false) info using the IATA codes of the current route.
     */
    val fetchAirportInfo: (AirportInfoCallback) -> Unit = { callback ->
        flightStatusApi.fetchAirportInfo(
                context,
                callback,
                SearchConfiguration.AirportInfoSearchConfiguration(
                        intl = false,
                        departureAirport = displayInfo.departureAirport.iataCode,
                        arrivalAirport = displayInfo.arrivalAirport.iataCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locator is looked up through the hosting activity, so this needs the fragment to be
        // attached.
        val serviceLocator = ANAApplication.getServiceLocator(activity)
        timeSource = serviceLocator.timeSource
        flightStatusApi = serviceLocator.flightStatusApi
        summaryViewModelFactory = serviceLocator.summaryViewModelFactory
        detailsViewModelFactory = serviceLocator.detailsViewModelFactory
        htmlFactory = serviceLocator.flightStatusHtmlFactory
        messageHandler = serviceLocator.flightStatusMessageHandler
        firebaseAnalytics = serviceLocator.firebaseAnalytics
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.flight_status_domestic_result_list, container, false)
        // Binding must happen before setupToolbar or any other use of the @BindView fields.
        ButterKnife.bind(this, view)
        setupToolbar()
        (arguments?.getSerializable("resultListDisplayInfo") as? DisplayInfo.DomesticResultListDisplayInfo)?.let { displayInfo ->
            this.displayInfo = displayInfo
            // Fills the header from the original search; updatedTime here is the time carried in
            // the arguments until a refresh replaces it.
            displaySearchConfiguration(displayInfo)
            airportInfoViewHolder = flightStatusAirportInfoViewHolder(view)
            // Shows the airport info that came with the initial search, before any refresh has
            // happened.
            airportInfoViewHolder.display(displayInfo.airportInfoList, htmlFactory)
            setupSwipeRefreshLayout()
            // The list is only built when a context is available; otherwise the recycler view
            // keeps no adapter.
            context?.let { setupRecyclerView(it, displayInfo.summaryViewModels) }
            val params = Bundle()
            params.putString("fragment_name", "DomesticResultListFragment")
            firebaseAnalytics.logEvent("fragment_on_create_view", params)
        }
        return view
    }

    private fun setupToolbar() {
        toolbar.title = toolbar.context.getString(R.string.flight_status_result_list_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationContentDescription(R.string.accessibility_back_arrow)
        // Going back pops the parent's child back stack, shows the action bar again, re-shows
        // every fragment still in that manager with one commit each, and restores the tab layout.
        toolbar.setNavigationOnClickListener {
            val params = Bundle()
            params.putString("user_gesture_name", "Back to DomesticSearchFragment")
            firebaseAnalytics.logEvent("user_gesture", params)
            val fragmentManager = parentFragment?.childFragmentManager
            fragmentManager?.popBackStack()
            (activity as? HomeActivity)?.showActionBar()
            fragmentManager?.fragments?.forEach {
                fragmentManager.beginTransaction().show(it).commit()
            }
            parentFragment()?.setTabLayoutVisibility(View.VISIBLE)
        }
    }

    /**
     * Both dates are formatted with pattern strings read from resources, so the format follows the
     * current locale's resources.
     */
    private fun displaySearchConfiguration(displayInfo: DisplayInfo.DomesticResultListDisplayInfo) {
        departureAirportTextView.text = getString(displayInfo.departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(displayInfo.arrivalAirport.nameResourceId)
        boardingDateTextView.text = displayInfo.boardingDate.format(getString(R.string.yyyyMdE))
        updatedTimeTextView.text = displayInfo.updatedTime.format(getString(R.string.as_of_dMMM_Hmm))
    }

    private fun setupSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
        swipeRefreshLayout.setOnRefreshListener {
            val params = Bundle()
            params.putString("user_gesture_name", "PullToRefresh")
            firebaseAnalytics.logEvent("user_gesture", params)
            // The indicator is set explicitly and is cleared only by onFetchByRouteSuccess or
            // onFetchFailure.
            swipeRefreshLayout.isRefreshing = true
            val searchConfiguration = SearchConfiguration.DomesticRouteSearchConfiguration(
                    boardingDate = displayInfo.boardingDate,
                    departureAirport = displayInfo.departureAirport,
                    arrivalAirport = displayInfo.arrivalAirport
            )
            // Repeats the original route search unchanged, so a refresh updates the same date and
            // airports.
            flightStatusApi.fetchByRoute(
                    context,
                    RouteCallback(
                            onFetchByRouteSuccess,
                            fetchAirportInfo,
                            onFetchFailure),
                    searchConfiguration)
        }
    }

    /**
     * The adapter gets the tap handler at creation and starts with the summary view models from
     * the arguments; refreshes later replace them.
     */
    private fun setupRecyclerView(context: Context, viewModels: List<SummaryViewModel>) {
        val adapter = ResultListRecyclerViewAdapter(context, didClickFlightStatusInfoItem)
        adapter.setViewModels(viewModels)
        resultListRecyclerView.adapter = adapter
        resultListRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    open fun createResultDetailsDisplayInfo(flightStatusList: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>?):
            DisplayInfo.DomesticResultDetailsDisplayInfo {
        // Drops flights whose details view model comes back null, using the list's boarding date
        // and the current local time for each one.
        val viewModels = flightStatusList.flatMap { detailsViewModelFactory.createDomestic(it, displayInfo.boardingDate, timeSource.localNow())?.let { arrayListOf(it) } ?: arrayListOf() }
        return DisplayInfo.DomesticResultDetailsDisplayInfo(airportInfoList, viewModels)
    }

    /**
     * Returns null when there is no parent or it is of another type, and callers then skip the
     * call through the safe call.
     */
    open fun parentFragment(): FlightStatusFragment? = parentFragment as? FlightStatusFragment

    /**
     * Builds the airport info view holder from the inflated root view.
     */
    open fun flightStatusAirportInfoViewHolder(view: View): FlightStatusAirportInfoViewHolder = FlightStatusAirportInfoViewHolder(view)
}
