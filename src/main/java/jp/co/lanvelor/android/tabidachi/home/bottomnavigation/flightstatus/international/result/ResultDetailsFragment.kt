/*
 * Shows the details of an international flight status result: it reads serialized display info and
 * the source screen from its arguments, then fills a RecyclerView of detail view models and an
 * airport info section. onCreate pulls every dependency from the service locator, and onCreateView
 * binds the views with ButterKnife; the rest of the setup runs only when the arguments carry
 * display info with at least one view model. Pull to refresh searches again by the first model's
 * flight number and the parsed search date. On success the loaded listener replaces the adapter's
 * models and rebinds airport info; on failure the error listener stops the spinner and shows a
 * toast.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoFormatter
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusAirportInfoViewHolder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.ScreenName
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusErrorMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusService
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import app.drawer.ContactUsText
import org.joda.time.DateTime

/**
 * The class and createAirportInfoViewHolder are open, so a subclass can supply a different airport
 * info view holder.
 */
open class ResultDetailsFragment : Fragment() {

    private lateinit var serviceLocator: ServiceLocator
    private lateinit var session: UserSession

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.flight_status_international_result_details_swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.flight_status_international_result_detail_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.international_flight_status_online_checkin)
    lateinit var galdeVanTextView: TextView

    @BindView(R.id.international_flight_status_contact_us)
    lateinit var contactUsTextView: TextView

    @BindView(R.id.international_flight_status_global_contact_us)
    lateinit var globalContactUsTextView: TextView

    private lateinit var htmlFactory: AirportInfoFormatter
    private lateinit var flightStatusApi: FlightStatusService
    private lateinit var viewModelFactory: FlightStatusMapper
    private lateinit var messageHandler: FlightStatusErrorMessages
    private lateinit var timeSource: TimeSource
    private lateinit var analytics: AnalyticsTracker
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Assigned in onCreateView from the arguments; if they hold no matching display info,
     * onCreateView returns before this is set and nothing below the toolbar is set up.
     */
    lateinit var displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo

    /**
     * Falls back to SEARCH_SCREEN when the argument is missing, but stays unset if onCreateView
     * returns early, which is why the back handler checks isInitialized.
     */
    lateinit var transitionSourceScreenName: ScreenName

    lateinit var airportInfoViewHolder: FlightStatusAirportInfoViewHolder
    /**
     * Parsed once from the first view model's searchDate string and reused for every refresh and
     * for building the refreshed view models.
     */
    private lateinit var searchDate: DateTime

    /**
     * Handed to the adapter for airport taps; it fills the URL pattern with the normalized,
     * lowercased code, so "PEK" becomes "BJS" and then "bjs", while "NRT" becomes "nrt".
     */
    private val airportSelectedListener = { airportCode: String ->
        analytics.trackEvent(R.string.analytics_flight_status_airport_info)
        val url = String.format(getString(R.string.WEBVIEW_FLIGHT_STATUS_AIRPORT_INFO), normalizeAirportCode(airportCode).lowercase())
        startActivity(Intent(activity, WebViewActivity::class.java).apply { putExtra("url", url) })
    }

    /**
     * Only "PEK" is remapped; any other code passes through unchanged.
     */
    private fun normalizeAirportCode(airportCode: String) = if (airportCode == "PEK") "BJS" else airportCode

    /**
     * Called by FlightCallback after a refresh. For each index it asks the mapper for a view model
     * built from the whole list, the search date and the current local time. Null results are
     * dropped, so the adapter may end up with fewer rows than flights.
     */
    private val flightStatusLoadedListener = { flightStatusInfos: List<FlightStatusInfoByFlight>, airportInfoList: List<AirportInfo>? ->
        val allDetailsViewModels = mutableListOf<DetailsViewModel>()
        flightStatusInfos.forEachIndexed { index, _ ->
            viewModelFactory.toInternationalDetails(index, flightStatusInfos, searchDate, timeSource.localNow())?.let {
                allDetailsViewModels.add(it)
            }
        }
        (recyclerView.adapter as ResultDetailsAdapter).let {
            // Replaces the adapter's list wholesale; displayInfo.detailsViewModels is left as it
            // was, so later refreshes still read the flight number from the original first model.
            it.viewModels = allDetailsViewModels
            it.notifyDataSetChanged()
        }
        airportInfoViewHolder.bindAirportInfo(airportInfoList, htmlFactory)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Maps the raw error string to a user message; the toast is skipped when the fragment is no
     * longer attached to an activity.
     */
    private val errorListener: (String) -> Unit = { message: String ->
        swipeRefreshLayout.isRefreshing = false
        val errorMessage: String = messageHandler.getErrorMessage(message)
        activity?.let { CustomToast(it, errorMessage, Toast.LENGTH_LONG).show() }
    }

    /**
     * FlightCallback invokes this with departure and arrival codes to fetch airport info, and
     * results go to the callback it passes in.
     */
    private val routeSearchListener = { callback: AirportInfoCallback, departureAirportCode: String, arrivalAirportCode: String ->
        flightStatusApi.searchAirports(context, callback, SearchConfiguration.AirportInfoSearchConfiguration(true, departureAirportCode, arrivalAirportCode))
    }

    private fun setupRecyclerView(context: Context) {
        val adapter = ResultDetailsAdapter(context, airportSelectedListener)
        // Seeds the adapter with the models from the arguments, so the list shows before any
        // refresh.
        adapter.viewModels = displayInfo.detailsViewModels
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
        // Runs only when onCreateView got past its early returns, since setupSwipeRefresh is
        // called only after that point.
        swipeRefreshLayout.setOnRefreshListener {
            firebaseAnalytics.logEvent(
                "user_gesture",
                Bundle().apply {
                    putString(
                        "user_gesture_name",
                        "PullToRefresh"
                    )
                }
            )
            swipeRefreshLayout.isRefreshing = true
            // Index 0 exists here because onCreateView returns before registering this listener
            // when the list is empty.
            val flightNumber = displayInfo.detailsViewModels[0].flightNumber
            // Reuses the date type from the original search, so the refresh repeats the same query
            // for one flight.
            val searchConfiguration = SearchConfiguration.InternationalFlightSearchConfiguration(this.searchDate, displayInfo.searchDateType, flightNumber)
            val callback = FlightCallback(flightStatusLoadedListener, routeSearchListener, errorListener)
            flightStatusApi.searchFlights(context, callback, searchConfiguration)
        }
    }

    private fun setupToolbar() {
        toolbar.title = toolbar.context.getString(R.string.flight_status_result_details_title)
        toolbar.setNavigationIcon(R.drawable.svg_back_arrow_black)
        toolbar.setNavigationContentDescription(R.string.accessibility_back_arrow)
        // The parent's child fragment manager owns this screen's back stack entry; with no parent
        // fragment, the pop and the fragment restore below do nothing.
        toolbar.setNavigationOnClickListener {
            val fm = parentFragment?.childFragmentManager
            fm?.popBackStack()
            // Restoring the action bar, sibling fragments and tabs happens only when returning to
            // the search screen or when the source is unknown.
            if (!::transitionSourceScreenName.isInitialized || transitionSourceScreenName == ScreenName.SEARCH_SCREEN) {
                val activity = activity as? HomeActivity
                activity?.showActionBar()
                //need to show all fragments, not only top fragment
                fm?.fragments?.forEach {
                    // Each show is committed in its own transaction, one per fragment in the
                    // manager.
                    fm.beginTransaction().show(it).commit()
                }
                (parentFragment as? FlightStatusFragment)?.setTabLayoutVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Opens the contact page in the in-app web view; the URL comes from ContactUsText, given the
     * session and the current context.
     */
    @OnClick(R.id.international_flight_status_contact_us)
    fun didClickContactUsButton() {
        this.analytics.trackEvent(R.string.analytics_flight_status_contact_us)
        context?.let {
            startActivity(Intent(it, WebViewActivity::class.java).apply {
                putExtra("url", ContactUsText.getContactUsText(session, it))
            })
        }
    }

    /**
     * Uses a fixed URL resource, with no per-user input.
     */
    @OnClick(R.id.international_flight_status_global_contact_us)
    fun didClickGlobalContactUsButton() {
        this.analytics.trackEvent(R.string.analytics_flight_status_global_contact_us)
        context?.let {
            startActivity(Intent(it, WebViewActivity::class.java).apply {
                putExtra("url", it.getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_GLOBAL_CONTACT_US))
            })
        }
    }

    /**
     * The check-in URL pattern is filled with the session's country code.
     */
    @OnClick(R.id.international_flight_status_online_checkin)
    fun didClickGaldeVanButton() {
        this.analytics.trackEvent(R.string.analytics_flight_status_online_checkin)
        context?.let {
            startActivity(Intent(it, WebViewActivity::class.java).apply {
                val url = String.format(it.getString(R.string.WEBVIEW_INTERNATIONAL_CHECK_IN_URL), session.countryCode)
                putExtra("url", url)
            })
        }
    }

    /**
     * Dependencies are resolved before super.onCreate and before onCreateView, which uses several
     * of them right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        serviceLocator = ANAApplication.getServiceLocator(activity)
        htmlFactory = serviceLocator.getFlightStatusHtmlFactory()
        flightStatusApi = serviceLocator.getFlightStatusApi()
        viewModelFactory = serviceLocator.getDetailsViewModelFactory()
        messageHandler = serviceLocator.getFlightStatusMessageHandler()
        timeSource = serviceLocator.getTimeSource()
        session = serviceLocator.getSession()
        analytics = serviceLocator.getAnalytics()
        firebaseAnalytics = serviceLocator.getFirebaseAnalytics()

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.flight_status_international_result_details, container, false)
        // Binding must come before setupToolbar, which touches the bound toolbar field.
        ButterKnife.bind(this, view)
        setupToolbar()
        // From API 33 the typed getSerializable is used, otherwise a safe cast. A missing or
        // mistyped value returns a view with only the toolbar working.
        displayInfo = arguments?.run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    "resultDetailsDisplayInfo",
                    DisplayInfo.InternationalResultDetailsDisplayInfo::class.java
                )
            } else {
                getSerializable("resultDetailsDisplayInfo") as? DisplayInfo.InternationalResultDetailsDisplayInfo
            }
        } ?: return view

        transitionSourceScreenName = arguments?.run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    "transitionSourceScreen",
                    ScreenName::class.java
                )
            } else {
                getSerializable("transitionSourceScreen") as? ScreenName
            }
        } ?: ScreenName.SEARCH_SCREEN

        // With no models there is no search date to parse, so refresh, airport info and the
        // adapter are all skipped.
        if (displayInfo.detailsViewModels.isEmpty()) {
            return view
        }
        // The pattern resource must match the format of searchDate, or parsing fails here.
        searchDate = with(StringDateExtensions) { displayInfo.detailsViewModels[0].searchDate.parseDateTime(getString(R.string.yyyyMdE)) }
        setupSwipeRefresh()
        // Goes through the overridable factory, after inflation, so the holder can find its views
        // in this layout.
        airportInfoViewHolder = createAirportInfoViewHolder(view)
        airportInfoViewHolder.bindAirportInfo(displayInfo.airportInfoList, htmlFactory)
        // The adapter is attached only while a context is available.
        context?.let { setupRecyclerView(it) }

        // Logged each time the view is created, including after a return from the back stack.
        firebaseAnalytics.logEvent(
            "fragment_on_create_view",
            Bundle().apply {
                putString(
                    "fragment_name",
                    "InternationalResultDetailsFragment"
                )
            }
        )

        return view
    }

    /**
     * Default factory that wraps the inflated fragment view; subclasses may override it.
     */
    open fun createAirportInfoViewHolder(view: View): FlightStatusAirportInfoViewHolder =
        FlightStatusAirportInfoViewHolder(view)

}
