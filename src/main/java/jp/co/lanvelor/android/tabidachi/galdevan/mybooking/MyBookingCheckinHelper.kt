/*
 * Runs the check-in, boarding-pass and seat-map requests for a reservation screen and turns each
 * API outcome into the next screen, started from the host fragment with a request code. Each start
 * method launches a coroutine on the fragment's lifecycleScope, awaits one galdeVanApi call and
 * takes one of three paths. A success payload opens the next activity. A failed Result whose
 * exception message is a known code opens a matching error screen. A thrown exception is rethrown
 * if it is a cancellation, and otherwise leads to a network toast or the common error screen. The
 * mobile-ticket flow chains two calls: fetchDetails, then handleCheckinResult, which builds a
 * boarding-pass request, fetches the ticket and passes it to BoardingPassDelegate.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.mybooking

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import customerproduct.CustomerAndProductResponse as CustomerProductResponse
import app.checkin.flight.FlightRequestConfig
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.galdevan.Screen
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapResponse
import jp.co.lanvelor.android.tabidachi.galdevan.boardingpass.BoardingPassDelegate
import jp.co.lanvelor.android.tabidachi.galdevan.checkin.GaldeVanActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.CouchSeatErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.NoSeatsAvailableErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.UpdateGuidanceActivity
import jp.co.lanvelor.android.tabidachi.galdevan.seat.SeatMapActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.checkin.request.GaldeVanRequestConfiguration.BoardingPassGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.CustomerAndProductGaldeVanRequestConfiguration
import app.checkin.request.GaldeVanRequestConfiguration.SeatmapGaldeVanRequestConfiguration

/**
 * Helper class that handles check-in operations for My Booking fragment.
 * Encapsulates the business logic for check-in flows.
 */
class MyBookingCheckinHelper(val fragment: ReservationBaseFragment) {

    /**
     * Source of fetchDetails, fetchTicket and fetchSeatMap. Each call is awaited and yields a
     * Result, so failures arrive either as a thrown exception or as a failed Result.
     */
    private val galdeVanApi = ANAApplication.getAppComponent(fragment.activity).getGaldeVanApi()
    /**
     * Passed to prepareBoardingPassDisplay when a fetched ticket is shown.
     */
    internal val timeSource = ANAApplication.getAppComponent(fragment.activity).getTimeSource()
    private val boardingPassDelegate = BoardingPassDelegate(fragment = fragment)
    /**
     * Called like a function in startCheckin with the fetched details and the record locator.
     */
    private val checkinResultHandler = ANAApplication.getEbookManager(fragment.activity).getCheckinInfoMapper()

    /**
     * Properties initialize in declaration order, so while this handler is built, the helper's
     * later properties (mobileTicketHandler, seatMapHandler, bpImageHandler) are still unset.
     */
    private val checkinHandler = CheckinButtonHandler(this)

    /**
     * The `!!` throws NullPointerException during construction if getMobileTickets returns null,
     * so the whole helper fails to build.
     */
    private val mobileTicketHandler = BoardingPassActionHandler(
        this,
        ANAApplication.getAppComponent(fragment.activity).getMobileTicketRegistrationManager().getMobileTickets()!!
    )

    private val seatMapHandler = SeatButtonHandler(this)

    private val bpImageHandler = OtherButtonHandler(this)

    /**
     * These getters return the single instances created at construction, so callers share one
     * handler per helper rather than getting a new one per call.
     */
    fun getCheckinButtonHandler(): CheckinButtonHandler {
        return checkinHandler
    }

    fun getMobileTicketHandler(): BoardingPassActionHandler {
        return mobileTicketHandler
    }

    fun getSeatMapHandler(): SeatButtonHandler {
        return seatMapHandler
    }

    fun getBpImageHandler(): OtherButtonHandler {
        return bpImageHandler
    }


    /**
     * Handles check-in result and navigates appropriately
     * @param result Customer and product result
     * @param boardingPassPattern Boarding pass pattern
     * @param pnrRecordLocator PNR record locator string
     * @param transitType Transit type
     * @param segment Reservation segment data
     */
    suspend fun handleCheckinResult(
        result: Result<CustomerProductResponse>,
        boardingPassPattern: Int,
        pnrRecordLocator: String,
        transitType: String?,
        segment: ReservationSegment
    ) {
        // The request build and the fetch both sit inside runCatching, so result.getOrThrow()
        // turns a failed details Result into a task1 failure. For example, a details Result
        // holding UnknownHostException takes the no-network branch below. runCatching also catches
        // CancellationException, which is why the failure branch rethrows it.
        val task1 = runCatching {
            val requestConfig = buildCheckinRequest(result.getOrThrow(), transitType)
            galdeVanApi.fetchTicket(requestConfig).await()
        }

        // Succeeding here only means nothing was thrown; the inner Result can still be a failure,
        // and then getOrNull gives null and the common error screen opens.
        task1.onSuccess { ticketResult ->
            ticketResult.getOrNull()?.let {
                boardingPassDelegate.prepareBoardingPassDisplay(
                    it,
                    timeSource,
                    boardingPassPattern,
                    pnrRecordLocator,
                    segment
                )
            } ?: run {
                // Request codes used in this helper: 2 GaldeVanActivity, 3 SeatMapActivity, 500
                // common error, 501 no seats, 502 couch seat, 503 update guidance. Results come
                // back to the fragment's onActivityResult under these numbers.
                val intent = Intent(fragment.activity, CommonErrorActivity::class.java)
                fragment.startActivityForResult(intent, 500)
            }
        }
        // Rethrowing cancellation lets the coroutine stop normally instead of showing an error
        // screen for a request cancelled with the fragment's lifecycle.
        task1.onFailure { exception ->
            when (exception) {
                is CancellationException -> throw exception
                is UnknownHostException -> {
                    // The home refresh runs first. The toast is skipped when the fragment has no
                    // activity, for example after detaching.
                    fragment.refreshHomeActivity()
                    fragment.activity?.let { activity ->
                        CustomToast(activity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                    }
                }
                else -> {
                    val intent = Intent(fragment.activity, CommonErrorActivity::class.java)
                    fragment.startActivityForResult(intent, 500)
                }
            }
        }

    }

    /**
     * Builds check-in request configuration
     * @param response Customer and product response
     * @param transitType Transit type
     * @return Request configuration for check-in
     */
    fun buildCheckinRequest(
        response: CustomerProductResponse,
        transitType: String?
    ): BoardingPassGaldeVanRequestConfiguration {
        // The passenger's uci, first name and last name are copied unchanged into the
        // boarding-pass request.
        val customerCode = response.passenger.uci
        val firstName = response.passenger.firstName
        val lastName = response.passenger.lastName
        // Only local flights and flights of the requested transit type are included
        val flightRequestConfigurationList = response.flight.mapNotNull { flight ->
            if (flight.transitType == "LCL" || flight.transitType == transitType) {
                // Example: flights with transitType "LCL", "A" and "B" and an argument of "A" keep
                // the first two. A null argument matches only flights whose own transitType is
                // also null. Airport objects are reduced to their codes here.
                FlightRequestConfig(
                    did = flight.did,
                    operatingCarrierCode = flight.operatingCarrierCode,
                    operatingFlightNumber = flight.operatingFlightNumber,
                    departureDate = flight.departureDate,
                    departureAirport = flight.departureAirport.departureAirportCode,
                    arrivalAirport = flight.arrivalAirport.arrivalAirportCode,
                    totalFlightCount = flight.totalFlightCount,
                    transitType = flight.transitType,
                    handlingHostType = flight.handlingHostType,
                )
            } else {
                // mapNotNull drops these flights. The kept list follows the order of
                // response.flight and may be empty, in which case the request is still built.
                null
            }
        }
        return BoardingPassGaldeVanRequestConfiguration(
            uci = customerCode,
            firstName = firstName,
            lastName = lastName,
            flightRequestConfigList = flightRequestConfigurationList
        )
    }

    /**
     * Start checkin request to GaldeVan server.
     * If fetching the checkin details fails an error screen or a network message is shown.
     *
     * @param requestConfiguration The details to be posted to GaldeVan server
     * @param segment The [ReservationSegment] to start the checkin for
     */
    fun startCheckin(
        requestConfiguration:
        CustomerAndProductGaldeVanRequestConfiguration,
        segment: ReservationSegment
    ) {
        // The function returns at once; the work runs on the Main dispatcher because every outcome
        // starts an activity or shows a toast, and lifecycleScope cancels it when the fragment's
        // lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val task1 = runCatching {
                // A thrown exception here reaches onFailure. A server-side failure instead comes
                // back as a failed Result whose message carries a code.
                galdeVanApi.fetchDetails(requestConfiguration).await()
            }

            task1.onSuccess { result ->
                result.getOrNull()?.let {
                    // The details are handed to the mapper with the record locator before
                    // GaldeVanActivity is started.
                    checkinResultHandler(
                        it,
                        requestConfiguration.pnrRecordLocator
                    )

                    val intent = Intent(fragment.activity, GaldeVanActivity::class.java)
                    // The segment travels to GaldeVanActivity under the "SEGMENT" key; the
                    // seat-map flow uses the same key.
                    intent.putExtra("SEGMENT", segment)
                    fragment.startActivityForResult(intent, 2)
                } ?: run {
                    // Only the exact message "OC_001" leads to the update guidance screen (503);
                    // any other failure, including a null message, opens the common error screen.
                    if (isOc001Failure(result)){
                        val intent = Intent(
                            fragment.activity,
                            UpdateGuidanceActivity::class.java
                        )
                        fragment.startActivityForResult(intent, 503)
                    }else{
                        val intent = Intent(fragment.activity, CommonErrorActivity::class.java)
                        fragment.startActivityForResult(intent, 500)
                    }
                }
            }
            task1.onFailure { exception ->
                when (exception) {
                    is CancellationException -> throw exception
                    is UnknownHostException -> {
                        fragment.refreshHomeActivity()
                        fragment.activity?.let { activity ->
                            CustomToast(activity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                        }
                    }
                    else -> {
                        val intent = Intent(fragment.activity, CommonErrorActivity::class.java)
                        fragment.startActivityForResult(intent, 500)
                    }
                }
            }
        }
    }



    /**
     * Fetches the seat map. On success, SeatMapActivity opens with the response, Screen.MY_BOOKING
     * as the origin, the record locator and the segment as extras. Failure codes are checked in
     * the order SM_001, SM_002, OC_001.
     */
    fun startSeatMapRequest(
        requestConfiguration: SeatmapGaldeVanRequestConfiguration,
        segment: ReservationSegment
    ) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val task1 = runCatching {
                galdeVanApi.fetchSeatMap(
                    requestConfiguration
                ).await()
            }

            task1.onSuccess { result: Result<SeatMapResponse> ->
                result.getOrNull()?.let {
                    val intentToSeatMapActivity = Intent(
                        fragment.activity,
                        SeatMapActivity::class.java
                    )
                    intentToSeatMapActivity.putExtra("SEAT_MAP_RESPONSE", it)
                    intentToSeatMapActivity.putExtra(
                        "TRANSITION_ORIGINAL_SCREEN",
                        Screen.MY_BOOKING
                    )
                    intentToSeatMapActivity.putExtra(
                        "pnr_record_locator",
                        requestConfiguration.pnrRecordLocator
                    )
                    intentToSeatMapActivity.putExtra("SEGMENT", segment)
                    // Request code 3 separates the seat-map return from check-in (2) in the
                    // fragment's results.
                    fragment.startActivityForResult(intentToSeatMapActivity, 3)
                } ?: run {
                    // Order matters only for readability, since each check compares the whole
                    // message. Example: "SM_002" fails this test, matches the next and opens
                    // CouchSeatErrorActivity with 502. A null message fails all three and falls
                    // through to 500.
                    if (isSm001Failure(result)) {
                        val intent = Intent(
                            fragment.activity,
                            NoSeatsAvailableErrorActivity::class.java
                        )
                        fragment.startActivityForResult(intent, 501)
                    } else if (isSm002Failure(result)) {
                        val intent = Intent(
                            fragment.activity,
                            CouchSeatErrorActivity::class.java
                        )
                        fragment.startActivityForResult(intent, 502)
                    } else if (isOc001FailureAlt(result)){
                        val intent = Intent(
                            fragment.activity,
                            UpdateGuidanceActivity::class.java
                        )
                        fragment.startActivityForResult(intent, 503)
                    }
                    else {
                        val intent = Intent(fragment.activity, CommonErrorActivity::class.java)
                        fragment.startActivityForResult(intent, 500)
                    }
                }
            }

            task1.onFailure { exception: Throwable ->
                when (exception) {
                    is CancellationException -> throw exception
                    is UnknownHostException -> {
                        fragment.refreshHomeActivity()
                        fragment.activity?.let { activity ->
                            CustomToast(activity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                        }
                    }
                    else -> {
                        val intent = Intent(fragment.activity, CommonErrorActivity::class.java)
                        fragment.startActivityForResult(intent, 500)
                    }
                }
            }
        }
    }

    /**
     * Start mobile ticket checkin request.
     * If fetching the checkin details fails an error screen or a network message is shown.
     * @param customerAndProductRequestConfiguration The details to be posted to GaldeVan server
     * @param boardingPassPattern Boarding pass pattern
     * @param pnrRecordLocator The pnr data
     * @param transitType Transit type
     * @param segment The [ReservationSegment] to start the checkin for
     */
    fun startMobileTicketCheckin(
        customerAndProductRequestConfiguration:
        CustomerAndProductGaldeVanRequestConfiguration,
        boardingPassPattern: Int,
        pnrRecordLocator: String,
        transitType: String?,
        segment: ReservationSegment
    ) {
        // Both network calls run one after the other in this single coroutine; handleCheckinResult
        // is a suspend function, so the ticket fetch stays under the same lifecycle cancellation.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val task1 = runCatching {
                galdeVanApi.fetchDetails(customerAndProductRequestConfiguration).await()
            }
            task1.onSuccess { result ->
                result.getOrNull()?.let {
                    // The whole result is passed, not the unwrapped value. Because getOrNull was
                    // non-null, the result is a success, and getOrThrow in handleCheckinResult
                    // will not throw for it.
                    handleCheckinResult(result, boardingPassPattern, pnrRecordLocator, transitType, segment)
                } ?: run {
                    if (isOc001Failure(result)){
                        val intent = Intent(
                            fragment.activity,
                            UpdateGuidanceActivity::class.java
                        )
                        fragment.startActivityForResult(intent, 503)
                    }else{
                        val intent = Intent(fragment.activity, CommonErrorActivity::class.java)
                        fragment.startActivityForResult(intent, 500)
                    }
                }
            }
            // Unlike the other flows, every non-cancellation exception here, not only
            // UnknownHostException, refreshes home and shows the no-network toast.
            task1.onFailure {
                if (it is CancellationException) throw it
                fragment.refreshHomeActivity()
                fragment.activity?.let { activity ->
                    CustomToast(activity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Matches only an exact, case-sensitive "OC_001" message. A successful Result, or an exception
     * without a message, gives false.
     */
    private fun isOc001Failure(result: Result<CustomerProductResponse>): Boolean {
        return result.exceptionOrNull()?.message == "OC_001"
    }

    private fun isOc001FailureAlt(result: Result<SeatMapResponse>): Boolean {
        return result.exceptionOrNull()?.message == "OC_001"
    }

    /**
     * True only for a failed seat-map Result whose message is exactly "SM_001"; leads to
     * NoSeatsAvailableErrorActivity.
     */
    private fun isSm001Failure(result: Result<SeatMapResponse>): Boolean {
        return result.exceptionOrNull()?.message == "SM_001"
    }

    /**
     * True only for the exact message "SM_002"; leads to CouchSeatErrorActivity.
     */
    private fun isSm002Failure(result: Result<SeatMapResponse>): Boolean {
        return result.exceptionOrNull()?.message == "SM_002"
    }

    /**
     * Listener interface for segment card click events
     */
    interface OnSegmentClickListener {
        /**
         * Called when a segment card is clicked
         * @param segment The [ReservationSegment] associated with the clicked card.
         * @param adapterPosition The position of the clicked item in the adapter.
         * @param isFromThreeButton Flag to indicate the action is from the three buttons
         * @param isFromBoardingTimeline Flag to indicate the action is from the boarding timeline
         */
        fun onSegmentClick(segment: ReservationSegment, adapterPosition: Int, isFromThreeButton: Boolean = true, isFromBoardingTimeline: Boolean = false)
    }
}
