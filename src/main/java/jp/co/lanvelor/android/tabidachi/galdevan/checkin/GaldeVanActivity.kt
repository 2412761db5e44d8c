/*
 * Drives the online check-in screen. A binder fills the screen, and when the user picks a flight
 * the screen requests its seat map. From here the user moves on to the passport, FFP, APIS,
 * baggage-consent or cancellation screens. Shared check-in state is read from the CheckinInfoStore
 * singleton, while the reservation segment arrives as an intent extra and is passed on to later
 * screens and back to the caller. Each network call shows the loading spinner, runs in
 * lifecycleScope and picks the next activity by its outcome; the spinner is hidden again in
 * onActivityResult, or directly on an unknown-host failure. onCreate must run first, since every
 * lateinit field and view binding is set there.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import analytics2.AnalyticsTracker
import checkin.binding.GaldeVanBinder
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.analytics.CheckinInfoStore
import app.analytics.GaldeVanFlight
import app.checkin.request.BaggageConsentRequest
import app.checkin.request.GaldeVanRequestConfiguration
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.checkin.flight.findLclFlight
import app.checkin.flight.toFlightRequestConfig
import java.io.Serializable
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapResponse
import jp.co.lanvelor.android.tabidachi.galdevan.baggageinfo.BaggageInfoActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.BaggageHolderErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.CouchSeatErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.NoSeatsAvailableErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.ffp.FfpActivity
import jp.co.lanvelor.android.tabidachi.galdevan.iatciapis.ApisActivity
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.GaldeVanActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.passport.PassportActivity
import jp.co.lanvelor.android.tabidachi.galdevan.seat.SeatMapActivity
import jp.co.lanvelor.android.tabidachi.galdevan.Screen
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Activity for the online check-in screen
 */
open class GaldeVanActivity : AppCompatActivity() {

    /**
     * Assigned by ButterKnife.bind in onCreate; reading it before that throws because the property
     * is lateinit.
     */
    @BindView(R.id.tool_bar)
    lateinit var toolBar: Toolbar

    /**
     * Made visible when a request starts; hidden on an unknown-host failure or whenever any screen
     * started for a result returns.
     */
    @BindView(R.id.loading_spinner)
    lateinit var loadingSpinnerView: RelativeLayout

    /**
     * Wraps the inflated content view and is handed to every binder call so the binder can reach
     * the screen's views.
     */
    private lateinit var viewHolder: GaldeVanActivityViewHolder
    /**
     * Taken from the ebook manager; it fills the screen and handles the show and hide calls for
     * the hint and information sections.
     */
    private lateinit var viewDisplayController: GaldeVanBinder
    private lateinit var galdeVanApi: GaldeVanApiClient
    /**
     * Invoked as a function after the cancellation request, to write the fresh flight info back
     * into the store.
     */
    private lateinit var galdeVanInfoUpdater: CheckinInfoStore.CheckinInfoMapper
    private lateinit var session: UserSession
    private lateinit var analytics: AnalyticsTracker
    /**
     * Read once in onCreate and passed to each bind call, so a change in the accessibility setting
     * takes effect only after the activity is created again.
     */
    private var touchExplorationEnabled: Boolean = false
    /**
     * Null when the launching intent carried no ReservationSegment under SEGMENT. The seat map and
     * baggage screens receive it even when null, while results sent back to the caller include it
     * only when present.
     */
    private var segment: ReservationSegment? = null

    /**
     * Called by the binder with the flight the user picked. It requests that flight's seat map and
     * opens either the seat map or one of three error screens. The spinner stays up on every
     * outcome except an unknown-host failure, and onActivityResult hides it when the opened screen
     * returns.
     */
    private val flightSelectedHandler: (GaldeVanFlight) -> Unit = { flight ->
        loadingSpinnerView.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.Main) {
            // There are two layers of result. runCatching catches exceptions thrown by the call or
            // by await, while await itself yields a Result whose failure carries an error message,
            // so onSuccess can still receive a failed inner Result.
            runCatching { galdeVanApi.fetchSeatMap(buildSeatMapRequest(flight)).await() }
                    .onSuccess {
                        // Null both for an inner failure and for a successful call without a body;
                        // only a non-null response reaches the seat map.
                        val response = it.getOrNull()
                        if (response != null) {
                            val nextIntent = Intent(this@GaldeVanActivity, SeatMapActivity::class.java)
                            nextIntent.putExtra("SEAT_MAP_RESPONSE", response)
                            // Passed even when segment is null, so the seat map always finds the
                            // SEGMENT key.
                            nextIntent.putExtra("SEGMENT", segment)
                            // The seat map is told which screen it returns to. That depends on
                            // whether the LCL flight is already checked in; no LCL flight
                            // counts as not checked in.
                            if (CheckinInfoStore.instance.requireFlightList().find { it.transitType == "LCL" }?.didCheckin == true) {
                                nextIntent.putExtra("TRANSITION_ORIGINAL_SCREEN", Screen.ONLINE_CHECKIN_CONFIRMATION)
                            } else {
                                nextIntent.putExtra("TRANSITION_ORIGINAL_SCREEN", Screen.ONLINE_CHECKIN)
                            }
                            // Request code 3 marks the seat-map screen. onActivityResult does not
                            // single it out, so a RESULT_OK from it only rebinds this screen.
                            startActivityForResult(
                                nextIntent,
                                3
                            )
                        } else {
                            // Inner failures are sorted by exception message. "SM_001" opens
                            // NoSeatsAvailableErrorActivity with code 501, "SM_002" opens
                            // CouchSeatErrorActivity with 502, and anything else, including a
                            // successful null response, falls through to CommonErrorActivity with
                            // 500. For example, a failed inner Result whose message is "SM_002"
                            // fails this check and passes the next one.
                            if (hasNoSeatsAvailableError(it)) {
                                val nextIntent = Intent(this@GaldeVanActivity, NoSeatsAvailableErrorActivity::class.java)
                                startActivityForResult(
                                    nextIntent,
                                    501,
                                )
                            } else if (hasCouchSeatError(it)) {
                                val nextIntent = Intent(this@GaldeVanActivity, CouchSeatErrorActivity::class.java)
                                startActivityForResult(
                                    nextIntent,
                                    502,
                                )
                            } else {
                                val nextIntent = Intent(this@GaldeVanActivity, CommonErrorActivity::class.java)
                                startActivityForResult(
                                    nextIntent,
                                    500,
                                )
                            }
                        }
                    }
                    .onFailure {
                        // CancellationException is rethrown so that cancellation of
                        // lifecycleScope, for instance when the activity is destroyed, keeps
                        // propagating instead of being treated as a request error that opens the
                        // error screen.
                        when (it) {
                            is CancellationException -> throw it
                            is UnknownHostException -> {
                                // Only this branch hides the spinner itself, because no activity
                                // is started whose result would hide it.
                                loadingSpinnerView.visibility = View.GONE
                                val toast = CustomToast(
                                    this@GaldeVanActivity,
                                    R.string.no_network_connection,
                                    Toast.LENGTH_LONG
                                )
                                toast.show()
                            }
                            else -> {
                                // Any other thrown exception goes to the common error screen with
                                // code 500, and the spinner stays visible until that screen
                                // returns.
                                val nextIntent = Intent(this@GaldeVanActivity, CommonErrorActivity::class.java)
                                startActivityForResult(
                                    nextIntent,
                                    500,
                                )
                            }
                        }
                    }
        }
    }

    /**
     * Reads the inner Result's exception message, so a successful Result or a failure with a null
     * message yields false.
     */
    private fun hasCouchSeatError(result: Result<SeatMapResponse?>): Boolean {
        return result.exceptionOrNull()?.message == "SM_002"
    }

    /**
     * Checked before the couch-seat test in flightSelectedHandler; a successful Result or a null
     * message yields false.
     */
    private fun hasNoSeatsAvailableError(result: Result<SeatMapResponse?>): Boolean {
        return result.exceptionOrNull()?.message == "SM_001"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(this)
        // Inflated here, not by layout id, so the same root view can be passed to
        // GaldeVanActivityViewHolder below.
        val content = inflater.inflate(R.layout.online_checkin, null, false)
        setContentView(content)
        // Must follow setContentView, since binding looks up the annotated views and click targets
        // in the content just set.
        ButterKnife.bind(this)

        // Making the toolbar the support action bar routes taps on its close icon to
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolBar)
        setTitle(R.string.online_checkin)
        toolBar.setNavigationIcon(R.drawable.actionbar_close)
        window.statusBarColor = ContextCompat.getColor(this, R.color.online_checkin_background_light_blue)

        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled

        // The API client, session and analytics tracker come from the app component; the click
        // handlers and trackCheckinStart below use them.
        val appComponent = ANAApplication.getAppComponent(this)
        galdeVanApi = appComponent.galdeVanApi
        session = appComponent.session
        analytics = appComponent.analytics

        // On API 33 and above the typed overload is used; earlier versions use the untyped call
        // with a safe cast, so a missing or wrongly typed extra becomes null instead of throwing.
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("SEGMENT", ReservationSegment::class.java)
        } else {
            intent.getSerializableExtra("SEGMENT") as? ReservationSegment
        }
        segment = serializableExtra as? ReservationSegment

        // Runs after analytics is assigned above, since trackCheckinStart depends on it.
        trackCheckinStart()

        val manager = ANAApplication.getEbookManager(this)
        galdeVanInfoUpdater = manager.checkinInfoMapper
        viewHolder = GaldeVanActivityViewHolder(content)
        viewDisplayController = manager.galdeVanBinder
        // Binding hands over flightSelectedHandler, whose later calls rely on galdeVanApi and
        // segment set above.
        viewDisplayController.bindGaldeVanInfo(viewHolder, flightSelectedHandler, touchExplorationEnabled)
    }

    /**
     * The home (close) item finishes with RESULT_OK and returns the PNR record locator, plus the
     * segment when it is known.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            val intent = Intent()
            intent.putExtra("pnr_record_locator", CheckinInfoStore.instance.requirePnrRecordLocator())

            if (segment != null) {
                intent.putExtra("SEGMENT", segment)
            }

            setResult(RESULT_OK, intent)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every returning screen hides the spinner first, so a screen opened after a request leaves
     * this screen usable whatever result it ends with.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadingSpinnerView.visibility = View.GONE

        if (resultCode == RESULT_OK) {
            // RESULT_OK rebinds the view from the store, so the screen shows the store's current
            // data after the returning screen.
            viewDisplayController.bindGaldeVanInfo(viewHolder, flightSelectedHandler, touchExplorationEnabled)
            val flight = CheckinInfoStore.instance.requireFlightList().find { it.transitType == "LCL" }

            // Change toasts appear only when the LCL flight is already checked in. Request
            // codes 4, 5 and 6 are the passport, FFP and APIS screens started below; other codes
            // show nothing.
            if (flight?.didCheckin == true) {
                when (requestCode) {
                    4 -> CustomToast(this,
                        getString(R.string.online_checkin_passport_info_changed), Toast.LENGTH_LONG).show()
                    5 -> CustomToast(this,
                        getString(R.string.online_checkin_ffp_info_changed), Toast.LENGTH_LONG).show()
                    6 -> CustomToast(this,
                        getString(R.string.online_checkin_apis_info_changed), Toast.LENGTH_LONG).show()
                }
            }
        } else if (resultCode == 2 ||
            resultCode == 9 ||
            resultCode == 10) {
            val intent = Intent()

            intent.putExtra("pnr_record_locator", CheckinInfoStore.instance.requirePnrRecordLocator())

            if (segment != null) {
                intent.putExtra("SEGMENT", segment)
            }

            setResult(resultCode, intent)
            finish()
        }
    }

    @OnClick(R.id.online_checkin_button_for_passport)
    fun didClickPassportButton() {
        // Request codes 4, 5 and 6 of the three edit buttons are the ones onActivityResult matches
        // for its change toasts.
        val nextIntent = Intent(this, PassportActivity::class.java)
        startActivityForResult(nextIntent, 4)
    }

    @OnClick(R.id.online_checkin_button_for_ffp)
    fun didClickFfpButton() {
        val nextIntent = Intent(this, FfpActivity::class.java)
        startActivityForResult(nextIntent, 5)
    }

    @OnClick(R.id.online_checkin_button_for_apis)
    fun didClickApisButton() {
        val nextIntent = Intent(this, ApisActivity::class.java)
        startActivityForResult(nextIntent, 6)
    }

    /**
     * Both the expand button and the whole row route here, so a tap anywhere on the row has the
     * same effect as the button.
     */
    @OnClick(R.id.online_checkin_user_hints_expand_display_button, R.id.online_checkin_user_hints_entire_row)
    fun didClickUserHintsExpand() {
        viewDisplayController.hideUnavailableState(viewHolder)
    }

    @OnClick(R.id.online_checkin_user_hints_collapse_display_button)
    fun didClickUserHintsCollapse() {
        viewDisplayController.showUnavailableState(viewHolder)
    }

    /**
     * As with the hints section, the expand button and the entire row share this handler.
     */
    @OnClick(R.id.online_checkin_important_information_expand_display_button, R.id.online_checkin_important_information_entire_row)
    fun didClickImportantInformationExpand() {
        viewDisplayController.hidePassportPrompt(viewHolder)
    }

    @OnClick(R.id.online_checkin_important_information_collapse_display_button)
    fun didClickImportantInformationCollapse() {
        viewDisplayController.showPassportPrompt(viewHolder)
    }

    @OnClick(R.id.online_checkin_important_information_for_us_details_more)
    fun didClickImportantInformationForUsDetailsMore() {
        // The string resource is a format string filled with the session's locale country. The
        // page opens with startActivity, so no result comes back and the spinner is untouched; the
        // EU and hints links below work the same way.
        val url = String.format(
            getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_EMERGENCY_CONTACT_FOR_US),
            session.localeCountry
        )
        val nextIntent = Intent(this, WebViewActivity::class.java)
        nextIntent.putExtra("url", url)
        startActivity(nextIntent)
    }

    @OnClick(R.id.online_checkin_important_information_for_eu_details_more)
    fun didClickImportantInformationForEuDetailsMore() {
        val url = String.format(
            getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_EMERGENCY_CONTACT_FOR_EU),
            session.localeCountry
        )
        val nextIntent = Intent(this, WebViewActivity::class.java)
        nextIntent.putExtra("url", url)
        startActivity(nextIntent)
    }

    @OnClick(R.id.online_checkin_user_hints_details_more)
    fun didClickUserHintsDetailsMore() {
        val url = String.format(
            getString(R.string.WEBVIEW_USER_HINTS_NOT_AVAILABLE),
            session.localeCountry
        )
        val nextIntent = Intent(this, WebViewActivity::class.java)
        nextIntent.putExtra("url", url)
        startActivity(nextIntent)
    }

    @OnClick(R.id.online_checkin_button_for_next)
    fun didClickNextButton() {
        // The event is tracked before the request, so it is logged whatever the request's outcome.
        analytics.trackEvent(R.string.analytics_online_checkin_checkin_next)
        loadingSpinnerView.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.Main) {
            // The consent request is built by buildFlightIdRequest. Outcomes follow the seat-map
            // handler's pattern, except that a null response goes to the common error screen
            // without checking for error messages.
            runCatching { galdeVanApi.submitBaggageConsent(buildFlightIdRequest()).await() }
                    .onSuccess {
                        val response = it.getOrNull()
                        if (response != null) {
                            val nextIntent = Intent(this@GaldeVanActivity, BaggageInfoActivity::class.java)
                            nextIntent.putExtra("BAGGAGE_CONSENT_RESPONSE", response)
                            nextIntent.putExtra("SEGMENT", segment)

                            // Request code 7 marks the baggage info screen; onActivityResult
                            // treats its result like any other.
                            startActivityForResult(nextIntent, 7)
                        } else {
                            val nextIntent = Intent(this@GaldeVanActivity, CommonErrorActivity::class.java)
                            startActivityForResult(
                                nextIntent,
                                500,
                            )
                        }
                    }
                    .onFailure {
                        when (it) {
                            is CancellationException -> throw it
                            is UnknownHostException -> {
                                loadingSpinnerView.visibility = View.GONE
                                val toast = CustomToast(
                                    this@GaldeVanActivity,
                                    R.string.no_network_connection,
                                    Toast.LENGTH_LONG
                                )
                                toast.show()
                            }
                            else -> {
                                val nextIntent = Intent(this@GaldeVanActivity, CommonErrorActivity::class.java)
                                startActivityForResult(
                                    nextIntent,
                                    500,
                                )
                            }
                        }
                    }
        }
    }

    /**
     * Called from onCreate, so a recreated activity, for example after rotation, tracks the start
     * again.
     */
    private fun trackCheckinStart() {
        val flightList = CheckinInfoStore.instance.requireFlightList()
        val lcl = flightList.find { it.transitType == "LCL" }

        // Start is tracked only when that flight is not checked in yet, including when none is found.
        // Exactly one flight counts as single; zero or several count as multiple.
        if (lcl?.didCheckin != true) {
            if (flightList.size == 1) {
                analytics.trackEvent(R.string.analytics_int_checkin_start_single)
            } else {
                analytics.trackEvent(R.string.analytics_int_checkin_start_multiple)
            }
        }
    }

    @OnClick(R.id.online_checkin_button_for_cancellation)
    fun didClickCancellationButton() {
        analytics.trackEvent(R.string.analytics_online_checkin_checkin_cancel)

        // When the passenger is marked as baggage holder, the error screen opens with request code
        // 11 instead of the confirmation dialog.
        if (isBaggageHolderRequired()) {
            val nextIntent = Intent(this, BaggageHolderErrorActivity::class.java)
            startActivityForResult(nextIntent, 11)
        } else {
            // The dialog cannot be dismissed by back or outside taps; only its two buttons close
            // it, and the negative button has no listener, so it only dismisses.
            val alertDialog = AlertDialog.Builder(this)
                    .setView(R.layout.online_checkin_cancellation_dialog)
                    .setPositiveButton(R.string.online_checkin_cancellation_dialog_ok) { _, _ ->
                        loadingSpinnerView.visibility = View.VISIBLE

                        // After confirmation, flight info is fetched with buildCheckinRequest. A
                        // non-null response is written to the store with shouldUpdateUciAndDid set
                        // to false before the completion screen opens with code 8; failures are
                        // handled as in the other requests.
                        lifecycleScope.launch(Dispatchers.Main) {
                            runCatching { galdeVanApi.fetchFlightInfo(buildCheckinRequest()).await() }
                                    .onSuccess {
                                        val response = it.getOrNull()
                                        if (response != null) {
                                            galdeVanInfoUpdater(response, shouldUpdateUciAndDid = false)
                                            val nextIntent = Intent(
                                                this@GaldeVanActivity,
                                                CheckinCancellationCompleteActivity::class.java
                                            )

                                            startActivityForResult(nextIntent, 8)
                                        } else {
                                            val nextIntent = Intent(this@GaldeVanActivity, CommonErrorActivity::class.java)
                                            startActivityForResult(
                                                nextIntent,
                                                500,
                                            )
                                        }
                                    }
                                    .onFailure {
                                        when (it) {
                                            is CancellationException -> throw it
                                            is UnknownHostException -> {
                                                loadingSpinnerView.visibility = View.GONE
                                                val toast = CustomToast(
                                                    this@GaldeVanActivity,
                                                    R.string.no_network_connection,
                                                    Toast.LENGTH_LONG
                                                )
                                                toast.show()
                                            }
                                            else -> {
                                                val nextIntent = Intent(this@GaldeVanActivity, CommonErrorActivity::class.java)
                                                startActivityForResult(
                                                    nextIntent,
                                                    500,
                                                )
                                            }
                                        }
                                    }
                        }
                    }
                    .setNegativeButton(R.string.online_checkin_cancellation_dialog_cancel, null)
                    .setCancelable(false)
                    .create()

            // The buttons are styled in the show listener because AlertDialog sets up its button
            // views only when shown. Both buttons get the accent color, 14sp bold text and no
            // forced capitals.
            alertDialog.setOnShowListener {
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorResolver.resolve(R.color.online_checkin_accent, this))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).textSize = 14f
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).typeface = Typeface.DEFAULT_BOLD
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ColorResolver.resolve(R.color.online_checkin_accent, this))
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).textSize = 14f
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).typeface = Typeface.DEFAULT_BOLD
            }

            alertDialog.show()
        }
    }

    /**
     * Open so subclasses can replace it. UCI, names and passenger type come from passenger info,
     * and each stored flight is converted with toFlightRequestConfig in list order.
     */
    open fun buildCheckinRequest(): GaldeVanRequestConfiguration.CheckinGaldeVanRequestConfiguration {
        val checkinInfoStore = CheckinInfoStore.instance

        return GaldeVanRequestConfiguration.CheckinGaldeVanRequestConfiguration(
            checkinInfoStore.requirePassengerInfo().uci,
            checkinInfoStore.requirePassengerInfo().firstName,
            checkinInfoStore.requirePassengerInfo().lastName,
            checkinInfoStore.requirePassengerInfo().passengerType,
            checkinInfoStore.requireFlightList().map { it.toFlightRequestConfig() }
        )
    }

    /**
     * Names come from passport info rather than passenger info. Flight fields come only from the
     * selected flight, and the PNR record locator comes from the store.
     */
    open fun buildSeatMapRequest(targetFlight: GaldeVanFlight): GaldeVanRequestConfiguration.SeatmapGaldeVanRequestConfiguration {
        val checkinInfoStore = CheckinInfoStore.instance

        return GaldeVanRequestConfiguration.SeatmapGaldeVanRequestConfiguration(
            checkinInfoStore.requirePassportInfo().firstName,
            checkinInfoStore.requirePassportInfo().lastName,
            targetFlight.operatingCarrierCode,
            targetFlight.operatingFlightNumber,
            targetFlight.departureDate,
            targetFlight.departureAirport.code,
            targetFlight.arrivalAirport.code,
            targetFlight.transitType,
            checkinInfoStore.requirePnrRecordLocator()
        )
    }

    /**
     * Produces one departure airport code per stored flight, in list order: flights departing X
     * then Y give [X, Y], and an empty flight list gives an empty request.
     */
    open fun buildFlightIdRequest(): BaggageConsentRequest {
        val flightList = CheckinInfoStore.instance.requireFlightList().map { it.departureAirport.code }
        return BaggageConsentRequest(flightList)
    }

    /**
     * A null isBaggageHolder counts as not required, so the cancellation dialog is shown.
     */
    open fun isBaggageHolderRequired(): Boolean {
        return CheckinInfoStore.instance.requirePassengerInfo().isBaggageHolder ?: false
    }

    companion object
}
