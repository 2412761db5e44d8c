/*
 * Shows the details of one domestic flight status result and lets the user pull to refresh it.
 * onCreateView first takes every collaborator from the app component and binds the views. It then
 * reads a serialized display object from the arguments and fills a recycler view and an airport
 * info holder from it. A swipe sends a flight search whose FlightCallback bundles three lambdas:
 * on success the results are remapped into rows and the airport info is rebound, and on failure a
 * toast is shown. Both paths clear the spinner. The toolbar's back button pops the parent
 * fragment's child back stack and, when coming from the search screen, restores that screen's
 * chrome.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.content.Intent
import android.os.Build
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import analytics2.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoFormatter
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo.DomesticResultDetailsDisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightCallback
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusAirportInfoViewHolder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.ScreenName
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusErrorMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusInfoByFlight
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusMapper
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusService
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.SearchConfiguration
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Open so that a subclass can override getAirportInfoViewHolderFor and supply its own airport info
 * holder.
 */
open class ResultDetailsFragment : Fragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.textView_checkInProcedures)
    lateinit var checkInProceduresTextView: TextView

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.swipeRefreshLayout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Left uninitialized when the arguments lack a matching display object, in which case
     * onCreateView returns the bare layout.
     */
    lateinit var displayInfo: DomesticResultDetailsDisplayInfo

    /**
     * Set only when there is at least one view model, and defaults to SEARCH_SCREEN if the
     * argument is missing; the back handler checks isInitialized before reading it.
     */
    lateinit var transitionSourceScreenName: ScreenName

    private lateinit var timeSource: TimeSource

    private lateinit var viewModelFactory: FlightStatusMapper

    private lateinit var htmlFactory: AirportInfoFormatter

    private lateinit var messageHandler: FlightStatusErrorMessages

    /**
     * Parsed from the first view model's boardingDate string and reused both by the refresh search
     * and by the mapper on success.
     */
    private lateinit var boardingDate: DateTime

    private lateinit var flightStatusApi: FlightStatusService

    private lateinit var analytics: AnalyticsTracker

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var airportInfoViewHolder: FlightStatusAirportInfoViewHolder

    /**
     * Success handler for a refresh; it replaces the adapter's rows wholesale rather than merging
     * them into the old ones.
     */
    private val detailsLoadedCallback: (flightStatusInfos: List<FlightStatusInfoByFlight>, airportInfo: List<AirportInfo>?) -> Unit =
        { flightStatusInfos: List<FlightStatusInfoByFlight>, airportInfo: List<AirportInfo>? ->
            val flightDetailsViewModels = ArrayList<DetailsViewModel>()

            for (i in flightStatusInfos.indices) {
                val domesticFlightDetails = viewModelFactory.toDomesticDetails(i, flightStatusInfos, boardingDate, timeSource.localNow())
                // Null mapper results are dropped, so three flight infos with one null result
                // yield two rows.
                domesticFlightDetails?.let { flightDetailsViewModels.add(it) }
            }

            val flightDetailsAdapter = recyclerView.adapter as FlightDetailsAdapter
            flightDetailsAdapter.viewModels = flightDetailsViewModels
            flightDetailsAdapter.notifyDataSetChanged()

            airportInfoViewHolder.bindAirportInfo(airportInfo, htmlFactory)

            swipeRefreshLayout.isRefreshing = false
        }

    /**
     * The spinner is cleared before anything else, so it stops even when the fragment is detached
     * and no toast can be shown.
     */
    private val loadErrorCallback: (message: String) -> Unit = { message: String ->
        swipeRefreshLayout.isRefreshing = false
        val errorMessage = messageHandler.getErrorMessage(message)
        activity?.let {
            CustomToast(it, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Third FlightCallback handler; it forwards the two airport codes to an airport search,
     * passing false as the first configuration argument.
     */
    private val airportSelectedCallback: (callback: AirportInfoCallback,
                                          departureAirportCode: String,
                                          arrivalAirportCode: String) -> Unit =
        { callback: AirportInfoCallback,
          departureAirportCode: String,
          arrivalAirportCode: String ->
            flightStatusApi.searchAirports(context, callback, SearchConfiguration.AirportInfoSearchConfiguration(false, departureAirportCode, arrivalAirportCode))
        }

    /**
     * Passed into the adapter for its rows; it logs the event, then opens the web view with the
     * URL resource under the "url" extra, and does nothing when there is no context.
     */
    private val onOperationImpactClick: () -> Unit = {
        analytics.trackEvent(R.string.analytics_flight_status_flight_irregularities)
        context?.let { context ->
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_FLIGHT_OPERATION_IMPACT))
            startActivity(intent)
        }
    }

    /**
     * Hook for subclasses; onCreateView calls it rather than constructing the holder directly.
     */
    open fun getAirportInfoViewHolderFor(view: View): FlightStatusAirportInfoViewHolder {
        return FlightStatusAirportInfoViewHolder(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Every lambda and listener below dereferences these fields, so they must be assigned
        // before anything can trigger them.
        val appComponent = ANAApplication.getAppComponent(activity)
        timeSource = appComponent.timeSource
        viewModelFactory = appComponent.detailsViewModelFactory
        flightStatusApi = appComponent.flightStatusApi
        htmlFactory = appComponent.flightStatusHtmlFactory
        messageHandler = appComponent.flightStatusMessageHandler
        analytics = appComponent.analytics
        firebaseAnalytics = appComponent.firebaseAnalytics

        val rootView = inflater.inflate(
                R.layout.flight_status_domestic_result_details, container, false)

        // Populates the @BindView fields and the @OnClick handler; it must precede setUpToolbar,
        // which touches toolbar.
        ButterKnife.bind(this, rootView)

        setUpToolbar()

        // getSerializable(String, Class) exists only from API 33 on
        val managedDisplayInfo = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("resultDetailsDisplayInfo", DomesticResultDetailsDisplayInfo::class.java)
            } else {
                it.getSerializable("resultDetailsDisplayInfo") as? DomesticResultDetailsDisplayInfo
            }
        } ?: return rootView

        // Reached only when the argument existed and had the right type; otherwise no adapter,
        // refresh listener or analytics event is set up.
        displayInfo = managedDisplayInfo

        // With an empty list, boardingDate, transitionSourceScreenName and airportInfoViewHolder
        // stay uninitialized and no refresh listener is installed, because the refresh path reads
        // detailsViewModels[0].
        if (displayInfo.detailsViewModels.isNotEmpty()) {
            val strBoardingDate: String = displayInfo.detailsViewModels[0].boardingDate
            val dateFormat: String = getString(R.string.yyyyMdE)
            boardingDate = with(StringDateExtensions) { strBoardingDate.parseDateTime(dateFormat) }

            transitionSourceScreenName = arguments?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable("transitionSourceScreen", ScreenName::class.java)
                } else {
                    it.getSerializable("transitionSourceScreen") as? ScreenName
                }
            } ?: ScreenName.SEARCH_SCREEN

            // Binds the airport info passed in the arguments, so the screen shows it before any
            // refresh.
            airportInfoViewHolder = getAirportInfoViewHolderFor(rootView)
            airportInfoViewHolder.bindAirportInfo(displayInfo.airportInfoList, htmlFactory)

            // The adapter is created only when a context is available; detailsLoadedCallback later
            // casts recyclerView.adapter to FlightDetailsAdapter.
            context?.let {
                setUpRecyclerView(it)
            }

            // The check-in procedures link appears only for a Japanese locale.
            checkInProceduresTextView.visibility = if (LocaleUtil.isJapaneseLocale()) View.VISIBLE else View.GONE

            setUpRefreshListener()

            // Logged only after a complete setup, not on the early-return or empty-list paths.
            val bundle = Bundle()
            bundle.putString("fragment_name", "DomesticResultDetailsFragment")
            firebaseAnalytics.logEvent("fragment_on_create_view", bundle)
        }
        return rootView
    }

    private fun setUpRecyclerView(context: Context) {
        val flightDetailsAdapter = FlightDetailsAdapter(context, onOperationImpactClick)
        flightDetailsAdapter.viewModels = displayInfo.detailsViewModels
        recyclerView.adapter = flightDetailsAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun setUpRefreshListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
        swipeRefreshLayout.setOnRefreshListener(OnRefreshListener {
            val eventParams = Bundle()
            eventParams.putString("user_gesture_name", "PullToRefresh")
            firebaseAnalytics.logEvent("user_gesture", eventParams)

            // Set explicitly here; only detailsLoadedCallback and loadErrorCallback set it back to
            // false.
            swipeRefreshLayout.isRefreshing = true
            // The refresh queries only the first row's flight number and the stored boarding date,
            // so with several rows only the first flight is searched for; the success handler then
            // rebuilds all rows from whatever the search returns.
            val flightNumber: String = displayInfo.detailsViewModels[0].flightNumber
            val searchConfiguration =
                    SearchConfiguration.DomesticFlightSearchConfiguration(boardingDate, flightNumber)

            // Bundles the success, airport and error lambdas defined above into one callback for
            // the search.
            val flightCallback: FlightCallback = FlightCallback(detailsLoadedCallback, airportSelectedCallback, loadErrorCallback)

            this@ResultDetailsFragment.flightStatusApi.searchFlights(
                context, flightCallback, searchConfiguration)
        })
    }

    private fun setUpToolbar() {
        toolbar.title = toolbar.context.getString(R.string.flight_status_result_details_title)
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back)
        toolbar.setNavigationContentDescription(R.string.accessibility_back_arrow)
        toolbar.setNavigationOnClickListener {
            // 親FragmentのFragmentManagerからchildFragmentのスタック最上部のfragmentをpopする
            val childFragmentManager = parentFragment?.childFragmentManager
            childFragmentManager?.popBackStack()

            // An uninitialized value counts as the search screen, for example after an empty
            // result list; from any other source screen the handler only pops the stack.
            if (!::transitionSourceScreenName.isInitialized || transitionSourceScreenName == ScreenName.SEARCH_SCREEN) {
                // サブ画面復帰時に行う処理
                (activity as? HomeActivity)?.showActionBar()
                // Each remaining child fragment is shown in its own committed transaction.
                childFragmentManager?.fragments?.forEach {
                    childFragmentManager.beginTransaction().show(it).commit()
                }
                // The tab layout is restored only when the parent fragment is a
                // FlightStatusFragment.
                val flightStatusFragment = parentFragment as? FlightStatusFragment
                flightStatusFragment?.let {
                    it.setTabLayoutVisibility(View.VISIBLE)
                }
            }
        }
        // Puts the initial focus on the toolbar once it has been configured.
        toolbar.requestFocus()
    }

    @OnClick(R.id.textView_checkInProcedures)
    fun didClickCheckInProceduresButton() {
        // Bound by ButterKnife in onCreateView; it logs the domestic check-in event before opening
        // the procedures page in the web view.
        analytics.trackEvent(R.string.analytics_flight_status_checkin_flow_dom)
        context?.let { context ->
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_FLIGHT_CHECKIN_PROCEDURES))
            startActivity(intent)
        }
    }
}
