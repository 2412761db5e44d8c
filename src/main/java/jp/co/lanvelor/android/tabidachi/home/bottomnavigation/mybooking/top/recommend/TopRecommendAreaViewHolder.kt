/*
 * Drives the recommendation strip on the booking top screen as the view half of a presenter pair.
 * It builds a TopRecommendPresenter with itself as the view and forwards user actions to it. The
 * presenter calls back into the show, hide and set methods to switch the strip between loading,
 * list, keyword-prompt and reload-error states. Data arrives through
 * LiveDataProvider.recommendLiveData, which is observed only once this holder is registered as a
 * lifecycle observer and its onCreate runs. refresh attaches click handlers and asks the presenter
 * to load, but outside a Japanese locale it hides the area and loads nothing.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopRecommendBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.DisplayNamed
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.MyBookingTopDependencies
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopLiveDataSource
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaListeners
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaView
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class TopRecommendAreaViewHolder(
    binding: TopRecommendBinding,
    topGlobalClasses: MyBookingTopDependencies,
    private val topRecommendAreaListeners: TopRecommendAreaListeners
) : TopRecommendAreaView, DefaultLifecycleObserver {

    /**
     * Created during construction with a reference to this holder, so the presenter can call the
     * view methods below.
     */
    private val controller: TopLiveDataSource = TopRecommendPresenter(this, topGlobalClasses)
    private val alphaLayout: RelativeLayout = binding.topRecommendAreaLayoutForAlpha
    val recommendArea: RelativeLayout = binding.topRecommendArea
    private val recyclerView: RecyclerView = binding.topRecommendRecyclerView
    private val categoryTextView: TextView = binding.topRecommendCategoryTextView
    private val loadingSpinnerView: RelativeLayout = binding.topRecommendLoadingSpinnerView.container
    private val categorySeeAllButton: TextView = binding.topRecommendCategorySeeAllButton
    private val categoryReselectButton: View = binding.topRecommendCategoryReselectButton
    private val reloadButton: TextView = binding.topRecommendReloadButton
    private val pleaseChangeKeywordTextLabel: TextView = binding.topRecommendPleaseChangeRecommendKeywordTextLabel
    private val notFoundTextLabel: TextView = binding.topRecommendNotFoundTextLabel
    private val popupFrameLayout: FrameLayout = binding.topRecommendPopupFrameLayout
    private val popupAndCloseButtonArea: LinearLayout = binding.topRecommendPopupAndCloseButtonArea
    private val favoriteListButton: TextView = binding.topRecommendFavoriteListButton
    /**
     * Context from the binding root, used for the layout manager, the adapter and string lookups.
     */
    private val context: Context = binding.root.context

    fun refresh() {
        // Calling refresh repeatedly does not stack handlers, because setOnClickListener replaces
        // any earlier listener on each view.
        setClickListeners()
        if (LocaleUtil.isJapaneseLocale()) {
            recommendArea.visibility = View.VISIBLE
            controller.loadRecommendList()
            controller.hideIndicatorIfNeeded()
        } else {
            recommendArea.visibility = View.GONE
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setClickListeners() {
        categorySeeAllButton.setOnClickListener {
            topRecommendAreaListeners.onSeeAllButtonClickListener.onClicked()
        }
        categoryReselectButton.setOnClickListener {
            topRecommendAreaListeners.onReselectButtonClickListener.onClicked()
        }
        reloadButton.setOnClickListener {
            controller.reloadRecommend()
        }
        // Tapping the popup area with its close button asks the presenter to reset its state.
        popupAndCloseButtonArea.setOnClickListener {
            controller.reset()
        }
        favoriteListButton.setOnClickListener {
            topRecommendAreaListeners.onFavoriteListButtonClickListener.onClicked()
        }
    }

    /**
     * showReloadError, showRecommendList and showKeywordPrompt each set the same five views, so
     * whichever ran last fully decides whether the list, the keyword prompt or the not-found label
     * with reload is visible.
     */
    override fun showReloadError() {
        reloadButton.visibility = View.VISIBLE
        notFoundTextLabel.visibility = View.VISIBLE
        pleaseChangeKeywordTextLabel.visibility = View.GONE
        recyclerView.visibility = View.GONE
        categorySeeAllButton.visibility = View.GONE
    }

    override fun hidePopup() {
        popupFrameLayout.visibility = View.GONE
    }

    override fun showPopup() {
        popupFrameLayout.visibility = View.VISIBLE
    }

    override fun showLoading() {
        loadingSpinnerView.visibility = View.VISIBLE
        // Dims the content to 65% opacity while the spinner shows; hideLoading restores full
        // opacity.
        alphaLayout.alpha = 0.65F
    }

    override fun hideLoading() {
        loadingSpinnerView.visibility = View.GONE
        alphaLayout.alpha = 1F
    }

    override fun showRecommendList() {
        recyclerView.visibility = View.VISIBLE
        categorySeeAllButton.visibility = View.VISIBLE
        reloadButton.visibility = View.GONE
        notFoundTextLabel.visibility = View.GONE
        pleaseChangeKeywordTextLabel.visibility = View.GONE
    }

    override fun showKeywordPrompt() {
        pleaseChangeKeywordTextLabel.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        reloadButton.visibility = View.GONE
        notFoundTextLabel.visibility = View.GONE
        categorySeeAllButton.visibility = View.GONE
    }

    override fun showUnselectedCategory() {
        categoryTextView.setText(R.string.top_recommend_unselect)
    }

    override fun setRecommendItems(recommendItemList: List<RecommendItem>) {
        // The first call creates the horizontal layout manager and the adapter; later calls reuse
        // the adapter and swap in the new list.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val recommendAdapter = RecommendAdapter(context, recommendItemList, topRecommendAreaListeners.onRecommendItemClickListener)
            recyclerView.adapter = recommendAdapter
        } else {
            // Safe cast in practice: this class only ever assigns a RecommendAdapter.
            val adapter = recyclerView.adapter as RecommendAdapter
            adapter.recommendItemList = recommendItemList
            // Notifies from position 0 over the new list's length, e.g. a 4-item list refreshes
            // positions 0 to 3.
            adapter.notifyItemRangeChanged(0, adapter.recommendItemList.size)
            recyclerView.adapter = adapter
        }
    }

    override fun setCategoryText(selectCategoryAndAreaList: List<DisplayNamed>) {
        // Each DisplayNamed supplies a string resource id, resolved here to its localized name.
        val list = selectCategoryAndAreaList.map {
            context.getString(it.displayNameResourceId)
        }
        categoryTextView.text = joinCategoryNames(list)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The observer is bound to the owner's lifecycle, so LiveData delivers updates only while
        // the owner is active and drops the observer when it is destroyed.
        LiveDataProvider.recommendLiveData.observe(owner, controller.observer)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun joinCategoryNames(selectCategoryList: List<String>): String {
        // Names are joined with the ideographic comma, e.g. ["A", "B"] gives "A、B"; an empty
        // selection gives an empty string.
        return if (selectCategoryList.isNotEmpty())
            selectCategoryList.joinToString("、")
        else ""
    }
}
