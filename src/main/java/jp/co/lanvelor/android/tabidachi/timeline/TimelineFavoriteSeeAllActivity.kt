/*
 * Displays one category of saved favorites in a grid and opens a follow-up screen when an item is
 * tapped. onCreate reads the list, category, screen type, timeline item and browser flag from the
 * launching intent, then builds the adapter and styles the toolbar and category label to match. A
 * tap on a grid item starts either the add-event screen or the favorite detail screen. The result
 * of that screen either reloads the grid from the repository or closes this screen, and in both
 * cases an OK result is passed back to the caller.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.TimelineFavoriteSeeAllBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class TimelineFavoriteSeeAllActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar

    lateinit var categoryTextView: TextView
    lateinit var seeAllItemListGridView: CustomGridView

    private lateinit var timeSource: TimeSource

    private lateinit var favoriteRegistrationManager: FavoriteListRepository

    lateinit var favoriteSeeAllAdapter: FavoriteSeeAllAdapter
    /**
     * Holds the favorites in the order the repository or intent gave them; the adapter is handed a
     * reversed copy after a reload.
     */
    private lateinit var favoriteList: List<OgpData>
    private lateinit var category: TimelineFavoriteCategoryEnum
    private lateinit var type: TimelineFavoriteScreenType
    private var timelineItem: Timeline? = null
    var fromBrowser: Boolean = false
        private set
    /**
     * Holds the timestamp of the last accepted click, which is fed back into timeIfDebounceElapsed
     * so that taps arriving too soon after it return null and are ignored.
     */
    var timelineId = 0L

    // Opens the detail or add-event screen for the tapped favorite, depending on the screen type
    private val favoriteClickListener: (OgpData) -> Unit = {
        val timeMillis = timeIfDebounceElapsed(timeSource, timelineId)
        if (timeMillis != null) {
            // Store the accepted time so the next tap is measured against this one.
            timelineId = timeMillis
            when (type) {
                TimelineFavoriteScreenType.ADD_FAVORITE -> {
                    val intent = Intent(this, TimelineAddOrEditEventActivity::class.java).apply {
                        putExtra("TIMELINE_ITEM", timelineItem)
                        putExtra("EVENT_SCREEN_TYPE", TimelineEventScreenType.ADD_EVENT)
                        putExtra("FAVORITE_ITEM", it)
                    }
                    startActivityForResult(intent, ADD_FAVORITE_REQUEST_CODE)
                }

                TimelineFavoriteScreenType.EDIT_FAVORITE -> {
                    val intent = Intent(this, TimelineFavoriteDetailActivity::class.java).apply {
                        putExtra("FAVORITE_ITEM", it)
                        putExtra("FROM_BROWSER", fromBrowser)
                    }
                    // Both request codes are handled in onActivityResult, which decides between
                    // refreshing the grid and finishing.
                    startActivityForResult(intent, REQUEST_CODE)
                }

                else -> {}
            }
        }
    }

    private fun bindViews(binding: TimelineFavoriteSeeAllBinding) {
        toolbar = binding.toolbar
        categoryTextView = binding.seeAllCategory
        seeAllItemListGridView = binding.seeAllItemList
    }

    /**
     * The label is shown only for screen types other than ADD_FAVORITE and only for a real
     * category; its text is set even when it is hidden.
     */
    private fun updateCategoryText() {
        categoryTextView.visibility =
            if (type != TimelineFavoriteScreenType.ADD_FAVORITE &&
                category != TimelineFavoriteCategoryEnum.UNCATEGORIZED
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        categoryTextView.text = getString(category.resourceId)
    }

    private fun setupToolbar() {
        toolbar.apply {
            bringToFront()
            setNavigationIcon(R.drawable.backicon)
            when (type) {
                TimelineFavoriteScreenType.ADD_FAVORITE -> {
                    // In add mode the category name becomes the toolbar title, and an
                    // UNCATEGORIZED category gets an empty title.
                    title =
                        if (category != TimelineFavoriteCategoryEnum.UNCATEGORIZED) getString(
                            category.resourceId
                        )
                        else ""
                    setBackgroundColor(
                        ColorResolver.resolveColor(R.color.white, this@TimelineFavoriteSeeAllActivity)
                    )
                }

                TimelineFavoriteScreenType.EDIT_FAVORITE -> {
                    // Alpha runs from 0 to 255, so 204 leaves the background at 204/255, or 80%
                    // opaque.
                    background.alpha = 204
                    title = ""
                }

                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens leave the grid and this screen's result unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE -> {
                // After the detail screen reports a change, fetch the category again so edits or
                // removals made there show up, then reverse the list before handing it to the
                // adapter.
                favoriteList = favoriteRegistrationManager.getFavoritesByCategory(category)
                favoriteSeeAllAdapter.favoriteList = favoriteList.reversed()
                favoriteSeeAllAdapter.notifyDataSetChanged()
                // Passes the OK result up so the caller knows favorites may have changed.
                setResult(resultCode)
            }

            ADD_FAVORITE_REQUEST_CODE -> {
                setResult(resultCode)
                // When an event has been added from a favorite, this picker has done its job, so
                // it closes and returns the result.
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TimelineFavoriteSeeAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Views have to be bound before the toolbar, grid and label are used further down.
        bindViews(binding)
        window.statusBarColor = getColor(R.color.timeline_detail_background_color)
        val appComponent = ANAApplication.getAppComponent(this)
        timeSource = appComponent.getTimeSource()
        favoriteRegistrationManager = appComponent.getFavoriteListRepository()

        val sdkVersion = Build.VERSION.SDK_INT
        intent.run {
            favoriteList =
                (if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializableExtra(
                        "FAVORITE_LIST",
                        Serializable::class.java
                    )
                } else {
                    (getSerializableExtra("FAVORITE_LIST"))
                } as? List<OgpData>) ?: listOf()

            // A missing or wrongly typed category makes onCreate return here, before the adapter,
            // toolbar and label are set up.
            category =
                (if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializableExtra(
                        "CATEGORY_NAME",
                        TimelineFavoriteCategoryEnum::class.java
                    )
                } else {
                    (getSerializableExtra("CATEGORY_NAME"))
                } as? TimelineFavoriteCategoryEnum) ?: return

            // The screen type is required as well, because the click listener, setupToolbar and
            // updateCategoryText all read it.
            this@TimelineFavoriteSeeAllActivity.type =
                (if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializableExtra(
                        "FAVORITE_SCREEN_TYPE",
                        TimelineFavoriteScreenType::class.java
                    )
                } else {
                    (getSerializableExtra("FAVORITE_SCREEN_TYPE"))
                } as? TimelineFavoriteScreenType) ?: return

            // The timeline item may be absent; it is forwarded to the add-event screen as it is.
            timelineItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("TIMELINE_ITEM", Timeline::class.java)
            } else {
                (getSerializableExtra("TIMELINE_ITEM") as? Timeline)
            }

            fromBrowser = getBooleanExtra("FROM_BROWSER", false)

        }

        favoriteSeeAllAdapter = FavoriteSeeAllAdapter(
            this,
            favoriteList,
            favoriteClickListener
        )

        seeAllItemListGridView.apply {
            // Expanded mode is set before the adapter is attached.
            isExpanded = true
            adapter = favoriteSeeAllAdapter
        }

        // This runs only after type and category have been read, because setupToolbar and
        // updateCategoryText read both lateinit fields.
        setupToolbar()
        setSupportActionBar(toolbar)
        updateCategoryText()
    }

    override fun onOptionsItemSelected(
        item: MenuItem,
    ): Boolean {
        when (item.itemId) {
            // Once the toolbar is the support action bar, a tap on its navigation icon arrives as
            // android.R.id.home.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val REQUEST_CODE = 1
        const val ADD_FAVORITE_REQUEST_CODE = 2

    }

}
