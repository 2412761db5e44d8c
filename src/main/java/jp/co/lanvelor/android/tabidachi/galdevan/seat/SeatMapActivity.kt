/*
 * Shows the seat map for one flight of a check-in or booking, sends the seat the passenger tapped,
 * and routes the outcome to the next screen. onCreate reads the origin screen and the seat map
 * from the intent, takes its helpers from the application components, picks the target flight by
 * transit type and has the view holder draw the map. The click handlers read the lateinit fields,
 * so they only work once onCreate has set them. Submitting builds a request from the seat map and
 * the stored check-in data, sends it in a coroutine, and branches on the origin screen. Child
 * screens report back through onActivityResult, which passes chosen result codes on to this
 * screen's caller and closes it.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.seat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.checkin.flight.findFlightByTransitType
import app.analytics.CheckinInfoStore
import customerproduct.CustomerAndProductResponse as CustomerProductResponse
import java.io.Serializable
import java.net.UnknownHostException
import java.util.Locale
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.Screen
import jp.co.lanvelor.android.tabidachi.galdevan.SeatRegistrationDisplayInfo
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductPassengerResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapResponse
import jp.co.lanvelor.android.tabidachi.galdevan.error.AutoAssignedErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.IntentUtil.getSerializableCompat
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.checkin.request.GaldeVanRequestConfiguration as RequestConfiguration

/**
 * The build methods are open, so a subclass can change the request and the data passed to the
 * completion screen.
 */
open class SeatMapActivity : AppCompatActivity() {
    /**
     * Comes from the ebook component in onCreate; its tapped seat number text is the seat that
     * buildSeatChangeRequest sends.
     */
    private lateinit var viewHolder: SeatMapActivityViewHolder
    private lateinit var galdeVanApi: GaldeVanApiClient
    /**
     * Called like a function with the update response to refresh the stored check-in info; only
     * the two online check-in origins call it.
     */
    private lateinit var galdeVanInfoUpdater: CheckinInfoStore.CheckinInfoMapper

    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    @BindView(R.id.loading_spinner)
    lateinit var loadingSpinnerView: RelativeLayout
    /**
     * Comes from the intent extra SEAT_MAP_RESPONSE; every handler reads it, so none may run
     * before onCreate assigns it.
     */
    lateinit var seatMapResponse: SeatMapResponse
    /**
     * Decides where the UCI and flight list come from and which screen follows a successful
     * submit.
     */
    lateinit var transitionOriginalScreen: Screen
    private lateinit var analytics: AnalyticsTracker
    /**
     * "LCL" when the seat map has one flight; otherwise the first transit type that contains "OB".
     */
    lateinit var targetFlightTransitType: String
    private var reservationSegment: ReservationSegment? = null
    /**
     * Non-null only when the intent carried pnr_record_locator; isFromMyBookingScreen checks this
     * value, not transitionOriginalScreen.
     */
    private var pnrRecordLocator: String? = null


    @OnClick(R.id.seat_info_icon)
    fun didClickSeatInfoIcon() {
        Intent(this, WebViewActivity::class.java).run {
            putExtra("url", getString(R.string.WEBVIEW_SEAT_INFO_URL))
            startActivity(this)
        }
    }

    @OnClick(R.id.fleet_layout_detail_text_view)
    fun didClickFleetTypeAndLayoutDetails() {
        Intent(this, WebViewActivity::class.java).run {
            putExtra(
                "url",
                getString(R.string.WEBVIEW_FLEET_TYPE_AND_LAYOUT_DETAILS_INFO_URL)
            )
            startActivity(this)
        }
    }

    @OnClick(R.id.seat_type_text_view)
    fun didClickSeatType() {
        // compartment class "E" is linked as "py", the others by their lower-case code
        val seatType = if (seatMapResponse.seat.compartmentClass == "E") {
            "py"
        } else {
            seatMapResponse.seat.compartmentClass.lowercase(Locale.getDefault())
        }
        // The format placeholder takes seatType, so compartment class "C" gives "c" and "E" gives
        // "py".
        val url = String.format(getString(R.string.WEBVIEW_SEAT_TYPE_URL), seatType)
        Intent(this, WebViewActivity::class.java).run {
            putExtra("url", url)
            startActivity(this)
        }
    }

    @OnClick(R.id.seat_map_legend_text_view)
    fun didClickSeatMapLegendTextView() {
        val inflater = LayoutInflater.from(this)
        // LayoutInflater でカスタマイズレイアウトを読みだす
        val layout = inflater.inflate(R.layout.online_checkin_seat_map_legend_dialog, null, false)

        val seatMapLegendWebView =
            layout.findViewById<WebView>(R.id.online_checkin_seat_map_legend_webview)
        seatMapLegendWebView.isHorizontalScrollBarEnabled = false

        val submitButton =
            layout.findViewById<Button>(R.id.online_checkin_under_area_button)
        submitButton.text = getString(R.string.online_checkin_close)

        // The legend HTML comes from the seat map response, so it is loaded into the web view
        // before the dialog is shown.
        loadLegend(seatMapLegendWebView)
        // カスタマイズレイアウトを割り当てる
        val dialog = AlertDialog.Builder(this, R.style.CustomDialog).setView(layout).setCancelable(true).create()

        dialog.show()

        // The dialog is cancelable, so back or a tap outside also closes it, not only this button.
        submitButton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Loads the legend string as an HTML document with UTF-8 encoding, using no base URL.
     */
    fun loadLegend(webView: WebView) {
        webView.loadData(
            seatMapResponse.seatMap.legend,
            "text/html; charset=utf-8",
            "UTF-8"
        )
    }

    @OnClick(R.id.submit_button)
    fun didClickSeatMapSubmitButton() {
        // The event is sent before the request, whatever the outcome.
        analytics.sendEvent(R.string.analytics_online_checkin_seat_change)
        // The spinner stays visible while a child screen is open; onActivityResult or the
        // no-network branch hides it again.
        loadingSpinnerView.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.Main) {
            // buildSeatChangeRequest runs inside runCatching, so its thrown exceptions reach
            // onFailure just like network errors.
            runCatching {
                galdeVanApi.updateBaggage(buildSeatChangeRequest()).await()
            }.onSuccess { result ->
                result.getOrNull()?.let { responseData ->
                    when (transitionOriginalScreen) {
                        Screen.ONLINE_CHECKIN -> {
                            // The stored check-in info is refreshed before branching; UCI and DIDs
                            // are kept as they are.
                            galdeVanInfoUpdater(responseData, shouldUpdateUciAndDid = false)

                            // isAutoAssigned turns null into false, so only an explicit true sends
                            // the user to the auto-assigned error screen.
                            if (isAutoAssigned(
                                    responseData.findFlightByTransitType(
                                        targetFlightTransitType
                                    ).seat.isAutoAssigned
                                )
                            ) {
                                Intent(
                                    this@SeatMapActivity,
                                    AutoAssignedErrorActivity::class.java
                                ).run {
                                    startActivityForResult(this, 2)
                                }
                            } else {
                                // This origin gets RESULT_OK straight back, with no completion
                                // screen.
                                setResult(RESULT_OK) // 割り振り: 正常に更新した
                                finish()
                            }
                        }
                        Screen.ONLINE_CHECKIN_CONFIRMATION -> {
                            // Update checkin info
                            galdeVanInfoUpdater(responseData, shouldUpdateUciAndDid = false)

                            // Redirect
                            startSeatRegistrationComplete(responseData)
                        }
                        // The My Booking origin does not update the stored check-in info.
                        Screen.MY_BOOKING -> {
                            if (isAutoAssigned(
                                    responseData.findFlightByTransitType(
                                        targetFlightTransitType
                                    ).seat.isAutoAssigned
                                )
                            ) {
                                Intent(
                                    this@SeatMapActivity,
                                    AutoAssignedErrorActivity::class.java
                                ).run {
                                    startActivityForResult(this, 2)
                                }
                                // Leaves the coroutine so that the completion screen is not
                                // started after the error screen.
                                return@launch
                            }
                            startSeatRegistrationComplete(responseData)
                        }
                        else -> {}
                    }
                } ?: startActivityForResult(
                    Intent(this@SeatMapActivity, CommonErrorActivity::class.java),
                    500
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // Only a failed host lookup keeps the user here, with the spinner hidden and a
                // toast; any other failure opens the common error screen and the spinner stays
                // until that screen returns.
                if (e is UnknownHostException) {
                    loadingSpinnerView.visibility = View.GONE

                    CustomToast(this@SeatMapActivity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                } else {
                    startActivityForResult(
                        Intent(this@SeatMapActivity, CommonErrorActivity::class.java),
                        500
                    )
                }
            }
        }
    }

    private fun isFromMyBookingScreen() = pnrRecordLocator != null

    /**
     * Both info objects are built before the intent. If no flight matches the target transit type,
     * buildSeatRegistrationDisplayInfo throws and the completion screen is not started. The screen
     * is opened with request code 1.
     */
    private fun startSeatRegistrationComplete(customerAndProductResponse: CustomerProductResponse) {
        val seatRegistrationDisplayInfo =
            buildSeatRegistrationDisplayInfo(customerAndProductResponse)
        val boardingPassRequestInfo = buildBoardingPassRequestInfo(customerAndProductResponse)
        Intent(this, SeatRegistrationCompleteActivity::class.java).run {
            putExtra("TRANSITION_ORIGINAL_SCREEN", transitionOriginalScreen)
            putExtra("SEAT_REGISTRATION_DISPLAY_INFO", seatRegistrationDisplayInfo)
            putExtra("BOARDING_PASS_REQUEST_INFO", boardingPassRequestInfo)
            putExtra("SEGMENT", reservationSegment)
            startActivityForResult(this, 1)
        }
    }

    /**
     * Wraps the passenger and the full flight list from the update response, not only the target
     * flight.
     */
    open fun buildBoardingPassRequestInfo(customerAndProductResponse: CustomerProductResponse): BoardingPassRequestInfo {
        return BoardingPassRequestInfo(
            customerAndProductResponse.passenger,
            customerAndProductResponse.flight
        )
    }

    /**
     * The seat number from seatMapResponse is the seat held before the change, and the target
     * flight's seat number is the one in the update response; both go to the completion screen.
     */
    open fun buildSeatRegistrationDisplayInfo(
        response: CustomerProductResponse
    ): SeatRegistrationDisplayInfo {
        val targetFlight =
            response.flight.firstOrNull { it.transitType == targetFlightTransitType }
                ?: throw Exception("Not found target flight")
        return SeatRegistrationDisplayInfo(
            response.passenger.title,
            response.passenger.firstName,
            response.passenger.lastName,
            targetFlight.departureDate,
            targetFlight.marketingCarrierCode,
            targetFlight.marketingFlightNumber,
            targetFlight.departureAirport.departureAirportCode,
            targetFlight.departureAirport.departureAirportName,
            targetFlight.arrivalAirport.arrivalAirportCode,
            targetFlight.arrivalAirport.arrivalAirportName,
            seatMapResponse.seat.seatNumber,
            targetFlight.seat.seatNumber,
            targetFlight.seat.compartmentClass,
            targetFlight.canIssueMbp,
            targetFlight.didCheckin,
            targetFlight.transitType
        )
    }

    /**
     * The check-in origins take the UCI from CheckinInfoStore and the flights with DIDs filled in.
     * My Booking takes the UCI and the flights from the seat map unchanged. isNewAssignment is
     * true when the current seat number is empty, for example when no seat was held yet.
     */
    open fun buildSeatChangeRequest(): RequestConfiguration.SeatGaldeVanRequestConfiguration {
        val uci: String
        val firstName: String
        val lastName: String
        val flightList: List<SeatMapFlightResponse>

        when (transitionOriginalScreen) {
            Screen.ONLINE_CHECKIN, Screen.ONLINE_CHECKIN_CONFIRMATION -> {
                uci = CheckinInfoStore.requirePassengerInfo().uci // UCI
                firstName = seatMapResponse.passenger.firstName
                lastName = seatMapResponse.passenger.lastName
                flightList = buildFlightListWithDids()
            }
            Screen.MY_BOOKING -> {
                uci = seatMapResponse.passenger.uci
                firstName = seatMapResponse.passenger.firstName
                lastName = seatMapResponse.passenger.lastName
                flightList = seatMapResponse.flight
            }
        }

        val isNewAssignment = seatMapResponse.seat.seatNumber.isEmpty()
        val tappedSeatNumber = viewHolder.tappedSeatNumberTextView.text.toString()

        return RequestConfiguration
            .SeatGaldeVanRequestConfiguration(
                uci, firstName, lastName, flightList,
                isNewAssignment, tappedSeatNumber
            )
    }

    /**
     * Sets did on each seat map flight object itself and returns those same objects. It throws if
     * any flight's transit type has no entry in the stored flight list; seat map flights "LCL" and
     * "OB" both need stored flights with those types.
     */
    private fun buildFlightListWithDids(): List<SeatMapFlightResponse> {
        return seatMapResponse.flight
            .map { seatMapFlight ->
                val did =
                    CheckinInfoStore.requireFlightList()
                        .firstOrNull {
                            it.transitType == seatMapFlight.transitType
                        }?.did ?: throw Exception("Not match transit type")

                seatMapFlight.did = did
                seatMapFlight
            }
    }


    /**
     * If either of the first two extras is missing, onCreate returns before any layout is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transitionOriginalScreen =
            intent?.getSerializableCompat("TRANSITION_ORIGINAL_SCREEN") ?: return
        seatMapResponse =
            intent?.getSerializableCompat("SEAT_MAP_RESPONSE") ?: return
        pnrRecordLocator = intent?.getSerializableCompat<String>("pnr_record_locator")
        reservationSegment = intent.getSerializableCompat("SEGMENT")

        // LayoutInflater でカスタマイズレイアウトを読みだす
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.online_checkin_seat_map, null, false)
        // The content view must be set before ButterKnife.bind so that the bound toolbar and
        // spinner fields find their views, and setupToolbar needs that binding.
        setContentView(layout)

        // ButterKnife 利用
        ButterKnife.bind(this)

        // ToolBar を設定する
        setupToolbar()

        val appComponent = ANAApplication.getAppComponent(this)
        val eBookComponent = ANAApplication.getEbookManager(this)
        viewHolder = eBookComponent.seatMapActivityViewHolder
        // The views are set up from the inflated layout before bindSeatMap draws into them.
        viewHolder.initViews(layout)
        galdeVanApi = appComponent.galdeVanApi

        galdeVanInfoUpdater = eBookComponent.galdeVanInfoUpdater
        analytics = appComponent.analytics

        // Resolved before bindSeatMap and the target flight lookup, which both depend on it.
        targetFlightTransitType = resolveTargetTransitType()

        viewHolder.bindSeatMap(seatMapResponse, targetFlightTransitType)

        // Throws if no flight has the resolved transit type, for example a single flight whose
        // type is not "LCL".
        val targetFlight =
            seatMapResponse.flight.firstOrNull { it.transitType == targetFlightTransitType }
                ?: throw Exception("Not found target flight")

        // A flight that departs from or arrives at YVR shows the information dialog on top of the
        // map.
        if (isYvrFlight(targetFlight)) {
            showImportantInformationDialog()
        }
    }

    /**
     * A single flight always gives "LCL", whatever its own type; two flights typed "IB" and "OB"
     * give "OB", and if none contains "OB" it throws.
     */
    private fun resolveTargetTransitType() = if (hasSingleFlight(seatMapResponse)) {
        "LCL"
    } else {
        // LCL以外の1つのフライト
        seatMapResponse.flight
            .firstOrNull { it.transitType.contains("OB") }
            ?.transitType ?: throw Exception("Not contains LCL and OB flight")
    }

    /**
     * Only the resultCode is checked; the requestCode (1, 2 or 500) is ignored. RESULT_OK, 2 and 9
     * close this screen and pass the same code on; any other code leaves the user on the seat map
     * with the spinner hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadingSpinnerView.visibility = View.GONE

        when (resultCode) {
            RESULT_OK, 2, 9 -> {
                // When opened from My Booking, the locator and the segment, if present, are sent
                // back with the result.
                if (isFromMyBookingScreen()) {
                    Intent().run {
                        putExtra("pnr_record_locator", pnrRecordLocator)
                        reservationSegment?.let {
                            putExtra("SEGMENT", it)
                        }
                        setResult(resultCode, this)
                    }
                } else {
                    setResult(resultCode)
                }

                finish()
            }
        }
    }

    // @ Checking Seat notification dialog
    private fun isYvrFlight(flight: SeatMapFlightResponse): Boolean {
        return flight.departureAirport.departureAirportCode == "YVR" ||
                flight.arrivalAirport.arrivalAirportCode == "YVR"
    }

    /**
     * The dialog is not cancelable, so only the close button dismisses it; tapping the detail area
     * opens the web page and leaves the dialog open.
     */
    private fun showImportantInformationDialog() {
        val inflater = LayoutInflater.from(this)
        // LayoutInflater でカスタマイズレイアウトを読みだす
        val layout =
            inflater.inflate(R.layout.online_checkin_seat_map_important_information_dialog, null, false)

        val submitButton =
            layout.findViewById<Button>(R.id.online_checkin_under_area_button)

        val importantInformationDetailTextView =
            layout.findViewById<LinearLayout>(R.id.online_checkin_seat_map_important_information_dialog_detail)

        // カスタマイズレイアウトを割り当てる
        val dialog = AlertDialog.Builder(this, R.style.CustomDialog).setView(layout).setCancelable(false).create()

        submitButton.text = getString(R.string.online_checkin_close)

        submitButton.setOnClickListener { dialog.dismiss() }
        importantInformationDetailTextView.setOnClickListener {
            Intent(this, WebViewActivity::class.java).run {
                putExtra(
                    "url",
                    getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_CANADIAN_LAW)
                )

                startActivity(this)
            }
        }

        dialog.show()
    }

    // @ Set up ToolBar
    private fun setupToolbar() {
        toolBar.setNavigationIcon(2131231039)
        setSupportActionBar(toolBar)
        setTitle(R.string.online_checkin_seat_info_title)
    }

    /**
     * The home button finishes without setting a result, so the caller gets the activity's default
     * RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { // ActionBar のアイコン押下時処理
            // Activity終了
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun hasSingleFlight(seatMapResponse: SeatMapResponse) =
        seatMapResponse.flight.size == 1

    // @ Checking business flow
    private fun isAutoAssigned(isAutoAssigned: Boolean?) = isAutoAssigned == true
    /**
     * Serializable so it can travel as the BOARDING_PASS_REQUEST_INFO intent extra.
     */
    data class BoardingPassRequestInfo(
        val passenger: CustomerAndProductPassengerResponse,
        val flight: List<CustomerAndProductFlightResponse>
    ) : Serializable

    companion object

}
