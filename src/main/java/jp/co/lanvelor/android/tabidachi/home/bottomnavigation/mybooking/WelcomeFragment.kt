/*
 * Builds the welcome screen of the My Booking tab. onCreate pulls the analytics tracker,
 * preferences and reservation repository from the application's service locator. onCreateView then
 * inflates the layout, binds views and click handlers with ButterKnife, clears the repository's
 * deleted segment identifiers, and shows or hides the corona information card from a stored flag.
 * Each click handler records an analytics event and then opens the search sheet, an activity or a
 * web page. The lateinit fields are set only when an activity is attached in onCreate, so
 * onCreateView and the handlers depend on that step having run first.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.ebook.EBookActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.session.LoginActivity
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

open class WelcomeFragment : Fragment() {

    @BindView(R.id.corona_information)
    lateinit var coronaInformationArea: CardView

    private lateinit var analytics: AnalyticsTracker
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var reservationRepository: ReservationRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            val serviceLocator = ANAApplication.getServiceLocator(activity)
            analytics = serviceLocator.analytics
            serviceLocator.session
            this.sharedPreferences = SharedPreferencesProvider.getPreferences(activity)
            serviceLocator.firebaseAnalytics
            this.reservationRepository = serviceLocator.reservationRepository
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.welcome, container, false)
        ButterKnife.bind(this, view)

        // Clear deleted segment identifiers when showing the "My Booking" top page.
        reservationRepository.clearDeletedSegmentsIdentifierList()

        // The flag defaults to true, so the card stays visible until the close handler stores
        // false under this same versioned key.
        val shouldShowRobustnessPromise = sharedPreferences.getBoolean("SHOULD_SHOW_CORONA_INFORMATION_4_3_13", true)
        coronaInformationArea.visibility = if (shouldShowRobustnessPromise) View.VISIBLE else View.GONE

        return view
    }

    /**
     * 予約検索シートを生成する
     */
    open fun createReservationSearchSheet(): ReservationSearchTabBottomSheetDialogFragment {
        // Open so a subclass can return a different sheet. The search click always obtains its
        // sheet through this method.
        return ReservationSearchTabBottomSheetDialogFragment()
    }

    @OnClick(R.id.welcome_search_reservation_button)
    fun didClickSearchReservation() {
        // Each click builds a new instance and shows it on the child fragment manager with no tag.
        createReservationSearchSheet().show(childFragmentManager, null)
        // Here the event is tracked after the sheet is shown, while the other handlers track
        // before launching.
        analytics.trackEvent(R.string.analytics_my_booking_reservation_search)
    }

    @OnClick(R.id.welcome_login_button)
    fun didClickLoginButton() {
        analytics.trackEvent(R.string.analytics_login_my_booking)
        startActivity(Intent(activity, LoginActivity::class.java))
    }

    @OnClick(R.id.e_book_button)
    fun didClickEBookButton() {
        analytics.trackEvent(R.string.analytics_e_book_my_booking)
        startActivity(Intent(activity, EBookActivity::class.java))
    }

    @OnClick(R.id.join_ana_mileage_club_label)
    fun didClickJoinANAMileageClubLabel() {
        analytics.trackEvent(R.string.analytics_my_booking_join_mileage_club)
        val intent = Intent(activity, WebViewActivity::class.java)
        // The page address comes from a string resource, resolved here and passed under the "url"
        // extra key.
        intent.putExtra("url", getString(R.string.WEBVIEW_JOIN_MILEAGE_CLUB_URL))
        startActivity(intent)
    }

    @OnClick(R.id.corona_information_link)
    fun didClickCoronaInformationLink() {
        analytics.trackEvent(R.string.analytics_my_booking_ana_care_promise)
        // The event is tracked even when the fragment is detached, but the web page is launched
        // only while an activity is present.
        activity?.let { activity ->
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", getString(R.string.WEBVIEW_CORONA_INFORMATION))
            startActivity(intent)
        }
    }

    @OnClick(R.id.corona_information_close)
    fun didClickCoronaInformationCloseButton() {
        analytics.trackEvent(R.string.analytics_my_booking_ana_care_promise_close)
        // The card is hidden at once, without waiting for the preference write below.
        coronaInformationArea.visibility = View.GONE
        // Stores false under the key read in onCreateView, so the card stays hidden on later
        // visits. Each edit is applied asynchronously.
        sharedPreferences.edit().putBoolean("SHOULD_SHOW_CORONA_INFORMATION_4_3_13", false).apply()
        // The older keys are removed only to clear storage, since onCreateView reads just the
        // 4_3_13 key.
        sharedPreferences.edit().remove("SHOULD_SHOW_CORONA_INFORMATION").apply()
        sharedPreferences.edit().remove("SHOULD_SHOW_CORONA_INFORMATION_4_3_12").apply()
    }
}
