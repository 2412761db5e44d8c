/*
 * Shows the seat registration completion screen and lets the passenger request a boarding pass for
 * the registered flights. onCreate reads four serializable intent extras, binds the views and
 * hands the display info to a view holder. The issue button then builds a boarding-pass request
 * from those extras and fetches it in the activity's lifecycle coroutine scope on the main
 * dispatcher. When this screen was opened from the check-in confirmation screen, the passenger UCI
 * and flight ids come from CheckinInfoStore; otherwise they come from the passed request info. A
 * fetched ticket goes to BoardingPassDelegate, while failures open CommonErrorActivity, whose
 * result onActivityResult may forward to this screen's caller.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.seat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.analytics.CheckinInfoStore
import app.checkin.flight.FlightRequestConfig
import app.checkin.request.GaldeVanRequestConfiguration
import analytics2.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.Screen
import jp.co.lanvelor.android.tabidachi.galdevan.SeatRegistrationDisplayInfo
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.boardingpass.BoardingPassDelegate
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.seat.SeatMapActivity.BoardingPassRequestInfo
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.IntentUtil.getSerializable
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * The click and menu handlers read lateinit fields that onCreate sets, so they expect onCreate to
 * have run past every extra check.
 */
class SeatRegistrationCompleteActivity : AppCompatActivity() {
    /**
     * Both bound views are filled by ButterKnife.bind in onCreate and cannot be touched before
     * that call.
     */
    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    @BindView(R.id.loading_spinner_view_cover_whole_area)
    lateinit var loadingSpinnerView: RelativeLayout

    private lateinit var galdeVanApi: GaldeVanApiClient
    lateinit var boardingPassDelegate: BoardingPassDelegate
    private lateinit var timeSource: TimeSource
    private lateinit var viewHolder: SeatRegistrationCompleteActivityViewHolder
    private lateinit var session: UserSession
    private lateinit var analytics: AnalyticsTracker
    /**
     * Screen that opened this one; it decides the result code sent back on close and whether the
     * UCI and flight ids are read from CheckinInfoStore.
     */
    lateinit var transitionOriginalScreen: Screen
    lateinit var boardingPassRequestInfo: BoardingPassRequestInfo
    /**
     * Passed to the boarding pass delegate together with each fetched ticket.
     */
    private lateinit var segment: ReservationSegment


    @OnClick
    fun didClickIssueBoardingPassButton() {
        analytics.track(R.string.analytics_online_checkin_seat_bp_issue)

        // The spinner covers the screen while the request runs. It is hidden again only on a
        // network error here or when a started activity returns to onActivityResult.
        loadingSpinnerView.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.Main) {
            // buildBoardingPassRequest runs inside runCatching, so a transit-type mismatch thrown
            // while building is handled like a failed call and leads to the error screen.
            runCatching {
                // await yields a result object; the outer runCatching only catches exceptions
                // thrown by building, sending or awaiting.
                galdeVanApi.fetchTicket(buildBoardingPassRequest()).await()
            }
                .onSuccess { result ->
                    // a failed inner result is shown as the common error screen
                    result.getOrNull()?.let {
                        boardingPassDelegate.prepareBoardingPassDisplay(it, timeSource, segment = segment)
                    } ?: startActivityForResult(
                            Intent(this@SeatRegistrationCompleteActivity, CommonErrorActivity::class.java),
                            500
                    )
                }
                .onFailure {
                    // Cancellation, such as the lifecycle scope ending with the activity, changes
                    // nothing on screen. An unknown host keeps the user here with a toast, and
                    // every other exception opens the error screen with request code 500.
                    when (it) {
                        is CancellationException -> {}
                        is UnknownHostException -> {
                            loadingSpinnerView.visibility = View.GONE
                            CustomToast(this@SeatRegistrationCompleteActivity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                        }
                        else -> {
                            startActivityForResult(
                                    Intent(this@SeatRegistrationCompleteActivity, CommonErrorActivity::class.java),
                                    500
                            )
                        }
                    }
                }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for every returning activity, so the spinner left by the issue flow is hidden. Only
        // result codes 2 and 9 are forwarded before finishing. For example, an error screen
        // returning 9 closes this screen with 9 as well, while any other code leaves the user
        // here.
        loadingSpinnerView.visibility = View.GONE
        if (resultCode == 2 || resultCode == 9) {
            setResult(resultCode)
            finish()
        }
    }

    @OnClick
    fun didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore() {
        // The resource string is a format pattern, and session.localeCountry fills its
        // placeholder. The other detail-link handlers below follow the same steps, each with its
        // own resource, and pass the URL under the "url" extra.
        val url = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_BAGGAGE_ARE_SUBJECT_TO_RESTRICTION).format(session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)
    }

    @OnClick
    fun didClickUserHintsObtainBoardingPassAtAirportDetailsMore() {
        val url = getString(R.string.WEBVIEW_USER_HINTS_OBTAIN_BOARDING_PASS_AT_AIRPORT).format(session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)
    }

    @OnClick
    fun didClickImportantInformationPleaseComeToTheGateDetailsMore() {
        val url = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_PLEASE_COME_TO_THE_GATE).format(session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)
    }

    @OnClick
    fun didClickImportantInformationEmergencyContactForUsDetailsMore() {
        val url = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_EMERGENCY_CONTACT_FOR_US).format(session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)
    }

    @OnClick
    fun didClickImportantInformationEmergencyContactForEuDetailsMore() {
        val url = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_EMERGENCY_CONTACT_FOR_EU).format(session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)
    }

    @OnClick
    fun didClickImportantInformationAnaInternationalCheckinCountersDetailsMore() {
        val url = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_ANA_INTERNATIONAL_CHECKIN_COUNTERS).format(session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)
    }

    @OnClick
    fun didClickImportantInformationCounterAndLoungeDetailsMore() {
        val url = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_COUNTER_AND_LOUNGE).format(session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutInflater = LayoutInflater.from(this)
        // Inflated without a parent so the same root view can be set as content and later handed
        // to the view holder for binding.
        val view = layoutInflater.inflate(R.layout.online_checkin_seat_registration_complete, null, false)
        setContentView(view)
        // Must follow setContentView, because the bound ids are looked up in the content view.
        ButterKnife.bind(this)

        // ツールバー
        toolBar.setNavigationIcon(2131231137)
        // Registering the toolbar as the action bar routes navigation icon taps to
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolBar)
        setTitle(R.string.online_checkin_seat_registration_complete)
        toolBar.setNavigationContentDescription(getString(R.string.online_checkin_close))

        // 依存性
        val appComponent = ANAApplication.getAppComponent(this)
        val ebookManager = ANAApplication.getEbookManager(this)
        galdeVanApi = appComponent.galdeVanApi
        boardingPassDelegate = BoardingPassDelegate(this)
        timeSource = appComponent.timeSource
        session = appComponent.session
        analytics = appComponent.analytics

        // 引数
        intent?.getSerializable("TRANSITION_ORIGINAL_SCREEN", Screen::class.java)?.let {
            transitionOriginalScreen = it
        } ?: return
        val displayInfo = intent?.getSerializable("SEAT_REGISTRATION_DISPLAY_INFO", SeatRegistrationDisplayInfo::class.java) ?: return
        intent?.getSerializable("BOARDING_PASS_REQUEST_INFO", BoardingPassRequestInfo::class.java)?.let {
            boardingPassRequestInfo = it
        } ?: return
        intent?.getSerializable("SEGMENT", ReservationSegment::class.java)?.let {
            segment = it
        } ?: return

        // The view holder comes from the ebook manager and binds to the inflated root view, not
        // through ButterKnife.
        viewHolder = ebookManager.createViewHolder()
        viewHolder.bindViews(view)

        // バインド
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The flag tells the view holder whether touch exploration is currently enabled when the
        // info is shown.
        viewHolder.showDisplayInfo(displayInfo, accessibilityManager.isTouchExplorationEnabled)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // 戻る
            android.R.id.home -> {
                analytics.track(R.string.analytics_online_checkin_seat_bp_close)
                // MY_BOOKING and ONLINE_CHECKIN both return 9, and the confirmation screen gets
                // RESULT_OK. Any other origin finishes without setting a result here, so the
                // caller sees the activity's default result.
                when (transitionOriginalScreen) {
                    Screen.MY_BOOKING -> setResult(9)
                    Screen.ONLINE_CHECKIN -> setResult(9)
                    Screen.ONLINE_CHECKIN_CONFIRMATION -> setResult(Activity.RESULT_OK)
                    else -> {}
                }
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getPassengerUci(): String {
        return when (transitionOriginalScreen) {
            // Coming from the confirmation screen, the UCI comes from the shared check-in store,
            // which the require call expects to already hold passenger info.
            Screen.ONLINE_CHECKIN_CONFIRMATION -> CheckinInfoStore.requirePassengerInfo().uci
            else -> boardingPassRequestInfo.passenger.uci
        }
    }

    fun buildBoardingPassRequest(): GaldeVanRequestConfiguration.BoardingPassGaldeVanRequestConfiguration {
        return GaldeVanRequestConfiguration.BoardingPassGaldeVanRequestConfiguration(
            uci = getPassengerUci(),
            firstName = boardingPassRequestInfo.passenger.firstName,
            lastName = boardingPassRequestInfo.passenger.lastName,
            flightRequestConfigList = buildFlightRequestConfigList()
        )
    }

    /**
     * Builds one FlightRequestConfig per flight in the request info, in the same order, copying
     * the airport codes out of the nested airport objects.
     */
    private fun buildFlightRequestConfigList(): List<FlightRequestConfig> {
        return boardingPassRequestInfo.flight.map {
            FlightRequestConfig(
                did = if (transitionOriginalScreen == Screen.ONLINE_CHECKIN_CONFIRMATION) {
                    // Takes the did of the first stored flight whose transitType equals this
                    // flight's. If no stored flight matches, the exception reaches the click
                    // handler's runCatching and opens the error screen.
                    CheckinInfoStore.requireFlightList().firstOrNull { flight -> flight.transitType == it.transitType }?.did
                        ?: throw Exception("Not match transit type")
                } else {
                    it.did
                },
                operatingCarrierCode = it.operatingCarrierCode,
                operatingFlightNumber = it.operatingFlightNumber,
                departureDate = it.departureDate,
                departureAirport = it.departureAirport.departureAirportCode,
                arrivalAirport = it.arrivalAirport.arrivalAirportCode,
                totalFlightCount = it.totalFlightCount,
                transitType = it.transitType,
                handlingHostType = it.handlingHostType
            )
        }
    }
}
