/*
 * Bundles four click callbacks for the recommend area: the item click uses RecommendItemListener,
 * and the other three use RefreshListener.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

data class TopRecommendAreaListeners(
    val onSeeAllButtonClickListener: RefreshListener,
    val onReselectButtonClickListener: RefreshListener,
    val onRecommendItemClickListener: RecommendItemListener,
    val onFavoriteListButtonClickListener: RefreshListener,
)
