/*
 * Describes a reservation list area that supplies six LiveData observers to its host, five
 * carrying a Boolean and one the reservation update state. It also exposes calls for loading
 * state, refresh, item count and display updates.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.lifecycle.Observer
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider

interface TopReservationArea {
    val reloadObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    val refreshObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    val resetObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    val loadingDoneObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    val loadingStartObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean>>
    val updateStatusObserver: Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.ReservationLiveDataEnum>>
    fun showLastUpdatedTime()
    fun onPullToRefresh()
    fun updateItemCount(itemCount: Int?)
    fun isLoading(): Boolean
    fun loadReservations()
    /**
     * resetsReservationDisplay defaults to false when the argument is omitted.
     */
    fun updateDisplay(resetsReservationDisplay: Boolean = false)
}
