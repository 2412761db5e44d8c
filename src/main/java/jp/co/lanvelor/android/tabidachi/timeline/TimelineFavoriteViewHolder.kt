/*
 * Binds one favorite-category row of the timeline: a heading, a horizontal list of favorite items,
 * a see-all button and a left/right arrow page indicator. bindFavoriteItems does most of the work.
 * It installs a horizontal layout manager and the adapter, attaches the page indicator, shows or
 * hides the arrows by list size, and then calls setupPageScrollListener so the arrow images and
 * content descriptions follow the scroll position. The current scroll listener is kept in a field,
 * so binding a recycled holder again replaces its listener instead of adding another one.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.TimelineFavoriteCategoryAndItemListBinding
import app.checkin.flight.AccessibilityHelper

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.ScrollArrowClickListener

open class TimelineFavoriteViewHolder(binding: TimelineFavoriteCategoryAndItemListBinding) : RecyclerView.ViewHolder(binding.root) {
    private var context = binding.root.context
    private var categoryTextView = binding.categoryTextView
    private var itemRecyclerView = binding.recyclerView
    private var seeAllButton = binding.seeAllTextView
    private val pageIndicatorArea = binding.pageIndicator.container
    private var pageIndicator = binding.pageIndicator.pageIndicator
    var leftPageIndicatorArea = binding.pageIndicator.leftPageIndicatorArea
    var rightPageIndicatorArea = binding.pageIndicator.rightPageIndicatorArea
    var leftPageIndicatorImage = binding.pageIndicator.leftPageIndicatorImage
    var rightPageIndicatorImage = binding.pageIndicator.rightPageIndicatorImage
    /**
     * Holds the listener that setupPageScrollListener added last, so that it can be removed before
     * a new one is added. It is null until the first call.
     */
    private var pageScrollListener: RecyclerView.OnScrollListener? = null

    fun bindCategory(
        category: TimelineFavoriteCategoryEnum
    ) {
        // UNCATEGORIZED only hides the heading. Its text is still set on the next line, so the
        // view keeps a valid string if it is shown again later.
        categoryTextView.visibility = if (category == TimelineFavoriteCategoryEnum.UNCATEGORIZED) {
            View.GONE
        } else {
            View.VISIBLE
        }
        categoryTextView.text = context.getString(category.resourceId)
        AccessibilityHelper.setHeading(categoryTextView)
        AccessibilityHelper.setHeading(seeAllButton)
    }

    fun showPageIndicator(reservationItemListSize: Int) {
        pageIndicatorArea.visibility = View.VISIBLE
        // The left and right listeners take the same arguments except the third one, which is true
        // for the left arrow and false for the right arrow.
        leftPageIndicatorArea.setOnClickListener(
            ScrollArrowClickListener(
                itemRecyclerView,
                reservationItemListSize,
                true,
                false
            )
        )
        rightPageIndicatorArea.setOnClickListener(
            ScrollArrowClickListener(
                itemRecyclerView,
                reservationItemListSize,
                false,
                false
            )
        )
    }

    /**
     * Clears both arrow listeners, so a recycled holder keeps no listener that was built for an
     * earlier list's size.
     */
    fun hidePageIndicator() {
        pageIndicatorArea.visibility = View.GONE
        leftPageIndicatorArea.setOnClickListener(null)
        rightPageIndicatorArea.setOnClickListener(null)
    }

    fun bindSeeAllClickListener(
        didClickSeeAll: (TimelineFavoriteCategoryEnum, List<OgpData>) -> Unit,
        category: TimelineFavoriteCategoryEnum,
        filteredFavoriteList: List<OgpData>
    ) {
        // The lambda captures category and filteredFavoriteList at bind time, and calling this
        // again replaces it. A tap reports the list as it was when bound.
        seeAllButton.setOnClickListener { didClickSeeAll(category, filteredFavoriteList) }
    }
    fun bindFavoriteItems(
        activity: Activity,
        filteredFavoriteList: List<OgpData>,
        didClickFavoriteItem: (OgpData) -> Unit
    ) {
        // An empty list returns early. The adapter, indicator and scroll listener from any earlier
        // bind on this holder stay as they were.
        if (
            filteredFavoriteList.isEmpty()
        ) {
            return
        }

        itemRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        var finalList = filteredFavoriteList
        // At most eight items reach the adapter. For example, 12 favorites show only the first 8.
        if (filteredFavoriteList.size > 8) {
            finalList = filteredFavoriteList.take(8)
        }
        itemRecyclerView.adapter = FavoriteListAdapter(activity, finalList, didClickFavoriteItem)

        pageIndicator.attachTo(itemRecyclerView)
        // Empty lists never get here, so one item hides the arrows and two or more items show
        // them.
        if (filteredFavoriteList.size != 1) {
            showPageIndicator(filteredFavoriteList.size)
        } else {
            hidePageIndicator()
        }
        // This runs after the adapter is set. The listener it adds only reacts to scrolls on the
        // list that is now bound.
        setupPageScrollListener()
    }

    /**
     * Installs a new horizontal layout manager, removes the listener stored in pageScrollListener
     * if there is one, and adds a fresh listener. RecyclerView also calls onScrolled with dx and
     * dy of 0 after a layout pass, so the arrows update without any user scroll.
     */
    fun setupPageScrollListener() {
        itemRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        pageScrollListener?.let { itemRecyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The first matching branch wins. At the start only the left arrow is disabled,
                // and at the end only the right arrow is. If the list cannot scroll either way,
                // only the left arrow changes. The right arrow keeps whatever image it had before.
                when {
                    !recyclerView.canScrollHorizontally(-1) -> {
                        leftPageIndicatorImage.setImageResource(R.drawable.xml_timeline_left_arrow_disabled)
                        leftPageIndicatorArea.contentDescription = context.getString(R.string.accessibility_to_the_back_button_disable)
                    }
                    !recyclerView.canScrollHorizontally(1) -> {
                        rightPageIndicatorImage.setImageResource(R.drawable.xml_timeline_right_arrow_disabled)
                        rightPageIndicatorArea.contentDescription = context.getString(R.string.accessibility_to_the_next_button_disable)
                    }
                    else -> {
                        leftPageIndicatorImage.setImageResource(R.drawable.xml_timeline_left_arrow_enabled)
                        rightPageIndicatorImage.setImageResource(R.drawable.xml_timeline_right_arrow)
                        leftPageIndicatorArea.contentDescription = context.getString(R.string.accessibility_to_the_back_button)
                        rightPageIndicatorArea.contentDescription = context.getString(R.string.accessibility_to_the_next_button)
                    }
                }
            }
        }
        pageScrollListener = listener
        itemRecyclerView.addOnScrollListener(listener)
    }
}
