/*
 * Shows the details of one domestic flight status result. It reads serialized display info from
 * the fragment arguments, fills a recycler view and an airport info section, and lets
 * pull-to-refresh search again by flight number. A refresh calls flightStatusApi.fetchByFlight
 * with a FlightCallback that bundles three lambdas: onFetchByFlightSuccess rebuilds the rows and
 * airport info, fetchAirportInfo asks for airport data, and onFetchFailure stops the spinner and
 * shows a toast. Several lateinit fields are set in onCreateView only when the arguments hold at
 * least one view model, and the later handlers read them assuming that setup ran.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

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
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.HomeActivity
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DetailsViewModelFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusAirportInfoViewHolder
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusApi
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusEnums.ScreenName
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusHtmlFactory
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusMessageHandler
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.ANAToast
import jp.co.lanvelor.android.tabidachi.util.Locale
import jp.co.lanvelor.android.tabidachi.util.convertToDateTime
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime

/**
 * Declared open so that a subclass can override flightStatusAirportInfoViewHolder and supply a
 * different airport info holder.
 */
open class ResultDetailsFragment : Fragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.flight_status_result_detail_recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.flight_status_result_details_swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.domestic_flight_status_checkin_procedures)
    lateinit var checkInProceduresTextView: TextView

    /**
     * Assigned only in onCreateView, when the arguments carry a DomesticResultDetailsDisplayInfo;
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo
    /**
     * Read by the toolbar back handler to decide whether the search screen's action bar, fragments
     * and tabs are restored.
     */
    lateinit var transitionSourceScreenName: ScreenName
    lateinit var airportInfoViewHolder: FlightStatusAirportInfoViewHolder

    private lateinit var timeSource: TimeSource
    private lateinit var viewModelFactory: DetailsViewModelFactory
    private lateinit var htmlFactory: FlightStatusHtmlFactory
    private lateinit var flightStatusApi: FlightStatusApi
    private lateinit var messageHandler: FlightStatusMessageHandler
    private lateinit var analytics: AdobeAnalytics
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Parsed from the first view model's boardingDate string; it is reused as the search date on
     * every refresh and as the reference date for createDomestic.
     */
    private lateinit var boardingDate: DateTime
    /**
     * Keeps the ButterKnife binding so onDestroyView can release the bound views; it is null
     * before binding and after unbinding.
     */
    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Services come from the application's service locator each time a view is created, so a
        // recreated view gets them again.
        val serviceLocator = ANAApplication.getServiceLocator(activity)
        timeSource = serviceLocator.timeSource
        viewModelFactory = serviceLocator.detailsViewModelFactory
        flightStatusApi = serviceLocator.flightStatusApi
        htmlFactory = serviceLocator.flightStatusHtmlFactory
        messageHandler = serviceLocator.flightStatusMessageHandler
        analytics = serviceLocator.analytics
        firebaseAnalytics = serviceLocator.firebaseAnalytics

        val view = inflater.inflate(R.layout.flight_status_domestic_result_details, container, false)
        // Binding must happen before setupToolbar, which reads the bound toolbar field.
        unbinder = ButterKnife.bind(this, view)
        setupToolbar()

        (arguments?.getSerializable("resultDetailsDisplayInfo") as? DisplayInfo.DomesticResultDetailsDisplayInfo)?.also {
            displayInfo = it
            if (displayInfo.detailsViewModels.isNotEmpty()) {
                // The cast assumes the list holds DetailsViewModel instances, and the first
                // element alone supplies the boarding date for the whole screen.
                val boardingDateString = (displayInfo.detailsViewModels[0] as DetailsViewModel).boardingDate
                boardingDate = boardingDateString.convertToDateTime(getString(R.string.yyyyMdE))
                // Falls back to SEARCH_SCREEN when the argument is missing or has another type.
                transitionSourceScreenName = arguments?.getSerializable("transitionSourceScreen") as? ScreenName ?: ScreenName.SEARCH_SCREEN
                // Created through the open factory method so that a subclass can substitute its
                // own holder.
                airportInfoViewHolder = flightStatusAirportInfoViewHolder(view)
                airportInfoViewHolder.display(displayInfo.airportInfoList, htmlFactory)
                // The recycler view is set up only while a context is attached.
                context?.run {
                    setupRecyclerView(this)
                }
                // The check-in procedures link is shown only when the app language is Japanese.
                checkInProceduresTextView.visibility = if (Locale.currentLanguageIsJapanese()) View.VISIBLE else View.GONE

                setupSwipeRefreshLayout()
                val params = Bundle()
                params.putString("fragment_name", "DomesticResultDetailsFragment")
                firebaseAnalytics.logEvent("fragment_on_create_view", params)
                // Every branch returns the same view; they differ only in whether it was populated
                // and analytics logged.
                return view
            } else {
                return view
            }
        }
        return view
    }

    /**
     * A fetch can finish after the view is destroyed; view is then null, so the handler returns
     * before touching any bound view.
     */
    val onFetchByFlightSuccess: (List<FlightStatusInfoByFlight>, List<AirportInfo>?) -> Unit = fetched@{ flightStatusInfos: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>? ->
        if (view == null) return@fetched
        val viewModels = mutableListOf<DetailsViewModel>()
        flightStatusInfos.forEach { flightStatusInfo ->
            val viewModel = viewModelFactory.createDomestic(flightStatusInfo, boardingDate, timeSource.localNow())
            if (viewModel != null) {
                viewModels.add(viewModel)
            }
        }
        val adapter = recyclerView.adapter as ResultDetailsRecyclerViewAdapter
        // The adapter's data is replaced as a whole, and notifyDataSetChanged then rebinds every
        // row.
        adapter.setViewModels(viewModels)
        adapter.notifyDataSetChanged()
        // airportInfoList may be null and is passed to display unchanged.
        airportInfoViewHolder.display(airportInfoList, htmlFactory)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * The spinner is cleared only when a view exists. The toast still appears whenever an activity
     * is attached, with the raw message mapped through messageHandler.
     */
    val onFetchFailure: (String) -> Unit = { message: String ->
        if (view != null) swipeRefreshLayout.isRefreshing = false
        val displayMessage = messageHandler.getDisplayMessage(message)
        activity?.run { ANAToast(this, displayMessage, 1).show() }
    }

    /**
     * Builds an airport search from the first view model's departure and arrival codes, so it
     * requires displayInfo to hold at least one view model.
     */
    val fetchAirportInfo: (AirportInfoCallback) -> Unit = { callback: AirportInfoCallback ->
        val departureAirportCode = (displayInfo.detailsViewModels[0] as DetailsViewModel).departureAirportCode
        val arrivalAirportCode = (displayInfo.detailsViewModels[0] as DetailsViewModel).arrivalAirportCode
        flightStatusApi.fetchAirportInfo(context, callback, SearchConfiguration.AirportInfoSearchConfiguration(false, departureAirportCode, arrivalAirportCode))
    }

    /**
     * Handed to the adapter as its click handler. The analytics event is posted even when no
     * context is attached, but the web page opens only when one is.
     */
    val didClickFlightIrregularities: () -> Unit = {
        analytics.post(R.string.analytics_flight_status_support_dom)
        context?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_FLIGHT_OPERATION_IMPACT))
            startActivity(intent)
        }
    }

    /**
     * Each pull logs a gesture event, shows the spinner, and searches by boardingDate and the
     * first view model's flight number. The spinner is cleared only by onFetchByFlightSuccess or
     * onFetchFailure.
     */
    private fun setupSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
        swipeRefreshLayout.setOnRefreshListener {
            val params = Bundle()
            params.putString("user_gesture_name", "PullToRefresh")
            firebaseAnalytics.logEvent("user_gesture", params)
            swipeRefreshLayout.isRefreshing = true
            val flightStatusSearchConfig = SearchConfiguration.DomesticFlightSearchConfiguration(boardingDate, (displayInfo.detailsViewModels[0] as DetailsViewModel).flightNumber)
            val callback = FlightCallback(onFetchByFlightSuccess, fetchAirportInfo, onFetchFailure)
            flightStatusApi.fetchByFlight(context, callback, flightStatusSearchConfig)
        }
    }

    /**
     * Back navigation pops the parent fragment's child back stack. When the source screen was the
     * search screen, it also shows the action bar, shows each fragment in that manager in its own
     * transaction, and makes the tabs visible if the parent is a FlightStatusFragment.
     */
    private fun setupToolbar() {
        toolbar.title = toolbar.context.getString(R.string.flight_status_result_details_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationContentDescription(R.string.accessibility_back_arrow)
        toolbar.setNavigationOnClickListener {
            val childFragmentManager = parentFragment?.childFragmentManager
            childFragmentManager?.popBackStack()
            if (transitionSourceScreenName == ScreenName.SEARCH_SCREEN) {
                val homeActivity = activity as? HomeActivity
                homeActivity?.showActionBar()

                childFragmentManager?.fragments?.forEach {
                    childFragmentManager.beginTransaction().show(it).commit()
                }
                (parentFragment as? FlightStatusFragment)?.setTabLayoutVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * The adapter starts with the view models from the arguments; refreshes later replace them
     * through onFetchByFlightSuccess.
     */
    private fun setupRecyclerView(context: Context) {
        val adapter = ResultDetailsRecyclerViewAdapter(context, didClickFlightIrregularities)
        adapter.setViewModels(displayInfo.detailsViewModels)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Unbinds before calling super so bound views are released with the view, and nulls the field
     * so a second call does nothing.
     */
    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    /**
     * Same pattern as didClickFlightIrregularities, with its own analytics key and URL resource;
     * the page opens only while a context is attached.
     */
    @OnClick(R.id.domestic_flight_status_checkin_procedures)
    fun didClickCheckInProceduresButton() {
        analytics.post(R.string.analytics_flight_status_checkin_flow_dom)
        context?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_FLIGHT_CHECKIN_PROCEDURES))
            startActivity(intent)
        }
    }

    /**
     * Hook used by onCreateView; the default wraps the inflated root view.
     */
    open fun flightStatusAirportInfoViewHolder(view: View): FlightStatusAirportInfoViewHolder {
        return FlightStatusAirportInfoViewHolder(view)
    }
}
