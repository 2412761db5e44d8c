/*
 * A cacheable pair of chosen recommendation categories and an optional area. As a data class, its
 * equality compares the list contents and the area.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendCategoryEnum

data class RecommendSelectedCategoryAndAreaInfo(
        var selectedCategoryList: MutableList<TopRecommendCategoryEnum>,
        var selectedArea: TopRecommendAreaEnum?
)
