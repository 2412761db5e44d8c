/*
 * Lets the user pick a saved favorite to turn into an event on a timeline handed in through the
 * intent. onCreate binds the views, reads the timeline and loads favorites from the repository,
 * then shows either the empty area or a category-grouped list. Tapping a favorite opens the
 * add-event screen (request 1), and tapping "see all" opens the category screen (request 3), each
 * passing the timeline along. When either returns RESULT_OK, this screen reports RESULT_OK to its
 * caller and closes.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.binding.TimelineAddFromFavoriteBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.IntentUtil
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class TimelineAddFromFavoriteActivity : AppCompatActivity() {

    private lateinit var binding: TimelineAddFromFavoriteBinding

    private lateinit var toolbar: androidx.appcompat.widget.Toolbar
    lateinit var favoriteListView: ListView
    lateinit var noFavoriteArea: LinearLayout

    lateinit var timeline: Timeline

    lateinit var favoriteList: List<OgpData>
    lateinit var favoriteListAdapter: TimelineFavoriteCategoryAdapter
    private lateinit var favoriteRegistrationManager: FavoriteListRepository
    private lateinit var timeSource: TimeSource
    /**
     * Holds the value returned by timeIfDebounceElapsed for the last accepted favorite tap;
     * favoriteTimeOffset does the same for see-all taps, so the two kinds of tap are debounced
     * separately.
     */
    var eventTimeOffset = 0L
    var favoriteTimeOffset = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineAddFromFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupToolbar and the show methods, which read these lateinit views and
        // would throw if they were unset.
        bind()
        setupToolbar()
        setSupportActionBar(toolbar)

        ANAApplication.getAppComponent(this).let {
            favoriteRegistrationManager = it.getFavoriteListRepository()
            timeSource = it.getTimeSource()
        }

        // Without the TIMELINE_ITEM extra, onCreate stops here, so no favorites are loaded and the
        // list gets no adapter.
        timeline = with(IntentUtil) { intent.getSerializableCompat<Timeline>("TIMELINE_ITEM") } ?: return

        // Must be assigned before showFavoriteList, because getDistinctCategories reads this
        // field.
        favoriteList = favoriteRegistrationManager.getFavoriteList()

        if (favoriteList.isEmpty()) {
            showNoFavoriteArea()
        } else {
            showFavoriteList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed child screen leaves this screen open so the user can choose again.
        if (resultCode != RESULT_OK) return

        // 1: event added, 3: returned from the favorite "see all" screen
        when (requestCode) {
            1 ->
                setResult(RESULT_OK)
            3 ->
                setResult(RESULT_OK)

            else -> return
        }
        finish()
    }

    /**
     * A tap opens the add screen only when timeIfDebounceElapsed returns a value; that value
     * becomes the new offset, and a null result drops the tap.
     */
    private val onFavoriteSelected: (OgpData) -> Unit = { ogpData: OgpData ->
        timeIfDebounceElapsed(timeSource, eventTimeOffset)?.let {
            eventTimeOffset = it
            val intent = Intent(this, TimelineAddOrEditEventActivity::class.java).apply {
                putExtra("TIMELINE_ITEM", timeline)
                putExtra("EVENT_SCREEN_TYPE", TimelineEventScreenType.ADD_EVENT)
                putExtra("FAVORITE_ITEM", ogpData)
            }
            startActivityForResult(intent, 1)
        }
    }

    private val onCategorySeeAll: (TimelineFavoriteCategoryEnum, List<OgpData>) -> Unit = { categoryName: TimelineFavoriteCategoryEnum, favoriteList: List<OgpData> ->
        timeIfDebounceElapsed(timeSource, favoriteTimeOffset)?.let {
            favoriteTimeOffset = it
            // Copied into an ArrayList so the extra is stored as a Serializable list.
            val favoriteArrayList = favoriteList.toCollection(ArrayList())
            val intent = Intent(this, TimelineFavoriteSeeAllActivity::class.java).apply {
                putExtra("CATEGORY_NAME", categoryName)
                putExtra("FAVORITE_LIST", favoriteArrayList)
                putExtra("TIMELINE_ITEM", timeline)
                putExtra("FAVORITE_SCREEN_TYPE", TimelineFavoriteScreenType.ADD_FAVORITE)
            }
            startActivityForResult(intent, 3)
        }
    }

    private fun bind() {
        toolbar = binding.timelineAddFromFavoriteToolbar
        favoriteListView = binding.timelineAddFromFavoriteListView
        noFavoriteArea = binding.timelineAddFromFavoriteNoFavoriteArea
    }

    private fun setupToolbar() {
        toolbar.apply {
            title = getString(R.string.timeline_add_or_edit_event_add_from_favorite)
            setNavigationContentDescription(R.string.accessibility_close)
            setNavigationIcon(R.drawable.ic_close)
        }
    }

    private fun showNoFavoriteArea() {
        noFavoriteArea.visibility = View.VISIBLE
        favoriteListView.visibility = View.GONE
    }

    private fun showFavoriteList() {
        noFavoriteArea.visibility = View.GONE
        favoriteListView.visibility = View.VISIBLE

        // Set up the adapter
        favoriteListAdapter = TimelineFavoriteCategoryAdapter(
            activity = this,
            categoryList = getDistinctCategories(),
            favoriteList = favoriteList.reversed(),
            didClickFavoriteItem = onFavoriteSelected,
            didClickSeeAll = onCategorySeeAll
        )
        // The adapter gets favorites in reverse repository order, and categories in enum
        // declaration order.
        favoriteListView.adapter = favoriteListAdapter
    }

    /**
     * distinctBy keeps one favorite per category before filtering. For example, favorites in
     * categories [B, A, B] with enum order A, B, C become [B, A], and the result is [A, B].
     */
    private fun getDistinctCategories(): List<TimelineFavoriteCategoryEnum> {
        return favoriteList.distinctBy { it.category }
            .let { filterCategories(it) }
    }

    /**
     * Walks every enum value and keeps those found among the items, so the output follows the enum
     * order rather than the favorites' order.
     */
    private fun filterCategories(categoryItems: List<OgpData>): List<TimelineFavoriteCategoryEnum> {
        val distinctCategories = mutableListOf<TimelineFavoriteCategoryEnum>()
        TimelineFavoriteCategoryEnum.values().toList().forEach {
            if (hasCategoryItems(categoryItems, it)) {
                distinctCategories.add(it)
            }
        }
        return distinctCategories
    }

    /**
     * Returns on the first item whose category matches, and returns false for an empty list.
     */
    private fun hasCategoryItems(categoryItems: List<OgpData>, tfce: TimelineFavoriteCategoryEnum): Boolean {
        categoryItems.forEach {
            if (it.category == tfce) {
                return true
            }
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close icon finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
