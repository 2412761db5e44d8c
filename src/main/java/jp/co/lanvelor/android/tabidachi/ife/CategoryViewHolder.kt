/*
 * Holds the views of one category row and switches them between two modes: a titled horizontal
 * list backed by a reused MediaGridAdapter, and a recommend area with a snapping carousel and a
 * dot indicator. The owning adapter calls showCategory or showRecommend, then setCategoryTitle, on
 * each bind. Each mode hides the other's views, so a recycled row shows only the current mode. The
 * grid adapter and the last scroll listener carry over between binds.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.hrskrs.instadotlib.InstaDotView
import app.binding.IfeCategoryItemBinding

class CategoryViewHolder(
    view: View,
    private val binding: IfeCategoryItemBinding,
) {
    private val context = view.context

    lateinit var categoryNameTextView: TextView
    lateinit var recommendCategoryArea: LinearLayout
    lateinit var recommendCategoryRecyclerView: RecyclerView
    lateinit var recommendCategoryInstaDotView: InstaDotView
    lateinit var categoryItemRecyclerView: RecyclerView
    /**
     * Created on the first showCategory call and only refilled after that, so the rootCategory and
     * click callback from that first bind stay in use on later binds.
     */
    private var categoryAdapter: MediaGridAdapter? = null
    private var recommendScrollListener: RecyclerView.OnScrollListener? = null

    init {
        bindViews()
    }

    fun bindViews() {
        categoryNameTextView = binding.ifeCategoryItemCategoryName
        recommendCategoryArea = binding.ifeRecommendCategoryRecyclerViewArea
        recommendCategoryRecyclerView = binding.ifeRecommendCategoryRecyclerView
        recommendCategoryInstaDotView = binding.ifeRecommendCategoryRecyclerViewInstaDot
        categoryItemRecyclerView = binding.ifeCategoryItemRecyclerView
    }

    fun setCategoryTitle(categoryTitle: String) {
        categoryNameTextView.text = categoryTitle
    }

    fun showCategory(
        rootCategory: String,
        mediaMetadataList: List<MediaMetadata>,
        didClickMediaMetadata: (MediaMetadata) -> Unit
    ) {

        categoryItemRecyclerView.visibility = VISIBLE
        categoryNameTextView.visibility = VISIBLE
        recommendCategoryArea.visibility = GONE

        categoryItemRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        categoryItemRecyclerView.isDrawingCacheEnabled = true

        if(categoryAdapter != null) {
            categoryAdapter!!.setMediaMetadataList(mediaMetadataList)
        } else {
            categoryAdapter = MediaGridAdapter(
                rootCategory,
                context,
                mediaMetadataList,
                didClickMediaMetadata = { didClickMediaMetadata(it) })
        }
        categoryItemRecyclerView.adapter = categoryAdapter

    }

    fun showRecommend(
        rootCategory: String,
        mediaMetadataList: List<MediaMetadata>,
        didClickMediaMetadata: (MediaMetadata) -> Unit
    ) {
        categoryItemRecyclerView.visibility = GONE
        categoryNameTextView.visibility = GONE
        recommendCategoryArea.visibility = VISIBLE

        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recommendCategoryRecyclerView.layoutManager = manager
        recommendCategoryRecyclerView.adapter = IfeMediaMetadataAdapter(
            rootCategory,
            context,
            mediaMetadataList,
            didClickMediaMetadata = { didClickMediaMetadata(it) }
        )

        // PagerSnapHelper.attachToRecyclerView throws if the view already has an onFlingListener,
        // so clearing it lets a recycled row attach a new helper.
        recommendCategoryRecyclerView.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(recommendCategoryRecyclerView)

        // There is one dot page per adapter item, and an empty list gives zero pages.
        recommendCategoryInstaDotView.setNoOfPages(recommendCategoryRecyclerView.adapter?.itemCount ?: 0)
        // Removing the previous listener stops a recycled row from stacking listeners that drive
        // the dots from an old layout manager.
        recommendScrollListener?.let { recommendCategoryRecyclerView.removeOnScrollListener(it) }
        val scrollListener = object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is the last partly visible item, so when scrolling from page 0 to page 1
                // the dots move to 1 as soon as item 1 starts to show.
                val lastVisiblePosition = manager.findLastVisibleItemPosition()
                recommendCategoryInstaDotView.onPageChange(lastVisiblePosition)
            }
        }
        recommendScrollListener = scrollListener
        recommendCategoryRecyclerView.addOnScrollListener(scrollListener)
    }

}
