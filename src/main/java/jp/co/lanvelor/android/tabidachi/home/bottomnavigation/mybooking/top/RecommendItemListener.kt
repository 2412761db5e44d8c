/*
 * Declares the callback that reports a tapped recommendation item together with its list position.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem

/**
 * おすすめコンテンツのリスナー
 */
interface RecommendItemListener {
    fun onItemClick(recommendItem: RecommendItem, position: Int)
}
