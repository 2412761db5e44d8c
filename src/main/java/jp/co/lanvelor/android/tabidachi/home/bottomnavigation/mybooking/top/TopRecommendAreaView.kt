package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem

/**
 * The recommend area of the top page as its presenter drives it (TopRecommendAreaViewHolder).
 */
interface TopRecommendAreaView {
    fun showReloadError()
    fun hidePopup()
    fun showPopup()
    fun showLoading()
    fun hideLoading()
    fun showRecommendList()
    fun showKeywordPrompt()
    fun showUnselectedCategory()
    fun setRecommendItems(recommendItemList: List<RecommendItem>)
    fun setCategoryText(selectCategoryAndAreaList: List<DisplayNamed>)
}
