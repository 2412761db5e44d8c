package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.lifecycle.Observer
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider

/**
 * Contract for the booking section of the top screen.
 */
interface TopReservationArea {
    fun observeUserLogin(): Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    fun observeReservationState(): Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.ReservationLiveDataEnum>>
    /**
     * Without an argument, the current reservation display is kept rather than reset.
     */
    fun handleTopReservationArea(resetsReservationDisplay: Boolean = false)
    fun clearReservations()
    fun isReservationListVisible(): Boolean
    /**
     * A null count is accepted.
     */
    fun setItemCount(itemCount: Int?)
    fun hideReservations()
    fun refreshScreen()
    fun observeAmcInfo(): Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    fun observeLoginState(): Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    fun observeRegistration(): Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    fun observeCount(): Observer<LiveDataProvider.LiveDataEvent<Boolean>>
}
