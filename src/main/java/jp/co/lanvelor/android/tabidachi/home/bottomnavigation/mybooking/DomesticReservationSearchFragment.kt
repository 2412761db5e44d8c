/*
 * Lets a non-member look up a domestic reservation by flight number, boarding date, name and a
 * reservation or confirmation number, inside a parent reservation-search bottom sheet. The search
 * button normalizes and validates the input. It then fetches straight away or, when the names
 * differ from the domestic reservation already stored, first shows a sheet that can either fetch
 * or open a web search. The fragment registers itself as the repository delegate before each
 * search, so onFetchSuccess and onFetchFailure receive the outcome; success rewrites the shared
 * segment cache, push state and live-data events, then closes the parent sheet. The calendar, help
 * and privacy screens each set a focus flag so that, with touch exploration on, focus returns to
 * the view that opened them.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import analytics2.AnalyticsTracker
import app.binding.DomesticReservationSearchBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.calendar.CalendarActivity
import jp.co.lanvelor.android.tabidachi.calendar.CalendarType
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSearchTypeForNonMemberEnum
import jp.co.lanvelor.android.tabidachi.push.PushRegistrar
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticReservationByConfirmationNumberRequest
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticReservationByReservationNumberRequest
import jp.co.lanvelor.android.tabidachi.reservations.api.NotShowingPNRException
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable
import jp.co.lanvelor.android.tabidachi.webview.NonMemberWebViewActivity
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import java.net.UnknownHostException

/**
 * Acts as ReservationRepository.Delegate once didClickSearchButton passes it to
 * initializeDelegate, so the two fetch callbacks below run for searches started here.
 */
class DomesticReservationSearchFragment : Fragment(), ReservationRepository.Delegate {

    /**
     * These services are taken from the ServiceLocator in onCreate; none may be touched before
     * then.
     */
    private lateinit var nonMemberValidator: NonMemberInputValidator
    private lateinit var serviceLocator: ServiceLocator
    private lateinit var timeSource: TimeSource
    private lateinit var treeSetUpdater: ReservationSegmentCache
    private lateinit var reservationRepository: ReservationRepository
    private lateinit var analytics: AnalyticsTracker
    private lateinit var pushDelegate: PushRegistrar
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager

    /**
     * Chooses between the home and my-trips analytics event names; read from preferences in
     * onCreate, defaulting to true when the key is absent.
     */
    private var isFromHome = true
    /**
     * Snapshot of domestic reservations taken in fetchDomesticReservation before the request, so
     * onFetchSuccess hands the pre-fetch set to syncUpdatedReservation even after removeDomestic
     * has cleared the cache.
     */
    private var domesticReservations: List<Reservation> = emptyList()

    /**
     * Each flag is set just before launching the calendar, search-method help or privacy policy
     * screen, and restoreAccessibilityFocus clears the one it acts on.
     */
    private var shouldFocusBoardingDate = false
    private var shouldFocusSearchMethods = false
    private var shouldFocusPrivacyPolicy = false

    lateinit var flightNumberEditText: EditText
    lateinit var flightNumberErrorTextView: TextView
    lateinit var lastNameEditText: EditText
    lateinit var lastNameErrorTextView: TextView
    lateinit var firstNameEditText: EditText
    lateinit var firstNameErrorTextView: TextView
    private lateinit var reservationOrConfirmationNumberLabel: TextView
    lateinit var reservationOrConfirmationNumberEditText: EditText
    lateinit var reservationOrConfirmationNumberErrorTextView: TextView
    /**
     * Defaults to now in onCreate and is replaced by the calendar result; both request types send
     * it formatted as yyyy-MM-dd.
     */
    lateinit var boardingDate: DateTime
    lateinit var boardingDateTextView: TextView
    lateinit var searchMethodTextView: TextView
    lateinit var reservationSearchSearchButton: TextView
    private lateinit var privacyPolicyLayout: LinearLayout

    companion object

    /**
     * The one-second delay lets the returning screen finish laying out before the focus event is
     * sent; it is only scheduled from onResume when touch exploration is on.
     */
    private fun scheduleAccessibilityFocus() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ restoreAccessibilityFocus() }, 1000L)
    }

    private fun restoreAccessibilityFocus() {
        // Checks the flags in a fixed order and handles only the first one set, so any other set
        // flag waits for the next resume.
        if (shouldFocusBoardingDate) {
            shouldFocusBoardingDate = false
            boardingDateTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        } else if (shouldFocusSearchMethods) {
            shouldFocusSearchMethods = false
            searchMethodTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        } else if (shouldFocusPrivacyPolicy) {
            shouldFocusPrivacyPolicy = false
            privacyPolicyLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Handles only the calendar result: request code 2 matches the one used in
     * didClickBoardingDateTextView, and any other code, a non-OK result or null data leaves the
     * date unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    2 -> {
                        if (data != null) {
                            // From Android 13 the typed getSerializableExtra overload is used;
                            // older versions use the untyped one with a safe cast, so a missing or
                            // mistyped extra gives null in both branches.
                            val selectedDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data.getSerializableExtra("SELECTED_DATE", DateTime::class.java)
                            } else {
                                data.getSerializableExtra("SELECTED_DATE") as? DateTime
                            }
                            // A null selection falls back to the current time rather than keeping
                            // the previous date.
                            boardingDate = selectedDate ?: timeSource.localNow()
                            boardingDateTextView.text = boardingDate.format(getString(R.string.dateformatter_pattern_with_day_of_week))
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All collaborators come from the application's ServiceLocator, resolved through the
        // hosting activity.
        serviceLocator = ANAApplication.getServiceLocator(activity)
        nonMemberValidator = serviceLocator.nonMemberValidator
        timeSource = serviceLocator.timeSource
        treeSetUpdater = serviceLocator.treeSetUpdater
        reservationRepository = serviceLocator.reservationRepository
        analytics = serviceLocator.analytics
        pushDelegate = serviceLocator.pushDelegate
        liveDataUpdater = serviceLocator.liveDataUpdater
        sharedPreferences = SharedPreferencesProvider.getPreferences(requireActivity())
        mobileTicketRegistrationManager = serviceLocator.mobileTicketRegistrationManager
        isFromHome =
            sharedPreferences.getBoolean("IS_FROM_TOP_FRAGMENT", true)

        boardingDate = timeSource.localNow() // the boarding date will be initialized to today
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DomesticReservationSearchBinding.inflate(inflater)

        // bindViews must run before the date text and name setup below, since those write to the
        // lateinit views it assigns.
        bindViews(binding)

        // Set up the boarding date text view with the current boarding date
        boardingDateTextView.text = boardingDate.format(getString(R.string.dateformatter_pattern_with_day_of_week))

        // Prefills the names saved by the last direct search for the current locale.
        restoreSavedNames()
        setReservationLabelSpans()

        return binding.root
    }

    /**
     * Assigns every view field from the binding and wires the four click handlers; any view field
     * read before this throws because the fields are lateinit.
     */
    fun bindViews(binding: DomesticReservationSearchBinding) {
        boardingDateTextView = binding.domesticReservationSearchBoardingDate
        flightNumberEditText = binding.domesticReservationSearchFlightNumber
        flightNumberErrorTextView = binding.domesticReservationSearchFlightNumberErrorMessage
        reservationOrConfirmationNumberLabel = binding.domesticReservationSearchReservationOrConfirmationNumberLabel
        reservationOrConfirmationNumberEditText = binding.domesticReservationSearchReservationOrConfirmationNumber
        reservationOrConfirmationNumberErrorTextView = binding.domesticReservationSearchReservationSearchNumberErrorMessage
        lastNameEditText = binding.domesticReservationSearchLastName
        lastNameErrorTextView = binding.domesticReservationSearchLastNameErrorMessage
        firstNameEditText = binding.domesticReservationSearchFirstName
        firstNameErrorTextView = binding.domesticReservationSearchFirstNameErrorMessage
        searchMethodTextView = binding.reservationSearchSearchMethods
        privacyPolicyLayout = binding.reservationSearchAnaPrivacyPolicy
        reservationSearchSearchButton = binding.reservationSearchSearchButton

        boardingDateTextView.setOnClickListener {
            didClickBoardingDateTextView()
        }
        searchMethodTextView.setOnClickListener {
            showSearchMethods()
        }
        reservationSearchSearchButton.setOnClickListener {
            didClickSearchButton()
        }
        privacyPolicyLayout.setOnClickListener {
            showPrivacyPolicy()
        }
    }

    /**
     * Passes the current date as the calendar's initial display date and starts it with request
     * code 2, which onActivityResult relies on.
     */
    fun didClickBoardingDateTextView() {
        shouldFocusBoardingDate = true
        val intent = Intent(activity, CalendarActivity::class.java).apply {
            putExtra("INITIAL_DISPLAY_DATE", boardingDate)
            putExtra("CALENDAR_TYPE", CalendarType.NON_MEMBER_DMS)
        }
        startActivityForResult(intent, 2)
    }

    /**
     * Logs a home or my-trips analytics event depending on isFromHome, then opens the help page in
     * WebViewActivity.
     */
    private fun showSearchMethods() {
        shouldFocusSearchMethods = true
        analytics.trackEvent(
            if (isFromHome) R.string.analytics_home_reservation_search_dom_assistance
            else R.string.analytics_my_trips_reservation_search_dom_assistance
        )
        val intent = Intent(context, WebViewActivity::class.java)
            .apply {
                putExtra("url", getString(R.string.WEBVIEW_DOMESTIC_SEARCH_METHODS))
            }
        startActivity(intent)
    }

    private fun showPrivacyPolicy() {
        shouldFocusPrivacyPolicy = true
        val intent = Intent(context, WebViewActivity::class.java)
            .apply {
                putExtra("url", getString(R.string.WEBVIEW_PRIVACY_POLICY_URL))
            }
        startActivity(intent)
    }

    /**
     * The order matters here: the old passenger's domestic data is dropped first, then the
     * searched-PNR list is adjusted and push state synced. The new reservation is then stored and
     * persisted before live-data events tell observers to refresh and the parent sheet closes.
     */
    override fun onFetchSuccess(reservation: Reservation, domesticSearchType: DomesticSearchTypeForNonMemberEnum) {
        getReservationSearchSheet()?.hideLoadingSpinner()

        // Compares against the domestic reservation still in the cache, which is why this runs
        // before updateReservation adds the new one.
        if (isAnotherPassenger(reservation.paxLastName, reservation.paxFirstName)) {
            // Another passenger: clear the previously stored domestic reservations
            val segments = SortedReservationSegmentTreeSet.getInstance().list.filter {
                it.parentReservation.isDomestic()
            }
            // The existing domestic segments are gathered before removeDomestic so they can still
            // be passed to pushDelegate.
            pushDelegate.sendDeviceInfoForSegments(segments, false)

            treeSetUpdater.removeDomestic()
            reservationRepository.storeRetrievedReservationsInCache()
            reservationRepository.clearSearchedConfirmationNumberPnrList()
        }
        // A reservation-number result removes its PNR from the searched-confirmation-number list,
        // while a confirmation-number or PNR-locator result adds it; any other type leaves the
        // list alone.
        when (domesticSearchType) {
            DomesticSearchTypeForNonMemberEnum.RESERVATION_NUMBER -> {
                reservationRepository.removeMatchedPnrFromSearchedConfirmationNumberPnrList(reservation.pnrRecordLocator)
            }
            DomesticSearchTypeForNonMemberEnum.CONFIRMATION_NUMBER, DomesticSearchTypeForNonMemberEnum.PNR_LOCATOR -> {
                reservationRepository.storeSearchedConfirmationNumberPnrList(reservation.pnrRecordLocator)
            }
            else -> {}
        }

        // domesticReservations is the snapshot taken when the search began, not the cache as it
        // stands after the removal above.
        pushDelegate.syncUpdatedReservation(reservation, domesticReservations, activity)

        treeSetUpdater.updateReservation(reservation)
        reservationRepository.storeRetrievedReservationsInCache()

        liveDataUpdater.postReservationEvent(LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW)
        liveDataUpdater.postButtonsEnabled()
        liveDataUpdater.postDismissRequested()
        mobileTicketRegistrationManager.updateMobileTicketViewModel(reservation, timeSource, activity)

        getReservationSearchSheet()?.dismiss()
    }

    /**
     * Maps the failure to a toast: UnknownHostException gives the no-network text,
     * NotShowingPNRException the no-reservations text, and anything else a generic refresh
     * failure. No toast appears if the fragment is no longer attached to an activity.
     */
    override fun onFetchFailure(t: Throwable, fromDeepLink: Boolean) {
        getReservationSearchSheet()?.hideLoadingSpinner()

        activity?.let {
            val message = when (t) {
                is UnknownHostException -> R.string.no_network_connection
                is NotShowingPNRException -> R.string.you_have_no_reservations
                else -> R.string.domestic_reservation_refresh_failure
            }

            CustomToast(it, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Focus restoration is scheduled only when touch exploration is enabled; otherwise the flags
     * stay set.
     */
    override fun onResume() {
        super.onResume()
        val accessibilityManager =
            activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isTouchExplorationEnabled) {
            scheduleAccessibilityFocus()
        }
    }

    /**
     * Closes the parent only when it is a ReservationSearchTabBottomSheetDialogFragment.
     */
    private fun dismissParentSheet() {
        val parentSheet = parentFragment as? ReservationSearchTabBottomSheetDialogFragment
        parentSheet?.dismiss()
    }

    /**
     * Registers this fragment as the repository delegate first, so the fetch result comes back to
     * onFetchSuccess or onFetchFailure.
     */
    private fun didClickSearchButton() {
        reservationRepository.initializeDelegate(this)

        val flightNumber = flightNumberEditText.text.toString()
        // Pad a 3-digit number with a leading 0 before validation
        val reservationOrConfirmationNumber =
            reservationOrConfirmationNumberEditText.text.toString().run {
                // For example, 123 becomes 0123, which has length 4 and is later sent as a
                // reservation-number request; values of any other length pass through unchanged.
                if (this.length == 3) "0$this" else this
            }
        // Names are normalized once here, so validation, the passenger comparison and saving all
        // see the same value.
        val lastName = NameNormalizer.normalizeName(lastNameEditText.text.toString())
        val firstName = NameNormalizer.normalizeName(firstNameEditText.text.toString())

        // validateInputs returns true when any field has an error, and in that case nothing is
        // fetched.
        if (validateInputs(flightNumber, reservationOrConfirmationNumber, lastName, firstName)) return

        // When a different passenger's domestic reservation is already stored, the user must
        // choose through the sheet; that path neither saves the names nor logs the search event.
        if (isAnotherPassenger(lastName, firstName)) {
            // Someone else's reservation
            val bottomSheet =
                createAnotherPassengerSheet(flightNumber, reservationOrConfirmationNumber, lastName, firstName)
            bottomSheet.show(childFragmentManager, "DOMESTIC_ANOTHER_PASSENGER_BOTTOM_SHEET")
        } else {
            // Names are saved only on this direct path, after the request has been started.
            fetchDomesticReservation(flightNumber, reservationOrConfirmationNumber, lastName, firstName)
            saveSearchNames(lastName, firstName)
            analytics.trackEvent(
                if (isFromHome) R.string.analytics_home_reservation_search_dom_non_member
                else R.string.analytics_my_trips_reservation_search_dom_non_member
            )
        }
    }

    /**
     * Shows the parent sheet's spinner and snapshots the current domestic reservations. It then
     * picks the request type from the number's length: 4 characters gives a reservation-number
     * request, 9 a confirmation-number request, and any other length sends no request.
     */
    private fun fetchDomesticReservation(
        flightNumber: String,
        reservationOrConfirmationNumber: String,
        lastName: String,
        firstName: String
    ) {
        getReservationSearchSheet()?.showLoadingSpinner()
        domesticReservations =
            SortedReservationSegmentTreeSet.getInstance().convertToReservationList().filter {
                it.isDomestic()
            }

        when (reservationOrConfirmationNumber.length) {
            4 -> {
                val request = DomesticReservationByReservationNumberRequest(
                    lastName,
                    firstName,
                    "ANA",
                    flightNumber,
                    boardingDate.format("yyyy-MM-dd"),
                    reservationOrConfirmationNumber
                )
                reservationRepository.fetchDomesticReservationByReservationNumber(request)
            }
            9 -> {
                val request = DomesticReservationByConfirmationNumberRequest(
                    lastName,
                    firstName,
                    "ANA",
                    flightNumber,
                    boardingDate.format("yyyy-MM-dd"),
                    reservationOrConfirmationNumber
                )
                reservationRepository.fetchDomesticReservationByConfirmationNumber(request)
            }
        }
    }

    /**
     * Builds the confirmation sheet for a different passenger. The two actions are serializable
     * runnables stored in its arguments under FETCH_RESERVATION and DISPLAY_ON_ANOTHER_SCREEN.
     * Each captures this fragment and the entered values, so running one calls back into this
     * instance.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createAnotherPassengerSheet(
        flightNumber: String,
        reservationOrConfirmationNumber: String,
        lastName: String,
        firstName: String
    ): AnotherPassengerBottomSheetFragment {
        val fetch = object : RunnableSerializable {
            override fun run() {
                fetchDomesticReservation(flightNumber, reservationOrConfirmationNumber, lastName, firstName)
            }
        }

        val goBrowser = object : RunnableSerializable {
            override fun run() {
                openDomesticSearchWebView()
            }
        }

        val bottomSheet = AnotherPassengerBottomSheetFragment()
        val args = Bundle().apply {
            putSerializable("FETCH_RESERVATION", fetch)
            putSerializable("DISPLAY_ON_ANOTHER_SCREEN", goBrowser)
        }
        bottomSheet.arguments = args
        return bottomSheet
    }

    /**
     * Passes the search URL through DeveloperUrls.resolveLink, opens it in
     * NonMemberWebViewActivity with JS_TYPE set to DETAILS, then closes the parent sheet. Does
     * nothing when no context is attached.
     */
    private fun openDomesticSearchWebView() {
        context?.let {
            val intent = Intent(it, NonMemberWebViewActivity::class.java).apply {
                putExtra(
                    "url",
                    DeveloperUrls.resolveLink(getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL), it)
                )
                putExtra("JS_TYPE", "DETAILS")
            }
            startActivity(intent)
            dismissParentSheet()
        }
    }

    /**
     * Looks only at the first domestic segment in the shared tree set. Last names must match
     * exactly, while the stored first name has ideographic spaces and whitespace removed first, so
     * a stored AB C equals ABC. With no domestic segment stored it returns false.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isAnotherPassenger(paxLastName: String, paxFirstName: String): Boolean {
        val list = SortedReservationSegmentTreeSet.getInstance().list

        list.find { it.parentReservation.isDomestic() }?.let {
            return (it.parentReservation.paxLastName != paxLastName
                    || it.parentReservation.paxFirstName.replace(
                Regex("\u3000|\\s"),
                ""
            ) != paxFirstName)
        }

        return false
    }

    /**
     * The keys depend on LocaleUtil.isJapaneseLocale, so Japanese and other locales keep separate
     * saved names; a missing key yields an empty field.
     */
    private fun restoreSavedNames() {
        firstNameEditText.setText(
            sharedPreferences.getString(
                if (LocaleUtil.isJapaneseLocale()) "SEARCH_FIRST_NAME_DOMESTIC_JP" else "SEARCH_FIRST_NAME_DOMESTIC_EN",
                ""
            )
        )
        lastNameEditText.setText(
            sharedPreferences.getString(
                if (LocaleUtil.isJapaneseLocale()) "SEARCH_LAST_NAME_DOMESTIC_JP" else "SEARCH_LAST_NAME_DOMESTIC_EN",
                ""
            )
        )
    }

    /**
     * Writes to the same locale-specific keys restoreSavedNames reads, using two separate
     * asynchronous apply calls.
     */
    private fun saveSearchNames(lastName: String, firstName: String) {
        sharedPreferences.edit().putString(
            if (LocaleUtil.isJapaneseLocale()) "SEARCH_FIRST_NAME_DOMESTIC_JP" else "SEARCH_FIRST_NAME_DOMESTIC_EN",
            firstName
        ).apply()
        sharedPreferences.edit().putString(
            if (LocaleUtil.isJapaneseLocale()) "SEARCH_LAST_NAME_DOMESTIC_JP" else "SEARCH_LAST_NAME_DOMESTIC_EN",
            lastName
        ).apply()
    }

    /**
     * Returns null when the parent is not the search sheet, so callers use safe calls and skip the
     * spinner and dismiss work.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getReservationSearchSheet(): ReservationSearchTabBottomSheetDialogFragment? {
        return parentFragment as? ReservationSearchTabBottomSheetDialogFragment?
    }

    /**
     * Sets up the bold spans for the reservation number label
     */
    private fun setReservationLabelSpans() {
        val reservationNum = getString(R.string.non_member_reservation_number_label)
        val reservationNum4Digitls = getString(R.string.non_member_reservation_number_4disit_label)
        val confirmationNum = getString(R.string.non_member_confirmation_number_label)
        val ticketNum9Digits = getString(R.string.non_member_ticket_number_9disit_label)

        val compoundBuilder = SpannableStringBuilder(reservationNum)
        // The first bold span covers exactly the reservation-number label, because it is set
        // before anything else is appended.
        compoundBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, compoundBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        compoundBuilder.append(reservationNum4Digitls)
        compoundBuilder.append(confirmationNum)
        // The second span is measured back from the end. If confirmationNum has 6 characters and
        // the builder is 30 long, characters 24 to 30 become bold. The 4-digit and 9-digit hint
        // texts stay regular.
        compoundBuilder.setSpan(StyleSpan(Typeface.BOLD), compoundBuilder.length - confirmationNum.length, compoundBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        compoundBuilder.append(ticketNum9Digits)

        reservationOrConfirmationNumberLabel.text = compoundBuilder
    }

    /**
     * Runs all four validators before touching any view, then updates every field. Each error is
     * shown at once, and fields fixed since the last attempt get their error hidden and the normal
     * background restored. Each validator returns a message or null.
     */
    private fun validateInputs(
        flightNumber: String,
        reservationOrConfirmationNumber: String,
        lastName: String,
        firstName: String
    ): Boolean {

        val flightNumberErrorMessage = nonMemberValidator.validateFlightNumber(flightNumber)
        val reservationOrConfirmNumErrorMessage = nonMemberValidator.validateReservationNumber(reservationOrConfirmationNumber)
        val lastNameErrorMessage = nonMemberValidator.validateLastName(lastName)
        val firstNameErrorMessage = nonMemberValidator.validateFirstName(firstName)

        flightNumberErrorMessage?.let { errorMessage ->
            flightNumberEditText.background =
                DrawableUtils.getDrawable(R.drawable.edit_text_error_background, context)
            flightNumberErrorTextView.setText(errorMessage)
            flightNumberErrorTextView.visibility = View.VISIBLE
        } ?: run {
            flightNumberEditText.background =
                DrawableUtils.getDrawable(R.drawable.edit_text_background, context)
            flightNumberErrorTextView.visibility = View.GONE
        }

        reservationOrConfirmNumErrorMessage?.let { errorMessage ->
            reservationOrConfirmationNumberEditText.background =
                DrawableUtils.getDrawable(R.drawable.edit_text_error_background, context)
            reservationOrConfirmationNumberErrorTextView.setText(errorMessage)
            reservationOrConfirmationNumberErrorTextView.visibility = View.VISIBLE
        } ?: run {
            reservationOrConfirmationNumberEditText.background =
                DrawableUtils.getDrawable(R.drawable.edit_text_background, context)
            reservationOrConfirmationNumberErrorTextView.visibility = View.GONE
        }

        lastNameErrorMessage?.let { errorMessage ->
            lastNameEditText.background =
                DrawableUtils.getDrawable(R.drawable.edit_text_error_background, context)
            lastNameErrorTextView.setText(errorMessage)
            lastNameErrorTextView.visibility = View.VISIBLE
        } ?: run {
            lastNameEditText.background =
                DrawableUtils.getDrawable(R.drawable.edit_text_background, context)
            lastNameErrorTextView.visibility = View.GONE
        }

        firstNameErrorMessage?.let { errorMessage ->
            firstNameEditText.background =
                DrawableUtils.getDrawable(R.drawable.edit_text_error_background, context)
            firstNameErrorTextView.setText(errorMessage)
            firstNameErrorTextView.visibility = View.VISIBLE
        } ?: run {
            firstNameEditText.background =
                DrawableUtils.getDrawable(R.drawable.edit_text_background, context)
            firstNameErrorTextView.visibility = View.GONE
        }

        // True means at least one field failed.
        return (flightNumberErrorMessage != null ||
                reservationOrConfirmNumErrorMessage != null ||
                lastNameErrorMessage != null ||
                firstNameErrorMessage != null)
    }
}
