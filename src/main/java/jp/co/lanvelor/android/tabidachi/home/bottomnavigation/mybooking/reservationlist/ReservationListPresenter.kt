/*
 * Sets the contract between the reservation list view holder and its presenter. In onCreate the
 * view holder subscribes the Observer fields to LiveDataProvider streams. Lifecycle callbacks,
 * pull-to-refresh, button taps and a tick drive the functions.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

import androidx.lifecycle.Observer
import `in`.srain.cube.views.ptr.PtrFrameLayout
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider

interface ReservationListPresenter {

    val loadingObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    val lastUpdateObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    val refreshEnabledObserver: Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.ReservationLiveDataEnum>>

    val nonMemberObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    val dataChangedObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    val scrollToCardObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    val reservationAreaObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    fun onScreenResumed()

    /**
     * The pull-to-refresh handler calls this, passing its frame through unchanged.
     */
    fun onRefreshBegin(frame: PtrFrameLayout?)

    fun onOneSecondTick()

    /**
     * The default is true, so the load-reservation button calls this with no argument; pass false
     * when retrieval starts anywhere else.
     */
    fun retrieveAllReservations(isFromLoadReservationButton: Boolean = true)

    fun reloadReservations()

    fun hideAddReservationButton()

    fun initializeReservationState()
}
