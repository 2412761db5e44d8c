/*
 * Shows the outcome of an online check-in and lets the passenger issue a boarding pass or register
 * digital certificates from there. onCreate reads a serialized CheckinResponse and
 * ReservationSegment from the launching intent, takes its collaborators from the application
 * component, and hands display data plus two callbacks to a view holder. The boarding-pass
 * callback builds a request from the response and CheckinInfoStore, fetches the ticket on a
 * coroutine, and passes it to BoardingPassDelegate or opens CommonErrorActivity. Results from
 * child screens and the toolbar close button are turned into a result code for the caller, and
 * this screen finishes.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import android.app.Activity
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
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.analytics.CheckinInfoStore
import app.booking.SeamlessCertificateNavigator
import app.checkin.flight.FlightRequestConfig
import app.checkin.request.GaldeVanRequestConfiguration
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalMobileTicketViewModelFactory
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalQrCodeGenerator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RegisterDigitalCertificatesBottomSheetFragment
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinCompleteDisplayInfo
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinCompleteDisplayInfoFlight
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinResponse
import jp.co.lanvelor.android.tabidachi.galdevan.boardingpass.BoardingPassDelegate
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import java.net.UnknownHostException

/**
 * Declared open together with buildRequest, createRegisterDigitalCertificatesBottomSheetFragment
 * and logCheckinAgreement, so subclasses can replace request building, fragment creation and
 * agreement logging.
 */
open class CheckinCompleteActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra keys read in onCreate; if either extra is missing or of the wrong type, onCreate
         * returns before logging or binding the view holder.
         */
        private const val KEY_CHECKIN_RESPONSE = "CHECKIN_RESPONSE"
        private const val KEY_SEGMENT = "SEGMENT"
        /**
         * Used for both error-screen launches; onActivityResult branches on the result code, not
         * on this request code.
         */
        private const val REQ_CHECKIN_COMPLETE_TO_COMMON_ERROR = 500
    }

    /**
     * Filled by ButterKnife.bind in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.tool_bar)
    lateinit var toolBar: Toolbar
    /**
     * Made visible when a ticket fetch starts and hidden on a network failure or on any activity
     * result; the success path leaves it visible.
     */
    @BindView(R.id.loading_spinner)
    lateinit var loadingSpinnerView: RelativeLayout

    /**
     * These collaborators are assigned from the application component and the ebook manager in
     * onCreate, before the view holder receives any callback that uses them.
     */
    private lateinit var galdeVanApi: GaldeVanApiClient
    private lateinit var qrCodeGenerator: InternationalQrCodeGenerator
    private lateinit var checkinInfoMapper: CheckinInfoStore.CheckinInfoMapper
    private lateinit var viewModelFactory: InternationalMobileTicketViewModelFactory
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    private lateinit var timeSource: TimeSource
    private lateinit var session: UserSession
    lateinit var analytics: AnalyticsTracker
    lateinit var boardingPassDelegate: BoardingPassDelegate
    private lateinit var digitalCertificatesDelegate: SeamlessCertificateNavigator
    /**
     * Read from the intent in onCreate and passed to prepareBoardingPassDisplay with each fetched
     * ticket.
     */
    private lateinit var segment: ReservationSegment
    /**
     * Public and set once in onCreate; supplies the passenger names and flight list for display,
     * request building, agreement logging and the result-9 check.
     */
    lateinit var checkinResponse: CheckinResponse
    private lateinit var viewHolder: CheckinCompleteActivityViewHolder

    /**
     * Called by the view holder with a transit type; only flights marked LCL or matching that type
     * go into the ticket request.
     */
    private val issueBoardingPassCallback: (String) -> Unit = { targetTransitType: String ->
        analytics.trackEvent(R.string.analytics_online_checkin_checkin_complete_bp_issue)
        loadingSpinnerView.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.Main) {
            // runCatching also catches exceptions thrown while building the request, such as a
            // missing target flight, so they reach the same failure branch as API errors.
            runCatching {
                galdeVanApi.fetchTicket(buildRequest(targetTransitType)).await()
            }.fold(
                onSuccess = {
                    val ticket = it.getOrNull()
                    if (ticket != null) {
                        // The spinner stays visible here; the delegate takes over displaying the
                        // pass.
                        boardingPassDelegate.prepareBoardingPassDisplay(
                            ticket,
                            timeSource,
                            segment = segment
                        )
                    } else {
                        startActivityForResult(
                            Intent(this@CheckinCompleteActivity, CommonErrorActivity::class.java),
                            REQ_CHECKIN_COMPLETE_TO_COMMON_ERROR
                        )
                    }
                },
                onFailure = { throwable ->
                    if (throwable is UnknownHostException) {
                        loadingSpinnerView.visibility = View.GONE
                        CustomToast(this@CheckinCompleteActivity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                    } else if (throwable !is CancellationException) {
                        startActivityForResult(
                            Intent(this@CheckinCompleteActivity, CommonErrorActivity::class.java),
                            REQ_CHECKIN_COMPLETE_TO_COMMON_ERROR
                        )
                    }
                }
            )
        }
    }

    /**
     * Looks up the reservation by the PNR record locator held in CheckinInfoStore; if none is
     * found, no sheet is shown.
     */
    private val digitalCertificateCallback: () -> Unit = {
        analytics.trackEvent(R.string.analytics_online_checkin_checkin_complete_digital_certificate_registration)

        val reservation = SortedReservationSegmentTreeSet.getInstance()
            .findReservationByPNR(CheckinInfoStore.requirePnrRecordLocator())

        reservation?.let {
            // Shown without a fragment tag.
            createRegisterDigitalCertificatesBottomSheetFragment(it)
                .show(supportFragmentManager, null)
        }
    }

    /**
     * Example: response flights with transit types LCL, A and B and a target of A give request
     * flights for LCL and A, in response order. An empty selection throws "Not found target
     * flight".
     */
    private fun buildCheckinFlights(targetTransitType: String): List<FlightRequestConfig> {
        val targetFlights = checkinResponse.flight.filter {
            it.transitType == "LCL"
                || it.transitType == targetTransitType
        }.takeIf { it.isNotEmpty() } ?: throw Exception("Not found target flight")

        // Each flight takes the did of the first stored flight with the same transit type; if no
        // stored flight matches, "Not match transit type" is thrown and the whole request fails.
        return targetFlights.map {
            FlightRequestConfig(
                CheckinInfoStore.requireFlightList().firstOrNull { flight ->
                    flight.transitType == it.transitType
                }?.did ?: throw Exception("Not match transit type"),
                it.operatingCarrierCode,
                it.operatingFlightNumber,
                it.departureDate,
                it.departureAirport.departureAirportCode,
                it.arrivalAirport.arrivalAirportCode,
                it.totalFlightCount,
                it.transitType,
                it.handlingHostType
            )
        }
    }

    /**
     * The uci comes from the stored passenger info, while the names come from the check-in
     * response.
     */
    open fun buildRequest(targetTransitType: String) = GaldeVanRequestConfiguration.BoardingPassGaldeVanRequestConfiguration(
        CheckinInfoStore.requirePassengerInfo().uci,
        checkinResponse.passenger.firstName,
        checkinResponse.passenger.lastName,
        buildCheckinFlights(targetTransitType)
    )

    /**
     * Produces one display flight per response flight, in the same order, with no filtering.
     */
    fun createDisplayInfo() = CheckinCompleteDisplayInfo(
        checkinResponse.passenger.title,
        checkinResponse.passenger.firstName,
        checkinResponse.passenger.lastName,
        checkinResponse.flight.map {
            // The testing-certificate flag is true only when a certificate is required and no ADOC
            // is held; required with ADOC present gives false.
            CheckinCompleteDisplayInfoFlight(
                it.isCheckinCompleted,
                it.canIssueMbp,
                it.isRequiredCertificateOfTestingForCOVID19 && !it.hasADOC,
                it.departureDate,
                it.marketingCarrierCode,
                it.marketingFlightNumber,
                it.departureAirport.departureAirportName,
                it.departureAirport.departureAirportCode,
                it.arrivalAirport.arrivalAirportName,
                it.arrivalAirport.arrivalAirportCode,
                it.transitType,
                it.seat.seatNumber,
                it.seat.compartmentClass
            )
        }
    )

    /**
     * The web view launch goes into the fragment arguments as a serializable runnable. The
     * activity is held transient, so saving the arguments leaves it out; a runnable read back from
     * saved state opens nothing.
     */
    open fun createRegisterDigitalCertificatesBottomSheetFragment(reservation: Reservation): RegisterDigitalCertificatesBottomSheetFragment {
        return RegisterDigitalCertificatesBottomSheetFragment().also { fragment ->
            val startWebViewRunnable = object : RunnableSerializable {
                @Transient var host: CheckinCompleteActivity? = null
                override fun run() {
                    val activity = host ?: return
                    // Only the reservation's first segment is used; a reservation without segments
                    // opens nothing.
                    reservation.segments.firstOrNull()?.let {
                        activity.digitalCertificatesDelegate.openSeamlessWebView(
                            it,
                            activity = activity
                        )
                    }
                }
            }.apply { host = this@CheckinCompleteActivity }

            // The runnable is stored under this literal key; any reader of the arguments has to
            // use the same string.
            fragment.arguments = Bundle().apply {
                putSerializable(
                    "REGISTER_DIGITAL_CERTIFICATES_RUNNABLE",
                    startWebViewRunnable
                )
            }
        }
    }

    /**
     * Always logs the general agreement event first, then one more event: single when there is
     * exactly one flight, multiple for zero or two or more.
     */
    open fun logCheckinAgreement(checkinResponse: CheckinResponse) {
        analytics.trackEvent(R.string.analytics_online_checkin_agreement_checkin)
        analytics.trackEvent(
            if (checkinResponse.flight.size == 1) {
                R.string.analytics_online_checkin_agreement_checkin_single
            } else {
                R.string.analytics_online_checkin_agreement_checkin_multiple
            }
        )
    }

    /**
     * Every details-more handler in this class follows the same pattern: format a localized URL
     * template with the session's locale country and open WebViewActivity with it under the "url"
     * extra.
     */
    @OnClick(R.id.important_information_ana_international_checkin_counters_details_more)
    fun didClickImportantInformationAnaInternationalCheckinCountersDetailsMore() {
        // The locale country fills the template's format argument; String.format here uses the
        // default locale.
        val url = String.format(
            getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_ANA_INTERNATIONAL_CHECKIN_COUNTERS),
            session.localeCountry
        )
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    @OnClick(R.id.important_information_baggage_are_subject_to_restrictions_details_more)
    fun didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore() {
        val url = String.format(
            getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_BAGGAGE_ARE_SUBJECT_TO_RESTRICTION),
            session.localeCountry
        )
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    @OnClick(R.id.important_information_counter_and_lounge_details_more)
    fun didClickImportantInformationCounterAndLoungeDetailsMore() {
        val url = String.format(
            getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_COUNTER_AND_LOUNGE),
            session.localeCountry
        )
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    @OnClick(R.id.important_information_emergency_contact_for_eu_details_more)
    fun didClickImportantInformationEmergencyContactForEuDetailsMore() {
        val url = String.format(
            getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_EMERGENCY_CONTACT_FOR_EU),
            session.localeCountry
        )
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    @OnClick(R.id.important_information_emergency_contact_for_us_details_more)
    fun didClickImportantInformationEmergencyContactForUsDetailsMore() {
        val url = String.format(
            getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_EMERGENCY_CONTACT_FOR_US),
            session.localeCountry
        )
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    @OnClick(R.id.important_information_please_come_to_the_gate_details_more)
    fun didClickImportantInformationPleaseComeToTheGateDetailsMore() {
        val url = String.format(
            getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_PLEASE_COME_TO_THE_GATE),
            session.localeCountry
        )
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Same pattern as the important-information handlers, using the boarding-pass-at-airport
     * template.
     */
    @OnClick(R.id.user_hints_obtain_boarding_pass_at_airport_details_more)
    fun didClickUserHintsObtainBoardingPassAtAirportDetailsMore() {
        val url = String.format(
            getString(R.string.WEBVIEW_USER_HINTS_OBTAIN_BOARDING_PASS_AT_AIRPORT),
            session.localeCountry
        )
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Hides the spinner for every result, then maps the child's result code onto this activity's
     * own result; result codes not listed below leave the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadingSpinnerView.visibility = View.GONE

        when (resultCode) {
            // RESULT_OK acts only for request code 1, finishing with result 9; results for the
            // error-screen request code are not acted on in this branch.
            Activity.RESULT_OK -> {
                if (requestCode == 1) {
                    setResult(9)
                    finish()
                }
            }

            // Result code 2 is passed back unchanged and this screen closes.
            2 -> {
                setResult(resultCode)
                finish()
            }

            9 -> {
                // Only close when exactly one flight can issue a mobile boarding pass
                if (checkinResponse.flight.count { it.canIssueMbp } == 1) {
                    setResult(resultCode)
                    finish()
                }
            }
        }
    }

    /**
     * Order matters: the layout is set before binding views, collaborators are assigned before the
     * extras are read, and the extras must be in place before logging and view-holder binding,
     * which both read checkinResponse.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.online_checkin_checkin_complete, null, false)
        setContentView(view)

        // Must follow setContentView so the bound view ids resolve in the inflated layout.
        ButterKnife.bind(this)
        setSupportActionBar(toolBar)
        toolBar.setNavigationIcon(R.drawable.abc_ic_clear_mtrl_alpha)

        setTitle(R.string.online_checkin_checkin_complete)
        toolBar.navigationContentDescription = getString(R.string.online_checkin_close)

        window.statusBarColor = ContextCompat.getColor(this, R.color.online_checkin_background_light_blue)

        val appComponent = ANAApplication.getAppComponent(this)
        val ebookManager = ANAApplication.getEbookManager(this)
        appComponent.let {
            galdeVanApi = it.galdeVanApi
            qrCodeGenerator = it.internationalQrCodeGenerator
            viewModelFactory = it.internationalMobileTicketViewModelFactory
            mobileTicketRegistrationManager = it.mobileTicketRegistrationManager
            timeSource = it.timeSource
            session = it.session
            analytics = it.analytics
            digitalCertificatesDelegate = it.seamlessCertificateNavigator
        }
        boardingPassDelegate = BoardingPassDelegate(this)
        checkinInfoMapper = ebookManager.checkinInfoMapper

        // On API 33 and above the typed overload is used, otherwise the deprecated one; a missing
        // or mistyped extra makes onCreate return early.
        @Suppress("DEPRECATION")
        checkinResponse = intent?.let {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(KEY_CHECKIN_RESPONSE, CheckinResponse::class.java)
            } else {
                it.getSerializableExtra(KEY_CHECKIN_RESPONSE)
            }
        } as? CheckinResponse ?: return

        // Same early return as above when the segment extra is absent or not a ReservationSegment.
        @Suppress("DEPRECATION")
        segment = (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(KEY_SEGMENT, ReservationSegment::class.java)
        } else {
            intent.getSerializableExtra(KEY_SEGMENT)
        }) as? ReservationSegment ?: return

        logCheckinAgreement(checkinResponse)

        // The holder is created by the ebook manager and bound to the inflated root before
        // receiving its data.
        viewHolder = ebookManager.createCheckinCompleteActivityViewHolder().also {
            it.bindViews(view)
        }
        // Whether touch exploration, as used by screen readers, is enabled is passed on to the
        // holder along with the display info and both callbacks.
        val accessibilityManager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        viewHolder.bind(
            createDisplayInfo(),
            issueBoardingPassCallback,
            digitalCertificateCallback,
            accessibilityManager.isTouchExplorationEnabled
        )
    }

    /**
     * The toolbar close icon arrives as android.R.id.home; it logs the close event, sets result 9
     * and finishes, while other items use the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            analytics.trackEvent(R.string.analytics_online_checkin_checkin_complete_close)
            setResult(9)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
