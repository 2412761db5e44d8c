/*
 * Declares a source that exposes an observer for recommend LiveData events and loads, reloads or
 * resets recommendations and hides the indicator.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.lifecycle.Observer
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider

/**
 * 各LiveDataオブジェクトの値のセットを行う
 *
 */
interface TopLiveDataSource {
    val observer: Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.RecommendLiveDataEnum>>
    fun loadRecommendList()
    fun reloadRecommend()
    fun hideIndicatorIfNeeded()
    fun reset()
}
