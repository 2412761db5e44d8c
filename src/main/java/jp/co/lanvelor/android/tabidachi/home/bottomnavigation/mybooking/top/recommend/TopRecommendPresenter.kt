/*
 * Drives the recommend area through TopRecommendAreaView. The observer reacts to recommend events
 * by toggling loading and then showing categories, items or an error. loadRecommendList,
 * showCategories and showSeeAllItems read the recommend repository and push the results to the
 * view. reloadRecommend records an analytics event and hands the delegate a search configuration
 * built by the repository. The observer lambda reads recommendState only when it runs, so
 * declaring that field after the observer works once construction has finished.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import androidx.lifecycle.Observer
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.DisplayNamed
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.MyBookingTopDependencies
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopLiveDataSource
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaView

internal class TopRecommendPresenter(
    private val viewHolder: TopRecommendAreaView,
    private val topGlobalClasses: MyBookingTopDependencies
): TopLiveDataSource {

    override val observer: Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.RecommendLiveDataEnum>> =
        Observer { event ->
            when(event.consume()){
                LiveDataProvider.RecommendLiveDataEnum.UPDATE_RECOMMEND_AREA -> {
                    viewHolder.hideLoading()
                    loadRecommendList()
                }
                LiveDataProvider.RecommendLiveDataEnum.DISPLAY_INDICATOR -> {
                    viewHolder.showLoading()
                }
                LiveDataProvider.RecommendLiveDataEnum.HIDE_INDICATOR -> {
                    viewHolder.hideLoading()
                }
                LiveDataProvider.RecommendLiveDataEnum.DISPLAY_RELOAD_BUTTON -> {
                    viewHolder.hideLoading()
                    // Unlike loadRecommendList, this case shows the keyword prompt and the
                    // categories but never loads items. A null category list gives the reload
                    // error instead.
                    val nonNullSelectCategoryList = recommendState.loadDisplayItems()
                    if (nonNullSelectCategoryList != null){
                        viewHolder.showKeywordPrompt()
                        showCategories(nonNullSelectCategoryList)
                    } else {
                        viewHolder.showReloadError()
                    }
                }
                else -> {}
            }
        }

    private val recommendState = topGlobalClasses.recommendRepository

    /**
     * A null category list means the data is unavailable, so only the reload error is shown.
     * Otherwise the category text is set first, then the items.
     */
    override fun loadRecommendList() {
        val selectCategoryList = recommendState.loadDisplayItems()
        if (selectCategoryList != null) {
            showCategories(selectCategoryList)
            showSeeAllItems()
        } else {
            viewHolder.showReloadError()
        }
    }

    /**
     * Clearing the repository flag means hideIndicatorIfNeeded will not show the popup again until
     * the flag is set.
     */
    override fun reset() {
        recommendState.setShouldDisplayCategoryPopup(false)
        viewHolder.hidePopup()
    }

    override fun reloadRecommend(){
        topGlobalClasses.analytics.trackEvent(R.string.analytics_home_recommend_reload)
        val searchConfiguration = recommendState.createSearchConfiguration()
        topGlobalClasses.recommendDelegate.update(searchConfiguration)
    }

    /**
     * Shows the popup only when the repository flag is set. It never changes the loading
     * indicator.
     */
    override fun hideIndicatorIfNeeded() {
        if (recommendState.shouldDisplayCategoryPopup()) {
            viewHolder.showPopup()
        }
    }

    fun showSeeAllItems(){
        val recommendItemList = recommendState.loadRecommendItems()
        if (recommendItemList != null){
            // Caps the list at ten, e.g. 25 items shows the first 10, and a shorter list is kept
            // whole. A null list shows the keyword prompt, while an empty one shows the reload
            // error.
            val seeAllItems = recommendItemList.take(10)
            if (recommendItemList.size != 0){
                viewHolder.setRecommendItems(seeAllItems)
                viewHolder.showRecommendList()
            } else {
                viewHolder.showReloadError()
            }
        } else {
            viewHolder.showKeywordPrompt()
        }
    }

    fun showCategories(nonNullSelectCategoryList:List<DisplayNamed>){
        // An empty selection shows the unselected-category state instead of blank category text.
        if (nonNullSelectCategoryList.isEmpty()){
            viewHolder.showUnselectedCategory()
        } else {
            viewHolder.setCategoryText(nonNullSelectCategoryList)
        }
    }
}
