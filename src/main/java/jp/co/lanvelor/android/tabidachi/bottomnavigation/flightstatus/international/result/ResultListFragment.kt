/*
 * Shows the list of international flight-status results for one route search and lets the user
 * refresh it or open one flight's details. onCreate takes its collaborators from the application's
 * service locator. onCreateView binds the views, reads the serialized display info from the
 * fragment arguments, and fills the header, the airport info and the recycler adapter.
 * Pull-to-refresh calls fetchByRoute, and its success lambda replaces the adapter's view models.
 * Tapping a row calls fetchByFlight, and its success lambda builds details display info and asks
 * the parent FlightStatusFragment to change screens. Both fetches share onFetchFailure and
 * fetchAirportInfo, and all of these lambdas read the displayInfo field set in onCreateView.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result

import android.app.Activity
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
 * 国際線便状況照会の検索結果一覧を表示する画面です。
 */
open class ResultListFragment : Fragment() {

    /**
     * ButterKnife fills these bound views in onCreateView, so nothing may touch them before that
     * call. The spinner is shown only while a tapped flight is being fetched.
     */
    @BindView(R.id.loading_spinner_view)
    lateinit var loadingSpinnerView: RelativeLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.flight_status_result_list_departure_airport)
    lateinit var departureAirportTextView: TextView

    @BindView(R.id.flight_status_result_list_arrival_airport)
    lateinit var arrivalAirportTextView: TextView

    @BindView(R.id.flight_status_result_list_boarding_date)
    lateinit var searchDateTextView: TextView

    @BindView(R.id.flight_status_international_result_list_recycler_view)
    lateinit var resultListRecyclerView: RecyclerView

    /**
     * The refresh indicator is turned on when the user pulls to refresh and turned off by either
     * the route success lambda or the failure lambda.
     */
    @BindView(R.id.flight_status_international_result_list_swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.flight_status_result_list_updated_time)
    lateinit var updatedTimeTextView: TextView

    /**
     * The collaborators are assigned in onCreate from the service locator, so onCreate must run
     * before any fetch or callback lambda uses them.
     */
    private lateinit var flightStatusApi: FlightStatusApi

    private lateinit var htmlFactory: FlightStatusHtmlFactory
    private lateinit var summaryViewModelFactory: SummaryViewModelFactory

    private lateinit var detailsViewModelFactory: DetailsViewModelFactory
    private lateinit var timeSource: TimeSource
    private lateinit var messageHandler: FlightStatusMessageHandler
    /**
     * This is set only when the arguments hold a matching display info. The refresh, tap, airport
     * and details code all read it, so they rely on onCreateView having found it.
     */
    lateinit var displayInfo: DisplayInfo.InternationalResultListDisplayInfo
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * It is built through the open factory method below and is shown again with fresh airport data
     * after each route refresh.
     */
    lateinit var airportInfoViewHolder: FlightStatusAirportInfoViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val serviceLocator = ANAApplication.getServiceLocator(activity as Activity)
        htmlFactory = serviceLocator.flightStatusHtmlFactory
        flightStatusApi = serviceLocator.flightStatusApi
        summaryViewModelFactory = serviceLocator.summaryViewModelFactory
        detailsViewModelFactory = serviceLocator.detailsViewModelFactory
        timeSource = serviceLocator.timeSource
        messageHandler = serviceLocator.flightStatusMessageHandler
        firebaseAnalytics = serviceLocator.firebaseAnalytics
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.flight_status_international_result_list,
                container, false)
        // Binding must come before setupToolbar, because the toolbar is one of the bound fields.
        ButterKnife.bind(this, view)
        setupToolbar()
        // The safe cast together with the elvis operator returns early when the arguments are
        // null, the key is absent or the value has another type. In that case only the toolbar is
        // set up, and the header, list, refresh listener and analytics event are all skipped.
        val displayInfo = arguments?.getSerializable("resultListDisplayInfo") as?
                DisplayInfo.InternationalResultListDisplayInfo ?: return view

        this.displayInfo = displayInfo
        displaySearchConfiguration(displayInfo)
        airportInfoViewHolder = flightStatusAirportInfoViewHolder(view)
        airportInfoViewHolder.display(displayInfo.airportInfoList, htmlFactory)
        setupSwipeRefreshLayout()
        // The recycler view gets an adapter and layout manager only when a context is available at
        // this point.
        context?.let { setupRecyclerView(it, displayInfo.summaryViewModels) }
        val params = Bundle()
        params.putString("fragment_name", "InternationalResultListFragment")
        firebaseAnalytics.logEvent("fragment_on_create_view", params)
        return view
    }

    private fun setupToolbar() {
        toolbar.title = toolbar.context
                .getString(R.string.flight_status_result_list_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationContentDescription(R.string.accessibility_back_arrow)
        // Going back logs the gesture, pops the parent's child back stack, shows the action bar
        // again, re-shows the remaining child fragments and restores the parent's tab layout.
        toolbar.setNavigationOnClickListener {
            val gestureParam = Bundle()
            gestureParam.putString("user_gesture_name", "Back to InternationalSearchFragment")
            firebaseAnalytics.logEvent("user_gesture", gestureParam)
            val fm = parentFragment?.childFragmentManager
            fm?.popBackStack()
            val activity = this.activity
            (activity as? HomeActivity)?.showActionBar()
            // Each fragment that the manager lists at this moment is shown in its own separate
            // transaction.
            fm?.fragments?.forEach { fragment ->
                fm.beginTransaction().show(fragment).commit()
            }
            parentFragment()?.setTabLayoutVisibility(View.VISIBLE)
        }
    }

    /**
     * This is open so a subclass can supply a different airport-info holder.
     */
    open fun flightStatusAirportInfoViewHolder(view: View): FlightStatusAirportInfoViewHolder =
            FlightStatusAirportInfoViewHolder(view)

    private fun displaySearchConfiguration(
            displayInfo: DisplayInfo.InternationalResultListDisplayInfo) {
        departureAirportTextView.text = getString(displayInfo.departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(displayInfo.arrivalAirport.nameResourceId)
        // Both dates are formatted with pattern strings taken from resources: the search date with
        // a date pattern and the updated time with an "as of" pattern.
        searchDateTextView.text = displayInfo.searchDate.format(getString(R.string.yyyyMdE))
        updatedTimeTextView.text = displayInfo.updatedTime.format(getString(R.string.as_of_dMMM_Hmm))
    }

    private fun setupSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
        // The refresh builds its route configuration from the same displayInfo, so it repeats the
        // original search rather than any edited one.
        swipeRefreshLayout.setOnRefreshListener {
            val gestureParam = Bundle()
            gestureParam.putString("user_gesture_name", "PullToRefresh")
            firebaseAnalytics.logEvent("user_gesture", gestureParam)
            swipeRefreshLayout.isRefreshing = true
            val config = SearchConfiguration.InternationalRouteSearchConfiguration(
                    displayInfo.searchDate,
                    displayInfo.searchDateType,
                    displayInfo.departureAirport,
                    displayInfo.arrivalAirport)
            // The callback bundles the route success lambda, the airport-info fetcher and the
            // shared failure lambda.
            flightStatusApi.fetchByRoute(context,
                    RouteCallback(onFetchByRouteSuccess, fetchAirportInfo, onFetchFailure), config)
        }
    }

    private fun setupRecyclerView(context: Context, viewModels: List<SummaryViewModel>) {
        // The adapter receives the row-click lambda, which starts a flight fetch.
        val adapter = ResultListRecyclerViewAdapter(context, didClickFlightStatusInfoItem)
        adapter.viewModels = viewModels
        resultListRecyclerView.adapter = adapter
        resultListRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * This swaps the list contents in place. mapNotNull drops every route info that the factory
     * cannot turn into a view model, so for example 5 results with 1 unconvertible give 5 rows
     * fewer than one, that is 4 rows. The updated-time label then shows the current local time
     * instead of the time stored in displayInfo, and the refresh indicator is cleared last.
     */
    val onFetchByRouteSuccess: (
            flightStatusInfos: List<FlightStatusInfoByRoute>,
            airportInfoList: List<AirportInfo>?)
    -> Unit = { flightStatusInfos, airportInfoList ->
        val viewModels = flightStatusInfos.mapNotNull {
            summaryViewModelFactory.createInternational(it)
        }
        val adapter = resultListRecyclerView.adapter as ResultListRecyclerViewAdapter
        adapter.viewModels = viewModels
        adapter.notifyDataSetChanged()
        updatedTimeTextView.text = timeSource.localNow().format(
                getString(R.string.as_of_dMMM_Hmm))
        airportInfoViewHolder.display(airportInfoList, htmlFactory)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * This hides the spinner that the tap showed, then hands the built details to the parent. If
     * the parent is not a FlightStatusFragment, no transition happens.
     */
    val onFetchByFlightSuccess: (
            flightStatusInfos: List<FlightStatusInfoByFlight>,
            airportInfoList: List<AirportInfo>?)
    -> Unit = { flightStatusInfos, airportInfoList ->
        loadingSpinnerView.visibility = View.GONE
        val displayInfo = createResultDetailsDisplayInfo(flightStatusInfos, airportInfoList)
        parentFragment()?.transitionToDetailsFromListScreen(displayInfo)
    }

    /**
     * Either fetch can fail, so this clears both the spinner and the refresh indicator. The toast
     * appears only while the fragment is attached to an activity.
     */
    val onFetchFailure: (errorCode: String) -> Unit = { errorCode ->
        loadingSpinnerView.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        val errorMessage = messageHandler.getDisplayMessage(errorCode)
        val activity = this.activity
        if (activity != null) {
            ANAToast(activity, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The spinner stays visible until the flight success lambda or the failure lambda hides it.
     * The query reuses the list's search date and date type together with the tapped row's flight
     * number.
     */
    val didClickFlightStatusInfoItem: (viewModel: SummaryViewModel) -> Unit = {
        val bundle = Bundle()
        bundle.putString("user_gesture_name", "Tap InternationalFlightStatusInfoItem")
        firebaseAnalytics.logEvent("user_gesture", bundle)
        loadingSpinnerView.visibility = View.VISIBLE
        val config = SearchConfiguration.InternationalFlightSearchConfiguration(
                displayInfo.searchDate,
                displayInfo.searchDateType,
                it.flightNumber)
        flightStatusApi.fetchByFlight(context,
                FlightCallback(onFetchByFlightSuccess,
                        fetchAirportInfo,
                        onFetchFailure), config)
    }

    /**
     * Both the route callback and the flight callback receive this fetcher. It always queries the
     * departure and arrival IATA codes of the original route search, even when a single flight was
     * tapped.
     */
    val fetchAirportInfo: (callback: AirportInfoCallback) -> Unit = {
        flightStatusApi.fetchAirportInfo(context, it,
                SearchConfiguration.AirportInfoSearchConfiguration(
                        true,
                        displayInfo.departureAirport.iataCode,
                        displayInfo.arrivalAirport.iataCode))
    }

    /**
     * Each flight info is converted with the original search date and the current local time, and
     * null results are dropped, so 3 infos with 1 unconvertible give 2 view models. The date type
     * comes from the list's displayInfo. This is open so a subclass can override it.
     */
    open fun createResultDetailsDisplayInfo(flightStatusInfos: List<FlightStatusInfoByFlight>,
                                            airportInfoList: List<AirportInfo>?):
            DisplayInfo.InternationalResultDetailsDisplayInfo {
        val viewModels = flightStatusInfos.mapNotNull {
            detailsViewModelFactory.createInternational(it, displayInfo.searchDate,
                    timeSource.localNow())
        }
        return DisplayInfo.InternationalResultDetailsDisplayInfo(displayInfo.searchDateType,
                airportInfoList, viewModels)
    }

    /**
     * This returns null when the parent is missing or has another type, and every caller uses a
     * safe call, so the parent action is then skipped.
     */
    open fun parentFragment(): FlightStatusFragment? = parentFragment as? FlightStatusFragment
}
