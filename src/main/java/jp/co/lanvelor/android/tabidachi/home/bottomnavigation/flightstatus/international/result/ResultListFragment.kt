/*
 * Shows the results of an international flight status search for one route and date, and lets the
 * user refresh the list or open one flight's details. onCreate pulls the services from the
 * application component, and onCreateView reads the display info from the arguments to fill the
 * header, airport panel and list. Pull-to-refresh repeats the route search and replaces the rows
 * through onListLoaded. Tapping a row searches that flight number and hands the mapped details to
 * the parent FlightStatusFragment. displayInfo holds the search date, date type and airports that
 * every later request reuses, and onError clears the spinner and the refresh indicator for both
 * paths.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.google.firebase.analytics.FirebaseAnalytics
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo.InternationalResultDetailsDisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo.InternationalResultListDisplayInfo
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
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoFormatter
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Open so that subclasses can override the internal hooks for the view holder, the host fragment
 * and the details building.
 */
open class ResultListFragment : Fragment() {
    @BindView(R.id.flight_status_international_departure_airport_text)
    lateinit var departureAirportTextView: TextView

    @BindView(R.id.flight_status_international_arrival_airport_text)
    lateinit var arrivalAirportTextView: TextView

    @BindView(R.id.flight_status_international_search_date_text)
    lateinit var searchDateTextView: TextView

    @BindView(R.id.flight_status_international_updated_time_text)
    lateinit var updatedTimeTextView: TextView

    @BindView(R.id.flight_status_international_swipe_refresh)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.flight_status_international_result_table_view)
    lateinit var resultListRecyclerView: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.flight_status_international_progress_overlay)
    lateinit var loadingSpinnerView: RelativeLayout

    /**
     * Created in onCreateView and bound twice: first with the airport info from the arguments,
     * then again with each refreshed result.
     */
    lateinit var airportInfoViewHolder: FlightStatusAirportInfoViewHolder

    /**
     * Assigned only when the arguments carry a valid InternationalResultListDisplayInfo. The
     * refresh, row selection and details building all read their search parameters from it.
     */
    lateinit var displayInfo: InternationalResultListDisplayInfo

    private lateinit var flightStatusApi: FlightStatusService

    private lateinit var summaryViewModelFactory: FlightStatusSummaryMapper
    private lateinit var detailsViewModelFactory: FlightStatusMapper
    private lateinit var timeSource: TimeSource
    private lateinit var messageHandler: FlightStatusErrorMessages
    private lateinit var htmlFactory: AirportInfoFormatter
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var analytics: AnalyticsTracker

    /**
     * Runs when a row is tapped. It shows the overlay spinner and searches by the row's flight
     * number with the original date and date type. The FlightCallback routes the result to
     * onDetailsLoaded, airport lookups to onRequestDetailsByCode and failures to onError, and both
     * success and error hide the spinner again.
     */
    private val onSummarySelected:(SummaryViewModel) -> Unit = { summaryViewModel ->

        analytics.track(R.string.analytics_flight_status_search_num_int_list)

        val analyticsParams = Bundle()
        analyticsParams.putString("user_gesture_name", "Tap InternationalFlightStatusInfoItem")
        firebaseAnalytics.logEvent("user_gesture", analyticsParams)

        loadingSpinnerView.visibility = View.VISIBLE

        val request = SearchConfiguration.InternationalFlightSearchConfiguration(displayInfo.searchDate, displayInfo.searchDateType, summaryViewModel.flightNumber)
        flightStatusApi.searchFlights(
                context,
                FlightCallback(onDetailsLoaded, onRequestDetailsByCode, onError),
                request
        )
    }

    /**
     * Routes the mapper turns into null are dropped, so the list can be shorter than infoRoutes.
     * The cast assumes setupAdapter already installed a ResultListAdapter. The "as of"
     * time becomes the local time when the response arrives.
     */
    private val onListLoaded:(List<FlightStatusInfoByRoute>, List<AirportInfo>?) -> Unit  = { infoRoutes , airportInfoList ->

        val summaryViewModels = infoRoutes.mapNotNull { summaryViewModelFactory.toInternationalSummaryViewModel(it) }

        (resultListRecyclerView.adapter as ResultListAdapter).run {
            // The whole list is replaced rather than diffed, so every row is redrawn.
            this.viewModels = summaryViewModels
            notifyDataSetChanged()
        }

        updatedTimeTextView.text = timeSource.localNow().format(updatedTimeTextView.context.getString(R.string.as_of_dMMM_Hmm))

        airportInfoViewHolder.bindAirportInfo(airportInfoList, htmlFactory)

        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Hides the spinner and passes the details to the host. If the parent is not a
     * FlightStatusFragment, nothing is shown, but the spinner is still cleared.
     * buildDetailsDisplayInfo maps each flight by its index against the full list, and drops the
     * entries the mapper returns as null.
     */
    val onDetailsLoaded:(List<FlightStatusInfoByFlight>, List<AirportInfo>?) -> Unit = { flightStatusInfo, airportInfoList ->
        loadingSpinnerView.visibility = View.GONE
        getHostFragment()?.showInternationalDetails(buildDetailsDisplayInfo(flightStatusInfo, airportInfoList))
    }

    /**
     * Shared by the refresh path and the details path, so it resets both the overlay spinner and
     * the pull-to-refresh indicator before the message is shown. The toast is skipped if the
     * fragment is no longer attached to an activity.
     */
    val onError: (String) -> Unit = { error ->
        loadingSpinnerView.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        val message = messageHandler.getErrorMessage(error)
        activity?.let { CustomToast(it, message, Toast.LENGTH_LONG).show() }

    }

    /**
     * Given to the route search. It looks up international airport info for the route held in
     * displayInfo, using the IATA codes of its departure and arrival airports.
     */
    private val onFlightSelected: (AirportInfoCallback) -> Unit = {callback ->
        flightStatusApi.searchAirports(
                context,
                callback,
                SearchConfiguration.AirportInfoSearchConfiguration(
                        isInternational = true,
                        departureAirportCode = displayInfo.departureAirport.iataCode,
                        arrivalAirportCode = displayInfo.arrivalAirport.iataCode
                )
        )
    }

    /**
     * Works like onFlightSelected, but takes the airport codes from its caller instead of from
     * displayInfo. This lets a flight's details request airports other than the searched route.
     */
    val onRequestDetailsByCode: (AirportInfoCallback, String, String) -> Unit = {callback, departureAirportCode, arrivalAirportCode ->
        flightStatusApi.searchAirports(
                context,
                callback,
                SearchConfiguration.AirportInfoSearchConfiguration(
                        isInternational = true,
                        departureAirportCode = departureAirportCode,
                        arrivalAirportCode = arrivalAirportCode
                )
        )
    }

    /**
     * Every service is fetched here, before any view or callback can use it. The lambdas above
     * depend on these lateinit fields being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ANAApplication.getAppComponent(activity).let {
            htmlFactory = it.getFlightStatusHtmlFactory()
            flightStatusApi = it.getFlightStatusApi()
            summaryViewModelFactory = it.getSummaryViewModelFactory()
            detailsViewModelFactory = it.getDetailsViewModelFactory()
            timeSource = it.getTimeSource()
            messageHandler = it.getFlightStatusMessageHandler()
            firebaseAnalytics = it.getFirebaseAnalytics()
            analytics = it.getAnalytics()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.flight_status_international_result_list, container, false)
        ButterKnife.bind(this, view)

        setupToolbar()
        val argument = arguments?.let {
            // From API 33 the typed getSerializable is used. Older versions use the untyped call
            // with a safe cast. Either way the result is null when the key is absent or holds
            // another type.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("resultListDisplayInfo", InternationalResultListDisplayInfo::class.java)
            } else {
                it.getSerializable("resultListDisplayInfo") as? InternationalResultListDisplayInfo
            }
        }
        // Without valid display info, the view is returned with only the toolbar set up. The
        // header, airport panel, list, refresh listener and analytics event are all skipped.
        displayInfo = when {
            argument is InternationalResultListDisplayInfo -> argument
            else -> return view
        }

        val resultListDisplayInfo = displayInfo
        bindHeader(resultListDisplayInfo)

        airportInfoViewHolder = createAirportInfoViewHolder(view)
        airportInfoViewHolder.bindAirportInfo(resultListDisplayInfo.airportInfoList, htmlFactory)

        setupSwipeRefresh()
        // The adapter is installed only while a context is available, and onListLoaded relies on
        // it being a ResultListAdapter.
        context?.let {
            setupAdapter(it, resultListDisplayInfo.summaryViewModels)
        }

        val analyticsParams = Bundle()
        analyticsParams.putString("fragment_name", "InternationalResultListFragment")
        firebaseAnalytics.logEvent("fragment_on_create_view", analyticsParams)

        return view
    }

    /**
     * Hook for substituting the airport info view holder.
     */
    internal open fun createAirportInfoViewHolder(view: View) = FlightStatusAirportInfoViewHolder(view)

    /**
     * The host is the parent fragment, and only when it is a FlightStatusFragment. Otherwise this
     * returns null and callers skip the host calls.
     */
    internal open fun getHostFragment() = parentFragment as? FlightStatusFragment

    private fun bindHeader(displayInfo: InternationalResultListDisplayInfo) {
        departureAirportTextView.text = getString(displayInfo.departureAirport.nameResourceId)
        arrivalAirportTextView.text = getString(displayInfo.arrivalAirport.nameResourceId)
        // Airport names come from string resources, and the date is formatted with a pattern that
        // is itself a resource.
        searchDateTextView.text = displayInfo.searchDate.format(getString(R.string.yyyyMdE))
        // This is the time carried in the arguments. onListLoaded later overwrites it with the
        // local time of the refresh.
        updatedTimeTextView.text = displayInfo.updatedTime.format(getString(R.string.as_of_dMMM_Hmm))
    }

    /**
     * The tap handler is handed to the adapter, so a tapped row reaches onSummarySelected.
     */
    private fun setupAdapter(context: Context, viewModels: List<SummaryViewModel>) {
        (ResultListAdapter(context, onSummarySelected)).run {
            this.viewModels = viewModels
            resultListRecyclerView.adapter = this
        }
        with(resultListRecyclerView) {
            // This is a LinearLayoutManager with default settings, which gives a single vertical
            // list.
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Each pull logs a gesture and sets the indicator explicitly. The new search uses the same
     * date, date type and airports as the original list. Success stops the indicator in
     * onListLoaded, and failure stops it in onError.
     */
    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
        swipeRefreshLayout.setOnRefreshListener {
            val analyticsParams = Bundle()
            analyticsParams.putString("user_gesture_name", "PullToRefresh")
            firebaseAnalytics.logEvent("user_gesture", analyticsParams)
            swipeRefreshLayout.isRefreshing = true

            flightStatusApi.searchRoutes(
                    context,
                    FlightStatusCallbacks(
                            onListLoaded,
                            onFlightSelected,
                            onError
                    ),
                    SearchConfiguration.InternationalRouteSearchConfiguration(
                            displayInfo.searchDate,
                            displayInfo.searchDateType,
                            displayInfo.departureAirport,
                            displayInfo.arrivalAirport
                    )
            )
        }
    }

    /**
     * The back arrow undoes what opening this list did: it pops the back stack, shows the action
     * bar again and restores the tab layout on the host.
     */
    private fun setupToolbar() {
        toolbar.run {
            title = context.getString(R.string.flight_status_result_list_title)
            setNavigationIcon(R.drawable.ic_arrowback_night)
            setNavigationContentDescription(R.string.accessibility_back_arrow)

            setNavigationOnClickListener {
                val analyticsParams = Bundle()
                analyticsParams.putString("user_gesture_name", "Back to InternationalSearchFragment")
                firebaseAnalytics.logEvent("user_gesture", analyticsParams)
                // The parent's child fragment manager is the one that holds this fragment. If
                // there is no parent, both the pop and the re-show are skipped.
                val childFragmentManager = parentFragment?.childFragmentManager
                childFragmentManager?.popBackStack()
                (activity as? HomeActivity)?.showActionBar()
                childFragmentManager?.let { manager ->
                    manager.fragments?.forEach { //make every Fragment& also its children(such as detail fragment) that had been hide to visible
                        // Each fragment is shown in its own transaction and committed separately.
                        manager.beginTransaction().show(it).commit() //todo 本当にこれで表示状態をもとに戻せてる？
                    }
                }
                getHostFragment()?.setTabLayoutVisibility(View.VISIBLE)
            }

            // Moves focus to the toolbar once it is configured.
            requestFocus()
        }
    }

    /**
     * @param routeInfos use java.util.List
     */
    internal open fun buildDetailsDisplayInfo(routeInfos: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>?) =
            InternationalResultDetailsDisplayInfo(
                    searchDateType = displayInfo.searchDateType,
                    airportInfoList = airportInfoList,
                    detailsViewModels = routeInfos.withIndex()
                    .mapNotNull { indexedFlightStatusInfo ->
                                    detailsViewModelFactory.toInternationalDetails(
                                            indexedFlightStatusInfo.index,
                                            routeInfos,
                                            displayInfo.searchDate,
                                            timeSource.localNow()
                                    )
                                    }
                               )

}
