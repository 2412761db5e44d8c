/*
 * Describes a toolbar area that supplies an observer for toolbar LiveData events and offers a
 * refresh call to its host.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.lifecycle.Observer
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider

interface TopToolBarArea {
    fun noticeObserver(): Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.TopToolBarLiveDataEnum>>
    fun refresh()
}
