/*
 * Runs the form where a user who is not a member looks up an international booking by a number and
 * a passenger name. The user's input is trimmed, uppercased and validated, then checked against
 * the name on the first international segment already held in the shared
 * SortedReservationSegmentTreeSet. When the names differ, a bottom sheet lets the user either
 * fetch anyway or open the booking in a web view. Otherwise a fetch is issued through
 * ReservationRepository, which reports back through the Delegate callbacks. A success updates the
 * segment cache, push registration, live data and mobile tickets, then closes the parent bottom
 * sheet.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.transition.AutoTransition
import android.transition.TransitionManager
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
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsTracker
import app.binding.InternationalReservationSearchBinding
import app.galdevan.validation.Transitions
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import java.net.UnknownHostException
import java.util.Locale
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSearchTypeForNonMemberEnum
import jp.co.lanvelor.android.tabidachi.push.PushRegistrar
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.api.InternationalReservationRequests
import jp.co.lanvelor.android.tabidachi.reservations.api.MessageTraceIdProvider
import jp.co.lanvelor.android.tabidachi.reservations.api.NoFeeRefundException
import jp.co.lanvelor.android.tabidachi.reservations.api.NotShowingPNRException
import jp.co.lanvelor.android.tabidachi.session.CountryCodeMapper
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Registers itself as the repository delegate on each search, so onFetchSuccess and onFetchFailure
 * run on this instance. It is open, with several members open and test-visible, so tests can
 * override the parent lookup, the name check, the sheet factory and the animation.
 */
open class InternationalReservationSearchFragment : Fragment(), ReservationRepository.Delegate {

    /**
     * The view fields are lateinit and assigned only in bindViews, so any method that touches them
     * must run after onCreateView has called it.
     */
    private lateinit var numberLabelTextView: TextView
    lateinit var numberEditText: EditText
    lateinit var numberErrorTextView: TextView
    lateinit var firstNameEditText: EditText
    lateinit var firstNameErrorTextView: TextView
    lateinit var lastNameEditText: EditText
    lateinit var lastNameErrorTextView: TextView
    lateinit var userHintsArea: LinearLayout
    lateinit var userHintsAreaExpand: LinearLayout
    lateinit var userHintsAreaCollapse: LinearLayout
    lateinit var userHintsBody: LinearLayout
    lateinit var userHintsSecondMessageArea: LinearLayout
    lateinit var searchNoticeTextView: TextView
    lateinit var privacyPolicyLayout: LinearLayout
    private lateinit var expandedTextView: TextView
    lateinit var searchButton: TextView
    lateinit var userHintsDetailsMore: LinearLayout

    private lateinit var reservationRepository: ReservationRepository
    private lateinit var treeSetUpdater: ReservationSegmentCache
    private lateinit var analytics: AnalyticsTracker
    private lateinit var nonMemberValidator: NonMemberInputValidator
    /**
     * Chooses between the home-screen and my-trips analytics event IDs; it is read from
     * preferences in onCreate and defaults to true when unset.
     */
    private var isFromTopFragment: Boolean = true
    private lateinit var messageTraceIdProvider: MessageTraceIdProvider
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster
    private lateinit var timeSource: TimeSource
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    private lateinit var pushDelegate: PushRegistrar
    /**
     * Set just before a web page is opened from the search notice or privacy policy link, so that
     * returning to this screen can move accessibility focus back to that link.
     */
    private var searchNoticeFocusPending = false
    private var privacyPolicyFocusPending = false
    /**
     * Refreshed on every onResume from the system's touch exploration setting; when true, layout
     * animations are skipped.
     */
    private var exploreByTouchEnabled = false
    /**
     * A snapshot of the cached international reservations, taken just before a fetch is sent and
     * handed to the push registrar on success.
     */
    private var internationalReservations: List<Reservation> = emptyList()

    
    /**
     * The click handlers ignore the clicked view and only forward to the matching action method;
     * bindViews wires each one to its view.
     */
    private fun onSearchNoticeClick(view: View) {
        openSearchNotice()
    }

    
    private fun onSearchButtonClick(view: View) {
        didClickSearchButton()
    }

    
    private fun onPrivacyPolicyClick(view: View) {
        openPrivacyPolicy()
    }

    
    private fun onDetailsMoreClick(view: View) {
        openTourPage()
    }

    
    private fun onExpandClick(view: View) {
        expandUserHints()
    }

    
    private fun onCollapseClick(view: View) {
        collapseUserHints()
    }

    /**
     * The delegate is registered before anything else, so a response from the fetch sent below is
     * routed here even if another screen used the repository in between.
     */
    private fun didClickSearchButton() {
        reservationRepository.initializeDelegate(this@InternationalReservationSearchFragment)
        // Trimmed and uppercased locale-independently before validation. The uppercased form is
        // what gets compared, sent and saved.
        val number = numberEditText.text.toString().trim().uppercase(Locale.ROOT)
        val firstName = firstNameEditText.text.toString().trim().uppercase(Locale.ROOT)
        val lastName = lastNameEditText.text.toString().trim().uppercase(Locale.ROOT)
        // validateInputs returns true when there is an error, so a true result stops the search
        // after the error labels have been shown.
        if (validateInputs(number, firstName, lastName)) {
            return
        }
        // On a name mismatch, names are not saved and no analytics event is tracked here; the
        // bottom sheet's callbacks decide what happens next.
        if (!isPaxMatchingInternationalSegment(firstName, lastName)) {
            val anotherPassengerBottomSheetFragment = createAnotherPassengerSheet(number, firstName, lastName)
            anotherPassengerBottomSheetFragment.show(childFragmentManager, "INTERNATIONAL_ANOTHER_PASSENGER_BOTTOM_SHEET")
        } else {
            fetchReservationDetails(number, lastName, firstName)
            saveSearchNames(lastName, firstName)
            analytics.trackEvent(
                if (isFromTopFragment) R.string.analytics_home_reservation_search_int_non_member
                else R.string.analytics_my_trips_reservation_search_int_non_member
            )
        }
    }

    /**
     * The transition has to begin before the visibility changes so that AutoTransition can animate
     * the change from the old layout to the new one; it is skipped under touch exploration.
     */
    private fun collapseUserHints() {
        animateLayoutChange(userHintsAreaExpand, Transitions.createLongTransition(), exploreByTouchEnabled)
        userHintsAreaExpand.visibility = View.VISIBLE
        userHintsBody.visibility = View.GONE
        userHintsAreaCollapse.visibility = View.GONE
    }

    /**
     * Opened through the parent bottom sheet, so nothing starts when this fragment is not hosted
     * by ReservationSearchTabBottomSheetDialogFragment.
     */
    private fun openTourPage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.WEBVIEW_SEARCH_RESERVATION_INTERNATIONAL_TOUR_URL)))
        getParentBottomSheet()?.startActivity(intent)
    }

    private fun expandUserHints() {
        animateLayoutChange(userHintsAreaExpand, Transitions.createLongTransition(), exploreByTouchEnabled)
        userHintsAreaExpand.visibility = View.GONE
        userHintsBody.visibility = View.VISIBLE
        userHintsAreaCollapse.visibility = View.VISIBLE
        // Moves focus to the newly shown body text so that keyboard and accessibility users land
        // on the content they just expanded.
        expandedTextView.requestFocus()
    }

    private fun openPrivacyPolicy() {
        // The flag is set before the activity starts, so the next onResume under touch exploration
        // refocuses the privacy policy link.
        privacyPolicyFocusPending = true
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_PRIVACY_POLICY_URL))
        getParentBottomSheet()?.startActivity(intent)
    }

    private fun openSearchNotice() {
        searchNoticeFocusPending = true
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_RESERVATION_SEARCH_NOTICE))
        getParentBottomSheet()?.startActivity(intent)
        analytics.trackEvent(
            if (isFromTopFragment) R.string.analytics_home_reservation_search_int_assistance
            else R.string.analytics_my_trips_reservation_search_int_assistance
        )
    }

    /**
     * Pulls every collaborator from the application's service locator; these lateinit fields must
     * be set before any click or repository callback can reach them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serviceLocator = ANAApplication.getAppComponent(activity)
        analytics = serviceLocator.analytics
        messageTraceIdProvider = serviceLocator.messageTraceIdProvider
        reservationRepository = serviceLocator.reservationRepository
        treeSetUpdater = serviceLocator.treeSetUpdater
        nonMemberValidator = serviceLocator.nonMemberValidator
        liveDataUpdater = serviceLocator.liveDataUpdater
        timeSource = serviceLocator.timeSource
        mobileTicketRegistrationManager = serviceLocator.mobileTicketRegistrationManager
        sharedPreferences = SharedPreferencesProvider.getPreferences(requireActivity())
        isFromTopFragment = sharedPreferences.getBoolean("IS_FROM_TOP_FRAGMENT", true)
        pushDelegate = serviceLocator.pushDelegate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = InternationalReservationSearchBinding.inflate(inflater, container, false)
        bindViews(binding)
        setNumberLabelText()
        // The second hint message is shown only under a Japanese locale.
        userHintsSecondMessageArea.visibility = if (LocaleUtil.isJapaneseLocale()) View.VISIBLE else View.GONE
        restoreSavedNames()
        return binding.root
    }

    /**
     * Does nothing when the parent is not a ReservationSearchTabBottomSheetDialogFragment, because
     * the safe cast yields null.
     */
    private fun dismissParentSheet() {
        val bottomSheetDialogFragment = parentFragment as? ReservationSearchTabBottomSheetDialogFragment
        bottomSheetDialogFragment?.dismiss()
    }

    /**
     * Only a 6-character number or a 13-character number produces a page. For example, "ABC123"
     * selects radio group 0 and is sent as reservationNumber, while a 13-character value selects
     * group 1 and is sent as ticketNumber. Any other length starts nothing and leaves the sheet
     * open.
     */
    private fun openReservationWebView(number: String, lastName: String, firstName: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        val connectionKinds = when {
            number.length == 6 -> "&searchTarget:radioGroup=0&reservationNumber="
            number.length == 13 -> "&searchTarget:radioGroup=1&ticketNumber="
            else -> null
        }
        if (connectionKinds != null) {
            val params = connectionKinds + number +
                "&passengerFirstName=" + firstName +
                "&passengerLastName=" + lastName + "&STATIC=STATIC&SITE_ID=ANA_APP"
            // CONNECTION_KIND is whatever CountryCodeMapper.toAirportCode returns for the default
            // locale's country, and the search parameters are appended after it.
            intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_SEAMLESS_URL) + "&CONNECTION_KIND=" +
                CountryCodeMapper.toAirportCode(Locale.getDefault().country) + params)
            intent.putExtra("isUrlPasswordProtected", true)
            startActivity(intent)
            // The parent sheet is dismissed only after the web view has been started.
            dismissParentSheet()
        }
    }

    /**
     * The keys depend on the locale, so names saved under a Japanese locale and under any other
     * locale are kept apart; an unsaved key fills the field with an empty string.
     */
    private fun restoreSavedNames() {
        firstNameEditText.setText(
            sharedPreferences.getString(
                if (LocaleUtil.isJapaneseLocale()) "SEARCH_FIRST_NAME_INTERNATIONAL_JP"
                else "SEARCH_FIRST_NAME_INTERNATIONAL_EN",
                ""
            )
        )
        lastNameEditText.setText(
            sharedPreferences.getString(
                if (LocaleUtil.isJapaneseLocale()) "SEARCH_LAST_NAME_INTERNATIONAL_JP"
                else "SEARCH_LAST_NAME_INTERNATIONAL_EN",
                ""
            )
        )
    }

    /**
     * The label is built from four strings, and only the first and third are bold. For example,
     * with lengths of 4, 3, 5 and 3, the first span covers 0..4. After two appends the length is
     * 12, so the second span covers 12-5=7..12, and the last string is added unstyled after that.
     */
    private fun setNumberLabelText() {
        val nonMemberLabel = getString(R.string.non_member_reservation_number_label)
        val nonMemberDigitLabel = getString(R.string.non_member_reservation_number_disit_label)
        val nonMemberTicketLabel = getString(R.string.non_member_ticket_number_label)
        val nonMemberTicketDigitLabel = getString(R.string.non_member_ticket_number_disit_label)
        val builder = SpannableStringBuilder(nonMemberLabel)
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(nonMemberDigitLabel)
        builder.append(nonMemberTicketLabel)
        builder.setSpan(StyleSpan(Typeface.BOLD), builder.length - nonMemberTicketLabel.length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(nonMemberTicketDigitLabel)
        numberLabelTextView.text = builder
    }

    /**
     * All three fields are validated and styled on every call, so fixing one field clears its
     * error even while another field still fails. Each validator returns a string resource ID, or
     * null when the value is valid.
     */
    private fun validateInputs(number: String, firstName: String, lastName: String): Boolean {
        val reservationNumberErrorId = nonMemberValidator.validateNumber(number)
        val firstNameErrorId = nonMemberValidator.validateFirstNameAlphabetic(firstName)
        val lastNameErrorId = nonMemberValidator.validateLastNameAlphabetic(lastName)
        if (reservationNumberErrorId != null) {
            numberEditText.background = DrawableUtils.getDrawable(R.drawable.edit_text_error_background, context)
            numberErrorTextView.setText(reservationNumberErrorId)
            numberErrorTextView.visibility = View.VISIBLE
        } else {
            numberEditText.background = DrawableUtils.getDrawable(R.drawable.edit_text_background, context)
            numberErrorTextView.visibility = View.GONE
        }
        if (firstNameErrorId != null) {
            firstNameEditText.background = DrawableUtils.getDrawable(R.drawable.edit_text_error_background, context)
            firstNameErrorTextView.setText(firstNameErrorId)
            firstNameErrorTextView.visibility = View.VISIBLE
        } else {
            firstNameEditText.background = DrawableUtils.getDrawable(R.drawable.edit_text_background, context)
            firstNameErrorTextView.visibility = View.GONE
        }
        if (lastNameErrorId != null) {
            lastNameEditText.background = DrawableUtils.getDrawable(R.drawable.edit_text_error_background, context)
            lastNameErrorTextView.setText(lastNameErrorId)
            lastNameErrorTextView.visibility = View.VISIBLE
        } else {
            lastNameEditText.background = DrawableUtils.getDrawable(R.drawable.edit_text_background, context)
            lastNameErrorTextView.visibility = View.GONE
        }
        return reservationNumberErrorId != null || firstNameErrorId != null || lastNameErrorId != null
    }

    private fun fetchReservationDetails(number: String, lastName: String, firstName: String) {
        getParentBottomSheet()?.showLoadingSpinner()
        // The snapshot is taken before the request is sent, so it reflects the cached reservations
        // as they were before this search changes them.
        internationalReservations = SortedReservationSegmentTreeSet.getInstance().convertToReservationList().filter {
            it.isInternational
        }
        when {
            number.length == 6 -> {
                reservationRepository.fetchInternationalReservationDetailsByLocator(
                    InternationalReservationRequests.InternationalReservationByLocatorRequest(
                        number,
                        lastName,
                        firstName,
                        messageTraceIdProvider.pnrByLocator()
                    )
                )
                reservationRepository.removeSegmentIdentifierByLocator(number)
            }
            number.length == 13 -> {
                reservationRepository.fetchInternationalReservationDetailsByTicket(
                    InternationalReservationRequests.InternationalReservationByTicketRequest(
                        number,
                        lastName,
                        firstName,
                        messageTraceIdProvider.pnrByTicket()
                    )
                )
                reservationRepository.removeSegmentIdentifierByTicket(number)
            }
        }
    }

    /**
     * Compares the names against only the first international segment, in the tree set's list
     * order. For example, with a stored name of TARO YAMADA, the input "taro " becomes "TARO" in
     * didClickSearchButton and matches. When no international segment is cached, it returns true,
     * so a first search never shows the mismatch sheet.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun isPaxMatchingInternationalSegment(paxFirstName: String, paxLastName: String): Boolean {
        var reservationSegment: ReservationSegment? = null
        val segmentList = SortedReservationSegmentTreeSet.getInstance().list
        for (segment in segmentList) {
            if (segment.parentReservation.isInternational) {
                reservationSegment = segment
                break
            }
        }
        return reservationSegment?.let {
            it.parentReservation.paxFirstName == paxFirstName && it.parentReservation.paxLastName == paxLastName
        } ?: true
    }

    /**
     * When the fetched passenger differs from the cached one, the old international segments are
     * first reported to the push registrar, while they are still in the tree set, and then removed
     * and the cache is stored. Afterwards the fetched reservation is synced, merged and stored
     * again, and the live data events tell observers to reset their views, re-enable buttons and
     * dismiss.
     */
    override fun onFetchSuccess(reservation: Reservation, domesticSearchType: DomesticSearchTypeForNonMemberEnum) {
        getParentBottomSheet()?.hideLoadingSpinner()
        val paxFirstName = reservation.paxFirstName
        val paxLastName = reservation.paxLastName
        if (!isPaxMatchingInternationalSegment(paxFirstName, paxLastName)) {
            val segments = SortedReservationSegmentTreeSet.getInstance().list
            val eligibleSegments = segments.filter { segment ->
                segment.parentReservation.isInternational && pushDelegate.isEligibleSegment(segment)
            }
            pushDelegate.sendDeviceInfoForSegments(eligibleSegments, false)
            treeSetUpdater.removeInternational()
            reservationRepository.storeRetrievedReservationsInCache()
        }
        pushDelegate.syncUpdatedReservation(reservation, internationalReservations, activity)
        treeSetUpdater.updateReservation(reservation)
        reservationRepository.storeRetrievedReservationsInCache()
        liveDataUpdater.postReservationEvent(LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW)
        liveDataUpdater.postButtonsEnabled()
        liveDataUpdater.postDismissRequested()
        mobileTicketRegistrationManager.updateMobileTicketViewModel(reservation, timeSource, activity)
        dismissParentSheet()
    }

    /**
     * Each exception type maps to one message, and anything unrecognised gets the generic
     * refresh-failure text. No toast is shown when the fragment is no longer attached to an
     * activity.
     */
    override fun onFetchFailure(t: Throwable, fromDeepLink: Boolean) {
        getParentBottomSheet()?.hideLoadingSpinner()
        val currentActivity: FragmentActivity? = activity
        if (currentActivity != null) {
            val messageId = when (t) {
                is UnknownHostException -> R.string.no_network_connection
                is NotShowingPNRException -> R.string.you_have_no_reservations
                is NoFeeRefundException -> R.string.international_reservation_no_fee_refund_requested
                else -> R.string.international_reservation_refresh_failure
            }
            CustomToast(currentActivity, messageId, Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Touch exploration is checked again on each resume because the user may have changed the
        // setting while a web page was open.
        val accessibilityManager = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        exploreByTouchEnabled = accessibilityManager.isTouchExplorationEnabled
        if (exploreByTouchEnabled) {
            scheduleAccessibilityFocus()
        }
    }

    /**
     * The focus move is posted one second later on the main looper rather than done at once.
     */
    private fun scheduleAccessibilityFocus() {
        Handler(Looper.getMainLooper()).postDelayed({
            moveAccessibilityFocus()
        }, 1000)
    }

    /**
     * Handles at most one pending link per call, with the search notice checked first. Each flag
     * is cleared when it is used, so focus is restored only once per visit to the page.
     */
    private fun moveAccessibilityFocus() {
        when {
            searchNoticeFocusPending -> {
                searchNoticeFocusPending = false
                searchNoticeTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
            privacyPolicyFocusPending -> {
                privacyPolicyFocusPending = false
                privacyPolicyLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    /**
     * Uses the same locale-dependent keys that restoreSavedNames reads, and it stores the
     * uppercased names. Each name is written in its own asynchronous apply().
     */
    private fun saveSearchNames(lastName: String, firstName: String) {
        sharedPreferences.edit().putString(
            if (LocaleUtil.isJapaneseLocale()) "SEARCH_FIRST_NAME_INTERNATIONAL_JP" else "SEARCH_FIRST_NAME_INTERNATIONAL_EN",
            firstName
        ).apply()
        sharedPreferences.edit().putString(
            if (LocaleUtil.isJapaneseLocale()) "SEARCH_LAST_NAME_INTERNATIONAL_JP" else "SEARCH_LAST_NAME_INTERNATIONAL_EN",
            lastName
        ).apply()
    }

    /**
     * The same cast as dismissParentSheet, returning null when this fragment is hosted by any
     * other parent.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun getParentBottomSheet(): ReservationSearchTabBottomSheetDialogFragment? {
        return parentFragment as? ReservationSearchTabBottomSheetDialogFragment
    }

    /**
     * Under touch exploration the change is applied without an animation.
     */
    open fun animateLayoutChange(view: LinearLayout, autoTransition: AutoTransition, exploreByTouchEnabledFlag: Boolean) {
        if (!exploreByTouchEnabledFlag) {
            TransitionManager.beginDelayedTransition(view, autoTransition)
        }
    }

    /**
     * Must be called before any method that reads a view field. The listeners are attached here,
     * so the views do nothing when clicked until this has run.
     */
    fun bindViews(binding: InternationalReservationSearchBinding) {
        numberLabelTextView = binding.internationalReservationSearchNumberLabel
        numberEditText = binding.internationalReservationSearchNumber
        numberErrorTextView = binding.internationalReservationSearchNumberError
        firstNameEditText = binding.internationalReservationSearchFirstName
        firstNameErrorTextView = binding.internationalReservationSearchFirstNameError
        lastNameEditText = binding.internationalReservationSearchLastName
        lastNameErrorTextView = binding.internationalReservationSearchLastNameError
        userHintsArea = binding.internationalReservationSearchUserHintsArea
        userHintsAreaExpand = binding.expand.expandLayout
        userHintsAreaCollapse = binding.collapse.collapseLayout
        userHintsBody = binding.internationalReservationSearchUserHintsBody
        userHintsSecondMessageArea = binding.internationalReservationSearchUserHintsSecondMessageArea
        searchNoticeTextView = binding.nonMemberReservationSearchNotice
        privacyPolicyLayout = binding.internationalReservationSearchAnaPrivacyPolicy
        expandedTextView = binding.internationalReservationExpandedText
        searchButton = binding.internationalReservationSearchSearchButton
        userHintsDetailsMore = binding.detailsMore.detailsMoreLayout

        searchNoticeTextView.setOnClickListener { onSearchNoticeClick(it) }
        searchButton.setOnClickListener { onSearchButtonClick(it) }
        privacyPolicyLayout.setOnClickListener { onPrivacyPolicyClick(it) }
        userHintsDetailsMore.setOnClickListener { onDetailsMoreClick(it) }
        userHintsAreaExpand.setOnClickListener { onExpandClick(it) }
        userHintsAreaCollapse.setOnClickListener { onCollapseClick(it) }

    }

    /**
     * Both callbacks are stored as serializable runnables that capture this fragment and the
     * already-normalised inputs. "FETCH_RESERVATION" only sends the request, without saving names
     * or tracking analytics, while "DISPLAY_ON_ANOTHER_SCREEN" opens the booking web view.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun createAnotherPassengerSheet(number: String, firstName: String, lastName: String): AnotherPassengerBottomSheetFragment {
        val anotherPassengerBottomSheetFragment = AnotherPassengerBottomSheetFragment()
        val args = Bundle()
        args.putSerializable("FETCH_RESERVATION", object : RunnableSerializable {
            override fun run() {
                fetchReservationDetails(number, lastName, firstName)
            }
        })
        args.putSerializable("DISPLAY_ON_ANOTHER_SCREEN", object : RunnableSerializable {
            override fun run() {
                openReservationWebView(number, lastName, firstName)
            }
        })
        anotherPassengerBottomSheetFragment.arguments = args
        return anotherPassengerBottomSheetFragment
    }
}
