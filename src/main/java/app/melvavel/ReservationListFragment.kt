/*
 * Builds a reservation list screen from a coordinator, a set of click listeners and a view holder
 * that share one inflated binding. onCreate must run first: it creates the
 * ReservationListGlobalClasses coordinator and takes the delegates and the LiveDataPoster from it
 * and the service locator. onCreateView then wires the listeners and the coordinator into a
 * ReservationListViewHolder, calls setUp on it, and ties it to the view lifecycle. Refresh
 * requests only post a progress signal, and segment flag and change callbacks do nothing here.
 */
package app.melvavel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import databinding.FragmentReservationListBinding as ReservationListFragmentBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationListViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.mybooking.MyBookingCheckinHelper
import jp.co.lanvelor.android.tabidachi.push.AppFlag
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.LoginActivity

open class ReservationListFragment : ReservationBaseFragment() {
    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reservationListViewHolder: ReservationListViewHolder
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster

    override lateinit var reservationBaseDelegate: ReservationBaseDelegate
    lateinit var reservationListGlobalClasses: ReservationListGlobalClasses
    override lateinit var galdeVanDelegate: MyBookingCheckinHelper
    override var homeActivity: HomeActivity? = null
    /**
     * Starts false and this class never changes it, so isHomeScreen, and the ready flag copied
     * from it in onCreate, stay false.
     */
    private var cardListEnabled: Boolean = false

    /**
     * Records the analytics tap before launching LoginActivity, using the hosting activity as the
     * Intent context.
     */
    private val loginListener = object : LoginButtonClickListener {
        override fun onLoginButtonClick() {
            analytics.sendTap(R.string.analytics_my_trips_login)
            val intent = Intent(this@ReservationListFragment.activity, LoginActivity::class.java)
            this@ReservationListFragment.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be built before the next lines, which read both delegates from it.
        reservationListGlobalClasses = ReservationListGlobalClasses(
            serviceLocator,
            this
        )
        reservationBaseDelegate = reservationListGlobalClasses.reservationBaseDelegate
        galdeVanDelegate = reservationListGlobalClasses.myBookingDelegate
        // The safe cast leaves homeActivity null, instead of throwing, when the host is some other
        // activity.
        homeActivity = activity as? HomeActivity

        reservationListGlobalClasses.domesticSeamlessWebViewStarter = domesticSeamlessWebViewStarter
        reservationListGlobalClasses.internationalSeamlessWebViewStarter = internationalSeamlessWebViewStarter
        // Copies the flag once at creation, so a later change to isHomeScreen does not reach the
        // coordinator.
        reservationListGlobalClasses.ready = isHomeScreen

        liveDataUpdater = serviceLocator.liveDataUpdater
    }

    @VisibleForTesting
    fun createListeners(): ReservationListFragmentListeners {
        // Arguments are positional: the three nulls fill the nullable security gate waiting time,
        // card delete and airport access slots, so reordering the constructor breaks this call
        // silently only where the types match.
        val cardListeners = ReservationSegmentCardListeners(
            domesticPassengerGuideListener,
            internationalBoardingTimelineListener,
            onDomesticMostImportantActionAreaClickListener,
            onInternationalMostImportantActionAreaClickListener,
            null,
            transitListener,
            cardMenuListener,
            null,
            null
        )
        return ReservationListFragmentListeners(
            reservationAddSearchListener,
            cardListeners,
            loginListener
        )
    }

    @VisibleForTesting
    fun createViewHolder(
        binding: ReservationListFragmentBinding,
        globalClasses: ReservationListGlobalClasses,
        reservationListFragmentListeners: ReservationListFragmentListeners
    ): ReservationListViewHolder {
        return ReservationListViewHolder(binding, globalClasses, reservationListFragmentListeners)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ReservationListFragmentBinding.inflate(inflater, container, false)
        val listeners = createListeners()

        // Relies on onCreate having set reservationListGlobalClasses, or this throws.
        reservationListViewHolder = createViewHolder(binding, reservationListGlobalClasses, listeners)
        reservationListViewHolder.setUp()
        // The holder observes the view's lifecycle, so it is dropped with the view, and receives
        // its events only after setUp has run.
        viewLifecycleOwner.lifecycle.addObserver(reservationListViewHolder)

        return binding.root
    }

    @VisibleForTesting
    fun requireLifecycle(): Lifecycle {
        // Returns the fragment's own lifecycle, not viewLifecycleOwner's, which is the one the
        // holder observes.
        return lifecycle
    }

    override fun refreshSegmentList() {
        // Fetches nothing itself; it only posts the progress-visible event through the poster
        // taken in onCreate.
        liveDataUpdater.postProgressVisible()
    }

    override val isHomeScreen: Boolean
        get() = cardListEnabled

    /**
     * No-op overrides: this screen ignores segment flags and segment change notifications.
     */
    override fun handleSegmentFlag(reservationSegment: ReservationSegment, appFlag: AppFlag?) {}
    override fun onSegmentsChanged() {}
}
